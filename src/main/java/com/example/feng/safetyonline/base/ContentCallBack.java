/*
 * Receives raw response bodies, upload progress and errors from BaseModel requests.
 */
package com.example.feng.safetyonline.base;

public interface ContentCallBack {


    void callback(String json,int tag );
    void callingback( int progress);
    void onError(String msg, int status);


}
