/*
 * A header that follows a downward finger drag and then either stays expanded or animates back.
 * The first touch records the view's resting Y, which every move and restore measure from. A drag
 * only moves the view down from that point. Releasing past a quarter of the height marks the
 * header expanded; otherwise it animates back.
 */
package com.example.feng.safetyonline.view.widget.zoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 可下拉展开的头部：竖直拖动超过自身高度的 1/4 即为展开，restore 从给定位置动画回到原位并收起
 */
public class ZoomHeaderView extends FrameLayout {

    /**
     * NaN until the first touch or restore call records the resting Y; once set, it never changes.
     */
    private float mOriginY = Float.NaN;
    private float mDownRawY;
    private boolean isExpand;

    public ZoomHeaderView(Context context) {
        super(context);
    }

    public ZoomHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void restore(float y) {
        if (Float.isNaN(mOriginY)) {
            mOriginY = y;
        }
        setY(y);
        animate().y(mOriginY).setDuration(200).start();
        isExpand = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownRawY = ev.getRawY();
            if (Float.isNaN(mOriginY)) {
                mOriginY = getY();
            }
            return false;
        }
        // Takes over from the children only once the finger has moved down more than the touch
        // slop since the down event.
        return ev.getAction() == MotionEvent.ACTION_MOVE
                && ev.getRawY() - mDownRawY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawY = ev.getRawY();
                if (Float.isNaN(mOriginY)) {
                    mOriginY = getY();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Upward movement is clamped to zero, so the view never rises above its resting
                // place.
                setY(mOriginY + Math.max(0, ev.getRawY() - mDownRawY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getY() - mOriginY > getHeight() / 4f) {
                    isExpand = true;
                } else {
                    restore(getY());
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
