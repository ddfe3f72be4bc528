/*
 * A bound service whose own job is to stop the shared PlayVoice player when it is destroyed.
 * Binding returns a PlayBinder, through which the caller reaches this service instance.
 */
package com.example.feng.safetyonline.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.example.feng.safetyonline.utils.micUtils.PlayVoice;

/**
 * 语音播放服务，绑定后放入 AppCache；播放由 PlayVoice 完成，服务销毁时停止播放
 */
public class PlayService extends Service {

    private final PlayBinder mBinder = new PlayBinder();

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // Stopping before super.onDestroy releases the MediaPlayer and clears the pulsing icon, so
        // playback does not outlive the service.
        PlayVoice.getInstance().stopPlay();
        super.onDestroy();
    }
}
