/* Stand-in for the Aliyun IoT LinkKit SDK (com.aliyun.alink), which no registry serves: only the members this app calls. */
package com.aliyun.alink.linkkit.api;

import com.aliyun.alink.linksdk.tools.AError;

public interface ILinkKitConnectListener {
    void onError(AError error);

    void onInitDone(Object data);
}
