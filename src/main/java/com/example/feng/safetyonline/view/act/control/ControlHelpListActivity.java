/*
 * Shows a paged list of help events for the area ID stored in shared preferences, with keyword
 * search, pull-to-refresh and load-more. Each of those actions sets httpStype and mPageIndex,
 * inherited from RefreshActivity, and then calls httpData, which builds a JSON request and sends
 * it through ControlModel. The callback appends to mCurrentList when httpStype is 2, replaces it
 * otherwise, and then redraws the recycler. Empty or failed replies go to initPush instead. Each
 * row opens HelpDetailActivity for its event.
 */
package com.example.feng.safetyonline.view.act.control;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.BMapManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.RefreshActivity;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.model.ControlModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.view.act.control.bean.ControlHelpListBean;
import com.example.feng.safetyonline.view.act.help.HelpDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ControlHelpListActivity extends RefreshActivity<ControlHelpListBean.HelpEventListBean> {

    @BindView(R.id.act_back)
    ImageView mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_help_search_img)
    ImageView mImgSearch;
    @BindView(R.id.act_help_list_ed)
    EditText mEdSearch;
    @BindView(R.id.act_help_list_recy)
    RecyclerView mRecy;
    @BindView(R.id.act_help_list_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    private ControlModel mHelpmodel;

    @Override
    protected int getLayoutId() {
        return R.layout.act_control_help_list;
    }

    @Override

    protected void initView() {
        // httpData sends every request through this model, so it must exist before the first
        // request.
        mHelpmodel = new ControlModel(this);
        mTvTitle.setText("求助列表");
        initRecy();
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        // The activity itself receives the pull-to-refresh and load-more events handled by
        // onRefresh and onLoadMore below.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        httpData();
    }

    @Override
    protected void httpData() {
        JSONObject info = new JSONObject();
        info.put("areaId", SharedPreferencesUtils.getInstant().getAreaId());
        // The keyword is sent only when the search box has text, so searching with an empty box
        // requests the unfiltered list.
        if (!TextUtils.isEmpty(mEdSearch.getText()))
            info.put("keyword", mEdSearch.getText().toString());
        // Paging is by index with a fixed page size of 20. For example, after a refresh and two
        // load-mores the request carries pageIndex 2 and pageSize 20.
        info.put("pageIndex", mPageIndex);
        info.put("pageSize", 20);
        mHelpmodel.getHelpingList(info.toJSONString(), new OnCallbackBean<ControlHelpListBean>() {
            @Override
            public void callback(ResponseT<ControlHelpListBean> r, int stype) {
                // The binding's unbind sets this field to null, so a reply that arrives after that
                // has no layout to close.
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.closeHeaderOrFooter();
                }

                // A reply with no data or no list leaves mCurrentList and the recycler as they
                // were.
                if (r.getData() == null || r.getData().getHelpEventList() == null) {
                    initPush(httpStype);
                    return;
                }
                ControlHelpListBean data = r.getData();
                // The branch reads whatever httpStype holds when the reply arrives, not the stype
                // passed to the callback.
                if (httpStype == 2) {
                    //加载更多
                    if (data.getHelpEventList() != null && data.getHelpEventList().size() > 0) {
                        mCurrentList.addAll(data.getHelpEventList());
                    } else {
                        initPush(httpStype);
                    }
                } else {
                    // Clearing and refilling keeps the same list object that initRecy gave the
                    // adapter, so the adapter sees the new rows.
                    mCurrentList.clear();
                    mCurrentList.addAll(data.getHelpEventList());

                    // Any reply other than a load-more also resets the page, so the next load-more
                    // asks for index 1.
                    mPageIndex = 0;

                }
                upDateRecy(httpStype, mRecy);
            }

            @Override
            public void onError(String msg, int stype) {
                // On error the header or footer is closed and the list keeps its rows. A failed
                // load-more steps mPageIndex back.
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.closeHeaderOrFooter();
                }
                initPush(httpStype);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_back:
                finish();
                break;
            case R.id.act_help_search_img:
                // Search acts as a refresh: it uses page 0 and httpStype 1, so the reply replaces
                // the whole list.
                httpStype = 1;
                mPageIndex = 0;
                httpData();
                break;
        }
    }

    @Override
    protected void initRecy() {
        mRecy.setLayoutManager(new LinearLayoutManager(BMapManager.getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new BaseQuickAdapter<ControlHelpListBean.HelpEventListBean, BaseViewHolder>(R.layout.recy_help_list, mCurrentList) {
            @Override
            protected void convert(BaseViewHolder helper, ControlHelpListBean.HelpEventListBean helpListsBean) {
                Glide.with(mContext).load(helpListsBean.getHeadImg()).placeholder(R.drawable.ic_head_man).into((ImageView) helper.getView(R.id.recy_help_head_img));
                // A blank user name is shown as a fixed fallback label.
                helper.setText(R.id.recy_help_name_txt, TextUtils.isEmpty(helpListsBean.getUserName()) ? "未命名" : helpListsBean.getUserName());
                // Concatenating with an empty string turns each value into text, and a null value
                // shows as the word null.
                helper.setText(R.id.recy_help_location_txt, "" + helpListsBean.getAddress());
                helper.setText(R.id.recy_help_type_txt, "" + helpListsBean.getHelpDesc());
                helper.setText(R.id.recy_help_date_txt, "" + helpListsBean.getAppointmentTime());

                helper.setOnClickListener(R.id.recy_help_check_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent in = new Intent(ControlHelpListActivity.this, HelpDetailActivity.class);
                        // The event ID is sent as a string extra, and the from extra carries
                        // ControlActivty's class name rather than this activity's.
                        in.putExtra("eventId", "" + helpListsBean.getEventId());
                        in.putExtra("from", ControlActivty.class.getName());
                        startActivity(in);
                    }
                });
            }
        };
        // The adapter must be bound to the recycler before setEmptyView, which inflates the empty
        // layout into that recycler. The empty view shows while mCurrentList has no rows.
        mAdapter.bindToRecyclerView(mRecy);
        mAdapter.setEmptyView(R.layout.act_empty);
        mRecy.setAdapter(mAdapter);

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        httpStype = 2;
        mPageIndex++;
        httpData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        httpStype = 1;
        mPageIndex = 0;
        httpData();
    }


}
