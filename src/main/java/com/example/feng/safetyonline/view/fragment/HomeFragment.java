/*
 * A Baidu map screen centred on the user's own position, with overlay buttons that change with the
 * user's current help task. Flow: initView sets up the map, model and marker clustering; initData
 * starts the location client; the first location fix calls httpState. httpState fetches the task
 * state and dealState reshapes the overlay, then saves the state number in SharedPreferencesUtils,
 * where click, touch and marker logic read it later. refreshMap keeps one shared 30-second
 * subscription in sDisposable that reloads nearby users' markers. Lifecycle callbacks and the
 * visibility hooks stop that subscription, and EventBus messages trigger a state refresh.
 */
package com.example.feng.safetyonline.view.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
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
import com.example.feng.safetyonline.base.AppApplication;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.BaseFragment;
import com.example.feng.safetyonline.base.Defind;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.ArrivedBean;
import com.example.feng.safetyonline.bean.BehaviorStateBean;
import com.example.feng.safetyonline.bean.GPSBean;
import com.example.feng.safetyonline.bean.HandUpBean;
import com.example.feng.safetyonline.bean.HelpListsBean;
import com.example.feng.safetyonline.bean.mqtt.MqttBaseBean;
import com.example.feng.safetyonline.model.HelpModel;
import com.example.feng.safetyonline.service.hellodaemon.DaemonEnv;
import com.example.feng.safetyonline.service.hellodaemon.TraceServiceImpl;
import com.example.feng.safetyonline.utils.LogUtil;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.mapapi.clusterutil.clustering.Cluster;
import com.example.feng.safetyonline.utils.mapapi.clusterutil.clustering.ClusterManager;
import com.example.feng.safetyonline.utils.micUtils.ScreenUtils;
import com.example.feng.safetyonline.view.act.help.EvaluateActivity;
import com.example.feng.safetyonline.view.act.help.HelpDetailActivity;
import com.example.feng.safetyonline.view.act.help.HelpListActivity;
import com.example.feng.safetyonline.view.act.help.HelpingActivity;
import com.example.feng.safetyonline.view.act.help.bean.Clusterbean;
import com.example.feng.safetyonline.view.act.help.bean.PeopleBean;
import com.example.feng.safetyonline.view.baidu.Baiduhelper;
import com.example.feng.safetyonline.view.widget.headView;
import com.lzy.okgo.model.HttpParams;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.util.AlbumUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so that a single onClick switch handles every overlay control
 * that initListener registers.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private static final int accuracyCircleFillColor = 0xAAFFFF88;  //圆形的颜色
    private static final int accuracyCircleStrokeColor = 0xAA00FF00; //圆形边框的颜色
    @BindView(R.id.fra_top_ll)
    ConstraintLayout mLlTop;
    @BindView(R.id.fra_home_bmapView)
    MapView mMapView;
    @BindView(R.id.fra_handup_img)
    ImageView mImgHandUp;
    @BindView(R.id.fra_help_img)
    ImageView mImgHelp;
    @BindView(R.id.fra_home_check_btn)
    Button mBtnCheck;
    @BindView(R.id.fra_home_helping_con)
    ConstraintLayout mConHelpState;
    @BindView(R.id.fra_home_help_state_tx)
    TextView mTvHelpState;
    @BindView(R.id.fra_home_message_txt)
    TextView mTvmes;
    @BindView(R.id.fra_home_camera_img)
    ImageView mImgCamera;
    @BindView(R.id.fra_home_walk_img)
    ImageView mImgWalk;
    @BindView(R.id.fra_home_car_img)
    ImageView mImgCar;
    @BindView(R.id.fra_home_compelet_img)
    ImageView mImgCompelet;
    @BindView(R.id.fra_home_address_tx)
    TextView mTvAddress;
    @BindView(R.id.fra_help_people_ll)
    LinearLayout mLLPeople;
    @BindView(R.id.fra_help_map_recy)
    RecyclerView mRecy;
    @BindView(R.id.fra_help_map_down_ll)
    LinearLayout mLLDown;
    @BindView(R.id.fra_help_map_down_img)
    ImageView mImaDown;
    @BindView(R.id.fra_help_map_down_dec_txt)
    TextView mTvDownDec;
    @BindView(R.id.fra_help_people_recy_ll)
    LinearLayout mLLPeopleRecy;
    @BindView(R.id.fra_location_img)
    ImageView mImgLocation;
    @BindView(R.id.nestedscroll)
    NestedScrollView mNestedScrollView;
    /**
     * Starts from a mipmap resource. initBaidu and initmCurrentPeople replace it with a bitmap
     * drawn from a head view, and it is passed to MyLocationConfiguration as the own-position
     * marker.
     */
    BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_normal);
    private HelpModel mHelpModel;
    private Double lastX = 0.0;
    /**
     * Written by the location listener on each fix and 0.0 until the first one. The hand-up,
     * arrival, help-page and navigation requests all read these two fields.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private float mCurrentAccracy;
    private int mCurrentDirection = 0;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private BaiduMap mBaiduMap;
    /**
     * Cleared by the first location fix. Until then onResume skips httpState, so the first state
     * request comes from the listener once a position is known.
     */
    boolean isFirstLoc = true;// 是否首次定位
    private MyLocationData locData;
    /**
     * Created on the first location fix and null before it, which is why dealState checks it
     * before changing the marker's help state.
     */
    private PeopleBean mCurrentPeople;
    LocationClient mLocClient;
    public HomeFragment.MyLocationListenner myListener = new HomeFragment.MyLocationListenner();
    /**
     * Set only in state 3 from the server's help record. The car and walk navigation buttons
     * return early while it is null.
     */
    private BehaviorStateBean.HelpBean mHelpBean;
    private ClusterManager<Clusterbean> mClusterManager;
    /**
     * Markers built from the last map fetch. cleanPeople clears each marker before emptying the
     * list, so markers never pile up across fetches.
     */
    private List<Clusterbean> peopleBeans = new ArrayList<>();
    /**
     * Empty until the first fix. State 4 shows this text, and the help page receives it as an
     * extra.
     */
    private String mCurrentAddress = "";
    /**
     * The one polling subscription started by refreshMap. Every path that restarts or stops
     * polling disposes this reference, so at most one interval from this field is live.
     */
    public Disposable sDisposable;
    private Baiduhelper mBaiduhelper;
    /**
     * Help range in the hand-up request. Each dialog reloads it from the default scope in
     * preferences, and showDailog then steps it in units of 100.
     */
    private int distance;

    @Override
    protected void initView() {
        // mBaiduMap must be set before initCluster, because the ClusterManager is bound to this
        // map instance.
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        mHelpModel = new HelpModel(getActivity());
        mHelpModel.setShowDailog(false);
        // Clears TraceServiceImpl's static stop flag before asking DaemonEnv to start or bind that
        // service, so the service starts with the flag false.
        TraceServiceImpl.sShouldStopService=false;
        DaemonEnv.startServiceMayBind(TraceServiceImpl.class);
        initCluster();
        mBaiduhelper = new Baiduhelper(getActivity());
    }

    /**
     * The ClusterManager is registered as the map's status-change and marker-click listener, so
     * pans, zooms and marker taps reach it. Its cluster-click listener returns false and does
     * nothing else.
     */
    private void initCluster() {
        //创建ClusterManager
        mClusterManager = new ClusterManager<Clusterbean>(getActivity(), mBaiduMap);
        //设置点聚合的点击响应监听
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<Clusterbean>() {
            @Override
            public boolean onClusterClick(Cluster<Clusterbean> cluster) {

                return false;
            }
        });


        //设置地图监听，当地图状态发生改变的时，触发此事件
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);
    }

    @Override
    public void onPause() {
        // The MapView must receive its host's pause and resume calls; onResume mirrors this before
        // the role checks.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
        // Police and the other commander type poll nearby users whenever the screen resumes,
        // whatever their task state.
        if (SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_POLIC || SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_BIG_SER) {
            //救援人员,统帅
            refreshMap();
        }
        // Only after the first fix does resume fetch the state again. Before that, the location
        // listener makes the first request itself.
        if (!isFirstLoc) {
            httpState();
        }
        // Guarded because EventBus throws if the same subscriber is registered twice. It pairs
        // with the unregister in onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onStop() {
        // Stops polling and EventBus delivery while the fragment is stopped. onResume or onVisible
        // restart them.
        super.onStop();
        if (sDisposable != null) {
            sDisposable.dispose();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        // Stops location updates, then nulls mMapView. The location listener checks mMapView, so
        // any fix delivered after this returns early.
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        if (sDisposable != null) {
            sDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onVisible() {
        // Like onResume, restarts map polling for the two commanding roles when the fragment
        // becomes visible. onInvisible disposes the timer again.
        super.onVisible();
        if (SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_POLIC || SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_BIG_SER) {
            //救援人员,统帅
            refreshMap();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (sDisposable != null) {
            sDisposable.dispose();
        }
    }

    /**
     * Requests the current task with an empty JSON body. A response with null data is ignored, and
     * anything else goes to dealState, which redraws the overlay and records the state.
     */
    public void httpState() {
        JSONObject jsonObject = new JSONObject();
        mHelpModel.getTask(jsonObject.toJSONString(), new OnCallbackBean<BehaviorStateBean>() {
            @Override
            public void callback(ResponseT<BehaviorStateBean> responseT, int resultCode) {
                super.callback(responseT, resultCode);
                if (responseT.getData() == null) {
                    return;
                }
                dealState(responseT.getData());
            }

            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
            }
        });
    }

    /**
     * 按当前任务状态刷新界面
     *
     * @param data
     */
    private void dealState(BehaviorStateBean data) {
        // A response without state info leaves both the screen and the stored state untouched.
        if (data == null || data.getStateInfo() == null) {
            return;
        }
        // Kept for submit, so a photo taken later is uploaded against the event from the most
        // recent state response.
        eventId = data.getStateInfo().getHelpEventId();
        switch (data.getStateInfo().getState()) {
            // States -1 and 2 change nothing on screen, but the state number is still saved after
            // the switch.
            case -1:
            case 2:
                break;
            case 0:
                //空闲
                mConHelpState.setVisibility(View.GONE);
                mLLPeople.setVisibility(View.GONE);
                // Use type 0 never shows the hand-up button while idle; the other use types do.
                if (SharedPreferencesUtils.getInstant().getUseType() == 0) {
                    mImgHandUp.setVisibility(View.GONE);
                } else {
                    mImgHandUp.setVisibility(View.VISIBLE);
                }
                // The stored state is still the previous one here, because it is overwritten only
                // after the switch. Example: stored 3 and server returns 0, so the user is asked
                // whether to raise a hand again.
                if (SharedPreferencesUtils.getInstant().getCurrentState() == 3 || SharedPreferencesUtils.getInstant().getCurrentState() == 7) {
                    //志愿者救援完成
                    showHandUp();
                }
                mLlTop.setVisibility(View.GONE);
                mImgCamera.setVisibility(View.GONE);
                mImgCompelet.setVisibility(View.GONE);
                mImgWalk.setVisibility(View.GONE);
                mImgCar.setVisibility(View.GONE);
                mImgHelp.setVisibility(View.VISIBLE);
                mImgHandUp.setEnabled(true);
                mImgHandUp.setSelected(false);
                if (mCurrentPeople != null) {
                    mCurrentPeople.cancleHelp();
                }
                // Roles other than the two commanding types stop polling when idle; commanders
                // keep their timer running.
                if (sDisposable != null && SharedPreferencesUtils.getInstant().getBigType() != Defind.Default.BIG_TYPE_POLIC && SharedPreferencesUtils.getInstant().getBigType() != Defind.Default.BIG_TYPE_BIG_SER) {
                    sDisposable.dispose();
                }
                // Markers are wiped for every role except police.
                if (SharedPreferencesUtils.getInstant().getBigType() != Defind.Default.BIG_TYPE_POLIC) {
                    cleanPeople();
                }
                break;
            case 1:
                //等待救援
                mConHelpState.setVisibility(View.GONE);
                mImgHelp.setVisibility(View.GONE);
                // A selected hand-up button makes the next click cancel the hand-up instead of
                // opening the range dialog.
                mImgHandUp.setSelected(true);
                mBtnCheck.setText("查看");
                mTvmes.setText("目前符合您条件的求助请求,是否立刻前往？");
                mImgHandUp.setEnabled(true);
                // Decides whether the top bar shows by checking if any help request exists at all.
                httpHelpin();
                if (sDisposable != null && SharedPreferencesUtils.getInstant().getBigType() != Defind.Default.BIG_TYPE_POLIC && SharedPreferencesUtils.getInstant().getBigType() != Defind.Default.BIG_TYPE_BIG_SER) {
                    sDisposable.dispose();
                }
                break;

            case 3:
                //救援中(志愿者)
                mConHelpState.setVisibility(View.GONE);
                mLLPeople.setVisibility(View.VISIBLE);
                mLLPeople.bringToFront();
                mImgHandUp.setVisibility(View.GONE);
                mImgHelp.setVisibility(View.GONE);
                mLlTop.setVisibility(View.GONE);
                // Saves the arrival flag and volunteer event id that the complete/arrive button
                // reads when tapped.
                SharedPreferencesUtils.getInstant().setHelpArrive(data.getStateInfo().getIsArrived());
                SharedPreferencesUtils.getInstant().setVolEventId(data.getStateInfo().getHelpEventId());
                mTvDownDec.setText("等待救援");
                // The help record supplies both the helper list shown in the panel and the
                // destination used by navigation.
                if (data.getHelp() != null) {
                    initRecipient(data.getHelp().getUserInfo());
                }
                if (data.getHelp() != null) {
                    mHelpBean = data.getHelp();
                }
                // Before arrival the button shows the arrive icon and a tap reports arrival. After
                // arrival it shows the complete icon and the camera button also appears.
                if (data.getStateInfo().getIsArrived() == Defind.Arrived.YES) {
                    mImgCompelet.setImageResource(R.drawable.ic_compelet);
                } else {
                    mImgCompelet.setImageResource(R.drawable.ic_arrive);
                }
                mImgWalk.setVisibility(View.VISIBLE);
                mImgWalk.bringToFront();
                mImgCar.setVisibility(View.VISIBLE);
                mImgCar.bringToFront();
                mImgCamera.setVisibility(data.getStateInfo().getIsArrived() == Defind.Arrived.YES ? View.VISIBLE : View.GONE);
                mImgCamera.bringToFront();
                mImgCompelet.setVisibility(View.VISIBLE);
                mImgCompelet.bringToFront();
                refreshMap();
                break;
            case 7:
                //等待救援（志愿者）
                mConHelpState.setVisibility(View.GONE);
                mImgHelp.setVisibility(View.GONE);
                mLlTop.setVisibility(View.VISIBLE);
                mLlTop.bringToFront();
                mImgHandUp.setSelected(true);
                // Selected but disabled, so in state 7 the hand-up cannot be cancelled from this
                // button; the check button opens the assigned event instead.
                mImgHandUp.setEnabled(false);
                mBtnCheck.setText("查看");
                if (data.getStateInfo() != null) {
                    SharedPreferencesUtils.getInstant().setVolEventId(data.getStateInfo().getHelpEventId());
                }
                mTvmes.setText("您有一个指派救援任务，请前往救援！");
                break;
            case 4:
                //志愿者已接单
                mConHelpState.setVisibility(View.VISIBLE);
                mLlTop.setVisibility(View.VISIBLE);
                mLlTop.bringToFront();
                mImgHandUp.setVisibility(View.GONE);
                mImgHelp.setVisibility(View.GONE);
                mTvAddress.setText(mCurrentAddress);
                // Stores the help event id that cancelHelp later sends when the user cancels this
                // request.
                if (data.getStateInfo() != null && data.getStateInfo().getHelpEventId() != null) {
                    SharedPreferencesUtils.getInstant().setHelpEventId(data.getStateInfo().getHelpEventId() + "");
                }
                mTvmes.setText("已通知附近志愿者前往救援,请耐心等待");
                mBtnCheck.setText("取消");
                if (mCurrentPeople != null) {
                    mCurrentPeople.helping();
                }
                // Unlike states 0 and 1, this state stops polling for every role.
                if (sDisposable != null) {
                    sDisposable.dispose();
                }
                break;
            case 5:
            case 6:
                //救援中(居民)
                if (data.getHelp() != null) {
                    SharedPreferencesUtils.getInstant().setHelpEventId(data.getHelp().getEventId() + "");
                }
                if (mCurrentPeople != null) {
                    mCurrentPeople.cancleHelp();
                }
                mConHelpState.setVisibility(View.GONE);
                mImgHelp.setVisibility(View.GONE);
                mImgHandUp.setVisibility(View.GONE);
                mLlTop.setVisibility(View.GONE);
                mLLPeople.setVisibility(View.VISIBLE);
                mLLDown.setVisibility(View.VISIBLE);
                mLLPeople.bringToFront();
                if (data.getHelp() != null && data.getHelp().getUserInfo() != null) {
                    initRecipient(data.getHelp().getUserInfo());
                }
                mImgCamera.setVisibility(View.VISIBLE);
                mImgCompelet.setVisibility(View.VISIBLE);
                mImgCompelet.setImageResource(R.drawable.ic_compelet);
                if (data.getHelp() != null && data.getHelp().getUserInfo() != null) {
                    // The count is the size of the helper list. Example: two helpers give
                    // "目前已有2名志愿者，正在赶往现场".
                    mTvDownDec.setText("目前已有" + data.getHelp().getUserInfo().size() + "名志愿者，正在赶往现场");
                }
                refreshMap();
                break;
        }
        // Saved after the switch whatever the value, including -1, 2 or numbers with no case.
        // onClick, the map-touch handler, initMapPeople and the next dealState all read this
        // stored number.
        SharedPreferencesUtils.getInstant().setCurrentState(data.getStateInfo().getState());

    }

    /**
     * Clears each marker, then the list, then the cluster manager's items. The final cluster()
     * redraws the now empty set. The null check lets this run before clustering is set up.
     */
    private void cleanPeople() {
        for (Clusterbean clusterbean : peopleBeans) {
            clusterbean.clear();
        }
        peopleBeans.clear();
        if(mClusterManager!=null){
            mClusterManager.clearItems();
            mClusterManager.cluster();
        }
    }

    /**
     * Loads markers once immediately, then replaces any previous timer with a new interval that
     * reloads every 30 seconds. The first timed reload comes 30 seconds after the call.
     */
    private void refreshMap() {
        httpupDataMap();
        if (sDisposable != null) {
            sDisposable.dispose();
        }
        sDisposable = Observable.interval(30, TimeUnit.SECONDS).doOnDispose(new Action() {
            @Override
            public void run() throws Exception {
            }
        }).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long integer) throws Exception {
                httpupDataMap();
            }
        });
    }

    /**
     * 刷新地图
     */
    private void httpupDataMap() {
        // Returns without a request until the map knows its visible bounds.
        if (mBaiduMap.getMapStatus() == null || mBaiduMap.getMapStatus().bound == null) {
            return;
        }
        // The request wants corner points as [latitude, longitude] pairs built from the two bound
        // corners. Example: northeast (23.0, 114.0) and southwest (22.0, 113.0) give topLeft
        // [23.0, 113.0] and bottomRight [22.0, 114.0].
        LatLng latLngTopLeft = mBaiduMap.getMapStatus().bound.northeast;
        LatLng latLngBottomRight = mBaiduMap.getMapStatus().bound.southwest;
        JSONArray jaTopLeft = new JSONArray();
        jaTopLeft.add(latLngTopLeft.latitude);
        jaTopLeft.add(latLngBottomRight.longitude);
        JSONArray jaBottomRight = new JSONArray();
        jaBottomRight.add(latLngBottomRight.latitude);
        jaBottomRight.add(latLngTopLeft.longitude);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("topLeft", jaTopLeft);
        jsonObject.put("bottomRight", jaBottomRight);
        // Sends the current zoom level as scale, together with a fixed eventType of 1.
        jsonObject.put("scale", mBaiduMap.getMapStatus().zoom);
        jsonObject.put("eventType", 1);
        mHelpModel.getGisData(jsonObject.toJSONString(), new OnCallbackBean<GPSBean>() {
            @Override
            public void callback(ResponseT<GPSBean> responseT, int resultCode) {
                super.callback(responseT, resultCode);
                if (responseT.getData() == null) {
                    return;
                }
                GPSBean data = responseT.getData();
                initMapPeople(responseT.getData());
            }

            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
            }

        });

    }

    /**
     * Rebuilds every marker from scratch on each response. An empty or missing position list just
     * clears the map.
     */
    private void initMapPeople(GPSBean data) {
        if (data.getUserPositions() == null || data.getUserPositions().size() == 0) {
            cleanPeople();
            return;
        }
        List<GPSBean.UserPositionsBean> userPositions = data.getUserPositions();
        if (userPositions == null || userPositions.size() == 0) {
            cleanPeople();
            return;
        }
        cleanPeople();
        for (int i = 0; i < userPositions.size(); i++) {
            // Each position becomes a cluster item that sets its own coordinates and head image
            // before being added.
            Clusterbean clusterbean = new Clusterbean(getActivity(), userPositions.get(i), mBaiduMap);
            clusterbean.initLatLng();
            clusterbean.upDateHead();
            int state = userPositions.get(i).getState();
            // State 4 always shows the helping look, with the timeout flag mapped to 1 only when
            // isTimeOut is exactly 1. State 5 shows it only for the two commanding roles whose own
            // stored state is not 3. Every other position is reset to normal.
            if (state == 4) {
                //志愿者已经接单
                clusterbean.helping(userPositions.get(i).getIsTimeOut() == 1 ? 1 : 0);
            } else if (userPositions.get(i).getState() == 5 && (SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_POLIC || SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_BIG_SER) && SharedPreferencesUtils.getInstant().getCurrentState() != 3) {
                //志愿者救援中&&myhomefragment的state不是救援中,并且是总帅和志愿者大类
                clusterbean.helping(userPositions.get(i).getIsTimeOut() == 1 ? 1 : 0);
            } else {
                clusterbean.cancleHelp();
            }
            peopleBeans.add(clusterbean);
        }
        // Items are added in one batch and then clustered, so the map is redrawn once per fetch.
        mClusterManager.addItems(peopleBeans);
        mClusterManager.cluster();
    }

    /**
     * Rebuilds the helper list adapter on every call. With more than three helpers, resize fixes
     * the container height and the list scrolls; with three or fewer the layout height is left as
     * it is.
     */
    private void initRecipient(List<BehaviorStateBean.HelpBean.UserInfoBean> userInfo) {
        mRecy.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        if (userInfo != null && userInfo.size() > 3) {
            resize();
        }
        mRecy.setAdapter(new BaseAdapter<BehaviorStateBean.HelpBean.UserInfoBean>(getActivity(), R.layout.recy_helper_list, userInfo) {

            @Override
            protected void convert(ViewHolder holder, final BehaviorStateBean.HelpBean.UserInfoBean t, int position) {
                Glide.with(mContext).load(t.getHeadImg()).placeholder(R.drawable.ic_head_man).into((CircleImageView) holder.getView(R.id.recy_helpr_list_head_img));
                holder.setText(R.id.recy_helpr_list_name_tx, "" + t.getUserName());
                holder.setText(R.id.recy_helpr_list_address_tx, "" + t.getAddress());
                holder.setText(R.id.recy_helpr_list_phone_tx, "" + t.getMobile());
                holder.setOnClickListener(R.id.recy_helpr_list_call_img, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        // ACTION_CALL places the call directly to the helper's mobile number
                        // rather than opening the dialer.
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + t.getMobile()));
                        startActivity(intent);


                    }
                });
            }
        });
    }

    /**
     * Page 0 with size 1 only tests whether any help request exists: at least one shows the top
     * bar, none hides it, and null data leaves it as it is.
     */
    private void httpHelpin() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageIndex", 0);
        jsonObject.put("pageSize", 1);
        mHelpModel.getHelpList(jsonObject.toJSONString(), new OnCallbackBean<HelpListsBean>() {
            @Override
            public void callback(ResponseT<HelpListsBean> responseT, int resultCode) {
                if (responseT.getData() != null) {
                    HelpListsBean helpListsBean = responseT.getData();
                    if (helpListsBean.getHelpList() != null && helpListsBean.getHelpList().size() > 0) {
                        mLlTop.setVisibility(View.VISIBLE);
                        mLlTop.bringToFront();
                    } else {
                        mLlTop.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fra_home;
    }

    @Override
    protected void initListener() {
        // Every overlay control shares this fragment's onClick.
        mImgHandUp.setOnClickListener(this);
        mImgHelp.setOnClickListener(this);
        mBtnCheck.setOnClickListener(this);
        mImgCompelet.setOnClickListener(this);
        mImgCamera.setOnClickListener(this);
        mImgCar.setOnClickListener(this);
        mImgWalk.setOnClickListener(this);
        mImaDown.setOnClickListener(this);
        mLLDown.setOnClickListener(this);
        mImgLocation.setOnClickListener(this);
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // Any press marks the map as moved, so a plain tap also triggers the refresh on
                // release.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //按下时标记为拖动地图
                        isMoved = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isMoved) {
                            //拖动结束后按身份和状态刷新地图
                            isMoved = false;
                            // On release, the two commanding roles always reload markers.
                            // Residents reload in stored states 5 or 6, and use types 1, 3 or 4
                            // only in stored state 3. Example: use type 3 in state 0 gets no
                            // reload.
                            if (SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_POLIC || SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_BIG_SER) {
                                //救援人员,统帅
                                refreshMap();
                            } else if ((SharedPreferencesUtils.getInstant().getCurrentState() == 5 || SharedPreferencesUtils.getInstant().getCurrentState() == 6)) {
                                refreshMap();
                            } else {
                                switch (SharedPreferencesUtils.getInstant().getUseType()) {
                                    case 1:
                                    case 3:
                                    case 4:
                                        if (SharedPreferencesUtils.getInstant().getCurrentState() == 3) {
                                            refreshMap();
                                            break;
                                        }
                                        break;
                                    default:
                                        break;

                                }
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Location updates start here, and their first fix drives the first state request.
        initBaidu();
    }

    private void initBaidu() {
        headView headView = new headView(getActivity());
        // The own-position marker starts as a bitmap drawn from a head view. initmCurrentPeople
        // later swaps in the user's image.
        mCurrentMarker = BitmapDescriptorFactory.fromBitmap(headView.getBitMap());
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // Requests a fix every 1000 ms in bd09ll coordinates, with address data included because
        // the listener reads the address text on each fix.
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * Set by a press on the map and cleared by the release that handles it.
     */
    private boolean isMoved = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fra_handup_img:
                // The selected flag set by dealState or httpHandUp decides between cancelling the
                // hand-up and asking for a help range.
                if (mImgHandUp.isSelected()) {
                    cancelHandUP();
                } else {
                    showDailog();
                }
                break;
            case R.id.fra_help_img:
                Intent intent = new Intent(getActivity(), HelpingActivity.class);
                // Before the first fix these extras carry an empty address and 0.0 coordinates.
                intent.putExtra("address", mCurrentAddress);
                intent.putExtra("latitude", mCurrentLat);
                intent.putExtra("longitude", mCurrentLon);
                getActivity().startActivity(intent);
                break;
            case R.id.fra_help_map_down_img:
                // The arrow and its row both toggle the same flag: selected means the helper list
                // is collapsed.
                mImaDown.setSelected(!mImaDown.isSelected());
                mLLPeopleRecy.setVisibility(mImaDown.isSelected() ? View.GONE : View.VISIBLE);
                break;
            case R.id.fra_home_check_btn:
                // The check button's action follows the stored state: 1 opens the help list, 4
                // asks to cancel, and 7 opens the assigned event. Other states do nothing.
                if (SharedPreferencesUtils.getInstant().getCurrentState() == 1) {
                    getActivity().startActivity(new Intent(getActivity(), HelpListActivity.class));
                } else if (SharedPreferencesUtils.getInstant().getCurrentState() == 4) {
                    //取消救援
                    showCancelDailog();
                } else if (SharedPreferencesUtils.getInstant().getCurrentState() == 7) {
                    Intent intent1 = new Intent(getActivity(), HelpDetailActivity.class);
                    intent1.putExtra("eventId", SharedPreferencesUtils.getInstant().getVolEventId());
                    startActivity(intent1);
                }
                break;
            case R.id.fra_help_map_down_ll:
                mImaDown.setSelected(!mImaDown.isSelected());
                mLLPeopleRecy.setVisibility(mImaDown.isSelected() ? View.GONE : View.VISIBLE);
                break;
            case R.id.fra_home_camera_img:
                // The photo goes to a random JPG path, and the saved path is handed to submit for
                // upload.
                String path = AlbumUtils.randomJPGPath();
                Album.camera(this) // Image capture.
                        .image().filePath(path)
                        .onResult(new com.yanzhenjie.album.Action<String>() {
                            @Override
                            public void onAction(@NonNull String result) {
                                submit(result);
                            }
                        })
                        .start();
                break;
            case R.id.fra_home_compelet_img:
                // In state 3 the saved arrival flag chooses between reporting arrival and
                // finishing the rescue. States 5 and 6 finish the resident's own request, and
                // other states ignore the tap.
                if (SharedPreferencesUtils.getInstant().getCurrentState() == 3) {
                    if (SharedPreferencesUtils.getInstant().getHelpArrive() == 1) {
                        //finish
                        VolFinish();
                    } else {
                        //到达
                        httpArrived();
                    }

                } else if (SharedPreferencesUtils.getInstant().getCurrentState() == 5 || SharedPreferencesUtils.getInstant().getCurrentState() == 6) {
                    //求助者完成
                    helpFinish();
                }
                break;
            case R.id.fra_home_car_img:
                // Needs the help record from state 3. The route runs from the current fix to the
                // help position, labelled with the first helper entry's address, and both nodes
                // use the same coordinate type value.
                if (mBaiduhelper == null || mHelpBean == null) {
                    return;
                }
                BNRoutePlanNode sNode = new BNRoutePlanNode.Builder()
                        .latitude(mCurrentLat)
                        .longitude(mCurrentLon)
                        .coordinateType(2)
                        .build();
                BNRoutePlanNode eNode = new BNRoutePlanNode.Builder()
                        .latitude(mHelpBean.getLatitude())
                        .longitude(mHelpBean.getLongitude())
                        .name(mHelpBean.getUserInfo().get(0).getAddress())
                        .description(mHelpBean.getUserInfo().get(0).getAddress())
                        .coordinateType(2)
                        .build();
                mBaiduhelper.routePlanToNavi(sNode, eNode);
                break;
            case R.id.fra_home_walk_img:
                // Walking navigation uses the same start and end points as the car route.
                if (mBaiduhelper == null || mHelpBean == null) {
                    return;
                }
                mBaiduhelper.startWalkNavi(new LatLng(mCurrentLat, mCurrentLon), new LatLng(mHelpBean.getLatitude(), mHelpBean.getLongitude()));
                break;
            case R.id.fra_location_img:
                MapStatus.Builder builder = new MapStatus.Builder();
                // Recentres the map on the last known position at zoom 18, the same view as the
                // first fix.
                builder.target(new LatLng(mCurrentLat, mCurrentLon)).zoom(18.0f);
                if (mBaiduMap != null) {
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                break;
        }
    }

    /**
     * Set from each state response; photo uploads go against this event.
     */
    private String eventId;

    /**
     * Uploads the photo as multipart parameters with the current event id. Nothing beyond the base
     * callback handles the response.
     */
    private void submit(String result) {
        HttpParams params = new HttpParams();
        params.put("eventId", eventId);
        params.put("file", new File(result));
        mHelpModel.upDataPhoto(params, new OnCallbackBean() {
            @Override
            public void callback(ResponseT responseT, int resultCode) {
                super.callback(responseT, resultCode);
            }
        });
    }

    /**
     * Sends an empty body. Whenever the callback runs, it resets the stored state to 0, clears the
     * hand-up flag and selection, then asks the server for the real state.
     */
    private void cancelHandUP() {
        JSONObject jsonObject = new JSONObject();
        mHelpModel.HandDown(jsonObject.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT responseT, int resultCode) {
                super.callback(responseT, resultCode);
                SharedPreferencesUtils.getInstant().setCurrentState(0);
                SharedPreferencesUtils.getInstant().setHandUp(false);
                mImgHandUp.setSelected(false);
                httpState();
            }
        });
    }

    /**
     * Finishes the resident's request with the saved help event id, then opens the evaluation page
     * for that same event.
     */
    private void helpFinish() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("eventId", SharedPreferencesUtils.getInstant().getHelpEventId());
        mHelpModel.Finish(jsonObject.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT responseT, int resultCode) {
                super.callback(responseT, resultCode);
                Intent intent = new Intent(getActivity(), EvaluateActivity.class);
                intent.putExtra("eventId", SharedPreferencesUtils.getInstant().getHelpEventId());
                startActivity(intent);
            }
        });
    }

    /**
     * Ends the volunteer's rescue using the volunteer event id, then refreshes the state so the
     * overlay follows the server.
     */
    private void VolFinish() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("eventId", SharedPreferencesUtils.getInstant().getVolEventId());
        mHelpModel.RescueFinish(jsonObject.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT responseT, int resultCode) {
                super.callback(responseT, resultCode);
                httpState();
            }
        });
    }

    /**
     * Reports arrival with the current position. Setting the flag to 1 makes the next tap on the
     * same button call VolFinish, and httpState then redraws with the complete icon and camera.
     */
    private void httpArrived() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("eventId", SharedPreferencesUtils.getInstant().getVolEventId());
        jsonObject.put("longitude", mCurrentLon);
        jsonObject.put("latitude", mCurrentLat);
        mHelpModel.arrived(jsonObject.toJSONString(), new OnCallbackBean<ArrivedBean>() {
            @Override
            public void callback(ResponseT<ArrivedBean> responseT, int resultCode) {
                super.callback(responseT, resultCode);
                SharedPreferencesUtils.getInstant().setHelpArrive(1);
                httpState();
            }
        });
    }

    /**
     * Raises the hand again with the default range, with no range editor; httpHandUp closes this
     * dialog when its response arrives.
     */
    private void showHandUp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("需要重新举手吗？");
        builder.setIcon(R.mipmap.ic_logo);
        builder.setCancelable(true);
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                distance = SharedPreferencesUtils.getInstant().getDefaultHelpScope();
                httpHandUp(dialog);
            }
        });
        builder.setNegativeButton("不是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.create().show();
    }

    /**
     * A non-cancelable dialog from a custom layout. builder.show() returns the dialog both buttons
     * close, and confirming goes through cancelHelp, which dismisses it after the server replies.
     */
    private void showCancelDailog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dailog_cancel_help, null);
        Button sureBtn = view.findViewById(R.id.dailog_sure_btn);
        Button cancelBtn = view.findViewById(R.id.dailog_cancel_btn);
        distance = SharedPreferencesUtils.getInstant().getDefaultHelpScope();
        builder.setView(view);
        builder.setCancelable(false);
        builder.create();
        final AlertDialog customAlert = builder.show();
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelHelp(customAlert);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });

    }

    /**
     * Cancels the request saved in state 4. On response it resets the own marker, closes the
     * dialog and reloads the state.
     */
    private void cancelHelp(final AlertDialog customAlert) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("eventId", SharedPreferencesUtils.getInstant().getHelpEventId());
        mHelpModel.cancelHelp(jsonObject.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT responseT, int resultCode) {
                super.callback(responseT, resultCode);
                mCurrentPeople.cancleHelp();
                customAlert.dismiss();
                httpState();
            }
        });
    }

    /**
     * The range field starts at the default scope. Add raises it by 100, and reduce lowers it by
     * 100 with a floor of 100. Example: 150 reduced gives 50, which becomes 100. Typed digits
     * replace the value, and an empty field keeps the previous one.
     */
    private void showDailog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dailog_help, null);
        final EditText edCount = view.findViewById(R.id.dailog_help_count_ed);
        Button submitBtn = view.findViewById(R.id.dailog_help_submit);
        Button cancelBtn = view.findViewById(R.id.dailog_help_cancel);
        TextView reduceTxt = view.findViewById(R.id.dailog_help_reduce_txt);
        TextView addTxt = view.findViewById(R.id.dailog_help_add_txt);
        distance = SharedPreferencesUtils.getInstant().getDefaultHelpScope();
        edCount.setText("" + distance);
        builder.setView(view);
        builder.setCancelable(false);
        builder.create();
        final AlertDialog customAlert = builder.show();
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpHandUp(customAlert);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });
        addTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distance += 100;
                edCount.setText("" + distance);
            }
        });
        reduceTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distance -= 100;
                if (distance < 100) {
                    distance = 100;
                }
                edCount.setText("" + distance);
            }
        });
        edCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    distance = Integer.parseInt(s.toString());
                }
            }
        });
    }

    /**
     * Sends the range and current position. The dialog is dismissed whenever the callback runs,
     * but only a response with data marks the hand as up, stores state 1 and the range as the last
     * scope, then refreshes.
     */
    private void httpHandUp(final DialogInterface dialog) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("helpRange", distance);
        jsonObject.put("latitude", mCurrentLat);
        jsonObject.put("longitude", mCurrentLon);
        mHelpModel.HandUp(jsonObject.toJSONString(), new OnCallbackBean<HandUpBean>() {
            @Override
            public void callback(ResponseT<HandUpBean> responseT, int resultCode) {
                super.callback(responseT, resultCode);
                dialog.dismiss();
                if (responseT.getData() != null) {
                    SharedPreferencesUtils.getInstant().setHandUp(true);
                    SharedPreferencesUtils.getInstant().setCurrentState(1);
                    SharedPreferencesUtils.getInstant().setLastHelpScope(distance);
                    mImgHandUp.setSelected(true);
                    httpState();
                }
            }
        });
    }

    /**
     * Runs on each fix, about once a second. It updates the stored address and global coordinates,
     * moves the own-location dot, and on the first fix only, loads the task state and centres the
     * map.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            String address = location.getAddress().address;
            SharedPreferencesUtils.getInstant().setCurrentAddress(address);
            // A coordinate of exactly 0 is replaced by a fixed fallback value before being stored
            // and shown.
            mCurrentLat = location.getLatitude() == 0 ? 22.374673 : location.getLatitude();
            mCurrentLon = location.getLongitude() == 0 ? 113.570191 : location.getLongitude();
            AppApplication.setLat(mCurrentLat);
            AppApplication.setLon(mCurrentLon);
            mCurrentAddress = location.getAddress().address;
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
            LatLng point = new LatLng(mCurrentLat, mCurrentLon);
            // The first fix creates the own marker with the user's use type; later fixes only move
            // it.
            if (mCurrentPeople == null) {
                mCurrentPeople = new PeopleBean(getActivity(), point, SharedPreferencesUtils.getInstant().getUseType(), mBaiduMap);
                initmCurrentPeople();
            } else {
                mCurrentPeople.setPositon(point);
            }

            if (isFirstLoc) {
                isFirstLoc = false;
                httpState();
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(point).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Applies the default head-view marker at once when upDateHead returns false. Otherwise the
     * map's location configuration is set only when onSuccess delivers the downloaded marker, and
     * a failure leaves it unchanged.
     */
    private void initmCurrentPeople() {
        mCurrentPeople.setImgUrl(SharedPreferencesUtils.getInstant().getUserMapHeader());
        mCurrentMarker = BitmapDescriptorFactory.fromBitmap(mCurrentPeople.getmHeadView().getBitMap());
        mCurrentPeople.setBitmapDescriptor(mCurrentMarker);
        boolean downLoadHeadSuccess = mCurrentPeople.upDateHead(new PeopleBean.OnUpdateImage() {
            @Override
            public void onSuccess(BitmapDescriptor bitmapDescriptor) {
                mCurrentMarker = bitmapDescriptor;
                mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
            }

            @Override
            public void onFalie() {

            }
        });
        if (!downLoadHeadSuccess) {
            mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));

        }
    }

    /**
     * Public entry for reloading the user's map image; it does nothing before the first fix has
     * created the marker.
     */
    public void upDataHead() {
        if (mCurrentPeople == null) {
            return;
        }
        initmCurrentPeople();
    }

    /**
     * Runs on the main thread. When isVisible() is true, every message refreshes the task state.
     * Three tags also ask whether to raise a hand again when BaseFragment's isVisible flag is set;
     * the other listed tags do nothing more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealwithMqtt(MqttBaseBean bean) {
        LogUtil.i("initManageget", bean.getMsgTag());
        if (isVisible()) {
            httpState();
        }
        switch (bean.getMsgTag()) {
            case "help_arrived": //求助人到达
                if (isVisible) {
                    showHandUp();
                }
                break;
            case "help_rescue_finish": //志愿者完成救援
                if (isVisible) {
                    showHandUp();
                }
                break;
            case "help_finish": //居民救援完成
                if (isVisible) {
                    showHandUp();
                }
                break;
            case "help_create": //发送求助请求
                break;
            case "help_cancel":
                break;
            case "help_timeout":
                break;
            case "help_start_remind":
                break;
            case "help_user_evaluate":
                break;
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public boolean isOpenScreenOn() {
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    /**
     * Keeps the scrollbar showing and fixes the helper list container at 253 dp, converted to
     * pixels, so a long list scrolls inside the panel.
     */
    private void resize() {
        mNestedScrollView.setScrollbarFadingEnabled(false);
        ViewGroup.LayoutParams layoutParams = mLLPeopleRecy.getLayoutParams();
        layoutParams.height = ScreenUtils.dpToPx(getContext(), 253);
        mLLPeopleRecy.setLayoutParams(layoutParams);
    }

    private void showHelpTips(int count) {
    }
}
