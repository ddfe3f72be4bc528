/*
 * A login screen that switches between password login and SMS-code login. For password login it
 * copies the server's user, token and settings data into SharedPreferencesUtils before moving on
 * to the next screen. The type field drives both the layout that initType builds and the branch
 * the login button takes in onClick. Password login builds a JSON body and sends it through
 * UseModel.login, and the sendHttp callback handles the answer; the SMS path only checks the
 * number and opens VercodeActivity. Asking for a code starts a 60-second Rx countdown whose
 * subscription is kept in mDisposable and disposed in onDestroy.
 */
package com.example.feng.safetyonline.view.act.account;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.AppApplication;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.LoginBean;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.service.hellodaemon.TraceServiceImpl;
import com.example.feng.safetyonline.utils.DeviceUtils;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.utils.tokenUtils.TokenUtils;
import com.example.feng.safetyonline.view.act.help.StayWith2Activity;
import com.example.feng.safetyonline.view.widget.RongDivisionEditText;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.act_ll_back)
    ImageView mBack;

    @BindView(R.id.bt_login)
    Button mBtLogin;
    @BindView(R.id.act_login_tv_forgetcode)
    TextView mTvForgetCode;
    @BindView(R.id.act_login_tv_regist)
    TextView mTvRegist;
    @BindView(R.id.act_login_mes_tv)
    TextView mTvMes;
    @BindView(R.id.act_login_type_tv)
    TextView mTvLoginType;

    @BindView(R.id.cb_remmber)
    CheckBox mCbRemmber;
    @BindView(R.id.et_loginpass)
    EditText mEtLoginpass;
    /**
     * The login paths read this field with getContent(), while sendSms reads getText() and trims
     * it, so a change to what the widget holds can affect the two paths differently.
     */
    @BindView(R.id.et_loginname)
    RongDivisionEditText mEtLoginname;
    private final int CODE = 1;
    private final int PHONECODE = 2;
    private UseModel loginModel;
    private int type = 1;//登录方式 密码1  短信验证码2
    @BindView(R.id.iv_loginmore)
    ImageView mIvLoginmore;
    @BindView(R.id.ll_more)
    LinearLayout mLlMore;
    @BindView(R.id.lv_more)
    ListView mLvMore;
    @BindView(R.id.re_loginpass)
    ConstraintLayout mConPass;
    /**
     * Subscription of the running SMS countdown. sendSms disposes the previous one before storing
     * a new one, and onDestroy disposes the last, so at most one countdown writes to mTvMes.
     */
    private Disposable mDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.act_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Stops the trace service before the form is used. initType(type) then lays out password
        // mode, because type starts at 1.
        TraceServiceImpl.stopService();
        loginModel = new UseModel(this);
        initType(type);
        if (Build.VERSION.SDK_INT >= 23) {
            Settings.canDrawOverlays(this);
        }
    }

    /**
     * Brute-force pair search: for each i it checks every later j and returns the first pair whose
     * values sum to target. For example, nums {2,7,11} with target 9 gives {0,1}. If no pair
     * matches, or the array has fewer than two items, it returns {0,0}.
     */
    public int[] twoSum(int[] nums, int target) {
        for (int i = 0; i + 1 < nums.length; i++) {
            int num1 = nums[i];
            for (int j = i + 1; j < nums.length; j++) {
                int num2 = nums[j];
                if (num2 + num1 == target) {
                    return new int[]{i, j};
                }
            }
        }
        return new int[2];
    }

    private int[] codes = {0, 1};

    /**
     * Rebuilds the form for the given mode. Value 1 shows password login; any other value shows
     * SMS-code login, with the code button visible and the password row and forgot-password link
     * hidden.
     */
    private void initType(int type) {
        if (type == 1) {//密码登录
            mTvMes.setVisibility(View.GONE);
            mConPass.setVisibility(View.VISIBLE);
            mTvForgetCode.setVisibility(View.VISIBLE);
            mTvForgetCode.setEnabled(true);
            // The type label always names the other mode, because tapping it switches to that
            // mode.
            mTvLoginType.setText("短信验证登录");
            mEtLoginname.setHint("请输入账号");
            // Both branches clear the second field, so a typed password is not carried into the
            // code field, and a code is not carried into the password field, when the mode
            // changes.
            mEtLoginpass.setText("");
            mEtLoginpass.setHint("请输入密码");
            mEtLoginpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mEtLoginpass.setTransformationMethod(new PasswordTransformationMethod());
        } else {//手机登陆
            mTvMes.setVisibility(View.VISIBLE);
            mConPass.setVisibility(View.GONE);
            mTvForgetCode.setVisibility(View.INVISIBLE);
            mTvForgetCode.setEnabled(false);
            mTvLoginType.setText("密码登录");
            mEtLoginname.setHint("请输入手机号");
            mEtLoginpass.setText("");
            mEtLoginpass.setHint("请输入验证码");
            // Code mode uses a numeric keyboard and drops the masking transformation, so the
            // digits are shown as typed.
            mEtLoginpass.setInputType(InputType.TYPE_CLASS_NUMBER);
            mEtLoginpass.setTransformationMethod(null);
        }
    }

    @Override
    protected void initListener() {
        mBtLogin.setOnClickListener(this);
        mTvForgetCode.setOnClickListener(this);
        mTvMes.setOnClickListener(this);
        mTvRegist.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mTvLoginType.setOnClickListener(this);
    }

    /**
     * Dispatches on view id. The login button picks password or SMS login from the current type,
     * and the type label flips type before the form is rebuilt.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.bt_login) {
            if (type == 1) {
                login();
            } else {
                phoneLogin();
            }

        } else if (i == R.id.act_ll_back) {
            finish();
        } else if (i == R.id.act_login_tv_forgetcode) {
            startActivity(new Intent(this, FindLoginCodeActivity.class));
        } else if (i == R.id.act_login_mes_tv) {
            sendSms();
        } else if (i == R.id.act_login_tv_regist) {
            startActivity(new Intent(this, AgreementActivity.class));
        } else if (i == R.id.act_login_type_tv) {
            // Toggles between 1 and 2; any value other than 1 becomes 1.
            if (type == 1) {
                type = 2;
            } else {
                type = 1;
            }
            initType(type);
        }
    }

    /**
     * 开启倒计时
     *
     * @param initialDelay 总的时间数默认60s
     * @return rx的响应内容
     */
    public Observable<Integer> countdown(int initialDelay) {
        // A negative start is clamped to 0 before both the map and take use it, so countdown(-5)
        // emits a single 0 and completes.
        if (initialDelay < 0) {
            initialDelay = 0;
        }
        final int countTime = initialDelay;
        // interval ticks 0, 1, 2 ... once a second. observeOn moves each emission to the main
        // thread, so observers may update views directly.
        return Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) throws Exception {
                        // Converts the elapsed tick into the seconds left; with countTime 60, tick
                        // 0 gives 60 and tick 60 gives 0.
                        return countTime - aLong.intValue();
                    }
                })
                .take(initialDelay + 1);
    }

    /**
     * SMS login does not send a code here. It only checks that the number is non-empty and exactly
     * 11 characters, then hands it to VercodeActivity under the "phone" extra.
     */
    private void phoneLogin() {
        String loginName = mEtLoginname.getContent();
        if (TextUtils.isEmpty(loginName)) {
            Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (loginName.length() != 11) {
            Toast.makeText(this, "请填写11位手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, VercodeActivity.class);
        intent.putExtra("phone", loginName);
        startIntent(intent);
    }

    /**
     * Checks that account and password are non-empty, then builds the org.json request body and
     * passes it to sendHttp.
     */
    private void login() {
        String loginName = mEtLoginname.getContent();
        String loginPass = mEtLoginpass.getText().toString().trim();
        String deviceId = TokenUtils.getDeviceId();//获取deviceid
        if (TextUtils.isEmpty(loginName)) {
            Toast.makeText(this, "账号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(loginPass)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loginName", loginName);
            // The password goes through TokenUtils.md5 before it is put in the body, so the typed
            // text itself is not placed in the request.
            jsonObject.put("password", TokenUtils.md5(loginPass));
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("os", 1);//os android 1
            // type is always 1 here, because onClick calls login only in password mode.
            jsonObject.put("loginType", type);
            jsonObject.put("versionCode", DeviceUtils.getVersionCode(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendHttp(jsonObject);
    }

    /**
     * Handles the login response. It writes each user, token and app setting to
     * SharedPreferencesUtils, sets the request header through AppApplication, then chooses the
     * next screen.
     */
    private void sendHttp(JSONObject jsonObject) {
        loginModel.login(jsonObject.toString(), new OnCallbackBean<LoginBean>() {
            @Override
            public void callback(ResponseT<LoginBean> responseT, int id) {
                // With null data nothing is stored and no screen is opened, so the user stays on
                // the form.
                if (responseT.getData() == null) {
                    return;
                }
                LoginBean data = responseT.getData();
                SharedPreferencesUtils.getInstant().setLastUserName(data.getUser().getName());
                SharedPreferencesUtils.getInstant().setAccessToken(data.getToken().getAccessToken());
                SharedPreferencesUtils.getInstant().setAesKey(data.getToken().getAesKey());
                SharedPreferencesUtils.getInstant().setToken(data.getToken().getToken());
                SharedPreferencesUtils.getInstant().setUserId(String.valueOf(data.getUser().getId()));
                SharedPreferencesUtils.getInstant().setLoginName(data.getUser().getLoginName());
                SharedPreferencesUtils.getInstant().setUserName(data.getUser().getName());//用户名
                SharedPreferencesUtils.getInstant().setSOSPhone(data.getUser().getMobile());//救助电话
                SharedPreferencesUtils.getInstant().setUseType(data.getUser().getUserType());//用户类型
                SharedPreferencesUtils.getInstant().setUseTypeDesc(data.getUser().getUserTypeDesc());//用户类型
                SharedPreferencesUtils.getInstant().setUserHeadImg(data.getUser().getHeadImgOrig());//用户头像
                SharedPreferencesUtils.getInstant().setUserMapHeader(data.getUser().getHeadImg());//用户头像
                SharedPreferencesUtils.getInstant().setSex(data.getUser().getSex());//性别
                SharedPreferencesUtils.getInstant().setIDcard(data.getUser().getCardId());//身份证
                SharedPreferencesUtils.getInstant().setUserAddress(data.getUser().getAddress());//地址
                SharedPreferencesUtils.getInstant().setGoodAt(data.getUser().getSpeciality());//特长
                SharedPreferencesUtils.getInstant().setOccupation(data.getUser().getOccupation());//职业
                SharedPreferencesUtils.getInstant().setUserOrgId(data.getUser().getOrgId());//机构id
                SharedPreferencesUtils.getInstant().setServerPhone(data.getServiceNumber());//客户服务电话
                SharedPreferencesUtils.getInstant().setNickName(data.getUser().getNickName());//花名
                SharedPreferencesUtils.getInstant().setShareCode(data.getUser().getBindCode());//分享绑定码
                SharedPreferencesUtils.getInstant().setIsBindCode(data.isBindCode());//是否已绑定

                // The volunteer status is written only when the response carries it; otherwise any
                // values stored earlier remain.
                if (data.getVolunteerApply() != null) {
                    SharedPreferencesUtils.getInstant().setVolState(data.getVolunteerApply().getState());//志愿者申请状态
                    SharedPreferencesUtils.getInstant().setVolStateDec(data.getVolunteerApply().getStateDesc());//志愿者申请状态描述
                }
                // Concatenating with "" turns a null secret into the text "null" rather than
                // storing null; the area id at the next similar line behaves the same way.
                SharedPreferencesUtils.getInstant().setDeviceSecret(data.getUser().getDeviceSecret()+"");
                // The whole bean is serialized with WriteNullStringAsEmpty, so null String fields
                // appear as "" in the stored JSON.
                SharedPreferencesUtils.getInstant().setLoginInfo(JSON.toJSONString(data, SerializerFeature.WriteNullStringAsEmpty));//个人信息
                SharedPreferencesUtils.getInstant().setAppVersionInfo(JSON.toJSONString(data.getAppVersion(), SerializerFeature.WriteNullStringAsEmpty));//版本信息
                SharedPreferencesUtils.getInstant().setMenu(JSON.toJSONString(data.getMenu()));//菜单
                SharedPreferencesUtils.getInstant().setAreaId(data.getUser().getAreaId() + "");
                // tokenStr is built after the preferences above are written. It is both stored and
                // passed, with the access token, to AppApplication.setHead.
                String tokenStr = TokenUtils.getTokenStr(getApplicationContext());
                SharedPreferencesUtils.getInstant().setTokenData(tokenStr);
                SharedPreferencesUtils.getInstant().setBigType(data.getUser().getType());
                SharedPreferencesUtils.getInstant().setOccupationDesc(data.getUser().getOccupationDesc());

                List<LoginBean.AppBgBean> appBgBeans = data.getAppBg();
                if (appBgBeans != null) {
                    // Only the three listed bgKey values are stored, and other keys are ignored.
                    // If a key appears twice, the later entry's path overwrites the earlier one.
                    for (LoginBean.AppBgBean appBgBean : appBgBeans) {
                        switch (appBgBean.getBgKey()) {
                            case "mine_bg":
                                SharedPreferencesUtils.getInstant().setMineBack(appBgBean.getPath());
                                break;
                            case "service_bg":
                                SharedPreferencesUtils.getInstant().setServiceBack(appBgBean.getPath());
                                break;
                            case "message_bg":
                                SharedPreferencesUtils.getInstant().setMesBack(appBgBean.getPath());
                                break;
                        }
                    }
                }
                AppApplication.setHead(data.getToken().getAccessToken(), tokenStr);
                // When isSetPwd is true the user is sent to SetPwActivity through startIntent;
                // otherwise StayWith2Activity is opened with startActivity.
                boolean isSetPwd = data.isSetPwd();
                if (isSetPwd) {
                    Intent intent = new Intent(LoginActivity.this, SetPwActivity.class);
                    startIntent(intent);
                } else {
                    Intent intent = new Intent(LoginActivity.this, StayWith2Activity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Checks that the trimmed number is 11 characters, then sends mobile and scene "4" as a
     * fastjson JSONObject. The login body, by contrast, uses org.json.
     */
    private void sendSms() {
        int length = mEtLoginname.getText().toString().trim().length();
        if (length != 11) {
            Toast.makeText(this, "手机格式不对", Toast.LENGTH_SHORT).show();
            return;
        }
        com.alibaba.fastjson.JSONObject httpParams = new com.alibaba.fastjson.JSONObject();
        httpParams.put("mobile", mEtLoginname.getText().toString().trim());
        httpParams.put("scene", "4");
        loginModel.sendCode(httpParams.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT responseT, int id) {
                // The callback does not inspect responseT. Each time it runs, the code button is
                // disabled and a fresh 60-second countdown starts.
                mTvMes.setEnabled(false);
              final Observable<Integer>countdown=  countdown(60);
                // doOnSubscribe runs before the first tick. It disposes any earlier countdown and
                // keeps the new subscription, so two countdowns never write to the button text at
                // once.
                countdown.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (mDisposable != null) {
                            mDisposable.dispose();
                        }
                        mDisposable=disposable;
                    }
                }).subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Shows the seconds left, for example 59 becomes "59秒".
                        mTvMes.setText(integer + "秒");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs after the 0 tick and restores the button so a new code can be
                        // requested.
                        mTvMes.setEnabled(true);
                        mTvMes.setText("获取验证码");
                    }
                });
            }
        });
    }

    /**
     * Returns true only if name contains at least one digit and at least one ASCII letter. For
     * example, "abc1" gives true, while "abc", "123" and "" give false.
     */
    private boolean initText(String name) {
        boolean flag = true;
        Pattern p = Pattern.compile(".*\\d+.*");
        Matcher m = p.matcher(name);
        Pattern p2 = Pattern.compile(".*[a-zA-Z]+.*");
        Matcher m2 = p2.matcher(name);
        if (!m2.matches() || !m.matches()) {
            flag = false;
        }
        return flag;
    }

    /**
     * Shows the permission library's rationale dialog, so the user can continue or cancel a
     * request that was denied before.
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            AndPermission.rationaleDialog(LoginActivity.this, rationale).show();
        }
    };
    /**
     * 权限监听
     */
    private PermissionListener permissListener = new PermissionListener() {
        // For request code 100, a successful grant re-enables the login button.
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 100) {
                SharedPreferencesUtils.getInstant().getDoLogin();
                mBtLogin.setEnabled(true);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // For request code 100, a denial disables the login button and shows a toast. If any
            // permission is permanently denied, a settings dialog opens with code 400, and
            // onActivityResult turns that code back into initPermission.
            if (requestCode == 100) {
                mBtLogin.setEnabled(false);
                ToastUtils.showShortToast(LoginActivity.this, "请允许APP权限");
                if (AndPermission.hasAlwaysDeniedPermission(LoginActivity.this, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(LoginActivity.this, 400).show();
                }
            }
        }
    };

    /**
     * Requests storage, phone, location and microphone together under code 100, with the listeners
     * above handling the rationale and the result.
     */
    private void initPermission() {
        AndPermission.with(this)
                .requestCode(100)
                .permission(Permission.STORAGE, Permission.PHONE, Permission.LOCATION, Permission.MICROPHONE)
                .rationale(rationaleListener)
                .callback(permissListener)
                .start();
    }

    //弹出提示，获取悬浮框权限
    private void showDialog() {
        // The prompt appears only on API 23 and later, and only while overlay drawing is not
        // allowed. Cancel just closes it.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(this)) {
                new AlertDialog.Builder(this).setTitle("提示").setMessage("无悬浮窗权限，是否现在去打开？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //注意就是"package:" 这里一定要跟上包名哦～不然就找不到该应用咯
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            //此方法适用于API 26, 即8.0（含8.0）以上可以用
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            // On API 26 and later the intent carries no package data, so the
                            // general overlay settings list opens. onActivityResult ignores code
                            // 100, so coming back triggers nothing here.
                            startActivityForResult(intent, 100);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            //此方法适用于 6.0 8.0之间
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 100);
                        }

                    }
                }).show();
            }
        }
    }

    //判断是否打开
    public static boolean checkFloatPermission(Context context) {
        // Before KitKat it returns true without any check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        // On KitKat and Lollipop it reads Context.APP_OPS_SERVICE and AppOpsManager.MODE_ALLOWED
        // by reflection and obtains the service through getSystemService.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                Class cls = Class.forName("android.content.Context");
                Field declaredField = cls.getDeclaredField("APP_OPS_SERVICE");
                declaredField.setAccessible(true);
                Object obj = declaredField.get(cls);
                if (!(obj instanceof String)) {
                    return false;
                }
                String appOpsService = (String) obj;
                obj = cls.getMethod("getSystemService", String.class).invoke(context, appOpsService);
                cls = Class.forName("android.app.AppOpsManager");
                Field modeAllowedField = cls.getDeclaredField("MODE_ALLOWED");
                modeAllowedField.setAccessible(true);
                Method checkOp = cls.getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
                // Calls checkOp with op number 24, the calling uid and the package name. It
                // returns true only when the result equals MODE_ALLOWED; any exception on this
                // path gives false.
                int result = (Integer) checkOp.invoke(obj, 24, Binder.getCallingUid(), context.getPackageName());
                return result == modeAllowedField.getInt(cls);
            } catch (Exception e) {
                return false;
            }
        } else {
            // On API 26 and later it asks AppOpsManager with checkOpNoThrow, and it returns true
            // for either MODE_ALLOWED or MODE_IGNORED. A null manager gives false.
            if (Build.VERSION.SDK_INT >= 26) {// 8.0以后需要通过这个函数判断
                AppOpsManager mAppOpsManager = (AppOpsManager) context
                        .getSystemService(Context.APP_OPS_SERVICE);
                if (mAppOpsManager == null) {
                    return false;
                }
                int mode = mAppOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(),
                        context.getPackageName());
                return mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED;
            } else {// 8.0以前可以通过这个函数来判断
                // On API 23 to 25 the answer comes directly from Settings.canDrawOverlays.
                return Settings.canDrawOverlays(context);
            }
        }
    }

    /**
     * Like the confirm button in showDialog, but it shows a long toast and opens the overlay
     * settings at once, with no dialog and no check of the current state.
     */
    private void requestSettingCanDrawOverlays() {
        Toast.makeText(this, "请打开显示悬浮窗开关!", Toast.LENGTH_LONG).show();
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O) {
            //此方法适用于API 26, 即8.0（含8.0）以上可以用
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            startActivityForResult(intent, 100);
        } else if (sdkInt >= Build.VERSION_CODES.M) {
            //此方法适用于 6.0 8.0之间
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 400, the permission settings screen, is handled; it asks for the permissions
        // again. Results for code 100 are ignored.
        if (requestCode == 400) {
            initPermission();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a running countdown, so its ticks no longer reach mTvMes after the
        // activity is gone.
        if (mDisposable!=null){
            mDisposable.dispose();
        }
    }
}
