/*
 * Connects PublishClueActivity's annotated view fields to the views in its layout. Each field is
 * looked up by id and cast to its declared type, and the lookup fails at once if a required view
 * is missing. unbind() clears all thirteen fields and releases the activity.
 */
package com.example.feng.safetyonline.view.act.server.clue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class PublishClueActivity_ViewBinding implements Unbinder {
  private PublishClueActivity target;

  @UiThread
  public PublishClueActivity_ViewBinding(PublishClueActivity target) {
    // With no source given, views are searched under the activity window's decor view, so the
    // layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishClueActivity_ViewBinding(PublishClueActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is not found or the view has the
    // wrong type. Its message names the field, for example field 'mback'. The fields are
    // package-private, so this class can assign them directly.
    target.mback = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mback'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyCamera = Utils.findRequiredViewAsType(source, R.id.act_publicsh_clue_img_recy, "field 'mRecyCamera'", RecyclerView.class);
    target.mRecyMic = Utils.findRequiredViewAsType(source, R.id.act_publicsh_clue_mic_recy, "field 'mRecyMic'", RecyclerView.class);
    target.mImgMic = Utils.findRequiredViewAsType(source, R.id.act_publish_clue_mic_img, "field 'mImgMic'", ImageView.class);
    target.mImgCamera = Utils.findRequiredViewAsType(source, R.id.act_publish_clue_camera_img, "field 'mImgCamera'", ImageView.class);
    target.mVoiceRecorderView = Utils.findRequiredViewAsType(source, R.id.act_clue_voice_recorder, "field 'mVoiceRecorderView'", VoiceRecorderView.class);
    target.mTvClue = Utils.findRequiredViewAsType(source, R.id.act_publish_clue_tv, "field 'mTvClue'", TextView.class);
    target.mEdName = Utils.findRequiredViewAsType(source, R.id.act_publish_clue_name_ed, "field 'mEdName'", EditText.class);
    target.mEdPhone = Utils.findRequiredViewAsType(source, R.id.act_publish_clue_phone_ed, "field 'mEdPhone'", EditText.class);
    target.mEdAddress = Utils.findRequiredViewAsType(source, R.id.act_publish_clue_address_ed, "field 'mEdAddress'", EditText.class);
    target.mEdRemind = Utils.findRequiredViewAsType(source, R.id.acr_publish_clue_remind_ed, "field 'mEdRemind'", EditText.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.act_publish_clue_submit_btn, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishClueActivity target = this.target;
    // A second unbind() throws instead of passing silently, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, so the activity no longer refers to its old views after unbinding.
    target.mback = null;
    target.mTvTitle = null;
    target.mRecyCamera = null;
    target.mRecyMic = null;
    target.mImgMic = null;
    target.mImgCamera = null;
    target.mVoiceRecorderView = null;
    target.mTvClue = null;
    target.mEdName = null;
    target.mEdPhone = null;
    target.mEdAddress = null;
    target.mEdRemind = null;
    target.mBtnSubmit = null;
  }
}
