/*
 * Adapter over a raw data list with a given item layout, built on BaseAdapter; convert and
 * onBindViewHolder are overridden with empty bodies, so neither binding step fills a row.
 */
package com.example.feng.safetyonline.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.example.feng.safetyonline.base.BaseAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FindCameraAdapter extends BaseAdapter {

    public FindCameraAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, Object o, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }
}
