/*
 * Binds the views of ControlActivty. The constructor looks up each required view by resource ID
 * under one root view and writes it straight into the activity's matching field. unbind later sets
 * every one of those fields back to null. The binding holds the activity as its target between
 * those two calls. unbind may run only once, because a second call finds the target already
 * cleared and throws.
 */
package com.example.feng.safetyonline.view.act.control;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.example.feng.safetyonline.R;

public class ControlActivty_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; a null value here is how a repeated
   * unbind is detected.
   */
  private ControlActivty target;

  @UiThread
  public ControlActivty_ViewBinding(ControlActivty target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ControlActivty_ViewBinding(ControlActivty target, View source) {
    this.target = target;

    // Each lookup casts to the field's declared type; the quoted text only labels the field in the
    // error raised when the ID is missing or the view has another type.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.act_control_mapView, "field 'mMapView'", MapView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.act_contrlmap_bell, "field 'mImgRight'", ImageView.class);
    target.mTvPolicNum = Utils.findRequiredViewAsType(source, R.id.contral_top_polic_tx, "field 'mTvPolicNum'", TextView.class);
    target.mTvSercurtyNum = Utils.findRequiredViewAsType(source, R.id.contral_top_sercurty_tx, "field 'mTvSercurtyNum'", TextView.class);
    target.mTvBaoanNun = Utils.findRequiredViewAsType(source, R.id.contral_top_baoan_tx, "field 'mTvBaoanNun'", TextView.class);
    target.mTvVol = Utils.findRequiredViewAsType(source, R.id.contral_top_vol_tx, "field 'mTvVol'", TextView.class);
    target.mConTop = Utils.findRequiredViewAsType(source, R.id.act_contrlmap_top_con, "field 'mConTop'", ConstraintLayout.class);
    target.mConPeopleDetail = Utils.findRequiredViewAsType(source, R.id.act_people_top_detail_con, "field 'mConPeopleDetail'", ConstraintLayout.class);
    target.mImghead = Utils.findRequiredViewAsType(source, R.id.recy_helpr_list_head_img, "field 'mImghead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.recy_helpr_list_name_tx, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.recy_helpr_list_phone_tx, "field 'mTvPhone'", TextView.class);
    target.mTvAdress = Utils.findRequiredViewAsType(source, R.id.recy_helpr_list_address_tx, "field 'mTvAdress'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.recy_helpr_list_state_tx, "field 'mTvState'", TextView.class);
    target.mTvNeedPeople = Utils.findRequiredViewAsType(source, R.id.recy_helpr_list_need_tx, "field 'mTvNeedPeople'", TextView.class);
    target.mImgCall = Utils.findRequiredViewAsType(source, R.id.recy_helpr_list_call_img, "field 'mImgCall'", ImageView.class);
    target.mBtnCheck = Utils.findRequiredViewAsType(source, R.id.act_people_top_detail_btn, "field 'mBtnCheck'", Button.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.recy_helpr_list_time_tx, "field 'mTvTime'", TextView.class);
    target.mImageSelectPeople = Utils.findRequiredViewAsType(source, R.id.recy_helpr_list_sel_people_img, "field 'mImageSelectPeople'", ImageView.class);
    // No type check here, because the field is a plain View.
    target.view = Utils.findRequiredView(source, R.id.view19, "field 'view'");
    target.mImgLocation = Utils.findRequiredViewAsType(source, R.id.fra_location_img, "field 'mImgLocation'", ImageView.class);
    target.mConBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mConBack'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and nulled before the fields are cleared, so any later call
    // hits the exception instead of clearing twice.
    ControlActivty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code that reads these fields sees null, so nothing may use the views once unbind
    // has run.
    target.mMapView = null;
    target.mImgRight = null;
    target.mTvPolicNum = null;
    target.mTvSercurtyNum = null;
    target.mTvBaoanNun = null;
    target.mTvVol = null;
    target.mConTop = null;
    target.mConPeopleDetail = null;
    target.mImghead = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvAdress = null;
    target.mTvState = null;
    target.mTvNeedPeople = null;
    target.mImgCall = null;
    target.mBtnCheck = null;
    target.mTvTime = null;
    target.mImageSelectPeople = null;
    target.view = null;
    target.mImgLocation = null;
    target.mConBack = null;
  }
}
