/*
 * Handles lost-person records: listing, publishing, returning, confirming a return, editing,
 * cancelling and viewing. Each method forwards a request string and callback to the inherited
 * postBody under a fixed found path.
 */
package com.example.feng.safetyonline.model;

import android.content.Context;

import com.example.feng.safetyonline.base.BaseModel;
import com.example.feng.safetyonline.base.OnCallbackBean;

/**
 * 描述:TODO 走失人口请求
 */
public class MissModel extends BaseModel {
    public MissModel(Context context) {
        super(context);
    }

    public void MissList(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/found/list",s,onCallbackBean);
    }

    public void publishMiss(String s, OnCallbackBean onCallbackBean) {

        postBody( "https://api.service.example:20443/safeonline_api/api/found/create",s,onCallbackBean);
    }

    /**
     * Marks a return via found/return; returnCheck posts to the separate found/returnCheck path.
     */
    public void returnMiss(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/found/return",s,onCallbackBean);
    }

    public void editMiss(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/found/edit",s,onCallbackBean);
    }

    /**
     * Posts to found/cancel; the record to cancel is named only inside s.
     */
    public void cancel(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/found/cancel",s,onCallbackBean);
    }

    /**
     * Fetches one record from found/view; s must carry its identifier.
     */
    public void getDetail(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/found/view",s,onCallbackBean);
    }

    public void returnCheck(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/found/returnCheck",s,onCallbackBean);
    }
}
