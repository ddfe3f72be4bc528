/* Stand-in for Album (com.yanzhenjie.album, a modified fork no registry serves): only the members this app calls. */
package com.yanzhenjie.album.util;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AlbumUtils {

    public static String randomJPGPath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date()) + ".jpg";
        return new File(dir, name).getAbsolutePath();
    }

    public static String convertDuration(long duration) {
        long seconds = duration / 1000;
        long hour = seconds / 3600, minute = seconds % 3600 / 60, second = seconds % 60;
        if (hour > 0) return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
