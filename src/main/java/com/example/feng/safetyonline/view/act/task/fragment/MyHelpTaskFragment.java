/*
 * Shows the user's tasks of eventType 1 in a pull-to-refresh list backed by the inherited
 * mCurrentList and mAdapter. initView creates the TaskModel and loads page 0, and initData builds
 * the adapter that draws each task's state and an evaluation button. Refresh and load-more set the
 * inherited page index and call httpData, whose callback either replaces or appends to
 * mCurrentList before upDateRecy redraws. The page index is shared state: load-more advances it
 * before the request, while refresh, a successful replace and a return with request code 1000 all
 * set it back to 0.
 */
package com.example.feng.safetyonline.view.act.task.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.RefreshFragment;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.InteractionBean;
import com.example.feng.safetyonline.model.TaskModel;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.view.act.help.HasEvaluateUserActivity;
import com.example.feng.safetyonline.view.act.help.HelpDetailActivity;
import com.example.feng.safetyonline.view.act.task.MyTaskActivity;
import com.example.feng.safetyonline.view.act.task.bean.TaskBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MyHelpTaskFragment extends RefreshFragment<TaskBean.TaskListBean> {

    /**
     * Created in initView; httpData returns without a request while this is still null, so earlier
     * calls do nothing.
     */
    private TaskModel mTaskModel;
    @BindView(R.id.fra_my_intreact_recy)
    RecyclerView mRecy;
    @BindView(R.id.fra_my_intreact_refresh)
    SmartRefreshLayout mSmartRefresh;
    private BaseAdapter<InteractionBean.AskTypeBean> mTypeAdapter;
    /**
     * Sent as the eventType filter of every list request made here.
     */
    private int evrntHelp = 1;

    @Override
    protected void initView() {
        // The model must exist before the httpData call that follows, or that call's null check
        // skips the first load.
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
        mAdapter = new BaseQuickAdapter<TaskBean.TaskListBean, BaseViewHolder>(R.layout.recy_my_help_list, mCurrentList) {

            @SuppressLint({"ResourceAsColor", "NewApi"})
            @Override
            protected void convert(BaseViewHolder helper, TaskBean.TaskListBean myHelpBean) {

                Glide.with(getActivity()).load(myHelpBean.getHeadImgOrig()).placeholder(R.drawable.ic_head_man)
                        .into((ImageView) helper.getView(R.id.recy_help_head_img));
                helper.setText(R.id.recy_help_name_txt, "" + myHelpBean.getUserName());
                helper.setText(R.id.recy_help_location_txt, "" + myHelpBean.getAddress());
                helper.setText(R.id.recy_help_type_txt, "" + myHelpBean.getHelpTypeDesc());
                final Button ct = helper.getView(R.id.recy_help_check_btn);
                // Rows with eventType 2 show the appointment time after a prefix label; all others
                // show their creation time, both formatted by TimeUtils.
                if (myHelpBean.getEventType() == 2) {
                    helper.setText(R.id.recy_help_date_txt, "预约时间：" + TimeUtils.getyyyyMMddHHmmTime(myHelpBean.getAppointmentTime()));
                } else {
                    helper.setText(R.id.recy_help_date_txt, "" + TimeUtils.getyyyyMMddHHmmTime(myHelpBean.getCreateDate()));
                }

                helper.setText(R.id.recy_help_people_txt, "需要" + myHelpBean.getNeedPepoleNum() + "名志愿者");
                // An empty or null description clears the text, so a recycled row does not keep
                // the previous row's description.
                if (!TextUtils.isEmpty(myHelpBean.getHelpDesc())) {
                    helper.setText(R.id.recy_help_describe_txt, "描述：" + myHelpBean.getHelpDesc());
                } else {
                    helper.setText(R.id.recy_help_describe_txt, "");
                }

                // Default label, kept only when the state is none of -1 to 3; each listed case
                // below replaces both this label and the stateDesc text set next.
                ct.setText("查看");
                helper.setText(R.id.recy_help_state_tx, "" + myHelpBean.getStateDesc());
                // States -1, 0, 1 and 3 always get a grey button; state 2 is grey unless
                // isEvaluate is 1, e.g. state 2 with isEvaluate 1 gets blue text and the blue
                // background.
                switch (myHelpBean.getState()) {
                    case -1:
                        helper.setText(R.id.recy_help_state_tx, "已超时");
                        ct.setTextColor(getActivity().getColor(R.color.grey5));
                        ct.setBackgroundResource(R.drawable.shape_grey_submit);
                        ct.setText("查看评价");
                        break;
                    case 0:
                        helper.setText(R.id.recy_help_state_tx, "等到救援");
                        ct.setTextColor(getActivity().getColor(R.color.grey5));
                        ct.setText("查看评价");
                        ct.setBackgroundResource(R.drawable.shape_grey_submit);

                        break;
                    case 1:
                        helper.setText(R.id.recy_help_state_tx, "救助中");
                        ct.setTextColor(getActivity().getColor(R.color.grey5));
                        ct.setBackgroundResource(R.drawable.shape_grey_submit);
                        ct.setText("查看评价");
                        break;
                    case 2:
                        ct.setText("查看评价");
                        ct.setTextColor(getActivity().getColor(myHelpBean.getIsEvaluate() == 1 ? R.color.blue1 : R.color.grey5));
                        ct.setBackgroundResource(myHelpBean.getIsEvaluate() == 1 ? R.drawable.shape_blue_submit : R.drawable.shape_grey_submit);

                        helper.setText(R.id.recy_help_state_tx, "救助完成");

                        break;
                    case 3:
                        helper.setText(R.id.recy_help_state_tx, "已取消");
                        ct.setTextColor(getActivity().getColor(R.color.grey5));
                        ct.setText("查看评价");
                        ct.setBackgroundResource(R.drawable.shape_grey_submit);
                        break;
                }

                //查看按钮点击
                ct.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myHelpBean.getIsEvaluate() == 1) {
                            //查看评价
                            Intent intent1 = new Intent(getActivity(), HasEvaluateUserActivity.class);
                            intent1.putExtra("eventId", myHelpBean.getEventId() + "");
                            mContext.startActivity(intent1);
                        } else {
                            ToastUtils.showShortToast(getContext(), "暂未评价");
                        }
                    }
                });
            }

        };
        mAdapter.bindToRecyclerView(mRecy);
        // Shown in place of rows when mCurrentList is empty, e.g. after a refresh that returns no
        // tasks.
        mAdapter.setEmptyView(R.layout.act_empty);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), HelpDetailActivity.class);
                // The detail screen gets the eventId as a string and the class name of
                // MyTaskActivity as its "from" extra.
                intent.putExtra("eventId", "" + mCurrentList.get(position).getEventId());
                intent.putExtra("from", MyTaskActivity.class.getName());
                getActivity().startActivity(intent);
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
        // The page advances before the request, so two load-mores after a refresh send pageIndex 2
        // with pageSize 10.
        httpStype = 2;
        mPageIndex = mPageIndex + 1;
        httpData(2);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        httpStype = 1;
        // Refresh always restarts at page 0 and replaces the whole list.
        mPageIndex = 0;
        httpData(1);
    }

    /**
     * The parameter shadows the inherited httpStype field; the callback reads the parameter, so
     * each response is handled as the kind of request that made it even if the field changes
     * meanwhile.
     */
    public void httpData(final int httpStype) {
        if (mTaskModel == null) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("eventType", evrntHelp);
        json.put("pageSize", 10);
        json.put("pageIndex", mPageIndex);

        mTaskModel.getList(json.toJSONString(), new OnCallbackBean<TaskBean>() {
            @Override
            public void callback(ResponseT<TaskBean> data, int type) {
                // Null once the view bindings are cleared by unbind, e.g. when the response
                // arrives after the view is gone.
                if (mSmartRefresh != null) {
                    mSmartRefresh.closeHeaderOrFooter();
                }
                if (data.getData() != null) {
                    TaskBean taskBean = data.getData();
                    // Load-more appends only a non-empty page; a null or empty list goes to
                    // initPush with type 2 and leaves mCurrentList unchanged.
                    if (httpStype == 2) {
                        if (taskBean.getTaskList() != null && taskBean.getTaskList().size() > 0) {
                            mCurrentList.addAll(taskBean.getTaskList());
                        } else {
                            initPush(httpStype);
                        }
                    } else {
                        // Any type other than 2 replaces the whole list, leaving it empty when
                        // taskList is null, and puts the page index back to 0.
                        mCurrentList.clear();
                        if (taskBean.getTaskList() != null) {
                            mCurrentList.addAll(taskBean.getTaskList());
                        }
                        mPageIndex = 0;
                    }
                    upDateRecy(httpStype, mRecy);
                } else {
                    // A response without data is treated like a network error in onError: initPush
                    // runs and the list stays as it was.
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
        // Request code 1000 reloads the first page just as a pull refresh does, whatever the
        // result code.
        if (requestCode == 1000) {
            httpStype = 1;
            mPageIndex = 0;
            httpData(1);
        }
    }
}
