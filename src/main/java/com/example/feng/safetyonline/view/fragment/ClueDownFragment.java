/*
 * Shows a paged list of clues in one state, fetched through ClueModel, and opens a detail or check
 * screen when a row's button is tapped. The list type travels in the arguments and is sent as
 * "state" in every request. Pull-to-refresh and load-more both go through httpData, which either
 * replaces mCurrentList with page 0 or appends the next page to it, and the adapter draws that
 * same list. While resumed, the fragment listens on EventBus, and each MqttBaseBean reloads page
 * 0.
 */
package com.example.feng.safetyonline.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.RefreshFragment;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.ClueCheckBean;
import com.example.feng.safetyonline.bean.mqtt.MqttBaseBean;
import com.example.feng.safetyonline.model.ClueModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.view.act.server.clue.CheckClueActivity;
import com.example.feng.safetyonline.view.act.server.clue.ClueDetailActivity;
import com.example.feng.safetyonline.view.act.server.clue.PolicClueActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The constructor takes the list type as an argument, so lint's rule against such constructors is
 * switched off here. It also puts type into the arguments, which initView reads back when the
 * system recreates the fragment.
 */
@SuppressLint("ValidFragment")
public class ClueDownFragment extends RefreshFragment<ClueCheckBean.CluesBean>{

    /**
     * Set by ClueDownFragment_ViewBinding and set back to null by its unbind, so network callbacks
     * that arrive later can find them null; that is why httpData checks mRefresh.
     */
    @BindView(R.id.act_police_clue_refresh)
    SmartRefreshLayout mRefresh;

    @BindView(R.id.act_police_clue_recy)
    RecyclerView mRecy;

    /**
     * Created in initView; until then httpData returns without sending anything.
     */
    private ClueModel mClueModel;

    /**
     * Sent as "state", compared with PolicClueActivity.DOWN to choose which screen a tap opens,
     * and forwarded as the "type" extra to the detail screen.
     */
    private  int type;

    /**
     * Used when the system recreates the fragment; type then comes only from the arguments.
     */
    public ClueDownFragment() {
    }

    public ClueDownFragment(int type) {
        this.type = type;
        setTypeArgument(type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fra_police_clue;
    }

    @Override
    protected void initView() {
        // Reads type back from the arguments, so the argument value wins even for an instance
        // built with the int constructor.
        type = getTypeArgument();
        mClueModel = new ClueModel(getActivity());
    }

    @Override
    protected void initListener() {
        // One listener handles both gestures: onRefresh and onLoadMore below.
        mRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {

        mRecy.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));

        // The adapter wraps mCurrentList itself, so httpData edits that list in place and only
        // needs a notify; putting a new list object into mCurrentList would leave the adapter
        // showing the old one.
        mAdapter = new BaseQuickAdapter<ClueCheckBean.CluesBean, BaseViewHolder>(R.layout.recy_clue_check_list,mCurrentList) {
            @Override
            protected void convert(BaseViewHolder helper, final ClueCheckBean.CluesBean item) {

                // Concatenating with "" shows a null description or type text as the text "null"
                // instead of throwing.
                helper.setText(R.id.recy_clue_check_content_tx,""+item.getDescription());
                helper.setText(R.id.recy_clue_check_title_tx,""+item.getClueTypeDesc());
                helper.setText(R.id.recy_clue_check_time_tx,""+ TimeUtils.getyyyyMMddHHmmTime(item.getClueTime()));
                helper.setOnClickListener(R.id.recy_clue_check_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // 用户查看 或者是待查看 的值

                        if(SharedPreferencesUtils.getInstant().getUseType() ==6||
                                SharedPreferencesUtils.getInstant().getUseType() ==7||
                                SharedPreferencesUtils.getInstant().getUseType() ==8||
                                type==PolicClueActivity.DOWN){ //用户点击已派发查看详情

                            // User types 6, 7 and 8, and every row in the DOWN list, open
                            // ClueDetailActivity with the clue, org-task and police-task ids and
                            // this list's type. Every other case opens CheckClueActivity with type
                            // fixed at 2. When the screen returns, onResume reloads page 0.
                            Intent intent = new Intent(getActivity(), ClueDetailActivity.class);
                            intent.putExtra("id",item.getClueId());
                            intent.putExtra("orgTaskId",item.getOrgTaskId());
                            intent.putExtra("type",type);
                            intent.putExtra("policeTaskId",item.getPoliceTaskId());
                            startActivityForResult(intent,1000);
                        }else{  //　针对待查看的线索　

                            Intent intent = new Intent(getActivity(), CheckClueActivity.class);
                            intent.putExtra("id",item.getClueId());
                            intent.putExtra("type",2);
                            intent.putExtra("policeTaskId",item.getPoliceTaskId());
                            startActivityForResult(intent,1000);
                        }
                    }
                });
            }
        };

        mAdapter.bindToRecyclerView(mRecy);
        // act_empty is shown while mCurrentList has no items.
        mAdapter.setEmptyView(R.layout.act_empty);
        mRecy.setAdapter(mAdapter);

    }

    /**
     * Left empty; loading starts from onResume instead.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * httpStype 2 means load more: it sends mPageIndex and appends the reply. Any other value
     * sends page 0 and replaces the list. Example: after two load-mores mPageIndex is 2, so the
     * request asks for page 2 with pageSize 10.
     */
    public void httpData(final int httpStype){
        // After the screen is recreated, its tab listener still holds the fragments it built,
        // which were never added; the restored ones load on their own.
        if(mClueModel==null){
            return;
        }
        JSONObject object = new JSONObject();
        // Only load-more sends the counter, so a reload from an MQTT event asks for page 0 even
        // when mPageIndex is not 0.
        object.put("pageIndex",httpStype ==2 ? mPageIndex : 0);
        object.put("pageSize",10);
        object.put("state",type);

        mClueModel.getCheckClueList(object.toJSONString(), new OnCallbackBean<ClueCheckBean>() {
            @Override
            public void callback(ResponseT<ClueCheckBean> responseT, int requestInt) {

                if(mRefresh!=null){
                    mRefresh.closeHeaderOrFooter();
                }

                if(responseT.getData()!=null){
                    ClueCheckBean data = responseT.getData();
                    // On load-more, an empty or missing page leaves the list unchanged and goes to
                    // initPush.
                    if(httpStype ==2){
                        if(data.getClues()!=null && data.getClues().size()>0){
                            mCurrentList.addAll(data.getClues());
                        }else{
                            initPush(httpStype);
                        }
                    }else{
                        // Refresh clears first and resets mPageIndex to 0, so the next load-more
                        // asks for page 1.
                        mCurrentList.clear();
                        if(data.getClues()!=null){
                            mCurrentList.addAll(data.getClues());
                        }
                        mPageIndex = 0;
                    }
                    upDateRecy(httpStype,mRecy);
                }else{
                    // With no data object at all, the list stays as it was.
                    initPush(httpStype);
                }

            }

            @Override
            public void onError(String msg, int requestInt) {
                // On error the header or footer closes, a failed load-more gives its page index
                // back, and the list stays as it was.
                if(mRefresh!=null){
                    mRefresh.closeHeaderOrFooter();
                }
                // The mPageIndex > 0 test keeps the counter from going below 0.
                if(httpStype ==2 && mPageIndex>0){
                    mPageIndex--;
                }
            }
        });
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        httpStype = 2;
        // The counter moves before the request is sent. Example: from 0 it becomes 1 and page 1 is
        // requested; if that fails, onError sets it back to 0.
        mPageIndex++;
        httpData(httpStype);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        httpStype = 1;
        mPageIndex = 0;
        httpData(httpStype);
    }


    /**
     * EventBus delivers this on a background thread. Every MQTT message, whatever its contents,
     * reloads page 0, and only while the fragment sits between onResume and onPause.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void dealwithMqtt(MqttBaseBean mqttBaseBean) {
        httpData(1);
    }

    @Override
    public void onResume() {
        super.onResume();

        // EventBus throws if the same subscriber registers twice, hence the check.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Reloads the first page each time the fragment becomes visible, including on return from
        // the screens opened above.
        httpData(1);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregisters to pair with onResume, so events stop while the fragment is not visible.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
