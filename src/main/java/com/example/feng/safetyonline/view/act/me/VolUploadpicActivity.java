/*
 * Lets the user pick a photo for the front and the back of an ID card, compresses it, previews it
 * and uploads it, then hands the two server paths to VolUploadWorkActivity. Tapping either preview
 * opens a single-choice album with a camera option, and portraitZip compresses the chosen file,
 * shows the copy and calls upLoadPic. The type value, Face or Back, travels through those calls so
 * that progress, failure marks and the returned server path land on the matching side. facePath
 * and backPath stay unset until an upload answers with at least one file, and submit moves on only
 * once both are set.
 */
package com.example.feng.safetyonline.view.act.me;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.example.feng.safetyonline.bean.UploadBean;
import com.example.feng.safetyonline.model.APPModel;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.utils.FileUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.view.widget.ProcessImageView;
import com.lzy.okgo.model.HttpParams;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;

public class VolUploadpicActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;

    @BindView(R.id.act_vol_submit_bt)
    Button mBtSubmit;
    @BindView(R.id.act_vol_face_bt_img)
    ImageView mBtFace;
    @BindView(R.id.act_vol_face_img)
    ProcessImageView mImgFace;
    @BindView(R.id.act_vol_back_bt_img)
    ImageView mBtBack;
    @BindView(R.id.act_vol_back_img)
    ProcessImageView mImgBack;

    /**
     * Tags passed through selectAlbum, portraitZip and upLoadPic; only Face is ever tested, so any
     * other value is handled as the back side.
     */
    private int Face = 1, Back = 2;
    /**
     * facePath and backPath hold paths returned by the server, not local files; from is read from
     * the launching intent in initView and passed on unchanged at submit.
     */
    private String facePath, backPath, from;

    private UseModel mUseMddel;
    private APPModel mAppModel;

    @Override
    protected int getLayoutId() {
        return R.layout.act_vol;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("上传身份证");
        mAppModel = new APPModel(this);
        mUseMddel = new UseModel(this);
        // May be null if the launching intent has no "from" extra; it is forwarded as it is.
        from = getIntent().getStringExtra("from");

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        // Clicks are taken on the ProcessImageView previews; mBtFace and mBtBack get no listener
        // and are only hidden once a picture is shown.
        mImgBack.setOnClickListener(this);
        mImgFace.setOnClickListener(this);
        mBtSubmit.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_vol_face_img:
                selectAlbum(Face);
                break;
            case R.id.act_vol_back_img:
                selectAlbum(Back);
                break;
            case R.id.act_vol_submit_bt:
                httpData();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Acts as the submit step: it checks both sides for a server path, front first, and stops with
     * a toast at the first one missing; with both present it opens VolUploadWorkActivity with the
     * two paths and from.
     */
    private void httpData() {
        JSONObject json = new JSONObject();
        if (TextUtils.isEmpty(facePath)) {
            ToastUtils.showShortToast(getBaseContext(), "请上传身份证正面传");
            return;
        }
        if (TextUtils.isEmpty(backPath)) {
            ToastUtils.showShortToast(getBaseContext(), "请上传身份证反面传");
            return;
        }
        Intent intent = new Intent(this, VolUploadWorkActivity.class);
        intent.putExtra("facePath", facePath);
        intent.putExtra("backPath", backPath);
        intent.putExtra("from", from);
        startIntent(intent);
    }


    @SuppressWarnings("unchecked")
    private void selectAlbum(final int type) {
        // choose 图片
        Album.image(this) // Image selection.
                .singleChoice().columnCount(4)
                .camera(true)
                .widget(Widget.newDarkBuilder(this).title("").build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // Only the first entry is read, matching singleChoice mode; an empty path
                        // ends in a toast, and nothing is compressed or uploaded.
                        if (TextUtils.isEmpty(result.get(0).getPath()))
                            ToastUtils.showShortToast(getApplicationContext(), "获取图片错误");
                        else {
                            // The type chosen at the click is captured here, so the later preview
                            // and upload go to the same side.
                            portraitZip(result.get(0).getPath(), facePath, type);
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                    }
                })
                .start();
    }


    /**
     * 压缩图片
     *
     * @param photoUrl
     * @param nextPath
     */
    private void portraitZip(String photoUrl, String nextPath, int type) {
        // Compresses at quality 50 into the directory given by FileUtils. Any exception is printed
        // and shown as a toast, so preview and upload are skipped and that side's path keeps its old value.
        File file = null;
        //将图片压缩至外部分区中
        try {
            file = new File(photoUrl);
            Compressor mCompressor = new Compressor(this);
            mCompressor.setQuality(50);
            // compressToFile writes the quality-50 copy into the given directory and returns the
            // new File, which replaces the original in file; every step after this uses the
            // compressed copy.
            file = mCompressor.setDestinationDirectoryPath(FileUtils.getFilePath(getApplicationContext(), "alarmmanagejpPic")).compressToFile(file);
            //设置 上传照片
            if (type == Face) {
                //身份证正面
                mBtFace.setVisibility(View.GONE);
                // The upload below starts right after this load is requested and does not wait for
                // Glide to finish.
                Glide.with(getBaseContext()).load(file.getAbsolutePath()).placeholder(R.drawable.ic_defaul).into(mImgFace);
            } else {
                //身份证反面
                mBtBack.setVisibility(View.GONE);
                Glide.with(getBaseContext()).load(file.getAbsolutePath()).placeholder(R.drawable.ic_defaul).into(mImgBack);
            }
            //上传图片
            upLoadPic(file.getAbsolutePath(), type);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast(getApplicationContext(), "获取图片错误");
        }
    }

    //上传图片
    private void upLoadPic(String path, final int type) {
        HttpParams params = new HttpParams();
        //上传文件
        params.put("file", new File(path));
        // Progress updates and the final answer both come through this callback; type decides
        // which ProcessImageView receives them.
        mAppModel.upLoadPro(params, new OnCallbackBean<UploadBean>() {
            //进度条
            @Override
            public void callingback(int progress) {
                super.callingback(progress);
                if (type == Face) {
                    mImgFace.setProgress(progress);
                } else {
                    mImgBack.setProgress(progress);
                }
            }

            @Override
            public void callback(ResponseT<UploadBean> uploadBean, int code) {
                super.callback(uploadBean, code);
                ProcessImageView img = null;
                // A response counts as empty when data or its file list is null, or the list has
                // size zero; for example, an empty files array leaves the stored path untouched
                // and marks the image failed.
                boolean empty = uploadBean.getData() == null || uploadBean.getData().getFiles() == null || uploadBean.getData().getFiles().size() == 0;
                //保存服务器返回的图片路径
                if (type == Face) {
                    img = mImgFace;
                    if (!empty)
                        facePath = uploadBean.getData().getFiles().get(0).getPath();
                } else {
                    if (!empty)
                        backPath = uploadBean.getData().getFiles().get(0).getPath();
                    img = mImgBack;
                }
                // When empty, setFailed runs and then setComplite still runs, in that order; on
                // success only setComplite runs.
                if (empty)
                    img.setFailed();
                img.setComplite();
            }

            @Override
            public void onError(String message, int code) {
                super.onError(message, code);
                if (type == Face) {
                    mImgFace.setFailed();
                } else {
                    mImgBack.setFailed();
                }
            }
        });
    }


}
