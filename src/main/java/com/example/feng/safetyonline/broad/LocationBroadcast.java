/*
 * Extends Android's BroadcastReceiver, so once registered the system hands each matching broadcast
 * intent to onReceive on the main thread.
 */
package com.example.feng.safetyonline.broad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 描述:TODO 收到定位信息的广播接收器，需要在context上下文注册才能被接收到
 */
public class LocationBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
