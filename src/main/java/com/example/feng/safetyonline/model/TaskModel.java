/*
 * Fetches the user's task list by passing a request string and callback to the inherited postBody;
 * MyHelpModel.myTask uses the same path.
 */
package com.example.feng.safetyonline.model;

import android.content.Context;

import com.example.feng.safetyonline.base.BaseModel;
import com.example.feng.safetyonline.base.OnCallbackBean;

public class TaskModel extends BaseModel {
    public TaskModel(Context context) {
        super(context);
    }

    public void getList(String s, OnCallbackBean onCallbackBean) {
        postBody( "https://api.service.example:20443/safeonline_api/api/user/task/list",s,onCallbackBean);
    }
}
