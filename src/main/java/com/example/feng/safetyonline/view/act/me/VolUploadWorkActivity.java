/*
 * Collects occupational certificate images and submits the volunteer application together with the
 * ID card front and back paths received from the previous screen. mAlbumFiles holds the chosen
 * files plus one empty AlbumFile at the end that acts as the add slot. The adapter draws that
 * list, and tapping the add slot opens the album picker, whose result rebuilds the list.
 * Submitting checks the ID paths and the upload path of every file, sends a JSON body through
 * UseModel.applyVol and, on callback, marks the state as checking and moves to MainActivity or
 * StayWith2Activity.
 */
package com.example.feng.safetyonline.view.act.me;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.adapter.AddCameraAdapter;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.Defind;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.UploadBean;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.view.act.MainActivity;
import com.example.feng.safetyonline.view.act.help.StayWith2Activity;
import com.example.feng.safetyonline.view.act.view.ZoomSnapShotActivity;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.impl.OnItemClickListener;
import com.yanzhenjie.album.impl.ReUpDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传职业资格证
 */

public class VolUploadWorkActivity extends BaseActivity {

    List<UploadBean.FilesBean> mList;
    @BindView(R.id.act_vol_tv)
    TextView mTvVol;
    @BindView(R.id.ll_back)
    LinearLayout mLLBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecy;
    @BindView(R.id.act_upload_work_btn)
    Button mBtnSubmit;
    private AddCameraAdapter addCameraAdapter;
    /**
     * Outside the picker, the last element is always the empty add-slot AlbumFile; every index
     * check below relies on this.
     */
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();
    private UseModel mUseMddel;
    /**
     * The ID card front and back paths from the intent; httpData refuses to submit while either is
     * empty.
     */
    private String facePath;
    private String backPath;
    /**
     * When this is empty the flow returns to MainActivity after submitting, otherwise to
     * StayWith2Activity.
     */
    private String from;



    @Override
    protected void initView() {
        mTvTitle.setText("职业资格证书");
        // An empty cached occupation description shows as nothing after the colon.
        mTvVol.setText("您的职业为:" + (TextUtils.isEmpty(SharedPreferencesUtils.getInstant().getOccupationDesc()) ?
                "" : SharedPreferencesUtils.getInstant().getOccupationDesc()));
        mUseMddel = new UseModel(this);
        facePath = getIntent().getStringExtra("facePath");
        backPath = getIntent().getStringExtra("backPath");
        from = getIntent().getStringExtra("from");
    }

    @Override
    protected void initListener() {
        mLLBack.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        intiCamera();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_vol_upload_work;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.act_upload_work_btn: //上传

                httpData();

                break;
        }
    }


    private void selectAlbum() {


        // The add slot is taken off so the picker's checked list holds only real files. onResult
        // and onCancel put it back at the end.
        if (mAlbumFiles.size() > 0) {
            mAlbumFiles.remove(mAlbumFiles.size() - 1);
        }

        // The picker allows several choices, four columns, up to nine items and the camera, and it
        // starts with the current files checked.
        Album.image(this) // 选择图片。

                .multipleChoice()
                .columnCount(4)
                .selectCount(9)
                .camera(true)
                .checkedList(mAlbumFiles)
                .widget(
                        Widget.newDarkBuilder(this)
                                .title("")
                                .build()
                )

                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // The picker's list replaces the old one, and the add slot is appended
                        // again before the adapter refreshes.
                        mAlbumFiles = result;
                        mAlbumFiles.add(new AlbumFile());
                        intiCamera();
                    }
                })

                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                        // On cancel the old list is kept and only the add slot removed earlier is
                        // restored.
                        mAlbumFiles.add(new AlbumFile());
                        intiCamera();
                    }
                })
                .start();
    }


    private void intiCamera() {

        // The layout manager, the first add slot and the adapter are created only on the first
        // call; later calls just refresh the adapter.
        if (addCameraAdapter == null) {
            mRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mAlbumFiles.add(new AlbumFile());
            addCameraAdapter = new AddCameraAdapter(this, new OnItemClickListener() {
                @Override

                public void onItemClick(View v, ReUpDataListener updataListener, int pos) {
                    // The last position is the add slot; for example, with two images the size is
                    // 3, and tapping position 2 opens the picker.
                    if (pos == mAlbumFiles.size() - 1) {
                        selectAlbum();
                    } else {
                        //点击内部控件
                        switch (v.getId()) {
                            case R.id.iv_album_content_image:
                                //查看图片/视频
                                if (mAlbumFiles.get(pos).getUpLoadType() == 3) {

                                    // An item with upload type 3 is handed to the adapter's
                                    // listener through resetUpData instead of opening the viewer.
                                    updataListener.resetUpData();
                                } else if (mAlbumFiles.get((pos)).getMediaType() == AlbumFile.TYPE_IMAGE
                                        || mAlbumFiles.get(pos).getMediaType() == AlbumFile.TYPE_VIDEO) {

                                    // The viewer receives the whole list, add slot included,
                                    // together with the tapped position.
                                    Intent intent = new Intent(VolUploadWorkActivity.this, ZoomSnapShotActivity.class);
                                    intent.putExtra("picpath_list", mAlbumFiles);//图片资源

                                    intent.putExtra("picpath_pos", pos);//点击的图片位置
                                    startActivity(intent);
                                }

                                break;

                            case R.id.iv_album_content_delete_image:
                                Log.i("tag", "delete img:" + pos);
                                // Removing from the list before notifying keeps the adapter's
                                // positions matching mAlbumFiles.
                                mAlbumFiles.remove(pos);
                                addCameraAdapter.notifyItemRemoved(pos);
                                break;

                        }

                    }
                }
            }, true);
            mRecy.setAdapter(addCameraAdapter);

            // The adapter's update listener ignores the file it receives.
            addCameraAdapter.setUpDataListener(new AddCameraAdapter.UpDataListener() {
                @Override
                public void UpData(AlbumFile albumFile) {

                }
            });

        }
        // The upload flag is set and the current list is handed over again on every call.
        addCameraAdapter.setIsUpData(true);
        addCameraAdapter.notifyDataSetChanged(mAlbumFiles);
    }

    private void httpData() {

        JSONObject object = new JSONObject();

        // Both ID card paths are checked first; a missing one shows a toast and nothing is sent.
        if (TextUtils.isEmpty(facePath)){
            ToastUtils.showShortToast(getBaseContext(),"请上传身份证正面传");
            return;
        }
        if (TextUtils.isEmpty(backPath)){
            ToastUtils.showShortToast(getBaseContext(),"请上传身份证反面传");
            return;
        }

        object.put("cardImgFront", facePath);
        object.put("cardImgBack", backPath);


        //上传图片

        List<String> paths = new ArrayList<>();
        // Stays null when there are no real files, and then certificateImg is not added to the
        // body.
        String result = null;
        // Size greater than 1 means at least one real file; subList drops the trailing add slot.
        if (mAlbumFiles.size() > 1) {
            for (AlbumFile albumFile : mAlbumFiles.subList(0, mAlbumFiles.size() - 1)) {

                if (!TextUtils.isEmpty(albumFile.getmUploadPath())) {
                    // Each new path is put in front, so files uploaded as a then b give "b,a".
                    result = result == null ? albumFile.getmUploadPath()
                            : albumFile.getmUploadPath() + "," + result;

                } else {
                    // One file without an upload path stops the whole submission, so nothing is
                    // sent while uploads are pending.
                    ToastUtils.showShortToast(getBaseContext(), "正在上传文件，请稍后提交..");
                    return;
                }
            }
            object.put("certificateImg", result);
        }

        mUseMddel.applyVol(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT object, int status) {
                super.callback(object, status);
                //设置状态为审核中
                SharedPreferencesUtils.getInstant().setVolState(Defind.Default.VOL_STATE_CHECKING);
                Intent intent;
                if (TextUtils.isEmpty(from)){
                    intent = new Intent(VolUploadWorkActivity.this, MainActivity.class);
                }else
                {
                    intent = new Intent(VolUploadWorkActivity.this, StayWith2Activity.class);
                }
                // The action carries this class's simple name, so the started screen can tell this
                // flow started it.
                intent.setAction(VolUploadWorkActivity.class.getSimpleName());
                startActivity(intent);
                finish();

            }
        });

    }




}
