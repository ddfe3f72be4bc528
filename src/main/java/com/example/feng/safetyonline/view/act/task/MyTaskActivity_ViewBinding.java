/*
 * Connects MyTaskActivity's four view fields to views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. Each lookup requires the view to exist and have the stated type, and the quoted field name
 * describes a failed lookup. unbind works once; afterwards the activity's view fields are null,
 * which is why its callbacks check mSmartRefreshLayout for null.
 */
package com.example.feng.safetyonline.view.act.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyTaskActivity_ViewBinding implements Unbinder {
  private MyTaskActivity target;

  @UiThread
  public MyTaskActivity_ViewBinding(MyTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTaskActivity_ViewBinding(MyTaskActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.act_back, "field 'mBack'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_my_task_recy, "field 'mRecy'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.act_my_task_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw instead of silently repeating.
    this.target = null;

    target.mBack = null;
    target.mTvTitle = null;
    target.mRecy = null;
    target.mSmartRefreshLayout = null;
  }
}
