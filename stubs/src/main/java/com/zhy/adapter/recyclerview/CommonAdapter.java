/* Stand-in for hongyangAndroid baseAdapter 3.x (com.zhy.adapter.recyclerview), which no registry serves: only the members this app calls. */
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    protected int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
    }

    /**
     * viewType is ignored and every item inflates mLayoutId, whereas the library routes holder
     * creation through item view delegates, of which CommonAdapter registers one.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, mLayoutId);
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position), position);
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
