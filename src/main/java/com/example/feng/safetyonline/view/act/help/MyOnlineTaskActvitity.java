/*
 * Lists tasks of event type 4 in a pull-to-refresh list paged by page index. initView creates the
 * TaskModel and loads page 0. Pull-down resets mPageIndex to 0 and replaces the list, pull-up
 * increments it and appends, and a return from a conversation screen reloads the first page. Each
 * response closes the refresh header or footer, fills the inherited mCurrentList and calls
 * upDateRecy. Empty load-more results, missing data and errors go to initPush instead. Tapping a
 * row opens its conversation by numeric event id.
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
import com.example.feng.safetyonline.model.TaskModel;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.view.act.server.interaction.Session2Activity;
import com.example.feng.safetyonline.view.act.task.bean.TaskBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的任务
 */
public class MyOnlineTaskActvitity extends RefreshActivity<TaskBean.TaskListBean> {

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

    private TaskModel mTaskModel;

    /**
     * Sent as eventType on every list request.
     */
    public int eventOnline = 4;

    @Override
    protected int getLayoutId() {
        return R.layout.act_recy_list;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("我的任务");
        mTaskModel = new TaskModel(this);
        // Must follow the line above, since httpData returns early while mTaskModel is null.
        httpData(1);
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mSmartRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {

        mRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new BaseQuickAdapter<TaskBean.TaskListBean, BaseViewHolder>(R.layout.recy_online_item, mCurrentList) {
            @Override
            protected void convert(BaseViewHolder helper, TaskBean.TaskListBean item) {
                Glide.with(MyOnlineTaskActvitity.this).load(item.getHeadImgOrig()).placeholder(R.drawable.ic_head_man).into(helper.<CircleImageView>getView(R.id.recy_online_item_head_cir));
                helper.setText(R.id.recy_online_item_name_tv, TextUtils.isEmpty(item.getNickName()) ? item.getUserName() : "" + item.getNickName());
                helper.setText(R.id.recy_online_item_type_tv, "" + item.getAskType());
                helper.setText(R.id.recy_online_item_time_tv, "" + TimeUtils.getyyyyMMddHHmmTime(item.getCreateDate()));
                helper.setText(R.id.recy_online_item_state_tv, "" + item.getStateDesc());
                // The remark row is cleared in the else branch because recycled row views keep the
                // text of the item they showed before. A state of -1 never shows a remark.
                if (item.getState() != -1 && !TextUtils.isEmpty(item.getRemarks())) {//含有备注
                    helper.setText(R.id.recy_online_item_remind_tv,"" + item.getRemarks());
                } else {
                    helper.setText(R.id.recy_online_item_remind_tv, "");
                }
                helper.setTextColor(R.id.recy_online_item_state_tv, getResources().getColor(R.color.red3));
            }

        };
        mAdapter.bindToRecyclerView(mRecy);
        mAdapter.setEmptyView(R.layout.act_empty);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent i = new Intent(MyOnlineTaskActvitity.this, Session2Activity.class);
                // Integer.parseInt throws NumberFormatException if the event id is not a decimal
                // integer, so the id must be numeric.
                i.putExtra("id", Integer.parseInt(mCurrentList.get(position).getEventId()));
                i.putExtra("title", mCurrentList.get(position).getAskType());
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
        }
    }

    @Override
    protected void httpData() {

    }


    public void httpData(final int httpStype) {
        if (mTaskModel == null)
            return;

        JSONObject param = new JSONObject();
        // Example: the second load-more after a refresh sends eventType 4, pageSize 10 and
        // pageIndex 2.
        param.put("eventType", eventOnline);
        param.put("pageSize", 10);
        param.put("pageIndex", mPageIndex);
        mTaskModel.getList(param.toJSONString(), new OnCallbackBean<TaskBean>() {
            @Override
            public void callback(ResponseT<TaskBean> responseT, int code) {
                // The header or footer is closed first on every outcome, including onError, so the
                // refresh animation does not stay open.
                if (mSmartRefresh != null)
                    mSmartRefresh.closeHeaderOrFooter();
                if (responseT.getData() != null) {
                    TaskBean myTask = responseT.getData();
                    if (httpStype == 2) { //上拉加载
                        // An empty load-more page leaves the list unchanged and only calls
                        // initPush.
                        if (myTask.getTaskList() == null || myTask.getTaskList().size() <= 0) {
                            initPush(httpStype);//提示显示
                        } else {
                            mCurrentList.addAll(myTask.getTaskList());
                        }
                    } else {
                        mCurrentList.clear();
                        if (myTask.getTaskList() != null)
                            mCurrentList.addAll(myTask.getTaskList());
                        // Holds the counter at 0 after any refresh, so the next load-more asks for
                        // page 1.
                        mPageIndex = 0;//刷新
                    }
                    upDateRecy(httpStype, mRecy);
                } else {
                    initPush(httpStype);
                }
            }

            @Override
            public void onError(String msg, int code) {
                if (mSmartRefresh != null)
                    mSmartRefresh.closeHeaderOrFooter();
                initPush(httpStype);
            }
        });
    }

    @Override
    protected void initRecy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            mPageIndex = 0;
            httpData(1);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        httpStype = 2;
        // Incremented before the request, so the request asks for the page after the last one
        // loaded.
        mPageIndex++;
        httpData(2);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        httpStype = 1;
        // Resets paging so the refresh asks for page 0 and the callback replaces the whole list.
        mPageIndex = 0;
        httpData(1);
    }
}
