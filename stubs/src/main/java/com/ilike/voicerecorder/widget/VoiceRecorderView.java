/* Stand-in for the voice recorder library (com.ilike.voicerecorder), which no registry serves: only the members this
   app calls. While the talk button is held it records with MediaRecorder (AMR) and shows a hint; on release the file
   path and the length in seconds go to the callback, sliding up cancels. */
package com.ilike.voicerecorder.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class VoiceRecorderView extends LinearLayout {

    private final TextView mHint;
    private String mMoveUpToCancelHint = "手指上滑，取消发送";
    private String mReleaseToCancelHint = "松开手指，取消发送";
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;

    public VoiceRecorderView(Context context) {
        this(context, null);
    }

    public VoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0x99000000);
        mHint = new TextView(context);
        mHint.setTextColor(Color.WHITE);
        mHint.setPadding(24, 24, 24, 24);
        addView(mHint);
        setVisibility(INVISIBLE);
    }

    public void setShowMoveUpToCancelHint(String hint) {
        mMoveUpToCancelHint = hint;
    }

    public void setShowReleaseToCancelHint(String hint) {
        mReleaseToCancelHint = hint;
    }

    public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, EaseVoiceRecorderCallback callback) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                mHint.setText(event.getY() < 0 ? mReleaseToCancelHint : mMoveUpToCancelHint);
                return true;
            case MotionEvent.ACTION_UP:
                v.setPressed(false);
                if (event.getY() < 0) {
                    stopRecording(true);
                } else {
                    int seconds = stopRecording(false);
                    if (seconds > 0) {
                        callback.onVoiceRecordComplete(mFile.getAbsolutePath(), seconds);
                    } else if (seconds == 0) {
                        Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            default:
                v.setPressed(false);
                stopRecording(true);
                return false;
        }
    }

    private void startRecording() {
        File dir = new File(getContext().getExternalFilesDir(null), "voice");
        dir.mkdirs();
        mFile = new File(dir, System.currentTimeMillis() + ".amr");
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            mRecorder.release();
            mRecorder = null;
            Toast.makeText(getContext(), "录音失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        mStartTime = System.currentTimeMillis();
        mHint.setText(mMoveUpToCancelHint);
        setVisibility(VISIBLE);
    }

    /** Returns the recorded seconds, or -1 when nothing was recorded or it was discarded. */
    private int stopRecording(boolean discard) {
        setVisibility(INVISIBLE);
        if (mRecorder == null) return -1;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            discard = true;
        }
        mRecorder.release();
        mRecorder = null;
        int seconds = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
        if (discard || seconds == 0) mFile.delete();
        return discard ? -1 : seconds;
    }

    public interface EaseVoiceRecorderCallback {
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }
}
