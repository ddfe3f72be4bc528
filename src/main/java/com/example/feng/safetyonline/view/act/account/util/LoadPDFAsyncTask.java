/*
 * Downloads the file at the first URL argument into the app cache directory, under the name given
 * to the constructor, on a background thread. After every chunk it publishes the bytes read so far
 * and the reported content length. AsyncTask then delivers progress and the final result to the
 * listener on the main thread. The listener gets the finished file, or a failure call when
 * doInBackground returned null.
 */
package com.example.feng.safetyonline.view.act.account.util;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把 PDF 下载到应用缓存目录，下载过程报告进度
 */
public class LoadPDFAsyncTask extends AsyncTask<String, Integer, File> {

    private final String fileName;
    private final OnLoadPDFListener listener;

    public LoadPDFAsyncTask(String fileName, OnLoadPDFListener listener) {
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    protected File doInBackground(String... urls) {
        File file = new File(Utils.getContext().getCacheDir(), fileName);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            // A non-200 response returns null before the output stream opens, so nothing is
            // written.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // HttpURLConnection returns -1 when the server sends no length, so progress listeners
            // can receive a max of -1.
            int max = conn.getContentLength();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int total = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    total += len;
                    publishProgress(total, max);
                }
            }
            return file;
        } catch (Exception e) {
            // Any exception, including one in the middle of copying, deletes the partial file so
            // no truncated download stays in the cache.
            file.delete();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onProgressListener(values[0], values[1]);
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            listener.onCompleteListener(file);
        } else {
            listener.onFailureListener();
        }
    }

    public interface OnLoadPDFListener {
        void onCompleteListener(File outputFile);

        void onFailureListener();

        void onProgressListener(Integer p, Integer max);
    }
}
