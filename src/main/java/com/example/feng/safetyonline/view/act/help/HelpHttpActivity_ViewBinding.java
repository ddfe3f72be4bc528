/*
 * Wires the help screen's views from its layout. Each bound field of HelpHttpActivity is looked up
 * by id in a source view and cast to its declared type, and unbind later clears them all. The
 * one-argument constructor uses the window's decor view as the source, so it has to run after the
 * content view is set.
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
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.ilike.voicerecorder.widget.VoiceRecorderView;

public class HelpHttpActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks a binding that has already been
     * released.
     */
    private HelpHttpActivity target;

    @UiThread
    public HelpHttpActivity_ViewBinding(HelpHttpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelpHttpActivity_ViewBinding(HelpHttpActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from the source or has another type, and the
        // quoted field name is used in that error message.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mTitle'", TextView.class);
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
        HelpHttpActivity target = this.target;
        // A second unbind throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound field, so the activity no longer refers to its views after unbinding.
        target.mBack = null;
        target.mTitle = null;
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
