/*
 * Connects DesignateActivity's four bound view fields to views in its layout. The one-argument
 * constructor searches the window's decor view. Each lookup by id is required and checked against
 * the field's type, and the quoted field name is used in any failure. unbind sets those fields
 * back to null and can run only once.
 */
package com.example.feng.safetyonline.view.act.server.clue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class DesignateActivity_ViewBinding implements Unbinder {
  private DesignateActivity target;

  @UiThread
  public DesignateActivity_ViewBinding(DesignateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DesignateActivity_ViewBinding(DesignateActivity target, View source) {
    this.target = target;

    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_recy, "field 'mRecy'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.act_submit_btn, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignateActivity target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecy = null;
    target.mBack = null;
    target.mTvTitle = null;
    target.mBtnSubmit = null;
  }
}
