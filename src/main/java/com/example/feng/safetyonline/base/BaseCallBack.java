/*
 * Request result callback: a parsed ResponseT with a tag, or an error message and type.
 */
package com.example.feng.safetyonline.base;

public interface BaseCallBack<T> {

    void onError(String msg, int type);

    void callback(ResponseT<T> baseT, int tag);

    void callingback(int type);
}
