/*
 * Screen of four images that each pass a fixed number string to showCallDailog, plus a back image
 * that finishes the activity.
 */
package com.example.feng.safetyonline.view.act.account;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;

public class CallActivity extends BaseActivity {


    @BindView(R.id.act_call_110_img)
    ImageView mImg110;

    @BindView(R.id.act_call_119_img)
    ImageView mImg119;

    @BindView(R.id.act_call_120_img)
    ImageView mImg120;

    @BindView(R.id.act_call_122_img)
    ImageView mImg122;

    @BindView(R.id.act_back)
    ImageView mImgBack;

    @Override
    protected void initListener() {
        mImgBack.setOnClickListener(this);
        mImg110.setOnClickListener(this);
        mImg119.setOnClickListener(this);
        mImg120.setOnClickListener(this);
        mImg122.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Each number goes through showCallDailog, which calls only once the user confirms.
        int id=view.getId();
        // Ids not listed in the switch are ignored.
        switch (id){

            case R.id.act_call_110_img:
                showCallDailog("110");
                break;
            case R.id.act_call_119_img:
                showCallDailog("119");
                break;
            case R.id.act_call_120_img:
                showCallDailog("120");
                break;
            case R.id.act_call_122_img:
                showCallDailog("122");
                break;
            case R.id.act_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_call;
    }

    /**
     * Nothing to set up beyond the bound views, so initView and initData stay empty.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
