/*
 * Shows a per-area list of counts for one chosen month and lets the user step between months or
 * pick one. The month is kept in date: http moves it by one month on back or next, refusing to go
 * past the current time, and selectTime sets it from a year-month picker. http then sends date as
 * yearMonth to ControlModel.getExponential. Each answer with data goes to initRecy, which rebuilds
 * the adapter and shows the two header labels only when the list has rows. initView must run
 * before initData, because the first request reads date and mControlModel set there.
 */
package com.example.feng.safetyonline.view.act.server.alert;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.qqtheme.framework.picker.DatePicker;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.AlertBean;
import com.example.feng.safetyonline.model.ControlModel;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.utils.ToastUtils;

import java.util.Date;

public class AlertActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_alert_recy)
    RecyclerView mRecy;
    @BindView(R.id.textView85)
    TextView mTvTop1;
    @BindView(R.id.textView84)
    TextView mTvTop2;
    @BindView(R.id.act_alert_next_month_tv)
    ImageView mTvNextMonth;
    @BindView(R.id.act_alert_back_month_tv)
    ImageView mTvBackMonth;
    @BindView(R.id.act_alert_time_tv)
    TextView mTvTime;
    private BaseQuickAdapter<AlertBean.ExponentialBean, BaseViewHolder> mBaseAdapter;
    private ControlModel mControlModel;

    /**
     * Flags for http: NEXT and PER shift date by one month before the request, and SELECT requests
     * the month in date as it stands.
     */
    private final int NEXT = 0x1, PER = 0x2, SELECT = 0x3;
    /**
     * The month being shown; only its year and month reach the label and the request, and it
     * starts at the current time.
     */
    private Date date;


    @Override
    protected int getLayoutId() {
        return R.layout.act_alert;
    }

    @Override
    protected void initView() {
        date = new Date(System.currentTimeMillis());
        mTvTime.setText(TimeUtils.getyyyy_MMTime(date));
        mControlModel = new ControlModel(this);
        mTvTitle.setText("平安指数");
    }

    @Override
    protected void initListener() {
        mLlBack.setOnClickListener(this);
        mTvBackMonth.setOnClickListener(this);
        mTvNextMonth.setOnClickListener(this);
        mTvTime.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        http(SELECT);
    }

    private void http(int flag) {
        //上一月
        if (flag == PER) {
            //日期 -1
            date = TimeUtils.countMonth(date, -1);
            mTvTime.setText(TimeUtils.getyyyy_MMTime(date));
            //下一月
        } else if (flag == NEXT) {
            date = TimeUtils.countMonth(date, 1);
            // Example: while the current month is shown, countMonth moves date a month ahead, past
            // now, so date is put back to the current time, the label stays as it is, and no
            // request is sent.
            if (date.getTime() > System.currentTimeMillis()) {
                ToastUtils.showShortToast(getBaseContext(), "已经是最新数据");
                // Resetting to now rather than keeping the shifted value stops date from staying
                // in the future for the next tap.
                date = new Date(System.currentTimeMillis());
                return;
            }
            mTvTime.setText(TimeUtils.getyyyy_MMTime(date));
        }

        JSONObject json = new JSONObject();
        // The label and the request key are both formatted from the same date, so they name the
        // same month.
        json.put("yearMonth", TimeUtils.getyyyyMMTime(date));
        mControlModel.getExponential(json.toJSONString(), new OnCallbackBean<AlertBean>() {
            @Override
            public void callback(ResponseT<AlertBean> alertBeanResponseT, int code) {
                super.callback(alertBeanResponseT, code);
                // With no data, the list and the header labels keep whatever the last answer put
                // there.
                if (alertBeanResponseT.getData() == null) return;
                initRecy(alertBeanResponseT.getData());
            }
        });

    }

    private void initRecy(AlertBean data) {
        if (data.getExponential() == null || data.getExponential().size() == 0) {
            mTvTop1.setVisibility(View.GONE);
            mTvTop2.setVisibility(View.GONE);
        } else {
            mTvTop1.setVisibility(View.VISIBLE);
            mTvTop2.setVisibility(View.VISIBLE);
        }
        // A new layout manager and a new adapter are made on every answer, replacing the old ones
        // rather than updating their data.
        mRecy.setLayoutManager(new LinearLayoutManager(getParent(), LinearLayoutManager.VERTICAL, false));
        mBaseAdapter = new BaseQuickAdapter<AlertBean.ExponentialBean, BaseViewHolder>(R.layout.recy_alert_item, data.getExponential()) {
            @Override
            protected void convert(BaseViewHolder helper, AlertBean.ExponentialBean item) {
                // The empty-string prefix turns the value into text; a null area name shows as
                // "null".
                helper.setText(R.id.recy_alert_item_alert_tv, "" + item.getIllegalNum());
                helper.setText(R.id.recy_alert_item_area_tv, "" + item.getAreaName());
            }
        };
        mRecy.setAdapter(mBaseAdapter);
        // The layout-id form of setEmptyView inflates against the bound RecyclerView, so binding
        // has to come before it; the empty view shows when the exponential list has no rows.
        mBaseAdapter.bindToRecyclerView(mRecy);
        //设置空
        mBaseAdapter.setEmptyView(R.layout.act_empty);

        mBaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.act_alert_next_month_tv:
                http(NEXT);
                break;
            case R.id.act_alert_back_month_tv:
                http(PER);
                break;
            case R.id.act_alert_time_tv:
                selectTime();
                break;
        }
    }

    private void selectTime() {
        // 年月选择模式
        DatePicker picker = new DatePicker(this, 1);
        picker.setWidth(picker.getScreenWidthPixels());
        picker.setRangeStart(1990, 1, 14);
        // The range ends at today, so no future month can be picked.
        picker.setRangeEnd(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth(), TimeUtils.getCurrentDay());
        // The picker always opens on the current year and month, not on the month now shown.
        picker.setSelectedItem(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth());
        picker.setOnDatePickListener(new DatePicker.OnYearMonthPickListener() {
            @Override
            public void onDatePicked(String year, String month) {
                // The label is built as year "." month, and that same string is parsed back into
                // date, so label and date agree before http(SELECT) sends the request.
                mTvTime.setText(year + "." + month);
                date = TimeUtils.getyyyy_MMDate(year + "." + month);
                http(SELECT);
            }
        });
        picker.show();
    }
}
