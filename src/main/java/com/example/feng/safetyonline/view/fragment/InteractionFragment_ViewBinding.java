/*
 * Binds InteractionFragment's RecyclerView and refresh layout fields to views found by id in the
 * root view, and releases them in unbind.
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

public class InteractionFragment_ViewBinding implements Unbinder {
  private InteractionFragment target;

  /**
   * Both lookups throw if an id is missing or the view has a different type, so the layout must
   * contain fra_interaction_recy and act_refresh.
   */
  @UiThread
  public InteractionFragment_ViewBinding(InteractionFragment target, View source) {
    this.target = target;

    target.mRecy = Utils.findRequiredViewAsType(source, R.id.fra_interaction_recy, "field 'mRecy'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.act_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Nulling target first makes a repeated unbind throw instead of clearing the fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    InteractionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecy = null;
    target.mSmartRefreshLayout = null;
  }
}
