/*
 * Runs a form for publishing a found-item notice, where a user enters title, place, item details,
 * phone, contact name and time, and picks photos. Photos picked through the album are held in
 * mImagesCompact, shown in a three-column grid, and can be deleted or previewed from there.
 * Submitting checks each field in turn, needs every photo to carry an upload path, builds one JSON
 * body and passes it to MissModel.publishMiss. A successful callback sets result code 1000 and
 * closes the screen.
 */
package com.example.feng.safetyonline.view.act.server.miss;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DateTimePicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.adapter.CameraAdapter;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.model.MissModel;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Activity---MissPublishActivity---发布招领页面
 */

public class MissPublishActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    private List<AlbumFile> mPicPath = new ArrayList<>();
    /**
     * Photos currently chosen, shared by the album picker (which replaces the whole list), the
     * grid's delete and preview handlers, and the submit check; order here matches grid positions.
     */
    private List<AlbumFile> mImagesCompact = new ArrayList<>();
    @BindView(R.id.act_miss_publish_recy)
    RecyclerView mRecyCamera;
    private CameraAdapter mCameraVideoAdapter;
    @BindView(R.id.act_miss_publish_submit_btn)
    Button mBtSubmit;
    @BindView(R.id.act_miss_publish_time_txt)
    TextView mTvTime;
    @BindView(R.id.act_miss_publish_remind_ed)
    EditText mEdRemind;
    @BindView(R.id.act_miss_publish_adress_ed)
    EditText mEdAddress;
    @BindView(R.id.act_miss_publish_title_ed)
    EditText mEdTitle;
    @BindView(R.id.act_miss_publish_phone_ed)
    EditText mEdPhone;
    @BindView(R.id.act_miss_publish_time_con)
    ConstraintLayout mConTime;
    /**
     * Stays null until the picker sets it, and submit refuses to proceed while it is null.
     */
    private Date mTime;

    private MissModel mMissModel;
    @BindView(R.id.act_miss_publish_camera_img)
    ImageView mImgCamera;
    @BindView(R.id.act_miss_publish_link_ed)
    EditText mEdLinkMan;


    @Override
    protected void initView() {
        mTvTitle.setText("拾物招领");
        // The model must exist before httpSubmit runs, because submission goes only through
        // mMissModel.
        mMissModel = new MissModel(this);
    }

    @Override
    protected void initListener() {
        // Each of the four views routes its clicks to onClick below, which dispatches on the view
        // id.
        mBack.setOnClickListener(this);
        mBtSubmit.setOnClickListener(this);
        mConTime.setOnClickListener(this);
        mImgCamera.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                this.finish();
                break;
            case R.id.act_miss_publish_submit_btn:
                httpSubmit();
                break;
            case R.id.act_miss_publish_time_con:
                onYearMonthDayTimePicker();
                break;
            case R.id.act_miss_publish_camera_img:
                onTakeCompactPic();
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the grid and adapter only on the first call; later calls skip setup and just push
     * the current mImagesCompact into the existing adapter.
     */
    private void intiCamera() {
        if (mCameraVideoAdapter == null) {
            mRecyCamera.setLayoutManager(new GridLayoutManager(this, 3));
            // The divider gives 10-pixel gaps between cells of the three-column grid.
            Api21ItemDivider divider = new Api21ItemDivider(0, 10, 10);
            mRecyCamera.addItemDecoration(divider);
            mCameraVideoAdapter = new CameraAdapter(this, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, ReUpDataListener listener, int position) {
                    switch (view.getId()) {
                        case R.id.iv_album_content_delete_image:
                            Log.i("tag", "delete img:" + position);
                            // Removes from the backing list before notifying, so later positions
                            // shift down by one; deleting position 1 of three photos leaves the
                            // old position 2 at index 1.
                            mImagesCompact.remove(position);
                            mCameraVideoAdapter.notifyItemRemoved(position);
                            break;
                        case R.id.iv_album_content_image:
                            // Upload type 3: retry the upload instead of previewing
                            if (mImagesCompact.get(position).getUpLoadType() == 3) {
                                listener.resetUpData();
                            } else if (mImagesCompact.get(position).getMediaType() == AlbumFile.TYPE_IMAGE
                                    || mImagesCompact.get(position).getMediaType() == AlbumFile.TYPE_VIDEO) {
                                // Copies the whole list into a new ArrayList so the preview gets
                                // every photo along with the tapped index, letting it open on that
                                // photo.
                                ArrayList<AlbumFile> fileArrayList = new ArrayList<>();
                                fileArrayList.addAll(mImagesCompact);
                                Intent intent = new Intent(MissPublishActivity.this, ZoomSnapShotActivity.class);
                                intent.putExtra("picpath_list", fileArrayList);
                                intent.putExtra("picpath_pos", position);
                                startActivity(intent);

                            }
                    }
                }
            }, true);
            mRecyCamera.setAdapter(mCameraVideoAdapter);
            mCameraVideoAdapter.setIsUpData(true);
        }
        mCameraVideoAdapter.setIsUpData(true);
        mCameraVideoAdapter.notifyDataSetChanged(mImagesCompact);
    }

    /**
     * 选择年月日时分
     */
    public void onYearMonthDayTimePicker() {
        DateTimePicker picker = new DateTimePicker(this, 3);
        // Dates run from 1990-01-01 to today, the wheel starts at the current date and minute, and
        // hours span the full day.
        picker.setDateRangeStart(1990, 1, 1);
        picker.setDateRangeEnd(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth(), TimeUtils.getCurrentDay());
        picker.setSelectedItem(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth(), TimeUtils.getCurrentDay(), TimeUtils.getCurrentHour(), TimeUtils.getCurrentMinite());
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Builds text of the form year.month.day hour:minute from the picked wheel values;
                // the same text is shown to the user and parsed into mTime.
                String time = year + "." + month + "." + day + " " + hour + ":" + minute;
                mTime = TimeUtils.getTimeDate(time);
                mTvTime.setText(time);
            }
        });
        picker.show();

    }

    /**
     * Reads every field first, then checks them in a fixed order; the first failure shows a toast
     * and returns, so only one problem is reported per tap and nothing is sent.
     */
    private void httpSubmit() {
        String title = mEdTitle.getText().toString();
        String address = mEdAddress.getText().toString();
        String remind = mEdRemind.getText().toString();
        String phone = mEdPhone.getText().toString();
        String linkMan = mEdLinkMan.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShortToast(getBaseContext(), "请填写标题");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShortToast(getBaseContext(), "请填写地点");
            return;
        }
        if (TextUtils.isEmpty(remind)) {
            ToastUtils.showShortToast(getBaseContext(), "请填写物品信息");
            return;
        }
        // Only the length is checked, so any 11 characters pass and a blank field fails here.
        if (phone.length() != 11) {
            Toast.makeText(this, "请填写11位手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(linkMan)) {
            ToastUtils.showLongToast(getApplicationContext(), "请填写联系人");
            return;
        }
        if (mTime == null) {
            ToastUtils.showShortToast(getBaseContext(), "请选择时间");
            return;
        }
        // At least one photo is required.
        if (mImagesCompact.size() < 1) {
            ToastUtils.showShortToast(getApplicationContext(), "请上传图片");
            return;
        }
        JSONArray imgArray = new JSONArray();
        for (AlbumFile item : mImagesCompact) {
            // One photo without an upload path stops the whole submission, even when the others
            // are ready; each ready photo becomes an entry with an empty id and its path.
            if (TextUtils.isEmpty(item.getmUploadPath())) {
                ToastUtils.showShortToast(getBaseContext(), "正在上传文件，请稍后提交..");
                return;
            } else {
                Map<String, Object> imgMap = new HashMap<>();
                imgMap.put("id", "");
                imgMap.put("path", item.getmUploadPath());
                imgArray.add(imgMap);
            }
        }
        JSONObject object = new JSONObject();
        object.put("title", title);
        object.put("foundAddress", address);
        object.put("thingsInfo", remind);
        // The time is sent as milliseconds since the epoch, taken from the parsed Date.
        object.put("foundTime", mTime.getTime());
        // The image array is stored as a JSON string rather than a nested array, so the body
        // carries a value like "[{\"id\":\"\",\"path\":\"...\"}]".
        object.put("img", imgArray.toJSONString());
        object.put("contactPhone", phone);
        object.put("linkman", linkMan);
        String json = object.toJSONString();
        mMissModel.publishMiss(json, new OnCallbackBean() {
            @Override
            public void callback(ResponseT responseT, int requestCode) {
                Intent intent = new Intent();
                // Result code 1000 tells the calling screen that a notice was published.
                setResult(1000, intent);
                MissPublishActivity.this.finish();
            }

            @Override
            public void onError(String errorMsg, int code) {

            }
        });
    }

    /**
     * Opens the album in multi-select mode with the camera available, four columns and at most
     * nine picks, with the current photos already checked so the user edits the existing
     * selection.
     */
    public void onTakeCompactPic() {
        Widget widget = Widget.newDarkBuilder(this)
                .title("选择图片")
                .build();
        Album.image(this) // Image selection.
                .multipleChoice()
                .widget(widget)
                .camera(true)
                .columnCount(4)
                .selectCount(9)
                .checkedList(mImagesCompact)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        // After user select pictures, save the pictures list.
                        mImagesCompact = result;
                        intiCamera();
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                        // User canceled the selection.
                    }
                })
                .start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_miss_publish;
    }

    @Override
    protected void initData() {
    }
}
