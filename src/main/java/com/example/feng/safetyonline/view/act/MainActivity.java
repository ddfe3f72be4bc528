/*
 * Hosts the app's main screen: a four-tab bottom navigation bar whose tabs swap four fragments
 * inside one content container, with red dot badges on the message and service tabs. On creation
 * it reads the stored login JSON for version info and builds the tabs. Once the permission step
 * completes, it runs a startup chain: an update dialog when a version is pending, otherwise a
 * notice check followed by a pending-mission check that may offer to open an activity screen.
 * While resumed it is registered on the default EventBus, so pushed messages refresh badges, show
 * a floating notification, and can force a return to the login screen or show a call-tip dialog.
 * Update downloads go through OkGo and are handed to the package installer.
 */
package com.example.feng.safetyonline.view.act;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.ShapeBadgeItem;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.Defind;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.AcceptHelpingBean;
import com.example.feng.safetyonline.bean.BehaviorStateBean;
import com.example.feng.safetyonline.bean.HasMesBean;
import com.example.feng.safetyonline.bean.LoginBean;
import com.example.feng.safetyonline.bean.NoticesBean;
import com.example.feng.safetyonline.bean.VersionBean;
import com.example.feng.safetyonline.bean.mqtt.MqttBaseBean;
import com.example.feng.safetyonline.model.APPModel;
import com.example.feng.safetyonline.model.HelpModel;
import com.example.feng.safetyonline.model.MesModel;
import com.example.feng.safetyonline.service.bean.GotoSever;
import com.example.feng.safetyonline.service.bean.MqttLoginBean;
import com.example.feng.safetyonline.service.hellodaemon.IntentWrapper;
import com.example.feng.safetyonline.service.hellodaemon.TraceServiceImpl;
import com.example.feng.safetyonline.utils.LogUtil;
import com.example.feng.safetyonline.utils.PermissionUtil;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.view.act.account.LoginActivity;
import com.example.feng.safetyonline.view.act.help.HelpDetailActivity;
import com.example.feng.safetyonline.view.act.help.MyHelpActivity;
import com.example.feng.safetyonline.view.act.me.VolUploadWorkActivity;
import com.example.feng.safetyonline.view.act.server.assist.AssistingActivity;
import com.example.feng.safetyonline.view.act.task.MyTaskActivity;
import com.example.feng.safetyonline.view.fragment.HomeWebFragment;
import com.example.feng.safetyonline.view.fragment.MeFragment;
import com.example.feng.safetyonline.view.fragment.MesFragment;
import com.example.feng.safetyonline.view.fragment.ServiceFragment;
import com.example.feng.safetyonline.view.tdialog.TDialog;
import com.example.feng.safetyonline.view.tdialog.base.BindViewHolder;
import com.example.feng.safetyonline.view.tdialog.listener.OnBindViewListener;
import com.example.feng.safetyonline.view.tdialog.listener.OnViewClickListener;
import com.example.feng.safetyonline.view.widget.FlikerProgressBar;
import com.example.feng.safetyonline.view.widget.NotificationToast;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the bar's tab callbacks and the EasyPermissions result and rationale callbacks, so
 * permission outcomes come back into this activity through onPermissionsGranted and
 * onPermissionsDenied.
 */
public class MainActivity extends FragmentActivity implements BottomNavigationBar.OnTabSelectedListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    private BottomNavigationBar mNavigationBar;
    private LinearLayout mLlContent;
    private MeFragment mMeFragment;
    private HomeWebFragment mHomeFragment;
    private ServiceFragment mServiceFrament;
    private ShapeBadgeItem mDynamicBadge;
    /**
     * Red dot on the service tab (index 2), shown or hidden by the new-service flag that
     * httpMesIsNew receives.
     */
    private ShapeBadgeItem mSeverBadge;

       @Override
    protected void onRestart() {
        super.onRestart();
    }

    private MesFragment mMesFragment;
    /**
     * Index last passed to onTabSelected; missionTips reads it to decide whether to refresh the
     * service fragment. initView sets it to 2 before any tab switch, and every onTabSelected call
     * overwrites it.
     */
    private int mPosition = 0;
    /**
     * Time in milliseconds of the back press that last showed the exit toast; exitAlert measures
     * the two-second double-press window against it.
     */
    private long mBackButtonPressedTime = 0;
    /**
     * HelpModel instance that checkTask uses for the pending-mission query.
     */
    private HelpModel mAppModel;
    /**
     * APPModel instance that httpState uses to fetch the current notice.
     */
    private APPModel appModel;
    /**
     * MesModel instance that httpMesIsNew uses to fetch the badge flags.
     */
    private MesModel mesModel;

    /**
     * The mission prompt from showMission, kept so that a second prompt is not stacked while one
     * is still showing.
     */
    AlertDialog dialog;
    /**
     * Red dot on the message tab (index 1), toggled by httpMesIsNew and hidden when that tab is
     * selected.
     */
    private ShapeBadgeItem mBadgeItem;
    /**
     * Version info taken from the stored login JSON. When it is null, onPermissionsGranted skips
     * the update dialog and goes straight to httpState.
     */
    private VersionBean.AppVersionBean appVersionBean;
    /**
     * Shared by the forced-login dialog and the version dialog. showCancelDailog returns early
     * while whichever of them is showing, and the download error path dismisses it.
     */
    private AlertDialog customAlert;
    /**
     * The call-tip dialog, kept so showCancelTips does not open a second copy while one is
     * visible.
     */
    private AlertDialog callTipDialog;

    /**
     * Order matters here. initView must run first because it creates the bar and tab views that
     * setBottomNavigationItem restyles, and it loads appVersionBean, which onPermissionsGranted
     * reads. When the permission is already held, onPermissionsGranted is called directly with
     * request code 1, so the startup chain runs the same way it would after a grant.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ImmersionBar.with(this).navigationBarColor(R.color.colorPrimary).init();
        initView();
        httpConfig();
        processExtraData();

        // Gap 6dp, icon 22dp, label text 15dp, and 8px extra margin under the icon;
        // setBottomNavigationItem shows how these values combine.
        setBottomNavigationItem(mNavigationBar,6,22,15,8);
        // When the permission is missing, EasyPermissions asks with request code 1 and later
        // reports through onRequestPermissionsResult. The startup chain continues only through
        // onPermissionsGranted, because onPermissionsDenied does nothing.
        if (!PermissionUtil.getInstant().hasMICPermissions()) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location_contacts), 1, PermissionUtil.CONTACTS);
        } else {
            onPermissionsGranted(1, Arrays.asList(PermissionUtil.CONTACTS));
        }
    }
    /**
     * Sets or clears only the light-status-bar bit on the decor view, so the status icons draw
     * dark when true and light when false. OR and AND-NOT leave every other visibility flag as it
     * was. Below API 23 nothing changes.
     */
    protected void setDarkStatusIcon(boolean dark){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            View decor = getWindow().getDecorView();
            if(decor !=null){
                int ui = decor.getSystemUiVisibility();
                if(dark){
                    ui |=View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }else{
                    ui &=~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decor.setSystemUiVisibility(ui);
            }
        }
    }
    private void initView() {

        // Expects a login JSON already saved in shared preferences. The app version block inside
        // it is kept for the update check that runs after permissions.
        LoginBean loginBean = JSON.parseObject(SharedPreferencesUtils.getInstant().getLoginInfo(), LoginBean.class);
        appVersionBean = loginBean.getAppVersion();

        mAppModel = new HelpModel(this);
        appModel = new APPModel(this);
        mesModel = new MesModel(this);
        // Each model's dialog flag is switched off before any request is made, because all
        // requests from this screen run in the background during startup and on resume.
        mAppModel.setShowDailog(false);
        appModel.setShowDailog(false);
        mesModel.setShowDailog(false);



        mNavigationBar = findViewById(R.id.navigation_bar);
        mLlContent = findViewById(R.id.ll_content);
        // Three identical 16px red oval badges are built, but only the message and service badges
        // are attached to tabs below. setHideOnSelect(false) keeps a dot visible when its tab is
        // selected, so dots are cleared explicitly: onTabSelected hides the message dot, and
        // httpMesIsNew toggles both.
        mBadgeItem = new ShapeBadgeItem()
                .setAnimationDuration(200)
                .setShape(ShapeBadgeItem.SHAPE_OVAL)
                .setShapeColor(R.color.red)
                .setShapeColorResource(R.color.red)
                .setSizeInPixels(16, 16)
                .setHideOnSelect(false);

        mDynamicBadge = new ShapeBadgeItem()
                .setAnimationDuration(200)
                .setShape(ShapeBadgeItem.SHAPE_OVAL)
                .setShapeColor(R.color.red)
                .setShapeColorResource(R.color.red)
                .setSizeInPixels(16, 16)
                .setHideOnSelect(false);

        mSeverBadge = new ShapeBadgeItem()
                .setAnimationDuration(200)
                .setShape(ShapeBadgeItem.SHAPE_OVAL)
                .setShapeColor(R.color.red)
                .setShapeColorResource(R.color.red)
                .setSizeInPixels(16, 16)
                .setHideOnSelect(false);


        mNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        mNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        mNavigationBar.setBarBackgroundColor(R.color.white);
        // The order in which items are added fixes the indices used throughout: 0 is the home web
        // fragment, 1 messages, 2 service and 3 me, matching the cases in onTabSelected.
        BottomNavigationItem firstTabItem = new BottomNavigationItem(R.drawable.ic_home_select, "首页")
                .setActiveColorResource(R.color.blue1)
                .setInactiveIconResource(R.drawable.ic_home_grey)
                .setInActiveColorResource(R.color.black_bottom_title);

        BottomNavigationItem fiveTabItem = new BottomNavigationItem(R.drawable.ic_mes_select, "消息")
                .setActiveColorResource(R.color.blue1)
                .setInactiveIconResource(R.drawable.ic_mes_grey)
                .setInActiveColorResource(R.color.black_bottom_title);

        BottomNavigationItem sixTabItem = new BottomNavigationItem(R.drawable.ic_server_select, "服务")
                .setActiveColorResource(R.color.blue1)
                .setInactiveIconResource(R.drawable.ic_server_grey)
                .setInActiveColorResource(R.color.black_bottom_title);

        BottomNavigationItem bottomNavigationItem = new BottomNavigationItem(R.drawable.ic_me_select, "我的")
                .setActiveColorResource(R.color.blue1)
                .setInactiveIconResource(R.drawable.ic_me_grey)
                .setInActiveColorResource(R.color.black_bottom_title);

        fiveTabItem.setBadgeItem(mBadgeItem);
        sixTabItem.setBadgeItem(mSeverBadge);

        // The home tab is selected on the bar while the listener is still unset, since it is
        // attached only at the end of initView. This initial selection therefore does not reach
        // onTabSelected, and setDefaultFragment supplies the first fragment instead.
        mNavigationBar.addItem(firstTabItem)
                .addItem(fiveTabItem)
                .addItem(sixTabItem)
                .addItem(bottomNavigationItem)
                .setFirstSelectedPosition(0)
                .initialise();



        mPosition = 2;
        // All dots start hidden; httpMesIsNew, which runs in onResume, decides which ones to show.
        mBadgeItem.hide();
        mDynamicBadge.hide();
        mSeverBadge.hide();
        // Each fragment is created once and held in a field, so switchContent hides and shows the
        // same instances instead of recreating them on every tab change.
        if (mHomeFragment == null) {
            mHomeFragment = new HomeWebFragment();
        }

        if (mServiceFrament == null) {
            mServiceFrament = new ServiceFragment();
        }

        if (mMeFragment == null) {
            mMeFragment = new MeFragment();
        }

        if (mMesFragment == null) {
            mMesFragment = new MesFragment();
        }
        // The home fragment goes in with replace; the other fragments are added next to it the
        // first time switchContent shows them.
        setDefaultFragment();
        // The listener is attached last, so tab changes from here on run onTabSelected.
        mNavigationBar.setTabSelectedListener(this);
    }
    /**
     * 设置BottomNavigationBar上标题字体的大小 并调整图标的大小
     * @param gap label和icon的间隙，单位dp
     * @param x   图标大小，单位dp
     * @param y   标题文字大小，单位dp
     * @param z   图标底部额外的边距，单位px
     */
    private void setBottomNavigationItem(BottomNavigationBar bar,int gap, int x, int y, int z) {
        // Reads the bar's private mTabContainer field by reflection, matching on the field name,
        // and resizes each tab view inside it. If no field has that name, the loop changes
        // nothing. This must run after initialise(), because before that the container has no tab
        // children.
        Field[] fields = bar.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            field.setAccessible(true);
            if (field.getName().equals("mTabContainer")) {
                try {
                    LinearLayout tabContainer = (LinearLayout) field.get(bar);
                    for (int j = 0; j < tabContainer.getChildCount(); j++) {
                        View tabView = tabContainer.getChildAt(j);
                        // Each tab's container is forced to 56dp high, with 12dp padding on the
                        // left and right.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(56));
                        FrameLayout container = tabView.findViewById(R.id.fixed_bottom_navigation_container);
                        container.setLayoutParams(params);
                        container.setPadding(dip2px(12),dip2px(0),dip2px(12),dip2px(0));
                        TextView labelView = tabView.findViewById(R.id.fixed_bottom_navigation_title);

                        labelView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,y);
                        labelView.setIncludeFontPadding(false);
                        // Label bottom padding is 20 - y - gap/2 in dp, using integer division on
                        // gap. With y = 15 and gap = 6: 20 - 15 - 3 = 2, so dip2px(2) of padding
                        // goes under the text.
                        labelView.setPadding(0,0,0,dip2px(20-y-gap/2));

                        ImageView iconView = tabView.findViewById(R.id.fixed_bottom_navigation_icon);

                        FrameLayout.LayoutParams iconLayoutP = new FrameLayout.LayoutParams(dip2px(x), dip2px(x));
                        // The icon's bottom margin is gap/2 + z in raw pixels, not converted from
                        // dp. With gap 6 and z 8 that gives 3 + 8 = 11px. Bottom and
                        // horizontal-center gravity anchor the icon just above the label.
                        iconLayoutP.setMargins(0,0,0,gap/2+z);
                        iconLayoutP.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

                        iconView.setLayoutParams(iconLayoutP);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Converts dp to pixels with the display density, adding 0.5 before the int cast to round to
     * the nearest pixel. For 22dp: density 3.0 gives 66.0 + 0.5, which truncates to 66; density
     * 2.75 gives 60.5 + 0.5 = 61.
     */
    public int dip2px(float dipValue) {
        float scale = getApplication().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Unregistering here, paired with registering in onResume, limits pushed events to the time
     * this screen is in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Handles each pushed MqttBaseBean on the main thread. It shows a floating notification,
     * re-queries the badge flags, and refreshes the service fragment when mPosition is 3 and that
     * fragment is visible. A volunteer_audit_pass tag shows the forced-login dialog and stops the
     * trace service; a help_out_range tag shows the call-tip dialog. getMsgTag() must not be null,
     * since equals is called on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void missionTips(MqttBaseBean bean){
        NotificationToast.show(1,getLayoutInflater().inflate(R.layout.dailog_notify,null),bean.getTitle(),bean.getContent(),bean.getTimestamp());
        httpMesIsNew();
        if(mPosition == 3 && mServiceFrament.isVisible()){
            mServiceFrament.httpHasMes();
        }
            if(bean.getMsgTag().equals("volunteer_audit_pass")){
                showCancelDailog(bean.getContent());
                TraceServiceImpl.stopService();
            }else if(bean.getMsgTag().equals("help_out_range")){
                showCancelTips();
            }
        if(SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_POLIC || SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_BIG_SER){

        }else{
            if(isActivityTop(this.getClass(),MainActivity.this)){
               String action = bean.getMsgTag();
               if((action.indexOf("mission")) != -1){
               }
            }
        }

    }


    /**
     * A forced-logout push shows the login dialog only when this activity is at the top of its
     * task, so it never appears over another screen of the app.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void outLogin(MqttLoginBean bean){
        if(isActivityTop(this.getClass(),MainActivity.this)){
            showCancelDailog(bean.getContent());
        }

    }

    /**
     * Registration is checked first because EventBus throws if the same subscriber registers
     * twice. Badges are polled on every resume so the dots are current after returning from any
     * other screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        httpMesIsNew();
    }

    /**
     * Sends an empty JSON object to the new-message query. On a response carrying data, hasNewMsg
     * drives the message dot and hasNewService drives the service dot. A null response or null
     * data leaves both dots unchanged. getHasNewInfo() must be non-null whenever data is present.
     */
    private void httpMesIsNew(){
        JSONObject jsonObject = new JSONObject();
        mesModel.IsHasNewMes(jsonObject.toJSONString(), new OnCallbackBean<HasMesBean>() {
            @Override
            public void callback(ResponseT<HasMesBean> response, int code) {
                super.callback(response, code);
                if(response != null && response.getData() != null){
                    HasMesBean data = response.getData();
                    if(data.getHasNewInfo().isHasNewMsg()){
                        mBadgeItem.show();
                    }else{
                        mBadgeItem.hide();
                    }

                    if(data.getHasNewInfo().isHasNewService()){
                        mSeverBadge.show();
                    }else{
                        mSeverBadge.hide();
                    }
                    return;
                }

            }
        });
    }

    /**
     * Builds a non-cancelable dialog whose cancel button is hidden, leaving confirm as the only
     * way out. Confirm opens LoginActivity, stops the trace service and finishes this activity.
     * The method returns early while customAlert is showing, which also suppresses it while the
     * version dialog is up.
     */
    private void showCancelDailog(String content){
        if(customAlert != null && customAlert.isShowing()){
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);//创建一个Builder对象
        View inflate = LayoutInflater.from(this).inflate(R.layout.dailog_cancel_help, null);

        Button mSureBtn = inflate.findViewById(R.id.dailog_sure_btn);
        Button mCancelBtn = inflate.findViewById(R.id.dailog_cancel_btn);
        mCancelBtn.setVisibility(View.GONE);
        TextView mTitleTv = inflate.findViewById(R.id.dailog_middle_titile_tv);

        mTitleTv.setText(content);
        builder.setView(inflate);
        builder.setCancelable(false);
        builder.create();
        // show() builds and displays its own dialog, and that displayed instance is the one
        // customAlert keeps for the guard.
        customAlert = builder.show();

        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.startActivity(new Intent(MainActivity.this,LoginActivity.class));
                TraceServiceImpl.stopService();
                MainActivity.this.finish();
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlert.dismiss();
            }
        });
    }

    /**
     * Non-cancelable tip with a confirm button that closes it and three images that each dial a
     * fixed number directly with ACTION_CALL. ACTION_CALL needs the CALL_PHONE permission granted
     * at runtime; without it, startActivity throws SecurityException.
     */
    private void showCancelTips(){
        if(callTipDialog != null && callTipDialog.isShowing()){
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);//创建一个Builder对象
        View inflate = LayoutInflater.from(this).inflate(R.layout.dailog_call_tip, null);

        Button mSureBtn = inflate.findViewById(R.id.dailog_sure_btn);
        ImageView m110Img = inflate.findViewById(R.id.dailog_tip_110_img);
        ImageView m120Img = inflate.findViewById(R.id.dailog_tip_120_img);
        ImageView m119Img = inflate.findViewById(R.id.dailog_tip_119_img);

        builder.setView(inflate);
        builder.setCancelable(false);
        builder.create();
        callTipDialog = builder.show();

        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callTipDialog.dismiss();
            }
        });

        m110Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + "110"));
                startActivity(intent);
            }
        });

        m120Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + "120"));
                startActivity(intent);
            }
        });

        m119Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + "119"));
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the update prompt and stores it in customAlert. Update hides the ignore option,
     * disables itself and starts the download into the dialog's progress bar. Ignore depends on
     * isCoerce: 0 closes the dialog, continues the chain with httpState and saves this versionCode
     * so onPermissionsGranted will not prompt again for it. Any other value sends the user to
     * LoginActivity and finishes this activity.
     */
    private void showVersionDailog(VersionBean.AppVersionBean bean){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);//创建一个Builder对象
        View inflate = LayoutInflater.from(this).inflate(R.layout.dailog_version_tip, null);
        TextView mUpdataBtn = inflate.findViewById(R.id.dailog_version_tip_updata_tv);
        TextView mIngoreBtn = inflate.findViewById(R.id.dailog_version_tip_ingore_tv);
        ProgressBar mPro = inflate.findViewById(R.id.progressbar2);
        TextView mVersionTV = inflate.findViewById(R.id.dailog_version_tv);

        mVersionTV.setText(""+bean.getDescription());
        builder.setView(inflate);
        builder.setCancelable(false);
        builder.create();
        customAlert = builder.show();

        mUpdataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIngoreBtn.setVisibility(View.GONE);
                mUpdataBtn.setEnabled(false);
                upDateApp(mPro,mUpdataBtn);

            }
        });

        mIngoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(bean.getIsCoerce() == 0){
                    customAlert.dismiss();
                    httpState();
                    SharedPreferencesUtils.getInstant().setVersionCode(bean.getVersionCode());
                }else{
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    MainActivity.this.finish();
                }
            }
        });
    }

    /**
     * Downloads from appVersionBean's download path under the tag installUpdate. Progress fills
     * the bar passed in. Success opens the installer and turns the button into a way to reopen it.
     * An error dismisses customAlert and shows a toast.
     */
    private void upDateApp(ProgressBar flikerProgressBar, TextView mBtnUpdata) {
        OkGo.<File>get(appVersionBean.getDownloadPath())//
                .tag("installUpdate")//
                .execute(new FileCallback() {


                    @Override
                    public void onSuccess(Response<File> response) {
                        File file = response.body();

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        //执行的数据类型
                        Uri data;
                        // From API 24 a file URI placed in an intent throws
                        // FileUriExposedException, so the file is shared through the FileProvider
                        // authority with read and write grants. Older versions use the plain file
                        // URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            data = FileProvider.getUriForFile(MainActivity.this, "com.example.feng.safetyonline.updateFileProvider", file);
                            grantUriPermission("com.example.feng.safetyonline", data, Intent.FLAG_GRANT_READ_URI_PERMISSION |Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        } else {
                            data = Uri.fromFile(file);
                        }
                        intent.setDataAndType(data, "application/vnd.android.package-archive");
                        startActivity(intent);
                        // After the installer opens, the re-enabled button launches it again with
                        // the same downloaded file, for example if the user backed out of the
                        // first install screen.
                        mBtnUpdata.setEnabled(true);
                        mBtnUpdata.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                //执行的数据类型
                                Uri data;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    data = FileProvider.getUriForFile(MainActivity.this, "com.example.feng.safetyonline.updateFileProvider", file);
                                    grantUriPermission("com.example.feng.safetyonline", data, Intent.FLAG_GRANT_READ_URI_PERMISSION |Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                } else {
                                    data = Uri.fromFile(file);
                                }
                                intent.setDataAndType(data, "application/vnd.android.package-archive");
                                startActivity(intent);
                            }
                        });

                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        if (customAlert != null) {
                            customAlert.dismiss();
                        }
                        ToastUtils.showShortToast(getApplicationContext(),"下载失败");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        // Percent is computed in long arithmetic, multiplying before dividing so
                        // the result keeps precision. For 3,500,000 of 7,000,000 bytes:
                        // 350,000,000 / 7,000,000 = 50.
                        flikerProgressBar.setProgress((int) (progress.currentSize * 100 / progress.totalSize));
                    }

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                    }

                });
    }

        /**
         * Second step of the startup chain. A notice whose id differs from the stored id is saved
         * as seen. If both its title and content are non-empty, it is shown once through
         * homeBannerDialog, whose buttons then call checkTask. An already-seen notice, or no
         * notice at all, goes straight to checkTask. The response itself must be non-null.
         */
        public void httpState(){
         JSONObject jsonObject = new JSONObject();
         appModel.getNotices(jsonObject.toJSONString(), new OnCallbackBean<NoticesBean>() {
             @Override
             public void callback(ResponseT<NoticesBean> response, int code) {
                 super.callback(response, code);
                 if(response.getData() == null){
                     return;
                 }
                 NoticesBean aBoolean = response.getData();
                 if(aBoolean!= null && aBoolean.getNotice() != null){
                     String id = aBoolean.getNotice().getId();
                     String noticeId = SharedPreferencesUtils.getInstant().getNoticeId();
                     if(!id.equals(noticeId)){
                         // The id is saved before the emptiness check, so a new notice with a
                         // blank title or content is marked seen and the chain stops here without
                         // calling checkTask.
                         SharedPreferencesUtils.getInstant().setNoticeId(id);
                         if(TextUtils.isEmpty(aBoolean.getNotice().getContent()) || TextUtils.isEmpty(aBoolean.getNotice().getTitle())){
                             return;
                         }
                         homeBannerDialog(aBoolean.getNotice().getTitle(),aBoolean.getNotice().getContent());
                     }else{
                         checkTask();
                     }
                     return;
                 }
                 checkTask();

             }
         });
    }

    /**
     * Last step of the chain. It asks for a pending mission and, when one has a non-empty eventId,
     * offers it through showMission; the isPolice flag selects the title wording.
     */
    private void checkTask() {
        JSONObject jsonObject = new JSONObject();
        mAppModel.getTask(jsonObject.toJSONString(),new OnCallbackBean<BehaviorStateBean>(){
            @Override
            public void callback(ResponseT<BehaviorStateBean> response, int code) {
                super.callback(response, code);
                if(response.getData() == null){
                    return;
                }
                BehaviorStateBean aBoolean = response.getData();
                if(aBoolean.getMission() != null && !TextUtils.isEmpty(aBoolean.getMission().getEventId())){
                    showMission(aBoolean.getMission().isIsPolice(),aBoolean.getMission().getEventId());
                }
            }
        });

    }

    /**
     * Non-cancelable notice dialog on the act_notic layout. Its local customAlert shadows the
     * field, so it takes no part in the guards that check the field.
     */
    private void showNotic(String content){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);//创建一个Builder对象
        View inflate = LayoutInflater.from(this).inflate(R.layout.act_notic, null);
        TextView mSureBtn = inflate.findViewById(R.id.dailog_protect_tip_agree);
        TextView mTypeMiddleTitleTv = inflate.findViewById(R.id.dailog_protect_tip_content_tv);
        mTypeMiddleTitleTv.setText(""+content);

        builder.setView(inflate);
        builder.setCancelable(false);
        builder.create();
        AlertDialog customAlert = builder.show();
        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlert.dismiss();
            }
        });
    }

    /**
     * Shows the notice in a TDialog sized to 80% of screen width and 70% of screen height, with
     * scrollable content. Either registered button dismisses it and then calls checkTask, so the
     * mission prompt waits until the notice is closed.
     */
    public void homeBannerDialog(String title, String content){
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.act_notic)
                .setScreenHeightAspect(this,0.7f)
                .setScreenWidthAspect(this,0.8f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView mTypeMiddleTitleTv = (TextView) viewHolder.getView(R.id.dailog_protect_tip_content_tv);
                        mTypeMiddleTitleTv.setText(""+content);
                        mTypeMiddleTitleTv.setMovementMethod(ScrollingMovementMethod.getInstance());
                        TextView head = (TextView) viewHolder.getView(R.id.dailog_protect_tip_title_tv);
                        head.setText(""+title);
                    }
                })
                .addOnClickListener(R.id.dailog_protect_tip_agree,R.id.act_notic_sure_btn)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        tDialog.dismiss();
                        checkTask();
                    }
                })
                .create()
                .show();
    }

    /**
     * Cancelable confirm or cancel prompt. Confirm opens AssistingActivity with the eventId extra.
     * The dialog field stops duplicate prompts while one is showing.
     */
    private void showMission(boolean isPolice, String eventId) {
        LogUtil.i("showHandUp","showHandUp");
        if(dialog != null && dialog.isShowing()){
            return;
        }
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle(isPolice ?  "您有发布的志愿者活动，是否立即前往？" : "您有参与的志愿者活动，是否立即前往？");
        builder.setIcon(R.mipmap.ic_logo);
        builder.setCancelable(true);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(MainActivity.this, AssistingActivity.class);
                intent.putExtra("eventId",eventId);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog=builder.create();
        dialog.show();
    }

    /**
     * Opens its own progress dialog and starts downloading at once from bean's download path.
     * Success behaves as in upDateApp. An error dismisses both the new dialog and mCustomAlert, so
     * callers must pass a non-null dialog.
     */
    private void upDataApp(VersionBean.AppVersionBean bean, AlertDialog mCustomAlert) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);//创建一个Builder对象

        View updata_view = LayoutInflater.from(this).inflate(R.layout.dailong_updateapp, null);
        TextView mTVversion = updata_view.findViewById(R.id.tv_version);
        TextView mTVremark = updata_view.findViewById(R.id.tv_remark);
        Button mBtnUpdata = updata_view.findViewById(R.id.dailog_updata_app_btn);
        FlikerProgressBar flikerProgressBar = updata_view.findViewById(R.id.progressBar);


        builder.setView(updata_view);
        builder.setCancelable(false);
        builder.create();
        AlertDialog customAlert = builder.show();

        OkGo.<File>get(bean.getDownloadPath())//
                .tag("installUpdate")//
                .execute(new FileCallback() {


                    @Override
                    public void onSuccess(Response<File> response) {
                        File file = response.body();

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        //执行的数据类型
                        Uri data;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            data = FileProvider.getUriForFile(MainActivity.this, "com.example.feng.safetyonline.updateFileProvider", file);
                            grantUriPermission("com.example.feng.safetyonline", data, Intent.FLAG_GRANT_READ_URI_PERMISSION |Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        } else {
                            data = Uri.fromFile(file);
                        }
                        intent.setDataAndType(data, "application/vnd.android.package-archive");
                        startActivity(intent);
                        mBtnUpdata.setEnabled(true);
                        mBtnUpdata.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                //执行的数据类型
                                Uri data;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    data = FileProvider.getUriForFile(MainActivity.this, "com.example.feng.safetyonline.updateFileProvider", file);
                                    grantUriPermission("com.example.feng.safetyonline", data, Intent.FLAG_GRANT_READ_URI_PERMISSION |Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                } else {
                                    data = Uri.fromFile(file);
                                }
                                intent.setDataAndType(data, "application/vnd.android.package-archive");
                                startActivity(intent);
                            }
                        });

                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        customAlert.dismiss();
                        mCustomAlert.dismiss();
                        ToastUtils.showShortToast(getApplicationContext(),"下载失败");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        flikerProgressBar.setProgress((int) (progress.currentSize * 100 / progress.totalSize));
                    }

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                    }

                });
        mTVversion.setText("版本：" + bean.getVersion());
        mTVremark.setText("更新说明：" + bean.getDescription());
    }

    /**
     * Compares the class name of the top activity in the most recent task with clazz, and returns
     * false when no task is reported. Since API 21, getRunningTasks returns at least the caller's
     * own tasks, which covers this check on the app's own screen.
     */
    private boolean isActivityTop(Class clazz, Context mContext) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks.isEmpty()) return false;
        ComponentName cn = tasks.get(0).topActivity;
        return cn.getClassName().equals(clazz.getName());
    }


    /**
     * setIntent replaces the stored intent so that processExtraData reads the new action rather
     * than the one the activity was created with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processExtraData();
    }

    /**
     * Selects the tab on the bar; the fragment switch itself comes from the bar notifying this
     * activity's tab listener. goToSever uses it to jump to the service tab.
     */
    public void setPosition(int position){
        mNavigationBar.selectTab(position);
    }

    /**
     * Each of the four recognised actions, which are the simple class names of the launching
     * screens, switches to the service tab (index 2). It calls onTabSelected directly and also
     * selects the tab on the bar. Any other action, or none, leaves the current tab. It depends on
     * initView having created the bar and fragments.
     */
    private void processExtraData() {
        Intent intent = getIntent();
        if (intent.getAction() != null && intent.getAction().equals(HelpDetailActivity.class.getSimpleName())) {
            AcceptHelpingBean.HelperInfoBean info = (AcceptHelpingBean.HelperInfoBean)intent.getSerializableExtra("info");
            onTabSelected(2);
            mNavigationBar.selectTab(2);
        }else if (intent.getAction() != null && intent.getAction().equals(VolUploadWorkActivity.class.getSimpleName())){
            onTabSelected(2);
            mNavigationBar.selectTab(2);
        }else if (intent.getAction() != null && intent.getAction().equals(MyTaskActivity.class.getSimpleName())) {
            onTabSelected(2);
            mNavigationBar.selectTab(2);
        }else if (intent.getAction() != null && intent.getAction().equals(MyHelpActivity.class.getSimpleName())) {
            onTabSelected(2);
            mNavigationBar.selectTab(2);
        }
    }

    /**
     * The null check lets callers request a tab before the bar exists without crashing; such calls
     * are simply ignored.
     */
    public void changeFragment(int index){
        if (mNavigationBar != null){
            mNavigationBar.selectTab(index);
        }
    }

    /**
     * Push event that moves the screen to the service tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goToSever(GotoSever sever){
        setPosition(2);
    }

    /**
     * Puts the home fragment into ll_content as the first content, replacing anything already in
     * the container.
     */
    private void setDefaultFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.ll_content, mHomeFragment).commit();
    }

    /**
     * executePendingTransactions flushes earlier commits first, so isAdded() in switchContent sees
     * fragments added by still-queued transactions and does not add them twice. Each case hides
     * the other three fragments and shows the chosen one. Then it runs that tab's refresh: the
     * message tab reloads and clears its dot, the service tab calls httpHasMes, and the me tab
     * calls checkVol.
     */
    @Override
    public void onTabSelected(int position) {

        mPosition = position;
        FragmentManager fmanager = getSupportFragmentManager();
        fmanager.executePendingTransactions();
        FragmentTransaction transaction = fmanager.beginTransaction();
        switch (position) {
            case 0:
                switchContent(transaction, mServiceFrament, mMeFragment, mMesFragment, mHomeFragment);
                break;
            case 1:
                switchContent(transaction, mHomeFragment, mServiceFrament, mMeFragment, mMesFragment);
                mMesFragment.httpUpData();
                mBadgeItem.hide();
                break;
            case 2:
                switchContent(transaction, mMeFragment, mMesFragment, mHomeFragment, mServiceFrament);
                mServiceFrament.httpHasMes();
                break;
            case 3:
                switchContent(transaction, mHomeFragment, mServiceFrament, mMesFragment, mMeFragment);
                mMeFragment.checkVol();
                break;
            default:
                break;
        }
    }

    /**
     * Hide and show keep every fragment's view and state alive across tab switches. A fragment is
     * added to ll_content only on its first visit; for example, the first visit to tab 3 adds the
     * me fragment, and later visits only show it.
     */
    public void switchContent(FragmentTransaction transaction, Fragment from1, Fragment from2, Fragment from3, Fragment to) {
        if (to.isAdded()) {
            transaction.hide(from1).hide(from2).hide(from3).show(to).commit();
        } else {
            transaction.hide(from1).hide(from2).hide(from3).add(R.id.ll_content, to).show(to).commit();
        }

    }

    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public void onTabUnselected(int position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Consumes the back key and hands it to exitAlert, so a single press does not close the
     * screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitAlert();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Needs two presses within 2000 ms. With the last toast time at 0, a press at 10,000 ms
     * differs by more than 2000, so it shows the toast and stores 10,000. A press at 11,500
     * differs by 1,500 and finishes the activity. A press at 12,500 instead differs by 2,500, so
     * it shows the toast again and resets the stored time.
     */
    private void exitAlert() {
        if (System.currentTimeMillis() - mBackButtonPressedTime > 2000) {
            mBackButtonPressedTime = System.currentTimeMillis();
            ToastUtils.showShortToast(this, "再按一次退出程序");
        } else {
            finish();
        }
    }

    /**
     * Runs the default back handling, then lets IntentWrapper apply its own handling for this
     * activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        IntentWrapper.onBackPressed(this);
    }

    /**
     * Forwards the platform result to EasyPermissions, which dispatches to onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Entry point of the startup chain, reached for any request code, including the direct call
     * from onCreate. isCoerce 1 always shows the version dialog. isCoerce 0 shows it only when
     * versionCode differs from the code saved by an earlier ignore: with the server at 12 and 11
     * saved, the dialog appears; with 12 saved, the chain skips to httpState. Null version info,
     * or any other isCoerce value, goes straight to httpState.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (appVersionBean != null && appVersionBean.getIsCoerce() == 1) {
            showVersionDailog(appVersionBean);
        }else{
            if(appVersionBean != null){
                if(appVersionBean.getIsCoerce() == 0){
                    if(appVersionBean.getVersionCode() != SharedPreferencesUtils.getInstant().getVersionCode()){
                        showVersionDailog(appVersionBean);
                        return;
                    }
                }
            }
            httpState();

        }

    }
    private void httpConfig() {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        // 用户同意授权
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        // 用户拒绝授权
    }

}
