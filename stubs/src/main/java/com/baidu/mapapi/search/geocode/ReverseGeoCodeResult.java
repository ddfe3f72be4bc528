/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/** Address and location are null when nothing was found. */
public class ReverseGeoCodeResult {
    private final String address;
    private final LatLng location;

    ReverseGeoCodeResult(String address, LatLng location) {
        this.address = address;
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
