/* Stand-in for OkGo 3 (com.lzy.okgo), which no registry serves: only the members this app calls, done over OkHttp 3.12. */
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private final HttpHeaders mCommonHeaders = new HttpHeaders();
    private Application mContext;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        mContext = app;
        return this;
    }

    public Context getContext() {
        if (mContext == null) {
            throw new IllegalStateException("please call OkGo.getInstance().init() first in application!");
        }
        return mContext;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    public HttpHeaders getCommonHeaders() {
        return mCommonHeaders;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        synchronized (mCommonHeaders) {
            mCommonHeaders.headersMap.putAll(headers.headersMap);
        }
        return this;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public void cancelAll() {
        for (Call call : mClient.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : mClient.dispatcher().runningCalls()) {
            call.cancel();
        }
    }
}
