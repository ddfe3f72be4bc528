/*
 * Wires CodeActivity's four view fields to views found by id, and clears them again on unbind.
 */
package com.example.feng.safetyonline.view.act.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class CodeActivity_ViewBinding implements Unbinder {
  private CodeActivity target;

  @UiThread
  public CodeActivity_ViewBinding(CodeActivity target) {
    // With no root given, the search starts at the activity window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CodeActivity_ViewBinding(CodeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field name goes into that error message.
    target.mback = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mback'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgImg = Utils.findRequiredViewAsType(source, R.id.act_code_img, "field 'mImgImg'", ImageView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.act_code_tv, "field 'mTvCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeActivity target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mback = null;
    target.mTvTitle = null;
    target.mImgImg = null;
    target.mTvCode = null;
  }
}
