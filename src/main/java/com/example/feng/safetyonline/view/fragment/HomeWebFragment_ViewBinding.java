/*
 * Binds HomeWebFragment's three view fields to views found by id in the given root view, and
 * clears them again in unbind.
 */
package com.example.feng.safetyonline.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HomeWebFragment_ViewBinding implements Unbinder {
  private HomeWebFragment target;

  /**
   * Each lookup throws if its id is missing or the view has a different type, so the layout must
   * contain all three ids.
   */
  @UiThread
  public HomeWebFragment_ViewBinding(HomeWebFragment target, View source) {
    this.target = target;

    target.mLLWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'mLLWeb'", LinearLayout.class);
    target.mImgStayWith = Utils.findRequiredViewAsType(source, R.id.test, "field 'mImgStayWith'", ImageView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefresh'", RefreshLayout.class);
  }

  /**
   * Nulls target first, so a second unbind throws; it then drops the three view references so the
   * fragment no longer holds the old views.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLWeb = null;
    target.mImgStayWith = null;
    target.mRefresh = null;
  }
}
