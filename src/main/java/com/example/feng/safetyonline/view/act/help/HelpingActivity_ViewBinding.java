/*
 * Looks up each view of HelpingActivity's layout by resource id and stores it in the matching
 * field of the activity, then sets every one of those fields back to null when unbind is called.
 * The constructor does all lookups at once, so the fields are usable only after it returns and
 * until unbind runs. The target reference held here acts as the bound flag: the constructor sets
 * it and unbind nulls it.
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

public class HelpingActivity_ViewBinding implements Unbinder {
  private HelpingActivity target;

  /**
   * This form is for an activity: the window's decor view is the root that is searched, so the
   * content view must already be set or the lookups find nothing and fail.
   */
  @UiThread
  public HelpingActivity_ViewBinding(HelpingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpingActivity_ViewBinding(HelpingActivity target, View source) {
    // Each lookup below throws if the id is absent from the tree or the view is not of the stated
    // class; the quoted field name only goes into that error message.
    this.target = target;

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
    // The voice recorder widget comes from an external library but is looked up the same way as
    // the platform views.
    target.mVoiceRecorderView = Utils.findRequiredViewAsType(source, R.id.act_helping_voice_recorder, "field 'mVoiceRecorderView'", VoiceRecorderView.class);
    target.mEdCount = Utils.findRequiredViewAsType(source, R.id.act_helping_count_txt, "field 'mEdCount'", EditText.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.act_helping_time_tx, "field 'mTvTime'", TextView.class);
    target.mLlTime = Utils.findRequiredViewAsType(source, R.id.act_helping_time_ll, "field 'mLlTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpingActivity target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so this object no longer refers to the activity.
    this.target = null;

    // Nulling the fields drops the activity's references to the old view tree; after this, any
    // code touching these fields must allow for null.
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
