/*
 * Binds AlertActivity's eight views by id into its fields and clears them again on unbind. The
 * one-argument constructor roots every lookup at the window's decor view. Each lookup goes through
 * findRequiredViewAsType, so a missing id or a view of another class fails at bind time, and the
 * message names the field. The two month arrows are bound as ImageView. unbind works only once: it
 * drops its target first, so a second call throws IllegalStateException.
 */
package com.example.feng.safetyonline.view.act.server.alert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class AlertActivity_ViewBinding implements Unbinder {
  private AlertActivity target;

  @UiThread
  public AlertActivity_ViewBinding(AlertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertActivity_ViewBinding(AlertActivity target, View source) {
    this.target = target;

    target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_alert_recy, "field 'mRecy'", RecyclerView.class);
    target.mTvBackMonth = Utils.findRequiredViewAsType(source, R.id.act_alert_back_month_tv, "field 'mTvBackMonth'", ImageView.class);
    target.mTvNextMonth = Utils.findRequiredViewAsType(source, R.id.act_alert_next_month_tv, "field 'mTvNextMonth'", ImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.act_alert_time_tv, "field 'mTvTime'", TextView.class);
    // textView85 and textView84 are the header labels that initRecy hides when the list has no
    // rows.
    target.mTvTop1 = Utils.findRequiredViewAsType(source, R.id.textView85, "field 'mTvTop1'", TextView.class);
    target.mTvTop2 = Utils.findRequiredViewAsType(source, R.id.textView84, "field 'mTvTop2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind throws before it touches any field.
    this.target = null;

    target.mLlBack = null;
    target.mTvTitle = null;
    target.mRecy = null;
    target.mTvBackMonth = null;
    target.mTvNextMonth = null;
    target.mTvTime = null;
    target.mTvTop1 = null;
    target.mTvTop2 = null;
  }
}
