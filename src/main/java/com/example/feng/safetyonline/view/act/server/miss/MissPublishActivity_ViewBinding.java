/*
 * Connects the activity's annotated view fields to the views in its layout and clears them again.
 * The one-argument constructor passes the window's decor view to the two-argument one, which looks
 * up each view by id and stores it on the activity. unbind sets all twelve fields back to null and
 * can run only once.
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

public class MissPublishActivity_ViewBinding implements Unbinder {
  private MissPublishActivity target;

  @UiThread
  public MissPublishActivity_ViewBinding(MissPublishActivity target) {
    // Uses the decor view as the search root, so all views in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissPublishActivity_ViewBinding(MissPublishActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change that removes one of these ids fails at binding time.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyCamera = Utils.findRequiredViewAsType(source, R.id.act_miss_publish_recy, "field 'mRecyCamera'", RecyclerView.class);
    target.mBtSubmit = Utils.findRequiredViewAsType(source, R.id.act_miss_publish_submit_btn, "field 'mBtSubmit'", Button.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.act_miss_publish_time_txt, "field 'mTvTime'", TextView.class);
    target.mEdRemind = Utils.findRequiredViewAsType(source, R.id.act_miss_publish_remind_ed, "field 'mEdRemind'", EditText.class);
    target.mEdAddress = Utils.findRequiredViewAsType(source, R.id.act_miss_publish_adress_ed, "field 'mEdAddress'", EditText.class);
    target.mEdTitle = Utils.findRequiredViewAsType(source, R.id.act_miss_publish_title_ed, "field 'mEdTitle'", EditText.class);
    target.mEdPhone = Utils.findRequiredViewAsType(source, R.id.act_miss_publish_phone_ed, "field 'mEdPhone'", EditText.class);
    target.mConTime = Utils.findRequiredViewAsType(source, R.id.act_miss_publish_time_con, "field 'mConTime'", ConstraintLayout.class);
    target.mImgCamera = Utils.findRequiredViewAsType(source, R.id.act_miss_publish_camera_img, "field 'mImgCamera'", ImageView.class);
    target.mEdLinkMan = Utils.findRequiredViewAsType(source, R.id.act_miss_publish_link_ed, "field 'mEdLinkMan'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissPublishActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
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
    target.mEdPhone = null;
    target.mConTime = null;
    target.mImgCamera = null;
    target.mEdLinkMan = null;
  }
}
