/*
 * Shows a paged list of help requests in a pull-to-refresh list and opens a detail screen for the
 * one tapped. initData builds the adapter over the shared mCurrentList and sends a first refresh.
 * After that the refresh layout calls onRefresh or onLoadMore, and each of them sets httpStype and
 * mPageIndex before httpData asks HelpModel for a page. The callback replaces or extends
 * mCurrentList according to httpStype, then hands the result to upDateRecy or initPush. The two
 * view fields are filled in and later set to null by WaitHelpFragment_ViewBinding.
 */
package com.example.feng.safetyonline.view.act.help.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.RefreshFragment;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.HelpListsBean;
import com.example.feng.safetyonline.model.HelpModel;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.view.act.help.HelpDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class WaitHelpFragment extends RefreshFragment<HelpListsBean.HelpListBean> {
    /*等待应答*/
    @BindView(R.id.act_help_list_recy)
    RecyclerView mRecy;
    @BindView(R.id.act_help_list_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Created in initView with the host activity; httpData calls it directly, so it must exist
     * before the first request is sent.
     */
    HelpModel myHelpModel;
    @Override
    protected int getLayoutId() {
        return R.layout.act_help_list;
    }

    @Override
    protected void initView() {
        myHelpModel=new HelpModel(getActivity());
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initListener() {
        // One listener takes both pull-down refresh and pull-up load-more events and routes them
        // to onRefresh and onLoadMore below.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is built first because the response callback fills mCurrentList and calls
        // upDateRecy with the list view.
        initRecy();
        httpStype = 1;
        mPageIndex = 0;
        httpData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        httpStype = 2;
        // The index grows before the request is sent. A refresh sets it back to 0, and a failed
        // load-more undoes the step.
        mPageIndex++;
        httpData();
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // A refresh always restarts at page 0, so the next load-more asks for page 1.
        httpStype = 1;
        mPageIndex = 0;
        httpData();
    }

    protected void httpData() {
        // The request body holds the page index, counted from 0, and a fixed page size of 20, e.g.
        // {"pageIndex":1,"pageSize":20} for the first load-more after a refresh.
        JSONObject object=new JSONObject();
        object.put("pageIndex",mPageIndex);
        object.put("pageSize",20);

        myHelpModel.getHelpList(object.toJSONString(),new OnCallbackBean<HelpListsBean>(){
            @Override
            public void callback(ResponseT<HelpListsBean> t, int s) {
                // The view binding nulls this field on unbind, so a response that arrives after
                // that only skips closing the indicator.
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.closeHeaderOrFooter();
                }
                // The data and its list must both be present; otherwise the response is handled
                // like a page with nothing in it and passed to initPush.
                if (t.getData() != null&&t.getData().getHelpList()!=null){
                    HelpListsBean data = t.getData();
                    // Load-more appends a non-empty page; an empty page adds nothing and goes to
                    // initPush, and upDateRecy still runs below.
                    if (httpStype == 2) {
                        if (data.getHelpList() != null && data.getHelpList().size() > 0) {
                            mCurrentList.addAll(data.getHelpList());
                        } else {
                            initPush(httpStype);
                        }
                    } else {
                        // Refresh replaces the whole list, so rows from earlier pages never stay
                        // behind, and it resets the page index.
                        mCurrentList.clear();
                        mCurrentList.addAll(data.getHelpList());
                        mPageIndex = 0;
                    }
                    upDateRecy(httpStype, mRecy);
                }else{
                    initPush(httpStype);
                }
            }
            @Override
            public void onError(String err, int s) {
                // Errors go to initPush with the current request kind, and only then is the
                // indicator closed.
                initPush(httpStype);
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.closeHeaderOrFooter();
                }
            }
        });
    }

    protected void initRecy() {
        mAdapter=new BaseQuickAdapter<HelpListsBean.HelpListBean, BaseViewHolder>(R.layout.recy_my_help_list, mCurrentList) {
            @SuppressLint({"ResourceAsColor", "NewApi"})
            @Override
            protected void convert(BaseViewHolder helper, final HelpListsBean.HelpListBean helpListsBean) {
                // Each row is filled from one HelpListBean; the head image shows a default
                // drawable while it loads.
                Glide.with(mContext).load(helpListsBean.getHeadImgOrig())
                        .placeholder(R.drawable.ic_head_man)
                        .into(((ImageView)helper.getView(R.id.recy_help_head_img)));

                // The nick name is used when it is non-empty, else the user name; the type label
                // falls back to a fixed text when the description is empty.
                helper.setText(R.id.recy_help_name_txt, TextUtils.isEmpty(helpListsBean.getNickName())?helpListsBean.getUserName():helpListsBean.getNickName());//姓名
                helper.setText(R.id.recy_help_location_txt,helpListsBean.getAddress()+ "");//地点
                helper.setText(R.id.recy_help_type_txt, TextUtils.isEmpty(helpListsBean.getHelpTypeDesc()) ? "其他" : helpListsBean.getHelpTypeDesc() + "");
                // Event type 2 rows show the appointment time with a prefix; every other type
                // shows the creation time. Both are formatted through TimeUtils.
                if(helpListsBean.getEventType()==2){
                    helper.setText(R.id.recy_help_date_txt,"预约时间："+TimeUtils.getyyyyMMddHHmmTime(helpListsBean.getAppointmentTime()));
                }else {
                    helper.setText(R.id.recy_help_date_txt, TimeUtils.getyyyyMMddHHmmTime(helpListsBean.getCreateDate()) + "");//时间
                }

                helper.setText(R.id.recy_help_people_txt,"需要"+helpListsBean.getNeedPepoleNum()+"名志愿者");
                helper.setText(R.id.recy_help_describe_txt,"描述："+(TextUtils.isEmpty(helpListsBean.getHelpDesc()) ? "暂无描述" : helpListsBean.getHelpDesc()));


                // The check button sends the id in the "eventId" extra as a string built from the
                // id.
                helper.setOnClickListener(R.id.recy_help_check_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), HelpDetailActivity.class);
                        intent.putExtra("eventId", "" + helpListsBean.getId());
                        startActivity(intent);
                    }
                });
                helper.setText(R.id.recy_help_check_btn, "查看");

                // State codes map to fixed labels, with -1 and 4 sharing the timeout label; a code
                // outside these six sets no text.
                switch (helpListsBean.getState()){
                    case 0:
                        helper.setText(R.id.recy_help_state_tx, "等待救援");
                        break;

                    case 1:
                        helper.setText(R.id.recy_help_state_tx, "救助中");
                        break;
                    case 2:
                        helper.setText(R.id.recy_help_state_tx, "救助完成");
                        break;
                    case 3:
                        helper.setText(R.id.recy_help_state_tx, "已取消");
                        break;
                    case -1:
                        helper.setText(R.id.recy_help_state_tx, "已超时");
                        break;
                    case 4:
                        helper.setText(R.id.recy_help_state_tx, "已超时");
                        break;

                }
            }
        };

        mRecy.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The layout-id form of setEmptyView inflates against the bound RecyclerView, so binding
        // has to come first.
        mAdapter.bindToRecyclerView(mRecy);
        mAdapter.setEmptyView(R.layout.act_empty);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), HelpDetailActivity.class);
                // A tap on the whole row opens the same detail screen. It finds the item by its
                // position in mCurrentList, the list the adapter was built over.
                intent.putExtra("eventId", mCurrentList.get(position).getId());
                getActivity().startActivity(intent);
            }
        });
        mRecy.setAdapter(mAdapter);
    }

}
