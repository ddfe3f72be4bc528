/*
 * Attaches the refresh layout and list of a MissFragment layout to its fields by id and type,
 * failing if either view is absent. unbind sets both fields and its own target to null, which is
 * why the fragment's late callbacks check for null views; a second unbind throws
 * IllegalStateException.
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

public class MissFragment_ViewBinding implements Unbinder {
  private MissFragment target;

  @UiThread
  public MissFragment_ViewBinding(MissFragment target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.fra_recy_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.fra_recy_recy, "field 'mRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRecy = null;
  }
}
