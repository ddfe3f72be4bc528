/*
 * Base for CommonAdapter lists; setDates swaps in a new list and redraws every row.
 */
package com.example.feng.safetyonline.base;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public abstract class BaseAdapter<T> extends CommonAdapter<T> {

    public BaseAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    public void setDates(List<T> datas) {
        // Stores the reference itself, so later changes to that list show on the next refresh.
        mDatas = datas;
        notifyDataSetChanged();
    }
}
