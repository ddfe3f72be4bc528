/*
 * Connects HelpTypeActivity's back image and three option rows to views found by id, and unbind
 * clears them so the activity keeps no view references afterwards.
 */
package com.example.feng.safetyonline.view.act.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;

public class HelpTypeActivity_ViewBinding implements Unbinder {
  private HelpTypeActivity target;

  @UiThread
  public HelpTypeActivity_ViewBinding(HelpTypeActivity target) {
    // Uses the activity window's decor view as the root to search when no other view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpTypeActivity_ViewBinding(HelpTypeActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or has the wrong type, and the message names the field.
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.act_back, "field 'mImgBack'", ImageView.class);
    target.mImgCall = Utils.findRequiredViewAsType(source, R.id.act_help_sel_type_call_img, "field 'mImgCall'", LinearLayout.class);
    target.mImgOtherCall = Utils.findRequiredViewAsType(source, R.id.act_help_sel_type_offline_img, "field 'mImgOtherCall'", LinearLayout.class);
    target.mImgOnlineCall = Utils.findRequiredViewAsType(source, R.id.act_help_sel_type_online_img, "field 'mImgOnlineCall'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpTypeActivity target = this.target;
    // A second unbind throws here because the target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mImgCall = null;
    target.mImgOtherCall = null;
    target.mImgOnlineCall = null;
  }
}
