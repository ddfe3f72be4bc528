/*
 * Looks up the eleven views of the registration screen and stores them in fields of a
 * RegistActivity, and unbind clears them again. The one-argument constructor passes the activity's
 * window decor view to the two-argument constructor, which does the lookups. Each lookup goes
 * through Butter Knife's Utils.findRequiredViewAsType, which fails with the quoted field
 * description if the id is missing or the view has another type. The target is nulled on the first
 * unbind, so a second unbind throws.
 */
package com.example.feng.safetyonline.view.act.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class RegistActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled; it is set in the constructor and becomes null once unbind
   * has run.
   */
  private RegistActivity target;

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistActivity_ViewBinding(RegistActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.act_back, "field 'mBack'", ImageView.class);
    target.mEtferral = Utils.findRequiredViewAsType(source, R.id.act_regist_ed_referral, "field 'mEtferral'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.act_regist_ed_code, "field 'mEtCode'", EditText.class);
    target.mEtcomfirecode = Utils.findRequiredViewAsType(source, R.id.act_regist_ed_comfirecode, "field 'mEtcomfirecode'", EditText.class);
    target.mRemmber = Utils.findRequiredViewAsType(source, R.id.cb_remmber, "field 'mRemmber'", CheckBox.class);
    target.mTvService = Utils.findRequiredViewAsType(source, R.id.act_regist_tv_service, "field 'mTvService'", TextView.class);
    target.mLLRegist = Utils.findRequiredViewAsType(source, R.id.act_regist_ll_submit, "field 'mLLRegist'", LinearLayout.class);
    target.mBtnSMS = Utils.findRequiredViewAsType(source, R.id.act_regist_btn_sms, "field 'mBtnSMS'", Button.class);
    target.mEdPhone = Utils.findRequiredViewAsType(source, R.id.act_regist_ed_phone, "field 'mEdPhone'", EditText.class);
    target.mEdSMS = Utils.findRequiredViewAsType(source, R.id.act_regist_ed_sms, "field 'mEdSMS'", EditText.class);
    target.mShadeCode = Utils.findRequiredViewAsType(source, R.id.act_regist_ed_sharecode, "field 'mShadeCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistActivity target = this.target;
    // This guard makes unbind single-use: the first call nulls the target before clearing the
    // views, and any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to its views after unbinding.
    target.mBack = null;
    target.mEtferral = null;
    target.mEtCode = null;
    target.mEtcomfirecode = null;
    target.mRemmber = null;
    target.mTvService = null;
    target.mLLRegist = null;
    target.mBtnSMS = null;
    target.mEdPhone = null;
    target.mEdSMS = null;
    target.mShadeCode = null;
  }
}
