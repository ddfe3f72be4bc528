/*
 * Builds the screen where a user files a help request of one type, taken from the launching
 * intent. The user writes a note, records voice clips and picks up to nine images plus one video.
 * Each finished recording is appended to voices, which the mic list shows, and each picker result
 * replaces mAlbumFiles, which the camera grid shows. Submit checks the note, then the current
 * location, then creates the ask through the interact model. When the reply carries data,
 * httpParams posts the collected media on EventBus, opens the session screen and closes this one.
 */
package com.example.feng.safetyonline.view.act.help;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.adapter.CameraAdapter;
import com.example.feng.safetyonline.adapter.MicAdapter;
import com.example.feng.safetyonline.base.BaseMapActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.AsnyUpdataBean;
import com.example.feng.safetyonline.bean.MessageBean;
import com.example.feng.safetyonline.model.InteractModel;
import com.example.feng.safetyonline.utils.PermissionUtil;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.utils.micUtils.PlayVoice;
import com.example.feng.safetyonline.view.act.server.interaction.Session2Activity;
import com.example.feng.safetyonline.view.act.server.interaction.bean.AskCreatBean;
import com.example.feng.safetyonline.view.act.view.ZoomSnapShotActivity;
import com.ilike.voicerecorder.widget.VoiceRecorderView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.impl.OnItemClickListener;
import com.yanzhenjie.album.impl.ReUpDataListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Depends on the base map activity for startLocation, mCurrentLat, mCurrentLon and mActivity. It
 * also registers itself as the click listener, so the base must supply the OnClickListener that
 * routes taps to onClick.
 */
public class HelpHttpActivity extends BaseMapActivity {

    @BindView(R.id.act_helping_submit_btn)
    Button mBtnSubmit;
    @BindView(R.id.act_helping_mic_recy)
    RecyclerView mRcyMic;
    @BindView(R.id.act_helping_camera_recy)
    RecyclerView mRcyCamera;
    @BindView(R.id.act_helping_type_recy)
    RecyclerView mRecy;
    @BindView(R.id.act_helping_camera_img)
    ImageView mImgCamera;
    @BindView(R.id.act_helping_mic_img)
    ImageView mImgMic;
    @BindView(R.id.act_helping_note_ed)
    EditText mEdNote;
    @BindView(R.id.act_helping_voice_recorder)
    VoiceRecorderView mVoiceRecorderView;
    @BindView(R.id.act_tv_title)
    TextView mTitle;
    @BindView(R.id.ll_back)
    LinearLayout mBack;

    private MicAdapter mMicAdapter;
    private AlertDialog mLoction;
    private InteractModel mInteractModel;
    /**
     * Ask type id from the "type" extra. It is -1 when the extra is absent, and it is sent as
     * askTypeId on submit.
     */
    private int type;
    /**
     * Shown as the screen title and passed on as the session title. If the extra is missing, the
     * concatenation below makes the title read "null".
     */
    private String typeName;
    private CameraAdapter mCameraVideoAdapter;
    /**
     * Recordings in the order they finished. This list is handed to the mic adapter, refreshed
     * after each add, and read by httpParams when media is collected.
     */
    private List<MessageBean> voices = new ArrayList<>();

    @Override
    protected void initView() {
        // Location starts at once so a fix can arrive before submit, which refuses to send while
        // both coordinates are still 0.
        startLocation();
        mInteractModel = new InteractModel(this);
        type = getIntent().getIntExtra("type", -1);
        typeName = getIntent().getStringExtra("typeName");
        mTitle.setText(typeName + "");
        mMicAdapter = new MicAdapter(this, R.layout.recy_voice_item, voices);
        mRcyMic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //请求权限
        if (!PermissionUtil.getInstant().hasMICPermissions()) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_location_contacts),
                    1, PermissionUtil.CONTACTS);
        }
        mMicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 语音播放
                ImageView itemImage = holder.itemView.findViewById(R.id.iv_voice);
                // The player is a single shared instance, so the tapped row's icon is rebound on
                // every tap before the clip at that position plays.
                PlayVoice.getInstance().setImageView(itemImage);
                PlayVoice.getInstance().stopPlayVoiceAnimation();
                PlayVoice.getInstance().play(voices.get(position).path);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRcyMic.setAdapter(mMicAdapter);
        // Raised above its siblings so the recording overlay is drawn over the rest of the form.
        mVoiceRecorderView.bringToFront();
        mVoiceRecorderView.setShowMoveUpToCancelHint("");
        mVoiceRecorderView.setShowReleaseToCancelHint("");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Both views, and the back row below, register this activity, so their taps arrive in
        // onClick.
        mImgCamera.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        // Hold-to-talk: every touch on the mic icon is forwarded to the recorder view, and its
        // return value decides whether the gesture is consumed. A finished recording arrives in
        // the callback.
        mImgMic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {//播放的时候按下 停止正在播放的语音
                    if (PlayVoice.getInstance().isPlaying()) {
                        PlayVoice.getInstance().stopPlay();
                    }
                }
                return mVoiceRecorderView.onPressToSpeakBtnTouch(v, event, new VoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String path, int second) {
                        Log.e("voiceFilePath=", path + "" + "  time = " + second);
                        // Each completed clip becomes a MessageBean with its file path, length in
                        // seconds and wall-clock time. It is appended to voices, and the whole
                        // list is redrawn.
                        MessageBean messageBean = new MessageBean();
                        messageBean.path = path;
                        messageBean.msg = "image";
                        messageBean.second = second;
                        messageBean.time = System.currentTimeMillis();
                        voices.add(messageBean);
                        mMicAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        mBack.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fra_online_helping;
    }

    @Override
    public void onClick(View view) {
        // Dispatches the three registered views by id; any other id is ignored.
        switch (view.getId()) {
            case R.id.act_helping_camera_img:
                selectAlbum();
                break;
            case R.id.act_helping_submit_btn:
                submit();
                break;
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Current picker selection. It seeds the picker as the checked list when the picker reopens,
     * is replaced by each picker result, and shrinks when a grid delete button is tapped.
     */
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();

    private void selectAlbum() {
        // Multi-choice picker in a 4-column grid, with camera capture. It allows up to 9 picks, of
        // which at most 1 is a video. Captured video is limited to 15 seconds.
        Album.album(this) // Image selection.
                .multipleChoice()
                .columnCount(4)
                .selectCount(9)
                .selectVideoCount(1)
                .camera(true)
                .cameraVideoQuality(1) // 拍摄质量
                .cameraVideoLimitDuration(15L) // 拍摄时长
                .checkedList(mAlbumFiles)
                .widget(Widget.newDarkBuilder(this).title("").build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // The result replaces the old list outright, and the grid is then built or
                        // refreshed from it.
                        mAlbumFiles = result;
                        intiCamera();
                    }
                })
                .onCancel(new Action<String>() {
                    // Cancelling leaves mAlbumFiles and the grid as they were.
                    @Override
                    public void onAction(@NonNull String result) {
                    }
                })
                .start();
    }

    /**
     * Creates the 5-column grid and its adapter only on the first call. Every call, including the
     * first, then pushes the current mAlbumFiles to the adapter.
     */
    private void intiCamera() {
        if (mCameraVideoAdapter == null) {
            mRcyCamera.setLayoutManager(new GridLayoutManager(this, 5));
            mCameraVideoAdapter = new CameraAdapter(this, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, ReUpDataListener listener, int position) {
                    switch (view.getId()) {
                        case R.id.iv_album_content_delete_image:
                            Log.i("tag", "delete img:" + position);
                            // Removes by position from mAlbumFiles and hands the list back to the
                            // adapter, so the grid and the list stay in step. Position must be
                            // valid for the current list.
                            mAlbumFiles.remove(position);
                            mCameraVideoAdapter.notifyDataSetChanged(mAlbumFiles);
                            break;
                        case R.id.iv_album_content_image:
                            // Only images and videos open the full-screen viewer, which gets the
                            // whole selection and the tapped index so it can page through all of
                            // them.
                            if (mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_IMAGE || mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_VIDEO) {
                                //本地文件
                                Intent intent = new Intent(HelpHttpActivity.this, ZoomSnapShotActivity.class);
                                intent.putExtra("picpath_list", mAlbumFiles);
                                intent.putExtra("picpath_pos", position);
                                startActivity(intent);
                            }
                            break;
                    }
                }
            }, true);
            mRcyCamera.setAdapter(mCameraVideoAdapter);
        }
        mCameraVideoAdapter.notifyDataSetChanged(mAlbumFiles);
    }

    // 提交信息
    private void submit() {
        // Order of checks: an empty note stops with a toast before location is looked at, so the
        // location dialog appears only once a note has been typed.
        String note = mEdNote.getText().toString();
        if (TextUtils.isEmpty(note)) {
            ToastUtils.showShortToast(getApplicationContext(), "请填写问题描述");
            return;
        }
        // A fix counts as missing only when both values are exactly 0. For example, lat 0 with lon
        // 116.4 passes, but 0 and 0 shows the dialog and sends nothing.
        if (mCurrentLat == 0d && mCurrentLon == 0d) {
            showLocationTip();
            return;
        }
        // The request body carries the type id, an empty title, the note, and the coordinates as
        // longitude and latitude. It is sent as one JSON string.
        JSONObject jsonObjectMain = new JSONObject();
        jsonObjectMain.put("askTypeId", type);
        jsonObjectMain.put("title", "");
        jsonObjectMain.put("content", note + "");
        jsonObjectMain.put("longitude", mCurrentLon);
        jsonObjectMain.put("latitude", mCurrentLat);
        mInteractModel.creatAsk(jsonObjectMain.toJSONString(), new OnCallbackBean<AskCreatBean>() {
            @Override
            public void callback(ResponseT<AskCreatBean> responseT, int what) {
                // Media handling and navigation happen only when the reply has data. Otherwise the
                // screen stays open with the note and media still in place.
                if (responseT.getData() != null) {
                    httpParams(responseT.getData());
                }

            }
        });
    }

    /**
     * Returns early while the dialog is on screen, so repeated submit taps do not stack dialogs.
     */
    private void showLocationTip() {
        if (mLoction != null && mLoction.isShowing()) {
            return;
        }
        // Builds a non-cancelable dialog with its cancel button hidden. Its only way out is the
        // refresh button, which dismisses the dialog and restarts location.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_cancel_help, null);
        Button button = view.findViewById(R.id.dailog_sure_btn);
        Button mButton2 = view.findViewById(R.id.dailog_cancel_btn);
        mButton2.setVisibility(View.GONE);
        TextView titile = view.findViewById(R.id.dailog_middle_titile_tv);
        titile.setText("请确认您的定位服务已经打开！");
        button.setText("刷新定位");
        builder.setView(view);
        builder.setCancelable(false);
        builder.create();

        // mLoction keeps the dialog that show() returns; the guard above checks it and the button
        // handlers dismiss it.
        mLoction = builder.show();

        //确认
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoction.dismiss();
                startLocation();
            }
        });

        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoction.dismiss();
                startLocation();
            }
        });
    }


    /**
     * Runs after the ask is created. On the io thread, voice clips are collected as media type 3,
     * followed by the album picks, into a new list. On the main thread, the session screen opens and
     * this screen finishes in every case.
     */
    private void httpParams(AskCreatBean data) {
        // Filled on the io thread, then read on the main thread in onComplete, which runs only
        // after subscribe has finished filling the list.
        final List<AlbumFile> files = new ArrayList<>();
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                for (MessageBean bean : voices) {
                    AlbumFile file = new AlbumFile();
                    file.setPath(bean.getPath());
                    file.setMediaType(3);
                    files.add(file);

                }
                // Order in the list is all voice clips first, then pictures and video in picker
                // order.
                files.addAll(mAlbumFiles);
                // Completion is the only signal sent, and observeOn delivers it to onComplete on
                // the main thread.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    private Disposable mDisposable;
                    private int i;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Integer value) {
                        Log.i("tag", value + "");
                        if (value == mAlbumFiles.size() + voices.size()) {
                            onComplete();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // With no clips and no picks, no upload event is posted, and the session
                        // screen still opens with the ask id and type name.
                        if (files == null || files.size() == 0) {
                            Intent intent = new Intent(HelpHttpActivity.this, Session2Activity.class);
                            intent.putExtra("id", data.getAskId());
                            intent.putExtra("title", typeName);
                            startActivity(intent);
                            finish();
                            return;
                        }
                        // Otherwise one event carries every file, the ask id as a string and event
                        // type 3. It is posted on the default EventBus for any registered
                        // subscriber, and then the screen navigates the same way as in the empty
                        // case.
                        AsnyUpdataBean asnyUpdataBean = new AsnyUpdataBean();
                        asnyUpdataBean.setFiles(files);
                        asnyUpdataBean.setEventId(data.getAskId() + "");
                        asnyUpdataBean.setEventType(3);
                        EventBus.getDefault().post(asnyUpdataBean);

                        Intent intent = new Intent(HelpHttpActivity.this, Session2Activity.class);
                        intent.putExtra("id", data.getAskId());
                        intent.putExtra("title", typeName);
                        startActivity(intent);
                        finish();
                    }
                });

    }

}
