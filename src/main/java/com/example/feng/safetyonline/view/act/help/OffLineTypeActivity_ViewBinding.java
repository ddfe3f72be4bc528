/*
 * Looks up the RecyclerView, back button and title of OffLineTypeActivity by resource id and
 * stores them in the activity's fields; unbind sets them back to null. A missing view or one of
 * another type makes the lookup throw, naming the field.
 */
package com.example.feng.safetyonline.view.act.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class OffLineTypeActivity_ViewBinding implements Unbinder {
  private OffLineTypeActivity target;

  @UiThread
  public OffLineTypeActivity_ViewBinding(OffLineTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OffLineTypeActivity_ViewBinding(OffLineTypeActivity target, View source) {
    this.target = target;

    target.mRecy = Utils.findRequiredViewAsType(source, R.id.fra_recy_recy, "field 'mRecy'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffLineTypeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecy = null;
    target.mBack = null;
    target.mTvTitle = null;
  }
}
