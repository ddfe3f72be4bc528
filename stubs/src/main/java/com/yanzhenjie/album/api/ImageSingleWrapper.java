/* Stand-in for Album (com.yanzhenjie.album, a modified fork no registry serves): only the members this app calls. */
package com.yanzhenjie.album.api;

import android.content.Context;

public class ImageSingleWrapper extends AlbumMultipleWrapper {

    public ImageSingleWrapper(Context context, boolean onlyImage) {
        super(context, onlyImage, true);
    }
}
