/*
 * Packs the product key, device name and secrets into a LinkKit DeviceInfo and starts LinkKit
 * initialisation with it. The result arrives later through the passed callback, not as a return
 * value.
 */
package com.example.feng.safetyonline.utils;

import android.content.Context;

import com.aliyun.alink.dm.api.DeviceInfo;
import com.aliyun.alink.linkkit.api.LinkKit;
import com.aliyun.alink.linkkit.api.LinkKitInitParams;

/**
 * 用设备三元组初始化 LinkKit（MQTT 长连接），完成或失败时回调 IDemoCallback
 */
public class InitManager {

    public static void init(Context context, String productKey, String deviceName, String deviceSecret,
                            String productSecret, IDemoCallback callback) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.productKey = productKey;
        deviceInfo.deviceName = deviceName;
        deviceInfo.deviceSecret = deviceSecret;
        deviceInfo.productSecret = productSecret;
        LinkKitInitParams params = new LinkKitInitParams();
        params.deviceInfo = deviceInfo;
        // All other LinkKitInitParams fields stay at their defaults.
        LinkKit.getInstance().init(context, params, callback);
    }
}
