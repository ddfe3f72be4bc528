/*
 * Displays the privacy agreement page in a web view under a title bar whose back control closes
 * the screen. initView sets the title and hides the image view, and initListener sends back clicks
 * to onClick. initData creates the WebViewPanel, attaches it to mLLWeb and loads the page. No
 * script bridge is registered, and the button and page callbacks are empty.
 */
package com.example.feng.safetyonline.view.act.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.view.WebViewBase;
import com.example.feng.safetyonline.view.WebViewPanel;

public class ProtectActivity extends BaseActivity {
    private WebViewPanel webViewPanel;
    @BindView(R.id.ll_web)
    LinearLayout mLLWeb;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_dynamic_favourity_img)
    ImageView mImg;
    private UseModel mUseModel;

    @Override
    protected void initView() {
        mTvTitle.setText("隐私协议");
        mImg.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(ProtectActivity.this);
    }

    @Override
    protected void initData() {
        // The panel is created in initData, right before init is called on it, so it does not
        // depend on initView having run.
        webViewPanel = new WebViewPanel();
        webViewPanel.init(mLLWeb, this);
        webViewPanel.setOnButtonListener(new WebViewPanel.onButtonListener() {
            @Override
            public void OnButtonCallBack() {

            }
        });
        webViewPanel.displayWebView("https://api.safetyonline.example:20443/safeonline_api/api/base/protocol/privacy", new WebViewBase.JsCallback() {
            @Override
            public void onCallback(final String value) {
            }
        });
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
}
