/* Stand-in for VideoCompressor (com.vincent.videocompressor), which no registry serves: only the members this app calls.
   No transcoder is served, so "compressing" copies the source to the destination on a background thread and reports
   through the listener on the main looper. */
package com.vincent.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCompress {

    public static void compressVideoLow(String srcPath, String destPath, CompressListener listener) {
        copy(srcPath, destPath, listener);
    }

    public static void compressVideoMedium(String srcPath, String destPath, CompressListener listener) {
        copy(srcPath, destPath, listener);
    }

    private static void copy(final String srcPath, final String destPath, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(() -> {
            File src = new File(srcPath);
            File dest = new File(destPath);
            if (dest.getParentFile() != null) dest.getParentFile().mkdirs();
            long total = Math.max(1, src.length()), done = 0;
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    final float percent = done * 100f / total;
                    main.post(() -> listener.onProgress(percent));
                }
                main.post(listener::onSuccess);
            } catch (IOException e) {
                main.post(listener::onFail);
            }
        }, "VideoCompress").start();
    }

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }
}
