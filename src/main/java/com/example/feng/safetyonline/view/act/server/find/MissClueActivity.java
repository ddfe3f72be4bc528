/*
 * Shows one lost-person or lost-item record passed in through the launching Intent and lets the
 * user submit a clue about it as free text, picked or captured images and video, and recorded
 * voice notes. initView fills the read-only detail panel and sets up the voice list, and
 * initListener wires the clicks and the press-to-speak touch handling. selectAlbum hands each
 * confirmed selection to intiCamera, which keeps mAlbumFiles and the media grid in step.
 * httpSubmit reads mAlbumFiles and voices, requires every entry to carry an upload path, builds
 * one JSON body and sends it through FindModel.clue.
 */
package com.example.feng.safetyonline.view.act.server.find;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.adapter.CameraAdapter;
import com.example.feng.safetyonline.adapter.MicAdapter;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.Defind;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.Findbean;
import com.example.feng.safetyonline.bean.MessageBean;
import com.example.feng.safetyonline.model.FindModel;
import com.example.feng.safetyonline.utils.FileUtils;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.utils.micUtils.PlayVoice;
import com.example.feng.safetyonline.view.act.view.ZoomSnapShotActivity;
import com.ilike.voicerecorder.widget.VoiceRecorderView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.impl.OnItemClickListener;
import com.yanzhenjie.album.impl.ReUpDataListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields marked with BindView are assigned by MissClueActivity_ViewBinding from the matching view
 * ids and set back to null when it unbinds.
 */
public class MissClueActivity extends BaseActivity {

    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.recy_find_data_ll)
    LinearLayout mLLDate;
    @BindView(R.id.recy_find_age_con)
    ConstraintLayout mConAge;
    @BindView(R.id.recy_find_name_txt)
    TextView mTvName;
    @BindView(R.id.recy_find_sex_txt)
    TextView mTvSex;
    @BindView(R.id.recy_find_age_txt)
    TextView mTvAge;
    @BindView(R.id.recy_find_miss_adress_txt)
    TextView mTvAdres;
    @BindView(R.id.recy_find_content_txt)
    TextView mTvData;
    @BindView(R.id.recy_find_miss_mes_txt)
    TextView mTvMes;
    @BindView(R.id.recy_find_height_txt)
    TextView mTvHeight;


    @BindView(R.id.act_clue_remind_ed)
    EditText mEdRemind;
    @BindView(R.id.act_clue_mic_recy)
    RecyclerView mRecyMic;
    @BindView(R.id.act_clue_camera_recy)
    RecyclerView mRecyCamera;
    @BindView(R.id.act_clue_mic_img)
    ImageView mImgMic;
    @BindView(R.id.act_clue_camera_img)
    ImageView mImgCamera;

    private FindModel mFindModel;


    private CameraAdapter mCameraVideoAdapter;

    @BindView(R.id.act_clue_submit_btn)
    Button mBtSubmit;
    @BindView(R.id.recy_find_del_btn)
    Button mBtDel;
    @BindView(R.id.recy_find_fix_btn)
    Button mBtFix;

    @BindView(R.id.act_clue_voice_recorder)
    VoiceRecorderView mVoiceRecorderView;
    /**
     * Recorded voice notes in display order; it is handed to mMicAdapter at creation,
     * onVoiceRecordComplete appends to it and then notifies the adapter, and httpSubmit reads it
     * to build the voice array.
     */
    private List<MessageBean> voices = new ArrayList<>();
    private MicAdapter mMicAdapter;
    @BindView(R.id.recy_find_people_item_name_state)
    TextView mTvNameState;
    @BindView(R.id.recy_find_img_recy)
    RecyclerView mRecy;
    /**
     * The record being commented on, read from the "lostBean" Serializable extra; initView
     * dereferences it at once, so the launching Intent has to supply it, and httpSubmit sends its
     * lostId.
     */
    private Findbean.LostBean lostBean;
    private int type;
    @BindView(R.id.recy_find_miss_data_txt)
    TextView mTvMissTime;
    @BindView(R.id.recy_find_phone_txt)
    TextView mTvPhone;



    @Override
    protected void initView() {

        // The shared detail layout carries delete and edit buttons and a date row that this screen
        // hides.
        mBtDel.setVisibility(View.GONE);
        mBtFix.setVisibility(View.GONE);
        mLLDate.setVisibility(View.GONE);
        mTvTitle.setText("提供线索");

        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        lostBean = (Findbean.LostBean) intent.getSerializableExtra("lostBean");

        // Prefixing with an empty string turns a numeric value into text and a null getter result
        // into the text "null".
        mTvName.setText("" + lostBean.getLostName());
        mTvMissTime.setText("" + TimeUtils.getyyyyMMddHHmmTime(lostBean.getLostTime()));
        mTvAdres.setText("" + lostBean.getLostAddress());
        mTvMes.setText("" + lostBean.getLostDescription());
        mTvData.setText(lostBean.getLinkman());
        mTvPhone.setText(lostBean.getContactPhone());

        //丢失类型为6（物件）时不显示年龄、身高、性别

        if (lostBean.getLostType() == 6) {
            mConAge.setVisibility(View.GONE);
            mTvNameState.setText("丢失物件:");

        } else {
            mConAge.setVisibility(View.VISIBLE);
            mTvAge.setText("" + lostBean.getAge());
            mTvHeight.setText("" + lostBean.getHeight());
            // Any sex value other than Defind.Default.MAN shows the female label, including values
            // that were never set.
            mTvSex.setText(lostBean.getSex()==Defind.Default.MAN ? "男" : "女");
        }

        mFindModel = new FindModel(this);

        // The image grid is built only when the record has an image list, laid out in three
        // columns; with a null list the RecyclerView gets no adapter.
        if (lostBean.getImg() != null) {
            GridLayoutManager manager = new GridLayoutManager(this,3);
            mRecy.setLayoutManager(manager);
            BaseAdapter adapter = new BaseAdapter<Findbean.LostBean.ImgBean>
                    (this, R.layout.recy_img, lostBean.getImg()) {
                @Override
                protected void convert(ViewHolder holder, Findbean.LostBean.ImgBean file, int position) {
                    Glide.with(mContext)
                            .load(file.getFilePath())
                            .placeholder(R.drawable.ic_defaul).into((ImageView) holder.getView(R.id.iv_album_content_image));

                    // Each tap rebuilds the full AlbumFile list from lostBean.getImg(), so the
                    // viewer can page through every image and opens at the tapped one; tapping the
                    // second of four images sends picpath_pos 1.
                    holder.setOnClickListener(R.id.iv_album_content_image, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //以图片形式打开大图浏览
                            List<AlbumFile> list = new ArrayList<AlbumFile>();
                            for (Findbean.LostBean.ImgBean imgBean : lostBean.getImg()) {
                                AlbumFile albumFile = new AlbumFile();
                                albumFile.setPath(imgBean.getFilePath());
                                albumFile.setMediaType(AlbumFile.TYPE_IMAGE);
                                list.add(albumFile);
                            }

                            Intent intent = new Intent(MissClueActivity.this, ZoomSnapShotActivity.class);
                            intent.putExtra("picpath_list", (Serializable) list);
                            intent.putExtra("picpath_pos", position);
                            startActivity(intent);
                        }
                    });
                }
            };

            mRecy.setAdapter(adapter);
        }

        // Raised above its siblings so the recording overlay draws on top of the lists; it is
        // raised once more at the end of initView.
        mVoiceRecorderView.bringToFront();

        mVoiceRecorderView.setShowMoveUpToCancelHint("");    //清空取消录音的提示
        mVoiceRecorderView.setShowReleaseToCancelHint("");

        mMicAdapter = new MicAdapter(this, R.layout.recy_voice_item, voices);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        mRecyMic.setLayoutManager(linearLayoutManager);

        mMicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // item点击事件 播放语音
                ImageView mImage = holder.itemView.findViewById(R.id.iv_voice);
                // The tapped row's icon goes to the shared PlayVoice instance, any running
                // animation is stopped, and then that row's file path is played.
                PlayVoice.getInstance().setImageView(mImage);
                PlayVoice.getInstance().stopPlayVoiceAnimation();
                PlayVoice.getInstance().play(voices.get(position).path);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // item长按点击事件
                return false;
            }
        });

        mMicAdapter.setUpDataListener(new MicAdapter.UpDataListener() {
            @Override
            public void UpData(MessageBean bean) {
            }
        });
        mRecyMic.setAdapter(mMicAdapter);
        mVoiceRecorderView.bringToFront();
    }



    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mImgCamera.setOnClickListener(this);
        mImgMic.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBtSubmit.setOnClickListener(this);
        // The mic icon is also registered for clicks above, but onClick has no case for it, so
        // recording is driven only by this touch listener.
        mImgMic.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Playback is stopped only on the initial press, so an earlier note is halted
                // before recording begins; every event, moves and release included, then goes to
                // the recorder view, whose return value decides whether the touch is consumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //判断是否在播放语音
                    if (PlayVoice.getInstance().isPlaying()) {
                        //停止播放语音
                        PlayVoice.getInstance().stopPlay();
                    }
                }
                return mVoiceRecorderView.onPressToSpeakBtnTouch(v, event, new VoiceRecorderView.EaseVoiceRecorderCallback() {

                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        /*
                          录音完成回调   录音地址 时长
                         */
                        Log.e("voiceFilePath=", voiceFilePath + "  time = " + voiceTimeLength);

                        // Each finished recording becomes a MessageBean holding path, length and
                        // current time; the full notify redraws the list, and upData passes the
                        // new bean on to the adapter.
                        MessageBean messageBean = new MessageBean();
                        messageBean.path = voiceFilePath;
                        messageBean.msg = "image";
                        messageBean.second = voiceTimeLength;
                        messageBean.time = com.example.feng.safetyonline.utils.micUtils.TimeUtils.getCurrentTimeInLong();
                        voices.add(messageBean);
                        mMicAdapter.notifyDataSetChanged();
                        mMicAdapter.upData(messageBean);

                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_clue;
    }


    /**
     * Opens the picker with the current mAlbumFiles pre-checked, so confirming returns the whole
     * new selection rather than additions, and that result replaces mAlbumFiles. Picks are capped
     * at 9 with 1 video, in-picker video capture at 15 seconds, and the byte limit is set to
     * Integer.MAX_VALUE. Cancelling leaves the selection unchanged.
     */
    private void selectAlbum() {
        /*
          使用选择 可选择图片和视频
         */
        Album.album(this) // 选择图片、视频。
                .multipleChoice()
                .columnCount(4)
                .selectCount(9)
                .selectVideoCount(1)
                .camera(true)
                .cameraVideoQuality(1)
                .cameraVideoLimitDuration(15)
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
                        // The field is replaced before intiCamera runs, because the grid's click
                        // handlers read MissClueActivity.this.mAlbumFiles and not the parameter.
                        mAlbumFiles = result;
                        intiCamera(mAlbumFiles);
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
     * Current media selection, starting empty so the picker's checkedList and httpSubmit work
     * before anything is picked; its indices match the grid positions.
     */
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();

    /**
     * Creates the grid and its adapter on the first call only, and every later call just refreshes
     * it with the passed list. The parameter shadows the field of the same name, which is why the
     * listeners use the qualified field.
     */
    private void intiCamera(ArrayList<AlbumFile> mAlbumFiles) {

        if (mCameraVideoAdapter == null) {
            mRecyCamera.setLayoutManager(new GridLayoutManager(this, 3));
            mCameraVideoAdapter = new CameraAdapter(this, new OnItemClickListener() {
                @Override
                public void onItemClick(View v, ReUpDataListener listener, int position) {

                    /*
                      当item被点击监听
                        1.删除
                        2.点击
                     */
                    switch (v.getId()) {
                        case R.id.iv_album_content_image: {
                            //上传失败时点击重新上传
                            if (MissClueActivity.this.mAlbumFiles.get(position).getUpLoadType() == 3) {
                                listener.resetUpData();
                                break;
                            }

                            //图片或视频则打开浏览界面
                            if (MissClueActivity.this.mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_IMAGE
                                    || MissClueActivity.this.mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_VIDEO) {
                                Intent intent = new Intent(MissClueActivity.this, ZoomSnapShotActivity.class);
                                // The whole selection goes with the clicked index, so the viewer
                                // can page through all picked files from that one.
                                intent.putExtra("picpath_list", (Serializable) MissClueActivity.this.mAlbumFiles);
                                intent.putExtra("picpath_pos", position);
                                startActivity(intent);
                            }
                            break;
                        }
                        case R.id.iv_album_content_delete_image: {
                            Log.i("tag", "delete img:" + position);
                            // Removing from the field and then notifying by the same position
                            // keeps list and grid indices aligned; deleting index 2 of 5 leaves 4
                            // items, and the later ones each move down by one.
                            MissClueActivity.this.mAlbumFiles.remove(position);
                            mCameraVideoAdapter.notifyItemRemoved(position);
                            break;
                        }
                    }
                }
            }, true);
            mRecyCamera.setAdapter(mCameraVideoAdapter);
        }

        // Both calls run on every pass, including the first, so each new selection reaches the
        // adapter together with setIsUpData(true).
        mCameraVideoAdapter.setIsUpData(true);
        mCameraVideoAdapter.notifyDataSetChanged(mAlbumFiles);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_clue_camera_img:
                //选择图片或视频
                selectAlbum();
                break;
            case R.id.act_clue_submit_btn:
                //提交线索信息
                httpSubmit();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Checks run in this order, each returning early with a toast and sending nothing: empty
     * trimmed clue text, then any picked file without an upload path, then any voice note without
     * one. Each path becomes a {"path": ...} map in the image, video or voice array.
     */
    private void httpSubmit() {
        JSONObject object = new JSONObject();
        JSONArray cameraImgsArray = new JSONArray();
        JSONArray voiceArray = new JSONArray();
        JSONArray cameraVideoArray = new JSONArray();

        if (TextUtils.isEmpty(mEdRemind.getText().toString().trim())) {
            ToastUtils.showShortToast(getBaseContext(), "请填写线索信息");
            return;
        }

        for (AlbumFile cameraImg : mAlbumFiles) {
            if (TextUtils.isEmpty(cameraImg.getmUploadPath())) {
                ToastUtils.showShortToast(getBaseContext(), "正在上传文件，请稍后提交..");
                return;
            } else {
                Map map = new HashMap();
                map.put("path", cameraImg.getmUploadPath());
                // Anything not typed as video, images included, goes into the image array.
                if (cameraImg.getMediaType() == AlbumFile.TYPE_VIDEO) {
                    cameraVideoArray.add(map);
                } else {
                    cameraImgsArray.add(map);
                }
            }
        }

        for (MessageBean messageBean : voices) {
            if (TextUtils.isEmpty(messageBean.getmUploadPath())) {
                ToastUtils.showShortToast(getBaseContext(), "正在上传文件，请稍后提交..");
                return;
            } else {
                Map map = new HashMap();
                map.put("path", messageBean.getmUploadPath());
                voiceArray.add(map);
            }
        }

        // Each non-empty array is stored as a JSON string, not a nested array, and empty ones are
        // left out; two images and no video give an "img" string holding two path objects and no
        // "video" key.
        if (cameraImgsArray.size() > 0) {
            object.put("img", cameraImgsArray.toJSONString());
        }
        if (cameraVideoArray.size() > 0) {
            object.put("video", cameraVideoArray.toJSONString());
        }
        if (voiceArray.size() > 0) {
            object.put("voice", voiceArray.toJSONString());
        }

        // lostId ties the clue to the shown record; processDesc holds the trimmed text, which the
        // first check has already made non-empty.
        object.put("lostId", lostBean.getLostId());
        object.put("processDesc", "" + mEdRemind.getText().toString().trim());
        mFindModel.clue(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT t, int requestCode) {
                // Any callback that arrives shows the result description, calls FileUtils.delect
                // for "alarmmanagejpPic" and closes the screen.
                super.callback(t, requestCode);
                ToastUtils.showShortToast(getBaseContext(), t.getResultDesc() + "");
                FileUtils.delect(MissClueActivity.this, "alarmmanagejpPic");
                finish();
            }
        });

    }
}
