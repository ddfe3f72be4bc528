/*
 * Finds the fragment's task list, type list and refresh layout by id in its root view and assigns
 * them, then clears all three in unbind.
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

public class MyOnlineTaskFragment_ViewBinding implements Unbinder {
  private MyOnlineTaskFragment target;

  @UiThread
  public MyOnlineTaskFragment_ViewBinding(MyOnlineTaskFragment target, View source) {
    this.target = target;

    // The layout must also contain the type list id, or construction throws with the field named
    // in the message.
    target.mRecyType = Utils.findRequiredViewAsType(source, R.id.fra_my_intreact_type_recy, "field 'mRecyType'", RecyclerView.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.fra_my_intreact_recy, "field 'mRecy'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.fra_my_intreact_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOnlineTaskFragment target = this.target;
    // A second unbind throws instead of clearing the fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, callbacks such as the one in httpData see a null mSmartRefresh and skip
    // closing it.
    target.mRecyType = null;
    target.mRecy = null;
    target.mSmartRefresh = null;
  }
}
