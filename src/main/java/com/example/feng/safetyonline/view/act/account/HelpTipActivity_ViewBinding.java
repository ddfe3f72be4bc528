/*
 * Binds HelpTipActivity's four annotated view fields by id and nulls them on unbind; a lookup
 * throws if an id is missing or belongs to another view type.
 */
package com.example.feng.safetyonline.view.act.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class HelpTipActivity_ViewBinding implements Unbinder {
  private HelpTipActivity target;

  @UiThread
  public HelpTipActivity_ViewBinding(HelpTipActivity target) {
    // Uses the window's decor view as root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpTipActivity_ViewBinding(HelpTipActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.act_back, "field 'mBack'", ImageView.class);
    target.mTvtip = Utils.findRequiredViewAsType(source, R.id.act_help_tip_tv, "field 'mTvtip'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckBox'", CheckBox.class);
    target.mBtnAgree = Utils.findRequiredViewAsType(source, R.id.act_agree_btn, "field 'mBtnAgree'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpTipActivity target = this.target;
    // Unbinding twice throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null and must not be touched.
    target.mBack = null;
    target.mTvtip = null;
    target.mCheckBox = null;
    target.mBtnAgree = null;
  }
}
