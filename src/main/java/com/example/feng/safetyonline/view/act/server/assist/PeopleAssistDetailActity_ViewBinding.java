/*
 * Binds the eleven views that PeopleAssistDetailActity uses (title bar, the seven event text
 * fields, the participant list and the join button) into its fields, and clears them on unbind.
 * The activity may only read these fields between the constructor and unbind.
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

/**
 * Holds the activity while bound; unbind sets it to null, and that null is what blocks a second
 * unbind.
 */
public class PeopleAssistDetailActity_ViewBinding implements Unbinder {
  private PeopleAssistDetailActity target;

  @UiThread
  public PeopleAssistDetailActity_ViewBinding(PeopleAssistDetailActity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeopleAssistDetailActity_ViewBinding(PeopleAssistDetailActity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong class throws at once, quoting
    // the field name given here.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.act_assist_detail_name_tx, "field 'mTvName'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.act_assist_detail_type_tx, "field 'mTvType'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.act_assist_detail_putime_tx, "field 'mTvTime'", TextView.class);
    target.mTvPlanTime = Utils.findRequiredViewAsType(source, R.id.act_assist_detail_time_tx, "field 'mTvPlanTime'", TextView.class);
    target.mTvAdr = Utils.findRequiredViewAsType(source, R.id.act_assist_detail_address_tx, "field 'mTvAdr'", TextView.class);
    target.mTvRemind = Utils.findRequiredViewAsType(source, R.id.act_assist_detail_remind_tx, "field 'mTvRemind'", TextView.class);
    target.mTvNub = Utils.findRequiredViewAsType(source, R.id.act_assist_detail_num_tx, "field 'mTvNub'", TextView.class);
    // Bound as a RecyclerView; the activity later gives it its layout manager and adapter once the
    // detail reply arrives.
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_assist_detail_people_recy, "field 'mRecy'", RecyclerView.class);
    target.mBtnJoin = Utils.findRequiredViewAsType(source, R.id.act_assist_detail_submit_btn, "field 'mBtnJoin'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled before its fields, so calling unbind twice throws IllegalStateException
    // instead of repeating the clearing.
    PeopleAssistDetailActity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field bound in the constructor, dropping the activity's references to its views.
    target.mBack = null;
    target.mTvTitle = null;
    target.mTvName = null;
    target.mTvType = null;
    target.mTvTime = null;
    target.mTvPlanTime = null;
    target.mTvAdr = null;
    target.mTvRemind = null;
    target.mTvNub = null;
    target.mRecy = null;
    target.mBtnJoin = null;
  }
}
