/*
 * Shows a paged, searchable list of help requests and reloads it from the first page when the
 * screen resumes, when the user pulls to refresh, or when the user taps the search icon. Each of
 * these sets httpStype to 1 and mPageIndex to 0. Pulling up to load more sets httpStype to 2 and
 * advances mPageIndex. httpData then sends the page index, a page size of 20 and any search text
 * to HelpModel.getHelpList. The callback reads httpStype when the answer arrives: in mode 1 it
 * replaces mCurrentList, in mode 2 it appends to it, and then it calls upDateRecy.
 */
package com.example.feng.safetyonline.view.act.help;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.feng.safetyonline.bean.HelpListsBean;
import com.example.feng.safetyonline.model.HelpModel;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 求助列表
 */

public class HelpListActivity extends RefreshActivity<HelpListsBean.HelpListBean> {
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_help_search_img)
    ImageView mImgSearch;
    @BindView(R.id.act_help_list_ed)
    EditText mEdSearch;
    @BindView(R.id.act_help_list_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.act_help_list_recy)
    RecyclerView mRecy;

    /**
     * Set in initView; httpData calls it, so it has to exist before any request is made.
     */
    private HelpModel mHelpmodel;

    @Override
    protected int getLayoutId() {
        return R.layout.act_help_list;
    }

    @Override
    protected void initView() {
        mHelpmodel = new HelpModel(this);
        mTvTitle.setText("求助列表");
        // Builds the adapter over mCurrentList, the same list the httpData callback clears and
        // fills.
        initRecy();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The activity itself handles the back and search clicks in onClick, and the pull gestures
        // in onRefresh and onLoadMore.
        mBack.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the foreground, so coming back from HelpDetailActivity also
        // reloads page 0 and replaces the rows.
        httpStype = 1;
        mPageIndex = 0;
        httpData();
    }

    /*获取列表*/
    @Override
    protected void httpData() {
        JSONObject object = new JSONObject();
        // mPageIndex starts at 0 for a reload and grows by one per load-more, so the second
        // load-more after a reload sends 2.
        object.put("pageIndex", mPageIndex);
        object.put("pageSize", 20);
        // The keyword is read from the box at send time and left out when the box is empty. A
        // load-more therefore uses the text in the box now, not the text at the last search.
        if (!TextUtils.isEmpty(mEdSearch.getText()))
            object.put("keyword", mEdSearch.getText().toString());
        mHelpmodel.getHelpList(object.toJSONString(), new OnCallbackBean<HelpListsBean>() {
            @Override
            public void callback(ResponseT<HelpListsBean> t, int code) {
                // The null check covers a reply that arrives after the view binding has cleared
                // this field.
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.closeHeaderOrFooter();
                }
                // A missing body or list calls initPush with the current mode and leaves
                // mCurrentList and the adapter untouched.
                if (t.getData() == null || t.getData().getHelpList() == null) {
                    // 没有更多的数据了
                    initPush(httpStype);
                    return;
                }
                HelpListsBean data = t.getData();
                //给模型加入新的数据
                if (httpStype == 2) {
                    if (data.getHelpList() == null || data.getHelpList().size() <= 0) {
                        initPush(httpStype);
                    } else {
                        mCurrentList.addAll(data.getHelpList());
                    }
                } else {
                    // Any other mode replaces the rows with this page; for example, a search that
                    // returns 5 items leaves exactly those 5 rows.
                    mCurrentList.clear();
                    mCurrentList.addAll(data.getHelpList());
                    mPageIndex = 0;
                }
                // Runs in both modes, including after an empty load-more page.
                upDateRecy(httpStype, mRecy);
            }

            // On failure the header or footer is closed. The list keeps its rows, and a failed
            // load-more steps mPageIndex back so the same page is requested again.
            @Override
            public void onError(String errorMsg, int code) {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.closeHeaderOrFooter();
                }
                initPush(httpStype);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.act_help_search_img:
                // This reloads page 0 in refresh mode, so the list is replaced rather than appended to.
                httpStype = 1;
                mPageIndex = 0;
                httpData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initRecy() {
        // Vertical and not reversed, so the first item returned becomes the top row.
        mRecy.setLayoutManager(new LinearLayoutManager(BMapManager.getContext(), LinearLayoutManager.VERTICAL, false));
        //适配器
        mAdapter = new BaseQuickAdapter<HelpListsBean.HelpListBean, BaseViewHolder>(R.layout.recy_my_help_list, mCurrentList) {
            @Override
            protected void convert(BaseViewHolder helper, HelpListsBean.HelpListBean item) {
                // The placeholder head image is shown until the avatar loads.
                Glide.with(mContext)
                        .load(item.getHeadImgOrig())
                        .placeholder(R.drawable.ic_head_man)
                        .into((ImageView) helper.getView(R.id.recy_help_head_img));
                // Falls back to the user name when the nickname is empty.
                helper.setText(R.id.recy_help_name_txt, TextUtils.isEmpty(item.getNickName()) ? item.getUserName() : item.getNickName() );
                helper.setText(R.id.recy_help_location_txt, "" + item.getAddress());
                // An empty type description is shown as 其他.
                helper.setText(R.id.recy_help_type_txt, TextUtils.isEmpty(item.getHelpTypeDesc()) ? "其他" :  "" + item.getHelpTypeDesc());
                /*eventType:2;//事件类型。1：即时求助，2：预约求助*/
                if (item.getEventType() == 2) {
                    helper.setText(R.id.recy_help_date_txt, "预约时间：" + TimeUtils.getyyyyMMddHHmmTime(item.getAppointmentTime()));
                } else {
                    /*createDate: 0;//（事件）   创建日期*/
                    helper.setText(R.id.recy_help_date_txt, "" + TimeUtils.getyyyyMMddHHmmTime(item.getCreateDate()));
                }
                // For example, a need of 3 shows 需要3名志愿者.
                helper.setText(R.id.recy_help_people_txt, "需要" + item.getNeedPepoleNum() + "名志愿者");
                helper.setText(R.id.recy_help_describe_txt, "描述：" + (TextUtils.isEmpty(item.getHelpDesc()) ? "暂无描述" : item.getHelpDesc()));
                // The listener is set again on every bind, so a recycled row always opens the item
                // it currently shows.
                helper.setOnClickListener(R.id.recy_help_check_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(HelpListActivity.this, HelpDetailActivity.class);
                        // The id goes out as a string extra, so the receiving screen must read
                        // eventId as a String.
                        intent.putExtra("eventId", "" + item.getId());
                        startActivity(intent);
                    }
                });
                helper.setText(R.id.recy_help_check_btn, "查看");
                // Only codes 0 to 4 set the state text. Any other code leaves the view as it was,
                // which on a recycled row is the previous item's state.
                switch (item.getState()) {
                    //0待求助、1：求助中，2：已完毕，3：取消，4超时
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
                    case 4:
                        helper.setText(R.id.recy_help_state_tx, "已超时");
                        break;
                    default:
                        break;
                }
            }
        };
        // bindToRecyclerView has to come before setEmptyView, since the library inflates the empty
        // layout into the RecyclerView it is bound to.
        mAdapter.bindToRecyclerView(mRecy);
        mAdapter.setEmptyView(R.layout.act_empty);
        mRecy.setAdapter(mAdapter);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Steps to the next page and sets mode 2, so the callback appends instead of replacing.
        httpStype = 2;
        mPageIndex++;
        httpData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Same reset as onResume and the search icon: mode 1, page 0.
        httpStype = 1;
        mPageIndex = 0;
        httpData();
    }

}
