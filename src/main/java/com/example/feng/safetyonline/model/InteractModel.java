/*
 * Carries the police-public interaction requests: ask types, creating an ask and checking whether
 * one may be created, listing own asks or replies, reply sessions, replying, the police list,
 * evaluation, requesting help, detail, finishing and the library list. Each method posts a
 * caller-built string with its OnCallbackBean through the inherited postBody. A second constructor
 * also passes a SmartRefreshLayout to BaseModel; nothing in this class reads that layout itself.
 */
package com.example.feng.safetyonline.model;

import android.content.Context;

import com.example.feng.safetyonline.base.BaseModel;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.utils.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 描述:TODO 警民互动  model层
 */
public class InteractModel extends BaseModel {
    public InteractModel(Context context) {
        super(context);
    }

    /**
     * Use this form when the screen has a SmartRefreshLayout to hand to BaseModel; the request
     * methods are the same either way.
     */
    public InteractModel(Context context, SmartRefreshLayout layout) {
        super(context, layout);
    }

    public void getAskList(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/ask/type/list",s,onCallbackBean);
    }

    public void creatAsk(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/ask/create",s,onCallbackBean);
    }

    /**
     * type 2 selects ask/list, and any other value, such as 1 or 0, selects ask/myReplyList. Note
     * that the parameter order is string then type, unlike AssistModel.getAssistList, which takes
     * the type first.
     */
    public void getMyAskList(String s,int type, OnCallbackBean onCallbackBean) {
        // Starts empty, but both branches overwrite it before postBody is called.
        String url = "";
        if (type == 2){
            url = ("https://api.service.example:20443/safeonline_api/api/ask/list");
        }else{
            url = ("https://api.service.example:20443/safeonline_api/api/ask/myReplyList");
        }
        postBody( url,s,onCallbackBean);
    }

    public void getSessionList(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/ask/replyList",s,onCallbackBean);
    }

    public void reply(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/ask/reply",s,onCallbackBean);
    }

    public void getPoliceList(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/ask/replyPoliceList",s,onCallbackBean);
    }


    /**
     * Logs the full request string through LogUtil under tag "tag" before posting the evaluation.
     */
    public void evaluate(String s, OnCallbackBean onCallbackBean) {
        LogUtil.i("tag", s);
        postBody( "https://api.service.example:20443/safeonline_api/api/ask/evaluate",s,onCallbackBean);
    }

    /**
     * Reads existing evaluations from ask/evaluateList, separate from the write path used by
     * evaluate.
     */
    public void getHasEvaluate(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/ask/evaluateList",s,onCallbackBean);
    }
    public void requestHelp(String s,OnCallbackBean onCallbackBean){
        postBody( "https://api.service.example:20443/safeonline_api/api/ask/requestHelp",s,onCallbackBean);
    }

    /**
     * Posts to ask/check; callers can use the callback's answer before calling creatAsk.
     */
    public void checkIsAllowCreartAsk(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/ask/check",s,onCallbackBean);
    }

    public void getDetail(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/ask/view",s,onCallbackBean);
    }

    public void finish(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/ask/finish",s,onCallbackBean);
    }

    /**
     * Posts to ask/libList with the same string-and-callback form as the other ask calls.
     */
    public void getLib(String s, OnCallbackBean onCallbackBean) {

        postBody( "https://api.service.example:20443/safeonline_api/api/ask/libList",s,onCallbackBean);
    }
}
