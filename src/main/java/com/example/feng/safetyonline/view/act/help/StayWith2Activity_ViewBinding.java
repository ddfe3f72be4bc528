/*
 * Connects StayWith2Activity to its screen: each of the activity's view fields is found by id
 * under a root view and cast to the declared class, and unbind later releases them. The bindings
 * cover a map view, lists, top message and tip areas, a detail panel with call and route buttons,
 * two bottom bars, and a card for another person with a call icon. The activity is held in target
 * between the two calls. unbind nulls it first, so a second unbind throws instead of clearing
 * twice.
 */
package com.example.feng.safetyonline.view.act.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.example.feng.safetyonline.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class StayWith2Activity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views. unbind resets it to null, after which any further unbind throws.
   */
  private StayWith2Activity target;

  @UiThread
  public StayWith2Activity_ViewBinding(StayWith2Activity target) {
    // Resolves ids from the window's decor view, so each id below must be in the activity's
    // inflated content, including the map, the detail panel and the people card.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StayWith2Activity_ViewBinding(StayWith2Activity target, View source) {
    // Stored before any lookup, and it is the only reference unbind uses.
    this.target = target;

    // An id missing under source, or bound to a view that is not of the given class, throws an
    // exception naming the quoted field. The first absent view stops binding, and the fields after
    // it stay unset.
    target.mLLPeople = Utils.findRequiredViewAsType(source, R.id.fra_help_people_ll, "field 'mLLPeople'", LinearLayout.class);
    target.mLLDown = Utils.findRequiredViewAsType(source, R.id.fra_help_map_down_ll, "field 'mLLDown'", LinearLayout.class);
    target.mImaDown = Utils.findRequiredViewAsType(source, R.id.fra_help_map_down_img, "field 'mImaDown'", ImageView.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.fra_help_map_recy, "field 'mRecy'", RecyclerView.class);
    // The lookup accepts this view only if it is an instance of the map library's MapView class.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.fra_home_bmapView, "field 'mMapView'", MapView.class);
    target.mTvVol = Utils.findRequiredViewAsType(source, R.id.act_stay_with_vol_tv, "field 'mTvVol'", TextView.class);
    target.mTvSafety = Utils.findRequiredViewAsType(source, R.id.act_stay_with_safety_tv, "field 'mTvSafety'", TextView.class);
    // mImageHelp receives a TextView, and mImgVol and mImgStation below receive ConstraintLayout
    // containers. Their declared types in the activity must match these classes, whatever the
    // names suggest.
    target.mImageHelp = Utils.findRequiredViewAsType(source, R.id.act_stay_with_help_img, "field 'mImageHelp'", TextView.class);
    target.mImaBack = Utils.findRequiredViewAsType(source, R.id.act_stay_with_back_image, "field 'mImaBack'", ImageView.class);
    target.mImgVol = Utils.findRequiredViewAsType(source, R.id.act_stay_with_vol_show_con, "field 'mImgVol'", ConstraintLayout.class);
    target.mImgStation = Utils.findRequiredViewAsType(source, R.id.act_stay_with_station_show_con, "field 'mImgStation'", ConstraintLayout.class);
    target.mTvMes = Utils.findRequiredViewAsType(source, R.id.act_stay_with_dis_mes_tv, "field 'mTvMes'", TextView.class);
    target.mConDisMes = Utils.findRequiredViewAsType(source, R.id.act_stay_with_dis_con, "field 'mConDisMes'", ConstraintLayout.class);
    target.mImgCamera = Utils.findRequiredViewAsType(source, R.id.act_stay_camera_img, "field 'mImgCamera'", ImageView.class);
    target.mComTopMes = Utils.findRequiredViewAsType(source, R.id.act_stay_with_mes_con, "field 'mComTopMes'", ConstraintLayout.class);
    target.mTvMesNum = Utils.findRequiredViewAsType(source, R.id.act_stay_with_num_tv, "field 'mTvMesNum'", TextView.class);
    // This field is found through the layout id textView103, so renaming that id in the layout
    // means changing this line too.
    target.mTvCheck = Utils.findRequiredViewAsType(source, R.id.textView103, "field 'mTvCheck'", TextView.class);
    target.mImgNum = Utils.findRequiredViewAsType(source, R.id.act_stay_with_num_img, "field 'mImgNum'", ImageView.class);
    target.mConNumTip = Utils.findRequiredViewAsType(source, R.id.act_stay_with_numtip_com, "field 'mConNumTip'", ConstraintLayout.class);
    target.mImgLocation = Utils.findRequiredViewAsType(source, R.id.fra_location_img, "field 'mImgLocation'", ImageView.class);
    // The ids from here to the arrived button share the map_detail prefix. Together they give a
    // round head image, name, phone and location text, and car, walk, call and arrived buttons.
    target.mConBottom = Utils.findRequiredViewAsType(source, R.id.map_detail_bottom_con, "field 'mConBottom'", ConstraintLayout.class);
    target.mCirBottomHead = Utils.findRequiredViewAsType(source, R.id.map_detail_head_cir, "field 'mCirBottomHead'", CircleImageView.class);
    target.mTvBottomName = Utils.findRequiredViewAsType(source, R.id.map_detail_name_tv, "field 'mTvBottomName'", TextView.class);
    target.mTvBottomPhone = Utils.findRequiredViewAsType(source, R.id.map_detail_phone_tv, "field 'mTvBottomPhone'", TextView.class);
    target.mTvBottomLocation = Utils.findRequiredViewAsType(source, R.id.map_detail_location_tv, "field 'mTvBottomLocation'", TextView.class);
    target.mBtnBottomCar = Utils.findRequiredViewAsType(source, R.id.map_detail_car_btn, "field 'mBtnBottomCar'", Button.class);
    target.mBtnBottomWalk = Utils.findRequiredViewAsType(source, R.id.map_detail_walk_btn, "field 'mBtnBottomWalk'", Button.class);
    target.mBtnBottomCall = Utils.findRequiredViewAsType(source, R.id.map_detail_call_btn, "field 'mBtnBottomCall'", Button.class);
    target.mBtnArrived = Utils.findRequiredViewAsType(source, R.id.map_detail_arrived, "field 'mBtnArrived'", Button.class);
    // Two sets of bottom controls follow, each container with its own field: the
    // act_staywith_bottom_con row with two containers, then the act_staywith_bottom_vol_ll row
    // with two more.
    target.mLLNormalBottom = Utils.findRequiredViewAsType(source, R.id.act_staywith_bottom_con, "field 'mLLNormalBottom'", LinearLayout.class);
    target.mConNormalHome = Utils.findRequiredViewAsType(source, R.id.act_stay_with_safety_con, "field 'mConNormalHome'", ConstraintLayout.class);
    target.mConNormalVol = Utils.findRequiredViewAsType(source, R.id.act_stay_with_vol_con, "field 'mConNormalVol'", ConstraintLayout.class);
    target.mLLVolBottom = Utils.findRequiredViewAsType(source, R.id.act_staywith_bottom_vol_ll, "field 'mLLVolBottom'", LinearLayout.class);
    target.mConVolSever = Utils.findRequiredViewAsType(source, R.id.act_stay_with_safety_vol_con, "field 'mConVolSever'", ConstraintLayout.class);
    target.mConVolHome = Utils.findRequiredViewAsType(source, R.id.act_stay_with_home_con, "field 'mConVolHome'", ConstraintLayout.class);
    target.mTvhelp = Utils.findRequiredViewAsType(source, R.id.act_stay_with_safety_help_tv, "field 'mTvhelp'", TextView.class);
    target.mTvSever = Utils.findRequiredViewAsType(source, R.id.act_stay_with_safety_sever_tv, "field 'mTvSever'", TextView.class);
    // This back image uses the id act_back, distinct from act_stay_with_back_image bound to
    // mImaBack above, and both must exist.
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.act_back, "field 'mImgBack'", ImageView.class);
    target.mBtmlinearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout6, "field 'mBtmlinearLayout'", LinearLayout.class);
    // The ids from item_name_tv to act_help_other_call_img are looked up once in the activity's
    // view tree. Each resolves to the first matching view under source, so they name one set of
    // views on the screen, not rows of the act_people_recy list.
    target.mTvHelprName = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'mTvHelprName'", TextView.class);
    target.mImgOtherHead = Utils.findRequiredViewAsType(source, R.id.act_help_other_head_img, "field 'mImgOtherHead'", ImageView.class);
    target.mTvHelpOther = Utils.findRequiredViewAsType(source, R.id.item_type_tv, "field 'mTvHelpOther'", TextView.class);
    target.mTvHelpOtherPhone = Utils.findRequiredViewAsType(source, R.id.item_people_phone_tv, "field 'mTvHelpOtherPhone'", TextView.class);
    target.mTvHelpOtherAddress = Utils.findRequiredViewAsType(source, R.id.item_people_address_tv, "field 'mTvHelpOtherAddress'", TextView.class);
    target.mRecyPepleList = Utils.findRequiredViewAsType(source, R.id.act_people_recy, "field 'mRecyPepleList'", RecyclerView.class);
    target.mComPeopleItem = Utils.findRequiredViewAsType(source, R.id.act_people_item, "field 'mComPeopleItem'", ConstraintLayout.class);
    target.mImgHelpOther = Utils.findRequiredViewAsType(source, R.id.act_help_other_call_img, "field 'mImgHelpOther'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StayWith2Activity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here in the same order, dropping the activity's
    // references to its views, the map view included. A field added to the constructor needs a
    // matching line here, or its view stays referenced after unbind.
    target.mLLPeople = null;
    target.mLLDown = null;
    target.mImaDown = null;
    target.mRecy = null;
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
    target.mTvCheck = null;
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
    target.mTvhelp = null;
    target.mTvSever = null;
    target.mImgBack = null;
    target.mBtmlinearLayout = null;
    target.mTvHelprName = null;
    target.mImgOtherHead = null;
    target.mTvHelpOther = null;
    target.mTvHelpOtherPhone = null;
    target.mTvHelpOtherAddress = null;
    target.mRecyPepleList = null;
    target.mComPeopleItem = null;
    target.mImgHelpOther = null;
  }
}
