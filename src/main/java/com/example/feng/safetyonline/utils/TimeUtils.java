/*
 * Formats millisecond timestamps and Dates into fixed patterns, parses picker strings back into
 * Dates, shifts dates by months, and reads fields of the current time. Each call builds its own
 * SimpleDateFormat with the China locale and the default time zone. As a result, the methods share
 * no formatter state.
 */
package com.example.feng.safetyonline.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Uses the device's default time zone, so the same millisecond value can format differently on
     * devices in other zones.
     */
    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Returns null instead of throwing when the text does not fit the pattern, so callers must
     * handle a null Date.
     */
    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getHHMMTime(long time) {
        return format("HH:mm", new Date(time));
    }

    public static String getyyyyMMddHHmmTime(long time) {
        return format("yyyy-MM-dd HH:mm", new Date(time));
    }

    /**
     * 与 getTimeDate 的格式一致，可回读
     */
    public static String getLongtoTime(long time) {
        // Zero-padded month and day, which the one-letter fields in getTimeDate still accept.
        return format("yyyy.MM.dd HH:mm", new Date(time));
    }

    public static String getLongtoMMDD_HHMMTime(long time) {
        return format("MM-dd HH:mm", new Date(time));
    }

    public static String getMonth(long time) {
        // A single M gives an unpadded month from 1 to 12.
        return format("M", new Date(time));
    }

    public static String getDay(long time) {
        return format("dd", new Date(time));
    }

    /**
     * 解析时间选择器的 "年.月.日 时:分"，格式不对时返回 null
     */
    public static Date getTimeDate(String time) {
        // One-letter fields accept one or two digits, so padded and unpadded input both parse.
        // Parsing is lenient, so out-of-range values roll over; month 13 becomes January of the
        // next year.
        return parse("yyyy.M.d H:m", time);
    }

    /**
     * 解析 "年.月"
     */
    public static Date getyyyy_MMDate(String time) {
        return parse("yyyy.M", time);
    }

    public static Date countMonth(Date date, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Negative counts go backwards. The day is clamped when the target month is shorter;
        // adding 1 to January 31 gives the last day of February.
        calendar.add(Calendar.MONTH, month);
        return calendar.getTime();
    }

    public static String getyyyy_MMTime(Date date) {
        return format("yyyy.MM", date);
    }

    public static String getyyyyMMTime(long time) {
        return format("yyyyMM", new Date(time));
    }

    public static String getyyyyMMTime(Date date) {
        return format("yyyyMM", date);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        // Calendar.MONTH is zero-based, so the +1 returns 1 to 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentHour() {
        // HOUR_OF_DAY is the 24-hour value, 0 to 23.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinite() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    public static boolean isSameDayOfMillis(long ms1, long ms2) {
        // Compares calendar dates in the default time zone, so two times one minute apart across
        // midnight count as different days.
        return format("yyyyMMdd", new Date(ms1)).equals(format("yyyyMMdd", new Date(ms2)));
    }
}
