/*
 * Draws a rounded progress bar in three layers: an outlined capsule, the same capsule filled but
 * clipped to the progress fraction of the width, and centered text on top. setProgress clamps the
 * value to 0..100 and requests a redraw from any thread. Height defaults to 36 dp when the parent
 * does not fix it.
 */
package com.example.feng.safetyonline.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条：圆角条按进度填充，中间显示“下载中 xx%”，满 100 显示“下载完成”
 */
public class FlikerProgressBar extends View {

    private static final int COLOR = 0xFF3F8CF3;
    private int mProgress;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The outline is one dp wide, and the rectangle is inset by this width so the stroke is
        // not cut off at the view's edges.
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (36 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2;
        float stroke = mPaint.getStrokeWidth();
        mRect.set(stroke, stroke, w - stroke, h - stroke);
        mPaint.setColor(COLOR);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        canvas.save();
        // Clips to the filled part: at progress 25 on a 400-pixel bar, only x 0 to 100 of the
        // filled capsule shows.
        canvas.clipRect(0, 0, w * mProgress / 100f, h);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        canvas.restore();
        String text = mProgress >= 100 ? "下载完成" : "下载中 " + mProgress + "%";
        // From 50 on, the fill reaches the center where the text sits, so the text turns white
        // there; below 50 it is drawn in the bar color.
        mTextPaint.setColor(mProgress >= 50 ? Color.WHITE : COLOR);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(text, w / 2, h / 2 - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
