/*
 * Shows the user's favorites as a paged, pull-to-refresh list, with three toggle buttons that
 * filter it by event type. Every fetch goes through httpData, which builds a JSON request from the
 * shared fields state, mPageIndex and the inherited httpStype. httpStype 1 makes the response
 * replace mCurrentList and 2 appends it as a further page. onResume, onRefresh, a filter toggle
 * and a cancelled favorite all reset to page 0 in replace mode before fetching, while onLoadMore
 * moves to the next page. Tapping a row opens a detail screen chosen by the item's event type, and
 * the row's cancel button removes the favorite on the server and then reloads.
 */
package com.example.feng.safetyonline.view.act.me;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.example.feng.safetyonline.bean.CollectBean;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.view.act.dynamic.DynamicDetailActivity;
import com.example.feng.safetyonline.view.act.server.find.FindDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 我的收藏
 */
public class MyCollectActivity extends RefreshActivity<CollectBean.FavoriteBean> {
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_my_collect_recy)
    RecyclerView mRecy;
    @BindView(R.id.act_my_collect_people_btn)
    Button mBtPeople;
    @BindView(R.id.act_my_collect_other_btn)
    Button mBtOther;
    @BindView(R.id.act_my_collect_thing_btn)
    Button mBtThing;
    @BindView(R.id.act_refresh)
    SmartRefreshLayout mRefresh;

    /**
     * Created in initView and used by every request, from both httpData and cancelFavour.
     */
    private UseModel mUseModel;
    /**
     * Holds PEOPLE, OTHER, THINGS or -1, is changed only by initBtn, and is sent as eventType only
     * when it is not -1.
     */
    private int state = -1;// -1: no type filter

    /**
     * These values serve twice: as the eventType filter sent by httpData and as the item types
     * matched in the row click handler in initRecy, so changing one changes both.
     */
    private static final int PEOPLE = 7;
    private static final int OTHER = 4;
    private static final int THINGS = 6;

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_collect;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mTvTitle.setText("我的收藏");

        mUseModel = new UseModel(this);
    }

    @Override
    protected void initListener() {
        // The activity itself takes the button clicks and both refresh and load-more events;
        // onClick dispatches on the view id.
        mBack.setOnClickListener(this);
        mRefresh.setOnRefreshLoadMoreListener(this);
        mBtPeople.setOnClickListener(this);
        mBtThing.setOnClickListener(this);
        mBtOther.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each filter button runs the same steps: update selection and state, clear the list and
        // redraw so rows of the old filter vanish at once, then fetch page 0 for the new filter.
        switch (v.getId()) {
            case R.id.act_my_collect_other_btn:
                initBtn(v.getId());
                mCurrentList.clear();
                mAdapter.notifyDataSetChanged();
                httpData();
                break;
            case R.id.act_my_collect_people_btn:
                initBtn(v.getId());
                mCurrentList.clear();
                mAdapter.notifyDataSetChanged();
                httpData();
                break;
            case R.id.act_my_collect_thing_btn:
                initBtn(v.getId());
                mCurrentList.clear();
                mAdapter.notifyDataSetChanged();
                httpData();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * Toggles the filter for the pressed button. Pressing the active one turns filtering off
     * (state -1) and deselects only that button; pressing another selects it alone. Example: with
     * state OTHER, pressing the people button gives state 7 with only that button selected, and
     * pressing it again gives -1 with none selected.
     */
    private void initBtn(int id) {
        switch (id) {
            case R.id.act_my_collect_other_btn:
                if (state == OTHER) {
                    state = -1;
                    mBtOther.setSelected(false);
                    break;
                }
                mBtPeople.setSelected(false);
                mBtOther.setSelected(true);
                mBtThing.setSelected(false);
                state = OTHER;
                break;
            case R.id.act_my_collect_people_btn:
                if (state == PEOPLE) {
                    state = -1;
                    mBtPeople.setSelected(false);
                    break;
                }
                state = PEOPLE;
                mBtPeople.setSelected(true);
                mBtOther.setSelected(false);
                mBtThing.setSelected(false);
                break;
            case R.id.act_my_collect_thing_btn:
                if (state == THINGS) {
                    state = -1;
                    mBtThing.setSelected(false);
                    break;
                }
                mBtPeople.setSelected(false);
                mBtOther.setSelected(false);
                mBtThing.setSelected(true);
                state = THINGS;
                break;
        }
        // Set in every case so the first page is fetched and the response replaces mCurrentList
        // instead of appending to it.
        httpStype = 1;
        mPageIndex = 0;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Append mode: the next page index is requested and its rows are added after the existing
        // ones.
        httpStype = 2;
        mPageIndex++;
        httpData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh starts over from page 0 and replaces the list.
        httpStype = 1;
        mPageIndex = 0;
        httpData();
    }

    @Override
    protected void httpData() {
        // eventType is left out when state is -1, so the request covers all types; pageSize is
        // fixed at 20 and pageIndex counts from 0.
        JSONObject object = new JSONObject();
        if (state != -1)
            object.put("eventType", state);
        object.put("pageSize", 20);
        object.put("pageIndex", mPageIndex);
        mUseModel.FavoriteList(object.toJSONString(), new OnCallbackBean<CollectBean>() {
            @Override
            public void callback(ResponseT<CollectBean> responseT, int value) {
                super.callback(responseT, value);
                // The header or footer is closed in every outcome; the null check covers a reply
                // that arrives after the views were unbound and set to null.
                if (mRefresh != null)
                    mRefresh.closeHeaderOrFooter();
                if (responseT.getData() != null) {
                    CollectBean bean = responseT.getData();
                    // httpStype is read when the reply arrives, not when the request was sent, so
                    // the mode follows the latest setting.
                    if (httpStype == 2) {
                        // An empty or missing page in append mode adds nothing and calls initPush;
                        // upDateRecy still runs below in both cases.
                        if (bean.getFavorite() != null && bean.getFavorite().size() > 0) {
                            mCurrentList.addAll(bean.getFavorite());
                        } else {
                            initPush(httpStype);
                        }
                    } else {
                        // Replace mode rebuilds the list from this page alone; a null favorite
                        // list leaves it empty, so the empty view set in initRecy shows.
                        mCurrentList.clear();
                        if (bean.getFavorite() != null)
                            mCurrentList.addAll(bean.getFavorite());
                        // Pins the index at 0 so the next load-more asks for page 1.
                        mPageIndex = 0;
                    }
                    upDateRecy(httpStype, mRecy);
                } else {
                    // A reply without data is handled like an empty page.
                    initPush(httpStype);
                }
            }

            @Override
            public void onError(String msg, int code) {
                if (mRefresh != null)
                    mRefresh.closeHeaderOrFooter();
                // On failure the list is left unchanged.
                initPush(httpStype);
            }
        });
    }

    @Override
    protected void initRecy() {
        // The adapter is built over mCurrentList itself, so the request callbacks only edit that
        // list and then redraw through upDateRecy or notifyDataSetChanged.
        mRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new BaseQuickAdapter<CollectBean.FavoriteBean, BaseViewHolder>(R.layout.recy_collect_item, mCurrentList) {
            @Override
            protected void convert(BaseViewHolder helper, final CollectBean.FavoriteBean item) {
                //时间
                helper.setText(R.id.recy_month_txt, TimeUtils.getMonth(item.getCreateDate()) + "月");
                // One createDate feeds the month, day and full time labels through TimeUtils.
                helper.setText(R.id.recy_day_txt, TimeUtils.getDay(item.getCreateDate()));
                helper.setText(R.id.recy_collect_time_tx, TimeUtils.getyyyyMMddHHmmTime(item.getCreateDate()));
                Glide.with(mContext).load(item.getImageUrl()).placeholder(R.drawable.ic_defaul).into((ImageView) helper.getView(R.id.recy_collect_title_img));
                helper.setText(R.id.recy_collect_content_tx, item.getCollectTitle());
                helper.setText(R.id.recy_collect_contentdesc_tx, item.getCollectDesc());
                // The listener is set again for each bound row so it carries that row's eventType
                // and eventId.
                helper.setOnClickListener(R.id.recy_collect_cancel_bt, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelFavour(item.getEventType(), item.getEventId());
                    }
                });
            }
        };
        // Routes a row tap by its event type: PEOPLE and THINGS both open FindDetailActivity and
        // pass the type as "from"; OTHER opens DynamicDetailActivity with favoriteState 1; any
        // other type does nothing.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //详情
                switch (mCurrentList.get(position).getEventType()) {
                    case PEOPLE:
                        //寻人
                        Intent intent = new Intent(MyCollectActivity.this, FindDetailActivity.class);
                        intent.putExtra("eventId", mCurrentList.get(position).getEventId());
                        intent.putExtra("from", mCurrentList.get(position).getEventType());
                        startActivity(intent);
                        break;
                    case THINGS:
                        //寻物
                        Intent intent1 = new Intent(MyCollectActivity.this, FindDetailActivity.class);
                        intent1.putExtra("eventId", mCurrentList.get(position).getEventId());
                        intent1.putExtra("from", mCurrentList.get(position).getEventType());
                        startActivity(intent1);
                        break;
                    case OTHER:
                        Intent intent2 = new Intent(MyCollectActivity.this, DynamicDetailActivity.class);
                        intent2.putExtra("id",mCurrentList.get(position).getEventId());
                        intent2.putExtra("favoriteState",1);
                        // Appending "" turns a null title into the text "null" instead of passing
                        // null.
                        intent2.putExtra("title", mCurrentList.get(position).getCollectTitle()+"");
                        startActivity(intent2);
                        break;
                    default:
                        break;
                }
            }
        });
        mAdapter.bindToRecyclerView(mRecy);
        mAdapter.setEmptyView(R.layout.act_empty);
        mRecy.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        // Runs each time the screen returns to the foreground, including the first time, which
        // acts as the initial load since initData does nothing.
        super.onResume();
        httpStype = 1;
        mPageIndex = 0;
        httpData();
    }

    /**
     * 取消收藏
     * @param type 收藏类型
     * @param eventId 数据id
     */
    private void cancelFavour(int type, String eventId) {
        // eventType and eventId together name the favorite to remove; the list is not edited
        // locally, so the reload that follows brings it in line with the server.
        JSONObject object = new JSONObject();
        object.put("eventType", type);
        object.put("eventId", eventId);
        mUseModel.reduceFavorite(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT responseT, int value) {
                super.callback(responseT, value);
                // After the server answers, reloads page 0 in replace mode using the current filter.
                httpStype = 1;
                mPageIndex = 0;
                httpData();
            }
        });
    }
}
