/*
 * Shows a paged list of questions waiting for a reply, using the list, adapter, page index and
 * request mode it inherits from RefreshFragment. httpStype 1 means a first load or
 * pull-to-refresh, which replaces the list from page 0. httpStype 2 means load-more, which appends
 * the next page of 20. Each response closes the refresh header or footer and passes the mode to
 * upDateRecy or initPush. Tapping a row opens that question's session screen for a result.
 */
package com.example.feng.safetyonline.view.act.help.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.RefreshFragment;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.model.MyHelpModel;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.view.act.help.bean.WaitAbswerBean;
import com.example.feng.safetyonline.view.act.server.interaction.Session2Activity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class WaitAnswerFragment extends RefreshFragment< WaitAbswerBean.CanReplyListBean> {
  @BindView(R.id.act_help_list_recy)
  RecyclerView mRecy;
  @BindView(R.id.act_help_list_refresh)
  SmartRefreshLayout mSmartRefreshLayout;
  MyHelpModel myHelpModel;
    @Override
    protected int getLayoutId() {
        return R.layout.act_help_list;
    }

    @Override
    protected void initView() {
        // The adapter is bound here and the model created next, so both exist before initData
        // issues the first request.
        initRecy();
        myHelpModel=new MyHelpModel(getActivity());
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // The first load behaves like a pull-to-refresh: replace mode, page 0.
        httpStype=1;
        mPageIndex=0;
        httpData();
    }

    @Override
    protected void lazyLoad() {

    }
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        httpStype=2;
        // The page number advances before the request, so a first load-more after a refresh asks
        // for page 1.
        mPageIndex++;
        httpData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        httpStype=1;
        this.mPageIndex = 0;
        httpData();
    }
    protected void httpData() {
        JSONObject object=new JSONObject();
        // Each request asks for one page of 20 items, starting from the current mPageIndex.
        object.put("pageIndex",mPageIndex);
        object.put("pageSize",20);
        myHelpModel.getCanReply(object.toJSONString(), new OnCallbackBean<WaitAbswerBean>() {
            @Override
            public void callback(ResponseT<WaitAbswerBean> t, int tag) {
                // The header or footer is closed on every response; the null check covers a
                // callback that arrives after the views were unbound.
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.closeHeaderOrFooter();
                }
                if(t.getData()!=null){
                    WaitAbswerBean data = t.getData();
                    // A load-more appends only a non-empty page; an empty or missing page goes to
                    // initPush with mode 2, and upDateRecy still runs afterwards.
                    if (httpStype == 2) {
                        if (data.getCanReplyList() != null && data.getCanReplyList().size() > 0) {
                            mCurrentList.addAll(data.getCanReplyList());
                        } else {
                            initPush(httpStype);
                        }
                    } else {
                        // A refresh always clears the list first, so a response with no items
                        // leaves it empty and shows the empty view.
                        mCurrentList.clear();
                        if (data.getCanReplyList() != null) {
                            mCurrentList.addAll(data.getCanReplyList());
                        }
                        mPageIndex = 0;
                    }
                    upDateRecy(httpStype, mRecy);
                }else{
                    // A response without data, like a network error below, gets no list change and
                    // is handled only by initPush.
                    initPush(httpStype);
                }

            }

            @Override
            public void onError(String e, int tag) {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.closeHeaderOrFooter();
                }
                initPush(httpStype);
            }
        });
    }

    protected void initRecy() {
        mAdapter = new BaseQuickAdapter<WaitAbswerBean.CanReplyListBean,BaseViewHolder>(R.layout.recy_online_item,mCurrentList) {
            @SuppressLint({"ResourceAsColor", "NewApi"})
            @Override
            protected void convert(BaseViewHolder helper, WaitAbswerBean.CanReplyListBean canReplyListBean) {
                Glide.with(getActivity()).load(canReplyListBean.getHeadImgOrig()).placeholder(R.drawable.ic_head_man).into((CircleImageView) helper.getView(R.id.recy_online_item_head_cir));
                // The nickname is shown when present, with the user name as the fallback.
                helper.setText(R.id.recy_online_item_name_tv,TextUtils.isEmpty(canReplyListBean.getNickName())?canReplyListBean.getUserName(): canReplyListBean.getNickName()+"" );
                helper.setText(R.id.recy_online_item_type_tv,canReplyListBean.getAskType()+"");
                helper.setText(R.id.recy_online_item_time_tv,TimeUtils.getyyyyMMddHHmmTime(canReplyListBean.getCreateDate())+"");
                helper.setText(R.id.recy_online_item_state_tv,canReplyListBean.getStateDesc()+"");
                TextView tv=helper.getView(R.id.recy_online_item_state_tv);
                tv.setTextColor(getResources().getColor(R.color.red3));
            }
        };
        mRecy.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Binding first gives the adapter the RecyclerView it needs to inflate the empty layout in
        // the next call.
        mAdapter.bindToRecyclerView(mRecy);
        mAdapter.setEmptyView(R.layout.act_empty);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter,View v,int pos) {
                Intent intent = new Intent (getActivity(), Session2Activity.class);
                // The session screen takes the id as an int, so eventId must be numeric text or
                // parseInt throws.
                intent.putExtra("id",Integer.parseInt(mCurrentList.get(pos).getEventId()));
                intent.putExtra("title",mCurrentList.get(pos).getAskType());
                // Started with request code 1000 so the host can tell this screen's result apart
                // from others.
                startActivityForResult(intent,1000);
            }
        });
        mRecy.setAdapter(mAdapter);
    }
}
