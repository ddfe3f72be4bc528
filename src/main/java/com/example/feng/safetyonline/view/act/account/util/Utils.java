/*
 * Keeps one process-wide Context in a static field, set by setContent and read by getContext,
 * which returns null until set.
 */
package com.example.feng.safetyonline.view.act.account.util;

import android.content.Context;

public class Utils {
    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    public static void setContent(Context context){
        mContext = context;
    }

}
