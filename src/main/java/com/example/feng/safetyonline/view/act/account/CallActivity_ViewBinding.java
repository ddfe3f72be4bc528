/*
 * Fills CallActivity's five image fields from the views with matching ids and clears them on
 * unbind.
 */
package com.example.feng.safetyonline.view.act.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class CallActivity_ViewBinding implements Unbinder {
  private CallActivity target;

  @UiThread
  public CallActivity_ViewBinding(CallActivity target) {
    // Passes the decor view to the two-argument constructor, so it must run after the content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallActivity_ViewBinding(CallActivity target, View source) {
    this.target = target;

    // A missing id, or a view that is not an ImageView, throws here with the field named in the
    // message.
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.act_back, "field 'mImgBack'", ImageView.class);
    target.mImg110 = Utils.findRequiredViewAsType(source, R.id.act_call_110_img, "field 'mImg110'", ImageView.class);
    target.mImg119 = Utils.findRequiredViewAsType(source, R.id.act_call_119_img, "field 'mImg119'", ImageView.class);
    target.mImg120 = Utils.findRequiredViewAsType(source, R.id.act_call_120_img, "field 'mImg120'", ImageView.class);
    target.mImg122 = Utils.findRequiredViewAsType(source, R.id.act_call_122_img, "field 'mImg122'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallActivity target = this.target;
    // A second unbind throws because target is cleared before the image fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mImg110 = null;
    target.mImg119 = null;
    target.mImg120 = null;
    target.mImg122 = null;
  }
}
