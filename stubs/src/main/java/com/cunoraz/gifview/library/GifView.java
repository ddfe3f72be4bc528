/* Stand-in for GifView (com.cunoraz.gifview.library), which no registry serves: only the members this app calls.
   Plays the GIF given by the layout's "gif" attribute with android.graphics.Movie. */
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {

    private Movie mMovie;
    private long mStart;
    private int mTime;
    /**
     * Starts paused until play() and never reads the layout's paused attribute, while the
     * library's view plays at once unless that attribute is true.
     */
    private boolean mPaused = true;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            int id = "gif".equals(attrs.getAttributeName(i)) ? attrs.getAttributeResourceValue(i, 0) : 0;
            if (id != 0) mMovie = Movie.decodeStream(getResources().openRawResource(id));
        }
    }

    public void play() {
        if (!mPaused) return;
        mPaused = false;
        mStart = SystemClock.uptimeMillis() - mTime;
        invalidate();
    }

    public void pause() {
        mPaused = true;
    }

    public boolean isPlaying() {
        return !mPaused;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec), resolveSize(mMovie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null || mMovie.width() == 0 || mMovie.height() == 0) return;
        if (!mPaused) mTime = (int) ((SystemClock.uptimeMillis() - mStart) % Math.max(1, mMovie.duration()));
        mMovie.setTime(mTime);
        float scale = Math.min((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
        canvas.save();
        canvas.scale(scale, scale);
        mMovie.draw(canvas, (getWidth() / scale - mMovie.width()) / 2, (getHeight() / scale - mMovie.height()) / 2);
        canvas.restore();
        if (!mPaused) postInvalidateOnAnimation();
    }
}
