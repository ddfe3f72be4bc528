/*
 * Groups ClusterItems on a Baidu map by placing them into square Mercator grid cells sized from
 * the current zoom and screen density. Cells with at least MIN_CLUSTER_SIZE items become one
 * numbered marker at their mean position; smaller cells show each item on its own. Added items are
 * only stored, and nothing is drawn until cluster() runs. After that, the map status callback
 * re-runs it whenever the zoom changes. Two marker maps link each drawn marker back to its item or
 * cluster, which is how clicks reach the two listeners.
 */
package com.example.feng.safetyonline.utils.mapapi.clusterutil.clustering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 点聚合管理：按当前缩放级别把屏幕上 100dp 网格内的点合成一个带数量的标记（不少于 4 个点才合并），
 * 其余的点各用自己的图标。需设为地图的状态监听（缩放变化后重新聚合）和标记点击监听。
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {
    /**
     * Cells holding fewer items than this show each item separately.
     */
    private static final int MIN_CLUSTER_SIZE = 4;
    private static final int GRID_DP = 100;
    /**
     * Radius in metres used for the spherical Mercator projection of item positions.
     */
    private static final double EARTH_RADIUS = 6378137;

    private final Context mContext;
    private final BaiduMap mMap;
    private final List<T> mItems = new ArrayList<>();
    /**
     * Markers this manager placed, keyed for click lookup; cluster() removes exactly these and
     * those in mClusterMarkers before redrawing.
     */
    private final Map<Marker, T> mItemMarkers = new HashMap<>();
    private final Map<Marker, Cluster<T>> mClusterMarkers = new HashMap<>();
    /**
     * Numbered icons by count, built on first use and kept for the life of the manager.
     */
    private final Map<Integer, BitmapDescriptor> mClusterIcons = new HashMap<>();
    /**
     * Zoom of the last clustering. It is -1 before the first run, so the first finished status
     * change triggers clustering.
     */
    private float mZoom = -1;
    private OnClusterClickListener<T> mOnClusterClickListener;
    private OnClusterItemClickListener<T> mOnClusterItemClickListener;

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public ClusterManager(Context context, BaiduMap map) {
        mContext = context;
        mMap = map;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        mOnClusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        mOnClusterItemClickListener = listener;
    }

    /**
     * Adding items does not redraw; call cluster() afterwards.
     */
    public void addItems(Collection<T> items) {
        mItems.addAll(items);
    }

    public void addItem(T item) {
        mItems.add(item);
    }

    /**
     * 只清空数据，地图上的标记在下一次 cluster() 时更新
     */
    public void clearItems() {
        mItems.clear();
    }

    /**
     * 按当前缩放级别重新聚合，并替换本管理器放在地图上的标记
     */
    public void cluster() {
        // Old markers go first so the map never shows stale groups; markers added by other code
        // are left alone.
        for (Marker marker : mItemMarkers.keySet()) {
            marker.remove();
        }
        for (Marker marker : mClusterMarkers.keySet()) {
            marker.remove();
        }
        mItemMarkers.clear();
        mClusterMarkers.clear();
        // Recorded so onMapStatusChangeFinish can skip re-clustering when the zoom did not change.
        mZoom = mMap.getMapStatus().zoom;
        // 网格边长（米）：地图在 18 级时 1 像素约 1 米
        double cell = GRID_DP * mContext.getResources().getDisplayMetrics().density * Math.pow(2, 18 - mZoom);
        // Cell size example: density 2 at zoom 16 gives 100 × 2 × 2^2 = 800 m, and zooming out one
        // level doubles it. LinkedHashMap keeps cells in the order they first got an item, so
        // markers are added in that order.
        Map<String, StaticCluster<T>> grid = new LinkedHashMap<>();
        for (T item : mItems) {
            LatLng p = item.getPosition();
            // Items without a position are left off the map entirely.
            if (p == null) {
                continue;
            }
            // Spherical Mercator projection into metres: x follows longitude linearly, and y grows
            // faster toward the poles. Longitude 0, latitude 0 gives x = 0, y = 0, so key "0:0".
            double x = EARTH_RADIUS * Math.toRadians(p.longitude);
            double y = EARTH_RADIUS * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(p.latitude) / 2));
            // floor keeps negative coordinates in their own cell: x = -1 with an 800 m cell gives
            // index -1, where a plain cast would give 0 and merge it with the cell east of it.
            String key = (long) Math.floor(x / cell) + ":" + (long) Math.floor(y / cell);
            StaticCluster<T> group = grid.get(key);
            if (group == null) {
                group = new StaticCluster<>();
                grid.put(key, group);
            }
            group.items.add(item);
        }
        for (StaticCluster<T> group : grid.values()) {
            // A cell of 3 items yields three item markers; a cell of 4 yields one marker labelled
            // 4.
            if (group.getSize() < MIN_CLUSTER_SIZE) {
                for (T item : group.items) {
                    // Items without their own icon get the numbered icon for 1, so they still
                    // appear.
                    BitmapDescriptor icon = item.getBitmapDescriptor() != null ? item.getBitmapDescriptor() : clusterIcon(1);
                    Marker marker = (Marker) mMap.addOverlay(new MarkerOptions().position(item.getPosition())
                            .icon(icon).extraInfo(item.getExtraInfo()));
                    mItemMarkers.put(marker, item);
                }
            } else {
                // Anchored at the centre because the icon is a circle; item markers keep the
                // default anchor.
                Marker marker = (Marker) mMap.addOverlay(new MarkerOptions().position(group.getPosition())
                        .icon(clusterIcon(group.getSize())).anchor(0.5f, 0.5f));
                mClusterMarkers.put(marker, group);
            }
        }
    }

    /**
     * 带数量的圆形图标
     */
    private BitmapDescriptor clusterIcon(int count) {
        // Each distinct count is drawn once; later calls with the same count reuse the cached
        // descriptor.
        BitmapDescriptor icon = mClusterIcons.get(count);
        if (icon == null) {
            float density = mContext.getResources().getDisplayMetrics().density;
            // A 40 dp square; at density 2 that is 80 px.
            int size = (int) (40 * density);
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor("#CC2B87F3"));
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(14 * density);
            paint.setTextAlign(Paint.Align.CENTER);
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the digits sit in the vertical centre.
            canvas.drawText(String.valueOf(count), size / 2f, size / 2f - (paint.ascent() + paint.descent()) / 2, paint);
            icon = BitmapDescriptorFactory.fromBitmap(bitmap);
            mClusterIcons.put(count, icon);
        }
        return icon;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Only a zoom change re-clusters. Cells are fixed in map coordinates, so panning alone
        // does not change any group.
        if (mapStatus.zoom != mZoom) {
            cluster();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Item markers are checked first, then cluster markers; a marker in neither map returns
        // false.
        T item = mItemMarkers.get(marker);
        if (item != null) {
            // False when no listener is set or the listener declines the click.
            return mOnClusterItemClickListener != null && mOnClusterItemClickListener.onClusterItemClick(item);
        }
        Cluster<T> cluster = mClusterMarkers.get(marker);
        if (cluster != null) {
            return mOnClusterClickListener != null && mOnClusterClickListener.onClusterClick(cluster);
        }
        return false;
    }

    /**
     * Cluster built during cluster() and filled only from a grid cell, so every instance placed on
     * the map has at least one item.
     */
    private static class StaticCluster<T extends ClusterItem> implements Cluster<T> {
        private final List<T> items = new ArrayList<>();

        @Override
        public LatLng getPosition() {
            // The position is the plain mean of member latitudes and longitudes, recomputed on
            // each call; items at latitude 30 and 32 give 31.
            double lat = 0, lng = 0;
            for (T item : items) {
                lat += item.getPosition().latitude;
                lng += item.getPosition().longitude;
            }
            return new LatLng(lat / items.size(), lng / items.size());
        }

        @Override
        public Collection<T> getItems() {
            // Returns the live list, so changes by a caller alter this cluster.
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
