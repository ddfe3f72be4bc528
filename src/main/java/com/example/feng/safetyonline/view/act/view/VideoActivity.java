/*
 * Plays the video named by the intent's url extra in a VideoView with a MediaController, and shows
 * a play button whenever playback stops. initData relies on the views from initView. play hides
 * the button and starts the video, while completion and onPause show the button again, so the user
 * restarts playback by tapping it.
 */
package com.example.feng.safetyonline.view.act.view;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;

/**
 * 播放 extra "url" 指定的视频（本地路径或网址）
 */
public class VideoActivity extends BaseActivity {

    private VideoView mVideoView;
    private ImageView mImgPlay;
    private String mUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.act_video;
    }

    @Override
    protected void initView() {
        mVideoView = findViewById(R.id.act_video_view);
        // Two overlay images from the layout are hidden, leaving the video and the play button.
        findViewById(R.id.act_video_img).setVisibility(View.GONE);
        mImgPlay = findViewById(R.id.act_video_play);
        findViewById(R.id.act_download_img).setVisibility(View.GONE);
        mVideoView.setMediaController(new MediaController(this, true));
    }

    @Override
    protected void initListener() {
        mImgPlay.setOnClickListener(this);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mImgPlay.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData() {
        mUrl = getIntent().getStringExtra("url");
        // Without a url the activity closes before any URI is set.
        if (mUrl == null) {
            finish();
            return;
        }
        mVideoView.setVideoURI(Uri.parse(mUrl));
        play();
    }

    private void play() {
        mImgPlay.setVisibility(View.GONE);
        mVideoView.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_video_play) {
            play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback does not resume on its own when the activity returns; the visible play button
        // is the way back in.
        mVideoView.pause();
        mImgPlay.setVisibility(View.VISIBLE);
    }
}
