/*
 * Activity for a help-request form that collects a people count, an event type, a note, the
 * current location, an optional appointment time, voice recordings and picked photos or videos.
 * Location callbacks from the map base class fill mAddress and the coordinates. Press-and-hold
 * recording appends to voices, which the voice list adapter shares, and the album picker fills
 * mAlbumFiles, which the grid adapter shows. submit sends the form fields through
 * HelpModel.publish. In the callback it merges voices and mAlbumFiles into one file list, posts it
 * with the returned event id on EventBus, opens StayWith2Activity and finishes.
 */
package com.example.feng.safetyonline.view.act.help;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DateTimePicker;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.adapter.CameraAdapter;
import com.example.feng.safetyonline.adapter.MicAdapter;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.BaseMapActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.AsnyUpdataBean;
import com.example.feng.safetyonline.bean.DictsBean;
import com.example.feng.safetyonline.bean.HelpingBean;
import com.example.feng.safetyonline.bean.MessageBean;
import com.example.feng.safetyonline.model.APPModel;
import com.example.feng.safetyonline.model.HelpModel;
import com.example.feng.safetyonline.service.PlayService;
import com.example.feng.safetyonline.utils.FileUtils;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.utils.micUtils.AppCache;
import com.example.feng.safetyonline.utils.micUtils.PlayVoice;
import com.example.feng.safetyonline.view.act.view.ZoomSnapShotActivity;
import com.ilike.voicerecorder.widget.VoiceRecorderView;
import com.vincent.videocompressor.VideoCompress;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.impl.OnItemClickListener;
import com.yanzhenjie.album.impl.ReUpDataListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import id.zelory.compressor.Compressor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Describe: 在线求助界面
 */
public class OfflOnlineHttpActivity extends BaseMapActivity {
    /**
     * ButterKnife injects the annotated views from the layout returned by getLayoutId, so they are
     * null until binding has run.
     */
    @BindView(R.id.act_helping_camera_img)//相机图片
    ImageView mImgCamera;
    @BindView(R.id.act_helping_camera_recy)//列表视图
    RecyclerView mRcyCamera;
    /**
     * Editable count field whose parsed value is clamped into peoples, always 1 to 10.
     */
    @BindView(R.id.act_helping_count_txt)//人数
    EditText mEdCount;
    @BindView(R.id.act_helping_reduce_txt)//减少
    TextView mTxReduce;
    @BindView(R.id.act_helping_add_txt)//增加
    TextView mTxAdd;
    @BindView(R.id.act_helping_spinner)//求助类型选择
    Spinner mSpinner;
    @BindView(R.id.act_helping_note_ed)//备注
    EditText mEdNote;
    @BindView(R.id.act_helping_location_img)//定位图片
    ImageView mImglocation;
    @BindView(R.id.act_helping_location_txt)//定位文本
    TextView mTvLocation;
    @BindView(R.id.act_helping_time_ll)//时间
    LinearLayout mLlTime;
    @BindView(R.id.act_helping_time_tx)//时间文本
    TextView mTvTime;
    @BindView(R.id.act_helping_mic_img)//音频图片
    ImageView mImgMic;
    @BindView(R.id.act_helping_mic_recy)//列表视图
    RecyclerView mRcyMic;

    @BindView(R.id.act_helping_submit_btn)//提交表单按钮
    Button mBtnSubmit;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTitle;
    @BindView(R.id.act_helping_type_recy)
    RecyclerView mRecy;
    /**
     * Press-to-talk recorder driven from mImgMic's touch listener; each finished recording is
     * appended to voices.
     */
    @BindView(R.id.act_helping_voice_recorder)
    VoiceRecorderView mVoiceRecorderView;
    private BaseAdapter<DictsBean.DictBean> mHelpAdaper;//类型选择适配器
    private CameraAdapter mCameraVideoAdapter;
    private APPModel mAppModel;
    private HelpModel mHelpModel;
    private List<String> mVoicePath;//语音文件路径
    /**
     * Backing list shared with mMicAdapter, so every add must be followed by a notify. submit
     * turns each entry into an AlbumFile with media type 3.
     */
    private List<MessageBean> voices = new ArrayList<>();
    private MicAdapter mMicAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.act_helping;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Each location fix updates both the label and mAddress. The check below only shows an
        // address that mAddress already holds when initView runs.
        setLocationListener(new LocationListener() {
            @Override
            public void location(BDLocation location) {
                mTvLocation.setText(location.getAddrStr());
                mAddress = location.getAddrStr();
            }
        });
        startLocation();
        // getStringExtra returns null when the extra is missing, and that null replaces the
        // field's default of "9" that submit sends as helpType.
        mHelptype = intent.getStringExtra("type");
        mTypeName = intent.getStringExtra("typeName");
        if (!TextUtils.isEmpty(mAddress)) {
            mTvLocation.setText(mAddress);
        }

        mAppModel = new APPModel(this);
        mHelpModel = new HelpModel(this);
        mTitle.setText(mTypeName);
        // The adapter gets the same voices list instance, so items added in the recorder callback
        // appear after notifyDataSetChanged.
        mMicAdapter = new MicAdapter(this, R.layout.recy_voice_item, voices);
        mRcyMic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mMicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped row's icon is handed to the player before playback so the player
                // animates that row, and any running animation is stopped first.
                ImageView voiceImage = holder.itemView.findViewById(R.id.iv_voice);
                PlayVoice.getInstance().setImageView(voiceImage);
                PlayVoice.getInstance().stopPlayVoiceAnimation();
                PlayVoice.getInstance().play(voices.get(position).path);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRcyMic.setAdapter(mMicAdapter);
        // Raises the recorder overlay above sibling views and blanks both cancel hints.
        mVoiceRecorderView.bringToFront();
        mVoiceRecorderView.setShowMoveUpToCancelHint("");
        mVoiceRecorderView.setShowReleaseToCancelHint("");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // All click targets share this activity's onClick, which dispatches on view id.
        mBack.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mTxReduce.setOnClickListener(this);
        mTxAdd.setOnClickListener(this);
        mImgCamera.setOnClickListener(this);
        mImglocation.setOnClickListener(this);
        mLlTime.setOnClickListener(this);
        // On ACTION_DOWN any voice playback is stopped so recording does not overlap playback. The
        // recorder's return value decides whether the gesture is consumed.
        mImgMic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (PlayVoice.getInstance().isPlaying()) {
                        PlayVoice.getInstance().stopPlay();
                    }
                }
                return mVoiceRecorderView.onPressToSpeakBtnTouch(v, event, new VoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String filePath, int second) {
                        Log.e("voiceFilePath=", filePath + "  time = " + second);
                        // Each recording becomes a MessageBean holding its file path, its length
                        // in seconds and the creation time. The msg field is set to "image".
                        MessageBean messageBean = new MessageBean();
                        messageBean.path = filePath;
                        messageBean.msg = "image";
                        messageBean.second = second;
                        messageBean.time = System.currentTimeMillis();
                        voices.add(messageBean);
                        mMicAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] strings = getResources().getStringArray(R.array.help_type);
                // eventType starts at 1; the second entry needs an appointment time
                mType = position + 1;
                if (position == 1) {
                    mLlTime.setVisibility(View.VISIBLE);
                } else {
                    mLlTime.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mEdCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-numeric text returns early and leaves peoples unchanged. Numbers
                // are clamped, so "25" gives 10 and "0" gives 1, while the field's text stays as
                // typed.
                int i;
                try {
                    i = Integer.parseInt(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
                if (i < 1) {
                    i = 1;
                }
                if (i > 10) {
                    i = 10;
                }
                peoples = i;
            }
        });
    }

    /**
     * Written by the location callbacks; submit sends it as address only when it is non-empty.
     */
    private String mAddress;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.act_helping_add_txt:
                // Writing the clamped value back into mEdCount fires the text watcher, which
                // parses the same number again.
                peoples++;
                if (peoples > 10) {
                    peoples = 10;
                }
                mEdCount.setText(peoples + "");
                break;
            case R.id.act_helping_reduce_txt:
                peoples--;
                if (peoples < 1) {
                    peoples = 1;
                }
                mEdCount.setText(peoples + "");
                break;
            case R.id.act_helping_camera_img:
                selectAlbum();

                break;
            case R.id.act_helping_location_img:
                // This listener replaces the one from initView. It is the only shown code that
                // sets mCurrentLon and mCurrentLat, which submit sends as longitude and latitude.
                setLocationListener(new LocationListener() {
                    @Override
                    public void location(BDLocation location) {
                        mCurrentLon = location.getLongitude();
                        mCurrentLat = location.getLatitude();
                        mAddress = location.getAddress().address;
                        mTvLocation.setText(mAddress + "");
                    }
                });
                startLocation();

                break;
            case R.id.act_helping_time_ll:
                onYearMonthDayTimePicker();
                break;
            case R.id.act_helping_submit_btn:
                submit();
                break;
        }
    }

    /**
     * Set by the date picker and checked by submit when mType is 2.
     */
    private Date mAppointmentTime;
    /**
     * Number of helpers requested, kept within 1 to 10 by the buttons and the text watcher.
     */
    private int peoples = 1;
    /**
     * One-based spinner position sent as eventType.
     */
    private int mType = 1;
    private String mHelptype = "9";
    private String mTypeName;

    /**
     * Builds the request JSON, and with eventType 2 returns with a toast before any request if no
     * time was picked. After publish answers it gathers the media files and hands them on through
     * EventBus.
     */
    private void submit() {
        /**
         * needPepoleNum	integer($int32)
         * 所需求助人数
         * helpDesc	string
         * 摘要
         */
        JSONObject object = new JSONObject();
        // Resetting the counter on every submit keeps a second press from starting the count
        // past zero.
        i = 0;
        object.put("needPepoleNum", peoples);
        // helpDesc and address are put only when non-empty; longitude and latitude are always sent
        // with whatever values the fields hold.
        if (!TextUtils.isEmpty(mEdNote.getText().toString())) {
            object.put("helpDesc", mEdNote.getText().toString() + "");
        }
        if (!TextUtils.isEmpty(mAddress)) {
            object.put("address", mAddress);
        }

        object.put("longitude", mCurrentLon);
        object.put("latitude", mCurrentLat);
        object.put("eventType", mType);
        object.put("helpType", mHelptype);
        if (mType == 2) {
            // A null Date or one at epoch zero both count as no time chosen.
            if (mAppointmentTime == null || mAppointmentTime.getTime() == 0) {
                ToastUtils.showShortToast(getBaseContext(), "请选择预约时间");
                return;
            }
        }

        if (mType == 2) {
            // The Date object itself goes into the JSON, so fastjson's serializer settings decide
            // its written format.
            object.put("appointmentTime", mAppointmentTime);
        }


        // The response's data supplies the event id that is attached to the files in onComplete
        // below.
        mHelpModel.publish(object.toJSONString(), new OnCallbackBean<HelpingBean>() {
            @Override
            public void callback(ResponseT<HelpingBean> t, int code) {
                super.callback(t, code);
                //上传文件
                final List<AlbumFile> files = new ArrayList<>();
                // On an io thread every voice entry becomes an AlbumFile with media type 3 and the
                // picked album files are appended. The source then completes without emitting
                // items, so the observer's onComplete runs on the main thread.
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                        for (MessageBean file : voices) {
                            AlbumFile albumFile = new AlbumFile();
                            albumFile.setPath(file.getPath());
                            albumFile.setMediaType(3);
                            files.add(albumFile);
                        }
                        files.addAll(mAlbumFiles);
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Integer>() {
                            private int i;
                            private Disposable mDisposable;

                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                mDisposable = d;
                            }

                            @Override
                            public void onNext(@NonNull Integer integer) {
                                Log.i("tag", integer + "");
                                // Completes once the emitted count equals the number of album plus
                                // voice items. For example, two pictures and one recording finish
                                // on the value 3.
                                if (integer == mAlbumFiles.size() + voices.size()) {
                                    onComplete();
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {

                            }

                            @Override
                            public void onComplete() {
                                //上传文件
                                if (files != null && files.size() != 0) {
                                    AsnyUpdataBean bean = new AsnyUpdataBean();
                                    bean.setFiles(files);
                                    bean.setEventId(t.getData().getEventId());
                                    bean.setEventType(1);
                                    EventBus.getDefault().post(bean);
                                    Intent intent = new Intent(OfflOnlineHttpActivity.this, StayWith2Activity.class);
                                    startIntent(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(OfflOnlineHttpActivity.this, StayWith2Activity.class);
                                    startIntent(intent);
                                    finish();
                                }

                            }
                        });
            }
        });

    }


    /**
     * Counter that videoZip raises once per finished or failed compression so emitted values run
     * 1, 2, 3; submit sets it back to 0.
     */
    int i;

    /**
     * Compresses a video at low quality into a timestamped mp4 in the "alarmmanagejpPic"
     * directory. On success the AlbumFile's path is replaced, so later reads get the compressed
     * file. Success, failure and an exception each emit the next count, so a counting observer
     * still reaches its total when one video fails.
     */
    private void videoZip(AlbumFile albumFile, ObservableEmitter<Integer> emitter) {
        try {
            String filePath = FileUtils.getFilePath(OfflOnlineHttpActivity.this, "alarmmanagejpPic");
            String outputDir = filePath + File.separator + "output_" + System.currentTimeMillis() + ".mp4";
            VideoCompress.compressVideoLow(albumFile.getPath(), outputDir, new VideoCompress.CompressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess() {
                    albumFile.setPath(outputDir);
                    emitter.onNext(++i);
                }

                @Override
                public void onFail() {
                    emitter.onNext(++i);
                }

                @Override
                public void onProgress(float percent) {
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onNext(++i);
        }
    }

    /**
     * Videos are returned untouched as a File on their own path. Images are recompressed at
     * quality 80 into the "alarmmanagejpPic" directory, and any exception there yields null.
     */
    private File headPortraitZip(AlbumFile albumFile) {
        if (albumFile.getMediaType() == AlbumFile.TYPE_VIDEO) {
            return new File(albumFile.getPath());
        }
        File face = null;
        try {
            String filePath = FileUtils.getFilePath(OfflOnlineHttpActivity.this, "alarmmanagejpPic");
            face = new Compressor(OfflOnlineHttpActivity.this)
                    .setDestinationDirectoryPath(filePath)
                    .setQuality(80)
                    .compressToFile(new File(albumFile.getPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return face;
    }


    private List<AlbumFile> mPicPath;
    /**
     * Current picks: passed to the picker as checkedList so earlier choices reopen checked,
     * replaced by each picker result, and shrunk by the grid's delete button.
     */
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();

    private void selectAlbum() {
        // Picker allows up to 9 items in a 4-column grid, at most one video, and camera capture
        // with videos limited to 15 seconds.
        Album.album(this)
                .multipleChoice()
                .columnCount(4)
                .selectCount(9)
                .selectVideoCount(1)
                .camera(true)
                .cameraVideoQuality(1)
                .cameraVideoLimitDuration(15)
                .checkedList(mAlbumFiles)
                .widget(
                        Widget.newDarkBuilder(this)
                                .title("")
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // The result list replaces the field rather than being copied into it, so
                        // intiCamera must hand the new reference to the adapter.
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
     * Creates the 5-column grid and its adapter on the first result only; later calls just pass
     * the current mAlbumFiles to the adapter.
     */
    private void intiCamera() {
        if (mCameraVideoAdapter == null) {
            mRcyCamera.setLayoutManager(new GridLayoutManager(this, 5));
            mCameraVideoAdapter = new CameraAdapter(this, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, ReUpDataListener reUpDataListener, int position) {
                    switch (view.getId()) {
                        case R.id.iv_album_content_image:
                            // Tapping an image or video opens the zoom viewer with the whole list
                            // and the tapped position.
                            if (mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_IMAGE
                                    || mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_VIDEO) {
                                Intent intent = new Intent(OfflOnlineHttpActivity.this, ZoomSnapShotActivity.class);
                                intent.putExtra("picpath_list", mAlbumFiles);
                                intent.putExtra("picpath_pos", position);
                                startActivity(intent);
                            }
                            break;
                        case R.id.iv_album_content_delete_image:
                            Log.i("tag", "delete img:" + position);
                            // Removing from mAlbumFiles itself means the next submit and the next
                            // picker launch both leave the deleted item out.
                            mAlbumFiles.remove(position);
                            mCameraVideoAdapter.notifyDataSetChanged(mAlbumFiles);
                            break;
                    }
                }
            }, true);
            mRcyCamera.setAdapter(mCameraVideoAdapter);
        }
        mCameraVideoAdapter.notifyDataSetChanged(mAlbumFiles);
    }

    /**
     * 日期时间选择
     */
    public void onYearMonthDayTimePicker() {
        DateTimePicker picker = new DateTimePicker(this, 3);
        // Choices run from the current day to the end of next year; on the current day the time may
        // not be earlier than the current hour and minute.
        picker.setDateRangeStart(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth(), TimeUtils.getCurrentDay());
        picker.setDateRangeEnd(TimeUtils.getCurrentYear() + 1, 12, 31);
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // Compares times in minutes of the day. For example, at 14:30 (870) picking today
                // at 14:10 (850) shows the toast and keeps the previous mAppointmentTime.
                if (Integer.parseInt(year) == TimeUtils.getCurrentYear()
                        && Integer.parseInt(month) == TimeUtils.getCurrentMonth()
                        && Integer.parseInt(day) == TimeUtils.getCurrentDay()
                        && Integer.parseInt(hour) * 60 + Integer.parseInt(minute)
                        < TimeUtils.getCurrentHour() * 60 + TimeUtils.getCurrentMinite()) {
                    ToastUtils.showShortToast(getBaseContext(), "请选择预约时间");
                    return;
                }
                // The string is built as year.month.day hour:minute, parsed back into a Date by
                // TimeUtils.getTimeDate, and shown unchanged in mTvTime.
                String s = year + "." + month + "." + day + " " + hour + ":" + minute;
                mAppointmentTime = TimeUtils.getTimeDate(s);
                mTvTime.setText(s);
            }
        });
        picker.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(String event) {

    }

    /**
     * On connect the PlayService is taken from the binder and stored in AppCache; disconnect
     * leaves the cached reference as it is.
     */
    private class PlayServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayService playService = ((PlayService.PlayBinder) service).getService();
            Log.e("onServiceConnected----", "onServiceConnected");
            AppCache.setPlayService(playService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
