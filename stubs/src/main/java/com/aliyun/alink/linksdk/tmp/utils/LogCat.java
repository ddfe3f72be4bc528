/* Stand-in for the Aliyun IoT thing-model SDK (com.aliyun.alink.linksdk.tmp), which no registry serves: only what the app's RecNotifyTask uses. */
package com.aliyun.alink.linksdk.tmp.utils;

import android.util.Log;

public class LogCat {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
