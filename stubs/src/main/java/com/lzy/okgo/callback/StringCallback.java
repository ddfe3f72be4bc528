/* Stand-in for OkGo 3 (com.lzy.okgo), which no registry serves: only the members this app calls, done over OkHttp 3.12. */
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            return body.string();
        } finally {
            response.close();
        }
    }
}
