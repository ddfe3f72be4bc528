/*
 * ButterKnife view binding for WelActivity: the constructor finds the banner, skip label and
 * default image by id in the given view, or in the activity's decor view, and assigns them to the
 * activity's fields. unbind nulls those fields and drops the target.
 */
package com.example.feng.safetyonline.view.act.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.youth.banner.Banner;

public class WelActivity_ViewBinding implements Unbinder {
  private WelActivity target;

  @UiThread
  public WelActivity_ViewBinding(WelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelActivity_ViewBinding(WelActivity target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.act_web_second_tv, "field 'mTvSecond'", TextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.default_img, "field 'mImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.mTvSecond = null;
    target.mImg = null;
  }
}
