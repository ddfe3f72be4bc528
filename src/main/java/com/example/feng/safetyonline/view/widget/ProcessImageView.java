/*
 * Draws an image with an overlay that depends on state: none, an upload progress mask with a
 * percentage, or a full failure mask with text. The three setters change the state and request a
 * redraw. onDraw draws the image first and then the overlay.
 */
package com.example.feng.safetyonline.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 上传中的图片：未完成部分盖一层半透明遮罩并显示百分比，失败时显示“上传失败”，完成后去掉遮罩
 */
public class ProcessImageView extends AppCompatImageView {

    private static final int STATE_NONE = 0;
    private static final int STATE_PROGRESS = 1;
    private static final int STATE_FAILED = 2;
    /**
     * STATE_NONE draws only the image; it is both the initial state and the state after
     * setComplite.
     */
    private int mState = STATE_NONE;
    private int mProgress;
    private final Paint mMaskPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProcessImageView(Context context) {
        this(context, null);
    }

    public ProcessImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black at alpha 0x99, about 60 percent opaque.
        mMaskPaint.setColor(0x99000000);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        mState = STATE_PROGRESS;
        postInvalidate();
    }

    /**
     * Keeps the last progress value; only the overlay changes.
     */
    public void setFailed() {
        mState = STATE_FAILED;
        postInvalidate();
    }

    public void setComplite() {
        mProgress = 100;
        mState = STATE_NONE;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mState == STATE_NONE) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        String text;
        if (mState == STATE_FAILED) {
            canvas.drawRect(0, 0, w, h, mMaskPaint);
            text = "上传失败";
        } else {
            // The mask covers the top share not yet uploaded: at 30 percent on a 200-pixel image,
            // it runs from y 0 to 140.
            canvas.drawRect(0, 0, w, h * (100 - mProgress) / 100f, mMaskPaint);
            text = mProgress + "%";
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(text, w / 2f, h / 2f - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
