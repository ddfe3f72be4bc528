/*
 * Binds the views of SelectPointActivity's layout to its fields and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument constructor asks
 * Utils.findRequiredViewAsType for each required id and type under the given root. unbind nulls
 * every field and works only once.
 */
package com.example.feng.safetyonline.view.act.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.example.feng.safetyonline.R;

public class SelectPointActivity_ViewBinding implements Unbinder {
  private SelectPointActivity target;

  @UiThread
  public SelectPointActivity_ViewBinding(SelectPointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPointActivity_ViewBinding(SelectPointActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mContent'", TextView.class);
    target.mMap = Utils.findRequiredViewAsType(source, R.id.act_map, "field 'mMap'", MapView.class);
    target.mTvAdress = Utils.findRequiredViewAsType(source, R.id.act_address_tx, "field 'mTvAdress'", TextView.class);
    target.mImaLocation = Utils.findRequiredViewAsType(source, R.id.act_map_location_img, "field 'mImaLocation'", ImageView.class);
    target.mImgCompele = Utils.findRequiredViewAsType(source, R.id.act_map_compele_img, "field 'mImgCompele'", ImageView.class);
    target.mTvCompele = Utils.findRequiredViewAsType(source, R.id.act_map_compele_tv, "field 'mTvCompele'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPointActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind reaches the check above and throws
    // IllegalStateException.
    this.target = null;

    target.mBack = null;
    target.mContent = null;
    target.mMap = null;
    target.mTvAdress = null;
    target.mImaLocation = null;
    target.mImgCompele = null;
    target.mTvCompele = null;
  }
}
