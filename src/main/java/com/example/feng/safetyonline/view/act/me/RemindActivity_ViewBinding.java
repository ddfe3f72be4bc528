/*
 * Binds the seven views of RemindActivity to its fields by resource id and clears them on unbind.
 * The constructor must run after the content view is set, and unbind may run only once.
 */
package com.example.feng.safetyonline.view.act.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class RemindActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as used.
   */
  private RemindActivity target;

  @UiThread
  public RemindActivity_ViewBinding(RemindActivity target) {
    // Falls back to the decor view, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemindActivity_ViewBinding(RemindActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the given class, and
    // the message names the field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mEdTitle = Utils.findRequiredViewAsType(source, R.id.act_remind_name_ed, "field 'mEdTitle'", EditText.class);
    target.mEdContent = Utils.findRequiredViewAsType(source, R.id.act_remind_content_ed, "field 'mEdContent'", EditText.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_remind_recy, "field 'mRecy'", RecyclerView.class);
    target.mImgCamera = Utils.findRequiredViewAsType(source, R.id.act_remind_camera_img, "field 'mImgCamera'", ImageView.class);
    target.mBtnComfirm = Utils.findRequiredViewAsType(source, R.id.act_remind_comfirm_btn, "field 'mBtnComfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbind.
    target.mTvTitle = null;
    target.mBack = null;
    target.mEdTitle = null;
    target.mEdContent = null;
    target.mRecy = null;
    target.mImgCamera = null;
    target.mBtnComfirm = null;
  }
}
