/*
 * Wraps the server calls for mission work: creating and editing missions, listing them for
 * volunteers, everyone or police, viewing one, and moving a user through join, gather, arrive,
 * start, exit, cancel and finish. Each method picks a fixed endpoint and passes the caller's
 * prebuilt request string and OnCallbackBean to the inherited postBody. The one exception is
 * check, which sends HttpParams through post. The class keeps no state between calls and does not
 * check the order in which the step methods are called.
 */
package com.example.feng.safetyonline.model;

import android.content.Context;

import com.example.feng.safetyonline.base.BaseModel;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.lzy.okgo.model.HttpParams;

/**
 * 描述:TODO 请求警情相关
 */
public class AssistModel extends BaseModel {
    /**
     * Only forwards the Context to BaseModel; no fields are declared here.
     */
    public AssistModel(Context context) {
        super(context);
    }


    public void CreateAssist(String reuqestParms, OnCallbackBean listener) {
        postBody("https://api.service.example:20443/safeonline_api/api/mission/create", reuqestParms, listener);
    }
    public void EditAssist(String reuqestParms, OnCallbackBean listener) {
        postBody("https://api.service.example:20443/safeonline_api/api/mission/edit", reuqestParms, listener);
    }

    /**
     * type selects the list. Exactly 1 gives mission/volunteer/list, and any other value,
     * including 0 or a negative number, falls back to mission/all/list. For example, type 2 posts
     * to the all-missions path.
     */
    public void getAssistList(int type,String reuqestParms, OnCallbackBean listener) {
        // Starts as null, but both branches below assign it, so postBody never receives a null url
        // from this method.
        String url = null;
        if (type == 1){
            url = "https://api.service.example:20443/safeonline_api/api/mission/volunteer/list";
        }else{
            url = "https://api.service.example:20443/safeonline_api/api/mission/all/list";
        }
        // The request string is sent the same way whichever list was chosen; only the path
        // differs.
        postBody(url, reuqestParms, listener);
    }
    /**
     * Separate police list path, kept outside getAssistList's type switch.
     */
    public void getPolicAssistList(String reuqestParms, OnCallbackBean listener) {
        postBody("https://api.service.example:20443/safeonline_api/api/mission/police/list", reuqestParms, listener);
    }
    public void AssistDetail(String reuqestParms, OnCallbackBean listener) {
        postBody("https://api.service.example:20443/safeonline_api/api/mission/view", reuqestParms, listener);
    }

    /**
     * Uses user/inhand, the same path HelpModel.getTask calls, so both models fetch the user's
     * current task from one endpoint.
     */
    public void getTask(String reuqestParms, OnCallbackBean listener) {
        postBody("https://api.service.example:20443/safeonline_api/api/user/inhand", reuqestParms, listener);
    }

    /**
     * Join, gather, arrive, start, exit, cancel and finish are separate calls; each sends only
     * what the caller put in the request string.
     */
    public void JoinAssist(String reuqestParms, OnCallbackBean listener) {
        postBody("https://api.service.example:20443/safeonline_api/api/mission/join", reuqestParms, listener);
    }
    public void exitAssist(String reuqestParms,OnCallbackBean listener){
        postBody("https://api.service.example:20443/safeonline_api/api/mission/exit", reuqestParms, listener);
    }
    public void GatherAssist(String reuqestParms,OnCallbackBean listener){
        postBody("https://api.service.example:20443/safeonline_api/api/mission/gather", reuqestParms, listener);
    }
    public void arrive(String reuqestParms,OnCallbackBean listener){
        postBody("https://api.service.example:20443/safeonline_api/api/mission/arrive", reuqestParms, listener);
    }
    public void start(String reuqestParms,OnCallbackBean listener){
        postBody("https://api.service.example:20443/safeonline_api/api/mission/start", reuqestParms, listener);
    }
    public void getUserLocation(String reuqestParms,OnCallbackBean listener){
        postBody("https://api.service.example:20443/safeonline_api/api/mission/joinUserLocation", reuqestParms, listener);
    }
    public void cancel(String reuqestParms,OnCallbackBean listener){
        postBody("https://api.service.example:20443/safeonline_api/api/mission/cancel", reuqestParms, listener);
    }
    public void finish(String reuqestParms,OnCallbackBean listener){
        postBody("https://api.service.example:20443/safeonline_api/api/mission/finish", reuqestParms, listener);
    }
    /**
     * The only method here that takes HttpParams and sends through post instead of a string body.
     */
    public void check(HttpParams reuqestParms,OnCallbackBean listener){
        post("https://api.service.example:20443/safeonline_api/api/mission/check", reuqestParms, listener);
    }

    /**
     * Shares base/dict/get with APPModel.getDict; which dictionary comes back depends only on the
     * request string s.
     */
    public void getMissionType(String s, OnCallbackBean onCallbackBean) {
        postBody("https://api.service.example:20443/safeonline_api/api/base/dict/get",s,onCallbackBean);
    }
}
