package com.example.feng.safetyonline.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yanzhenjie.album.AlbumFile;

import java.util.List;

/**
 * Quick adapter over album files whose convert binds nothing, so each row shows only what its
 * layout holds.
 */
public class ImageAdapter extends BaseQuickAdapter<AlbumFile, BaseViewHolder> {
    public ImageAdapter(int layoutResId, @Nullable List<AlbumFile> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumFile item) {
    }
}
