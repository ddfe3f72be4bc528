/*
 * Sets the screen title, hides the image and loads a fixed HTTPS about page into a new
 * WebViewPanel placed in mLLWeb; the back row finishes the activity.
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

public class AboutActivity extends BaseActivity {

    @BindView(R.id.act_tv_title)
    TextView mTvTitle;

    @BindView(R.id.act_dynamic_favourity_img)
    ImageView mImg;

    @BindView(R.id.ll_back)
    LinearLayout mBack;

    @BindView(R.id.ll_web)
    LinearLayout mLLWeb;

    /**
     * A panel owned by this activity, not the getInst instance.
     */
    WebViewPanel webViewPanel;
    private UseModel mUseModel;

    @Override
    protected int getLayoutId() {
        return R.layout.act_web;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("关于我们");

        mImg.setVisibility(View.GONE);

    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        webViewPanel = new WebViewPanel();
        webViewPanel.init(mLLWeb, this);
        // Both the button listener and the JS callback are empty, so page loads and script
        // callbacks have no effect here.
        webViewPanel.setOnButtonListener(new WebViewPanel.onButtonListener() {
            @Override
            public void OnButtonCallBack() {
            }
        });

        String url="https://api.service.example:20443/safeonline_api/api/base/protocol/about";
        webViewPanel.displayWebView(url, new WebViewBase.JsCallback() {
            @Override
            public void onCallback(String value) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Only the back row is handled; other clicks fall through the switch.
        int id=view.getId();
        switch (id){
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
