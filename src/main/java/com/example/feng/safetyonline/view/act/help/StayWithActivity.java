/*
 * Runs a map screen where the user either waits for rescue or acts as a volunteer. initView picks
 * the starting mode from the stored big type, and the two mode buttons switch it later. The Baidu
 * location client writes the current coordinates into fields that later requests reuse. refreshMap
 * polls the server for the visible map area every 30 seconds and rebuilds two cluster layers, one
 * for people and one for stations, plus a scrolling distance banner. Tapping a station opens an
 * info window and a bottom panel with call, drive and walk navigation. Further server calls handle
 * volunteer applications, help tips, raising and cancelling a hand, arrival and finishing, and
 * several of them also write to stored preferences.
 */
package com.example.feng.safetyonline.view.act.help;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.AppApplication;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.Defind;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.ArrivedBean;
import com.example.feng.safetyonline.bean.BehaviorStateBean;
import com.example.feng.safetyonline.bean.GPSBean;
import com.example.feng.safetyonline.bean.HandUpBean;
import com.example.feng.safetyonline.bean.HelpListsBean;
import com.example.feng.safetyonline.bean.VolStateBean;
import com.example.feng.safetyonline.bean.mqtt.MqttBaseBean;
import com.example.feng.safetyonline.model.HelpModel;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.utils.LogUtil;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.mapapi.clusterutil.clustering.Cluster;
import com.example.feng.safetyonline.utils.mapapi.clusterutil.clustering.ClusterManager;
import com.example.feng.safetyonline.utils.micUtils.ScreenUtils;
import com.example.feng.safetyonline.view.act.account.CallActivity;
import com.example.feng.safetyonline.view.act.account.HelpTipActivity;
import com.example.feng.safetyonline.view.act.account.PersonWebInfoActivity;
import com.example.feng.safetyonline.view.act.help.bean.Clusterbean;
import com.example.feng.safetyonline.view.act.help.bean.HelpNumBean;
import com.example.feng.safetyonline.view.act.help.bean.PeopleBean;
import com.example.feng.safetyonline.view.act.help.bean.StationBean;
import com.example.feng.safetyonline.view.act.help.bean.TipBean;
import com.example.feng.safetyonline.view.act.me.VolContentActivity;
import com.example.feng.safetyonline.view.baidu.Baiduhelper;
import com.example.feng.safetyonline.view.widget.headView;
import com.sunfusheng.marqueeview.MarqueeView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * description 静待救援
 * 可切换求助模式与志愿者模式
 */
public class StayWithActivity extends BaseActivity {

    /**
     * Help button. initType switches its label and enabled state between 求助 (enabled) and 举手
     * (disabled). dealState later relabels it 取消 or hides it.
     */
    @BindView(R.id.act_stay_with_help_img)
    TextView mImageHelp;
    @BindView(R.id.act_stay_with_back_image)
    ImageView mImaBack;
    @BindView(R.id.act_stay_with_safety_con)
    ConstraintLayout mConNormalVol;//切换至求助模式
    @BindView(R.id.act_stay_with_vol_con)
    ConstraintLayout mConNormalHome;//切换至志愿者模式
    @BindView(R.id.act_stay_with_home_con)
    ConstraintLayout mConVolHome;

    @BindView(R.id.act_stay_with_safety_vol_con)
    ConstraintLayout mConVolSever;//志愿者服务中
    @BindView(R.id.act_stay_with_vol_show_con)
    ConstraintLayout mImgVol;//志愿者显示开关
    @BindView(R.id.act_stay_with_station_show_con)
    ConstraintLayout mImgStation;//站点显示开关
    /**
     * Top banner. httpType shows it with the count of matching requests, and dealState state 4
     * shows it with a waiting text. Tapping it opens WaitHelpingActivity.
     */
    @BindView(R.id.act_stay_with_mes_con)
    ConstraintLayout mComTopMes;//提示消息
    /**
     * Container of the scrolling marquee. It becomes visible after the first successful map
     * refresh, and tapping it opens CallActivity.
     */
    @BindView(R.id.act_stay_with_dis_con)
    ConstraintLayout mConDisMes;//通知消息/
    @BindView(R.id.act_stay_camera_img)
    ImageView mImgCamera;//相机
    /**
     * Extra-help hint. The number button toggles it, and httpHelpin shows it whenever the server
     * returns at least one help entry.
     */
    @BindView(R.id.act_stay_with_numtip_com)
    ConstraintLayout mConNumTip;//更多求助
    @BindView(R.id.fra_location_img)
    ImageView mImgLocation;//自己的位置按钮
    @BindView(R.id.act_stay_with_num_img)
    ImageView mImgNum;//更多求助按钮
    @BindView(R.id.act_stay_with_num_tv)
    TextView mTvMesNum;//更多求助人数提示
    /**
     * initMesTip feeds this marquee with exactly two lines on every refresh: the nearest police
     * room and the nearest volunteer.
     */
    @BindView(R.id.act_stay_with_dis_mes_tv)
    MarqueeView mTvMes;//轮播文字
    @BindView(R.id.act_staywith_bottom_con)
    LinearLayout mLLNormalBottom;//在线底部
    @BindView(R.id.act_staywith_bottom_vol_ll)
    LinearLayout mLLVolBottom;//志愿者底部
    //底部
    @BindView(R.id.map_detail_head_cir)
    CircleImageView mCirBottomHead;//头像
    @BindView(R.id.map_detail_name_tv)
    TextView mTvBottomName;//名字
    @BindView(R.id.map_detail_phone_tv)
    TextView mTvBottomPhone;//电话
    @BindView(R.id.map_detail_location_tv)
    TextView mTvBottomLocation;//地址
    @BindView(R.id.map_detail_call_btn)
    Button mBtnBottomCall;//打电话
    @BindView(R.id.map_detail_car_btn)
    Button mBtnBottomCar;//去这里
    @BindView(R.id.map_detail_walk_btn)
    Button mBtnBottomWalk;//走路去


    /**
     * Bottom detail panel. It starts hidden, showDetail fills and shows it for a station, and
     * hideDetail hides it after a map drag.
     */
    @BindView(R.id.map_detail_bottom_con)
    ConstraintLayout mConBottom;//底部
    @BindView(R.id.fra_home_bmapView)
    MapView mMapView;
    @BindView(R.id.act_stay_with_safety_tv)
    TextView mTvSafety;//服务中文本
    @BindView(R.id.act_stay_with_vol_tv)
    TextView mTvVol;//服务中文本

    /**
     * Sends this volunteer's arrival, with the current coordinates, through httpArrived.
     */
    @BindView(R.id.map_detail_arrived)
    Button mBtnArrived;//我能到达了
    private Baiduhelper mBaiduhelper;//百度帮助类

    /**
     * Both managers are built on the same BaiduMap in initCluster. This one holds people rebuilt
     * from each refresh.
     */
    private ClusterManager<Clusterbean> mClusterManager;//单个数据的Manager
    /**
     * Holds station markers. Only this manager gets an item click handler, which opens the info
     * window.
     */
    private ClusterManager<StationBean> mClusterStationManager;//站点数据的Manager

    /**
     * Rebuilt from every location fix and pushed to the map's own-location layer.
     */
    private MyLocationData locData;
    private float mCurrentAccracy;//当前精确度

    private BaiduMap mBaiduMap;
    private InfoWindow mInfoWindow;
    /**
     * Replaced on every showInfo call so that a click on the info window opens the station it was
     * built for.
     */
    InfoWindow.OnInfoWindowClickListener listener = null;
    /**
     * Created and started in initBaidu and stopped in onDestroy. Indoor mode is switched on from
     * the listener when a fix carries a floor.
     */
    LocationClient mLocClient;

    private UseModel mUseModel;
    /**
     * Stays null until the first location fix. That fix creates it, and later fixes only move it
     * to the new position.
     */
    private PeopleBean mCurrentPeople;
    /**
     * Inflated once and reused for every station. showInfo overwrites its three text views and
     * then renders it to a bitmap for the info window.
     */
    private View mMarkView;
    private HelpModel mHelpModel;//联网操作
    /**
     * Only showVolDailog stores into this field, so that a second application dialog is not opened
     * while one is showing. The other dialog methods use local variables of the same name.
     */
    private AlertDialog customAlert;//对话框
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Help range sent as helpRange by httpHandUp. showDailog, showHandUp and showCancelDailog
     * reload it from the default help scope, and the dialog's buttons change it in steps of 100.
     */
    private int distance;
    /**
     * The two mode values compared against type. SATYWITHTYPE means waiting for rescue, VOlTYPE
     * means volunteer.
     */
    private final int SATYWITHTYPE = 1;//静待救援
    private final int VOlTYPE = 2;//志愿者
    /**
     * Active mode. It drives initType, the banner branch in httpType and the condition in
     * upDataState.
     */
    private int type;//选择的模式

    /**
     * Stays 0.0 until the first location fix. After that the listener replaces a zero coordinate
     * with a default, so these fields do not return to zero.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Not reassigned anywhere in this class, so the direction passed to the location layer stays
     * 0.
     */
    private int mCurrentDirection = 0;
    /**
     * Cleared after the first fix, so the camera centres on the user only once and later fixes do
     * not move the map under the user's fingers.
     */
    boolean isFirstLoc = true;
    /**
     * cleanPeople empties this list on every refresh, and initMapPeople refills it only while
     * isShowVol is true. Turning the people switch back on re-adds whatever the last refresh
     * stored.
     */
    private List<Clusterbean> peopleBeans = new ArrayList<>();//救援人员列表
    /**
     * Kept when the station switch is turned off, so turning it on again re-adds the last fetched
     * stations without a request. The next refresh while hidden empties it.
     */
    private List<StationBean> stationBeanArrayList = new ArrayList<>();
    /**
     * Overwritten with the address of every location fix.
     */
    private String mCurrentAddress = "";
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Only a starting marker. initBaidu replaces it with the head-view bitmap, and
     * initmCurrentPeople replaces it again once the user's avatar is known.
     */
    BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_normal);
    /**
     * Layer switches. Both start true to match the selected state set on their buttons in
     * initView.
     */
    private boolean isShowVol = true;
    private boolean isShowStation = true;

    /**
     * dealState takes this from the latest behaviour state.
     */
    private String eventId;

    @Override
    protected int getLayoutId() {
        return R.layout.act_staywith;
    }

    /**
     * Sets up the map, the two request models and the navigation helper. It then fixes the
     * starting mode and applies it through initType.
     */
    @Override
    protected void initView() {
        // Inflated with the application context and no parent, because it is only rendered to a
        // bitmap, never attached.
        mMarkView = View.inflate(getApplicationContext(), R.layout.map_tip, null);
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        mHelpModel = new HelpModel(this);
        mUseModel = new UseModel(this);
        mHelpModel.setShowDailog(false);
        mBaiduhelper = new Baiduhelper(this);

        type = SATYWITHTYPE;
        // Marks both layer switches as on, matching isShowStation and isShowVol, which start true.
        mImgStation.setSelected(true);
        mImgVol.setSelected(true);
        mConBottom.setVisibility(View.GONE);
        // The starting mode depends only on the stored big type: police starts in volunteer mode,
        // and everyone else starts in stay-with mode.
        if (SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_POLIC) {
            type = VOlTYPE;
        } else {
            type = SATYWITHTYPE;
        }
        initType(type);
    }

    /**
     * Only police users ask the server for the matching-request count. For everyone else the top
     * banner is hidden without a request.
     */
    private void getState() {
        if (SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_POLIC) {
            httpType();
        } else {
            mComTopMes.setVisibility(View.GONE);
        }
    }

    //更新状态
    private void upDataState() {
        // Called for every MQTT message through dealMess. Both conditions must hold, so only a
        // police user who is currently in volunteer mode re-fetches the count.
        if (SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_POLIC && type == VOlTYPE) {
            httpType();
        }
    }

    /**
     * 获取当前人在身边的条目
     */
    private void httpType() {
        // Returns without a request if the model has not been created yet.
        if (mHelpModel == null) {
            return;
        }
        // The request body is an empty JSON object.
        JSONObject object = new JSONObject();
        mHelpModel.getHelpNum(object.toString(), new OnCallbackBean<HelpNumBean>() {
            @Override
            public void callback(ResponseT<HelpNumBean> response, int code) {
                // A response without data leaves the banner as it was.
                if (response.getData() != null) {
                    // The banner shows when either count is positive, but the number displayed is
                    // getAll. For example, askNum 0 and helpNum 2 show the banner with whatever
                    // getAll holds.
                    if (response.getData().getAskNum() > 0 || response.getData().getHelpNum() > 0) {

                        if (type == VOlTYPE) {
                            // Html.fromHtml renders the count in red inside the sentence.
                            String s = "目前符合您条件的求助请求有<font color='#FF0000'>" + response.getData().getAll() + "</font>条,是否立刻前往？";
                            mTvMesNum.setText(Html.fromHtml(s));
                            mComTopMes.setVisibility(View.VISIBLE);
                            mTvMesNum.setFocusable(true);
                            mTvMesNum.setSelected(true);
                        } else {
                            mComTopMes.setVisibility(View.GONE);
                        }
                    } else {
                        mComTopMes.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 初始化当前模式
     *
     * @param type
     */
    private void initType(int type) {
        // Stay-with mode enables the button as 求助 and hides the banner. Volunteer mode labels it
        // 举手, disables it and may show the banner through getState. The two selected flags mark
        // which mode button is active.
        if (type == SATYWITHTYPE) {
            mImageHelp.setText("求助");
            mImageHelp.setEnabled(true);
            mConNormalHome.setSelected(false);
            mConNormalVol.setSelected(true);
            mComTopMes.setVisibility(View.GONE);
        } else {
            getState();
            mImageHelp.setText("举手");
            mImageHelp.setEnabled(false);
            mConNormalHome.setSelected(true);
            mConNormalVol.setSelected(false);
        }

    }

    /**
     * Most views route to this activity's onClick, which dispatches by view id. The marquee, the
     * map touch and the station items get their own handlers.
     */
    @Override
    protected void initListener() {
        mImageHelp.setOnClickListener(this);
        mImaBack.setOnClickListener(this);
        mImgVol.setOnClickListener(this);
        mImgStation.setOnClickListener(this);
        mComTopMes.setOnClickListener(this);

        // Every marquee item opens CallActivity, whatever its position.
        mTvMes.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                Intent intent = new Intent(StayWithActivity.this, CallActivity.class);
                startIntent(intent);
            }
        });
        mConNormalVol.setOnClickListener(this);
        mConNormalHome.setOnClickListener(this);

        // Tells a drag from a tap by comparing finger-down and finger-up positions. Only a drag
        // reloads data for the new viewport.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    // For example, down at (100,100) and up at (105,112) moves 12 px vertically,
                    // which is over 10, so it counts as a drag. Up at (105,108) stays within 10 on
                    // both axes and counts as a tap.
                    case MotionEvent.ACTION_UP: {

                        //如果松手时起始点和和结束点在10像素内,视为点击,反之视为滑动
                        if (Math.abs(motionEvent.getX() - startX) > 10.0f || Math.abs(motionEvent.getY() - startY) > 10.0f) {
                            isMoved = true;
                        }
                        // After a drag: fetch data for the new bounds, restart the 30 s timer,
                        // close the info window and restore the normal controls. A tap leaves all
                        // of these alone.
                        if (isMoved) {
                            isMoved = false;
                            refreshMap();
                            mBaiduMap.hideInfoWindow();
                            hideDetail();
                        }
                    }
                    break;
                    // Records the start point that the next ACTION_UP compares against.
                    case MotionEvent.ACTION_DOWN: {
                        startX = motionEvent.getX();
                        startY = motionEvent.getY();
                    }
                }
            }
        });

        mImgNum.setOnClickListener(this);
        mConDisMes.setOnClickListener(this);
        mImgLocation.setOnClickListener(this);
        mBtnArrived.setOnClickListener(this);
        // mClusterStationManager must already exist here. It is created in initCluster.
        mClusterStationManager
                .setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<StationBean>() {
                    @Override
                    public boolean onClusterItemClick(final StationBean cluster) {
                        showInfo(cluster);
                        return false;
                    }
                });
    }

    /**
     * 显示pop以及给pop填充文字
     *
     * @param cluster
     */
    private void showInfo(final StationBean cluster) {
        // Fills the shared mMarkView with the station's name, phone and address. It then renders
        // the view as an info window at the station and wires a click on that window to
        // showDetail.
        TextView mTvName, mTvPhone, mTvLocation;
        mTvName = mMarkView.findViewById(R.id.map_tip_name_tv);
        mTvLocation = mMarkView.findViewById(R.id.map_tip_location_tv);
        mTvPhone = mMarkView.findViewById(R.id.map_tip_phone_tv);
        mTvName.setText("" + cluster.getName());
        mTvPhone.setText("联系电话：" + cluster.getPhone());
        mTvLocation.setText("地址：" + cluster.getLocation());
        listener = new InfoWindow.OnInfoWindowClickListener() {
            public void onInfoWindowClick() {
                LogUtil.i("tag", "点击");
                showDetail(cluster);
            }
        };
        LatLng ll = cluster.getPosition();
        // The window is lifted by -35 dp converted to pixels for this screen, so it sits relative
        // to the marker rather than on the exact coordinate.
        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(mMarkView), ll, ScreenUtils.dpToPx(getApplicationContext(), -35),
                listener);
        mBaiduMap.showInfoWindow(mInfoWindow);
        // If the detail panel is already open, it switches to the newly tapped station at once.
        // Otherwise the user has to tap the info window.
        if (mConBottom.getVisibility() == View.VISIBLE) {
            showDetail(cluster);
        }
    }

    /**
     * Shows the bottom panel for one station and hides the help, mode and location controls while
     * it is open. Each call rebinds the three buttons to the given station. hideDetail reverses
     * the visibility changes.
     */
    private void showDetail(final StationBean cluster) {
        mConBottom.setVisibility(View.VISIBLE);
        mImageHelp.setVisibility(View.GONE);
        mConNormalVol.setVisibility(View.GONE);
        mConNormalHome.setVisibility(View.GONE);
        mImgLocation.setVisibility(View.GONE);
        mTvBottomName.setText("" + cluster.getName());
        mTvBottomLocation.setText("" + cluster.getLocation());
        mTvBottomPhone.setText("" + cluster.getPhone());
        mBtnBottomCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //直接拨打电话
                if (!TextUtils.isEmpty(cluster.getPhone())) {
                    // Uses ACTION_CALL, which dials at once instead of opening the dialer. A
                    // station with an empty phone does nothing.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + cluster.getPhone()));      // 设置拨打的目的号码
                    startActivity(intent);
                }
            }
        });

        mBtnBottomCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBaiduhelper == null) {
                    return;
                }
                if (cluster == null) {
                    return;
                }
                // The start node is the last fix, so before any fix arrives it is (0.0, 0.0). Both
                // nodes pass the same coordinateType value.
                BNRoutePlanNode startNode = new BNRoutePlanNode.Builder()
                        .latitude(mCurrentLat)
                        .longitude(mCurrentLon)
                        .coordinateType(2)
                        .build();
                BNRoutePlanNode endNode = new BNRoutePlanNode.Builder()
                        .latitude(cluster.getPosition().latitude)
                        .longitude(cluster.getPosition().longitude)
                        .name("" + cluster.getName())
                        .description("" + cluster.getLocation())
                        .coordinateType(2)
                        .build();
                // Hands both nodes to Baiduhelper, which plans the driving route and starts
                // navigation.
                mBaiduhelper.routePlanToNavi(startNode, endNode);
            }
        });

        mBtnBottomWalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBaiduhelper == null) {
                    return;
                }
                if (cluster == null) {
                    return;
                }
                // Walking navigation from the current fix to the station.
                mBaiduhelper.startWalkNavi(new com.baidu.mapapi.model.LatLng(mCurrentLat, mCurrentLon), cluster.getPosition());
            }
        });
    }

    /**
     * Touch state shared by the map touch listener: ACTION_DOWN sets the start point, and
     * ACTION_UP reads it and resets isMoved.
     */
    private float startX = 0;
    private float startY = 0;
    private boolean isMoved = false;

    /**
     * Restores the controls that showDetail hid and hides the panel.
     */
    private void hideDetail() {
        mConBottom.setVisibility(View.GONE);
        mImageHelp.setVisibility(View.VISIBLE);
        mConNormalVol.setVisibility(View.VISIBLE);
        mConNormalHome.setVisibility(View.VISIBLE);
        mImgLocation.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the location client first, then builds the cluster managers that refresh results are
     * added to.
     */
    @Override
    protected void initData() {
        initBaidu();
        initCluster();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Forwards the lifecycle call to MapView and restarts polling with an immediate fetch, so data
     * is current on every return to the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        refreshMap();
    }

    /**
     * Stops the polling timer so no map requests run while the screen is stopped. onResume starts
     * it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (sDisposable != null) {
            sDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // The map is destroyed and mMapView set to null after the location client stops. The
        // listener checks mMapView, so a fix delivered late is ignored instead of touching a
        // destroyed map.
        mMapView.onDestroy();
        mMapView = null;
        if (sDisposable != null) {
            sDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * One handler for all views registered with this; the view id selects the action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_stay_with_station_show_con:
                //站点显示
                isShowStation = !isShowStation;
                mImgStation.setSelected(isShowStation);
                // Showing re-adds the stored station list. Hiding clears the manager's items and
                // reclusters so the markers go, but the list itself is kept.
                if (isShowStation) {
                    addStation(stationBeanArrayList);
                } else {
                    mClusterStationManager.clearItems();
                    mClusterStationManager.cluster();
                }
                break;
            // Same pattern for people: hiding clears only the manager, and showing re-adds
            // peopleBeans.
            case R.id.act_stay_with_vol_show_con:
                //去除和添加人员点
                isShowVol = !isShowVol;
                mImgVol.setSelected(isShowVol);
                if (isShowVol) {
                    addPeople(peopleBeans);
                } else {
                    mClusterManager.clearItems();
                    mClusterManager.cluster();
                }
                break;
            case R.id.act_stay_with_dis_mes_tv:
                //去往通讯界面
                Intent intent = new Intent(this, CallActivity.class);
                startIntent(intent);
                break;
            case R.id.act_stay_with_dis_con:
                //去往通讯界面
                Intent intent2 = new Intent(this, CallActivity.class);
                startIntent(intent2);
                break;
            case R.id.act_stay_with_back_image:
                finish();
                break;
            case R.id.act_stay_with_help_img:
                //请求求助介绍
                httpTip();
                break;
            case R.id.fra_location_img:
                //点击自己的位置按钮,移动至自己的位置
                MapStatus.Builder builder = new MapStatus.Builder();
                // Centres on the last known coordinates at zoom 18. Before the first fix that
                // target is (0.0, 0.0).
                builder.target(new LatLng(mCurrentLat, mCurrentLon)).zoom(18.0f);
                if (mBaiduMap != null) {
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                            .newMapStatus(builder.build()));
                }
                break;
            // Volunteer mode button. Use type 0 goes through the stored volunteer state, which may
            // open a dialog instead of switching. Any other use type switches straight to
            // volunteer mode.
            case R.id.act_stay_with_vol_con:
                if (SharedPreferencesUtils.getInstant().getUseType() == 0) {
                    //如果是新人,请求志愿者的状态
                    initVolState(SharedPreferencesUtils.getInstant().getVolState());
                } else {
                    type = VOlTYPE;
                    initType(type);
                }
                break;
            // Switching back to stay-with mode needs no server check.
            case R.id.act_stay_with_safety_con:
                //静待救援
                type = SATYWITHTYPE;
                initType(type);
                break;
            case R.id.act_stay_with_num_img:
                showNumtip();
                break;
            case R.id.map_detail_arrived:
                httpArrived();
                break;
            case R.id.act_stay_with_mes_con:
                //志愿者服务状态提醒
                Intent intent3 = new Intent(this, WaitHelpingActivity.class);
                startIntent(intent3);
                break;
        }
    }

    /**
     * Flips the hint between visible and gone on every tap.
     */
    private void showNumtip() {
        mConNumTip.setVisibility(mConNumTip.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * 点击求助按钮后需要判断跳转至哪个界面
     */
    private void httpTip() {
        // Asks the server for help tips of type 1 and picks the next screen from the answer. No
        // data means nothing opens. A missing tip, or a tip whose isShow is false, opens
        // HelpTypeActivity. A tip whose isShow is true opens HelpTipActivity with the tip as the
        // "tip" extra.
        JSONObject object = new JSONObject();
        object.put("type", 1);
        mUseModel.getTips(object.toJSONString(), new OnCallbackBean<TipBean>() {
            @Override
            public void callback(ResponseT<TipBean> response, int code) {
                super.callback(response, code);
                if (response.getData() == null) {
                    return;
                }
                if (response.getData().getTips() == null) {
                    Intent intent = new Intent(StayWithActivity.this, HelpTypeActivity.class);
                    startIntent(intent);
                    return;
                }
                if (response.getData().getTips().isShow()) {
                    Intent intent = new Intent(StayWithActivity.this, HelpTipActivity.class);
                    intent.putExtra("tip", response.getData().getTips());
                    startIntent(intent);
                } else {
                    Intent intent = new Intent(StayWithActivity.this, HelpTypeActivity.class);
                    startIntent(intent);
                }
            }
        });
    }

    /**
     * 根据志愿者状态显示模式
     *
     * @param volState
     */
    private void initVolState(int volState) {
        // States 0 to 2 all ask the server, which decides which dialog to show. State 3 switches
        // to volunteer mode. Other values do nothing.
        switch (volState) {
            case 0:
                //新人
                httpVol();
                break;
            case 1:
                //等待人为确认
                httpVol();
                break;
            case 2:
                httpVol();
                break;
            case 3:
                //允许显示志愿者审核
                type = VOlTYPE;
                initType(type);
                break;

        }
    }

    /**
     * 显示志愿者申请弹窗
     */
    private void showVolDailog() {
        // Prevents a second application dialog while one is still showing.
        if (customAlert != null && customAlert.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_show_vol_tip, null);
        Button sureBtn = view.findViewById(R.id.dailog_sure_btn);
        Button cancelBtn = view.findViewById(R.id.dailog_cancel_btn);
        builder.setView(view);
        builder.setCancelable(false);
        builder.create();
        // builder.show() creates and shows the dialog that customAlert keeps. The dialog cannot be
        // cancelled by back or outside taps.
        customAlert = builder.show();
        // Opens the application screen without dismissing this dialog, so it is still showing if
        // the user returns.
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //去往志愿者申请界面
                startIntent(new Intent(StayWithActivity.this, VolContentActivity.class));
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlert.dismiss();
                return;
            }
        });

    }

    /**
     * 显示等待人工审核弹窗
     */
    private void ShowWaitVolDailog() {

        // One-button notice that the application is under review. The cancel button is hidden and
        // the confirm button only dismisses. It has no guard, so every call shows a new dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_show_vol_tip, null);
        Button sureBtn = view.findViewById(R.id.dailog_sure_btn);
        Button cancelBtn = view.findViewById(R.id.dailog_cancel_btn);
        final TextView ciontent = view.findViewById(R.id.dailog_ciontent_tv);
        ciontent.setText("志愿者审核中");
        builder.setView(view);
        builder.setCancelable(false);
        builder.create();
        final AlertDialog customAlert = builder.show();
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlert.dismiss();
                return;
            }
        });
        cancelBtn.setVisibility(View.GONE);
    }

    /**
     * 请求志愿者状态
     */
    private void httpVol() {
        // Asks the server for the user's volunteer application. The result decides between the
        // completion-info dialog, the apply dialog, the review notice and switching to volunteer
        // mode.
        if (mUseModel == null) {
            return;
        }
        mUseModel.applyVolState(new OnCallbackBean<VolStateBean>() {
            @Override
            public void callback(ResponseT<VolStateBean> response, int code) {
                super.callback(response, code);
                // No data is treated as never having applied.
                if (response.getData() == null) {
                    showVolDailog();
                    return;
                }
                // Order matters: missing profile data is checked before application status, so an
                // incomplete profile gets the completion dialog whatever its audit state.
                VolStateBean volBean = response.getData();

                //是否要完善信息
                if (volBean.isCompleteInfo()) {
                    showComleteInfo();
                    return;
                }
                //是否申请过
                if (volBean.getAuditInfo() == null) {
                    showVolDailog();
                    return;
                }
                //有审核信息,保存审核状态
                SharedPreferencesUtils.getInstant().setVolState(volBean.getAuditInfo().getState());
                SharedPreferencesUtils.getInstant().setVolStateDec(volBean.getAuditInfo().getStateDesc());
                // The switch reads the value just saved. State 0 shows the apply dialog, 1 and 2
                // show the review notice, 3 enters volunteer mode, and any other value does
                // nothing.
                switch (SharedPreferencesUtils.getInstant().getVolState()) {
                    case 0:
                        //新人
                        showVolDailog();
                        break;
                    case 1:
                        //等待人为确认
                        ShowWaitVolDailog();
                        break;
                    case 2:
                        //等待人为确认
                        ShowWaitVolDailog();
                        break;
                    case 3:
                        //允许显示志愿者审核
                        type = VOlTYPE;
                        initType(type);
                        break;
                }
            }

            @Override
            public void onError(String message, int code) {
                super.onError(message, code);
            }
        });
    }

    //显示要完善信息
    private void showComleteInfo() {
        // Non-cancelable prompt to add an avatar and identity details. Confirm opens
        // PersonWebInfoActivity and then dismisses, and cancel only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_show_vol_tip, null);
        Button sureBtn = view.findViewById(R.id.dailog_sure_btn);
        Button cancelBtn = view.findViewById(R.id.dailog_cancel_btn);
        TextView titleTv = view.findViewById(R.id.dailog_middle_titile_tv);
        TextView contentTv = view.findViewById(R.id.dailog_ciontent_tv);
        titleTv.setText("提示");
        contentTv.setText("申请志愿者需要完善个人头像和身份信息！");
        builder.setView(view);
        builder.setCancelable(false);
        builder.create();
        final AlertDialog customAlert = builder.show();
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view3) {
                //去往完善信息
                startIntent(new Intent(StayWithActivity.this, PersonWebInfoActivity.class));
                customAlert.dismiss();
                return;
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view3) {
                customAlert.dismiss();
                return;
            }
        });
    }


    /**
     * Configures and starts the location client. From then on fixes arrive through myListener,
     * which is registered before start so the first fix is not missed.
     */
    private void initBaidu() {
        // The own-location marker starts as the bitmap of a fresh headView.
        mCurrentMarker = BitmapDescriptorFactory.fromBitmap(new headView(this).getBitMap());

        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 1000 ms, so onReceiveLocation runs about once a second and keeps
        // mCurrentLat and mCurrentLon current for every request.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);//获得详细地址
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocClient.setLocOption(option);
        // Called last, after the option is set, so the client starts with GPS, bd09ll coordinates,
        // addresses and high-accuracy mode.
        mLocClient.start();
    }

    /**
     * Calls clear on every people bean before dropping it, then empties the manager and reclusters
     * so the map matches the empty list. It is safe to call before initCluster, because the
     * manager is null-checked.
     */
    private void cleanPeople() {
        for (Clusterbean clusterbean : peopleBeans) {
            clusterbean.clear();
        }
        peopleBeans.clear();
        if (mClusterManager != null) {
            mClusterManager.clearItems();
            mClusterManager.cluster();
        }
    }

    /**
     * Empties the stored station list and the station manager, then reclusters.
     */
    private void cleanStation() {
        stationBeanArrayList.clear();
        if (mClusterStationManager != null) {
            mClusterStationManager.clearItems();
            mClusterStationManager.cluster();
        }
    }

    /**
     * Subscription of the 30-second polling timer. refreshMap replaces it, and onStop, onDestroy
     * and some dealState branches dispose it.
     */
    public Disposable sDisposable;

    //定时器刷新地图
    private void refreshMap() {
        // Fetches at once, then disposes any earlier timer before starting a new one, so repeated
        // calls keep only one timer running.
        httpupDataMap();
        // Observable.interval first emits after 30 s, so together with the direct call above the
        // map loads at 0 s, 30 s, 60 s and so on.
        if (sDisposable != null) {
            sDisposable.dispose();
        }
        //定时检查服务器
        sDisposable = Observable.interval(30, TimeUnit.SECONDS)
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        httpupDataMap();
                    }
                });
    }

    /**
     * Sends the visible map rectangle, the user position, the zoom and event type 1. A successful
     * answer rebuilds the people layer, the station layer and the marquee.
     */
    private void httpupDataMap() {
        // Before the map has a status or bounds there is no viewport to send, so nothing is
        // requested.
        if (mBaiduMap.getMapStatus() == null || mBaiduMap.getMapStatus().bound == null) {
            return;
        }
        LatLng northeast = mBaiduMap.getMapStatus().bound.northeast;
        LatLng southwest = mBaiduMap.getMapStatus().bound.southwest;
        // topLeft is built as [north latitude, west longitude] and bottomRight as [south latitude,
        // east longitude] from the two Baidu corners. For example, bounds NE (23.0, 114.0) and SW
        // (22.0, 113.0) give topLeft [23.0, 113.0] and bottomRight [22.0, 114.0].
        JSONArray leftArray = new JSONArray();
        leftArray.add(northeast.latitude);
        leftArray.add(southwest.longitude);
        JSONArray rightArray = new JSONArray();
        rightArray.add(southwest.latitude);
        rightArray.add(northeast.longitude);
        JSONObject object = new JSONObject();
        object.put("topLeft", leftArray);
        object.put("bottomRight", rightArray);
        object.put("longitude", mCurrentLon);
        object.put("latitude", mCurrentLat);
        // The current zoom level is sent as "scale".
        object.put("scale", mBaiduMap.getMapStatus().zoom);
        object.put("eventType", 1);
        mHelpModel.getGisData(object.toJSONString(), new OnCallbackBean<GPSBean>() {
            @Override
            public void callback(ResponseT<GPSBean> response, int code) {
                super.callback(response, code);
                if (response.getData() == null) {
                    return;
                }
                // The three updates run in this order on every successful refresh. A response
                // without data changes nothing on screen.
                initMapPeople(response.getData());
                initMapStation(response.getData());
                initMesTip(response.getData());
            }

            @Override
            public void onError(String message, int code) {
                super.onError(message, code);
            }
        });
    }

    /**
     * Reused list backing the marquee. initMesTip refills it on every refresh.
     */
    List<String> messages = new ArrayList<>();

    //初始化顶部提示消息
    private void initMesTip(GPSBean gpsBean) {
        // Stops the marquee and hands it an empty list before refilling, so old lines are dropped
        // before the two new ones are added.
        messages.clear();
        mTvMes.stopFlipping();
        mTvMes.startWithList(messages);
        // Each half adds exactly one line, either a "none nearby" text or the nearest distance, so
        // the marquee always receives two lines.
        if (gpsBean.getStations() == null || gpsBean.getStations().size() == 0) {
            messages.add("您附近暂无警务室");
        } else {
            String distance = initMinStationDis(gpsBean.getStations());
            messages.add("距离您最近的警务室" + distance);
        }

        if (gpsBean.getUserPositions() == null || gpsBean.getUserPositions().size() == 0) {
            messages.add("您附近暂无志愿者");
        } else {
            String distance = initMinPeopleDis(gpsBean.getUserPositions());
            messages.add("距离您最近的志愿者" + distance);
        }
        // First made visible here, so the marquee bar appears only after a refresh succeeds.
        mConDisMes.setVisibility(View.VISIBLE);
        mTvMes.startWithList(messages);
    }

    /**
     * Returns the distance from the current position to the nearest station as text. Under 1000
     * metres it is shown in metres with two decimals, and above that in kilometres.
     */
    private String initMinStationDis(List<GPSBean.StationsBean> stations) {
        double mCurrentLat1, mCurrentLon1;
        String distance = "";
        // Starts at Double.MAX_VALUE so that the first station always replaces it.
        double Mindistance = Double.MAX_VALUE;
        for (GPSBean.StationsBean vosBean : stations) {
            mCurrentLat1 = vosBean.getLatitude();
            mCurrentLon1 = vosBean.getLongitude();
            com.baidu.mapapi.model.LatLng center = new com.baidu.mapapi.model.LatLng(mCurrentLat, mCurrentLon);
            com.baidu.mapapi.model.LatLng point = new com.baidu.mapapi.model.LatLng(mCurrentLat1, mCurrentLon1);
            Mindistance = Math.min(Mindistance, distanceBetween(center, point));
        }

        // For example, 850.5 gives "850.50米" and 2345 gives "2.35公里". A minimum of exactly 0 or
        // exactly 1000 matches neither branch and returns the empty string.
        if (Mindistance > 0 && Mindistance < 1000) {
            distance = String.format("%.2f", Mindistance) + "米";
        } else if (Mindistance > 1000) {
            distance = String.format("%.2f", Mindistance / 1000) + "公里";
        }
        return distance;
    }

    //计算距离
    private double distanceBetween(com.baidu.mapapi.model.LatLng start, com.baidu.mapapi.model.LatLng end) {
        return DistanceUtil.getDistance(start, end);
    }

    /**
     * Same nearest-distance calculation and formatting as initMinStationDis, applied to user
     * positions.
     */
    private String initMinPeopleDis(List<GPSBean.UserPositionsBean> userPositions) {
        double mCurrentLat1, mCurrentLon1;
        String distance = "";
        double Mindistance = Double.MAX_VALUE;
        for (GPSBean.UserPositionsBean vosBean : userPositions) {
            mCurrentLat1 = vosBean.getLatitude();
            mCurrentLon1 = vosBean.getLongitude();
            com.baidu.mapapi.model.LatLng center = new com.baidu.mapapi.model.LatLng(mCurrentLat, mCurrentLon);
            com.baidu.mapapi.model.LatLng point = new com.baidu.mapapi.model.LatLng(mCurrentLat1, mCurrentLon1);
            Mindistance = Math.min(Mindistance, distanceBetween(center, point));
        }

        if (Mindistance > 0 && Mindistance < 1000) {
            distance = String.format("%.2f", Mindistance) + "米";
        } else if (Mindistance > 1000) {
            distance = String.format("%.2f", Mindistance / 1000) + "公里";
        }
        return distance;
    }

    /**
     * 初始化站点数据
     *
     * @param gpsBean
     */
    private void initMapStation(GPSBean gpsBean) {
        // Rebuilds the station layer from scratch. No stations, or the station switch being off,
        // leaves both the list and the manager empty.
        if (gpsBean.getStations() == null || gpsBean.getStations().size() == 0) {
            cleanStation();
            return;
        }
        List<GPSBean.StationsBean> stationsBeans = gpsBean.getStations();
        if (stationsBeans == null || stationsBeans.size() == 0 || !isShowStation) {
            cleanStation();
            return;
        }
        // Cleared first so stations from an earlier viewport do not pile up with the new ones.
        cleanStation();
        for (int i = 0; i < stationsBeans.size(); i++) {
            StationBean stationBean = new StationBean(stationsBeans.get(i));
            stationBeanArrayList.add(stationBean);
        }
        addStation(stationBeanArrayList);
    }

    private void addStation(List<StationBean> stationBeans) {
        // An empty list returns without touching the manager, so it is not reclustered here.
        if (stationBeans == null || stationBeans.size() == 0) {
            return;
        }
        mClusterStationManager.addItems(stationBeans);
        mClusterStationManager.cluster();
    }

    /**
     * Adds the given people to the manager and reclusters. An empty or null list does nothing.
     */
    private void addPeople(List<Clusterbean> beanList) {
        if (beanList == null || beanList.size() == 0) {
            return;
        }
        mClusterManager.addItems(beanList);
        mClusterManager.cluster();
    }

    /**
     * 初始化志愿者数据
     *
     * @param gpsBean
     */
    private void initMapPeople(GPSBean gpsBean) {
        // Rebuilds the people layer from scratch, with the same empty and switched-off handling as
        // initMapStation.
        if (gpsBean.getUserPositions() == null || gpsBean.getUserPositions().size() == 0) {
            cleanPeople();
            return;
        }
        List<GPSBean.UserPositionsBean> userPositions = gpsBean.getUserPositions();
        if (userPositions == null || userPositions.size() == 0 || !isShowVol) {
            cleanPeople();
            return;
        } else {
            cleanPeople();
            for (int j = 0; j < userPositions.size(); j++) {
                // Each bean gets this context, its server position and the map. It then sets up
                // its position and head image before its helping state is chosen.
                Clusterbean clusterbean = new Clusterbean(this, userPositions.get(j), mBaiduMap);
                clusterbean.initLatLng();
                clusterbean.upDateHead();
                // State 4 always shows as helping. State 5 shows as helping only for police or
                // big-service users whose saved state is not 3. Any other state is shown as not
                // helping. In the helping branches an isTimeOut of 1 passes 1, and anything else
                // passes 0.
                if (userPositions.get(j).getState() == 4) {
                    //已通知
                    clusterbean.helping(userPositions.get(j).getIsTimeOut() == 1 ? 1 : 0);
                } else if (userPositions.get(j).getState() == 5 && (SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_POLIC || SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_BIG_SER) && SharedPreferencesUtils.getInstant().getCurrentState() != 3) {
                    //志愿者已出动
                    clusterbean.helping(userPositions.get(j).getIsTimeOut() == 1 ? 1 : 0);
                } else {
                    clusterbean.cancleHelp();
                }
                // Added to peopleBeans and the manager in one batch by addPeople after the loop.
                peopleBeans.add(clusterbean);
            }
            addPeople(peopleBeans);
        }
    }

    /**
     * Both cluster clicks return false. Both managers are registered in turn for map-status
     * changes and marker clicks, with the station manager registered second.
     */
    private void initCluster() {
        mClusterManager = new ClusterManager<>(this, mBaiduMap);
        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<Clusterbean>() {
            @Override
            public boolean onClusterClick(Cluster<Clusterbean> cluster) {
                return false;
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);

        mClusterStationManager = new ClusterManager<>(this, mBaiduMap);
        mClusterStationManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<StationBean>() {
            @Override
            public boolean onClusterClick(Cluster<StationBean> cluster) {
                return false;
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(mClusterStationManager);
        mBaiduMap.setOnMarkerClickListener(mClusterStationManager);
    }

    /**
     * 初始化当前用户
     */
    private void initmCurrentPeople() {
        // Points the PeopleBean at the stored map avatar, and shows a placeholder marker built
        // from its head view until the avatar loads.
        mCurrentPeople.setImgUrl(SharedPreferencesUtils.getInstant().getUserMapHeader());
        mCurrentMarker = BitmapDescriptorFactory.fromBitmap(mCurrentPeople.getmHeadView().getBitMap());
        mCurrentPeople.setBitmapDescriptor(mCurrentMarker);
        // If upDateHead reports success, the location configuration is set asynchronously in
        // onSuccess with the downloaded marker.
        boolean result = mCurrentPeople.upDateHead(new PeopleBean.OnUpdateImage() {
            @Override
            public void onSuccess(BitmapDescriptor bitmapDescriptor) {
                mCurrentMarker = bitmapDescriptor;
                mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
            }

            @Override
            public void onFalie() {

            }
        });
        // When upDateHead returns false, the configuration is applied right away with the
        // placeholder marker.
        if (!result) {
            mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
        }
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Receives every fix from mLocClient. It updates the shared coordinates and address, the
         * own-location layer and the user's PeopleBean, and centres the camera the first time.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // A fix that carries floor data switches the client into indoor mode.
            if (location.getFloor() != null) {
                // 当前支持高精度室内定位
                String buildingID = location.getBuildingID();// 百度内部建筑物ID
                String buildingName = location.getBuildingName();// 百度内部建筑物缩写
                String floor = location.getFloor();// 室内定位的楼层信息，如 f1,f2,b1,b2
                mLocClient.startIndoorMode();// 开启室内定位模式
            }
            // The address goes both to shared preferences and to mCurrentAddress.
            String addr = location.getAddress().address;
            SharedPreferencesUtils.getInstant().setCurrentAddress(addr);
            // 未取得定位时使用默认坐标
            mCurrentLat = location.getLatitude() == 0 ? 22.374673 : location.getLatitude();
            // Latitude and longitude are replaced separately, so a fix with only one zero
            // coordinate mixes a real value with a default. The result is also published through
            // AppApplication.
            mCurrentLon = location.getLongitude() == 0 ? 113.570191 : location.getLongitude();
            AppApplication.setLat(mCurrentLat);
            AppApplication.setLon(mCurrentLon);
            mCurrentAddress = location.getAddress().address;
            mCurrentAccracy = location.getRadius();
            // The fix radius is used as the accuracy circle, and the direction is the fixed
            // mCurrentDirection.
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection)
                    .latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
            com.baidu.mapapi.model.LatLng myPositon = new com.baidu.mapapi.model.LatLng(mCurrentLat, mCurrentLon);
            // The first fix creates the PeopleBean with the stored use type and loads its marker.
            // Later fixes only move it.
            if (mCurrentPeople == null) {
                mCurrentPeople = new PeopleBean(getBaseContext(), myPositon, SharedPreferencesUtils.getInstant().getUseType(), mBaiduMap);
                initmCurrentPeople();
            } else {
                mCurrentPeople.setPositon(myPositon);
            }

            // Runs once, because isFirstLoc is cleared before the camera animates to zoom 18.
            if (isFirstLoc) {
                isFirstLoc = false;

                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(myPositon).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Every MQTT message handled by the base class also refreshes the matching-request banner
     * through upDataState.
     */
    @Override
    public void dealMess(MqttBaseBean bean) {
        super.dealMess(bean);
        upDataState();
    }

    /**
     * Applies a behaviour state from the server to the controls, the user marker and the polling
     * timer, then saves the state. A null bean or null state info is ignored entirely.
     */
    private void dealState(BehaviorStateBean behaviorStateBean) {

        if (behaviorStateBean == null) {
            return;
        }
        if (behaviorStateBean.getStateInfo() == null) {
            return;
        }
        // Saved before the switch, so it is updated whatever the state value is.
        eventId = behaviorStateBean.getStateInfo().getHelpEventId();
        switch (behaviorStateBean.getStateInfo().getState()) {
            // State 0 is idle: it restores the current mode's controls, hides the camera and
            // clears the user's helping marker.
            case 0:
                //空闲状态
                initType(type);
                mImgCamera.setVisibility(View.GONE);
                if (mCurrentPeople != null) {
                    mCurrentPeople.cancleHelp();
                }
                // Polling stops only for users who are neither police nor big service. For
                // example, a police user keeps refreshing while idle.
                if (sDisposable != null && SharedPreferencesUtils.getInstant().getBigType() != Defind.Default.BIG_TYPE_POLIC && SharedPreferencesUtils.getInstant().getBigType() != Defind.Default.BIG_TYPE_BIG_SER) {
                    sDisposable.dispose();
                }

                // The people layer is cleared for everyone except police.
                if (SharedPreferencesUtils.getInstant().getBigType() != Defind.Default.BIG_TYPE_POLIC) {
                    cleanPeople();
                }
                break;
            // State 1 is a help request being sent. It hides the mode switch, turns the button
            // into 取消 and checks whether any help entries exist.
            case 1:
                //发送请求求助状态
                mConNormalVol.setVisibility(View.GONE);
                mImageHelp.setText("取消");
                mImageHelp.setEnabled(true);
                httpHelpin();
                // Polling stops unless the use type is 2 or the user is big service.
                if (sDisposable != null && SharedPreferencesUtils.getInstant().getUseType() != 2 && SharedPreferencesUtils.getInstant().getBigType() != Defind.Default.BIG_TYPE_BIG_SER) {
                    sDisposable.dispose();
                }
                break;
            // State 3 is in use: it hides the mode switch and help button and shows the camera
            // button.
            case 3:
                //使用中
                showBottomMes();
                mConNormalVol.setVisibility(View.GONE);
                mImageHelp.setVisibility(View.GONE);
                mImgCamera.setVisibility(View.VISIBLE);

                break;
            // State 4 means volunteers have been notified. It shows the waiting banner and the
            // user's helping marker, and stops polling whatever the user type.
            case 4:
                //已通知附近志愿者
                mConNormalVol.setVisibility(View.GONE);
                mImageHelp.setVisibility(View.VISIBLE);
                mImageHelp.setText("取消");
                mImageHelp.setEnabled(true);
                mComTopMes.setVisibility(View.VISIBLE);
                mTvMesNum.setText("已通知附近志愿者前往救援,请耐心等待");
                mCurrentPeople.helping();
                if (sDisposable != null) {
                    sDisposable.dispose();
                }
                break;
            // State 5 has no statements of its own and falls through, so states 5 and 6 are
            // handled the same way.
            case 5:

            case 6:
                // The help event id is saved as a string so that helpFinish and cancelHelp can
                // send it later.
                if (behaviorStateBean.getHelp() != null) {
                    SharedPreferencesUtils.getInstant().setHelpEventId("" + behaviorStateBean.getHelp().getEventId());
                }
                //志愿者已出动/志愿者到达救援位置了
                mCurrentPeople.cancleHelp();
                mConNormalVol.setVisibility(View.GONE);
                mImageHelp.setVisibility(View.GONE);
                if (behaviorStateBean.getHelp() != null && behaviorStateBean.getHelp().getUserInfo() != null) {
                    initRecipient(behaviorStateBean.getHelp().getUserInfo());
                }
                // The banner text uses the number of entries in the returned user info list, for
                // example three entries gives "目前已有3名志愿者".
                if (behaviorStateBean.getHelp() != null && behaviorStateBean.getHelp().getUserInfo() != null) {
                    mTvMesNum.setText("目前已有" + behaviorStateBean.getHelp().getUserInfo().size() + "名志愿者，正在赶往现场");
                }
                // Restarts polling with an immediate fetch so volunteers on their way show up on
                // the map.
                refreshMap();
                break;
        }
        // Every state is saved here, including values no case handles. initMapPeople reads this
        // saved value when deciding how state-5 people are shown.
        SharedPreferencesUtils.getInstant().setCurrentState(behaviorStateBean.getStateInfo().getState());
    }

    public void httpState() {
    }

    /**
     * 取消举手
     */
    private void cancelHandUP() {
        // Lowers the hand with an empty request body. The callback resets the saved state to 0 and
        // the hand-up flag to false without looking at the response.
        JSONObject object = new JSONObject();
        mHelpModel.HandDown(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT response, int code) {
                super.callback(response, code);
                SharedPreferencesUtils.getInstant().setCurrentState(0);
                SharedPreferencesUtils.getInstant().setHandUp(false);
                httpState();
            }
        });

    }

    /**
     * 完成求助
     */
    private void helpFinish() {
        // Finishes the user's help event using the saved help event id. Once the server answers,
        // EvaluateActivity opens with the same id.
        JSONObject object = new JSONObject();
        object.put("eventId", SharedPreferencesUtils.getInstant().getHelpEventId());
        mHelpModel.Finish(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT response, int code) {
                super.callback(response, code);
                Intent intent = new Intent(StayWithActivity.this, EvaluateActivity.class);
                intent.putExtra("eventId", SharedPreferencesUtils.getInstant().getHelpEventId());
                startActivity(intent);
            }
        });
    }

    /**
     * 完成救援
     */
    private void VolFinish() {
        // Finishes a rescue using the saved volunteer event id rather than the help event id.
        JSONObject object = new JSONObject();
        object.put("eventId", SharedPreferencesUtils.getInstant().getVolEventId());
        mHelpModel.RescueFinish(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT response, int code) {
                super.callback(response, code);
                httpState();
            }
        });
    }

    /**
     * 志愿者到达了
     */
    private void httpArrived() {
        // Reports arrival with the saved volunteer event id and the current coordinates. The
        // callback sets the saved arrive flag to 1 without checking the response data.
        JSONObject object = new JSONObject();
        object.put("eventId", SharedPreferencesUtils.getInstant().getVolEventId());
        object.put("longitude", mCurrentLon);
        object.put("latitude", mCurrentLat);
        mHelpModel.arrived(object.toJSONString(), new OnCallbackBean<ArrivedBean>() {
            @Override
            public void callback(ResponseT<ArrivedBean> response, int code) {
                super.callback(response, code);
                SharedPreferencesUtils.getInstant().setHelpArrive(1);
                httpState();
            }
        });
    }

    /**
     * 展开对话框
     */
    private void showHandUp() {
        // Cancelable yes/no dialog. "是的" reloads the default help scope and raises the hand with
        // it, and "不是" only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(StayWithActivity.this);
        builder.setTitle("需要重新举手吗？");
        builder.setIcon(R.mipmap.ic_logo);
        builder.setCancelable(true);
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener()   {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                distance = SharedPreferencesUtils.getInstant().getDefaultHelpScope();
                httpHandUp(dialog);
            }
        });
        builder.setNegativeButton("不是", new DialogInterface.OnClickListener()   {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 显示取消求助弹窗
     */
    private void showCancelDailog() {

        // Non-cancelable confirmation. Confirm sends the cancellation, and the dialog stays open
        // until cancelHelp's callback dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(StayWithActivity.this);
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_cancel_help, null);
        Button sureBtn = view.findViewById(R.id.dailog_sure_btn);
        Button cancelBtn = view.findViewById(R.id.dailog_cancel_btn);
        distance = SharedPreferencesUtils.getInstant().getDefaultHelpScope();
        builder.setView(view);
        builder.setCancelable(false);
        builder.create();
        final AlertDialog customAlert = builder.show();
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelHelp(customAlert);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlert.dismiss();
                return;
            }
        });
    }

    /**
     * 取消求助
     */
    private void cancelHelp(final AlertDialog customAlert) {
        // Cancels the help event with the saved help event id. The dialog is closed only after the
        // server responds.
        JSONObject object = new JSONObject();
        object.put("eventId", SharedPreferencesUtils.getInstant().getHelpEventId());
        mHelpModel.cancelHelp(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT response, int code) {
                super.callback(response, code);
                // mCurrentPeople exists only once a location fix has arrived.
                if (mCurrentPeople != null) {
                    mCurrentPeople.cancleHelp();
                }
                customAlert.dismiss();
                httpState();
            }
        });
    }

    //显示开始举手的对话框
    private void showDailog() {
        // Dialog for raising a hand. The range field starts at the default help scope, plus and
        // minus change it by 100, and submit sends the current distance through httpHandUp.
        AlertDialog.Builder builder = new AlertDialog.Builder(StayWithActivity.this);
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_help, null);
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
        // Kept in a final local so the submit and cancel handlers can dismiss this particular
        // dialog.
        final AlertDialog customAlert = builder.show();
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpHandUp(customAlert);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlert.dismiss();
                return;
            }
        });
        addTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap adds 100, so 300 becomes 400, and the field shows the new value.
                distance += 100;
                edCount.setText("" + distance);
            }
        });
        reduceTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Subtracts 100 but never goes below 100. For example, 200 becomes 100, and 100
                // stays 100. A typed 50 also becomes 100, because 50 - 100 is below the floor.
                distance -= 100;
                if (distance < 100) {
                    distance = 100;
                }
                edCount.setText("" + distance);
            }
        });

        edCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field keeps the previous distance. Any other text replaces it with
                // the parsed number, and typed values are not clamped.
                if (TextUtils.isEmpty(editable.toString())) {
                    return;
                }
                distance = Integer.parseInt(editable.toString());
            }
        });
    }

    //开始举手
    private void httpHandUp(final DialogInterface setDeBugDialog) {
        // Sends the chosen range and the current coordinates. The dialog is dismissed as soon as
        // any response arrives, whether or not it has data.
        JSONObject object = new JSONObject();
        object.put("helpRange", distance);
        object.put("latitude", mCurrentLat);
        object.put("longitude", mCurrentLon);
        mHelpModel.HandUp(object.toJSONString(), new OnCallbackBean<HandUpBean>() {
            @Override
            public void callback(ResponseT<HandUpBean> response, int code) {
                super.callback(response, code);
                setDeBugDialog.dismiss();
                // Only a response with data marks the hand as raised, sets the saved state to 1
                // and saves the range as the last help scope.
                if (response.getData() != null) {
                    SharedPreferencesUtils.getInstant().setHandUp(true);
                    SharedPreferencesUtils.getInstant().setCurrentState(1);
                    SharedPreferencesUtils.getInstant().setLastHelpScope(distance);
                    httpState();
                }
            }
        });
    }

    /**
     * 请求求助列表
     */
    private void httpHelpin() {
        // Requests just the first page with one entry, because only the presence of at least one
        // help entry matters.
        JSONObject object = new JSONObject();
        object.put("pageIndex", 0);
        object.put("pageSize", 1);
        mHelpModel.getHelpList(object.toJSONString(), new OnCallbackBean<HelpListsBean>() {
            @Override
            public void callback(ResponseT<HelpListsBean> response, int code) {
                if (response.getData() == null) {
                    return;
                }
                HelpListsBean listsBean = response.getData();
                // At least one entry shows the hint and brings it in front of sibling views so the
                // map does not cover it. An empty or missing list hides it.
                if (listsBean.getHelpList() != null && listsBean.getHelpList().size() > 0) {
                    mConNumTip.setVisibility(View.VISIBLE);
                    mConNumTip.bringToFront();
                } else {
                    mConNumTip.setVisibility(View.GONE);
                }
            }
        });
    }


    private void initRecipient(List<BehaviorStateBean.HelpBean.UserInfoBean> userInfo) {
    }

    private void showBottomMes() {
    }


}
