/*
 * Issues the area-level command requests: area profile, rescuer list, help assignment, in-progress
 * help list and the area/exponential data. Each request goes through the inherited postBody with a
 * caller-built string and callback.
 */
package com.example.feng.safetyonline.model;

import android.content.Context;
import android.util.Log;

import com.example.feng.safetyonline.base.BaseModel;
import com.example.feng.safetyonline.base.OnCallbackBean;

/**
 * 描述:TODO 智慧指控请求
 */
public class ControlModel extends BaseModel {
    public ControlModel(Context context) {
        super(context);
    }

    public void profile(String s, OnCallbackBean onCallbackBean) {
        postBody("https://api.service.example:20443/safeonline_api/api/area/profile",s,onCallbackBean);
    }

    /**
     * Logs the raw request string at info level under tag parm with android.util.Log before
     * sending, so the full payload shows in logcat.
     */
    public void getHelprList(String s, OnCallbackBean onCallbackBean) {
        Log.i("parm",s);
        postBody( "https://api.service.example:20443/safeonline_api/api/area/rescuer/list",s,onCallbackBean);
    }

    /**
     * Sends the assignment to area/help/assign; who is assigned to what is carried only in s.
     */
    public void assign(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/area/help/assign",s,onCallbackBean);
    }

    public void getHelpingList(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/area/help/list",s,onCallbackBean);
    }

    /**
     * Posts to area/exponential with the same string-and-callback form as the other calls here.
     */
    public void getExponential(String s, OnCallbackBean onCallbackBean) {

        postBody("https://api.service.example:20443/safeonline_api/api/area/exponential",s,onCallbackBean);
    }
}
