/*
 * Shows the user's tasks of eventType 4 in a refreshable list whose rows open a session screen for
 * the chosen task. initView creates the TaskModel and loads page 0, and initData builds the
 * adapter over the inherited mCurrentList. Refresh and load-more set the inherited page index and
 * call httpData, whose callback replaces or appends to the list before upDateRecy redraws. A row
 * click starts the session screen with request code 1000, and coming back with that code reloads
 * the first page.
 */
package com.example.feng.safetyonline.view.act.task.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.RefreshFragment;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.model.TaskModel;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.view.act.server.interaction.Session2Activity;
import com.example.feng.safetyonline.view.act.task.bean.TaskBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyOnlineTaskFragment extends RefreshFragment<TaskBean.TaskListBean> {

    private TaskModel mTaskModel;
    @BindView(R.id.fra_my_intreact_recy)
    RecyclerView mRecy;
    @BindView(R.id.fra_my_intreact_refresh)
    SmartRefreshLayout mSmartRefresh;
    /**
     * Public and sent as the eventType filter of every list request, so changing it before a
     * refresh changes which tasks are fetched.
     */
    public int eventOnline = 4;
    @BindView(R.id.fra_my_intreact_type_recy)
    RecyclerView mRecyType;

    @Override
    protected void initView() {
        // httpData needs the model, so it is created first; without it the first load is skipped.
        mTaskModel = new TaskModel(getActivity());
        httpData(1);
    }

    @Override
    protected void initListener() {
        mSmartRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        mRecy.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // list adapter
        mAdapter = new BaseQuickAdapter<TaskBean.TaskListBean, BaseViewHolder>(R.layout.recy_online_item, mCurrentList) {

            @Override
            protected void convert(BaseViewHolder helper, TaskBean.TaskListBean taskListBean) {

                Glide.with(getActivity()).load(taskListBean.getHeadImgOrig()).placeholder(R.drawable.ic_head_man)
                        .into((CircleImageView) helper.getView(R.id.recy_online_item_head_cir));
                //用户名
                helper.setText(R.id.recy_online_item_name_tv, TextUtils.isEmpty(taskListBean.getNickName()) ? taskListBean.getUserName() : (taskListBean.getNickName() + ""));
                helper.setText(R.id.recy_online_item_type_tv, taskListBean.getAskType() + "");
                helper.setText(R.id.recy_online_item_time_tv, TimeUtils.getyyyyMMddHHmmTime(taskListBean.getCreateDate()) + "");
                helper.setText(R.id.recy_online_item_state_tv, taskListBean.getStateDesc() + "");
                // Remarks show only for states other than -1 and only when non-empty; otherwise
                // the text is cleared so a recycled row keeps no old remark.
                if (taskListBean.getState() != -1 && !TextUtils.isEmpty(taskListBean.getRemarks())) {
                    helper.setText(R.id.recy_online_item_remind_tv, taskListBean.getRemarks() + "");
                } else {
                    helper.setText(R.id.recy_online_item_remind_tv, "");
                }
                // The state text is red for every state.
                helper.setTextColor(R.id.recy_online_item_state_tv, getResources().getColor(R.color.red3));
            }

        };
        mAdapter.bindToRecyclerView(mRecy);
        mAdapter.setEmptyView(R.layout.act_empty);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), Session2Activity.class);
                // The bean holds eventId as a string but the session screen gets an int, so a
                // non-numeric id makes parseInt throw NumberFormatException.
                intent.putExtra("id", Integer.parseInt(mCurrentList.get(position).getEventId()));
                intent.putExtra("title", mCurrentList.get(position).getAskType());
                // Code 1000 is the one onActivityResult checks to reload the list.
                startActivityForResult(intent, 1000);
            }
        });
        mRecy.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fra_my_interact;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        httpStype = 2;
        // Advancing first means two load-mores after a refresh request pageIndex 2 with pageSize
        // 10.
        mPageIndex = mPageIndex + 1;
        httpData(2);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        httpStype = 1;
        mPageIndex = 0;
        httpData(1);
    }

    /**
     * The callback reads this parameter, not the inherited field of the same name, so each
     * response is handled by the type its request was sent with.
     */
    public void httpData(final int httpStype) {
        if (mTaskModel == null) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("eventType", eventOnline);
        json.put("pageSize", 10);
        json.put("pageIndex", mPageIndex);

        mTaskModel.getList(json.toJSONString(), new OnCallbackBean<TaskBean>() {
            @Override
            public void callback(ResponseT<TaskBean> data, int type) {
                // Null after unbind, so a late response does not touch a cleared view.
                if (mSmartRefresh != null) {
                    mSmartRefresh.closeHeaderOrFooter();
                }
                if (data.getData() != null) {
                    TaskBean taskBean = data.getData();
                    // An empty or null page on load-more goes to initPush and leaves the list as
                    // it was.
                    if (httpStype == 2) {
                        if (taskBean.getTaskList() != null && taskBean.getTaskList().size() > 0) {
                            mCurrentList.addAll(taskBean.getTaskList());
                        } else {
                            initPush(httpStype);
                        }
                    } else {
                        // Any type other than 2 replaces the list, leaving it empty if taskList is
                        // null, and resets the page to 0.
                        mCurrentList.clear();
                        if (taskBean.getTaskList() != null) {
                            mCurrentList.addAll(taskBean.getTaskList());
                        }
                        mPageIndex = 0;
                    }
                    upDateRecy(httpStype, mRecy);
                } else {
                    // Missing data is handled like an error in onError, with initPush and no
                    // change to the list.
                    initPush(httpStype);
                }
            }

            @Override
            public void onError(String msg, int type) {
                initPush(httpStype);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 0 whatever the result code; the request type 1 goes straight to httpData,
        // so the inherited httpStype field is left as it is.
        if (requestCode == 1000) {
            mPageIndex = 0;
            httpData(1);
        }
    }
}
