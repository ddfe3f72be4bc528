/*
 * Renders one row per menu group: the group name as a title and, under it, a four-column grid
 * whose cells are the group's children.
 */
package com.example.feng.safetyonline.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.bean.LoginBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RcyApplyTopAdapter extends BaseAdapter<LoginBean.MenuBean> {
    private int size = 0;
    private int count = 0;

    public RcyApplyTopAdapter(Context context, int layoutResId, @Nullable List<LoginBean.MenuBean> data) {
        super(context, layoutResId, data);
        this.mContext = context;
        // data must be non-null here despite the annotation, because size() is called on it.
        size = data.size();

    }

    @Override
    protected void convert(ViewHolder holder, LoginBean.MenuBean item, int position) {
      count++;

        holder.setText(R.id.recy_apply_top_content_txt, item.getName());
        // A fresh child adapter is made on every bind and replaces the one a recycled row held.
        RcyApplyAdapter rcyApplyAdapter = new RcyApplyAdapter(mContext, R.layout.recy_apply_item, item.getChildren());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        RecyclerView iv_pic = (RecyclerView) holder.getView(R.id.recy_apply_top_recy);
        iv_pic.setLayoutManager(gridLayoutManager);
        iv_pic.setAdapter(rcyApplyAdapter);

    }
}
