/*
 * Binds the four views SessionEvaluateActivity uses to its package-private fields by resource id,
 * and clears them again in unbind. The one-argument constructor searches the activity's window,
 * and every lookup is required, so a missing view or a view of another class fails while binding.
 * unbind nulls target before the fields, so a second call finds it null and throws
 * IllegalStateException.
 */
package com.example.feng.safetyonline.view.act.server.interaction;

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

public class SessionEvaluateActivity_ViewBinding implements Unbinder {
  private SessionEvaluateActivity target;

  @UiThread
  public SessionEvaluateActivity_ViewBinding(SessionEvaluateActivity target) {
    // Delegates with the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SessionEvaluateActivity_ViewBinding(SessionEvaluateActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_evalute_recy, "field 'mRecy'", RecyclerView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.act_evalute_submitbtn, "field 'mSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SessionEvaluateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTvTitle = null;
    target.mRecy = null;
    target.mSubmit = null;
  }
}
