/*
 * Groups the app-wide server calls in one model: version, dictionary, banner, global parameters,
 * attachments, notices, tips, sign-in, auto-login check, GPS reporting and file uploads. Each
 * method pairs a fixed endpoint on one host and port with the caller's request data and
 * OnCallbackBean, and hands them to a request helper inherited from BaseModel. Nothing is
 * returned, so results reach the caller only through the listener. String payloads go through
 * postBody or postTestBody, while the two upload methods take HttpParams and go through post.
 */
package com.example.feng.safetyonline.model;

import android.content.Context;

import com.example.feng.safetyonline.base.BaseModel;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.lzy.okgo.model.HttpParams;

/**
 * 描述:TODO APP全局model，例如： 获得版本号化
 */
public class APPModel extends BaseModel {

    /**
     * The Context goes only to the BaseModel constructor; this class declares no fields of its
     * own.
     */
    public APPModel(Context context) {
        super(context);
    }

    /**
     * The string is forwarded unchanged to postBody; nothing here parses or checks it, so an empty
     * or null value goes through as given.
     */
    public void getVersion(String parmas, OnCallbackBean listener) {
        postBody("https://api.service.example:20443/safeonline_api/api/base/version/get", parmas, listener);
    }


    /**
     * Although the parameter is named appVersion, it is the whole request payload for
     * base/dict/get, the same path AssistModel.getMissionType and ClueModel.getClueType use.
     */
    public void getDict(String appVersion, OnCallbackBean listener) {
        postBody("https://api.service.example:20443/safeonline_api/api/base/dict/get", appVersion, listener);
    }
    /**
     * Takes HttpParams built by the caller, including any file entries, and sends them through
     * post instead of a string body.
     */
    public void upLoadPro(HttpParams params, OnCallbackBean listener){
        post("https://api.service.example:20443/safeonline_api/api/base/fileUpload",params,listener);
    }


    public void reportGps(String appVersion, OnCallbackBean listener){
        postBody("https://api.service.example:20443/safeonline_api/api/user/gpsReport",appVersion,listener);
    }


    /**
     * Same HttpParams form as upLoadPro, but aimed at the asyncFileUpload path.
     */
    public void asnyUploadFile(HttpParams params, OnCallbackBean listener){
        post("https://api.service.example:20443/safeonline_api/api/base/asyncFileUpload",params,listener);
    }
    public void getBanner(String reuqestParms, OnCallbackBean listener){
        postBody("https://api.service.example:20443/safeonline_api/api/base/banner/get",reuqestParms,listener);
    }
    /**
     * Goes through postTestBody rather than postBody, like getNotices; keep the same helper if
     * this endpoint is changed.
     */
    public void checkLoginInfo(String reuqestParms, OnCallbackBean listener){
      postTestBody("https://api.service.example:20443/safeonline_api/api/user/autoLogin",reuqestParms,listener);
    }


    public void getGlobalParams(String reuqestParms, OnCallbackBean listener){
        postBody("https://api.service.example:20443/safeonline_api/api/base/globalParams/get",reuqestParms,listener);
    }
    public void sign(String reuqestParms, OnCallbackBean listener){
        postBody("https://api.service.example:20443/safeonline_api/api/user/signin",reuqestParms,listener);
    }
    public void getAttaches(String reuqestParms, OnCallbackBean listener){
        postBody("https://api.service.example:20443/safeonline_api/api/base/attaches/get",reuqestParms,listener);
    }
    public void getNotices(String reuqestParms, OnCallbackBean listener){
        // Also routed through postTestBody, unlike the neighbouring base calls.
        postTestBody("https://api.service.example:20443/safeonline_api/api/base/notice",reuqestParms,listener);
    }

    public void getTips(String s, OnCallbackBean onCallbackBean) {
        postBody("https://api.service.example:20443/safeonline_api/api/base/tips",s,onCallbackBean);
    }
}
