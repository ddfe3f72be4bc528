/*
 * Connects an AccountActivity to the five views it uses and later lets them go. A constructor
 * finds each view by id under a source view, which is the window's decor view when none is given,
 * and stores it in the target's field. unbind nulls those fields and the target reference.
 */
package com.example.feng.safetyonline.view.act.me;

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

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    // Searches the whole window, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class throws, and the quoted text names the field in that
    // error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mEdAccount = Utils.findRequiredViewAsType(source, R.id.act_account_ed, "field 'mEdAccount'", EditText.class);
    target.mEdCode = Utils.findRequiredViewAsType(source, R.id.act_account_code_ed, "field 'mEdCode'", EditText.class);
    target.mBtSubmit = Utils.findRequiredViewAsType(source, R.id.act_account_submit_btn, "field 'mBtSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountActivity target = this.target;
    // Only the first call succeeds; later calls throw, since the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mBack = null;
    target.mEdAccount = null;
    target.mEdCode = null;
    target.mBtSubmit = null;
  }
}
