/*
 * Binds the seven views of the reset-password screen into a ResetCodeActivity and clears them on
 * unbind. The one-argument constructor uses the window decor view as the root. The two-argument
 * constructor looks each view up with Utils.findRequiredViewAsType, which fails with the quoted
 * field description if the id is absent or of another type. These fields must be set before
 * ResetCodeActivity registers its click listeners on mBack, mTvSms and mBtnLogin. The first unbind
 * nulls the target, so a second unbind throws IllegalStateException.
 */
package com.example.feng.safetyonline.view.act.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class ResetCodeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; the null value marks the bindings as already released.
   */
  private ResetCodeActivity target;

  @UiThread
  public ResetCodeActivity_ViewBinding(ResetCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetCodeActivity_ViewBinding(ResetCodeActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvSms = Utils.findRequiredViewAsType(source, R.id.act_forget_tv_sms, "field 'mTvSms'", TextView.class);
    target.mEdCheckCode = Utils.findRequiredViewAsType(source, R.id.act_forget_ed_checkcode, "field 'mEdCheckCode'", EditText.class);
    target.mEdNewCode = Utils.findRequiredViewAsType(source, R.id.act_forget_ed_newcode, "field 'mEdNewCode'", EditText.class);
    target.mEdComfirmcode = Utils.findRequiredViewAsType(source, R.id.act_forget_ed_comfirmcode, "field 'mEdComfirmcode'", EditText.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'mBtnLogin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetCodeActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise null the fields of an activity
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mTvSms = null;
    target.mEdCheckCode = null;
    target.mEdNewCode = null;
    target.mEdComfirmcode = null;
    target.mBtnLogin = null;
  }
}
