/* Stand-in for the Aliyun IoT LinkKit SDK (com.aliyun.alink), which no registry serves: only the members this app calls.
   The MQTT broker is in-process: publish(topic, payload) delivers to the push listeners while the topic is subscribed. */
package com.aliyun.alink.linkkit.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.alink.dm.api.DeviceInfo;
import com.aliyun.alink.linksdk.cmp.connect.channel.MqttSubscribeRequest;
import com.aliyun.alink.linksdk.cmp.core.base.AMessage;
import com.aliyun.alink.linksdk.cmp.core.base.ConnectState;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectNotifyListener;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectSubscribeListener;
import com.aliyun.alink.linksdk.tools.AError;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LinkKit {
    private static final String CONNECT_ID = "LINK_PERSISTENT";
    private static final LinkKit INSTANCE = new LinkKit();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<IConnectNotifyListener> pushListeners = new CopyOnWriteArrayList<>();
    private final Set<String> topics = ConcurrentHashMap.newKeySet();
    private volatile boolean connected;

    public static LinkKit getInstance() {
        return INSTANCE;
    }

    /** Connects when the device triple is complete (a device secret, or a product secret to register with). */
    public void init(Context context, LinkKitInitParams params, ILinkKitConnectListener listener) {
        DeviceInfo d = params == null ? null : params.deviceInfo;
        main.post(() -> {
            if (d == null || TextUtils.isEmpty(d.productKey) || TextUtils.isEmpty(d.deviceName)
                    || (TextUtils.isEmpty(d.deviceSecret) && TextUtils.isEmpty(d.productSecret))) {
                listener.onError(error(1101, "device info incomplete"));
                return;
            }
            connected = true;
            stateChanged(ConnectState.CONNECTED);
            listener.onInitDone(null);
        });
    }

    public void deinit() {
        topics.clear();
        if (connected) {
            connected = false;
            main.post(() -> stateChanged(ConnectState.DISCONNECTED));
        }
    }

    public void registerOnPushListener(IConnectNotifyListener listener) {
        pushListeners.add(listener);
    }

    public void unRegisterOnPushListener(IConnectNotifyListener listener) {
        pushListeners.remove(listener);
    }

    public void subscribe(MqttSubscribeRequest request, IConnectSubscribeListener listener) {
        main.post(() -> {
            if (!connected) {
                listener.onFailure(error(4201, "not connected"));
                return;
            }
            if (request.isSubscribe) {
                topics.add(request.topic);
            } else {
                topics.remove(request.topic);
            }
            listener.onSuccess();
        });
    }

    /**
     * A message published on the broker: when the topic is subscribed, each push listener that
     * handles it gets an AMessage whose data is the UTF-8 payload, on the main looper.
     * Returns whether the topic was subscribed.
     */
    public boolean publish(String topic, String payload) {
        if (!connected || !topics.contains(topic)) {
            return false;
        }
        main.post(() -> {
            if (!topics.contains(topic)) {
                return;
            }
            for (IConnectNotifyListener listener : pushListeners) {
                if (listener.shouldHandle(CONNECT_ID, topic)) {
                    AMessage message = new AMessage();
                    message.setData(payload.getBytes(StandardCharsets.UTF_8));
                    listener.onNotify(CONNECT_ID, topic, message);
                }
            }
        });
        return true;
    }

    private void stateChanged(ConnectState state) {
        for (IConnectNotifyListener listener : pushListeners) {
            listener.onConnectStateChange(CONNECT_ID, state);
        }
    }

    private static AError error(int code, String msg) {
        AError error = new AError();
        error.setCode(code);
        error.setMsg(msg);
        return error;
    }
}
