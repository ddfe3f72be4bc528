/*
 * Collects and submits a help request. The form gathers a help type picked from a server
 * dictionary, a people count kept between 1 and 10, a note, a location and an event type from a
 * spinner. Event type 2 also needs an appointment time. Voice clips are recorded by pressing the
 * mic icon and listed for playback, while photos and videos come from the album picker and show in
 * a grid where they can be previewed or removed. On submit the fields go to the help model as
 * JSON; when the server answers, the clips and media files are gathered into one list, posted on
 * EventBus with the returned event id, and the screen closes.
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
import com.yanzhenjie.album.impl.ReUpDataListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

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
 * The base map activity supplies the current latitude and longitude fields, the location listener
 * hook and startLocation, which this class reads and writes instead of declaring its own.
 */
public class HelpingActivity extends BaseMapActivity {

    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTitle;
    @BindView(R.id.act_helping_type_recy)
    RecyclerView mRecy;
    @BindView(R.id.act_helping_submit_btn)
    Button mBtnSubmit;
    /**
     * Typed values are clamped into peoples by the watcher in initListener; the text shown is not
     * rewritten to the clamped value.
     */
    @BindView(R.id.act_helping_count_txt)
    EditText mEdCount;
    @BindView(R.id.act_helping_reduce_txt)
    TextView mTxReduce;
    @BindView(R.id.act_helping_add_txt)
    TextView mTxAdd;
    @BindView(R.id.act_helping_camera_img)
    ImageView mImgCamera;
    @BindView(R.id.act_helping_time_tx)
    TextView mTvTime;
    @BindView(R.id.act_helping_time_ll)
    LinearLayout mLlTime;
    @BindView(R.id.act_helping_spinner)
    Spinner mSpinner;
    @BindView(R.id.act_helping_location_img)
    ImageView mImglocation;
    @BindView(R.id.act_helping_camera_recy)
    RecyclerView mRcyCamera;
    @BindView(R.id.act_helping_location_txt)
    TextView mTvLocation;
    @BindView(R.id.act_helping_note_ed)
    EditText mEdNote;
    /**
     * Draws the mCurrentDicBean list instance, so filling that list and notifying is enough to
     * refresh the type grid.
     */
    private BaseAdapter<DictsBean.DictBean> mHelpAdaper;
    private APPModel mAppModel;
    private HelpModel mHelpModel;
    /**
     * The one help type currently chosen, or null when none is; submit sends its value as helpType
     * only when it is set.
     */
    private DictsBean.DictBean mSelectDic;

    private List<DictsBean.DictBean> mSelectDicBean = new ArrayList<>();//选中对象点对象
    private List<DictsBean.DictBean> mCurrentDicBean = new ArrayList<>();//当前有数据的点对象
    /**
     * Set only by the picker after the chosen time passes its not-before-now check, and required
     * by submit when mType is 2.
     */
    private Date mAppointmentTime;//预约时间
    /**
     * Held within 1 to 10 by both the plus and minus buttons and the text watcher.
     */
    private int peoples = 1;//求助人员数
    private String mAddress;//求助地址
    /**
     * Spinner position plus one, so the first entry gives 1; the value 2 shows the time row and
     * makes an appointment time mandatory.
     */
    private int mType = 1;//类型

    @BindView(R.id.act_helping_mic_img)
    ImageView mImgMic;
    @BindView(R.id.act_helping_mic_recy)
    RecyclerView mRcyMic;
    @BindView(R.id.act_helping_voice_recorder)
    VoiceRecorderView mVoiceRecorderView;

    @Override
    protected int getLayoutId() {
        return R.layout.act_helping;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mAddress = intent.getStringExtra("address");
        if (!TextUtils.isEmpty(mAddress)) {
            mTvLocation.setText(mAddress);
        }
        // Coordinates absent from the intent default to -1 and are sent that way unless a location
        // fix later replaces them.
        mCurrentLat = intent.getDoubleExtra("latitude", -1);
        mCurrentLon = intent.getDoubleExtra("longitude", -1);
        mAppModel = new APPModel(this);
        mHelpModel = new HelpModel(this);
        mTitle.setText("我要求助");
        mHelpAdaper = new BaseAdapter<DictsBean.DictBean>(this, R.layout.recy_help_type, mCurrentDicBean) {
            @Override
            protected void convert(ViewHolder holder, DictsBean.DictBean dataBean, int position) {
                // A selected type's label is drawn in the 0xFFFD6500 color and every other label
                // in opaque black, so the flag on each bean drives the highlight.
                holder.setTextColor(R.id.recy_help_type_txt, dataBean.isSelect() ? 0xFFFD6500 : 0xFF000000);
                holder.setText(R.id.recy_help_type_txt, dataBean.getLabel() + "");
            }
        };
        // Help types are laid out five per row.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        mRecy.setLayoutManager(manager);

        mHelpAdaper.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                TextView textView = holder.itemView.findViewById(R.id.recy_help_type_txt);
                mSelectDic = mCurrentDicBean.get(position);
                if (mSelectDic.isSelect()) {
                    mSelectDic.setSelect(false);
                    mSelectDic = null;
                } else {
                    for (DictsBean.DictBean selectDic : mCurrentDicBean) {
                        selectDic.setSelect(false);
                    }
                    mSelectDic.setSelect(true);
                }
                // The whole list is redrawn because flags on rows other than the tapped one may
                // have changed.
                mHelpAdaper.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mRecy.setAdapter(mHelpAdaper);

        // The voices list is shared with the recorder callback, which appends to it and notifies
        // this adapter.
        mMicAdapter = new MicAdapter(this, R.layout.recy_voice_item, voices);
        mRcyMic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mMicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ImageView textView = holder.itemView.findViewById(R.id.iv_voice);
                // The tapped row's icon is registered with the shared player and the current
                // animation stopped before the clip at that position plays.
                PlayVoice.getInstance().setImageView(textView);
                PlayVoice.getInstance().stopPlayVoiceAnimation();
                PlayVoice.getInstance()
                        .play(voices.get(position).path);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mRcyMic.setAdapter(mMicAdapter);
        // Brought to the front so the recorder overlay draws above sibling views while the mic is
        // held.
        mVoiceRecorderView.bringToFront();
        mVoiceRecorderView.setShowMoveUpToCancelHint("");
        mVoiceRecorderView.setShowReleaseToCancelHint("");
    }


    private MicAdapter mMicAdapter;
    /**
     * Recorded clips in recording order; the mic list shows them and submit places them ahead of
     * the album files.
     */
    private List<MessageBean> voices = new ArrayList<>();
    @Override
    protected void initListener() {
        // The activity itself handles these clicks; onClick dispatches on the view id.
        mBack.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mTxReduce.setOnClickListener(this);
        mTxAdd.setOnClickListener(this);
        mImgCamera.setOnClickListener(this);
        mImglocation.setOnClickListener(this);
        mLlTime.setOnClickListener(this);
        mImgMic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press that begins while a clip is playing stops the playback first, so it does
                // not run during the new recording.
                if (event.getAction() == MotionEvent.ACTION_DOWN && PlayVoice.getInstance().isPlaying() ) {
                    PlayVoice.getInstance().stopPlay();
                }
                // Touch handling is delegated to the recorder view, and its return value decides
                // whether the touch is consumed.
                return mVoiceRecorderView.onPressToSpeakBtnTouch(v, event, new VoiceRecorderView.EaseVoiceRecorderCallback() {

                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        Log.e("voiceFilePath=",voiceFilePath+"  time = "+voiceTimeLength);
                        MessageBean bean = new MessageBean();
                        bean.path = voiceFilePath;
                        bean.msg = "image";
                        bean.second = voiceTimeLength;
                        bean.time = System.currentTimeMillis();
                        voices.add(bean);
                        mMicAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int arg2, long arg3) {
                String[] languages = getResources().getStringArray(R.array.help_type);
                // Position 0 maps to type 1 and position 1 to type 2, which is the only case that
                // shows the time row.
                mType = arg2 + 1;
                if (arg2 == 1) {
                    mLlTime.setVisibility(View.VISIBLE);
                } else {
                    mLlTime.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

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
                // 输入框被清空时保持原人数
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                int temp = 1;
                int a = Integer.parseInt(s.toString());

                if (a < 1) {
                    a = temp;
                }
                if (a > 10) {
                    a = 10;
                }
                peoples = a;
            }
        });
    }

    @Override
    protected void initData() {
        initHttpType();
    }

    /**
     * 求助类型
     */
    private void initHttpType() {
        // The request body is {"type":"dict_help_type"}.
        JSONObject object = new JSONObject();
        object.put("type", "dict_help_type");
        mAppModel.getDict(object.toJSONString(), new OnCallbackBean<DictsBean>() {
            @Override
            public void callback(ResponseT<DictsBean> response, int responseCode) {
                // Only a non-empty dictionary updates the grid; empty results and errors leave it
                // with no types to choose.
                if (response.getData() != null
                        && response.getData().getDict() != null
                        && response.getData().getDict().size() > 0) {
                    //更新数据
                    mCurrentDicBean.addAll(response.getData().getDict());
                    // addAll appends rather than replaces, so the list stays free of duplicates
                    // only because this request runs once, from initData; setDates gets the same
                    // list the adapter already holds.
                    mHelpAdaper.setDates(mCurrentDicBean);
                    mHelpAdaper.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(String errorText, int responseCode) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.act_helping_submit_btn:
                submit();
                break;
            case R.id.act_helping_add_txt:
                // Setting the text also fires the watcher, which re-parses the same in-range value
                // into peoples.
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
            case R.id.act_helping_time_ll:
                onYearMonthDayTimePicker();
                break;
            case R.id.act_helping_location_img:
                // The listener is installed before location starts, and each fix it receives
                // overwrites both coordinates and the address shown.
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
        }
    }

    /**
     * Counts media files that videoZip has finished with, whether they were compressed or not;
     * submit resets it.
     */
    int i;

    /**
     * 提交通知
     */
    private void submit() {
        JSONObject object = new JSONObject();
        // The counter is reset on each submit, so a repeated tap does not start it past zero.
        i = 0;
        object.put("needPepoleNum", peoples);
        // The note and address are sent only when non-empty, while the coordinates and event type
        // are always sent.
        if (!TextUtils.isEmpty(mEdNote.getText().toString())) {
            object.put("helpDesc", "" + mEdNote.getText().toString());
        }
        if (!TextUtils.isEmpty(mAddress)) {
            object.put("address", mAddress);
        }
        object.put("longitude", mCurrentLon);
        object.put("latitude", mCurrentLat);
        object.put("eventType", mType);
        if (mSelectDic != null) {
            object.put("helpType", mSelectDic.getValue());
        }
        // This check comes after the other fields but before publish, so a missing time returns
        // without any request; a null here also covers a time the picker could not parse.
        if (mType == 2 && (mAppointmentTime == null || mAppointmentTime.getTime() == 0)) {
            ToastUtils.showShortToast(getBaseContext(), "请选择预约时间");
            return;
        }
        if (mType == 2) {
            object.put("appointmentTime", mAppointmentTime);
        }

        mHelpModel.publish(object.toJSONString(), new OnCallbackBean<HelpingBean>() {
            @Override
            public void callback(ResponseT<HelpingBean> response, int responseCode) {
                super.callback(response, responseCode);
                // Filled on the io thread inside the Observable and read later in onComplete on
                // the main thread.
                final List<AlbumFile> files = new ArrayList<>();
                // The source emits no items: it builds the file list, completes, and the
                // completion is delivered on the main thread.
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                        // Voice clips go into the list first, marked with media type 3, then the
                        // picked photos and videos.
                        for (MessageBean bean : voices) { //处理语音
                            AlbumFile file = new AlbumFile();
                            file.setPath(bean.getPath());
                            file.setMediaType(3);//语音类型
                            files.add(file);
                        }
                        files.addAll(mAlbumFiles);//处理图片跟视频
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Integer>() {
                            // This field belongs to the observer and hides the activity's counter
                            // of the same name.
                            private int i;
                            private Disposable mDisposable;

                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                mDisposable = d;
                            }

                            @Override
                            public void onNext(@NonNull Integer integer) {
                                Log.i("tag", integer + "");
                                if (integer == mAlbumFiles.size() + voices.size()) {
                                    onComplete();
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                                // With no clips and no media nothing is posted, and the screen
                                // simply closes.
                                if (files == null || files.size() == 0) {
                                    finish();
                                    return;
                                }

                                AsnyUpdataBean bean = new AsnyUpdataBean();
                                bean.setFiles(files);
                                // The event id comes from the publish response, tying the uploaded
                                // files to the created request; the bean's event type is set to 1
                                // whatever mType was.
                                bean.setEventId(response.getData().getEventId());
                                bean.setEventType(1);
                                // The files are handed to any EventBus subscriber of
                                // AsnyUpdataBean before this screen closes.
                                EventBus.getDefault().post(bean);
                                finish();
                            }
                        });
            }
        });
    }


    /**
     * Compresses one video at low quality into the app's alarmmanagejpPic directory as output_
     * plus the current millis plus .mp4, then reports through the emitter by bumping the activity
     * counter.
     */
    private void videoZip(final AlbumFile file, final ObservableEmitter<Integer> emitter) {
        try {//视频压缩
            final String pathFile = FileUtils
                    .getFilePath(this, "alarmmanagejpPic");
            final String outPath =
                    pathFile + File.separator + "output_" + System.currentTimeMillis() + ".mp4";
            VideoCompress.compressVideoLow(file.getPath(), outPath, new VideoCompress.CompressListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess() {
                    // On success the file's path is swapped for the compressed output, so later
                    // readers of this AlbumFile see the smaller file.
                    file.setPath(outPath);
                    emitter.onNext(++i);
                }

                @Override
                public void onFail() {
                    // A failed compression still counts, keeping the original path, so the
                    // expected total can still be reached.
                    emitter.onNext(++i);

                }

                @Override
                public void onProgress(float percent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // An exception before compression starts also counts once, for the same reason.
            emitter.onNext(++i);
        }
    }


    //压缩图片
    private File headPortraitZip(AlbumFile bean) {
        // Files of media type 2 are returned as they are without compression; any other file is
        // recompressed at quality 80 into the alarmmanagejpPic directory.
        if (bean.getMediaType() == 2) {
            return new File(bean.getPath());
        }
        File thumbFile = null;
        try {
            String pathFile = FileUtils
                    .getFilePath(this, "alarmmanagejpPic");
            thumbFile = new Compressor(this).setDestinationDirectoryPath(pathFile).setQuality(80)
                    .compressToFile(new File(bean.getPath()));//压缩图片
        } catch (Exception e) {
            // A compression failure leaves thumbFile null, so callers receive null rather than the
            // original file.
            e.printStackTrace();
        }
        return thumbFile;
    }


    /**
     * Replaced wholesale by each picker result, so any reference held to the old list goes stale.
     */
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();
    private CameraAdapter mCameraVideoAdapter;
    private List<AlbumFile> mPicPath;
    private List<String> mVoicePath;

    private void selectAlbum() {
        // Up to nine items may be picked, at most one of them a video; camera capture is on, and
        // camera videos are limited to 15 seconds.
        Album.album(this)
                .multipleChoice()
                .columnCount(4)
                .selectCount(9)
                .selectVideoCount(1)
                .camera(true)
                .cameraVideoQuality(1)
                .cameraVideoLimitDuration(15)
                .checkedList(mAlbumFiles)
                .widget(Widget.newDarkBuilder(this).title("").build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // The result replaces the previous selection, and intiCamera refreshes the
                        // grid; cancelling leaves the selection unchanged.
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
     * Shows the picked media in a five-column grid, building the adapter only on the first call.
     */
    private void intiCamera() {

        if (mCameraVideoAdapter == null) {
            mRcyCamera.setLayoutManager(new GridLayoutManager(this, 5));
            mCameraVideoAdapter = new CameraAdapter(this, new com.yanzhenjie.album.impl.OnItemClickListener() {
                @Override
                public void onItemClick(View view, ReUpDataListener adapter, int position) {
                    switch (view.getId()) {
                        case R.id.iv_album_content_image:
                            // Only images and videos open the preview, which receives the whole
                            // list and the tapped position.
                            if (mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_IMAGE
                                    || mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_VIDEO) {
                                Intent intent = new Intent(HelpingActivity.this, ZoomSnapShotActivity.class);
                                intent.putExtra("picpath_list", mAlbumFiles);
                                intent.putExtra("picpath_pos", position);
                                startActivity(intent);
                            }
                            break;
                        case R.id.iv_album_content_delete_image:
                            Log.i("tag", "delete img:" + position);
                            // Removal is by position in mAlbumFiles, and the adapter is then given
                            // the updated list.
                            mAlbumFiles.remove(position);
                            mCameraVideoAdapter.notifyDataSetChanged(mAlbumFiles);
                            break;
                    }
                }
            }, true);
            mRcyCamera.setAdapter(mCameraVideoAdapter);
        }
        // The current list is passed every time, because the picker replaces mAlbumFiles with a
        // new instance the adapter has not seen.
        mCameraVideoAdapter.notifyDataSetChanged(mAlbumFiles);
    }
    public void onYearMonthDayTimePicker() {
        // The picker runs from the current date to the end of next year. The 0:00 to 23:59 time
        // range is fixed. A time earlier than now is refused when picked.
        DateTimePicker picker = new DateTimePicker(this,3);
        picker.setDateRangeStart(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth(), //开始日期
                TimeUtils.getCurrentDay());
        picker.setDateRangeEnd(TimeUtils.getCurrentYear() + 1, 12, 31);
        picker.setTimeRangeStart(0, 0); //开始时间
        picker.setTimeRangeEnd(23, 59); // 结束时间
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month,
                                         String day, String hour, String minute) {
                // The text has the form year.month.day hour:minute, which is both parsed into a
                // Date and shown in the time row.
                String dateTime = year + "." + month + "." + day + " "
                        + hour + ":" + minute;
                Date picked = TimeUtils.getTimeDate(dateTime);
                // If parsing yields null the check is skipped and null is stored, which submit
                // then rejects for type 2.
                if (picked != null && picked.before(new Date())) {
                    ToastUtils.showShortToast(getBaseContext(), "预约时间不能早于当前时间");
                    return;
                }
                mAppointmentTime = picked;
                mTvTime.setText(dateTime);
            }
        });
        picker.show();
    }

    @Subscribe
    public void onEvent(String event) {

    }

    @Override
    protected void onDestroy() {
        // PlayVoice is a shared instance that outlives this screen, so playback is stopped and its
        // image view detached here.
        super.onDestroy();
        if (PlayVoice.getInstance().isPlaying()) {
            PlayVoice.getInstance().stopPlay();
        }
        PlayVoice.getInstance().setImageView(null);
        // Clearing the dictionary list empties the data the type adapter draws.
        mCurrentDicBean.clear();
    }

    /**
     * Stores the bound playback service in AppCache once connected; a disconnect is not handled.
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
