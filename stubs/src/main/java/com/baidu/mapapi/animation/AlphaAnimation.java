/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls. */
package com.baidu.mapapi.animation;

public class AlphaAnimation extends Animation {
    final float[] alpha;

    public AlphaAnimation(float... alpha) {
        this.alpha = alpha;
    }
}
