/*
 * Converts dp to pixels using the screen density and reads the screen width in pixels.
 */
package com.example.feng.safetyonline.utils.micUtils;

import android.content.Context;

public class ScreenUtils {

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 15 dp at density 1.5 is 22.5, giving 23 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Same value as getScreenWidth.
     */
    public static int getScrWidth(Context context) {
        return getScreenWidth(context);
    }
}
