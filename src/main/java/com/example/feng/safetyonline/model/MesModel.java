/*
 * Requests the personal-center data: the user message list, the cms dynamic list and new-content
 * checks. Each method forwards a string and callback to the inherited postBody.
 */
package com.example.feng.safetyonline.model;

import android.content.Context;

import com.example.feng.safetyonline.base.BaseModel;
import com.example.feng.safetyonline.base.OnCallbackBean;

/**
 * 描述:TODO 个人中心，我的发布 消息接口请求层
 */
public class MesModel extends BaseModel {
    public MesModel(Context context) {
        super(context);
    }

    public void getMesList(String reuqesParms, OnCallbackBean  listener){
        postBody( "https://api.service.example:20443/safeonline_api/api/user/msg/list",reuqesParms,listener);
    }


    public void  getDynList(String reuqesParms, OnCallbackBean  listener){
        postBody( "https://api.service.example:20443/safeonline_api/api/cms/list",reuqesParms,listener);
    }

    /**
     * IsHasNewMes and isHasServerMes both post to base/checkHasNew, so for the same string they
     * make the same request.
     */
    public void IsHasNewMes(String reuqesParms, OnCallbackBean  listener){
        postBody( "https://api.service.example:20443/safeonline_api/api/base/checkHasNew",reuqesParms,listener);
    }
    public void isHasServerMes(String reuqesParms, OnCallbackBean  listener){
        postBody( "https://api.service.example:20443/safeonline_api/api/base/checkHasNew",reuqesParms,listener);
    }

}
