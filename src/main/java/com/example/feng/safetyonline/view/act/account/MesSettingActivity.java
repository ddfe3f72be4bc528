/*
 * Screen where the user reads and changes their SMS receiving settings on the server. initView
 * loads the saved config through UseModel, and initConfig copies it into the two switches, the
 * visibility of the settings and time rows, and the fields isReceive, receiveTimeType, startTime
 * and endTime. The switch listeners and the two time pickers then update those same fields as the
 * user edits. The submit button turns the fields into a JSON request whose keys depend on the
 * chosen mode. Back closes the screen without saving; a submit callback toasts and closes it.
 */
package com.example.feng.safetyonline.view.act.account;

import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.TimePicker;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.view.act.account.bean.SmsConfig;
import com.example.feng.safetyonline.view.widget.ShSwitchView;

/**
 * <p> 类说明： 短信设置页面<br/>
 */
public class MesSettingActivity extends BaseActivity {


    /**
     * 接收短信
     * 0：拒绝
     * 1：接收
     */
    private int isReceive;

    /**
     * 拒绝
     */
    public static final int REFUS_SMS = 0;
    /**
     * 接收
     */
    public static final int ACCEPT_SMS = 1;

    /**
     * 短信接收时间类型：
     * 0：自定义时间
     * 1：全天
     */
    private int receiveTimeType;

    /**
     * 自定义时间
     */
    public static final int CUSTOM_TIME = 0;
    /**
     * 全天
     */
    public static final int ALL_DAY = 1;

    /**
     * 接收时间类型-自定义时间段-开始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;

    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mContent;
    /**
     * Turning this switch off sets isReceive to 0 and hides mConSetting.
     */
    @BindView(R.id.act_mes_settting_mes_switch_accept)
    ShSwitchView mSwithAccept;
    @BindView(R.id.act_mes_settting_mes_switch_all)
    ShSwitchView mSwithAll;
    @BindView(R.id.act_mes_setting_submit_btn)
    Button mBtnSubmit;
    @BindView(R.id.act_mes_setting_end_tv)
    TextView mTvEndTime;
    @BindView(R.id.act_mes_setting_start_tv)
    TextView mTvStartTime;
    @BindView(R.id.act_mes_setting_con_time)
    ConstraintLayout mConTime;
    @BindView(R.id.act_mes_setting_con)
    ConstraintLayout mConSetting;

    /**
     * Created in initView. getConfig and httpSubmit both call it, so neither may run before
     * initView.
     */
    private UseModel mUseModel;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mContent.setText("短信设置");
        // Must be assigned before getConfig on the next line, which uses it at once.
        mUseModel = new UseModel(this);

        getConfig();

    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        mTvStartTime.setOnClickListener(this);

        mSwithAccept.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                // Maps the switch to REFUS_SMS (0) or ACCEPT_SMS (1). httpSubmit sends this int
                // field, not the switch state.
                isReceive=on?1:0;
                if (!on){
                    mConSetting.setVisibility(View.GONE);
                }else{
                    mConSetting.setVisibility(View.VISIBLE);
                }
            }
        });
        mSwithAll.setOnSwitchStateChangeListener(new ShSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                // On gives ALL_DAY (1) and off gives CUSTOM_TIME (0). The time row is shown only
                // for custom time.
                receiveTimeType=on?1:0;
                if (on)mConTime.setVisibility(ConstraintLayout.GONE);
                else mConTime.setVisibility(ConstraintLayout.VISIBLE);
            }
        });
    }
       /**
        * Sends an empty JSON object as the request body. If the reply has no data, the fields keep
        * their int defaults of 0, which means refuse and custom time.
        */
       public void getConfig() {
        JSONObject object = new JSONObject();
        mUseModel.getSmsConfig(object.toJSONString(), new OnCallbackBean<SmsConfig>(){
            @Override
            public void callback(ResponseT<SmsConfig> responseT, int page) {
                super.callback(responseT, page);
                if (responseT.getData()==null)return;
                initConfig(responseT.getData().getSmsConfig());
            }
        });

    }

    /**
     * Assigns isReceive and receiveTimeType directly, as well as setting the switches, so the
     * fields match the screen without depending on the switch listeners.
     */
    private void initConfig(SmsConfig.SmsConfigBean smsConfig) {
        // With no saved config, the views and fields take accepting and all day, with the time row hidden.
        if (smsConfig==null ){
            //空值
            isReceive=ACCEPT_SMS;
            receiveTimeType=ALL_DAY;
            mSwithAccept.setOn(true);
            mConSetting.setVisibility(View.VISIBLE);
            mConTime.setVisibility(View.GONE);

            mSwithAll.setOn(true);
            return;
        }
        //设置默认值
        isReceive=smsConfig.getIsReceive();
        receiveTimeType=smsConfig.getReceiveTimeType();

        // Any isReceive other than ACCEPT_SMS turns the switch off and hides the settings, and
        // startTime and endTime are then not loaded.
        if (smsConfig.getIsReceive()== ACCEPT_SMS){
            mSwithAccept.setOn(true);
            mConSetting.setVisibility(View.VISIBLE);
            //全天
            if (smsConfig.getReceiveTimeType()== ALL_DAY){
                mConTime.setVisibility(View.GONE);
                mSwithAll.setOn(true);
            }else {
                mSwithAll.setOn(false);
                 // In custom mode the stored times fill both the fields and the labels. A submit
                 // without opening the pickers therefore resends them.
                 startTime = smsConfig.getStartTime();
                 endTime = smsConfig.getEndTime();
                mConTime.setVisibility(View.VISIBLE);
                //初始化时间
                mTvStartTime.setText(startTime);
                mTvEndTime.setText(endTime);
            }
        }else {
            mSwithAccept.setOn(false);
            mConSetting.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_mes_setting;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Routes the four click listeners set in initListener. Any other id is ignored.
        switch (id) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.act_mes_setting_submit_btn://提交
                httpSubmit();
                break;
            case R.id.act_mes_setting_start_tv:
                onStartTimePicker();
                break;
            case R.id.act_mes_setting_end_tv:
                onEndTimePicker();
                break;
        }
    }

    /**
     * Builds the body only from the fields. For example, isReceive 1, receiveTimeType 0, startTime
     * "08:00" and endTime "22:00" give all four keys. isReceive 0 sends only isReceive, and all
     * day sends isReceive and receiveTimeType.
     */
    private void httpSubmit() {
        JSONObject object=new JSONObject();
        object.put("isReceive",isReceive);
        if (isReceive==ACCEPT_SMS){
            object.put("receiveTimeType",receiveTimeType);
            if (receiveTimeType==CUSTOM_TIME){
                //自定义时间
                if (TextUtils.isEmpty(startTime)){
                    ToastUtils.showLongToast(getApplicationContext(),"请选择开始时间");
                    return;
                }

                if (TextUtils.isEmpty(endTime)){
                    ToastUtils.showLongToast(getApplicationContext(),"请选择结束时间");
                    return;
                }
                object.put("startTime",startTime);
                object.put("endTime",endTime);
            }
        }
        // The callback toasts success and closes the screen. It checks no field of responseT
        // first.
        mUseModel.setSmsConfig(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT responseT, int page) {
                super.callback(responseT, page);
                ToastUtils.showLongToast(getApplicationContext(),"设置成功");
                finish();
            }
        });

    }


//     开始时间
    public void onStartTimePicker() {
        cn.qqtheme.framework.picker.TimePicker picker = new cn.qqtheme.framework.picker.TimePicker(this, 3);
        // Together with the next line, lets the picker cover the whole day.
        picker.setRangeStart(0, 0);//00:00
        picker.setRangeEnd(23, 59);//23:59
        picker.setTitleText("开始时间");
        picker.setOnTimePickListener(new cn.qqtheme.framework.picker.TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                // Joins the two picked strings with a colon, so "08" and "30" give "08:30".
                // startTime is the value httpSubmit checks and sends.
                String time=hour+":"+minute;
                startTime=time;
                mTvStartTime.setText(time);
            }
        });
        picker.show();
    }

    /**
     * Works like onStartTimePicker but writes endTime and its label.
     */
    public void onEndTimePicker() {
        cn.qqtheme.framework.picker.TimePicker picker = new cn.qqtheme.framework.picker.TimePicker(this, 3);
        picker.setRangeStart(0, 0);//00:00
        picker.setRangeEnd(23, 59);//23:59
        picker.setTitleText("结束时间");
        picker.setOnTimePickListener(new cn.qqtheme.framework.picker.TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
             String   time=hour+":"+minute;
                endTime=time;
                mTvEndTime.setText(time);
            }
        });
        picker.show();
    }
}
