/*
 * Shows the volunteer agreement page from a fixed address inside the mLLWeb container through a
 * WebViewPanel, then leads on to VolUploadpicActivity. The "from" extra is read in initView and
 * passed on unchanged when the agreement button is clicked. The agreement button is enabled, with
 * white text, when the panel calls its button callback. The back row finishes the screen.
 */
package com.example.feng.safetyonline.view.act.me;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.view.WebViewBase;
import com.example.feng.safetyonline.view.WebViewPanel;

/**
 * 志愿者协议
 *
 */

public class VolContentActivity extends BaseActivity {

    /**
     * Address of the agreement page that initData hands to the web view panel.
     */
    private final static String URL = "https://api.volunteer-service.example:20443/safeonline_api/api/base/protocol/volunteer";

    @BindView(R.id.ll_web)
    LinearLayout mLLWeb;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_agreement_btn)
    Button mBtAgreement;

    /**
     * Value of the "from" intent extra; it is null when the caller set none, and it is passed on
     * as-is.
     */
    private String from;

    private WebViewPanel webViewPanel;


    private UseModel mUseModel;
    @Override
    protected void initView() {
        mTvTitle.setText("志愿者使用协议");
        from = getIntent().getStringExtra("from");
    }

    @Override
    protected void initListener() {
        mBtAgreement.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The panel is built here and attached to mLLWeb, so initView must already have bound that
        // view.
        webViewPanel = new WebViewPanel();
        webViewPanel.init(mLLWeb, this);
        webViewPanel.setOnButtonListener(new WebViewPanel.onButtonListener() {
            @Override
            public void OnButtonCallBack() {

                // Only this callback enables the button; until it runs, the button keeps whatever
                // state the layout gives it.
                mBtAgreement.setEnabled(true);
                mBtAgreement.setTextColor(Color.WHITE);
            }
        });
        // The JavaScript callback ignores the value it receives.
        webViewPanel.displayWebView(URL, new WebViewBase.JsCallback() {
            @Override
            public void onCallback(String value) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_agreement;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_agreement_btn:
                // Forwards "from" so the next screen in the application flow gets the same caller
                // marker.
                Intent intent = new Intent(this, VolUploadpicActivity.class);
                intent.putExtra("from", from);
                startActivity(intent);


                break;
            case R.id.ll_back:

                this.finish();
                break;
        }
    }
}
