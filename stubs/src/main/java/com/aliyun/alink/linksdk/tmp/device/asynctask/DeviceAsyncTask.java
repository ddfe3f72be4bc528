/* Stand-in for the Aliyun IoT thing-model SDK (com.aliyun.alink.linksdk.tmp), which no registry serves: only what the app's RecNotifyTask uses. */
package com.aliyun.alink.linksdk.tmp.device.asynctask;

import com.aliyun.alink.linksdk.tmp.device.DeviceImpl;
import com.aliyun.alink.linksdk.tmp.listener.IDevListener;

public abstract class DeviceAsyncTask<T> {
    protected final DeviceImpl mImpl;
    protected final IDevListener mListener;

    public DeviceAsyncTask(DeviceImpl impl, IDevListener listener) {
        mImpl = impl;
        mListener = listener;
    }

    public boolean action() {
        return true;
    }
}
