/*
 * Loads an existing volunteer mission by id, fills the publish form with its values, lets the user
 * change them, and sends the edited mission back. initView reads eventId and a fallback type from
 * the intent. initData creates the model and starts two requests: one for the mission detail,
 * which fills the views and their backing fields, and one for the mission-type dictionary, which
 * builds the picker labels. The type label is matched against whatever type holds when the
 * dictionary reply arrives. Submit validates the form, sends an edit request, returns result code
 * 1000 and closes.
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
import com.example.feng.safetyonline.bean.AssistDetailBean;
import com.example.feng.safetyonline.bean.DictsBean;
import com.example.feng.safetyonline.model.AssistModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.view.act.view.SelectPointActivity;

import java.util.ArrayList;
import java.util.Date;

public class ModifyAssistActivity extends BaseActivity {
    @BindView(R.id.act_publish_assist_address_tv)
    TextView mTvAddress;
    @BindView(R.id.act_publish_assist_submit_btn)
    Button mBtnSubmit;
    @BindView(R.id.act_publish_assist_name_ed)
    EditText mEdName;
    @BindView(R.id.act_publish_assist_remind_ed)
    EditText mEdRemind;
    @BindView(R.id.act_publish_assist_start_time_tv)
    TextView mTvStartTime;
    @BindView(R.id.act_publish_assist_time_tv)
    EditText mTvTime;
    @BindView(R.id.act_publish_assist_type_tv)
    TextView mTvType;
    @BindView(R.id.act_publish_assist_people_num)
    EditText mTvPeople;

    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    /**
     * People count set by dealwith or the number picker; httpSubmit sends the count parsed from
     * mTvPeople's text instead.
     */
    private int num;
    /**
     * Duration in minutes; httpSubmit overwrites it from mTvTime's text before validating.
     */
    private int mAssistTime;
    private AssistModel mAssistModel;
    /**
     * Start time; null until the detail reply or the date picker sets it, and submit refuses to
     * send without it.
     */
    private Date mTime;
    private String mAddress;
    /**
     * Mission type code: -1 when the intent lacks a "type" extra, later replaced by the detail
     * reply or the option picker.
     */
    private int type;
    /**
     * Gathering point sent as longitude and latitude; set from the detail reply or from the
     * location picker's result.
     */
    private LatLng mSelectLatlng;
    private String eventId;

    @Override
    protected int getLayoutId() {
        return R.layout.act_publish_assist;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("修改志愿者活动");
        // eventId keys both the detail request and the edit request, so it must come from the
        // caller's intent.
        eventId = getIntent().getStringExtra("eventId");
        type = getIntent().getIntExtra("type", -1);

        mBtnSubmit.setText("修改");

    }
    /**
     * Sends {"eventId": eventId} to AssistDetail and hands the reply's data to dealwith.
     */
    private void httpMes() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("eventId", eventId);
        mAssistModel.AssistDetail(jsonObject.toJSONString(), new OnCallbackBean<AssistDetailBean>() {
            @Override
            public void callback(ResponseT<AssistDetailBean> t, int code) {
                super.callback(t, code);
                dealwith(t.getData());

            }
        });
    }
    /**
     * Each mission value goes both into its view and into the field httpSubmit reads, so an
     * unchanged form resubmits the loaded values. The "" + prefix turns numbers into text, and
     * turns a null string into the text "null".
     */
    private void dealwith(AssistDetailBean assistDetailBean) {
        mEdName.setText(""+assistDetailBean.getMission().getMissionName());
        mTvPeople.setText(""+assistDetailBean.getMission().getNeedPepoleNum());
        num=assistDetailBean.getMission().getNeedPepoleNum();
        mTvTime.setText(""+assistDetailBean.getMission().getPlanTime());
        mAssistTime=assistDetailBean.getMission().getPlanTime();
        mTvStartTime.setText(TimeUtils.getyyyyMMddHHmmTime(assistDetailBean.getMission().getStartTime()));
        // startTime is read as epoch milliseconds, and submit sends mTime.getTime(), so the value
        // round-trips unchanged unless the date picker replaces it.
        mTime=new Date(assistDetailBean.getMission().getStartTime());
        mAddress=assistDetailBean.getMission().getGatherAddress();
        mTvAddress.setText(""+assistDetailBean.getMission().getGatherAddress());
        mEdRemind.setText(""+assistDetailBean.getMission().getMissionDesc());
        mSelectLatlng=new LatLng(assistDetailBean.getMission().getLatitude(),assistDetailBean.getMission().getLongitude());
        // Replaces the intent's fallback type; mTvType is not updated here, only in initType and
        // the picker.
        type=assistDetailBean.getMission().getMissionType();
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
    protected void initData() {
        // The model must exist before either request starts, since both use it.
        mAssistModel = new AssistModel(this);
        httpMes();
        httpType();
    }
    /**
     * Requests the dictionary of type "dict_mission_type"; the reply's data goes to initType.
     */
    private void httpType() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "dict_mission_type");
        mAssistModel.getMissionType(jsonObject.toJSONString(), new OnCallbackBean<DictsBean>() {
            @Override
            public void callback(ResponseT<DictsBean> t, int code) {
                super.callback(t, code);
                initType(t.getData());
            }
        });
    }
     /**
      * data keeps the last non-empty dictionary and arrayList its labels in the same order, so one
      * picker index selects both a label and its value.
      */
     private DictsBean data;
     ArrayList<String> arrayList=new ArrayList<>();

    private void initType(DictsBean data1) {
        // A null or empty dictionary is ignored, so any earlier list survives; if none was ever
        // loaded, arrayList stays empty and the picker refetches.
        if (data1 == null || data1.getDict() == null || data1.getDict().size() == 0) {
            return;
        }
        data=data1;
        arrayList.clear();

        for (int i = 0; i < data.getDict().size(); i++) {
            // Labels are rebuilt from the latest dict, so they stay in the same order as data.
            arrayList.add(data.getDict().get(i).getLabel());
            // Each value is parsed as an int, and non-numeric text throws NumberFormatException.
            // For example, with type 2 the entry whose value is "2" has its label shown.
            if(type==Integer.parseInt(data.getDict().get(i).getValue())){
                mTvType.setText(data.getDict().get(i).getLabel());
            }

        }


    }

    public void onOptionPicker() {
        // With no labels loaded, a click re-requests the dictionary instead of opening an empty
        // picker; the user must click again once it arrives.
        if (arrayList.size()==0){
            httpType();
            return;
        }

        OptionPicker picker = new OptionPicker(this, arrayList);
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setHeight(picker.getScreenHeightPixels() / 4);
        picker.setCycleDisable(true);
        picker.setDividerVisible(false);
        picker.setOffset(2);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // data and arrayList share indexes because initType builds the label list by
                // walking data's entries in order.
                type = Integer.parseInt(data.getDict().get(index).getValue());
                mTvType.setText(arrayList.get(index));
            }
        });
        picker.show();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_publish_assist_type_tv:
                onOptionPicker();
                break;
            case R.id.act_publish_assist_submit_btn:
                httpSubmit();
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.act_publish_assist_start_time_tv:// 开始时间
                onYearMonthDayTimePicker();
                break;
            case R.id.act_publish_assist_time_tv:// 时长

                onTimePicker();
                break;
            case R.id.act_publish_assist_address_tv:// 位置

                startActivityForResult(new Intent(this, SelectPointActivity.class), 1000);
                break;
            case R.id.act_publish_assist_people_num:
                onNumberPicker();
                break;
        }
    }

    public void onYearMonthDayTimePicker() {
        final DateTimePicker picker = new DateTimePicker(this, 3);
        // The selectable dates run from 1990 to the end of next year, and the picker opens on the
        // current time rather than on the loaded start time.
        picker.setDateRangeStart(1990, 1, 1);
        picker.setDateRangeEnd(TimeUtils.getCurrentYear() + 1, 12, 31);
        picker.setSelectedItem(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth(), TimeUtils.getCurrentDay(), TimeUtils.getCurrentHour(), TimeUtils.getCurrentMinite());
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Builds "year.month.day hour:minute" from the picked parts; TimeUtils.getTimeDate
                // parses it back into mTime, while the same text is shown in the view.
                String time = year + "." + month + "." + day + " " + hour + ":" + minute;
                mTime = TimeUtils.getTimeDate(time);
                mTvStartTime.setText(time);
            }
        });
        picker.show();
    }

    public void onTimePicker() {
        NumberPicker picker = new NumberPicker(this);
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setCycleDisable(false);
        picker.setDividerVisible(false);
        picker.setOffset(2);
        // Offers 1 to 500 minutes in steps of 1 and opens on 60.
        picker.setRange(1, 500, 1);
        picker.setSelectedItem(60);
        picker.setLabel("分钟");
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                mTvTime.setText(item.intValue() + "");
                mAssistTime = item.intValue();
            }
        });
        picker.show();
    }

    public void onNumberPicker() {
        NumberPicker picker = new NumberPicker(this);
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setCycleDisable(false);
        picker.setDividerVisible(false);
        picker.setOffset(2);
        // Offers 1 to 100 people and opens on 1.
        picker.setRange(1, 100, 1);
        picker.setSelectedItem(1);
        picker.setLabel("个人");
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                mTvPeople.setText(item.intValue() + "");

                num = item.intValue();
            }
        });
        picker.show();
    }

    private void httpSubmit() {
        // Emptiness is checked first because parseInt on empty text would throw; text that is not
        // an integer still makes parseInt throw.
        if(TextUtils.isEmpty(mTvTime.getText())){
            ToastUtils.showShortToast(getBaseContext(),"请填写时长");
            return;
        }
        // The text field's value wins over anything a picker stored, so a typed duration is what
        // gets validated and sent.
        mAssistTime = Integer.parseInt(mTvTime.getText().toString());
        if (TextUtils.isEmpty(mEdName.getText().toString()) ) {
            ToastUtils.showShortToast(getApplicationContext(), "请填写活动名称");
            return;
        }
        if (TextUtils.isEmpty(mEdRemind.getText().toString()) ) {
            ToastUtils.showShortToast(getApplicationContext(), "请填写活动内容");
            return;
        }
        if(TextUtils.isEmpty(mTvPeople.getText().toString())){
            ToastUtils.showShortToast(getBaseContext(),"请填写人数");
            return;
        }

        // Catches a typed zero or negative value, such as "0", which passes the emptiness check
        // above.
        if (mAssistTime < 1) {
            ToastUtils.showShortToast(getBaseContext(), "请选择时长");
            return;
        }

        if (mTime == null) {
            ToastUtils.showShortToast(getBaseContext(), "请选择时间");
            return;
        }

        // mAddress is filled either by dealwith or by onActivityResult.
        if (TextUtils.isEmpty(mAddress)) {
            ToastUtils.showShortToast(getBaseContext(), "请选择位置");
            return;
        }

        JSONObject json = new JSONObject();
        json.put("eventId",eventId);
        json.put("missionName", mEdName.getText().toString());
        json.put("missionType", type);
        json.put("missionDesc", mEdRemind.getText().toString());
        // The count is parsed from the field's text at send time, so num is not what gets sent.
        json.put("needPepoleNum", Integer.parseInt(mTvPeople.getText().toString()));
        json.put("planTime", mAssistTime);
        // Sent as epoch milliseconds, the same unit dealwith reads.
        json.put("startTime", mTime.getTime());
        json.put("gatherAddress", mAddress);
        json.put("longitude", mSelectLatlng.longitude);
        json.put("latitude", mSelectLatlng.latitude);
        // The area comes from shared preferences, not from the loaded mission.
        json.put("area", SharedPreferencesUtils.getInstant().getAreaId());

        // After super.callback returns, result 1000 is set and the screen closes; the code is not
        // checked here.
        mAssistModel.EditAssist(json.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT t, int code) {
                super.callback(t, code);
                Intent intent = new Intent();
                setResult(1000, intent);
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the SelectPointActivity launch in onClick; a null intent leaves the earlier
        // location and address in place.
        if (requestCode == 1000 && data != null) {
            // The "lat" extra carries a LatLng parcelable, and "address" carries its display text.
            mSelectLatlng = data.getParcelableExtra("lat");
            mAddress = data.getStringExtra("address");
            mTvAddress.setText(mAddress);
        }
    }
}
