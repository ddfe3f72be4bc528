/*
 * Binds the six views of SercurityActvity by resource id and nulls them on unbind. The binding
 * keeps the activity only between those two calls.
 */
package com.example.feng.safetyonline.view.act.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class SercurityActvity_ViewBinding implements Unbinder {
  private SercurityActvity target;

  @UiThread
  public SercurityActvity_ViewBinding(SercurityActvity target) {
    // The lookup root is the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SercurityActvity_ViewBinding(SercurityActvity target, View source) {
    this.target = target;

    // Required lookups throw if an id is missing or the view has another class, and the quoted
    // text names the field in that error.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.act_sercurity_phone_number, "field 'mTvPhone'", TextView.class);
    target.mConPhone = Utils.findRequiredViewAsType(source, R.id.act_ser_phone_con, "field 'mConPhone'", ConstraintLayout.class);
    target.mConCode = Utils.findRequiredViewAsType(source, R.id.act_ser_code_con, "field 'mConCode'", ConstraintLayout.class);
    target.mConAccount = Utils.findRequiredViewAsType(source, R.id.act_ser_account_con, "field 'mConAccount'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SercurityActvity target = this.target;
    // A repeat unbind throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing each view reference lets the views go while the activity itself is kept.
    target.mBack = null;
    target.mTvTitle = null;
    target.mTvPhone = null;
    target.mConPhone = null;
    target.mConCode = null;
    target.mConAccount = null;
  }
}
