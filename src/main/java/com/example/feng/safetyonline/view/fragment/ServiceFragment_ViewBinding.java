/*
 * Attaches the list and header image of a ServiceFragment layout to its fields by id and type,
 * failing if either view is absent. unbind sets both fields and its own target to null, and
 * calling it a second time throws IllegalStateException.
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

public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  @UiThread
  public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
    this.target = target;

    target.mRecy = Utils.findRequiredViewAsType(source, R.id.fra_service_recy_item, "field 'mRecy'", RecyclerView.class);
    target.mImgTop = Utils.findRequiredViewAsType(source, R.id.fra_service_top_img, "field 'mImgTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecy = null;
    target.mImgTop = null;
  }
}
