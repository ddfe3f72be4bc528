/*
 * Lets the user compose and publish a help request made of a help type loaded from a server
 * dictionary, a people count kept between 1 and 10, a note, a location, an optional appointment
 * time, voice recordings, and picked images or videos. initView builds the lists, reads the
 * starting address and coordinates from the host activity's intent and starts location updates.
 * initData loads the help types, and initListener wires the buttons, the spinner, the count field
 * and press-to-record on the mic icon. The lists voices and mAlbumFiles, together with peoples,
 * mType, mSelectDic, mAppointmentTime, mAddress and the coordinates, are shared state that submit
 * reads. submit publishes the text fields through HelpModel first. Only after the reply does it
 * gather the recordings and media into one list, post it on EventBus with the returned event id,
 * and close the host activity.
 */
package com.example.feng.safetyonline.view.act.help.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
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
import com.example.feng.safetyonline.base.BaseFragment;
import com.example.feng.safetyonline.base.BaseMapActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.AsnyUpdataBean;
import com.example.feng.safetyonline.bean.DictsBean;
import com.example.feng.safetyonline.bean.HelpingBean;
import com.example.feng.safetyonline.bean.MessageBean;
import com.example.feng.safetyonline.model.APPModel;
import com.example.feng.safetyonline.model.HelpModel;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.utils.micUtils.PlayVoice;
import com.example.feng.safetyonline.view.act.view.ZoomSnapShotActivity;
import com.ilike.voicerecorder.widget.VoiceRecorderView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.album.impl.ReUpDataListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 互助求助界面
 */
@SuppressLint("ValidFragment")
public class HelpFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created in initView; initHttpType returns without loading anything while this is still null.
     */
    private APPModel mAppModel;
    /**
     * Created in initView and used only by submit to publish the request.
     */
    private HelpModel mHelpModel;

    /**
     * The selected position sets mType to position + 1, so the first entry gives 1 and the second
     * gives 2, the type that shows the appointment time row.
     */
    @BindView(R.id.act_helping_spinner)
    Spinner mSpinner;

    //线下配置区域
    @BindView(R.id.fra_helping_config_con)
    ConstraintLayout mConConfig;

    //位置 图标 图片列表 时间文本 点击时间列表
    @BindView(R.id.act_helping_location_img)
    ImageView mImglocation;
    @BindView(R.id.act_helping_camera_img)
    ImageView mImgCamera;
    @BindView(R.id.act_helping_camera_recy)
    RecyclerView mRcyCamera;
    @BindView(R.id.act_helping_location_txt)
    TextView mTvLocation;
    @BindView(R.id.act_helping_time_tx)
    TextView mTvTime;
    @BindView(R.id.act_helping_time_ll)
    LinearLayout mLlTime;

    //语音列表 图标
    @BindView(R.id.act_helping_mic_img)
    ImageView mImgMic;
    @BindView(R.id.act_helping_mic_recy)
    RecyclerView mRcyMic;

    //确定按钮  点击事件列表 选择求助列表
    @BindView(R.id.act_helping_submit_btn)
    Button mBtnSubmit;
    /**
     * The help type tapped most recently; submit sends its value as helpType whenever this is not
     * null.
     */
    private DictsBean.DictBean mSelectDic;
    private List<DictsBean.DictBean> mSelectDicBean = new ArrayList<>();

    //选择求助类型 增加 减少文本 数量文本 选择数量
    @BindView(R.id.act_helping_type_recy)
    RecyclerView mRecy;
    @BindView(R.id.act_helping_reduce_txt)
    TextView mTxReduce;
    @BindView(R.id.act_helping_add_txt)
    TextView mTxAdd;
    @BindView(R.id.act_helping_count_txt)
    EditText mEdCount;

    //语音录制控件
    @BindView(R.id.act_helping_voice_recorder)
    VoiceRecorderView mVoiceRecorderView;

    //备注
    @BindView(R.id.act_helping_note_ed)
    EditText mEdNote;

    private MicAdapter mMicAdapter;
    private CameraAdapter mCameraVideoAdapter;
    /**
     * Grid adapter over mCurrentDicBean; an entry whose bean is selected is drawn in the highlight
     * color, any other in black.
     */
    private BaseAdapter<DictsBean.DictBean> mHelpAdaper;
    //语音地址
    private List<String> mVoicePath;
    //图片地址
    private List<AlbumFile> mPicPath;

    //求助类型数据
    private List<DictsBean.DictBean> mCurrentDicBean = new ArrayList<>();
    //语音数据
    private List<MessageBean> voices = new ArrayList<MessageBean>();

    //当前选择资源列表
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<AlbumFile>();

    //地址
    private String mAddress;

    //上线或离线模式
    public static int ONLINE = 1;
    /**
     * With this constructor no type is set here, so mCurrentType comes only from getTypeArgument
     * in initView.
     */
    public HelpFragment() {
    }

    @SuppressLint("ValidFragment")
    public HelpFragment(int currentType) {
        // The type goes both into the field and through setTypeArgument; initView overwrites the
        // field from getTypeArgument, so the stored argument is the value that ends up in use.
        mCurrentType = currentType;
        setTypeArgument(currentType);
    }

    /**
     * Compared with mCurrentType in submit: only in this mode is an appointment request (mType 2)
     * stopped when no time was picked.
     */
    public static int OFFLINE = 2;
    private int mCurrentType;
    //时间
    private Date mAppointmentTime;
    //上传人数
    private int peoples = 1;
    /**
     * Starts at 1 to match the spinner's first position before any selection callback has run.
     */
    private int mType = 1;

    @Override
    protected void initView() {
        // Taken from the stored argument rather than the field, so the type set by the
        // one-argument constructor is what the rest of the fragment sees.
        mCurrentType = getTypeArgument();
        Intent intent = getActivity().getIntent();
        mAddress = intent.getStringExtra("address");
        if (!TextUtils.isEmpty(mAddress)){
            mTvLocation.setText(mAddress);
        }
        // -1 is the fallback when the intent carries no coordinate; each later location fix
        // replaces both values.
        mCurrentLat =intent.getDoubleExtra("latitude",-1);
        mCurrentLon =intent.getDoubleExtra("longitude",-1);
        mAppModel =new APPModel(getActivity());
        mHelpModel = new HelpModel(getActivity());

        //求助类型列表
        mHelpAdaper =
                new BaseAdapter<DictsBean.DictBean>(getActivity(),R.layout.recy_help_type,mCurrentDicBean) {
            @Override
            protected void convert(ViewHolder holder, DictsBean.DictBean bean, int position) {
                // The selection flag lives on the bean itself, so the highlight moves only when
                // notifyDataSetChanged redraws the rows.
                holder.setTextColor(R.id.recy_help_type_txt,bean.isSelect()?0xFF3182F2:0xFF000000);
                holder.setText(R.id.recy_help_type_txt,bean.getLabel()+"");
            }
        };
        //初始化求助类型列表
        GridLayoutManager manager = new GridLayoutManager(getActivity(),5);
        mRecy.setLayoutManager(manager);
        mHelpAdaper.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                TextView typetx = viewHolder.itemView.findViewById(R.id.recy_help_type_txt);
                // Single choice: tapping the selected entry just clears its flag; tapping another
                // first clears every flag and then sets this one, so at most one entry is flagged
                // at a time.
                mSelectDic = mCurrentDicBean.get(position);
                if (mSelectDic.isSelect()){
                    mSelectDic.setSelect(false);
                }
                else {
                    for (DictsBean.DictBean dic : mCurrentDicBean){
                        dic.setSelect(false);
                    }
                    mSelectDic.setSelect(true);
                }
                mHelpAdaper.notifyDataSetChanged();
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        mRecy.setAdapter(mHelpAdaper);

        //初始化语音列表
        mMicAdapter = new MicAdapter(getActivity(), R.layout.recy_voice_item, voices);
        mRcyMic.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mMicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The tapped row's icon is handed to the player, and any animation still running
                // from an earlier play is stopped before the new file starts.
                ImageView img = viewHolder.itemView.findViewById(R.id.iv_voice);
                PlayVoice.getInstance().setImageView(img);
                PlayVoice.getInstance().stopPlayVoiceAnimation();
                // The position indexes voices directly, which lines up with the rows because the
                // adapter was built over this same list.
                PlayVoice.getInstance().play(voices.get(position).path);
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        mRcyMic.setAdapter(mMicAdapter);
        // Brought to the front so the recording overlay draws above the rest of the form; both
        // cancel hints are set to empty strings.
        mVoiceRecorderView.bringToFront();
        mVoiceRecorderView.setShowMoveUpToCancelHint("");
        mVoiceRecorderView.setShowReleaseToCancelHint("");

        //定位
        setLocationListener(new BaseMapActivity.LocationListener() {
            @Override
            public void location(BDLocation location) {
                // Each fix replaces the intent-provided coordinates and address, and these are the
                // values submit sends.
                mCurrentLon = location.getLongitude();
                mCurrentLat = location.getLatitude();
                mAddress = location.getAddress().address;
                mTvLocation.setText(mAddress+"");
            }
        });
        startLocation();
    }

    //根据当前是线上还是线下设置控件隐藏及显示
    private void initType(int type){
        // ONLINE hides the offline configuration area; any other value shows it.
        if (type == ONLINE){
            mConConfig.setVisibility(View.GONE);
        }
        else {
            mConConfig.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void initListener() {
        // All six views share onClick, which dispatches on the view id.
        mBtnSubmit.setOnClickListener(this);
        mTxReduce.setOnClickListener(this);
        mTxAdd.setOnClickListener(this);
        mImgCamera.setOnClickListener(this);
        mImglocation.setOnClickListener(this);
        mLlTime.setOnClickListener(this);

        mImgMic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press while a recording is playing stops that playback first, so playing and
                // recording never run together.
                if (event.getAction() == MotionEvent.ACTION_DOWN && PlayVoice.getInstance().isPlaying()) {
                    PlayVoice.getInstance().stopPlay();
                }
                //按住录音，交给录音控件处理
                return mVoiceRecorderView.onPressToSpeakBtnTouch(v, event, new VoiceRecorderView.EaseVoiceRecorderCallback() {
                    //语音录制完成后，调用相应的方法，原界面进行相应的处理
                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        Log.e("voiceFilePath=", voiceFilePath+"  time = "+voiceTimeLength);
                        // Each finished recording becomes a MessageBean holding its file path, its
                        // length as reported by the recorder and the current time, appended to
                        // voices; submit later turns every entry into an upload file.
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
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String[] languages = getResources().getStringArray(R.array.help_type);
                mType = position+1;
                // Position 1 (mType 2) shows the appointment time row and other positions hide it;
                // a time already picked stays in mAppointmentTime either way.
                if (position == 1){
                    mLlTime.setVisibility(View.VISIBLE);
                }
                else {
                    mLlTime.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mEdCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                int input;
                try {
                    input = Integer.parseInt(editable.toString());
                } catch (NumberFormatException e) {
                    //输入为空或无法解析时保持原人数
                    return;
                }
                // Clamps the typed value into 1..10: "15" gives 10, while "0" or "-3" gives 1.
                // Only peoples is clamped; the text in the field is left as typed.
                input = input >  1 ? input : 1;
                input = input > 10 ? 10 : input;
                peoples = input;
            }
        });
    }
    //初始化求助类型
    private void initHttpType(){
        if (mAppModel == null) return;
        JSONObject object = new JSONObject();
        // Requests the dictionary named dict_help_type; the dict entries in the reply become the
        // help type choices.
        object.put("type","dict_help_type");
        mAppModel.getDict(object.toJSONString(), new OnCallbackBean<DictsBean>() {
            @Override
            public void callback(ResponseT<DictsBean> t, int code) {
                // A missing or empty list leaves the grid unchanged, and onError below ignores
                // failures in the same way.
                if (t.getData() == null || t.getData().getDict() == null || t.getData().getDict().size()<=0) return;
                // Entries are appended rather than replaced, so a second successful call would
                // list the same types twice.
                mCurrentDicBean.addAll(t.getData().getDict());
                mHelpAdaper.setDates(mCurrentDicBean);
                mHelpAdaper.notifyDataSetChanged();
            }
            @Override
            public void onError(String msg, int code) {

            }
        });
    }
    @Override
    protected void initData() {
        // Loads the help types from the server; this needs initView to have created mAppModel
        // first, or nothing is loaded.
        initHttpType();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fra_helping;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.act_helping_submit_btn:
                submit();
                break;
            case R.id.act_helping_add_txt:
                // Add and reduce step peoples by one inside 1..10, so pressing add at 10 keeps 10
                // and pressing reduce at 1 keeps 1.
                peoples ++;
                if (peoples > 10){
                    peoples =10;
                }
                // Setting the text also fires the count TextWatcher, which parses the same value
                // back and leaves peoples unchanged.
                mEdCount.setText(""+peoples);
                break;
            case R.id.act_helping_reduce_txt:
                peoples --;
                if (peoples <1){
                    peoples =1;
                }
                mEdCount.setText(""+peoples);
                break;
            case R.id.act_helping_camera_img:
                selectAlbum();
                break;
            case R.id.act_helping_location_img:
                // Registers the same kind of listener as initView and restarts location, so a tap
                // refreshes the address label and the coordinates.
                setLocationListener(new BaseMapActivity.LocationListener() {
                    @Override
                    public void location(BDLocation location) {
                        mCurrentLon = location.getLongitude();
                        mCurrentLat = location.getLatitude();
                        mAddress = location.getAddress().address;
                        mTvLocation.setText(mAddress+"");
                    }
                });
                startLocation();
                break;
            case R.id.act_helping_time_ll:
                onYearMonthDayTimePicker();
                break;
            default:
                break;
        }
    }
    public void onYearMonthDayTimePicker() {
        // Selectable dates run from today through 31 December of the following year.
        DateTimePicker picker = new DateTimePicker(getActivity(), 3);
        picker.setDateRangeStart(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth(), TimeUtils.getCurrentDay());
        picker.setDateRangeEnd(TimeUtils.getCurrentYear() + 1, 12, 31);
        // Every day offers 0:00 to 23:59; a time earlier than now is refused when picked.
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                String tim = year + "."+
                        month + "."+
                        day + " "+
                        hour + ":"+
                        minute;

                // A parsed time earlier than now is refused with a toast, and the previous choice
                // is kept. A null result from TimeUtils skips that check and is stored as is.
                Date picked = TimeUtils.getTimeDate(tim);
                if (picked != null && picked.before(new Date())) {
                    ToastUtils.showShortToast(getActivity(), "预约时间不能早于当前时间");
                    return;
                }
                mAppointmentTime = picked;
                mTvTime.setText(tim+"");
            }
        });
        picker.show();
    }
    private void submit(){
        JSONObject object = new JSONObject();
        // Request fields: needPepoleNum, the coordinates and eventType are always sent; helpDesc
        // only when the note has text; address only when one is known; helpType only after a type
        // was tapped.
        object.put("needPepoleNum",peoples);

        if (!TextUtils.isEmpty(mEdNote.getText().toString())){
            object.put("helpDesc",""+mEdNote.getText().toString());
        }
        if (!TextUtils.isEmpty(mAddress)){
            object.put("address",mAddress);
        }
        // Sent even while they still hold the -1 fallback from the intent.
        object.put("longitude",mCurrentLon);
        object.put("latitude",mCurrentLat);
        object.put("eventType",mType);
        if (mSelectDic!=null)
        object.put("helpType",mSelectDic.getValue());

        // In OFFLINE mode an appointment request whose time is null or at epoch 0 stops here with
        // a toast, before anything is sent; in any other mode it goes through.
        if (mCurrentType == OFFLINE){
            if (mType == 2 && (mAppointmentTime== null || mAppointmentTime.getTime() == 0)){
                ToastUtils.showShortToast(getActivity().getApplicationContext(),"请选择预约时间");
                return;
            }
        }
        // appointmentTime is added for every mType 2 request, whatever the mode, as the Date
        // object itself.
        if (mType == 2){
            object.put("appointmentTime",mAppointmentTime);
        }

        // The recordings and media are not part of this request; the bean posted after the reply
        // carries the event id that the server returns.
        mHelpModel.publish(object.toJSONString(), new OnCallbackBean<HelpingBean>() {
            @Override
            public void callback(ResponseT<HelpingBean> t, int code) {
                super.callback(t, code);

                // The publish call only builds the upload list here, off the main thread. The
                // source emits no items, only completion, so onComplete runs on the main thread
                // once the list is filled.
                final List<AlbumFile> files = new ArrayList<>();
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                        // Voice recordings go into the list before the picked images and videos, so
                        // the upload list keeps that order.
                        for (MessageBean bean : voices){
                            AlbumFile file = new AlbumFile();
                            file.setPath(bean.getPath());
                            // Each recording is wrapped as an AlbumFile holding its path, with
                            // media type 3, so one list can carry every upload.
                            file.setMediaType(3);
                            files.add(file);
                        }
                        files.addAll(mAlbumFiles);
                        emitter.onComplete();

                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Integer>() {
                            private Disposable mDisposable;
                            private int count;
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                mDisposable = d;
                            }
                            @Override
                            public void onNext(@NonNull Integer integer) {
                                Log.i("tag",""+integer);
                                if (integer == mAlbumFiles.size()+voices.size()){
                                    onComplete();
                                }


                            }
                            @Override
                            public void onError(@NonNull Throwable e) {
                            }
                            @Override
                            public void onComplete() {
                                // With no recordings and no picked media, nothing is posted and
                                // the host activity simply closes.
                                if (files == null || files.size()==0){
                                    getActivity().finish();
                                    return;
                                }
                                AsnyUpdataBean bean = new AsnyUpdataBean();
                                bean.setFiles(files);
                                // The event id is read from the publish response captured by the
                                // enclosing callback, which links the files to the event just
                                // created.
                                bean.setEventId(t.getData().getEventId());
                                bean.setEventType(1);
                                // The combined list, the event id and event type 1 go out on the
                                // default EventBus for a subscriber to handle, and then the
                                // activity closes.
                                EventBus.getDefault().post(bean);
                                getActivity().finish();
                            }
                        });

            }
        });


    }
    //上线互助算法
    private void submitOnline(){

    }

    private void selectAlbum() {
        // Opens the multi-choice picker with four columns, a selection count of 9, a video count
        // of 1, camera capture enabled and a video duration limit of 15; checkedList pre-checks
        // the current selection.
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
                        Widget.newDarkBuilder(getActivity())
                                .title("")
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    // The result replaces mAlbumFiles outright, so items unchecked in the picker
                    // drop out; intiCamera then shows the new list.
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        //图片列表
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
    //初始化图片列表控件
    private void intiCamera(){
        // The grid layout and adapter are built only on the first call. Each call ends by
        // refreshing the adapter with the current mAlbumFiles, which a new selection may have
        // replaced.
        if ( mCameraVideoAdapter == null){
            mRcyCamera.setLayoutManager(new GridLayoutManager(getActivity(),5));

            mCameraVideoAdapter = new CameraAdapter(getActivity(), new com.yanzhenjie.album.impl.OnItemClickListener() {

                @Override
                public void onItemClick(View v, ReUpDataListener listener, int position) {
                    switch (v.getId()) {
                        case R.id.iv_album_content_image:
                            //预览图片 视频
                            if (mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_IMAGE || mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_VIDEO) {
                                // The preview gets the whole list plus the tapped index, and it
                                // opens only for image or video items.
                                Intent intent = new Intent(getActivity(), ZoomSnapShotActivity.class);
                                intent.putExtra("picpath_list", mAlbumFiles);
                                intent.putExtra("picpath_pos", position);
                                startActivity(intent);
                            }
                            break;
                        case R.id.iv_album_content_delete_image:{
                            Log.i("tag", "delete img:" + position);
                            // Removing by position edits mAlbumFiles, the same list that submit
                            // uploads, and the grid is refreshed from it.
                            mAlbumFiles.remove(position);
                            mCameraVideoAdapter.notifyDataSetChanged(mAlbumFiles);
                        }
                        break;
                    }
                }
            }, true);

            mRcyCamera.setAdapter(mCameraVideoAdapter);
        }
        mCameraVideoAdapter.notifyDataSetChanged(mAlbumFiles);

    }
}
