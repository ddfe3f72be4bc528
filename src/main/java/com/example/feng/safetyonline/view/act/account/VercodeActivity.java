/*
 * Logs in with a text-message code sent to the number passed in the "phone" extra. Building the
 * screen requests a code at once. When that request answers, the resend text is disabled and
 * counts down from 60 seconds on the main thread, and it becomes tappable again when the count
 * ends. When the code view reports the entry complete, the code is sent with the device id and app
 * version as a login. A response with data is copied field by field into SharedPreferences before
 * the next screen opens, and mDisposable tracks the one live countdown.
 */
package com.example.feng.safetyonline.view.act.account;

import android.content.Intent;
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
import com.example.feng.safetyonline.bean.LoginBean;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.utils.DeviceUtils;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.tokenUtils.TokenUtils;
import com.example.feng.safetyonline.view.act.help.StayWith2Activity;
import com.example.feng.safetyonline.view.widget.VerificationAction;
import com.example.feng.safetyonline.view.widget.VerificationCodeEditText;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;

//验证码
public class VercodeActivity extends BaseActivity {
    @BindView(R.id.act_vercode_back_img)
    ImageView mImgBack;
    @BindView(R.id.verificationCodeEditText)
    VerificationCodeEditText mVerCode;
    @BindView(R.id.act_vercode_tv)
    TextView mTvResetTime;
    @BindView(R.id.act_phone_tv)
    TextView mTvPhone;
    /**
     * Handle of the running countdown. doOnSubscribe disposes the old one and stores the new one,
     * so only the latest countdown writes to mTvResetTime; onDestroy disposes it too.
     */
    private Disposable mDisposable;
    /**
     * Number from the launching intent's "phone" extra, or null if the extra is absent. It is used
     * for the code request, the shown text and the login name.
     */
    private String phone;
    /**
     * Sends both the code request and the login; created in initView with setShowDailog(false).
     */
    private UseModel loginModel;

    @Override
    protected int getLayoutId() {
        return R.layout.act_vercode;
    }

    @Override
    protected void initView() {
        loginModel = new UseModel(this);
        loginModel.setShowDailog(false);
        phone = getIntent().getStringExtra("phone");
        mTvPhone.setText("验证码已发送至+86 " + phone);
        // A code is requested as soon as the views are set up, without waiting for a tap.
        sendSms();

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mImgBack.setOnClickListener(this);
        mTvResetTime.setOnClickListener(this);
        mVerCode.setOnVerificationCodeChangedListener(new VerificationAction.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onInputCompleted(CharSequence s) {
                hideKeyBoard();   //关闭键盘
                // Each completed entry starts one login attempt. A failed attempt clears the field
                // in onError, so a retyped code completes and fires this again.
                phoneLogin(s.toString());
            }
        });
    }

    /**
     * 获取验证码
     */
    private void sendSms() {
        HttpParams params = new HttpParams();
        params.put("mobile", phone);
        // The request body is this JSON string with the phone number and scene "4"; only the JSON
        // string is passed to sendCode.
        JSONObject object = new JSONObject();
        object.put("mobile", phone);
        object.put("scene", "4");
        loginModel.sendCode(object.toJSONString(), new OnCallbackBean() {

            @Override
            public void callback(ResponseT t, int code) {
                // The text stays disabled until onComplete, so a disabled view delivers no click
                // and no second request can start mid-count.
                mTvResetTime.setEnabled(false);
                // doOnSubscribe runs before the new interval starts. It disposes any earlier
                // countdown, so two timers never write the text at once.
                countdown(60).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                        mDisposable = disposable;
                    }
                }).subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // With 60 seconds the values run 60, 59, ... 0, one per second.
                        mTvResetTime.setText(integer + "秒后可重新获取");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Reached right after the value 0, about 60 seconds after the start.
                        mTvResetTime.setEnabled(true);
                        mTvResetTime.setText("获取验证码");
                    }
                });
            }
        });
    }

    /**
     * 倒计时
     *
     * @param countTime 倒计时长 单位：秒
     */
    public Observable<Integer> countdown(final int countTime) {
        // A negative length is clamped to 0, so take(1) lets only the value 0 through and the
        // stream completes at once.
        final int countDown = countTime >= 0 ? countTime : 0;
        // interval emits 0, 1, 2, ... immediately and then once a second. map turns tick n into
        // countDown - n, and take(countDown + 1) stops after the value 0. For example, countTime 3
        // gives 3, 2, 1, 0 over about 3 seconds and then completes. Values arrive on the main
        // thread, so subscribers may update views.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        return countDown - aLong.intValue();
                    }
                })
                .take(countDown + 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_vercode_back_img:
                finish();
                break;
            case R.id.act_vercode_tv:  //获取验证码
                // During a countdown the text is disabled, so this branch only runs when no
                // countdown is active.
                sendSms();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it cannot update mTvResetTime after the screen is destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    private void phoneLogin(String smscode) {
        String deviceid;
        //设备唯一标识
        deviceid = TokenUtils.getDeviceId();
        // The login body uses org.json rather than fastjson; its put declares JSONException, hence
        // the try.
        org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put("loginName", phone);
            object.put("smsCode", smscode);
            object.put("deviceId", deviceid);
            object.put("os", 1);
            object.put("loginType", 2);   //2--短信登录
            object.put("versionCode", DeviceUtils.getVersionCode(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendHttp(object);
    }

    private void sendHttp(org.json.JSONObject object) {
        loginModel.login(object.toString(), new OnCallbackBean<LoginBean>() {
            @Override
            public void callback(ResponseT<LoginBean> t, int code) {
                // A response without data ends here: nothing is stored and the screen stays open.
                if (t.getData() == null) return;
                LoginBean data = t.getData();
                // data.getUser() and data.getToken() are used without null checks, so any response
                // that has data must carry both.
                SharedPreferencesUtils.getInstant().setLastUserName(data.getUser().getName());
                SharedPreferencesUtils.getInstant().setAccessToken(data.getToken().getAccessToken());
                SharedPreferencesUtils.getInstant().setAesKey(data.getToken().getAesKey());
                SharedPreferencesUtils.getInstant().setToken(data.getToken().getToken());
                SharedPreferencesUtils.getInstant().setServerPhone(data.getServiceNumber());
                SharedPreferencesUtils.getInstant().setUserId(String.valueOf(data.getUser().getId()));  //用户ID
                SharedPreferencesUtils.getInstant().setLoginName(data.getUser().getLoginName());
                SharedPreferencesUtils.getInstant().setUserName(data.getUser().getName());
                SharedPreferencesUtils.getInstant().setSOSPhone(data.getUser().getMobile());  //报警拨号
                SharedPreferencesUtils.getInstant().setUseType(data.getUser().getUserType());   //账号类型
                SharedPreferencesUtils.getInstant().setUseTypeDesc(data.getUser().getUserTypeDesc());  //账号类型描述
                SharedPreferencesUtils.getInstant().setUserHeadImg(data.getUser().getHeadImgOrig());  //原始头像
                SharedPreferencesUtils.getInstant().setUserMapHeader(data.getUser().getHeadImg());  //地图标头像
                SharedPreferencesUtils.getInstant().setSex(data.getUser().getSex());  //性别
                SharedPreferencesUtils.getInstant().setIDcard(data.getUser().getCardId());   //身份证
                SharedPreferencesUtils.getInstant().setUserAddress(data.getUser().getAddress());   //地址
                SharedPreferencesUtils.getInstant().setGoodAt(data.getUser().getSpeciality());  //擅长
                SharedPreferencesUtils.getInstant().setOccupation(data.getUser().getOccupation());  //职业
                SharedPreferencesUtils.getInstant().setUserOrgId(data.getUser().getOrgId());  //机构ID
                SharedPreferencesUtils.getInstant().setNickName(data.getUser().getNickName());   //昵称
                SharedPreferencesUtils.getInstant().setShareCode(data.getUser().getBindCode());   //我的分享码
                SharedPreferencesUtils.getInstant().setIsBindCode(data.isBindCode());     //是否绑定分享码
                // Volunteer state is written only when an apply record is present; otherwise the
                // values stored earlier are left unchanged.
                if (data.getVolunteerApply() != null) {
                    SharedPreferencesUtils.getInstant().setVolState(data.getVolunteerApply().getState());
                    SharedPreferencesUtils.getInstant().setVolStateDec(data.getVolunteerApply().getStateDesc());
                }
                // Concatenating with "" turns the value into text; a null secret is stored as the
                // string "null".
                SharedPreferencesUtils.getInstant().setDeviceSecret(data.getUser().getDeviceSecret() + "");  //设备密码
                // The whole response is also kept as one string; WriteNullStringAsEmpty writes
                // null String fields as "" rather than null.
                String loginInfo = JSON.toJSONString(data, SerializerFeature.WriteNullStringAsEmpty);//避免空值
                SharedPreferencesUtils.getInstant().setLoginInfo(loginInfo);
                SharedPreferencesUtils.getInstant().setAppVersionInfo(JSON.toJSONString(data.getAppVersion(), SerializerFeature.WriteNullStringAsEmpty));
                // The menu is serialized without that feature, so its null strings stay null.
                SharedPreferencesUtils.getInstant().setMenu(JSON.toJSONString(data.getMenu()));
                SharedPreferencesUtils.getInstant().setAreaId(data.getUser().getAreaId() + "");
                // The token string is read after the token values above are saved. It is then both
                // stored and passed to AppApplication.setHead with the access token.
                String tokenData = TokenUtils.getTokenStr(getApplicationContext());
                SharedPreferencesUtils.getInstant().setTokenData(tokenData);
                SharedPreferencesUtils.getInstant().setBigType(data.getUser().getType());  //大类型
                SharedPreferencesUtils.getInstant().setOccupationDesc(data.getUser().getOccupationDesc());  //职业名称
                if (data.getAppBg() != null) {
                    // Only the keys mine_bg, message_bg and service_bg are stored, and other keys
                    // are skipped. A later entry with the same key overwrites an earlier one.
                    for (LoginBean.AppBgBean bean : data.getAppBg()) {
                        String bgKey = bean.getBgKey();
                        switch (bgKey) {
                            case "mine_bg":
                                SharedPreferencesUtils.getInstant().setMineBack(bean.getPath());
                                break;
                            case "message_bg":
                                SharedPreferencesUtils.getInstant().setMesBack(bean.getPath());
                                break;
                            case "service_bg":
                                SharedPreferencesUtils.getInstant().setServiceBack(bean.getPath());
                                break;
                        }
                    }
                }

                AppApplication.setHead(data.getToken().getAccessToken(), tokenData);
                //密码跳转
                if (data.isSetPwd()) {
                    Intent intent = new Intent(VercodeActivity.this, SetPwActivity.class);//设置密码
                    startIntent(intent);
                } else {
                    Intent intent = new Intent(VercodeActivity.this, StayWith2Activity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(String msg, int code) {
                // The base handler runs first, then the entered code is cleared so it can be typed
                // again. The null check covers fields already nulled by unbind.
                super.onError(msg, code);
                if (mVerCode != null) {
                    mVerCode.setText("");
                }
            }
        });
    }
}
