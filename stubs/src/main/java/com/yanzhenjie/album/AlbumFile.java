/* Stand-in for Album (com.yanzhenjie.album, a modified fork no registry serves): only the members this app calls,
   with the fork's upload fields (id, upload path, uploaded flag, upload state: 1 done, 3 failed). */
package com.yanzhenjie.album;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only path, bucket name, media type, duration and the upload fields are kept and parcelled here,
 * while the library's AlbumFile also carries name, MIME type, size, date added, thumbnail path and
 * checked state.
 */
public class AlbumFile implements Parcelable {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private String mPath;
    private String mBucketName;
    private int mMediaType;
    private long mDuration;
    private String mId;
    private String mUploadPath;
    private boolean mUpLoad;
    private int mUpLoadType;

    public AlbumFile() {
    }

    protected AlbumFile(Parcel in) {
        mPath = in.readString();
        mBucketName = in.readString();
        mMediaType = in.readInt();
        mDuration = in.readLong();
        mId = in.readString();
        mUploadPath = in.readString();
        mUpLoad = in.readByte() != 0;
        mUpLoadType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPath);
        dest.writeString(mBucketName);
        dest.writeInt(mMediaType);
        dest.writeLong(mDuration);
        dest.writeString(mId);
        dest.writeString(mUploadPath);
        dest.writeByte((byte) (mUpLoad ? 1 : 0));
        dest.writeInt(mUpLoadType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlbumFile> CREATOR = new Creator<AlbumFile>() {
        @Override
        public AlbumFile createFromParcel(Parcel in) {
            return new AlbumFile(in);
        }

        @Override
        public AlbumFile[] newArray(int size) {
            return new AlbumFile[size];
        }
    };

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getBucketName() {
        return mBucketName;
    }

    public void setBucketName(String bucketName) {
        mBucketName = bucketName;
    }

    public int getMediaType() {
        return mMediaType;
    }

    public void setMediaType(int mediaType) {
        mMediaType = mediaType;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getmUploadPath() {
        return mUploadPath;
    }

    public void setmUploadPath(String uploadPath) {
        mUploadPath = uploadPath;
    }

    public boolean isUpLoad() {
        return mUpLoad;
    }

    public void setUpLoad(boolean upLoad) {
        mUpLoad = upLoad;
    }

    public int getUpLoadType() {
        return mUpLoadType;
    }

    public void setUpLoadType(int upLoadType) {
        mUpLoadType = upLoadType;
    }
}
