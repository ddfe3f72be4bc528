/*
 * Fills AgreementActivity's six view fields from the views with matching ids and sets them to null
 * on unbind.
 */
package com.example.feng.safetyonline.view.act.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view is not of the given class,
    // naming the field in the message.
    target.mLLWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'mLLWeb'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mBtAgreement = Utils.findRequiredViewAsType(source, R.id.act_agreement_btn, "field 'mBtAgreement'", Button.class);
    target.mTvPro = Utils.findRequiredViewAsType(source, R.id.act_agreement_protect_tv, "field 'mTvPro'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementActivity target = this.target;
    // Clearing target first makes a second unbind throw; the fields are set to null afterwards so
    // the activity no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLWeb = null;
    target.mTvTitle = null;
    target.mBack = null;
    target.mBtAgreement = null;
    target.mTvPro = null;
    target.mCheckBox = null;
  }
}
