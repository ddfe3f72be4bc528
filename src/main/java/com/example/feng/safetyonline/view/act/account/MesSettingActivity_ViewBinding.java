/*
 * Connects the nine views of a MesSettingActivity's layout to its fields, and later clears them.
 * The two-argument constructor finds each id under a root view, checks the view's type and stores
 * it in the matching field. The one-argument constructor uses the window's decor view as the root.
 * unbind nulls the same fields and throws if it is called a second time.
 */
package com.example.feng.safetyonline.view.act.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.view.widget.ShSwitchView;

public class MesSettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound. Its being null marks the bindings as already cleared.
   */
  private MesSettingActivity target;

  @UiThread
  public MesSettingActivity_ViewBinding(MesSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MesSettingActivity_ViewBinding(MesSettingActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mContent'", TextView.class);
    // Both switches must be the app's ShSwitchView in the layout. The activity sets its listeners
    // and calls setOn on them through these fields.
    target.mSwithAccept = Utils.findRequiredViewAsType(source, R.id.act_mes_settting_mes_switch_accept, "field 'mSwithAccept'", ShSwitchView.class);
    target.mSwithAll = Utils.findRequiredViewAsType(source, R.id.act_mes_settting_mes_switch_all, "field 'mSwithAll'", ShSwitchView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.act_mes_setting_submit_btn, "field 'mBtnSubmit'", Button.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.act_mes_setting_end_tv, "field 'mTvEndTime'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.act_mes_setting_start_tv, "field 'mTvStartTime'", TextView.class);
    // The time row and the settings block are separate ConstraintLayouts, because the activity
    // shows and hides each one on its own.
    target.mConTime = Utils.findRequiredViewAsType(source, R.id.act_mes_setting_con_time, "field 'mConTime'", ConstraintLayout.class);
    target.mConSetting = Utils.findRequiredViewAsType(source, R.id.act_mes_setting_con, "field 'mConSetting'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MesSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind throws.
    this.target = null;

    target.mBack = null;
    target.mContent = null;
    target.mSwithAccept = null;
    target.mSwithAll = null;
    target.mBtnSubmit = null;
    target.mTvEndTime = null;
    target.mTvStartTime = null;
    target.mConTime = null;
    target.mConSetting = null;
  }
}
