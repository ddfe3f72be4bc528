/*
 * Links the seven views used by TakePhotoActivity's capture screen to the activity's fields, and
 * later clears them. The constructors look up each id under the given root, or under the window's
 * decor view. Every lookup is required, so a missing or wrongly typed view stops construction with
 * an error that names the field. The unbind method may run once and nulls all seven fields.
 */
package com.example.feng.safetyonline.view.act.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class TakePhotoActivity_ViewBinding implements Unbinder {
  private TakePhotoActivity target;

  @UiThread
  public TakePhotoActivity_ViewBinding(TakePhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakePhotoActivity_ViewBinding(TakePhotoActivity target, View source) {
    this.target = target;

    // These fields must be filled before TakePhotoActivity's initView and initListener use them,
    // for example mSurface for the camera holder and mTvTitle for the title.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mSurface = Utils.findRequiredViewAsType(source, R.id.act_take_photo_sur, "field 'mSurface'", SurfaceView.class);
    target.mImgTakePhoto = Utils.findRequiredViewAsType(source, R.id.act_take_photo_btn, "field 'mImgTakePhoto'", ImageView.class);
    target.mIvOverTurn = Utils.findRequiredViewAsType(source, R.id.act_take_photo_overturn, "field 'mIvOverTurn'", ImageView.class);
    target.mTvReTake = Utils.findRequiredViewAsType(source, R.id.act_take_retake_tv, "field 'mTvReTake'", TextView.class);
    target.mIvImagePreview = Utils.findRequiredViewAsType(source, R.id.iv_imagePreview, "field 'mIvImagePreview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the stored activity before the fields makes a second unbind throw instead of
    // clearing again.
    TakePhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTvTitle = null;
    target.mSurface = null;
    target.mImgTakePhoto = null;
    target.mIvOverTurn = null;
    target.mTvReTake = null;
    target.mIvImagePreview = null;
  }
}
