/*
 * Looks up eighteen views of Session2Activity by id and stores them in its fields, searching
 * either the activity's decor view or a given root view. The fields include the refresh layout,
 * three RecyclerViews, the title bar, an input with its send control, a header with head image,
 * name, phone and time texts, a detail block and the root layout. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws, naming the field, when the id is absent or the view
 * has another class. unbind reverses the binding by nulling every field.
 */
package com.example.feng.safetyonline.view.act.server.interaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class Session2Activity_ViewBinding implements Unbinder {
  private Session2Activity target;

  @UiThread
  public Session2Activity_ViewBinding(Session2Activity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Session2Activity_ViewBinding(Session2Activity target, View source) {
    this.target = target;

    target.mSmartRefresh = Utils.findRequiredViewAsType(source, R.id.act_seesion_refresh, "field 'mSmartRefresh'", SmartRefreshLayout.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_session_recy, "field 'mRecy'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgLike = Utils.findRequiredViewAsType(source, R.id.act_session_like_img, "field 'mImgLike'", ImageView.class);
    target.mEdInput = Utils.findRequiredViewAsType(source, R.id.act_session_input_ed, "field 'mEdInput'", EditText.class);
    // The send control is looked up as a TextView, so the layout may use a TextView or any
    // subclass of it for that id.
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.act_session_send_btn, "field 'mBtnSend'", TextView.class);
    // The head image must be a CircleImageView from the circleimageview library, or the class
    // check throws.
    target.mCirImage = Utils.findRequiredViewAsType(source, R.id.act_session_head_cir, "field 'mCirImage'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.act_session_name_tv, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.act_session_phone_tv, "field 'mTvPhone'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.act_session_time_tv, "field 'mTvTime'", TextView.class);
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.act_sessioon_detail_tv, "field 'mTvDetail'", TextView.class);
    target.mConDetail = Utils.findRequiredViewAsType(source, R.id.act_session_detail_con, "field 'mConDetail'", ConstraintLayout.class);
    target.mImgOver = Utils.findRequiredViewAsType(source, R.id.act_session_over_img, "field 'mImgOver'", ImageView.class);
    target.mRecyImg = Utils.findRequiredViewAsType(source, R.id.act_session_img_recy, "field 'mRecyImg'", RecyclerView.class);
    target.mRecyMic = Utils.findRequiredViewAsType(source, R.id.act_session_mic_recy, "field 'mRecyMic'", RecyclerView.class);
    // mConRoot is bound to the view with id root and must be a LinearLayout.
    target.mConRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mConRoot'", LinearLayout.class);
    target.mImgGo = Utils.findRequiredViewAsType(source, R.id.act_sessioon_go_img, "field 'mImgGo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Session2Activity target = this.target;
    // target is cleared before the fields are nulled, so calling unbind a second time throws
    // rather than touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefresh = null;
    target.mRecy = null;
    target.mBack = null;
    target.mTvTitle = null;
    target.mImgLike = null;
    target.mEdInput = null;
    target.mBtnSend = null;
    target.mCirImage = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvTime = null;
    target.mTvDetail = null;
    target.mConDetail = null;
    target.mImgOver = null;
    target.mRecyImg = null;
    target.mRecyMic = null;
    target.mConRoot = null;
    target.mImgGo = null;
  }
}
