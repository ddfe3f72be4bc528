/* Stand-in for the Aliyun IoT thing-model SDK (com.aliyun.alink.linksdk.tmp), which no registry serves: only what the app's RecNotifyTask uses. */
package com.aliyun.alink.linksdk.tmp.connect;

public class TmpCommonResponse {
    private final boolean success;
    private final String responseText;

    public TmpCommonResponse(boolean success, String responseText) {
        this.success = success;
        this.responseText = responseText;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResponseText() {
        return responseText;
    }
}
