/*
 * Shows a paged list of assistance missions, either all of them or only the current user's, as
 * chosen by type. httpData posts the page index, a page size of 20 and the stored user id to
 * AssistModel. The reply either replaces mCurrentList (refresh, httpStype 1) or is appended to it
 * (load more, httpStype 2); then initListData marks date headers and the adapter is updated. Rows
 * open a detail screen, and in the user's list they may also show buttons to enter a mission or to
 * leave it after confirmation. Resuming, pulling to refresh and a finished leave request all
 * reload from page 0.
 */
package com.example.feng.safetyonline.view.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.RefreshFragment;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.AssistListBean;
import com.example.feng.safetyonline.model.AssistModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.view.act.server.assist.AssistDetailActivtity;
import com.example.feng.safetyonline.view.act.server.assist.AssistingActivity;
import com.example.feng.safetyonline.view.act.server.assist.PeopleAssistDetailActity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

@SuppressLint("ValidFragment")
public class AssistFragment extends RefreshFragment<AssistListBean.MissionListBean> {

    @BindView(R.id.fra_recy_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.fra_recy_recy)
    RecyclerView mRecy;
    private int type;//根据该参数判断所属的Fragment
    public static final int ALL = 0; //所有消息
    public static final int ME = 1;//跟我有关的消息
    private AssistModel mAssistModel;
    private BaseQuickAdapter mBaseQuickAdapter;

    public AssistFragment() {
    }

    /**
     * type is passed to the model to choose which list is fetched, and it decides how rows react
     * to clicks. It is also put into the arguments, which initView reads back when the system
     * recreates the fragment.
     */
    @SuppressLint("ValidFragment")
    public AssistFragment(int type) {
        this.type = type;
        setTypeArgument(type);
    }

    @Override
    protected void initView() {
        type = getTypeArgument();
        // httpData returns at once while mAssistModel is null, so a request made before this line
        // sends nothing.
        mAssistModel = new AssistModel(getActivity());
    }

    @Override
    protected void initListener() {
        mRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        mRecy.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new BaseQuickAdapter<AssistListBean.MissionListBean, BaseViewHolder>(R.layout.recy_assist_item, mCurrentList) {
            @Override
            @SuppressLint("ResourceAsColor")
            protected void convert(BaseViewHolder helper, final AssistListBean.MissionListBean missionsBean) {

                //设置"标题"
                helper.setText(R.id.recy_assist_title_tx, missionsBean.getMissionName() + "");

                //设置状态
                helper.setText(R.id.recy_assist_type_tx, missionsBean.getStateDesc() + "");

                //显示内容
                helper.setText(R.id.recy_assist_content_tx, missionsBean.getMissionDesc() + "");

                TextView missionstate = (TextView) helper.getView(R.id.recy_assist_type_tx);
                missionstate.setText(missionsBean.getStateDesc() + "");
                // States 0 to 4 all get red3. Any other state leaves the colour unchanged, so a
                // recycled row keeps the colour it had before.
                switch (missionsBean.getState()) {
                    case 0:
                        missionstate.setTextColor(getResources().getColor(R.color.red3));
                        break;
                    case 1:
                        missionstate.setTextColor(getResources().getColor(R.color.red3));
                        break;
                    case 2:
                        missionstate.setTextColor(getResources().getColor(R.color.red3));
                        break;
                    case 3:
                        missionstate.setTextColor(getResources().getColor(R.color.red3));
                        break;
                    case 4:
                        missionstate.setTextColor(getResources().getColor(R.color.red3));
                        break;
                }

                //修改按钮
                Button modiyBtn = (Button) helper.getView(R.id.recy_assist_modiy_btn);
                //退出按钮
                Button cancelBtn = (Button) helper.getView(R.id.recy_assist_cancel_btn);
                //点击每一行，进行跳转
                helper.setOnClickListener(R.id.recy_assist_item_con, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent;
                        // type 0 is ALL. Rows from the full list open PeopleAssistDetailActity and
                        // rows from the user's list open AssistDetailActivtity; both receive
                        // eventId as a string.
                        if (type == 0) {
                            intent = new Intent(getActivity(), PeopleAssistDetailActity.class);
                        } else {
                            intent = new Intent(getActivity(), AssistDetailActivtity.class);
                        }
                        intent.putExtra("eventId", missionsBean.getEventId() + "");
                        startActivity(intent);
                    }
                });

                //处理相应的按钮
                if (type == 0) {
                    cancelBtn.setVisibility(View.GONE);
                    modiyBtn.setVisibility(View.GONE);
                } else {
                    dealState(cancelBtn, modiyBtn, missionsBean);
                }

                // The date block is shown only on rows that initListData flagged. The month and
                // day both come from createDate.
                helper.setVisible(R.id.recy_find_data_ll, missionsBean.isShowTime());
                helper.setText(R.id.recy_month_txt, TimeUtils.getMonth(missionsBean.getCreateDate()) + "月");
                helper.setText(R.id.recy_day_txt, TimeUtils.getDay(missionsBean.getCreateDate()));
                helper.setVisible(R.id.recy_short_line, true);
            }
        };
        // The adapter is bound to mRecy before setEmptyView, because the layout-id form of
        // setEmptyView inflates the empty view against the bound RecyclerView.
        mAdapter.bindToRecyclerView(mRecy);
        mAdapter.setEmptyView(R.layout.act_empty);
        mRecy.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 0 as a refresh, so coming back to this fragment replaces the
        // list with a fresh first page.
        httpStype = 1;
        mPageIndex = 0;
        httpData();
    }

    //根据状态处理退出、进入按钮的UI
    private void dealState(Button modiyBtn, Button cancelBtn, final AssistListBean.MissionListBean missionBean) {
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AssistingActivity.class);
                intent.putExtra("eventId", missionBean.getEventId());
                startActivity(intent);
            }
        });
        modiyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showHandUp(missionBean.getEventId());
            }
        });
        // Both buttons start hidden on every bind so a recycled row does not keep the buttons of
        // its previous mission.
        cancelBtn.setVisibility(View.GONE);
        modiyBtn.setVisibility(View.GONE);
        //todo  修改进行的状态
        switch (missionBean.getState()) {
            case 0:
                modiyBtn.setText("退出");
                modiyBtn.setVisibility(View.VISIBLE);
                cancelBtn.setText("进入");
                cancelBtn.setVisibility(View.VISIBLE);
                break;
            case 1:
                modiyBtn.setText("退出");
                modiyBtn.setVisibility(View.GONE);
                cancelBtn.setText("进入");
                cancelBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                modiyBtn.setVisibility(View.GONE);
                cancelBtn.setText("进入");
                cancelBtn.setVisibility(View.VISIBLE);
                break;
            case 3:
                modiyBtn.setText("结束");
                modiyBtn.setVisibility(View.GONE);
                cancelBtn.setVisibility(View.GONE);
                break;
            case 4:
                cancelBtn.setVisibility(View.GONE);
                modiyBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Asks the user to confirm leaving the mission. Confirming passes the open dialog to
     * httpCancel so it can be closed once the server answers, and the negative button just
     * dismisses it.
     */
    private void showHandUp(final String eventId) {
        Log.i("showHandUp","showHandUp");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("确认退出本次活动吗？");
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
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //退出活动
    private void httpCancel(final DialogInterface dialog, final String eventid) {
        // The request body is only {"eventId": ...} sent as JSON text.
        JSONObject object = new JSONObject();
        object.put("eventId", eventid);
        mAssistModel.exitAssist(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT responseT, int code) {
                super.callback(responseT, code);
                // The callback does not check code: once exitAssist reports back, the dialog
                // closes and page 0 is reloaded as a refresh.
                dialog.dismiss();
                httpStype = 1;
                mPageIndex = 0;
                httpData();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fra_recy;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Example: after a refresh leaves mPageIndex at 0, the first load-more asks for pageIndex
        // 1 and appends its rows.
        httpStype = 2;
        mPageIndex++;
        httpData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // A refresh always restarts from page 0 and replaces the whole list.
        httpStype = 1;
        mPageIndex = 0;
        httpData();
    }

    /*网络请求*/
    public void httpData() {
        if (mAssistModel == null) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("pageIndex", mPageIndex);
        object.put("pageSize", 20);
        object.put("userId", SharedPreferencesUtils.getInstant().getUserId());
        mAssistModel.getAssistList(type, object.toJSONString(), new OnCallbackBean<AssistListBean>() {
            @Override
            public void callback(ResponseT<AssistListBean> responseT, int code) {
                // mRefresh is checked because the reply can arrive after unbind has set the bound
                // views to null.
                if (mRefresh != null) {
                    mRefresh.closeHeaderOrFooter();
                }
                if (responseT.getData() != null) {
                    AssistListBean assistList = responseT.getData();
                    // httpStype 2 means load more. A non-empty page is appended, while an empty or
                    // missing page calls initPush(2) and keeps the rows already shown.
                    if (httpStype == 2) {
                        if (assistList.getMissionList() != null && assistList.getMissionList().size() > 0) {
                            mCurrentList.addAll(assistList.getMissionList());
                        } else {
                            initPush(httpStype);
                        }
                    } else {
                        // Any other httpStype replaces the list. A null mission list leaves it
                        // empty, and mPageIndex goes back to 0.
                        mCurrentList.clear();
                        if (assistList.getMissionList() != null) {
                            mCurrentList.addAll(assistList.getMissionList());
                        }
                        mPageIndex = 0;
                    }
                    // Date headers are recomputed over the whole list after every reply that
                    // carries data, appended pages included.
                    initListData();
                    upDateRecy(httpStype, mRecy);
                } else {
                    // A reply without data, like an error below, only calls initPush with the
                    // current httpStype and leaves the list unchanged.
                    initPush(httpStype);
                }
            }

            @Override
            public void onError(String message, int code) {
                if (mRefresh != null) {
                    mRefresh.closeHeaderOrFooter();
                }
                initPush(httpStype);
            }
        });
    }

    /**
     * Flags the first row and every row whose createDate falls on a different day from the row
     * before it, so each day's group shows one date header. Example: dates of day A, day A and day
     * B flag rows 0 and 2. This method only ever sets flags to true, and it returns at once for a
     * null or empty list.
     */
    private void initListData() {
        if (mCurrentList == null || mCurrentList.size() == 0) {
            return;
        }
        if (mCurrentList.size() > 0) {
            mCurrentList.get(0).setShowTime(true);
        }
        for (int i = 0; i < mCurrentList.size() - 1; i++) {
            if (!TimeUtils.isSameDayOfMillis(mCurrentList.get(i).getCreateDate(), mCurrentList.get(i + 1).getCreateDate())) {
                mCurrentList.get(i + 1).setShowTime(true);
            }
        }
    }
}
