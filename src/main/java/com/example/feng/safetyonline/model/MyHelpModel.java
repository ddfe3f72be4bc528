/*
 * Requests the current user's help list, task list and the asks they can reply to. Each request
 * goes through the inherited postBody with a string and callback.
 */
package com.example.feng.safetyonline.model;

import android.content.Context;

import com.example.feng.safetyonline.base.BaseModel;
import com.example.feng.safetyonline.base.OnCallbackBean;

/**
 * 描述:TODO 我的 有关求助的请求
 */
public class MyHelpModel extends BaseModel {
    public MyHelpModel(Context context) {
        super(context);
    }

    public void MyHelpList(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/help/list",s,onCallbackBean);
    }

    /**
     * Same user/task/list path as TaskModel.getList.
     */
    public void myTask(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/user/task/list",s,onCallbackBean);
    }

    /**
     * Uses ask/canReplyList even though the class is about help.
     */
    public void getCanReply(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/ask/canReplyList",s,onCallbackBean);
    }
}
