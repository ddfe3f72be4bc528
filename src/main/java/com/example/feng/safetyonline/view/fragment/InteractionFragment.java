/*
 * Shows the list of consultation types as cards in a RecyclerView under a pull-to-refresh layout,
 * with the data fetched through InteractModel. initView creates the model and makes the first
 * request, initData builds the adapter over the inherited mCurrentList, and a pull calls
 * onRefresh, which resets paging and requests again. httpData's callback uses its type argument to
 * decide whether results replace or extend mCurrentList, then hands control to the inherited
 * upDateRecy or initPush. Tapping a card's check button opens InitConsultActivity for that type.
 */
package com.example.feng.safetyonline.view.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.example.feng.safetyonline.bean.InteractionBean;
import com.example.feng.safetyonline.model.InteractModel;
import com.example.feng.safetyonline.view.act.server.interaction.InitConsultActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class InteractionFragment extends RefreshFragment<InteractionBean.AskTypeBean> {

    /**
     * Created in initView together with the refresh layout, so httpData can only be called after
     * initView.
     */
    private InteractModel mInteractModel;

    @BindView(R.id.fra_interaction_recy)
    RecyclerView mRecy;
    @BindView(R.id.act_refresh)
    SmartRefreshLayout mSmartRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fra_interacton_consult;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView() {
        mInteractModel = new InteractModel(getActivity(), mSmartRefreshLayout);
        httpData(1);
    }

    @Override
    protected void initListener() {
        // The fragment itself is the refresh and load-more listener; onRefresh below handles
        // pulls.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // The adapter reads straight from mCurrentList, so httpData changing that list is what
        // changes the rows.
        mAdapter = new BaseQuickAdapter<InteractionBean.AskTypeBean, BaseViewHolder>(R.layout.fra_interaction_recy_item,
                mCurrentList) {
            @Override
            protected void convert(BaseViewHolder helper, final InteractionBean.AskTypeBean item) {
                ImageView view = helper.getView(R.id.fra_interaction_recy_img);
                // A placeholder image shows until Glide has loaded the type's image URL.
                Glide.with(getActivity()).load(item.getImgUrl()).
                        placeholder(R.drawable.ic_defaul).into(view);
                // Appending an empty string turns a null name or description into the text null
                // instead of passing null to setText.
                helper.setText(R.id.fra_interaction_recy_title_tx, item.getTypeName() + "");
                helper.setText(R.id.fra_interaction_recy_content_tx, item.getDescription() + "");

                helper.setOnClickListener(R.id.fra_interaction_recy_check_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Captures this row's item, so the tap passes the type id and name of the
                        // card that was clicked.
                        checkAsK(item.getTypeId(), item.getTypeName());
                    }
                });
            }
        };
        mRecy.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter.bindToRecyclerView(mRecy);
        // The adapter shows this layout when mCurrentList is empty, for example after a refresh
        // whose reply has no ask types.
        mAdapter.setEmptyView(R.layout.act_empty);
        mRecy.setAdapter(mAdapter);

    }

    private void checkAsK(int id, String title) {
        JSONObject object = new JSONObject();
        object.put("askTypeId", id);
        // The type id travels as the type extra and the name as the title extra.
        Intent intent = new Intent(getActivity(), InitConsultActivity.class);
        intent.putExtra("type", id);
        intent.putExtra("title", title);
        startActivity(intent);

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * httpStype 2 appends results, and any other value replaces the list and resets mPageIndex to
     * 0. For example, type 1 with three ask types clears the list, adds the three and sets the
     * page index to 0. Type 2 with an empty or null list leaves the list unchanged and calls
     * initPush(2).
     */
    public void httpData(final int httpStype) {
        JSONObject object = new JSONObject();

        mInteractModel.getAskList(object.toJSONString(), new OnCallbackBean<InteractionBean>() {
            @Override
            public void callback(ResponseT<InteractionBean> t, int totalPage) {
                // A reply without data skips the list and goes straight to initPush.
                if (t.getData() != null) {
                    InteractionBean data = t.getData();
                    if (httpStype == 2) {
                        if (data.getAskType() != null && data.getAskType().size() > 0) {
                            mCurrentList.addAll(data.getAskType());

                        } else {
                            initPush(httpStype);
                        }
                    } else {
                        mCurrentList.clear();
                        // A null ask type list still clears the old rows, leaving the list empty.
                        if (data.getAskType() != null) {
                            mCurrentList.addAll(data.getAskType());
                        }
                        mPageIndex = 0;
                    }
                    // Runs after both appending and replacing, so the RecyclerView is updated
                    // after every change to the list.
                    upDateRecy(httpStype,mRecy);
                } else {
                    initPush(httpStype);
                }


            }
        });


    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets the inherited request type and page index before asking for the first page again.
        httpStype = 1;
        mPageIndex = 0;
        httpData(1);
    }
}
