package com.example.feng.safetyonline.view.act.me;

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
 * Butter Knife binding that fills VolUploadWorkActivity's five view fields by id from the layout
 * and nulls them again when unbound.
 */
public class VolUploadWorkActivity_ViewBinding implements Unbinder {
  private VolUploadWorkActivity target;

  @UiThread
  public VolUploadWorkActivity_ViewBinding(VolUploadWorkActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolUploadWorkActivity_ViewBinding(VolUploadWorkActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name appears only in that error message.
    target.mTvVol = Utils.findRequiredViewAsType(source, R.id.act_vol_tv, "field 'mTvVol'", TextView.class);
    target.mLLBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLLBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecy'", RecyclerView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.act_upload_work_btn, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolUploadWorkActivity target = this.target;
    // The binding can be undone only once; target is cleared first, so a repeated unbind throws
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views after unbinding.
    target.mTvVol = null;
    target.mLLBack = null;
    target.mTvTitle = null;
    target.mRecy = null;
    target.mBtnSubmit = null;
  }
}
