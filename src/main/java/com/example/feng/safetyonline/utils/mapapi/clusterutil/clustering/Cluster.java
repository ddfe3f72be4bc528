/*
 * A group of map items shown as one marker, exposing its display position, its members and how
 * many there are.
 */
package com.example.feng.safetyonline.utils.mapapi.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

import java.util.Collection;

/**
 * 一组聚合在一起的点
 */
public interface Cluster<T extends ClusterItem> {
    LatLng getPosition();

    Collection<T> getItems();

    int getSize();
}
