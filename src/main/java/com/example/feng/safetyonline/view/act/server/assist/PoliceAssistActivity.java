/*
 * Shows a paged list of volunteer missions and lets the user open, publish or cancel them.
 * httpData(int) sends the page index, a page size of 20 and the stored user id through
 * AssistModel. Its callback either replaces mCurrentList (mode 1) or appends to it (mode 2), then
 * initListData flags the first item of each calendar day so the adapter draws a date column. The
 * list reloads from page 0 on resume, on pull-to-refresh, after a confirmed cancel and after
 * returning from a screen opened with request code 1000. Load-more instead asks for the next page.
 */
package com.example.feng.safetyonline.view.act.server.assist;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.RefreshActivity;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.AssistListBean;
import com.example.feng.safetyonline.model.AssistModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 治安志愿者活动列表Act
 */

public class PoliceAssistActivity extends RefreshActivity<AssistListBean.MissionListBean> {
    @BindView(R.id.act_recy)
    RecyclerView mRecy;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_submit_btn)
    Button mBtnSubmit;
    @BindView(R.id.act_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.iv_extra)
    ImageView mImgRight;
    /**
     * Created in initView; httpData and httpCancel both call it, so it must exist before any load
     * is triggered.
     */
    private AssistModel mAssistModel;

    @Override
    protected int getLayoutId() {
        return R.layout.act_recy;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("志愿者活动");
        mImgRight.setImageResource(R.drawable.ic_add);
        // The shared act_recy layout carries a submit button that this screen does not use, so it
        // is hidden.
        mBtnSubmit.setVisibility(View.GONE);
        mAssistModel = new AssistModel(this);
    }

    @Override
    protected void initListener() {
        // The activity itself handles pull and load-more gestures, which arrive in onRefresh and
        // onLoadMore.
        mRefresh.setOnRefreshLoadMoreListener(this);
        mImgRight.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        httpData(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to mode 1 and page 0 makes every return to this screen reload the first page
        // and replace the list.
        httpStype = 1;
        mPageIndex = 0;
        httpData(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_extra:
                // Request code 1000 is matched in onActivityResult, so coming back from the
                // publish screen reloads the list.
                startActivityForResult(new Intent(this, PublishAssistActivity.class), 1000);
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        httpStype = 2;
        // The index moves forward before the request. For example, after a refresh at page 0, the
        // first load-more asks for page 1.
        mPageIndex += 1;
        httpData(2);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        httpStype = 1;
        mPageIndex = 0;
        httpData(1);
    }

    /**
     * This no-argument override is empty; every load goes through httpData(int).
     */
    @Override
    protected void httpData() {

    }

    /**
     * The parameter shadows the httpStype field. The callback reads the value captured at call
     * time, so a response is merged by the mode it was requested with, even if the field changes
     * meanwhile.
     */
    protected void httpData(final int httpStype) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageIndex", mPageIndex);
        jsonObject.put("pageSize", 20);
        jsonObject.put("userId", SharedPreferencesUtils.getInstant().getUserId());
        mAssistModel.getPolicAssistList(jsonObject.toJSONString(), new OnCallbackBean<AssistListBean>() {
            @Override
            public void callback(ResponseT<AssistListBean> t,int code) {


                // The null check covers views that the binding cleared, for example when the
                // screen is destroyed before the reply arrives.
                if (mRefresh != null) {
                    mRefresh.closeHeaderOrFooter();
                }
                if (t.getData() != null) {
                    AssistListBean assistListBean = t.getData();
                    if (httpStype == 2) {
                        // On load-more, a null or empty page appends nothing and calls
                        // initPush(2); mPageIndex keeps its incremented value.
                        if (assistListBean.getMissionList() != null && assistListBean.getMissionList().size() > 0) {
                            mCurrentList.addAll(assistListBean.getMissionList());
                        } else {
                            initPush(httpStype);
                        }
                    } else {
                        // A refresh replaces the whole list and resets the index to 0. A null
                        // mission list leaves it empty, so the adapter's empty view is shown.
                        mCurrentList.clear();
                        if (assistListBean.getMissionList() != null) {
                            mCurrentList.addAll(assistListBean.getMissionList());
                        }
                        mPageIndex = 0;
                    }
                    // Day flags are recomputed over the whole list because an appended page can
                    // continue the last day of the previous one.
                    initListData();
                    upDateRecy(httpStype, mRecy);


                } else {
                    // A reply without data is handled like an error: initPush is called with the
                    // requested mode.
                    initPush(httpStype);
                }
            }

            @Override
            public void onError(String msg, int code) {
                initPush(httpStype);
                if (mRefresh != null) {
                    mRefresh.closeHeaderOrFooter();
                }
            }
        });
    }

    @Override
    protected void initRecy() {
        mRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is built on mCurrentList itself, so the clear and addAll calls in httpData
        // change the rows it shows.
        mAdapter = new BaseQuickAdapter<AssistListBean.MissionListBean, BaseViewHolder>(R.layout.recy_assist_item, mCurrentList) {
            @SuppressLint("ResourceAsColor")
            @Override
            protected void convert(BaseViewHolder helper, final AssistListBean.MissionListBean item) {

                helper.setText(R.id.recy_assist_title_tx, item.getMissionName() + "");
                TextView textView = helper.getView(R.id.recy_assist_type_tx);
                textView.setText(item.getStateDesc() + "");
                // Only states 0 to 4 set a colour; any other state keeps the colour from the row
                // layout.
                switch (item.getState()) {

                    case 0:
                        textView.setTextColor(getResources().getColor(R.color.red3));
                        break;
                    case 1:
                        textView.setTextColor(getResources().getColor(R.color.red3));
                        break;
                    case 2:
                        textView.setTextColor(getResources().getColor(R.color.red3));
                        break;
                    case 3:
                        textView.setTextColor(getResources().getColor(R.color.red3));
                        break;
                    case 4:
                        textView.setTextColor(getResources().getColor(R.color.red3));
                        break;
                }

                helper.setText(R.id.recy_assist_content_tx, item.getMissionDesc() + "");
                // Edit and cancel buttons are hidden in every row; their click handlers below are
                // still attached.
                helper.getView(R.id.recy_assist_modiy_btn).setVisibility(View.GONE);
                helper.getView(R.id.recy_assist_cancel_btn).setVisibility(View.GONE);

                //编辑
                helper.setOnClickListener(R.id.recy_assist_modiy_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(PoliceAssistActivity.this, ModifyAssistActivity.class);
                        // The edit screen receives eventId as a string, while the detail screen at
                        // the row click gets the raw value.
                        intent.putExtra("eventId", item.getEventId() + "");
                        intent.putExtra("type", item.getMissionType());
                        startActivityForResult(intent, 1000);
                    }
                });
                //撤销
                helper.setOnClickListener(R.id.recy_assist_cancel_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showCancel(item.getEventId());
                    }
                });
                helper.setOnClickListener(R.id.recy_assist_item_con, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PoliceAssistActivity.this, AssistDetailActivtity.class);
                        intent.putExtra("eventId", item.getEventId());
                        startActivity(intent);
                    }
                });
                // The date column is visible only on rows that initListData flagged as starting a
                // new day.
                helper.setVisible(R.id.recy_find_data_ll, item.isShowTime());
                helper.setText(R.id.recy_month_txt, TimeUtils.getMonth(item.getCreateDate()) + "月");
                helper.setText(R.id.recy_day_txt, TimeUtils.getDay(item.getCreateDate()));
                CircleImageView civ = helper.getView(R.id.recy_assist_item_cir);
                // Every row shows the signed-in user's stored head image, not a per-mission image,
                // with a default head as placeholder.
                Glide.with(PoliceAssistActivity.this).load(SharedPreferencesUtils.getInstant().getUserHeadImg()).placeholder(R.drawable.ic_head_man).into(civ);
            }
        };
        mAdapter.bindToRecyclerView(mRecy);
        // The empty layout is shown whenever mCurrentList has no items.
        mAdapter.setEmptyView(R.layout.act_empty);
        mRecy.setAdapter(mAdapter);
    }

    /**
     * Confirm passes the dialog to httpCancel so it is dismissed only after the server replies;
     * the negative button just closes it.
     */
    private void showCancel(final String eventId) {
        Log.i("showHandUp", "showHandUp");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认撤销本次活动吗？");
        builder.setIcon(R.mipmap.ic_logo);
        builder.setCancelable(true);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                httpCancel(dialog, eventId);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void httpCancel(final DialogInterface dialog, String eventId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("eventId", eventId);
        mAssistModel.cancel(jsonObject.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT t,int code) {
                // After the base callback runs, the first page is reloaded and then the dialog is
                // closed.
                super.callback(t,code);
                httpData(1);
                dialog.dismiss();
            }
        });
    }

    /**
     * Flags the first item and each item whose creation day differs from the one before it. For
     * example, creation days A, A, B flag indexes 0 and 2. Flags are only set to true, never
     * cleared.
     */
    private void initListData() {
        if (mCurrentList == null || mCurrentList.size() == 0) {
            return;
        }
        if (mCurrentList.size() > 0) {
            mCurrentList.get(0).setShowTime(true);
        }
        // The loop stops one short of the end because each step compares item i with item i+1.
        for (int i = 0; i < mCurrentList.size() - 1; i++) {
            long time = mCurrentList.get(i).getCreateDate();
            if (!TimeUtils.isSameDayOfMillis(time, mCurrentList.get(i + 1).getCreateDate())) {
                mCurrentList.get(i + 1).setShowTime(true);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from a screen opened with code 1000 reloads
        // page 1, including back-navigation.
        if (requestCode == 1000) {
            httpData(1);
        }
    }
}
