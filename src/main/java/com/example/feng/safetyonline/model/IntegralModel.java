/*
 * Fetches the integral list through a single method that forwards a request string and callback to
 * the inherited postBody.
 */
package com.example.feng.safetyonline.model;

import android.content.Context;

import com.example.feng.safetyonline.base.BaseModel;
import com.example.feng.safetyonline.base.OnCallbackBean;

public class IntegralModel extends BaseModel {
    public IntegralModel(Context context) {
        super(context);
    }

    public void getIntegralMessage(String reuqestParms, OnCallbackBean listener) {
        postBody( "https://api.service.example:20443/safeonline_api/api/integral/list",reuqestParms,listener);

    }
}
