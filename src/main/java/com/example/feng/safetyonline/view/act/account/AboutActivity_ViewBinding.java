/*
 * Fills AboutActivity's four view fields from the views with matching ids and clears them again on
 * unbind.
 */
package com.example.feng.safetyonline.view.act.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Looks views up in the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout change
    // fails at bind time.
    target.mLLWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'mLLWeb'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.act_dynamic_favourity_img, "field 'mImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLWeb = null;
    target.mTvTitle = null;
    target.mBack = null;
    target.mImg = null;
  }
}
