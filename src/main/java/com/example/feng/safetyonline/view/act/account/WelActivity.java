/*
 * Runs the splash screen: initView sets the request headers from the stored token and, if a ping
 * succeeds, asks for the banner and the global parameters at the same time; otherwise it opens
 * LoginActivity. The banner reply shows the images and a countdown, and either the countdown
 * ending or a tap on the label calls httpLoginState, which the mLoginChecked flag lets run once
 * per attempt. The login check copies the returned profile into SharedPreferencesUtils and chooses
 * the next screen. The parameter reply stores config values in the same preferences, and onDestroy
 * cancels the countdown and releases the banner.
 */
package com.example.feng.safetyonline.view.act.account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.AppApplication;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.GolParams;
import com.example.feng.safetyonline.bean.LoginBean;
import com.example.feng.safetyonline.model.APPModel;
import com.example.feng.safetyonline.utils.DeviceUtils;
import com.example.feng.safetyonline.utils.GlideImageLoader;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.tokenUtils.TokenUtils;
import com.example.feng.safetyonline.view.act.account.bean.BannerBean;
import com.example.feng.safetyonline.view.act.account.util.NetworkUtils;
import com.example.feng.safetyonline.view.act.help.StayWith2Activity;
import com.youth.banner.Banner;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class WelActivity extends BaseActivity {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.act_web_second_tv)
    TextView mTvSecond;
    @BindView(R.id.default_img)
    ImageView mImg;

    /**
     * Built in initView before any request, and shared by the banner, config and login-check
     * calls.
     */
    private APPModel appModel;
    private Timer timer;
    /**
     * Handle of the running countdown, set by doOnSubscribe so that onClick and onDestroy can
     * cancel it.
     */
    private Disposable mDisposable;
    /**
     * Guard that lets countdown completion and a label tap together send only one login check; it
     * is set back to false by onResume and by a non-401 error.
     */
    private boolean mLoginChecked;

    @Override
    protected void initView() {
        // Raises the skip label above the banner in the z-order of its parent.
        mTvSecond.bringToFront();
        // The stored access token and token data go to AppApplication.setHead before appModel is
        // created and before any request is sent.
        AppApplication.setHead(SharedPreferencesUtils.getInstant().getAccessToken(),SharedPreferencesUtils.getInstant().getTokenData());
        appModel = new APPModel(this);
        // With no network, LoginActivity opens at once, this activity is not finished, and no
        // banner or config request is made.
        if (NetworkUtils.isAvailableByPing()) {
            HttpDate();
            httpConfig();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    private void httpConfig() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("paramKey", "");
        appModel.getGlobalParams(jsonObject.toJSONString(), new OnCallbackBean<GolParams>() {
            @Override
            public void callback(ResponseT<GolParams> response, int code) {
                super.callback(response, code);
                // Passes the payload to initCongig, which returns early when it or its parameter
                // list is null.
                initCongig(response.getData());
            }
        });
    }

    private void initCongig(GolParams res) {
        if (res == null || res.getParams() == null) {
            return;
        }
        // Each entry is matched by key, and keys not listed are ignored. Numeric values are parsed
        // with Integer.parseInt before they are stored.
        for (GolParams.ParamsBean bean : res.getParams()) {
            if (bean.getParamKey().equals("default_help_range")) {
                //默认住处范围
                SharedPreferencesUtils.getInstant().setDefaultHelpScope(Integer.parseInt(bean.getParamValue()));
            } else if (bean.getParamKey().equals("heart_report_time")) {
                //间隔
                SharedPreferencesUtils.getInstant().setNavIntervalTime(Integer.parseInt(bean.getParamValue()));
            } else if (bean.getParamKey().equals("help_delay_minute")) {
                //超时时间  分钟
            } else if (bean.getParamKey().equals("safeonline_url")) {
               SharedPreferencesUtils.getInstant().setSafeOnlineUrl(bean.getParamValue());
            }
        }
    }

    private void HttpDate() {
        JSONObject jsonObject = new JSONObject();
        // The request is keyed by the navKey held in preferences.
        jsonObject.put("navKey", SharedPreferencesUtils.getInstant().getNavKey());
        appModel.getBanner(jsonObject.toJSONString(), new OnCallbackBean<BannerBean>() {
            @Override
            public void callback(ResponseT<BannerBean> response, int code) {
                super.callback(response, code);
                // Hands the nav section to initBaner, which either starts the banner and countdown
                // or goes straight to the login check.
                initBaner(response.getData().getNav());
            }
        });
    }

    /**
     * 初始化广告位
     */
    private void initBaner(BannerBean.NavBean nav) {
        final List<String> images = new ArrayList<>();
        // An empty banner skips the countdown and goes straight to the login check.
        if (nav.getFiles() == null || nav.getFiles().size() == 0) {
            httpLoginState();
            return;
        }
        for (BannerBean.NavBean.FilesBean nBean : nav.getFiles()) {
            images.add(nBean.getPath());
        }
        banner.setBannerStyle(1);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(images);
        banner.isAutoPlay(true);
        // The interval is given in seconds and converted to milliseconds, so 3 gives 3000 ms; zero
        // or a negative value keeps the banner's own delay.
        if (nav.getIntervalTime() > 0) {
            banner.setDelayTime(nav.getIntervalTime() * 1000);
        }
        banner.setIndicatorGravity(6);
        banner.start();
        // The label shows the full jump time before the first tick arrives.
        mTvSecond.setText(nav.getJumpTime() + "秒后跳转");
        // The disposable is captured in doOnSubscribe because the observer's own onSubscribe is
        // empty.
        countdown(nav.getJumpTime()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                mDisposable = disposable;
            }
        }).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                mTvSecond.setText(integer + "秒后跳转");
            }

            @Override
            public void onError(Throwable e) {

            }

            // Reached only when the countdown runs out without being disposed. A tap disposes it,
            // so onClick calls httpLoginState itself.
            @Override
            public void onComplete() {
                banner.stopAutoPlay();
                httpLoginState();
            }
        });
        // The default image is hidden only once a banner has started, so the empty-banner path
        // leaves it showing.
        mImg.setVisibility(View.GONE);
    }


    /**
     * 倒计时
     */
    public Observable<Integer> countdown(int time) {
        // A negative time is clamped to 0, so the stream emits a single 0 and completes.
        if (time < 0) {
            time = 0;
        }

        final int countTime = time;
        // The initial delay is 0, so the first value arrives at once. For time 3 the ticks 0,1,2,3
        // map to 3,2,1,0, and take(4) then completes. The timer runs on a new thread, and values
        // are observed on the main thread so onNext can update the TextView.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long increaseTime) throws Exception {
                        return countTime - increaseTime.intValue();
                    }
                })
                .take(countTime + 1);
    }


    private void httpLoginState() {
        if (mLoginChecked) {
            return;
        }
        mLoginChecked = true;
        // Without a stored token, no request is made: LoginActivity opens and this activity
        // finishes.
        if (TextUtils.isEmpty(SharedPreferencesUtils.getInstant().getAccessToken())) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceId", TokenUtils.getDeviceId());
        // Sends the device id, the fixed os value 1 and the app's version code.
        jsonObject.put("os", 1);
        jsonObject.put("versionCode", DeviceUtils.getVersionCode(this));
        appModel.checkLoginInfo(jsonObject.toJSONString(), new OnCallbackBean<LoginBean>() {
            @Override
            public void onError(String des, int code) {
                super.onError(des, code);
                // A 401 clears the stored token and sends the user to log in. Any other error
                // clears the guard, so a later tap on the label can retry.
                if (code == 401) {
                    SharedPreferencesUtils.getInstant().setAccessToken("");
                    startActivity(new Intent(WelActivity.this, LoginActivity.class));
                    finish();
                } else {
                    mLoginChecked = false;
                }
            }

            @Override
            public void callback(ResponseT<LoginBean> response, int code) {
                super.callback(response, code);
                LoginBean loginBean = response.getData();
                // Profile fields are copied one by one into preferences, and the numeric id is
                // stored as text through String.valueOf.
                SharedPreferencesUtils.getInstant().setUserId(String.valueOf(loginBean.getUser().getId()));
                SharedPreferencesUtils.getInstant().setLoginName(loginBean.getUser().getLoginName());
                SharedPreferencesUtils.getInstant().setUserName(loginBean.getUser().getName());
                SharedPreferencesUtils.getInstant().setSOSPhone(loginBean.getUser().getMobile());
                SharedPreferencesUtils.getInstant().setUseType(loginBean.getUser().getUserType());

                SharedPreferencesUtils.getInstant().setUseTypeDesc(loginBean.getUser().getUserTypeDesc());
                SharedPreferencesUtils.getInstant().setServerPhone(loginBean.getServiceNumber());
                SharedPreferencesUtils.getInstant().setUserHeadImg(loginBean.getUser().getHeadImgOrig());
                SharedPreferencesUtils.getInstant().setUserMapHeader(loginBean.getUser().getHeadImg());
                SharedPreferencesUtils.getInstant().setSex(loginBean.getUser().getSex());
                SharedPreferencesUtils.getInstant().setIDcard(loginBean.getUser().getCardId());
                SharedPreferencesUtils.getInstant().setUserAddress(loginBean.getUser().getAddress());
                SharedPreferencesUtils.getInstant().setGoodAt(loginBean.getUser().getSpeciality());
                SharedPreferencesUtils.getInstant().setOccupation(loginBean.getUser().getOccupation());

                SharedPreferencesUtils.getInstant().setNickName(loginBean.getUser().getNickName());
                SharedPreferencesUtils.getInstant().setShareCode(loginBean.getUser().getBindCode());
                SharedPreferencesUtils.getInstant().setIsBindCode(loginBean.isBindCode());
                //我的  安全服务   消息中心 背景图片
                if (loginBean.getAppBg() != null)
                    for (LoginBean.AppBgBean bean : loginBean.getAppBg()) {
                        // Only the three listed keys store a background path, and other keys are
                        // skipped.
                        switch (bean.getBgKey()) {
                            //我的
                            case "mine_bg":
                                SharedPreferencesUtils.getInstant().setMineBack(bean.getPath());
                                break;
                            //服务
                            case "service_bg":
                                SharedPreferencesUtils.getInstant().setServiceBack(bean.getPath());
                                break;
                            case "message_bg":
                                SharedPreferencesUtils.getInstant().setMesBack(bean.getPath());
                                break;
                        }
                    }
                // Volunteer state is written only when the reply holds an application, so older
                // stored values stay otherwise.
                if (loginBean.getVolunteerApply() != null) {
                    SharedPreferencesUtils.getInstant().setVolState(loginBean.getVolunteerApply().getState());
                    SharedPreferencesUtils.getInstant().setVolStateDec(loginBean.getVolunteerApply().getStateDesc());
                }
                SharedPreferencesUtils.getInstant().setDeviceSecret(loginBean.getUser().getDeviceSecret() + "");
                // The whole reply is also kept as JSON, with null string fields written as empty
                // strings, and the menu is stored separately as JSON.
                SharedPreferencesUtils.getInstant().setLoginInfo(JSON.toJSONString(loginBean, SerializerFeature.WriteNullStringAsEmpty));
                SharedPreferencesUtils.getInstant().setMenu(JSON.toJSONString(loginBean.getMenu()));
                SharedPreferencesUtils.getInstant().setBigType(loginBean.getUser().getType());
                SharedPreferencesUtils.getInstant().setOccupationDesc(loginBean.getUser().getOccupationDesc());
                // When isSetPwd is true, SetPwActivity is opened through startIntent and this
                // method does not call finish. Otherwise the activity opens StayWith2Activity and
                // finishes.
                if (loginBean.isSetPwd()) {
                    Intent intent = new Intent(WelActivity.this, SetPwActivity.class);
                    startIntent(intent);
                } else {
                    Intent intent = new Intent(WelActivity.this, StayWith2Activity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops further onNext and onComplete calls, so the countdown cannot touch views
        // or start the login check after destroy.
        if (mDisposable != null) {
            mDisposable.dispose();
        }

        if (banner != null) {
            banner.releaseBanner();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back here from a screen the check opened, the skip label checks again.
        mLoginChecked = false;
    }

    @Override
    protected void initListener() {
        // Taps on the skip label are routed to onClick below.
        mTvSecond.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();

        if (vId == R.id.act_web_second_tv) {
            // Works before the banner has loaded too: mDisposable is then null and the login check
            // still runs.
            if (mDisposable != null) {
                mDisposable.dispose();
            }
            if (banner != null) {
                banner.stopAutoPlay();
            }
            httpLoginState();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_wel;
    }
}
