/* Stand-in for the Aliyun IoT LinkKit SDK (com.aliyun.alink), which no registry serves: only the members this app calls. */
package com.aliyun.alink.linkkit.api;

import com.aliyun.alink.dm.api.DeviceInfo;

public class LinkKitInitParams {
    public DeviceInfo deviceInfo;
}
