/*
 * Shows the user agreement in a WebViewPanel and ties the agree button to a checkbox. Once the box
 * is checked, the button opens registration. The protect text opens a separate page, and the back
 * row finishes the activity.
 */
package com.example.feng.safetyonline.view.act.account;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.view.WebViewBase;
import com.example.feng.safetyonline.view.WebViewPanel;

public class AgreementActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_agreement_btn)
    Button mBtAgreement;
    @BindView(R.id.act_agreement_protect_tv)
    TextView mTvPro;
    @BindView(R.id.ll_web)
    LinearLayout mLLWeb;

    @BindView(R.id.check_box)
    CheckBox mCheckBox;

    private UseModel mUseModel;
    private WebViewPanel webViewPanel;

    @Override
    protected int getLayoutId() {
        return R.layout.act_agreement;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("用户使用协议");
        mCheckBox.setVisibility(View.VISIBLE);
        mTvPro.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initListener() {
        mBtAgreement.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mTvPro.setOnClickListener(this);
        // Fires only on changes, so before the first toggle the button keeps the state the layout
        // gives it; afterwards checked means enabled with white text and unchecked means disabled
        // with gray text.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    mBtAgreement.setEnabled(true);
                    mBtAgreement.setTextColor(Color.WHITE);
                } else {
                    mBtAgreement.setEnabled(false);
                    mBtAgreement.setTextColor(Color.GRAY);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // A fresh panel for this screen; its empty listener and callback mean page loads trigger
        // nothing here.
        webViewPanel = new WebViewPanel();
        webViewPanel.init(mLLWeb, this);
        webViewPanel.setOnButtonListener(new WebViewPanel.onButtonListener() {
            @Override
            public void OnButtonCallBack() {
            }
        });

        String url="https://api.service.example:20443/safeonline_api/api/base/protocol/register";
        webViewPanel.displayWebView(url, new WebViewBase.JsCallback() {
            @Override
            public void onCallback(String value) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Intent intent;
        switch (id) {
            case R.id.act_agreement_btn:
                // Reachable only while the button is enabled; the agreement screen is not
                // finished, so it stays beneath registration.
                intent = new Intent(this, RegistActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.act_agreement_protect_tv:
                intent = new Intent(this, ProtectActivity.class);
                // Opened through the base class's startIntent, unlike the registration screen
                // above, which uses startActivity.
                startIntent(intent);
                break;
        }
    }
}
