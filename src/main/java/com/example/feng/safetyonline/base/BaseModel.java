/*
 * Sends OkGo HTTP requests and acts as the single callback for all of them, routing each response
 * back to its caller by an integer tag. The send methods store an OnCallbackBean in hashMap under
 * a key, which is the callback's hashCode or 10 for postTestBody, and use the same key as the
 * request tag. onStart, onSuccess and onError look the callback up again by that tag. onSuccess
 * parses the body as ResponseT, handles non-200 codes and converts data to the callback's generic
 * type with gson, while a ContentCallBack gets the raw body instead. The loading dialog and
 * refresh layout are shared across requests: the dialog is shown in onStart and closed in
 * onFinish, and the refresh layout is closed in onSuccess and onError.
 */
package com.example.feng.safetyonline.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.service.bean.MqttLoginBean;
import com.example.feng.safetyonline.service.hellodaemon.TraceServiceImpl;
import com.example.feng.safetyonline.utils.LogUtil;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.StringConverter;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.view.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class BaseModel extends StringCallback implements Callback<String> {


    protected Context mContext;

    protected String URL;

    protected LoadingDialog mLoadingDialog;

    /**
     * Defaults to true, so every request shows the loading dialog unless this is turned off by
     * setShowDailog or the Builder.
     */
    protected boolean isShowDailog = true;

    /**
     * Controls only some toasts: the toast for a result code other than 200 and 401 in onSuccess
     * is shown regardless of this flag.
     */
    protected boolean isShowToast = true;

    protected SmartRefreshLayout smartRefreshLayout;

    protected OnCallbackBean mOnCallbackBean;

    protected ContentCallBack mContentCallBack;

    /**
     * Set in onStart from the tag of the request that is starting, and read in uploadProgress.
     */
    private OnCallbackBean mUploadCallbackBean;
   /**
    * Fixed key that postTestBody uses both for hashMap and for the request tag; onSuccess logs
    * bodies whose tag equals it.
    */
   private int test=10;
    /**
     * Maps request tags to their callbacks; entries stay until cancelAllCallBack clears the map.
     */
    protected HashMap<Integer, OnCallbackBean> hashMap = new HashMap<>();

    protected Gson gson;


    public BaseModel(Context context) {

        this.mContext = context;
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The StringConverter adapter changes how String fields are read when response data is
        // converted in onSuccess.
        gsonBuilder.registerTypeAdapter(String.class, new StringConverter());
        gson = gsonBuilder.create();
    }

    public BaseModel(Context context, SmartRefreshLayout smartRefreshLayout) {
        this.mContext = context;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(String.class, new StringConverter());
        gson = gsonBuilder.create();
        this.smartRefreshLayout = smartRefreshLayout;

    }


    /**
     * Returns false without sending when either the callback or the params is null; when it
     * returns true, the request has been handed to OkGo.
     */
    protected boolean post(String URL, HttpParams httpParams, OnCallbackBean onCallbackBean) {
        if (onCallbackBean == null) {
            return false;
        }
        if (httpParams == null) {
            return false;
        }
        hashMap.put(onCallbackBean.hashCode(), onCallbackBean);
        OkGo.<String>post(toServer(URL)).tag(onCallbackBean.hashCode()).params(httpParams).execute(this);
        return true;
    }

    protected boolean post(String URL, HttpParams httpParams, ContentCallBack mContentCallBack) {
        if (mContentCallBack == null) {
            return false;
        }
        if (httpParams == null) {
            return false;
        }
        // Only one ContentCallBack is held, so a second call replaces it. Nothing goes into
        // hashMap, so onSuccess reaches it only when no OnCallbackBean is stored under the tag.
        this.mContentCallBack = mContentCallBack;
        OkGo.<String>post(toServer(URL)).tag(mContentCallBack.hashCode()).params(httpParams).execute(this);
        return true;
    }

    /**
     * 发送json
     */
    protected boolean postBody(String URL, String json, OnCallbackBean onCallbackBean) {
        if (onCallbackBean == null) {
            return false;
        }
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        LogUtil.i("tag_url", URL + " json:" + json);
        // Key and tag are both the callback's hashCode, so reusing one callback object for two
        // requests shares a single entry.
        hashMap.put(onCallbackBean.hashCode(), onCallbackBean);
        OkGo.<String>post(toServer(URL)).upJson(json).tag(onCallbackBean.hashCode()).execute(this);
        return true;
    }

    protected boolean postTestBody(String URL, String json, OnCallbackBean onCallbackBean) {
        if (onCallbackBean == null) {
            return false;
        }
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        LogUtil.i("test", json);
        // All requests sent this way share key 10, so a later one replaces the callback of an
        // earlier one that is still pending.
        hashMap.put(test, onCallbackBean);
        OkGo.<String>post(toServer(URL)).upJson(json).tag(test).execute(this);
        return true;
    }

    protected boolean post(String URL, OnCallbackBean onCallbackBean) {
        if (onCallbackBean == null) {
            return false;
        }
        // This sender takes no params, so the URL is checked instead.
        if (TextUtils.isEmpty(URL)) {
            return false;
        }
        hashMap.put(onCallbackBean.hashCode(), onCallbackBean);
        OkGo.<String>post(toServer(URL)).tag(onCallbackBean.hashCode()).execute(this);
        return true;
    }

    protected boolean get(String URL, HttpParams httpParams, OnCallbackBean onCallbackBean) {
        if (onCallbackBean == null) {
            return false;
        }
        if (httpParams == null) {
            return false;
        }
        hashMap.put(onCallbackBean.hashCode(), onCallbackBean);
        OkGo.<String>get(toServer(URL)).tag(onCallbackBean.hashCode()).params(httpParams).execute(this);
        return true;
    }


    /**
     * With a server URL stored, it takes the place of the scheme, host and port before /safeonline_api.
     */
    public static String toServer(String url) {
        String server = SharedPreferencesUtils.getInstant().getServerUrl();
        // Worked example: with a stored server value S and a url ending in
        // "/safeonline_api/user/login", the result is S + "/user/login", since the segment itself
        // is dropped too. If nothing is stored or the segment is missing, url comes back
        // unchanged.
        int at = url.indexOf("/safeonline_api");
        return TextUtils.isEmpty(server) || at < 0 ? url : server + url.substring(at + "/safeonline_api".length());
    }

    /**
     * Unlike toServer, this falls back to DEFAULT_SERVER_IP_URL when no server is stored.
     */
    public String getHostUrl() {

        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstant();
        String url = sp.getServerUrl();
        if (TextUtils.isEmpty(url)) {
            url = SharedPreferencesUtils.DEFAULT_SERVER_IP_URL;
        }


        return url;
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        // Recorded for the request now starting, so with several requests in flight it points at
        // the most recent one.
        mUploadCallbackBean = hashMap.get(request.getTag());
        if (mContext == null) {
            return;
        }
        // The dialog is created once and then reused; a null context skips it.
        if (mLoadingDialog != null && isShowDailog) {
            mLoadingDialog.show();
        } else {
            if (isShowDailog) {
                mLoadingDialog = new LoadingDialog(mContext);
                mLoadingDialog.show();
            }
        }

    }

    public void setMsg(String msg) {
        if (mLoadingDialog != null) {
            mLoadingDialog.setText(msg);
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        okhttp3.Response res = response.getRawResponse();
        if (res == null) {
            return;
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.closeHeaderOrFooter();
        }


        // The tag is the Integer key set by the send methods, unboxed here to look up the
        // callback.
        int tag = (int) res.request().tag();

        String content = response.body();
        LogUtil.i("tag", "" + response.body());
        mOnCallbackBean = hashMap.get(tag);

        if(tag==test){
            LogUtil.i("test", "" + response.body());
        }
        if (mOnCallbackBean != null) {
            ResponseT origin;
            try {
                origin = JSON.parseObject(content, ResponseT.class);

                // Any resultCode other than 200 goes to onError with the server's description. A
                // 401 also posts a MqttLoginBean login-error event and stops the trace service.
                if (origin.getResultCode() != 200) {

                    if (origin.getResultCode() == 401) {
                        mOnCallbackBean.onError(origin.getResultDesc(), origin.getResultCode());
                        EventBus.getDefault().post(new MqttLoginBean("登录异常", "登录异常"));
                        if (isShowToast) {
                            ToastUtils.showShortToast(mContext, "" + origin.getResultDesc());
                        }
                        TraceServiceImpl.stopService();
                        return;

                    }
                    mOnCallbackBean.onError(origin.getResultDesc(), origin.getResultCode());
                    ToastUtils.showShortToast(mContext, "" + origin.getResultDesc());
                    return;
                }


                // With no data or no generic superclass, the ResponseT is passed on with data left
                // as fastjson parsed it.
                if (origin.getData() == null || mOnCallbackBean.getClass().getGenericSuperclass() == null) {
                    mOnCallbackBean.callback(origin, tag);
                    return;
                }
                Type type;
                try {
                    // For a callback declared as an anonymous subclass with a type argument, that
                    // argument becomes the target type. If the superclass isn't parameterized, the
                    // cast throws and origin goes out unconverted.
                    type = ((ParameterizedType) mOnCallbackBean.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                } catch (Exception e) {
                    mOnCallbackBean.callback(origin, tag);
                    return;
                }
                // Data is serialized back to JSON by fastjson and re-read by gson, so it becomes
                // an instance of the target type instead of fastjson's generic map or list.
                String dataStr = JSON.toJSONString(origin.getData());
                origin.setData(gson.fromJson(dataStr, type));
            } catch (Exception e) {
                // Status 10 marks a body that could not be parsed or converted, and the raw
                // content is passed as the message.
                mOnCallbackBean.onError(content, 10);
                if (isShowToast) {
                    Toast.makeText(mContext, R.string.resultParseError, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            if (origin != null) {

                mOnCallbackBean.callback(origin, tag);
            } else {
                mOnCallbackBean.onError(content, 10);
            }


        } else if (mContentCallBack != null) {
            mContentCallBack.callback(content, tag);
        }

    }


    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Throwable throwable = response.getException();

        // No raw response means the request never got an HTTP reply, so only the network toast is
        // shown and no callback is told.
        if (response.getRawResponse() == null) {
            if (isShowToast) {
                Toast.makeText(mContext, R.string.netError, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.closeHeaderOrFooter();
        }
        // Looked up here too, so the shared mOnCallbackBean field points at this request's
        // callback.
        int tag = (int) response.getRawResponse().request().tag();
        mOnCallbackBean = hashMap.get(tag);
        String body = response.body();
        // Callbacks are notified only when OkGo reports an exception. OnCallbackBean gets status
        // 20 to mark this network-level failure, while ContentCallBack receives the body and tag.
        if (throwable != null) {
            Log.e("error======", throwable.getMessage() + " | tag:" + tag + " | body:" + body + " | mes:" + response.getRawResponse().message());
            throwable.printStackTrace();
            if (mOnCallbackBean != null) {
                mOnCallbackBean.onError(throwable.getMessage(), 20);
            } else if (mContentCallBack != null) {
                mContentCallBack.onError(body, tag);
            }
        }

        if (isShowToast) {
            Toast.makeText(mContext, R.string.resultError, Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Dismisses the shared dialog, so with overlapping requests the first to finish closes it
        // for all of them.
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    @Override
    public void uploadProgress(Progress progress) {
        super.uploadProgress(progress);
        Log.i("pro", progress.toString());
        if (mLoadingDialog != null) {
            if (mLoadingDialog.isShowing()) {
                // progress.fraction runs from 0 to 1, so a fraction of 0.42 shows "42%".
                mLoadingDialog.setText((int) (progress.fraction * 100) + "%");
            }
        }
        if (mUploadCallbackBean != null) {
            // This goes to the callback of the request that was last started.
            mUploadCallbackBean.callingback((int) (progress.fraction * 100));
        }
    }


    /**
     * Clears all stored callbacks, so responses already on their way find no entry. It also
     * cancels every OkGo request, not only this model's.
     */
    public void cancelAllCallBack() {
        if (hashMap != null) {
            hashMap.clear();
        }
        OkGo.getInstance().cancelAll();
    }

    public boolean isShowDailog() {
        return isShowDailog;
    }

    public void setShowDailog(boolean showDailog) {
        isShowDailog = showDailog;
    }

    public boolean isShowToast() {
        return isShowToast;
    }

    public void setShowToast(boolean showToast) {
        isShowToast = showToast;
    }


    public static class Builder {


        private Context mContext;
        private OnCallbackBean mOnCallbackBean;
        private boolean isShowDailog;
        private String url;
        private HttpParams httpParams;


        /**
         * Only url and isShowDailog are copied. The context comes from this argument, and the
         * builder's stored context, callback and params are not used.
         */
        public BaseModel create(Context context) {

            BaseModel baseModel = new BaseModel(context);
            construct(baseModel);
            return baseModel;
        }


        private void construct(BaseModel applyCardModel) {
            applyCardModel.URL = url;
            applyCardModel.isShowDailog = isShowDailog;
        }


        public Context getmContext() {
            return mContext;
        }

        public Builder setmContext(Context mContext) {
            this.mContext = mContext;
            return this;
        }

        public boolean isShowDailog() {
            return isShowDailog;
        }

        public Builder setShowDailog(boolean showDailog) {
            isShowDailog = showDailog;
            return this;
        }


        public OnCallbackBean getmOnCallbackBean() {
            return mOnCallbackBean;
        }

        public Builder setmOnCallbackBean(OnCallbackBean mOnCallbackBean) {
            this.mOnCallbackBean = mOnCallbackBean;
            return this;
        }
    }
}
