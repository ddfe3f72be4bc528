/*
 * Shows a paged list of news items (DynamicBean.CmsBean) fetched through MesModel, 20 per page,
 * each row with a title, issue time and up to three images. Tapping a row opens
 * DynamicDetailActivity. Refresh and load-more call httpDate, which replaces or appends
 * mCurrentList, and the private upDateRecy then notifies the adapter. When a screen returns with
 * result code 1002, onActivityResult copies the returned favorite state onto the matching items.
 */
package com.example.feng.safetyonline.view.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.RefreshFragment;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.DynamicBean;
import com.example.feng.safetyonline.model.MesModel;
import com.example.feng.safetyonline.utils.LogUtil;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.view.act.dynamic.DynamicDetailActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class DynamicFragment extends RefreshFragment<DynamicBean.CmsBean> {

    @BindView(R.id.fra_dyn_recy)
    RecyclerView mRecy;

    @BindView(R.id.fra_dyn_refresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Created in initView; httpDate returns while it is still null.
     */
    private MesModel mMesModel;


    @Override
    protected int getLayoutId() {
        return R.layout.fra_dynamic;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView() {

        mMesModel = new MesModel(getActivity());
    }

    @Override
    protected void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        // Sets dark status bar text and a white navigation bar for this screen.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white).init();
    }

    @Override
    protected void initData() {

        // The first request starts before the adapter exists. upDateRecy returns if mAdapter is
        // still null, and the adapter picks up mCurrentList when it is built.
        httpDate(1);

        mAdapter = new BaseQuickAdapter<DynamicBean.CmsBean, BaseViewHolder>(R.layout.recy_fra_dyn,mCurrentList) {
            @Override
            protected void convert(BaseViewHolder helper, final DynamicBean.CmsBean item) {

                helper.setText(R.id.recy_fra_dyn_title_txt,""+item.getTitle());

                helper.setText(R.id.recy_fra_dyn_time_txt,""+TimeUtils.getyyyyMMddHHmmTime(item.getIssueTime()));

                helper.setOnClickListener(R.id.recy_fra_dyn_con, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent t = new Intent(getActivity(), DynamicDetailActivity.class);
                        t.putExtra("id",item.getId());
                        // The item's favoriteState goes to the detail screen, which can send a new
                        // value back through onActivityResult.
                        t.putExtra("favoriteState",item.getFavoriteState());
                        t.putExtra("title",""+item.getTitle());
                        startActivityForResult(t,1002);
                    }
                });


                //　只有一张图片 显示右边图片
                helper.getView(R.id.recy_fra_dyn_right_img).setVisibility(View.GONE);
                // Rows are reused, so both image areas are hidden first; otherwise a row that last
                // held an item with images would keep showing them.
                helper.getView(R.id.recy_fra_dyn_hor_ll).setVisibility(View.GONE);
                // getImg() is used directly, so every item needs a non-null image list. With no
                // images, both areas stay hidden.
                if(item.getImg().size()==1){

                    LinearLayout linearLayout = (LinearLayout) helper.getView(R.id.recy_fra_dyn_hor_ll);
                    linearLayout.setVisibility(View.GONE);

                    //展示最右侧图片
                    Glide.with(getActivity()).load(item.getImg().get(0).getFilePath()).placeholder(R.drawable.ic_defaul).into((ImageView) helper.getView(R.id.recy_fra_dyn_right_img));
                    helper.getView(R.id.recy_fra_dyn_right_img).setVisibility(View.VISIBLE);
                }else if(item.getImg().size()>1){

                    helper.getView(R.id.recy_fra_dyn_right_img).setVisibility(View.GONE);
                    helper.getView(R.id.recy_fra_dyn_hor_ll).setVisibility(View.VISIBLE);
                    // The third slot is shown only for three or more images; with exactly two it
                    // is hidden.
                    helper.setVisible(R.id.recy_fra_dyn_3_img, item.getImg().size()>2);

                    // Only indexes 0 to 2 have a slot. Example: with 5 images, images 0, 1 and 2
                    // fill slots 1, 2 and 3 and the rest are not shown.
                    for (int i = 0; i < item.getImg().size(); i++) {
                        switch (i){
                            case 0 :
                                Glide.with(getActivity()).load(item.getImg().get(0).getFilePath()).placeholder(R.drawable.ic_defaul).into((ImageView) helper.getView(R.id.recy_fra_dyn_1_img));
                                break;
                            case 1 :
                                Glide.with(getActivity()).load(item.getImg().get(1).getFilePath()).placeholder(R.drawable.ic_defaul).into((ImageView) helper.getView(R.id.recy_fra_dyn_2_img));
                                break;
                            case 2 :
                                Glide.with(getActivity()).load(item.getImg().get(2).getFilePath()).placeholder(R.drawable.ic_defaul).into((ImageView) helper.getView(R.id.recy_fra_dyn_3_img));
                                break;
                        }

                    }
                }








            }
        };



        mRecy.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        mAdapter.bindToRecyclerView(mRecy);
        mAdapter.setEmptyView(R.layout.act_empty);
        mRecy.setAdapter(mAdapter);
    }

    /**
     * Redraws the whole list. On load-more it scrolls to the last item; example: growing from 20
     * to 40 items scrolls to position 39.
     */
    private void upDateRecy(int httpStype) {

        if (mAdapter == null) return;
        mAdapter.notifyDataSetChanged();
        if (httpStype ==2) {
            mRecy.scrollToPosition(mCurrentList.size() - 1);
        }
    }

    /**
     * Always sends mPageIndex, which onRefresh has already reset to 0, with pageSize 20. httpStype
     * 2 appends a non-empty page; any other value replaces the list.
     */
    public   void httpDate(final int  httpStype){
        if (mMesModel==null)return;

        JSONObject object = new JSONObject();
        object.put("pageIndex",mPageIndex);
        object.put("pageSize",20);
        mMesModel.getDynList(object.toJSONString(), new OnCallbackBean<DynamicBean>() {
            @Override
            public void callback(ResponseT<DynamicBean> responseT, int requestInt) {

                if (smartRefreshLayout != null) {
                    smartRefreshLayout.closeHeaderOrFooter();
                }

                if(responseT.getData()!=null){
                    DynamicBean data = responseT.getData();
                    if(httpStype ==2){
                        if(data.getCms()!=null && data.getCms().size()>0){
                            mCurrentList.addAll(data.getCms());
                        }else{
                            // An empty load-more page leaves the list as it is and goes to
                            // initPush.
                            initPush(httpStype);
                        }
                    }else{
                        mCurrentList.clear();
                        if(data.getCms()!=null){
                            mCurrentList.addAll(data.getCms());
                        }
                        // The counter goes back to 0 after a refresh, so the next load-more asks
                        // for page 1.
                        mPageIndex = 0;
                    }
                    upDateRecy(httpStype);
                }else{
                    initPush(httpStype);
                }

            }

            @Override
            public void onError(String msg, int requestInt) {
                // On error the header or footer closes and the list is untouched; mPageIndex is
                // not stepped back.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.closeHeaderOrFooter();
                }
                initPush(httpStype);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        httpStype = 2;
        // The counter goes up before the request: from 0, the first load-more asks for page 1.
        mPageIndex++;
        httpDate(2);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        httpStype = 1;
        mPageIndex = 0;
        httpDate(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The branch depends on the result code, not the request code. It expects a String "id"
        // and an int "favoriteState", which is -1 if absent.
        if(resultCode==1002){//动态

            int  favoriteState = data.getIntExtra("favoriteState",-1);
            String  id = data.getStringExtra("id");
            LogUtil.i("requestCode",requestCode+"  resultCode:"+resultCode+" id :"+id+" favoriteState:"+favoriteState);

            // Every item whose id matches gets the new state; the next tap on that row sends this
            // value to the detail screen.
            for (DynamicBean.CmsBean item:mCurrentList){
                if(id.equals(item.getId())){
                    item.setFavoriteState(favoriteState);
                }
            }
        }
    }
}
