/*
 * Binds the four views of the registration-success screen into a RegistSuccssActivity and clears
 * them on unbind. The one-argument constructor uses the window decor view as the lookup root. A
 * missing or wrongly typed view makes Utils.findRequiredViewAsType fail and names the field. A
 * second unbind throws because the first one nulls the target.
 */
package com.example.feng.safetyonline.view.act.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class RegistSuccssActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what lets the guard below detect a repeated call.
   */
  private RegistSuccssActivity target;

  @UiThread
  public RegistSuccssActivity_ViewBinding(RegistSuccssActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistSuccssActivity_ViewBinding(RegistSuccssActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mBtnSucceed = Utils.findRequiredViewAsType(source, R.id.act_regist_succeed_btn, "field 'mBtnSucceed'", Button.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.act_regist_succeed_account_tx, "field 'mTvAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistSuccssActivity target = this.target;
    // Throws on a second unbind instead of silently clearing an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mBack = null;
    target.mBtnSucceed = null;
    target.mTvAccount = null;
  }
}
