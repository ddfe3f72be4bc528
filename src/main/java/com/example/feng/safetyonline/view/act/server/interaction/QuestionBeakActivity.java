/*
 * Shows a question library screen with two parts: a horizontal row of question types fetched once
 * from InteractModel, and below it a paged, searchable list of library entries for the selected
 * type. initListener creates the model, reads the "type" extra and requests the types. When they
 * arrive, initTypeRecy preselects the type whose name equals that extra and asks for the first
 * page. A type tap, the search icon or a pull to refresh resets mPageIndex to 0 and replaces the
 * entries, while load more advances it and appends. Tapping an entry opens a dialog whose two
 * buttons return the entry's content to the caller and close the screen.
 */
package com.example.feng.safetyonline.view.act.server.interaction;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.RefreshActivity;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.InteractionBean;
import com.example.feng.safetyonline.model.InteractModel;
import com.example.feng.safetyonline.utils.micUtils.ScreenUtils;
import com.example.feng.safetyonline.view.act.server.interaction.bean.LibListBean;
import com.example.feng.safetyonline.view.tdialog.TDialog;
import com.example.feng.safetyonline.view.tdialog.base.BindViewHolder;
import com.example.feng.safetyonline.view.tdialog.listener.OnBindViewListener;
import com.example.feng.safetyonline.view.tdialog.listener.OnViewClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 题库
 */

public class QuestionBeakActivity extends RefreshActivity<LibListBean.AskLibListBean> {
    @BindView(R.id.act_question_bank_search_ed)
    EditText mEdSearch;
    @BindView(R.id.act_question_bank_search_img)
    ImageView mImgSearch;
    @BindView(R.id.fra_my_intreact_refresh)
    SmartRefreshLayout mSmartRefresh;
    @BindView(R.id.act_question_bank_item_recy)
    RecyclerView mRecyitem;
    @BindView(R.id.act_question_bank_type_item_recy)
    RecyclerView mRecyType;
    /**
     * Question types in server order. Each item's select flag drives its highlight in the type
     * row, and a tap clears every flag before setting the tapped one.
     */
    List<InteractionBean.AskTypeBean> mCurrentDicBean = new ArrayList<>();

    private BaseAdapter<InteractionBean.AskTypeBean> mHelpAdaper;
    /**
     * The selected type. While it is null, httpData only closes the refresh header or footer and
     * sends no request.
     */
    private InteractionBean.AskTypeBean askTypeBean;
    /**
     * Type name from the launching Intent's "type" extra, used only to pick the initial selection.
     */
    private String mType;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    private InteractModel mInteractModel;
    private BaseAdapter<LibListBean.AskLibListBean> mLibAdapter;
    List<LibListBean.AskLibListBean> mLibList = new ArrayList<>();
    private AlertDialog customAlert;


    @Override
    protected int getLayoutId() {
        return R.layout.act_question_bank;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("题库");

    }

    @Override
    protected void initRecy() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The model must exist before initTypeHttp runs, since that method returns without a
        // request when mInteractModel is null.
        mSmartRefresh.setOnRefreshLoadMoreListener(this);
        mBack.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        mInteractModel = new InteractModel(this);
        mType = getIntent().getStringExtra("type");
        initTypeHttp();
    }

    /**
     * 获取类型
     */
    private void initTypeHttp() {
        if (mInteractModel == null)
            return;
        // An empty JSON object is sent, so the type request carries no parameters.
        JSONObject object = new JSONObject();
        mInteractModel.getAskList(object.toJSONString(), new OnCallbackBean<InteractionBean>() {
            @Override
            public void callback(ResponseT<InteractionBean> response, int position) {
                // Only a response with data builds the type row; otherwise no type is selected and
                // no entry request follows.
                if (response.getData() != null) {
                    mCurrentDicBean.addAll(response.getData().getAskType());
                    initTypeRecy();
                }
            }
        });
    }

    @Override
    protected void httpData() {

    }

    private void initTypeRecy() {
        // Stays 0 when no name equals mType, and a null mType matches nothing. In that case
        // askTypeBean stays null, so the httpData call below sends nothing until a type is tapped.
        int currentIndex = 0;
        for (InteractionBean.AskTypeBean typeBean : mCurrentDicBean) {
            if (typeBean.getTypeName().equals(mType)) {
                typeBean.setSelect(true);
                currentIndex = mCurrentDicBean.indexOf(typeBean);
                askTypeBean = typeBean;
                break;
            }
        }
        mHelpAdaper = new BaseAdapter<InteractionBean.AskTypeBean>(this, R.layout.recy_item_question_type,
                mCurrentDicBean) {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            protected void convert(ViewHolder holder, InteractionBean.AskTypeBean item, int position) {
                // Each type cell is a third of the screen width, so three fit across; on a 1080 px
                // wide screen each cell is 360 px.
                ViewGroup.LayoutParams imgLp = holder.getView(R.id.ll_root).getLayoutParams();
                imgLp.width = (int) (ScreenUtils.getScreenWidth(getApplicationContext()) / 3f);
                // The selected cell gets 20 dp of elevation, white text and a 200 ms scale to
                // 108%, and the others return to flat, black and full size. Rebinding after
                // notifyDataSetChanged therefore animates the switch.
                if (item.isSelect()) {
                    holder.getView(R.id.ll_root).setElevation(ScreenUtils.dpToPx(getApplicationContext(), 20));
                    holder.setTextColor(R.id.recy_item_question_type_tv, getResources().getColor(R.color.white));
                    holder.getView(R.id.ll_root).animate().setDuration(200).scaleX(1.08f).scaleY(1.08f).start();
                } else {
                    holder.getView(R.id.ll_root).setElevation(ScreenUtils.dpToPx(getApplicationContext(), 0));
                    holder.setTextColor(R.id.recy_item_question_type_tv, getResources().getColor(R.color.black));
                    holder.getView(R.id.ll_root).animate().setDuration(200).scaleX(1f).scaleY(1f).start();

                }
                holder.getView(R.id.ll_root).setLayoutParams(imgLp);
                holder.setText(R.id.recy_item_question_type_tv, "" + item.getTypeName());
                // The same drawable serves as placeholder while loading and as fallback when the
                // image fails.
                Glide.with(mContext).load(item.getLibImgUrl())
                        .placeholder(R.drawable.ic_type_violation_safety).error(R.drawable.ic_type_violation_safety)
                        .into((ImageView) holder.getView(R.id.recy_item_question_type_img));
            }
        };
        LinearLayoutManager mLayoutManagerSev = new LinearLayoutManager(this);
        mHelpAdaper.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Clears all flags first so only the tapped cell shows as selected, then restarts
                // at page 0 and replaces the entry list.
                initSelect();
                mCurrentDicBean.get(position).setSelect(true);
                askTypeBean = mCurrentDicBean.get(position);
                mPageIndex = 0;
                mHelpAdaper.notifyDataSetChanged();
                httpData(1);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        httpData(1);
        mLayoutManagerSev.setOrientation(OrientationHelper.HORIZONTAL);
        mRecyType.setLayoutManager(mLayoutManagerSev);
        mRecyType.setAdapter(mHelpAdaper);
        // Brings cell currentIndex - 1 into view so the cell before the selection also shows.
        // Indexes 0 to 2 already lie within the first three third-width cells, so they need no
        // scroll; index 5 scrolls to 4.
        if (currentIndex > 2) {
            mRecyType.scrollToPosition(currentIndex - 1);
        }
    }

    private void initSelect() {
        // Does nothing before any types have arrived.
        if (mCurrentDicBean == null || mCurrentDicBean.size() == 0) return;
        for (InteractionBean.AskTypeBean bean : mCurrentDicBean) {
            bean.setSelect(false);
        }
    }

    /**
     * Builds the entry adapter on mCurrentList only on the first call, and on every call refreshes
     * the rows from that list. The click handler looks up the tapped entry in mCurrentList by
     * position, so the adapter's rows must follow that list's order.
     */
    private void initLib() {
        if (mAdapter == null) {
            mAdapter = new BaseQuickAdapter<LibListBean.AskLibListBean, BaseViewHolder>(R.layout.recy_lib_item,
                    mCurrentList) {
                @Override
                protected void convert(BaseViewHolder helper, LibListBean.AskLibListBean item) {
                    helper.setText(R.id.recy_lib_item_tv, item.getTitle());
                }
            };
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
            mRecyitem.setLayoutManager(mLayoutManager);
            // bindToRecyclerView comes before setEmptyView, which inflates the empty layout by id
            // against the bound RecyclerView.
            mAdapter.bindToRecyclerView(mRecyitem);
            mAdapter.setEmptyView(R.layout.act_empty);
            mRecyitem.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    showDailog(mCurrentList.get(position));
                }
            });
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 展示弹框详情
     */
    private void showDailog(LibListBean.AskLibListBean askLibListBean) {
        // Opens a dialog at 90% of the screen width and 50% of its height, with the entry's
        // content in a scrollable text view.
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dailog_lib_tv)
                .setScreenHeightAspect(this, 0.50f)
                .setScreenWidthAspect(this, 0.9f)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        TextView mTvContent = viewHolder.getView(R.id.dailog_lib_content_tv);
                        // The string concatenation shows a null content as the text "null".
                        mTvContent.setText("" + askLibListBean.getContent());
                        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
                    }
                })
                .addOnClickListener(R.id.dailog_lib_send_btn, R.id.dailog_lib_ed_btn, R.id.dailog_cross_img)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        // The edit button returns the content under "content" with result code 20
                        // and the send button with code 10, each finishing the screen. The close
                        // icon only falls through to the dismiss.
                        switch (view.getId()) {
                            case R.id.dailog_lib_ed_btn:
                                Intent mIntent = new Intent();
                                mIntent.putExtra("content", "" + askLibListBean.getContent());
                                setResult(20, mIntent);
                                finish();
                                break;
                            case R.id.dailog_lib_send_btn:
                                Intent result = new Intent();
                                result.putExtra("content", "" + askLibListBean.getContent());
                                setResult(10, result);
                                finish();
                                break;
                        }
                        // Runs for all three buttons, so the dialog is dismissed even after finish
                        // was requested.
                        tDialog.dismiss();
                    }
                }).create().show();
    }


    /**
     * httpStype 1 replaces the entry list and 2 appends a page. The request asks for 10 entries of
     * the selected type at mPageIndex, and adds the search box text as keyword only when it is not
     * empty.
     */
    private void httpData(final int httpStype) {
        if (askTypeBean == null) {
            if (mSmartRefresh != null)
                mSmartRefresh.closeHeaderOrFooter();
            return;
        }
        JSONObject object = new JSONObject();
        object.put("askTypeId", askTypeBean.getTypeId());
        if (!TextUtils.isEmpty(mEdSearch.getText()))
            object.put("keyword", mEdSearch.getText().toString());
        object.put("pageSize", 10);
        object.put("pageIndex", mPageIndex);
        // Creating the adapter before the request means the list and its empty view exist even if
        // no response arrives.
        initLib();
        mInteractModel.getLib(object.toJSONString(), new OnCallbackBean<LibListBean>() {
            @Override
            public void callback(ResponseT<LibListBean> response, int position) {
                super.callback(response, position);
                // The refresh header or footer is closed whatever the response holds, so the
                // spinner always stops.
                if (mSmartRefresh != null)
                    mSmartRefresh.closeHeaderOrFooter();
                if (response.getData() == null || response.getData().getAskLibList()
                        == null || response.getData().getAskLibList().size() == 0) {
                    // An empty extra page leaves the list as is and gives its page index back. An
                    // empty replace clears it so the empty view shows.
                    if (httpStype == 2) {
                        initPush(httpStype);
                        return;
                    }
                    mCurrentList.clear();
                    initLib();
                    return;
                }
                if (response.getData() != null) {
                    LibListBean libListBeanBean = response.getData();
                    if (httpStype == 2) {
                        if (libListBeanBean.getAskLibList() != null && libListBeanBean.getAskLibList().size() > 0) {
                            mCurrentList.addAll(libListBeanBean.getAskLibList());
                        } else
                            initPush(httpStype);
                    } else {
                        // A replace resets mPageIndex to 0, so the next load more asks for page 1.
                        mCurrentList.clear();
                        mCurrentList.addAll(libListBeanBean.getAskLibList());
                        mPageIndex = 0;
                    }
                } else
                    initPush(httpStype);
                upDateRecy(httpStype, mRecyitem);
            }

            @Override
            public void onError(String msg, int code) {
                initPush(httpStype);
                if (mSmartRefresh != null)
                    mSmartRefresh.closeHeaderOrFooter();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // A search restarts at page 0 and replaces the list, so results for a new keyword
            // never mix with old ones.
            case R.id.act_question_bank_search_img:
                mPageIndex = 0;
                httpData(1);
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The inherited httpStype field is set too, but the request uses the value passed to it.
        // The page index is advanced first, so after page 0 the request asks for page 1.
        httpStype = 2;
        mPageIndex += 1;
        httpData(httpStype);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts at page 0 and replaces the list.
        httpStype = 1;
        mPageIndex = 0;
        httpData(httpStype);
    }
}
