/*
 * Wires a WaitAnswerFragment's list and pull-to-refresh views from an inflated layout, and clears
 * them again later. The constructor looks each view up by id and fails if it is missing or of
 * another type.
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

public class WaitAnswerFragment_ViewBinding implements Unbinder {
  private WaitAnswerFragment target;

  @UiThread
  public WaitAnswerFragment_ViewBinding(WaitAnswerFragment target, View source) {
    this.target = target;

    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_help_list_recy, "field 'mRecy'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.act_help_list_refresh, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitAnswerFragment target = this.target;
    // A second unbind finds the target already dropped and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecy = null;
    target.mSmartRefreshLayout = null;
  }
}
