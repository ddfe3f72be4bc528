/*
 * Modal loading dialog that shows a GIF animation and a message line, both taken from the
 * dialog_loading layout. show starts the GIF and dismiss pauses it if it is still playing, so the
 * animation runs only while the dialog is up. setText replaces the message.
 */
package com.example.feng.safetyonline.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cunoraz.gifview.library.GifView;
import com.example.feng.safetyonline.R;

public class LoadingDialog extends Dialog {

    GifView mImageView;
    TextView mTextView;
    AnimationDrawable animationDrawable;
    public LoadingDialog(Context context) {
        super(context, R.style.dialog_loading);
        setContentView(R.layout.dialog_loading);
        mTextView = findViewById(R.id.tv_msg);
        mImageView = findViewById(R.id.loading_image);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void show() {
        super.show();
        mImageView.play();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mImageView.isPlaying()){
            mImageView.pause();
        }
    }
    public void setText(String txet){
        mTextView.setText(txet);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A down event is reported as unhandled and never reaches Dialog's own touch handling.
        // Every other action passes through to it.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            return false;
        }
        return super.onTouchEvent(event);
    }
}
