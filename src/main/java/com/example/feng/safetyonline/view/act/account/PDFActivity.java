/*
 * Shows the manual as a PDF. initView asks APPModel for the attachment of type "manual" and takes
 * the file name from the returned path. LoadPDFAsyncTask then fetches the path, and when it
 * completes the file is loaded into pdfView. Back closes the screen.
 */
package com.example.feng.safetyonline.view.act.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.model.APPModel;
import com.example.feng.safetyonline.view.act.account.bean.PDFBean;
import com.example.feng.safetyonline.view.act.account.util.LoadPDFAsyncTask;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

/**
 * <p> 类说明：操作手册 <br/>
 */
public class PDFActivity  extends BaseActivity  {

    @BindView(R.id.pdfView)
    PDFView pdfView;

    @BindView(R.id.ll_back)
    LinearLayout mBack;//返回

    @BindView(R.id.act_tv_title)
    TextView mContent;
    private APPModel model;

    @Override
    protected int getLayoutId() {
        return R.layout.act_pdf;
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mContent.setText("操作手册");
        // Passes this activity to APPModel.
        model = new APPModel(PDFActivity.this);
        JSONObject object = new JSONObject();
        // The "type" key selects which attachment the server returns.
        object.put("type", "manual");
        model.getAttaches(object.toJSONString(), new OnCallbackBean<PDFBean>() {
            @Override
            public void callback(ResponseT<PDFBean> responseT, int page) {
                super.callback(responseT, page);

                // Only the response itself is checked for null before its data's file path is
                // read.
                if(responseT != null){
                    String path = responseT.getData().getFilePath();
                    // Keeps the text after the last slash, so "/files/manual/guide.pdf" gives
                    // "guide.pdf". A path with no slash gives lastIndexOf -1, so the whole path is
                    // kept.
                    String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                   // The task gets the bare file name when it is built and the full path through
                   // execute.
                   new LoadPDFAsyncTask(fileName, new LoadPDFAsyncTask.OnLoadPDFListener() {

                        @Override
                        public void onCompleteListener(File outputFile) {
                                // Vertical swipe paging, opening on page 0, with no password, no
                                // scroll handle and 5 dp between pages.
                                pdfView.fromFile(outputFile)
                                        .enableSwipe(true) // allows to block changing pages using swipe
                                        .swipeHorizontal(false)
                                        .enableDoubletap(true)
                                        .defaultPage(0)
                                        .enableAnnotationRendering(false)
                                        .password(null)
                                        .scrollHandle(null)
                                        .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                                        // spacing between pages in dp. To define spacing color, set view background
                                        .spacing(5)
                                        .load();

                        }

                        @Override
                        public void onFailureListener() {
                        }

                        @Override
                        public void onProgressListener(Integer p, Integer max) {

                        }
                    }).execute(path);

                }
            }
        });

    }
    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
