/*
 * Fills HelpListFragment's list and refresh-layout fields from the given root view, and sets them
 * back to null on unbind. This is why the fragment's network callbacks check the refresh layout
 * for null.
 */
package com.example.feng.safetyonline.view.act.help.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HelpListFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws.
   */
  private HelpListFragment target;

  @UiThread
  public HelpListFragment_ViewBinding(HelpListFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has a different type.
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_help_list_recy, "field 'mRecy'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.act_help_list_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecy = null;
    target.mSmartRefreshLayout = null;
  }
}
