/* Stand-in for the Aliyun IoT thing-model SDK (com.aliyun.alink.linksdk.tmp), which no registry serves: only what the app's RecNotifyTask uses. */
package com.aliyun.alink.linksdk.tmp.device.payload.discovery;

import com.aliyun.alink.linksdk.tmp.api.DeviceBasicData;

public class DiscoveryResponsePayload {
    public static class DiscoveryResponseData {
        private DeviceBasicData deviceBasicData;
        private String deviceModel;

        public DeviceBasicData getDeviceBasicData() {
            return deviceBasicData;
        }

        public String getDeviceModel() {
            return deviceModel;
        }
    }
}
