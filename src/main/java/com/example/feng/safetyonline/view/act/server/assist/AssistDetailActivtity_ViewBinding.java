/*
 * Binds the detail screen's views to its annotated fields and later clears them. Each field is
 * looked up by id in a root view and cast to its type. unbind clears the target reference and
 * every field, so the screen no longer holds its views.
 */
package com.example.feng.safetyonline.view.act.server.assist;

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

public class AssistDetailActivtity_ViewBinding implements Unbinder {
  private AssistDetailActivtity target;

  @UiThread
  public AssistDetailActivtity_ViewBinding(AssistDetailActivtity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssistDetailActivtity_ViewBinding(AssistDetailActivtity target, View source) {
    this.target = target;

    // A missing view or a wrong type makes the lookup fail here, and the quoted field name
    // identifies the field in that error.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.act_assist_detail_name_tx, "field 'mTvName'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.act_assist_detail_type_tx, "field 'mTvType'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.act_assist_detail_putime_tx, "field 'mTvTime'", TextView.class);
    target.mTvPlanTime = Utils.findRequiredViewAsType(source, R.id.act_assist_detail_time_tx, "field 'mTvPlanTime'", TextView.class);
    target.mTvAdr = Utils.findRequiredViewAsType(source, R.id.act_assist_detail_address_tx, "field 'mTvAdr'", TextView.class);
    target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.act_assist_detail_remind_tx, "field 'mTvRemind'", TextView.class);
    target.mTvNub = Utils.findRequiredViewAsType(source, R.id.act_assist_detail_num_tx, "field 'mTvNub'", TextView.class);
    target.mTvAssistName = Utils.findRequiredViewAsType(source, R.id.act_assist_detail_assist_name_tx, "field 'mTvAssistName'", TextView.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_assist_detail_people_recy, "field 'mRecy'", RecyclerView.class);
    target.mRecyTimeLine = Utils.findRequiredViewAsType(source, R.id.act_assist_detail_timeline_recy, "field 'mRecyTimeLine'", RecyclerView.class);
    target.mTvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'mTvRightTitle'", TextView.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.act_assist_detail_cancel_btn, "field 'mBtnCancel'", Button.class);
    target.mBtnModify = Utils.findRequiredViewAsType(source, R.id.act_assist_detail_modify_btn, "field 'mBtnModify'", Button.class);
    target.mBtnInter = Utils.findRequiredViewAsType(source, R.id.act_assist_detail_inter_btn, "field 'mBtnInter'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssistDetailActivtity target = this.target;
    // A second unbind throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field is set to null so the activity holds no view references after unbinding.
    target.mBack = null;
    target.mTvTitle = null;
    target.mTvName = null;
    target.mTvType = null;
    target.mTvTime = null;
    target.mTvPlanTime = null;
    target.mTvAdr = null;
    target.mTvRemind = null;
    target.mTvNub = null;
    target.mTvAssistName = null;
    target.mRecy = null;
    target.mRecyTimeLine = null;
    target.mTvRightTitle = null;
    target.mBtnCancel = null;
    target.mBtnModify = null;
    target.mBtnInter = null;
  }
}
