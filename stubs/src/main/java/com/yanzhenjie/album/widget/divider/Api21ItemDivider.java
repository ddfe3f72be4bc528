/* Stand-in for Album (com.yanzhenjie.album, a modified fork no registry serves): only the members this app calls. */
package com.yanzhenjie.album.widget.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Every item gets the same right and bottom offset whatever its place in the list or grid, unlike
 * the library's divider, which works offsets out from the layout manager's orientation and span
 * count.
 */
public class Api21ItemDivider extends RecyclerView.ItemDecoration {

    private final int mWidth;
    private final int mHeight;
    private final Paint mPaint = new Paint();

    public Api21ItemDivider(int color, int width, int height) {
        mWidth = width;
        mHeight = height;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mWidth, mHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mWidth, child.getBottom() + mHeight, mPaint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mHeight, mPaint);
        }
    }
}
