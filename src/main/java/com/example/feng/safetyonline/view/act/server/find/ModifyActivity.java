/*
 * Lets the user edit an existing lost-person or lost-item post that arrives as a serialized
 * Findbean.LostBean in the "item" extra. initView picks the labels from the "from" extra. initData
 * then copies the bean's values into the form and turns its images into AlbumFile entries, which
 * the grid adapter built in intiCamera displays. The pickers and the album chooser update the form
 * and the shared mImagesCompact list. The submit button runs httpData, which validates the fields
 * in a fixed order, builds a JSON body and sends it through FindModel.edit; the callback returns
 * result 1000 carrying "page" and closes the screen.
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

import butterknife.BindView;

import cn.qqtheme.framework.picker.DateTimePicker;
import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.adapter.CameraAdapter;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.Defind;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.Findbean;
import com.example.feng.safetyonline.model.FindModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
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
 * 修改寻人发布
 */


public class ModifyActivity extends BaseActivity {

    /**
     * Created in initView after the labels are set; only httpData uses it, to send the edit.
     */
    private FindModel mFindModel;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    //名字;内容描述;年龄;身高;被寻人性别;最后失踪描述;最后失踪时间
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
    @BindView(R.id.act_find_publish_camera_img)
    ImageView mImgCamera;
    @BindView(R.id.act_find_publish_people_ll)
    LinearLayout mLLPeople;
    private int type;

    @BindView(R.id.textView87)
    TextView mTvTips;
    @BindView(R.id.textView22)
    TextView mTvLostAddressDesc;
    @BindView(R.id.textView4)
    TextView mTvLostTimeDesc;

    /**
     * Holds both the images copied from the server post and those picked in the album. The
     * adapter, the delete handler and httpData all read this same list, and an album result
     * replaces it with a new list object.
     */
    private List<AlbumFile> mImagesCompact = new ArrayList<>();
    private CameraAdapter mCameraVideoAdapter;
    /**
     * Visibility labels shown in the option picker; position i corresponds to the stored value i +
     * 1.
     */
    String[] array = {"公开", "仅民警可见", "民警和志愿者可见"};
    /**
     * One-based visibility value sent as isVisible: 1, 2 or 3 after a pick. httpData refuses 0.
     */
    private int contectVisible;
    /**
     * Screen mode read from the "from" extra, -1 when absent. The value 6 switches to the item
     * labels and hides the person section; the value 7 fills and validates age, height and sex.
     */
    private int from;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    /**
     * Id of the post being edited, sent back unchanged as lostId.
     */
    private String mEventId;

    @Override
    protected int getLayoutId() {
        return R.layout.act_find_pulish;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        from = intent.getIntExtra("from", -1);
        // The "item" extra is required: its id is read right away, so a missing bean ends here
        // with a NullPointerException.
        Findbean.LostBean lostBean = (Findbean.LostBean) intent.getSerializableExtra("item");
        mEventId = lostBean.getLostId();
        // Only the value 6 gets the item wording; every other value, including -1, shows the
        // person section.
        if (from == 6) {
            mLLPeople.setVisibility(View.GONE);
            mTvTitle.setText("发布寻物");
            mTvTips.setText("上传失踪物件的照片（最少2张）");
            mTvLostAddressDesc.setText("丢失地址");
            mTvLostTimeDesc.setText("丢失时间");
            mEdRemind.setHint("丢失信息描述(最多支持100个字)");
        } else {
            mLLPeople.setVisibility(View.VISIBLE);
            mTvTitle.setText("发布寻人");
            mTvTips.setText("上传失踪者的照片（最少2张）");
            mTvLostAddressDesc.setText("失踪地址");
            mTvLostTimeDesc.setText("失踪时间");
            mEdRemind.setHint("失踪信息描述(最多支持100个字)");
        }
        //数据模块初始化
        mFindModel = new FindModel(this);
        initData(lostBean);
    }

    /**
     * Copies the bean into the form. Age, height and sex are filled only when from is 7, which
     * matches the fields httpData checks in that mode.
     */
    private void initData(Findbean.LostBean lostBean) {
        if (from == 7) {
            mBtAge.setText(lostBean.getAge() + "");
            mBtHeight.setText(lostBean.getHeight() + "");
            // Spinner position 0 stands for the MAN constant and position 1 for anything else,
            // mirroring the 1/2 mapping in the spinner listener.
            if (lostBean.getSex() == Defind.Default.MAN) {
                mSpinner.setSelection(0);
            } else {
                mSpinner.setSelection(1);

            }

        }
        // Turns the stored long time into display text with TimeUtils; httpData later converts
        // whatever text is in this button back with TimeUtils.getTimeDate.
        mBtTime.setText(TimeUtils.getLongtoTime(lostBean.getLostTime()) + "");
        mEdName.setText(lostBean.getLostName() + "");
        mEdRemind.setText(lostBean.getLostDescription() + "");
        mEdAddress.setText(lostBean.getLostAddress() + "");
        mBtnSubmit.setText("修改");
        contectVisible = lostBean.getIsVisible();
        // isVisible is expected to be 1..3: for example 2 selects array[1], while a 0 or
        // out-of-range value makes the array index throw.
        mBtnOpen.setText(array[contectVisible - 1] + "");
        // Server images are marked as already uploaded, with the file path as the upload path, so
        // httpData sends them back with their ids. Media type 1 also lets the preview open them.
        if (lostBean.getImg() != null) {
            for (Findbean.LostBean.ImgBean imgBean : lostBean.getImg()) {
                AlbumFile albumFile = new AlbumFile();
                albumFile.setmUploadPath(imgBean.getFilePath());
                albumFile.setId(imgBean.getFileId());
                albumFile.setPath(imgBean.getFilePath());
                albumFile.setUpLoad(true);
                albumFile.setMediaType(1);
                mImagesCompact.add(albumFile);
            }
        }
        // Builds or refreshes the grid once the list holds the server images.
        intiCamera();

    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mBtTime.setOnClickListener(this);
        mBtnOpen.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mImgCamera.setOnClickListener(this);
        // Stores the spinner choice in sex: position 0 gives 1 and any other position gives 2. sex
        // starts at 1, so an untouched spinner sends 1.
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
    public void onClick(View v) {
        // Dispatches clicks for the views registered in initListener; the submit case is where the
        // edit request starts.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.act_find_pulish_time_btn:
                onYearMonthDayTimePicker();
                break;
            case R.id.act_find_pulish_open_btn:
                onOptionPicker();
                break;
            case R.id.act_find_pulish_submit_btn:
                //提交
                httpData();
                break;
            case R.id.act_find_publish_camera_img:
                onTakeCompactPic();
                break;
            case R.id.act_find_pulish_age_btn:
                onAgePicker();
                break;
            case R.id.act_find_pulish_height_btn:
                onNumberPicker();
                break;
        }
    }

    /**
     * Shows the three visibility labels. Picking index 1 sets contectVisible to 2 and copies the
     * label onto the button.
     */
    public void onOptionPicker() {
        OptionPicker picker = new OptionPicker(this, array);
        picker.setWidth(picker.getScreenWidthPixels());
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
     * Sex code sent for person posts: 1 for spinner position 0, 2 otherwise.
     */
    private int sex = 1;

    /**
     * Reads every field, then validates in order: age and height (only when from is 7), address,
     * name, visibility, time, and at least one image. It stops at the first failure with a toast
     * and sends nothing.
     */
    private void httpData() {
        JSONObject jsonObject = new JSONObject();
        String height = mBtHeight.getText().toString();
        String age = mBtAge.getText().toString();
        String phpne = SharedPreferencesUtils.getInstant().getSOSPhone();
        String name = mEdName.getText().toString();
        String time = mBtTime.getText().toString();
        String content = mEdRemind.getText().toString();
        String address = mEdAddress.getText().toString();
        // Age and sex are put into the JSON before the height check, but a failed check returns
        // before any request, so the partial object is dropped.
        if (from == 7) {
            if (TextUtils.isEmpty(age)) {
                ToastUtils.showShortToast(getApplicationContext(), "请填写年龄");
                return;
            }
            // Age and height are parsed as whole numbers from the edit texts.
            jsonObject.put("age", Integer.parseInt(age));
            jsonObject.put("sex", sex);
            if (TextUtils.isEmpty(height)) {
                ToastUtils.showShortToast(getApplicationContext(), "请填写身高");
                return;
            }
            jsonObject.put("height", Integer.parseInt(height));

        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShortToast(getApplicationContext(), "请填写地址");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            if (from == 7) {
                ToastUtils.showShortToast(getApplicationContext(), "请填写寻找人的名字");
            } else {
                ToastUtils.showShortToast(getApplicationContext(), "请填写寻失物名字");
            }
            return;
        }
        if (contectVisible == 0) {
            ToastUtils.showShortToast(getApplicationContext(), "请选择联系人可见类型");
            return;
        }
        if (TextUtils.isEmpty(time)) {
            if (from == 7) {
                ToastUtils.showShortToast(getApplicationContext(), "请填写失踪时间");
            } else {
                ToastUtils.showShortToast(getApplicationContext(), "请填写丢失时间");
            }
            return;
        }

        if (mImagesCompact.size() < 1) {
            ToastUtils.showShortToast(getApplicationContext(), "请上传图片");
            return;
        }


        // The contact phone and linkman come from the stored user preferences, not from the form.
        jsonObject.put("contactPhone", phpne);
        jsonObject.put("linkman", SharedPreferencesUtils.getInstant().getUserName() + "");
        jsonObject.put("lostAddress", address);
        jsonObject.put("lostDescription", content);
        jsonObject.put("lostName", name);
        // The time text is converted by TimeUtils.getTimeDate. It is either in the picker's
        // year.month.day hour:minute form or the form initData produced.
        jsonObject.put("lostTime", TimeUtils.getTimeDate(time));
        jsonObject.put("lostId", mEventId);
        jsonObject.put("isVisible", contectVisible);
        JSONArray jsonArray = new JSONArray();

        // Only entries with a non-empty upload path are sent. Each becomes an id/path map, with an
        // empty id when the file has none.
        for (AlbumFile albumFile : mImagesCompact) {
            if (!TextUtils.isEmpty(albumFile.getmUploadPath())) {
                Map<String, String> goods = new HashMap<>();
                goods.put("id", TextUtils.isEmpty(albumFile.getId()) ? "" : albumFile.getId());
                goods.put("path", albumFile.getmUploadPath());
                jsonArray.add(goods);
            }
        }
        // The image array is stored as a JSON string inside the body, not as a nested array.
        jsonObject.put("img", jsonArray.toJSONString());
        Log.i("tag", jsonObject.toJSONString());
        //请求网络
        mFindModel.edit(jsonObject.toJSONString(), new OnCallbackBean() {
            // The callback does not inspect responseT. Whenever it runs, result code 1000 with the
            // "page" extra set to from is returned to the caller and the screen closes.
            @Override
            public void callback(ResponseT responseT, int actType) {
                super.callback(responseT, actType);
                Intent intent =new Intent();
                intent.putExtra("page",from);
                setResult(1000,intent);
                finish();
            }
        });

    }

    /**
     * Age wheel from 1 to 100 years, starting at 25; the picked number replaces the age text.
     */
    public void onAgePicker() {
        NumberPicker picker = new NumberPicker(this);
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setCycleDisable(false);
        picker.setDividerVisible(false);
        picker.setOffset(2);//偏移量
        picker.setRange(1, 100, 1);//数字范围
        picker.setSelectedItem(25);
        picker.setLabel("岁");
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                mBtAge.setText(item.intValue() + "");
            }
        });
        picker.show();
    }


    /**
     * Height wheel from 145 to 200 in steps of 1, starting at 172, shown at half the screen width.
     */
    public void onNumberPicker() {
        NumberPicker picker = new NumberPicker(this);
        picker.setWidth(picker.getScreenWidthPixels() / 2);
        picker.setCycleDisable(false);
        picker.setDividerVisible(false);
        picker.setOffset(2);//偏移量
        picker.setRange(145, 200, 1);//数字范围
        picker.setSelectedItem(172);
        picker.setLabel("厘米");
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                mBtHeight.setText(item.intValue() + "");
            }
        });
        picker.show();
    }

    /**
     * The picked parts are joined as year.month.day hour:minute, the text httpData later hands to
     * TimeUtils.getTimeDate.
     */
    public void onYearMonthDayTimePicker() {
        DateTimePicker picker = new DateTimePicker(this, 3);
        // Picked dates are limited to 2017-01-01 through today, and times to 09:00 through
        // 20:30.
        picker.setDateRangeStart(2017, 1, 1);
        // The end date is recomputed each time the picker opens, so the current day is always the
        // last selectable day.
        picker.setDateRangeEnd(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth(), TimeUtils.getCurrentDay());
        picker.setTimeRangeStart(9, 0);
        picker.setTimeRangeEnd(20, 30);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                mBtTime.setText(year + "." + month + "." + day + " " + hour + ":" + minute);
            }
        });
        picker.show();
    }


    /**
     * Opens the album for up to 9 images in 4 columns, with camera capture. Passing the current
     * list as checked keeps the existing images marked.
     */
    public void onTakeCompactPic() {
        if (mImagesCompact == null)
            return;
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
                        // The result replaces the list rather than adding to it, so images
                        // unchecked in the album are dropped; the grid is then refreshed with the
                        // new list.
                        mImagesCompact = result;
                        intiCamera();
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                    }

                }).start();
    }

    /**
     * Sets up the grid only on the first call: 3 columns, transparent 10-pixel dividers and the
     * click handler. Every call then pushes the current list to the adapter.
     */
    private void intiCamera() {
        if (mCameraVideoAdapter == null) {
            mRecyCamera.setLayoutManager(new GridLayoutManager(this, 3));
            Api21ItemDivider divider = new Api21ItemDivider(Color.TRANSPARENT, 10, 10);
            mRecyCamera.addItemDecoration(divider);
            mCameraVideoAdapter = new CameraAdapter(this, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, ReUpDataListener reUpDataListener, int position) {

                    switch (view.getId()) {
                        case R.id.iv_album_content_image:
                            // Only media types 1 and 2 open the zoom screen, which receives a copy
                            // of the whole list and the tapped position.
                            if (mImagesCompact.get(position).getMediaType() == 1 ||
                                    mImagesCompact.get(position).getMediaType() == 2) {
                                ArrayList<AlbumFile> pathList = new ArrayList<>();
                                pathList.addAll(mImagesCompact);
                                Intent i = new Intent(ModifyActivity.this, ZoomSnapShotActivity.class);
                                i.putExtra("picpath_list", pathList);
                                i.putExtra("picpath_pos", position);
                                startActivity(i);

                            }
                            break;
                        case R.id.iv_album_content_delete_image:
                            Log.i("tag", "delete img:" + position);
                            // Removes the entry from the shared list before notifying, so the
                            // adapter and httpData both see the shorter list.
                            mImagesCompact.remove(position);
                            mCameraVideoAdapter.notifyDataSetChanged(mImagesCompact);
                            mCameraVideoAdapter.notifyItemRemoved(position);
                            break;
                    }
                }
            }, true);

            mRecyCamera.setAdapter(mCameraVideoAdapter);
        }
        // setIsUpData(true) is applied on every refresh, before the list is handed over.
        mCameraVideoAdapter.setIsUpData(true);
        mCameraVideoAdapter.notifyDataSetChanged(mImagesCompact);
    }

}
