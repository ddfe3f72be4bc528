/*
 * Connects ClueGOingFragment's refresh layout and recycler fields to views found by id under the
 * given root, and fails if either is missing or has another type. unbind nulls both fields and can
 * run only once.
 */
package com.example.feng.safetyonline.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClueGOingFragment_ViewBinding implements Unbinder {
    private ClueGOingFragment target;

    @UiThread
    public ClueGOingFragment_ViewBinding(ClueGOingFragment target, View source) {
        this.target = target;

        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.act_police_clue_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_police_clue_recy, "field 'mRecy'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClueGOingFragment target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefresh = null;
        target.mRecy = null;
    }
}
