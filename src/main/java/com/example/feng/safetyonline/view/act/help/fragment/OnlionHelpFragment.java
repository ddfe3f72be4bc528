/*
 * Collects a help request from the user and submits it. The ask types come from InteractModel into
 * a three-column grid where at most one type is selected. Holding the mic image records voice
 * clips into voices, and the camera image opens the album picker, whose result replaces
 * mAlbumFiles. Both lists feed their own adapters and are read again on submit. Submit first
 * checks that a type is selected and the note is not empty, then creates the ask. Once the server
 * returns it, voices and album files are combined into one upload event on EventBus, and the
 * fragment opens the session screen and finishes its activity.
 */
package com.example.feng.safetyonline.view.act.help.fragment;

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
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.adapter.CameraAdapter;
import com.example.feng.safetyonline.adapter.MicAdapter;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.BaseFragment;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.AsnyUpdataBean;
import com.example.feng.safetyonline.bean.InteractionBean;
import com.example.feng.safetyonline.bean.MessageBean;
import com.example.feng.safetyonline.model.InteractModel;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.utils.micUtils.PlayVoice;
import com.example.feng.safetyonline.view.act.server.interaction.Session2Activity;
import com.example.feng.safetyonline.view.act.server.interaction.bean.AskCreatBean;
import com.example.feng.safetyonline.view.act.view.ZoomSnapShotActivity;
import com.ilike.voicerecorder.widget.VoiceRecorderView;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.AlbumMultipleWrapper;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OnlionHelpFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.act_helping_type_recy)
    RecyclerView mRecy;
    @BindView(R.id.act_helping_note_ed)
    EditText mEdNote;
    @BindView(R.id.act_helping_mic_img)
    ImageView mImgMic;
    @BindView(R.id.act_helping_camera_img)
    ImageView mImgCamera;
    @BindView(R.id.act_helping_camera_recy)
    RecyclerView mRcyCamera;
    @BindView(R.id.act_helping_mic_recy)
    RecyclerView mRcyMic;
    @BindView(R.id.act_helping_voice_recorder)
    VoiceRecorderView mVoiceRecorderView;
    /**
     * Built only in initRecy, after the ask list arrives, so it stays null until the first
     * successful response.
     */
    private BaseAdapter<InteractionBean.AskTypeBean>mHelpAdaper;
    @BindView(R.id.act_helping_submit_btn)
    Button mBtnSubmit;
    private InteractModel mInteractModel;
    /***
     * 选择的类型
     */
    private InteractionBean.AskTypeBean mSelectDic;
    /***
     * 适配器数据
     **/
    List<InteractionBean.AskTypeBean> mCurrentDicBean = new ArrayList<>();
    /**
     * Recorded clips in recording order; the mic adapter shows this same list, playback looks
     * clips up by adapter position, and httpParams turns each one into an upload file.
     */
    private List<MessageBean> voices = new ArrayList<>();
    private CameraAdapter mCameraVideoAdapter;
    private MicAdapter mMicAdapter;
    /**
     * The current album selection. A picker result replaces it wholesale, the delete button
     * removes items from it by position, and selectAlbum passes it as the checked list so the
     * picker opens with these files already ticked.
     */
    private ArrayList<AlbumFile> mAlbumFiles=new ArrayList<>();
    @Override
    protected int getLayoutId() {

        return R.layout.fra_online_helping;

    }

    @Override
    protected void initView() {
        // Must be created before initData runs httpData, which silently returns when the model is
        // still null.
        mInteractModel = new InteractModel(getActivity());
        //语音适配器
        mMicAdapter = new MicAdapter(getActivity(), R.layout.recy_voice_item, voices);
        mRcyMic.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mMicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The clicked row's icon is handed to the player first, then any running animation
                // is stopped, then the clip at that position plays.
                ImageView ivVoice = holder.itemView.findViewById(R.id.iv_voice);
                PlayVoice.getInstance().setImageView(ivVoice);
                PlayVoice.getInstance().stopPlayVoiceAnimation();
                PlayVoice.getInstance().play(voices.get(position).path);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRcyMic.setAdapter(mMicAdapter);

        // Raised above its siblings so the recording overlay draws on top of the form; both cancel
        // hints are set to empty text.
        mVoiceRecorderView.bringToFront();
        mVoiceRecorderView.setShowMoveUpToCancelHint("");
        mVoiceRecorderView.setShowReleaseToCancelHint("");

    }

    @Override
    protected void initListener() {
        mImgCamera.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mImgMic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // A press while a clip is playing stops that playback before recording starts, so
                // the two never overlap.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (PlayVoice.getInstance().isPlaying()) {
                        PlayVoice.getInstance().stopPlay();
                    }
                }
                // The recorder view drives the whole press, move and release sequence; its return
                // value decides whether this listener consumes the touch.
                boolean isTouch=mVoiceRecorderView.onPressToSpeakBtnTouch(view, event, new VoiceRecorderView.EaseVoiceRecorderCallback() {
                    @Override
                    public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
                        Log.e("voiceFilePath=", voiceFilePath + "  time = " + voiceTimeLength);

                        MessageBean bean = new MessageBean();
                        bean.path = voiceFilePath;
                        bean.msg = "image";
                        // second holds the length the recorder reports, and time holds the
                        // wall-clock moment the recording finished.
                        bean.second = voiceTimeLength;
                        bean.time = System.currentTimeMillis();

                        // Each finished clip is appended and the whole list is redrawn, so the
                        // newest clip appears last.
                        voices.add(bean);
                        mMicAdapter.notifyDataSetChanged();
                    }
                });

                return isTouch;
            }
        });

    }

    @Override
    protected void initData() {
        httpData();
    }

    /***
     *加载数据
     */
    public void httpData() {
        if (mInteractModel == null) return;
        JSONObject object = new JSONObject();
        // Types are appended to mCurrentDicBean and the grid is built only when the response
        // carries data; on a null payload the grid is never created.
        mInteractModel.getAskList("", new OnCallbackBean<InteractionBean>() {
            @Override
            public void callback(ResponseT<InteractionBean> t, int tag) {
                if (t.getData()!=null) {
                    mCurrentDicBean.addAll(t.getData().getAskType());
                    initRecy();
                }
            }
        });
    }

    private void initRecy() {
        mHelpAdaper = new BaseAdapter<InteractionBean.AskTypeBean>(getActivity(), R.layout.recy_help_type, mCurrentDicBean) {

            @Override
            protected void convert(ViewHolder holder, InteractionBean.AskTypeBean groupBean, int positon) {
                // Selected types show in blue and all others in black, so a redraw after each tap
                // is enough to show the selection.
                holder.setTextColor(R.id.recy_help_type_txt, groupBean.isSelect()?Color.BLUE:Color.BLACK);
                holder.setText(R.id.recy_help_type_txt, groupBean.getTypeName() + "");

            }
        };
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        mHelpAdaper.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                TextView typeView = holder.itemView.findViewById(R.id.recy_help_type_txt);
                // Tapping the selected type clears it, but mSelectDic still points at it, which is
                // why submit also checks isSelect. Tapping another type clears every flag before
                // setting its own. For example, if A is selected and B is tapped, A becomes false
                // and B becomes true.
                mSelectDic = mCurrentDicBean.get(position);
                if(mSelectDic.isSelect()){
                    mSelectDic.setSelect(false);
                }else{
                    for (InteractionBean.AskTypeBean bean:mCurrentDicBean) {
                        bean.setSelect(false);
                    }
                    mSelectDic.setSelect(true);
                }
                mHelpAdaper.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        mRecy.setLayoutManager(manager);
        mRecy.setAdapter(mHelpAdaper);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_helping_camera_img:
                selectAlbum();
                break;
            case R.id.act_helping_submit_btn:
                 submit();
                break;
        }
    }

    /***
     * 调用图库
     */
    private void selectAlbum() {
        // The picker shows four columns and allows up to nine items, at most one of them a video.
        // It also allows camera capture with video quality 1 and a duration limit of 15.
        Album.album(this)
                .multipleChoice()
                .columnCount(4)
                .selectCount(9)
                .selectVideoCount(1)
                .camera(true)
                .cameraVideoQuality(1)
                .cameraVideoLimitDuration(15l)
                .checkedList(mAlbumFiles)
                .widget(Widget.newDarkBuilder(getActivity()).title("").build())
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // The returned list replaces the previous selection instead of merging
                        // with it.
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

    /***
     * 初始化图库
     */
    private void intiCamera() {
        //图库
        if (mCameraVideoAdapter == null) {
            // The five-column grid and its adapter are created once, on the first result; later
            // calls only refresh the adapter with the current list.
            mRcyCamera.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            mCameraVideoAdapter = new CameraAdapter(getActivity(), new com.yanzhenjie.album.impl.OnItemClickListener() {
                @Override
                public void onItemClick(View view, ReUpDataListener adapter, int position) {
                    switch (view.getId()) {

                        case R.id.iv_album_content_image:
                            // 仅图片和视频可预览
                            if (mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_IMAGE ||mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_VIDEO) {
                                Intent intent = new Intent(getActivity(), ZoomSnapShotActivity.class);
                                intent.putExtra("picpath_list", mAlbumFiles);
                                intent.putExtra("picpath_pos", position);
                                startActivity(intent);
                            }

                            break;

                        case R.id.iv_album_content_delete_image:
                            //删除
                            Log.i("tag", "delete img:" + position);
                            // Removing by position shifts later items down; the adapter is
                            // refreshed with the same list so positions stay in step.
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

    /***
     * 提交问题
     */
    private void submit() {
        // The type check runs before the note check, so with neither filled in only the type
        // message is shown.
        String s=mEdNote.getText().toString();
        // mSelectDic is null when no type was ever tapped, and it is not selected when the user
        // tapped the same type twice.
        if (mSelectDic == null || !mSelectDic.isSelect()) {
            ToastUtils.showLongToast(getActivity(), "请选择类型");
            return;
        }
        if(TextUtils.isEmpty(s)){
            ToastUtils.showShortToast(getActivity(),"请填写问题描述");
            return;
        }

        // The request body carries the chosen type id, an empty title and the note text as
        // content.
        JSONObject object=new JSONObject();
        object.put("askTypeId",mSelectDic.getTypeId());
        object.put("title","");
        object.put("content",""+s);
        mInteractModel.creatAsk(object.toJSONString(), new OnCallbackBean<AskCreatBean>() {
            @Override
            public void callback(ResponseT<AskCreatBean> t, int tag) {
                // Media handling and navigation happen only when the create call returns an ask.
                if(t.getData()!=null){
                    httpParams(t.getData());
                }
            }
        });

    }
    /***
     * 汇总语音和图片后发送上传事件，并进入会话页
     **/
    private void httpParams(AskCreatBean askCreatBean) {
            // The list is filled on an io thread, and onComplete reads it on the main thread.
            final List<AlbumFile> files = new ArrayList<>();
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Integer> e) throws Exception {

                    // Voices go first as media type 3, then album files, so the list holds voices
                    // before images and videos.
                    for (MessageBean bean : voices) {
                        AlbumFile file = new AlbumFile();
                        file.setPath(bean.getPath());
                        file.setMediaType(3);
                        files.add(file);
                    }
                    files.addAll(mAlbumFiles);
                    // The emitter sends no items, only completion, so the observer goes straight
                    // to onComplete once the list holds all voices and album files.
                    e.onComplete();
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
                        public void onNext(@NonNull Integer integer) {
                            Log.i("tag", integer+"");
                            if (integer == mAlbumFiles.size() + voices.size()) {
                                onComplete();
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                            // With no media to upload, the fragment just opens the session for the
                            // new ask id, titled with the selected type's name, and closes the
                            // host activity.
                            if(files==null || files.size()==0){
                                Intent intent=new Intent (getActivity(), Session2Activity.class);
                                intent.putExtra("id",askCreatBean.getAskId());
                                intent.putExtra("title",mSelectDic.getTypeName());
                                startActivity(intent);
                                getActivity().finish();

                                return;
                            }
                            // Otherwise one event carries all files, the ask id as a string and
                            // event type 3. The upload itself is left to whatever EventBus
                            // subscriber receives it, and the fragment navigates without waiting.
                            final AsnyUpdataBean bean = new AsnyUpdataBean();
                            bean.setFiles(files);
                            bean.setEventId(""+askCreatBean.getAskId());
                            bean.setEventType(3);
                            EventBus.getDefault().post(bean);

                            Intent intent=new Intent (getActivity(), Session2Activity.class);
                            intent.putExtra("id",askCreatBean.getAskId());
                            intent.putExtra("title",mSelectDic.getTypeName());
                            startActivity(intent);
                            getActivity().finish();
                        }
                    });

    }


}
