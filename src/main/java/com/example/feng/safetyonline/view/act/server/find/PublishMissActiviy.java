/*
 * Shows a form for publishing either a lost-item notice or a lost-person notice. The integer
 * "page" extra picks the mode: 6 hides the person block and switches the labels to item wording.
 * Pickers and the album library fill the fields, and they fill the shared mImagesCompact photo
 * list, which intiCamera pushes into a three-column CameraAdapter grid. On submit, httpData checks
 * the fields in a fixed order and stops with a toast at the first failure. It then builds a
 * fastjson object with the uploaded photo paths and passes it to FindModel.publish, whose callback
 * returns result code 1000 carrying the same page value and closes the screen.
 */
package com.example.feng.safetyonline.view.act.server.find;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.adapter.CameraAdapter;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.model.FindModel;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.view.act.view.ZoomSnapShotActivity;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.impl.OnItemClickListener;
import com.yanzhenjie.album.impl.ReUpDataListener;
import com.yanzhenjie.album.widget.divider.Api21ItemDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * activity：发布失踪信息
 */

public class PublishMissActiviy extends BaseActivity {

    @BindView(R.id.act_tv_title)
    TextView mTvTitle;

    @BindView(R.id.ll_back)
    LinearLayout mBack;

    @BindView(R.id.act_find_publish_people_ll)
    LinearLayout mLLPeople;

    @BindView(R.id.act_find_pulish_name_ed)
    EditText mEdName;

    @BindView(R.id.act_find_pulish_remind_ed)
    EditText mEdRemind;

    @BindView(R.id.act_find_pulish_age_btn)
    EditText mBtAge;

    @BindView(R.id.act_find_pulish_time_btn)
    Button mBtTime;

    @BindView(R.id.act_find_pulish_height_btn)
    EditText mBtHeight;

    @BindView(R.id.act_find_pulish_recy)
    RecyclerView mRecyCamera;

    @BindView(R.id.act_find_public_sex_spn)
    Spinner mSpinner;

    @BindView(R.id.act_find_publish_ed)
    EditText mEdAddress;

    @BindView(R.id.act_find_pulish_submit_btn)
    Button mBtnSubmit;

    @BindView(R.id.act_find_pulish_open_btn)
    Button mBtnOpen;

    @BindView(R.id.textView87)
    TextView mTvTips;

    @BindView(R.id.textView22)
    TextView mTvLostAddressDesc;

    @BindView(R.id.textView4)
    TextView mTvLostTimeDesc;
    @BindView(R.id.act_find_publish_camera_img)
    ImageView mImgCamera;
    @BindView(R.id.textView86)
    TextView mTvNameTitle;
    @BindView(R.id.act_find_pulish_phone_ed)
    EditText mEdPhone;
    @BindView(R.id.act_find_pulish_linkman_ed)
    EditText mEdLinkMan;
    /**
     * The page extra read in initView, or -1 when absent. A value of 6 selects the item labels and
     * 7 adds the age, sex and height fields in httpData. The value is also sent as lostType.
     */
    private int from;
    /**
     * Photos chosen through the album picker. The picker result replaces this list wholesale, and
     * deleting an item in the grid removes from it. httpData needs at least one entry, and every
     * entry must report uploaded.
     */
    private List<AlbumFile> mImagesCompact = new ArrayList<>();


    private int age = 1;
    /**
     * Sex code sent for mode 7: 1 when the spinner is at position 0, and 2 for any other position.
     */
    private int sex = 1;
    private FindModel mFindModel;
    /**
     * Created lazily on the first intiCamera call and reused afterwards.
     */
    private CameraAdapter mCameraVideoAdapter;
    /**
     * Contact visibility chosen in onOptionPicker. 0 means nothing has been picked yet and blocks
     * submission; a picked option stores a value from 1 to 3.
     */
    private int contectVisible;
    private int type;


    @Override
    protected int getLayoutId() {
        return R.layout.act_find_pulish;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // A missing extra gives -1, which falls into the else branch and shows the person labels.
        from = getIntent().getIntExtra("page", -1);

        if (from == 6) {
            mLLPeople.setVisibility(View.GONE);
            mTvTitle.setText("发布寻物");
            mTvTips.setText("上传失踪物件的照片（最少2张）");
            mTvLostAddressDesc.setText("丢失地址");
            mTvLostTimeDesc.setText("丢失时间");
            mTvNameTitle.setText("丢失物件");
            mEdRemind.setHint("丢失信息描述(最多支持100个字)");
        } else {
            mLLPeople.setVisibility(View.VISIBLE);
            mTvTitle.setText("发布寻人");
            mTvTips.setText("上传失踪者的照片（最少2张）");
            mTvLostAddressDesc.setText("失踪地址");
            mTvLostTimeDesc.setText("失踪时间");
            mTvNameTitle.setText("姓名");
            mEdRemind.setHint("失踪信息描述(最多支持100个字)");
        }
        // FindModel takes this activity and is used only by httpData to publish.
        mFindModel = new FindModel(this);
        mEdRemind.setTextSize(12);
        // Sets up the grid and adapter at once, so the empty photo list is already displayed
        // before any photo is picked.
        intiCamera();
    }

    @Override
    protected void initListener() {
        // The activity itself handles these clicks; onClick dispatches on the view id.
        mBack.setOnClickListener(this);
        mBtTime.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mBtnOpen.setOnClickListener(this);
        mImgCamera.setOnClickListener(this);
        // Only the position matters. The first spinner entry maps to 1 and every other entry maps
        // to 2.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //添加选中监听
                if (position == 0) {
                    sex = 1;
                } else {
                    sex = 2;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each case maps a view id to its picker or action. Ids that are not listed fall through
        // to default and do nothing.
        switch (view.getId()) {
            case R.id.act_find_pulish_age_btn:
                //选择年龄
                onAgePicker();
                break;
            case R.id.act_find_pulish_height_btn:
                //选择身高
                onNumberPicker();
                break;
            case R.id.act_find_pulish_time_btn:
                //选择时间
                onYearMonthDayTimePicker();
                break;
            case R.id.act_find_pulish_submit_btn:
                //提交
                httpData();
                break;
            case R.id.act_find_pulish_open_btn:
                //选择权限
                onOptionPicker();
                break;
            case R.id.ll_back:
                //返回
                finish();
                break;
            case R.id.act_find_publish_camera_img:
                //上传照片
                onTakeCompactPic();
                break;
            default:
                break;
        }
    }

    /**
     * Checks in this order: age and height (mode 7 only), address, phone, name, contact person,
     * time, visibility, then photos. Each failed check shows a toast and returns before anything
     * is sent.
     */
    private void httpData() {

        JSONObject jsonObject = new JSONObject();

        String height = mBtHeight.getText().toString();
        String age = mBtAge.getText().toString();
        String phone = mEdPhone.getText().toString();
        String name = mEdName.getText().toString();
        String time = mBtTime.getText().toString();
        String des = mEdRemind.getText().toString();
        String address = mEdAddress.getText().toString();
        String linkman = mEdLinkMan.getText().toString();

        // Only mode 7 adds age, sex and height. Age and height must be non-empty and are sent as
        // ints, for example the text "25" becomes 25.
        if (from == 7) {//寻人
            if (TextUtils.isEmpty(age)) {
                ToastUtils.showShortToast(getApplicationContext(), "请填写年龄");
                return;
            } else {
                jsonObject.put("age", Integer.parseInt(age));
            }
            jsonObject.put("sex", sex);
            if (TextUtils.isEmpty(height)) {
                ToastUtils.showShortToast(getApplicationContext(), "请填写身高");
                return;
            } else {
                jsonObject.put("height", Integer.parseInt(height));
            }
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShortToast(getApplicationContext(), "请填写地址");
            return;
        }

        // Only the length is checked. For example, "1380013800" has 10 characters and is rejected.
        if (phone.length() != 11) {
            Toast.makeText(this, "请填写11位手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(name)) {
            if (from == 7) {
                ToastUtils.showShortToast(getApplicationContext(), "请填写寻找人的名字");
            } else
                ToastUtils.showShortToast(getApplicationContext(), "请填写寻失物名字");
            return;
        }

        if (TextUtils.isEmpty(linkman)) {
            ToastUtils.showShortToast(getApplicationContext(), "请填写联系人的名字");
            return;
        }

        // A picked time begins with year digits, so button text that still begins with 请 is
        // treated as no time chosen.
        if (time.startsWith("请")) {
            if (from == 7) {
                ToastUtils.showShortToast(getApplicationContext(), "请填写失踪时间");
            } else
                ToastUtils.showShortToast(getApplicationContext(), "请填写丢失时间");
            return;
        }

        if (contectVisible == 0) {

            ToastUtils.showShortToast(getApplicationContext(), "请选择联系人可见类型");
            return;
        }

        // At least one photo is required here.
        if (mImagesCompact.size() < 1) {
            ToastUtils.showShortToast(getApplicationContext(), "请上传图片");
            return;
        }

        jsonObject.put("contactPhone", phone);
        jsonObject.put("linkman", linkman);
        jsonObject.put("lostAddress", address);
        jsonObject.put("lostDescription", des);
        jsonObject.put("lostName", name);
        // Converts the picker's "year.month.day hour:minute" text through TimeUtils.getTimeDate.
        jsonObject.put("lostTime", TimeUtils.getTimeDate(time));
        // The server receives the raw page value as the notice type.
        jsonObject.put("lostType", from);
        jsonObject.put("isVisible", contectVisible);

        //图片
        JSONArray jsonArray = new JSONArray();

        // Each photo with a non-empty upload path and a true isUpLoad flag becomes a {"path": ...}
        // entry. Other photos are skipped here.
        for (AlbumFile multimediaData : mImagesCompact) {
            if (!TextUtils.isEmpty(multimediaData.getmUploadPath()) && multimediaData.isUpLoad()) {
                Map<String, String> map = new HashMap<>();
                map.put("path", multimediaData.getmUploadPath());
                jsonArray.add(map);
            }

        }

        // Every photo must be uploaded before submitting.
        if (mImagesCompact.size() > 0) {
            // This check returns while any photo is still pending, so the array below is only sent
            // once every photo reports uploaded.
            if (!checkUpLoad()) {
                ToastUtils.showShortToast(getApplicationContext(), "正在上传文件，请稍后提交..");
                return;
            }
        }


        // The image list is nested as a JSON string, not as an array, for example
        // "img":"[{\"path\":\"...\"}]".
        jsonObject.put("img", jsonArray.toJSONString());
        Log.i("tag", jsonObject.toJSONString());
        // The callback does not look at code. Whenever FindModel calls back, the screen sets
        // result 1000 with the page extra and finishes.
        mFindModel.publish(jsonObject.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT t, int code) {
                super.callback(t, code);
                Intent intent = new Intent();
                intent.putExtra("page", from);
                setResult(1000, intent);
                finish();
            }
        });
    }

    /**
     * Returns true when every file is uploaded.
     */
    private boolean checkUpLoad() {
        List<AlbumFile> data = mImagesCompact;

        // An empty list has no pending entry, so the method returns true.
        for (AlbumFile multimediaData : data) {
            if (!multimediaData.isUpLoad()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Offers three visibility options. The picked index 0 to 2 is stored as 1 to 3, so the third
     * option gives 3, and the chosen label becomes the button text.
     */
    public void onOptionPicker() {

        String[] items = {"公开", "仅民警可见", "民警和志愿者可见"};

        OptionPicker picker = new OptionPicker(this, items);
        picker.setWidth(picker.getScreenWidthPixels());
        // The picker takes the full screen width and a quarter of its height.
        picker.setHeight(picker.getScreenHeightPixels() / 4);
        picker.setCycleDisable(true);
        picker.setDividerVisible(false);
        picker.setOffset(2);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                contectVisible = index + 1;
                mBtnOpen.setText(item);
            }
        });
        picker.show();
    }


    /**
     * Age picker over 1 to 100 in steps of 1, starting at 25 and wrapping around. The chosen value
     * is written as text, for example 25 becomes "25", and httpData parses it back.
     */
    public void onAgePicker() {
        final NumberPicker picker = new NumberPicker(this);
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setCycleDisable(false);
        picker.setDividerVisible(false);
        picker.setOffset(2);
        picker.setRange(1, 100, 1);
        picker.setSelectedItem(25);
        picker.setLabel("岁");
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                mBtAge.setText("" + item.intValue());
            }
        });
        picker.show();
    }

    /**
     * Height picker over 145 to 200 centimetres, starting at 172. The chosen value is written into
     * mBtHeight as plain digits.
     */
    public void onNumberPicker() {
        final NumberPicker picker = new NumberPicker(this);
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setCycleDisable(false);
        picker.setDividerVisible(false);
        picker.setOffset(2);
        picker.setRange(145, 200, 1);
        picker.setSelectedItem(172);
        picker.setLabel("厘米");
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {

                mBtHeight.setText("" + item.intValue());
            }
        });
        picker.show();
    }


    /**
     * Allows dates from the start of 1990 up to today and preselects the current date and time.
     * The result is written as "year.month.day hour:minute", which httpData passes to
     * TimeUtils.getTimeDate.
     */
    public void onYearMonthDayTimePicker() {
        DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setDateRangeStart(1990, 1, 1);
        picker.setDateRangeEnd(TimeUtils.getCurrentYear(),
                TimeUtils.getCurrentMonth(), TimeUtils.getCurrentDay());
        picker.setSelectedItem(TimeUtils.getCurrentYear(),
                TimeUtils.getCurrentMonth(), TimeUtils.getCurrentDay(),
                TimeUtils.getCurrentHour(), TimeUtils.getCurrentMinite());
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                mBtTime.setText(year + "." + month + "." + day + " " + hour + ":" + minute);
            }
        });
        picker.show();
    }

    /**
     * Opens a multi-select album with the camera enabled, four columns and at most 9 picks, with
     * the current photos preselected. A result replaces the list and refreshes the grid;
     * cancelling keeps the list unchanged.
     */
    public void onTakeCompactPic() {

        if (mImagesCompact == null) {
            return;
        }

        //选择图片
        Widget widget = Widget.newDarkBuilder(this)
                .title("选择图片")
                .build();
        Album.image(this)
                .multipleChoice()
                .widget(widget)
                .camera(true)
                .columnCount(4)
                .selectCount(9)
                .checkedList(mImagesCompact)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        mImagesCompact = result;
                        intiCamera();
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {

                    }
                })
                .start();
    }


    /**
     * The first call builds a three-column grid with a transparent 10 by 10 divider and the click
     * handler. Every call then sets setIsUpData(true) and hands the current list to the adapter.
     */
    private void intiCamera() {

        if (mCameraVideoAdapter == null) {

            mRecyCamera.setLayoutManager(new GridLayoutManager(this, 3));
            Api21ItemDivider divider = new Api21ItemDivider(Color.TRANSPARENT, 10, 10);
            mRecyCamera.addItemDecoration(divider);
            mCameraVideoAdapter = new CameraAdapter(this, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, ReUpDataListener updataListener, int position) {
                    switch (view.getId()) {
                        case R.id.iv_album_content_delete_image:
                            Log.i("tag", "delete img:" + position);
                            // The entry is removed from the list before notifyItemRemoved, so the
                            // adapter is told about the same position that just left the list.
                            mImagesCompact.remove(position);
                            mCameraVideoAdapter.notifyItemRemoved(position);
                            break;
                        case R.id.iv_album_content_image:

                            // An entry with upload type 3 is reset through the item's listener.
                            // Otherwise, media types 1 and 2 open the zoom viewer at the tapped
                            // position, and other types do nothing.
                            if (mImagesCompact.get(position).getUpLoadType() == 3) {
                                updataListener.resetUpData();
                            } else {
                                if (mImagesCompact.get(position).getMediaType() == 1 || mImagesCompact.get(position).getMediaType() == 2) {
                                    // A fresh ArrayList copy gives the viewer a snapshot as an
                                    // ArrayList extra, because the field is declared only as List.
                                    ArrayList<AlbumFile> temp = new ArrayList<>();
                                    temp.addAll(mImagesCompact);
                                    Intent intent = new Intent(PublishMissActiviy.this, ZoomSnapShotActivity.class);
                                    intent.putExtra("picpath_list", temp);
                                    intent.putExtra("picpath_pos", position);
                                    startActivity(intent);

                                }
                            }


                            break;
                        default:
                            break;
                    }
                }
            }, true);

            mRecyCamera.setAdapter(mCameraVideoAdapter);

        }
        mCameraVideoAdapter.setIsUpData(true);
        mCameraVideoAdapter.notifyDataSetChanged(mImagesCompact);

    }

    private void httpPeople() {

    }


}
