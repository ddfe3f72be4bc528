/*
 * Offers three ways to ask for help: opening the online-type screen, calling the stored server
 * phone number after a confirmation dialog, or opening OfflOnlineHttpActivity for an
 * image-and-text request. initListener routes clicks from the back image and the three option rows
 * to onClick, which picks the action by view id. The call path stays inside this activity through
 * ShowCallDailog and its dialog buttons.
 */
package com.example.feng.safetyonline.view.act.help;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;

public class HelpTypeActivity extends BaseActivity {
    @BindView(R.id.act_help_sel_type_online_img)
    LinearLayout mImgOnlineCall;//线上求助
    @BindView(R.id.act_help_sel_type_call_img)
    LinearLayout mImgCall;//拨打电话
    @BindView(R.id.act_help_sel_type_offline_img)
    LinearLayout mImgOtherCall;//图文求助
    @BindView(R.id.act_back)
    ImageView mImgBack;//返回

    @Override
    protected int getLayoutId() {
        return R.layout.act_help_sel_type;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        mImgBack.setOnClickListener(this);
        mImgOnlineCall.setOnClickListener(this);
        mImgCall.setOnClickListener(this);
        mImgOtherCall.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_back:
                finish();
                break;
            case R.id.act_help_sel_type_online_img:
                startIntent(new Intent(this, OnlineTypeActivity.class));//线上求助
                break;
            case R.id.act_help_sel_type_call_img://拨打电话
                // The number from SharedPreferencesUtils is used here only for the dialog text;
                // the call itself reads it again when the user confirms.
                ShowCallDailog(SharedPreferencesUtils.getInstant().getServerPhone());
                break;
            case R.id.act_help_sel_type_offline_img://图文求助
                Intent intent=new Intent(this,OfflOnlineHttpActivity.class);
                // The type is sent as a String extra, not an int, so the receiving screen has to
                // read it as a string.
                intent.putExtra("type","11");
                intent.putExtra("typeName","图文求助");
                startActivity(intent);
                break;
        }
    }

    /**
     * 拨打电话
     * @param phone
     */
    private void ShowCallDailog(String phone) {
        // Builds a non-cancelable dialog from a custom layout, so only its two buttons close it;
        // confirming starts ACTION_CALL, which dials straight away and needs the CALL_PHONE
        // permission to succeed.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_show_vol_tip, null);
        Button mBtnSure = view.findViewById(R.id.dailog_sure_btn);
        Button mBtnCancel = view.findViewById(R.id.dailog_cancel_btn);
        TextView mTvCotent = view.findViewById(R.id.dailog_ciontent_tv);
        TextView mMiddleTitle = view.findViewById(R.id.dailog_middle_titile_tv);
        mMiddleTitle.setText("拨打电话");
        mTvCotent.setText("即将拨打：" + phone);
        builder.setView(view);
        builder.setCancelable(false);
        builder.create();
        // show() returns the dialog it displays; it is kept in a final local so both button
        // listeners can dismiss it.
        final AlertDialog myButton = builder.show();
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // The tel: URI is built from the stored number at tap time rather than from the
                // phone argument.
                intent.setData(Uri.parse("tel:" + SharedPreferencesUtils.getInstant().getServerPhone()));
                startActivity(intent);
                myButton.dismiss();
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myButton.dismiss();
            }
        });

    }
}
