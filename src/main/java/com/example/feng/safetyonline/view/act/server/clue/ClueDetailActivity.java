/*
 * Shows one clue's details (reporter, type, time, address and text), its photos, videos and voice
 * clips, and a numbered timeline of processing steps that each carry their own media. initView
 * builds three adapters over the shared lists mAlbumFiles, messageBeans and mList. http() fetches
 * the clue using the intent's id and policeTaskId, then refills those same lists in place and
 * notifies the adapters. http() runs from initData, from every MQTT event and on return from the
 * designate screen, so the lists are refilled rather than rebuilt each time. When the stored use
 * type is 6, the right title becomes a designate action that passes orgTaskId and the clue id on.
 */
package com.example.feng.safetyonline.view.act.server.clue;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.example.feng.safetyonline.bean.ClueDetailBean;
import com.example.feng.safetyonline.bean.MessageBean;
import com.example.feng.safetyonline.bean.mqtt.MqttBaseBean;
import com.example.feng.safetyonline.model.ClueModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.utils.micUtils.PlayVoice;
import com.example.feng.safetyonline.view.act.view.ZoomSnapShotActivity;
import com.ilike.voicerecorder.utils.CommonUtils;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.impl.OnItemClickListener;
import com.yanzhenjie.album.impl.ReUpDataListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClueDetailActivity extends BaseActivity {
    @BindView(R.id.ll_back)
     LinearLayout mback;
    @BindView(R.id.act_tv_title)
     TextView mTvTitle;
    @BindView(R.id.act_clue_detail_name_tx)
     TextView mTvName;
    @BindView(R.id.act_clue_detail_type_tx)
     TextView mTvType;
    @BindView(R.id.act_clue_detail_time_tx)
     TextView mTvTime;
    @BindView(R.id.act_clue_detail_adress_tx)
     TextView mTvAdr;
    @BindView(R.id.act_clue_detail_content_tx)
     TextView mTvContent;
    @BindView(R.id.act_clue_detail_recy)
     RecyclerView mRecy;
    @BindView(R.id.act_clue_detail_mic_recy)
     RecyclerView mRecyMic;
    @BindView(R.id.act_clue_detail_camera_recy)
     RecyclerView mRecyCamera;
    @BindView(R.id.tv_right_title)
     TextView mTvRight;
    @BindView(R.id.act_clue_detail_state_img)
     ImageView mImgState;
    @BindView(R.id.act_clue_detail_design_btn)
     Button mBtnDesign;
    /**
     * Created in initView with this activity and used only by http() to request the detail.
     */
    private ClueModel mClueModel;
    /**
     * Clue id from the intent extra "id"; sent as clueId with every request and forwarded to
     * DesignateActivity.
     */
    private String mId;
    /**
     * Intent extra sent unchanged as policeTaskId with every detail request.
     */
    private String mPolicId;
    private int type;
    /**
     * Process steps backing the timeline adapter; convert reads mList.size() for numbering and for
     * hiding the last line, so the list is refilled in place and never reassigned.
     */
    private List<ClueDetailBean.ProcessBean> mList = new ArrayList<>();
    private BaseAdapter<ClueDetailBean.ProcessBean> mAdapter;
    private BaseAdapter mMicAdapter;
    /**
     * Clue-level images and videos shared with mCameraAdapter and sent whole to the zoom screen,
     * so the tapped position indexes straight into this list.
     */
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();
    private ArrayList<AlbumFile> albumFiles =new ArrayList<>();
    private CameraAdapter mCameraAdapter;
    /**
     * Clue-level voice clips backing mMicAdapter; refilled by http().
     */
    private List<MessageBean> messageBeans = new ArrayList<>();
    /**
     * Stays null until a response arrives while the stored use type is 6; onClick passes it to
     * DesignateActivity as it stands.
     */
    private String orgTaskId;//机构任务id

    @Override
    protected void initView() {
        mClueModel = new ClueModel(this);
        mTvTitle.setText("线索详情");
        mId = getIntent().getStringExtra("id");
        mPolicId = getIntent().getStringExtra("policeTaskId");
        // Only a tap on the image view inside a cell reacts, and only for image or video files; it
        // opens the zoom screen with the whole list and the tapped index, so tapping the third
        // cell sends position 2.
        mCameraAdapter = new CameraAdapter(this, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, ReUpDataListener reUpDataListener, int position) {
                if (view.getId() == R.id.iv_album_content_image) {

                    if (mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_IMAGE
                            || mAlbumFiles.get(position).getMediaType() == AlbumFile.TYPE_VIDEO) {
                        Intent intent1 = new Intent(ClueDetailActivity.this, ZoomSnapShotActivity.class);
                        intent1.putExtra("picpath_list", mAlbumFiles);
                        intent1.putExtra("picpath_pos", position);
                        startActivity(intent1);
                    }
                }
            }
        }, false);
        //初始化图片和视频
        mRecyCamera.setLayoutManager(new GridLayoutManager(this, 5));

        //初始化话音
        mRecyMic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The grid above has five columns, so six media files wrap onto a second row.
        mRecyCamera.setAdapter(mCameraAdapter);

        // Clue-level voice rows. Each bind opens the clip with a new MediaPlayer only to read its
        // length, then releases it.
        mMicAdapter = new BaseAdapter<MessageBean>(getBaseContext(), R.layout.recy_voice_item, messageBeans) {
            @Override
            protected void convert(ViewHolder holder, MessageBean voiceBeanX, int position) {

                //配置控件长度
                ConstraintLayout constraintLayout = holder.getView(R.id.recy_voice_backgroud);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) constraintLayout.getLayoutParams();

                // Width comes from a fixed 10 rather than the clip length, so every voice bubble
                // is the same width.
                layoutParams.width = CommonUtils.getVoiceLineWight2(mContext, 10);
                constraintLayout.setLayoutParams(layoutParams);
                final ImageView imageView = holder.itemView.findViewById(R.id.iv_voice);
                // The shared voice row layout has a delete control, which stays hidden on this
                // screen.
                holder.setVisible(R.id.recy_voice_del, false);
                MediaPlayer mediaPlayer = new MediaPlayer();
                // Stays 0 if the clip cannot be opened, so that row reads 0s.
                int duration = 0;
                try {
                    mediaPlayer.setDataSource(voiceBeanX.getPath());
                    mediaPlayer.prepare();
                    duration = mediaPlayer.getDuration();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Milliseconds are cut to whole seconds by integer division, so 2750 ms shows as
                // 2s.
                holder.setText(R.id.recy_voice_second_txt, (duration / 1000) + "s");
                mediaPlayer.release();
                constraintLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The shared PlayVoice instance is pointed at this row's icon and its
                        // animation is stopped before play is called with this clip's path.
                        PlayVoice.getInstance().setImageView(imageView);
                        PlayVoice.getInstance().stopPlayVoiceAnimation();
                        PlayVoice.getInstance().play(voiceBeanX.getPath());

                    }
                });

            }
        };
        mRecyMic.setAdapter(mMicAdapter);

        //处理进度
        mAdapter = new BaseAdapter<ClueDetailBean.ProcessBean>(this, R.layout.recy_timeline, mList) {


            @Override
            protected void convert(ViewHolder holder, ClueDetailBean.ProcessBean item, int position) {

                TextView textView = (TextView) holder.getView(R.id.recy_timeline_nub_tx);
                // Saves the label's first-seen background and text colours once, in a tag keyed by
                // its own id, so a recycled row that was once first can be restored to them.
                if (textView.getTag(R.id.recy_timeline_nub_tx) == null) {
                    textView.setTag(R.id.recy_timeline_nub_tx, new Object[]{textView.getBackground(), textView.getTextColors()});
                }
                // The first row, which shows the highest number, gets a blue circle with white
                // text; every other row gets the saved look back.
                if (position == 0) {
                    textView.setBackgroundResource(R.drawable.shape_blue_yuan);
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    Object[] original = (Object[]) textView.getTag(R.id.recy_timeline_nub_tx);
                    textView.setBackgroundDrawable((Drawable) original[0]);
                    textView.setTextColor((ColorStateList) original[1]);
                }
                //隐藏线
                holder.setVisible(R.id.recy_line, true);
                // The line is shown first and then hidden only on the last row, because a recycled
                // row may have been the last one before.
                if (position == mList.size() - 1) {
                    holder.setVisible(R.id.recy_line, false);
                }

                // Entries with any attachment show their description inside a grey box. Others use
                // the top text view instead. Each branch clears what the other sets, because rows
                // are recycled.
                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.recy_timeline_ll);
                if ((item.getImg() != null && item.getImg().size() > 0) || (item.getVoice() != null && item.getVoice().size() > 0) || (item.getVideo() != null && item.getVideo().size() > 0)) {
                    linearLayout.setBackgroundResource(R.drawable.shape_grey_item);
                    linearLayout.setPadding(5, 5, 5, 5);
                    holder.setText(R.id.recy_timeline_content_tx, item.getProcessDesc() + "");
                    holder.setVisible(R.id.recy_timeline_top_content_tx, false);

                } else {
                    linearLayout.setBackgroundResource(0);
                    linearLayout.setPadding(0, 0, 0, 0);
                    holder.setText(R.id.recy_timeline_content_tx, "");
                    holder.setText(R.id.recy_timeline_top_content_tx, item.getProcessDesc() + "");
                    holder.setVisible(R.id.recy_timeline_top_content_tx, true);
                }

                // Formats the step time. The label set next counts down, so with 4 steps,
                // positions 0 to 3 show 4, 3, 2, 1.
                holder.setText(R.id.recy_timeline_time_tx, TimeUtils.getyyyyMMddHHmmTime(item.getProcessTime()));
                //倒序编号
                holder.setText(R.id.recy_timeline_nub_tx, mList.size() - position + "");


                // Each bind creates a new media list and CameraAdapter for this row. The click
                // handler captures that local list, so a tap opens this step's media, not the
                // clue's.
                RecyclerView cameraRecy = (RecyclerView) holder.getView(R.id.recy_timeline_camera_recy);
                ArrayList<AlbumFile> albumFiles = new ArrayList<>();
                CameraAdapter cameraAdapter = new CameraAdapter(ClueDetailActivity.this, new com.yanzhenjie.album.impl.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, ReUpDataListener reUpDataListener, int position) {

                        if (view.getId() == R.id.iv_album_content_image) {

                            if (albumFiles.get(position).getMediaType() == AlbumFile.TYPE_IMAGE
                                    || albumFiles.get(position).getMediaType() == AlbumFile.TYPE_VIDEO) {

                                Intent intent = new Intent(ClueDetailActivity.this, ZoomSnapShotActivity.class);

                                intent.putExtra("picpath_list", albumFiles);
                                intent.putExtra("picpath_pos", position);
                                startActivity(intent);

                            }
                        }
                    }
                }, false);
                //初始化图片和视频
                cameraRecy.setLayoutManager(new GridLayoutManager(mContext, 5));
                cameraRecy.setAdapter(cameraAdapter);
                //初始化图片
                if (item.getImg() != null && item.getImg().size() > 0) {
                    // Images are added before videos, so in a step with 2 images and 1 video the
                    // video is at index 2 in both the grid and the list sent to the zoom screen.
                    for (ClueDetailBean.ProcessBean.ImgBeanX t : item.getImg()) {
                        AlbumFile albumFile = new AlbumFile();
                        albumFile.setPath(t.getFilePath());
                        albumFile.setMediaType(1);
                        albumFiles.add(albumFile);
                    }
                    cameraRecy.setVisibility(View.VISIBLE);
                    cameraAdapter.notifyDataSetChanged(albumFiles);
                }
                //初始化视频
                if (item.getVideo() != null && item.getVideo().size() > 0) {
                    for (ClueDetailBean.ProcessBean.VideoBeanX t : item.getVideo()) {
                        AlbumFile albumFile = new AlbumFile();
                        albumFile.setPath(t.getFilePath());
                        albumFile.setMediaType(2);
                        albumFiles.add(albumFile);
                    }
                    cameraRecy.setVisibility(View.VISIBLE);
                    cameraAdapter.notifyDataSetChanged(albumFiles);
                }
                //初始化话音
                if (item.getVoice() != null && item.getVoice().size() > 0) {
                    RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recy_timeline_mic_recy);
                    recyclerView.setVisibility(View.VISIBLE);
                    List<MessageBean> messageBeans1 = new ArrayList<>();
                    for (ClueDetailBean.ProcessBean.VoiceBeanX t : item.getVoice()) {
                        MessageBean messageBean1 = new MessageBean();
                        messageBean1.setPath(t.getFilePath());

                        messageBeans1.add(messageBean1);
                    }

                    recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
                    // This nested adapter binds the step's own voice entries and reads each path
                    // with getFilePath; apart from that it matches the clue-level voice adapter.
                    recyclerView.setAdapter(new BaseAdapter<ClueDetailBean.ProcessBean.VoiceBeanX>(getBaseContext(), R.layout.recy_voice_item, item.getVoice()) {
                        @Override
                        protected void convert(ViewHolder holder, ClueDetailBean.ProcessBean.VoiceBeanX voiceBeanX, int position) {

                            //配置控件长度
                            ConstraintLayout constraintLayout = holder.getView(R.id.recy_voice_backgroud);
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) constraintLayout.getLayoutParams();

                            layoutParams.width = CommonUtils.getVoiceLineWight2(mContext, 10);
                            constraintLayout.setLayoutParams(layoutParams);
                            final ImageView imageView = holder.itemView.findViewById(R.id.iv_voice);
                            holder.setVisible(R.id.recy_voice_del, false);
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            int duration = 0;
                            try {
                                mediaPlayer.setDataSource(voiceBeanX.getFilePath());
                                mediaPlayer.prepare();
                                duration = mediaPlayer.getDuration();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            holder.setText(R.id.recy_voice_second_txt, (duration / 1000) + "s");
                            mediaPlayer.release();
                            constraintLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    PlayVoice.getInstance().setImageView(imageView);
                                    PlayVoice.getInstance().stopPlayVoiceAnimation();
                                    PlayVoice.getInstance().play(voiceBeanX.getFilePath());

                                }
                            });

                        }
                    });
                } else {
                    // Hidden when the step has no voice, since a recycled row may have shown
                    // clips.
                    holder.setVisible(R.id.recy_timeline_mic_recy, false);
                }
            }
        };
        mRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecy.setAdapter(mAdapter);

    }

    @Override
    protected void initListener() {
        // Both clicks go to onClick below, which tells them apart by view id.
        mback.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Loads the detail once at start; later reloads come from MQTT events and from the
        // designate result.
        http();
    }

    /**
     * Clears the clue-level media lists when each response arrives, so repeated reloads (MQTT push,
     * return from designate) do not append duplicates.
     */
    private void http() {
        // The request body is a JSON string. mId is joined with an empty string, so a null id is
        // sent as the text "null".
        JSONObject object = new JSONObject();
        object.put("clueId", mId + "");

        object.put("policeTaskId", mPolicId);

        //初始化数据

        mClueModel.getClueView(object.toJSONString(), new OnCallbackBean<ClueDetailBean>() {
            @Override
            public void callback(ResponseT<ClueDetailBean> responseT, int id) {
                // If the data or the clue is missing, the screen keeps its current contents and no
                // list is cleared.
                if (responseT.getData() == null) {
                    return;
                }
                ClueDetailBean clueDetailBean = responseT.getData();
                if (responseT.getData().getClue() == null) {
                    return;
                }
                albumFiles.clear();
                mAlbumFiles.clear();
                messageBeans.clear();
                // Notifies the grid right after clearing, so it empties even when the new clue has
                // no images or videos.
                mCameraAdapter.notifyDataSetChanged(mAlbumFiles);
                // Each text is joined with an empty string, so a null field shows as "null".
                mTvName.setText(clueDetailBean.getClue().getUserName() + "");
                mTvType.setText(clueDetailBean.getClue().getClueTypeDesc() + "");
                mTvTime.setText(TimeUtils.getyyyyMMddHHmmTime(clueDetailBean.getClue().getClueTime()));
                mTvAdr.setText(clueDetailBean.getClue().getAddress() + "");
                mTvContent.setText(clueDetailBean.getClue().getContent() + "");

                // Only use type 6 gets the designate title action and reads orgTaskId from the
                // intent. The design button is hidden in both branches.
                if(SharedPreferencesUtils.getInstant().getUseType()==6) {
                    mTvRight.setText("指派");
                    mTvRight.setVisibility(View.VISIBLE);
                    mBtnDesign.setVisibility(View.GONE);
                    orgTaskId = getIntent().getStringExtra("orgTaskId");
                }else{
                    mBtnDesign.setVisibility(View.GONE);
                }
                if (responseT.getData().getClue().getImg() != null && responseT.getData().getClue().getImg().size() > 0) {
                    for (ClueDetailBean.ClueBean.ImgBean t : responseT.getData().getClue().getImg()) {
                        AlbumFile albumFile = new AlbumFile();
                        albumFile.setPath(t.getFilePath());
                        albumFile.setMediaType(1);
                        mAlbumFiles.add(albumFile);
                        mCameraAdapter.notifyDataSetChanged(mAlbumFiles);
                    }

                }
                if (responseT.getData().getClue().getVideo() != null && responseT.getData().getClue().getVideo().size() > 0) {
                    for (ClueDetailBean.ClueBean.VideoBean t : responseT.getData().getClue().getVideo()) {
                        AlbumFile albumFile = new AlbumFile();
                        albumFile.setPath(t.getFilePath());
                        albumFile.setMediaType(2);
                        mAlbumFiles.add(albumFile);
                        mCameraAdapter.notifyDataSetChanged(mAlbumFiles);
                    }

                }

                if (responseT.getData().getClue().getVoice() != null && responseT.getData().getClue().getVoice().size() > 0) {
                    for (ClueDetailBean.ClueBean.VoiceBean t : responseT.getData().getClue().getVoice()) {
                        MessageBean messageBean1 = new MessageBean();
                        messageBean1.setPath(t.getFilePath());
                        messageBeans.add(messageBean1);
                    }
                }
                // Notified even when there are no clips, so a reload that drops them empties the
                // voice list.
                mMicAdapter.notifyDataSetChanged();
                // The timeline is replaced only when the response has steps; an empty or missing
                // list leaves the earlier steps on screen.
                if (responseT.getData().getProcess() != null && responseT.getData().getProcess().size() > 0) {
                    mList.clear();
                    mList.addAll(responseT.getData().getProcess());
                    mAdapter.notifyDataSetChanged();
                }

                // State 3 and state 2 each show their own badge; any other state leaves the badge
                // as it already was.
                if (responseT.getData().getClue().getState() == 3) {
                    mImgState.setVisibility(View.VISIBLE);
                    mImgState.setImageResource(R.drawable.ic_un_accept);

                } else if (responseT.getData().getClue().getState() == 2) {
                    mImgState.setVisibility(View.VISIBLE);
                    mImgState.setImageResource(R.drawable.ic_accept);

                }
            }

        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_clue_detail;
    }

    /**
     * Every MQTT event triggers a full reload, whatever its content. MAIN mode means this is
     * delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    //mqtt的所有推送都走次处理
    public void dealwithMqtt(MqttBaseBean baseBean) {
        http();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Opens DesignateActivity with request code 1000, which onActivityResult checks to
            // reload.
            case R.id.tv_right_title:
                Intent intent = new Intent(this, DesignateActivity.class);
                intent.putExtra("orgTaskId", orgTaskId);
                intent.putExtra("clueId", mId);
                startActivityForResult(intent, 1000);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code under 1000, including a cancel, so the detail refreshes
        // whether or not a designation was made.
        if (requestCode == 1000) {
            //刷新详情
            http();
        }
    }
}
