/*
 * Shows the user's profile page in an embedded web view and answers requests sent from the page's
 * script. initView creates the WebViewPanel, and initData then attaches it to mLLWeb, loads the
 * page and registers an AndroidInterface, so initView must run first. Every script message goes
 * through dealWith, which can return the stored tokens, open the head image screen, or refresh the
 * cached profile and close the screen with result 1001. When the head image screen returns under
 * request code 1000, the stored head image value is passed back to the page through the
 * uploadComplete script call.
 */
package com.example.feng.safetyonline.view.act.account;

import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.Defind;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.JsBean;
import com.example.feng.safetyonline.bean.UserBean;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.utils.LogUtil;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.view.AndroidInterface;
import com.example.feng.safetyonline.view.WebViewBase;
import com.example.feng.safetyonline.view.WebViewPanel;
import com.gyf.immersionbar.ImmersionBar;

public class PersonWebInfoActivity extends BaseActivity {
    private WebViewPanel webViewPanel;
    /**
     * Address of the profile page. initData loads it once into the panel.
     */
    private String url = "https://api.safetyonline.example:20443/safeonline_api/api/h5/userInfo";
    @BindView(R.id.ll_web)
    LinearLayout mLLWeb;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener listener;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_dynamic_favourity_img)
    ImageView mImg;
    /**
     * Comes from the "upload" intent extra and defaults to false. When true, the token reply built
     * in dealWith ends with an extra "##uploadHead" segment.
     */
    private boolean upLoad = false;

    @Override
    protected void onStart() {
        super.onStart();
        // Sets the soft input mode to pan and always-hidden each time the activity starts.
        // Whichever runs later, this call or the one in initView, decides the mode in effect.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        upLoad = getIntent().getBooleanExtra("upload",false);
        mTvTitle.setText("个人信息");
        mImg.setVisibility(View.GONE);
        // The panel is created here, and initData calls init on it. If initData ran before
        // initView, the field would still be null.
        webViewPanel = new WebViewPanel();
        // ImmersionBar's keyboardEnable lets the layout respond to the soft keyboard.
        ImmersionBar.with(this).keyboardEnable(true).init();
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(PersonWebInfoActivity.this);
    }

    @Override
    protected void initData() {
        // The panel is attached to its container first, because displayWebView and addJsApi below
        // act on it.
        webViewPanel.init(mLLWeb, this);
        webViewPanel.setOpencheck(false);
        webViewPanel.setOnButtonListener(new WebViewPanel.onButtonListener() {
            @Override
            public void OnButtonCallBack() {
            }
        });
        // Both the button listener and this page callback are empty, so script messages are
        // handled by the AndroidInterface registered below.
        webViewPanel.displayWebView(url, new WebViewBase.JsCallback() {
            @Override
            public void onCallback(final String value) {
            }
        });
        AndroidInterface ai = new AndroidInterface();
        ai.setOnJumpOtherPagerListener(new AndroidInterface.OnJumpOtherPapgerListener() {
            @Override
            public String jsToAndroid(final String js) {
                LogUtil.i("JS", js);
                return dealWith(js);
            }
        });
        webViewPanel.addJsApi(ai);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_back) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_web;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used in startCamrea. resultCode is not checked, so the stored
        // head image is passed to the page whenever that screen returns and the stored value is
        // non-empty.
        if (requestCode == 1000){
            String headImg = SharedPreferencesUtils.getInstant().getUserHeadImg();
            if (!TextUtils.isEmpty(headImg)){
                httpSubmit(headImg);
            }
        }
    }
    //上传成功通知js更新届面数据
    private void httpSubmit(String headImg){
        webViewPanel.callJs("uploadComplete",headImg);
    }

    /**
     * Parses the message as a JsBean and acts only when its type is "androidNative". Of the three
     * tags, only getToken produces a non-empty reply. Example: with access token A, token data D
     * and upLoad true, the reply is "A##D##uploadHead"; with upLoad false it is "A##D". Any other
     * type or tag, or a null parse result, returns "".
     */
    private String dealWith(final String data){
        JsBean jsBean = JSON.parseObject(data, JsBean.class);
        if (jsBean != null) {
            // o ==================> Js to Android
            if (jsBean.getType().equals("androidNative")) {
                if (jsBean.getTag().equals(Defind.JSCODE.uploadHeadimg)){
                    startCamrea();
                }else if (Defind.JSCODE.goBack.equals(jsBean.getTag())){
                    // A goBack message does not close the page here. httpUpDataInfo refreshes the
                    // cached profile, and its callback finishes the activity.
                    httpUpDataInfo();
                }else if(Defind.JSCODE.getToken.equals(jsBean.getTag())){
                    return SharedPreferencesUtils.getInstant().getAccessToken()+"##"+SharedPreferencesUtils.getInstant().getTokenData()+(upLoad?"##uploadHead":"");
                }
            }

        }
        return "";
    }

    private void startCamrea(){
        // A user type of 1 gets a toast saying volunteers may not change their head image, and the
        // head image screen is not opened.
        if (SharedPreferencesUtils.getInstant().getUseType()==1){
            ToastUtils.showShortToast(this,"志愿者不允许修改头像");
            return;
        }
        Intent intent = new Intent(this,HeadImgActivity.class);
        // onActivityResult matches this request code.
        startActivityForResult(intent,1000);
    }

    private void httpUpDataInfo(){
        UseModel useModel = new UseModel(this);
        JSONObject jsonObject = new JSONObject();
        // Requests the user info with an empty JSON object as the body.
        useModel.getUserInfo(jsonObject.toJSONString(),new OnCallbackBean<UserBean>(){
            @Override
            public void callback(ResponseT<UserBean> response, int state) {
                super.callback(response, state);
                // Copies each returned profile field into SharedPreferencesUtils. headImgOrig is
                // stored as the user head image and headImg as the map header.
                UserBean.UserInfoBean data = response.getData().getUserInfo();
                SharedPreferencesUtils.getInstant().setUserName(data.getName());
                SharedPreferencesUtils.getInstant().setSOSPhone(data.getMobile());
                SharedPreferencesUtils.getInstant().setUseType(data.getUserType());
                SharedPreferencesUtils.getInstant().setUserHeadImg(data.getHeadImgOrig());
                SharedPreferencesUtils.getInstant().setUserMapHeader(data.getHeadImg());
                SharedPreferencesUtils.getInstant().setSex(data.getSex());
                SharedPreferencesUtils.getInstant().setIDcard(data.getCardId());
                SharedPreferencesUtils.getInstant().setUserAddress(data.getAddress());
                SharedPreferencesUtils.getInstant().setGoodAt(data.getSpeciality());
                SharedPreferencesUtils.getInstant().setOccupation(data.getOccupation());
                SharedPreferencesUtils.getInstant().setOccupationDesc(data.getOccupationDesc());
                // Sets result 1001 for the calling screen, then finishes to complete the goBack
                // flow.
                setResult(1001);
                finish();
            }
        });
    }
}
