/* Stand-in for Album (com.yanzhenjie.album, a modified fork no registry serves): only the members this app calls.
   start() lists the images (and videos for album()) in the shared DCIM/Pictures/Movies folders in a dialog. */
package com.yanzhenjie.album.api;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Chained setters collect the picker settings, and start() shows a dialog in place of Album's own
 * picker screen; the choice reaches the caller only through the onResult or onCancel action.
 */
public class AlbumMultipleWrapper {

    private static final String[] IMAGES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    private static final String[] VIDEOS = {".mp4", ".3gp", ".mkv", ".webm", ".mov", ".avi"};

    private final Context mContext;
    private final boolean mOnlyImage;
    private final boolean mSingle;
    private boolean mCamera;
    private int mSelectCount = Integer.MAX_VALUE;
    private int mSelectVideoCount = Integer.MAX_VALUE;
    private List<AlbumFile> mChecked;
    private Widget mWidget;
    private Action<ArrayList<AlbumFile>> mResult;
    private Action<String> mCancel;

    AlbumMultipleWrapper(Context context, boolean onlyImage, boolean single) {
        mContext = context;
        mOnlyImage = onlyImage;
        mSingle = single;
    }

    /**
     * The count is ignored in this stub, unlike Album, whose picker grid is laid out in that many
     * columns.
     */
    public AlbumMultipleWrapper columnCount(int count) {
        return this;
    }

    public AlbumMultipleWrapper selectCount(int count) {
        mSelectCount = count;
        return this;
    }

    public AlbumMultipleWrapper selectVideoCount(int count) {
        mSelectVideoCount = count;
        return this;
    }

    public AlbumMultipleWrapper camera(boolean camera) {
        mCamera = camera;
        return this;
    }

    /**
     * The video quality is ignored in this stub, unlike Album, which passes it on to video
     * recording.
     */
    public AlbumMultipleWrapper cameraVideoQuality(int quality) {
        return this;
    }

    /**
     * The duration limit is ignored in this stub, unlike Album, which passes it on to video
     * recording.
     */
    public AlbumMultipleWrapper cameraVideoLimitDuration(long duration) {
        return this;
    }

    /**
     * The size limit is ignored in this stub, unlike Album, which passes it on to video recording.
     */
    public AlbumMultipleWrapper cameraVideoLimitBytes(long bytes) {
        return this;
    }

    public AlbumMultipleWrapper checkedList(List<AlbumFile> checked) {
        mChecked = checked;
        return this;
    }

    public AlbumMultipleWrapper widget(Widget widget) {
        mWidget = widget;
        return this;
    }

    public AlbumMultipleWrapper onResult(Action<ArrayList<AlbumFile>> result) {
        mResult = result;
        return this;
    }

    public AlbumMultipleWrapper onCancel(Action<String> cancel) {
        mCancel = cancel;
        return this;
    }

    public void start() {
        final List<AlbumFile> items = new ArrayList<>();
        if (mChecked != null && !mSingle) items.addAll(mChecked);
        List<String> paths = new ArrayList<>();
        for (AlbumFile f : items) paths.add(f.getPath());
        for (String type : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES}) {
            scan(Environment.getExternalStoragePublicDirectory(type), items, paths);
        }
        final boolean[] ticks = new boolean[items.size()];
        String[] labels = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            AlbumFile f = items.get(i);
            ticks[i] = mChecked != null && mChecked.contains(f);
            labels[i] = (f.getMediaType() == AlbumFile.TYPE_VIDEO ? "[视频] " : "") + new File(f.getPath()).getName();
        }
        String title = mWidget == null || TextUtils.isEmpty(mWidget.getTitle()) ? "选择图片" : mWidget.getTitle();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(title);
        if (mSingle) {
            builder.setSingleChoiceItems(labels, -1, (dialog, which) -> {
                dialog.dismiss();
                ArrayList<AlbumFile> result = new ArrayList<>();
                result.add(items.get(which));
                deliver(result);
            });
        } else {
            builder.setMultiChoiceItems(labels, ticks, (dialog, which, isChecked) -> {
                ticks[which] = isChecked;
                if (isChecked && !fits(picked(items, ticks), null)) {
                    ticks[which] = false;
                    ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                }
            }).setPositiveButton("确定", (dialog, which) -> deliver(picked(items, ticks)));
        }
        if (mCamera) {
            builder.setNeutralButton("拍照", (dialog, which) -> {
                ArrayList<AlbumFile> result = mSingle ? new ArrayList<AlbumFile>() : picked(items, ticks);
                // No camera app is opened in this stub, unlike Album; a grey placeholder JPEG is
                // written and its path is used as the photo.
                String path = Camera.takePhoto(mContext, null);
                if (path == null) {
                    cancel();
                    return;
                }
                AlbumFile photo = new AlbumFile();
                photo.setPath(path);
                photo.setMediaType(AlbumFile.TYPE_IMAGE);
                if (fits(result, photo)) result.add(photo);
                deliver(result);
            });
        }
        builder.setNegativeButton("取消", (dialog, which) -> cancel())
                .setOnCancelListener(dialog -> cancel())
                .show();
    }

    private boolean fits(List<AlbumFile> picked, AlbumFile extra) {
        int videos = 0, total = picked.size() + (extra == null ? 0 : 1);
        for (AlbumFile f : picked) if (f.getMediaType() == AlbumFile.TYPE_VIDEO) videos++;
        if (total <= mSelectCount && videos <= mSelectVideoCount) return true;
        Toast.makeText(mContext, videos > mSelectVideoCount ? "最多选择" + mSelectVideoCount + "个视频" : "最多选择" + mSelectCount + "个文件", Toast.LENGTH_SHORT).show();
        return false;
    }

    private static ArrayList<AlbumFile> picked(List<AlbumFile> items, boolean[] ticks) {
        ArrayList<AlbumFile> result = new ArrayList<>();
        for (int i = 0; i < ticks.length; i++) if (ticks[i]) result.add(items.get(i));
        return result;
    }

    private void deliver(ArrayList<AlbumFile> result) {
        if (mResult != null) mResult.onAction(result);
    }

    private void cancel() {
        if (mCancel != null) mCancel.onAction("User canceled.");
    }

    private void scan(File dir, List<AlbumFile> out, List<String> paths) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file, out, paths);
                continue;
            }
            String name = file.getName().toLowerCase(Locale.US);
            int type = endsWith(name, IMAGES) ? AlbumFile.TYPE_IMAGE : !mOnlyImage && endsWith(name, VIDEOS) ? AlbumFile.TYPE_VIDEO : 0;
            if (type == 0 || paths.contains(file.getAbsolutePath())) continue;
            AlbumFile albumFile = new AlbumFile();
            albumFile.setPath(file.getAbsolutePath());
            albumFile.setBucketName(dir.getName());
            albumFile.setMediaType(type);
            if (type == AlbumFile.TYPE_VIDEO) albumFile.setDuration(duration(file));
            out.add(albumFile);
            paths.add(file.getAbsolutePath());
        }
    }

    private static boolean endsWith(String name, String[] suffixes) {
        for (String suffix : suffixes) if (name.endsWith(suffix)) return true;
        return false;
    }

    private static long duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException ignored) {
            }
        }
    }
}
