/*
 * Binds the consultation detail screen's nine views into the activity's fields and clears them
 * again. Views are found by id under a root view, which is the window's decor view unless another
 * is given. unbind nulls every field, and a second unbind throws IllegalStateException.
 */
package com.example.feng.safetyonline.view.act.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class HelpOnlineDetailActivity_ViewBinding implements Unbinder {
  private HelpOnlineDetailActivity target;

  @UiThread
  public HelpOnlineDetailActivity_ViewBinding(HelpOnlineDetailActivity target) {
    // Without an explicit root the lookups search the whole window, so the layout must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpOnlineDetailActivity_ViewBinding(HelpOnlineDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class throws, so the layout and
    // these field types have to agree.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvAskName = Utils.findRequiredViewAsType(source, R.id.act_help_detail_name_tx, "field 'mTvAskName'", TextView.class);
    target.mTvAskType = Utils.findRequiredViewAsType(source, R.id.act_help_detail_type_tx, "field 'mTvAskType'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.act_help_detail_phone_tx, "field 'mTvPhone'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.act_help_detail_time_tx, "field 'mTvTime'", TextView.class);
    target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.act_help_detail_remind_tx, "field 'mTvRemind'", TextView.class);
    target.mMicRecy = Utils.findRequiredViewAsType(source, R.id.act_help_detail_mic_recy, "field 'mMicRecy'", RecyclerView.class);
    target.mCameraRecy = Utils.findRequiredViewAsType(source, R.id.act_help_detail_camera_recy, "field 'mCameraRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpOnlineDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above, instead of nulling the
    // fields again.
    this.target = null;

    // After this the activity must not touch these views, including from network callbacks that
    // arrive late.
    target.mBack = null;
    target.mTvTitle = null;
    target.mTvAskName = null;
    target.mTvAskType = null;
    target.mTvPhone = null;
    target.mTvTime = null;
    target.mTvRemind = null;
    target.mMicRecy = null;
    target.mCameraRecy = null;
  }
}
