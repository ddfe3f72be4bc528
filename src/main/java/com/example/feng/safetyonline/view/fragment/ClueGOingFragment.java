/*
 * Loads pages of clues through ClueModel into mCurrentList and builds a BaseQuickAdapter over that
 * list, which shows each clue's description, raw clue type and time. onRefresh and onLoadMore set
 * the inherited httpStype and page index and then call httpData. httpData sends only pageIndex and
 * pageSize, with no state, and decides when the reply arrives whether to append or replace.
 */
package com.example.feng.safetyonline.view.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.RefreshFragment;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.ClueCheckBean;
import com.example.feng.safetyonline.model.ClueModel;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ClueGOingFragment extends RefreshFragment {

    @BindView(R.id.act_police_clue_refresh)
    SmartRefreshLayout mRefresh;

    @BindView(R.id.act_police_clue_recy)
    RecyclerView mRecy;

    /**
     * Created in initView; httpData uses it without a null check, so it must run after initView.
     */
    private ClueModel mClueModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fra_police_clue;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView() {
        mClueModel = new ClueModel(getActivity());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {



        // The adapter wraps mCurrentList, so the list changes made in httpData show up after a
        // notify.
        mAdapter = new BaseQuickAdapter<ClueCheckBean.CluesBean, BaseViewHolder>(R.layout.recy_clue_check_list,mCurrentList) {
            @Override
            protected void convert(BaseViewHolder helper, final ClueCheckBean.CluesBean item) {

                helper.setText(R.id.recy_clue_check_content_tx,""+item.getDescription());
                // Shows getClueType as it is, not the description text that ClueDownFragment uses.
                helper.setText(R.id.recy_clue_check_title_tx,""+item.getClueType());
                helper.setText(R.id.recy_clue_check_time_tx,""+ TimeUtils.getyyyyMMddHHmmTime(item.getClueTime()));
                helper.setOnClickListener(R.id.recy_clue_check_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        };

    }

    /**
     * It takes no argument and reads the httpStype field inside the callback, so the field's value
     * when the reply arrives decides whether to append or replace.
     */
    public void httpData(){

        JSONObject object = new JSONObject();
        // Both kinds of request send mPageIndex; onRefresh sets it to 0 first.
        object.put("pageIndex",mPageIndex);
        object.put("pageSize",10);

        mClueModel.getCheckClueList(object.toJSONString(), new OnCallbackBean<ClueCheckBean>() {
            @Override
            public void callback(ResponseT<ClueCheckBean> responseT, int requestInt) {

                if(mRefresh!=null){
                    mRefresh.closeHeaderOrFooter();
                }

                if(responseT.getData()!=null){
                    ClueCheckBean data = responseT.getData();

                    // Load-more appends a non-empty page; an empty one goes to initPush and leaves
                    // the list as it is.
                    if(httpStype==2){
                        if(data.getClues()!=null && data.getClues().size()>0){
                            mCurrentList.addAll(data.getClues());
                        }else{
                            initPush(httpStype);
                        }
                    }else{
                        // Refresh replaces the list and resets the counter to 0.
                        mCurrentList.clear();
                        if(data.getClues()!=null){
                            mCurrentList.addAll(data.getClues());
                        }
                        mPageIndex = 0;
                    }
                    upDateRecy(httpStype,mRecy);
                }else{
                    initPush(httpStype);
                }
            }

            @Override
            public void onError(String msg, int requestInt) {
                // Errors go to initPush; mPageIndex stays where onLoadMore put it.
                initPush(httpStype);
                if(mRefresh!=null){
                    mRefresh.closeHeaderOrFooter();
                }

            }
        });
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        httpStype = 2;
        // The counter goes up before the request, so the first load-more asks for page 1.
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
