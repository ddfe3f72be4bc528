/*
 * Connects the activity's twelve view fields to views from the layout and disconnects them again.
 * The constructor looks up each required id under the given root and casts it to the field's type.
 * unbind sets every field back to null and forgets the target, so a second unbind throws.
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

public class MissReturnActivity_ViewBinding implements Unbinder {
  private MissReturnActivity target;

  @UiThread
  public MissReturnActivity_ViewBinding(MissReturnActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissReturnActivity_ViewBinding(MissReturnActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, and the quoted field
    // description is used in that error.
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
    target.mEdPhone = Utils.findRequiredViewAsType(source, R.id.act_miss_publish_phone_ed, "field 'mEdPhone'", EditText.class);
    target.mEdId = Utils.findRequiredViewAsType(source, R.id.act_miss_publish_id_ed, "field 'mEdId'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissReturnActivity target = this.target;
    // The target is cleared before the fields are, so the check above lets unbind succeed only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.mEdPhone = null;
    target.mEdId = null;
  }
}
