/*
 * Attaches the fragment's eleven annotated view fields to views found by id in the inflated
 * layout, and detaches them again. The constructor requires each view to exist with the expected
 * type. unbind clears the target reference and then every field, so a second unbind call finds no
 * target and throws.
 */
package com.example.feng.safetyonline.view.act.server.clue.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.ilike.voicerecorder.widget.VoiceRecorderView;

public class ClueFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a null value marks the bindings as cleared.
   */
  private ClueFragment target;

  @UiThread
  public ClueFragment_ViewBinding(ClueFragment target, View source) {
    this.target = target;

    // Each lookup takes the root view, the id, a field description for the error message, and the
    // class the view must have.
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
    ClueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above fires on any repeated call.
    this.target = null;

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
