/*
 * Lets the user pick a place on a Baidu map and returns its address and coordinates to the caller.
 * initView gets the map and starts the location client through initBaidu. The listener's first fix
 * centres the camera at zoom 18 and fills the address. Dragging moves the location dot to the map
 * centre, and when a drag ends that centre is reverse-geocoded to replace the address and
 * position. mCurrentAddress, mCurrentLat and mCurrentLon are written by both paths and read by the
 * confirm click, which returns them with result code 1000.
 */
package com.example.feng.safetyonline.view.act.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;

public class SelectPointActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mContent;
    @BindView(R.id.act_map)
    MapView mMap;//地图
    @BindView(R.id.act_address_tx)
    TextView mTvAdress;//地址
    @BindView(R.id.act_map_location_img)
    ImageView mImaLocation; //定位按钮
    LocationClient mLocClient;
    @BindView(R.id.act_map_compele_img)
    ImageView mImgCompele;
    @BindView(R.id.act_map_compele_tv)
    TextView mTvCompele;
    /**
     * A single listener instance, so initBaidu and onDestroy can unregister the same object they
     * registered.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private com.baidu.mapapi.map.BaiduMap mBaiduMap;
    private MyLocationData locData;
    /**
     * Set to NORMAL in initBaidu and handed to the map's location configuration on the first fix.
     */
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private Marker mMarker;

    /**
     * The latest device fix, until a drag's reverse geocoding answers for the map centre.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Starts empty, so confirming before any fix or geocode answer returns "" together with the
     * position 0.0, 0.0.
     */
    private String mCurrentAddress = "";
    //初始化全局 bitmap 信息
    BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
            .fromResource(R.drawable.ic_flag);

    /**
     * Only the first fix after this is set moves the camera and sets the address and position;
     * later fixes change nothing.
     */
    boolean isFirstLoc = true;// 是否首次定位

    @Override
    protected void initView() {
        mContent.setText("选择地点");
        mBaiduMap = mMap.getMap();
        initBaidu();
    }


    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mImaLocation.setOnClickListener(this);
        mImgCompele.setOnClickListener(this);
        mTvCompele.setOnClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            // Runs on each step of a drag and moves only the location dot to the map centre, so
            // the flag follows the centre; geocoding waits for onMapStatusChangeFinish.
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                LatLng target = mapStatus.target;
                locData = new MyLocationData.Builder()
                        .latitude(target.latitude)
                        .longitude(target.longitude)
                        .build();
                mBaiduMap.setMyLocationData(locData);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLng target = mapStatus.target;
                locData = new MyLocationData.Builder()
                        .latitude(target.latitude)
                        .longitude(target.longitude)
                        .build();
                mBaiduMap.setMyLocationData(locData);
                // A new GeoCoder for each finished gesture, destroyed in its own callback once the
                // answer arrives.
                final GeoCoder geoCoder = GeoCoder.newInstance();
                ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
                reverseGeoCodeOption.location(target);
                geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                        geoCoder.destroy();
                        String address = reverseGeoCodeResult.getAddress();
                        // An empty address or a null location leaves the text, mCurrentAddress and
                        // the position at their previous values.
                        if (!TextUtils.isEmpty(address) && reverseGeoCodeResult.getLocation() != null) {
                            mTvAdress.setText(address);
                            mCurrentAddress = address;
                            // The stored position is the location the geocoder returns, which need
                            // not equal the dragged target.
                            mCurrentLat = reverseGeoCodeResult.getLocation().latitude;
                            mCurrentLon = reverseGeoCodeResult.getLocation().longitude;
                        }
                    }
                });
                // Asynchronous: the fields change only later, when onGetReverseGeoCodeResult runs.
                geoCoder.reverseGeoCode(reverseGeoCodeOption);

            }
        });


    }

    /**
     * Any earlier client is unregistered and stopped before a new one is built, so repeated taps
     * on the locate button do not leave two clients delivering fixes to myListener.
     */
    private void initBaidu() {
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_flag);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位模式为高精度
        option.setOpenGps(true); // 打开gps
        // Fixes arrive as bd09ll latitude/longitude, the coordinates the fields and the returned
        // LatLng hold.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix about every 1000 ms; only the first one after isFirstLoc is set changes
        // anything.
        option.setScanSpan(1000);
        // Needed because onReceiveLocation reads location.getAddress().address on every fix.
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * Back closes without setting a result, the locate button restarts location, and both confirm
     * views return the current selection.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back://返回按钮
                finish();
                break;
            case R.id.act_map_location_img:
                initBaidu();//点击定位
                break;
            case R.id.act_map_compele_img:
            case R.id.act_map_compele_tv:
                Intent intent = new Intent();
                intent.putExtra("address", mCurrentAddress);
                // The caller reads both coordinates back as one LatLng under "lat".
                intent.putExtra("lat", new LatLng(mCurrentLat, mCurrentLon));
                // Callers must check for result code 1000.
                setResult(1000, intent);
                finish();
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_map;
    }

    @Override
    protected void onDestroy() {
        // The client exists only once initBaidu has run, hence the null check.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
        super.onDestroy();
    }


    @Override
    protected void initData() {

    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // 地图不可用时不处理新接收的位置
            if (location == null || mBaiduMap == null)
                return;
            // Read on every fix, before the isFirstLoc check.
            String address = location.getAddress().address;
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            // For example, if the first fix is at 30.5, 114.3, the dot, the address text and the
            // fields take those values, the camera animates there, and the second fix a second
            // later is ignored.
            if (isFirstLoc) {
                mCurrentLat = location.getLatitude();
                mCurrentLon = location.getLongitude();
                mTvAdress.setText(address);
                locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                // Normal follow mode, direction shown, and the flag bitmap as the location icon.
                mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                        mCurrentMode, true, mCurrentMarker));
                isFirstLoc = false;
                mCurrentAddress = location.getAddress().address;
                mTvAdress.setText(mCurrentAddress);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(latLng).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }


        public void onReceivePoi(BDLocation bdLocation) {

        }
    }

}
