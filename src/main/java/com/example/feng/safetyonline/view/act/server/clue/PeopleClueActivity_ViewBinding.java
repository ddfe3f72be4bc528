/*
 * Fills PeopleClueActivity's five annotated view fields from its layout and clears them on unbind.
 * Each lookup throws IllegalStateException if the id is missing or the view has another type, so
 * the layout must contain all five.
 */
package com.example.feng.safetyonline.view.act.server.clue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PeopleClueActivity_ViewBinding implements Unbinder {
  private PeopleClueActivity target;

  @UiThread
  public PeopleClueActivity_ViewBinding(PeopleClueActivity target) {
    // Searches from the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeopleClueActivity_ViewBinding(PeopleClueActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.iv_extra, "field 'mImgRight'", ImageView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.act_people_clue_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_people_clue_recy, "field 'mRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleClueActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the null checks on mRefresh in PeopleClueActivity's network callbacks are what
    // stop a late response from crashing.
    target.mBack = null;
    target.mTvTitle = null;
    target.mImgRight = null;
    target.mRefresh = null;
    target.mRecy = null;
  }
}
