/*
 * Screen shown after sign-up. It sets its title and shows the account passed in the "account"
 * intent extra. Both the back area and the confirm button lead back to LoginActivity.
 */
package com.example.feng.safetyonline.view.act.account;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;

/**
 * 注册成功：显示注册的账号，按钮回到登录页（清掉其上的协议页）
 */
public class RegistSuccssActivity extends BaseActivity {

    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_regist_succeed_btn)
    Button mBtnSucceed;
    @BindView(R.id.act_regist_succeed_account_tx)
    TextView mTvAccount;

    @Override
    protected int getLayoutId() {
        return R.layout.act_regist_succeed;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("注册成功");
        // A missing extra makes Java string concatenation show the text null after the label.
        mTvAccount.setText("您的账号：" + getIntent().getStringExtra("account"));
    }

    @Override
    protected void initListener() {
        // The activity itself is the listener; onClick tells the two views apart by id.
        mBack.setOnClickListener(this);
        mBtnSucceed.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
            // Back and confirm fall through to the same handling.
            case R.id.act_regist_succeed_btn:
                Intent intent = new Intent(this, LoginActivity.class);
                // CLEAR_TOP finishes activities above an existing LoginActivity, and SINGLE_TOP
                // reuses it instead of creating a new one, so the user returns to that login
                // screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // finish also closes this screen in case no LoginActivity was below it.
                finish();
                break;
            default:
                break;
        }
    }
}
