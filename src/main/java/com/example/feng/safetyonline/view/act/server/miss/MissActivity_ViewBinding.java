/*
 * Binds MissActivity's back button, title, right-hand icon, tab layout and pager to its fields by
 * resource id, and clears them again in unbind. The one-argument constructor searches the
 * activity's window; every lookup is required, so a missing view or a view of another class fails
 * while binding. target is nulled first in unbind, which makes a second call throw
 * IllegalStateException instead of clearing the fields twice.
 */
package com.example.feng.safetyonline.view.act.server.miss;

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

public class MissActivity_ViewBinding implements Unbinder {
  private MissActivity target;

  @UiThread
  public MissActivity_ViewBinding(MissActivity target) {
    // Delegates with the decor view as root, so a view anywhere in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissActivity_ViewBinding(MissActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.iv_extra, "field 'mImgRight'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.act_find_tab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.act_find_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTvTitle = null;
    target.mImgRight = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
