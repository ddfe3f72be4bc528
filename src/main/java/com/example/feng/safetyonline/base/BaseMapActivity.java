/*
 * Gives map screens a shared Baidu location feed. startLocation builds and starts a
 * LocationClient, and its MyLocationListenner instance receives each fix. The listener stores the
 * latest latitude, longitude, accuracy and a MyLocationData in protected fields, then forwards the
 * fix to the optional LocationListener given through setLocationListener. stopLoction and
 * onDestroy stop the client if one was created.
 */
package com.example.feng.safetyonline.base;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

public abstract class BaseMapActivity extends BaseActivity {
    protected MyLocationData locData;
    protected double mCurrentLat = 0.0;
    protected double mCurrentLon = 0.0;
    protected float mCurrentAccracy;
    /**
     * Never changed here, and each built MyLocationData takes this value as its direction, so it
     * stays 0 unless a subclass assigns it.
     */
    protected int mCurrentDirection = 0;
    protected LocationListener mLocationListener;
    LocationClient mLocClient;
    // 是否首次定位
    boolean isFirstLoc = true;
    /**
     * 定位SDK监听函数
     */
    public MyLocationListenner myListener = new MyLocationListenner();


    protected void setLocationListener(LocationListener mLocationListener) {
        this.mLocationListener = mLocationListener;
    }

    /**
     * 开启定位
     */
    protected void startLocation() {
        // Each call makes a fresh client bound to this activity and registers the shared listener,
        // so fixes flow into this activity's fields.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 1000 ms, so the listener runs repeatedly while the client is
        // started.
        option.setScanSpan(1000);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 结束定位;
     */
    protected void stopLoction() {
        if (mLocClient != null)
            mLocClient.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出时销毁定位
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // A null fix leaves every stored field as it was and skips the forward.
            if (location == null) {
                return;
            }
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            // The forwarded listener gets the raw BDLocation, including the address data requested
            // in startLocation.
            if (mLocationListener != null) {
                mLocationListener.location(location);
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    public interface LocationListener {
        void location(BDLocation location);
    }
}
