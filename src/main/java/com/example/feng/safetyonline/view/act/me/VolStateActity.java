/*
 * Shows the state of a volunteer application in two passes. initView first draws the state from
 * the "state" and "stateDec" intent extras. initData then asks the server through
 * UseModel.applyVolState and redraws from the returned audit info, which also caches the state and
 * its description in SharedPreferencesUtils. Leaving by the back row or the hardware back key sets
 * result code 1003. The reapply button opens the agreement screen again.
 */
package com.example.feng.safetyonline.view.act.me;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.VolStateBean;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;

/**
 * 志愿者申请状态
 */

public class VolStateActity extends BaseActivity {


    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_vol_state_img)
    ImageView mImgState;//提示图片
    @BindView(R.id.act_vol_state_tv)
    TextView mTvState;//审核状态
    @BindView(R.id.act_vol_state_btn)
    Button mBtsubmit;//重新申请
    @BindView(R.id.act_vol_desc_tv)
    TextView mTvDesc;
    private String mStateDec;

    private int state = -1;//状态 0，未申请 ，1，审核中， 2，审请失败 ,3 申请成功

    private UseModel useModel;
    @Override
    protected void initView() {
        mTvTitle.setText("志愿者申请");
        Intent intent = getIntent();
        // Defaults to -1 when the extra is missing.
        state = intent.getIntExtra("state", -1);
        mStateDec = intent.getStringExtra("stateDec");
        // States 0 and -1 match no case here, so the image, text and button keep their layout
        // defaults until the server answers.
        switch (state) {

            case 1:
                mImgState.setImageResource(R.drawable.ic_vol_waiting);
                mTvState.setText(mStateDec);

                break;
            case 2:
                mImgState.setImageResource(R.drawable.ic_vol_fail);
                mTvState.setText(mStateDec);
                mBtsubmit.setVisibility(View.VISIBLE);
                break;
            case 3:
                mTvState.setText(mStateDec);
                mImgState.setImageResource(R.drawable.ic_vol_success);
                break;
        }


    }

    @Override
    protected void initListener() {

        mBack.setOnClickListener(this);
        mBtsubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        httpVol();
    }

    private void httpVol() {

        // A fresh UseModel is made on each call.
        useModel = new UseModel(this);



        useModel.applyVolState(new OnCallbackBean<VolStateBean>() {
            @Override
            public void callback(ResponseT<VolStateBean> object, int status) {
                super.callback(object, status);

                // With no data in the response nothing changes, and the display built from the
                // intent extras stays.
                if (object.getData() != null){
                    final VolStateBean data = object.getData();
                    // The opinion is written only when it is non-empty, so an empty opinion leaves
                    // mTvDesc as it was.
                    if (!TextUtils.isEmpty(data.getAuditInfo().getOpinion())){
                        mTvDesc.setText(""+data.getAuditInfo().getOpinion());
                    }
                    // The state and description are cached before the switch, so the cache is
                    // updated even for state values the switch does not handle.
                    SharedPreferencesUtils.getInstant().setVolState(data.getAuditInfo().getState());
                    SharedPreferencesUtils.getInstant().setVolStateDec(data.getAuditInfo().getStateDesc());
                    // The server state overrides the intent display. The fixed texts here replace
                    // stateDec, and the ic_vol_state_* images replace the ic_vol_* ones set in
                    // initView.
                    switch (data.getAuditInfo().getState()){
                        case 0: //未申请
                            // For state 0 only the text is cleared; the image and button
                            // visibility are left unchanged.
                            mTvState.setText("");

                            break;
                        case 1: //审核中

                            mTvState.setText("亲您提交的志愿者申请正在审核中，审核会在1-2个工作日内回复哦");
                            mImgState.setImageResource(R.drawable.ic_vol_state_checking);
                            mBtsubmit.setVisibility(View.GONE);

                            break;
                        case 2: //审请失败
                            mTvState.setText("很遗憾！您的志愿者申请审核失败");
                            mTvState.setVisibility(View.VISIBLE);


                            // With an empty opinion this shows the prefix alone, "原因：". With an
                            // opinion, the opinion follows the prefix.
                            mTvDesc.setText("原因："+(TextUtils.isEmpty(data.getAuditInfo().getOpinion()) ? "" : data.getAuditInfo().getOpinion()));
                            mImgState.setImageResource(R.drawable.ic_vol_state_fail);
                            mBtsubmit.setVisibility(View.VISIBLE);
                            break;

                        case 3: //审请成功
                            mTvState.setText("恭喜！您的志愿者申请已审核通过");
                            mImgState.setImageResource(R.drawable.ic_vol_state_sussce);
                            mBtsubmit.setVisibility(View.GONE);
                            break;
                    }
                }

            }
        });
    }



    @Override
    protected int getLayoutId() {
        return R.layout.act_vol_state;
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {

            case R.id.ll_back:
                // Result 1003 with an empty intent is what the caller receives when this screen is
                // closed; the same result is set on the hardware back key.
                setResult(1003, new Intent());
                finish();
                break;
            case R.id.act_vol_state_btn:

                // Started without a "from" extra, so VolContentActivity forwards null in turn.
                intent = new Intent(this, VolContentActivity.class);
                startActivity(intent);
                break;

        }
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Only the result is set here; the key is still passed to the superclass, which
            // handles back as usual.
            case KeyEvent.KEYCODE_BACK:
                setResult(1003, new Intent());
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
