/*
 * Lets the user pick or shoot one photo, compresses it into an app directory, previews it and
 * uploads it as the new head image. initView prepares the compression directory and the UseModel,
 * initData shows the saved head image URL, and onClick routes taps by view id. A chosen photo
 * flows from headPortrait to headPortraitZip to updateHead. On a 200 result the returned URL is
 * stored in SharedPreferences and the activity finishes with result code HEADUPDATE. mHeadPicPath
 * is shared between the picker path and the upload button, which re-sends the last compressed
 * file.
 */
package com.example.feng.safetyonline.view.act.account;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.ContentCallBack;
import com.example.feng.safetyonline.bean.UpdataHeadBean;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.utils.FileUtils;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.model.HttpParams;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.ImageSingleWrapper;
import com.yanzhenjie.album.api.widget.Widget;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;

public class HeadImgActivity extends BaseActivity{
    //头像提交成功返回码
    public static final int HEADUPDATE=1000;
    //个人信息提交成功回调
    public static final int PERSONUPDATE=1001;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mContent;
    @BindView(R.id.act_head_img)
    ImageView mImgHead;
    @BindView(R.id.act_head_select_btn)
    Button mBtnSelect;
    @BindView(R.id.act_head_takephoto_btn)
    Button mBtnTakePhoto;
    @BindView(R.id.iv_extra)
    ImageView mRightImage;
    //照片路径
    private String mHeadPicPath="";
    //压缩后的图片路径
    private String mZipPicPath;
    private UseModel meModel;
    @Override
    protected void initView() {
        mContent.setText("设置个人头像");
        // Directory that Compressor writes compressed files into; it is resolved once here and
        // reused for every pick.
        mZipPicPath= FileUtils.getFilePath(this,"alarmmanagejpPic");
        meModel=new UseModel(this);
    }

    @Override
    protected void initListener() {
        // The activity itself handles all five views, so every tap ends in onClick and is told
        // apart by view id.
        mBack.setOnClickListener(this);
        mBtnSelect.setOnClickListener(this);
        mBtnTakePhoto.setOnClickListener(this);
        mImgHead.setOnClickListener(this);
        mRightImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Previews the head image saved after the last successful upload; with no saved URL the
        // layout's own image stays. Glide shows the default head drawable while loading and on
        // failure.
        String url = SharedPreferencesUtils.getInstant().getUserHeadImg();
        if(!TextUtils.isEmpty(url)){
            Glide.with(this)
                    .load(url)
                    .placeholder(R.drawable.ic_head_man)
                    .error(R.drawable.ic_head_man)
                    .into(mImgHead);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_head;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.act_head_img:
                //点击头像，隐藏上传按钮
                if (mBtnTakePhoto.getVisibility()==View.VISIBLE){
                    mBtnTakePhoto.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_extra:
                //切换右侧按钮的选中状态
                mRightImage.setSelected(!mRightImage.isSelected());
                // Reads the state just toggled: the first tap selects and shows the upload button,
                // the second deselects and hides it.
                if (mRightImage.isSelected()){
                    //上传按钮显示
                    mBtnTakePhoto.setVisibility(View.VISIBLE);
                }else {
                    mBtnTakePhoto.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.act_head_select_btn:
                headPortrait();
                break;
            case R.id.act_head_takephoto_btn:
                // Re-uploads the last compressed photo; while mHeadPicPath is still empty,
                // updateHead returns at once.
                updateHead(mHeadPicPath);
                break;
        }
    }
    /**
     * 头像处理
     */
    private void headPortrait() {
        // Single-choice picker with a dark theme, four grid columns and a camera entry, so the
        // user can choose a stored image or take a new one.
        Widget widget = Widget.newDarkBuilder(HeadImgActivity.this)
                .title("选择图片")
                .build();
        Album.image(HeadImgActivity.this)
                .singleChoice()
                .widget(widget)
                .camera(true)
                .columnCount(4)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        //返回一个图片数组
                        if (TextUtils.isEmpty(result.get(0).getPath())) {
                            ToastUtils.showShortToast(getApplicationContext(), "获取头像错误");
                            return;
                        }
                        //图片选择成功，压缩、显示并上传
                        headPortraitZip(result.get(0).getPath());
                    }
                })
                .onCancel(new Action<String>() {
                    // Cancelling leaves the current path and preview untouched.
                    @Override
                    public void onAction(String result) {
                    }
                })
                .start();
    }

    /**
     * 图片压缩、显示并上传
     * @param path 原图路径
     */
    private void headPortraitZip(String path) {
        try {
            // mHeadPicPath changes only when compression succeeds. If it fails, the exception is
            // printed and shown as a toast, the old path and preview stay, and nothing is uploaded.
            mHeadPicPath = new Compressor(this).setDestinationDirectoryPath(mZipPicPath).compressToFile(new File(path)).getAbsolutePath();
            // The preview shows the compressed file, which is the same file that is uploaded next.
            Glide.with(this)
                    .load(mHeadPicPath)
                    .placeholder(R.drawable.ic_head_man)
                    .error(R.drawable.ic_head_man)
                    .into(mImgHead);
            updateHead(mHeadPicPath);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast(getApplicationContext(), "获取头像错误");
        }
    }
    /**
     * 上传头像
     * @param url 照片路径
     */
    private void updateHead(String url) {
        // Guards against the initial empty path, so no request is sent before a photo has been
        // compressed.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        File file = null;
        if (!TextUtils.isEmpty(url)) {
            file = new File(url);
        }
        HttpParams params = new HttpParams();
        // The compressed file is sent as the multipart part named "file".
        params.put("file", file);
        meModel.upDateHead(params, new ContentCallBack() {
            @Override
            public void callback(String content, int code) {
                // The body is parsed with Gson into UpdataHeadBean and only resultCode 200 counts
                // as success; a body with resultCode 500 and a resultDesc, for example, shows that
                // description as a toast instead.
                UpdataHeadBean bean = new Gson().fromJson(content, UpdataHeadBean.class);
                if (bean != null && bean.getResultCode() == 200) {
                    //保存sp头像
                    SharedPreferencesUtils.getInstant().setUserHeadImg(bean.getData().getNewHeadImg());
                    //返回成功回调
                    Intent intent = new Intent();
                    // The caller sees HEADUPDATE as the result code; the intent carries no extras.
                    setResult(HEADUPDATE,intent);
                    //销毁界面
                    finish();
                } else {
                    if (bean != null && !TextUtils.isEmpty(bean.getResultDesc())) {
                        Toast.makeText(getApplicationContext(), bean.getResultDesc(), Toast.LENGTH_SHORT).show();
                    } else {
                        // Fallback text when the body could not be parsed or carried no
                        // description.
                        Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(String content, int code) {

            }

            @Override
            public void callingback(int code) {

            }


        });
    }
}
