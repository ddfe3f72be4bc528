/*
 * Shows the home screen as a web page inside a pull-to-refresh layout and turns messages from that
 * page's JavaScript into native screen changes. initView sets everything up once the views are
 * bound. It restarts the background tracing service, loads the page for the stored user id into a
 * WebViewPanel, and registers an AndroidInterface whose callback passes each JSON message to
 * dealWith. A pull calls webViewPanel.refresh, and the panel's button callback ends the refresh
 * animation, so the two listeners share the panel and mRefresh. dealWith acts only on messages
 * whose type is androidNative and picks a target by their tag.
 */
package com.example.feng.safetyonline.view.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BarBaseFragment;
import com.example.feng.safetyonline.base.Defind;
import com.example.feng.safetyonline.bean.JsBean;
import com.example.feng.safetyonline.service.bean.GotoSever;
import com.example.feng.safetyonline.service.hellodaemon.DaemonEnv;
import com.example.feng.safetyonline.service.hellodaemon.TraceServiceImpl;
import com.example.feng.safetyonline.utils.LogUtil;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.view.AndroidInterface;
import com.example.feng.safetyonline.view.WebViewBase;
import com.example.feng.safetyonline.view.WebViewPanel;
import com.example.feng.safetyonline.view.act.dynamic.DynamicActivity;
import com.example.feng.safetyonline.view.act.dynamic.DynamicDetailActivity;
import com.example.feng.safetyonline.view.act.help.StayWith2Activity;
import com.example.feng.safetyonline.view.act.help.StayWithActivity;
import com.example.feng.safetyonline.view.act.server.clue.PeopleClueActivity;
import com.example.feng.safetyonline.view.act.server.clue.PolicClueActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class HomeWebFragment extends BarBaseFragment {
    /**
     * Container the WebViewPanel builds its web view into; initView passes it to
     * webViewPanel.init, so it must be bound before then.
     */
    @BindView(R.id.ll_web)
    LinearLayout mLLWeb;
    /**
     * Bound to the view with id test; tapping it opens StayWithActivity.
     */
    @BindView(R.id.test)
    ImageView mImgStayWith;
    /**
     * Pull-to-refresh wrapper; a refresh reloads the web page and the panel's button callback
     * finishes it.
     */
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefresh;

    /**
     * Created in initView and later used by the refresh listener, which reloads this same panel.
     */
    WebViewPanel webViewPanel;



    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Asks for dark status bar icons on the white bar; 0.2f is the alpha ImmersionBar darkens
        // the bar by on devices that cannot show dark icons.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    protected void initView() {
        // Resets the shared static stop flag to false before starting TraceServiceImpl through
        // DaemonEnv, so a flag left true earlier does not carry over into this start.
        TraceServiceImpl.sShouldStopService = false;
        DaemonEnv.startServiceMayBind(TraceServiceImpl.class);

        mImgStayWith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                starttoActivity(StayWithActivity.class);
            }
        });


        // The panel gets its container and the activity before any page is displayed.
        webViewPanel = new WebViewPanel();
        webViewPanel.init(mLLWeb, getActivity());
        // The page is per user: the stored user id is appended as the last path segment, so user
        // id 42 makes the path end in home/42.
        String url = "https://api.safeonline.example:20443/safeonline_api/api/h5/home/" + SharedPreferencesUtils.getInstant().getUserId();

        webViewPanel.displayWebView(url, new WebViewBase.JsCallback() {
            @Override
            public void onCallback(String paramString) {

            }
        });
        // Runs when the panel reports back; finishRefresh stops the pull-to-refresh animation
        // started by autoRefresh or by a pull.
        webViewPanel.setOnButtonListener(new WebViewPanel.onButtonListener() {
            @Override
            public void OnButtonCallBack() {
                mRefresh.finishRefresh();
            }
        });

        // Bridge exposed to the page's JavaScript: every message is logged under the JS tag, then
        // handled by dealWith, and the page always gets an empty string back.
        AndroidInterface ai = new AndroidInterface();
        ai.setOnJumpOtherPagerListener(new AndroidInterface.OnJumpOtherPapgerListener() {
            @Override
            public String jsToAndroid(String json) {
                LogUtil.i("JS", json);
                dealWith(json);
                return "";

            }
        });

        // Registered after its listener is set, so the first message from JavaScript already has a
        // handler.
        webViewPanel.addJsApi(ai);
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                webViewPanel.refresh();
            }
        });
        // autoRefresh starts a refresh at once, which runs the listener above and makes the panel
        // load the page when the fragment first shows.
        mRefresh.autoRefresh();

    }

    /**
     * Parses one JSON message from the page into a JsBean and starts the matching screen. A null
     * parse result is dropped, as is any message whose type is not androidNative or whose tag
     * matches no case.
     */
    private void dealWith(String json) {
        JsBean jsBean = JSON.parseObject(json, JsBean.class);
        if (jsBean == null) {
            return;
        }
        if (jsBean.getType().equals("androidNative")) {
            switch (jsBean.getTag()) {
                case "paxb":
                    starttoActivity(StayWith2Activity.class);
                    break;
                case "xsjb":
                    // Clue reports split by user class: a stored big type of police or big service
                    // opens the police clue screen, and any other value opens the people clue
                    // screen.
                    if (SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_POLIC ||SharedPreferencesUtils.getInstant().getBigType() == Defind.Default.BIG_TYPE_BIG_SER){
                        starttoActivity(PolicClueActivity.class);
                    }else {
                        starttoActivity(PeopleClueActivity.class);
                    }

                    break;
                case "gadt":
                    // The detail screen receives the message's id as the id extra, so a gadt
                    // message must carry the item id.
                    Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
                    intent.putExtra("id", jsBean.getId());
                    getActivity().startActivity(intent);

                    break;
                case "gadt_more":
                    starttoActivity(DynamicActivity.class);
                    break;
                case "menu_more":
                    // Posts a GotoSever event on the default EventBus instead of opening a screen,
                    // so whichever subscriber listens for that event handles it.
                    EventBus.getDefault().post(new GotoSever());
                    break;
                case "fzqx":
                    // Opens a WeChat mini program through the WeChat SDK: the API is created with
                    // the app id, and the request names the mini program by its original id.
                    IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
                    // In the WeChat SDK, 0 is the release mini program type.
                    req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);

                default:
                    break;

            }
        }
    }

    /**
     * Starts the given activity with no extras; it relies on getActivity, so it works only while
     * the fragment is attached.
     */
    private void starttoActivity(Class c) {
        Intent intent = new Intent(getActivity(), c);
        getActivity().startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        // This layout has to contain ll_web, test and refreshLayout, the ids bound above.
        return R.layout.fra_web;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void lazyLoad() {

    }
}
