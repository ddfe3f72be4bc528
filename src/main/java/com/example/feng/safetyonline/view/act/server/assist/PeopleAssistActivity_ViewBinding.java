/*
 * Binds the five views that PeopleAssistActivity declares with BindView (back row, title, right
 * image, tab layout and pager) into its fields, and clears them on unbind. The constructor must
 * run before the activity touches any of these fields.
 */
package com.example.feng.safetyonline.view.act.server.assist;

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

/**
 * Keeps the activity until unbind; a null target means the bindings were already released.
 */
public class PeopleAssistActivity_ViewBinding implements Unbinder {
  private PeopleAssistActivity target;

  @UiThread
  public PeopleAssistActivity_ViewBinding(PeopleAssistActivity target) {
    // Searches under the window's decor view, which holds the activity's content once the layout
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeopleAssistActivity_ViewBinding(PeopleAssistActivity target, View source) {
    this.target = target;

    // Each call throws if the id is absent or the view has a different type, naming the quoted
    // field in the message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.iv_extra, "field 'mImgRight'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.act_find_tab, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.act_find_viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before the fields makes a repeated unbind throw at the null check
    // rather than clear silently twice.
    PeopleAssistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTvTitle = null;
    target.mImgRight = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
