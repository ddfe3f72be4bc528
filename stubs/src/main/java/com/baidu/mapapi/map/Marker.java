/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    final float anchorX, anchorY;
    final boolean perspective;
    Animation animation;

    Marker(LatLng position, BitmapDescriptor icon, float anchorX, float anchorY, boolean perspective) {
        this.position = position;
        this.icon = icon;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.perspective = perspective;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("BDMapSDKException: position can not be null");
        }
        this.position = position;
        changed();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        if (icon == null) {
            throw new IllegalArgumentException("BDMapSDKException: marker's icon can not be null");
        }
        this.icon = icon;
        changed();
    }

    public void setToTop() {
        if (map != null) {
            map.toTop(this);
        }
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** The stand-in map keeps the animation but draws the marker still. */
    public void startAnimation() {
    }
}
