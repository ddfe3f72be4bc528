/*
 * Links WaitHelpingActivity's view fields to views in its layout and releases them again. The
 * constructor looks up each required view by id, checks its type and assigns it. unbind clears
 * those fields and the stored target, so it can run only once per binding.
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

public class WaitHelpingActivity_ViewBinding implements Unbinder {
  private WaitHelpingActivity target;

  @UiThread
  public WaitHelpingActivity_ViewBinding(WaitHelpingActivity target) {
    // When no root view is given, the lookup searches the activity window's decor view, which
    // holds the whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitHelpingActivity_ViewBinding(WaitHelpingActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type, so the layout must contain all five ids.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.iv_extra, "field 'mImgRight'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.act_find_tab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.act_find_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitHelpingActivity target = this.target;
    // A second unbind finds target already null and throws, rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so later access to them in
    // the activity gets null.
    target.mBack = null;
    target.mTvTitle = null;
    target.mImgRight = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
