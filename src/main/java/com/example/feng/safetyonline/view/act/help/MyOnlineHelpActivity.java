/*
 * Shows the signed-in user's own help requests in a pull-to-refresh list and starts new requests.
 * onResume, pull-down refresh and a return from a conversation screen each reload the first page
 * through httpData(1). Pull-up passes 2 instead and sends the id of the last loaded row as maxId.
 * Each non-empty response fills the inherited mCurrentList, initListData marks which rows start a
 * new day, and upDateRecy redraws the list. The add icon first fetches a tip, then opens either
 * the tip screen or the help-type screen.
 */
package com.example.feng.safetyonline.view.act.help;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.RefreshActivity;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.MyInteractBean;
import com.example.feng.safetyonline.model.InteractModel;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.view.act.account.HelpTipActivity;
import com.example.feng.safetyonline.view.act.help.bean.TipBean;
import com.example.feng.safetyonline.view.act.server.interaction.Session2Activity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的求助
 */

public class MyOnlineHelpActivity extends RefreshActivity<MyInteractBean.AskBean> {

    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_extra)
    ImageView mImgRight;
    @BindView(R.id.act_recy)
    RecyclerView mRecy;
    @BindView(R.id.act_refresh)
    SmartRefreshLayout mSmartRefresh;

    private InteractModel mInteractModel;

    /**
     * Passed unchanged to getMyAskList on every list request.
     */
    private int mType = 2;
    private int mSmallId; //请求列表参数
    /**
     * Ask id of the last row in the list; it is sent as maxId on load-more once it is above zero.
     */
    private int mBigId;//请求列表参数


    private UseModel mUseModel;

    @Override
    protected int getLayoutId() {
        return R.layout.act_recy_list;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("我的求助");
        mUseModel = new UseModel(this);
        // httpData returns early while this model is null, so list requests made before initView
        // has run do nothing.
        mInteractModel = new InteractModel(this, mSmartRefresh);
        mImgRight.setImageResource(R.drawable.ic_add);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page every time the screen returns to the foreground.
        httpData(1);
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mImgRight.setOnClickListener(this);
        mSmartRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {

        mRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new BaseQuickAdapter<MyInteractBean.AskBean, BaseViewHolder>(R.layout.recy_online_item, mCurrentList) {
            @Override
            protected void convert(BaseViewHolder helper, MyInteractBean.AskBean item) {
                // The placeholder head image shows until Glide has loaded the user's avatar.
                Glide.with(MyOnlineHelpActivity.this).load(item.getHeadImageOrig()).placeholder(R.drawable.ic_head_man).into(helper.<CircleImageView>getView(R.id.recy_online_item_head_cir));
                // Falls back to the user name when the nickname is null or empty.
                helper.setText(R.id.recy_online_item_name_tv, TextUtils.isEmpty(item.getNickName()) ? item.getUserName() : "" + item.getNickName());
                helper.setText(R.id.recy_online_item_type_tv, "" + item.getAskTypeName());
                helper.setText(R.id.recy_online_item_time_tv, "" + TimeUtils.getyyyyMMddHHmmTime(item.getAskTime()));
                helper.setText(R.id.recy_online_item_state_tv, "" + item.getStateDesc());
                helper.<TextView>getView(R.id.recy_online_item_state_tv).setTextColor(getResources().getColor(R.color.red3));
            }

        };
        mAdapter.bindToRecyclerView(mRecy);
        mAdapter.setEmptyView(R.layout.act_empty);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the conversation for the tapped request with its ask id and type name.
                // Request code 1000 makes onActivityResult reload the list when that screen
                // closes, whatever result it returns.
                Intent i = new Intent(MyOnlineHelpActivity.this, Session2Activity.class);
                i.putExtra("id", mCurrentList.get(position).getAskId());
                i.putExtra("title", mCurrentList.get(position).getAskTypeName());
                startActivityForResult(i, 1000);
            }
        });

        mRecy.setAdapter(mAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_extra:
                httpTip();//发起求助
                break;
        }
    }

    /**
     * Asks for the tip of type 1 before a new request starts. No data means nothing happens. A
     * missing tip, or one whose isShow is false, goes straight to HelpTypeActivity. A tip to show
     * opens HelpTipActivity with the tip passed as the "tip" extra.
     */
    private void httpTip() {
        JSONObject params = new JSONObject();
        params.put("type", 1);
        mUseModel.getTips(params.toJSONString(), new OnCallbackBean<TipBean>() {
            @Override
            public void callback(ResponseT<TipBean> tipBeanResponseT, int code) {
                super.callback(tipBeanResponseT, code);
                if (tipBeanResponseT.getData() == null)
                    return;
                if (tipBeanResponseT.getData().getTips() == null) { //直接跳转
                    Intent i = new Intent(MyOnlineHelpActivity.this, HelpTypeActivity.class);
                    startIntent(i);
                } else {
                    //跳转到提示
                    if (tipBeanResponseT.getData().getTips().isShow()) {
                        Intent i = new Intent(MyOnlineHelpActivity.this, HelpTipActivity.class);
                        i.putExtra("tip", tipBeanResponseT.getData().getTips());
                        startIntent(i);
                    } else {
                        Intent i = new Intent(MyOnlineHelpActivity.this, HelpTypeActivity.class);
                        startIntent(i);
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        httpStype = 2;
        httpData(2);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        httpStype = 1;
        httpData(1);
    }

    @Override
    protected void httpData() {

    }

    /**
     * A mode of 1 replaces the list and 2 appends to it. The callback reads this final parameter,
     * not the inherited field of the same name.
     */
    public void httpData(final int httpStype) {
        if (mInteractModel == null)
            return;

        JSONObject param = new JSONObject();

        // Example: after a page whose last ask id is 57, load-more sends maxId 57 with pageSize
        // 10. minId is sent only when mSmallId is above zero.
        if (httpStype == 1 && mSmallId > 0) {
            param.put("minId", mSmallId);
        } else if (httpStype == 2 && mBigId > 0) {
            param.put("maxId", mBigId);
        }

        param.put("pageSize", 10);
        param.put("userId", SharedPreferencesUtils.getInstant().getUserId());
        param.put("userType", SharedPreferencesUtils.getInstant().getUseType());

        mInteractModel.getMyAskList(param.toJSONString(), mType, new OnCallbackBean<MyInteractBean>() {
            @Override
            public void callback(ResponseT<MyInteractBean> data, int code) {
                // A missing or empty ask list returns before the list, mBigId or upDateRecy are
                // touched, so the rows already shown stay as they are.
                if (data.getData() == null || data.getData().getAsk() == null || data.getData().getAsk().size() == 0)
                    return;
                MyInteractBean myInteractBean = data.getData();
                if (httpStype == 1) {
                    mCurrentList.clear();
                    if (myInteractBean.getAsk().size() > 0) {
                        mCurrentList.addAll(myInteractBean.getAsk());
                        // Keeping mBigId at the last row's id is what lets the next load-more
                        // continue after it.
                        mBigId = mCurrentList.get(mCurrentList.size() - 1).getAskId();
                    }
                } else {
                    mCurrentList.addAll(myInteractBean.getAsk());
                    mBigId = mCurrentList.get(mCurrentList.size() - 1).getAskId();
                }

                // Day markers must be set before upDateRecy redraws the rows.
                initListData();

                upDateRecy(httpStype, mRecy);
            }
        });
    }

    /**
     * Flags the first row, and every row whose ask time falls on a different day from the row
     * before it. For times of 10:00 and 09:00 on one day followed by one on the next day, rows 0
     * and 2 get the flag. Flags are only ever set to true here.
     */
    private void initListData() {
        if (mCurrentList == null || mCurrentList.size() == 0)
            return;

        if (mCurrentList.size() > 0) {
            mCurrentList.get(0).setShowTime(true);
        }

        for (int i = 0; i < mCurrentList.size() - 1; i++) {
            long time = mCurrentList.get(i).getAskTime();
            if (!TimeUtils.isSameDayOfMillis(time, mCurrentList.get(i + 1).getAskTime())) {
                mCurrentList.get(i + 1).setShowTime(true);
            }
        }
    }


    @Override
    protected void initRecy() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            httpStype = 1;
            // A return from the conversation screen resets paging and reloads the first page, so
            // state changes made there show up.
            mPageIndex = 0;
            httpData(1);
        }
    }
}
