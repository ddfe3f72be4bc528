/*
 * Wires the views of an OfflOnlineHttpActivity screen into that activity's fields and later clears
 * them. The constructor looks up each view by id under a root view, casts it to the field's type
 * and keeps the activity in target. unbind drops target and then sets every one of those fields
 * back to null. Binding comes first, and unbind may run only once, because a second call throws.
 */
package com.example.feng.safetyonline.view.act.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.ilike.voicerecorder.widget.VoiceRecorderView;

public class OfflOnlineHttpActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It becomes null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private OfflOnlineHttpActivity target;

  @UiThread
  public OfflOnlineHttpActivity_ViewBinding(OfflOnlineHttpActivity target) {
    // Uses the window's decor view as the search root, so every id below must be somewhere in the
    // activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfflOnlineHttpActivity_ViewBinding(OfflOnlineHttpActivity target, View source) {
    // Kept so unbind can reach the same activity and clear its fields.
    this.target = target;

    // Each lookup throws an exception naming the quoted field if its id is missing under source or
    // the view is not of the given class. A layout change that drops or retypes one of these views
    // therefore stops the screen at bind time instead of leaving a null field.
    target.mTxAdd = Utils.findRequiredViewAsType(source, R.id.act_helping_add_txt, "field 'mTxAdd'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTitle'", TextView.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.act_helping_type_recy, "field 'mRecy'", RecyclerView.class);
    target.mTxReduce = Utils.findRequiredViewAsType(source, R.id.act_helping_reduce_txt, "field 'mTxReduce'", TextView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.act_helping_spinner, "field 'mSpinner'", Spinner.class);
    target.mEdNote = Utils.findRequiredViewAsType(source, R.id.act_helping_note_ed, "field 'mEdNote'", EditText.class);
    target.mImgMic = Utils.findRequiredViewAsType(source, R.id.act_helping_mic_img, "field 'mImgMic'", ImageView.class);
    target.mImgCamera = Utils.findRequiredViewAsType(source, R.id.act_helping_camera_img, "field 'mImgCamera'", ImageView.class);
    target.mRcyCamera = Utils.findRequiredViewAsType(source, R.id.act_helping_camera_recy, "field 'mRcyCamera'", RecyclerView.class);
    target.mRcyMic = Utils.findRequiredViewAsType(source, R.id.act_helping_mic_recy, "field 'mRcyMic'", RecyclerView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.act_helping_location_txt, "field 'mTvLocation'", TextView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.act_helping_submit_btn, "field 'mBtnSubmit'", Button.class);
    target.mImglocation = Utils.findRequiredViewAsType(source, R.id.act_helping_location_img, "field 'mImglocation'", ImageView.class);
    target.mVoiceRecorderView = Utils.findRequiredViewAsType(source, R.id.act_helping_voice_recorder, "field 'mVoiceRecorderView'", VoiceRecorderView.class);
    target.mEdCount = Utils.findRequiredViewAsType(source, R.id.act_helping_count_txt, "field 'mEdCount'", EditText.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.act_helping_time_tx, "field 'mTvTime'", TextView.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.act_helping_time_ll, "field 'mLlTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflOnlineHttpActivity target = this.target;
    // After the first call target is null, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's hold on its views. This list mirrors the
    // constructor, so a view added there needs a matching line here.
    target.mTxAdd = null;
    target.mBack = null;
    target.mTitle = null;
    target.mRecy = null;
    target.mTxReduce = null;
    target.mSpinner = null;
    target.mEdNote = null;
    target.mImgMic = null;
    target.mImgCamera = null;
    target.mRcyCamera = null;
    target.mRcyMic = null;
    target.mTvLocation = null;
    target.mBtnSubmit = null;
    target.mImglocation = null;
    target.mVoiceRecorderView = null;
    target.mEdCount = null;
    target.mTvTime = null;
    target.mLlTime = null;
  }
}
