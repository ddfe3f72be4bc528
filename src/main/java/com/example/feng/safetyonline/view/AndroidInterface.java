/*
 * Bridges calls from page JavaScript to the app. Each @JavascriptInterface method is exposed to a
 * WebView's script and forwards its argument to a listener that the host registered through the
 * matching setter, except getToken, which reads the stored token values directly. Calls that
 * arrive before a listener is set are dropped, and jsToAndroid then answers with an empty string.
 */
package com.example.feng.safetyonline.view;

import android.webkit.JavascriptInterface;

import com.example.feng.safetyonline.utils.SharedPreferencesUtils;

public class AndroidInterface {
    private OnGetDeviceIdListener mOnGetDeviceIdListener;
    private OnCancelDeviceIdListener mOnCancelDeviceIdListener;
    private OnJumpOtherPapgerListener onJumpOtherPagerListener;

    public void setOnGetDeviceIdListener(OnGetDeviceIdListener l) {
        mOnGetDeviceIdListener = l;
    }

    public void setOnCancelDeviceIdListener(OnCancelDeviceIdListener l) {
        mOnCancelDeviceIdListener = l;
    }

    public void setOnJumpOtherPagerListener(OnJumpOtherPapgerListener l) {
        onJumpOtherPagerListener = l;
    }

    /**
     * Android runs bridge methods on a WebView background thread, not the UI thread, so a listener
     * that touches views must post its work to the main thread.
     */
    @JavascriptInterface
    public void getDeviceId(String registrationId) {
        if (mOnGetDeviceIdListener != null) {
            mOnGetDeviceIdListener.onGetDeviceId(registrationId);
        }
    }

    @JavascriptInterface
    public void getCancelDeviceId(String registrationId) {
        if (mOnCancelDeviceIdListener != null) {
            mOnCancelDeviceIdListener.onCancelDeviceId(registrationId);
        }
    }

    /**
     * The page receives the listener's return value synchronously; an empty string means no
     * listener is registered.
     */
    @JavascriptInterface
    public String jsToAndroid(String  uri){
        if(onJumpOtherPagerListener != null){
           return   onJumpOtherPagerListener.jsToAndroid(uri);
        }
        return "";
    }
    @JavascriptInterface
    public String getToken(){
        // Joins the two stored values with a slash, e.g. "abc" and "123" give "abc/123", so the
        // page must split on the slash; string concatenation turns a null value into the text
        // null.
        return SharedPreferencesUtils.getInstant().getAccessToken()+"/"+SharedPreferencesUtils.getInstant().getTokenData();
    }

    public interface OnGetDeviceIdListener {
        void onGetDeviceId(String registrationId);
    }

    public interface OnCancelDeviceIdListener {
        void onCancelDeviceId(String registrationId);
    }
    public interface OnJumpOtherPapgerListener {
        String jsToAndroid(String  uri);
    }
}
