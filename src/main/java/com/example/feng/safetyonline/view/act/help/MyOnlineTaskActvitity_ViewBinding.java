/*
 * Binds the five views the task list screen uses. Each one is looked up by id, in the decor view
 * or in a given root, and assigned to the activity's field. unbind clears those fields and the
 * target, and a second unbind throws IllegalStateException.
 */
package com.example.feng.safetyonline.view.act.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyOnlineTaskActvitity_ViewBinding implements Unbinder {
  private MyOnlineTaskActvitity target;

  @UiThread
  public MyOnlineTaskActvitity_ViewBinding(MyOnlineTaskActvitity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOnlineTaskActvitity_ViewBinding(MyOnlineTaskActvitity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has another type, and its message
    // names the field.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.iv_extra, "field 'mImgRight'", ImageView.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_recy, "field 'mRecy'", RecyclerView.class);
    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.act_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOnlineTaskActvitity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.mBack = null;
    target.mTvTitle = null;
    target.mImgRight = null;
    target.mRecy = null;
    target.mSmartRefresh = null;
  }
}
