/*
 * Binds the five views of the set-password screen into a SetPwActivity and clears them on unbind.
 * The one-argument constructor uses the window decor view as the lookup root. Each lookup goes
 * through Utils.findRequiredViewAsType, which fails with the quoted field description when a view
 * is missing or wrongly typed. The first unbind nulls the target, so a second unbind throws.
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

public class SetPwActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the guard in unbind relies on this.
   */
  private SetPwActivity target;

  @UiThread
  public SetPwActivity_ViewBinding(SetPwActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPwActivity_ViewBinding(SetPwActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mBtnLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'mBtnLogin'", Button.class);
    target.mEdNewCode = Utils.findRequiredViewAsType(source, R.id.act_forget_ed_newcode, "field 'mEdNewCode'", EditText.class);
    target.mEdComfirmcode = Utils.findRequiredViewAsType(source, R.id.act_forget_ed_comfirmcode, "field 'mEdComfirmcode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPwActivity target = this.target;
    // Rejects a second unbind because the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBack = null;
    target.mBtnLogin = null;
    target.mEdNewCode = null;
    target.mEdComfirmcode = null;
  }
}
