/*
 * Collects a titled suggestion with optional photos or videos and sends it through UseModel. All
 * clicks go through onClick. The camera icon opens the Album picker, whose result replaces
 * mAlbumFiles and refreshes a three-column grid that intiCamera builds on first use. The confirm
 * button runs httpUpdata, which checks both text fields, packs the title, content and each file's
 * upload path into JSON, and finishes the activity when the callback returns. mAlbumFiles is the
 * one list shared by the picker, the grid's delete and preview clicks, and the request body.
 */
package com.example.feng.safetyonline.view.act.me;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.adapter.CameraAdapter;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.view.act.view.VideoActivity;
import com.example.feng.safetyonline.view.act.view.ZZoomImageViewActivity;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.impl.OnItemClickListener;
import com.yanzhenjie.album.impl.ReUpDataListener;
import com.yanzhenjie.album.widget.divider.Api21ItemDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RemindActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_remind_name_ed)
    EditText mEdTitle;
    @BindView(R.id.act_remind_content_ed)
    EditText mEdContent;
    @BindView(R.id.act_remind_recy)
    RecyclerView mRecy;
    @BindView(R.id.act_remind_camera_img)
    ImageView mImgCamera;
    @BindView(R.id.act_remind_comfirm_btn)
    Button mBtnComfirm;

    /**
     * Created on the first picker result, so it stays null until the user has picked media at
     * least once.
     */
    private CameraAdapter mCameraAdapter;
    /**
     * Holds the selected media in picker order. It is also passed back to the picker as the
     * checked list, so earlier choices stay ticked.
     */
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();

    private UseModel mUseModel;



    @Override
    protected void initView() {
        // UseModel is given this activity; httpUpdata relies on it being set, and initView runs
        // before any click can reach that method.
        mUseModel = new UseModel(this);
        mTvTitle.setText("意见建议");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // All three clicks go to this activity's onClick, which tells them apart by view id.
        mBack.setOnClickListener(this);
        mImgCamera.setOnClickListener(this);
        mBtnComfirm.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_remind;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_back :
                finish();
                break;
            case R.id.act_remind_camera_img :
                selectAlbum();
                break;
            case R.id.act_remind_comfirm_btn :
                httpUpdata();

                break;
            default:
                break;
        }
    }

    /**
     * 增加更多照片
     */
    private void selectAlbum() {
        // Opens the picker in multiple-choice mode with up to 9 items in 4 columns, and offers the
        // camera inside the picker.
        Album.album(this)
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
                        // The picker returns the whole new selection, so the field is replaced
                        // rather than appended to.
                        mAlbumFiles = result;
                        intiCamera(mAlbumFiles);
                    }
                })
                .onCancel(new Action<String>() {
                    // Cancelling leaves the earlier selection untouched.
                    @Override
                    public void onAction(@NonNull String result) {
                    }
                }).start();
    }

    /**
     * 初始化相机
     *
     * @param mAlbumFiles
     */
    private void intiCamera(final ArrayList<AlbumFile> mAlbumFiles) {
        // The layout manager, divider and adapter are set up only once. Later calls only push new
        // data, so the divider is not added again on each pick.
        if (mCameraAdapter == null){
            //创建图片适配器列表
            mRecy.setLayoutManager(new GridLayoutManager(this, 3));
            // The divider is transparent and 10 by 10, so in effect it only spaces the cells.
            Api21ItemDivider itemDecoration = new Api21ItemDivider(Color.TRANSPARENT, 10, 10);
            mRecy.addItemDecoration(itemDecoration);
            //创建适配器
            mCameraAdapter = new CameraAdapter(this, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, ReUpDataListener listener, int position) {
                    switch (view.getId()) {
                        case R.id.iv_album_content_delete_image:
                            //删除
                            Log.i("tag", "delete img");
                            // This uses the field through RemindActivity.this rather than the
                            // method parameter. The parameter still points at the list from the
                            // call that built the adapter, while later picks replace the field.
                            RemindActivity.this.mAlbumFiles.remove(position);
                            mCameraAdapter.notifyDataSetChanged(RemindActivity.this.mAlbumFiles);
                            break;
                        case R.id.iv_album_content_image:
                            // When the item's upload type is 3, the listener's resetUpData is
                            // called and no viewer opens. This check comes first, so such an item
                            // never reaches the preview branches.
                            if (RemindActivity.this.mAlbumFiles.get(position).getUpLoadType() == 3){
                                //重新上传
                                listener.resetUpData();
                                return;
                            }
                            // Videos open VideoActivity with the local path under "url"; images
                            // open the zoom viewer under "zz_iv_path". Any other media type falls
                            // through to break and does nothing.
                            if (RemindActivity.this.mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_VIDEO){
                                //视频播放
                                Intent intent = new Intent(RemindActivity.this, VideoActivity.class);
                                intent.putExtra("url", RemindActivity.this.mAlbumFiles.get(position).getPath());
                                startActivity(intent);
                                return;
                            }

                            if (RemindActivity.this.mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_IMAGE){
                                //图片放大
                                Intent intent = new Intent(RemindActivity.this, ZZoomImageViewActivity.class);
                                intent.putExtra("zz_iv_path", RemindActivity.this.mAlbumFiles.get(position).getPath());
                                startActivity(intent);
                                return;
                            }

                            break;
                        default:

                            break;
                    }
                }
            }, true);

            mRecy.setAdapter(mCameraAdapter);

        }
        // Sets the adapter's upload flag before handing it the new list.
        mCameraAdapter.setIsUpData(true);
        mCameraAdapter.notifyDataSetChanged(mAlbumFiles);
    }


    /**
     * 上传图片和标题内容
     */
    private void httpUpdata() {
        // Both text checks run before anything is built, so an empty title or content shows a
        // toast and sends nothing.
        JSONObject jsonObject = new JSONObject();
        if (TextUtils.isEmpty(mEdTitle.getText())){
            ToastUtils.showShortToast(getBaseContext(), "标题不能为空");
            return;
        }

        if (TextUtils.isEmpty(mEdContent.getText())){
            ToastUtils.showShortToast(getBaseContext(), "内容不能为空");
            return;
        }

        JSONArray mArray = new JSONArray();

        // Appending "" turns the Editable into its plain String text.
        jsonObject.put("title", mEdTitle.getText() + "");
        jsonObject.put("content", mEdContent.getText() + "");

        // Each file becomes an object with a single "path" key holding its upload path. For
        // example, two photos give [{"path":a},{"path":b}].
        for (AlbumFile albumFile : mAlbumFiles) {
            Map<String, String> map = new HashMap<>();
            map.put("path", albumFile.getmUploadPath());
            mArray.add(map);
        }
        // With no files, "img" is left out. Otherwise the array is stored as a JSON string nested
        // inside the object, not as a JSON array.
        if (mArray.size() > 0){
            jsonObject.put("img", mArray.toJSONString());
        }
        mUseModel.remind(jsonObject.toJSONString(), new OnCallbackBean(){
            @Override
            public void callback(ResponseT responseT, int callType) {
                // The base callback runs first; after it the activity closes whatever the response
                // holds.
                super.callback(responseT, callType);
                finish();
            }
        });

    }
}
