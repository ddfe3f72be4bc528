/* Stand-in for Album (com.yanzhenjie.album, a modified fork no registry serves): only the members this app calls. */
package com.yanzhenjie.album;

import android.content.Context;

public class AlbumConfig {

    private final AlbumLoader mLoader;

    private AlbumConfig(Builder builder) {
        mLoader = builder.mLoader == null ? AlbumLoader.DEFAULT : builder.mLoader;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public AlbumLoader getAlbumLoader() {
        return mLoader;
    }

    public static class Builder {
        private AlbumLoader mLoader;

        public Builder setAlbumLoader(AlbumLoader loader) {
            mLoader = loader;
            return this;
        }

        public AlbumConfig build() {
            return new AlbumConfig(this);
        }
    }
}
