/*
 * Shows a screen using layout act_share, with its title set in initView. initListener, initData
 * and onClick are empty, so neither bound view gets any click handling here.
 */
package com.example.feng.safetyonline.view.act.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;

/*
 * 绑定推荐人
 */
public class ShareActivity extends BaseActivity {
    @BindView(R.id.act_tv_title)
    TextView mContent;
    @BindView(R.id.ll_back)
    LinearLayout mBack;

    @Override
    protected void initView() {
        // The title is set in initView instead of initData, which is left empty.
        mContent.setText("绑定推荐人");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_share;
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
