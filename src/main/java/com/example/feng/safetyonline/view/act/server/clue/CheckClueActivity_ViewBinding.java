/*
 * Binds the views of a CheckClueActivity screen to the activity's fields by resource ID, and later
 * clears them. The one-argument constructor searches the activity's whole window, while the
 * two-argument one accepts any root view that contains the same IDs. After construction, unbind
 * may be called once: it nulls every field it set, and a second call throws because the stored
 * target is already gone.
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

public class CheckClueActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it stays non-null until unbind, so null means the
   * bindings are already cleared.
   */
  private CheckClueActivity target;

  @UiThread
  public CheckClueActivity_ViewBinding(CheckClueActivity target) {
    // The decor view is the root of the whole window, so every ID in the activity's content layout
    // can be found from it; the content must already be set, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckClueActivity_ViewBinding(CheckClueActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from the source view or the view is not of the given
    // class, and the quoted text names the field in that error; fields are set in order, so a
    // failure leaves earlier ones already assigned.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTvTitle'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.act_check_clue_name_tx, "field 'mTvName'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.act_check_clue_type_tx, "field 'mTvType'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.act_check_clue_time_tx, "field 'mTvTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.act_check_clue_content_tx, "field 'mTvContent'", TextView.class);
    target.mRecyMic = Utils.findRequiredViewAsType(source, R.id.act_check_clue_mic_recy, "field 'mRecyMic'", RecyclerView.class);
    target.mRecyCamera = Utils.findRequiredViewAsType(source, R.id.act_check_clue_camera_recy, "field 'mRecyCamera'", RecyclerView.class);
    target.mTvDesignPeople = Utils.findRequiredViewAsType(source, R.id.act_check_clue_design_people_tx, "field 'mTvDesignPeople'", TextView.class);
    target.mTcDesignTime = Utils.findRequiredViewAsType(source, R.id.act_check_clue_designtime_tx, "field 'mTcDesignTime'", TextView.class);
    target.mRecyUpCamera = Utils.findRequiredViewAsType(source, R.id.act_check_clue_up_camera_recy, "field 'mRecyUpCamera'", RecyclerView.class);
    target.mRecyUPMic = Utils.findRequiredViewAsType(source, R.id.act_check_clue_up_mic_recy, "field 'mRecyUPMic'", RecyclerView.class);
    target.mImgMic = Utils.findRequiredViewAsType(source, R.id.act_check_clue_mic_btn, "field 'mImgMic'", ImageView.class);
    target.mImgCamera = Utils.findRequiredViewAsType(source, R.id.act_check_clue_camera_btn, "field 'mImgCamera'", ImageView.class);
    target.mBtSubmit = Utils.findRequiredViewAsType(source, R.id.act_check_clue_submit_btn, "field 'mBtSubmit'", Button.class);
    // The layout element with this ID must be the voice recorder widget itself, because the cast
    // to VoiceRecorderView fails for any other view type.
    target.mVoiceRecorderView = Utils.findRequiredViewAsType(source, R.id.act_clue_voice_recorder, "field 'mVoiceRecorderView'", VoiceRecorderView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.act_check_clue_adress_tx, "field 'mTvAddress'", TextView.class);
    target.mEdRemind = Utils.findRequiredViewAsType(source, R.id.act_check_clue_remind_ed, "field 'mEdRemind'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckClueActivity target = this.target;
    // Guard against a double unbind, which would otherwise null the fields of an activity that no
    // longer holds bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the guard above.
    this.target = null;

    // Nulling the fields drops the activity's references to the views; any code that reads these
    // fields after unbind gets null.
    target.mTvTitle = null;
    target.mBack = null;
    target.mTvName = null;
    target.mTvType = null;
    target.mTvTime = null;
    target.mTvContent = null;
    target.mRecyMic = null;
    target.mRecyCamera = null;
    target.mTvDesignPeople = null;
    target.mTcDesignTime = null;
    target.mRecyUpCamera = null;
    target.mRecyUPMic = null;
    target.mImgMic = null;
    target.mImgCamera = null;
    target.mBtSubmit = null;
    target.mVoiceRecorderView = null;
    target.mTvAddress = null;
    target.mEdRemind = null;
  }
}
