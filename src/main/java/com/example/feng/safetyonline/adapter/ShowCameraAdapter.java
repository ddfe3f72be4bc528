/*
 * Shows picked photos and videos in a RecyclerView and, when upload mode is on, compresses each
 * item and posts it to the server with per-item progress on the thumbnail. The adapter keeps the
 * list plus two flags (upload mode, delete icon), and these flags are copied into each holder only
 * when it is created. Binding picks the image or video holder. In upload mode the adapter first
 * compresses the file, pointing the AlbumFile at the compressed copy when that works, then calls
 * the holder's uphttpData, which sends it through APPModel.upLoadPro. A response carrying a file
 * path marks the AlbumFile uploaded, stores that path and reports it through UpDataListener, while
 * resetUpData lets a holder retry the last upload it started.
 */
package com.example.feng.safetyonline.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.UploadBean;
import com.example.feng.safetyonline.model.APPModel;
import com.example.feng.safetyonline.utils.FileUtils;
import com.example.feng.safetyonline.view.widget.ProcessImageView;
import com.lzy.okgo.model.HttpParams;
import com.vincent.videocompressor.VideoCompress;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.impl.OnItemClickListener;
import com.yanzhenjie.album.impl.ReUpDataListener;
import com.yanzhenjie.album.util.AlbumUtils;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 媒体文件浏览的
 */

public class ShowCameraAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed to every holder. Both the thumbnail and the delete icon forward clicks to it with the
     * holder itself, so the listener tells them apart by the clicked view.
     */
    private OnItemClickListener mItemClickListener;
    private LayoutInflater mInflater;
    private List<AlbumFile> mAlbumFiles;
    private UpDataListener mUpDataListener;
    /**
     * Used for video uploads that start after compression. Image uploads and already uploaded
     * videos get a fresh APPModel built from mContext instead.
     */
    private APPModel mAppModel;
    /**
     * Read on every bind and also copied into each new holder as its isLoading value.
     */
    private boolean isUpData = false;
    /**
     * Copied into a holder when it is created, so calling setDelect after rows exist does not
     * change the icons on holders that are reused.
     */
    private boolean isDelect = true;
    /**
     * Set only by the Activity constructor. Image compression, video compression and image uploads
     * all read it, so upload mode depends on that constructor having been used.
     */
    private Context mContext;
    /**
     * Copy of the last non-empty list given to notifyDataSetChanged(List). Entries are compared
     * with equals() against the next list to find removed and new items.
     */
    private List<AlbumFile> mOldFiles = new ArrayList<>();

    /**
     * Sets up only the inflater and the shared APPModel. The Context, the click listener and the
     * delete flag keep their defaults of null, null and true.
     */
    public ShowCameraAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mAppModel = new APPModel(context);

    }

    public ShowCameraAdapter(Activity context, OnItemClickListener itemClickListener, boolean isDelect) {
        this(context);
        mContext = context;
        this.mItemClickListener = itemClickListener;
        this.isDelect = isDelect;
    }

    public boolean isDelect() {
        return isDelect;
    }

    public void setDelect(boolean delect) {
        isDelect = delect;
    }

    /**
     * Setting data.
     */
    public void notifyDataSetChanged(List<AlbumFile> albumFiles) {
        // The caller's list is kept by reference, so later changes the caller makes to it show up
        // in getItemCount and binding.
        mAlbumFiles = albumFiles;
        // A null list leaves mAlbumFiles null, so getItemCount reports 0, but no change is
        // announced to the RecyclerView.
        if (mAlbumFiles == null) return;
        // An empty list refreshes all rows and returns before the copy is taken, so mOldFiles
        // still holds the previous contents.
        if (mAlbumFiles.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        // With no copy yet (the first call, or only empty lists so far) the diff is skipped and
        // only the full refresh below runs.
        if (mOldFiles.size() > 0) {
            //判断是删除还是添加
            for (int i = 0; i < mOldFiles.size(); i++) {
                // Example: old [A, B, C] and new [A, C]. At i = 1, B is missing, so position 1 is
                // reported removed, B is dropped and i steps back to 1 to check C, which now sits
                // there.
                if (!mAlbumFiles.contains(mOldFiles.get(i))) {
                    notifyItemRemoved(i);
                    mOldFiles.remove(i--);
                }
            }
            //判断是删除还是添加
            for (int i = 0; i < mAlbumFiles.size(); i++) {
                // An item missing from the trimmed copy is new, and its position is reported as
                // changed rather than inserted.
                if (!mOldFiles.contains(mAlbumFiles.get(i))) notifyItemChanged(i);
            }
        }
        // Runs after the item notifications in every case, so all rows are rebound anyway.
        notifyDataSetChanged();
        // mOldFiles becomes a copy of the list passed in.
        mOldFiles = new ArrayList<>(mAlbumFiles);
    }

    /**
     * The listener reaches a holder only in onCreateViewHolder, so holders created before this
     * call keep the listener they were given.
     */
    public void setUpDataListener(UpDataListener listener) {
        this.mUpDataListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not an image, videos included, is type 2.
        return mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_IMAGE ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets the current upload and delete flags at creation, and a recycled holder
        // keeps those values.
        switch (viewType) {
            case 1: {
                ImageViewHolder holder = new ImageViewHolder(mInflater.inflate(R.layout.recy_item_image, parent, false), mItemClickListener, isUpData, isDelect);
                if (mUpDataListener != null) holder.setUpDataListener(mUpDataListener);
                return holder;
            }
            case 2: {
                VideoViewHolder holder = new VideoViewHolder(mInflater.inflate(R.layout.recy_item_video, parent, false), mItemClickListener, isUpData, isDelect);
                if (mUpDataListener != null) holder.setUpDataListener(mUpDataListener);
                return holder;
            }
        }
        // getItemViewType only yields 1 or 2, so any other view type ends here.
        throw new AssertionError("This should not be the case.");
    }

    /**
     * 是否需要自己提交
     *
     * @param upData 是否自己提交
     */
    public void setIsUpData(boolean upData) {
        // onBindViewHolder reads this on every bind, but holders created earlier keep the
        // isLoading value they were built with.
        this.isUpData = upData;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1: {
                // In upload mode the image is compressed on the calling thread before the holder
                // loads and uploads it. Otherwise the holder only loads the thumbnail.
                if (isUpData)
                    ((ImageViewHolder) holder).uphttpData(new APPModel(mContext),
                            headPortraitZip(mAlbumFiles.get(position)));
                else
                    ((ImageViewHolder) holder).setData(mAlbumFiles.get(position));

                break;
            }
            // mBoundFile is set before compression starts so the asynchronous compression
            // callbacks can tell whether this holder has since been rebound to another file.
            case 2: {
                ((VideoViewHolder) holder).mBoundFile = mAlbumFiles.get(position);
                if (isUpData)
                    videoZip(mAlbumFiles.get(position), (VideoViewHolder) holder);
                else ((VideoViewHolder) holder).setData(mAlbumFiles.get(position));
                break;
            }
        }
    }

    /**
     * 图片压缩
     *
     * @param oldAlbum 没有压缩的文件
     * @return 压缩完了的
     */
    private AlbumFile headPortraitZip(AlbumFile oldAlbum) {
        // Files already uploaded skip compression and keep their current path.
        if (oldAlbum.isUpLoad()) return oldAlbum;
        try {
            String filePath = FileUtils.getFilePath(mContext, "alarmmanagejpPic");
            // Writes a quality-50 copy into the directory FileUtils returns for this name.
            File newFile = new Compressor(mContext).setDestinationDirectoryPath(filePath).setQuality(50)
                    .compressToFile(new File(oldAlbum.getPath()));
            // The AlbumFile is changed in place, so the list entry now points at the compressed
            // copy, and a bind before the upload finishes compresses that copy again.
            oldAlbum.setPath(newFile.getAbsolutePath());
        } catch (Exception e) {
            // On any failure the path is left unchanged, so the original file is uploaded.
            e.printStackTrace();
        }
        return oldAlbum;
    }

    /**
     * 视频压缩
     *
     * @param oldAlbum 原视频Album
     */
    private void videoZip(AlbumFile oldAlbum, VideoViewHolder holder) {
        // Already uploaded videos go straight to the holder, which only shows them and does not
        // upload again.
        if (oldAlbum.isUpLoad()) {
            holder.uphttpData(new APPModel(mContext), oldAlbum);
            return;
        }
        try {
            // The timestamp gives each compression its own output file in the same directory used
            // for images.
            final String path = FileUtils.getFilePath(mContext, "alarmmanagejpPic") +
                    File.separator + "output_" + System.currentTimeMillis() + ".mp4";
            // Compression runs asynchronously. In upload mode the holder's thumbnail and duration
            // are not loaded until one of the callbacks below reaches uphttpData.
            VideoCompress.compressVideoMedium(oldAlbum.getPath(), path,
                    new VideoCompress.CompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess() {
                            // The path is switched even if the holder has moved on, so the list
                            // entry keeps the compressed copy.
                            oldAlbum.setPath(path);
                            // Reference check: if the holder was rebound to another file in the
                            // meantime, this upload is skipped and the file stays not uploaded.
                            if (holder.mBoundFile == oldAlbum) holder.uphttpData(mAppModel, oldAlbum);
                        }

                        @Override
                        public void onFail() {
                            // Failed compression uploads the original path, with the same
                            // rebinding check.
                            if (holder.mBoundFile == oldAlbum) holder.uphttpData(mAppModel, oldAlbum);
                        }

                        @Override
                        public void onProgress(float percent) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure thrown here uploads the original at once, without the rebinding check.
            holder.uphttpData(mAppModel, oldAlbum);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mAlbumFiles == null ? 0 : mAlbumFiles.size();
    }

    /**
     * Called by a holder once the server returns a path for an upload. The AlbumFile passed is
     * already marked uploaded and carries that path.
     */
    public interface UpDataListener {
        void UpData(AlbumFile albumFile);
    }

    /**
     * ViewHolder for image.
     */
    private static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ReUpDataListener {
        private boolean isLoading = false;
        private ProcessImageView mIvImage;
        private ImageView mIvDelete;
        /**
         * The file from the last uphttpData call, which resetUpData retries.
         */
        private AlbumFile mAlbumFile;
        /**
         * Set by uphttpData only when an upload actually starts.
         */
        private APPModel appModel;
        private boolean isDelect;

        private final OnItemClickListener mItemClickListener;
        private UpDataListener mUpDataListener;

        ImageViewHolder(View itemView, OnItemClickListener itemClickListener, boolean isLoading, boolean isDelect) {
            super(itemView);
            this.mItemClickListener = itemClickListener;
            this.mIvImage = itemView.findViewById(R.id.iv_album_content_image);
            this.mIvDelete = itemView.findViewById(R.id.iv_album_content_delete_image);
            this.isLoading = isLoading;
            this.mIvDelete.setOnClickListener(this);
            this.mIvImage.setOnClickListener(this);
            this.mIvDelete.setVisibility(isDelect ? View.VISIBLE : View.GONE);
            this.isDelect = isDelect;
        }

        public void setUpDataListener(UpDataListener listener) {
            this.mUpDataListener = listener;
        }

        public void setLoading(boolean isLoading) {
            this.isLoading = isLoading;
        }

        public void setData(AlbumFile albumFile) {
            // Thumbnails go through the loader configured for the album library.
            Album.getAlbumConfig().getAlbumLoader().load(mIvImage, albumFile);
        }

        @Override
        public void resetUpData() {
            // Nothing to retry until this holder has started an upload.
            if (appModel == null) return;
            HttpParams httpParams = new HttpParams();
            httpParams.put("file", new File(mAlbumFile.getPath()));
            // Captured so the callbacks update the file being retried even if the holder is
            // rebound before the response arrives. The progress view updated is still this
            // holder's.
            final AlbumFile albumFile = mAlbumFile;
            appModel.upLoadPro(httpParams, new OnCallbackBean<UploadBean>() {

                @Override
                public void callingback(int progress) {
                    super.callingback(progress);
                    mIvImage.setProgress(progress);
                }

                @Override
                public void callback(ResponseT<UploadBean> data, int status) {
                    super.callback(data, status);
                    // Same result handling as in uphttpData.
                    if (data.getData() == null || data.getData().getFiles() == null || data.getData().getFiles().size() == 0) {
                        mIvImage.setFailed();
                        return;
                    }
                    albumFile.setmUploadPath(data.getData().getFiles().get(0).getPath());
                    albumFile.setUpLoad(true);
                    if (mUpDataListener != null) mUpDataListener.UpData(albumFile);
                    mIvImage.setComplite();
                }

                @Override
                public void onError(String error, int id) {
                    super.onError(error, id);
                    mIvImage.setFailed();
                }
            });
        }

        /**
         * Always loads the thumbnail first. For a file already marked uploaded, mAlbumFile is
         * updated but appModel keeps its earlier value.
         */
        public void uphttpData(APPModel appModel, AlbumFile albumFile) {
            mAlbumFile = albumFile;
            setData(mAlbumFile);
            if (this.mAlbumFile.isUpLoad()) return;
            this.appModel = appModel;
            HttpParams httpParams = new HttpParams();
            // The file is sent under the key "file".
            httpParams.put("file", new File(albumFile.getPath()));
            appModel.upLoadPro(httpParams, new OnCallbackBean<UploadBean>() {

                @Override
                public void callingback(int progress) {
                    super.callingback(progress);
                    mIvImage.setProgress(progress);
                }

                @Override
                public void callback(ResponseT<UploadBean> data, int status) {
                    super.callback(data, status);
                    // A response with no data or an empty file list is shown as failed and leaves
                    // the file not uploaded. Otherwise only the first returned path is recorded.
                    if (data.getData() == null || data.getData().getFiles() == null || data.getData().getFiles().size() == 0) {
                        mIvImage.setFailed();
                        return;
                    }
                    albumFile.setmUploadPath(data.getData().getFiles().get(0).getPath());
                    // Once marked, later binds skip compression and upload for this file.
                    albumFile.setUpLoad(true);
                    if (mUpDataListener != null) mUpDataListener.UpData(albumFile);
                    mIvImage.setComplite();
                }

                @Override
                public void onError(String error, int id) {
                    super.onError(error, id);
                    mIvImage.setFailed();
                }
            });
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it follows moves, and it can be
            // RecyclerView.NO_POSITION while layout changes are pending.
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(v, this, getAdapterPosition());
        }
    }

    /**
     * ViewHolder for video.
     */
    private static class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ReUpDataListener {
        private boolean isLoading = false;
        private ProcessImageView mIvImage;
        private boolean isDelect;
        private ImageView mIvDelete;
        private TextView mTvDuration;
        /**
         * File of the last upload started. It is not updated when uphttpData gets a file that is
         * already uploaded.
         */
        private AlbumFile mAlbumFile;
        /**
         * Set by the adapter on every bind and compared by reference in the compression callbacks.
         */
        private AlbumFile mBoundFile;
        private APPModel appModel;
        private final OnItemClickListener mItemClickListener;

        private UpDataListener mUpDataListener;

        VideoViewHolder(View itemView, OnItemClickListener itemClickListener, boolean isLoading, boolean isDelect) {
            super(itemView);
            this.mItemClickListener = itemClickListener;
            this.mIvImage = itemView.findViewById(R.id.iv_album_content_image);
            this.mTvDuration = itemView.findViewById(R.id.tv_duration);
            this.mIvDelete = itemView.findViewById(R.id.iv_album_content_delete_image);
            this.isLoading = isLoading;
            this.isDelect = isDelect;
            mIvImage.setOnClickListener(this);
            mIvDelete.setVisibility(isDelect ? View.VISIBLE : View.GONE);
            mIvDelete.setOnClickListener(this);
        }

        void setData(final AlbumFile albumFile) {
            Album.getAlbumConfig().getAlbumLoader().load(mIvImage, albumFile);
            // A duration already on the AlbumFile is shown directly. Otherwise the file is probed
            // in the background.
            if (albumFile.getDuration() > 0) {
                mTvDuration.setText(AlbumUtils.convertDuration(albumFile.getDuration()));
            } else {
                // A new player is created for each probe and released in finally, whether or not
                // prepare succeeds.
                final MediaPlayer mediaPlayer = new MediaPlayer();
                // Runs on a new thread and delivers to the main thread, because prepare() blocks
                // while the file is read.
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                        try {
                            mediaPlayer.setDataSource(albumFile.getPath());
                            mediaPlayer.prepare();
                            // prepare() is synchronous, so the duration is available right away
                            emitter.onNext(mediaPlayer.getDuration());
                            emitter.onComplete();
                        } catch (IOException e) {
                            // On an IOException nothing is emitted, so the duration text stays as
                            // it was. Other exceptions reach onError, which ignores them.
                            e.printStackTrace();
                        } finally {
                            mediaPlayer.release();
                        }
                    }
                }).subscribeOn(Schedulers.newThread()).
                        observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                    private Disposable mDisposable;
                    private int index;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Integer integer) {
                        // The value is MediaPlayer's duration in milliseconds. It is not stored on
                        // the AlbumFile, so each bind probes again.
                        mTvDuration.setText(AlbumUtils.convertDuration(integer));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
            if (!isLoading) {
                return;
            }
        }

        /**
         * Returns null when the retriever rejects the source.
         */
        public static Bitmap getNetVideoBitmap(String videoUrl) {
            Bitmap bitmap = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // The source is opened with an empty header map.
                retriever.setDataSource(videoUrl, new HashMap());
                //获取第一帧图像的bitmap对象
                bitmap = retriever.getFrameAtTime();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();  //记得释放
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
        }

        public void setUpDataListener(UpDataListener listener) {
            this.mUpDataListener = listener;
        }

        @Override
        public void resetUpData() {
            // Retries the last started upload with the saved model. Nothing happens before the
            // first upload.
            if (appModel == null) return;
            HttpParams httpParams = new HttpParams();
            httpParams.put("file", new File(mAlbumFile.getPath()));
            final AlbumFile albumFile = mAlbumFile;
            appModel.upLoadPro(httpParams, new OnCallbackBean<UploadBean>() {

                @Override
                public void callingback(int progress) {
                    super.callingback(progress);
                    mIvImage.setProgress(progress);
                }

                @Override
                public void callback(ResponseT<UploadBean> data, int status) {
                    super.callback(data, status);
                    if (data.getData() == null || data.getData().getFiles() == null || data.getData().getFiles().size() == 0) {
                        mIvImage.setFailed();
                        return;
                    }
                    albumFile.setmUploadPath(data.getData().getFiles().get(0).getPath());
                    albumFile.setUpLoad(true);
                    if (mUpDataListener != null) mUpDataListener.UpData(albumFile);
                    mIvImage.setComplite();
                }

                @Override
                public void onError(String error, int id) {
                    super.onError(error, id);
                    mIvImage.setFailed();
                }
            });
        }

        /**
         * Unlike the image holder, this saves the model even for files already uploaded, and
         * mAlbumFile keeps its earlier value in that case.
         */
        public void uphttpData(APPModel appModel, AlbumFile albumFile) {
            this.appModel = appModel;
            if (albumFile.isUpLoad()) {
                setData(albumFile);
                return;
            }
            mAlbumFile = albumFile;
            // In upload mode this is the only place the thumbnail and duration are loaded, after
            // compression has ended.
            setData(albumFile);
            HttpParams httpParams = new HttpParams();
            httpParams.put("file", new File(albumFile.getPath()));
            appModel.upLoadPro(httpParams, new OnCallbackBean<UploadBean>() {

                @Override
                public void callingback(int progress) {
                    super.callingback(progress);
                    mIvImage.setProgress(progress);
                }

                @Override
                public void callback(ResponseT<UploadBean> data, int status) {
                    super.callback(data, status);
                    if (data.getData() == null || data.getData().getFiles() == null || data.getData().getFiles().size() == 0) {
                        mIvImage.setFailed();
                        return;
                    }
                    albumFile.setmUploadPath(data.getData().getFiles().get(0).getPath());
                    albumFile.setUpLoad(true);
                    if (mUpDataListener != null) mUpDataListener.UpData(albumFile);
                    mIvImage.setComplite();
                    // upLoadType is set to 1 after a response with a file path. Only the video
                    // holder sets it.
                    albumFile.setUpLoadType(1);
                }

                @Override
                public void onError(String error, int id) {
                    super.onError(error, id);
                    mIvImage.setFailed();
                    // Set to 3 on a network error. A response with no file entry leaves upLoadType
                    // unchanged.
                    albumFile.setUpLoadType(3);
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(v, this, getAdapterPosition());
        }
    }

}
