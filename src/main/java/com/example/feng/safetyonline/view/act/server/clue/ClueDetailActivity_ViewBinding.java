/*
 * Connects each bound field of ClueDetailActivity to its view by id, and clears those fields again
 * on unbind. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any root view it is given. Each lookup finds the id and casts the view
 * to the field's type.
 */
package com.example.feng.safetyonline.view.act.server.clue;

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

public class ClueDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; becoming null marks this binding as cleared.
   */
  private ClueDetailActivity target;

  @UiThread
  public ClueDetailActivity_ViewBinding(ClueDetailActivity target) {
    // Uses the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClueDetailActivity_ViewBinding(ClueDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required: ButterKnife throws if the id is missing or the view has another
    // type, and its message names the field.
    target.mback = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mback'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.act_clue_detail_name_tx, "field 'mTvName'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.act_clue_detail_type_tx, "field 'mTvType'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.act_clue_detail_time_tx, "field 'mTvTime'", TextView.class);
    target.mTvAdr = Utils.findRequiredViewAsType(source, R.id.act_clue_detail_adress_tx, "field 'mTvAdr'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.act_clue_detail_content_tx, "field 'mTvContent'", TextView.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_clue_detail_recy, "field 'mRecy'", RecyclerView.class);
    target.mRecyMic = Utils.findRequiredViewAsType(source, R.id.act_clue_detail_mic_recy, "field 'mRecyMic'", RecyclerView.class);
    target.mRecyCamera = Utils.findRequiredViewAsType(source, R.id.act_clue_detail_camera_recy, "field 'mRecyCamera'", RecyclerView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'mTvRight'", TextView.class);
    target.mImgState = Utils.findRequiredViewAsType(source, R.id.act_clue_detail_state_img, "field 'mImgState'", ImageView.class);
    target.mBtnDesign = Utils.findRequiredViewAsType(source, R.id.act_clue_detail_design_btn, "field 'mBtnDesign'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClueDetailActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the activity no longer holds its views after unbinding.
    target.mback = null;
    target.mTvTitle = null;
    target.mTvName = null;
    target.mTvType = null;
    target.mTvTime = null;
    target.mTvAdr = null;
    target.mTvContent = null;
    target.mRecy = null;
    target.mRecyMic = null;
    target.mRecyCamera = null;
    target.mTvRight = null;
    target.mImgState = null;
    target.mBtnDesign = null;
  }
}
