/*
 * Covers the help-request flow: counts, lists, detail, rescuer info, publishing, accepting a
 * rescue, hand-up and hand-down, arrival, rescue finish, final finish, cancellation, evaluation
 * and viewing it, GIS data, help types and process photo upload. Most methods pass a request
 * string and callback to the inherited postBody. RescueFinish and Finish use postTestBody instead,
 * and upDataPhoto sends HttpParams through post. No state is kept between calls, so the order of
 * the lifecycle steps rests with the callers.
 */
package com.example.feng.safetyonline.model;

import android.content.Context;

import com.example.feng.safetyonline.base.BaseModel;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.lzy.okgo.model.HttpParams;

/**
 * 描述:TODO 求助请求
 */
public class HelpModel extends BaseModel {
    public HelpModel(Context context) {
        super(context);
    }

    /**
     * Fetches counts from help/getHelpNum; the same string-and-callback pattern applies to every
     * call below.
     */
    public void getHelpNum(String s, OnCallbackBean onCallbackBean) {
        postBody("https://api.service.example:20443/safeonline_api/api/help/getHelpNum",s,onCallbackBean);
    }

    public void getHelpList(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/help/getHelpList",s,onCallbackBean);
    }

    public void getHelpInfo(String s, OnCallbackBean onCallbackBean) {
        postBody("https://api.service.example:20443/safeonline_api/api/help/view",s,onCallbackBean);
    }

    /**
     * Posts to help/getRescuer; the listener passed in gets the result the same way as in the
     * other methods.
     */
    public void getEventInfo(String s, OnCallbackBean eventInfoRefreshListener) {
        postBody( "https://api.service.example:20443/safeonline_api/api/help/getRescuer",s,eventInfoRefreshListener);
    }

    /**
     * Sends an evaluation to help/evaluate; checkEva reads it back from help/evaluate/view.
     */
    public void evaluate(String s, OnCallbackBean onCallbackBean) {
        postBody("https://api.service.example:20443/safeonline_api/api/help/evaluate",s,onCallbackBean);
    }



    /**
     * 上拉救援
     */
    public void HandUp(String s, OnCallbackBean onCallbackBean) {
        postBody("https://api.service.example:20443/safeonline_api/api/help/handUp",s,onCallbackBean);
    }

    /**
     * 下拉解散
     */
    public void HandDown(String s, OnCallbackBean onCallbackBean) {
        postBody("https://api.service.example:20443/safeonline_api/api/help/handDown",s,onCallbackBean);
    }

    public void publish(String reuqestParms, OnCallbackBean listener) {
        postBody("https://api.service.example:20443/safeonline_api/api/help/create",reuqestParms,listener);
    }

    /**
     * 获取用户当前任务
     */
    public void getTask(String reuqestParms, OnCallbackBean listener) {
        postBody("https://api.service.example:20443/safeonline_api/api/user/inhand",reuqestParms,listener);
    }

    /**
     * Named accept, but it posts to help/rescue.
     */
    public void accept(String s, OnCallbackBean onCallbackBean) {
        postBody("https://api.service.example:20443/safeonline_api/api/help/rescue",s,onCallbackBean);
    }

    public void cancelHelp(String s, OnCallbackBean onCallbackBean) {
        postBody("https://api.service.example:20443/safeonline_api/api/help/cancel",s,onCallbackBean);
    }

    public void arrived(String s, OnCallbackBean onCallbackBean) {
        postBody("https://api.service.example:20443/safeonline_api/api/help/arrived",s,onCallbackBean);
    }

    /**
     * Goes through postTestBody, as Finish does, rather than postBody.
     */
    public void RescueFinish(String s, OnCallbackBean onCallbackBean) {
        postTestBody("https://api.service.example:20443/safeonline_api/api/help/rescueFinish",s,onCallbackBean);
    }

    public void Finish(String s, OnCallbackBean onCallbackBean) {
        postTestBody("https://api.service.example:20443/safeonline_api/api/help/finish",s,onCallbackBean);
    }

    public void getGisData(String s, OnCallbackBean onCallbackBean) {
        postBody("https://api.service.example:20443/safeonline_api/api/help/getGisData",s,onCallbackBean);
    }

    /**
     * Takes HttpParams, so the caller attaches the photo data before calling; it is sent through
     * post to help/uploadProcessPic.
     */
    public void upDataPhoto(HttpParams s, OnCallbackBean onCallbackBean) {

        post("https://api.service.example:20443/safeonline_api/api/help/uploadProcessPic",s,onCallbackBean);
    }

    public void checkEva(String s, OnCallbackBean onCallbackBean) {
        postBody("https://api.service.example:20443/safeonline_api/api/help/evaluate/view",s,onCallbackBean);
    }

    /**
     * Loads the help types from help/type/list, not from the shared dictionary path.
     */
    public void typeList(String s, OnCallbackBean onCallbackBean) {
        postBody("https://api.service.example:20443/safeonline_api/api/help/type/list",s,onCallbackBean);
    }
}
