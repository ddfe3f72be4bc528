/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls. */
package com.baidu.mapapi.animation;

import java.util.ArrayList;
import java.util.List;

public class AnimationSet extends Animation {
    final List<Animation> animations = new ArrayList<>();
    int animatorSetMode;

    public void addAnimation(Animation animation) {
        animations.add(animation);
    }

    public void setAnimatorSetMode(int mode) {
        animatorSetMode = mode;
    }
}
