/*
 * Finds views in a dialog's content layout and caches each found view by id in a SparseArray, so
 * repeated getView calls for one id search the tree only once.
 */
package com.example.feng.safetyonline.view.tdialog.base;

import android.util.SparseArray;
import android.view.View;

/**
 * 对话框内容布局的控件查找（缓存 findViewById 结果）
 */
public class BindViewHolder {

    private final View mRoot;
    private final SparseArray<View> mViews = new SparseArray<>();

    public BindViewHolder(View root) {
        mRoot = root;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mRoot.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }
}
