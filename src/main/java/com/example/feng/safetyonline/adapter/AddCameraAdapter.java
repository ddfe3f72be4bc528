/*
 * Shows AlbumFile items in a RecyclerView as image or video tiles. When upload mode is on, binding
 * a tile also uploads its file through APPModel.upLoadPro. Images are compressed at bind time
 * before they are shown or uploaded. Upload progress is drawn on a ProcessImageView, and a
 * successful reply stores the server path, marks the file uploaded and notifies UpDataListener. A
 * static identity set shared by both holder types keeps at most one first upload per AlbumFile
 * object in flight. The listener, isUpData and isDelect are handed to holders when they are
 * created, so they should be set before the list first lays out.
 */
package com.example.feng.safetyonline.adapter;

import android.content.Context;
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
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.impl.OnItemClickListener;
import com.yanzhenjie.album.impl.ReUpDataListener;
import com.yanzhenjie.album.util.AlbumUtils;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public class AddCameraAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private OnItemClickListener mItemClickListener;
    private Context mContext;
    /**
     * Read on every bind to choose between upload and plain display, and copied into each new
     * holder as its isLoading.
     */
    private boolean isUpData = false;
    /**
     * Given to holders only in onCreateViewHolder, so holders that already exist keep whatever
     * listener they had.
     */
    private UpDataListener mUpDataListener;
    /**
     * A single APPModel shared by every holder for its uploads, and kept by each holder for later
     * retries.
     */
    private APPModel mAppModel;
    public AddCameraAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mAppModel=new APPModel(context);
    }

    /**
     * Chains to the one-argument constructor for the inflater and model. isDelect then controls
     * the delete icon on every holder created later.
     */
    public AddCameraAdapter(Context context, OnItemClickListener itemClickListener, boolean isDelect) {
        this(context);
        mContext = context;
        mItemClickListener = itemClickListener;
        this.isDelect = isDelect;
    }

    /**
     * Holds the caller's list itself, which getItemCount, getItemViewType and onBindViewHolder all
     * read.
     */
    private List<AlbumFile> mAlbumFiles;

    /**
     * Diffs the new list against the previous baseline with equals. Example: old [a,b,c], new
     * [a,c,d] gives notifyItemRemoved(1) for b and notifyItemChanged(2) for d. A null list is
     * stored and nothing is notified. An empty list triggers a full refresh and returns before the
     * baseline is replaced, so the old files stay as the baseline.
     */
    public void notifyDataSetChanged(List<AlbumFile> albumFiles) {
        mAlbumFiles = albumFiles;
        if (mAlbumFiles == null)
            return;
        if (mAlbumFiles.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        if (mOldFiles.size() > 0) {
            // Walking backward keeps the indices still to be checked valid after each
            // mOldFiles.remove(i).
            for (int i = mOldFiles.size() - 1; i >= 0; i--) {
                if (!mAlbumFiles.contains(mOldFiles.get(i))) {
                    notifyItemRemoved(i);
                    mOldFiles.remove(i);
                }
            }
            for (int i = 0; i < mAlbumFiles.size(); i++) {
                if (!mOldFiles.contains(mAlbumFiles.get(i))) {
                    notifyItemChanged(i);
                }
            }
        }
        // A full refresh always follows the per-item notifications, so every row is rebound
        // anyway.
        notifyDataSetChanged();
        // A copy of the caller's list becomes the baseline for the next call.
        mOldFiles = new ArrayList<>(albumFiles);
    }
    /**
     * Baseline for the diff, starting empty. On the first call, no per-item notifications are
     * sent.
     */
    private List<AlbumFile> mOldFiles =new ArrayList<>();
    public void setUpDataListener(UpDataListener upDataListener) {
        mUpDataListener = upDataListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only called while getItemCount is positive, so mAlbumFiles is non-null here. The result
        // is 1 for images, 2 for videos and 0 for any other media type.
        AlbumFile albumFile = mAlbumFiles.get(position);
        if (albumFile.getMediaType() == AlbumFile.TYPE_IMAGE)
            return 1;
        if (albumFile.getMediaType() == AlbumFile.TYPE_VIDEO)
            return 2;
        return 0;
    }

    /**
     * Stays true when the one-argument constructor is used.
     */
    private boolean isDelect = true;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 reuses the image layout and holder, which lets onBindViewHolder's case 0 cast the
        // holder to ImageViewHolder.
        switch (viewType) {
            case 1:
                ImageViewHolder imageViewHolder = new ImageViewHolder(mInflater.inflate(R.layout.recy_upload_item, parent, false), mItemClickListener, isUpData, isDelect);
                if (mUpDataListener != null) {
                    imageViewHolder.setUpDataListener(mUpDataListener);
                }
                return imageViewHolder;
            case 2:
                VideoViewHolder videoViewHolder = new VideoViewHolder(mInflater.inflate(R.layout.item_content_video, parent, false), mItemClickListener, isUpData, isDelect);
                if (mUpDataListener != null) {
                    videoViewHolder.setUpDataListener(mUpDataListener);
                }
                return videoViewHolder;
            default:
                imageViewHolder = new ImageViewHolder(mInflater.inflate(R.layout.recy_upload_item, parent, false), mItemClickListener, isUpData, isDelect);
                if (mUpDataListener != null) {
                    imageViewHolder.setUpDataListener(mUpDataListener);
                }
                return imageViewHolder;
        }
    }

    /**
     * Affects only later binds and later-created holders.
     */
    public void setIsUpData(boolean isUpData) {
        this.isUpData = isUpData;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                // Real images hide the camera overlay; only the type-0 placeholder in the last
                // position shows it.
                imageViewHolder.mImgCamera.setVisibility(View.GONE);
                if (isUpData) {
                    // Compression replaces the item's path before the upload, so the compressed
                    // file is the one that is sent.
                    imageViewHolder.uphttpData(mAppModel,headPortraitZip(mAlbumFiles.get(position)));
                } else {
                    imageViewHolder.setData(headPortraitZip(mAlbumFiles.get(position)));
                }
                break;
            case 2:
                // A video in the last position is drawn as a placeholder tile with no delete icon
                // and no duration, and it is neither loaded nor uploaded.
                if (position == mAlbumFiles.size() - 1) {
                    AddCameraAdapter.VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                    videoViewHolder.mIvDelete.setVisibility(View.GONE);
                    videoViewHolder.mIvImage.setImageResource(R.drawable.ic_idcard_back);
                    videoViewHolder.mTvDuration.setText("");
                } else {
                    ((VideoViewHolder) holder).mIvDelete.setVisibility(((VideoViewHolder) holder).isDelect ? View.VISIBLE : View.GONE);
                    if (isUpData) {
                        ((VideoViewHolder) holder).uphttpData(mAppModel, mAlbumFiles.get(position));
                    } else {
                        ((VideoViewHolder) holder).setData(mAlbumFiles.get(position));
                    }
                }
                break;
            case 0:
                // Only the last position gets the placeholder look; type-0 items elsewhere change
                // nothing on their holder.
                if (position == mAlbumFiles.size() - 1) {
                    AddCameraAdapter.ImageViewHolder imageViewHolder1 = (ImageViewHolder) holder;
                    imageViewHolder1.mIvDelete.setVisibility(View.GONE);
                    imageViewHolder1.mIvImage.setImageResource(R.drawable.ic_idcard_back);
                    imageViewHolder1.mImgCamera.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    // 压缩图片，成功后替换为压缩文件的路径
    private AlbumFile headPortraitZip(AlbumFile albumFile) {
        // Compresses at quality 50 into the directory returned by FileUtils.getFilePath for
        // "alarmmanagejpPic". The passed object is changed in place, so the list item itself
        // points at the compressed copy afterwards. On any exception, the stack trace is printed
        // and the original path is kept.
        try {
            String picLoggingDir = FileUtils.getFilePath(mContext, "alarmmanagejpPic");
            File file = new Compressor(mContext)
                    .setDestinationDirectoryPath(picLoggingDir)
                    .setQuality(50)
                    .compressToFile(new File(albumFile.getPath()));
            albumFile.setPath(file.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return albumFile;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero items.
        return mAlbumFiles == null ? 0 : mAlbumFiles.size();
    }


    /**
     * Video tile. It loads the thumbnail and duration and can upload the file while showing
     * progress on the thumbnail.
     */
    private static class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ReUpDataListener {
        private final OnItemClickListener mItemClickListener;
        private ProcessImageView mIvImage;
        private TextView mTvDuration;
        private ImageView mIvDelete;
        private boolean isLoading = false;
        /**
         * Read by onBindViewHolder to show or hide the delete icon on each rebind.
         */
        private boolean isDelect;


        VideoViewHolder(View itemView, OnItemClickListener itemClickListener, boolean isLoading, boolean isDelect) {
            super(itemView);
            mItemClickListener = itemClickListener;
            mIvImage = itemView.findViewById(R.id.iv_album_content_image);
            mTvDuration = itemView.findViewById(R.id.tv_duration);
            mIvDelete = itemView.findViewById(R.id.iv_album_content_delete_image);
            this.isLoading = isLoading;
            this.isDelect = isDelect;
            mIvImage.setOnClickListener(this);
            mIvDelete.setVisibility(isDelect ? View.VISIBLE : View.GONE);
            // The image and delete icon send clicks to the same listener, which tells them apart
            // by the clicked view.
            mIvDelete.setOnClickListener(this);
        }

        void setData(AlbumFile albumFile) {
            Album.getAlbumConfig().getAlbumLoader().load(mIvImage, albumFile);
            mTvDuration.setText(AlbumUtils.convertDuration(albumFile.getDuration()));
            if (!isLoading) return;
        }

        private UpDataListener mUpDataListener;

        public void setUpDataListener(UpDataListener upDataListener) {
            mUpDataListener = upDataListener;
        }

        /**
         * Remembered by uphttpData so that resetUpData can retry the same file with the same
         * model.
         */
        private AlbumFile mAlbumFile;
        private APPModel appModel;
        /**
         * Always loads the thumbnail. The upload starts only if the file is neither marked uploaded
         * nor still uploading, and its progress is drawn on mIvImage.
         */
        public void uphttpData(APPModel appModel,final AlbumFile albumFile) {
            mAlbumFile = albumFile;
            this.appModel=appModel;
            setData(albumFile);
            HttpParams httpParams = new HttpParams();
            // The in-flight set is ImageViewHolder's static one, so images and videos share a
            // single guard. add returns false when the same object is already uploading.
            if (mAlbumFile.isUpLoad() || !ImageViewHolder.sUploading.add(albumFile))
                return;
            httpParams.put("file", new File(albumFile.getPath()));
            // The callbacks use the captured albumFile rather than mAlbumFile, so the result is
            // stored on the file that was uploaded.
            appModel.upLoadPro(httpParams, new OnCallbackBean<UploadBean>() {

                @Override
                public void callingback(int progress) {
                    super.callingback(progress);
                    mIvImage.setProgress(progress);
                }

                @Override
                public void callback(ResponseT<UploadBean> t, int id) {
                    super.callback(t, id);
                    // The entry is released before the reply is checked, so a failed reply lets a
                    // later bind start a fresh upload.
                    ImageViewHolder.sUploading.remove(albumFile);
                    if(t.getData()==null||t.getData().getFiles()==null||t.getData().getFiles().size()==0){
                        mIvImage.setFailed();
                        return;
                    }
                    // Only the first returned file's path is kept.
                    albumFile.setmUploadPath(t.getData().getFiles().get(0).getPath());
                    albumFile.setUpLoad(true);
                    if (mUpDataListener != null) {
                        mUpDataListener.UpData(albumFile);
                    }
                    mIvImage.setComplite();
                }

                @Override
                public void onError(String msg, int errorCode) {
                    super.onError(msg, errorCode);
                    ImageViewHolder.sUploading.remove(albumFile);
                    mIvImage.setFailed();
                }
            });
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while the holder is being
            // removed.
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(v, this, getAdapterPosition());
        }

        /**
         * Retries the file last passed to uphttpData. It checks neither isUpLoad nor sUploading,
         * and it does nothing if uphttpData never ran.
         */
        @Override
        public void resetUpData() {
            if(appModel==null)return;
            HttpParams httpParams = new HttpParams();
            httpParams.put("file", new File(mAlbumFile.getPath()));
            // Taken as a snapshot so the callbacks still update this file if the holder is rebound
            // to another one.
            final AlbumFile albumFile = mAlbumFile;
            appModel.upLoadPro(httpParams, new OnCallbackBean<UploadBean>() {

                @Override
                public void callingback(int progress) {
                    super.callingback(progress);
                    mIvImage.setProgress(progress);
                }

                @Override
                public void callback(ResponseT<UploadBean> t, int id) {
                    super.callback(t, id);
                    if(t.getData()==null||t.getData().getFiles()==null||t.getData().getFiles().size()==0){
                        mIvImage.setFailed();
                        return;
                    }
                    albumFile.setmUploadPath(t.getData().getFiles().get(0).getPath());
                    albumFile.setUpLoad(true);
                    if (mUpDataListener != null) {
                        mUpDataListener.UpData(albumFile);
                    }
                    mIvImage.setComplite();
                }

                @Override
                public void onError(String msg, int errorCode) {
                    super.onError(msg, errorCode);
                    mIvImage.setFailed();
                }
            });
        }
    }

    /**
     * Image tile. Its upload flow matches the video tile's and owns the shared in-flight set.
     */
    private static class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ReUpDataListener {
        private final OnItemClickListener mItemClickListener;
        private ProcessImageView mIvImage;
        private ImageView mIvDelete;
        private ImageView mImgCamera;
        private boolean isLoading = false;

        ImageViewHolder(View itemView, OnItemClickListener itemClickListener, boolean isLoading, boolean isDelect) {
            super(itemView);
            mItemClickListener = itemClickListener;
            mIvImage = itemView.findViewById(R.id.iv_album_content_image);
            mIvDelete = itemView.findViewById(R.id.iv_album_content_delete_image);
            // The camera overlay is shown only for the type-0 placeholder in the last position.
            mImgCamera = itemView.findViewById(R.id.act_vol_face_bt_img);
            this.isLoading = isLoading;
            mIvDelete.setOnClickListener(this);
            mIvImage.setOnClickListener(this);
            mIvDelete.setVisibility(isDelect ? View.VISIBLE : View.GONE);
            this.isDelect = isDelect;
        }

        private UpDataListener mUpDataListener;

        public void setUpDataListener(UpDataListener upDataListener) {
            mUpDataListener = upDataListener;
        }

        public void setLoading(boolean loading) {
            isLoading = loading;
        }

        public void setData(AlbumFile albumFile) {
            Album.getAlbumConfig().getAlbumLoader().load(mIvImage, albumFile);
        }

        /**
         * Compares by identity, so two equal but distinct AlbumFile objects are tracked
         * separately. It is static, so it is shared by every holder of both types in every
         * adapter. Entries are added in uphttpData and removed in callback or onError.
         */
        private static final Set<AlbumFile> sUploading = Collections.newSetFromMap(new IdentityHashMap<AlbumFile, Boolean>());
        private APPModel appModel;
        private AlbumFile mAlbumFile;
        public void uphttpData(APPModel appModel,final AlbumFile albumFile) {
            mAlbumFile = albumFile;
            this.appModel=appModel;
            // The thumbnail loads on every bind, even when the upload is skipped.
            setData(albumFile);
            // Already-uploaded files and files still uploading only reload the thumbnail, so
            // rebinding never uploads twice.
            if (mAlbumFile.isUpLoad() || !sUploading.add(albumFile))
                return;
            HttpParams httpParams = new HttpParams();
            httpParams.put("file", new File(albumFile.getPath()));
            appModel.upLoadPro(httpParams, new OnCallbackBean<UploadBean>() {
                @Override
                public void callingback(int progress) {
                    super.callingback(progress);
                    mIvImage.setProgress(progress);
                }

                @Override
                public void callback(ResponseT<UploadBean> t, int id) {
                    super.callback(t, id);
                    // Released before the reply is checked, the same as in the video holder.
                    sUploading.remove(albumFile);
                    if(t.getData()==null||t.getData().getFiles()==null||t.getData().getFiles().size()==0){
                        mIvImage.setFailed();
                        return;
                    }
                    albumFile.setmUploadPath(t.getData().getFiles().get(0).getPath());
                    albumFile.setUpLoad(true);
                    if (mUpDataListener != null) {
                        mUpDataListener.UpData(albumFile);
                    }
                    mIvImage.setComplite();
                }

                @Override
                public void onError(String msg, int errorCode) {
                    super.onError(msg, errorCode);
                    sUploading.remove(albumFile);
                    mIvImage.setFailed();
                }
            });
        }

        private boolean isDelect;

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(v, ImageViewHolder.this, getAdapterPosition());
        }

        @Override
        public void resetUpData() {
            // Returns silently until uphttpData has stored a model and file. Like the video retry,
            // it bypasses isUpLoad and sUploading.
            if(appModel==null)return;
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
                public void callback(ResponseT<UploadBean> t, int id) {
                    super.callback(t, id);
                    if(t.getData()==null||t.getData().getFiles()==null||t.getData().getFiles().size()==0){
                        mIvImage.setFailed();
                        return;
                    }
                    albumFile.setmUploadPath(t.getData().getFiles().get(0).getPath());
                    albumFile.setUpLoad(true);
                    if (mUpDataListener != null) {
                        mUpDataListener.UpData(albumFile);
                    }
                    mIvImage.setComplite();
                }

                @Override
                public void onError(String msg, int errorCode) {
                    super.onError(msg, errorCode);
                    mIvImage.setFailed();
                }
            });
        }
    }

    /**
     * Called once per successful upload, with the AlbumFile already holding its upload path and
     * uploaded flag.
     */
    public interface UpDataListener {
        void UpData(AlbumFile albumFile);
    }
}
