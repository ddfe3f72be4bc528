/*
 * Finds the fragment's list and refresh layout by id in its root view and assigns them, then
 * clears them in unbind so later code can test them for null.
 */
package com.example.feng.safetyonline.view.act.task.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyHelpTaskFragment_ViewBinding implements Unbinder {
  private MyHelpTaskFragment target;

  @UiThread
  public MyHelpTaskFragment_ViewBinding(MyHelpTaskFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type, naming the field in the message.
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.fra_my_intreact_recy, "field 'mRecy'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.fra_my_intreact_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHelpTaskFragment target = this.target;
    // A second unbind throws instead of clearing the fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecy = null;
    target.mSmartRefresh = null;
  }
}
