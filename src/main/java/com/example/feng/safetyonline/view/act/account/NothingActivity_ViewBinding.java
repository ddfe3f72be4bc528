/*
 * Connects a NothingActivity's back control and title text to its two fields, and nulls them again
 * in unbind. With the one-argument constructor, the ids are looked up under the window's decor
 * view. Each lookup throws if the id is missing or the view has another type. A second unbind
 * throws because the target field is cleared on the first.
 */
package com.example.feng.safetyonline.view.act.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class NothingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound. It is null after unbind.
   */
  private NothingActivity target;

  @UiThread
  public NothingActivity_ViewBinding(NothingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must contain ll_back as a LinearLayout and act_tv_title as a TextView.
   */
  @UiThread
  public NothingActivity_ViewBinding(NothingActivity target, View source) {
    this.target = target;

    target.mLLback = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLLback'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NothingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLback = null;
    target.mTvTitle = null;
  }
}
