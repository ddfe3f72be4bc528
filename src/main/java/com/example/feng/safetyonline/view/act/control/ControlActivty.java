/*
 * Shows the people of the user's area on a Baidu map as clustered markers and keeps the map
 * current. httpupDataMap fetches role counts, a centre point and the member list, and initPeopel
 * rebuilds the markers from that list. RefreshMap calls it once at once and then every 30 seconds.
 * The timer is stopped in onStop and started again in onResume. Tapping a marker fills a shared
 * detail card through showDetail, and dragging the map hides the card and may trigger a refresh,
 * depending on the stored role and state. A bell icon shows whether the area has open help events,
 * and it is reloaded when certain MQTT messages arrive.
 */
package com.example.feng.safetyonline.view.act.control;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.AppApplication;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.Defind;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.mqtt.MqttBaseBean;
import com.example.feng.safetyonline.model.ControlModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.utils.mapapi.clusterutil.clustering.Cluster;
import com.example.feng.safetyonline.utils.mapapi.clusterutil.clustering.ClusterManager;
import com.example.feng.safetyonline.view.act.control.bean.ControlHelpListBean;
import com.example.feng.safetyonline.view.act.control.bean.ProfileBean;
import com.example.feng.safetyonline.view.act.help.HelpDetailActivity;
import com.example.feng.safetyonline.view.act.help.bean.Clusterbean;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ControlActivty extends BaseActivity {


    @BindView(R.id.ll_back)
    ConstraintLayout mConBack;
    @BindView(R.id.act_control_mapView)
    MapView mMapView;
    @BindView(R.id.contral_top_polic_tx)
    TextView mTvPolicNum;
    @BindView(R.id.contral_top_sercurty_tx)
    TextView mTvSercurtyNum;
    @BindView(R.id.contral_top_baoan_tx)
    TextView mTvBaoanNun;
    @BindView(R.id.contral_top_vol_tx)
    TextView mTvVol;
    /**
     * Bell icon in the top bar. httpHelpData swaps its image to show whether help events exist,
     * and a tap opens the help list.
     */
    @BindView(R.id.act_contrlmap_bell)
    ImageView mImgRight;
    @BindView(R.id.act_contrlmap_top_con)
    ConstraintLayout mConTop;
    /**
     * 当前位置
     */
    @BindView(R.id.fra_location_img)
    ImageView mImgLocation;

    private BaiduMap mBaiduMap;
    /**
     * Set on ACTION_UP when the finger moved more than 10 px from where it went down. It is
     * cleared again once the drag is handled.
     */
    private boolean isMoved = false;

    /**
     * 成员
     */
    @BindView(R.id.act_people_top_detail_con)
    ConstraintLayout mConPeopleDetail;
    /**
     *  头像
     */
    @BindView(R.id.recy_helpr_list_head_img)
    ImageView mImghead;
    @BindView(R.id.recy_helpr_list_name_tx)
    TextView mTvName;
    @BindView(R.id.recy_helpr_list_phone_tx)
    TextView mTvPhone;
    @BindView(R.id.recy_helpr_list_address_tx)
    TextView mTvAdress;
    @BindView(R.id.recy_helpr_list_sel_people_img)
    ImageView mImageSelectPeople;
    @BindView(R.id.recy_helpr_list_need_tx)
    TextView mTvNeedPeople;
    /**
     * The click listener is replaced on each showDetail call for states 4 and 5. For other states
     * it keeps the listener from an earlier person.
     */
    @BindView(R.id.act_people_top_detail_btn)
    Button mBtnCheck;
    @BindView(R.id.recy_helpr_list_state_tx)
    TextView mTvState;
    @BindView(R.id.recy_helpr_list_time_tx)
    TextView mTvTime;
    @BindView(R.id.recy_helpr_list_call_img)
    ImageView mImgCall;

    @BindView(R.id.view19)
    View view;

    /**
     * The markers currently on the map, one per member in the last profile response. initPeopel
     * empties and refills it on every refresh.
     */
    private List<Clusterbean> peopleBeans = new ArrayList<>();
    private ClusterManager<Clusterbean> mClusterManager;
    private ControlModel mControlModel;
    /**
     * Handle of the 30 second polling timer. It is disposed before a new timer starts, and in
     * onStop and onDestroy.
     */
    public Disposable sDisposable;

    /**
     * Holds the raw mobile number of the person last shown, which may be null. The call button
     * reads the phone text view instead.
     */
    private String phone;


    /**
     * Wires the cluster manager as the map's status-change and marker-click listener so it can
     * regroup markers on zoom and pan. It then loads the bell state once.
     */
    @Override
    protected void initView() {
        mControlModel = new ControlModel(this);
        mControlModel.setShowDailog(false);
        mImgRight.setVisibility(View.VISIBLE);
        mBaiduMap = mMapView.getMap();
        mClusterManager = new ClusterManager<>(this, mBaiduMap);
        // Returning false lets the map go on handling the cluster tap.
        mClusterManager
                .setOnClusterClickListener(new ClusterManager.OnClusterClickListener<Clusterbean>() {
                    @Override
                    public boolean onClusterClick(Cluster<Clusterbean> cluster) {
                        return false;
                    }
                });

        mClusterManager
                .setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<Clusterbean>() {
                    @Override
                    public boolean onClusterItemClick(Clusterbean clusterbean) {
                        showDetail(clusterbean);
                        return false;
                    }
                });
        mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        mBaiduMap.setOnMarkerClickListener(mClusterManager);

        // The bell state is loaded here and again only when dealwithMqtt receives a matching
        // message.
        httpHelpData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_contrlmap;
    }

    /**
     * Runs on the main thread through EventBus. A help-created or help-timeout message reloads the
     * bell state, and any other tag is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealwithMqtt(MqttBaseBean bean) {
        Log.i("initManageget", bean.getMsgTag());
        switch (bean.getMsgTag()) {
            case "area_help_create":
                httpHelpData();
                break;
            case "area_help_timeout":
                httpHelpData();
                break;
        }
    }

    /**
     * 请求帮助 看是否有帮助列表
     */
    protected void httpHelpData() {
        JSONObject object = new JSONObject();
        object.put("areaId", SharedPreferencesUtils.getInstant().getAreaId());
        // The request body is a JSON object holding only the area id.
        mControlModel.getHelpingList(object.toJSONString(), new OnCallbackBean<ControlHelpListBean>() {
            @Override
            public void callback(ResponseT<ControlHelpListBean> t, int code) {
                // A null data object, a null list and an empty list all fall back to the plain
                // notify icon.
                if (t.getData() != null && t.getData().getHelpEventList() != null && t.getData().getHelpEventList().size() > 0) {
                    mImgRight.setImageResource(R.drawable.ic_bell);
                } else
                    mImgRight.setImageResource(R.drawable.ic_notify);

            }
        });
    }

    /**
     * Routes the four clickable views to onClick. It also installs the marker and touch handlers
     * on the map.
     */
    @Override
    protected void initListener() {
        mImgRight.setOnClickListener(this);
        mConBack.setOnClickListener(this);
        mImgCall.setOnClickListener(this);
        mImgLocation.setOnClickListener(this);

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Markers are matched by identity and the loop does not stop at a hit, so every
                // matching bean is shown and the last one stays on the card. The cluster manager
                // placed the people markers, so it gets the click too.
                for (Clusterbean item : peopleBeans) {
                    if (item.getMarker() == marker) {
                        showDetail(item);
                    }
                }

                return mClusterManager.onMarkerClick(marker);
            }
        });
        // A drag is a press and release more than 10 px apart on either axis. Taps are left to the
        // marker handler.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                switch (event.getAction()) {
                    // The press position is the reference point for the distance test on release.
                    case MotionEvent.ACTION_DOWN:
                        isMoved = false;
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        // For example, a press at (100,100) and a release at (105,120) gives dx 5
                        // and dy 20, so 20 > 10 counts as a drag. A release at (108,104) does not.
                        if (Math.abs(event.getX() - startX) > 10 || Math.abs(event.getY() - startY) > 10) {
                            isMoved = true;
                        }

                        if (isMoved == true) {
                            // Any drag closes the detail card, whatever the role.
                            mConPeopleDetail.setVisibility(View.GONE);
                            isMoved = false;
                            // Users of either of these two big types refresh on every drag. Other
                            // users refresh when their current state is 5 or 6. For the remaining
                            // users, use types 1, 3 and 4 refresh only in current state 3, and any
                            // other use type never refreshes on drag.
                            if (SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_POLIC
                                    || SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_BIG_SER) {
                                RefreshMap();
                            } else if (SharedPreferencesUtils.getInstant().getBigType() != Defind.Default.BIG_TYPE_POLIC && (SharedPreferencesUtils.getInstant().getCurrentState() == 5
                                    || SharedPreferencesUtils.getInstant().getCurrentState() == 6)) {  //被帮助中更新数据

                                RefreshMap();
                            } else {
                                switch (SharedPreferencesUtils.getInstant().getUseType()) {
                                    case 1:
                                    case 3:
                                    case 4:
                                        if (SharedPreferencesUtils.getInstant().getCurrentState() == 3) {
                                            RefreshMap();
                                        }
                                        break;
                                }
                            }
                        }
                        break;

                }
            }
        });
    }

    /**
     * The detail card is shared by everyone shown. Each state case sets only some views, so a
     * visibility left by the previous person stays unless the new case sets it. The address is
     * shown and the time hidden before the state cases run.
     */
    private void showDetail(Clusterbean peopleBean) {
        // bringToFront keeps the card above the map view inside its parent.
        mConPeopleDetail.setVisibility(View.VISIBLE);
        mConPeopleDetail.bringToFront();
        // The placeholder head image shows while the image loads.
        Glide.with(getBaseContext())
                .load(peopleBean.getmUserListBean().getHeadImgOrig())
                .placeholder(R.drawable.ic_head_man).into(mImghead);

        // Appending "" turns a null name into the text "null" rather than throwing.
        mTvName.setText(peopleBean.getmUserListBean().getUserName() + "");

        // A null mobile shows as empty text, so the call button returns early for it.
        mTvPhone.setText(peopleBean.getmUserListBean().getMobile() == null ? "" : peopleBean.getmUserListBean().getMobile());
        phone = peopleBean.getmUserListBean().getMobile();
        mTvAdress.setVisibility(View.VISIBLE);
        mTvTime.setVisibility(View.GONE);
        // States other than 0, 1, 3, 4, 5 and 6 only get the common steps above and the address
        // below. The state text and the other views then keep what the previous person left.
        switch (peopleBean.getmUserListBean().getState()) {
            case 0:

                mImageSelectPeople.setVisibility(View.GONE);
                mBtnCheck.setVisibility(View.GONE);
                mTvNeedPeople.setVisibility(View.GONE);
                mTvAdress.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                // An empty type description leaves the state text from the previous person.
                if (!TextUtils.isEmpty(peopleBean.getmUserListBean().getUserTypeDesc())) {
                    mTvState.setText(peopleBean.getmUserListBean().getUserTypeDesc() + "");
                }


                break;
            case 1:
                mTvState.setText("举手中");
                mTvNeedPeople.setVisibility(View.GONE);
                mImageSelectPeople.setVisibility(View.GONE);
                mBtnCheck.setVisibility(View.GONE);
                view.setVisibility(View.GONE);

                break;
            case 3:
                mTvState.setText("救助其他人中");
                mTvState.setVisibility(View.VISIBLE);
                mTvNeedPeople.setVisibility(View.GONE);
                mImageSelectPeople.setVisibility(View.GONE);
                mTvAdress.setVisibility(View.GONE);
                mBtnCheck.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                break;
            // Help request: the time-out text is chosen when the event state is 4, otherwise the
            // text for asking for help. The need count gets a label prefix, for example "需要人数：3".
            case 4:
                mTvState.setText(peopleBean.getmUserListBean().getEventState() == 4 ? "已经超时" : "求助中");
                mImageSelectPeople.setVisibility(View.VISIBLE);
                mBtnCheck.setVisibility(View.VISIBLE);
                mTvNeedPeople.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                mTvNeedPeople.setText("需要人数：" + peopleBean.getmUserListBean().getNeedPepoleNum());
                // The check button opens the help detail screen for this event id and passes this
                // class's name as "from". The select-people icon opens the people chooser for the
                // same event.
                mBtnCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ControlActivty.this, HelpDetailActivity.class);
                        intent.putExtra("eventId", peopleBean.getmUserListBean().getEventId() + "");
                        intent.putExtra("from", ControlActivty.class.getName());
                        startActivity(intent);
                    }
                });
                mImageSelectPeople.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ControlActivty.this, ChoicePeoleActivity.class);
                        intent.putExtra("eventId", peopleBean.getmUserListBean().getEventId() + "");
                        startActivity(intent);
                    }
                });
                break;
            // Here the need count is the bare number with no label. The visibility of the need
            // text and of the divider is not set, so whatever the last person left stays.
            case 5:
                mTvState.setText("被救助中，未满员");
                mImageSelectPeople.setVisibility(View.VISIBLE);
                mBtnCheck.setVisibility(View.VISIBLE);
                mTvNeedPeople.setText(peopleBean.getmUserListBean().getNeedPepoleNum() + "");

                mBtnCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(ControlActivty.this, HelpDetailActivity.class);
                        intent.putExtra("eventId", peopleBean.getmUserListBean().getEventId() + "");
                        intent.putExtra("from", ControlActivty.class.getName());
                        startActivity(intent);
                    }
                });

                // In this state the select-people icon opens the help detail screen too, but
                // without the "from" extra.
                mImageSelectPeople.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ControlActivty.this, HelpDetailActivity.class);
                        intent.putExtra("eventId", peopleBean.getmUserListBean().getEventId() + "");
                        startActivity(intent);
                    }
                });


                break;

            // Full team: action buttons hidden, the need count labelled and the creation time
            // formatted by TimeUtils.
            case 6:

                mTvState.setText("被救助中，已经满员");
                mImageSelectPeople.setVisibility(View.GONE);
                mBtnCheck.setVisibility(View.GONE);
                mTvNeedPeople.setVisibility(View.VISIBLE);
                mTvNeedPeople.setText("需要人数：" + peopleBean.getmUserListBean().getNeedPepoleNum());
                mTvTime.setVisibility(View.VISIBLE);
                view.setVisibility(View.VISIBLE);
                mTvTime.setText(TimeUtils.getyyyyMMddHHmmTime(peopleBean.getmUserListBean().getCreateDate()) + "");
                break;
        }
        // Runs after the switch, so every state gets its address text even where the view was
        // hidden.
        mTvAdress.setText(TextUtils.isEmpty(peopleBean.getmUserListBean().getAddress()) ? "" : peopleBean.getmUserListBean().getAddress());
    }

    @Override
    protected void initData() {
        // Starts the immediate fetch and the 30 second polling.
        RefreshMap();
    }

    /**
     * Polling stops while the screen is not visible. onResume starts it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (sDisposable != null)
            sDisposable.dispose();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sDisposable != null)
            sDisposable.dispose();

        // The map view is destroyed after the timer is disposed and then dropped.
        mMapView.onDestroy();
        mMapView = null;

    }

    /**
     * Each return to the screen fetches at once and restarts the timer. RefreshMap disposes any
     * earlier timer, so timers do not pile up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        RefreshMap();

    }

    /**
     * 请求成员位置信息
     */
    private void httpupDataMap() {
        JSONObject object = new JSONObject();
        // Here the area id is sent as a string, by concatenating it with "".
        object.put("areaId", "" + SharedPreferencesUtils.getInstant().getAreaId());
        mControlModel.profile(object.toJSONString(), new OnCallbackBean<ProfileBean>() {
            @Override
            public void callback(ResponseT<ProfileBean> t, int code) {
                super.callback(t, code);
                ProfileBean data = t.getData();
                // hightStr is built but never shown. The three role rows below use the colour
                // #FF4B4B instead.
                String hightStr = "<font color='#FF0000'>" + data.getStats().getPoliceOnline() + "</font>/"
                        + data.getStats().getPoliceNum();
                // Each role row reads "online/total" with the online part coloured. For example, 3
                // online of 10 police gives "3/10" with the 3 in red.
                mTvPolicNum.setText(Html.fromHtml("<font color='#FF4B4B'>" + data.getStats().getPoliceOnline() + "</font>"
                        + "/" + data.getStats().getPoliceNum()));
                mTvSercurtyNum.setText(Html.fromHtml("<font color='#FF4B4B'>" + data.getStats().getPubSecurityOnline() + "</font>"
                        + "/" + data.getStats().getPubSecurityNum()));

                mTvBaoanNun.setText(Html.fromHtml("<font color='#FF4B4B'>" + data.getStats().getSecurityOnline() + "</font>"
                        + "/" + data.getStats().getSecurityNum()));

                // Volunteers show only the online count, and the whole text is red.
                mTvVol.setText(data.getStats().getVolunteerOnline() + "");
                mTvVol.setTextColor(getResources().getColor(R.color.red));

                // The centre is a "latitude,longitude" string, and the first part goes into LatLng
                // as latitude.
                String[] arr = data.getStats().getCenterLocation().split(",");
                // Only the first response moves the camera, to the centre at zoom 18. isFirst is
                // cleared even when the string has fewer than two parts, so a bad first centre is
                // never retried.
                if (isFirst) {
                    isFirst = false;
                    if (arr.length >= 2) {
                        LatLng ll = new LatLng(Double.parseDouble(arr[0]), Double.parseDouble(arr[1]));
                        MapStatus.Builder builder = new MapStatus.Builder();
                        builder.target(ll).zoom(18.0f);
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    }

                }
                // Markers are rebuilt from this response's user list on every poll.
                initPeopel(t.getData().getUserList());

            }
        });
    }

    /**
     * 添加人
     *
     * @param userList
     */
    private void initPeopel(List<ProfileBean.UserListBean> userList) {
        // Each call clears all markers first. A null or empty list leaves the map with no people.
        if (userList == null || userList.size() == 0) {
            cleanPeople();
            return;
        } else {
            cleanPeople();


            for (int i = 0; i < userList.size(); i++) {
                // Each member gets a new marker wrapper, which is given its position and head
                // image.
                Clusterbean bean = new Clusterbean(getBaseContext(), userList.get(i), mBaiduMap);
                bean.initLatLng();
                bean.upDateHead();
                // State 4 is a help request. helping(1) is used when the event state is 4,
                // helping(0) otherwise, and any other state gets cancleHelp.
                if (userList.get(i).getState() == 4) {
                    if (userList.get(i).getEventState() == 4) {
                        bean.helping(1);
                    } else {
                        bean.helping(0);
                    }

                } else {
                    bean.cancleHelp();
                }
                peopleBeans.add(bean);

            }
            // All items are added in one batch and then clustered once, rather than reclustering
            // per person.
            if (mClusterManager != null) {
                mClusterManager.addItems(peopleBeans);
                mClusterManager.cluster();
            }
        }

    }

    /**
     * Finds the marker whose id equals the user's id and updates it in place with the new
     * position, the data and the help marker, using the same state 4 rules as initPeopel. It
     * returns true at the first match and false if none matches.
     */
    private boolean isContains(ProfileBean.UserListBean item, List<Clusterbean> peopleBeans) {
        for (Clusterbean bean : peopleBeans
                ) {
            if (bean.getId().equals(item.getUserId())) {

                bean.setPositon(new LatLng(item.getLatitude(), item.getLongitude()));
                bean.setmUserListBean(item);
                if (item.getState() == 4) {
                    if (item.getEventState() == 4) {
                        bean.helping(1);
                    } else {
                        bean.helping(0);
                    }
                } else {
                    bean.cancleHelp();
                }

                return true;
            }
        }
        return false;
    }


    /**
     * True when any user in the list has this marker's id.
     */
    private boolean isContains(Clusterbean clusterbean, List<ProfileBean.UserListBean> userList) {
        for (ProfileBean.UserListBean bean : userList
                ) {
            if (clusterbean.getId().equals(bean.getUserId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each wrapper is cleared before the cluster manager drops its items and reclusters. The list
     * is emptied last, because the loop above walks it.
     */
    private void cleanPeople() {
        for (Clusterbean bean : peopleBeans
                ) {
            bean.clear();
        }
        if (mClusterManager != null) {
            mClusterManager.clearItems();
            mClusterManager.cluster();
        }
        peopleBeans.clear();
    }


    /**
     * The back button sets result code 1000 before finishing. The call button does nothing when
     * the phone text is empty.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_contrlmap_bell:
                Intent intent = new Intent(ControlActivty.this, ControlHelpListActivity.class);
                intent.putExtra("from", ControlActivty.class.getName());
                startActivity(intent);
                break;
            case R.id.ll_back:
                setResult(1000);
                finish();
                break;
            case R.id.recy_helpr_list_call_img:
                if (TextUtils.isEmpty(mTvPhone.getText().toString()))
                    return;
                showCallDailog(mTvPhone.getText().toString());
                break;
            case R.id.fra_location_img:
                MapStatus.Builder builder = new MapStatus.Builder();
                // Centres on the position held in AppApplication at zoom 18, the same zoom as the
                // first centring.
                LatLng latLng = new LatLng(AppApplication.getLat(), AppApplication.getLon());
                builder.target(latLng).zoom(18.0f);
                if (mBaiduMap != null) {
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                break;
        }
    }

    /**
     * True until the first profile response has been handled. Only that response moves the camera.
     */
    private boolean isFirst = true;

    /**
     * Fetches once now and then once per tick. Interval waits 30 seconds before the first tick
     * and, since no scheduler is given, ticks on RxJava's computation scheduler. The old timer is
     * disposed first, so only one timer is ever running.
     */
    private void RefreshMap() {
        httpupDataMap();
        if (sDisposable != null)
            sDisposable.dispose();
        sDisposable = Observable.interval(30, TimeUnit.SECONDS)
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        httpupDataMap();
                    }
                });

    }


    /**
     * The press position saved on ACTION_DOWN, compared with the release position on ACTION_UP.
     */
    private float startX = 0;
    private float startY = 0;

}
