/*
 * Shows the user's messages as a paged list and opens a detail screen chosen by each message's
 * event type. The first initData, lazy loading, refresh, load-more and MQTT events all end in
 * httpDate, which requests page mPageIndex with 20 items. Its callback replaces mCurrentList on
 * refresh or appends to it on load-more, marks which rows start a new day, then notifies the
 * adapter. mCurrentList is the same list the adapter was built on, so changes show after
 * notifyDataSetChanged. httpStype and mPageIndex are read when the response arrives, not captured
 * with the request, so a call made in between changes how an earlier response is handled.
 */
package com.example.feng.safetyonline.view.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.Defind;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.RefreshFragment;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.MesBean;
import com.example.feng.safetyonline.bean.mqtt.MqttBaseBean;
import com.example.feng.safetyonline.model.MesModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.utils.micUtils.ScreenUtils;
import com.example.feng.safetyonline.view.act.dynamic.MsgDetailActivity;
import com.example.feng.safetyonline.view.act.help.HelpDetailActivity;
import com.example.feng.safetyonline.view.act.me.VolStateActity;
import com.example.feng.safetyonline.view.act.server.assist.AssistDetailActivtity;
import com.example.feng.safetyonline.view.act.server.clue.ClueDetailActivity;
import com.example.feng.safetyonline.view.act.server.find.FindDetailActivity;
import com.example.feng.safetyonline.view.act.server.interaction.Session2Activity;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mCurrentList, mAdapter, mPageIndex and httpStype used below are inherited from RefreshFragment;
 * in this class only onLoadMore sets httpStype to 2, and the refresh paths set it to 1.
 */
public class MesFragment extends RefreshFragment<MesBean.MessagesBean> {


    @BindView(R.id.fra_mes_recy_item)
    RecyclerView mRecy;
    @BindView(R.id.fra_mes_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.fra_me_top_img)
    ImageView mImgtop;


    /**
     * Created in initView; httpDate returns at once while this is still null, so a request made
     * before initView sends nothing.
     */
    private MesModel mMesModel;


    @Override
    protected int getLayoutId() {
        return R.layout.fra_mes;
    }

    @Override
    protected void initView() {
        mMesModel = new MesModel(getActivity());
        mMesModel.setShowDailog(false);

        smartRefreshLayout.setBackgroundColor(0XFFF);//设置背景色

        setViewMargin();

        //加载顶部背景图
        Glide.with(getActivity())
                .load(SharedPreferencesUtils.getInstant().getMesBack())
                .placeholder(R.drawable.ic_sever_top)
                .error(R.drawable.ic_sever_top)
                .into(mImgtop);
    }

    @Override
    protected void initListener() {
        // This fragment handles both pull-to-refresh (onRefresh) and load-more (onLoadMore).
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // Dark status-bar icons and a white navigation bar are applied each time initData runs.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();

        //獲取消息列表
        httpDate();

        // httpDate is started before this adapter exists; upDateRecy returns while mAdapter is
        // null, and the adapter still shows any rows already in mCurrentList once it is bound
        // below.
        mAdapter = new BaseQuickAdapter<MesBean.MessagesBean, BaseViewHolder>(
                R.layout.recy_fra_mes, mCurrentList) {
            @Override
            protected void convert(BaseViewHolder helper, MesBean.MessagesBean item) {
                // A fresh Intent for each bound row, captured by that row's button listener; a
                // type with no case leaves it without a component, so the button then does
                // nothing.
                Intent intent = new Intent();
                //添加 對應圖標  和 點擊事件
                switch (item.getEventType()) {
                    case Defind.MesType.HELP:
                        helper.setImageResource(R.id.recy_fra_mes_icon, R.drawable.ic_my_help);
                        intent.setClass(getActivity(), HelpDetailActivity.class);
                        intent.putExtra("eventId",""+item.getEventId());
                        break;
                    case Defind.MesType.VOLAPPOINT:
                        helper.setImageResource(R.id.recy_fra_mes_icon, R.drawable.ic_vol_apply);
                        intent.setClass(getActivity(), VolStateActity.class);
                        break;
                    // FINDTHING and FINDPEOPLE open the same screen and differ only in the "from"
                    // extra, which carries the event type.
                    case Defind.MesType.FINDTHING:
                        helper.setImageResource(R.id.recy_fra_mes_icon, R.drawable.ic_find_someting);
                        intent.setClass(getActivity(), FindDetailActivity.class);
                        intent.putExtra("eventId",""+item.getEventId());
                        intent.putExtra("from", item.getEventType());
                        break;
                    case Defind.MesType.FINDPEOPLE:
                        helper.setImageResource(R.id.recy_fra_mes_icon, R.drawable.ic_find_someting);
                        intent.setClass(getActivity(), FindDetailActivity.class);
                        intent.putExtra("eventId",""+item.getEventId());
                        intent.putExtra("from", item.getEventType());
                        break;
                    case Defind.MesType.INTERACTION:
                        helper.setImageResource(R.id.recy_fra_mes_icon, R.drawable.ic_my_help);
                        //会话页
                        intent.setClass(getActivity(), Session2Activity.class);
                        // Unlike the other cases, the id is passed as an int; Integer.parseInt
                        // throws NumberFormatException here, while the row is being bound, if
                        // eventId is not a decimal integer.
                        intent.putExtra("id", Integer.parseInt(item.getEventId()));
                        intent.putExtra("title",item.getMsgTitle());
                        break;
                    case Defind.MesType.CLUE:
                        helper.setImageResource(R.id.recy_fra_mes_icon, R.drawable.ic_report);
                        intent.setClass(getActivity(), ClueDetailActivity.class);
                        intent.putExtra("id",""+item.getEventId());
                        // policeTaskId is added only when the stored use type is 6, 7 or 8 and the
                        // message has params; otherwise the screen gets just the id.
                        if(SharedPreferencesUtils.getInstant().getUseType()==6||SharedPreferencesUtils.getInstant().getUseType()==7||
                                SharedPreferencesUtils.getInstant().getUseType()==8   ){
                            if (item.getMsgParams() != null)
                            intent.putExtra("policeTaskId", item.getMsgParams().getPoliceTaskId());
                        }
                        break;
                    case Defind.MesType.ASSIST:
                        helper.setImageResource(R.id.recy_fra_mes_icon, R.drawable.ic_activity);
                        intent.setClass(getActivity(), AssistDetailActivtity.class);
                        intent.putExtra("eventId",""+item.getEventId());
                        break;
                    case Defind.MesType.MSG:
                        helper.setImageResource(R.id.recy_fra_mes_icon, R.drawable.ic_my_help);
                        //系统消息详情页
                        intent.setClass(getActivity(), MsgDetailActivity.class);
                        intent.putExtra("id", ""+item.getEventId());
                        intent.putExtra("title",item.getMsgTitle());
                        break;
                    default:
                        helper.setImageDrawable(R.id.recy_fra_mes_icon, null);
                        break;
                }

                // String concatenation shows a null content or title as the text "null" instead of
                // failing.
                helper.setText(R.id.recy_fra_mes_explain_txt, "" + item.getMsgContent());
                helper.setText(R.id.recy_fra_mes_time_txt, "" + TimeUtils.getyyyyMMddHHmmTime(item.getCreateDate()));
                helper.setText(R.id.recy_fra_mes_title_txt, "" + item.getMsgTitle());
                // The button opens the same target as a click on the whole row, which the item
                // listener below handles.
                helper.setOnClickListener(R.id.recy_fra_mes_check_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (intent.getComponent() != null)
                            getActivity().startActivity(intent);
                    }
                });

                //不需要时间
                helper.getView(R.id.recy_fra_mes_linetime_txt).setVisibility(View.GONE);
                //不需要短 竖线
                helper.setVisible(R.id.recy_short_line, false);
            }
        };

        //条目回掉
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Repeats the target choice from convert without setting icons; with no default case,
            // an unknown type leaves the Intent without a component and nothing starts.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                    //找对应的   详情页面
                MesBean.MessagesBean item=mCurrentList.get(position);
                switch (item.getEventType()) {
                    case Defind.MesType.HELP:
                        intent.setClass(getActivity(), HelpDetailActivity.class);
                        intent.putExtra("eventId",""+item.getEventId());
                        break;
                    case Defind.MesType.VOLAPPOINT:
                        intent.setClass(getActivity(), VolStateActity.class);
                        break;
                    case Defind.MesType.FINDTHING:
                        intent.setClass(getActivity(), FindDetailActivity.class);
                        intent.putExtra("eventId",""+item.getEventId());
                        intent.putExtra("from", item.getEventType());
                        break;
                    case Defind.MesType.FINDPEOPLE:
                        intent.setClass(getActivity(), FindDetailActivity.class);
                        intent.putExtra("eventId",""+item.getEventId());
                        intent.putExtra("from", item.getEventType());
                        break;
                    // Same int parsing as in convert, so a non-numeric eventId throws on click.
                    case Defind.MesType.INTERACTION:
                        //会话页
                        intent.setClass(getActivity(), Session2Activity.class); intent.putExtra("id",Integer.parseInt(item.getEventId()));
                        intent.putExtra("title",item.getMsgTitle());
                        break;
                    case Defind.MesType.CLUE:
                        intent.setClass(getActivity(), ClueDetailActivity.class);
                        intent.putExtra("id",""+item.getEventId());
                        // Without braces, the params check is nested inside the use-type check, so
                        // both must hold, as in convert.
                        if(SharedPreferencesUtils.getInstant().getUseType()==6||SharedPreferencesUtils.getInstant().getUseType()==7||SharedPreferencesUtils.getInstant().getUseType()==8   )
                        if (item.getMsgParams() != null)
                        intent.putExtra("policeTaskId", item.getMsgParams().getPoliceTaskId());

                        break;
                    case Defind.MesType.ASSIST:
                        intent.setClass(getActivity(), AssistDetailActivtity.class);
                        intent.putExtra("eventId",""+item.getEventId());
                        break;
                    case Defind.MesType.MSG:
                        //系统消息详情页
                        intent.setClass(getActivity(), MsgDetailActivity.class);
                        intent.putExtra("id", ""+item.getEventId());
                        intent.putExtra("title",item.getMsgTitle());
                        break;

                }

                if (intent.getComponent() != null)
                    getActivity().startActivity(intent);


            }
        });

        //设置适配器
        mRecy.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        // bindToRecyclerView comes before setEmptyView, which inflates the empty layout by id into
        // the bound RecyclerView; that layout shows while mCurrentList is empty.
        mAdapter.bindToRecyclerView(mRecy);
        mAdapter.setEmptyView(R.layout.act_empty);
        mRecy.setAdapter(mAdapter);

    }

    private void setViewMargin() {
        // The top margin is 13/30 of the screen width. With a 1080 px screen, widthThirtieth is 36 and the top
        // margin is 468 px. The side margins are a fixed 10 dp.
        int widthThirtieth = ScreenUtils.getScrWidth(getActivity()) / 30;
        // The cast assumes the refresh layout's parent is a ConstraintLayout; any other parent
        // throws ClassCastException here.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) smartRefreshLayout.getLayoutParams();
        lp.setMargins(ScreenUtils.dpToPx(getActivity(), 10), widthThirtieth * 13, ScreenUtils.dpToPx(getActivity(), 10)
                , 0);
        smartRefreshLayout.setLayoutParams(lp);
    }

    /**
     * After a load-more (httpStype 2) the list scrolls to its last row, for example to index 39
     * once a second page of 20 is appended; a refresh keeps the current position.
     */
    private void upDateRecy(int httpStype) {
        if (mAdapter == null) return;
        mAdapter.notifyDataSetChanged();
        if (httpStype == 2) {
            mRecy.scrollToPosition(mCurrentList.size() - 1);
        }
    }


    /**
     * Same steps as onRefresh, but callable without a RefreshLayout, as the MQTT handler does.
     */
    public void httpUpData() {
        httpStype = 1;
        mPageIndex = 0;
        httpDate();
    }


    /**
     * Sends pageIndex as the current mPageIndex with a fixed pageSize of 20; for example, after
     * two load-mores from page 0 it asks for page 2.
     */
    public void httpDate() {
        //获取消息列表
        if (mMesModel == null) return;

        JSONObject json = new JSONObject();
        json.put("pageIndex", mPageIndex);
        json.put("pageSize", 20);


        mMesModel.getMesList(json.toJSONString(), new OnCallbackBean<MesBean>() {

            @Override
            public void onError(String errorMsg, int errorCode) {
                if (smartRefreshLayout != null)
                    smartRefreshLayout.closeHeaderOrFooter();
                // A failed load-more keeps the page index on the last loaded page.
                initPush(httpStype);
            }

            @Override
            public void callback(ResponseT<MesBean> response, int beanListSize) {
                if (smartRefreshLayout != null)
                    smartRefreshLayout.closeHeaderOrFooter();
                // With data, rows are merged first, then initListData recomputes the day markers
                // over the whole list, then the adapter is notified; a response with no data goes
                // to initPush instead.
                if (response.getData() != null) {
                    MesBean mesBean = response.getData();
                    // A load-more page with no messages leaves mCurrentList unchanged and goes to
                    // initPush.
                    if (httpStype == 2) {
                        if (mesBean.getMessages() != null && mesBean.getMessages().size() > 0)
                            mCurrentList.addAll(mesBean.getMessages());
                        else
                            initPush(httpStype);
                    } else {
                        //清空数据  集合
                        mCurrentList.clear();
                        if (mesBean.getMessages() != null)
                            mCurrentList.addAll(mesBean.getMessages());
                        // Any response that is not a load-more resets paging, so the next
                        // load-more asks for page 1.
                        mPageIndex = 0;
                    }
                    //构数据
                    initListData();

                    //重新更新下 列表
                    upDateRecy(httpStype);
                } else
                    initPush(httpStype);

            }

        });

    }

    /**
     * Runs on the main thread for each MqttBaseBean posted on EventBus while this subscriber is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealwithMqtt(MqttBaseBean mqttBaseBean) {
        Log.i("initManageget", mqttBaseBean.getMsgTag());
        // Refetches only while the fragment is visible, restarting paging from the first page.
        if (isVisible()){
            httpUpData();
        }
        switch (mqttBaseBean.getMsgTag()) {
            case "help_create":
                break;
            case "help_cancel":
                break;
            case "help_rescue":
                break;
            case "help_arrived":
                break;
            case "help_rescue_finish":
                break;
            case "help_finish":
                break;
            case "help_timeout":
                break;
            case "help_start_remind":
                break;
            case "help_user_evaluate":
                break;
        }
    }


    /**
     * Reuses the current mPageIndex and httpStype, so it reloads whatever page the last refresh or
     * load-more left set.
     */
    @Override
    protected void lazyLoad() {
        //请求网络
        httpDate();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // The index is raised before the request, so from page 0 the first load-more asks for page
        // 1.
        httpStype = 2;
        mPageIndex += 1;
        httpDate();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        httpStype = 1;
        mPageIndex = 0;
        httpDate();
    }

    //构数据
    private void initListData() {

        if ( mCurrentList == null)
            return;

        if (mCurrentList.size() == 0)
            return;
        int size1 = mCurrentList.size();
        //第一个  都显示时间
        if (size1 > 0)
            mCurrentList.get(0).setShowTime(true);


        // Stops at size - 1 so that i + 1 stays in range; a one-row list runs no iterations. Flags
        // are only ever set to true and never cleared, so rows keep any earlier true value. For
        // example, rows dated on days A, A, B, B mark rows 0 and 2.
        for (int i = 0; i < mCurrentList.size() - 1; i++) {
            //如果 不是 同一天  显示时间
            if (!TimeUtils.isSameDayOfMillis(mCurrentList.get(i).getCreateDate(),
                    mCurrentList.get(i + 1).getCreateDate())
            ) {
                mCurrentList.get(i + 1).setShowTime(true);
            }
        }


    }



}
