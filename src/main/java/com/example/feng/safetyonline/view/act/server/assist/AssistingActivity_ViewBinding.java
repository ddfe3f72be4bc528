/*
 * Binds the views of an AssistingActivity layout to that activity's fields, and clears them again
 * when the screen is torn down. The constructor looks up each required view by id under a root
 * view and casts it to its field's type. unbind later nulls every one of those fields and detaches
 * the activity. Fields may be read only after construction, and unbind may run only once per
 * instance.
 */
package com.example.feng.safetyonline.view.act.server.assist;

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

import de.hdodenhof.circleimageview.CircleImageView;

public class AssistingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards is what marks the binding as already cleared.
   */
  private AssistingActivity target;

  @UiThread
  public AssistingActivity_ViewBinding(AssistingActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content view
    // must already be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssistingActivity_ViewBinding(AssistingActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view that is not of the given class, throws an
    // exception naming the quoted field, so binding fails instead of leaving a field null.
    target.mback = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mback'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.act_assist_mapview, "field 'mMapView'", MapView.class);
    target.mLLDown = Utils.findRequiredViewAsType(source, R.id.act_assist_map_down_ll, "field 'mLLDown'", LinearLayout.class);
    target.mImgDown = Utils.findRequiredViewAsType(source, R.id.act_assist_map_down_img, "field 'mImgDown'", ImageView.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_assist_map_recy, "field 'mRecy'", RecyclerView.class);
    target.mBtnStart = Utils.findRequiredViewAsType(source, R.id.act_assist_map_start_btn, "field 'mBtnStart'", Button.class);
    target.mBtnEnd = Utils.findRequiredViewAsType(source, R.id.act_assist_map_navigation_btn, "field 'mBtnEnd'", Button.class);
    target.mBtnGather = Utils.findRequiredViewAsType(source, R.id.act_assist_map_garther_btn, "field 'mBtnGather'", Button.class);
    target.mTvDownDec = Utils.findRequiredViewAsType(source, R.id.act_assist_map_down_dec_txt, "field 'mTvDownDec'", TextView.class);
    // These two ids carry a different prefix from the rest but must still be present under the
    // same source view, or this lookup throws like any other.
    target.mImgCar = Utils.findRequiredViewAsType(source, R.id.fra_home_car_img, "field 'mImgCar'", ImageView.class);
    target.mImgWalk = Utils.findRequiredViewAsType(source, R.id.fra_home_walk_img, "field 'mImgWalk'", ImageView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedscroll, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mLLRecy = Utils.findRequiredViewAsType(source, R.id.act_assist_map_ll, "field 'mLLRecy'", LinearLayout.class);
    target.mConBottom = Utils.findRequiredViewAsType(source, R.id.map_detail_bottom_con, "field 'mConBottom'", ConstraintLayout.class);
    target.mCirBottomHead = Utils.findRequiredViewAsType(source, R.id.map_detail_head_cir, "field 'mCirBottomHead'", CircleImageView.class);
    target.mTvBottomName = Utils.findRequiredViewAsType(source, R.id.map_detail_name_tv, "field 'mTvBottomName'", TextView.class);
    target.mTvBottomPhone = Utils.findRequiredViewAsType(source, R.id.map_detail_phone_tv, "field 'mTvBottomPhone'", TextView.class);
    target.mTvBottomLocation = Utils.findRequiredViewAsType(source, R.id.map_detail_location_tv, "field 'mTvBottomLocation'", TextView.class);
    target.mBtnBottomCar = Utils.findRequiredViewAsType(source, R.id.map_detail_car_btn, "field 'mBtnBottomCar'", Button.class);
    target.mBtnBottomWalk = Utils.findRequiredViewAsType(source, R.id.map_detail_walk_btn, "field 'mBtnBottomWalk'", Button.class);
    target.mBtnBottomCall = Utils.findRequiredViewAsType(source, R.id.map_detail_call_btn, "field 'mBtnBottomCall'", Button.class);
    target.mBtnArrived = Utils.findRequiredViewAsType(source, R.id.map_detail_arrived, "field 'mBtnArrived'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local before the field is cleared so the nulling below can still reach the
    // activity.
    AssistingActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference lets the view tree be released; code that reads these fields after
    // unbind gets null.
    target.mback = null;
    target.mTvTitle = null;
    target.mMapView = null;
    target.mLLDown = null;
    target.mImgDown = null;
    target.mRecy = null;
    target.mBtnStart = null;
    target.mBtnEnd = null;
    target.mBtnGather = null;
    target.mTvDownDec = null;
    target.mImgCar = null;
    target.mImgWalk = null;
    target.mNestedScrollView = null;
    target.mLLRecy = null;
    target.mConBottom = null;
    target.mCirBottomHead = null;
    target.mTvBottomName = null;
    target.mTvBottomPhone = null;
    target.mTvBottomLocation = null;
    target.mBtnBottomCar = null;
    target.mBtnBottomWalk = null;
    target.mBtnBottomCall = null;
    target.mBtnArrived = null;
  }
}
