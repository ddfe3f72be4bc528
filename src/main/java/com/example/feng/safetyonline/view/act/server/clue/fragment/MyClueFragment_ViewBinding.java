/*
 * Binds the fragment's refresh layout and recycler view by id. unbind clears the target first and
 * then nulls both fields, so a second unbind throws IllegalStateException.
 */
package com.example.feng.safetyonline.view.act.server.clue.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyClueFragment_ViewBinding implements Unbinder {
  private MyClueFragment target;

  @UiThread
  public MyClueFragment_ViewBinding(MyClueFragment target, View source) {
    this.target = target;

    // Both views must exist in the layout with these types, or the lookup fails.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.fra_recy_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.fra_recy_recy, "field 'mRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyClueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRecy = null;
  }
}
