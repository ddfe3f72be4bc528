/*
 * Binds HeadImgActivity's six annotated view fields to the views found by id, and clears them
 * again on unbind.
 */
package com.example.feng.safetyonline.view.act.account;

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

public class HeadImgActivity_ViewBinding implements Unbinder {
  private HeadImgActivity target;

  @UiThread
  public HeadImgActivity_ViewBinding(HeadImgActivity target) {
    // Without an explicit root, lookups start from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeadImgActivity_ViewBinding(HeadImgActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type; the quoted
    // field name appears in that error message.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mContent'", TextView.class);
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.act_head_img, "field 'mImgHead'", ImageView.class);
    target.mBtnSelect = Utils.findRequiredViewAsType(source, R.id.act_head_select_btn, "field 'mBtnSelect'", Button.class);
    target.mBtnTakePhoto = Utils.findRequiredViewAsType(source, R.id.act_head_takephoto_btn, "field 'mBtnTakePhoto'", Button.class);
    target.mRightImage = Utils.findRequiredViewAsType(source, R.id.iv_extra, "field 'mRightImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadImgActivity target = this.target;
    // A second unbind fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's views be released; they must not be used after
    // unbind.
    target.mBack = null;
    target.mContent = null;
    target.mImgHead = null;
    target.mBtnSelect = null;
    target.mBtnTakePhoto = null;
    target.mRightImage = null;
  }
}
