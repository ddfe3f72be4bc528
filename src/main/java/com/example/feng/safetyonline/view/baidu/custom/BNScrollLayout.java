/*
 * Slides its content by a negative scrollY, so the content top sits -scrollY pixels below the view
 * top. Interception hands drags to the panel unless the open panel's list should scroll, and touch
 * handling clamps the drag between -maxOffset and -minOffset and then snaps on release.
 */
package com.example.feng.safetyonline.view.baidu.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 底部可上拉的面板：内容在“展开”（顶部距 minOffset）和“收起”（顶部距 maxOffset）两档之间拖动，松手停到较近的一档。
 * 展开后，关联的列表未滚到顶时由列表自己滚动。
 */
public class BNScrollLayout extends FrameLayout {

    public int minOffset;
    private int maxOffset;
    private RecyclerView mRecyclerView;
    private float mLastY;
    private float mDownY;
    private final int mTouchSlop;

    public BNScrollLayout(Context context) {
        this(context, null);
    }

    public BNScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minOffset = NormalUtils.dip2px(context, 100);
    }

    public void setAssociatedRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // maxOffset defaults to two thirds of the height and is recomputed only if it is unset or
        // taller than the view; every size change resets the panel to collapsed.
        if (maxOffset == 0 || maxOffset > h) {
            maxOffset = h * 2 / 3;
        }
        scrollTo(0, -maxOffset);
    }

    private boolean isOpened() {
        return getScrollY() == -minOffset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // mLastY is seeded here because once interception starts, onTouchEvent receives
                // MOVE events without a DOWN of its own.
                mDownY = mLastY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) < mTouchSlop) {
                    return false;
                }
                boolean listAtTop = mRecyclerView == null || !mRecyclerView.canScrollVertically(-1);
                return !isOpened() || (dy > 0 && listAtTop);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                // Claims the gesture only when the touch lands at or below the content's top edge.
                return -getScrollY() <= ev.getY();
            case MotionEvent.ACTION_MOVE:
                int target = (int) (getScrollY() - (ev.getY() - mLastY));
                scrollTo(0, Math.max(-maxOffset, Math.min(-minOffset, target)));
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int top = -getScrollY();
                // Snaps to the nearer stop, and a tie collapses: with minOffset 300 and maxOffset
                // 800, releasing at top 600 compares 300 with 200, so the panel collapses.
                scrollTo(0, top - minOffset < maxOffset - top ? -minOffset : -maxOffset);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
