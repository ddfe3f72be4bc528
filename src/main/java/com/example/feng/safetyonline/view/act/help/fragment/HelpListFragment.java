/*
 * Shows the help entries returned by MyHelpModel.MyHelpList as a paged, pull-to-refresh list.
 * initView creates the model, initListener sends the refresh layout's pull-down and load-more
 * gestures to this fragment, and initData builds the adapter and loads page 0. Every load goes
 * through httpData, which asks for 20 items at mPageIndex. Its callback then either replaces
 * mCurrentList (httpStype 1) or appends to it (httpStype 2), and passes httpStype on to upDateRecy
 * or initPush. Each row's button, and the row itself, open other screens keyed by the item's id.
 */
package com.example.feng.safetyonline.view.act.help.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.example.feng.safetyonline.bean.MyHelpBean;
import com.example.feng.safetyonline.model.MyHelpModel;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.view.act.help.EvaluateActivity;
import com.example.feng.safetyonline.view.act.help.HasEvaluateUserActivity;
import com.example.feng.safetyonline.view.act.help.HelpDetailActivity;
import com.example.feng.safetyonline.view.act.help.MyHelpActivity;
import com.example.feng.safetyonline.view.act.help.StayWith2Activity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

@SuppressLint("ValidFragment")
public class HelpListFragment extends RefreshFragment<MyHelpBean.HelpListBean> {

    /**
     * Both views are assigned by HelpListFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.act_help_list_recy)
    RecyclerView mRecy;
    @BindView(R.id.act_help_list_refresh)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * httpData calls into this model, so it has to be created before any load runs.
     */
    MyHelpModel myHelpModel;

    @Override
    protected void initView() {
        myHelpModel = new MyHelpModel(getActivity());
    }

    @Override
    protected void initListener() {
        // This fragment receives both gestures, through onRefresh and onLoadMore.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is built before the first request, so the callback has an adapter over
        // mCurrentList to update.
        initRecy();
        // httpStype 1 makes the callback replace the list; the first load starts at page 0.
        httpStype = 1;
        mPageIndex = 0;
        httpData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Example: after page 0 is shown, a pull-up requests pageIndex 1, and that page is
        // appended to the current rows.
        httpStype = 2;
        mPageIndex = mPageIndex + 1;
        httpData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Pulling down restarts from page 0, and the callback replaces the whole list with the
        // response.
        httpStype = 1;
        mPageIndex = 0;
        httpData();
    }

    /**
     * Sends a body such as {"pageIndex":1,"pageSize":20}. The callback reads httpStype when the
     * response arrives, not when the request was made.
     */
    protected void httpData() {
        JSONObject object = new JSONObject();
        object.put("pageIndex", this.mPageIndex);
        object.put("pageSize", 20);
        myHelpModel.MyHelpList(object.toJSONString(), new OnCallbackBean<MyHelpBean>() {
            @Override
            public void callback(ResponseT<MyHelpBean> t, int flag) {
                // The refresh layout is null once the binding has been unbound, so a late response
                // must not touch it.
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.closeHeaderOrFooter();
                }
                if (t.getData() != null) {
                    MyHelpBean data = t.getData();
                    // When load more returns a null or empty list, nothing is appended and
                    // initPush receives httpStype 2.
                    if (httpStype == 2) {
                        if (data.getHelpList() != null && data.getHelpList().size() > 0) {
                            mCurrentList.addAll(data.getHelpList());
                        } else {
                            initPush(httpStype);
                        }
                    } else {
                        // The refresh branch clears first, so a null list leaves the rows empty;
                        // the page index goes back to 0.
                        mCurrentList.clear();
                        if (data.getHelpList() != null) {
                            mCurrentList.addAll(data.getHelpList());
                        }
                        mPageIndex = 0;
                    }
                    upDateRecy(httpStype, mRecy);
                } else {
                    // When the response has no data, mCurrentList is left as it was and only
                    // initPush is called.
                    initPush(httpStype);
                }
            }

            @Override
            public void onError(String error, int flag) {
                // The error path closes the header or footer and calls initPush, the same as a
                // response with no data.
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.closeHeaderOrFooter();
                }
                initPush(httpStype);
            }
        });



    }

    /**
     * The adapter is built over mCurrentList itself, so whatever httpData puts in that list is
     * what the rows show.
     */
    protected void initRecy() {
        mAdapter = new BaseQuickAdapter<MyHelpBean.HelpListBean, BaseViewHolder>(R.layout.recy_my_help_list, mCurrentList) {
            @Override
            @SuppressLint({"ResourceAsColor", "NewApi"})
            protected void convert(BaseViewHolder helper, MyHelpBean.HelpListBean item) {
                // Glide shows the placeholder head image while the avatar loads. The name cell
                // below falls back to the user name when the nickname is empty.
                Glide.with(HelpListFragment.this.getActivity()).load(item.getHeadImgOrig()).placeholder(R.drawable.ic_head_man).into((ImageView) helper.getView(R.id.recy_help_head_img));//渲染头像
                //名字可空
                helper.setText(R.id.recy_help_name_txt, TextUtils.isEmpty(item.getNickName()) ? item.getUserName() : "" + item.getNickName());//渲染名字
                helper.setText(R.id.recy_help_location_txt, "" + item.getAddress());//渲染地址
                helper.setText(R.id.recy_help_type_txt, "" +item.getHelpTypeDesc());//渲染类型
                // One button per row: the switch below styles it by state, and the listener routes
                // its clicks.
                Button button = (Button) helper.getView(R.id.recy_help_check_btn);
                //判断eventType  2.预约
                if (item.getEventType() == 2) {
                    // For eventType 2 the date cell shows the appointment time with a prefix; any
                    // other type shows the creation date.
                    helper.setText(R.id.recy_help_date_txt, "预约时间：" + TimeUtils.getyyyyMMddHHmmTime(item.getAppointmentTime()));//渲染时间
                } else {
                    helper.setText(R.id.recy_help_date_txt, "" + TimeUtils.getyyyyMMddHHmmTime(item.getCreateDate()));//渲染时间
                }
                helper.setText(R.id.recy_help_people_txt, "需要" + item.getNeedPepoleNum() + "名志愿者");//渲染志愿者个数
                //描述可空
                if (!TextUtils.isEmpty(item.getHelpDesc())) {
                    // An empty description still sets the text to "", so a recycled row does not
                    // keep the previous item's description.
                    helper.setText(R.id.recy_help_describe_txt, "描述：" + item.getHelpDesc());//渲染描述
                } else {
                    helper.setText(R.id.recy_help_describe_txt, "");
                }
                // States -1, 0, 1 and 3 all give the grey button with the same label. Only state 2
                // gets blue styling and a label that depends on isEvaluate. Any other state leaves
                // the button as it is.
                switch (item.getState()) {
                    case -1:
                        helper.setText(R.id.recy_help_state_tx, "已超时");
                        button.setText("查看");
                        button.setTextColor(getResources().getColor(R.color.text_grey));
                        button.setBackgroundResource(R.drawable.shape_grey_submit);
                        break;
                    case 0:
                        helper.setText(R.id.recy_help_state_tx, "等待救援");
                        button.setText("查看");
                        button.setTextColor(getResources().getColor(R.color.text_grey));
                        button.setBackgroundResource(R.drawable.shape_grey_submit);
                        break;
                    case 1:
                        helper.setText(R.id.recy_help_state_tx, "救助中");
                        button.setText("查看");
                        button.setTextColor(getResources().getColor(R.color.text_grey));
                        button.setBackgroundResource(R.drawable.shape_grey_submit);
                        break;
                    case 2:
                        helper.setText(R.id.recy_help_state_tx, "救助完成");
                        // isEvaluate 0 picks the evaluate label; any other value picks the
                        // view-evaluation label.
                        button.setText(item.getIsEvaluate() == 0 ? "评价" : "查看评价");
                        button.setTextColor(getResources().getColor(R.color.blue1));
                        button.setBackgroundResource(R.drawable.shape_blue_submit);
                        break;
                    case 3:
                        helper.setText(R.id.recy_help_state_tx, "已取消");
                        button.setText("查看");
                        button.setTextColor(getResources().getColor(R.color.text_grey));
                        button.setBackgroundResource(R.drawable.shape_grey_submit);
                        break;
                    default:
                        break;
                }

                // Clicks are routed by state. Any state other than 2 opens StayWith2Activity.
                // State 2 with isEvaluate 1 opens HasEvaluateUserActivity, and state 2 with
                // isEvaluate 0 opens EvaluateActivity. State 2 with any other isEvaluate value
                // does nothing.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getState() != 2) {
                            Intent intent = new Intent(getActivity(), StayWith2Activity.class);
                            // The intent action is the string "MyHelpActivity", taken from that
                            // class's simple name.
                            intent.setAction(MyHelpActivity.class.getSimpleName());
                            mContext.startActivity(intent);
                        } else if (item.getIsEvaluate() == 1 && item.getState() == 2) {
                            Intent intent = new Intent(getActivity(), HasEvaluateUserActivity.class);
                            intent.putExtra("eventId", item.getId());
                            mContext.startActivity(intent);
                        } else if (item.getIsEvaluate() == 0 && item.getState() == 2) {
                            Intent intent = new Intent(HelpListFragment.this.getContext(), EvaluateActivity.class);
                            intent.putExtra("eventId", item.getId());
                            // Started from the fragment with request code 1000, so the result is
                            // delivered to this fragment.
                            startActivityForResult(intent, 1000);

                        }
                    }
                });
            }
        };

        mRecy.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // setEmptyView with a layout id inflates against the bound RecyclerView, so it must come
        // after bindToRecyclerView.
        mAdapter.bindToRecyclerView(mRecy);
        mAdapter.setEmptyView(R.layout.act_empty);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), HelpDetailActivity.class);
                // The position indexes mCurrentList directly, because the adapter was built on
                // that same list.
                intent.putExtra("eventId", mCurrentList.get(position).getId());
                getActivity().startActivity(intent);
            }
        });

        mRecy.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain both ids that HelpListFragment_ViewBinding looks up.
        return R.layout.act_help_list;
    }

    @Override
    protected void lazyLoad() {

    }
}
