/*
 * Finds the edit screen's views by resource id under a root view and assigns them to a
 * MissModifyActivity's fields, and unbind() nulls them again. Binding happens once, in the
 * constructor. A second unbind() throws.
 */
package com.example.feng.safetyonline.view.act.server.miss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class MissModifyActivity_ViewBinding implements Unbinder {
  private MissModifyActivity target;

  @UiThread
  public MissModifyActivity_ViewBinding(MissModifyActivity target) {
    // Searches the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissModifyActivity_ViewBinding(MissModifyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong view class. The quoted field name
    // appears in that error.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyCamera = Utils.findRequiredViewAsType(source, R.id.act_miss_publish_recy, "field 'mRecyCamera'", RecyclerView.class);
    target.mBtSubmit = Utils.findRequiredViewAsType(source, R.id.act_miss_publish_submit_btn, "field 'mBtSubmit'", Button.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.act_miss_publish_time_txt, "field 'mTvTime'", TextView.class);
    target.mEdRemind = Utils.findRequiredViewAsType(source, R.id.act_miss_publish_remind_ed, "field 'mEdRemind'", EditText.class);
    target.mEdAddress = Utils.findRequiredViewAsType(source, R.id.act_miss_publish_adress_ed, "field 'mEdAddress'", EditText.class);
    target.mEdTitle = Utils.findRequiredViewAsType(source, R.id.act_miss_publish_title_ed, "field 'mEdTitle'", EditText.class);
    target.mConTime = Utils.findRequiredViewAsType(source, R.id.act_miss_publish_time_con, "field 'mConTime'", ConstraintLayout.class);
    target.mImgCamera = Utils.findRequiredViewAsType(source, R.id.act_miss_publish_camera_img, "field 'mImgCamera'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissModifyActivity target = this.target;
    // A repeated unbind is detected because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the view tree be collected independently of the activity.
    target.mBack = null;
    target.mTvTitle = null;
    target.mRecyCamera = null;
    target.mBtSubmit = null;
    target.mTvTime = null;
    target.mEdRemind = null;
    target.mEdAddress = null;
    target.mEdTitle = null;
    target.mConTime = null;
    target.mImgCamera = null;
  }
}
