/*
 * Builds the screen from the id, title and favoriteState extras, loads the detail page into a
 * WebViewPanel, then asks the server for the current favourite state and redraws the icon when it
 * answers. Clicking the icon sends an add or remove request chosen from the current state. The
 * field and icon change only inside the request callbacks, not on the click itself. All three
 * favourite requests share one JSON body built from mId. initData relies on webViewPanel and
 * mUseModel, which initView creates.
 */
package com.example.feng.safetyonline.view.act.dynamic;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.BaseModel;
import com.example.feng.safetyonline.base.Defind;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.view.WebViewBase;
import com.example.feng.safetyonline.view.WebViewPanel;

/**
 * 动态详情：网页显示 cms/view/{id}，右上角收藏/取消收藏（eventType 4）。
 * 返回时 setResult(1002) 带回 id 和 favoriteState，列表据此更新收藏状态。
 */
public class DynamicDetailActivity extends BaseActivity {

    /**
     * Sent with every favourite request from this screen: the lookup, the add and the remove.
     */
    private static final int EVENT_TYPE_CMS = 4;
    private LinearLayout mLLWeb;
    private TextView mTvTitle;
    private LinearLayout mBack;
    private ImageView mImgFavourite;
    private WebViewPanel webViewPanel;
    private UseModel mUseModel;
    private String mId;
    /**
     * 1 means favourited; any other value is drawn and handled as not favourited. It is 0 when the
     * extra is missing.
     */
    private int favoriteState;

    @Override
    protected int getLayoutId() {
        return R.layout.act_web;
    }

    @Override
    protected void initView() {
        mLLWeb = findViewById(R.id.ll_web);
        mTvTitle = findViewById(R.id.act_tv_title);
        mBack = findViewById(R.id.ll_back);
        mImgFavourite = findViewById(R.id.act_dynamic_favourity_img);
        mId = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        mTvTitle.setText(TextUtils.isEmpty(title) ? "动态详情" : title);
        favoriteState = getIntent().getIntExtra("favoriteState", 0);
        // Draws the icon from the intent value right away, so it shows before the server lookup
        // answers.
        showFavourite();
        webViewPanel = new WebViewPanel();
        mUseModel = new UseModel(this);
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mImgFavourite.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        webViewPanel.init(mLLWeb, this);
        webViewPanel.displayWebView(BaseModel.toServer(Defind.Url.Message.DYNAMICINFODETAIL + mId), new WebViewBase.JsCallback() {
            @Override
            public void onCallback(String str) {
            }
        });
        mUseModel.iSFavority(favouriteParams(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT t, int code) {
                // A null payload leaves the state and icon from the intent unchanged.
                if (t.getData() == null) {
                    return;
                }
                // JSON.toJSON turns the response data into a JSONObject so the field can be read
                // by name; getIntValue yields 0 when favoriteState is absent.
                JSONObject data = (JSONObject) JSON.toJSON(t.getData());
                favoriteState = data.getIntValue("favoriteState");
                showFavourite();
            }
        });
    }

    private String favouriteParams() {
        JSONObject object = new JSONObject();
        object.put("eventType", EVENT_TYPE_CMS);
        object.put("eventId", mId);
        return object.toJSONString();
    }

    private void showFavourite() {
        mImgFavourite.setImageResource(favoriteState == 1 ? R.drawable.ic_favorite_check : R.drawable.ic_favourite_uncheck);
    }

    private void changeFavourite() {
        // Example: state 1 sends reduceFavorite and its callback sets 0. State 0, or any other
        // value, sends addFavorite and its callback sets 1.
        if (favoriteState == 1) {
            mUseModel.reduceFavorite(favouriteParams(), new OnCallbackBean() {
                @Override
                public void callback(ResponseT t, int code) {
                    favoriteState = 0;
                    showFavourite();
                }
            });
        } else {
            mUseModel.addFavorite(favouriteParams(), new OnCallbackBean() {
                @Override
                public void callback(ResponseT t, int code) {
                    ToastUtils.showShortToast(DynamicDetailActivity.this, t.getResultDesc());
                    favoriteState = 1;
                    showFavourite();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.act_dynamic_favourity_img:
                changeFavourite();
                break;
            default:
                break;
        }
    }

    /**
     * Building the result here instead of in the click handler attaches it on every call to
     * finish, including the back link.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("id", mId);
        intent.putExtra("favoriteState", favoriteState);
        setResult(1002, intent);
        super.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the lifecycle, so the web content pauses and resumes together with the
        // activity.
        webViewPanel.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webViewPanel.onResume();
    }
}
