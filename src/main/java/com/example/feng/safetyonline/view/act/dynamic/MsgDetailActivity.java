/*
 * Reuses the shared web layout with its favourite icon hidden and shows the page for the id extra
 * in a WebViewPanel. It makes no other server call, returns no result and keeps no state beyond
 * its views. Back only finishes, and the panel's pause and resume follow the activity's.
 */
package com.example.feng.safetyonline.view.act.dynamic;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.BaseModel;
import com.example.feng.safetyonline.base.Defind;
import com.example.feng.safetyonline.view.WebViewBase;
import com.example.feng.safetyonline.view.WebViewPanel;

/**
 * 系统消息详情：网页显示 cms/viewPushMsg/{id}，标题取 extra "title"
 */
public class MsgDetailActivity extends BaseActivity {

    private LinearLayout mLLWeb;
    private LinearLayout mBack;
    private WebViewPanel webViewPanel;

    @Override
    protected int getLayoutId() {
        return R.layout.act_web;
    }

    @Override
    protected void initView() {
        mLLWeb = findViewById(R.id.ll_web);
        mBack = findViewById(R.id.ll_back);
        // The shared layout includes the favourite icon; this screen has no favourite action, so
        // the icon is hidden.
        findViewById(R.id.act_dynamic_favourity_img).setVisibility(View.GONE);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.act_tv_title)).setText(TextUtils.isEmpty(title) ? "消息详情" : title);
        webViewPanel = new WebViewPanel();
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        webViewPanel.init(mLLWeb, this);
        // The id extra is read at load time, not stored; if it is missing, the URL ends in the
        // text null.
        webViewPanel.displayWebView(BaseModel.toServer(Defind.Url.Message.VIEWPUSHMSG + getIntent().getStringExtra("id")), new WebViewBase.JsCallback() {
            @Override
            public void onCallback(String str) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webViewPanel.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webViewPanel.onResume();
    }
}
