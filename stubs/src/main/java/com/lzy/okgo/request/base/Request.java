/* Stand-in for OkGo 3 (com.lzy.okgo), which no registry serves: only the members this app calls, done over OkHttp 3.12. */
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {

    protected final String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public Object getTag() {
        return tag;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        if (params != null) {
            this.params = params;
        }
        return (R) this;
    }

    protected abstract okhttp3.Request.Builder generateRequest(Callback<T> callback);

    /** onStart, onSuccess/onError and onFinish run on the main looper; the call itself goes through OkHttp's dispatcher. */
    public void execute(final Callback<T> callback) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        delivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
                okhttp3.Request request;
                try {
                    okhttp3.Request.Builder builder = generateRequest(callback).tag(tag);
                    synchronized (OkGo.getInstance().getCommonHeaders()) {
                        for (Map.Entry<String, String> e : OkGo.getInstance().getCommonHeaders().headersMap.entrySet()) {
                            builder.header(e.getKey(), e.getValue());
                        }
                    }
                    request = builder.build();
                } catch (Throwable e) {
                    callback.onError(Response.<T>error(null, e));
                    callback.onFinish();
                    return;
                }
                OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        deliver(Response.<T>error(null, e), false);
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) {
                        int code = response.code();
                        if (code == 404 || code >= 500) {
                            deliver(Response.<T>error(response, new IOException("network error! http response code is " + code)), false);
                            return;
                        }
                        try {
                            deliver(Response.success(callback.convertResponse(response), response), true);
                        } catch (Throwable e) {
                            deliver(Response.<T>error(response, e), false);
                        }
                    }

                    private void deliver(final Response<T> result, final boolean success) {
                        delivery.post(new Runnable() {
                            @Override
                            public void run() {
                                if (success) {
                                    callback.onSuccess(result);
                                } else {
                                    callback.onError(result);
                                }
                                callback.onFinish();
                            }
                        });
                    }
                });
            }
        });
    }
}
