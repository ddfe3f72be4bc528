/*
 * Shows one online consultation, whose id arrives as the askId extra. initData sends that id as
 * eventId to InteractModel.getDetail. The reply fills the text fields, a three-column grid of
 * images and videos, and a list of voice clips. initView sets id and the model, so it must run
 * before initData. Tapping a grid item opens ZoomSnapShotActivity with the whole media list, and
 * tapping a voice row plays its file through the shared PlayVoice instance.
 */
package com.example.feng.safetyonline.view.act.help;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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
import com.example.feng.safetyonline.model.InteractModel;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.utils.micUtils.PlayVoice;
import com.example.feng.safetyonline.view.act.help.bean.OnlineDetailBean;
import com.example.feng.safetyonline.view.act.view.ZoomSnapShotActivity;
import com.ilike.voicerecorder.utils.CommonUtils;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.impl.OnItemClickListener;
import com.yanzhenjie.album.impl.ReUpDataListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线求助详情
 **/

public class HelpOnlineDetailActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_help_detail_name_tx)
    TextView mTvAskName;
    @BindView(R.id.act_help_detail_type_tx)
    TextView mTvAskType;
    @BindView(R.id.act_help_detail_phone_tx)
    TextView mTvPhone;
    @BindView(R.id.act_help_detail_time_tx)
    TextView mTvTime;
    @BindView(R.id.act_help_detail_remind_tx)
    TextView mTvRemind;

    @BindView(R.id.act_help_detail_mic_recy)
    RecyclerView mMicRecy;

    @BindView(R.id.act_help_detail_camera_recy)
    RecyclerView mCameraRecy;

    /**
     * Created in initVideoAndImg once the detail has loaded, so it is null before that.
     */
    private CameraAdapter mCameraAdapter;
    /**
     * The askId extra, or -1 when the intent has none; -1 is still sent to the server as the
     * eventId.
     */
    private int id;
    private InteractModel mIntegralModel;

    @Override
    protected void initView() {
        mIntegralModel = new InteractModel(this);
        id = getIntent().getIntExtra("askId", -1);
        mTvTitle.setText("咨询详情");
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Only initData requests the detail here; nothing in this class reloads it on resume.
        httpDetail();
    }

    private void httpDetail() {
        JSONObject object = new JSONObject();
        object.put("eventId", id);
        mIntegralModel.getDetail(object.toJSONString(), new OnCallbackBean<OnlineDetailBean>() {
            @Override
            public void callback(ResponseT<OnlineDetailBean> t, int code) {
                super.callback(t, code);
                // Without data the method returns, and the views keep whatever the layout shows.
                if (t.getData() == null) {
                    return;
                }
                OnlineDetailBean data = t.getData();
                initMes(data.getAskDetail());
            }
        });
    }

    private void initMes(OnlineDetailBean.AskDetailBean askDetail) {
        initVideoAndImg(askDetail.getImg(), askDetail.getVideo());
        initMicRecy(askDetail.getVoice());

        // Each value becomes text by concatenation, so a number or a null shows as its string
        // form.
        mTvAskName.setText("" + askDetail.getAskerName());
        mTvAskType.setText("" + askDetail.getAskTypeName());
        mTvPhone.setText("" + askDetail.getContactPhone());
        mTvTime.setText("" + TimeUtils.getyyyyMMddHHmmTime(askDetail.getAskTime()));
        mTvRemind.setText("" + askDetail.getContent());
    }

    private void initVideoAndImg(List<OnlineDetailBean.AskDetailBean.ImgBean> imgs, List<OnlineDetailBean.AskDetailBean.VideoBean> videos) {
        // Images are added before videos, so grid positions index this list. With 2 images and 1
        // video, positions 0 and 1 are images and 2 is the video. Null or empty lists add nothing
        // and leave an empty grid.
        ArrayList<AlbumFile> mList = new ArrayList<>();
        if (imgs != null && imgs.size() > 0) {
            AlbumFile bean;
            for (OnlineDetailBean.AskDetailBean.ImgBean img : imgs) {
                bean = new AlbumFile();
                // 1：图片
                bean.setMediaType(1);
                bean.setPath(img.getFilePath());
                mList.add(bean);
            }
        }
        if (videos != null && videos.size() > 0) {
            AlbumFile bean;
            for (OnlineDetailBean.AskDetailBean.VideoBean video : videos) {
                bean = new AlbumFile();
                // 2：视频
                bean.setMediaType(2);
                bean.setId("1");
                bean.setPath(video.getFilePath());
                mList.add(bean);
            }
        }
        // Only taps on the content image open the viewer, and only for media type 1 or 2. Every
        // entry built above has one of these types, so each such tap passes.
        mCameraAdapter = new CameraAdapter(this, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, ReUpDataListener holder, int position) {
                switch (view.getId()) {
                    default:
                        break;
                    case R.id.iv_album_content_image:
                        if (mList.get(position).getMediaType() != 1 && mList.get(position).getMediaType() != 2) {
                            break;
                        }
                        //查看大图
                        Intent intent = new Intent(HelpOnlineDetailActivity.this, ZoomSnapShotActivity.class);
                        // The full list and the tapped index are passed, rather than the single
                        // file.
                        intent.putExtra("picpath_list", mList);
                        intent.putExtra("picpath_pos", position);
                        startActivity(intent);
                        break;
                }
            }
        }, false);
        /** imgRecy 的属性  **/
        mCameraRecy.setLayoutManager(new GridLayoutManager(getBaseContext(), 3));
        mCameraRecy.setAdapter(mCameraAdapter);
        // The built list is handed to the adapter only after the adapter is attached to the grid.
        mCameraAdapter.notifyDataSetChanged(mList);
    }


    private void initMicRecy(List<OnlineDetailBean.AskDetailBean.VoiceBean> voices) {
        // With no voice list the RecyclerView gets no adapter and shows nothing; an empty list
        // gets an adapter with no rows.
        if (voices == null) {
            return;
        }
        mMicRecy.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
        mMicRecy.setAdapter(new BaseAdapter<OnlineDetailBean.AskDetailBean.VoiceBean>(getBaseContext(), R.layout.recy_voice_item, voices) {
            @Override
            protected void convert(ViewHolder holder, final OnlineDetailBean.AskDetailBean.VoiceBean voiceBean, int position) {
                ConstraintLayout layout = holder.getView(R.id.recy_voice_backgroud);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layout.getLayoutParams();
                // Every row gets the same width, since the same arguments are passed for each
                // voice.
                params.width = CommonUtils.getVoiceLineWight2(mContext, 10);
                layout.setLayoutParams(params);
                final ImageView imageView = holder.itemView.findViewById(R.id.iv_voice);
                // The delete control is hidden on every row, which leaves playback as the only
                // action.
                holder.setVisible(R.id.recy_voice_del, false);
                // A throwaway player reads the clip length on each bind. prepare is synchronous,
                // so binding waits until the source is opened, and finally releases the player
                // whether or not that worked.
                MediaPlayer player = new MediaPlayer();
                // Stays -1 when setDataSource or prepare throws an IOException, which leaves the
                // seconds text below empty.
                int duration = -1;
                try {
                    player.setDataSource(voiceBean.getFilePath());
                    player.prepare();
                    duration = player.getDuration();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    player.release();
                }

                Log.i("getDuration", "" + duration);
                // Milliseconds are cut to whole seconds by integer division, so 4500 becomes 4s; a
                // negative duration shows an empty label.
                holder.setText(R.id.recy_voice_second_txt, duration < 0 ? "" : "" + (duration / 1000) + "s");
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In this order, the shared player is given this row's icon, its current
                        // animation is stopped, and then this row's file is played.
                        PlayVoice.getInstance().setImageView(imageView);
                        PlayVoice.getInstance().stopPlayVoiceAnimation();
                        PlayVoice.getInstance().play(voiceBean.getFilePath());
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_interact_detail;
    }
}
