/*
 * Shows the security settings screen with the stored SOS phone number, and links to the
 * password-change and account pages. initView fills in the number from SharedPreferencesUtils,
 * initData sets the title, and onClick dispatches by view id.
 */
package com.example.feng.safetyonline.view.act.me;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.view.act.account.ResetCodeActivity;

public class SercurityActvity extends BaseActivity {


    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_sercurity_phone_number)
    TextView mTvPhone;
    @BindView(R.id.act_ser_phone_con)
    ConstraintLayout mConPhone;
    @BindView(R.id.act_ser_code_con)
    ConstraintLayout mConCode;
    @BindView(R.id.act_ser_account_con)
    ConstraintLayout mConAccount;
    @BindView(R.id.ll_back)
    LinearLayout mBack;

    @Override
    protected void initView() {
        // The number is read once when the view is built, so a change made elsewhere shows only
        // when this screen is opened again.
        mTvPhone.setText(SharedPreferencesUtils.getInstant().getSOSPhone());
    }

    @Override
    protected void initData() {
        mTvTitle.setText("安全设置");
    }

    @Override
    protected void initListener() {
        // Only these three views get listeners, so only they reach onClick.
        mConAccount.setOnClickListener(this);
        mConCode.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_sercurity;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_ser_code_con:
                //修改密码
                Intent intent = new Intent(SercurityActvity.this, ResetCodeActivity.class);
                intent.putExtra("name", "修改密码");
                startActivity(intent);
                break;
            case R.id.act_ser_account_con:
                //账号
                startActivity(new Intent(SercurityActvity.this, AccountActivity.class));
                break;
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }
}
