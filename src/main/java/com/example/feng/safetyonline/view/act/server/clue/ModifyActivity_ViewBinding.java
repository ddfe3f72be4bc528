/*
 * Binds thirteen views of the clue-editing screen into ModifyActivity's fields and later clears
 * them. The constructor looks each view up by resource id under a root view, and unbind reverses
 * that. The pair is used once, on the UI thread: bind first, then unbind.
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

public class ModifyActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It becomes null once unbind has run, which is how a
   * second unbind is detected.
   */
  private ModifyActivity target;

  @UiThread
  public ModifyActivity_ViewBinding(ModifyActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyActivity_ViewBinding(ModifyActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the id is absent from
    // the layout or the view is not of the given class. A layout change that drops or retypes one
    // of these ids therefore fails here, at bind time, rather than later as a null.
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
    ModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated call hits the exception above instead of
    // quietly running twice.
    this.target = null;

    // After this, any activity code that reads these fields sees null instead of a view.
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
