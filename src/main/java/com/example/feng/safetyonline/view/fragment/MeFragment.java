/*
 * Builds the profile tab from values cached in the SharedPreferencesUtils singleton, sends each
 * tapped row to another activity, a dialog or a network request, and writes what the server
 * returns back into those preferences before refreshing the views. initView creates the UseModel
 * and APPModel, reads the cached login JSON and fills the header, version row and volunteer row.
 * initListener routes every clickable view to the single onClick switch. Screens opened for a
 * result (request codes 1000, 1001 and 1003) come back through onActivityResult, which fetches
 * user info or volunteer state again. appVersionBean is the shared flag that decides whether the
 * version row queries the server or opens the update screen.
 */
package com.example.feng.safetyonline.view.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BarBaseFragment;
import com.example.feng.safetyonline.base.Defind;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.LoginBean;
import com.example.feng.safetyonline.bean.UserBean;
import com.example.feng.safetyonline.bean.VersionBean;
import com.example.feng.safetyonline.bean.VolStateBean;
import com.example.feng.safetyonline.model.APPModel;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.service.hellodaemon.IntentWrapper;
import com.example.feng.safetyonline.service.hellodaemon.TraceServiceImpl;
import com.example.feng.safetyonline.utils.DeviceUtils;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.utils.micUtils.ScreenUtils;
import com.example.feng.safetyonline.view.act.account.AboutActivity;
import com.example.feng.safetyonline.view.act.account.CodeActivity;
import com.example.feng.safetyonline.view.act.account.HeadImgActivity;
import com.example.feng.safetyonline.view.act.account.LoginActivity;
import com.example.feng.safetyonline.view.act.account.MesSettingActivity;
import com.example.feng.safetyonline.view.act.account.PDFActivity;
import com.example.feng.safetyonline.view.act.account.PersonWebInfoActivity;
import com.example.feng.safetyonline.view.act.account.bean.SignBean;
import com.example.feng.safetyonline.view.act.integral.MyIntegralActivity;
import com.example.feng.safetyonline.view.act.me.MyCollectActivity;
import com.example.feng.safetyonline.view.act.me.RemindActivity;
import com.example.feng.safetyonline.view.act.me.SercurityActvity;
import com.example.feng.safetyonline.view.act.me.VersionActivity;
import com.example.feng.safetyonline.view.act.me.VolContentActivity;
import com.example.feng.safetyonline.view.act.me.VolStateActity;
import com.gyf.immersionbar.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Handles clicks on every bound row through one onClick switch keyed on view id; the layout comes
 * from getLayoutId and setup happens in the init hooks overridden below.
 */
public class MeFragment extends BarBaseFragment implements View.OnClickListener {

    @BindView(R.id.fra_me_top_img)
    ImageView mImgtop;
    @BindView(R.id.fra_me_head_img)
    CircleImageView mImgHead;
    @BindView(R.id.fra_me_name_tx)
    TextView mTvName;
    @BindView(R.id.fra_me_phone_tx)
    TextView mTvPhone;
    @BindView(R.id.fra_me_quit_bt)
    Button mBtnQuit;
    @BindView(R.id.fra_me_person_ll)
    LinearLayout mLlPersonal;
    @BindView(R.id.fra_me_security_con)
    ConstraintLayout mConSecurity;
    @BindView(R.id.fra_me_vol_state)
    TextView mTvVolState;
    @BindView(R.id.fra_me_collect_ll)
    LinearLayout mLlCollect;

    @BindView(R.id.fra_me_integral_ll)
    LinearLayout mLLIntegral;
    @BindView(R.id.fra_me_sign_ll)
    LinearLayout mLLSign;
    @BindView(R.id.fra_me_vol_con)
    ConstraintLayout mConVol;
    @BindView(R.id.fra_me_person_detail_con)
    ConstraintLayout mConPerson; //资料完成度
    @BindView(R.id.fra_me_opin_con)
    ConstraintLayout mConOpin;
    @BindView(R.id.fra_me_manual_con)
    ConstraintLayout mConManual;
    @BindView(R.id.fra_me_about_con)
    ConstraintLayout mConAbout;
    @BindView(R.id.fra_me_version_con)
    ConstraintLayout mConVersion;
    /**
     * Content card whose top margin setViewMargin computes from the screen width.
     */
    @BindView(R.id.fra_me_content_con)
    ConstraintLayout mConContent;
    @BindView(R.id.fra_me_version_tx)
    TextView mTvVersion;
    @BindView(R.id.fra_me_mes_con)
    ConstraintLayout mComMesSetting; //消息设置
    @BindView(R.id.fra_me_work_tx)
    TextView mTvWork;
    @BindView(R.id.fra_me_vol_desc)
    TextView mTvVolDesc;
    @BindView(R.id.fra_me_white_con)
    ConstraintLayout mConWithe; //白名单
    @BindView(R.id.fra_me_share_con)
    ConstraintLayout mConShare;
    /**
     * Shows the bound referral code; set from preferences in initView and again after a successful
     * bind in httpShare.
     */
    @BindView(R.id.fra_me_code_tv)
    TextView mTvCode;
    @BindView(R.id.fra_me_code_img)
    ImageView mImgCode;

    /**
     * Non-null means a newer version than the installed one is known, either from the cached login
     * info in initView or through the setter; null makes the version row ask the server.
     */
    private VersionBean.AppVersionBean appVersionBean;
    private UseModel mUseModel;
    private APPModel mAppModel;
    /**
     * Parsed from the stored login JSON in initView; httpVersion stores a newer version into it
     * and saves it back to preferences.
     */
    private LoginBean loginBean;

    /**
     * Sets dark status bar text, loads the header background from the URL cached in preferences,
     * then positions the content card.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
        // The same drawable serves as placeholder and error image, so the header shows it both
        // while loading and when the load fails.
        Glide.with(getActivity()).load(SharedPreferencesUtils.getInstant().getMineBack())
                .placeholder(R.drawable.ic_sever_top)
                .error(R.drawable.ic_sever_top)
                .into(mImgtop);
        setViewMargin();
    }

    /**
     * Splits the screen width into 30 integer units and moves the content card 13 units down. For
     * example, a width of 1080 px gives unit 36 and a top margin of 468 px, while 1000 px gives
     * unit 33 (truncated) and 429 px; the side margins are a fixed 10 dp.
     */
    private void setViewMargin() {
        int top;
        int unit = ScreenUtils.getScrWidth(getActivity()) / 30;
        top = 13 * unit;
        // The cast requires the card's parent to be a ConstraintLayout; any other parent would
        // throw ClassCastException here.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mConContent.getLayoutParams();
        layoutParams.setMargins(ScreenUtils.dpToPx(getActivity(), 10), top, ScreenUtils.dpToPx(getActivity(), 10), 0);
        mConContent.setLayoutParams(layoutParams);
    }

    @Override
    protected void initView() {
        mUseModel = new UseModel(getActivity());
        mAppModel = new APPModel(getActivity());
        // Prefers the nickname and falls back to the user name when the nickname is empty or null.
        mTvName.setText(TextUtils.isEmpty(SharedPreferencesUtils.getInstant().getNickName()) ?
                SharedPreferencesUtils.getInstant().getUserName() : SharedPreferencesUtils.getInstant().getNickName());
        Glide.with(this).load(SharedPreferencesUtils.getInstant().getUserHeadImg())
                .placeholder(R.drawable.ic_head_man).into(mImgHead);
        mTvPhone.setText(SharedPreferencesUtils.getInstant().getSOSPhone()  + "");
        // The next line dereferences loginBean, so the stored login info must parse to an object.
        loginBean = JSON.parseObject(SharedPreferencesUtils.getInstant().getLoginInfo(), LoginBean.class);
        appVersionBean = loginBean.getAppVersion();
        // Discards a cached version that is not newer. For example, a cached code of 12 with
        // installed code 12 gives null, and the row then shows the plain version name.
        if (appVersionBean != null && appVersionBean.getVersionCode() <= DeviceUtils.getVersionCode(getActivity())) {
            appVersionBean = null;
        }
        mTvCode.setText(SharedPreferencesUtils.getInstant().getShareCode() + "");
        if (appVersionBean != null) {
            mTvVersion.setText(DeviceUtils.getAppVersionName(getActivity(), getActivity().getPackageName()) + "(有新版本)");
        } else {
            mTvVersion.setText(DeviceUtils.getAppVersionName(getActivity(), getActivity().getPackageName()));
        }
        mTvWork.setText(SharedPreferencesUtils.getInstant().getUseTypeDesc() + "");
        // Hides the volunteer row for the two big-type values compared here.
        if (SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_POLIC
                || SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_BIG_SER) {
            mConVol.setVisibility(View.GONE);
        }
        // User type 0 uses the cached volunteer state, and user type 1 is treated as state 3. Any
        // other type leaves the volunteer label untouched.
        if (SharedPreferencesUtils.getInstant().getUseType() == 0) {
            initVolState(SharedPreferencesUtils.getInstant().getVolState());
        } else if (SharedPreferencesUtils.getInstant().getUseType() == 1) {
            initVolState(3);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fra_me;
    }

    /**
     * Nothing is deferred; all data is read in initView.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public VersionBean.AppVersionBean getAppVersionBean() {
        return appVersionBean;
    }

    /**
     * Outside code can set a pending update here; once it is non-null, tapping the version row
     * opens VersionActivity without a request.
     */
    public void setAppVersionBean(VersionBean.AppVersionBean appVersionBean) {
        this.appVersionBean = appVersionBean;
    }

    /**
     * Sets the volunteer label from cached data. State 1 always refreshes from the server as well;
     * states 2 and 3 fetch only when no description is cached. Values outside 0 to 3 do nothing.
     * Text colours are set only in httpVol.
     */
    private void initVolState(int state) {
        switch (state) {
            case 0: //初始化
                mTvVolState.setText("");
                break;
            case 1:
                mTvVolState.setText(SharedPreferencesUtils.getInstant().getVolStateDec());
                httpVol();
                break;
            case 2: //已拒绝
                if (TextUtils.isEmpty(SharedPreferencesUtils.getInstant().getVolStateDec())) {
                    httpVol();
                } else {
                    mTvVolState.setText(SharedPreferencesUtils.getInstant().getVolStateDec() + "");
                }
                break;
            case 3: //审核完成
                if (TextUtils.isEmpty(SharedPreferencesUtils.getInstant().getVolStateDec())) {
                    httpVol();
                } else {
                    mTvVolState.setText(SharedPreferencesUtils.getInstant().getVolStateDec() + "");
                }
                break;
        }
    }

    /**
     * Both the personal row and the profile-completion row lead to the same branch in onClick.
     */
    @Override
    protected void initListener() {
        mLlCollect.setOnClickListener(this);
        mConPerson.setOnClickListener(this);
        mConVol.setOnClickListener(this);
        mImgHead.setOnClickListener(this);
        mBtnQuit.setOnClickListener(this);
        mConSecurity.setOnClickListener(this);
        mConOpin.setOnClickListener(this);
        mConManual.setOnClickListener(this);
        mConAbout.setOnClickListener(this);
        mConVersion.setOnClickListener(this);
        mConWithe.setOnClickListener(this);
        mLLIntegral.setOnClickListener(this);
        mLlPersonal.setOnClickListener(this);
        mLLSign.setOnClickListener(this);
        mComMesSetting.setOnClickListener(this);
        mConShare.setOnClickListener(this);
        mImgCode.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Replaces the UseModel instance that initView created.
        mUseModel = new UseModel(getActivity());
    }

    /**
     * Public hook that refreshes the volunteer state only while the stored state equals the
     * checking or failed constant.
     */
    public void checkVol() {
        if (SharedPreferencesUtils.getInstant().getVolState() == Defind.Default.VOL_STATE_CHECKING
                || SharedPreferencesUtils.getInstant().getVolState() == Defind.Default.VOL_STATE_FAIL) {
            httpVol();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.fra_me_code_img: //二维码
                intent = new Intent(getActivity(), CodeActivity.class);
                startActivity(intent);
                break;
            case R.id.fra_me_share_con: //绑定推荐码
                // The bind dialog opens only when no referral code is stored; once a code is
                // bound, the row does nothing.
                if (TextUtils.isEmpty((SharedPreferencesUtils.getInstant().getShareCode()))) {
                    showShareDailog();
                }
                break;
            case R.id.fra_me_white_con: //白名单
                IntentWrapper.whiteListMatters(getActivity(), "后台持续运行");
                break;
            case R.id.fra_me_mes_con: //跳转到消息设置页面
                intent = new Intent(getActivity(), MesSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.fra_me_sign_ll: //签到
                // Sends an empty JSON body; the callback shows the result dialog.
                mAppModel.sign("{}", new OnCallbackBean<SignBean>() {
                    @Override
                    public void callback  (ResponseT<SignBean> t, int code) {
                        super.callback(t,code);
                        showAlert(t);
                    }
                });
                break;
            case R.id.fra_me_integral_ll: //积分
                intent = new Intent(getActivity(), MyIntegralActivity.class);
                startActivity(intent);
                break;
            case R.id.fra_me_head_img: //头像
                // User type 1 gets a toast and returns before the avatar screen opens.
                if (SharedPreferencesUtils.getInstant().getUseType() == 1) {
                    ToastUtils.showShortToast(getActivity().getApplicationContext(), "志愿者不允许修改头像");
                    return;
                }
                intent = new Intent(getActivity(), HeadImgActivity.class);
                // Request code 1000 makes onActivityResult reload the avatar and refetch user
                // info.
                startActivityForResult(intent, 1000);
                break;
            case R.id.fra_me_quit_bt: //退出登陆
                // Stops the background service and clears both tokens before the logout request,
                // so the local session ends whatever the request returns.
                TraceServiceImpl.stopService();
                SharedPreferencesUtils.getInstant().setTokenData("");
                SharedPreferencesUtils.getInstant().setToken("");
                httpQuit();
                break;
            case R.id.fra_me_security_con: //账号安全
                intent = new Intent(getActivity(), SercurityActvity.class);
                startActivity(intent);
                break;
            case R.id.fra_me_collect_ll: //我的收藏
                intent = new Intent(getActivity(), MyCollectActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.fra_me_person_ll:
            case R.id.fra_me_person_detail_con: //个人资料完成度
                intent = new Intent(getActivity(), PersonWebInfoActivity.class);
                // Request code 1001 refetches user info on return so the header shows the edited
                // profile.
                startActivityForResult(intent, 1001);
                break;
            case R.id.fra_me_vol_con: //志愿者
                // A volunteer application requires a stored avatar; without one the tap only shows
                // a toast.
                if (TextUtils.isEmpty(SharedPreferencesUtils.getInstant().getUserHeadImg())) {
                    ToastUtils.showShortToast(getActivity(), "申请志愿者请上传个人头像");
                    return;
                }
                // Only user type 0 goes further. With no application on record it opens the
                // application form; otherwise it opens the status screen, passing the state and
                // description, and request code 1003 refreshes the state on return.
                if (SharedPreferencesUtils.getInstant().getUseType() == 0) {
                    if (SharedPreferencesUtils.getInstant().getVolState() == Defind.Default.VOL_STATE_NOTHING) {
                        getActivity().startActivity(new Intent(getActivity(), VolContentActivity.class));
                    } else {
                        intent = new Intent(getActivity(), VolStateActity.class);
                        intent.putExtra("state", SharedPreferencesUtils.getInstant().getVolState());
                        intent.putExtra("stateDec", SharedPreferencesUtils.getInstant().getVolStateDec() + "");
                        startActivityForResult(intent, 1003);
                    }
                }
                break;
            case R.id.fra_me_opin_con:  //意见反馈
                intent = new Intent(getActivity(), RemindActivity.class);
                startActivity(intent);
                break;
            case R.id.fra_me_manual_con:  //帮助手册
                intent = new Intent(getActivity(), PDFActivity.class);
                startActivity(intent);
                break;
            case R.id.fra_me_about_con:  //关于app
                intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.fra_me_version_con:  //版本
                // With no known update it asks the server first; httpVersion opens VersionActivity
                // itself when the server reports a newer code.
                if (appVersionBean == null) {
                    httpVersion();
                } else {
                    intent = new Intent(getActivity(), VersionActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Success and error both finish the host activity and open LoginActivity, so the user reaches
     * the login screen even when the logout request fails.
     */
    private void httpQuit() {
        JSONObject object = new JSONObject();
        mUseModel.outLogin(object.toJSONString(), new OnCallbackBean() {
            public void callback (ResponseT t, int code) {
                super.callback(t,code);
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().finish();
                startActivity(intent);
            }

            public void onError(String message, int code) {
                super.onError(message, code);
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                getActivity().finish();
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a non-cancelable sign-in result dialog whose title depends on isIsSignined. The title
     * and content lines read data and signinInfo without null checks, so the response must carry
     * both.
     */
    private void showAlert  (ResponseT<SignBean> t) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflaterDl = LayoutInflater.from(getActivity());
        View view = inflaterDl.inflate(R.layout.dailog_sign_tips, null);
        TextView titleTv = view.findViewById(R.id.dailog_sign_tips_title_tv);
        TextView contentTv = view.findViewById(R.id.dailog_sign_tips_content_tv);
        TextView sureTv = view.findViewById(R.id.dailog_sign_tips_sure_tv);
        titleTv.setText(t.getData().getSigninInfo().isIsSignined() ? "签到成功" : "签到不成功");
        contentTv.setText(t.getData().getSigninInfo().getMessage() + "");
        builder.setView(view);
        builder.setCancelable(false);
        builder.create();
        // show() builds and displays the dialog; its return value is the instance the confirm text
        // dismisses, while the earlier create() result is not kept.
        final AlertDialog customAlert = builder.show();
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
            }
        });
    }

    /**
     * Sends os 1 and the installed version code. With installed code 10, for example, the body is
     * {"os":1,"versionCode":10}.
     */
    private void  httpVersion () {
        JSONObject object = new JSONObject();
        object.put("os", 1);
        object.put("versionCode",  DeviceUtils.getVersionCode(getActivity()));
        mAppModel.getVersion(object.toJSONString(), new OnCallbackBean<VersionBean>() {
            public void callback (ResponseT<VersionBean> t, int code) {
                super.callback(t,code);
                if (t.getData() != null && t.getData().getAppVersion() != null) {
                    // Only a strictly higher server code counts as an update. It marks the label,
                    // saves the version into the stored login info so the next initView finds it,
                    // and opens VersionActivity. The appVersionBean field itself is not set here.
                    if (t.getData().getAppVersion().getVersionCode() > DeviceUtils.getVersionCode(getContext())) {
                        mTvVersion.setText(DeviceUtils.getAppVersionName(getActivity(), getActivity().getPackageName()) + "(有新版本)");
                        loginBean.setAppVersion(t.getData().getAppVersion());
                        // WriteNullStringAsEmpty makes fastjson write null String fields as empty
                        // strings in the saved JSON.
                        SharedPreferencesUtils.getInstant().setLoginInfo(JSON.toJSONString(loginBean, SerializerFeature.WriteNullStringAsEmpty));
                        Intent intent = new Intent(getActivity(), VersionActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.showShortToast(getActivity(), "已经是最新版本");
                    }
                } else {
                    ToastUtils.showShortToast(getActivity(), "已经是最新版本");
                }
            }
        });
    }

    /**
     * Returns without a request when the model has not been created yet.
     */
    private void httpVol ()   {
        if (mUseModel == null) return;
        mUseModel.applyVolState(new OnCallbackBean<VolStateBean>() {
            public void callback  (ResponseT<VolStateBean> t, int code) {
                super.callback(t,code);
                if (t.getData() != null) {
                    VolStateBean data = t.getData();
                    // A response without audit info leaves the stored state and description
                    // unchanged.
                    if (data.getAuditInfo() == null) return;
                    // State and description are stored first, and the switch then reads the stored
                    // state back, so the label and the preferences agree.
                    SharedPreferencesUtils.getInstant().setVolState(data.getAuditInfo().getState());
                    SharedPreferencesUtils.getInstant().setVolStateDec(data.getAuditInfo().getStateDesc());
                    switch (SharedPreferencesUtils.getInstant().getVolState()) {
                        case 0: //初始状态
                            mTvVolState.setText("");
                            break;
                        case 1:
                            mTvVolState.setText(SharedPreferencesUtils.getInstant().getVolStateDec());
                            mTvVolState.setTextColor(Color.BLACK);
                            break;
                        // State 2 is shown in red and its description line invites the user to
                        // apply again.
                        case 2:
                            mTvVolState.setText(SharedPreferencesUtils.getInstant().getVolStateDec() + "");
                            mTvVolState.setTextColor(Color.RED); //设置文字颜色
                            mTvVolDesc.setText("申请成为志愿者，获得更多积分");
                            break;
                        case 3:
                            mTvVolState.setText(SharedPreferencesUtils.getInstant().getVolStateDec() + "");
                            mTvVolState.setTextColor(Color.BLACK); //设置文字颜色
                            mTvVolDesc.setText("您已经成为志愿者，通过完成任务可获取更多积分");
                            break;
                    }
                }
            }

            @Override
            public void onError(String message, int code) {
                super.onError(message, code);
                // Any request error opens the dialog whose confirm button goes to the login
                // screen.
                showCancelDailog(message);
            }
        });
    }

    /**
     * Non-cancelable message dialog. Confirm dismisses it, opens LoginActivity and finishes the
     * host activity; cancel only dismisses it.
     */
    private void showCancelDailog (String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflaterDl = LayoutInflater.from(getActivity());
        View view = inflaterDl.inflate(R.layout.dailog_cancel_help, null);
        Button sureBtn = view.findViewById(R.id.dailog_sure_btn);
        Button cancelBtn = view.findViewById(R.id.dailog_cancel_btn);
        TextView messageTv = view.findViewById(R.id.dailog_middle_titile_tv);
        messageTv.setText(message);
        builder.setView(view);
        builder.setCancelable(false);
        builder.create();
        final AlertDialog customAlert = builder.show();
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlert.dismiss();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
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
     * Non-cancelable referral-code dialog. Empty input shows a toast and keeps the dialog open;
     * otherwise the code and the dialog go to httpShare, which closes it only on success.
     */
    private void showShareDailog () {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflaterDl = LayoutInflater.from(getActivity());
        View view = inflaterDl.inflate(R.layout.dailog_share, null);
        Button sureBtn = view.findViewById(R.id.dailog_sure_btn);
        Button cancelBtn = view.findViewById(R.id.dailog_cancel_btn);
        final EditText editText = view.findViewById(R.id.editText);
        builder.setView(view);
        builder.setCancelable(false);
        builder.create();
        final AlertDialog customAlert = builder.show();
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtils.showLongToast(getActivity(), "请填写推荐码");
                } else {
                    httpShare(editText.getText().toString(), customAlert);
                }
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
     * Sends the code as bindCode. On success it closes the dialog, stores the code, sets the
     * isBindCode flag to false and shows the code. On error the dialog stays open and the server
     * message appears as a toast, so the user can retry.
     */
    private void httpShare (final String code , final AlertDialog customAlert  ) {
        JSONObject object = new JSONObject();
        object.put("bindCode", code);
        mUseModel.bingCode(object.toJSONString(), new OnCallbackBean() {
            public void callback (ResponseT t, int status) {
                super.callback(t,status);
                customAlert.dismiss();
                SharedPreferencesUtils.getInstant().setShareCode(code);
                SharedPreferencesUtils.getInstant().setIsBindCode(false);
                mTvCode.setText(code);
            }

            @Override
            public void onError(String message, int status) {
                super.onError(message, status);
                ToastUtils.showLongToast(getContext(), message);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is never checked, so each of these returns triggers a refresh, even when the
        // opened screen was cancelled.
        if (requestCode == 1000) { //设置头像
            String imgHead = SharedPreferencesUtils.getInstant().getUserHeadImg();
            // Reloads the avatar only when a URL is stored, and still refetches the rest of the
            // user info afterwards.
            if (!TextUtils.isEmpty(imgHead)) {
                Glide.with(getActivity())
                        .load(imgHead)
                        .placeholder(R.drawable.ic_head_man)
                        .error(R.drawable.ic_head_man)
                        .into(mImgHead);
            }
            httpUpDataInfo();
        } else if (requestCode == 1001) { //完善资料
            httpUpDataInfo();
        } else if (requestCode == 1003) {
            httpVol();
        }
    }

    /**
     * Fetches user info with an empty JSON body, copies each field into preferences, then
     * refreshes the name, avatar and phone. t.getData() and its user info are read without null
     * checks.
     */
    private void httpUpDataInfo() {
        JSONObject object = new JSONObject();
        mUseModel.getUserInfo(object.toJSONString(), new OnCallbackBean<UserBean>() {
            public void callback (ResponseT<UserBean> t, int code) {
                super.callback(t,code);
                UserBean.UserInfoBean userInfo = t.getData().getUserInfo();
                SharedPreferencesUtils.getInstant().setUserName(userInfo.getName());
                SharedPreferencesUtils.getInstant().setSOSPhone(userInfo.getMobile()); //基础信息
                SharedPreferencesUtils.getInstant().setUseType(userInfo.getUserType());
                // The original-size head image becomes the avatar used here, and the plain head
                // image is stored as the map header.
                SharedPreferencesUtils.getInstant().setUserHeadImg(userInfo.getHeadImgOrig());
                SharedPreferencesUtils.getInstant().setUserMapHeader(userInfo.getHeadImg());
                SharedPreferencesUtils.getInstant().setSex(userInfo.getSex());
                SharedPreferencesUtils.getInstant().setIDcard(userInfo.getCardId());
                SharedPreferencesUtils.getInstant().setUserAddress(userInfo.getAddress());
                SharedPreferencesUtils.getInstant().setGoodAt(userInfo.getSpeciality());
                SharedPreferencesUtils.getInstant().setOccupation(userInfo.getOccupation());
                SharedPreferencesUtils.getInstant().setOccupationDesc(userInfo.getOccupationDesc());
                // The nickname is not updated by this response, so a cached nickname still takes
                // priority over the refreshed user name.
                mTvName.setText(TextUtils.isEmpty(SharedPreferencesUtils.getInstant().getNickName()) ?
                        SharedPreferencesUtils.getInstant().getUserName() : SharedPreferencesUtils.getInstant().getNickName());
                Glide.with(getActivity()).load(userInfo.getHeadImgOrig())
                        .placeholder(R.drawable.ic_head_man).into(mImgHead);
                mTvPhone.setText(SharedPreferencesUtils.getInstant().getSOSPhone() + "");
            }
        });
    }
}
