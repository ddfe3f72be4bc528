/* Stand-in for OkGo 3 (com.lzy.okgo), which no registry serves: only the members this app calls, done over OkHttp 3.12. */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);

    /** Runs on the OkHttp thread and turns the HTTP response into the body handed to onSuccess. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
