/*
 * Shows one clue for checking and collects the check result. initView reads the clue id and police
 * task id from the intent and builds the adapters, and then initData calls http(), which fills the
 * read-only media grid and voice list from the server reply. The user can pick photos or video
 * through the album picker, record voices by holding the mic icon, and type the check content.
 * submit() sends the content together with the upload path of every added file, but only once
 * every added file has one. After a reply it deletes a local folder, sets result 1000 and closes.
 */
package com.example.feng.safetyonline.view.act.server.clue;

import android.content.Intent;
import android.graphics.Color;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.adapter.CameraAdapter;
import com.example.feng.safetyonline.adapter.MicAdapter;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.ClueDetailBean;
import com.example.feng.safetyonline.bean.MessageBean;
import com.example.feng.safetyonline.model.ClueModel;
import com.example.feng.safetyonline.utils.FileUtils;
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
import com.yanzhenjie.album.widget.divider.Api21ItemDivider;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckClueActivity extends BaseActivity {
    /**
     * Views injected by Butter Knife from the act_check_clue layout; they stay null until binding
     * has run.
     */
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_check_clue_name_tx)
    TextView mTvName;
    @BindView(R.id.act_check_clue_type_tx)
    TextView mTvType;
    @BindView(R.id.act_check_clue_time_tx)
    TextView mTvTime;
    @BindView(R.id.act_check_clue_adress_tx)
    TextView mTvAddress;
    @BindView(R.id.act_check_clue_content_tx)
    TextView mTvContent;
    @BindView(R.id.act_check_clue_design_people_tx)
    TextView mTvDesignPeople;
    @BindView(R.id.act_check_clue_designtime_tx)
    TextView mTcDesignTime;
    @BindView(R.id.act_check_clue_camera_btn)
    ImageView mImgCamera;
    @BindView(R.id.act_check_clue_mic_btn)
    ImageView mImgMic;

    /**
     * Each pair has a list for what the clue already holds (mRecyMic, mRecyCamera) and a list for
     * what the user adds during this check (the UP ones).
     */
    @BindView(R.id.act_check_clue_mic_recy)
    RecyclerView mRecyMic;
    @BindView(R.id.act_check_clue_up_mic_recy)
    RecyclerView mRecyUPMic;
    @BindView(R.id.act_check_clue_camera_recy)
    RecyclerView mRecyCamera;
    @BindView(R.id.act_check_clue_up_camera_recy)
    RecyclerView mRecyUpCamera;

    @BindView(R.id.act_check_clue_remind_ed)
    EditText mEdRemind;

    @BindView(R.id.act_check_clue_submit_btn)
    Button mBtSubmit;
    @BindView(R.id.act_clue_voice_recorder)
    VoiceRecorderView mVoiceRecorderView;

    /**
     * Both come from the starting intent's extras; id is sent to the server under the key clueId.
     */
    private String id;
    private String policeTaskId;
    private ClueModel mClueModel;
    private CameraAdapter mCameraVideoAdapter;
    private CameraAdapter mUPCameraVideoAdapter;


    /**
     * mAlbumFiles holds the clue's existing media built in http(). mUpAlbumFiles holds the user's
     * picks and is replaced as a whole by each album result.
     */
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();
    private ArrayList<AlbumFile> mUpAlbumFiles = new ArrayList<>();

    private MicAdapter mMicAdapter;
    private MicAdapter mMicUPAdapter;

    /**
     * voices holds recordings made on this screen that are waiting to be uploaded; downLoadVoices
     * holds the clue's existing voices from the server.
     */
    private List<MessageBean> voices = new ArrayList<MessageBean>();
    private List<MessageBean> downLoadVoices = new ArrayList<MessageBean>();


    @Override
    protected int getLayoutId() {
        return R.layout.act_check_clue;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("线索核查");
        mClueModel = new ClueModel(this);
        id = getIntent().getStringExtra("id");
        policeTaskId = getIntent().getStringExtra("policeTaskId");


        // setDelect(false) is applied only to the downloaded-voice adapter; the adapter for new
        // recordings keeps its default.
        mMicAdapter = new MicAdapter(CheckClueActivity.this, R.layout.recy_voice_item, downLoadVoices);
        mMicAdapter.setDelect(false);
        mMicUPAdapter = new MicAdapter(CheckClueActivity.this, R.layout.recy_voice_item, voices);


        // The listener indexes mAlbumFiles by pos, so that list must be the one this adapter
        // shows. The trailing false differs from the true that intiCamera passes for the upload
        // grid.
        mCameraVideoAdapter = new CameraAdapter(this, new OnItemClickListener() {
            @Override
            public void onItemClick(View v, ReUpDataListener listener, int pos) {
                // upload type 3: retry the failed upload
                if (mAlbumFiles.get(pos).getUpLoadType() == 3) {
                    listener.resetUpData();
                    return;
                }
                // Only images and videos open the full-screen viewer, which receives the whole
                // list plus the tapped position.
                if (mAlbumFiles.get(pos).getMediaType() == AlbumFile.TYPE_IMAGE
                        || mAlbumFiles.get(pos).getMediaType() == AlbumFile.TYPE_VIDEO) {
                    Intent intent = new Intent(CheckClueActivity.this, ZoomSnapShotActivity.class);
                    intent.putExtra("picpath_list", mAlbumFiles);
                    intent.putExtra("picpath_pos", pos);
                    startActivity(intent);
                }
            }
        }, false);

        // Three-column grid with a transparent 10 by 10 divider, the same layout the upload grid
        // gets in intiCamera.
        mRecyCamera.setLayoutManager(new GridLayoutManager(this, 3));
        Api21ItemDivider itemDecoration = new Api21ItemDivider(Color.TRANSPARENT, 10, 10);
        mRecyCamera.addItemDecoration(itemDecoration);
        mRecyCamera.setAdapter(mCameraVideoAdapter);

        mRecyUPMic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyMic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // On a tap the item's icon is handed to the shared PlayVoice instance first, any running
        // animation is stopped, and then the tapped file plays; the downloaded list below repeats
        // these steps.
        mMicUPAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                ImageView voiceIconView = viewHolder.itemView.findViewById(R.id.iv_voice);
                PlayVoice.getInstance().setImageView(voiceIconView);
                PlayVoice.getInstance().stopPlayVoiceAnimation();
                // position indexes voices, the list this adapter was built with.
                PlayVoice.getInstance().play(voices.get(position).path);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        mRecyUPMic.setAdapter(mMicUPAdapter);

        mMicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                ImageView voiceIconView = viewHolder.itemView.findViewById(R.id.iv_voice);
                PlayVoice.getInstance().setImageView(voiceIconView);
                PlayVoice.getInstance().stopPlayVoiceAnimation();
                // Paths here are the server file paths that http() placed in downLoadVoices.
                PlayVoice.getInstance().play(downLoadVoices.get(position).path);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        mRecyMic.setAdapter(mMicAdapter);
    }

    @Override
    protected void initListener() {
        // Taps on the mic icon reach onClick but match none of its cases; recording is driven by
        // the touch listener below.
        mImgCamera.setOnClickListener(this);
        mImgMic.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBtSubmit.setOnClickListener(this);



        mImgMic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing down stops any voice that is playing, so playback and recording do not
                // run at the same time.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (PlayVoice.getInstance().isPlaying()) {
                        PlayVoice.getInstance().stopPlay();
                    }
                }
                // The recorder view decides from the whole touch sequence when recording starts
                // and ends, and its return value decides whether the event is consumed.
                return mVoiceRecorderView.onPressToSpeakBtnTouch(v, event, new VoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        Log.e("voiceFilePath=", voiceFilePath + "  time = " + voiceTimeLength);
                        // A finished recording becomes a MessageBean with its file path, length
                        // and current time. It goes into voices, which submit() later checks for
                        // an upload path.
                        MessageBean bean = new MessageBean();
                        bean.path = voiceFilePath;
                        bean.msg = "image";
                        bean.second = voiceTimeLength;
                        bean.time = TimeUtils.getCurrentTimeInLong();
                        voices.add(bean);
                        mMicUPAdapter.upData(bean);
                        mMicUPAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // The only data loading this screen does is the single http() call.
        http();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_check_clue_camera_btn:
                selectAlbum();
                break;
            case R.id.act_check_clue_submit_btn:
                submit();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }



    /**
     * An empty check text stops the submit with a toast. Otherwise it builds a JSON object with
     * policeTaskId, content and three path arrays.
     */
    private void submit() {
        String remind = mEdRemind.getText().toString();
        if (TextUtils.isEmpty(remind)) {
            ToastUtils.showShortToast(getApplicationContext(), "请填写核实内容");
        } else {
            JSONObject object = new JSONObject();
            object.put("policeTaskId", policeTaskId);
            object.put("content", remind);
            JSONArray voicePath = new JSONArray();
            JSONArray videoPath = new JSONArray();
            JSONArray picPath = new JSONArray();

            // Every picked file must already have an upload path. If any lacks one, the method
            // shows a toast and returns without sending, so a partial list is never submitted;
            // with three picks where the second is still uploading, nothing is sent. Videos go to
            // the video array, and every other media type goes to the image array.
            for (AlbumFile albumFile : mUpAlbumFiles) {
                if (!TextUtils.isEmpty(albumFile.getmUploadPath())) {
                    Map<String, String> map = new HashMap<>();
                    map.put("path", albumFile.getmUploadPath());
                    if (albumFile.getMediaType() == AlbumFile.TYPE_VIDEO) {
                        videoPath.add(map);
                    } else {
                        picPath.add(map);
                    }
                } else {
                    ToastUtils.showShortToast(getBaseContext(), "正在上传文件，请稍后提交..");
                    return;
                }
            }

            // Recorded voices follow the same all-or-nothing rule as the picked files above.
            for (MessageBean bean : voices) {

                if (!TextUtils.isEmpty(bean.getmUploadPath())) {
                    Map<String, String> map = new HashMap<>();
                    map.put("path", bean.getmUploadPath());
                    voicePath.add(map);
                } else {
                    ToastUtils.showShortToast(getBaseContext(), "正在上传文件，请稍后提交..");
                    return;
                }
            }

            // Each array is stored as a JSON string rather than a nested array, so one picture
            // gives img = [{"path":"..."}] as text, and no files give "[]".
            object.put("img", picPath.toJSONString());
            object.put("video", videoPath.toJSONString());
            object.put("voice", voicePath.toJSONString());

            // The callback calls super and then, without reading responseT, deletes the
            // alarmmanagejpPic folder, returns result code 1000 to the caller and closes the
            // screen.
            mClueModel.inspect(object.toJSONString(), new OnCallbackBean() {
                @Override
                public void callback(ResponseT responseT, int what) {
                    super.callback(responseT, what);
                    FileUtils.delect(CheckClueActivity.this,"alarmmanagejpPic");
                    setResult(1000);
                    finish();
                }
            });
        }
    }

    private void selectAlbum() {
        // Multiple choice in a 4-column grid, up to 9 items with at most 1 video, and the camera
        // is allowed with a 15-second clip limit. The current picks are passed as checkedList so
        // they start out selected. A result replaces mUpAlbumFiles; cancelling leaves it
        // unchanged.
        Album.album(CheckClueActivity.this)
                .multipleChoice()
                .columnCount(4)
                .selectCount(9)
                .selectVideoCount(1)
                .camera(true)
                .cameraVideoQuality(1)
                .cameraVideoLimitDuration(15L)
                .cameraVideoLimitBytes(Integer.MAX_VALUE)
                .checkedList(mUpAlbumFiles)
                .widget(Widget.newDarkBuilder(CheckClueActivity.this)
                        .title("")
                        .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        mUpAlbumFiles = result;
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
     * Builds the upload grid only on the first call. Every call then hands the adapter the current
     * mUpAlbumFiles, which matters because selectAlbum replaces that list object instead of
     * changing it.
     */
    private void intiCamera() {
        if (mUPCameraVideoAdapter == null) {
            mRecyUpCamera.setLayoutManager(new GridLayoutManager(this, 3));
            Api21ItemDivider itemDecoration = new Api21ItemDivider(Color.TRANSPARENT, 10, 10);
            mRecyUpCamera.addItemDecoration(itemDecoration);
            mUPCameraVideoAdapter = new CameraAdapter(this, new OnItemClickListener() {
                @Override
                public void onItemClick(View v, ReUpDataListener listener, int pos) {

                    // One listener serves both the thumbnail and its delete icon, which are told
                    // apart by the id of the tapped view.
                    switch (v.getId()) {
                        case R.id.iv_album_content_image:
                            if (mUpAlbumFiles.get(pos).getUpLoadType() == 3) {
                                listener.resetUpData();
                                return;
                            }

                            if (mUpAlbumFiles.get(pos).getMediaType() == AlbumFile.TYPE_IMAGE
                                    || mUpAlbumFiles.get(pos).getMediaType() == AlbumFile.TYPE_VIDEO) {
                                Intent intent = new Intent(CheckClueActivity.this, ZoomSnapShotActivity.class);
                                intent.putExtra("picpath_list", mUpAlbumFiles);
                                intent.putExtra("picpath_pos", pos);
                                startActivity(intent);
                            }
                            break;
                        case R.id.iv_album_content_delete_image:
                            Log.i("tag", "delete img:" + pos);
                            // The item is removed from the list before notifyItemRemoved, so the
                            // adapter sees the new list when it updates; removing position 1 of 3
                            // leaves the old item 2 at position 1.
                            mUpAlbumFiles.remove(pos);
                            mUPCameraVideoAdapter.notifyItemRemoved(pos);
                            break;
                        default:
                            break;
                    }
                }
            }, true);
            mRecyUpCamera.setAdapter(mUPCameraVideoAdapter);
            // setIsUpData(true) is set only on the upload adapter and not on the grid of existing
            // media.
            mUPCameraVideoAdapter.setIsUpData(true);
        }
        mUPCameraVideoAdapter.notifyDataSetChanged(mUpAlbumFiles);
    }

    private void http() {
        // Requests the clue by clueId and policeTaskId. A reply without data or without a clue
        // returns early and leaves every field blank.
        JSONObject object = new JSONObject();
        object.put("clueId", id);
        object.put("policeTaskId", policeTaskId);
        mClueModel.getClueView(object.toJSONString(), new OnCallbackBean<ClueDetailBean>() {
            @Override
            public void callback(ResponseT<ClueDetailBean> responseT, int what) {
                if (responseT.getData() == null) {
                    return;
                }
                ClueDetailBean data = responseT.getData();
                if (responseT.getData().getClue() == null) {
                    return;
                }
                // Appending "" turns a null value into the text "null", so a missing user name
                // shows as null instead of throwing.
                mTvName.setText(data.getClue().getUserName() + "");
                mTvType.setText(data.getClue().getClueTypeDesc() + "");
                mTvTime.setText(com.example.feng.safetyonline.utils.TimeUtils.getyyyyMMddHHmmTime(data.getClue().getClueTime()));
                mTvAddress.setText(data.getClue().getAddress() + "");
                mTvContent.setText(data.getClue().getContent() + "");
                mTvDesignPeople.setText(data.getClue().getAssignorName() + "");
                mTcDesignTime.setText(com.example.feng.safetyonline.utils.TimeUtils.getyyyyMMddHHmmTime(data.getClue().getAssignTime()));
                // Images are appended before videos, so with 2 images and 1 video, positions 0 and
                // 1 are images and 2 is the video; those are the pos values the grid's click
                // listener uses. The adapter is refreshed once per added item.
                if (responseT.getData().getClue().getImg() != null && responseT.getData().getClue().getImg().size() > 0) {
                    for (ClueDetailBean.ClueBean.ImgBean bean : responseT.getData().getClue().getImg()) {
                        AlbumFile albumFile = new AlbumFile();
                        albumFile.setPath(bean.getFilePath());
                        albumFile.setMediaType(AlbumFile.TYPE_IMAGE);
                        // Items are appended and the list is never cleared, so the grid only
                        // starts out correct because http() runs once.
                        mAlbumFiles.add(albumFile);
                        mCameraVideoAdapter.notifyDataSetChanged(mAlbumFiles);
                    }
                }
                if (responseT.getData().getClue().getVideo() != null && responseT.getData().getClue().getVideo().size() > 0) {
                    for (ClueDetailBean.ClueBean.VideoBean bean : responseT.getData().getClue().getVideo()) {
                        AlbumFile albumFile = new AlbumFile();
                        albumFile.setPath(bean.getFilePath());
                        albumFile.setMediaType(AlbumFile.TYPE_VIDEO);
                        mAlbumFiles.add(albumFile);
                        mCameraVideoAdapter.notifyDataSetChanged(mAlbumFiles);
                    }
                }
                if (responseT.getData().getClue().getVoice() != null && responseT.getData().getClue().getVoice().size() > 0) {
                    for (ClueDetailBean.ClueBean.VoiceBean bean : responseT.getData().getClue().getVoice()) {
                        MessageBean messageBean = new MessageBean();
                        // Only the file path is set on downloaded voices. The adapter gets the
                        // full list once, after the loop.
                        messageBean.setPath(bean.getFilePath());
                        downLoadVoices.add(messageBean);
                    }
                    mMicAdapter.setDates(downLoadVoices);
                }
            }
        });
    }
}
