/*
 * Form for publishing a volunteer mission. On load it fetches the mission-type dictionary, fills
 * the type picker and preselects the first entry. The start time comes from a date-time picker and
 * the meeting place from SelectPointActivity (request 1000). httpSubmit checks the fields one by
 * one and stops with a toast at the first missing one. It then posts the mission and returns
 * result 1000 before closing, which the list screen treats as a reason to reload.
 */
package com.example.feng.safetyonline.view.act.server.assist;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.DictsBean;
import com.example.feng.safetyonline.model.AssistModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.view.act.view.SelectPointActivity;

import java.util.ArrayList;
import java.util.Date;

/**
 * 发布志愿者活动
 */

public class PublishAssistActivity extends BaseActivity {
    @BindView(R.id.act_publish_assist_name_ed)
    EditText mEdName;
    @BindView(R.id.act_publish_assist_type_tv)
    TextView mTvType;
    @BindView(R.id.act_publish_assist_remind_ed)
    EditText mEdRemind;
    @BindView(R.id.act_publish_assist_address_tv)
    TextView mTvAddress;
    @BindView(R.id.act_publish_assist_start_time_tv)
    TextView mTvStartTime;
    @BindView(R.id.act_publish_assist_submit_btn)
    Button mBtnSubmit;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_publish_assist_time_tv)
    EditText mEdTime;
    @BindView(R.id.act_publish_assist_people_num)
    EditText mTvPeople;
    /**
     * Set together with mSelectLatlng in onActivityResult; httpSubmit reads the coordinates once
     * mAddress is non-empty.
     */
    private String mAddress;
    private AssistModel mAssistModel;
    /**
     * Stays null until a date and time are picked; submission is refused while it is null.
     */
    private Date mTime;
    /**
     * Parsed again from mEdTime at submit time, so the text field's value is the one checked.
     */
    private int mAssistTime;
    private LatLng mSelectLatlng;
    /**
     * Holds the dictionary value of the chosen type, parsed as an int, not the picker index.
     */
    private int type;
    private int num;
    /**
     * Labels are kept in the same order as data.getDict(), so a picker index selects the matching
     * dictionary entry.
     */
    ArrayList<String> arrayList=new ArrayList<>();
    private DictsBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.act_publish_assist;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("发布志愿者活动");
        mAssistModel = new AssistModel(this);
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mTvType.setOnClickListener(this);
        mTvAddress.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mTvStartTime.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        httpType();
    }

    private void httpType() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "dict_mission_type");
        mAssistModel.getMissionType(jsonObject.toJSONString(),new OnCallbackBean<DictsBean>(){
            @Override
            public void callback(ResponseT<DictsBean> t,int code) {
                super.callback(t,code);
                // A null or empty dictionary makes initType return early, leaving the type unset
                // and the label list empty.
                initType(t.getData());
            }
        });

    }

    private void initType(DictsBean data) {
        if (data==null||data.getDict()==null||data.getDict().size()==0){
            return;
        }
        this.data=data;
        arrayList.clear();
        for (DictsBean.DictBean bean:data.getDict()){
            arrayList.add(bean.getLabel());
        }
        // The first dictionary entry becomes the default type, so a user who never opens the
        // picker still submits a valid type.
        mTvType.setText(arrayList.get(0));
        type =Integer.parseInt(data.getDict().get(0).getValue());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.act_publish_assist_submit_btn:
                httpSubmit();
                break;
            case R.id.act_publish_assist_type_tv:
                onOptionPicker();
                break;
            case R.id.act_publish_assist_address_tv:
                startActivityForResult(new Intent(this, SelectPointActivity.class), 1000);
                break;
            case R.id.act_publish_assist_start_time_tv:
                onYearMonthDayTimePicker();
                break;
            case R.id.act_publish_assist_people_num:
                onNumberPicker();
                break;

            default:
                break;
        }
    }

    public void onYearMonthDayTimePicker() {
        // The picker starts at the current date and time. Dates run from 1990-01-01 to the end of next year
        // and times from 00:00 to 23:59.
        DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setDateRangeStart(1990, 1, 1);
        picker.setDateRangeEnd(TimeUtils.getCurrentYear() + 1, 12, 31);
        picker.setSelectedItem(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth(), TimeUtils.getCurrentDay(), TimeUtils.getCurrentHour(), TimeUtils.getCurrentMinite());
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The picked parts are joined as year.month.day hour:minute; TimeUtils.getTimeDate
                // parses this string, and the same text is shown on screen.
                String time = year + "." + month + "." + day + " " + hour + ":" + minute;
                mTime = TimeUtils.getTimeDate(time);
                mTvStartTime.setText(time);
            }
        });
        picker.show();
    }

    /**
     * Offers 1 to 500 with 60 preselected and stores the pick in mAssistTime, which httpSubmit
     * then overwrites from mEdTime.
     */
    public void onTimePicker() {
        NumberPicker picker = new NumberPicker(this);
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setCycleDisable(false);
        picker.setDividerVisible(false);
        picker.setOffset(2);
        picker.setRange(1, 500, 1);//数字范围
        picker.setSelectedItem(60);
        picker.setLabel("分钟");
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                mAssistTime = item.intValue();
            }
        });
        picker.show();
    }
    /**
     * Offers 1 to 100 with 1 preselected. It writes both the text field and num, and submission
     * reads the text field.
     */
    public void onNumberPicker(){
        NumberPicker picker = new NumberPicker(this);
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setCycleDisable(false);
        picker.setDividerVisible(false);
        picker.setOffset(2);
        picker.setRange(1, 100, 1);//数字范围
        picker.setSelectedItem(1);
        picker.setLabel("个人");
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                mTvPeople.setText(item.intValue()+"");
                num=item.intValue();

            }
        });
        picker.show();
    }


    private void httpSubmit() {
        // Duration is checked and parsed before the other fields, so an empty duration is reported
        // first.
        if (TextUtils.isEmpty(mEdTime.getText())) {
            ToastUtils.showShortToast(getBaseContext(), "请填写时长");
            return;
        }

        mAssistTime = Integer.parseInt(mEdTime.getText().toString());


        if (TextUtils.isEmpty(mEdName.getText().toString())) {
            ToastUtils.showShortToast(getApplicationContext(), "请填写活动名称");
            return;
        }
        if (TextUtils.isEmpty(mEdRemind.getText().toString())) {
            ToastUtils.showShortToast(getApplicationContext(), "请填写活动内容");
            return;
        }

        if (TextUtils.isEmpty(mTvPeople.getText().toString())) {
            ToastUtils.showShortToast(getBaseContext(), "请填写人数");
            return;
        }
        // Rejects durations below 1; for example, entering 0 parses to 0 and shows the duration
        // toast.
        if (mAssistTime < 1) {
            ToastUtils.showShortToast(getBaseContext(), "请填写时长");
            return;
        }
        if (mTime == null) {
            ToastUtils.showShortToast(getBaseContext(), "请选择时间");
            return;
        }
        if (TextUtils.isEmpty(mAddress)) {
            ToastUtils.showShortToast(getBaseContext(), "请选择位置");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("missionName", mEdName.getText().toString());
        jsonObject.put("missionType", type);
        jsonObject.put("missionDesc", mEdRemind.getText().toString());
        jsonObject.put("needPepoleNum", Integer.parseInt(mTvPeople.getText().toString()));
        // planTime is parsed from the field again, giving the same number as mAssistTime.
        jsonObject.put("planTime", Integer.parseInt(mEdTime.getText().toString()));
        // The start time is sent as epoch milliseconds from the picked date.
        jsonObject.put("startTime", mTime.getTime());
        jsonObject.put("gatherAddress", mAddress);
        jsonObject.put("longitude", mSelectLatlng.longitude);
        jsonObject.put("latitude", mSelectLatlng.latitude);
        jsonObject.put("area", SharedPreferencesUtils.getInstant().getAreaId());
        mAssistModel.CreateAssist(jsonObject.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT t,int code) {
                super.callback(t,code);
                // 1000 is sent as the result code. The list screen keys on its request code 1000
                // and reloads either way.
                setResult(1000);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent means the point picker closed without a choice, so the previous address
        // and coordinates are kept.
        if (requestCode == 1000 && data != null) {
            mSelectLatlng = data.getParcelableExtra("lat");
            mAddress = data.getStringExtra("address");
            mTvAddress.setText(mAddress);
        }
    }
    public void onOptionPicker(){
        // If the types are not loaded yet, a tap fetches them again instead of opening the picker;
        // a later tap opens it once labels exist.
        if (arrayList.size()==0){
            httpType();
            return;
        }

        OptionPicker picker = new OptionPicker(this,arrayList);
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setHeight(picker.getScreenHeightPixels()/4);
        picker.setCycleDisable(true);
        picker.setDividerVisible(false);
        picker.setOffset(2);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {

                // The index maps into the dictionary because arrayList was built from it in the
                // same order.
                type =Integer.parseInt(data.getDict().get(index).getValue());
                mTvType.setText(arrayList.get(index));
            }
        });
        picker.show();
    }
}
