/*
 * Binds the six views of PoliceAssistActivity to its fields by id, and clears them again on
 * unbind.
 */
package com.example.feng.safetyonline.view.act.server.assist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PoliceAssistActivity_ViewBinding implements Unbinder {
  private PoliceAssistActivity target;

  @UiThread
  public PoliceAssistActivity_ViewBinding(PoliceAssistActivity target) {
    // With no source view, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoliceAssistActivity_ViewBinding(PoliceAssistActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails at binding time,
    // with the field name in the message.
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_recy, "field 'mRecy'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.act_submit_btn, "field 'mBtnSubmit'", Button.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.iv_extra, "field 'mImgRight'", ImageView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.act_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoliceAssistActivity target = this.target;
    // A second unbind throws, because the target reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecy = null;
    target.mBack = null;
    target.mTvTitle = null;
    target.mBtnSubmit = null;
    target.mImgRight = null;
    // After this, the activity's view fields are null, which is why the list screen's async
    // callbacks null-check mRefresh.
    target.mRefresh = null;
  }
}
