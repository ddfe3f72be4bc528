/*
 * Finds each view HelpFragment needs in the given root view by resource id and stores it in the
 * fragment's matching field, then sets those fields back to null on unbind. Both methods share the
 * stored target. The constructor has to run before the fragment reads any of these fields. unbind
 * can succeed only once per binding.
 */
package com.example.feng.safetyonline.view.act.help.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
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

public class HelpFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private HelpFragment target;

  @UiThread
  public HelpFragment_ViewBinding(HelpFragment target, View source) {
    this.target = target;

    target.mTxAdd = Utils.findRequiredViewAsType(source, R.id.act_helping_add_txt, "field 'mTxAdd'", TextView.class);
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
    target.mConConfig = Utils.findRequiredViewAsType(source, R.id.fra_helping_config_con, "field 'mConConfig'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before the field is cleared, so the fragment's fields can
    // still be reset below.
    HelpFragment target = this.target;
    // A second call to unbind finds target null and throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the fragment's references to these views once the binding
    // is released.
    target.mTxAdd = null;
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
    target.mConConfig = null;
  }
}
