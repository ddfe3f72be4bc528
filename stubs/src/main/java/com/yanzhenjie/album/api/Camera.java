/* Stand-in for Album (com.yanzhenjie.album, a modified fork no registry serves): only the members this app calls.
   The camera is a device: taking a picture writes a plain placeholder photo (a small solid JPEG) to the path. */
package com.yanzhenjie.album.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.yanzhenjie.album.Action;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Camera {

    private final Context mContext;
    private String mFilePath;
    private Action<String> mResult;

    public Camera(Context context) {
        mContext = context;
    }

    public Camera image() {
        return this;
    }

    public Camera filePath(String filePath) {
        mFilePath = filePath;
        return this;
    }

    public Camera onResult(Action<String> result) {
        mResult = result;
        return this;
    }

    public void start() {
        String path = takePhoto(mContext, mFilePath);
        if (path != null && mResult != null) mResult.onAction(path);
    }

    static String takePhoto(Context context, String path) {
        File file = path != null ? new File(path)
                : new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
