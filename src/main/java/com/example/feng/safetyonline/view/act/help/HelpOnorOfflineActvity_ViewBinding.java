/*
 * Connects HelpOnorOfflineActvity's view fields to its layout: the constructor finds each view by
 * id under a root view and assigns it to the activity, and unbind sets those fields back to null.
 */
package com.example.feng.safetyonline.view.act.help;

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

public class HelpOnorOfflineActvity_ViewBinding implements Unbinder {
  private HelpOnorOfflineActvity target;

  @UiThread
  public HelpOnorOfflineActvity_ViewBinding(HelpOnorOfflineActvity target) {
    // With no root given, the activity window's decor view is searched, so the layout must already
    // be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpOnorOfflineActvity_ViewBinding(HelpOnorOfflineActvity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is of
    // another type, so a layout change shows up as soon as binding runs.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.iv_extra, "field 'mImgRight'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.act_find_tab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.act_find_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpOnorOfflineActvity target = this.target;
    // target is nulled right after this check, so a second unbind call fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTvTitle = null;
    target.mImgRight = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
