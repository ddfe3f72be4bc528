/*
 * Binds the title text view and the back layout into a ShareActivity and nulls them on unbind. The
 * one-argument constructor uses the window decor view as the root. A missing or wrongly typed view
 * makes Utils.findRequiredViewAsType fail with the quoted field name. A second unbind throws
 * because the first one clears the target.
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

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null.
   */
  private ShareActivity target;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // Throws on a repeated unbind instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mContent = null;
  }
}
