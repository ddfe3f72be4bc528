/*
 * Shows a paged list of help requests fetched through MyHelpModel, with pull-to-refresh and
 * load-more driving the requests. Both gestures set httpStype and mPageIndex, which are inherited
 * from RefreshActivity, and then call httpData. The response callback reads httpStype to decide
 * whether to replace or append to mCurrentList before calling upDateRecy. Each row shows a state
 * label and an action button chosen from the request's state and evaluation flag. Returning from
 * the evaluation page triggers a fresh first-page load.
 */
package com.example.feng.safetyonline.view.act.help;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.RefreshActivity;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.MyHelpBean;
import com.example.feng.safetyonline.model.MyHelpModel;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.view.act.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MyHelpActivity extends RefreshActivity<MyHelpBean.HelpListBean> {
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_my_help_recy)
    RecyclerView mRecy;
    @BindView(R.id.act_my_help_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Created in initView; httpData dereferences it, so no request may be sent before initView has
     * run.
     */
    MyHelpModel myHelpModel;

    @Override
    protected void initView() {

        mTvTitle.setText("我的求助");

        myHelpModel = new MyHelpModel(this);
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // httpStype 1 means replace the list and 2 means append; the first load is a replace
        // starting at page 0.
        httpStype = 1;
        mPageIndex = 0;
        httpData();
    }

    @Override
    protected void initRecy() {
        // The adapter is built over mCurrentList itself, so the callback's clear and addAll change
        // the rows it shows, and click positions index straight into that list.
        mAdapter = new BaseQuickAdapter<MyHelpBean.HelpListBean, BaseViewHolder>(R.layout.recy_my_help_list, mCurrentList) {
            // Context.getColor(int) needs API level 23, hence the NewApi suppression.
            @SuppressLint({"ResourceAsColor", "NewApi"})
            @Override
            protected void convert(BaseViewHolder holder, MyHelpBean.HelpListBean myHelpBean) {

                // 头像
                Glide.with(getBaseContext()).load(myHelpBean.getHeadImgOrig()).placeholder(R.drawable.ic_head_man)
                        .into((ImageView) holder.getView(R.id.recy_help_head_img));
                // 用户名
                holder.setText(R.id.recy_help_name_txt, "" + myHelpBean.getUserName());
                // 位置信息
                holder.setText(R.id.recy_help_location_txt, "" + myHelpBean.getAddress());
                //求助类型
                holder.setText(R.id.recy_help_type_txt, "" + myHelpBean.getHelpTypeDesc());
                //时间
                Button view = (Button) holder.getView(R.id.recy_help_check_btn);
                // Rows with eventType 2 show the appointment time with a prefix; every other value
                // shows the creation time.
                if (myHelpBean.getEventType() == 2) {
                    //预约求助时间
                    holder.setText(R.id.recy_help_date_txt, "预约时间：" + TimeUtils.getyyyyMMddHHmmTime(myHelpBean.getAppointmentTime()));

                } else {
                    //当前时间
                    holder.setText(R.id.recy_help_date_txt, "" + TimeUtils.getyyyyMMddHHmmTime(myHelpBean.getCreateDate()));

                }
                //志愿者人数
                holder.setText(R.id.recy_help_people_txt, "需要" + myHelpBean.getNeedPepoleNum() + "名志愿者");

                // An empty description still writes an empty string, so a recycled row does not
                // keep the previous row's description.
                if (!TextUtils.isEmpty(myHelpBean.getHelpDesc())) {
                    holder.setText(R.id.recy_help_describe_txt, "描述：" + myHelpBean.getHelpDesc());
                } else {
                    holder.setText(R.id.recy_help_describe_txt, "");
                }
                //0 等待响应 1救援中 2 救援完成 3 已取消 4 已过期
                switch (myHelpBean.getState()) {
                    case 0:
                        holder.setText(R.id.recy_help_state_tx, "等到救援");
                        view.setText("查看");
                        view.setTextColor(getColor(R.color.text_grey));
                        view.setBackgroundResource(R.drawable.shape_grey_submit);
                        break;
                    case 1:
                        holder.setText(R.id.recy_help_state_tx, "救助中");
                        view.setText("查看");
                        view.setTextColor(getColor(R.color.text_grey));
                        view.setBackgroundResource(R.drawable.shape_grey_submit);
                        break;
                    case 2:
                        holder.setText(R.id.recy_help_state_tx, "救助完成");
                        // A finished request with isEvaluate 0 offers to evaluate; any other value
                        // offers to view the existing evaluation.
                        view.setText(myHelpBean.getIsEvaluate() == 0 ? "评价" : "查看评价");
                        view.setTextColor(getColor(R.color.blue1));
                        view.setBackgroundResource(R.drawable.shape_blue_submit);
                        break;
                    case 3:
                        holder.setText(R.id.recy_help_state_tx, "已取消");
                        view.setText("查看");
                        view.setTextColor(getColor(R.color.text_grey));
                        view.setBackgroundResource(R.drawable.shape_grey_submit);
                        break;
                    case 4:
                        holder.setText(R.id.recy_help_state_tx, "已超时");
                        view.setText("查看");
                        view.setTextColor(getColor(R.color.text_grey));
                        view.setBackgroundResource(R.drawable.shape_grey_submit);
                        break;

                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Any state other than 2 opens MainActivity, with the intent action set to
                        // this class's simple name instead of a standard action.
                        if (myHelpBean.getState() != 2) {
                            // 跳转到首页位置分布
                            Intent intent = new Intent(MyHelpActivity.this, MainActivity.class);
                            intent.setAction(MyHelpActivity.class.getSimpleName());
                            mContext.startActivity(intent);
                        } else if (myHelpBean.getIsEvaluate() == 1 && myHelpBean.getState() == 2) {
                            //跳转到已评价过的页面
                            Intent intent = new Intent(MyHelpActivity.this, HasEvaluateUserActivity.class);
                            // Reached only for a finished request with isEvaluate 1, and passes
                            // the request id under the eventId key.
                            intent.putExtra("eventId", myHelpBean.getId());
                            mContext.startActivity(intent);
                        } else if (myHelpBean.getIsEvaluate() == 0 && myHelpBean.getState() == 2) {
                            //跳转到评价页面
                            Intent intent = new Intent(MyHelpActivity.this, EvaluateActivity.class);
                            intent.putExtra("eventId", myHelpBean.getId());
                            // Request code 1000 is what onActivityResult checks to reload; a
                            // finished request with isEvaluate outside 0 and 1 matches no branch,
                            // so the click does nothing.
                            startActivityForResult(intent, 1000);
                        }

                    }
                });
            }
        };
        mRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter.bindToRecyclerView(mRecy);
        // The empty layout shows while mCurrentList has no items.
        mAdapter.setEmptyView(R.layout.act_empty);
        // A click elsewhere on the row opens the detail page; the position is used directly on
        // mCurrentList.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(MyHelpActivity.this, HelpDetailActivity.class);
                intent.putExtra("eventId", mCurrentList.get(position).getId());
                startActivity(intent);

            }
        });
        mRecy.setAdapter(mAdapter);

    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled; clicks on any other id are ignored.
        switch (v.getId()) {

            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more advances the page: after a refresh at page 0, the first load-more asks for
        // pageIndex 1, the next for 2, each with pageSize 20.
        httpStype = 2;
        mPageIndex += 1;
        httpData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        httpStype = 1;
        mPageIndex = 0;
        httpData();
    }

    @Override
    protected void httpData() {

        JSONObject object = new JSONObject();

        object.put("pageIndex", mPageIndex);
        object.put("pageSize", 20);

        myHelpModel.MyHelpList(object.toJSONString(), new OnCallbackBean<MyHelpBean>() {
            @Override
            public void callback(ResponseT<MyHelpBean> t, int httpCode) {
                // unbind nulls this field, so a response arriving after the views are released
                // must not touch it.
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.closeHeaderOrFooter();
                }
                if (t.getData() != null) {
                    MyHelpBean data = t.getData();
                    // Append mode: a non-empty page is added to the end, while an empty or null
                    // page goes to initPush and leaves the list unchanged.
                    if (httpStype == 2) {

                        if (data.getHelpList() != null && data.getHelpList().size() > 0) {
                            mCurrentList.addAll(data.getHelpList());
                        } else {
                            initPush(httpStype);
                        }
                    } else {
                        // Replace mode clears the list even when the new page is null, so a
                        // refresh with no items leaves it empty, and the page counter returns to
                        // 0.
                        mCurrentList.clear();
                        if (data.getHelpList() != null) {
                            mCurrentList.addAll(data.getHelpList());
                        }
                        mPageIndex = 0;
                    }
                    upDateRecy(httpStype, mRecy);

                } else {
                    // A response without data skips upDateRecy and only goes to initPush with the
                    // current mode.
                    initPush(httpStype);
                }
            }

            @Override
            public void onError(String errMsg, int httpCode) {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.closeHeaderOrFooter();
                }
                // Errors take the same path as a response without data.
                initPush(httpStype);
            }
        });
    }

    /**
     * Fills the list from a fixed JSON sample instead of the network: parses it into MyHelpBean,
     * appends its helpList to mCurrentList and redraws the whole adapter.
     */
    public void initTest() {
        String string = "{\n" +
                "\t\"helpList\": [{\n" +
                "\t\t\"eventId\": \"H201905181112005890001\",\n" +
                "\t\t\"userName\": \"张三\",\n" +
                "\t\t\"headImg\": \"http://x.x.x.x/img/201912343545.jpg\",\n" +
                "\t\t\"mobile\": \"10000000000\",\n" +
                "\t\t\"eventType\": 1,\n" +
                "\t\t\"helpType\": 3,\n" +
                "\t\t\"state\": 7,\n" +
                "\t\t\"address\": \"示例市示例路1号\",\n" +
                "\t\t\"latitude\": \"12.0025487\",\n" +
                "\t\t\"longitude\": \"113.54984210\",\n" +
                "\t\t\"appointmentTime\": \"\",\n" +
                "\t\t\"needPepoleNum\": 3,\n" +
                "\t\t\"integral\": 30,\n" +
                "\t\t\"helpDesc\": \"有老人倒地，需要帮助\"\n" +
                "\t}, {\n" +
                "\t\t\"eventId\": \"H201905181112005890001\",\n" +
                "\t\t\"userName\": \"李四\",\n" +
                "\t\t\"headImg\": \"http://x.x.x.x/img/201912343545.jpg\",\n" +
                "\t\t\"mobile\": \"10000000000\",\n" +
                "\t\t\"eventType\": 1,\n" +
                "\t\t\"helpType\": 3,\n" +
                "\t\t\"state\": 8,\n" +
                "\t\t\"address\": \"示例市示例路1号\",\n" +
                "\t\t\"latitude\": \"12.0025487\",\n" +
                "\t\t\"longitude\": \"113.54984210\",\n" +
                "\t\t\"appointmentTime\": \"\",\n" +
                "\t\t\"needPepoleNum\": 3,\n" +
                "\t\t\"integral\": 30,\n" +
                "\t\t\"helpDesc\": \"有老人倒地，需要帮助\"\n" +
                "\t}]\n" +
                "}";

        MyHelpBean myHelpBean = JSON.parseObject(string, MyHelpBean.class);
        mCurrentList.addAll(myHelpBean.getHelpList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_help;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the evaluation page, including a cancel, reloads from page 0, so the
        // list is fetched afresh.
        if (requestCode == 1000) {

            httpStype = 1;
            mPageIndex = 0;
            httpData();
        }
    }
}
