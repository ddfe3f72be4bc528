/*
 * Binds AssistFragment's refresh layout and RecyclerView from the inflated view by id, using
 * Utils.findRequiredViewAsType, which throws when a view is missing or has the wrong type. unbind
 * nulls the target and both fields. A second call throws IllegalStateException because the target
 * is already null.
 */
package com.example.feng.safetyonline.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AssistFragment_ViewBinding implements Unbinder {
  private AssistFragment target;

  @UiThread
  public AssistFragment_ViewBinding(AssistFragment target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.fra_recy_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.fra_recy_recy, "field 'mRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before its fields so that any later unbind fails the check
    // above instead of clearing the fields again.
    this.target = null;

    target.mRefresh = null;
    target.mRecy = null;
  }
}
