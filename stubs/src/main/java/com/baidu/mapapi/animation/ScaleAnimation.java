/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls. */
package com.baidu.mapapi.animation;

public class ScaleAnimation extends Animation {
    final float[] scale;

    public ScaleAnimation(float... scale) {
        this.scale = scale;
    }
}
