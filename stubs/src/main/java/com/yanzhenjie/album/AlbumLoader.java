/* Stand-in for Album (com.yanzhenjie.album, a modified fork no registry serves): only the members this app calls. */
package com.yanzhenjie.album;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

public interface AlbumLoader {

    AlbumLoader DEFAULT = new AlbumLoader() {
        @Override
        public void load(ImageView imageView, AlbumFile albumFile) {
            load(imageView, albumFile.getPath());
        }

        @Override
        public void load(ImageView imageView, String url) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            imageView.setImageBitmap(BitmapFactory.decodeFile(url, options));
        }
    };

    void load(ImageView imageView, AlbumFile albumFile);

    void load(ImageView imageView, String url);
}
