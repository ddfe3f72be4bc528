/*
 * Resolves an app-private folder, clears its files, sizes files, and copies a file while reporting
 * percent progress. getFilePath uses external app storage when it is mounted, otherwise the
 * internal cache, and creates the folder; delect reuses it, so clearing a missing folder creates
 * it first. copyFile is an instance method because progress goes to the listener stored by
 * setCopyFilePro, which must be set before copying to receive updates.
 */
package com.example.feng.safetyonline.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Null until setCopyFilePro is called; copyFile checks it on every chunk.
     */
    private CopyFilePro mCopyFilePro;

    /**
     * 创建缓存目录
     */
    public static String getFilePath(Context context, String dir) {
        String directoryPath = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            directoryPath = context.getExternalFilesDir(dir).getAbsolutePath();
        } else {
            directoryPath = context.getCacheDir() + File.separator +dir;
        }
        File file = new File(directoryPath);
        if (!file.exists()) {//判断文件目录是否存在
            file.mkdirs();
        }
        return directoryPath;
    }
    //删除原目录下的文件
    public static void delect(Context mContext, String path) {
        // Deletes only direct children, so a subfolder that still holds files stays. Any exception
        // is swallowed.
        String filesPath = FileUtils.getFilePath(mContext, path);
        File file = new File(filesPath);
        try {
            if (file.exists()) {
                File[] fileList = file.listFiles();
                for (File f : fileList) {
                    f.delete();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取文件指定文件的大小
     */
    public static long getFileSize(String filePath) {
        // Returns -1 for a null or empty path, a missing path, or a directory; otherwise the
        // length in bytes.
        long size = -1;
        if (TextUtils.isEmpty(filePath)){
            return size;
        }
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            size = file.length();
        }
        return size;
    }

    public boolean copyFile(String filepath, String newFilePath) {
        if (!(new File(filepath)).exists()) {
            Log.v("root=======", "文件不存在" + filepath);
            return false;
        } else {
            // 原文件的总大小
            long fileSize = getFileSize(filepath);
            long bytesum = 0;
            InputStream inStream = null;
            OutputStream fs = null;
            try {
                int byteread = 0;
                inStream = new FileInputStream(filepath); // 读入原文件
                fs = new FileOutputStream(newFilePath);
                byte[] buffer = new byte[1024];
                while ((byteread = inStream.read(buffer)) > 0) {
                    bytesum += byteread; // 已复制的字节数
                    fs.write(buffer, 0, byteread);
                    // Example: a 2048-byte file reports 50 after the first 1024-byte chunk and 100
                    // after the second. An empty file never enters the loop, so there is no
                    // division by zero.
                    int pro = (int) ((bytesum * 100L) / fileSize);
                    if (null != mCopyFilePro) {
                        mCopyFilePro.pro(pro);
                    }
                    // Pauses 2 ms per 1 KB chunk, so a 1 MB file takes at least about 2 s. An
                    // interrupt ends the copy with false.
                    Thread.sleep(2);
                }
                inStream.close();
                fs.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();//报错 文件读入IO流错误
                return false;
            } finally {
                // Closing again after the explicit closes has no effect when the copy succeeds,
                // and releases the streams when an exception skipped those closes.
                closeQuietly(inStream);
                closeQuietly(fs);
            }
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    //设置进度条接口
    public void setCopyFilePro(CopyFilePro copyFilePro) {
        mCopyFilePro = copyFilePro;
    }

    public interface CopyFilePro {
        void pro(int pro);
    }
}
