package com.example.feng.safetyonline.view.act.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

/**
 * Butter Knife binding that fills VolContentActivity's four view fields by id from the layout and
 * clears them again on unbind.
 */
public class VolContentActivity_ViewBinding implements Unbinder {
  private VolContentActivity target;

  @UiThread
  public VolContentActivity_ViewBinding(VolContentActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolContentActivity_ViewBinding(VolContentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used only in that error message.
    target.mLLWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'mLLWeb'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mBtAgreement = Utils.findRequiredViewAsType(source, R.id.act_agreement_btn, "field 'mBtAgreement'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolContentActivity target = this.target;
    // Unbinding can happen only once; target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLWeb = null;
    target.mTvTitle = null;
    target.mBack = null;
    target.mBtAgreement = null;
  }
}
