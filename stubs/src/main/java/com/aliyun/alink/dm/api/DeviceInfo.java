/* Stand-in for the Aliyun IoT LinkKit SDK (com.aliyun.alink), which no registry serves: only the members this app calls. */
package com.aliyun.alink.dm.api;

public class DeviceInfo {
    public String productKey;
    public String productSecret;
    public String deviceName;
    public String deviceSecret;
}
