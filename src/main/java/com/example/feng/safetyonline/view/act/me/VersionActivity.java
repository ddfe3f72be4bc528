/*
 * Shows the change log for the app version stored in the login info, and lets the user download
 * and install a new APK. initView parses the saved login JSON into a LoginBean to get the version
 * bean, then loads that version's change-log page into a WebViewPanel inside mLLWeb. A tap on the
 * update text calls upDataApp. That method shows a non-cancelable dialog with a progress bar,
 * downloads the file through OkGo and hands it to the package installer.
 */
package com.example.feng.safetyonline.view.act.me;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.bean.LoginBean;
import com.example.feng.safetyonline.bean.VersionBean;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.view.WebViewBase;
import com.example.feng.safetyonline.view.WebViewPanel;
import com.example.feng.safetyonline.view.widget.FlikerProgressBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;

public class VersionActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_web)
    LinearLayout mLLWeb;
    @BindView(R.id.act_version_updata_tv)
    TextView mTvUpdata;

    private WebViewPanel webViewPanel;
    /**
     * Null when the login info has no app version; the change-log page and the update tap are then
     * both skipped.
     */
    private VersionBean.AppVersionBean appVersionBean;
    @Override
    protected void initView() {

        // getLoginInfo must hold LoginBean JSON. The version entry read here is also kept for the
        // click handler.
        appVersionBean = JSON.parseObject(SharedPreferencesUtils.getInstant().getLoginInfo(), LoginBean.class).getAppVersion();
        webViewPanel = new WebViewPanel();
        webViewPanel.init(mLLWeb, this);
        if (appVersionBean != null)
        webViewPanel.displayWebView("https://api.service.example:20443/safeonline_api" + appVersionBean.getChangeLogUrl(), new WebViewBase.JsCallback() {
            @Override
            public void onCallback(String result) {

            }
        });


        mTvTitle.setText("版本更新");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mTvUpdata.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_version;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.act_version_updata_tv :
                // Does nothing when no version bean was found.
                if (appVersionBean!= null){
                    upDataApp(appVersionBean);
                }

                break;
            case R.id.ll_back :
                finish();
                break;
            default:
                break;
        }
    }

    private void upDataApp(VersionBean.AppVersionBean bean) {
        //更新版
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dailong_updateapp, null);
        TextView vesion = view.findViewById(R.id.tv_version);
        TextView tv_remark = view.findViewById(R.id.tv_remark);
        final FlikerProgressBar flikerProgressBar = view.findViewById(R.id.progressBar);
        builder.setView(view);
        //设置为false，此dialog不能被取消
        builder.setCancelable(false);
        builder.create();
        // The shown dialog is kept so that onError can dismiss it.
        final AlertDialog customAlert = builder.show();
        // The "installUpdate" tag names this request in OkGo, so it can be found by that tag, for
        // example to cancel it.
        OkGo.<File>get(bean.getDownloadPath())
                .tag("installUpdate")
                .execute(new FileCallback() {
                    @Override
                    public void onSuccess(Response<File> response) {
                        //注意此时不要dismiss对话框，因为此时在下载安装文件应用程序
                        File file = response.body();

                        //安装应用程序
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The installer is started as a new task because it is launched from
                        // inside this callback.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        //版本在7.0以上是不能直接通过uri访问的
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // The authority string must match a FileProvider declared in the
                            // manifest; otherwise getUriForFile throws.
                            uri = FileProvider.getUriForFile(VersionActivity.this, "com.example.feng.safetyonline.updateFileProvider", file);
                            grantUriPermission("com.example.feng.safetyonline", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        // The APK MIME type makes the system offer the package installer for this
                        // Uri.
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        //下载失败
                        customAlert.dismiss();
                        ToastUtils.showShortToast(getApplicationContext(), "下载失败");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {//这里回调下载进度
                        long totalSize = progress.totalSize;
                        long currentSize = progress.currentSize;
                        // Guarding on totalSize skips updates while the size is unknown and avoids
                        // dividing by zero. For example, 3,000,000 of 12,000,000 bytes gives
                        // 100*3000000/12000000 = 25. Multiplying before dividing keeps integer
                        // precision, and the long type keeps the product from overflowing.
                        if (totalSize > 0) {
                            flikerProgressBar.setProgress((int) (100*currentSize/totalSize));
                        }


                    }


                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                    }

                });


        // The labels are filled after the download has started. The dialog is already showing, so
        // they appear on the next redraw.
        vesion.setText("版本：" + bean.getVersion());
        tv_remark.setText("更新说明：" + bean.getDescription());

    }
}
