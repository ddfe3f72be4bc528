/*
 * Connects DynamicFragment's recycler and refresh layout fields to views found by id under the
 * given root, and fails if either is missing or has another type. unbind nulls both fields.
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

public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  @UiThread
  public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
    this.target = target;

    target.mRecy = Utils.findRequiredViewAsType(source, R.id.fra_dyn_recy, "field 'mRecy'", RecyclerView.class);
    // The field keeps its name smartRefreshLayout and is checked for null in DynamicFragment's
    // callbacks after unbind.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fra_dyn_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecy = null;
    target.smartRefreshLayout = null;
  }
}
