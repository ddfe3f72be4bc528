/*
 * Shows a paged, pull-to-refresh list of tasks fetched through MyHelpModel.myTask, twenty per
 * page. onRefresh and onLoadMore set the inherited httpStype and mPageIndex and then call
 * httpData. httpData's callback either replaces mCurrentList (refresh) or appends to it (load
 * more), then redraws through upDateRecy. initRecy builds an adapter over that same list that
 * shows each task's poster, address, type, time, volunteer count and state. Tapping a row opens a
 * detail screen, and the row's button opens the evaluation screen. httpData relies on myHelpModel,
 * which is only created in initView.
 */
package com.example.feng.safetyonline.view.act.task;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.example.feng.safetyonline.bean.MyTaskBean;
import com.example.feng.safetyonline.model.MyHelpModel;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.view.act.help.HasEvaluateUserActivity;
import com.example.feng.safetyonline.view.act.help.HelpDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Parameterised with task rows, the same element type the adapter in initRecy binds.
 */
public class MyTaskActivity extends RefreshActivity<MyTaskBean.TaskListBean> {

    @BindView(R.id.act_back)
    ImageView mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_my_task_recy)
    RecyclerView mRecy;
    @BindView(R.id.act_my_task_refresh)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Created in initView; every request in httpData goes through it, so no request can be made
     * before initView has run.
     */
    MyHelpModel myHelpModel;

    @Override
    protected void initView() {
        mTvTitle.setText("我的任务");
        myHelpModel = new MyHelpModel(this);
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        // The activity itself receives both pull-down refresh and pull-up load-more, handled by
        // onRefresh and onLoadMore below.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // The first load uses whatever mPageIndex and httpStype the base class starts with, since
        // neither is set here.
        httpData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void httpData() {
        // The request body is a JSON string holding the current page counter and a fixed page
        // size, e.g. {"pageIndex":1,"pageSize":20} after one load-more from page 0.
        JSONObject object = new JSONObject();
        object.put("pageIndex", mPageIndex);
        object.put("pageSize", 20);
        myHelpModel.myTask(object.toJSONString(), new OnCallbackBean<MyTaskBean>() {
            @Override
            public void callback(ResponseT<MyTaskBean> t, int customMode) {
                // 无论请求失败还是成功都要关闭事件headerLayout
                if (mSmartRefreshLayout != null) {
                    // The null check covers a callback arriving after unbind, which sets this
                    // field to null.
                    mSmartRefreshLayout.closeHeaderOrFooter();
                }

                // A response without data is handled like a failure: the list is left untouched
                // and initPush gets the current mode.
                if (t.getData() != null) {
                    MyTaskBean bean = t.getData();
                    // 2 = load more, otherwise refresh
                    if (httpStype == 2) {
                        // A load-more page that is null or empty appends nothing and goes to
                        // initPush; mPageIndex has already been incremented by onLoadMore at this
                        // point.
                        if ((bean.getTaskList() != null && bean.getTaskList().size() > 0)) {
                            mCurrentList.addAll(bean.getTaskList());
                        } else {
                            initPush(httpStype);
                        }
                    } else {
                        // Any mode other than 2 replaces the whole list, clearing it even when the
                        // new task list is null, and resets mPageIndex to 0 so the next load-more
                        // asks for page 1.
                        mCurrentList.clear();
                        if (bean.getTaskList() != null) {
                            mCurrentList.addAll(bean.getTaskList());
                        }
                        mPageIndex = 0;
                    }
                    // Both the append and the replace path redraw here with the same mode; this is
                    // only reached when data was present.
                    upDateRecy(httpStype, mRecy);
                } else {
                    initPush(httpStype);
                }
            }

            @Override
            public void onError(String msg, int customMode) {
                // The failure path mirrors the no-data path: it stops the indicator, keeps
                // mCurrentList as it was and passes the mode to initPush.
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.closeHeaderOrFooter();
                }
                initPush(httpStype);
            }
        });
    }

    @Override
    protected void initRecy() {

        // The adapter is built over mCurrentList itself, the same list httpData clears and fills,
        // so the rows always reflect its contents.
        mAdapter = new BaseQuickAdapter<MyTaskBean.TaskListBean, BaseViewHolder>(R.layout.recy_my_help_list, mCurrentList) {

            // Context.getColor(int), used for the button text below, needs API 23, hence the
            // annotation on convert.
            @RequiresApi(api = 23)
            @Override
            protected void convert(BaseViewHolder helper, final MyTaskBean.TaskListBean myHelpBean) {
                // The avatar loads from the task's head image address, and a default head drawable
                // is shown while it loads.
                Glide.with(getBaseContext())
                        .load(myHelpBean.getHeadImgOrig())
                        .placeholder(R.drawable.ic_head_man)
                        .into((ImageView) helper.getView(R.id.recy_help_head_img));
                // Concatenating with an empty string turns a null name, address or type
                // description into the text "null" instead of throwing.
                helper.setText(R.id.recy_help_name_txt, "" + myHelpBean.getUserName());
                helper.setText(R.id.recy_help_location_txt, "" + myHelpBean.getAddress());
                helper.setText(R.id.recy_help_type_txt, "" + myHelpBean.getHelpTypeDesc());
                // Help type 2 shows the appointment time with a prefix; every other type shows the
                // creation date. Both are formatted by TimeUtils.getyyyyMMddHHmmTime.
                if (myHelpBean.getHelpType() == 2) {
                    helper.setText(R.id.recy_help_date_txt, "预约时间：" + TimeUtils.getyyyyMMddHHmmTime(myHelpBean.getAppointmentTime()));
                } else {
                    helper.setText(R.id.recy_help_date_txt, "" + TimeUtils.getyyyyMMddHHmmTime(myHelpBean.getCreateDate()));
                }
                helper.setText(R.id.recy_help_people_txt, "需要" + myHelpBean.getNeedPepoleNum() + "名志愿者");
                // A null or empty description prints as blank after the label, not as "null".
                helper.setText(R.id.recy_help_describe_txt, "  描述：" + (TextUtils.isEmpty(myHelpBean.getHelpDesc()) ? "" : myHelpBean.getHelpDesc()) + "");
                Button bt = helper.getView(R.id.recy_help_check_btn);
                // State codes 0 to 4 each set a status label and give the button the same text.
                // The button stays grey except in state 2, where it turns blue when isEvaluate is
                // 1.
                switch (myHelpBean.getState()) {
                    case 0:
                        helper.setText(R.id.recy_help_state_tx, "等到救援");
                        bt.setTextColor(getColor(R.color.grey5));
                        bt.setText("查看评价");
                        bt.setBackgroundResource(R.drawable.shape_grey_submit);
                        break;
                    case 1:
                        helper.setText(R.id.recy_help_state_tx, "救助中");
                        bt.setTextColor(getColor(R.color.grey5));
                        bt.setBackgroundResource(R.drawable.shape_grey_submit);
                        bt.setText("查看评价");
                        break;
                    case 2:
                        bt.setText("查看评价");
                        bt.setTextColor(getColor(myHelpBean.getIsEvaluate() == 1 ? R.color.blue1 : R.color.grey5));
                        bt.setBackgroundResource(myHelpBean.getIsEvaluate() == 1 ? R.drawable.shape_blue_submit : R.drawable.shape_grey_submit);
                        helper.setText(R.id.recy_help_state_tx, "救助完成");
                        break;
                    case 3:
                        helper.setText(R.id.recy_help_state_tx, "已取消");
                        bt.setTextColor(getColor(R.color.grey5));
                        bt.setText("查看评价");
                        bt.setBackgroundResource(R.drawable.shape_grey_submit);
                        break;
                    case 4:
                        helper.setText(R.id.recy_help_state_tx, "已超时");
                        bt.setTextColor(getColor(R.color.grey5));
                        bt.setBackgroundResource(R.drawable.shape_grey_submit);
                        bt.setText("查看评价");
                        break;
                    default:
                        break;
                }

                // The click depends only on isEvaluate, not on state. Any row with isEvaluate 1
                // opens HasEvaluateUserActivity with its event id as a string, even when its
                // button is grey. Other rows show a short toast.
                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myHelpBean.getIsEvaluate() == 1) {
                            Intent intent = new Intent(MyTaskActivity.this, HasEvaluateUserActivity.class);
                            intent.putExtra("eventId", "" + myHelpBean.getEventId());
                            mContext.startActivity(intent);
                        } else {
                            ToastUtils.showShortToast(BMapManager.getContext(), "暂未评价");
                        }
                    }
                });
            }
        };

        // position indexes mCurrentList, the list the adapter displays. The detail screen gets the
        // event id as a string and this class's name under "from".
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转
                Intent intent = new Intent(MyTaskActivity.this, HelpDetailActivity.class);
                intent.putExtra("eventId", "" + mCurrentList.get(position).getEventId());
                intent.putExtra("from", MyTaskActivity.class.getName());
                startActivity(intent);
            }
        });


        // The adapter is bound to the RecyclerView before setEmptyView, because the layout-id form
        // of setEmptyView inflates the empty view against the bound RecyclerView.
        mRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter.bindToRecyclerView(mRecy);
        mAdapter.setEmptyView(R.layout.act_empty);
        mRecy.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_task;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Mode 2 makes the callback append. The counter advances before the request, so it asks
        // for the next page.
        httpStype = 2;
        mPageIndex++;
        httpData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Mode 1 makes the callback replace the list, starting again from page 0.
        httpStype = 1;
        mPageIndex = 0;
        httpData();
    }
}
