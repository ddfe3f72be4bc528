/*
 * Adapts a GPSBean station into a ClusterItem for Baidu map clustering. The constructor copies
 * name, phone and address once and builds a LatLng from the latitude and longitude. Every station
 * returns the same station icon and no extra info bundle.
 */
package com.example.feng.safetyonline.view.act.help.bean;

import android.os.Bundle;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.bean.GPSBean;
import com.example.feng.safetyonline.utils.mapapi.clusterutil.clustering.ClusterItem;

public class StationBean implements ClusterItem {

    private String name;
    private String phone;
    private String location;
    private LatLng position;

    public StationBean(GPSBean.StationsBean bean) {
        name = bean.getName();
        phone = bean.getPhone();
        location = bean.getAddress();
        // The Baidu LatLng constructor takes latitude first and longitude second; swapping them
        // would misplace the marker.
        position = new LatLng(bean.getLatitude(), bean.getLongitude());
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_station);
    }

    @Override
    public Bundle getExtraInfo() {
        // Returns null, so no extra data travels with the marker.
        return null;
    }
}
