/*
 * Shows one help event's details and lets the user accept it or assign people to it. initView
 * reads the event id and the source screen from the launching Intent, creates the HelpModel and
 * sets which action controls are visible. Each onResume refetches the event through http, and its
 * callback fills the text fields, the media grid, the voice list and the timeline. Clicking the
 * title-bar action calls httpAccetp, which opens StayWith2Activity on success and closes this
 * screen; the assign button opens ChoicePeoleActivity with the same event id.
 */
package com.example.feng.safetyonline.view.act.help;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.adapter.CameraAdapter;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.AcceptHelpingBean;
import com.example.feng.safetyonline.bean.HelpInfoBean;
import com.example.feng.safetyonline.bean.MessageBean;
import com.example.feng.safetyonline.model.HelpModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.utils.micUtils.PlayVoice;
import com.example.feng.safetyonline.view.act.control.ChoicePeoleActivity;
import com.example.feng.safetyonline.view.act.control.ControlActivty;
import com.example.feng.safetyonline.view.act.task.MyTaskActivity;
import com.example.feng.safetyonline.view.act.view.ZoomSnapShotActivity;
import com.ilike.voicerecorder.utils.CommonUtils;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.impl.ReUpDataListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HelpDetailActivity extends BaseActivity {


    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right_title)
    TextView mTvRightTv;

    @BindView(R.id.act_help_detail_name_tx)
    TextView mTvName;
    @BindView(R.id.act_help_detail_type_tx)
    TextView mTvtype;
    @BindView(R.id.act_help_detail_phone_tx)
    TextView mTvTaskType;
    @BindView(R.id.act_help_detail_number_tx)
    TextView mTvNumber;
    @BindView(R.id.act_help_detail_address_tx)
    TextView mTvAddress;

    @BindView(R.id.act_help_detail_camera_recy)
    RecyclerView mRecyCamera;//图片/视频

    @BindView(R.id.act_help_detail_mic_recy)
    RecyclerView mRecyMic;//语音

    @BindView(R.id.act_help_detail_time_tx)
    TextView mTvTime;
    @BindView(R.id.act_help_detail_remind_tx)
    TextView mTvRemind;
    @BindView(R.id.act_help_detail_assign_btn)
    Button mBtnAssign; //分配人员

    @BindView(R.id.act_help_detail_recy)
    RecyclerView mRecyDetail;


    /**
     * Read from the Intent in initView but not read again anywhere in this class.
     */
    private String mAddress;
    /**
     * Rebuilt on every successful fetch, so each refresh replaces the previous media adapter.
     */
    private CameraAdapter mCameraAdapter;
    /**
     * Created in initView; http and httpAccetp both depend on it being set before they run.
     */
    private HelpModel helpModel;
    /**
     * Event id from the "eventId" Intent extra; it is sent with the detail fetch, the accept call
     * and the assign screen.
     */
    private String id;
    /**
     * Fully qualified class name of the calling screen, compared with class names in initView to
     * choose which buttons show.
     */
    private String from;//来源界面

    @Override
    protected int getLayoutId() {
        return R.layout.act_help_detail;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once in initData means the details reload each time the screen
        // comes back to the front, for example after returning from the assign screen; it relies
        // on initView having already set id and helpModel.
        http(id);
    }

    //http 接口
    private void http(String eventId) {
        JSONObject mJsonObject = new JSONObject();
        mJsonObject.put("eventId", eventId);
        helpModel.getHelpInfo(mJsonObject.toJSONString(), new OnCallbackBean<HelpInfoBean>() {
            @Override
            public void callback(ResponseT<HelpInfoBean> t, int returnCode) {
                super.callback(t, returnCode);
                if (t.getData() == null || t.getData().getHelpEvent() == null) {
                    return;
                }
                initHttpData(t.getData());
                // The accept action is hidden when the event's mobile number equals the SOS phone
                // stored in preferences, or when its state is 2; these checks only hide it and
                // never show it again, so a GONE set in initView stays in force.
                if (t.getData().getHelpEvent().getMobile() != null)
                    if (t.getData().getHelpEvent().getMobile().equals(SharedPreferencesUtils.getInstant().getSOSPhone())) {
                        mTvRightTv.setVisibility(View.GONE);
                    }
                if (t.getData().getHelpEvent().getState() == 2) {
                    mTvRightTv.setVisibility(View.GONE);
                }
                // The label is set on every fetch, whether or not the view has just been hidden.
                mTvRightTv.setText("接受");
            }
        });
    }


    /**
     * Copies the event's fields into the views and then builds the voice list, the media grid and
     * the timeline from the same event object.
     */
    private void initHttpData(HelpInfoBean mHelpInfoBean) {
        if (mHelpInfoBean.getHelpEvent() == null) {
            return;
        }
        mTvName.setText(mHelpInfoBean.getHelpEvent().getUserName() + "");
        mTvtype.setText(mHelpInfoBean.getHelpEvent().getHelpTypeDesc() + "");
        // Event type 1 shows the creation time and type 2 shows the appointment time; any other
        // type leaves the type and time views as they were.
        if (mHelpInfoBean.getHelpEvent().getEventType() == 1) {
            mTvTaskType.setText("即时求助");
            mTvTime.setText(TimeUtils.getyyyyMMddHHmmTime(mHelpInfoBean.getHelpEvent().getCreateDate()));
        } else if (mHelpInfoBean.getHelpEvent().getEventType() == 2) {
            mTvTaskType.setText("预约求助");
            mTvTime.setText(TimeUtils.getyyyyMMddHHmmTime(mHelpInfoBean.getHelpEvent().getAppointmentTime()));
        }
        // Appends a count suffix to the number of people needed, so 3 shows as "3个".
        mTvNumber.setText(mHelpInfoBean.getHelpEvent().getNeedPepoleNum() + "个");
        mTvAddress.setText(mHelpInfoBean.getHelpEvent().getAddress() + "");
        mTvRemind.setText(TextUtils.isEmpty(mHelpInfoBean.getHelpEvent().getHelpDesc()) ? "" : mHelpInfoBean.getHelpEvent().getHelpDesc());

        initMicRecy(mHelpInfoBean.getHelpEvent().getVoice());
        initVideoAndImg(mHelpInfoBean.getHelpEvent().getImg(), mHelpInfoBean.getHelpEvent().getVideo());
        initTimeLine(mHelpInfoBean.getHelpEvent().getEventProcesses());

    }

    /**
     * Merges images and videos into one AlbumFile list, images first and then videos, with media
     * type 1 for images and 2 for videos. With 2 images and 1 video, positions 0 and 1 are images
     * and position 2 is the video, which is the position handed to the viewer on click.
     */
    private void initVideoAndImg(List<HelpInfoBean.HelpEventBean.ImgBean> img, List<HelpInfoBean.HelpEventBean.VideoBean> video) {
        final List<AlbumFile> mList = new ArrayList<AlbumFile>();
        if (img != null && img.size() > 0) {
            for (HelpInfoBean.HelpEventBean.ImgBean mImgBean : img) {
                AlbumFile mAlbumFile = new AlbumFile();
                mAlbumFile.setMediaType(1);
                mAlbumFile.setPath(mImgBean.getFilePath());
                mList.add(mAlbumFile);
            }
        }
        if (video != null && video.size() > 0) {
            for (HelpInfoBean.HelpEventBean.VideoBean mVideoBean : video) {
                AlbumFile mAlbumFile = new AlbumFile();
                mAlbumFile.setMediaType(2);
                // Only video entries get an id; image entries are left without one.
                mAlbumFile.setId("1");
                mAlbumFile.setPath(mVideoBean.getFilePath());
                mList.add(mAlbumFile);
            }
        }
        mCameraAdapter = new CameraAdapter(HelpDetailActivity.this, new com.yanzhenjie.album.impl.OnItemClickListener() {


            @Override
            public void onItemClick(View view, ReUpDataListener reUpDataListener, int position) {
                switch (view.getId()) {
                    case R.id.iv_album_content_image:
                        // Both media types open the zoom viewer, which receives the whole merged
                        // list and the tapped index so it can page across images and videos
                        // together.
                        if (mList.get(position).getMediaType() == 1 || mList.get(position).getMediaType() == 2) {
                            Intent intent = new Intent(HelpDetailActivity.this, ZoomSnapShotActivity.class);
                            intent.putExtra("picpath_list", (Serializable) mList);
                            intent.putExtra("picpath_pos", position);
                            startActivity(intent);
                        }
                        break;
                }
            }
        }, false);
        // Three-column grid; the list is passed to the adapter after it is attached.
        mRecyCamera.setLayoutManager(new GridLayoutManager(getBaseContext(), 3));
        mRecyCamera.setAdapter(mCameraAdapter);
        mCameraAdapter.notifyDataSetChanged(mList);
    }

    /**
     * Builds one row per voice file; a null list returns early and leaves any adapter set by an
     * earlier fetch in place.
     */
    private void initMicRecy(List<HelpInfoBean.HelpEventBean.VoiceBean> voice) {
        if (voice == null) {
            return;
        }
        mRecyMic.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
        mRecyMic.setAdapter(new BaseAdapter<HelpInfoBean.HelpEventBean.VoiceBean>(getBaseContext(), R.layout.recy_voice_item, voice) {
            @Override
            protected void convert(ViewHolder holder, final HelpInfoBean.HelpEventBean.VoiceBean item, int position) {
                ConstraintLayout voiceBackgroud = holder.getView(R.id.recy_voice_backgroud);
                ConstraintLayout.LayoutParams voiceParams = (ConstraintLayout.LayoutParams) voiceBackgroud.getLayoutParams();
                // Every voice bubble gets the width that CommonUtils computes for an argument of
                // 10, whatever the clip's real length.
                voiceParams.width = CommonUtils.getVoiceLineWight2(mContext, 10);
                voiceBackgroud.setLayoutParams(voiceParams);

                final ImageView iv_voice = holder.itemView.findViewById(R.id.iv_voice);
                // Hides the delete control, since these recordings are shown read-only here.
                holder.setVisible(R.id.recy_voice_del, false);

                // The duration is read by preparing a temporary MediaPlayer synchronously on each
                // bind and releasing it straight after. If setDataSource or prepare throws
                // IOException, duration stays 0 and the row shows "0s".
                MediaPlayer mediaPlayer = new MediaPlayer();
                int duration = 0;
                try {
                    mediaPlayer.setDataSource(item.getFilePath());
                    mediaPlayer.prepare();
                    duration = mediaPlayer.getDuration();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mediaPlayer.release();
                Log.i("getDuration", duration + "");
                // Integer division rounds down to whole seconds, so 2500 ms shows as "2s" and 900
                // ms as "0s".
                holder.setText(R.id.recy_voice_second_txt, duration / 1000 + "s");

                voiceBackgroud.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shared PlayVoice instance is pointed at this row's icon and any
                        // running animation is stopped before playback starts.
                        PlayVoice.getInstance().setImageView(iv_voice);
                        PlayVoice.getInstance().stopPlayVoiceAnimation();
                        PlayVoice.getInstance().play(item.getFilePath());
                    }
                });

            }

        });
    }

    /**
     * Shows the event's process steps as a vertical timeline; a null or empty list returns without
     * setting an adapter.
     */
    private void initTimeLine(List<HelpInfoBean.HelpEventBean.EventProcessesBean> eventProcesses) {
        if (eventProcesses == null || eventProcesses.size() < 1) {
            return;
        }
        // Captured once so the badge numbers and the last-row check use the list size at adapter
        // creation.
        final int size=eventProcesses.size();
        BaseAdapter mBaseAdapter = new BaseAdapter<HelpInfoBean.HelpEventBean.EventProcessesBean>(HelpDetailActivity.this, R.layout.recy_timeline, eventProcesses) {
            @Override
            protected void convert(ViewHolder holder, HelpInfoBean.HelpEventBean.EventProcessesBean item, int position) {
                holder.setText(R.id.recy_timeline_time_tx, TimeUtils.getyyyyMMddHHmmTime(item.getProcessTime()));
                TextView mTextView=holder.getView(R.id.recy_timeline_nub_tx);
                // On the first bind of each badge view its original background and text colours
                // are saved in the tag. Rows are recycled, so a view that once held the
                // highlighted first row must get these defaults back when it is reused for any
                // other position.
                if (mTextView.getTag() == null) {
                    mTextView.setTag(new Object[]{mTextView.getBackground(), mTextView.getTextColors()});
                }
                // Only position 0 gets the blue round badge with white text.
                if(position==0){
                    mTextView.setBackgroundResource(R.drawable.shape_blue_yuan);
                    mTextView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    Object[] defaults = (Object[]) mTextView.getTag();
                    mTextView.setBackgroundDrawable((Drawable) defaults[0]);
                    mTextView.setTextColor((ColorStateList) defaults[1]);
                }
                // The connecting line is hidden under the last step and turned back on for the
                // rest, again because recycled rows keep their earlier visibility.
                if (position == size-1) {
                    holder.setVisible(R.id.recy_line, false);
                } else {
                    holder.setVisible(R.id.recy_line, true);
                }
                // Badges count down: with 3 steps, positions 0, 1 and 2 show 3, 2 and 1.
                holder.setText(R.id.recy_timeline_nub_tx, (size-position) + "");
                holder.setText(R.id.recy_timeline_content_tx, item.getProcessDesc() + "");

                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recy_timeline_camera_recy);
                // Each row gets its own list and adapter, so the click handler below opens the
                // viewer with only that step's media.
                final List<AlbumFile> mList = new ArrayList<AlbumFile>();
                CameraAdapter adapter = new CameraAdapter(HelpDetailActivity.this, new com.yanzhenjie.album.impl.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, ReUpDataListener reUpDataListener, int position) {
                        switch (view.getId()) {
                            case R.id.iv_album_content_image:
                                if (mList.get(position).getMediaType() == 1 || mList.get(position).getMediaType() == 2) {
                                    Intent intent = new Intent(HelpDetailActivity.this, ZoomSnapShotActivity.class);
                                    intent.putExtra("picpath_list", (Serializable) mList);
                                    intent.putExtra("picpath_pos", position);
                                    startActivity(intent);
                                }
                                break;
                        }
                    }
                }, false);
                // Five-column grid for the step's media, smaller than the three-column grid used
                // for the main event.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
                recyclerView.setAdapter(adapter);
                // Images are added before videos, so, as in the main grid, tapped positions index
                // images first; the adapter is given the list again after each group is added.
                if (item.getImgX() != null && item.getImgX().size() > 0) {
                    for (HelpInfoBean.HelpEventBean.ImgBean mImgBean : item.getImgX()) {
                        AlbumFile mAlbumFile = new AlbumFile();
                        mAlbumFile.setPath(mImgBean.getFilePath());
                        mAlbumFile.setMediaType(1);
                        mList.add(mAlbumFile);
                    }
                    adapter.notifyDataSetChanged(mList);
                }


                if (item.getVideoX() != null && item.getVideoX().size() > 0) {

                    for (HelpInfoBean.HelpEventBean.VideoBean mVideoBean : item.getVideoX()) {
                        AlbumFile mAlbumFile = new AlbumFile();
                        mAlbumFile.setPath(mVideoBean.getFilePath());
                        mAlbumFile.setMediaType(2);
                        mList.add(mAlbumFile);
                    }
                    adapter.notifyDataSetChanged(mList);
                }

                // A step with voice files gets a nested voice list that works like initMicRecy:
                // same bubble width, same synchronous duration probe and same PlayVoice playback.
                if (item.getVoiceX() != null && item.getVoiceX().size() > 0) {
                    RecyclerView recyclerView_mic = holder.getView(R.id.recy_timeline_mic_recy);
                    List<MessageBean> mListMessage = new ArrayList<>();

                    for (HelpInfoBean.HelpEventBean.VoiceBean mVoiceBean : item.getVoiceX()) {
                        MessageBean mBean = new MessageBean();
                        mBean.setPath(mVoiceBean.getFilePath());
                        mListMessage.add(mBean);
                    }

                    recyclerView_mic.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
                    recyclerView_mic.setAdapter(new BaseAdapter<HelpInfoBean.HelpEventBean.VoiceBean>(getBaseContext(), R.layout.recy_voice_item, item.getVoiceX()) {
                        @Override
                        protected void convert(ViewHolder holder, final HelpInfoBean.HelpEventBean.VoiceBean item, int position) {
                            ConstraintLayout voiceBackgroud = holder.getView(R.id.recy_voice_backgroud);
                            ConstraintLayout.LayoutParams voiceParams = (ConstraintLayout.LayoutParams) voiceBackgroud.getLayoutParams();
                            voiceParams.width = CommonUtils.getVoiceLineWight2(mContext, 10);
                            voiceBackgroud.setLayoutParams(voiceParams);

                            final ImageView iv_voice = holder.itemView.findViewById(R.id.iv_voice);
                            holder.setVisible(R.id.recy_voice_del, false);

                            MediaPlayer mediaPlayer = new MediaPlayer();
                            int duration = 0;
                            try {
                                mediaPlayer.setDataSource(item.getFilePath());
                                mediaPlayer.prepare();
                                duration = mediaPlayer.getDuration();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            mediaPlayer.release();

                            holder.setText(R.id.recy_voice_second_txt, duration / 1000 + "s");

                            voiceBackgroud.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PlayVoice.getInstance().setImageView(iv_voice);
                                    PlayVoice.getInstance().stopPlayVoiceAnimation();
                                    PlayVoice.getInstance().play(item.getFilePath());
                                }
                            });

                        }
                    });

                } else {
                    ((RecyclerView) holder.getView(R.id.recy_timeline_mic_recy)).setAdapter(null);
                }


            }

        };
        mRecyDetail.setLayoutManager(new LinearLayoutManager(HelpDetailActivity.this, LinearLayoutManager.VERTICAL, false));
        mRecyDetail.setAdapter(mBaseAdapter);

    }

    /**
     * Reads the Intent extras and decides which actions are shown before any data arrives.
     */
    @Override
    protected void initView() {
        //获取上个界面传输过来的数据
        Intent mIntent = getIntent();
        id = mIntent.getStringExtra("eventId");
        from = mIntent.getStringExtra("from");
        if (!TextUtils.isEmpty(from)) {
            // Coming from ControlActivty shows the assign button and hides the accept action.
            if (from.equals(ControlActivty.class.getName())) {//指挥列表
                mBtnAssign.setVisibility(View.VISIBLE);
                mTvRightTv.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(from)) {
            // Coming from MyTaskActivity hides the accept action; any other source, or none,
            // leaves both controls at their layout defaults.
            if (from.equals(MyTaskActivity.class.getName())) {
                mTvRightTv.setVisibility(View.GONE);
            }
        }
        mAddress = mIntent.getStringExtra("address");
        mTvTitle.setText("求助详情");

        // Created here so that the fetch in onResume can use it.
        helpModel = new HelpModel(this);


    }

    @Override
    protected void initListener() {
        // This activity is the listener for all three views, and onClick tells them apart by view
        // id.
        mBack.setOnClickListener(this);
        mTvRightTv.setOnClickListener(this);
        mBtnAssign.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right_title:
                httpAccetp();
                break;
            case R.id.act_help_detail_assign_btn:
                // The assign screen receives the same event id.
                Intent mIntent = new Intent(HelpDetailActivity.this, ChoicePeoleActivity.class);
                mIntent.putExtra("eventId", id);
                startActivity(mIntent);
                break;
        }
    }

    /**
     * Sends the event id and the stored current address to the accept call; a null reply or a
     * reply without data does nothing.
     */
    private void httpAccetp() {
        JSONObject mJsonObject = new JSONObject();
        mJsonObject.put("eventId", id);
        mJsonObject.put("address", SharedPreferencesUtils.getInstant().getCurrentAddress() + "");
        helpModel.accept(mJsonObject.toJSONString(), new OnCallbackBean<AcceptHelpingBean>() {
            @Override
            public void callback(ResponseT<AcceptHelpingBean> t, int returnCode) {
                super.callback(t, returnCode);
                if (t == null || t.getData() == null) {
                    return;
                }
                // On success the helper info is passed on with the action set to this class's
                // simple name, and finish removes this screen so Back does not return to an event
                // that has already been accepted.
                Intent mIntent = new Intent(HelpDetailActivity.this, StayWith2Activity.class);
                mIntent.setAction(HelpDetailActivity.class.getSimpleName());
                mIntent.putExtra("info", t.getData().getHelperInfo());
                startActivity(mIntent);
                finish();
            }
        });
    }
}
