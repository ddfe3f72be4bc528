/*
 * Looks up the detail screen's views from a root view by resource id and stores them in the fields
 * of a MissDetailActivity, then clears those fields on unbind. The constructors do all the lookups
 * in one pass, and unbind() reverses them once. A second unbind() call fails, so each instance
 * binds and releases exactly one activity.
 */
package com.example.feng.safetyonline.view.act.server.miss;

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

public class MissDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind(), which is how a repeated
   * unbind is detected.
   */
  private MissDetailActivity target;

  @UiThread
  public MissDetailActivity_ViewBinding(MissDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window and not just the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissDetailActivity_ViewBinding(MissDetailActivity target, View source) {
    // The target is stored before any lookup so that unbind() can later reach the same activity.
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent from the layout or the view is
    // not of the given class. The quoted text names the field in that error, so a layout change
    // shows up at bind time rather than as a later null.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.recy_miss_month_txt, "field 'mTvMonth'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.recy_miss_day_txt, "field 'mTvDay'", TextView.class);
    target.mTvMisssTitle = Utils.findRequiredViewAsType(source, R.id.recy_miss_name_txt, "field 'mTvMisssTitle'", TextView.class);
    target.mTvMissDate = Utils.findRequiredViewAsType(source, R.id.recy_miss_miss_data_txt, "field 'mTvMissDate'", TextView.class);
    target.mTvMissAddress = Utils.findRequiredViewAsType(source, R.id.recy_miss_miss_adress_txt, "field 'mTvMissAddress'", TextView.class);
    target.mTvMissMes = Utils.findRequiredViewAsType(source, R.id.recy_miss_miss_mes_txt, "field 'mTvMissMes'", TextView.class);
    target.mMissRecy = Utils.findRequiredViewAsType(source, R.id.recy_miss_img_recy, "field 'mMissRecy'", RecyclerView.class);
    target.mTvPublishPeopleName = Utils.findRequiredViewAsType(source, R.id.recy_miss_miss_name_txt, "field 'mTvPublishPeopleName'", TextView.class);
    target.mTvPubPeoPhone = Utils.findRequiredViewAsType(source, R.id.recy_miss_pehone_txt, "field 'mTvPubPeoPhone'", TextView.class);
    target.mTvReturnName = Utils.findRequiredViewAsType(source, R.id.recy_miss_return_name_txt, "field 'mTvReturnName'", TextView.class);
    target.mTvReturnTime = Utils.findRequiredViewAsType(source, R.id.recy_miss_miss_return_data_txt, "field 'mTvReturnTime'", TextView.class);
    target.mTvReturnDese = Utils.findRequiredViewAsType(source, R.id.recy_miss_miss_return_dece_txt, "field 'mTvReturnDese'", TextView.class);
    target.mTvReturnPhone = Utils.findRequiredViewAsType(source, R.id.recy_miss_miss_return_phone_txt, "field 'mTvReturnPhone'", TextView.class);
    target.mReturnRecy = Utils.findRequiredViewAsType(source, R.id.recy_miss_return_img_recy, "field 'mReturnRecy'", RecyclerView.class);
    target.mTvReturnAddress = Utils.findRequiredViewAsType(source, R.id.recy_miss_miss_return_address_txt, "field 'mTvReturnAddress'", TextView.class);
    target.mImgReturn = Utils.findRequiredViewAsType(source, R.id.recy_miss_item_return_img, "field 'mImgReturn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissDetailActivity target = this.target;
    // Rejects a second call. After the first unbind the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference before the fields are nulled, so the binding no longer holds the
    // activity.
    this.target = null;

    // Nulling every view field lets the view tree be garbage-collected even while the activity
    // object itself is still referenced.
    target.mBack = null;
    target.mTvTitle = null;
    target.mTvMonth = null;
    target.mTvDay = null;
    target.mTvMisssTitle = null;
    target.mTvMissDate = null;
    target.mTvMissAddress = null;
    target.mTvMissMes = null;
    target.mMissRecy = null;
    target.mTvPublishPeopleName = null;
    target.mTvPubPeoPhone = null;
    target.mTvReturnName = null;
    target.mTvReturnTime = null;
    target.mTvReturnDese = null;
    target.mTvReturnPhone = null;
    target.mReturnRecy = null;
    target.mTvReturnAddress = null;
    target.mImgReturn = null;
  }
}
