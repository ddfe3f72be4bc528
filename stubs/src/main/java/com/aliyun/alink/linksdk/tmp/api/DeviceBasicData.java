/* Stand-in for the Aliyun IoT thing-model SDK (com.aliyun.alink.linksdk.tmp), which no registry serves: only what the app's RecNotifyTask uses. */
package com.aliyun.alink.linksdk.tmp.api;

public class DeviceBasicData {
    private String productKey;
    private String deviceName;
    private String deviceModelJson;

    public void setDeviceModelJson(String deviceModelJson) {
        this.deviceModelJson = deviceModelJson;
    }
}
