/*
 * Collects a clue report (address, details, a type picked from a server dictionary, photos or
 * videos, and recorded voice notes) and sends it as one JSON request through ClueModel. The clue
 * types are reloaded on every resume, and initType keeps the picker labels and the dictionary in
 * the same order, so a picked index maps straight to its value. Album picks and recordings each
 * get an upload path before submit() will send anything. The name and phone fields are filled from
 * stored preferences and locked.
 */
package com.example.feng.safetyonline.view.act.server.clue;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.adapter.CameraAdapter;
import com.example.feng.safetyonline.adapter.MicAdapter;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.DictsBean;
import com.example.feng.safetyonline.bean.MessageBean;
import com.example.feng.safetyonline.model.ClueModel;
import com.example.feng.safetyonline.utils.FileUtils;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.utils.micUtils.PlayVoice;
import com.example.feng.safetyonline.utils.micUtils.TimeUtils;
import com.example.feng.safetyonline.view.act.view.ZoomSnapShotActivity;
import com.ilike.voicerecorder.widget.VoiceRecorderView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.impl.OnItemClickListener;
import com.yanzhenjie.album.impl.ReUpDataListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布线索
 */

public class PublishClueActivity extends BaseActivity {
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_back)
    LinearLayout mback;
    @BindView(R.id.act_publicsh_clue_img_recy)
    RecyclerView mRecyCamera;//图片
    @BindView(R.id.act_publicsh_clue_mic_recy)
    RecyclerView mRecyMic;//音频
    @BindView(R.id.act_publish_clue_mic_img)
    ImageView mImgMic;//点击语音入口
    @BindView(R.id.act_publish_clue_camera_img)
    ImageView mImgCamera;//点击拍照入口
    @BindView(R.id.act_clue_voice_recorder)
    VoiceRecorderView mVoiceRecorderView;//录音控件
    @BindView(R.id.act_publish_clue_tv)
    TextView mTvClue;//线索类型
    @BindView(R.id.act_publish_clue_name_ed)
    EditText mEdName;//发布人名字
    @BindView(R.id.act_publish_clue_phone_ed)
    EditText mEdPhone;//发布人电话
    @BindView(R.id.act_publish_clue_address_ed)
    EditText mEdAddress;//地址
    @BindView(R.id.acr_publish_clue_remind_ed)
    EditText mEdRemind;//详细内容
    @BindView(R.id.act_publish_clue_submit_btn)
    Button mBtnSubmit;//提交
    /**
     * Created lazily by intiCamera on the first album result. Later results only refresh it.
     */
    private CameraAdapter mCameraVideoAdapter;
    private ClueModel mClueModel;
    private List<MessageBean> voices = new ArrayList<>();
    private MicAdapter mMicAdapter;
    /**
     * Passed back to the album picker as its checked list, so reopening it shows the current
     * selection. It is replaced wholesale by each picker result.
     */
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();
    /**
     * The last non-empty type dictionary. onOptionPicker reads a value from it by the same index
     * as the arrayList label.
     */
    private DictsBean data;
    /**
     * Stays -1 until a type is picked. submit() refuses to send while it is negative.
     */
    private int type=-1;
    private ArrayList<String> arrayList=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_publish_clue;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mTvTitle.setText("我要举报");
        mClueModel=new ClueModel(this);

        // Prefixing "" turns a null preference into the text "null", not an exception.
        mEdPhone.setText(""+ SharedPreferencesUtils.getInstant().getSOSPhone());
        mEdPhone.setEnabled(false);

        mEdName.setEnabled(false);
        mEdName.setText(""+SharedPreferencesUtils.getInstant().getUserName());
        mMicAdapter = new MicAdapter(this, R.layout.recy_voice_item, voices);
        mRecyMic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A tap plays that row's recording. The row icon is handed to the shared player first, and
        // any running animation is stopped, so the right row animates.
        mMicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                final ImageView voiceImage = ((ImageView) holder.itemView.findViewById(R.id.iv_voice));
                PlayVoice.getInstance().setImageView(voiceImage);
                PlayVoice.getInstance().stopPlayVoiceAnimation();
                PlayVoice.getInstance().play(voices.get(position).path);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyMic.setAdapter(mMicAdapter);
        mVoiceRecorderView.bringToFront();
        mVoiceRecorderView.setShowMoveUpToCancelHint("");
        mVoiceRecorderView.setShowReleaseToCancelHint("");

    }

    @Override
    protected void onResume() {
        // Reloads the clue types on each resume, so the picker reflects the latest dictionary.
        // initType clears old labels, so repeated resumes do not duplicate them.
        super.onResume();
        initHttpType();

    }

    @Override
    protected void initListener() {
        mback.setOnClickListener(this);
        mImgCamera.setOnClickListener(this);
        mImgMic.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mTvClue.setOnClickListener(this);
        mImgMic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops any voice playback when a press starts, so playback does not overlap the
                // new recording.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (PlayVoice.getInstance().isPlaying()) {
                        PlayVoice.getInstance().stopPlay();
                    }
                }
                // Every touch on the mic icon goes to the recorder view, and its return value
                // decides whether the event is consumed. A finished recording becomes a
                // MessageBean with its path and length. It is appended to voices and handed to the
                // adapter's upData.
                return mVoiceRecorderView.onPressToSpeakBtnTouch(view, motionEvent, new VoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        Log.e("voiceFilePath=",voiceFilePath+"  time = " + voiceTimeLength);
                        MessageBean bean = new MessageBean();
                        bean.path = voiceFilePath;
                        bean.msg = "image";
                        bean.second = voiceTimeLength;
                        bean.time = TimeUtils.getCurrentTimeInLong();
                        voices.add(bean);
                        mMicAdapter.notifyDataSetChanged();
                        mMicAdapter.upData(bean);
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.act_publish_clue_camera_img:
                selectAlbum();
                break;
            case R.id.act_publish_clue_submit_btn:
                submit();
                break;
            case R.id.act_publish_clue_tv:
                onOptionPicker();
                break;
            case R.id.ll_back:
                // Finishing here sets no result, unlike a completed submit.
                finish();
                break;
        }

    }

    /**
     * Checks the address, then the details, then the phone, then the type, and stops at the first
     * failure with a toast. The phone is locked, so it is empty only when the stored SOS phone is
     * empty. A second pass needs every album file and voice to have an upload path. If one is
     * still missing, nothing is sent and the user is asked to wait.
     */
    private void submit() {
        String address = mEdAddress.getText().toString();
        String remind = mEdRemind.getText().toString();
        String phone = mEdPhone.getText().toString();
        if(TextUtils.isEmpty(address)){
            ToastUtils.showShortToast(getApplicationContext(),"请填写地址");
            return;
        }
        if(TextUtils.isEmpty(remind)){
            ToastUtils.showShortToast(getApplicationContext(),"请填写详细内容");
            return;
        }
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showShortToast(getApplicationContext(),"请填写手机号码");
            return;
        }
        if(type<0){
            ToastUtils.showShortToast(getApplicationContext(),"请选择举报类型");
            return;
        }
        JSONArray imgArray=new JSONArray();
        JSONArray voiceArray=new JSONArray();
        JSONArray videoArray=new JSONArray();
        JSONObject object=new JSONObject();
        object.put("address",""+address);
        object.put("clueType",type);
        object.put("content",""+remind);
        object.put("mobile",""+phone);
        for (AlbumFile message:mAlbumFiles) {
            if(!TextUtils.isEmpty(message.getmUploadPath())){
                Map<String,String> map=new HashMap<>();
                map.put("path",message.getmUploadPath());
                // Media type 2 counts as video and any other value as image. For example, one
                // photo and one video, both uploaded, give imgArray and videoArray one {"path": …}
                // entry each.
                if(message.getMediaType()==2){
                    videoArray.add(map);
                }else{
                    imgArray.add(map);
                }
            }else{
                ToastUtils.showShortToast(getBaseContext(),"正在上传文件，请稍后提交..");
                return;
            }
        }
        for (MessageBean message:voices) {
            if(!TextUtils.isEmpty(message.getmUploadPath())){
                Map<String,String> map=new HashMap<>();
                map.put("path",message.getmUploadPath());
                voiceArray.add(map);
            }else{
                ToastUtils.showShortToast(getBaseContext(),"正在上传文件，请稍后提交..");
                return;
            }
        }
        // Each array is stored as a JSON string, not a nested array, so the body carries, for
        // example, "img":"[{\"path\":\"…\"}]".
        object.put("img",imgArray.toJSONString());
        object.put("video",videoArray.toJSONString());
        object.put("voice",voiceArray.toJSONString());
mClueModel.publishClue(object.toJSONString(), new OnCallbackBean(){
    @Override
    public void callback(ResponseT response, int code) {
        super.callback(response, code);
        // When the model calls back, the caller gets result code 1000 and the "alarmmanagejpPic"
        // files are removed before the screen closes.
        setResult(1000);
        FileUtils.delect(PublishClueActivity.this,"alarmmanagejpPic" );
        finish();
    }
});
    }

    /**
     * 选择照片/视频
     */
    private void selectAlbum(){
        // Opens a multi-select album with the camera enabled and 4 columns. It allows up to 9
        // picks and 1 video, and camera videos are limited to 15 seconds.
        Album.album(this)
                .multipleChoice()
                .columnCount(4)
                .selectCount(9)
                .selectVideoCount(1)
                .camera(true)
                .cameraVideoQuality(1)
                .cameraVideoLimitDuration(15)
                .cameraVideoLimitBytes(1*Integer.MAX_VALUE)
                .checkedList(mAlbumFiles)
                .widget(
                        Widget.newDarkBuilder(this)
                                .title("")
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        mAlbumFiles = result;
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
    /**
     * The grid adapter and its click handling are set up only once. Every call, including the
     * first, switches uploading on and pushes the current mAlbumFiles to the adapter.
     */
    private void intiCamera() {
        if (mCameraVideoAdapter == null) {
            mRecyCamera.setLayoutManager(new GridLayoutManager(this, 3));
            mCameraVideoAdapter = new CameraAdapter(this, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, ReUpDataListener reUpDataListener, int position) {
                    switch (view.getId()) {
                        case R.id.iv_album_content_delete_image://点击删除图标
                            Log.i("tag", "delete img:" + position);
                            // Removing from mAlbumFiles also removes the item from what submit()
                            // checks and what the picker gets as its checked list.
                            mAlbumFiles.remove(position);
                            mCameraVideoAdapter.notifyItemRemoved(position);
                            break;
                        case R.id.iv_album_content_image://点击预览
                            // An item whose upload type is 3 is handed back to the adapter's
                            // resetUpData instead of being previewed. Images and videos open the
                            // zoom screen with the whole list and the tapped position.
                            if (mAlbumFiles.get(position).getUpLoadType() == 3) {

                                reUpDataListener.resetUpData();
                            } else if (mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_IMAGE || mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_VIDEO) {
                                Intent intent = new Intent(PublishClueActivity.this, ZoomSnapShotActivity.class);
                                intent.putExtra("picpath_list", mAlbumFiles);
                                intent.putExtra("picpath_pos", position);
                                startActivity(intent);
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
        mCameraVideoAdapter.notifyDataSetChanged(mAlbumFiles);

    }

    private void initHttpType(){
        // The request body is {"type":"dict_clue_type"}.
        JSONObject object=new JSONObject();
        object.put("type","dict_clue_type");
        mClueModel.getClueType(object.toJSONString(), new OnCallbackBean<DictsBean>() {
            @Override
            public void callback(ResponseT<DictsBean> response, int code) {
                // Only a non-empty dictionary replaces the current one. onError does nothing, so a
                // failed reload keeps the earlier labels, and if none were ever loaded the picker
                // stays empty.
                if(response.getData()!=null&&response.getData().getDict()!=null&&response.getData().getDict().size()>0){

                    initType(response.getData());
                }

            }

            @Override
            public void onError(String error, int code) {

            }
        });
    }
    /**
     * Copies each entry's label into arrayList in dictionary order. That shared order is what lets
     * onOptionPicker turn a picked index back into its dictionary value.
     */
    private void initType(DictsBean data){
        if(data==null||data.getDict()==null||data.getDict().size()==0){
            return;
        }
        this.data=data;
        // labels must stay in step with the current dictionary
        arrayList.clear();
        for(int a=0;a<data.getDict().size();a++){
            arrayList.add(data.getDict().get(a).getLabel());
            Integer.parseInt(data.getDict().get(a).getValue());
        }
    }
    public void onOptionPicker() {
        // With no labels yet, this starts a reload and returns without showing the picker. The
        // user has to tap again once the types arrive.
        if(arrayList.size()==0){
            initHttpType();
            return;
        }
        OptionPicker picker = new OptionPicker(this, arrayList);
        picker.setWidth(picker.getScreenWidthPixels());
        // The picker fills the screen width and a quarter of its height. On a 1920-pixel-high
        // screen that is 480 pixels.
        picker.setHeight(picker.getScreenHeightPixels()/4);
        picker.setCycleDisable(true);
        picker.setDividerVisible(false);
        picker.setOffset(3);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // The index points into both arrayList and the stored dictionary. If entry 1 has
                // the value "3", the type becomes 3 and the text shows entry 1's label.
                type=Integer.parseInt(data.getDict().get(index).getValue());
                mTvClue.setText(arrayList.get(index));
            }
        });
        picker.show();
    }

}
