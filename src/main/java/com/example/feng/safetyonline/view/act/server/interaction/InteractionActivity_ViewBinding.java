/*
 * Looks up each of InteractionActivity's five annotated views by resource id, assigns it to the
 * matching field, and clears the fields again in unbind. The one-argument constructor searches the
 * window's decor view, so the content view must be set before binding. findRequiredViewAsType
 * throws if an id is missing from the layout or the view has a different type.
 */
package com.example.feng.safetyonline.view.act.server.interaction;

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

public class InteractionActivity_ViewBinding implements Unbinder {
  private InteractionActivity target;

  @UiThread
  public InteractionActivity_ViewBinding(InteractionActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's layout is
    // reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InteractionActivity_ViewBinding(InteractionActivity target, View source) {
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
    InteractionActivity target = this.target;
    // Binding is one-shot: a second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the activity's hold on its views, so code that runs after
    // unbind must not use them.
    target.mBack = null;
    target.mTvTitle = null;
    target.mImgRight = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
