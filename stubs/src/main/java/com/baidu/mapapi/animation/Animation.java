/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls. */
package com.baidu.mapapi.animation;

import android.view.animation.Interpolator;

/** Marker animation settings; the stand-in map keeps them but draws no motion. */
public abstract class Animation {
    public enum RepeatMode { RESTART, REVERSE }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    long duration;
    int repeatCount;
    RepeatMode repeatMode = RepeatMode.RESTART;
    Interpolator interpolator;
    AnimationListener listener;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }
}
