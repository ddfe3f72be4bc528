/*
 * Connects ClueDownFragment's two view fields to the views under a given root. The constructor
 * looks up the refresh layout and the recycler by id and fails if either is missing or has another
 * type; unbind clears both fields.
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

public class ClueDownFragment_ViewBinding implements Unbinder {
    private ClueDownFragment target;

    @UiThread
    public ClueDownFragment_ViewBinding(ClueDownFragment target, View source) {
        this.target = target;

        // Both ids come from fra_police_clue, the layout that getLayoutId returns.
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.act_police_clue_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_police_clue_recy, "field 'mRecy'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClueDownFragment target = this.target;
        // Because target is set to null after the first call, unbind works only once; a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefresh = null;
        target.mRecy = null;
    }
}
