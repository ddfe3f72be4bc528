/*
 * Connects MissClueActivity's view fields to views looked up by id and later releases them. The
 * one-argument constructor searches the activity window's decor view, while the two-argument form
 * takes any root view and assigns each field through Utils.findRequiredViewAsType, which needs the
 * view to exist with the expected type. unbind sets every field it assigned back to null, clears
 * the stored target, and throws IllegalStateException if called a second time.
 */
package com.example.feng.safetyonline.view.act.server.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.ilike.voicerecorder.widget.VoiceRecorderView;

/**
 * The target reference is the only state: it is non-null from construction until unbind, and that
 * null check is the guard against clearing twice.
 */
public class MissClueActivity_ViewBinding implements Unbinder {
  private MissClueActivity target;

  @UiThread
  public MissClueActivity_ViewBinding(MissClueActivity target) {
    // Passes the decor view as root so the lookups cover the whole window content; the activity's
    // layout therefore has to be set before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissClueActivity_ViewBinding(MissClueActivity target, View source) {
    this.target = target;

    // The quoted field name is only used in the error raised when a view is missing or has the
    // wrong type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mLLDate = Utils.findRequiredViewAsType(source, R.id.recy_find_data_ll, "field 'mLLDate'", LinearLayout.class);
    target.mConAge = Utils.findRequiredViewAsType(source, R.id.recy_find_age_con, "field 'mConAge'", ConstraintLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.recy_find_name_txt, "field 'mTvName'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.recy_find_sex_txt, "field 'mTvSex'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.recy_find_age_txt, "field 'mTvAge'", TextView.class);
    target.mTvAdres = Utils.findRequiredViewAsType(source, R.id.recy_find_miss_adress_txt, "field 'mTvAdres'", TextView.class);
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.recy_find_content_txt, "field 'mTvData'", TextView.class);
    target.mTvMes = Utils.findRequiredViewAsType(source, R.id.recy_find_miss_mes_txt, "field 'mTvMes'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.recy_find_height_txt, "field 'mTvHeight'", TextView.class);
    target.mEdRemind = Utils.findRequiredViewAsType(source, R.id.act_clue_remind_ed, "field 'mEdRemind'", EditText.class);
    target.mRecyMic = Utils.findRequiredViewAsType(source, R.id.act_clue_mic_recy, "field 'mRecyMic'", RecyclerView.class);
    target.mRecyCamera = Utils.findRequiredViewAsType(source, R.id.act_clue_camera_recy, "field 'mRecyCamera'", RecyclerView.class);
    target.mImgMic = Utils.findRequiredViewAsType(source, R.id.act_clue_mic_img, "field 'mImgMic'", ImageView.class);
    target.mImgCamera = Utils.findRequiredViewAsType(source, R.id.act_clue_camera_img, "field 'mImgCamera'", ImageView.class);
    target.mBtSubmit = Utils.findRequiredViewAsType(source, R.id.act_clue_submit_btn, "field 'mBtSubmit'", Button.class);
    target.mBtDel = Utils.findRequiredViewAsType(source, R.id.recy_find_del_btn, "field 'mBtDel'", Button.class);
    target.mBtFix = Utils.findRequiredViewAsType(source, R.id.recy_find_fix_btn, "field 'mBtFix'", Button.class);
    target.mVoiceRecorderView = Utils.findRequiredViewAsType(source, R.id.act_clue_voice_recorder, "field 'mVoiceRecorderView'", VoiceRecorderView.class);
    target.mTvNameState = Utils.findRequiredViewAsType(source, R.id.recy_find_people_item_name_state, "field 'mTvNameState'", TextView.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.recy_find_img_recy, "field 'mRecy'", RecyclerView.class);
    target.mTvMissTime = Utils.findRequiredViewAsType(source, R.id.recy_find_miss_data_txt, "field 'mTvMissTime'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.recy_find_phone_txt, "field 'mTvPhone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissClueActivity target = this.target;
    // The target is copied to a local first so the field can be cleared before the view fields,
    // and the null check turns a repeated call into an exception rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer holds its views after unbinding.
    target.mTvTitle = null;
    target.mBack = null;
    target.mLLDate = null;
    target.mConAge = null;
    target.mTvName = null;
    target.mTvSex = null;
    target.mTvAge = null;
    target.mTvAdres = null;
    target.mTvData = null;
    target.mTvMes = null;
    target.mTvHeight = null;
    target.mEdRemind = null;
    target.mRecyMic = null;
    target.mRecyCamera = null;
    target.mImgMic = null;
    target.mImgCamera = null;
    target.mBtSubmit = null;
    target.mBtDel = null;
    target.mBtFix = null;
    target.mVoiceRecorderView = null;
    target.mTvNameState = null;
    target.mRecy = null;
    target.mTvMissTime = null;
    target.mTvPhone = null;
  }
}
