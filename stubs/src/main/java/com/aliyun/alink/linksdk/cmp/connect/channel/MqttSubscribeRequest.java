/* Stand-in for the Aliyun IoT LinkKit SDK (com.aliyun.alink), which no registry serves: only the members this app calls. */
package com.aliyun.alink.linksdk.cmp.connect.channel;

public class MqttSubscribeRequest {
    public String topic;
    public boolean isSubscribe;
}
