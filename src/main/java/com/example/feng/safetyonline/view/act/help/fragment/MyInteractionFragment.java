/*
 * Shows the signed-in user's asks as a paged list, with a five-column grid of ask types above it
 * that filters the list. initView builds the InteractModel and starts two requests: httpType fills
 * the grid and httpData(1) loads the first page. Refresh, load more, a type tap and a return from
 * the session screen all go through httpData. It sends a cursor, the page size, the user and the
 * optional type filter, then rewrites or extends the inherited mCurrentList and hands off to
 * upDateRecy. typeId and mBigId carry the filter and the paging cursor between these calls.
 */
package com.example.feng.safetyonline.view.act.help.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.RefreshFragment;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.InteractionBean;
import com.example.feng.safetyonline.bean.MyInteractBean;
import com.example.feng.safetyonline.model.InteractModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.view.act.server.interaction.Session2Activity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor takes the list mode as an argument and also puts it into the arguments, so a
 * fragment the system recreates reads it back in initView; the annotation suppresses the lint check
 * on that constructor.
 */
@SuppressLint("ValidFragment")
public class MyInteractionFragment extends RefreshFragment<MyInteractBean.AskBean> {

    private InteractModel mInteractModel;
    @BindView(R.id.fra_my_intreact_search_ed)
    EditText mEdSearch;
    @BindView(R.id.fra_my_intreact_search_img)
    ImageView mImgSearch;
    @BindView(R.id.fra_my_intreact_type_recy)
    RecyclerView mRecyType;
    @BindView(R.id.fra_my_intreact_recy)
    RecyclerView mRecy;
    @BindView(R.id.fra_my_intreact_refresh)
    SmartRefreshLayout mSmartRefresh;
    private BaseAdapter<InteractionBean.AskTypeBean> mTypeAdapter;
    private List<InteractionBean.AskTypeBean> mTypeList = new ArrayList<>();
    private List<MyInteractBean.AskBean> mOldAskList = new ArrayList<>();
    /**
     * Ask-type filter, where 0 means no filter; it is sent as askTypeId only when positive and is
     * set and cleared by taps in the type grid.
     */
    private int typeId;
    /**
     * askId of the last row in mCurrentList after the latest non-empty response; load more sends
     * it as maxId.
     */
    private int mBigId;
    private int mSmallId;
    public static final int POLIC_MY_ASK = 1;
    public static final int ASK = 2;
    /**
     * List mode, handed unchanged to getMyAskList on every request.
     */
    private int mType;

    public MyInteractionFragment() {
    }

    public MyInteractionFragment(int type) {
        mType = type;
        setTypeArgument(type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fra_my_interact;
    }

    @Override
    protected void initView() {
        mType = getTypeArgument();
        mInteractModel = new InteractModel(getActivity(), mSmartRefresh);
        httpType();
        httpData(1);
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initListener() {
        // Passing this routes pull-down to onRefresh and pull-up to onLoadMore below.
        mSmartRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        mRecyType.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mRecy.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Each cell's selected state mirrors the bean's isSelect flag, so the grid's highlight is
        // driven entirely by mTypeList.
        mTypeAdapter = new BaseAdapter<InteractionBean.AskTypeBean>(getContext(), R.layout.recy_help_type, mTypeList) {
            @Override
            protected void convert(ViewHolder holder, final InteractionBean.AskTypeBean bean, final int position) {
                TextView tvType = (TextView) holder.getView(R.id.recy_help_type_txt);
                tvType.setText(bean.getTypeName() + "");
                tvType.setSelected(bean.isSelect());
                tvType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the selected type clears it and resets typeId to 0, then lists
                        // every type again. Tapping any other type clears every flag first, so at
                        // most one type is selected.
                        if (mTypeList.get(position).isSelect()) {
                            mTypeList.get(position).setSelect(false);
                            typeId = 0;
                            httpData(1);
                            notifyDataSetChanged();
                            return;
                        }
                        initSelect(mTypeList);
                        mTypeList.get(position).setSelect(true);
                        // The chosen type's id becomes the filter and page one is reloaded with
                        // it.
                        typeId = mTypeList.get(position).getTypeId();
                        httpData(1);
                        // The whole grid is redrawn so the previously selected cell loses its
                        // highlight too.
                        notifyDataSetChanged();

                    }
                });

            }
        };
        mAdapter = new BaseQuickAdapter<MyInteractBean.AskBean, BaseViewHolder>(R.layout.recy_online_item, mCurrentList) {
            @Override
            protected void convert(BaseViewHolder helper, MyInteractBean.AskBean item) {
                Glide.with(getActivity()).load(item.getHeadImageOrig()).placeholder(R.drawable.ic_head_man)
                        .into(((CircleImageView) helper.getView(R.id.recy_online_item_head_cir)));
                // The ternary picks the nickname when it is non-empty, otherwise the user name;
                // the + "" applies only to the nickname branch.
                helper.setText(R.id.recy_online_item_name_tv, TextUtils.isEmpty(item.getNickName()) ? item.getUserName() : item.getNickName() + "");
                helper.setText(R.id.recy_online_item_type_tv, item.getAskTypeName() + "");
                helper.setText(R.id.recy_online_item_time_tv, TimeUtils.getyyyyMMddHHmmTime(item.getAskTime()) + "");
                helper.setText(R.id.recy_online_item_state_tv, item.getStateDesc() + "");
                ((TextView) helper.getView(R.id.recy_online_item_state_tv)).setTextColor(getResources().getColor(R.color.red3));
            }
        };
        mRecyType.setAdapter(mTypeAdapter);
        // The adapter is bound to mRecy before the empty layout is set, because the layout-id form
        // of setEmptyView inflates that layout into the bound RecyclerView.
        mAdapter.bindToRecyclerView(mRecy);
        mAdapter.setEmptyView(R.layout.act_empty);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), Session2Activity.class);
                // The askId and type name go to Session2Activity; request code 1000 is what
                // onActivityResult checks before it reloads.
                intent.putExtra("id", mCurrentList.get(position).getAskId());
                intent.putExtra("title", mCurrentList.get(position).getAskTypeName());
                startActivityForResult(intent, 1000);
            }
        });
        mRecy.setAdapter(mAdapter);

    }

    /**
     * Clears every type's selected flag; a null or empty list is left alone.
     */
    private void initSelect(List<InteractionBean.AskTypeBean> list) {
        if (list == null || list.size() == 0)
            return;
        for (InteractionBean.AskTypeBean b : list) {
            b.setSelect(false);
        }
    }

    /**
     * Posts an empty JSON body, appends the returned types to mTypeList and redraws the grid; a
     * response without data or types changes nothing.
     */
    private void httpType() {
        if (mInteractModel == null)
            return;
        JSONObject object = new JSONObject();
        mInteractModel.getAskList(object.toString(), new OnCallbackBean<InteractionBean>() {
            @Override
            public void callback(ResponseT<InteractionBean> t, int id) {
                if (t.getData() == null || t.getData().getAskType() == null)
                    return;
                mTypeList.addAll(t.getData().getAskType());
                mTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // httpStype here is the inherited field, kept in step with the mode passed to httpData,
        // whose parameter of the same name shadows it.
        httpStype = 2;
        httpData(2);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        httpStype = 1;
        httpData(1);
    }


    /**
     * Mode 1 reloads page one and mode 2 fetches the page after the last row held; the callback
     * reads the final parameter, not the inherited field.
     */
    public void httpData(final int httpStype) {
        if (mInteractModel == null)
            return;
        JSONObject object = new JSONObject();
        // Cursor: a refresh sends minId only when mSmallId is positive, and load more sends maxId
        // only once mBigId is positive, so a load with both still at 0 carries neither.
        if (httpStype == 1 && mSmallId > 0)
            object.put("minId", mSmallId);
        else if (httpStype == 2 && mBigId > 0)
            object.put("maxId", mBigId);
        object.put("pageSize", 10);
        object.put("userId", SharedPreferencesUtils.getInstant().getUserId());
        object.put("userType", SharedPreferencesUtils.getInstant().getUseType());
        if (typeId > 0)
            object.put("askTypeId", typeId);
        // mType is passed alongside the request body for the model to choose which list to fetch.
        mInteractModel.getMyAskList(object.toJSONString(), mType, new OnCallbackBean<MyInteractBean>() {
            @Override
            public void callback(ResponseT<MyInteractBean> t, int id) {
                // A missing list, or an empty page on load more, returns before clear() and
                // upDateRecy. A refresh that returns nothing empties the list.
                if (t.getData() == null || t.getData().getAsk() == null || (httpStype != 1 && t.getData().getAsk().size() == 0))
                    return;
                MyInteractBean data = t.getData();
                // Example: a refresh returning asks with ids 30 down to 21 replaces the list and
                // sets mBigId to 21, so the next load more sends maxId 21; an empty refresh clears
                // the list and leaves mBigId unchanged.
                if (httpStype == 1) {
                    mCurrentList.clear();
                    if (data.getAsk().size() > 0) {
                        mCurrentList.addAll(data.getAsk());
                        mBigId = mCurrentList.get(mCurrentList.size() - 1).getAskId();
                    }
                } else {
                    // Load more appends after the rows already held and moves mBigId to the new
                    // last askId.
                    mCurrentList.addAll(data.getAsk());
                    mBigId = mCurrentList.get(mCurrentList.size() - 1).getAskId();
                }
                // Day-break flags are recomputed over the whole list after every change.
                initListData();
                // upDateRecy, inherited from RefreshFragment, receives the same mode and the list
                // view.
                upDateRecy(httpStype, mRecy);

            }
        });
    }

    /**
     * 格式化List<MyInteractBean.AskBean>,获取显示时间
     */
    private void initListData() {
        if (mCurrentList == null || mCurrentList.size() == 0)
            return;
        if (mCurrentList.size() > 0)
            mCurrentList.get(0).setShowTime(true);
        // Compares each row with the next one and flags the later row of any pair that falls on
        // different days; for example, times Mon 10:00, Mon 09:00, Sun 20:00 flag rows 0 (always)
        // and 2.
        for (int i = 0; i < mCurrentList.size() - 1; i++) {
            if (!TimeUtils.isSameDayOfMillis(mCurrentList.get(i).getAskTime(), mCurrentList.get(i + 1).getAskTime())) {
                mCurrentList.get(i + 1).setShowTime(true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from Session2Activity, whatever the result code, resets the inherited page
        // index and reloads page one.
        if (requestCode == 1000) {
            httpStype = 1;
            mPageIndex = 0;
            httpData(1);
        }
    }
}
