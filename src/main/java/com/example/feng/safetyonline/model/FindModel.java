/*
 * Handles person-search requests: listing, viewing, submitting a clue, publishing, deleting,
 * editing and accepting a clue. Each method forwards the caller's request string and callback to
 * the inherited postBody under a fixed find path.
 */
package com.example.feng.safetyonline.model;

import android.content.Context;

import com.example.feng.safetyonline.base.BaseModel;
import com.example.feng.safetyonline.base.OnCallbackBean;

/**
 * 描述:TODO 寻人的数据请求
 */
public class FindModel extends BaseModel {
    public FindModel(Context context) {
        super(context);
    }

    public void findList(String s, OnCallbackBean onCallbackBean) {
        postBody("https://api.service.example:20443/safeonline_api/api/find/list",s,onCallbackBean);
    }

    /**
     * Fetches one search record from find/view; s must carry its identifier.
     */
    public void findDetail(String s, OnCallbackBean onCallbackBean) {
    postBody("https://api.service.example:20443/safeonline_api/api/find/view",s,onCallbackBean);
    }

    /**
     * Submits a clue against a search record via find/clue; acceptClue then confirms one through
     * find/clueAccept.
     */
    public void clue(String s, OnCallbackBean onCallbackBean) {
        postBody("https://api.service.example:20443/safeonline_api/api/find/clue",s,onCallbackBean);
    }

    public void publish(String s, OnCallbackBean onCallbackBean) {
        postBody("https://api.service.example:20443/safeonline_api/api/find/create",s,onCallbackBean);
    }
    /**
     * Named cancel, but it posts to find/del.
     */
    public void cancel(String s, OnCallbackBean onCallbackBean) {
        postBody("https://api.service.example:20443/safeonline_api/api/find/del",s,onCallbackBean);
    }
    public void edit(String s, OnCallbackBean onCallbackBean) {
        postBody("https://api.service.example:20443/safeonline_api/api/find/edit",s,onCallbackBean);
    }
    public void acceptClue(String s, OnCallbackBean onCallbackBean) {
        postBody("https://api.service.example:20443/safeonline_api/api/find/clueAccept",s,onCallbackBean);
    }
}
