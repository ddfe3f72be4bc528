/*
 * Requests the user message list by sending caller-built HttpParams through the inherited post,
 * unlike MesModel.getMesList, which posts a string to the same user/msg/list path.
 */
package com.example.feng.safetyonline.model;

import android.content.Context;

import com.example.feng.safetyonline.base.BaseModel;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.lzy.okgo.model.HttpParams;

/**
 * 描述:TODO 个人中心消息
 */
public class MessageModel extends BaseModel {
    public MessageModel(Context context) {
        super(context);
    }

    /**
     * 获得消息接口
     */
    public void getMessage(HttpParams parms, OnCallbackBean listener){
        post( "https://api.service.example:20443/safeonline_api/api/user/msg/list",parms,listener);
    }
}
