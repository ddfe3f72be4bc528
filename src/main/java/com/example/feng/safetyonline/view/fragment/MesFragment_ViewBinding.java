/*
 * Butter Knife view binding for MesFragment: the constructor finds the list, the refresh layout
 * and the header image by id under the given root view and stores them in the fragment's fields,
 * and unbind sets those fields back to null.
 */
package com.example.feng.safetyonline.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MesFragment_ViewBinding implements Unbinder {
  private MesFragment target;

  @UiThread
  public MesFragment_ViewBinding(MesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
    // another type, and the message names the field.
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.fra_mes_recy_item, "field 'mRecy'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fra_mes_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mImgtop = Utils.findRequiredViewAsType(source, R.id.fra_me_top_img, "field 'mImgtop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MesFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecy = null;
    target.smartRefreshLayout = null;
    target.mImgtop = null;
  }
}
