/*
 * Sends the clue-related requests: the user and leader clue lists, a single clue view, the list of
 * assignable police, assignment to police, publishing, withdrawing, editing, inspecting, and clue
 * types. Each method forwards a prebuilt request string and an OnCallbackBean to the inherited
 * postBody under a fixed path. Results reach the caller only through that callback.
 */
package com.example.feng.safetyonline.model;

import android.content.Context;

import com.example.feng.safetyonline.base.BaseModel;
import com.example.feng.safetyonline.base.OnCallbackBean;

/**
 * 描述:TODO 线索model层，所有请求都在这里进行
 */
public class ClueModel extends BaseModel {
    public ClueModel(Context context) {
        super(context);
    }


    /**
     * 这里是用户请求的线索列表
     */
    public void  getClueList(String reuqestParms, OnCallbackBean listener){
        postBody( "https://api.service.example:20443/safeonline_api/api/clue/user/list",reuqestParms,listener);
    }

    /**
     * Fetches one clue from clue/view; the string s must already identify the clue.
     */
    public void getClueView(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/clue/view",s,onCallbackBean);
    }


    /**
     * 这里是请求警长的线索列表
     */
    public void getCheckClueList(String s, OnCallbackBean listener) {
        postBody( "https://api.service.example:20443/safeonline_api/api/clue/leader/list",s,listener);
    }


    /**
     * Loads the police candidates from clue/policeList, which callers can then pass to
     * designatePeople.
     */
    public void getDesignatePeople(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/clue/policeList",s,onCallbackBean);
    }

    /**
     * Sends the assignment to clue/assignToPolice; the chosen people travel inside s.
     */
    public void designatePeople(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/clue/assignToPolice",s,onCallbackBean);
    }

    /**
     * Reads the shared base/dict/get path, so the request string decides which dictionary is
     * returned.
     */
    public void getClueType(String reuqestParms, OnCallbackBean listener) {
        postBody("https://api.service.example:20443/safeonline_api/api/base/dict/get",reuqestParms,listener);
    }

    public void publishClue(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/clue/create",s,onCallbackBean);
    }

    /**
     * Named cancel, but it posts to clue/withdraw.
     */
    public void cancelClue(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/clue/withdraw",s,onCallbackBean);
    }

    public void modifyClue(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/clue/edit",s,onCallbackBean);
    }

    /**
     * Posts to clue/inspect with the same string-and-callback form as the other clue calls.
     */
    public void inspect(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/clue/inspect",s,onCallbackBean);
    }
}
