/* Stand-in for the Aliyun IoT thing-model SDK (com.aliyun.alink.linksdk.tmp), which no registry serves: only what the app's RecNotifyTask uses. */
package com.aliyun.alink.linksdk.tmp.device.payload.discovery;

public class DevNotifyRequestPayload {
    private DiscoveryResponsePayload.DiscoveryResponseData params;

    public DiscoveryResponsePayload.DiscoveryResponseData getParams() {
        return params;
    }
}
