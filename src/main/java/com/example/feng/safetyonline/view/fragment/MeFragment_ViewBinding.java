/*
 * Binds MeFragment's 26 view fields to views found by id in the given root view, and sets the same
 * fields back to null in unbind. The constructor is marked to run on the UI thread. It keeps the
 * fragment in target so that unbind knows what to clear. The fields are a mix of TextViews,
 * ImageViews, one CircleImageView, LinearLayouts, ConstraintLayouts and one Button, and each
 * lookup names the exact class the field expects.
 */
package com.example.feng.safetyonline.view.fragment;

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

import com.example.feng.safetyonline.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private MeFragment target;

  /**
   * Each findRequiredViewAsType call finds the id under source and casts the view to the named
   * class, throwing if the view is absent or of another type; the quoted field name appears only
   * in that error message.
   */
  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // Text fields and the head image; mImgHead is bound as a CircleImageView, so the layout's view
    // with that id must be one.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.fra_me_name_tx, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.fra_me_phone_tx, "field 'mTvPhone'", TextView.class);
    target.mTvWork = Utils.findRequiredViewAsType(source, R.id.fra_me_work_tx, "field 'mTvWork'", TextView.class);
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.fra_me_head_img, "field 'mImgHead'", CircleImageView.class);
    // From here on, most rows are bound as LinearLayout or ConstraintLayout containers matching
    // the class each lookup names; changing a layout from one container type to the other would
    // make its lookup throw.
    target.mLlCollect = Utils.findRequiredViewAsType(source, R.id.fra_me_collect_ll, "field 'mLlCollect'", LinearLayout.class);
    target.mConPerson = Utils.findRequiredViewAsType(source, R.id.fra_me_person_detail_con, "field 'mConPerson'", ConstraintLayout.class);
    target.mConVol = Utils.findRequiredViewAsType(source, R.id.fra_me_vol_con, "field 'mConVol'", ConstraintLayout.class);
    target.mTvVolState = Utils.findRequiredViewAsType(source, R.id.fra_me_vol_state, "field 'mTvVolState'", TextView.class);
    target.mConSecurity = Utils.findRequiredViewAsType(source, R.id.fra_me_security_con, "field 'mConSecurity'", ConstraintLayout.class);
    // The only Button among the bound fields.
    target.mBtnQuit = Utils.findRequiredViewAsType(source, R.id.fra_me_quit_bt, "field 'mBtnQuit'", Button.class);
    target.mConOpin = Utils.findRequiredViewAsType(source, R.id.fra_me_opin_con, "field 'mConOpin'", ConstraintLayout.class);
    target.mTvVolDesc = Utils.findRequiredViewAsType(source, R.id.fra_me_vol_desc, "field 'mTvVolDesc'", TextView.class);
    target.mConAbout = Utils.findRequiredViewAsType(source, R.id.fra_me_about_con, "field 'mConAbout'", ConstraintLayout.class);
    target.mConManual = Utils.findRequiredViewAsType(source, R.id.fra_me_manual_con, "field 'mConManual'", ConstraintLayout.class);
    target.mConVersion = Utils.findRequiredViewAsType(source, R.id.fra_me_version_con, "field 'mConVersion'", ConstraintLayout.class);
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.fra_me_version_tx, "field 'mTvVersion'", TextView.class);
    target.mConWithe = Utils.findRequiredViewAsType(source, R.id.fra_me_white_con, "field 'mConWithe'", ConstraintLayout.class);
    target.mLLIntegral = Utils.findRequiredViewAsType(source, R.id.fra_me_integral_ll, "field 'mLLIntegral'", LinearLayout.class);
    target.mLlPersonal = Utils.findRequiredViewAsType(source, R.id.fra_me_person_ll, "field 'mLlPersonal'", LinearLayout.class);
    target.mLLSign = Utils.findRequiredViewAsType(source, R.id.fra_me_sign_ll, "field 'mLLSign'", LinearLayout.class);
    target.mImgtop = Utils.findRequiredViewAsType(source, R.id.fra_me_top_img, "field 'mImgtop'", ImageView.class);
    target.mConContent = Utils.findRequiredViewAsType(source, R.id.fra_me_content_con, "field 'mConContent'", ConstraintLayout.class);
    target.mComMesSetting = Utils.findRequiredViewAsType(source, R.id.fra_me_mes_con, "field 'mComMesSetting'", ConstraintLayout.class);
    target.mConShare = Utils.findRequiredViewAsType(source, R.id.fra_me_share_con, "field 'mConShare'", ConstraintLayout.class);
    // The last two fields are an ImageView and a TextView under the code ids.
    target.mImgCode = Utils.findRequiredViewAsType(source, R.id.fra_me_code_img, "field 'mImgCode'", ImageView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.fra_me_code_tv, "field 'mTvCode'", TextView.class);
  }

  /**
   * Reads and nulls target before clearing, so a second unbind finds null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set by the constructor is nulled here in the same order; any newly bound field
    // needs a line in both places.
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvWork = null;
    target.mImgHead = null;
    target.mLlCollect = null;
    target.mConPerson = null;
    target.mConVol = null;
    target.mTvVolState = null;
    target.mConSecurity = null;
    target.mBtnQuit = null;
    target.mConOpin = null;
    target.mTvVolDesc = null;
    target.mConAbout = null;
    target.mConManual = null;
    target.mConVersion = null;
    target.mTvVersion = null;
    target.mConWithe = null;
    target.mLLIntegral = null;
    target.mLlPersonal = null;
    target.mLLSign = null;
    target.mImgtop = null;
    target.mConContent = null;
    target.mComMesSetting = null;
    target.mConShare = null;
    target.mImgCode = null;
    target.mTvCode = null;
  }
}
