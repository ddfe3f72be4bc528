/*
 * Gives a new file path for a camera photo under the app's cache directory.
 */
package com.example.feng.safetyonline.utils;

import android.content.Context;

import java.io.File;

public class CacheUtils {

    /**
     * 拍照图片的缓存文件，按时间命名
     */
    public static File getImageCacheFile(Context context) {
        // Falls back to the internal cache when external storage is unavailable. mkdirs is
        // harmless if the folder exists. The photo file itself is not created here.
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "image");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }
}
