/*
 * Runs the main map screen of a help-and-rescue workflow. It shows the user's live position,
 * nearby volunteers and police stations as clustered map markers, and drives requests for help and
 * volunteer hand-ups. Location fixes from the Baidu location client update the current coordinates
 * and the user's marker, and the first fix triggers a state load. httpState fetches the user's
 * current task state, and dealState turns its integer code into panel visibility, while initType
 * sets the oval button's label. Button taps go through dealovalbutton to server calls whose
 * callbacks call httpState again. Map data for the visible area is reloaded now and every 30
 * seconds by refreshMap, and role, event ids and flags are shared through SharedPreferencesUtils.
 */
package com.example.feng.safetyonline.view.act.help;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.AppApplication;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.Defind;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.ArrivedBean;
import com.example.feng.safetyonline.bean.BehaviorStateBean;
import com.example.feng.safetyonline.bean.GPSBean;
import com.example.feng.safetyonline.bean.HandUpBean;
import com.example.feng.safetyonline.bean.HelpListsBean;
import com.example.feng.safetyonline.bean.LoginBean;
import com.example.feng.safetyonline.bean.NoticesBean;
import com.example.feng.safetyonline.bean.VersionBean;
import com.example.feng.safetyonline.bean.VolStateBean;
import com.example.feng.safetyonline.bean.mqtt.MqttBaseBean;
import com.example.feng.safetyonline.model.APPModel;
import com.example.feng.safetyonline.model.HelpModel;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.service.hellodaemon.DaemonEnv;
import com.example.feng.safetyonline.service.hellodaemon.TraceServiceImpl;
import com.example.feng.safetyonline.utils.LogUtil;
import com.example.feng.safetyonline.utils.PermissionUtil;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.utils.mapapi.clusterutil.clustering.Cluster;
import com.example.feng.safetyonline.utils.mapapi.clusterutil.clustering.ClusterManager;
import com.example.feng.safetyonline.utils.micUtils.ScreenUtils;
import com.example.feng.safetyonline.view.act.MainActivity;
import com.example.feng.safetyonline.view.act.account.CallActivity;
import com.example.feng.safetyonline.view.act.account.HelpTipActivity;
import com.example.feng.safetyonline.view.act.account.LoginActivity;
import com.example.feng.safetyonline.view.act.account.PersonWebInfoActivity;
import com.example.feng.safetyonline.view.act.help.bean.Clusterbean;
import com.example.feng.safetyonline.view.act.help.bean.HelpNumBean;
import com.example.feng.safetyonline.view.act.help.bean.PeopleBean;
import com.example.feng.safetyonline.view.act.help.bean.StationBean;
import com.example.feng.safetyonline.view.act.help.bean.TipBean;
import com.example.feng.safetyonline.view.act.me.VolContentActivity;
import com.example.feng.safetyonline.view.act.server.assist.AssistingActivity;
import com.example.feng.safetyonline.view.baidu.Baiduhelper;
import com.example.feng.safetyonline.view.tdialog.TDialog;
import com.example.feng.safetyonline.view.tdialog.base.BindViewHolder;
import com.example.feng.safetyonline.view.tdialog.listener.OnBindViewListener;
import com.example.feng.safetyonline.view.tdialog.listener.OnViewClickListener;
import com.example.feng.safetyonline.view.widget.headView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.util.AlbumUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The EasyPermissions callbacks receive the result of the location and contacts request made in
 * initConfig on first launch; only the granted callback does any work.
 */
public class StayWith2Activity extends BaseActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    /**
     * Used only for the notices request in httpNotices.
     */
    private APPModel appModel;
    /**
     * Version info parsed from the stored login JSON in initView. When it is null, initConfig
     * skips both update branches and goes straight to notices.
     */
    private VersionBean.AppVersionBean appVersionBean;

    /**
     * Holds the version dialog and the volunteer-invite dialog. showVolDailog refuses to open
     * while the dialog held here is showing. The version dialog's ignore button and the download
     * error handler both dismiss it through this field.
     */
    private AlertDialog customAlert;

    /**
     * Mission prompt kept in a field so that showMission does not stack a second prompt while one
     * is still on screen; httpState runs often and may report the same mission again.
     */
    AlertDialog dialog;
    /**
     * Help range sent with a hand-up request. It is reset to the stored default scope before each
     * hand-up path, and showDailog steps it by 100.
     */
    private int distance;
    /**
     * Event id from the latest state response. The photo upload uses it, and so does the detail
     * screen opened in state 7.
     */
    private String eventId;
    @BindView(R.id.act_stay_with_safety_con)
    ConstraintLayout mConNormalHome;

    @BindView(R.id.linearLayout6)
    LinearLayout mBtmlinearLayout;

    @BindView(R.id.act_people_item)
    ConstraintLayout mComPeopleItem;
    @BindView(R.id.act_people_recy)
    RecyclerView mRecyPepleList;
    @BindView(R.id.act_stay_with_safety_vol_con)
    ConstraintLayout mConVolSever;
    @BindView(R.id.act_stay_with_home_con)
    ConstraintLayout mConVolHome;

    @BindView(R.id.act_stay_with_mes_con)
    ConstraintLayout mComTopMes;
    @BindView(R.id.act_stay_with_vol_con)
    ConstraintLayout mConNormalVol;
    @BindView(R.id.act_stay_with_help_img)
    TextView mImageHelp;


    @BindView(R.id.act_stay_with_dis_mes_tv)
    TextView mTvMes;
    @BindView(R.id.act_stay_with_num_img)
    ImageView mImgNum;
    @BindView(R.id.act_stay_with_dis_con)
    ConstraintLayout mConDisMes;
    @BindView(R.id.act_back)
    ImageView mImgBack;
    @BindView(R.id.act_stay_with_back_image)
    ImageView mImaBack;

    @BindView(R.id.act_stay_with_vol_show_con)
    ConstraintLayout mImgVol;
    @BindView(R.id.act_stay_with_numtip_com)
    ConstraintLayout mConNumTip;
    @BindView(R.id.act_stay_with_station_show_con)
    ConstraintLayout mImgStation;

    @BindView(R.id.map_detail_head_cir)
    CircleImageView mCirBottomHead;

    @BindView(R.id.map_detail_name_tv)
    TextView mTvBottomName;
    @BindView(R.id.map_detail_location_tv)
    TextView mTvBottomLocation;

    @BindView(R.id.map_detail_phone_tv)
    TextView mTvBottomPhone;
    @BindView(R.id.map_detail_arrived)
    Button mBtnArrived;

    @BindView(R.id.map_detail_bottom_con)
    ConstraintLayout mConBottom;
    @BindView(R.id.map_detail_walk_btn)
    Button mBtnBottomWalk;
    @BindView(R.id.map_detail_car_btn)
    Button mBtnBottomCar;
    @BindView(R.id.map_detail_call_btn)
    Button mBtnBottomCall;

    @BindView(R.id.fra_location_img)
    ImageView mImgLocation;


    @BindView(R.id.textView103)
    TextView mTvCheck;
    @BindView(R.id.act_help_other_call_img)
    ImageView mImgHelpOther;
    // 拍照
    @BindView(R.id.act_stay_camera_img)
    ImageView mImgCamera;

    // 其它救援得助的人
    @BindView(R.id.act_help_other_head_img)
    ImageView mImgOtherHead;
    @BindView(R.id.item_type_tv)
    TextView mTvHelpOther;
    @BindView(R.id.item_people_phone_tv)
    TextView mTvHelpOtherPhone;
    @BindView(R.id.item_people_address_tv)
    TextView mTvHelpOtherAddress;
    @BindView(R.id.item_name_tv)
    TextView mTvHelprName;

    //正常用户底部的求助按钮
    @BindView(R.id.act_staywith_bottom_con)
    LinearLayout mLLNormalBottom;
    @BindView(R.id.fra_help_map_down_img)
    ImageView mImaDown;
    @BindView(R.id.fra_help_map_down_ll)
    LinearLayout mLLDown;
    @BindView(R.id.fra_help_people_ll)
    LinearLayout mLLPeople;
    @BindView(R.id.fra_help_map_recy)
    RecyclerView mRecy;
    // 义工
    @BindView(R.id.act_staywith_bottom_vol_ll)
    LinearLayout mLLVolBottom;
    @BindView(R.id.act_stay_with_vol_tv)
    TextView mTvVol;
    @BindView(R.id.act_stay_with_safety_sever_tv)
    TextView mTvSever;
    @BindView(R.id.act_stay_with_safety_help_tv)
    TextView mTvhelp;
    @BindView(R.id.act_stay_with_safety_tv)
    TextView mTvSafety;
    @BindView(R.id.act_stay_with_num_tv)
    TextView mTvMesNum;

    /**
     * Value of type for the ordinary help-seeker mode, in which the oval button in state 0 reads
     * 求助 (ask for help) and starts the tip and help-type flow.
     */
    private final int SATYWITHTYPE = 1;
    /**
     * Value of type for volunteer mode, in which the oval button in state 0 reads 举手 (raise hand)
     * and help counts are fetched for the top banner.
     */
    private final int VOlTYPE = 2;

    /**
     * Last known position. It stays 0,0 until the first location fix, so any request sent before
     * then carries zero coordinates.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    /**
     * Direction passed to the location marker data; nothing in this class changes it from 0.
     */
    private int mCurrentDirection = 0;
    @BindView(R.id.fra_home_bmapView)
    MapView mMapView;
    /**
     * Inflated once and reused as the layout of every station info window. showInfo rewrites its
     * texts before turning it into a bitmap.
     */
    private View mMarkView;
    private MyLocationData locData;
    private BaiduMap mBaiduMap;
    private HelpModel mHelpModel;
    private UseModel mUseModel;
    /**
     * Cleared by the first location callback, so loading the state and centering the camera on the
     * user happen once per activity instance.
     */
    boolean isFirstLoc = true;// 是否首次定位

    /**
     * Volunteer markers currently held by mClusterManager. The list is rebuilt on each map refresh
     * and kept so that the volunteer layer toggle can re-add it without a new request.
     */
    private List<Clusterbean> peopleBeans = new ArrayList<>();
    /**
     * Station markers currently held by mClusterStationManager. Like peopleBeans, it is kept so
     * that the station toggle can restore the layer from memory.
     */
    private List<StationBean> stationBeanArrayList = new ArrayList<>();


    LocationClient mLocClient;
    /**
     * Current mode, either SATYWITHTYPE or VOlTYPE. initConfig derives it from the stored user
     * type, the mode tab toggles it, and an approved volunteer check sets it to VOlTYPE.
     */
    private int type;
    private String mCurrentAddress = "";
    private float mCurrentAccracy;
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Default icon for the location marker. initBaidu replaces it with a head-view bitmap, and
     * initmCurrentPeople replaces it again with the user's loaded head image.
     */
    BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.ic_normal);
    /**
     * Layer switches for volunteers and stations. While a switch is false, map refreshes clear the
     * matching cluster layer instead of filling it.
     */
    private boolean isShowVol = true;
    private boolean isShowStation = true;
    private Baiduhelper mBaiduhelper;
    /**
     * Volunteer and station markers are clustered separately, each manager working on the same
     * BaiduMap; initCluster creates both.
     */
    private ClusterManager<Clusterbean> mClusterManager;
    private ClusterManager<StationBean> mClusterStationManager;
    // 浮窗
    private InfoWindow mInfoWindow;
    /**
     * Marker for the user, created lazily on the first location fix. It is null before that, so
     * each state handler checks it before switching between the helping and normal looks.
     */
    private PeopleBean mCurrentPeople;
    /**
     * Subscription of the 30-second map refresh timer. It is disposed before each restart in
     * refreshMap, in onStop and onDestroy, and in some dealState branches depending on the user's
     * role.
     */
    public Disposable sDisposable;
    /**
     * Server state code from the last state response. It selects the oval button's label in
     * initType, its action in dealovalbutton, and the panel that hideDetail restores.
     */
    private int mCurrentState;
    /**
     * Track a drag on the map between ACTION_DOWN and ACTION_UP, so the touch listener can tell a
     * pan from a tap.
     */
    private boolean isMoved = false;
    private float startX = 0;
    private float startY = 0;
    /**
     * First user of the help event while in state 3, kept so that hideDetail can rebuild the
     * recipient panel after a map touch.
     */
    BehaviorStateBean.HelpBean.UserInfoBean waitHelpr;

    @Override
    protected int getLayoutId() {
        return R.layout.act_staywith2;
    }

    /**
     * Click handler of the current station info window. It is replaced each time showInfo builds a
     * new window.
     */
    InfoWindow.OnInfoWindowClickListener listener = null;

    /**
     * Shows the panel for the users attached to the help event. The first user is selected, and
     * the horizontal head list appears only for two or more users. A null list leaves the panel
     * unchanged; a non-null list is expected to hold at least one entry.
     */
    private void showOtherHelper(List<BehaviorStateBean.HelpBean.UserInfoBean> userInfoList) {
        if (userInfoList == null) {
            return;
        }
        // 多于一人时显示头像列表
        mRecyPepleList.setVisibility(userInfoList.size() > 1 ? View.VISIBLE : View.GONE);
        mComPeopleItem.setVisibility(View.VISIBLE);
        selelctHelper(userInfoList.get(0));
        initHelpe(userInfoList);
    }

    private void hideOtherHelper() {
        mRecyPepleList.setVisibility(View.GONE);
        mComPeopleItem.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the horizontal head list from scratch on each call. Tapping a head runs
     * selelctHelper for that position, so the detail card and its call button follow the tapped
     * user.
     */
    private void initHelpe(final List<BehaviorStateBean.HelpBean.UserInfoBean> userInfoList) {
        mRecyPepleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        BaseAdapter<BehaviorStateBean.HelpBean.UserInfoBean> adapter = new BaseAdapter<BehaviorStateBean.HelpBean.UserInfoBean>(this,
                R.layout.recy_people_item, userInfoList) {
            @Override
            protected void convert(ViewHolder holder, BehaviorStateBean.HelpBean.UserInfoBean userInfoBean, int position) {
                Glide.with(mContext).load(userInfoBean.getHeadImg())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.drawable.ic_talk_head)
                        .into((ImageView) holder.getView(R.id.recy_people_head_img));
            }
        };
        mRecyPepleList.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                selelctHelper(userInfoList.get(position));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Fills the single detail card for one user. The call icon's listener is replaced on every
     * call, so it always dials the mobile number of the user selected last.
     */
    private void selelctHelper(final BehaviorStateBean.HelpBean.UserInfoBean userInfoBean) {
        // Raises the head image above its sibling views so that the card fields do not draw over
        // it.
        mImgOtherHead.bringToFront();
        mTvHelprName.setText("" + userInfoBean.getUserName());
        Glide.with(this).load(userInfoBean.getHeadImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.ic_talk_head)
                .into(mImgOtherHead);
        mTvHelpOther.setText(userInfoBean.getUserTypeDesc());
        mTvHelpOtherPhone.setText(userInfoBean.getMobile());
        mTvHelpOtherAddress.setText(userInfoBean.getAddress());
        mImgHelpOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCallDailog(userInfoBean.getMobile());
            }
        });
    }

    /**
     * Creates the models and the navigation helper, starts the trace service, and reads version
     * info from the stored login JSON. It then either asks for a referral code or goes straight to
     * initConfig.
     */
    @Override
    protected void initView() {
        mMarkView = View.inflate(getApplicationContext(), R.layout.map_tip, null);
        mBaiduMap = mMapView.getMap();
        TraceServiceImpl.sShouldStopService = false;
        DaemonEnv.startServiceMayBind(TraceServiceImpl.class);
        mMapView.showZoomControls(false);
        mHelpModel = new HelpModel(this);
        mUseModel = new UseModel(this);
        appModel = new APPModel(this);
        mHelpModel.setShowDailog(false);
        mBaiduhelper = new Baiduhelper(this);
        type = SATYWITHTYPE;
        // Both layer toggles start selected, to match isShowStation and isShowVol starting as
        // true.
        mImgStation.setSelected(true);
        mImgVol.setSelected(true);
        mConBottom.setVisibility(View.GONE);
        String login = SharedPreferencesUtils.getInstant().getLoginInfo();
        // Expects a stored login record, since the parsed bean is used without a null check.
        LoginBean bean = JSON.parseObject(login, LoginBean.class);
        appVersionBean = bean.getAppVersion();
        // While the bind-code flag is set, the referral-code dialog comes first. initConfig then
        // runs after that dialog is cancelled or after the code is bound.
        if (SharedPreferencesUtils.getInstant().getIsBindCode()) {
            showShareDailog();
        } else {
            initConfig();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Repeats the startup branch when the activity receives a new intent, so the mode, the
        // bottom bar and the startup prompts are worked out again.
        if (SharedPreferencesUtils.getInstant().getIsBindCode()) {
            showShareDailog();
        } else {
            initConfig();
        }
    }

    /**
     * Applies the stored user type to the bottom bar and the mode, then runs one startup step in
     * priority order: on first launch the permission request, otherwise a forced update, then an
     * optional update not yet ignored, and otherwise notices.
     */
    private void initConfig() {
        // User type 0 is the ordinary user. Any other value shows the volunteer bottom bar and
        // starts the screen in volunteer mode.
        if (SharedPreferencesUtils.getInstant().getUseType() == 0) {
            mLLNormalBottom.setVisibility(View.VISIBLE);
            mLLVolBottom.setVisibility(View.GONE);
            type = SATYWITHTYPE;
        } else {
            mLLNormalBottom.setVisibility(View.GONE);
            mLLVolBottom.setVisibility(View.VISIBLE);
            type = VOlTYPE;
        }
        // Called after type is set, so that in state 0 the oval label and the tab selection match
        // the stored role.
        initType(type);
        // The first-open flag is cleared before the request is made, so later launches take the
        // update or notices branches instead.
        if (SharedPreferencesUtils.getInstant().getIsFirstOpen()) {
            SharedPreferencesUtils.getInstant().setFirstOpen(false);
            String[] perms2 = PermissionUtil.LOCATION_AND_CONTACTS;
            // Request code 1. onPermissionsGranted does not check the code, so any granted request
            // continues to the version or notices step.
            EasyPermissions.requestPermissions(StayWith2Activity.this, getString(R.string.rationale_location_contacts),
                    1, perms2);
        } else if (appVersionBean != null && appVersionBean.getIsCoerce() == 1) {
            showVersionDailog(appVersionBean);
        } else
            // 非强制更新且版本号与已忽略的版本不一致时提示更新
            if (appVersionBean != null && appVersionBean.getIsCoerce() == 0 && appVersionBean.getVersionCode() != SharedPreferencesUtils.getInstant().getVersionCode()) {
                showVersionDailog(appVersionBean);
            } else {
                httpNotices();
            }
    }

    // 版本更新
    private void showVersionDailog(VersionBean.AppVersionBean bean) {
        // Builds a dialog that cannot be cancelled. The update button hides the ignore button,
        // disables itself, relabels itself 更新中 (updating) and starts the download, with this
        // dialog's progress bar receiving the progress.
        AlertDialog.Builder customizeDialog = new AlertDialog.Builder(this);
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dailog_version_tip, null);
        TextView mBtnUpdata = dialogView.findViewById(R.id.dailog_version_tip_updata_tv);
        TextView mBtnCancel = dialogView.findViewById(R.id.dailog_version_tip_ingore_tv);
        ProgressBar mProgressBar = dialogView.findViewById(R.id.progressbar2);
        TextView mTvContent = dialogView.findViewById(R.id.dailog_version_tv);
        mTvContent.setText("" + bean.getDescription());
        customizeDialog.setView(dialogView);
        customizeDialog.setCancelable(false);
        customizeDialog.create();
        // Kept in the field so that the download error handler and the ignore button can dismiss
        // this dialog later.
        customAlert = customizeDialog.show();
        mBtnUpdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBtnCancel.setVisibility(View.GONE);
                mBtnUpdata.setEnabled(false);
                mBtnUpdata.setText("更新中");
                upDateApp(mProgressBar, mBtnUpdata);
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For an optional update the dialog closes, notices load, and the version code is
                // stored so that initConfig skips it next time. For a forced update, ignoring
                // sends the user to the login screen and closes this screen.
                if (bean.getIsCoerce() == 0) {
                    customAlert.dismiss();
                    httpNotices();
                    SharedPreferencesUtils.getInstant().setVersionCode(bean.getVersionCode());
                } else {
                    startActivity(new Intent(StayWith2Activity.this, LoginActivity.class));
                    finish();
                }
            }
        });
    }

    /**
     * Downloads the package from the stored download path with OkGo. On success it opens the
     * system installer for the file and turns the update button into a reinstall button for the
     * same file, so a cancelled install can be retried without downloading again.
     */
    private void upDateApp(ProgressBar mProgressBar, TextView mBtnUpdata) {
        OkGo.<File>get(appVersionBean.getDownloadPath())
                .tag("installUpdate")
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        final File file = response.body();
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri ;
                        // From API 24 on, a file Uri may not be handed to another app. The file is
                        // therefore shared through the app's FileProvider authority with read and
                        // write grants, while older versions use the plain file Uri.
                        if (Build.VERSION.SDK_INT >= 24) {
                            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            uri = FileProvider.getUriForFile(StayWith2Activity.this, "com.example.feng.safetyonline.updateFileProvider", file);
                            grantUriPermission("com.example.feng.safetyonline", uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        install.setDataAndType(uri, "application/vnd.android.package-archive");
                        startActivity(install);
                        // Re-enabled with a new listener that builds the same install intent again
                        // for the file already downloaded.
                        mBtnUpdata.setEnabled(true);
                        mBtnUpdata.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent install = new Intent(Intent.ACTION_VIEW);
                                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Uri uri ;
                                if (Build.VERSION.SDK_INT >= 24) {
                                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    uri = FileProvider.getUriForFile(StayWith2Activity.this, "com.example.feng.safetyonline.updateFileProvider", file);
                                    grantUriPermission("com.example.feng.safetyonline", uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                } else {
                                    uri = Uri.fromFile(file);
                                }
                                install.setDataAndType(uri, "application/vnd.android.package-archive");
                                startActivity(install);
                            }
                        });
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // A failed download closes the version dialog and shows a toast (下载失败,
                        // download failed); nothing retries on its own.
                        customAlert.dismiss();
                        ToastUtils.showShortToast(getApplicationContext(), "下载失败");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        long totalSize = progress.totalSize;//文件总大小，单位字节
                        long currentSize = progress.currentSize;//已经下载的字节数
                        // Progress as a whole percentage. For example, 3,500,000 of 7,000,000
                        // bytes gives 350,000,000 / 7,000,000 = 50. The multiplication comes first
                        // so that long integer division does not round the result down to 0.
                        mProgressBar.setProgress((int) (currentSize * 100 / totalSize));
                    }

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                    }
                });
    }

    /**
     * Only users whose type is not 0 fetch help counts; for ordinary users the top message bar is
     * simply hidden.
     */
    private void getState() {
        if (SharedPreferencesUtils.getInstant().getUseType() != 0) {
            httpType();
        } else {
            mComTopMes.setVisibility(View.GONE);
        }
    }

    /**
     * Refresh triggered by incoming messages through dealMess. It runs only when the stored user
     * type is a volunteer type and the screen is in volunteer mode.
     */
    private void upDataState() {
        if (SharedPreferencesUtils.getInstant().getUseType() == 0 || type != VOlTYPE) {
            return;
        }
        httpType();
    }

    /**
     * Fetches help counts with an empty JSON body. The banner shows the total only if the ask
     * count or the help count is positive and the screen is still in volunteer mode when the reply
     * arrives, since type can change while the request is in flight.
     */
    private void httpType() {
        if (mHelpModel == null) return;
        JSONObject jsonObject = new JSONObject();
        mHelpModel.getHelpNum(jsonObject.toString(), new OnCallbackBean<HelpNumBean>() {
            @Override
            public void callback(ResponseT<HelpNumBean> bean, int code) {
                if (bean.getData() == null) {
                    return;
                }
                HelpNumBean numBean = bean.getData();
                if ((numBean.getAskNum() <= 0 && numBean.getHelpNum() <= 0) || type != VOlTYPE) {
                    mComTopMes.setVisibility(View.GONE);
                } else {
                    // The total is shown in red inside the sentence through Html.fromHtml. With
                    // getAll returning 3, the banner reads that 3 matching requests exist and asks
                    // whether to go now.
                    String text = "目前符合您条件的求助请求有<font color='#FF0000'>" + bean.getData().getAll() + "</font>条,是否立刻前往？";
                    mTvMesNum.setText(Html.fromHtml(text));
                    mTvCheck.setVisibility(View.VISIBLE);
                    mComTopMes.setVisibility(View.VISIBLE);
                    // The text view is made focusable and selected, which a TextView marquee needs
                    // before it scrolls a long message.
                    mTvMesNum.setFocusable(true);
                    mTvMesNum.setSelected(true);
                }
            }
        });
    }

    /**
     * Sets the oval button's label and background from mCurrentState. The type argument matters
     * only in state 0, where it chooses between 举手 (volunteer) and 求助 (ordinary) and updates the
     * mode tabs. Unless a case changes it, the background stays yellow.
     */
    private void initType(int type) {
        String content = "";
        int resId = R.drawable.ic_oval_yellow;
        switch (mCurrentState) {
            case 0:

                // In volunteer mode getState may fetch the help counts and show the top banner; in
                // ordinary mode the banner is hidden.
                if (type == VOlTYPE) {
                    getState();
                    content = "举手";
                    mImageHelp.setEnabled(true);
                    mTvSever.setSelected(true);
                    mTvhelp.setSelected(false);
                } else {
                    content = "求助";
                    mImageHelp.setEnabled(true);
                    mTvSever.setSelected(false);
                    mTvhelp.setSelected(true);
                    mComTopMes.setVisibility(View.GONE);
                }
                resId = R.drawable.ic_oval_blue;
                break;
            // States 1 and 4 both read 取消 (cancel) on the yellow oval. dealovalbutton sends state
            // 1 to lowering the hand and state 4 to the cancel-help dialog.
            case 1:
                content = "取消";
                break;
            // The label in state 3 depends on the stored arrive flag: 1 shows 完成 (finish) in
            // green, and any other value shows 到达 (arrived) in blue.
            case 3:
                int isArrive = SharedPreferencesUtils.getInstant().getHelpArrive();
                if (isArrive == 1) {
                    content = "完成";
                    resId = R.drawable.ic_oval_green;
                } else {
                    content = "到达";
                    resId = R.drawable.ic_oval_blue;
                }
                break;
            case 4:
                content = "取消";
                break;
            // State 6 has no break and falls through into state 5, so both end as 完成 on a green
            // oval.
            case 6:
                content = "完成";
                resId = R.drawable.ic_oval_green;
            case 5:
                content = "完成";
                resId = R.drawable.ic_oval_green;
                break;
            // 指派中 (assigning) on the default yellow oval.
            case 7:
                content = "指派中";
                break;
            // Any other state, such as 2, leaves the label empty on a blue oval.
            default:
                resId = R.drawable.ic_oval_blue;
        }
        LogUtil.i("text",content);
        mImageHelp.setText("" + content);
        mImageHelp.setBackgroundResource(resId);
    }

    @Override
    protected void initListener() {
        mImgBack.setOnClickListener(this);
        mImageHelp.setOnClickListener(this);
        mImaBack.setOnClickListener(this);
        mImgVol.setOnClickListener(this);
        mImgStation.setOnClickListener(this);
        mComTopMes.setOnClickListener(this);
        mTvMes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StayWith2Activity.this, CallActivity.class);
                startIntent(intent);
            }
        });
        mConNormalVol.setOnClickListener(this);
        mConNormalHome.setOnClickListener(this);
        mConVolSever.setOnClickListener(this);
        mConVolHome.setOnClickListener(this);
        mImgCamera.setOnClickListener(this);
        // A press always hides the detail panel. On release, a move of more than 10 px from the
        // press on either axis counts as a pan, so map data is reloaded for the new viewport and
        // the info window closes. For example, pressing at (100,200) and releasing at (105,215)
        // gives dy = 15, which counts as a pan.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = motionEvent.getX();
                        startY = motionEvent.getY();
                        hideDetail();
                        break;
                    case MotionEvent.ACTION_UP:
                        float endX = motionEvent.getX();
                        float endY = motionEvent.getY();
                        if ((Math.abs(endX - startX) > 10) || (Math.abs(endY - startY) > 10)) {
                            isMoved = true;
                        }
                        // isMoved is reset at once, so that the next gesture starts without a pan
                        // recorded.
                        if (isMoved) {
                            isMoved = false;
                            refreshMap();
                            mBaiduMap.hideInfoWindow();
                        }
                        break;
                }
            }
        });
        mImgNum.setOnClickListener(this);
        mConDisMes.setOnClickListener(this);
        mImgLocation.setOnClickListener(this);
        mBtnArrived.setOnClickListener(this);
        // A tap on a single station marker opens that station's info window.
        mClusterStationManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<StationBean>() {
            @Override
            public boolean onClusterItemClick(StationBean stationBean) {
                showInfo(stationBean);
                return false;
            }
        });
    }

    /**
     * Writes the station's fields into the shared marker view and shows it as a bitmap info
     * window, offset by -35 dp on the y axis from the station. Tapping the window opens the bottom
     * detail panel, and if that panel is already open it switches to this station at once.
     */
    private void showInfo(StationBean stationBean) {
        TextView name = mMarkView.findViewById(R.id.map_tip_name_tv);
        TextView location = mMarkView.findViewById(R.id.map_tip_location_tv);
        TextView phone = mMarkView.findViewById(R.id.map_tip_phone_tv);
        name.setText("" + stationBean.getName());
        phone.setText("联系电话：" + stationBean.getPhone());
        location.setText("地址：" + stationBean.getLocation());
        listener = new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                LogUtil.i("tag", "点击");
                showDetail(stationBean);
            }
        };
        // fromView copies the view as it looks at this moment, so the texts have to be set before
        // this call.
        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(mMarkView), stationBean.getPosition(), ScreenUtils.dpToPx(getApplicationContext(), -35), listener);

        mBaiduMap.showInfoWindow(mInfoWindow);
        if (mConBottom.getVisibility() == View.VISIBLE) {
            showDetail(stationBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealwithMqtt(MqttBaseBean bean) {
        LogUtil.i("initManageget", bean.getMsgTag());
        httpState();
        switch (bean.getMsgTag()) {
            case "help_create":
                break;
            case "help_cancel":
                break;
            case "help_rescue":
                break;
            case "help_arrived":
                break;
            case "help_rescue_finish":
                break;
            case "help_timeout":
                break;
            case "help_start_remind":
                break;
            case "help_finish":
                showHandUp();
                break;
            case "help_user_evaluate":
                break;
        }
    }

    /**
     * Replaces the normal bottom controls with a station card. The arrived button is hidden
     * because only the rescue recipient card in initRecipient uses it. The call, drive and walk
     * buttons are rebound to this station.
     */
    private void showDetail(StationBean stationBean) {
        mConBottom.setVisibility(View.VISIBLE);
        mImageHelp.setVisibility(View.GONE);
        mConNormalVol.setVisibility(View.GONE);
        mConNormalHome.setVisibility(View.GONE);
        mImgLocation.setVisibility(View.GONE);
        mBtnArrived.setVisibility(View.GONE);
        mCirBottomHead.setImageResource(R.drawable.ic_station);
        final StationBean cluster = stationBean;
        mTvBottomName.setText("" + cluster.getName());
        mTvBottomLocation.setText("" + cluster.getLocation());
        mTvBottomPhone.setText("" + cluster.getPhone());
        mBtnBottomCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A station without a phone number ignores the call button.
                if (!TextUtils.isEmpty(cluster.getPhone())) {
                    showCallDailog(cluster.getPhone());
                }
            }
        });
        mBtnBottomCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBaiduhelper == null || cluster == null) return;
                // Drive navigation from the last fix to the station, with coordinate type 2 on
                // both route nodes; the station's name and location describe the destination.
                BNRoutePlanNode sNode = new BNRoutePlanNode.Builder()
                        .latitude(mCurrentLat)
                        .longitude(mCurrentLon)
                        .coordinateType(2).build();

                BNRoutePlanNode eNode = new BNRoutePlanNode.Builder()
                        .latitude(cluster.getPosition().latitude)
                        .longitude(cluster.getPosition().longitude)
                        .name("" + cluster.getName())
                        .description("" + cluster.getLocation())
                        .coordinateType(2).build();
                mBaiduhelper.routePlanToNavi(sNode, eNode);
            }
        });
        mBtnBottomWalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBaiduhelper == null || cluster == null) return;
                // Walking navigation from the last fix to the station's marker position.
                mBaiduhelper.startWalkNavi(new LatLng(mCurrentLat, mCurrentLon), cluster.getPosition());
            }
        });
    }

    /**
     * In state 3 the bottom panel has to keep showing the rescue recipient, so it is rebuilt from
     * waitHelpr instead of hidden. In every other state the normal controls come back.
     */
    private void hideDetail() {
        if (mCurrentState == 3) {
            initRecipient(waitHelpr);
        } else {
            mConBottom.setVisibility(View.GONE);
            mImageHelp.setVisibility(View.VISIBLE);
            mConNormalVol.setVisibility(View.VISIBLE);
            mConNormalHome.setVisibility(View.VISIBLE);
            mImgLocation.setVisibility(View.VISIBLE);
        }
    }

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

    @Override
    public void onResume() {
        // Each resume reloads the map and restarts the 30-second timer that onStop disposed, and
        // reloads the state in case it changed while the screen was away.
        super.onResume();
        mMapView.onResume();
        refreshMap();
        httpState();
    }


    @Override
    public void onStop() {
        // Stops the map timer while the screen is not visible; onResume starts it again.
        super.onStop();
        if (sDisposable != null) {
            sDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        // Location updates stop before the map is released. The map view is then set to null,
        // which the location listener checks so that it ignores late fixes.
        mLocClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        if (sDisposable != null) {
            sDisposable.dispose();
        }
        super.onDestroy();
    }


    /**
     * Central handler for a state response. It stores the state and event id, refreshes the oval
     * through initType, hides the camera, shows the layer toggles, then applies the layout for the
     * state. Finally it saves the state code, which initMapPeople reads when choosing marker
     * looks.
     */
    private void dealState(BehaviorStateBean helpBean) {
        // A response without state info leaves the screen as it was.
        if (helpBean == null || helpBean.getStateInfo() == null)
            return;
        mCurrentState = helpBean.getStateInfo().getState();
        eventId = helpBean.getStateInfo().getHelpEventId();
        // The camera is hidden first and shown again only by states 3, 5 and 6.
        mImgCamera.setVisibility(View.GONE);
        initType(type);
        mImgStation.setVisibility(View.VISIBLE);
        mImgVol.setVisibility(View.VISIBLE);
        switch (helpBean.getStateInfo().getState()) {
            // State 0 is idle. Normal controls come back, the user's marker returns to its normal
            // look, and the bottom bar shows. The refresh timer and the volunteer markers are
            // cleared depending on the stored big type.
            case 0:
                hideDetail();
                hideOtherHelper();
                mLLPeople.setVisibility(View.GONE);
                mImgCamera.setVisibility(View.GONE);
                if (mCurrentPeople != null) {
                    mCurrentPeople.cancleHelp();
                }
                // The timer is stopped only for big types other than the police and big-service
                // types, so those users keep live map updates while idle.
                if (sDisposable != null && SharedPreferencesUtils.getInstant().getBigType() != Defind.Default.BIG_TYPE_POLIC && SharedPreferencesUtils.getInstant().getBigType() != Defind.Default.BIG_TYPE_BIG_SER) {
                    sDisposable.dispose();
                }
                // Police users keep their volunteer markers; everyone else has them cleared.
                if (SharedPreferencesUtils.getInstant().getBigType() != Defind.Default.BIG_TYPE_POLIC) {
                    cleanPeople();
                }
                showBottom();
                break;
            // State 1 is a raised hand. Help counts are refreshed, and the map timer keeps running
            // only for use type 2 or the big-service big type.
            case 1:
                httpType();
                hideOtherHelper();
                if (sDisposable != null && SharedPreferencesUtils.getInstant().getUseType() != 2 && SharedPreferencesUtils.getInstant().getBigType() != Defind.Default.BIG_TYPE_BIG_SER) {
                    sDisposable.dispose();
                }
                hideBottom();
                break;
            case 2:
                break;
            // State 3 is a volunteer on a rescue. The arrive flag and the volunteer event id are
            // stored for the arrived and finish calls, the first user of the event becomes the
            // recipient card, and the map timer restarts.
            case 3:
                mConNormalVol.setVisibility(View.GONE);
                mImageHelp.setVisibility(View.VISIBLE);
                mImgCamera.setVisibility(View.VISIBLE);
                mComTopMes.setVisibility(View.GONE);
                mImgCamera.setVisibility(View.VISIBLE);
                hideOtherHelper();
                SharedPreferencesUtils.getInstant().setHelpArrive(helpBean.getStateInfo().getIsArrived());
                SharedPreferencesUtils.getInstant().setVolEventId(helpBean.getStateInfo().getHelpEventId());
                // Expects the help to carry at least one user; index 0 is read directly.
                waitHelpr=helpBean.getHelp().getUserInfo().get(0);
                initRecipient(waitHelpr);
                refreshMap();
                hideBottom();
                break;
            // State 4 is the user's own help request waiting for volunteers. The help event id is
            // stored for cancelling and the map timer stops. If the user's marker does not exist
            // yet, the method returns here, before hideBottom and before the state code is saved.
            case 4:
                mConNormalVol.setVisibility(View.GONE);
                mImageHelp.setVisibility(View.VISIBLE);
                mImageHelp.setEnabled(true);
                mComTopMes.setVisibility(View.VISIBLE);
                mTvMesNum.setText("" + "已通知附近志愿者前往救援,请耐心等待");
                mTvCheck.setVisibility(View.GONE);
                mTvMesNum.setSelected(true);
                mTvMesNum.setFocusable(true);
                hideOtherHelper();
                if (helpBean.getStateInfo() != null && helpBean.getStateInfo().getHelpEventId() != null) {
                    SharedPreferencesUtils.getInstant().setHelpEventId("" + helpBean.getStateInfo().getHelpEventId());
                }
                if (sDisposable != null) {
                    sDisposable.dispose();
                }
                if (mCurrentPeople == null) {
                    return;
                }
                mCurrentPeople.helping();
                hideBottom();
                break;
            // States 5 and 6 mean volunteers are on the way. The event id is taken from the help
            // object instead of state info. The layer toggles are hidden, the cards of the users
            // on their way appear, and the map timer restarts.
            case 5:
            case 6:
                if (helpBean.getHelp() != null) {
                    SharedPreferencesUtils.getInstant().setHelpEventId("" + helpBean.getHelp().getEventId());
                }
                mImgCamera.setVisibility(View.VISIBLE);
                if (mCurrentPeople != null) {
                    mCurrentPeople.cancleHelp();
                }
                mComTopMes.setVisibility(View.GONE);
                mConNormalVol.setVisibility(View.GONE);
                mImageHelp.setVisibility(View.VISIBLE);
                mImgStation.setVisibility(View.GONE);
                mImgVol.setVisibility(View.GONE);
                if (helpBean.getHelp() != null && (helpBean.getHelp().getUserInfo() != null)) {
                    showOtherHelper(helpBean.getHelp().getUserInfo());
                }
                if (helpBean.getHelp() != null && (helpBean.getHelp().getUserInfo() != null)) {
                    // With three users in the list, the banner reads that 3 volunteers are already
                    // heading to the scene.
                    mTvMesNum.setText("目前已有" + helpBean.getHelp().getUserInfo().size() + "名志愿者，正在赶往现场");
                    mTvCheck.setVisibility(View.VISIBLE);
                }
                refreshMap();
                hideBottom();
                break;
            // State 7 stores the event as the volunteer event for later calls. The banner always
            // names one assigned task.
            case 7://指派中
                if (helpBean.getStateInfo() != null) {
                    SharedPreferencesUtils.getInstant().setVolEventId(helpBean.getStateInfo().getHelpEventId());
                }
                mTvMesNum.setText(Html.fromHtml("您有<font color='#FF0000'>" + "1" + "</font>个指派救援任务，请前往救援！"));
                hideOtherHelper();
                if (sDisposable != null && SharedPreferencesUtils.getInstant().getUseType() != 2 && SharedPreferencesUtils.getInstant().getBigType() != Defind.Default.BIG_TYPE_BIG_SER) {
                    sDisposable.dispose();
                }
                hideBottom();
                break;
            default:
                hideOtherHelper();
                break;
        }
        // Saved last, so that the next map refresh and other screens see the state just applied.
        SharedPreferencesUtils.getInstant().setCurrentState(helpBean.getStateInfo().getState());
    }

    private void hideBottom() {
        mBtmlinearLayout.setVisibility(View.GONE);
        mLLVolBottom.setVisibility(View.GONE);
        mLLNormalBottom.setVisibility(View.GONE);
    }

    /**
     * Which bar appears depends only on the stored use type, matching the choice in initConfig.
     */
    private void showBottom() {
        mBtmlinearLayout.setVisibility(View.VISIBLE);
        if (SharedPreferencesUtils.getInstant().getUseType() == 0) {
            mLLNormalBottom.setVisibility(View.VISIBLE);
            mLLVolBottom.setVisibility(View.GONE);
        } else {
            mLLNormalBottom.setVisibility(View.GONE);
            mLLVolBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_back:
                startIntent(new Intent(this, MainActivity.class));
                break;
            case R.id.act_stay_camera_img:
                // The camera writes to a random JPG path, and the photo is uploaded against the
                // current eventId through submit.
                final String path = AlbumUtils.randomJPGPath();
                Album.camera(this) // 相机功能。
                        .image() // 拍照图片功能。
                        .filePath(path)
                        .onResult(new Action<String>() {
                            @Override
                            public void onAction(@NonNull String result) {
                                submit(result);
                            }
                        })
                        .start();
                break;
            case R.id.act_stay_with_vol_con:
                // Only ordinary users act on the volunteer entry. Their cached volunteer state
                // decides between asking the server and switching straight to volunteer mode.
                if (SharedPreferencesUtils.getInstant().getUseType() == 0) {
                    int state = SharedPreferencesUtils.getInstant().getVolState();
                    initVolState(state);
                }
                break;
            case R.id.act_stay_with_safety_vol_con:
                // The mode tab flips between the two modes and relabels the oval; it does not
                // request anything from the server.
                if (type == VOlTYPE) {
                    type = SATYWITHTYPE;
                } else {
                    type = VOlTYPE;
                }
                initType(type);
                break;
            case R.id.act_stay_with_safety_con:
                startHome();
                break;
            case R.id.act_stay_with_home_con:
                startHome();
                break;
            case R.id.act_stay_with_back_image:
                finish();
                break;
            case R.id.act_stay_with_station_show_con:
                // Switching a layer off clears the cluster items but keeps the list in memory, so
                // switching it back on re-adds the last data without a request.
                isShowStation = !isShowStation;
                mImgStation.setSelected(isShowStation);
                if (isShowStation) {
                    addStation(stationBeanArrayList);
                } else {
                    mClusterStationManager.clearItems();
                    mClusterStationManager.cluster();
                }
                break;
            case R.id.act_stay_with_vol_show_con:
                isShowVol = !isShowVol;
                mImgVol.setSelected(isShowVol);
                if (isShowVol) {
                    addPeople(peopleBeans);
                } else {
                    mClusterManager.clearItems();
                    mClusterManager.cluster();
                }
                break;
            case R.id.act_stay_with_num_img:
                showNumtip();
                break;
            case R.id.act_stay_with_dis_con:
                startIntent(new Intent(this, CallActivity.class));
                break;
            case R.id.act_stay_with_dis_mes_tv:
                startIntent(new Intent(this, CallActivity.class));
                break;
            case R.id.fra_location_img:
                // Re-centers the camera on the last fix at zoom 18, the same zoom as the first-fix
                // centering.
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(new LatLng(mCurrentLat, mCurrentLon)).zoom(18.0f);
                if (mBaiduMap != null) {
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                break;
            case R.id.map_detail_arrived:
                // The same button reports arrival first; once the arrive flag is 1, it finishes
                // the rescue instead.
                if (SharedPreferencesUtils.getInstant().getHelpArrive() == 1) {
                    volFinish();
                } else {
                    httpArrived();
                }
                break;
            case R.id.act_stay_with_help_img:
                dealovalbutton();
                break;
            case R.id.act_stay_with_mes_con:
                // In state 4 a banner tap does nothing. State 7 opens the assigned event, and any
                // other state opens the waiting-help list.
                if (mCurrentState == 4) {

                } else if (mCurrentState == 7) {
                    Intent intent = new Intent(this, HelpDetailActivity.class);
                    intent.putExtra("eventId", eventId);
                    startIntent(intent);
                } else {
                    startIntent(new Intent(this, WaitHelpingActivity.class));
                }
                break;

        }
    }

    /**
     * Uploads the photo and the current event id as form parameters. The server's result text is
     * shown as a toast.
     */
    private void submit(String path) {
        HttpParams params = new HttpParams();
        params.put("eventId", eventId, new boolean[0]);
        params.put("file", new File(path));
        mHelpModel.upDataPhoto(params, new OnCallbackBean() {
            @Override
            public void callback(ResponseT bean, int code) {
                super.callback(bean, code);
                ToastUtils.showShortToast(getApplicationContext(), bean.getResultDesc());
            }
        });
    }

    /**
     * Action of the oval button, keyed by the same state that chose its label. State 0 raises a
     * hand or starts asking for help, depending on the mode. State 1 lowers the hand, 3 finishes
     * the rescue, 4 asks to confirm a cancel, 5 and 6 finish and open evaluation, and 7 opens the
     * assigned event. States not listed do nothing.
     */
    private void dealovalbutton() {
        switch (mCurrentState) {
            case 0:
                if (type == VOlTYPE) {
                    httpHandUp();
                } else {
                    httpTip();
                }
                break;
            case 1:
                cancelHandUP();
                break;
            case 3:
                volFinish();
                break;
            case 4:
                showCancelDailog();
                break;
            case 5:
                helpFinish();
                break;
            case 6:
                helpFinish();
                break;
            case 7:
                Intent intent = new Intent(this, HelpDetailActivity.class);
                intent.putExtra("eventId", eventId);
                startIntent(intent);
                break;
        }
    }

    private void startHome() {
        startIntent(new Intent(this, MainActivity.class));
    }

    private void showNumtip() {
        // Toggles the count tip panel between shown and hidden.
        mConNumTip.setVisibility(mConNumTip.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * Asks for tips of type 1. No tip object, or a tip not flagged to show, leads straight to
     * help-type selection; otherwise the tip screen comes first. A reply without data does
     * nothing.
     */
    private void httpTip() {
        JSONObject object = new JSONObject();
        object.put("type", 1);
        mUseModel.getTips(object.toJSONString(), new OnCallbackBean<TipBean>() {
            @Override
            public void callback(ResponseT<TipBean> bean, int code) {
                super.callback(bean, code);
                if (bean.getData() == null) {
                    return;
                }
                if (bean.getData().getTips() == null) {
                    Intent intent = new Intent(StayWith2Activity.this, HelpTypeActivity.class);
                    startIntent(intent);
                    return;
                }
                if (bean.getData().getTips().isShow()) {
                    Intent intent = new Intent(StayWith2Activity.this, HelpTipActivity.class);
                    intent.putExtra("tip", bean.getData().getTips());
                    startIntent(intent);
                } else {
                    Intent intent = new Intent(StayWith2Activity.this, HelpTypeActivity.class);
                    startIntent(intent);
                }
            }
        });
    }

    /**
     * Cached states 0 to 2 are checked again against the server through httpVol, so a pending or
     * rejected application picks up a new result. State 3 is taken as approved and switches to
     * volunteer mode without a request.
     */
    private void initVolState(int state) {
        switch (state) {
            case 0:
                httpVol();
                break;
            case 1:
                httpVol();
                break;
            case 2:
                httpVol();
                break;
            case 3:
                type = VOlTYPE;
                initType(type);
                break;
        }
    }

    private void showVolDailog() {
        // Does nothing while customAlert is showing, so it never stacks on the version dialog or
        // on itself. The confirm button opens the volunteer application but leaves this dialog
        // open.
        if (customAlert != null && customAlert.isShowing()) {
            return;
        }
        AlertDialog.Builder customizeDialog =
                new AlertDialog.Builder(mActivity);
        final View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dailog_show_vol_tip, null);
        Button btnSure = dialogView.findViewById(R.id.dailog_sure_btn);
        Button btnCancle = dialogView.findViewById(R.id.dailog_cancel_btn);
        customizeDialog.setView(dialogView);
        customizeDialog.setCancelable(false);
        customizeDialog.create();
        customAlert = customizeDialog.show();
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StayWith2Activity.this, VolContentActivity.class);
                startIntent(intent);
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlert.dismiss();
            }
        });
    }

    private void ShowWaitVolDailog(String str) {
        // Notice with a single button. Its dialog lives in a local variable, so showVolDailog's
        // check on the field does not see it.
        AlertDialog.Builder customizeDialog =
                new AlertDialog.Builder(mActivity);
        final View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dailog_show_vol_tip, null);
        Button btnSure = dialogView.findViewById(R.id.dailog_sure_btn);
        Button btnCancle = dialogView.findViewById(R.id.dailog_cancel_btn);
        TextView mesTv = dialogView.findViewById(R.id.dailog_ciontent_tv);
        mesTv.setText(str);
        customizeDialog.setView(dialogView);
        customizeDialog.setCancelable(false);
        customizeDialog.create();
        AlertDialog customAlert = customizeDialog.show();
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlert.dismiss();
            }
        });
        btnCancle.setVisibility(View.GONE);
    }

    private void ShowFailVolDailog(String str) {
        // The confirm button is relabelled 重新申请 (apply again) and opens the application with a
        // from extra naming this screen; cancel just closes.
        AlertDialog.Builder customizeDialog =
                new AlertDialog.Builder(mActivity);
        final View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dailog_show_vol_tip, null);
        Button btnSure = dialogView.findViewById(R.id.dailog_sure_btn);
        Button btnCancle = dialogView.findViewById(R.id.dailog_cancel_btn);
        TextView mesTv = dialogView.findViewById(R.id.dailog_ciontent_tv);
        mesTv.setText(str);
        customizeDialog.setView(dialogView);
        customizeDialog.setCancelable(false);
        customizeDialog.create();
        AlertDialog customAlert = customizeDialog.show();
        btnSure.setText("重新申请");
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StayWith2Activity.this, VolContentActivity.class);
                intent.putExtra("from", StayWith2Activity.class.getSimpleName());
                startIntent(intent);
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlert.dismiss();
            }
        });
    }

    /**
     * Asks the server for the volunteer state. When the completion flag is set, the
     * profile-completion prompt comes first; with no audit record the invite dialog shows.
     * Otherwise the audit state is cached: 0 invites, 1 shows pending, 2 shows rejected with
     * reapply, and 3 switches to volunteer mode. A reply without data also shows the invite.
     */
    private void httpVol() {
        if (mUseModel == null) {
            return;
        }
        mUseModel.applyVolState(new OnCallbackBean<VolStateBean>() {
            @Override
            public void callback(ResponseT<VolStateBean> bean, int code) {
                super.callback(bean, code);
                if (bean.getData() != null) {
                    VolStateBean mBean = bean.getData();
                    if (mBean.isCompleteInfo()) {
                        showComleteInfo();
                        return;
                    }
                    if (mBean.getAuditInfo() == null) {
                        showVolDailog();
                        return;
                    }
                    // Cached so that the next tap on the volunteer entry can switch modes without
                    // a request once the state is 3.
                    SharedPreferencesUtils.getInstant().setVolState(mBean.getAuditInfo().getState());
                    SharedPreferencesUtils.getInstant().setVolStateDec(mBean.getAuditInfo().getStateDesc());
                    switch (SharedPreferencesUtils.getInstant().getVolState()) {
                        case 0:
                            showVolDailog();
                            break;
                        case 1:
                            ShowWaitVolDailog("志愿者审核中");
                            break;
                        case 2:
                            ShowFailVolDailog("您的志愿者申请审核不通过，是否再次申请成为志愿者？");
                            break;
                        case 3:
                            type = VOlTYPE;
                            initType(type);
                            break;
                    }
                } else {
                    showVolDailog();
                }
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg, code);

            }
        });
    }

    private void showComleteInfo() {
        // Prompts for a head image and identity details. Confirm opens the personal info screen
        // with upload set to true and closes the prompt.
        AlertDialog.Builder customizeDialog =
                new AlertDialog.Builder(mActivity);
        final View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dailog_show_vol_tip, null);
        Button btnSure = dialogView.findViewById(R.id.dailog_sure_btn);
        Button btnCanle = dialogView.findViewById(R.id.dailog_cancel_btn);
        TextView texttitle = dialogView.findViewById(R.id.dailog_middle_titile_tv);
        TextView textCon = dialogView.findViewById(R.id.dailog_ciontent_tv);
        texttitle.setText("提示");
        textCon.setText("申请志愿者需要完善个人头像和身份信息！");
        customizeDialog.setView(dialogView);
        customizeDialog.setCancelable(false);
        customizeDialog.create();
        AlertDialog customAlert = customizeDialog.show();
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StayWith2Activity.this, PersonWebInfoActivity.class);
                intent.putExtra("upload", true);
                startIntent(intent);
                customAlert.dismiss();
            }
        });
        btnCanle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlert.dismiss();
            }
        });
    }

    /**
     * Sets up the location layer and the location client. The marker starts as a head-view bitmap
     * until the user's own head loads. Each fix is sent to myListener in bd09ll coordinates, with
     * the address included, in high-accuracy mode with GPS on.
     */
    private void initBaidu() {
        headView view = new headView(this);
        mCurrentMarker = BitmapDescriptorFactory.fromBitmap(view.getBitMap());
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationEnabled(true);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // A scan span of 1000 ms asks for repeated fixes about once a second instead of a single
        // fix.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * Forwards the result to EasyPermissions with this activity as receiver, which then calls
     * onPermissionsGranted or onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * After the first-launch request, any version info shows the update dialog whatever its force
     * flag. Without version info, notices load next.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (appVersionBean != null) {
            showVersionDailog(appVersionBean);
        } else
            // 非强制更新且版本号与已忽略的版本不一致时提示更新
            if (appVersionBean != null && appVersionBean.getIsCoerce() == 0 && appVersionBean.getVersionCode() != SharedPreferencesUtils.getInstant().getVersionCode()) {
                showVersionDailog(appVersionBean);
            } else {
                httpNotices();
            }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {

    }

    /**
     * Shows each notice id once. A new id is stored, and if both title and content are present the
     * notice dialog opens, with its buttons then loading the state. A notice id already seen, or
     * no notice, loads the state directly. A new id with empty text stores the id and stops there.
     */
    public void httpNotices() {
        JSONObject object = new JSONObject();
        appModel.getNotices(object.toJSONString(), new OnCallbackBean<NoticesBean>() {
            @Override
            public void callback(ResponseT<NoticesBean> bean, int code) {
                super.callback(bean, code);
                if (bean.getData() == null) {
                    return;
                }

                NoticesBean notices = bean.getData();
                if (notices != null && notices.getNotice() != null) {
                    // Expects every notice to carry an id, since equals is called on it directly.
                    if (!notices.getNotice().getId().equals(SharedPreferencesUtils.getInstant().getNoticeId())) {
                        SharedPreferencesUtils.getInstant().setNoticeId(notices.getNotice().getId());
                        if (TextUtils.isEmpty(notices.getNotice().getContent()) || TextUtils.isEmpty(notices.getNotice().getTitle())) {
                            return;
                        }
                        homeBannerDialog(notices.getNotice().getTitle(), notices.getNotice().getContent());
                    } else {
                        httpState();
                    }
                } else {
                    httpState();
                }
            }
        });
    }

    /**
     * Notice dialog sized to 80% of the screen width and 70% of its height, with scrolling
     * content. Both registered buttons close it and load the state.
     */
    public void homeBannerDialog(String title, String content) {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.act_notic)
                .setScreenHeightAspect(this, 0.7f)
                .setScreenWidthAspect(this, 0.8f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView tvContent = (TextView) viewHolder.getView(R.id.dailog_protect_tip_content_tv);
                        tvContent.setText("" + content);
                        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
                        TextView tvTitle = (TextView) viewHolder.getView(R.id.dailog_protect_tip_title_tv);
                        tvTitle.setText("" + title);
                    }
                }).addOnClickListener(R.id.dailog_protect_tip_agree,R.id.act_notic_sure_btn)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        tDialog.dismiss();
                        httpState();
                    }
                })
                .create()
                .show();
    }


    /**
     * Prompt about an active volunteer activity. The wording differs for a publisher (police) and
     * a participant. Confirm opens the assisting screen for the event, and the dialog field stops
     * duplicates.
     */
    private void showMission(boolean isPolice, String eventId) {
        LogUtil.i("showHandUp", "showHandUp");
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String mess = isPolice ? "您有发布的志愿者活动，是否立即前往？" : "您有参与的志愿者活动，是否立即前往？";
        builder.setTitle(mess);
        builder.setIcon(R.mipmap.ic_logo);
        builder.setCancelable(true);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(StayWith2Activity.this, AssistingActivity.class);
                intent.putExtra("eventId", eventId);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog = builder.create();
        dialog.show();
    }


    /**
     * Fetches the current task state with an empty body and applies it through dealState. It then
     * prompts for any mission that has a non-empty event id. Resume, the first fix, MQTT messages
     * and the callback of every action call it.
     */
    private void httpState() {
        JSONObject o = new JSONObject();
        mHelpModel.getTask(o.toJSONString(), new OnCallbackBean<BehaviorStateBean>() {
            @Override
            public void callback(ResponseT<BehaviorStateBean> bean, int code) {
                super.callback(bean, code);
                if (bean.getData() == null) {
                    return;
                }
                BehaviorStateBean helpBean = bean.getData();
                dealState(helpBean);
                if (helpBean.getMission() != null&&!TextUtils.isEmpty(helpBean.getMission().getEventId())) {
                    showMission(helpBean.getMission().isIsPolice(), helpBean.getMission().getEventId());
                }

            }
        });

    }


    /**
     * Each marker's clear runs before the list and the cluster items are dropped. Calling cluster
     * afterwards redraws the layer, now empty.
     */
    private void cleanPeople() {
        for (Clusterbean p :
                peopleBeans) {
            p.clear();
        }
        peopleBeans.clear();
        if (mClusterManager != null) {
            mClusterManager.clearItems();
            mClusterManager.cluster();
        }
    }

    /**
     * Empties the station list and the station cluster layer, redrawing it so that old markers
     * disappear.
     */
    private void cleanStation() {
        stationBeanArrayList.clear();
        if (mClusterStationManager != null) {
            mClusterStationManager.clearItems();
            mClusterStationManager.cluster();
        }
    }

    /**
     * Loads map data now and then every 30 seconds. The previous timer is disposed first, so only
     * one runs at a time. Observable.interval emits its first value only after 30 seconds, hence
     * the immediate call.
     */
    private void refreshMap() {
        httpupDataMap();
        if (sDisposable != null) {
            sDisposable.dispose();
        }
        sDisposable = Observable.interval(30, TimeUnit.SECONDS)
                .doOnDispose(new io.reactivex.functions.Action() {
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
     * Sends the visible bounds as two corners, with the user's position, the zoom and event type
     * 1. topLeft is [north latitude, west longitude] and bottomRight is [south latitude, east
     * longitude]. For example, northeast (30.2, 120.3) and southwest (30.1, 120.1) give topLeft
     * [30.2, 120.1] and bottomRight [30.1, 120.3].
     */
    private void httpupDataMap() {
        // Before the map has bounds, for example before its first layout, nothing is sent.
        if (mBaiduMap.getMapStatus() == null || mBaiduMap.getMapStatus().bound == null) {
            return;
        }
        LatLng northeast = mBaiduMap.getMapStatus().bound.northeast;
        LatLng southwest = mBaiduMap.getMapStatus().bound.southwest;
        JSONArray point = new JSONArray();
        point.add(northeast.latitude);
        point.add(southwest.longitude);
        JSONArray point1 = new JSONArray();
        point1.add(southwest.latitude);
        point1.add(northeast.longitude);
        JSONObject object = new JSONObject();
        object.put("topLeft", point);
        object.put("bottomRight", point1);
        object.put("longitude", mCurrentLon);
        object.put("latitude", mCurrentLat);
        object.put("scale", mBaiduMap.getMapStatus().zoom);
        object.put("eventType", 1);
        mHelpModel.getGisData(object.toJSONString(), new OnCallbackBean<GPSBean>() {
            @Override
            public void callback(ResponseT<GPSBean> bean, int code) {
                super.callback(bean, code);
                if (bean.getData() == null) {
                    return;
                }
                // Volunteers, then stations, then the distance message are updated from the same
                // response.
                initMapPeople(bean.getData());
                initMapStation(bean.getData());
                initMesTip(bean.getData());
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg, code);
            }
        });
    }

    /**
     * Builds one line of text: a fixed note about the service area, then the nearest station and
     * the nearest volunteer distances, or notes that none are nearby. It then reveals the message
     * bar.
     */
    private void initMesTip(GPSBean data) {
        StringBuffer buffer = new StringBuffer();

        buffer.append("暂仅支持在高新区范围内提供求助服务");
        if (data.getStations() == null || data.getStations().size() == 0) {
            buffer.append("  您附近暂无警务室");
        } else {
            buffer.append("  距离您最近的警务室" + initMinStationDis(data.getStations()));
        }

        if (data.getUserPositions() == null || data.getUserPositions().size() == 0) {
            buffer.append("  您附近暂无志愿者");
        } else {
            buffer.append("  距离您最近的志愿者" + initMinPeopleDis(data.getUserPositions()));
        }
        mConDisMes.setVisibility(View.VISIBLE);
        mTvMes.setText(buffer);
    }

    /**
     * Smallest distance from the last fix to any station. Under 1000 m it is shown in metres with
     * two decimals, and above 1000 m in kilometres. For example, 850.1 gives 850.10米 and 2345.678
     * gives 2.35公里. A minimum of exactly 0 or exactly 1000 gives an empty string.
     */
    private String initMinStationDis(List<GPSBean.StationsBean> stations) {
        double dis = Double.MAX_VALUE;
        String strDis = "";
        for (GPSBean.StationsBean bean :
                stations) {
            dis = Math.min(dis, distanceBetween(new LatLng(mCurrentLat, mCurrentLon), new LatLng(bean.getLatitude(), bean.getLongitude())));
        }
        if (dis > 0 && dis < 1000) {
            strDis = String.format("%.2f", dis) + "米";
        } else if (dis > 1000) {
            dis /= 1000;
            strDis = String.format("%.2f", dis) + "公里";
        }
        return strDis;
    }

    /**
     * Straight-line distance in metres between two coordinates, as computed by the map SDK's
     * DistanceUtil.
     */
    private double distanceBetween(LatLng start, LatLng end) {
        return DistanceUtil.getDistance(start, end);
    }

    /**
     * Same nearest-distance rule and formatting as initMinStationDis, applied to the reported
     * volunteer positions.
     */
    private String initMinPeopleDis(List<GPSBean.UserPositionsBean> userPositions) {
        double dis = Double.MAX_VALUE;
        String strDis = "";
        for (GPSBean.UserPositionsBean bean :
                userPositions) {
            dis = Math.min(dis, distanceBetween(new LatLng(mCurrentLat, mCurrentLon), new LatLng(bean.getLatitude(), bean.getLongitude())));
        }
        if (dis > 0 && dis < 1000) {
            strDis = String.format("%.2f", dis) + "米";
        } else if (dis > 1000) {
            dis /= 1000;
            strDis = String.format("%.2f", dis) + "公里";
        }
        return strDis;
    }

    /**
     * Rebuilds the station list from the response. Empty data, or the station layer switched off,
     * only clears it. Each station is wrapped in a StationBean for the cluster manager.
     */
    private void initMapStation(GPSBean data) {
        if (data.getStations() == null || data.getStations().size() == 0) {
            cleanStation();
            return;
        }
        List<GPSBean.StationsBean> stationBeanList = data.getStations();
        if (stationBeanList == null || stationBeanList.size() == 0 || !isShowStation) {
            cleanStation();
            return;
        }
        cleanStation();
        for (int i = 0; i < stationBeanList.size(); i++) {
            StationBean stationBean = new StationBean(stationBeanList.get(i));
            stationBeanArrayList.add(stationBean);
        }
        addStation(stationBeanArrayList);
    }

    private void addStation(List<StationBean> stationBeen) {
        // An empty list adds nothing and skips reclustering.
        if (stationBeen == null || stationBeen.size() == 0) {
            return;
        }
        mClusterStationManager.addItems(stationBeen);
        mClusterStationManager.cluster();
    }

    /**
     * Hands the list to the volunteer cluster manager and reclusters; an empty list is ignored.
     */
    private void addPeople(List<Clusterbean> peopleBeans) {
        if (peopleBeans == null || peopleBeans.size() == 0) {
            return;
        }
        mClusterManager.addItems(peopleBeans);
        mClusterManager.cluster();
    }

    /**
     * Builds one marker per reported user. State 4 users always get the helping look, passing 1
     * when their timeout flag is 1 and otherwise 0. State 5 users get it only for police or
     * big-service viewers whose own saved state is not 3, and everyone else gets the normal look.
     * The layer switch off, or no users, just clears it.
     */
    private void initMapPeople(GPSBean data) {
        if (data.getUserPositions() == null || data.getUserPositions().size() == 0) {
            cleanPeople();
            return;
        }
        List<GPSBean.UserPositionsBean> PopleList = data.getUserPositions();
        if (PopleList == null || PopleList.size() == 0 || !isShowVol) {
            cleanPeople();
            return;
        }
        cleanPeople();


        for (int i = 0; i < PopleList.size(); i++) {
            Clusterbean clusterbean = new Clusterbean(this, PopleList.get(i), mBaiduMap);
            clusterbean.initLatLng();
            clusterbean.upDateHead();
            if (PopleList.get(i).getState() == 4) {
                clusterbean.helping(PopleList.get(i).getIsTimeOut() == 1 ? 1 : 0);
            } else if (PopleList.get(i).getState() == 5 && (SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_POLIC || SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_BIG_SER) && SharedPreferencesUtils.getInstant().getCurrentState() != 3) {
                clusterbean.helping(PopleList.get(i).getIsTimeOut() == 1 ? 1 : 0);
            } else {
                clusterbean.cancleHelp();
            }
            peopleBeans.add(clusterbean);
        }
        addPeople(peopleBeans);

    }

    /**
     * Creates the volunteer and the station cluster managers on the same map and registers them as
     * its status-change and marker-click listeners. Both cluster-click handlers return false.
     */
    private void initCluster() {
        mClusterManager = new ClusterManager<Clusterbean>(this, mBaiduMap);

        mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<Clusterbean>() {
            @Override
            public boolean onClusterClick(Cluster<Clusterbean> cluster) {
                return false;
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);

        mClusterStationManager = new ClusterManager<StationBean>(this, mBaiduMap);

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
     * Sets the user's head URL and uses the head view's current bitmap as the marker. If
     * upDateHead returns false, that marker is applied at once; otherwise its success callback
     * applies the loaded marker.
     */
    private void initmCurrentPeople() {
        mCurrentPeople.setImgUrl(SharedPreferencesUtils.getInstant().getUserMapHeader());
        mCurrentMarker = BitmapDescriptorFactory.fromBitmap(mCurrentPeople.getmHeadView().getBitMap());
        mCurrentPeople.setBitmapDescriptor(mCurrentMarker);
        if (!mCurrentPeople.upDateHead(new PeopleBean.OnUpdateImage() {
            @Override
            public void onSuccess(BitmapDescriptor marker) {
                mCurrentMarker = marker;

                mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
            }

            @Override
            public void onFalie() {

            }
        })) {
            mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                    mCurrentMode, true, mCurrentMarker));
        }
    }

    /**
     * Receives each periodic location fix, about once a second, and feeds the map, the shared app
     * coordinates and the user's marker.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Ignores fixes that arrive after onDestroy has set the map view to null.
            if (location == null || mMapView == null) {
                return;
            }
            // When the fix carries floor information, indoor positioning is available, so indoor
            // mode is switched on.
            if (location.getFloor() != null) {
                // 当前支持高精度室内定位
                String buildingID = location.getBuildingID();// 百度内部建筑物ID
                String buildingName = location.getBuildingName();// 百度内部建筑物缩写
                String floor = location.getFloor();// 室内定位的楼层信息，如 f1,f2,b1,b2
                mLocClient.startIndoorMode();// 开启室内定位模式
            }
            // Expects the fix to carry an address object; the address text is stored for other
            // screens.
            String currentPosition = location.getAddress().address;
            SharedPreferencesUtils.getInstant().setCurrentAddress(currentPosition);
            // A zero coordinate from a failed fix is replaced by a fixed fallback coordinate
            // rather than placing the user at 0.
            mCurrentLat = location.getLatitude() == 0 ? 22.374673 : location.getLatitude();
            mCurrentLon = location.getLongitude() == 0 ? 113.570191 : location.getLongitude();
            // Also published through AppApplication so that other components can read the latest
            // position.
            AppApplication.setLat(mCurrentLat);
            AppApplication.setLon(mCurrentLon);
            mCurrentAddress = location.getAddress().address;
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);

            LatLng latLng = new LatLng(mCurrentLat, mCurrentLon);
            // The user's marker is created on the first fix with the stored use type; later fixes
            // only move it.
            if (mCurrentPeople == null) {
                mCurrentPeople = new PeopleBean(getBaseContext(), latLng, SharedPreferencesUtils.getInstant().getUseType(), mBaiduMap);
                initmCurrentPeople();
            } else {
                mCurrentPeople.setPositon(latLng);
            }
            // Only on the first fix: load the state and center the camera on the user at zoom 18.
            if (isFirstLoc) {
                httpState();
                isFirstLoc = false;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(latLng).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
            }

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    public void dealMess(MqttBaseBean bean) {
        super.dealMess(bean);
        upDataState();
    }

    /**
     * Lowers the hand. In the callback the stored state is reset to 0 and the hand-up flag is
     * cleared before the state reloads.
     */
    private void cancelHandUP() {
        JSONObject object = new JSONObject();
        mHelpModel.HandDown(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT bean, int code) {
                super.callback(bean, code);
                SharedPreferencesUtils.getInstant().setCurrentState(0);
                SharedPreferencesUtils.getInstant().setHandUp(false);
                httpState();
            }
        });
    }

    /**
     * Finishes the user's own help event and, in the callback, opens the evaluation screen for the
     * same event id.
     */
    private void helpFinish() {
        JSONObject object = new JSONObject();
        object.put("eventId", SharedPreferencesUtils.getInstant().getHelpEventId());
        mHelpModel.Finish(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT bean, int code) {
                super.callback(bean, code);
                Intent intent = new Intent(StayWith2Activity.this, EvaluateActivity.class);
                intent.putExtra("eventId", SharedPreferencesUtils.getInstant().getHelpEventId());
                startActivity(intent);
            }
        });
    }

    /**
     * Finishes the rescue for the stored volunteer event id, then reloads the state, which
     * normally returns the screen to idle.
     */
    private void volFinish() {
        JSONObject object = new JSONObject();
        object.put("eventId", SharedPreferencesUtils.getInstant().getVolEventId());
        mHelpModel.RescueFinish(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT bean, int code) {
                super.callback(bean, code);
                httpState();
            }
        });
    }

    /**
     * Reports arrival with the current position. The callback sets the arrive flag to 1, so after
     * the reload the recipient button reads 完成 and the next tap finishes the rescue.
     */
    private void httpArrived() {
        JSONObject object = new JSONObject();
        object.put("eventId", SharedPreferencesUtils.getInstant().getVolEventId());
        object.put("longitude", mCurrentLon);
        object.put("latitude", mCurrentLat);
        mHelpModel.arrived(object.toJSONString(), new OnCallbackBean<ArrivedBean>() {
            @Override
            public void callback(ResponseT<ArrivedBean> bean, int code) {
                super.callback(bean, code);
                SharedPreferencesUtils.getInstant().setHelpArrive(1);
                httpState();
            }
        });
    }

    /**
     * Shown after a help_finish message. Yes resets the range to the default scope and raises the
     * hand again, closing this dialog when the reply arrives; No just closes.
     */
    private void showHandUp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("需要重新举手吗？");
        builder.setIcon(R.mipmap.ic_logo);
        builder.setCancelable(true);
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                distance = SharedPreferencesUtils.getInstant().getDefaultHelpScope();
                httpHandUp(dialog);
            }
        });
        builder.setNegativeButton("不是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Confirmation for cancelling the user's own help request. Confirm hands the dialog to
     * cancelHelp, which closes it when the server replies.
     */
    private void showCancelDailog() {
        AlertDialog.Builder customizeDialog =
                new AlertDialog.Builder(this);
        final View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dailog_cancel_help, null);
        Button btnSure = dialogView.findViewById(R.id.dailog_sure_btn);
        Button btnCanle = dialogView.findViewById(R.id.dailog_cancel_btn);
        distance = SharedPreferencesUtils.getInstant().getDefaultHelpScope();
        customizeDialog.setView(dialogView);
        customizeDialog.setCancelable(false);
        customizeDialog.create();
        AlertDialog customAlert = customizeDialog.show();
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelHelp(customAlert);
            }
        });
        btnCanle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlert.dismiss();
            }
        });
    }


    /**
     * Cancels the stored help event. The callback returns the user's marker to its normal look,
     * closes the confirmation and reloads the state.
     */
    private void cancelHelp(AlertDialog customAlert) {
        JSONObject object = new JSONObject();
        object.put("eventId", SharedPreferencesUtils.getInstant().getHelpEventId());
        mHelpModel.cancelHelp(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT bean, int code) {
                super.callback(bean, code);
                if (mCurrentPeople != null) {
                    mCurrentPeople.cancleHelp();
                }
                customAlert.dismiss();
                httpState();
            }
        });
    }

    /**
     * Range picker before raising a hand. It starts at the default scope; add raises it by 100,
     * and reduce lowers it by 100 but not below 100. Typed digits replace it directly without that
     * floor. With a default of 500, two adds give 700, and reducing from 150 gives 100.
     */
    private void showDailog() {
        AlertDialog.Builder customizeDialog =
                new AlertDialog.Builder(this);
        final View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dailog_help, null);
        EditText edCount = dialogView.findViewById(R.id.dailog_help_count_ed);
        Button btnSure = dialogView.findViewById(R.id.dailog_help_submit);
        Button btnCanle = dialogView.findViewById(R.id.dailog_help_cancel);
        TextView btnReduce = dialogView.findViewById(R.id.dailog_help_reduce_txt);
        TextView btnAdd = dialogView.findViewById(R.id.dailog_help_add_txt);
        distance = SharedPreferencesUtils.getInstant().getDefaultHelpScope();
        edCount.setText(distance + "");
        customizeDialog.setView(dialogView);
        customizeDialog.setCancelable(false);
        customizeDialog.create();
        AlertDialog customAlert = customizeDialog.show();
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpHandUp(customAlert);
            }
        });
        btnCanle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlert.dismiss();
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                distance += 100;
                edCount.setText(distance + "");
            }
        });
        btnReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                distance -= 100;
                if (distance < 100) {
                    distance = 100;
                }
                edCount.setText(distance + "");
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
                // An empty field keeps the last value rather than parsing an empty string.
                if (TextUtils.isEmpty(editable.toString())) {
                    return;
                }
                distance = Integer.parseInt(editable.toString());
            }
        });
    }

    /**
     * Sends the current range and position. The reply closes the dialog whatever it carries; only
     * a reply with data records the hand as up, sets state 1, stores the range as the last scope
     * and reloads the state.
     */
    private void httpHandUp(DialogInterface setDeBugDialog) {
        JSONObject object = new JSONObject();
        object.put("helpRange", distance);
        object.put("latitude", mCurrentLat);
        object.put("longitude", mCurrentLon);

        mHelpModel.HandUp(object.toJSONString(), new OnCallbackBean<HandUpBean>() {
            @Override
            public void callback(ResponseT<HandUpBean> bean, int code) {
                super.callback(bean, code);
                setDeBugDialog.dismiss();
                if (bean.getData() != null) {
                    SharedPreferencesUtils.getInstant().setHandUp(true);
                    SharedPreferencesUtils.getInstant().setCurrentState(1);
                    SharedPreferencesUtils.getInstant().setLastHelpScope(distance);
                    httpState();
                }
            }
        });
    }

    /**
     * Same hand-up request without a dialog. The range is always reset to the stored default scope
     * first.
     */
    private void httpHandUp() {
        JSONObject object = new JSONObject();
        distance = SharedPreferencesUtils.getInstant().getDefaultHelpScope();
        object.put("helpRange", distance);
        object.put("latitude", mCurrentLat);
        object.put("longitude", mCurrentLon);

        mHelpModel.HandUp(object.toJSONString(), new OnCallbackBean<HandUpBean>() {
            @Override
            public void callback(ResponseT<HandUpBean> bean, int code) {
                super.callback(bean, code);
                if (bean.getData() != null) {
                    SharedPreferencesUtils.getInstant().setHandUp(true);
                    SharedPreferencesUtils.getInstant().setCurrentState(1);
                    SharedPreferencesUtils.getInstant().setLastHelpScope(distance);
                    httpState();
                }
            }
        });
    }

    /**
     * Recipient card for state 3. The arrive flag chooses the button label as initType does: 完成 on
     * green when it is 1, 到达 on blue otherwise. The call and navigation buttons are rebound to
     * this user's phone number and coordinates; a null user leaves the panel unchanged.
     */
    private void initRecipient(BehaviorStateBean.HelpBean.UserInfoBean bean) {
        if (bean == null)
            return;
        int isArrive = SharedPreferencesUtils.getInstant().getHelpArrive();
        String content = "完成";
        int resId = R.drawable.ic_oval_green;
        if (isArrive != 1) {
            content = "到达";
            resId = R.drawable.ic_oval_blue;
        }
        mConBottom.setVisibility(View.VISIBLE);
        mImageHelp.setVisibility(View.GONE);
        mConNormalVol.setVisibility(View.GONE);
        mConNormalHome.setVisibility(View.GONE);
        mImgLocation.setVisibility(View.GONE);
        mBtnArrived.setText(content);
        mBtnArrived.setBackgroundResource(resId);
        mBtnArrived.setVisibility(View.VISIBLE);
        // Shows a default head image until the user's head loads.
        Glide.with(this).load(bean.getHeadImg()).placeholder(R.drawable.ic_head_man).into(mCirBottomHead);
        mTvBottomName.setText("" + bean.getUserName());
        mTvBottomLocation.setText("" + bean.getAddress());
        mTvBottomPhone.setText("" + bean.getMobile());
        mBtnBottomCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCallDailog(bean.getMobile());
            }
        });
        mBtnBottomCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBaiduhelper == null || bean == null) return;
                BNRoutePlanNode sNode = new BNRoutePlanNode.Builder()
                        .latitude(mCurrentLat)
                        .longitude(mCurrentLon)
                        .coordinateType(2).build();

                BNRoutePlanNode eNode = new BNRoutePlanNode.Builder()
                        .latitude(bean.getLatitude())
                        .longitude(bean.getLongitude())
                        .name("" + bean.getUserName())
                        .description("" + bean.getAddress())
                        .coordinateType(2).build();
                mBaiduhelper.routePlanToNavi(sNode, eNode);
            }
        });
        mBtnBottomWalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mBaiduhelper == null || bean == null) return;
                mBaiduhelper.startWalkNavi(new LatLng(mCurrentLat, mCurrentLon), new LatLng(bean.getLatitude(), bean.getLongitude()));
            }
        });
    }


    /**
     * Requests only the first page with one item, just to learn whether any help entry exists, and
     * shows the count tip panel when one does.
     */
    private void httpHelpin() {
        JSONObject object = new JSONObject();
        object.put("pageIndex", 0);
        object.put("pageSize", 1);
        mHelpModel.getHelpList(object.toJSONString(), new OnCallbackBean<HelpListsBean>() {
            @Override
            public void callback(ResponseT<HelpListsBean> bean, int code) {
                if (bean.getData() == null) {
                    return;
                }
                HelpListsBean helpListBean = bean.getData();
                if (helpListBean.getHelpList() != null && helpListBean.getHelpList().size() > 0) {
                    mConNumTip.setVisibility(View.VISIBLE);
                    mConNumTip.bringToFront();
                } else {
                    mConNumTip.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Asks for a referral code. An empty field shows a toast and keeps the dialog open. Cancel
     * closes it and continues startup through initConfig without binding a code.
     */
    private void showShareDailog() {
        AlertDialog.Builder customizeDialog =
                new AlertDialog.Builder(this);
        final View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dailog_share, null);
        Button btnSure = dialogView.findViewById(R.id.dailog_sure_btn);
        Button btnCanle = dialogView.findViewById(R.id.dailog_cancel_btn);
        EditText editText = dialogView.findViewById(R.id.editText);
        customizeDialog.setView(dialogView);
        customizeDialog.setCancelable(false);
        customizeDialog.create();
        AlertDialog customAlert = customizeDialog.show();
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtils.showLongToast(getApplicationContext(), "请填写推荐码");
                } else {
                    httpShare(editText.getText().toString(), customAlert);
                }
            }
        });
        btnCanle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlert.dismiss();
                initConfig();
            }
        });
    }

    /**
     * Binds the referral code. In the callback the code is stored, the bind flag is cleared so
     * that the dialog does not return, and startup continues. On error the message is shown and
     * the dialog stays open for another try.
     */
    private void httpShare(final String s, final AlertDialog customAlert) {
        JSONObject object = new JSONObject();
        object.put("bindCode", s);
        mUseModel.bingCode(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT bean, int code) {
                super.callback(bean, code);
                customAlert.dismiss();
                SharedPreferencesUtils.getInstant().setShareCode(s);
                SharedPreferencesUtils.getInstant().setIsBindCode(false);
                initConfig();
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg, code);
                ToastUtils.showLongToast(getApplicationContext(), msg);
            }
        });
    }

    private void showBottomMes() {
    }
}
