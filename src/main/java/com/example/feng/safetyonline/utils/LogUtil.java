/*
 * Filters android.util.Log calls by a fixed threshold: each method prints only when level is no
 * higher than its own constant, so VERBOSE lets everything through and NOTHING would silence all.
 * showLargeLog splits long text into verbose-level pieces.
 */
package com.example.feng.safetyonline.utils;

import android.util.Log;

/**
 * 描述：自定义的日志工具类
 */
public class LogUtil {


    //设置日志级别
    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;
    public static final int NOTHING = 6;
    /**
     * level is a final constant set to VERBOSE, so with this value every method logs.
     */
    public static final int level = VERBOSE;//系统设置的默认的输出级别
    private LogUtil() {
        /* Protect from instantiations */
        throw new UnsupportedOperationException("本日志工具类不能被实例化,直接调用静态方法就好");
    }

    public static void v(String tag, String msg) {
        if (level <= VERBOSE) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (level <= DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (level <= INFO) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (level <= WARN) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (level <= ERROR) {
            Log.e(tag, msg);
        }
    }
    /**
     * Logs in pieces of max_str_length. For 10 characters with a max of 4 it recurses once and
     * prints 4, 4, then 2 characters.
     */
    public static void showLargeLog(String data, int max_str_length, String tag) {
        if (data.length() > max_str_length) {
            LogUtil.v(tag, data.substring(0, max_str_length));
            if (data.length() - max_str_length > max_str_length) {
                showLargeLog(data.substring(max_str_length, data.length()), max_str_length, tag);
            } else {
                LogUtil.v(tag, data.substring(max_str_length, data.length()));
            }
        } else {
            LogUtil.v(tag, data);
        }
    }
}
