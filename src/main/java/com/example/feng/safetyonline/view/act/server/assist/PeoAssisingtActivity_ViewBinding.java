/*
 * Binds the five views that PeoAssisingtActivity reads (back row, title, map and two buttons) from
 * a root view into the activity's fields, and clears them again on unbind. The constructor fills
 * every field, and unbind nulls them.
 */
package com.example.feng.safetyonline.view.act.server.assist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.example.feng.safetyonline.R;

/**
 * Holds the activity only until unbind; a null target marks the bindings as already released.
 */
public class PeoAssisingtActivity_ViewBinding implements Unbinder {
  private PeoAssisingtActivity target;

  @UiThread
  public PeoAssisingtActivity_ViewBinding(PeoAssisingtActivity target) {
    // Looks the views up under the window's decor view, so the activity's content must already be
    // set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeoAssisingtActivity_ViewBinding(PeoAssisingtActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type; the quoted field
    // name goes into that error message.
    target.mback = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mback'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.act_assist_mapview, "field 'mMapView'", MapView.class);
    target.mBtnStart = Utils.findRequiredViewAsType(source, R.id.act_assist_map_start_btn, "field 'mBtnStart'", Button.class);
    target.mBtnNavitgation = Utils.findRequiredViewAsType(source, R.id.act_assist_map_navigation_btn, "field 'mBtnNavitgation'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target locally and nulls the field first, so a second unbind call hits the null
    // check and throws instead of clearing twice.
    PeoAssisingtActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mback = null;
    target.mTvTitle = null;
    target.mMapView = null;
    target.mBtnStart = null;
    target.mBtnNavitgation = null;
  }
}
