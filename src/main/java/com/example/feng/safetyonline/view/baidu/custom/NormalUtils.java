/*
 * Converts density-independent pixels to whole pixels, rounding to nearest: 10 dp at density 1.5
 * gives 15.
 */
package com.example.feng.safetyonline.view.baidu.custom;

import android.content.Context;

public class NormalUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
