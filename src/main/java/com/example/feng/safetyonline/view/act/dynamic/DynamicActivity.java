/*
 * Shows a paged, pull-to-refresh list of items, each with a title, a time and up to three images,
 * and opens a detail screen when one is tapped. initView creates the MesModel, and initData sends
 * the first request and builds an adapter over the shared mCurrentList. After that, the refresh
 * layout's callbacks drive further requests through httpDate, which sends mPageIndex with a page
 * size of 20. A refresh replaces the list and a load-more appends to it, and both paths go on to
 * upDateRecy. When the detail screen returns with result code 1002, the matching item's
 * favoriteState is updated in place.
 */
package com.example.feng.safetyonline.view.act.dynamic;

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
import com.example.feng.safetyonline.base.RefreshActivity;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.DynamicBean;
import com.example.feng.safetyonline.model.MesModel;
import com.example.feng.safetyonline.utils.LogUtil;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Items are DynamicBean.CmsBean. mAdapter, mCurrentList, mPageIndex and httpStype are used here
 * but not declared in this class.
 */
public class DynamicActivity extends RefreshActivity<DynamicBean.CmsBean> {
    @BindView(R.id.fra_dyn_recy)
    RecyclerView mRecy;
    @BindView(R.id.fra_dyn_refresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Created in initView; until then httpDate returns without sending anything.
     */
    private MesModel mMesModel;
    @BindView(R.id.iv_back)
    ImageView mImgBack;

    @Override
    protected int getLayoutId() {
        return R.layout.fra_dynamic;
    }

    /**
     * Left empty because loading starts from initData through httpDate.
     */
    @Override
    protected void httpData() {

    }

    @Override
    protected void initView() {
        mMesModel = new MesModel(this);
    }

    @Override
    protected void initListener() {
        // This activity acts as the refresh and load-more listener through onRefresh and
        // onLoadMore, and as the back button's handler through onClick.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mImgBack.setOnClickListener(this);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    protected void initData() {
        // The request goes out before mAdapter exists. upDateRecy returns early while mAdapter is
        // null, and the adapter then wraps the same mCurrentList, so any items already filled
        // still show once it is bound.
        httpDate(1);
        // The adapter holds mCurrentList itself, so httpDate changes that list in place and only
        // needs notifyDataSetChanged to redraw.
        mAdapter = new BaseQuickAdapter<DynamicBean.CmsBean, BaseViewHolder>(R.layout.recy_fra_dyn, mCurrentList) {
            @Override
            protected void convert(BaseViewHolder holder, final DynamicBean.CmsBean publicityBean) {
                holder.setText(R.id.recy_fra_dyn_title_txt, publicityBean.getTitle() + "");
                holder.setText(R.id.recy_fra_dyn_time_txt, TimeUtils.getyyyyMMddHHmmTime(publicityBean.getIssueTime()) + "");
                holder.setOnClickListener(R.id.recy_fra_dyn_con, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes id, favoriteState and title to the detail screen under request
                        // code 1002; onActivityResult reads id and favoriteState back to update
                        // this list.
                        Intent intent = new Intent(DynamicActivity.this, DynamicDetailActivity.class);
                        intent.putExtra("id", publicityBean.getId());
                        intent.putExtra("favoriteState", publicityBean.getFavoriteState());
                        intent.putExtra("title", publicityBean.getTitle() + "");
                        startActivityForResult(intent, 1002);
                    }
                });
                // Exactly one image shows it at the right and hides the banner row. With two or
                // more, the banner row is shown instead. An empty list hides both.
                holder.getView(R.id.recy_fra_dyn_right_img).setVisibility(View.GONE);
                holder.getView(R.id.recy_fra_dyn_hor_ll).setVisibility(View.GONE);
                if (publicityBean.getImg().size() == 1) {//一张图片时
                    //横幅图片隐藏
                    (holder.getView(R.id.recy_fra_dyn_hor_ll)).setVisibility(View.GONE);
                    Glide.with(DynamicActivity.this)
                            .load(publicityBean.getImg().get(0).getFilePath())
                            .placeholder(R.drawable.ic_defaul)
                            .into((ImageView) holder.getView(R.id.recy_fra_dyn_right_img));
                    holder.getView(R.id.recy_fra_dyn_right_img).setVisibility(View.VISIBLE);
                } else if (publicityBean.getImg().size() > 1) {//不止一张图片
                    //右侧图片隐藏
                    holder.getView(R.id.recy_fra_dyn_right_img).setVisibility(View.GONE);
                    //横幅图片显示
                    holder.getView(R.id.recy_fra_dyn_hor_ll).setVisibility(View.VISIBLE);
                    // The third slot is shown only for three or more images. The loop fills slots
                    // by index and ignores anything past index 2, so with five images only the
                    // first three load.
                    holder.setVisible(R.id.recy_fra_dyn_3_img, publicityBean.getImg().size() > 2);
                    for (int i = 0; i < publicityBean.getImg().size(); i++) {
                        switch (i) {
                            case 0:
                                Glide.with(DynamicActivity.this).load(publicityBean.getImg().get(0).getFilePath())
                                        .placeholder(R.drawable.ic_defaul)
                                        .into((ImageView) holder.getView(R.id.recy_fra_dyn_1_img));
                                break;
                            case 1:
                                Glide.with(DynamicActivity.this).load(publicityBean.getImg().get(1).getFilePath())
                                        .placeholder(R.drawable.ic_defaul)
                                        .into((ImageView) holder.getView(R.id.recy_fra_dyn_2_img));
                                break;
                            case 2:
                                Glide.with(DynamicActivity.this).load(publicityBean.getImg().get(2).getFilePath())
                                        .placeholder(R.drawable.ic_defaul)
                                        .into((ImageView) holder.getView(R.id.recy_fra_dyn_3_img));
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        };
        //设置recy
        mRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Bound before setEmptyView because the layout-id form of setEmptyView inflates into the
        // adapter's RecyclerView.
        mAdapter.bindToRecyclerView(mRecy);
        mAdapter.setEmptyView(R.layout.act_empty);
        mRecy.setAdapter(mAdapter);
    }



    @Override
    protected void initRecy() {

    }

    /**
     * 刷新UI
     */
        private void upDateRecy ( int httpStype){
            // The first request is sent before initData builds the adapter, so there may be
            // nothing to notify yet.
            if (mAdapter == null) {
                return;
            }
            mAdapter.notifyDataSetChanged();
            // Only load-more scrolls, and it goes to the last item: after 20 items are appended to
            // an existing 20, it jumps to position 39.
            if (httpStype == 2 && mRecy != null) {
                mRecy.scrollToPosition(mCurrentList.size() - 1);
            }
        }

        /**
         * httpStype selects the mode: 2 appends the returned page and any other value replaces the
         * list. Both the success and error callbacks close the refresh header or footer first, so
         * the spinner stops whatever the outcome.
         */
        public void httpDate ( final int httpStype){
            if (mMesModel == null) {
                return;
            }
            JSONObject object = new JSONObject();
            // Sends the current mPageIndex, which callers set beforehand; onLoadMore increments it
            // first.
            object.put("pageIndex", mPageIndex);
            object.put("pageSize", 20);
            mMesModel.getDynList(object.toJSONString(), new OnCallbackBean<DynamicBean>() {
                @Override
                public void callback(ResponseT<DynamicBean> response, int code) {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.closeHeaderOrFooter();
                    }
                    if (response.getData() != null) {
                        DynamicBean data = response.getData();
                        if (httpStype == 2) {
                            if (data.getCms() != null && data.getCms().size() > 0) {
                                mCurrentList.addAll(data.getCms());
                            } else {
                                // An empty or missing page on load-more leaves the list as is and
                                // passes the mode to initPush.
                                initPush(httpStype);
                            }
                        } else {
                            mCurrentList.clear();
                            if (data.getCms() != null) {
                                mCurrentList.addAll(data.getCms());
                            }
                            // A refresh resets the page index to 0, so the next load-more asks for
                            // page 1.
                            mPageIndex = 0;
                        }
                        upDateRecy(httpStype);
                    } else {
                        // A response without data is handled like an error: the list stays
                        // unchanged and the mode goes to initPush.
                        initPush(httpStype);
                    }
                }

                @Override
                public void onError(String message, int code) {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.closeHeaderOrFooter();
                    }
                    initPush(httpStype);
                }
            });
        }

        @Override
        public void onLoadMore (@NonNull RefreshLayout refreshLayout){
            // Advances the page before the request, so the first load-more after a refresh sends
            // pageIndex 1.
            httpStype = 2;
            mPageIndex++;
            httpDate(2);

        }

        @Override
        public void onRefresh (@NonNull RefreshLayout refreshLayout){
            httpStype = 1;
            // Starts again from page 0. The success callback also sets 0, so the index is 0 after
            // a successful refresh either way.
            mPageIndex = 0;
            httpDate(1);
        }

        @Override
        public void onActivityResult ( int requestCode, int resultCode, Intent data){
            super.onActivityResult(requestCode, resultCode, data);
            // Compares resultCode, not requestCode, with 1002, so the detail screen must return
            // 1002 as its result code for the update to apply. favoriteState falls back to -1 when
            // the extra is absent.
            if (resultCode == 1002) {
                //获取从详情页传回来的收藏状态
                int favoriteState = data.getIntExtra("favoriteState", -1);
                String id = data.getStringExtra("id");
                LogUtil.i("requestCode", requestCode + "  resultCode:" + resultCode + " id :" + id + " favoriteState:" + favoriteState);
                // Updates every item whose id matches, so duplicate entries all get the new state.
                for (DynamicBean.CmsBean cms : mCurrentList) {
                    if (id.equals(cms.getId())) {
                        cms.setFavoriteState(favoriteState);
                    }
                }
            }
        }

        @Override
        public void onClick (View v){
            switch (v.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
