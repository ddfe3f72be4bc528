/*
 * Shows a page with the title set to a "feature not open yet" message and a back control that
 * closes it.
 */
package com.example.feng.safetyonline.view.act.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;

/**
 * <p> 类说明： 功能暂未开放页面<br/>
 */
public class NothingActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout mLLback;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
       // Relies on mTvTitle already being bound when initView runs.
       mTvTitle.setText("功能暂未开放");
    }

    @Override
    protected void initListener() {
           mLLback.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_nothing;
    }

    @Override
    public void onClick(View v) {
        // Only the back control is registered, so any other id does nothing.
        switch (v.getId()){
            case R.id.ll_back:
                    finish();
                break;
        }
    }
}
