/*
 * No-op implementation of BaseCallBack whose three methods ignore their arguments, so a subclass
 * overrides only the callbacks it needs.
 */
package com.example.feng.safetyonline.base;

public class OnCallbackBean<T> implements BaseCallBack<T>{

    @Override
    public void onError(String msg, int type) {

    }

    @Override
    public void callback(ResponseT<T> baseT, int tag) {

    }

    @Override
    public void callingback(int type) {

    }
}
