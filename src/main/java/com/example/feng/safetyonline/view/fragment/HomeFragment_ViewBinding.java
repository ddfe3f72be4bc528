/*
 * Wires the map, help and hand-up images, the status panels, text views, the help list and the
 * scroll view of a HomeFragment's root view to its fields by id. Each lookup goes through
 * Utils.findRequiredViewAsType with the field's name, so a missing id or a wrong view type fails
 * during binding, with that name in the error, rather than later as a null field. unbind releases
 * every reference and works once.
 */
package com.example.feng.safetyonline.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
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

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The map view is typed as MapView, so the layout must declare that class at fra_home_bmapView
    // or the cast check fails.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.fra_home_bmapView, "field 'mMapView'", MapView.class);
    target.mImgHelp = Utils.findRequiredViewAsType(source, R.id.fra_help_img, "field 'mImgHelp'", ImageView.class);
    target.mImgHandUp = Utils.findRequiredViewAsType(source, R.id.fra_handup_img, "field 'mImgHandUp'", ImageView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.fra_top_ll, "field 'mLlTop'", ConstraintLayout.class);
    target.mTvmes = Utils.findRequiredViewAsType(source, R.id.fra_home_message_txt, "field 'mTvmes'", TextView.class);
    target.mBtnCheck = Utils.findRequiredViewAsType(source, R.id.fra_home_check_btn, "field 'mBtnCheck'", Button.class);
    target.mLLPeople = Utils.findRequiredViewAsType(source, R.id.fra_help_people_ll, "field 'mLLPeople'", LinearLayout.class);
    target.mLLDown = Utils.findRequiredViewAsType(source, R.id.fra_help_map_down_ll, "field 'mLLDown'", LinearLayout.class);
    target.mImaDown = Utils.findRequiredViewAsType(source, R.id.fra_help_map_down_img, "field 'mImaDown'", ImageView.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.fra_help_map_recy, "field 'mRecy'", RecyclerView.class);
    target.mImgCamera = Utils.findRequiredViewAsType(source, R.id.fra_home_camera_img, "field 'mImgCamera'", ImageView.class);
    target.mImgCar = Utils.findRequiredViewAsType(source, R.id.fra_home_car_img, "field 'mImgCar'", ImageView.class);
    target.mImgWalk = Utils.findRequiredViewAsType(source, R.id.fra_home_walk_img, "field 'mImgWalk'", ImageView.class);
    target.mImgCompelet = Utils.findRequiredViewAsType(source, R.id.fra_home_compelet_img, "field 'mImgCompelet'", ImageView.class);
    target.mConHelpState = Utils.findRequiredViewAsType(source, R.id.fra_home_helping_con, "field 'mConHelpState'", ConstraintLayout.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.fra_home_address_tx, "field 'mTvAddress'", TextView.class);
    target.mTvHelpState = Utils.findRequiredViewAsType(source, R.id.fra_home_help_state_tx, "field 'mTvHelpState'", TextView.class);
    target.mTvDownDec = Utils.findRequiredViewAsType(source, R.id.fra_help_map_down_dec_txt, "field 'mTvDownDec'", TextView.class);
    target.mImgLocation = Utils.findRequiredViewAsType(source, R.id.fra_location_img, "field 'mImgLocation'", ImageView.class);
    // The scroll container is looked up like the rest; a layout without R.id.nestedscroll fails
    // during binding.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscroll, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mLLPeopleRecy = Utils.findRequiredViewAsType(source, R.id.fra_help_people_recy_ll, "field 'mLLPeopleRecy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released while the fragment object lives on.
    target.mMapView = null;
    target.mImgHelp = null;
    target.mImgHandUp = null;
    target.mLlTop = null;
    target.mTvmes = null;
    target.mBtnCheck = null;
    target.mLLPeople = null;
    target.mLLDown = null;
    target.mImaDown = null;
    target.mRecy = null;
    target.mImgCamera = null;
    target.mImgCar = null;
    target.mImgWalk = null;
    target.mImgCompelet = null;
    target.mConHelpState = null;
    target.mTvAddress = null;
    target.mTvHelpState = null;
    target.mTvDownDec = null;
    target.mImgLocation = null;
    target.mNestedScrollView = null;
    target.mLLPeopleRecy = null;
  }
}
