/*
 * Reads app version data from the package manager and checks whether this app has activities in a
 * running task. Failed package lookups return 0 or an empty string instead of throwing.
 */
package com.example.feng.safetyonline.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

public class DeviceUtils {

    /**
     * versionCode of this package; 0 if the package cannot be found.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Works for any installed package name, not just this app; returns an empty string if that
     * package is not installed.
     */
    public static String getAppVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 应用的任务栈里是否还有界面
     */
    public static boolean isRun(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 tasks. A task counts only if it has activities and its base activity
        // belongs to this package.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        String pkg = context.getPackageName();
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.numActivities > 0 && task.baseActivity != null
                    && pkg.equals(task.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
