/*
 * Sizes a RecyclerView to fill the space left inside the nearest BNScrollLayout ancestor, and
 * links the two. A global-layout listener is created in the constructor and registered again on
 * each attach. It recomputes the height after every layout pass. Attaching also hands this view to
 * that ancestor through setAssociatedRecyclerView. Detaching removes the listener, so the view
 * stops reacting to layouts of a tree it has left.
 */
package com.example.feng.safetyonline.view.baidu.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class BNRecyclerView extends RecyclerView {

    private ViewTreeObserver.OnGlobalLayoutListener mLayoutListener;

    public BNRecyclerView(Context context) {
        this(context, null);

    }

    public BNRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BNRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initEvent(context);

    }

    private void initEvent(final Context context) {
        mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {//监听整个布局实时变化

            @Override
            public void onGlobalLayout() {

                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                ViewParent lastParent = BNRecyclerView.this.getParent();
                ViewParent parent = lastParent;

                // The walk starts at the direct parent and stops at the first BNScrollLayout it
                // meets, so only the nearest one sets the height.
                while (parent != null) {
                    if (parent instanceof BNScrollLayout) {
                        int lastLinearLayoutHeight = 0;
                        // When the direct parent is a LinearLayout, the measured height of its
                        // first child is also subtracted, so that child keeps its space.
                        if (lastParent instanceof LinearLayout) {
                            ViewGroup lastLinearLayout = (ViewGroup) lastParent;
                            lastLinearLayoutHeight = lastLinearLayout.getChildAt(0).getMeasuredHeight();
                        }

                        BNScrollLayout parentScrollLayout = (BNScrollLayout) parent;
                        // Example: the scroll layout is measured at 1200 px, minOffset is 200, the
                        // first child is 100 px and dip2px returns 45. The height becomes 1200 -
                        // 200 - 100 - 45 = 855.
                        int height = parentScrollLayout.getMeasuredHeight() - parentScrollLayout.minOffset - lastLinearLayoutHeight - NormalUtils.dip2px(context, 15f);
                        // Returning when the height already matches is what ends the cycle.
                        // setLayoutParams below requests another layout, which fires this listener
                        // again, and only an unchanged height stops it.
                        if (layoutParams.height == height) {
                            return;
                        } else {
                            layoutParams.height = height;
                        }
                        break;
                    }
                    parent = parent.getParent();
                }
                BNRecyclerView.this.setLayoutParams(layoutParams);
            }
        };
        this.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps the listener registered once, because the constructor has
        // already added it and an attach can follow either the constructor or an earlier detach.
        getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
        getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);

        // Registers this list with its nearest BNScrollLayout ancestor, if there is one, on every
        // attach.
        ViewParent parent = this.getParent();
        while (parent != null) {
            if (parent instanceof BNScrollLayout) {
                BNScrollLayout parentScrollLayout = (BNScrollLayout) parent;
                parentScrollLayout.setAssociatedRecyclerView(this);
                break;
            }
            parent = parent.getParent();

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutListener);
        super.onDetachedFromWindow();

    }
}
