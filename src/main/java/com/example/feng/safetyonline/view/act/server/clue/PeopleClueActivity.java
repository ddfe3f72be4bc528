/*
 * Shows the current user's submitted clues as a paged, pull-to-refresh list and lets the user add,
 * edit, withdraw or open one. httpData posts a page request through ClueModel. Its callback either
 * appends to the shared mCurrentList (load more) or replaces it (refresh), marks day boundaries
 * with initListData, then calls upDateRecy. httpStype and mPageIndex carry the kind of load into
 * that callback, so they must be set before each httpData call. Returning from the publish or edit
 * screens (request code 1000) and a successful withdrawal each reset to page 0 and reload.
 */
package com.example.feng.safetyonline.view.act.server.clue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.RefreshActivity;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.ClueListBean;
import com.example.feng.safetyonline.model.ClueModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class PeopleClueActivity extends RefreshActivity<ClueListBean.CluesBean> {

    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_extra)
    ImageView mImgRight;
    @BindView(R.id.act_people_clue_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.act_people_clue_recy)
    RecyclerView mRecy;
    /**
     * Created in initView. httpData and htttCancel dereference it, so neither may run before
     * initView.
     */
    private ClueModel mClueModel;

    @Override
    protected int getLayoutId() {
        return R.layout.act_people_clue;
    }

    @Override
    protected void initView() {
        mClueModel = new ClueModel(this);
        // Title text meaning "clue report".
        mTvTitle.setText("线索举报");
        // The shared header icon on the right becomes an add button; tapping it opens
        // PublishClueActivity.
        mImgRight.setImageResource(R.drawable.ic_add);
        mImgRight.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mImgRight.setOnClickListener(this);
        // One listener gets both pull-down refresh and pull-up load-more, routed to onRefresh and
        // onLoadMore below.
        mRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        httpData();
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_extra:
                // Request code 1000 is matched in onActivityResult, which reloads from page 0
                // whatever the result code.
                Intent intent = new Intent(this, PublishClueActivity.class);
                startActivityForResult(intent, 1000);
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // A value of 2 makes the callback append. The index is bumped before the request, so a
        // second page goes out as pageIndex 1.
        httpStype = 2;
        mPageIndex++;
        httpData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // A value of 1 makes the callback replace the list, starting again from page 0.
        httpStype = 1;
        mPageIndex = 0;
        httpData();
    }


    @Override
    protected void httpData() {
        JSONObject jsonObject = new JSONObject();
        // The body carries the page index as it stands, a fixed page size of 10 and the stored
        // user id, e.g. {"pageIndex":1,"pageSize":10,"userId":...}.
        jsonObject.put("pageIndex", mPageIndex);
        jsonObject.put("pageSize", 10);
        jsonObject.put("userId", SharedPreferencesUtils.getInstant().getUserId());
        mClueModel.getClueList(jsonObject.toJSONString(), new OnCallbackBean<ClueListBean>() {
            @Override
            public void callback(ResponseT<ClueListBean> data, int requestTipe) {
                // The header or footer is closed first, whatever the outcome. The null check
                // covers mRefresh being null, as it is after unbind.
                if (mRefresh != null) {
                    mRefresh.closeHeaderOrFooter();
                }
                if (data.getData() != null) {
                    ClueListBean cluesBeans = data.getData();
                    if (httpStype == 2) {
                        // On load more, an empty or missing clue list is passed to initPush
                        // instead of being appended.
                        if (cluesBeans.getClues() != null && cluesBeans.getClues().size() > 0) {
                            mCurrentList.addAll(cluesBeans.getClues());
                        } else {
                            initPush(httpStype);
                        }
                    } else {
                        // Any other httpStype replaces the list wholesale and resets to page 0, so
                        // a refresh keeps no rows from earlier pages.
                        mCurrentList.clear();
                        if (cluesBeans.getClues() != null) mCurrentList.addAll(cluesBeans.getClues());
                        mPageIndex = 0;
                    }
                    // Must run after the list is final and before the adapter is told of the
                    // change, because rows read isShowTime when bound.
                    initListData();

                    upDateRecy(httpStype, mRecy);
                } else {
                    // A response with no data body is handed to initPush in the same way as an
                    // empty page.
                    initPush(httpStype);
                }
            }

            @Override
            public void onError(String msg, int requestTipe) {
                super.onError(msg, requestTipe);
                // On failure initPush gets the current httpStype, and the header or footer is
                // closed just as on success.
                initPush(httpStype);
                if (mRefresh != null) {
                    mRefresh.closeHeaderOrFooter();
                }
            }
        });
    }

    @Override
    protected void initRecy() {
        mRecy.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter is given mCurrentList, the same list httpData edits, so the new rows appear
        // once upDateRecy runs.
        mAdapter = new BaseQuickAdapter<ClueListBean.CluesBean, BaseViewHolder>(R.layout.recy_clue_people_item, mCurrentList) {

            @Override
            protected void convert(BaseViewHolder helper, ClueListBean.CluesBean item) {
                // Concatenating with "" turns a null value into the text "null" instead of passing
                // null to setText.
                helper.setText(R.id.recy_clue_people_title_tx, item.getClueTypeDesc() + "");
                helper.setText(R.id.recy_clue_people_content_tx, item.getContent() + "");
                helper.setText(R.id.recy_clue_people_type_tx, item.getStateDesc() + "");
                // Crops the avatar to a circle. The default head drawable shows while the image
                // loads and when loading fails.
                Glide.with(mContext)
                        .load(item.getHeadImgOrig())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.drawable.ic_head_man)
                        .error(R.drawable.ic_head_man)
                        .into((ImageView) helper.getView(R.id.recy_clue_people_item_head_img));

                Button modifyBtn = helper.getView(R.id.recy_clue_people_modify_btn);
                Button cancelBtn = helper.getView(R.id.recy_clue_people_cancel_btn);

                // Only clues in state 0 show the edit and withdraw buttons. Rows are recycled, so
                // both branches set visibility explicitly; without that, a reused row could keep
                // the buttons of an earlier clue.
                if (item.getState() == 0) {
                    helper.setTextColor(R.id.recy_clue_people_type_tx, getResources().getColor(R.color.red3));
                    modifyBtn.setVisibility(View.VISIBLE);
                    cancelBtn.setVisibility(View.VISIBLE);
                } else {
                    helper.setTextColor(R.id.recy_clue_people_type_tx, getResources().getColor(R.color.red3));
                    modifyBtn.setVisibility(View.GONE);
                    cancelBtn.setVisibility(View.GONE);
                }
                // Listeners are set again on every bind so they capture this row's item. Edit uses
                // request code 1000, so returning from it reloads the list.
                helper.setOnClickListener(R.id.recy_clue_people_modify_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PeopleClueActivity.this, ModifyActivity.class);
                        intent.putExtra("id", item.getClueId());
                        startActivityForResult(intent, 1000);
                    }
                });
                helper.setOnClickListener(R.id.recy_clue_people_cancel_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The message means "Do you want to withdraw this work order?". The clue
                        // id is passed on for the withdrawal request.
                        showCancelDailog("您要撤回这条工单吗？", item.getClueId());
                    }
                });
                ConstraintLayout constraintLayout = helper.getView(R.id.recy_clue_people_item_con);
                // The date strip shows only on rows that initListData marked as the first of their
                // day; the month and day labels are filled in either way.
                helper.setVisible(R.id.recy_data_ll, item.isShowTime());
                helper.setText(R.id.recy_month_txt, TimeUtils.getMonth(item.getClueTime()) + "月");
                helper.setText(R.id.recy_day_txt, TimeUtils.getDay(item.getClueTime()));
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with startActivity, not for a result, so coming back
                // does not reload the list.
                Intent intent = new Intent(PeopleClueActivity.this, ClueDetailActivity.class);
                intent.putExtra("id", mCurrentList.get(position).getClueId());
                startActivity(intent);
            }
        });
        mAdapter.bindToRecyclerView(mRecy);
        mAdapter.setEmptyView(R.layout.act_empty);
        mRecy.setAdapter(mAdapter);
    }


    private void showCancelDailog(String msg, String id) {
        // The dialog is built from a custom layout and is not cancelable, so only its two buttons
        // close it. Confirm sends the withdrawal through htttCancel, which dismisses the dialog
        // once the request calls back.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = LayoutInflater.from(PeopleClueActivity.this).inflate(R.layout.dailog_cancel_help, null);
        Button mSureBtn = view.findViewById(R.id.dailog_sure_btn);
        Button mCancelBtn = view.findViewById(R.id.dailog_cancel_btn);
        TextView msgTi = view.findViewById(R.id.dailog_middle_titile_tv);
        msgTi.setText(msg);
        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog customAlert = builder.create();
        customAlert = builder.show();
        // The final copy lets the click listeners below capture the dialog that is shown.
        final AlertDialog finalCustomAlert = customAlert;
        mSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                htttCancel(id, finalCustomAlert);
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finalCustomAlert.dismiss();
            }
        });
    }

    private void htttCancel(String id, AlertDialog customAlert) {
        JSONObject jsonObject = new JSONObject();
        // Posts {"clueId": id}. Concatenating with "" makes a null id the string "null". The
        // callback dismisses the dialog and reloads from page 0 as a refresh.
        jsonObject.put("clueId", "" + id);
        mClueModel.cancelClue(jsonObject.toJSONString(),new OnCallbackBean() {
            @Override
            public void callback(ResponseT data, int requestTipe) {
                super.callback(data, requestTipe);
                customAlert.dismiss();
                httpStype = 1;
                mPageIndex = 0;
                httpData();
            }
        });

    }


    // Marks the first clue of each day so its date is shown.
    private void initListData() {
        // A null or empty list is left as it is. Otherwise the first row always shows its date,
        // and each later row shows it when its day differs from the row before. For example, times
        // on the 3rd, 3rd and 2nd mark rows 0 and 2.
        if (mCurrentList == null || mCurrentList.size() == 0) return;
        if (mCurrentList.size() > 0)
            mCurrentList.get(0).setShowTime(true);
        // The loop stops at size - 1 so that i + 1 stays in range; a one-element list skips the
        // loop.
        for (int i = 0; i < mCurrentList.size() - 1; i++) {
            long time1 = mCurrentList.get(i).getClueTime();
            long time2 = mCurrentList.get(i + 1).getClueTime();
            boolean isOk = TimeUtils.isSameDayOfMillis(time1, time2);
            if (!isOk)
                mCurrentList.get(i + 1).setShowTime(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from request 1000, including a cancelled one, triggers a full reload from
        // page 0.
        if (requestCode == 1000) {
            httpStype = 1;
            mPageIndex = 0;
            httpData();
        }
    }
}
