/*
 * Connects DynamicActivity's three view fields to views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * unbind nulls the fields and drops its target, so a second call throws IllegalStateException.
 */
package com.example.feng.safetyonline.view.act.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicActivity_ViewBinding implements Unbinder {
  private DynamicActivity target;

  @UiThread
  public DynamicActivity_ViewBinding(DynamicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicActivity_ViewBinding(DynamicActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has that id or the view is not of the given type.
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.fra_dyn_recy, "field 'mRecy'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fra_dyn_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mImgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecy = null;
    target.smartRefreshLayout = null;
    target.mImgBack = null;
  }
}
