/* Stand-in for the Aliyun IoT thing-model SDK (com.aliyun.alink.linksdk.tmp), which no registry serves: only what the app's RecNotifyTask uses. */
package com.aliyun.alink.linksdk.tmp.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();
    private final List<DeviceBasicData> devices = new CopyOnWriteArrayList<>();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public void addDeviceBasicData(DeviceBasicData data) {
        devices.add(data);
    }
}
