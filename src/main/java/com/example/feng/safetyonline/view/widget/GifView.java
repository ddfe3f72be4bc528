/*
 * Plays a GIF resource with android.graphics.Movie. While not paused, it redraws on every
 * animation frame and picks the frame from the time elapsed since the first drawn frame.
 * setGifResource decodes the stream and resets the start, so playback restarts. The view measures
 * to the GIF's size and draws it centered.
 */
package com.example.feng.safetyonline.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * 播放 GIF 资源的 View（android.graphics.Movie）
 */
public class GifView extends View {

    private Movie mMovie;
    private long mStart;
    private int mPausedTime;
    private boolean mPaused;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie is drawn through a software layer; the one-argument constructor does not set this.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setGifResource(int resId) {
        InputStream is = getResources().openRawResource(resId);
        try {
            mMovie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        // Zero means no start time yet; the next onDraw takes the current uptime as the start.
        mStart = 0;
        requestLayout();
        invalidate();
    }

    public int getGifWidth() {
        return mMovie == null ? 0 : mMovie.width();
    }

    public int getGifHeight() {
        return mMovie == null ? 0 : mMovie.height();
    }

    public void pause() {
        mPaused = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getGifWidth(), widthMeasureSpec), resolveSize(getGifHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            return;
        }
        // When paused, the last computed frame time is drawn again and no further frame is
        // scheduled.
        if (!mPaused) {
            long now = SystemClock.uptimeMillis();
            if (mStart == 0) {
                mStart = now;
            }
            // A GIF reporting zero duration loops over 1000 ms. Frame time is the elapsed time
            // modulo the duration: 2500 ms into a 1000 ms GIF gives frame time 500.
            int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
            mPausedTime = (int) ((now - mStart) % duration);
        }
        mMovie.setTime(mPausedTime);
        canvas.save();
        canvas.translate((getWidth() - mMovie.width()) / 2f, (getHeight() - mMovie.height()) / 2f);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        if (!mPaused) {
            postInvalidateOnAnimation();
        }
    }
}
