/*
 * Copies the views of a StayWithActivity layout into the activity's fields, and later clears those
 * fields, following ButterKnife's Unbinder contract. The one-argument constructor uses the
 * activity window's decor view as the lookup root and passes it to the two-argument constructor.
 * That constructor finds each id under the root and casts it to the field's declared type. The
 * unbind method may run only once: it drops its own reference to the activity first and then nulls
 * every field it set.
 */
package com.example.feng.safetyonline.view.act.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.example.feng.safetyonline.R;
import com.sunfusheng.marqueeview.MarqueeView;

import de.hdodenhof.circleimageview.CircleImageView;

public class StayWithActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is non-null from construction until unbind, and
   * unbind uses null to detect a second call.
   */
  private StayWithActivity target;

  @UiThread
  public StayWithActivity_ViewBinding(StayWithActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StayWithActivity_ViewBinding(StayWithActivity target, View source) {
    this.target = target;

    // The map field is bound from an id with a fra_home prefix, so that id must also exist in this
    // activity's layout.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.fra_home_bmapView, "field 'mMapView'", MapView.class);
    target.mTvVol = Utils.findRequiredViewAsType(source, R.id.act_stay_with_vol_tv, "field 'mTvVol'", TextView.class);
    target.mTvSafety = Utils.findRequiredViewAsType(source, R.id.act_stay_with_safety_tv, "field 'mTvSafety'", TextView.class);
    target.mImageHelp = Utils.findRequiredViewAsType(source, R.id.act_stay_with_help_img, "field 'mImageHelp'", TextView.class);
    target.mImaBack = Utils.findRequiredViewAsType(source, R.id.act_stay_with_back_image, "field 'mImaBack'", ImageView.class);
    target.mImgVol = Utils.findRequiredViewAsType(source, R.id.act_stay_with_vol_show_con, "field 'mImgVol'", ConstraintLayout.class);
    target.mImgStation = Utils.findRequiredViewAsType(source, R.id.act_stay_with_station_show_con, "field 'mImgStation'", ConstraintLayout.class);
    // The lookup casts to the library's MarqueeView class, so the view with this id must be that
    // class or a subclass of it.
    target.mTvMes = Utils.findRequiredViewAsType(source, R.id.act_stay_with_dis_mes_tv, "field 'mTvMes'", MarqueeView.class);
    target.mConDisMes = Utils.findRequiredViewAsType(source, R.id.act_stay_with_dis_con, "field 'mConDisMes'", ConstraintLayout.class);
    target.mImgCamera = Utils.findRequiredViewAsType(source, R.id.act_stay_camera_img, "field 'mImgCamera'", ImageView.class);
    target.mComTopMes = Utils.findRequiredViewAsType(source, R.id.act_stay_with_mes_con, "field 'mComTopMes'", ConstraintLayout.class);
    target.mTvMesNum = Utils.findRequiredViewAsType(source, R.id.act_stay_with_num_tv, "field 'mTvMesNum'", TextView.class);
    target.mImgNum = Utils.findRequiredViewAsType(source, R.id.act_stay_with_num_img, "field 'mImgNum'", ImageView.class);
    target.mConNumTip = Utils.findRequiredViewAsType(source, R.id.act_stay_with_numtip_com, "field 'mConNumTip'", ConstraintLayout.class);
    // Like the map view, this image and the map_detail views below come from ids that do not use
    // this activity's prefix. They must still all sit under the same source root.
    target.mImgLocation = Utils.findRequiredViewAsType(source, R.id.fra_location_img, "field 'mImgLocation'", ImageView.class);
    target.mConBottom = Utils.findRequiredViewAsType(source, R.id.map_detail_bottom_con, "field 'mConBottom'", ConstraintLayout.class);
    target.mCirBottomHead = Utils.findRequiredViewAsType(source, R.id.map_detail_head_cir, "field 'mCirBottomHead'", CircleImageView.class);
    target.mTvBottomName = Utils.findRequiredViewAsType(source, R.id.map_detail_name_tv, "field 'mTvBottomName'", TextView.class);
    target.mTvBottomPhone = Utils.findRequiredViewAsType(source, R.id.map_detail_phone_tv, "field 'mTvBottomPhone'", TextView.class);
    target.mTvBottomLocation = Utils.findRequiredViewAsType(source, R.id.map_detail_location_tv, "field 'mTvBottomLocation'", TextView.class);
    target.mBtnBottomCar = Utils.findRequiredViewAsType(source, R.id.map_detail_car_btn, "field 'mBtnBottomCar'", Button.class);
    target.mBtnBottomWalk = Utils.findRequiredViewAsType(source, R.id.map_detail_walk_btn, "field 'mBtnBottomWalk'", Button.class);
    target.mBtnBottomCall = Utils.findRequiredViewAsType(source, R.id.map_detail_call_btn, "field 'mBtnBottomCall'", Button.class);
    target.mBtnArrived = Utils.findRequiredViewAsType(source, R.id.map_detail_arrived, "field 'mBtnArrived'", Button.class);
    // These six containers each bind under the id written here, even where the field name points
    // to a different section. When a layout is changed, check the id, not the field name.
    target.mLLNormalBottom = Utils.findRequiredViewAsType(source, R.id.act_staywith_bottom_con, "field 'mLLNormalBottom'", LinearLayout.class);
    target.mConNormalHome = Utils.findRequiredViewAsType(source, R.id.act_stay_with_vol_con, "field 'mConNormalHome'", ConstraintLayout.class);
    target.mConNormalVol = Utils.findRequiredViewAsType(source, R.id.act_stay_with_safety_con, "field 'mConNormalVol'", ConstraintLayout.class);
    target.mLLVolBottom = Utils.findRequiredViewAsType(source, R.id.act_staywith_bottom_vol_ll, "field 'mLLVolBottom'", LinearLayout.class);
    target.mConVolSever = Utils.findRequiredViewAsType(source, R.id.act_stay_with_safety_vol_con, "field 'mConVolSever'", ConstraintLayout.class);
    target.mConVolHome = Utils.findRequiredViewAsType(source, R.id.act_stay_with_home_con, "field 'mConVolHome'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared before the view fields are nulled. This makes a
    // repeated call fail at the null check instead of clearing twice.
    StayWithActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the view tree be collected even while the activity object is
    // still referenced. Code that runs after unbind must not touch these fields.
    target.mMapView = null;
    target.mTvVol = null;
    target.mTvSafety = null;
    target.mImageHelp = null;
    target.mImaBack = null;
    target.mImgVol = null;
    target.mImgStation = null;
    target.mTvMes = null;
    target.mConDisMes = null;
    target.mImgCamera = null;
    target.mComTopMes = null;
    target.mTvMesNum = null;
    target.mImgNum = null;
    target.mConNumTip = null;
    target.mImgLocation = null;
    target.mConBottom = null;
    target.mCirBottomHead = null;
    target.mTvBottomName = null;
    target.mTvBottomPhone = null;
    target.mTvBottomLocation = null;
    target.mBtnBottomCar = null;
    target.mBtnBottomWalk = null;
    target.mBtnBottomCall = null;
    target.mBtnArrived = null;
    target.mLLNormalBottom = null;
    target.mConNormalHome = null;
    target.mConNormalVol = null;
    target.mLLVolBottom = null;
    target.mConVolSever = null;
    target.mConVolHome = null;
  }
}
