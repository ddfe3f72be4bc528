/*
 * Reports whether the system has an active network that is marked as connected. It only asks
 * ConnectivityManager; no ping or request is sent.
 */
package com.example.feng.safetyonline.view.act.account.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * 设备当前是否有可用网络连接
     */
    public static boolean isAvailableByPing() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
