/*
 * Shows the user's points for one month: how many were gained, spent and available, plus a paged
 * list of point records. initView sets the month to the current one and builds the adapter.
 * initData, onRefresh, onLoadMore and the month picker each set httpStype and mPageIndex and then
 * call httpData, which sends the month and the page through IntegralModel. Each request takes a
 * new number from mRequestSeq, and a response is applied only if no newer request has been sent
 * since. Taps on the back views close the screen, and a tap on the month label opens the picker.
 */
package com.example.feng.safetyonline.view.act.integral;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DatePicker;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.RefreshActivity;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.model.IntegralModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.view.act.integral.bean.IntegralListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

//我的积分
public class MyIntegralActivity extends RefreshActivity<IntegralListBean.UserIntegralBean.DetailsBean> {
    /*标题栏*/
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.iv_back)
    ImageView mImgBack;
    @BindView(R.id.act_refresh)
    SmartRefreshLayout mRefresh;
    //个人信息
    @BindView(R.id.circleImageView)
    CircleImageView mCImgHead;
    @BindView(R.id.act_integral_add_tv)
    TextView mTvAdd;
    @BindView(R.id.act_integral_reduce_tv)
    TextView mTvReduce;

    @BindView(R.id.act_integral_recy)
    RecyclerView mRecy;
    private IntegralModel mInteractModel;
    @BindView(R.id.act_integral_all_tv)
    TextView mTvAll;

    @BindView(R.id.act_integral_list_data_tv)
    TextView mTvData;
    private int httpStype = 1;//http请求类型，1-刷新，2-加载
    private int mPageIndex = 0;
    private int mRequestSeq = 0;//最近一次请求的序号
    /**
     * The month sent as the "month" field. It is set from TimeUtils at start, and from the
     * picker's year and month strings joined with no separator.
     */
    private String time;

    @Override
    protected void initView() {
        mTvTitle.setText("我的积分");
        mInteractModel=new IntegralModel(MyIntegralActivity.this);
        // The request value and the label use different TimeUtils formats for the same current
        // month; the picker later writes both in its own forms.
        time = TimeUtils.getyyyyMMTime(System.currentTimeMillis());
        mTvData.setText(" " + TimeUtils.getyyyy_MMTime(new Date(System.currentTimeMillis())));
        Glide.with(MyIntegralActivity.this).load(SharedPreferencesUtils.getInstant().getUserHeadImg())
                .placeholder(R.drawable.ic_head_man)
                .into(mCImgHead);
        initRecy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_integral_list;
    }

    @Override
    protected void initRecy() {
        // Each row shows the title, the remarks after a leading space, the formatted time, and the
        // amount with a plus sign in front.
        mAdapter=new BaseQuickAdapter<IntegralListBean.UserIntegralBean.DetailsBean, BaseViewHolder>(R.layout.recy_item_integral, mCurrentList) {
            @Override
            protected void convert(BaseViewHolder helper, IntegralListBean.UserIntegralBean.DetailsBean detailsBean) {
                helper.setText(R.id.recy_item_integral_title_tx,detailsBean.getTitle());
                helper.setText(R.id.recy_item_integral_domo_tx," "+detailsBean.getRemarks());
                helper.setText(R.id.recy_item_integral_time_tx, TimeUtils.getLongtoMMDD_HHMMTime(detailsBean.getCreateDate()));
                helper.setText(R.id.recy_item_integral_count_tx,"+"+detailsBean.getAmount());

                // 按事件类型显示图标
                switch (detailsBean.getEventType()){
                    case 1:
                        helper.setImageResource(R.id.recy_item_integral_head, R.drawable.ic_my_help);
                        break;
                    case 2:
                        helper.setImageResource(R.id.recy_item_integral_head, R.drawable.ic_report);
                        break;
                    case 3:
                        helper.setImageResource(R.id.recy_item_integral_head, R.drawable.ic_my_help);
                        break;
                    case 4:
                        helper.setImageResource(R.id.recy_item_integral_head, R.drawable.ic_int_bevol);
                        break;
                    case 5:
                        helper.setImageResource(R.id.recy_item_integral_head, R.drawable.ic_int_bevol);
                        break;
                    case 6:
                        helper.setImageResource(R.id.recy_item_integral_head, R.drawable.ic_find_someting);
                        break;
                    case 7:
                        helper.setImageResource(R.id.recy_item_integral_head, R.drawable.ic_find_someting);
                        break;
                    case 8:
                        helper.setImageResource(R.id.recy_item_integral_head, R.drawable.ic_miss_someting);
                        break;
                    case 9:
                        helper.setImageResource(R.id.recy_item_integral_head, R.drawable.ic_activity);
                        break;
                    case 10:
                        helper.setImageResource(R.id.recy_item_integral_head, R.drawable.ic_int_bevol);
                        break;
                    case 11:
                        helper.setImageResource(R.id.recy_item_integral_head, R.drawable.ic_int_bevol);
                        break;
                    case 12:
                        helper.setImageResource(R.id.recy_item_integral_head, R.drawable.ic_int_regist);
                        break;
                    case 13:
                        //签到
                        helper.setImageResource(R.id.recy_item_integral_head, R.drawable.ic_sign);
                        break;
                    case 14:
                        helper.setImageResource(R.id.recy_item_integral_head, R.drawable.ic_int);
                        break;
                    case 15:
                        helper.setImageResource(R.id.recy_item_integral_head, R.drawable.ic_int_expend);
                        break;
                }
            }
        };

        mRecy.setLayoutManager(new LinearLayoutManager(MyIntegralActivity.this, LinearLayoutManager.VERTICAL, false));
        mAdapter.bindToRecyclerView(mRecy);
        // The layout-id form of setEmptyView inflates against the bound RecyclerView, so binding
        // has to come first.
        mAdapter.setEmptyView(R.layout.act_empty);

        mRecy.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mTvData.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        mRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // The first load uses the initial httpStype of 1 and page 0, so it acts as a refresh.
        httpData();
    }


    @Override
    protected void httpData() {
        // The body holds the month string, the page index and a page size of 30.
        JSONObject object = new JSONObject();
        object.put("month", time);
        object.put("pageIndex", mPageIndex);
        object.put("pageSize", 30);
        // The pre-increment gives each call a new number and stores it as the latest. E.g. a
        // refresh takes 1, and a month picked before it returns takes 2; when the first response
        // then arrives, 1 != 2, so it is dropped.
        final int requestSeq = ++mRequestSeq;

        mInteractModel.getIntegralMessage(object.toJSONString(),new OnCallbackBean<IntegralListBean>(){
            @Override
            public void callback(ResponseT<IntegralListBean> t, int s) {
                // The base handling runs before the staleness check, so it also runs for responses
                // that are then ignored.
                super.callback(t, s);
                // Only the latest request updates the screen.
                if (requestSeq != mRequestSeq) {
                    return;
                }
                // If the refresh view is gone, the response is dropped entirely, including the
                // list and the totals.
                if (mRefresh == null) {
                    return;
                }
                mRefresh.closeHeaderOrFooter();
                if(t.getData()!=null&&t.getData().getUserIntegral()!=null){
                    // The three totals come from userIntegral and are updated on refresh and
                    // load-more alike; the HTML shows each number in black.
                    String text = "本月增加<font color='#000000'  size='30px'>" + t.getData().getUserIntegral().getIncome() + "</font>分";
                    String text1 = "本月消耗<font color='#000000'  size='30px'>" + t.getData().getUserIntegral().getExpend() + "</font>分";
                    mTvAdd.setText(Html.fromHtml(text));//增加积分
                    mTvReduce.setText(Html.fromHtml(text1));//减少积分
                    mTvAll.setText(t.getData().getUserIntegral().getAvailable()+"" );//总积分
                    if (t.getData()!= null) {
                        IntegralListBean data = t.getData();
                        // Load-more appends a non-empty page; an empty one goes to initPush, and
                        // upDateRecy still runs.
                        if (httpStype == 2) {
                            if (data.getUserIntegral().getDetails() != null && data.getUserIntegral().getDetails().size() > 0) {
                                mCurrentList.addAll(data.getUserIntegral().getDetails());
                            } else {
                                initPush(httpStype);

                            }
                        } else {


                            // Refresh clears the list even when the new page is empty, so a month
                            // with no records shows the empty view rather than the old rows.
                            mCurrentList.clear();
                            if (data.getUserIntegral().getDetails() != null && data.getUserIntegral().getDetails().size() > 0) {
                                mCurrentList.addAll(data.getUserIntegral().getDetails());
                            }
                            mPageIndex = 0;
                        }
                        upDateRecy(httpStype, mRecy);
                    }else{
                        initPush(httpStype);
                    }
                }else{
                    // Missing data or userIntegral only brings a toast. The list and totals stay
                    // as they were, though the indicator was already closed above.
                    ToastUtils.showShortToast(getBaseContext(),"数据为空");
                }
            }

            @Override
            public void onError(String err, int s) {
                super.onError(err, s);
                // Errors from requests that a newer one has replaced are ignored, just like their
                // successes.
                if (requestSeq != mRequestSeq) {
                    return;
                }
                // initPush gets the current request kind first, then the indicator is closed if
                // the view still exists.
                initPush(httpStype);
                if (mRefresh != null) {
                    mRefresh.closeHeaderOrFooter();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
            // Both back views finish the activity.
            case R.id.iv_back:
                finish();
                break;
            case R.id.act_integral_list_data_tv:
                selectTime();
                break;
        }
    }


    private void selectTime() {
        // The picker opens on the current year and month each time, not on the month last chosen,
        // and allows months from the fixed start date up to today.
        DatePicker picker = new DatePicker(this, 1);//年月模式
        picker.setWidth(picker.getScreenWidthPixels());//宽度设置为屏幕宽度
        picker.setRangeStart(1990, 01, 14);//开始范围
        picker.setRangeEnd(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth(), TimeUtils.getCurrentDay());//结束范围
        picker.setSelectedItem(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth());//初始化日期

        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                mTvData.setText(" " + year + "." + month);
                // For the request, year and month are joined with no separator, while the label
                // above joins them with a dot.
                time = year + month;
                // A new month restarts at page 0 as a refresh. The new sequence number taken in
                // httpData makes any response still pending for the old month be ignored.
                mPageIndex=0;
                httpStype=1;
                httpData();
            }
        });
        picker.show();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The index grows before the request. Only a refresh or a month change resets it, and a
        // failed load-more steps it back.
        httpStype = 2;
        mPageIndex++;
        httpData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Pull-down reloads the month held in time from page 0, keeping the month last picked.
        httpStype = 1;
        mPageIndex = 0;
        httpData();
    }
}
