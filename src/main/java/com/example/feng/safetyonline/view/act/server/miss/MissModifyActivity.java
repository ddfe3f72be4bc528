/*
 * Edits an existing found-item record. It reads a MissBean.FoundBean from the launching intent,
 * prefills the title, address, info, time and image grid, and lets the user change the time
 * through a date-time picker and the images through an album picker. It validates the inputs and
 * sends them as JSON through MissModel.editMiss. mImagesCompact is the one image list shared by
 * the grid adapter, the zoom viewer, the album picker and the submit step. initView() sets
 * foundBean and mMissModel, and both must exist before httpSubmit() runs.
 */
package com.example.feng.safetyonline.view.act.server.miss;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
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

import butterknife.BindView;

import cn.qqtheme.framework.picker.DateTimePicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.adapter.CameraAdapter;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.MissBean;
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
import java.util.Map;

/**
 * 拾物招领、修改
 */

public class MissModifyActivity extends BaseActivity {


    /**
     * These view fields are filled by MissModifyActivity_ViewBinding. A missing id fails at bind
     * time, before initView uses them.
     */
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_miss_publish_recy)
    RecyclerView mRecyCamera;
    @BindView(R.id.act_miss_publish_submit_btn)
    Button mBtSubmit;
    @BindView(R.id.act_miss_publish_time_txt)
    TextView mTvTime;
    @BindView(R.id.act_miss_publish_adress_ed)
    EditText mEdAddress;
    @BindView(R.id.act_miss_publish_title_ed)
    EditText mEdTitle;
    @BindView(R.id.act_miss_publish_time_con)
    ConstraintLayout mConTime;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_miss_publish_remind_ed)
    EditText mEdRemind;
    @BindView(R.id.act_miss_publish_camera_img)
    ImageView mImgCamera;

    /**
     * Created lazily by intiCamera() and then reused. It stays null until either initData finds
     * images or the album picker returns.
     */
    private CameraAdapter mCameraVideoAdapter;
    /**
     * Holds the images for the grid, in display order. The delete handler and the album result
     * change it, and httpSubmit reads it. Positions from the adapter index straight into it.
     */
    private ArrayList<AlbumFile> mImagesCompact = new ArrayList<>();
    /**
     * Stays null until initData copies the record's time or the picker sets it. httpSubmit refuses
     * to send while it is null.
     */
    private Date mTime;
    private MissModel mMissModel;
    /**
     * The record being edited. Its foundId is what tells the server which entry to update.
     */
    private MissBean.FoundBean foundBean;

    @Override
    protected void initView() {
        mTvTitle.setText("拾物招领");
        // The record arrives as a Serializable extra under "item". If it is absent, initData
        // leaves every field empty.
        foundBean = (MissBean.FoundBean) getIntent().getSerializableExtra("item");
        mMissModel = new MissModel(this);
        initData(foundBean);


    }

    private void initData(MissBean.FoundBean item) {
        if (item == null) return;
        // Appending an empty string turns each getter result into text for setText.
        mEdAddress.setText(item.getFoundAddress() + "");
        mEdRemind.setText(item.getThingsInfo() + "");
        mEdTitle.setText(item.getTitle() + "");
        mTvTime.setText(TimeUtils.getyyyyMMddHHmmTime(item.getFoundTime()));
        // Starts mTime at the record's found time, read as epoch milliseconds. This way a
        // submit passes the time check without opening the picker.
        mTime = new Date(item.getFoundTime());

        // Server images are wrapped as AlbumFiles already marked uploaded. Their upload path is
        // set to the server path, so httpSubmit sends them back unchanged unless the user removes
        // them.
        if (item.getImg() != null && item.getImg().size() >= 1) {
            for (MissBean.FoundBean.ImgBean img : item.getImg()) {

                AlbumFile albumFile = new AlbumFile();
                albumFile.setmUploadPath(img.getFilePath());
                albumFile.setId(img.getFileId());
                albumFile.setPath(img.getFilePath());
                albumFile.setUpLoad(true);
                albumFile.setMediaType(AlbumFile.TYPE_IMAGE);
                mImagesCompact.add(albumFile);
            }
            // The grid is only built here when the record has images. Otherwise it is built the
            // first time the album picker returns.
            intiCamera();
        } else {
            return;
        }
    }

    @Override
    protected void initListener() {
        // The activity itself handles all four clicks, and onClick dispatches them by view id.
        mBack.setOnClickListener(this);
        mBtSubmit.setOnClickListener(this);
        mConTime.setOnClickListener(this);
        mImgCamera.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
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
     * 初始化展示照片
     */
    private void intiCamera() {

        // The layout manager, divider and adapter are attached only once. Later calls skip this
        // block and just push the current list into the existing adapter.
        if (mCameraVideoAdapter == null) {
            // Three columns, with transparent 10-pixel gaps between cells.
            mRecyCamera.setLayoutManager(new GridLayoutManager(this, 3));
            Api21ItemDivider itemDecoration = new Api21ItemDivider(Color.TRANSPARENT, 10, 10);
            mRecyCamera.addItemDecoration(itemDecoration);

            mCameraVideoAdapter = new CameraAdapter(this, new OnItemClickListener() {
                @Override
                public void onItemClick(View v, ReUpDataListener listener, int position) {
                    switch (v.getId()) {
                        case R.id.iv_album_content_image:
                            // upload type 3: the upload can be retried
                            if (mImagesCompact.get(position).getUpLoadType() == 3) {
                                listener.resetUpData();
                            } else if (mImagesCompact.get(position).getMediaType() == AlbumFile.TYPE_IMAGE
                                    || mImagesCompact.get(position).getMediaType() == AlbumFile.TYPE_VIDEO) {
                                Intent intent = new Intent(MissModifyActivity.this, ZoomSnapShotActivity.class);
                                // Passes the whole list plus the tapped index, so the viewer opens
                                // at that image.
                                intent.putExtra("picpath_list", mImagesCompact);
                                intent.putExtra("picpath_pos", position);
                                startActivity(intent);
                            }
                            break;
                        // Removes the entry from the shared list, then refreshes the adapter.
                        // Later positions shift down by one, so they stay aligned with the list.
                        case R.id.iv_album_content_delete_image:
                            Log.i("tag", "delete img:" + position);
                            mImagesCompact.remove(position);
                            mCameraVideoAdapter.notifyDataSetChanged(mImagesCompact);
                            mCameraVideoAdapter.notifyItemRemoved(position);
                            break;
                        default:
                            break;
                    }
                }
            }, true);

            mRecyCamera.setAdapter(mCameraVideoAdapter);

            mCameraVideoAdapter.setIsUpData(true);
        }
        mCameraVideoAdapter.setIsUpData(true);
        // Hands over the current list reference. This is needed because the album result replaces
        // mImagesCompact with a new list object.
        mCameraVideoAdapter.notifyDataSetChanged(mImagesCompact);
    }

    //年月日
    public void onYearMonthDayTimePicker() {
        // Allows dates from 1990-01-01 up to today, with any hour and minute. The wheels start at
        // the current moment.
        DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setDateRangeStart(1990, 1, 1);
        picker.setDateRangeEnd(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth(), TimeUtils.getCurrentDay());
        picker.setSelectedItem(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth(),
                TimeUtils.getCurrentDay(), TimeUtils.getCurrentHour(), TimeUtils.getCurrentMinite());
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Joins the picked parts as year.month.day hour:minute. TimeUtils.getTimeDate
                // parses that string into mTime, and the same string is displayed as it is.
                String dateTime = year + "." + month + "." + day + " " + hour + ":" + minute;
                mTime = TimeUtils.getTimeDate(dateTime);
                mTvTime.setText(dateTime);
            }
        });
        picker.show();
    }

    /**
     * 上传服务器
     */
    private void httpSubmit() {


        // The checks run in order: title, address, info, time, then images. The first one that
        // fails shows a toast and stops the submit.
        String title = mEdTitle.getText().toString();
        String address = mEdAddress.getText().toString();
        String remind = mEdRemind.getText().toString();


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

        if (mTime == null) {
            ToastUtils.showShortToast(getBaseContext(), "请选择时间");
            return;
        }

        // This check counts every entry in the list. The loop below keeps only entries that have
        // an upload path, so the sent array can be shorter than the list.
        if (mImagesCompact.size() < 1) {
            ToastUtils.showShortToast(getApplicationContext(), "请上传图片");
            return;
        }

        // For example, entries (id 5, upload path "p") and (id 6, empty path) produce
        // [{"id":5,"path":"p"}], and the second entry is skipped.
        JSONArray jsonArray = new JSONArray();
        for (AlbumFile file : mImagesCompact) {
            if (!TextUtils.isEmpty(file.getmUploadPath())) {
                Map<String, Object> map = new HashMap<>();
                map.put("id", file.getId());
                map.put("path", file.getmUploadPath());
                jsonArray.add(map);
            }
        }

        JSONObject json = new JSONObject();
        json.put("title", title);
        json.put("foundAddress", address);
        json.put("thingsInfo", remind);
        // Sent as epoch milliseconds, the same unit initData reads from getFoundTime.
        json.put("foundTime", mTime.getTime());
        // The image array is stored as a JSON string inside the body, not as a nested array.
        json.put("img", jsonArray.toJSONString());
        json.put("foundId", foundBean.getFoundId());

        // On callback the activity returns result code 1000 with an empty intent and closes,
        // whatever code is passed in. The caller can use code 1000 to reload.
        mMissModel.editMiss(json.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT t, int code) {
                Intent intent = new Intent();
                setResult(1000, intent);
                finish();
            }

            @Override
            public void onError(String error, int errorType) {

            }
        });


    }

    /**
     * 添加图片
     */
    public void onTakeCompactPic() {
        // The picker opens with the current images already checked, and at most 9 can be selected.
        // Confirming replaces the whole list with the picker's result, and cancelling changes
        // nothing.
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
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // The new list becomes the shared list. The click listener reads the field
                        // on every tap, so it sees the replacement straight away.
                        mImagesCompact = result;

                        intiCamera();
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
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
