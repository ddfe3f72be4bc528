/*
 * Wraps one WebView placed in a LinearLayout. init builds and configures it, displayWebView loads
 * a page by GET or POST and installs the client callbacks, and the other methods forward
 * lifecycle, back-key and JavaScript calls to it. The WebViewClient set by setWebviewCallback
 * holds the navigation rules: phone links go to the dialer, off-host links leave for another app
 * once a JavaScript object has been added, and all other links stay inside the view. Load errors
 * swap the WebView for an inflated failure layout, which refresh hides again. Most public methods
 * return early when webView is null, as it is after dispose.
 */
package com.example.feng.safetyonline.view;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.qqtheme.framework.util.LogUtils;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.utils.LogUtil;

public class WebViewPanel extends WebViewBase {

    private static final String TAG = "WebViewPanel";
    /**
     * Shared instance that getInst creates lazily; the activities below build their own panels
     * with new instead.
     */
    private static WebViewPanel _instance;
    /**
     * Last URL loaded through the GET displayWebView; refresh reloads it and
     * shouldOverrideUrlLoading compares link hosts against it, while the POST variant leaves it
     * unchanged.
     */
    private String mUrl = "";
    /**
     * Optional overlay shown on a page start and hidden on every page finish; while it is null,
     * both steps are skipped.
     */
    RelativeLayout loadingPaper;

    /**
     * Returns the same panel on every call after the first; getting it does not run init, so the
     * caller must still do that.
     */
    public static WebViewPanel getInst() {
        if (_instance == null) {
            _instance = new WebViewPanel();
        }
        return _instance;
    }


    public boolean isOpencheck() {
        return isOpencheck;
    }


    public void setOpencheck(boolean opencheck) {
        isOpencheck = opencheck;
    }

    public interface OnLoadDownHtmlSuccess {
        void onLoadDownHtmlSuccess(String url);
    }

    private OnLoadDownHtmlSuccess onLoadDownHtmlSuccess;
    private boolean isOpencheck = true;
    /**
     * Set to true when the shown page's verifyPage() returns safeOnline during link handling;
     * nothing in this class resets it.
     */
    private boolean checkFirst = false;
    /**
     * Turned on by addJsApi even when no WebView exists and never cleared here; while it is true,
     * links to a host other than mUrl's are handed to another app.
     */
    private boolean hasJsApi = false;

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }


    /**
     * Order matters: the layout is recorded and the WebView is created before initWebView receives
     * the webView field.
     */
    public void init(LinearLayout layout, Context context) {
        super.init(layout, context);
        setWebViewLayout(layout);
        createWebView();
        initWebView(webView);
    }

    /**
     * A call made while webView is null is dropped, not kept for later.
     */
    public void setWebChromeClient(WebChromeClient webChromeClient){
        if(null!=webView){
            webView.setWebChromeClient(webChromeClient);
        }

    }

    /**
     * Forwarded so the WebView pauses and resumes with its host; ignored once the panel is
     * disposed.
     */
    public void onPause(){
        if(null!=webView){
            webView.onPause();
        }
    }

    public void onResume(){
        if(null!=webView){
            webView.onResume();
        }
    }

    private int num;

    public void setLoadingPaper(RelativeLayout loadingPaper) {
        this.loadingPaper = loadingPaper;
    }

    /**
     * 显示网页
     *
     * @param url       网页的URL地址
     * @param callback  网页可以回调js里面的设置
     */
    @Override
    public void displayWebView(String url, JsCallback callback) {
        // The base class gets the URL and callback first, so a disposed panel still passes them on
        // but loads nothing.
        super.displayWebView(url, callback);
        if (webView == null)
            return;
        webView.setVisibility(View.VISIBLE);
        LogUtil.i("Web", url);
        webView.loadUrl(url);
        mUrl = url;
        // Reinstalls the download listener and WebViewClient on each display, replacing those from
        // earlier calls.
        setWebviewCallback();


    }

    /**
     * Recovers from the failure layout by restarting JavaScript timers, showing the WebView,
     * hiding mView and reloading mUrl as a GET, so a page shown by the POST variant is not posted
     * again.
     */
    public void refresh() {
        if (webView == null)
            return;
        webView.resumeTimers();
        webView.setVisibility(View.VISIBLE);
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
        webView.loadUrl(mUrl);
    }


    /**
     * Sends data as the POST body; mUrl is not updated, so refresh and the host check keep using
     * the previous GET URL.
     */
    public void displayWebView(String url, JsCallback callback, byte[] data) {
        super.displayWebView(url, callback);
        if (webView == null)
            return;
        webView.setVisibility(View.VISIBLE);
        LogUtils.debug("WebView", url);
        webView.postUrl(url, data);
        setWebviewCallback();
    }

    /**
     * Exposes the object to page scripts under the global name "android". From then on, links to
     * other sites open in the browser, so only pages of the displayed site can call it.
     */
    public void addJsApi(AndroidInterface androidInterface) {
        if (webView != null)
            webView.addJavascriptInterface(androidInterface, "android");
        hasJsApi = true;
    }

    private void setWebviewCallback() {
        // Every download a page starts goes to the system DownloadManager instead of being shown.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                downloadBySystem(url, contentDisposition, mimetype);

            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    activity.startActivity(intent);
                    return true;
                } else if (hasJsApi && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(mUrl).getHost())) {
                    // Reached only after addJsApi and when the hosts differ; TextUtils.equals
                    // counts two null hosts as equal, so such links stay in the view.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    // Queries the page shown now, not the link target, and the answer arrives
                    // later on the UI thread; evaluateJavascript returns a JSON-encoded value, so
                    // the quotes are stripped before comparing.
                    webView.evaluateJavascript("javascript:verifyPage()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (value.replace("\"", "").equals("safeOnline")) {
                                checkFirst = true;

                            }

                        }
                    });
                    // Restores normal caching after dealwithKeyCode switched to cache-first for
                    // back navigation.
                    view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    // Loading here and returning true keeps the link inside this WebView.
                    view.loadUrl(url);

                    return true;
                }


            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A certificate error of any kind cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Any reported load error, which on newer platforms includes sub-resource
                // failures, replaces the WebView with the failure layout.
                showFailDailog();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // HTTP error statuses such as 404 get only the default handling and no failure
                // layout.
                super.onReceivedHttpError(view, request, errorResponse);
            }

            //开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The overlay shows only while the base field code is 0; setting it to 1 stops
                // later page starts from showing it until code returns to 0.
                if (null != loadingPaper && code == 0) {
                    loadingPaper.setVisibility(View.VISIBLE);
                    code = 1;
                }
            }

            //加载结束
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.i("url", url);
                if (null != loadingPaper) {
                    loadingPaper.setVisibility(View.GONE);


                }
                // At each finish the load listener receives the URL first, and only then is the
                // button listener called.
                if (onLoadDownHtmlSuccess != null) {
                    onLoadDownHtmlSuccess.onLoadDownHtmlSuccess(url);
                }
                if (onButtonListener != null) {
                    onButtonListener.OnButtonCallBack();
                }


                if (webView != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                            @Override
                            public void onScrollChange(View view, int i, int i1, int i2, int i3) {

                                webView.canScrollVertically(1);

                            }
                        });
                    }

                }


                webView.evaluateJavascript("javascript:verifyPage()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        LogUtil.i("web", value);

                        if (isOpencheck && checkFirst) {
                            return;
                        }

                    }
                });


            }
        });
    }

    private onButtonListener onButtonListener;

    /**
     * 当页面加载完成时调用
     */
    public interface onButtonListener {

        void OnButtonCallBack();
    }


    /**
     * 显示加载失败页面
     */
    private void showDailog() {
        webView.setVisibility(View.GONE);
        mView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mView = LayoutInflater.from(activity).inflate(R.layout.act_fail_404, layout, false);
        layout.addView(mView, layoutParams);

    }

    /**
     * An earlier failure view is removed before a new one is inflated, so repeated errors leave
     * one failure view in the layout.
     */
    private void showFailDailog() {
        webView.setVisibility(View.GONE);
        if (mView != null) {
            layout.removeView(mView);
        }
        mView = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Inflated without attaching and then added with MATCH_PARENT params, so it fills the
        // layout where the hidden WebView was.
        mView = LayoutInflater.from(activity).inflate(R.layout.act_befail_404, layout, false);
        layout.addView(mView, layoutParams);


    }


    @Override
    public void dispose() {
        super.dispose();
        currentTime = 0;
        if (webView != null) {
            // Teardown order: blank the page, clear history, detach from the parent, then destroy;
            // nulling the field afterwards makes the other methods return early.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }


    public void dealwithKeyCode(int keyCode, KeyEvent event) {
        if (webView == null)
            return;
        // Does nothing when there is no history; cache-first mode serves earlier pages from cache
        // and stays set until the next in-view link restores LOAD_DEFAULT.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.goBack();
        }
    }

    public void quickCallJs(String method, ValueCallback<String> callback, String... params) {
        StringBuilder call = new StringBuilder();
        call.append("javascript:" + method);
        if (params == null || params.length == 0) {
            call.append("()");
        } else {
            call.append("(").append(TextUtils.concat(params)).append(")");
        }

    }

    /**
     * Calls method with json as one quoted string argument, e.g. callJs("show", "{\"id\":1}")
     * loads javascript:show('{"id":1}'); posting moves the call onto the UI thread, and a null
     * json or a disposed panel does nothing.
     */
    public void callJs(final String method, final String json) {
        if (webView == null)
            return;
        if (json == null)
            return;
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" + method + "('" + json + "')");
            }
        });
    }

    public void setOnLoadDownHtmlSuccess(OnLoadDownHtmlSuccess onLoadDownHtmlSuccess) {
        this.onLoadDownHtmlSuccess = onLoadDownHtmlSuccess;
    }



    /**
     * Plain back navigation without the cache-first switch that dealwithKeyCode makes.
     */
    public void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();

        }
    }

    public onButtonListener getOnButtonListener() {
        return onButtonListener;
    }

    public void setOnButtonListener(onButtonListener onButtonListener) {
        this.onButtonListener = onButtonListener;
    }

    /**
     * Only http and https URLs are queued and others are dropped without notice; the file goes to
     * the public Downloads folder under a name guessed from the URL, Content-Disposition and MIME
     * type, e.g. a URL ending in report.pdf with no disposition gives report.pdf.
     */
    private void downloadBySystem(final String url, String contentDisposition, String mimetype) {
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }
        // 指定下载地址
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 允许媒体扫描，根据下载的文件类型被加入相册、音乐等媒体库
        request.allowScanningByMediaScanner();
        // 设置通知的显示类型，下载进行时和完成后显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 不允许在计费流量下下载
        request.setAllowedOverMetered(false);
        // 该记录在下载管理界面不可见
        request.setVisibleInDownloadsUi(false);
        // 允许漫游时下载
        request.setAllowedOverRoaming(true);
        // 允许下载的网路类型
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        // 设置下载文件保存的路径和文件名
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        LogUtil.i("fileName:{}", fileName);

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        // 获取DownloadManager
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // 将下载请求加入下载队列
        manager.enqueue(request);
    }
}
