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

/**
 * Butter Knife binding that looks up VolStateActity's six view fields by id and assigns them, and
 * sets them back to null on unbind.
 */
public class VolStateActity_ViewBinding implements Unbinder {
  private VolStateActity target;

  @UiThread
  public VolStateActity_ViewBinding(VolStateActity target) {
    // This constructor takes the window's decor view as the search root, so the layout must
    // already be inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VolStateActity_ViewBinding(VolStateActity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text only
    // names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mImgState = Utils.findRequiredViewAsType(source, R.id.act_vol_state_img, "field 'mImgState'", ImageView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.act_vol_state_tv, "field 'mTvState'", TextView.class);
    target.mBtsubmit = Utils.findRequiredViewAsType(source, R.id.act_vol_state_btn, "field 'mBtsubmit'", Button.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.act_vol_desc_tv, "field 'mTvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolStateActity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once unbound.
    target.mTvTitle = null;
    target.mBack = null;
    target.mImgState = null;
    target.mTvState = null;
    target.mBtsubmit = null;
    target.mTvDesc = null;
  }
}
