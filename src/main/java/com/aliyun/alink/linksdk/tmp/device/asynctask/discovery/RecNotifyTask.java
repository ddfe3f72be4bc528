/*
 * Handles an incoming device notification. When the response succeeded, its text is parsed from
 * JSON into a notify payload, the params and basic device data are pulled out, the device model is
 * attached, and the record is registered with the DeviceManager singleton. A null or unsuccessful
 * response, a null parse result, or missing params or basic data each logs an error and returns
 * without registering anything. Errors delivered to onError are ignored, and stop returns false.
 */
package com.aliyun.alink.linksdk.tmp.device.asynctask.discovery;

import com.aliyun.alink.linksdk.tmp.api.DeviceBasicData;
import com.aliyun.alink.linksdk.tmp.api.DeviceManager;
import com.aliyun.alink.linksdk.tmp.connect.IRequestHandler;
import com.aliyun.alink.linksdk.tmp.connect.TmpCommonRequest;
import com.aliyun.alink.linksdk.tmp.connect.TmpCommonResponse;
import com.aliyun.alink.linksdk.tmp.device.DeviceImpl;
import com.aliyun.alink.linksdk.tmp.device.asynctask.DeviceAsyncTask;
import com.aliyun.alink.linksdk.tmp.device.payload.discovery.DevNotifyRequestPayload;
import com.aliyun.alink.linksdk.tmp.device.payload.discovery.DiscoveryResponsePayload;
import com.aliyun.alink.linksdk.tmp.listener.IDevListener;
import com.aliyun.alink.linksdk.tmp.utils.ErrorInfo;
import com.aliyun.alink.linksdk.tmp.utils.GsonUtils;
import com.aliyun.alink.linksdk.tmp.utils.LogCat;
import com.google.gson.reflect.TypeToken;

/**
 * 该类负责接收设备纳入管理的通知，并将设备基础信息加入设备管理
 */
public class RecNotifyTask extends DeviceAsyncTask<DiscoveryTask> implements IRequestHandler {
    protected static final String TAG = "[Tmp]RecNotifyTask";

    public RecNotifyTask(DeviceImpl context, IDevListener listener) {
        super(context, listener);
    }

    @Override
    public void onLoad(TmpCommonRequest request, TmpCommonResponse response) {
        if (response != null && response.isSuccess()) {
            String responseData = response.getResponseText();
            // A null result is treated as a parse failure and ends handling.
            DevNotifyRequestPayload notifyRequestPayload = GsonUtils.fromJson(responseData, new TypeToken<DevNotifyRequestPayload>() {
                    }. getType());
            if (null == notifyRequestPayload) {
                LogCat.e(TAG, "RecNotifyTask fromjson error");
                return ;
             }
            DiscoveryResponsePayload.DiscoveryResponseData responseParams = notifyRequestPayload.getParams();
            if (null == responseParams) {
                LogCat.e(TAG, "RecNotifyTask responseParams empty");
                return ;
            }
            DeviceBasicData basicData = responseParams.getDeviceBasicData();
            if (null == basicData) {
                LogCat.e(TAG, "RecNotifyTask basicdagta empty");
                return ;
            }
            // The model JSON is set on basicData before registration so the manager receives the
            // basic data and its model together.
            basicData.setDeviceModelJson(responseParams.getDeviceModel());
            DeviceManager.getInstance().addDeviceBasicData(basicData);
        } else {
            LogCat.e(TAG, "addDevice error response null or unsuccess");
            return ;
        }
    }

    @Override
    public void onError(TmpCommonRequest request, ErrorInfo error) {

    }

    @Override
    public boolean action() {
        // Adds nothing of its own and uses the base task's start behaviour.
        return super.action();
    }

    /**
     * Always returns false, since this class itself performs no stopping.
     */
    public boolean stop() {
        return false;
    }


}
