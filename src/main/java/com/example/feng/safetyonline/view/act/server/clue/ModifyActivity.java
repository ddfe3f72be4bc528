/*
 * Lets a user edit a clue that was already submitted: it loads the clue by the "id" extra, fills
 * the form and media lists, and sends the changed clue back. The response of httpDetail goes to
 * initData(clue), which marks every loaded image, video and voice as already uploaded and then
 * fetches the clue-type dictionary that the type picker uses. New photos and videos come from the
 * album picker, and new voices come from press-to-record on the mic icon. submit refuses to send
 * while any of them lacks an upload path, and the modify callback sets result code 1000 and
 * closes.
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
import com.example.feng.safetyonline.bean.ClueDetailBean;
import com.example.feng.safetyonline.bean.DictsBean;
import com.example.feng.safetyonline.bean.MessageBean;
import com.example.feng.safetyonline.model.ClueModel;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.utils.ToolUtils;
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

public class ModifyActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout mback;
    //  顶部 标题
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    /**
     * 拍照
     */
    @BindView(R.id.act_publish_clue_camera_img)
    ImageView mImgCamera;
    /**
     * 录音
     */
    @BindView(R.id.act_publish_clue_mic_img)
    ImageView mImgMic;
    /**
     * 图片、视频 recy
     */
    @BindView(R.id.act_publicsh_clue_img_recy)
    RecyclerView mRecyCamera;
    /**
     * 语音 recy
     */
    @BindView(R.id.act_publicsh_clue_mic_recy)
    RecyclerView mRecyMic;

    @BindView(R.id.act_publish_clue_name_ed)
    EditText mEdName;
    @BindView(R.id.act_publish_clue_phone_ed)
    EditText mEdPhone;
    @BindView(R.id.act_publish_clue_address_ed)
    EditText mEdAddress;
    @BindView(R.id.act_publish_clue_tv)
    TextView mTvClue;
    @BindView(R.id.acr_publish_clue_remind_ed)
    EditText mEdRemind;
    @BindView(R.id.act_publish_clue_submit_btn)
    Button mBtnSubmit;
    @BindView(R.id.act_clue_voice_recorder)
    VoiceRecorderView mVoiceRecorderView;
    private CameraAdapter mCameraVideoAdapter;
    /**
     * Holds images and videos together; submit splits them into the "img" and "video" arrays by
     * media type. An album result replaces this reference with a new list.
     */
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();
    private MicAdapter mMicAdapter;
    /**
     * Recorded and loaded voice clips shown by mMicAdapter. Each one needs an upload path before
     * submit will send.
     */
    private List<MessageBean> voices = new ArrayList<>();
    private ClueModel mClueModel;
    /**
     * Clue id from the "id" extra. It is used both to load the clue and as "clueId" in the modify
     * request.
     */
    private String id;
    /**
     * Numeric clue type sent as "clueType". It is set from the loaded clue and changed by the
     * picker.
     */
    private int type ;
    /**
     * Type description from the loaded clue, shown in mTvClue and compared against dictionary
     * values in initType.
     */
    private String typeDec;
    /**
     * Dictionary from the last type response. The picker maps a chosen index back to its entry
     * here.
     */
    private DictsBean data;

    @Override
    protected int getLayoutId() {
        return R.layout.act_publish_clue;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("我要举报");

        mClueModel = new ClueModel(this);

        id = getIntent().getStringExtra("id");

        mBtnSubmit.setText("修改");

        /**
         * 以下文本框不能被修改
         */
        mEdPhone.setEnabled(false);
        // Name and phone are shown from the loaded clue but cannot be edited; submit still checks
        // the phone text.
        mEdName.setEnabled(false);


        // Sets up the media grid before any data arrives, so that initData refreshes an adapter
        // that already exists.
        intiCamera();
        mMicAdapter = new MicAdapter(this, R.layout.recy_voice_item, voices);

        mRecyMic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mMicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping a voice row hands its icon to the shared player for animation, stops any
                // running animation, and plays that row's path.
                ImageView imageView = (ImageView) holder.itemView
                        .findViewById(R.id.iv_voice);
                PlayVoice.getInstance().setImageView(imageView);
                PlayVoice.getInstance().stopPlayVoiceAnimation();
                PlayVoice.getInstance().play(voices.get(position).path);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyMic.setAdapter(mMicAdapter);
        // Keeps the recorder overlay drawn above the other views.
        mVoiceRecorderView.bringToFront();
    }

    private void httpDetail() {
        JSONObject object = new JSONObject();
        object.put("clueId", id);

        mClueModel.getClueView(object.toJSONString(), new OnCallbackBean<ClueDetailBean>() {
            @Override
            public void callback(ResponseT<ClueDetailBean> t, int errorState) {
                super.callback(t, errorState);
                // With no data the form stays empty and the type dictionary is not requested,
                // because that request is started from initData.
                if (t.getData() == null) {

                    return;
                }

                initData(t.getData().getClue());
            }
        });
    }

    /**
     * Each loaded file gets its server file path as both its path and its upload path and is
     * flagged as uploaded, so submit accepts it without a new upload. For example, a clue with two
     * images and one voice adds two image AlbumFiles and one MessageBean, each carrying its server
     * file id.
     */
    private void initData(ClueDetailBean.ClueBean clue) {

        if (clue.getImg() != null && clue.getImg().size() > 0) {
            for (ClueDetailBean.ClueBean.ImgBean o : clue.getImg()) {

                AlbumFile albumFile = new AlbumFile();

                albumFile.setmUploadPath(o.getFilePath());
                albumFile.setId(o.getFileId());
                albumFile.setPath(o.getFilePath());
                albumFile.setUpLoad(true); //已上传
                albumFile.setMediaType(AlbumFile.TYPE_IMAGE);

                mAlbumFiles.add(albumFile);
            }
        }

        if (clue.getVideo() != null && clue.getVideo().size() > 0) {

            for (ClueDetailBean.ClueBean.VideoBean o : clue.getVideo()) {
                AlbumFile albumFile = new AlbumFile();

                albumFile.setmUploadPath(o.getFilePath());
                albumFile.setId(o.getFileId());
                albumFile.setPath(o.getFilePath());
                albumFile.setUpLoad(true); //已上传
                albumFile.setMediaType(AlbumFile.TYPE_VIDEO);

                mAlbumFiles.add(albumFile);
            }
        }


        if (clue.getVoice() != null && clue.getVoice().size() > 0) {
            for (ClueDetailBean.ClueBean.VoiceBean o : clue.getVoice()) {
                MessageBean messageBean = new MessageBean();

                messageBean.setmUploadPath(o.getFilePath());
                messageBean.setId(o.getFileId());
                messageBean.setPath(o.getFilePath());
                messageBean.setUpLoad(true);

                voices.add(messageBean);

            }
        }

        // The adapters are refreshed once, after all three lists have been filled.
        mCameraVideoAdapter.notifyDataSetChanged();
        mMicAdapter.notifyDataSetChanged();

        mEdAddress.setText("" + clue.getAddress());
        mEdName.setText("" + clue.getUserName());
        mEdPhone.setText("" + clue.getMobile());
        mEdRemind.setText("" + clue.getContent());
        typeDec = clue.getClueTypeDesc();

        mTvClue.setText("" + typeDec);

        // The type is taken from the clue here; initType can overwrite it when typeDec matches a
        // dictionary value.
        type = clue.getClueType();

        // The dictionary is requested only after typeDec is set, because initType compares each
        // dictionary value with it.
        initHttpType();
    }

    @Override
    protected void onResume() {
        super.onResume();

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
            public boolean onTouch(View v, MotionEvent event) {
                // On a new press any voice that is playing is stopped, so playback does not run
                // during recording.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (PlayVoice.getInstance().isPlaying()) {
                        PlayVoice.getInstance().stopPlay();
                    }
                }

                // All touch events go to the recorder view, and its return value decides whether
                // this icon consumes them.
                return mVoiceRecorderView.onPressToSpeakBtnTouch(v, event, new VoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {

                        Log.e("voiceFilePath=", voiceFilePath + "  time = " + voiceTimeLength);

                        // The new clip starts with no upload path, so submit refuses to send until
                        // one is set on it.
                        MessageBean messageBean = new MessageBean();
                        messageBean.path = voiceFilePath;
                        messageBean.msg = "image";
                        messageBean.second = voiceTimeLength;
                        messageBean.time = TimeUtils.getCurrentTimeInLong();

                        voices.add(messageBean);

                        mMicAdapter.notifyDataSetChanged();

                        // The adapter is given the new bean after the list refresh.
                        mMicAdapter.upData(messageBean);
                    }
                });
            }
        });


        mVoiceRecorderView.bringToFront();
        mVoiceRecorderView.setShowMoveUpToCancelHint("");
        mVoiceRecorderView.setShowReleaseToCancelHint("");
    }

    @Override
    protected void initData() {
        httpDetail();
    }

    //选择图片
    private void selectAlbum() {
        // The current mAlbumFiles are passed as checked, so files already attached appear
        // selected. A pick is limited to nine files with one video, and camera videos to 15
        // seconds.
        Album.album(this) // Image and video mix options.
                .multipleChoice()
                .columnCount(4)
                .selectCount(9)
                .selectVideoCount(1)
                .camera(true)
                .cameraVideoQuality(1)
                .cameraVideoLimitDuration(15L)
                .cameraVideoLimitBytes(Integer.MAX_VALUE)
                .checkedList(mAlbumFiles)
                .widget(
                        Widget.newDarkBuilder(this)
                                .title("")
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // The picker's list becomes the whole media list, so files unchecked there
                        // are dropped from the clue.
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

    private void intiCamera() {

        // The grid and the adapter are created once; later calls only pass the current list to the
        // adapter.
        if (mCameraVideoAdapter == null) {
            mRecyCamera.setLayoutManager(new GridLayoutManager(this, 3));
            mCameraVideoAdapter = new CameraAdapter(this, new OnItemClickListener() {
                @Override
                public void onItemClick(View v, ReUpDataListener upDataListener, int position) {
                    switch (v.getId()) {
                        case R.id.iv_album_content_image:

                            // A tap on an item whose upload type is 3 calls resetUpData on the
                            // listener and opens no preview.
                            if (mAlbumFiles.get(position).getUpLoadType() == 3) {
                                upDataListener.resetUpData();
                                break;
                            }

                            if (mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_IMAGE || mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_VIDEO) {

                                // The preview gets the whole list and the tapped position, so it
                                // can page through all media.
                                Intent showMulti = new Intent(ModifyActivity.this, ZoomSnapShotActivity.class);
                                showMulti.putExtra("picpath_list", mAlbumFiles);
                                showMulti.putExtra("picpath_pos", position);
                                startActivity(showMulti);
                            }
                            break;
                        case R.id.iv_album_content_delete_image:
                            Log.i("tag", "delete img:" + position);
                            // Removing by position from mAlbumFiles drops that file from what
                            // submit sends.
                            mAlbumFiles.remove(position);
                            mCameraVideoAdapter.notifyItemRemoved(position);
                            break;
                    }


                }
            }, true);

            mRecyCamera.setAdapter(mCameraVideoAdapter);
        }

        // The list is passed in because mAlbumFiles can be a new object after an album pick.
        mCameraVideoAdapter.setIsUpData(true);
        mCameraVideoAdapter.notifyDataSetChanged(mAlbumFiles);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            /**
             * 选择照片
             */
            case R.id.act_publish_clue_camera_img:
                selectAlbum();
                break;

            case R.id.act_publish_clue_tv:

                onOptionPicker();
                break;

            case R.id.act_publish_clue_submit_btn:

                submit();
                break;
        }
    }

    private void submit() {

        // The variable called name holds the address text. Checks run in order (address, content,
        // phone present, phone format), and the first failure shows its toast and stops.
        String name = mEdAddress.getText().toString();
        String clue = mEdRemind.getText().toString();
        String phone = mEdPhone.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(getApplicationContext(), "请填写地址");
            return;
        }

        if (TextUtils.isEmpty(clue)) {
            ToastUtils.showShortToast(getApplicationContext(), "请填写详细内容");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(getApplicationContext(), "请填写手机号码");
            return;
        }

        if (!ToolUtils.checkPhoneNumber(phone)) {
            ToastUtils.showShortToast(getApplicationContext(), "请填写正确的手机号码");
            return;
        }
        JSONArray imageArray = new JSONArray();
        JSONArray voiceArray = new JSONArray();
        JSONArray videoArray = new JSONArray();

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("address", "" + name);
        jsonObject.put("clueType", type);
        jsonObject.put("content", "" + clue);
        jsonObject.put("mobile", "" + phone);


        // Any image, video or voice still without an upload path aborts the whole submit with a
        // wait message, so nothing partial is sent.
        for (AlbumFile albumFile : mAlbumFiles) {

            if (!TextUtils.isEmpty(albumFile.getmUploadPath())) {
                Map map = new HashMap();
                map.put("id", albumFile.getId());
                map.put("path", albumFile.getmUploadPath());
                if (albumFile.getMediaType() == AlbumFile.TYPE_VIDEO) {

                    videoArray.add(map);

                } else {
                    imageArray.add(map);

                }

            } else {
                ToastUtils.showShortToast(getBaseContext(), "正在上传文件，请稍后提交..");

                return;
            }
        }

        for (MessageBean messageBean : voices) {
            if (!TextUtils.isEmpty(messageBean.getmUploadPath())) {
                Map map = new HashMap();
                map.put("id", messageBean.getId());
                map.put("path", messageBean.getmUploadPath());

                voiceArray.add(map);
            } else {
                ToastUtils.showShortToast(getBaseContext(), "正在上传文件，请稍后提交..");

                return;
            }
        }

        // The three arrays are stored as JSON text, not as nested arrays. For example, one image
        // gives "img" a string holding a one-element array of {id, path}.
        jsonObject.put("img", imageArray.toJSONString());
        jsonObject.put("video", videoArray.toJSONString());
        jsonObject.put("voice", voiceArray.toJSONString());

        jsonObject.put("clueId", id);

        mClueModel.modifyClue(jsonObject.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT responseT, int errorState) {
                super.callback(responseT, errorState);

                // Result code 1000 is set before closing so that the calling screen receives it.
                setResult(1000);

                finish();
            }
        });

    }


    private void initHttpType() {


        JSONObject jsonObject = new JSONObject();

        jsonObject.put("type", "dict_clue_type");

        mClueModel.getClueType(jsonObject.toJSONString(), new OnCallbackBean<DictsBean>() {
            @Override
            public void callback(ResponseT<DictsBean> t, int errorState) {
                // Only a non-empty dictionary is passed on; an empty response leaves the picker
                // labels as they were.
                if(t.getData()!= null && t.getData().getDict() != null && t.getData().getDict().size() > 0){
                    initType(t.getData());
                }
            }

            // Errors are ignored, so a failed load leaves arrayList empty and the next tap on the
            // type text asks again.
            @Override
            public void onError(String msg, int errorCode) {

            }
        });
    }


    private ArrayList<String> arrayList = new ArrayList<>();

    private void initType(DictsBean data) {
        if (data == null || data.getDict() == null || data.getDict().size() == 0) {


            return;
        }

        this.data = data;
        // The labels are cleared first so repeated loads do not duplicate them, and indexes stay
        // aligned with data.getDict().
        arrayList.clear();

        /**
         * 将字符串转换为 集合
         */
        for (int i = 0; i < data.getDict().size(); i++) {

            arrayList.add(data.getDict().get(i).getLabel());

            // The type is replaced only when typeDec equals an entry's value; otherwise it keeps
            // the value from the loaded clue.
            if (typeDec != null && typeDec.equals(data.getDict().get(i).getValue())) {
                this.type = Integer.parseInt(data.getDict().get(i).getValue());
            }


        }


        /**
         * 使用默认的值显示一个 内容
         */


        mTvClue.setText(typeDec);

    }

    public void onOptionPicker() {

        // With no labels yet, the tap only starts a dictionary request, and the picker opens on a
        // later tap.
        if (arrayList.size() == 0) {
            initHttpType();
            return;
        }

        final OptionPicker picker = new OptionPicker(this, arrayList);
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setHeight(picker.getScreenHeightPixels() / 4);
        picker.setCycleDisable(false);
        picker.setDividerVisible(false);
        picker.setOffset(2);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // The index is valid for both arrayList and data.getDict() because the labels were
                // added in dictionary order. For example, picking the third label reads the third
                // entry's value as the new type.
                type = Integer.parseInt(data.getDict().get(index).getValue());

                mTvClue.setText(arrayList.get(index));
            }
        });
        picker.show();
    }

}
