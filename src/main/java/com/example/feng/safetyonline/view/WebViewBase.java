/*
 * Base for classes that own one WebView inside a given LinearLayout and manage its life. The
 * expected order is: init stores the root view and context, setWebViewLayout stores the container,
 * createWebView builds the view and adds it invisibly, and initWebView turns on JavaScript, zoom,
 * DOM storage and a cache folder under the app's files directory. dispose tears the view down and
 * removes cookies and cached files. onDestroy drops the context, so later calls that check it
 * return early. The onStart, onUpdate and displayWebView hooks do nothing here.
 */
package com.example.feng.safetyonline.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.example.feng.safetyonline.utils.LogUtil;

import java.io.File;

/**
 * webview基类
 *
 */
public abstract class WebViewBase {
    private static final String TAG = "WebViewBase";
    /**
     * Suffix added to the files directory path; initWebView creates this folder and
     * clearWebViewCache deletes it.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache"; // Web缓存目录

    protected WebView webView;
    protected LinearLayout layout;
    protected View view;
    protected View mView;
    protected String sender;
    protected String receiver;
    /**
     * Any Context, not necessarily an Activity; cleared by onDestroy.
     */
    protected Context activity;
    protected int currentTime = 0;
    protected int progress = 0;
    protected int code = 0;

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    //初始化参数
    public void init(View view, Context activity) {
        // A null view only logs a message; it is still stored, and setWebViewLayout and
        // initWebView then return without doing anything.
        if (view == null) {
            LogUtil.i(TAG, "activity is null !!");
        }
        this.view = view;
        this.activity = activity;
    }

    //初始化WebViewLayout
    public void setWebViewLayout(LinearLayout layout) {
        // While view is null, layout stays unset.
        if (view == null) {
            return;
        }
        this.layout = layout;
    }

    /**
     * 释放对Context的引用
     */
    public void onDestroy() {
        activity = null;
    }


    public void onStart() {
    }

    public void onUpdate() {
    }

    public void displayWebView(String customUrl, JsCallback callback) {
    }

    /**
     * 创建WebView并以不可见状态加入layout
     */
    public void createWebView() {
        if (activity == null) {
            LogUtil.e(TAG, "NULL ACTIVITY!!!");
            return;
        }
        webView = new WebView(activity);
        webView.clearCache(true);
        webView.clearHistory();
        LinearLayout.LayoutParams webviewLayout = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Without a layout, the new WebView is created but never attached or hidden.
        if (layout == null) {
            return;
        }
        layout.addView(webView, webviewLayout);
        // The view starts invisible; the caller must show it once its content is ready.
        webView.setVisibility(View.INVISIBLE);
    }

    /**
     * 配置WebView的设置和缓存目录
     */
    protected void initWebView(WebView webView1) {
        if (webView1 == null) {
            return;
        }
        if (view == null) {
            return;
        }
        WebSettings webSettings = webView1.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // LOAD_NO_CACHE makes page loads go to the network, while the paths below still give DOM
        // storage, the database and the app cache a place to live.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(true);
        // E.g. a files directory of /data/data/app/files gives /data/data/app/files/webcache.
        String appCacheDir = activity.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        File appCacheFile = new File(appCacheDir);
        if (!appCacheFile.exists()) {//如果不存在就创建一个
            LogUtil.i(TAG, "创建缓存新的文件");
            appCacheFile.mkdirs();
        }
        webSettings.setDatabasePath(appCacheDir);
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
    }

    //清除webview
    public void dispose() {
        if (webView == null) {
            return;
        }
        // createInstance must run before getInstance, or getInstance throws IllegalStateException.
        // WebView cookies are shared across the process, so this removes them for every WebView in
        // the app.
        CookieSyncManager.createInstance(activity);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();

        // Detaching both clients stops callbacks into app code while the view shuts down.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
        LogUtil.w(TAG, "关闭webview");
        webView.setVisibility(View.INVISIBLE);


        // 先从父布局移除，再destroy()
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.clearHistory();
            webView.destroy();
            // Clearing the field makes a later dispose return at its first check.
            webView = null;
        }
        // The file cleanup needs activity, so dispose must run before onDestroy for cached files
        // to be deleted.
        clearWebViewCache();
    }

    /**
     * 清空缓存webview内容
     */
    public void clearWebViewCache() {
        if (activity == null) {
            return;
        }
        try {
            // The try keeps a failure here from skipping the cache folder deletion below.
            activity.deleteDatabase("webview.db");
            activity.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //WebView 缓存文件
        File webviewCacheDir = new File(activity.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
        //	/data/data/包名/cache/webviewCache
        File webviewCacheDir2 = new File(activity.getCacheDir().getAbsolutePath()
                + "/webviewCache");

        // Two locations are cleared: webviewCache under the cache directory, and the class's own
        // folder under the files directory.
        if (webviewCacheDir2.exists()) {
            deleteFile(webviewCacheDir2);
        }
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }

    }

    /**
     * 删除文件；如果是文件夹，则递归删除其中内容后再删除文件夹本身
     *
     * @param file
     */
    public void deleteFile(java.io.File file) {
        // Children are deleted first because File.delete removes only empty directories. For a
        // plain file, the later delete call returns false and has no effect.
        Log.i(TAG, "delete file path=" + file.getAbsolutePath());
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        } else {
            Log.e(TAG, "delete file no exists " + file.getAbsolutePath());
        }
    }

    /**
     * Carries a single result string back to the caller of displayWebView.
     */
    public interface JsCallback {
        void onCallback(String result);
    }
}
