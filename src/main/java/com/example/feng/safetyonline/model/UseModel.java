/*
 * Wraps the service's user and base endpoints as one-call methods. Each one posts to a fixed HTTPS
 * address through helpers inherited from BaseModel and passes the caller's callback straight
 * through, so results come back only through that callback. Most methods take a ready-built String
 * body and use postBody. login alone uses postTestBody, applyVolState posts with no body, and
 * upDateHead sends HttpParams with a ContentCallBack. The methods keep no state between calls, so
 * the class imposes no order on them.
 */
package com.example.feng.safetyonline.model;

import android.content.Context;

import com.example.feng.safetyonline.base.BaseModel;
import com.example.feng.safetyonline.base.ContentCallBack;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.lzy.okgo.model.HttpParams;

public class UseModel extends BaseModel {
    protected final String loginUrl="";
    /**
     * The context is only handed to BaseModel.
     */
    public UseModel(Context context) {
        super(context);
    }

    /**
     * Unlike every other body-sending method here, login goes through postTestBody rather than
     * postBody, so any difference in how it is sent or handled comes from that helper.
     */
    public void login(String object, OnCallbackBean callBack) {
        postTestBody("https://api.safetyonline.example:20443/safeonline_api/api/user/login",object, callBack);
    }

    public  void outLogin(String object,OnCallbackBean callBack) {
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/user/logout",object,callBack);
    }

    public void regist(String object,OnCallbackBean callBack) {
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/user/register",object,callBack);
    }

    /**
     * The phone argument itself is the whole request body, so the caller must build it in whatever
     * format the SMS code endpoint expects.
     */
    public void sendCode(String phone,OnCallbackBean callBack) {
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/base/smsCode/get",phone,callBack);
    }

    public void resetPassword(String object,OnCallbackBean callBack) {
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/user/resetPassword",object,callBack);
    }

    /**
     * This uses the same upload endpoint as upDateHead, but sends a String body with an
     * OnCallbackBean instead of HttpParams with a ContentCallBack.
     */
    public void upLoadhead(String object,OnCallbackBean callBack) {
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/user/uploadHeadImg",object,callBack);
    }
    public void setLoginName(String object,OnCallbackBean callBack) {
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/user/setUserLoginName",object,callBack);
    }

    //获取收藏列表
    public void FavoriteList(String o,OnCallbackBean callBack){
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/user/favorite/list",o,callBack);
    }
    public void addFavorite(String o,OnCallbackBean callBack){
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/user/favorite/add",o,callBack);
    }
    /**
     * Removes a favorite by posting to the cancel path. addFavorite and FavoriteList use sibling
     * paths under the same favorite prefix.
     */
    public void reduceFavorite(String string,OnCallbackBean callBack){
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/user/favorite/cancel",string,callBack);
    }
    public void modifyPerson(String object,OnCallbackBean callBack){
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/user/updateUserInfo",object,callBack);
    }

    public void applyVol(String object,OnCallbackBean callBack) {
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/user/volunteer/apply",object, callBack);
    }
    /**
     * Posts with no body or params; only the callback is supplied.
     */
    public void applyVolState(OnCallbackBean callBack) {
        post("https://api.safetyonline.example:20443/safeonline_api/api/user/volunteer/auditState", callBack);
    }
    /**
     * The params go to the post overload that takes HttpParams, and the reply is delivered to a
     * ContentCallBack rather than an OnCallbackBean.
     */
    public void upDateHead(HttpParams params, ContentCallBack callBack) {
        post("https://api.safetyonline.example:20443/safeonline_api/api/user/uploadHeadImg",params,callBack);
    }

    //修改密码
    public void changeCode(String object,OnCallbackBean callBack) {
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/user/changePassword",object,callBack);
    }

    public void remind(String object,OnCallbackBean callBack) {
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/user/feedback",object,callBack);
    }

    public void getUserInfo(String object,OnCallbackBean callBack) {
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/user/getUserInfo",object,callBack);
    }

    public void getAttaches(String object,OnCallbackBean callBack) {
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/base/attaches/get",object,callBack);
    }

    public void getTips(String object,OnCallbackBean callBack) {
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/base/tips",object,callBack);
    }

    public void tipOff(String object,OnCallbackBean callBack) {
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/base/tipsOff",object,callBack);
    }

    /**
     * Favorite state is checked under the cms path, not the user favorite paths that addFavorite
     * and reduceFavorite post to.
     */
    public void iSFavority(String object,OnCallbackBean callBack) {
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/cms/isFavorite",object,callBack);
    }
    /**
     * getSmsConfig reads and setSmsConfig writes, each through its own endpoint, and both take a
     * String body.
     */
    public void getSmsConfig(String object,OnCallbackBean callBack) {
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/user/getSmsConfig",object,callBack);
    }

    public void setSmsConfig(String object,OnCallbackBean callBack) {
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/user/smsConfig",object,callBack);
    }

    public void getShareCOde(String object,OnCallbackBean callBack) {
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/user/myCode",object,callBack);
    }

    public void bingCode(String object,OnCallbackBean callBack) {
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/user/bindCode",object,callBack);
    }

    /**
     * setPw, changeCode and resetPassword each post to a different password endpoint, so pick the
     * one that matches the server operation needed.
     */
    public void setPw(String object,OnCallbackBean callBack) {
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/user/setPassword",object,callBack);
    }
    /**
     * The dictionary and the global parameters come from base paths rather than user paths.
     */
    public void getDict(String object,OnCallbackBean callBack) {
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/base/dict/get",object,callBack);
    }

    public void getGlobalParams(String object,OnCallbackBean callBack) {
        postBody("https://api.safetyonline.example:20443/safeonline_api/api/base/globalParams/get",object,callBack);
    }
}
