/*
 * Connects OnlionHelpFragment's eight annotated fields to views in the inflated layout. The
 * constructor looks up each view by id in source. It fails with the quoted field name if a view is
 * missing or is not the expected type. unbind then nulls every field so the fragment holds no view
 * references after teardown.
 */
package com.example.feng.safetyonline.view.act.help.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.ilike.voicerecorder.widget.VoiceRecorderView;

public class OnlionHelpFragment_ViewBinding implements Unbinder {
  private OnlionHelpFragment target;

  @UiThread
  public OnlionHelpFragment_ViewBinding(OnlionHelpFragment target, View source) {
    this.target = target;

    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_helping_type_recy, "field 'mRecy'", RecyclerView.class);
    target.mEdNote = Utils.findRequiredViewAsType(source, R.id.act_helping_note_ed, "field 'mEdNote'", EditText.class);
    target.mImgMic = Utils.findRequiredViewAsType(source, R.id.act_helping_mic_img, "field 'mImgMic'", ImageView.class);
    target.mImgCamera = Utils.findRequiredViewAsType(source, R.id.act_helping_camera_img, "field 'mImgCamera'", ImageView.class);
    target.mRcyCamera = Utils.findRequiredViewAsType(source, R.id.act_helping_camera_recy, "field 'mRcyCamera'", RecyclerView.class);
    target.mRcyMic = Utils.findRequiredViewAsType(source, R.id.act_helping_mic_recy, "field 'mRcyMic'", RecyclerView.class);
    target.mVoiceRecorderView = Utils.findRequiredViewAsType(source, R.id.act_helping_voice_recorder, "field 'mVoiceRecorderView'", VoiceRecorderView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.act_helping_submit_btn, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlionHelpFragment target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, which is what makes a repeated call fail
    // at the check above.
    this.target = null;

    target.mRecy = null;
    target.mEdNote = null;
    target.mImgMic = null;
    target.mImgCamera = null;
    target.mRcyCamera = null;
    target.mRcyMic = null;
    target.mVoiceRecorderView = null;
    target.mBtnSubmit = null;
  }
}
