/*
 * Shows a tip passed in by the caller and lets the user agree before moving on to
 * HelpTypeActivity. With the box checked, agreeing first sends a tipOff request of type 1 and
 * moves on from its callback; unchecked, it moves on at once. Both paths open HelpTypeActivity and
 * finish this screen.
 */
package com.example.feng.safetyonline.view.act.account;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.view.act.help.HelpTypeActivity;
import com.example.feng.safetyonline.view.act.help.bean.TipBean;

public class HelpTipActivity extends BaseActivity {
    @BindView(R.id.act_back)
    ImageView mBack;
    @BindView(R.id.act_help_tip_tv)
    TextView mTvtip;
    @BindView(R.id.check_box)
    CheckBox mCheckBox;
    @BindView(R.id.act_agree_btn)
    Button mBtnAgree;
    private TipBean.TipsBean tipBean;
    private UseModel mUseModel;
    @Override
    protected int getLayoutId() {
        return R.layout.act_helping_tip;
    }

    @Override
    protected void initView() {
        mUseModel=new UseModel(this);
        // Callers must put a TipBean.TipsBean under the key "tip"; its content fills the text
        // view.
        tipBean = (TipBean.TipsBean) getIntent().getSerializableExtra("tip");
        mTvtip.setText(tipBean.getContent());
    }

    @Override
    protected void initData() {
    }
    private void http() {
        JSONObject reqParam = new JSONObject();
        // The request body is the JSON object {"type":1}.
        reqParam.put("type", Integer.valueOf(1));
        mUseModel.tipOff(reqParam.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT t, int code) {
                // The base handling runs first, then the screen moves on to HelpTypeActivity and
                // closes.
                super.callback(t, code);
                //成功跳转界面
                Intent intent = new Intent(HelpTipActivity.this, HelpTypeActivity.class);
                startIntent(intent);
                finish();
            }
        });
    }

    @Override
    protected void initListener() {
        mBtnAgree.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_back:
                finish();
                break;
            case R.id.act_agree_btn:
                // The checkbox decides whether agreement is sent to the server before navigating;
                // both branches end on HelpTypeActivity.
                if(mCheckBox.isChecked()){
                    //同意
                    http();
                }else{
                    //不同意
                    Intent intent = new Intent(this,HelpTypeActivity.class);
                    startIntent(intent);
                    finish();
                }
                break;
        }
    }
}
