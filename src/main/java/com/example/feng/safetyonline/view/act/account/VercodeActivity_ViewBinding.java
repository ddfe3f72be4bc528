/*
 * Points VercodeActivity's four view fields at the views with matching ids, and nulls them again
 * in unbind.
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
import com.example.feng.safetyonline.view.widget.VerificationCodeEditText;

public class VercodeActivity_ViewBinding implements Unbinder {
  private VercodeActivity target;

  @UiThread
  public VercodeActivity_ViewBinding(VercodeActivity target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VercodeActivity_ViewBinding(VercodeActivity target, View source) {
    this.target = target;

    // Each id is looked up under source and cast to the given type. A missing view raises an error
    // that names the quoted field.
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.act_vercode_back_img, "field 'mImgBack'", ImageView.class);
    target.mVerCode = Utils.findRequiredViewAsType(source, R.id.verificationCodeEditText, "field 'mVerCode'", VerificationCodeEditText.class);
    target.mTvResetTime = Utils.findRequiredViewAsType(source, R.id.act_vercode_tv, "field 'mTvResetTime'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.act_phone_tv, "field 'mTvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VercodeActivity target = this.target;
    // A second unbind fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code that still runs, such as the login error handler, must check these fields
    // for null.
    target.mImgBack = null;
    target.mVerCode = null;
    target.mTvResetTime = null;
    target.mTvPhone = null;
  }
}
