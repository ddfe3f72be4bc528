/*
 * Binds the seven views of VolUploadpicActivity by id into its fields and clears them again on
 * unbind. The one-argument constructor roots every lookup at the window's decor view. Each lookup
 * goes through findRequiredViewAsType, so a missing id or a view of another class fails at bind
 * time, and the quoted field name appears in the message. unbind works only once: it drops its own
 * reference first, so a second call throws IllegalStateException.
 */
package com.example.feng.safetyonline.view.act.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.view.widget.ProcessImageView;

public class VolUploadpicActivity_ViewBinding implements Unbinder {
  private VolUploadpicActivity target;

  @UiThread
  public VolUploadpicActivity_ViewBinding(VolUploadpicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolUploadpicActivity_ViewBinding(VolUploadpicActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is absent or the view cannot
    // be cast.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mBtSubmit = Utils.findRequiredViewAsType(source, R.id.act_vol_submit_bt, "field 'mBtSubmit'", Button.class);
    target.mBtFace = Utils.findRequiredViewAsType(source, R.id.act_vol_face_bt_img, "field 'mBtFace'", ImageView.class);
    target.mImgFace = Utils.findRequiredViewAsType(source, R.id.act_vol_face_img, "field 'mImgFace'", ProcessImageView.class);
    target.mBtBack = Utils.findRequiredViewAsType(source, R.id.act_vol_back_bt_img, "field 'mBtBack'", ImageView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.act_vol_back_img, "field 'mImgBack'", ProcessImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolUploadpicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind hit the IllegalStateException
    // above.
    this.target = null;

    target.mBack = null;
    target.mTvTitle = null;
    target.mBtSubmit = null;
    target.mBtFace = null;
    target.mImgFace = null;
    target.mBtBack = null;
    target.mImgBack = null;
  }
}
