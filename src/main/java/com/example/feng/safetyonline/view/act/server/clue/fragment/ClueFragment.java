/*
 * Lets the signed-in user file a clue report. The name and phone fields are filled from
 * SharedPreferencesUtils and locked; the user types an address and details, picks a clue type,
 * adds photos or a video from the album, and records voice clips by holding the mic icon. Album
 * picks are kept in mAlbumFiles and recordings in voices. Both lists are shown through their
 * adapters and later read by submit. The clue-type labels are fetched on the first tap of the type
 * text, and the chosen dictionary value is kept in type. submit checks the fields, requires every
 * attachment to have an upload path, and sends one JSON request through ClueModel.
 */
package com.example.feng.safetyonline.view.act.server.clue.fragment;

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
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.OptionPicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.adapter.CameraAdapter;
import com.example.feng.safetyonline.adapter.MicAdapter;
import com.example.feng.safetyonline.base.BaseFragment;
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

public class ClueFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.act_publicsh_clue_img_recy)
    RecyclerView mRecyCamera;
    @BindView(R.id.act_publicsh_clue_mic_recy)
    RecyclerView mRecyMic;
    @BindView(R.id.act_publish_clue_mic_img)
    ImageView mImgMic;
    @BindView(R.id.act_publish_clue_camera_img)
    ImageView mImgCamera;
    @BindView(R.id.act_clue_voice_recorder)
    VoiceRecorderView mVoiceRecorderView; // 录音控件
    @BindView(R.id.act_publish_clue_tv)
    TextView mTvClue;
    @BindView(R.id.act_publish_clue_name_ed)
    EditText mEdName;
    @BindView(R.id.act_publish_clue_phone_ed)
    EditText mEdPhone;
    @BindView(R.id.act_publish_clue_address_ed)
    EditText mEdAddress;
    @BindView(R.id.acr_publish_clue_remind_ed)
    EditText mEdRemind;
    @BindView(R.id.act_publish_clue_submit_btn)
    Button mBtnSubmit;
    /**
     * Created on the first album result by intiCamera and reused after that; null until then.
     */
    private CameraAdapter mCameraVideoAdapter;
    private MicAdapter mMicAdapter;
    private ClueModel mClueModel;

    /**
     * Recorded clips in recording order. The mic adapter shows this list, item clicks index into
     * it by position, and submit walks it to build the voice list.
     */
    private List<MessageBean> voices = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fra_clue;
    }

    @Override
    protected void initView() {
        mClueModel = new ClueModel(getActivity());
        // Phone and name come from stored preferences and both fields are disabled, so the report
        // always carries the stored values rather than typed ones.
        mEdPhone.setText("" + SharedPreferencesUtils.getInstant().getSOSPhone());
        mEdPhone.setEnabled(false);
        mEdName.setEnabled(false);
        mEdName.setText("" + SharedPreferencesUtils.getInstant().getUserName());

        mMicAdapter = new MicAdapter(getActivity(), R.layout.recy_voice_item, voices);
        mRecyMic.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mMicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The tapped row's icon is handed to PlayVoice and any running animation is
                // stopped before play starts, so the playback animation runs on this row's icon.
                ImageView voiceIconView = holder.itemView.findViewById(R.id.iv_voice);

                PlayVoice.getInstance().setImageView(voiceIconView);
                PlayVoice.getInstance().stopPlayVoiceAnimation();
                PlayVoice.getInstance().play(voices.get(position).path);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

        });
        mRecyMic.setAdapter(mMicAdapter);

        // Raised above its siblings so the recording overlay draws over the form; both cancel
        // hints are set to empty text.
        mVoiceRecorderView.bringToFront();
        mVoiceRecorderView.setShowMoveUpToCancelHint("");
        mVoiceRecorderView.setShowReleaseToCancelHint("");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initListener() {
        mImgCamera.setOnClickListener(this);
        mImgMic.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mTvClue.setOnClickListener(this);


        // Every touch event on the mic icon is forwarded to the recorder view, and the recorder's
        // return value becomes this handler's result.
        mImgMic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //按下录音按钮时若正在播放语音，停止语音播放动画。
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (PlayVoice.getInstance().isPlaying()) {
                        PlayVoice.getInstance().stopPlay();
                    }
                }
                return mVoiceRecorderView.onPressToSpeakBtnTouch(v, event, new VoiceRecorderView.EaseVoiceRecorderCallback() {

                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        Log.e("voiceFilePath=", voiceFilePath + "  time = " + voiceTimeLength);
                        MessageBean data = new MessageBean();
                        data.path = voiceFilePath;
                        data.msg = "image";
                        data.second = voiceTimeLength;
                        data.time = TimeUtils.getCurrentTimeInLong();
                        voices.add(data);
                        mMicAdapter.notifyDataSetChanged();
                        mMicAdapter.upData(data);
                    }
                });

            }
        });
    }


    /**
     * Current album selection. Each album result replaces it whole and delete taps shrink it. It
     * is passed back as the checked list, so reopening the album shows the earlier picks.
     */
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();

    private void selectAlbum() {
        // Opens the album in multiple-choice mode with four columns and a camera entry, allowing
        // at most nine items of which one may be a video. The camera video limits are 15 for
        // duration and Integer.MAX_VALUE, as a long, for size. Cancelling leaves mAlbumFiles
        // unchanged.
        Album.album(this) // 多选模式。
                .multipleChoice().columnCount(4).selectCount(9).selectVideoCount(1).camera(true)            // 选择图片时，是否显示照相按钮。
                .cameraVideoQuality(1)         // 录视频的质量。
                .cameraVideoLimitDuration(15 * 1L)         // 录视频的最大时长。
                .cameraVideoLimitBytes(Integer.MAX_VALUE * 1L)   // 录视频的最大文件大小，单位字节。
                .checkedList(mAlbumFiles)
                .widget(Widget.newDarkBuilder(getActivity())
                        .title("")      // 标题。
                        .build())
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
     * The null check means the three-column grid and its adapter are built only once. Every call,
     * including the first, then hands the current mAlbumFiles to the adapter with uploading
     * switched on.
     */
    private void intiCamera() {
        if (mCameraVideoAdapter == null) {
            mRecyCamera.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mCameraVideoAdapter = new CameraAdapter(getActivity(), new OnItemClickListener() {
                @Override
                public void onItemClick(View v, ReUpDataListener reUpDataListener, int position) {
                    switch (v.getId()) {
                        case R.id.iv_album_content_image:
                            // A tile whose upload type is 3 gets resetUpData on the listener
                            // instead of a preview. Otherwise an image or video opens
                            // ZoomSnapShotActivity with the whole list and the tapped position.
                            if (mAlbumFiles.get(position).getUpLoadType() == 3) {
                                reUpDataListener.resetUpData();
                            } else if (mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_IMAGE || mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_VIDEO) {
                                Intent intent = new Intent(getActivity(), ZoomSnapShotActivity.class);
                                intent.putExtra("picpath_list", mAlbumFiles);
                                intent.putExtra("picpath_pos", position);
                                startActivity(intent);
                            }
                            break;
                        case R.id.iv_album_content_delete_image:
                            Log.i("tag", "delete img:" + position);
                            // The item is removed from mAlbumFiles and only that row is animated
                            // out, so every later tile's position drops by one.
                            mAlbumFiles.remove(position);
                            mCameraVideoAdapter.notifyItemRemoved(position);
                            break;
                    }
                }
            }, true);

            mRecyCamera.setAdapter(mCameraVideoAdapter);
        }
        mCameraVideoAdapter.setIsUpData(true);
        mCameraVideoAdapter.notifyDataSetChanged(mAlbumFiles);
    }


    @Override
    public void onClick(View v) {
        // The mic icon has no case here; its recording is driven entirely by the touch listener.
        switch (v.getId()) {
            case R.id.act_publish_clue_camera_img:
                selectAlbum();
                break;
            case R.id.act_publish_clue_submit_btn:
                submit();
                break;
            case R.id.act_publish_clue_tv:
                onOptionPicker();
                break;
        }
    }

    /**
     * Checks run in the order address, details, phone, clue type, and the first one that fails
     * shows its toast and stops. A type below zero means no type has been picked yet.
     */
    private void submit() {
        String address = mEdAddress.getText().toString();
        String remind = mEdRemind.getText().toString();
        String phone = mEdPhone.getText().toString();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShortToast(getActivity().getApplicationContext(), "请填写地址");
            return;
        }
        if (TextUtils.isEmpty(remind)) {
            ToastUtils.showShortToast(getActivity().getApplicationContext(), "请填写详细内容");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast(getActivity().getApplicationContext(), "请填写手机号码");
            return;
        }
        if (type < 0) {
            ToastUtils.showShortToast(getActivity().getApplicationContext(), "请选择举报类型");
            return;
        }
        JSONArray mImglist = new JSONArray();
        JSONArray mVoicelist = new JSONArray();
        JSONArray mVideoList = new JSONArray();
        JSONObject httpJson = new JSONObject();
        httpJson.put("address", address + "");
        httpJson.put("clueType", type);
        httpJson.put("content", remind + "");
        httpJson.put("mobile", phone + "");
        // Media type 2 goes to the video list and every other type to the image list. If any
        // attachment or clip still has no upload path, submit stops with a toast and sends
        // nothing. For example, three photos with one still uploading send no request.
        for (AlbumFile a : mAlbumFiles) {
            if (!TextUtils.isEmpty(a.getmUploadPath())) {
                Map map = new HashMap();
                map.put("path", a.getmUploadPath());
                if (a.getMediaType() == 2) {
                    mVideoList.add(map);
                } else {
                    mImglist.add(map);
                }
            } else {
                ToastUtils.showShortToast(getActivity().getApplicationContext(), "正在上传文件，请稍后提交..");
                return;
            }
        }
        for (MessageBean a : voices) {
            if (!TextUtils.isEmpty(a.getmUploadPath())) {
                Map map = new HashMap();
                map.put("path", a.getmUploadPath());
                mVoicelist.add(map);
            } else {
                ToastUtils.showShortToast(getActivity().getApplicationContext(), "正在上传文件，请稍后提交..");
                return;
            }
        }
        // The three arrays are stored as JSON strings inside the outer object, so each list
        // reaches the server as a string such as [{"path":"..."}] rather than as a nested array.
        httpJson.put("img", mImglist.toJSONString());
        httpJson.put("video", mVideoList.toJSONString());
        httpJson.put("voice", mVoicelist.toJSONString());
        // When the callback fires it calls the tip hook, then passes the activity and the
        // alarmmanagejpPic name to FileUtils.delect.
        mClueModel.publishClue(httpJson.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT responseT, int position) {
                super.callback(responseT, position);
                showTip();
                FileUtils.delect(getActivity(), "alarmmanagejpPic");
            }
        });
    }


    /**
     * Requests the dictionary of type dict_clue_type. Only a reply with a non-empty dict reaches
     * initType, and errors are ignored, so the labels stay empty and the next tap on the type text
     * asks again.
     */
    private void initHttpType() {
        JSONObject httpJson = new JSONObject();
        httpJson.put("type", "dict_clue_type");

        mClueModel.getClueType(httpJson.toJSONString(), new OnCallbackBean<DictsBean>() {
            @Override
            public void callback(ResponseT<DictsBean> responseT, int position) {
                if (responseT.getData() != null && responseT.getData().getDict() != null && responseT.getData().getDict().size() > 0)
                    initType(responseT.getData());
            }

            @Override
            public void onError(String error, int position) {
            }
        });
    }


    /**
     * Last dictionary received; the picker maps a chosen index back to its entry here.
     */
    private DictsBean data;

    /**
     * Labels are appended in dictionary order, so a picker index is also the index into
     * data.getDict(). The list is cleared first, so a repeated reply replaces the labels instead
     * of adding to them.
     */
    private void initType(DictsBean data) {
        if (data == null || data.getDict() == null || data.getDict().size() == 0)
            return;
        this.data = data;
        arrayList.clear();
        for (int i = 0; i < data.getDict().size(); i++) {
            arrayList.add(data.getDict().get(i).getLabel());
            // 字典值须为整数，否则这里抛出异常
            Integer.parseInt(data.getDict().get(i).getValue());
        }
        return;
    }


    /**
     * Chosen clue-type value, -1 until the picker returns one; submit rejects negatives.
     */
    private int type = -1;
    /**
     * Picker labels in dictionary order; empty until the first dictionary reply is accepted.
     */
    private ArrayList<String> arrayList = new ArrayList<>();

    public void onOptionPicker() {
        // With no labels yet, the tap only starts the fetch and returns. The picker opens on a
        // later tap, once a reply has filled the labels.
        if (arrayList.size() == 0) {
            initHttpType();
            return;
        }
        // The picker is full screen width and a quarter of screen height, with no wrap-around and
        // no divider.
        OptionPicker picker = new OptionPicker(getActivity(), arrayList);
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setHeight(picker.getScreenHeightPixels() / 4);
        picker.setCycleDisable(true);
        picker.setDividerVisible(false);
        picker.setOffset(3);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // The index is valid for both lists because initType fills the labels in
                // dictionary order. The entry's value is parsed into type and its label is shown
                // in mTvClue.
                type = Integer.parseInt(data.getDict().get(index).getValue());
                mTvClue.setText(arrayList.get(index));
            }
        });
        picker.show();
    }

    private void showTip() {
    }

}
