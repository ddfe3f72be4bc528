package com.example.feng.safetyonline.utils.mapapi.clusterutil.clustering;

import android.os.Bundle;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.model.LatLng;

/**
 * 可聚合的地图点
 */
public interface ClusterItem {
    /**
     * 点的位置
     */
    LatLng getPosition();

    /**
     * 单独显示时的图标
     */
    BitmapDescriptor getBitmapDescriptor();

    /**
     * 放到标记上的附加信息，可为 null
     */
    Bundle getExtraInfo();
}
