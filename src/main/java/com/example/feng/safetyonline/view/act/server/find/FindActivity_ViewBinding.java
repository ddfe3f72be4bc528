/*
 * Binds the five views FindActivity uses, looking each up by id under a root view, and clears them
 * again on unbind.
 */
package com.example.feng.safetyonline.view.act.server.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class FindActivity_ViewBinding implements Unbinder {
    private FindActivity target;

    @UiThread
    public FindActivity_ViewBinding(FindActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindActivity_ViewBinding(FindActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent from the root
        // or the view is of another type.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
        target.mImgRight = Utils.findRequiredViewAsType(source, R.id.iv_extra, "field 'mImgRight'", ImageView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.act_find_tab, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.act_find_viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindActivity target = this.target;
        // Nulling target before the fields are cleared makes a second unbind call throw instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
        target.mTvTitle = null;
        target.mImgRight = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
