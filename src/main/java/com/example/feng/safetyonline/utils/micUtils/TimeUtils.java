/*
 * Returns the current wall-clock time in milliseconds since the epoch.
 */
package com.example.feng.safetyonline.utils.micUtils;

public class TimeUtils {

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }
}
