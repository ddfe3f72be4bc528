/*
 * Displays an image through its own matrix, starting at the fit-center scale as the base. Pinches
 * scale between that base and four times it, drags move the image, and double taps switch between
 * the base and twice the base. Each gesture edits the one shared matrix, then applyMatrix
 * re-centers or re-aligns the image to the view before setting the matrix on it. The base is
 * recomputed whenever the drawable or the view size changes, which also resets any zoom.
 */
package com.example.feng.safetyonline.view.widget.zoomview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可缩放图片：双指缩放（1~4 倍）、放大后拖动、双击在原大小与 2 倍之间切换
 */
public class ZoomImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;
    private final Matrix mMatrix = new Matrix();
    private float mBaseScale = 1f;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                float factor = detector.getScaleFactor();
                // Clamps the step so the result stays between the base and four times the base: at
                // scale 3.5 with base 1, the factor is capped at 4/3.5, about 1.14.
                factor = Math.max(mBaseScale / scale, Math.min(MAX_SCALE * mBaseScale / scale, factor));
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                mMatrix.postTranslate(-dx, -dy);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1 percent margin treats float noise near the base scale as unzoomed.
                float target = currentScale() > mBaseScale * 1.01f ? mBaseScale : mBaseScale * 2;
                float factor = target / currentScale();
                mMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    private void fitCenter() {
        Drawable d = getDrawable();
        // Without a drawable, a laid-out width or a positive intrinsic size, the matrix is left as
        // it is.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        mMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mBaseScale = currentScale();
        setImageMatrix(mMatrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // The X scale alone stands for the zoom, since the matrix is only ever scaled uniformly
        // and never rotated.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 图片比控件小时居中，比控件大时不留空边
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            // Example: a 500-pixel-wide image in a 400-pixel-wide view with its left edge at 20
            // shifts by -20, so its left edge meets the view's.
            if (rect.width() <= getWidth()) {
                dx = getWidth() / 2f - rect.centerX();
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = getHeight() / 2f - rect.centerY();
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            mMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Parents may intercept touches only while the image is at its base scale.
        getParent().requestDisallowInterceptTouchEvent(currentScale() > mBaseScale * 1.01f);
        return true;
    }
}
