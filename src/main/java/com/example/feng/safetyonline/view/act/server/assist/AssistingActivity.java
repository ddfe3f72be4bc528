/*
 * Shows the map screen for one volunteer event, identified by the "eventId" intent extra. The
 * event creator moves it through gather, start and finish, and an ordinary participant sees the
 * gathering point, reports arrival and navigates there. httpData loads the event detail and drives
 * the bottom buttons, the participant list, the flag marker and a 30-second refresh loop. That
 * loop reloads participant positions through upDataMap into the cluster manager. The location
 * client updates the user's own marker and the coordinates used as the start of routes. Confirm
 * dialogs send gather, start, finish or arrive requests and then reload state; pushed event
 * messages also trigger a reload.
 */
package com.example.feng.safetyonline.view.act.server.assist;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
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
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.bumptech.glide.Glide;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.Defind;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.AssistDetailBean;
import com.example.feng.safetyonline.bean.BehaviorStateBean;
import com.example.feng.safetyonline.bean.mqtt.MqttBaseBean;
import com.example.feng.safetyonline.model.AssistModel;
import com.example.feng.safetyonline.utils.LogUtil;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.utils.mapapi.clusterutil.clustering.Cluster;
import com.example.feng.safetyonline.utils.mapapi.clusterutil.clustering.ClusterManager;
import com.example.feng.safetyonline.utils.micUtils.ScreenUtils;
import com.example.feng.safetyonline.view.act.help.bean.Clusterbean;
import com.example.feng.safetyonline.view.act.help.bean.PeopleBean;
import com.example.feng.safetyonline.view.act.server.assist.bean.UserBean;
import com.example.feng.safetyonline.view.baidu.Baiduhelper;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  我要当志愿者或者志愿者的地图页面
 */
public class AssistingActivity extends BaseActivity {

    /**
     * Participant-only arrive button; httpState sets its label and enabled state from the server's
     * arrival flag.
     */
    @BindView(R.id.map_detail_arrived)
    Button mBtnArrived;
    private AlertDialog missionTipDialog;
    @BindView(R.id.map_detail_bottom_con)
    ConstraintLayout mConBottom;
    @BindView(R.id.map_detail_head_cir)
    CircleImageView mCirBottomHead;
    @BindView(R.id.map_detail_name_tv)
    TextView mTvBottomName;
    @BindView(R.id.map_detail_location_tv)
    TextView mTvBottomLocation;
    @BindView(R.id.map_detail_phone_tv)
    TextView mTvBottomPhone;
    @BindView(R.id.map_detail_call_btn)
    Button mBtnBottomCall;
    @BindView(R.id.map_detail_car_btn)
    Button mBtnBottomCar;
    @BindView(R.id.map_detail_walk_btn)
    Button mBtnBottomWalk;
    @BindView(R.id.fra_home_car_img)
    ImageView mImgCar;
    @BindView(R.id.fra_home_walk_img)
    ImageView mImgWalk;
    @BindView(R.id.nestedscroll)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.act_assist_map_down_ll)
    LinearLayout mLLDown;
    @BindView(R.id.act_assist_map_ll)
    LinearLayout mLLRecy;
    @BindView(R.id.act_assist_map_down_dec_txt)
    TextView mTvDownDec;
    @BindView(R.id.act_assist_map_down_img)
    ImageView mImgDown;
    /**
     * Last mission state from the event detail, one of READY..ARRIVED below; it stays -1 until the
     * first httpData response, so start-button clicks before then match no case.
     */
    private int state = -1;

    //初始化状态
    public static final int READY = 0;
    //集合
    public static final int GATHER = 1;
    //开始
    public static final int GOING = 2;
    //完成
    public static final int END = 3;
    //取消
    public static final int CANCEL = 4;
    //到达
    public static final int ARRIVED = 5;

    /**
     * Creator's action button; its label names the next step for the current state, and onClick
     * picks the confirm dialog from state.
     */
    @BindView(R.id.act_assist_map_start_btn)
    Button mBtnStart;
    @BindView(R.id.act_assist_map_garther_btn)
    Button mBtnGather;
    @BindView(R.id.act_assist_map_navigation_btn)
    Button mBtnEnd;
    @BindView(R.id.ll_back)
    LinearLayout mback;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;

    @BindView(R.id.act_assist_mapview)
    MapView mMapView;
    private BaiduMap mMap;
    private String mEventId;
    private BaseAdapter<AssistDetailBean.UserListBean> mAdapter;
    @BindView(R.id.act_assist_map_recy)
    RecyclerView mRecy;
    /**
     * Holds one Clusterbean per participant position; initMap replaces all of its items on each
     * location refresh.
     */
    private ClusterManager<Clusterbean> mClusterManager;
    //百度地图控制
    LocationClient mLocClient;
    private AssistModel mAssistModel;
    /**
     * Filled only once, from the first non-empty location response, and not replaced by later
     * refreshes.
     */
    private List<UserBean.UserListBean> mPeopleList = new ArrayList<>();
    private List<Clusterbean> mMapPeopleList = new ArrayList<>();
    /**
     * Marker object for this device's own position, created on the first location fix.
     */
    private PeopleBean mCurrentPeople;
    /**
     * Flag marker at the mission's gathering point, created once by initLocation and moved on
     * later responses.
     */
    private PeopleBean mCurrentGather;
    /**
     * Mission from the latest detail response; the start button and the car and walk routes do
     * nothing while it is null.
     */
    private AssistDetailBean.MissionBean missionBean;
    /**
     * Latest fix from the location listener, used as the start point of car and walk navigation;
     * it stays 0.0 until the first fix arrives.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private float mCurrentAccracy;
    /**
     * Passed as the heading of each location update; nothing in this class changes it from 0.
     */
    private int mCurrentDirection = 0;
    private MyLocationData locData;
    /**
     * Makes only the first fix after creation move the camera, so later fixes do not pull the view
     * back while the user pans.
     */
    boolean isFirstLoc = true;
    BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_user);
    public MyLocationListenner myListener = new MyLocationListenner();
    private Baiduhelper mBaiduhelper;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Subscription of the 30-second refresh loop; it is replaced in refreshMap and disposed in
     * onPause and onDestroy.
     */
    public Disposable sDisposable;
    /**
     * Confirm dialog currently or last shown; showArrivedDailog checks it so two confirm dialogs
     * cannot stack.
     */
    private AlertDialog customAlert;


    @Override
    protected int getLayoutId() {
        return R.layout.act_assist_map;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("志愿者活动");
        // mMap must be set before initBaidu and initCluster, which both attach to it.
        mMap = mMapView.getMap();
        // Every request in this screen sends this id as "eventId".
        mEventId = getIntent().getStringExtra("eventId");
        // Raises the list toggle bar above its sibling views so it is drawn on top of them.
        mLLDown.bringToFront();
        initBaidu();
        initCluster();
        mBaiduhelper = new Baiduhelper(this);
    }

    /**
     * Perform any final cleanup before an activity is destroyed.
     */
    @Override
    public void onDestroy() {
        // Stopping the client and nulling mMapView together stop late fixes from reaching the map;
        // the listener returns early once mMapView is null.
        mLocClient.stop();
        mMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        // Disposing here ends the 30-second loop so it cannot call httpData or upDataMap after the
        // activity is gone.
        if (this.sDisposable != null && !this.sDisposable.isDisposed()) {
            sDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        mback.setOnClickListener(this);
        mBtnGather.setOnClickListener(this);
        mBtnStart.setOnClickListener(this);
        mLLDown.setOnClickListener(this);
        mBtnArrived.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The model must exist before the two requests below; httpData also depends on mEventId
        // having been read in initView.
        mAssistModel = new AssistModel(this);
        httpData();
        httpState();
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Runs for each fix, about once a second given the scan span set in initBaidu; it saves
         * the street address, stores the coordinates for navigation, moves the my-location dot and
         * creates or moves mCurrentPeople.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // A floor value means the fix came from indoor positioning, so indoor mode is switched
            // on; repeating the call on later fixes is harmless.
            if (location.getFloor() != null) {
                // 当前支持高精度室内定位
                String buildingID = location.getBuildingID();// 百度内部建筑物ID
                String buildingName = location.getBuildingName();// 百度内部建筑物缩写
                String floor = location.getFloor();// 室内定位的楼层信息，如 f1,f2,b1,b2
                mLocClient.startIndoorMode();// 开启室内定位模式（重复调用也没问题），开启后，定位SDK会融合各种定位信息（GPS,WI-FI，蓝牙，传感器等）连续平滑的输出定位结果；
            }
            String street = location.getAddress().address;
            SharedPreferencesUtils.getInstant().setCurrentAddress(street);
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            mCurrentAccracy = location.getRadius();
            locData =
                    new MyLocationData.Builder()
                            .accuracy(location.getRadius())
                            .direction(mCurrentDirection)
                            .latitude(location.getLatitude())
                            .longitude(location.getLongitude()).build();
            mMap.setMyLocationData(locData);
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            // The first fix builds the marker and loads the head image; later fixes only move it.
            if (mCurrentPeople == null) {
                mCurrentPeople = new PeopleBean(AssistingActivity.this, ll, SharedPreferencesUtils.getInstant().getUseType(), mMap);
                initmCurrentPeople();
            } else {
                mCurrentPeople.setPositon(ll);
            }

            if (isFirstLoc) {
                isFirstLoc = false;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }

    }

    /**
     * Applies the user's head image as the my-location icon. The icon is first built from the head
     * view's bitmap. When upDateHead returns false, that icon is applied at once. Otherwise the
     * configuration is applied from onSuccess with the descriptor it delivers, and a failure
     * leaves the icon unset.
     */
    private void initmCurrentPeople() {
        mCurrentPeople.setImgUrl(SharedPreferencesUtils.getInstant().getUserMapHeader());
        mCurrentMarker = BitmapDescriptorFactory.fromBitmap(mCurrentPeople.getmHeadView().getBitMap());
        mCurrentPeople.setBitmapDescriptor(mCurrentMarker);
        boolean j = mCurrentPeople.upDateHead(new PeopleBean.OnUpdateImage() {
            @Override
            public void onSuccess(BitmapDescriptor bitmapDescriptor) {
                mCurrentMarker = bitmapDescriptor;
                mMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
            }

            @Override
            public void onFalie() {

            }
        });
        if (!j) {
            mMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
        }
    }

    /**
     * 初始化地图
     */
    private void initCluster() {
        // The cluster manager takes both map callbacks, so it can regroup markers on zoom or pan
        // and handle marker taps.
        mClusterManager = new ClusterManager<Clusterbean>(this, mMap);
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<Clusterbean>() {
            @Override
            public boolean onClusterClick(Cluster<Clusterbean> cluster) {
                return false;
            }
        });
        mMap.setOnMapStatusChangeListener(mClusterManager);
        mMap.setOnMarkerClickListener(mClusterManager);
    }

    /**
     * 初始化地图定位
     */
    private void initBaidu() {
        // NORMAL mode shows the position dot without the map following or turning with the user.
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，设置定位模式，默认高精度
        option.setOpenGps(true);// 可选，设置是否使用gps，默认false
        option.setCoorType("bd09ll");// 可选，设置返回经纬度坐标类型，默认gcj02
        // With a 1000 ms span the client keeps producing fixes instead of locating only once.
        option.setScanSpan(1000);// 可选，设置发起定位请求的间隔，int类型，单位ms如果设置为0，则代表单次定位，即仅定位一次，默认为0如果设置非0，需设置1000ms以上才有效
        option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 获取当前参加的活动详情
     */
    public void httpData() {
        // Loads event detail and applies it in order: it stores missionBean and state, updates the
        // title, sets the buttons, rebuilds the list, moves the flag and restarts the refresh
        // loop. It is called from initData, onResume, the refresh timer, gather and start success,
        // and every pushed message.
        JSONObject object = new JSONObject();
        object.put("eventId", mEventId);
        mAssistModel.AssistDetail(object.toJSONString(), new OnCallbackBean<AssistDetailBean>() {
            @Override
            public void callback(ResponseT<AssistDetailBean> response, int code) {
                // With no data nothing is updated, and the refresh loop is not restarted by this
                // response.
                if (response.getData() == null) {
                    return;
                }
                missionBean = response.getData().getMission();
                AssistDetailBean data = response.getData();
                mTvTitle.setText(data.getMission().getMissionName() + "");
                state = data.getMission().getState();
                initBtn(data.getMission());
                initRecy(data.getUserList());
                initLocation(response.getData().getMission());
                refreshMap();

            }
        });
    }

    private BehaviorStateBean behaviorStateBean;

    /**
     * Asks for this user's task status with an empty JSON body. For a mission that is not marked
     * as police, it hides the creator controls and sets the arrive button: "已到达", disabled, at 13
     * size when arrived, otherwise "到达", enabled, at 16.
     */
    public void httpState() {
        JSONObject object = new JSONObject();
        mAssistModel.getTask(object.toJSONString(), new OnCallbackBean<BehaviorStateBean>() {
            @Override
            public void callback(ResponseT<BehaviorStateBean> response, int code) {
                if (response.getData() == null)
                    return;
                behaviorStateBean = response.getData();

                if (behaviorStateBean.getMission() != null && !behaviorStateBean.getMission().isIsPolice()) {

                    mBtnStart.setVisibility(View.GONE);
                    mTvDownDec.setVisibility(View.GONE);
                    mLLDown.setVisibility(View.GONE);
                    mLLRecy.setVisibility(View.GONE);

                    if (behaviorStateBean.getStateInfo().getIsArrived() == Defind.Arrived.YES) {
                        mBtnArrived.setText("已到达");
                        mBtnArrived.setEnabled(false);
                        mBtnArrived.setTextSize(13);
                    } else {
                        mBtnArrived.setText("到达");
                        mBtnArrived.setEnabled(true);
                        mBtnArrived.setTextSize(16);
                    }
                }

            }
        });
    }

    /**
     * Loads positions once now, then every 30 seconds. Because each httpData response calls this
     * method, the old subscription is disposed and the 30-second countdown starts again from each
     * detail reload.
     */
    private void refreshMap() {
        upDataMap();
        if (sDisposable != null) {
            sDisposable.dispose();
        }
        sDisposable = Observable.interval(30, TimeUnit.SECONDS)
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Each tick reloads both positions and event detail, so state changes made
                        // by other users appear within about 30 seconds.
                        upDataMap();
                        httpData();
                    }
                });
    }

    /**
     * 清空地图志愿者
     */
    private void cleanPeople() {
        // Each Clusterbean is cleared before the list is emptied, then the manager drops its items
        // and reclusters so the map shows no participant markers.
        for (int i = 0, len = mMapPeopleList.size(); i < len; i++) {
            Clusterbean bean = mMapPeopleList.get(i);
            bean.clear();
        }
        mMapPeopleList.clear();
        if (mClusterManager != null) {
            mClusterManager.clearItems();
            mClusterManager.cluster();
        }
    }

    /**
     * 设置警方指挥官地点、
     */
    private void initLocation(AssistDetailBean.MissionBean bean) {
        // Places the flag at the mission's coordinates. Its helping state is on for GATHER or
        // GOING and off for every other state.
        if (bean == null) {
            return;
        }
        LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
        if (mCurrentGather == null) {
            mCurrentGather = new PeopleBean(this, latLng, mMap);
            // The flag icon is attached only when the marker is first created; later calls only
            // move it.
            mCurrentGather.setLat(latLng, BitmapDescriptorFactory.fromResource(R.drawable.ic_flag));
        }
        mCurrentGather.setPositon(latLng);
        if (bean.getState() == GATHER || bean.getState() == GOING) {
            mCurrentGather.helping(1);
        } else {
            mCurrentGather.cancleHelp();

        }
    }

    /**
     * 获取用户位置，更新地图用户地址
     */
    public void upDataMap() {
        // Sends the event id and passes the returned user list to initMap; a response without data
        // changes nothing.
        JSONObject object = new JSONObject();
        object.put("eventId", mEventId);
        mAssistModel.getUserLocation(object.toJSONString(), new OnCallbackBean<UserBean>() {
            @Override
            public void callback(ResponseT<UserBean> response, int code) {
                super.callback(response, code);
                if (response.getData() == null) {
                    return;
                }
                initMap(response.getData().getUserList());
            }
        });

    }

    /**
     * 更新地图志愿者定位
     *
     * @param userList 志愿者集合
     */
    private void initMap(List<UserBean.UserListBean> userList) {

        // An empty or missing list clears every participant marker instead of keeping stale ones.
        if (userList == null || userList.size() == 0) {
            cleanPeople();
            return;
        }
        if (mPeopleList.size() == 0) {

            mPeopleList.addAll(userList);
        }

        // All markers are rebuilt on every refresh: the old ones are cleared, then one Clusterbean
        // per returned user is positioned and has its head image loaded.
        cleanPeople();
        for (int i = 0, len = userList.size(); i < len; i++) {
            final Clusterbean bean = new Clusterbean(this, userList.get(i), mMap);
            bean.initLatLng();
            bean.upDateHead();
            mMapPeopleList.add(bean);
        }
        Log.i("tag", "mClusterManager");
        mClusterManager.addItems(mMapPeopleList);
        // cluster() must follow addItems so the new items are grouped and drawn for the current
        // zoom.
        mClusterManager.cluster();
    }

    /**
     * 初始化recy列表
     */
    private void initRecy(List<AssistDetailBean.UserListBean> userList) {
        // Drops the current user's own entry, so the count and list show only the other
        // participants.
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).getUserId().equals(SharedPreferencesUtils.getInstant().getUserId())) {
                userList.remove(i);
            }
        }
        // The text is built from the size after removal; for example, 5 users including this one
        // gives 4.
        mTvDownDec.setText("已有" + userList.size() + "个志愿者加入本次活动");
        mRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // With more than three entries the list box gets a fixed height of 228 dp and scrolls,
        // instead of growing over the map.
        if (userList != null && userList.size() > 3) {
            resize();
        }
        // Each row shows name, phone and head image, falling back to the default head on load or
        // error; the phone icon starts ACTION_CALL, which places the call directly.
        mAdapter = new BaseAdapter<AssistDetailBean.UserListBean>(getBaseContext(), R.layout.recy_helper_list, userList) {
            @Override
            protected void convert(ViewHolder holder, final AssistDetailBean.UserListBean joinUserBean, int position) {
                holder.setText(R.id.recy_helpr_list_name_tx, "" + joinUserBean.getUserName());
                holder.setText(R.id.recy_helpr_list_phone_tx, "电话:" + joinUserBean.getMobile());
                Glide.with(mContext).load(joinUserBean.getHeadImgOrig())
                        .placeholder(R.drawable.ic_head_man)
                        .error(R.drawable.ic_head_man)
                        .into((ImageView) holder.getView(R.id.recy_helpr_list_head_img));
                //电话
                holder.setOnClickListener(R.id.recy_helpr_list_call_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //前往拨打电话
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + joinUserBean.getMobile()));
                        startActivity(intent);
                    }
                });
            }
        };
        mRecy.setAdapter(mAdapter);
    }

    /**
     * Modifies the LayoutParams for the consumed RecyclerView.
     */
    private void resize() {
        // Keeps the scrollbar visible so users can tell the fixed-height list scrolls.
        mNestedScrollView.setScrollbarFadingEnabled(false);
        ViewGroup.LayoutParams layoutParams = mLLRecy.getLayoutParams();
        layoutParams.height = ScreenUtils.dpToPx(getApplicationContext(), 228);
        mLLRecy.setLayoutParams(layoutParams);
    }

    /**
     * 底栏多种状态
     *
     * @param bean
     */

    private void initBtn(final AssistDetailBean.MissionBean bean) {
        // Compares the mission owner with the logged-in user. The creator gets a label for the
        // next step, and END or CANCEL closes the screen with result 1000. Any other user gets the
        // bottom detail panel with the creator controls hidden. Only CANCEL closes the screen for
        // them; END shows a toast only.
        if (bean.getUserId().equals(SharedPreferencesUtils.getInstant().getUserId())) {
            //活动创建者,按钮为开始、集合
            switch (bean.getState()) {
                // For example, state READY (0) labels the button "集合", and tapping it opens the
                // gather confirmation, because onClick passes the same state as the dialog type.
                case READY:
                    mBtnStart.setText("集合");
                    break;
                case GATHER:
                    mBtnStart.setText("开始");
                    break;
                case GOING:
                    mBtnStart.setText("完成");
                    break;
                case END:
                    mBtnStart.setText("结束");
                    mBtnStart.setEnabled(false);
                    ToastUtils.showShortToast(getApplicationContext(), "本次志愿者活动已经结束！谢谢您的参与！");
                    setResult(1000);
                    finish();
                    break;
                case CANCEL:
                    mBtnStart.setText("取消");
                    mBtnStart.setEnabled(false);
                    ToastUtils.showShortToast(getApplicationContext(), "本次志愿者活动已经取消！谢谢您的参与！");
                    setResult(1000);
                    finish();
                    break;
            }
        } else {
            //普通志愿者
            showDetail(bean);
            switch (bean.getState()) {
                case READY:
                case ARRIVED:
                    break;

            }
            // Participants never see the start button, the list toggle or the participant list.
            mBtnStart.setVisibility(View.GONE);
            mTvDownDec.setVisibility(View.GONE);
            mLLDown.setVisibility(View.GONE);
            mLLRecy.setVisibility(View.GONE);
            switch (bean.getState()) {

                case END:
                    ToastUtils.showShortToast(getApplicationContext(), "本次志愿者活动已经结束！谢谢您的参与！");
                    break;
                case CANCEL:
                    ToastUtils.showShortToast(getApplicationContext(), "本次志愿者活动已经取消！谢谢您的参与！");
                    setResult(1000);
                    finish();
                    return;
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_assist_map_down_ll:
                // The toggle's selected flag is the collapsed state: selected hides the list and
                // unselected shows it.
                mImgDown.setSelected(!mImgDown.isSelected());
                mLLRecy.setVisibility(!mImgDown.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.act_assist_map_start_btn:
                if (missionBean == null) {
                    break;
                }
                // Only the mission's owner gets a dialog here. The type passed is the current
                // state, which showArrivedDailog maps to the request for the next step.
                if (SharedPreferencesUtils.getInstant().getUserId().equals(missionBean.getUserId())) {
                    //活动创建者,按钮为开始、集合
                    switch (state) {
                        case READY:
                            //集合
                            showArrivedDailog("请求集合", "是否提醒志愿，到集合点集合?", READY);
                            break;
                        case GATHER:
                            //确认开始
                            showArrivedDailog("开始活动", "是否开始该活动?", GATHER);
                            break;
                        case GOING:
                            //确认结束
                            showArrivedDailog("完成活动", "是否完成该活动?", GOING);
                            // The label changes as soon as the dialog opens, before the user
                            // confirms or the finish request succeeds.
                            mBtnStart.setText("结束任务");
                            break;
                    }
                } else {
                    //普通志愿者
                    mBtnStart.setVisibility(View.GONE);
                    break;
                }
                break;
            case R.id.fra_home_car_img:
                if (mBaiduhelper != null && missionBean != null) {
                    // A car route from the last location fix to the mission coordinates, with the
                    // gathering address as the destination's name and description.
                    BNRoutePlanNode sNode = new BNRoutePlanNode.Builder()
                            .latitude(mCurrentLat)
                            .longitude(mCurrentLon)
                            .coordinateType(2)
                            .build();
                    BNRoutePlanNode eNode = new BNRoutePlanNode.Builder()
                            .latitude(missionBean.getLatitude())
                            .longitude(missionBean.getLongitude())
                            .name(missionBean.getGatherAddress())
                            .description(missionBean.getGatherAddress())
                            .coordinateType(2)
                            .build();
                    mBaiduhelper.routePlanToNavi(sNode, eNode);
                }
                break;
            case R.id.fra_home_walk_img:
                if (mBaiduhelper != null && missionBean != null) {
                    mBaiduhelper.startWalkNavi(new LatLng(mCurrentLat, mCurrentLon), new LatLng(missionBean.getLatitude(), missionBean.getLongitude()));
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.map_detail_arrived:
                // Arrival is confirmed at most once: a stored YES only shows a toast. Before
                // httpState has answered, tapping still opens the dialog.
                if (behaviorStateBean != null && behaviorStateBean.getStateInfo().getIsArrived() == Defind.Arrived.YES) {
                    ToastUtils.showShortToast(getApplicationContext(), "您已经到达");
                } else {
                    //确认是否到达
                    showArrivedDailog("到达确认", "是否确认到达", ARRIVED);
                }
                break;


        }
    }

    /**
     * 确认对话框，确认后按类型提交对应请求
     */
    private void showArrivedDailog(String dailogName, String dailogContent, int type) {
        // Does nothing while a confirm dialog is showing. Otherwise it builds a dialog that cannot
        // be cancelled, so only its two buttons close it. Sure maps the type to a request: READY
        // to gather, GATHER to start, GOING to finish, ARRIVED to arrive. The dialog stays open
        // until that request succeeds or fails.
        if (customAlert != null) {
            if (customAlert.isShowing()) {
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View dialog_view = LayoutInflater.from(this).inflate(R.layout.dailog_comfire, null);
        final Button mBtnSure = dialog_view.findViewById(R.id.dailog_sure_btn);
        final Button mBtnCancle = dialog_view.findViewById(R.id.dailog_cancel_btn);
        TextView mTvTitle = dialog_view.findViewById(R.id.dailog_title);
        TextView mTvContent = dialog_view.findViewById(R.id.dailog_middle_titile_tv);
        mTvTitle.setText(dailogName);
        mTvContent.setText(dailogContent);
        builder.setView(dialog_view);
        builder.setCancelable(false);
        builder.create();
        // show() both creates and displays the dialog; its return value is kept so the request
        // callbacks can dismiss it.
        customAlert = builder.show();
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 类型取值与当前活动状态一致
                switch (type) {
                    case READY:
                        httpGather(customAlert);
                        break;
                    case GATHER:
                        httpStart(customAlert);
                        break;
                    case GOING:
                        httpEnd(customAlert);
                        break;
                    case ARRIVED:
                        httpArrived(customAlert);
                        break;
                }

            }
        });
        mBtnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });
    }

    /**
     * 确认到达
     */
    private void httpArrived(final AlertDialog customAlert) {
        // On success the dialog closes and httpState runs again, so the arrive button turns into
        // the disabled "已到达" label.
        JSONObject object = new JSONObject();
        object.put("eventId", mEventId);
        mAssistModel.arrive(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT response, int code) {
                super.callback(response, code);
                customAlert.dismiss();
                httpState();
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg, code);
                customAlert.dismiss();
            }
        });
    }

    /**
     * 确认完成活动
     */
    private void httpEnd(final AlertDialog customAlert) {
        JSONObject object = new JSONObject();
        object.put("eventId", mEventId);
        // Success returns result 1000 to the caller and closes this screen. An error only closes
        // the dialog, so the user can try again.
        mAssistModel.finish(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT response, int code) {
                super.callback(response, code);
                customAlert.dismiss();
                Intent intent = new Intent(AssistingActivity.this, PoliceAssistActivity.class);
                setResult(1000, intent);
                finish();
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg, code);
                customAlert.dismiss();
            }
        });
    }

    private void cancel() {

    }

    /**
     * 确认开始任务
     */
    private void httpStart(final AlertDialog customAlert) {
        JSONObject object = new JSONObject();
        object.put("eventId", mEventId);
        // After success, httpData reloads the detail so state and the button label advance to the
        // finish step.
        mAssistModel.start(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT response, int code) {
                super.callback(response, code);
                httpData();
                customAlert.dismiss();
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg, code);
                customAlert.dismiss();
            }
        });
    }

    /**
     * Sends the gather request for this event; on success httpData reloads so the state moves past
     * READY and the button shows "开始".
     */
    private void httpGather(final AlertDialog customAlert) {
        JSONObject object = new JSONObject();
        object.put("eventId", mEventId);
        mAssistModel.GatherAssist(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT response, int code) {
                super.callback(response, code);
                httpData();
                customAlert.dismiss();
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg, code);
                customAlert.dismiss();
            }
        });
    }

    /**
     * 显示任务详情，包含底栏加载
     *
     * @param missionBean
     */
    private void showDetail(final AssistDetailBean.MissionBean missionBean) {
        // Fills the bottom panel with the mission owner's name, gathering address and phone; the
        // "" concatenation shows null values as the text "null" instead of failing.
        mConBottom.setVisibility(View.VISIBLE);
        mTvBottomName.setText(missionBean.getUserName() + "");
        mTvBottomLocation.setText("" + missionBean.getGatherAddress());
        mTvBottomPhone.setText(missionBean.getMobile() + "");
        mBtnBottomCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or missing number makes the call button do nothing.
                if (!TextUtils.isEmpty(missionBean.getMobile())) {
                    //前往拨打电话
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + missionBean.getMobile()));
                    startActivity(intent);
                }
            }
        });
        mBtnBottomCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开辟车道导航线路
                if (mBaiduhelper != null && missionBean != null) {
                    // The car route starts from the latest fix, which is 0.0, 0.0 if no fix has
                    // arrived yet.
                    BNRoutePlanNode sNode = new BNRoutePlanNode.Builder()
                            .latitude(mCurrentLat)
                            .longitude(mCurrentLon)
                            .coordinateType(2)
                            .build();
                    BNRoutePlanNode eNode = new BNRoutePlanNode.Builder()
                            .latitude(missionBean.getLatitude())
                            .longitude(missionBean.getLongitude())
                            .name(missionBean.getGatherAddress() + "")
                            .description(missionBean.getGatherAddress() + "")
                            .coordinateType(2)
                            .build();
                    mBaiduhelper.routePlanToNavi(sNode, eNode);
                }
            }
        });
        mBtnBottomWalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开辟步道导航线路
                if (mBaiduhelper != null && missionBean != null) {
                    // Walk navigation ends at missionBean.getPosition(), while the car route
                    // builds its end point from the latitude and longitude getters.
                    mBaiduhelper.startWalkNavi(new LatLng(mCurrentLat, mCurrentLon), missionBean.getPosition());
                }
            }
        });

    }

    /**
     * Handles pushed messages on the main thread. Each message reloads the event detail.
     * Police-type users get only that reload, and other users also get a tip dialog when the tag
     * contains "mission".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void missionTips(MqttBaseBean mqttMesBean) {
        final String msgTag = mqttMesBean.getMsgTag();
        httpData();
        if (SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_POLIC) {
            return;
        }
        if (msgTag.indexOf("mission") > -1) {
            LogUtil.i("tag", "getMsgTag");
            showMissionDailog(mqttMesBean);

        }
    }

    /**
     * 显示任务提示对话框
     */
    protected void showMissionDailog(final MqttBaseBean mqttMesBean) {
        // Shows at most one tip at a time; a message that arrives while a tip is showing is
        // dropped, though its httpData reload still ran.
        if (missionTipDialog != null) {
            if (missionTipDialog.isShowing()) {
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View dialog_view = LayoutInflater.from(this).inflate(R.layout.dailog_mission_tip, null);
        final TextView mTvTitle = dialog_view.findViewById(R.id.dailog_mission_tip_title_tx);
        final TextView mTvConntent = dialog_view.findViewById(R.id.dailog_mission_tip_content_tx);
        final TextView mTvConfirm = dialog_view.findViewById(R.id.dailog_mission_tip_confirm_tx);
        mTvTitle.setText(mqttMesBean.getTitle() + "");
        mTvConntent.setText(mqttMesBean.getContent() + "");
        builder.setView(dialog_view);
        builder.setCancelable(false);
        builder.create();
        missionTipDialog = builder.show();
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                missionTipDialog.dismiss();
                // Only a tag containing "mission_finish" closes the screen with result 1000 after
                // the user confirms.
                if (mqttMesBean.getMsgTag().indexOf("mission_finish") > -1) {
                    setResult(1000);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mMapView is null after onDestroy, hence the check before forwarding lifecycle calls.
        if (mMapView != null) {
            mMapView.onResume();
        }
        // Reloading here restarts the refresh loop that onPause disposed, because the detail
        // response calls refreshMap.
        httpData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
        // Stops the 30-second polling while the screen is not in the foreground.
        if (this.sDisposable != null && !this.sDisposable.isDisposed()) {
            sDisposable.dispose();
        }
    }

}
