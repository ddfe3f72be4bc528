/* Stand-in for the voice recorder library (com.ilike.voicerecorder), which no registry serves: only the members this
   app calls. */
package com.ilike.voicerecorder.utils;

import android.content.Context;

public class CommonUtils {

    public static int getVoiceLineWight2(Context context, int seconds) {
        int screen = context.getResources().getDisplayMetrics().widthPixels;
        int min = screen * 16 / 100, max = screen * 64 / 100;
        return min + (max - min) * Math.max(0, Math.min(seconds, 60)) / 60;
    }
}
