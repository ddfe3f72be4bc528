/* Stand-in for Album (com.yanzhenjie.album, a modified fork no registry serves): only the members this app calls. */
package com.yanzhenjie.album.api.widget;

import android.content.Context;

public class Widget {

    private final String mTitle;

    private Widget(String title) {
        mTitle = title;
    }

    public static Builder newDarkBuilder(Context context) {
        return new Builder();
    }

    public String getTitle() {
        return mTitle;
    }

    public static class Builder {
        private String mTitle;

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Widget build() {
            return new Widget(mTitle);
        }
    }
}
