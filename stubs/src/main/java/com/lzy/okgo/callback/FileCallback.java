/* Stand-in for OkGo 3 (com.lzy.okgo), which no registry serves: only the members this app calls, done over OkHttp 3.12. */
package com.lzy.okgo.callback;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback() {
        this(null, null);
    }

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String dirPath = destFileDir;
        if (TextUtils.isEmpty(dirPath)) {
            Context context = OkGo.getInstance().getContext();
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            dirPath = (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
        }
        String name = destFileName;
        if (TextUtils.isEmpty(name)) {
            name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
            if (TextUtils.isEmpty(name)) {
                name = "download_" + System.currentTimeMillis();
            }
        }
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new java.io.IOException("cannot create " + dir);
        }
        File file = new File(dir, name);
        if (file.exists()) {
            file.delete();
        }
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        final Progress progress = new Progress();
        progress.totalSize = body.contentLength();
        long lastPost = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                progress.currentSize += len;
                long now = System.currentTimeMillis();
                if (now - lastPost >= 300 || progress.currentSize == progress.totalSize) {
                    lastPost = now;
                    postProgress(progress);
                }
            }
        }
        return file;
    }

    private void postProgress(Progress progress) {
        final Progress copy = new Progress();
        copy.totalSize = progress.totalSize;
        copy.currentSize = progress.currentSize;
        copy.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(copy);
            }
        });
    }
}
