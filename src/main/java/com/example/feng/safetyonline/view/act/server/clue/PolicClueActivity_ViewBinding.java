/*
 * Binds PolicClueActivity's back button, title, header icon, tab strip and pager by id, and unbind
 * sets them back to null. A missing id or a view of another class makes the constructor throw
 * IllegalStateException naming the field.
 */
package com.example.feng.safetyonline.view.act.server.clue;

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

public class PolicClueActivity_ViewBinding implements Unbinder {
  private PolicClueActivity target;

  @UiThread
  public PolicClueActivity_ViewBinding(PolicClueActivity target) {
    // Uses the decor view as the search root, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PolicClueActivity_ViewBinding(PolicClueActivity target, View source) {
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
    PolicClueActivity target = this.target;
    // Repeating unbind throws, since target is cleared first on the initial call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity code that touches these views after unbind sees null.
    target.mBack = null;
    target.mTvTitle = null;
    target.mImgRight = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
