/*
 * Process-wide single player for voice clips given as a file path or URL. play prepares a new
 * MediaPlayer asynchronously, starts it when ready, and pulses the ImageView set beforehand.
 * Completion, error or stopPlay release the player and stop the pulse. Playing the clip that is
 * already playing stops it instead. Only getInstance is synchronized; the other methods read and
 * write mPlayer, mPath and mAnimView without locking.
 */
package com.example.feng.safetyonline.utils.micUtils;

import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.io.IOException;

/**
 * 语音播放（本地路径或网址），播放期间让设置的图标闪动
 */
public class PlayVoice {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static PlayVoice sInstance;

    private MediaPlayer mPlayer;
    private String mPath;
    /**
     * View that the next play call will pulse; it is read when play starts.
     */
    private ImageView mImageView;
    /**
     * View currently animating, kept separately so stopPlayVoiceAnimation clears it even after
     * setImageView has changed.
     */
    private View mAnimView;

    public static synchronized PlayVoice getInstance() {
        if (sInstance == null) {
            sInstance = new PlayVoice();
        }
        return sInstance;
    }

    public void setImageView(ImageView imageView) {
        mImageView = imageView;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /**
     * 再次点击正在播放的同一条语音则停止
     */
    public void play(String path) {
        // Computed before stopPlay, because stopPlay releases the player and isPlaying would then
        // be false. A second play with the same path while playing just stops; a different path
        // switches clips.
        boolean same = isPlaying() && path != null && path.equals(mPath);
        stopPlay();
        if (same) {
            return;
        }
        mPath = path;
        // Captured now, so a setImageView call during preparation does not change which view
        // pulses.
        final View view = mImageView;
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback and animation begin only after asynchronous preparation finishes, so
                // loading a URL does not block the calling thread.
                mp.start();
                startAnimation(view);
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlay();
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so the completion listener is not
                // also called.
                stopPlay();
                return true;
            }
        });
        try {
            // If setDataSource rejects the path, the exception is caught, the player is released,
            // and play ends without sound or animation.
            mPlayer.setDataSource(path);
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
        }
    }

    /**
     * 停止图标动画
     */
    public void stopPlayVoiceAnimation() {
        if (mAnimView != null) {
            mAnimView.clearAnimation();
            mAnimView = null;
        }
    }

    /**
     * 停止播放和图标动画
     */
    public void stopPlay() {
        release();
        stopPlayVoiceAnimation();
    }

    private void startAnimation(View view) {
        // Clears any earlier pulse so only one view animates at a time.
        stopPlayVoiceAnimation();
        if (view == null) {
            return;
        }
        // Fades between full and 30% opacity over 500 ms each way, reversing until cleared.
        AlphaAnimation animation = new AlphaAnimation(1f, 0.3f);
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
        mAnimView = view;
    }

    private void release() {
        // Nulling after release makes repeated calls harmless and lets isPlaying report false.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
