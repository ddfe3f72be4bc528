/*
 * Binds each ButterKnife-annotated view field of HelpDetailActivity to its view in the layout and
 * clears them again. The constructor looks up every view by id in the source view and assigns it
 * to the matching field of the target; unbind sets the same fields back to null. The one-argument
 * constructor uses the window's decor view as the source.
 */
package com.example.feng.safetyonline.view.act.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class HelpDetailActivity_ViewBinding implements Unbinder {
  private HelpDetailActivity target;

  @UiThread
  public HelpDetailActivity_ViewBinding(HelpDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpDetailActivity_ViewBinding(HelpDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is of the wrong type, and the
    // quoted field name is used in that error.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRightTv = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'mTvRightTv'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.act_help_detail_name_tx, "field 'mTvName'", TextView.class);
    target.mTvtype = Utils.findRequiredViewAsType(source, R.id.act_help_detail_type_tx, "field 'mTvtype'", TextView.class);
    target.mTvTaskType = Utils.findRequiredViewAsType(source, R.id.act_help_detail_phone_tx, "field 'mTvTaskType'", TextView.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.act_help_detail_number_tx, "field 'mTvNumber'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.act_help_detail_address_tx, "field 'mTvAddress'", TextView.class);
    target.mRecyCamera = Utils.findRequiredViewAsType(source, R.id.act_help_detail_camera_recy, "field 'mRecyCamera'", RecyclerView.class);
    target.mRecyMic = Utils.findRequiredViewAsType(source, R.id.act_help_detail_mic_recy, "field 'mRecyMic'", RecyclerView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.act_help_detail_time_tx, "field 'mTvTime'", TextView.class);
    target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.act_help_detail_remind_tx, "field 'mTvRemind'", TextView.class);
    target.mBtnAssign = Utils.findRequiredViewAsType(source, R.id.act_help_detail_assign_btn, "field 'mBtnAssign'", Button.class);
    target.mRecyDetail = Utils.findRequiredViewAsType(source, R.id.act_help_detail_recy, "field 'mRecyDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpDetailActivity target = this.target;
    // Unbinding a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's hold on the view tree once it has been unbound.
    target.mBack = null;
    target.mTvTitle = null;
    target.mTvRightTv = null;
    target.mTvName = null;
    target.mTvtype = null;
    target.mTvTaskType = null;
    target.mTvNumber = null;
    target.mTvAddress = null;
    target.mRecyCamera = null;
    target.mRecyMic = null;
    target.mTvTime = null;
    target.mTvRemind = null;
    target.mBtnAssign = null;
    target.mRecyDetail = null;
  }
}
