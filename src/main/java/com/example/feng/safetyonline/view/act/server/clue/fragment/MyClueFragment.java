/*
 * Shows the current user's clues as a paged list with pull-to-refresh and load-more. Both gestures
 * go through httpData, which posts the page index, a page size of 10 and the stored user id to
 * ClueModel. Mode 1 replaces the list and resets the page index to 0, while mode 2 appends one
 * more page. After either, initListData marks which rows start a new day before the inherited
 * upDateRecy redraws the list.
 */
package com.example.feng.safetyonline.view.act.server.clue.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.RefreshFragment;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.ClueListBean;
import com.example.feng.safetyonline.model.ClueModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MyClueFragment extends RefreshFragment<ClueListBean.CluesBean> {
    @BindView(R.id.fra_recy_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.fra_recy_recy)
    RecyclerView mRecy;

    private ClueModel mClueModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fra_recy;
    }

    @Override
    protected void initView() {
        mClueModel = new ClueModel(getActivity());
    }

    @Override
    protected void initListener() {
        mRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        httpData(1);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The page index advances before the request, so the first load-more after a refresh asks
        // for page 1.
        httpStype = 2;
        mPageIndex += 1;
        httpData(httpStype);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        httpStype = 1;
        mPageIndex = 0;
        httpData(httpStype);

    }

    /**
     * The model is created in initView, so calls made before that return without a request. In the
     * callback it is this parameter, not the inherited field, that decides whether the reply
     * appends or replaces.
     */
    public void httpData(final int httpStype) {
        if (mClueModel == null)
            return;
        JSONObject httpJson = new JSONObject();
        httpJson.put("pageIndex", mPageIndex);
        httpJson.put("pageSize", 10);
        httpJson.put("userId", SharedPreferencesUtils.getInstant().getUserId());
        mClueModel.getClueList(httpJson.toJSONString(), new OnCallbackBean<ClueListBean>() {
            @Override
            public void callback(ResponseT<ClueListBean> responseT, int position) {
                if (mRefresh != null)
                    mRefresh.closeHeaderOrFooter();
                if (responseT.getData() != null) {
                    ClueListBean data = responseT.getData();
                    // In load-more mode an empty or missing page adds nothing and goes to
                    // initPush, as do a reply without data and an error.
                    if (httpStype == 2) {
                        if (data.getClues() != null && data.getClues().size() > 0)
                            mCurrentList.addAll(data.getClues());
                        else {
                            initPush(httpStype);
                        }
                    } else {
                        mCurrentList.clear();
                        if (data.getClues() != null)
                            mCurrentList.addAll(data.getClues());
                        mPageIndex = 0;
                    }
                    initListData();
                    upDateRecy(httpStype, mRecy);
                } else {
                    initPush(httpStype);
                }
            }

            @Override
            public void onError(String error, int position) {
                super.onError(error, position);
                initPush(httpStype);
                if (mRefresh != null)
                    mRefresh.closeHeaderOrFooter();
            }
        });
    }

    /**
     * The first row, and every row whose clue time falls on a different day from the row before
     * it, gets showTime set. For example, times on days A, A, B flag rows 0 and 2.
     */
    private void initListData() {
        if (mCurrentList == null || mCurrentList.size() == 0)
            return;
        if (mCurrentList.size() > 0)
            mCurrentList.get(0).setShowTime(true);
        for (int i = 0; i < mCurrentList.size() - 1; i++) {
            if (!TimeUtils.isSameDayOfMillis(mCurrentList.get(i).getClueTime(), mCurrentList.get(i + 1).getClueTime()))
                mCurrentList.get(i + 1).setShowTime(true);
        }
    }


}
