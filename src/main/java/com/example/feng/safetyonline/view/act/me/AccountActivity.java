/*
 * Screen for setting the user's login name. If a login name is already stored in shared
 * preferences, initView shows it and hides the code field and the submit button, so the screen
 * only displays it. Otherwise the user types a name, and submit sends it to UseModel.setLoginName
 * as a JSON object with the key loginName. The activity itself is the click listener for both back
 * and submit.
 */
package com.example.feng.safetyonline.view.act.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;

public class AccountActivity extends BaseActivity {

    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_account_ed)
    EditText mEdAccount;
    @BindView(R.id.act_account_code_ed)
    EditText mEdCode;
    @BindView(R.id.act_account_submit_btn)
    Button mBtSubmit;
    private UseModel mUseModel;

    @Override
    protected void initView() {
        mTvTitle.setText("设置账号");
        // With a stored name the submit button is gone, so httpUpData cannot be reached from this
        // screen.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getInstant().getLoginName())) {
            mBtSubmit.setVisibility(View.GONE);
            mEdCode.setVisibility(View.GONE);
            mEdAccount.setText(SharedPreferencesUtils.getInstant().getLoginName());
        }
        // Must exist before any submit click reaches httpUpData, which uses it without a null
        // check.
        mUseModel = new UseModel(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mBtSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.act_account_submit_btn:
                httpUpData();
                break;
        }
    }

    private void httpUpData() {
        JSONObject object = new JSONObject();
        // The text is sent as typed, with no trimming or empty check, so an empty field sends an
        // empty string.
        object.put("loginName", mEdAccount.getText().toString());
        // The callback overrides nothing, so this activity neither finishes nor updates its views
        // when the request completes.
        mUseModel.setLoginName(object.toJSONString(), new OnCallbackBean() {
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_account;
    }
}
