/* Stand-in for Album (com.yanzhenjie.album, a modified fork no registry serves): only the members this app calls. */
package com.yanzhenjie.album.api;

import android.content.Context;

public class Choice {

    private final Context mContext;
    private final boolean mOnlyImage;

    public Choice(Context context, boolean onlyImage) {
        mContext = context;
        mOnlyImage = onlyImage;
    }

    public AlbumMultipleWrapper multipleChoice() {
        return new AlbumMultipleWrapper(mContext, mOnlyImage, false);
    }

    public ImageSingleWrapper singleChoice() {
        return new ImageSingleWrapper(mContext, mOnlyImage);
    }
}
