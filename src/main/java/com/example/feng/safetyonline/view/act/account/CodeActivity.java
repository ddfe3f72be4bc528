/*
 * Shows the user's share code: it asks the server through UseModel and, when the reply carries
 * data, writes the code as text and loads its image into the bound views. The request goes out
 * from initData, and its callback fills the views by way of initInfo; the back row closes the
 * screen.
 */
package com.example.feng.safetyonline.view.act.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.view.act.account.bean.CodeBean;

/**
 * 我的二维码
 */
public class CodeActivity extends BaseActivity {


    @BindView(R.id.ll_back)
    LinearLayout mback;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_code_img)
    ImageView mImgImg;
    @BindView(R.id.act_code_tv)
    TextView mTvCode;
    /**
     * Set in initView; httpInfo calls through it, so it must be created before initData sends the
     * request.
     */
    private UseModel mUseModel;

    @Override
    protected int getLayoutId() {
        return R.layout.act_code;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("我的推荐码");
        mback.setOnClickListener(this);
        mUseModel = new UseModel(this);
    }

    @Override
    protected void initData() {
        httpInfo();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Posts an empty JSON object as the body; on reply the base callback runs first, then a null
     * data payload stops here and the views keep what they already show.
     */
    private void httpInfo() {
        JSONObject object = new JSONObject();
        mUseModel.getShareCOde(object.toJSONString(), new OnCallbackBean<CodeBean>() {
            @Override
            public void callback(ResponseT<CodeBean> t, int code) {
                super.callback(t, code);
                if (t.getData() == null) return ;
                CodeBean.CodeInfoBean codeInfo = t.getData().getCodeInfo();
                initInfo(codeInfo);
            }
        });
    }

    private void initInfo(CodeBean.CodeInfoBean info) {
        // Concatenating with an empty string makes the value a String, so a numeric code is shown
        // as text and not read as a resource id.
        mTvCode.setText(""+info.getCode());
        // The placeholder drawable stays up until the image from the returned address has loaded.
        Glide.with(this).load(info.getCodeImg()).placeholder(R.drawable.ic_nothing_tip).into(mImgImg);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
