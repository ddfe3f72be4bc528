/*
 * Draws a two-state switch as a capsule colored by state, with a white knob at the left end when
 * off and at the right end when on. The view handles its own clicks: a click flips the state
 * through setOn and then tells the listener, while setOn alone only redraws. Its size defaults to
 * 51 by 31 dp.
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
 * iOS 风格开关：点击切换并回调监听；setOn 只改变显示，不回调
 */
public class ShSwitchView extends View implements View.OnClickListener {

    private static final int ON_COLOR = 0xFF4CD864;
    private static final int OFF_COLOR = 0xFFE5E5E5;
    private boolean isOn;
    private OnSwitchStateChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because the view registers itself, a later setOnClickListener by a caller replaces the
        // toggle behavior.
        setOnClickListener(this);
    }

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        mListener = listener;
    }

    public void setOn(boolean on) {
        isOn = on;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        setOn(!isOn);
        if (mListener != null) {
            mListener.onSwitchStateChange(isOn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (51 * density), widthMeasureSpec),
                resolveSize((int) (31 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        float r = h / 2;
        mRect.set(0, 0, w, h);
        mPaint.setColor(isOn ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        // The knob radius is the capsule radius less a sixteenth of the height: on a 62-pixel-high
        // view that is 31 minus about 3.9, leaving a gap around the knob.
        float pad = h / 16;
        float cx = isOn ? w - r : r;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, r, r - pad, mPaint);
    }
}
