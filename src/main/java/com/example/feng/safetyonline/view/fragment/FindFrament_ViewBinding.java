/*
 * Assigns the refresh layout and RecyclerView of a FindFrament's root view to its fields by id,
 * and unbind nulls both.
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

public class FindFrament_ViewBinding implements Unbinder {
  private FindFrament target;

  @UiThread
  public FindFrament_ViewBinding(FindFrament target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.fra_find_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.fra_find_recy, "field 'mRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFrament target = this.target;
    // Clearing target before nulling the fields makes a second unbind call throw instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRecy = null;
  }
}
