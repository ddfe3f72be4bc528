/*
 * Copies the five views of NewHelpListActivity out of a view tree into the activity's fields and
 * clears them again on unbind. Each lookup is by resource id and throws if the view is missing or
 * of another type, naming the field in the message.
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

public class NewHelpListActivity_ViewBinding implements Unbinder {
  private NewHelpListActivity target;

  @UiThread
  public NewHelpListActivity_ViewBinding(NewHelpListActivity target) {
    // With no source given, lookups search the activity's whole window, starting at its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewHelpListActivity_ViewBinding(NewHelpListActivity target, View source) {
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
    NewHelpListActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds it null and throws instead of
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
