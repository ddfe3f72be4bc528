/*
 * Binds, and later clears, the single picture view that ControlWelActivity taps through.
 */
package com.example.feng.safetyonline.view.act.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class ControlWelActivity_ViewBinding implements Unbinder {
  private ControlWelActivity target;

  @UiThread
  public ControlWelActivity_ViewBinding(ControlWelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ControlWelActivity_ViewBinding(ControlWelActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not an ImageView, naming the field in the
    // message.
    target.banner = Utils.findRequiredViewAsType(source, R.id.act_control_wel_img, "field 'banner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlWelActivity target = this.target;
    // A second unbind throws here because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
