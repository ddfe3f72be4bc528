/*
 * Butter Knife view binding for OnlineTypeFragment: the constructor finds the fra_recy_recy
 * RecyclerView in source and stores it in mRecy, throwing if it is missing or of another type;
 * unbind nulls it, and a second unbind throws IllegalStateException.
 */
package com.example.feng.safetyonline.view.act.help.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class OnlineTypeFragment_ViewBinding implements Unbinder {
  private OnlineTypeFragment target;

  @UiThread
  public OnlineTypeFragment_ViewBinding(OnlineTypeFragment target, View source) {
    this.target = target;

    target.mRecy = Utils.findRequiredViewAsType(source, R.id.fra_recy_recy, "field 'mRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecy = null;
  }
}
