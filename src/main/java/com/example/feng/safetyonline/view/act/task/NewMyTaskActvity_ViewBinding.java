/*
 * Looks up NewMyTaskActvity's five bound views under a root view and assigns them to its fields,
 * then clears them on unbind. The one-argument form searches the activity window's decor view, so
 * the ids are only found once the layout is the content view. Each lookup throws, naming the
 * field, when the id is missing or the view has another type. unbind nulls every field, and a
 * second call throws IllegalStateException.
 */
package com.example.feng.safetyonline.view.act.task;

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

public class NewMyTaskActvity_ViewBinding implements Unbinder {
  private NewMyTaskActvity target;

  @UiThread
  public NewMyTaskActvity_ViewBinding(NewMyTaskActvity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMyTaskActvity_ViewBinding(NewMyTaskActvity target, View source) {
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
    NewMyTaskActvity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind throw, marking the bindings as
    // released.
    this.target = null;

    target.mBack = null;
    target.mTvTitle = null;
    target.mImgRight = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
