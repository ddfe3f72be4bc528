/*
 * Shows picked photos and videos in a RecyclerView grid and, when upload mode is on, compresses
 * each file not yet uploaded and posts it to the server through APPModel, drawing progress on the
 * item's ProcessImageView. notifyDataSetChanged(List) swaps the list, onBindViewHolder chooses a
 * plain preview or the compress-then-upload path, and the holders run the upload and report
 * finished files to UpDataListener. The identity set mStartedFiles is shared between binding and
 * the async callbacks, so a file is compressed only once while it stays bound. When a callback
 * finds its holder recycled to another file, it clears the mark and rebinds the file's own row.
 * setDelect and setUpDataListener reach only holders created afterwards, because holders copy
 * these values at construction.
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
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.functions.Consumer;

public class CameraAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private List<AlbumFile> mAlbumFiles;

    private OnItemClickListener mItemClickListener;

    private LayoutInflater mInflater;

    /**
     * Handed to each holder when it is created; holders made before setUpDataListener keep no
     * listener.
     */
    private UpDataListener mUpDataListener;

    /**
     * Upload mode: when true, binding compresses and uploads files not yet uploaded instead of
     * only showing a preview; new holders also copy it.
     */
    private boolean isUpData = false;

    /**
     * Read when a holder is created to show or hide its delete icon, so a change reaches only
     * holders created later.
     */
    private boolean isDelect = true;
    /**
     * Shared model used by video uploads after compression and by rebinds of already started
     * videos; image uploads create a new APPModel each time.
     */
    private APPModel mAppModel;

    /**
     * Files whose compression or upload has already been started in upload mode, compared by identity.
     */
    private final Set<AlbumFile> mStartedFiles = Collections.newSetFromMap(new IdentityHashMap<AlbumFile, Boolean>());

    public boolean isDelect() {
        return isDelect;
    }

    public void setDelect(boolean delect) {
        isDelect = delect;
    }

    /**
     * Builds only the inflater and the shared model; the Activity overload below also records
     * mContext, which the compression paths and per-upload models read.
     */
    public CameraAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mAppModel = new APPModel(context);
    }

    public CameraAdapter(Activity context, OnItemClickListener itemClickListener, boolean isDelect) {
        this(context);
        mContext = context;
        mItemClickListener = itemClickListener;
        this.isDelect = isDelect;
    }

    /**
     * Snapshot of the last list passed to notifyDataSetChanged(List), compared with the next one
     * to find removed and new items.
     */
    private List<AlbumFile> mOldFiles = new ArrayList<>();

    /**
     * @param albumFiles this is all album files.
     */
    public void notifyDataSetChanged(List<AlbumFile> albumFiles) {
        // A null list is stored and the method returns without any notify; getItemCount then
        // reports zero.
        this.mAlbumFiles = albumFiles;
        if (mAlbumFiles == null)
            return;
        // An empty list triggers a full refresh but leaves mOldFiles as it was.
        if (mAlbumFiles.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        //判断mOldFiles是否移除掉多余的集体位置
        if (mOldFiles.size() > 0) {
            // 哪些位置的数据发生了改变；
            for (int i = mOldFiles.size() - 1; i >= 0; i--) {
                if (!mAlbumFiles.contains(mOldFiles.get(i))) {
                    notifyItemRemoved(i);
                    mOldFiles.remove(i);
                }
            }
            // Each new position whose file is not in the trimmed snapshot is then reported
            // changed; in the example D at index 2 is. Matching uses List.contains and so
            // AlbumFile's equals.
            for (int i = 0; i < mAlbumFiles.size(); i++) {
                if (!mOldFiles.contains(mAlbumFiles.get(i))) {
                    notifyItemChanged(i);
                }
            }

        }
        // A full refresh follows in every non-empty case, so all rows are rebound on top of the
        // finer notices above.
        notifyDataSetChanged();
        // Keeps a copy of the caller's list as the baseline for the next call.
        mOldFiles = new ArrayList<>(albumFiles);
    }

    public void setUpDataListener(UpDataListener upDataListener) {
        mUpDataListener = upDataListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Images get type 1 and every other media type, videos included, gets type 2, so the
        // default branch in onCreateViewHolder is never reached.
        if (mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_IMAGE)
            return 1;
        return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder receives the current isUpData and isDelect values and, if set, the listener;
        // later changes to these fields do not reach it.
        switch (viewType) {
            case 1: {
                ImageViewHolder mImageViewHolder = new ImageViewHolder(mInflater.inflate(R.layout.item_content_image, parent, false), mItemClickListener, isUpData, isDelect);
                if (mUpDataListener != null) {
                    mImageViewHolder.setUpDataListener(mUpDataListener);
                }
                return mImageViewHolder;
            }
            case 2: {
                VideoViewHolder videoViewHolder = new VideoViewHolder(mInflater.inflate(R.layout.item_content_video, parent, false), mItemClickListener, isUpData, isDelect);
                if (mUpDataListener != null) {
                    videoViewHolder.setUpDataListener(mUpDataListener);
                }
                return videoViewHolder;
            }
            default:
                throw new AssertionError("This should not be the case.");
        }
    }

    /**
     * 是否一上传网络数据
     */
    public void setIsUpData(boolean upData) {
        isUpData = upData;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                if (isUpData) {
                    final AlbumFile imageFile = mAlbumFiles.get(position);
                    final ImageViewHolder imageHolder = (ImageViewHolder) holder;
                    // The holder records which file it shows before any async work, so callbacks
                    // can check by identity whether it was recycled meanwhile.
                    imageHolder.mAlbumFile = imageFile;
                    // Already uploaded, or already started (add returns false for a file in the
                    // set): only the preview is shown and a fresh model is attached so resetUpData
                    // can retry. Otherwise add marks the file started and compression begins.
                    if (imageFile.isUpLoad() || !mStartedFiles.add(imageFile)) {
                        imageHolder.appModel = new APPModel(mContext);
                        imageHolder.setData(imageFile);
                        return;
                    }
                    imageHolder.setData(imageFile);
                    // Compression runs on the io scheduler and the result arrives on the main
                    // thread, where views may be touched.
                    Observable.fromCallable(new Callable<AlbumFile>() {
                        @Override
                        public AlbumFile call() {
                            return headPortraitZip(imageFile);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<AlbumFile>() {
                                @Override
                                public void accept(AlbumFile zipped) {
                                    // The holder may have been rebound to another file while
                                    // compression ran, so upload only if it still shows this exact
                                    // object.
                                    if (imageHolder.mAlbumFile == zipped) {
                                        imageHolder.uphttpData(new APPModel(mContext), zipped);
                                        return;
                                    }
                                    // Clearing the mark lets the rebind of the file's own row
                                    // start it again; if the file is no longer in the list,
                                    // indexOf gives -1 and nothing is rebound.
                                    mStartedFiles.remove(zipped);
                                    int index = mAlbumFiles == null ? -1 : mAlbumFiles.indexOf(zipped);
                                    if (index >= 0) {
                                        notifyItemChanged(index);
                                    }
                                }
                            });
                    return;
                }
                ((ImageViewHolder) holder).setData(mAlbumFiles.get(position));
                break;
            case 2:
                if (isUpData) {
                    ((VideoViewHolder) holder).mAlbumFile = mAlbumFiles.get(position);
                    // Short-circuit order matters: an uploaded file skips the set and goes to
                    // videoZip, which only shows it; an unuploaded file already in the set gets
                    // the shared model and a preview only; an unuploaded file added now is
                    // compressed.
                    if (!mAlbumFiles.get(position).isUpLoad() && !mStartedFiles.add(mAlbumFiles.get(position))) {
                        ((VideoViewHolder) holder).appModel = mAppModel;
                        ((VideoViewHolder) holder).setData(mAlbumFiles.get(position));
                        return;
                    }
                    videoZip(mAlbumFiles.get(position), (VideoViewHolder) holder);
                    return;
                }
                ((VideoViewHolder) holder).setData(mAlbumFiles.get(position));
                break;
        }
    }

    //头像压缩
    private AlbumFile headPortraitZip(AlbumFile albumFile) {
        // Already uploaded files are returned unchanged, without compressing.
        if (albumFile.isUpLoad()) {
            return albumFile;
        }
        File mouImage = null;
        try {
            String de = FileUtils.getFilePath(mContext, "alarmmanagejpPic");
            // Compresses at quality 50 into the app's alarmmanagejpPic directory and repoints the
            // AlbumFile at the new file; on any exception the original path stays, so the
            // uncompressed image is uploaded.
            mouImage = new Compressor(mContext).setDestinationDirectoryPath(de).setQuality(50).compressToFile(new File(albumFile.getPath()));
            albumFile.setPath(mouImage.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return albumFile;
    }

    /**
     * 视频压缩
     */
    private void videoZip(AlbumFile albumFiles, VideoViewHolder holder) {
        // An uploaded video only gets its preview, since uphttpData returns after setData for
        // uploaded files.
        if (albumFiles.isUpLoad()) {
            holder.uphttpData(new APPModel(mContext), albumFiles);
            return;
        }
        try {
            // 压缩视频
            String dd = FileUtils.getFilePath(mContext, "alarmmanagejpPic") + File.separator + "output_" + System.currentTimeMillis() + ".mp4";
            VideoCompress.compressVideoMedium((albumFiles.getPath()), dd, new VideoCompress.CompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess() {
                    // 压缩成功
                    albumFiles.setPath(dd);
                    // The path now points at the compressed output, so the smaller file is
                    // uploaded if the holder still shows it.
                    uploadIfBound(albumFiles, holder);
                }

                // On failure the path is left at the original, so the uncompressed video is
                // uploaded if the holder still shows it.
                @Override
                public void onFail() {
                    //压缩失败
                    uploadIfBound(albumFiles, holder);
                }

                @Override
                public void onProgress(float percent) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // If starting compression throws, the original file is uploaded at once, without the
            // holder check.
            holder.uphttpData(mAppModel, albumFiles);
        }
    }

    /**
     * Uploads through the holder while it still shows the file. Otherwise the file's own position
     * is rebound, which starts it again.
     */
    private void uploadIfBound(AlbumFile albumFiles, VideoViewHolder holder) {
        // Reference comparison, as in the image path: an equal but distinct AlbumFile object does
        // not count as bound.
        if (holder.mAlbumFile == albumFiles) {
            holder.uphttpData(mAppModel, albumFiles);
            return;
        }
        mStartedFiles.remove(albumFiles);
        int index = mAlbumFiles == null ? -1 : mAlbumFiles.indexOf(albumFiles);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemCount() {
        // Zero until a non-null list is supplied.
        return mAlbumFiles == null ? 0 : mAlbumFiles.size();
    }

    /**
     * Shows one image preview and runs its upload; mAlbumFile names the file currently bound, and
     * uphttpData's callbacks compare against it before drawing, so a recycled holder does not show
     * another file's progress.
     */
    private static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ReUpDataListener {

        private final OnItemClickListener mItemClickListener;
        private ProcessImageView mIvImage;
        private ImageView mIvDelete;

        private boolean isLoading = false;
        private AlbumFile mAlbumFile;
        private boolean isDelect;
        private APPModel appModel;
        private UpDataListener mUpDataListener;

        /**
         * isLoading receives the adapter's upload-mode flag; the delete icon is hidden when
         * deleting is off.
         */
        ImageViewHolder(View itemView, OnItemClickListener itemClickListener, boolean isLoading, boolean isDelect) {
            super(itemView);
            this.mItemClickListener = itemClickListener;
            this.mIvImage = itemView.findViewById(R.id.iv_album_content_image);
            this.mIvDelete = itemView.findViewById(R.id.iv_album_content_delete_image);
            this.isLoading = isLoading;
            mIvDelete.setOnClickListener(this);
            mIvImage.setOnClickListener(this);
            mIvDelete.setVisibility(isDelect ? View.VISIBLE : View.GONE);
            this.isDelect = isDelect;
        }

        public void setUpDataListener(UpDataListener upDataListener) {
            mUpDataListener = upDataListener;
        }

        public void setLoading(boolean loading) {
            isLoading = loading;
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // The delete icon and the image share this handler; the listener tells them apart
                // by the view passed.
                mItemClickListener.onItemClick(view, this, getAdapterPosition());
            }
        }

        public void setData(AlbumFile albumFile) {
            // Load the preview image.
            Album.getAlbumConfig().getAlbumLoader().load(mIvImage, albumFile);
        }

        @Override
        public void resetUpData() {
            // Retry entry: does nothing until a model has been attached by uphttpData or by
            // rebinding a started image, then re-posts the holder's current file. Its callbacks
            // draw without the identity check used in uphttpData.
            if (appModel == null) {
                return;
            }
            HttpParams mHttpParams = new HttpParams();
            mHttpParams.put("file", new File(mAlbumFile.getPath()));
            final AlbumFile albumFiles = mAlbumFile;
            appModel.upLoadPro(mHttpParams, new OnCallbackBean<UploadBean>() {
                @Override
                public void callingback(int ppos) {
                    super.callingback(ppos);
                    mIvImage.setProgress(ppos);
                }

                @Override
                public void callback(ResponseT<UploadBean> responseT, int code) {
                    super.callback(responseT, code);
                    // A response without data or with an empty file list counts as a failure.
                    if (responseT.getData() == null || responseT.getData().getFiles() == null || responseT.getData().getFiles().size() == 0) {
                        mIvImage.setFailed();
                        return;
                    }
                    // The first returned path becomes the file's remote path, and the file is
                    // marked uploaded so later binds skip compression and upload.
                    albumFiles.setmUploadPath(responseT.getData().getFiles().get(0).getPath());
                    albumFiles.setUpLoad(true);
                    if (mUpDataListener != null) {
                        mUpDataListener.UpData(albumFiles);
                    }
                    mIvImage.setComplite();
                }

                @Override
                public void onError(String msg, int code) {
                    super.onError(msg, code);
                    mIvImage.setFailed();
                }
            });
        }

        public void uphttpData(APPModel model, AlbumFile albumFiles) {
            this.mAlbumFile = albumFiles;
            setData(albumFiles);
            // Already uploaded files only get the preview; the model is not stored in that case.
            if (mAlbumFile.isUpLoad()) {
                return;
            }
            this.appModel = model;
            HttpParams mHttpParams = new HttpParams();
            // The local file, compressed if that succeeded, is sent under the form field "file".
            mHttpParams.put("file", new File(albumFiles.getPath()));
            model.upLoadPro(mHttpParams, new OnCallbackBean<UploadBean>() {
                @Override
                public void callingback(int ppos) {
                    super.callingback(ppos);
                    if (mAlbumFile == albumFiles) {
                        mIvImage.setProgress(ppos);
                    }
                }

                @Override
                public void callback(ResponseT<UploadBean> responseT, int code) {
                    super.callback(responseT, code);
                    if (responseT.getData() == null || responseT.getData().getFiles() == null || responseT.getData().getFiles().size() == 0) {
                        if (mAlbumFile == albumFiles) {
                            mIvImage.setFailed();
                        }
                        return;
                    }
                    albumFiles.setmUploadPath(responseT.getData().getFiles().get(0).getPath());
                    albumFiles.setUpLoad(true);
                    // The listener is told even if the holder now shows another file, since the
                    // result belongs to albumFiles.
                    if (mUpDataListener != null) {
                        mUpDataListener.UpData(albumFiles);
                    }
                    if (mAlbumFile == albumFiles) {
                        mIvImage.setComplite();
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    super.onError(msg, code);
                    if (mAlbumFile == albumFiles) {
                        mIvImage.setFailed();
                    }
                    // Marks the file with upload type 3 on error; the success path of this holder
                    // leaves the type unchanged.
                    albumFiles.setUpLoadType(3);
                }
            });
        }
    }

    /**
     * Same upload flow as the image holder plus a duration label; it also stores upload type 1 on
     * success.
     */
    private static class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ReUpDataListener {

        private final OnItemClickListener mItemClickListener;
        private ProcessImageView mIvImage;
        private TextView mTvDuration;
        private ImageView mIvDelete;
        private AlbumFile mAlbumFile;
        private boolean isDelect;
        private APPModel appModel;

        private UpDataListener mUpDataListener;

        public void setUpDataListener(UpDataListener upDataListener) {
            mUpDataListener = upDataListener;
        }

        private boolean isLoading = false;


        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, this, getAdapterPosition());
            }
        }

        VideoViewHolder(View itemView, final OnItemClickListener itemClickListener, boolean isLoading, boolean isDelect) {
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

        /**
         * Uses the stored duration when positive; otherwise prepares a MediaPlayer on a new thread
         * to read it and writes the text back on the main thread.
         */
        void setData(final AlbumFile albumFile) {
            Album.getAlbumConfig().getAlbumLoader().load(mIvImage, albumFile);
            if (albumFile.getDuration() > 0) {
                mTvDuration.setText(AlbumUtils.convertDuration(albumFile.getDuration()));
            } else {
                final MediaPlayer mediaPlayer = new MediaPlayer();
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {
                        try {
                            mediaPlayer.setDataSource(albumFile.getPath());
                            mediaPlayer.prepare();
                            e.onNext(mediaPlayer.getDuration());
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    e.onComplete();
                                }
                            });
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        } finally {
                            // The player is released in finally whether or not preparing
                            // succeeded.
                            mediaPlayer.release();
                        }
                    }
                }).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Integer>() {
                            private Disposable mDisposable;
                            private int i;

                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                mDisposable = d;
                            }

                            @Override
                            public void onNext(@NonNull Integer integer) {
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
            if (isLoading) {
            }


        }

        /**
         * Returns a frame of the video at the given path or URL via MediaMetadataRetriever with an
         * empty header map, or null if the source is rejected with IllegalArgumentException; the
         * retriever is released in every case.
         */
        public static Bitmap getNetVideoBitmap(String videoUrl) {
            Bitmap bitmap = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoUrl, new HashMap());

                bitmap = retriever.getFrameAtTime();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                try {
                    retriever.release();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
        }

        @Override
        public void resetUpData() {
            // Retries the current file with the last model; a no-op before any model is attached.
            if (appModel == null) {
                return;
            }
            HttpParams mHttpParams = new HttpParams();
            mHttpParams.put("file", new File(mAlbumFile.getPath()));
            final AlbumFile albumFiles = mAlbumFile;
            appModel.upLoadPro(mHttpParams, new OnCallbackBean<UploadBean>() {
                @Override
                public void callingback(int ppos) {
                    super.callingback(ppos);
                    mIvImage.setProgress(ppos);
                }

                @Override
                public void callback(ResponseT<UploadBean> responseT, int code) {
                    super.callback(responseT, code);
                    if (responseT.getData() == null || responseT.getData().getFiles() == null || responseT.getData().getFiles().size() == 0) {
                        mIvImage.setFailed();
                        return;
                    }
                    albumFiles.setmUploadPath(responseT.getData().getFiles().get(0).getPath());
                    albumFiles.setUpLoad(true);
                    if (mUpDataListener != null) {
                        mUpDataListener.UpData(albumFiles);
                    }
                    mIvImage.setComplite();
                }

                @Override
                public void onError(String msg, int code) {
                    super.onError(msg, code);
                    mIvImage.setFailed();
                }
            });
        }

        public void uphttpData(APPModel model, AlbumFile albumFiles) {
            // The model is stored before the uploaded check, so even an already uploaded video
            // leaves resetUpData able to re-post; mAlbumFile keeps its previous value in that
            // case.
            appModel = model;
            if (albumFiles.isUpLoad()) {
                setData(albumFiles);
                return;
            }
            this.mAlbumFile = albumFiles;
            setData(albumFiles);
            HttpParams mHttpParams = new HttpParams();
            mHttpParams.put("file", new File(albumFiles.getPath()));
            model.upLoadPro(mHttpParams, new OnCallbackBean<UploadBean>() {
                @Override
                public void callingback(int ppos) {
                    super.callingback(ppos);
                    if (mAlbumFile == albumFiles) {
                        mIvImage.setProgress(ppos);
                    }
                }

                @Override
                public void callback(ResponseT<UploadBean> responseT, int code) {
                    super.callback(responseT, code);
                    if (responseT.getData() == null || responseT.getData().getFiles() == null || responseT.getData().getFiles().size() == 0) {
                        if (mAlbumFile == albumFiles) {
                            mIvImage.setFailed();
                        }
                        return;
                    }
                    albumFiles.setmUploadPath(responseT.getData().getFiles().get(0).getPath());
                    albumFiles.setUpLoad(true);
                    if (mUpDataListener != null) {
                        mUpDataListener.UpData(albumFiles);
                    }
                    if (mAlbumFile == albumFiles) {
                        mIvImage.setComplite();
                    }
                    // Success sets upload type 1; onError below sets 3.
                    albumFiles.setUpLoadType(1);
                }

                @Override
                public void onError(String msg, int code) {
                    super.onError(msg, code);
                    if (mAlbumFile == albumFiles) {
                        mIvImage.setFailed();
                    }
                    albumFiles.setUpLoadType(3);
                }
            });
        }
    }

    /**
     * Receives each file after a successful upload, with its remote path set and marked as
     * uploaded.
     */
    public interface UpDataListener {
        void UpData(AlbumFile albumFiles);

    }
}
