/*
 * Shows a paged, pull-to-refresh list of lost-person and lost-item posts, filtered by type: 6 or 7
 * is sent as lostType, and 2 lists the stored user's own posts. httpDate builds the request from
 * mPageIndex and type, then either replaces mCurrentList (mode 1) or appends to it (mode 2) and
 * passes the mode to upDateRecy. onResume, pull-to-refresh and any screen that returns to request
 * code 1001 with a result intent all reload from page 0. Each row's buttons depend on type,
 * ownership and state; delete goes through a dialog to httpCancel. initView must run first,
 * because it creates the FindModel that httpDate checks.
 */
package com.example.feng.safetyonline.view.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.Defind;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.RefreshFragment;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.Findbean;
import com.example.feng.safetyonline.model.FindModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.view.act.server.find.FindDetailActivity;
import com.example.feng.safetyonline.view.act.server.find.MissClueActivity;
import com.example.feng.safetyonline.view.act.server.find.ModifyActivity;
import com.example.feng.safetyonline.view.act.view.ZoomSnapShotActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.album.AlbumFile;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * Suppresses the lint check for fragments with a non-default constructor. That constructor also puts
 * type into the arguments, so a fragment the system recreates reads it back in initView.
 */
@SuppressLint("ValidFragment")

public class FindFrament extends RefreshFragment<Findbean.LostBean> {

    /**
     * Assigned by FindFrament_ViewBinding from R.id.fra_find_refresh and set back to null by its
     * unbind, so network callbacks null-check it.
     */
    @BindView(R.id.fra_find_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.fra_find_recy)
    RecyclerView mRecy;
    /**
     * Created in initView; while it is still null, httpDate does nothing.
     */
    private FindModel mFindModel;
    /**
     * Drives both the request filter in httpDate and the button layout in each row; it stays 0
     * after the no-arg constructor until initView reads the argument back.
     */
    private int type;

    /**
     * Used when the system recreates the fragment; type is then restored from the arguments in
     * initView, not from this constructor.
     */
    public FindFrament() {
    }

    public FindFrament(int type) {
        this.type = type;
        // Stores type in the arguments as well as the field, so a recreated instance gets the same
        // filter.
        setTypeArgument(type);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen discards loaded pages and fetches the first page again in
        // replace mode.
        mPageIndex = 0;
        httpDate(1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fra_find;
    }

    @Override
    protected void initListener() {
        // One listener object handles both pull-down (onRefresh) and pull-up (onLoadMore).
        mRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        mAdapter = new BaseQuickAdapter<Findbean.LostBean, BaseViewHolder>(R.layout.recy_find_people_item, mCurrentList) {
            @Override
            protected void convert(BaseViewHolder helper, final Findbean.LostBean item) {
                // Appending "" turns null values into the text "null" rather than passing null to
                // setText.
                helper.setText(R.id.recy_find_name_txt, item.getLostName() + "");
                helper.setText(R.id.recy_find_day_txt, TimeUtils.getDay(item.getIssueTime()) + "");
                helper.setText(R.id.recy_find_month_txt, TimeUtils.getMonth(item.getIssueTime()) + "月");
                helper.setText(R.id.recy_find_miss_data_txt, TimeUtils.getyyyyMMddHHmmTime(item.getLostTime()) + "");
                helper.setText(R.id.recy_find_miss_adress_txt, item.getLostAddress() + "");
                helper.setText(R.id.recy_find_miss_mes_txt, item.getLostDescription() + "");
                helper.setText(R.id.recy_find_content_txt, item.getLinkman() + "");
                helper.setText(R.id.recy_find_phone_txt, item.getContactPhone() + "");
                ImageView mImgState = helper.getView(R.id.act_dynamic_favourity_img);
                RecyclerView imgRecy = helper.getView(R.id.recy_find_img_recy);
                // Each bind sets a new five-column grid, so a recycled row never keeps the
                // previous item's layout manager.
                imgRecy.setLayoutManager(new GridLayoutManager(getActivity(), 5));
                // Setting a null adapter when there are no images stops a recycled row from
                // showing another post's pictures.
                if (item.getImg() != null)
                    imgRecy.setAdapter(new BaseAdapter<Findbean.LostBean.ImgBean>(mContext, R.layout.recy_img, item.getImg()) {
                        @Override
                        protected void convert(ViewHolder helper, Findbean.LostBean.ImgBean imgBean, final int pos) {
                            Glide.with(mContext).
                                    load(imgBean.getFilePath())
                                    .placeholder(R.drawable.ic_defaul)
                                    .into((ImageView) helper.getView(R.id.iv_album_content_image));
                            helper.setOnClickListener(R.id.iv_album_content_image, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The viewer gets every image of the post, plus the tapped
                                    // index; for example, tapping the second of three images sends
                                    // a three-entry list with picpath_pos 1.
                                    Intent intent = new Intent(getActivity(), ZoomSnapShotActivity.class);
                                    ArrayList<AlbumFile> list = new ArrayList<>();
                                    for (Findbean.LostBean.ImgBean bean : item.getImg()) {
                                        AlbumFile albumFile = new AlbumFile();
                                        albumFile.setPath(bean.getFilePath());
                                        albumFile.setMediaType(1);
                                        list.add(albumFile);
                                    }
                                    intent.putExtra("picpath_list", list);
                                    intent.putExtra("picpath_pos", pos);
                                    startActivity(intent);
                                }
                            });

                        }
                    });
                else
                    imgRecy.setAdapter(null);
                final Button del = helper.getView(R.id.recy_find_del_btn);
                final Button fix = helper.getView(R.id.recy_find_fix_btn);
                // For type 2, rows still split on ownership: other users' posts get the clue
                // button, and own posts fall through to state 1 (no buttons), state 3 (the del
                // button opens ModifyActivity), or any other state (delete plus modify).
                if (type == 2) {
                    if (!SharedPreferencesUtils.getInstant().getUserId().equals(item.getUserId())) {
                        //他人发布的信息：提供线索
                        del.setVisibility(item.getState() == 1 ? View.GONE : View.VISIBLE);
                        del.setBackgroundResource(R.drawable.shape_org_submit);
                        del.setText("提供线索");
                        del.setTextColor(getResources().getColor(R.color.org));
                        del.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MissClueActivity.class);
                                intent.putExtra("lostBean", item);
                                startActivityForResult(intent, 1001);
                            }
                        });
                        mImgState.setVisibility(View.VISIBLE);
                        if (item.getProcessState() == 0)
                            mImgState.setImageResource(R.drawable.ic_no_accept);
                        else
                            mImgState.setImageResource(R.drawable.ic_accepted);
                        fix.setVisibility(View.GONE);
                    } else if (item.getState() == 1) {
                        //已经找到，无按钮
                        fix.setVisibility(View.GONE);
                        del.setVisibility(View.GONE);
                        mImgState.setVisibility(View.VISIBLE);
                        mImgState.setImageResource(R.drawable.ic_has_find);
                    } else if (item.getState() == 3) {
                        mImgState.setVisibility(View.GONE);
                        fix.setVisibility(View.GONE);
                        del.setVisibility(View.VISIBLE);
                        // In state 3 only the del button is shown, relabelled and recoloured to
                        // open ModifyActivity, and fix stays hidden.
                        del.setText("修改");
                        del.setBackgroundResource(R.drawable.shape_blue_submit);
                        del.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), ModifyActivity.class);
                                intent.putExtra("from", item.getLostType());
                                intent.putExtra("item", item);
                                startActivityForResult(intent, 1001);
                            }
                        });
                        del.setTextColor(getResources().getColor(R.color.blue1));
                    } else {
                        mImgState.setVisibility(View.GONE);
                        del.setText("删除");
                        del.setVisibility(View.VISIBLE);
                        del.setBackgroundResource(R.drawable.shape_grey_submit);
                        del.setTextColor(getResources().getColor(R.color.text_grey));
                        del.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // indexOf runs at click time, so the position reflects rows
                                // removed since this row was bound; if an earlier row was deleted,
                                // an item bound at 4 is passed as 3.
                                showCancelDailog(item.getLostId(), mCurrentList.indexOf(item), v);
                            }
                        });
                        fix.setVisibility(View.VISIBLE);
                        fix.setBackgroundResource(R.drawable.shape_blue_submit);
                        fix.setTextColor(getResources().getColor(R.color.blue1));
                        fix.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), ModifyActivity.class);
                                intent.putExtra("from", item.getLostType());
                                intent.putExtra("item", item);
                                startActivityForResult(intent, 1001);
                            }
                        });
                    }
                } else {
                    // Outside type 2, posts by other users offer the clue button, and the user's
                    // own posts show no buttons.
                    if (type == 2 || !SharedPreferencesUtils.getInstant().getUserId().equals(item.getUserId())) {
                        fix.setVisibility(View.GONE);
                        del.setVisibility(View.VISIBLE);
                        del.setBackgroundResource(R.drawable.shape_org_submit);
                        del.setText("提供线索");
                        del.setTextColor(getResources().getColor(R.color.org));
                        del.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MissClueActivity.class);
                                intent.putExtra("lostBean", item);
                                startActivityForResult(intent, 1001);
                            }
                        });

                    } else {
                        fix.setVisibility(View.GONE);
                        del.setVisibility(View.GONE);
                    }
                }
                //种类
                if (item.getLostType() == 7) {
                    helper.setVisible(R.id.recy_find_age_con, true);
                    helper.setText(R.id.recy_find_people_item_name_state, "姓         名：");
                    helper.setText(R.id.recy_find_age_txt, "" + item.getAge());
                    helper.setText(R.id.recy_find_height_txt, item.getHeight() + "");
                    // Any sex value other than Defind.Default.MAN is shown as "女".
                    helper.setText(R.id.recy_find_sex_txt, item.getSex() == Defind.Default.MAN ? "男" : "女");
                } else if (item.getLostType() == 6) {
                    helper.getView(R.id.recy_find_age_con).setVisibility(View.GONE);
                    helper.setText(R.id.recy_find_people_item_name_state, "丢失物件：");
                }
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), FindDetailActivity.class);
                // The detail screen gets the post's lostType and lostId, read from mCurrentList at
                // the clicked adapter position.
                intent.putExtra("from", mCurrentList.get(position).getLostType());
                intent.putExtra("eventId", mCurrentList.get(position).getLostId());
                startActivity(intent);
            }
        });
        mRecy.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Binding comes before setEmptyView, because the empty layout is inflated against the
        // bound RecyclerView.
        mAdapter.bindToRecyclerView(mRecy);
        mAdapter.setEmptyView(R.layout.act_empty);
        mRecy.setAdapter(mAdapter);
    }

    /**
     * Opens a confirmation dialog; its sure button hands the id and row position to httpCancel,
     * and its cancel button only dismisses it.
     */
    private void showCancelDailog(final String foundId, final int position, final View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dailog_cancel_help, null);
        final Button mBtnSure = inflate.findViewById(R.id.dailog_sure_btn);
        final Button mBtnCancel = inflate.findViewById(R.id.dailog_cancel_btn);
        TextView mTvMessage = inflate.findViewById(R.id.dailog_middle_titile_tv);
        mTvMessage.setText("是否取消");
        builder.setView(inflate);
        // Back presses and outside touches cannot close the dialog, so it only closes through its
        // two buttons.
        builder.setCancelable(false);
        builder.create();
        // show() builds and displays the dialog; the returned instance is kept so httpCancel can
        // dismiss it after the server answers.
        final AlertDialog show = builder.show();
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpCancel(show, foundId, position, v);
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });

    }

    /**
     * Sends {"lostId": id} to FindModel.cancel. On success it removes the row at position from
     * both the list and the adapter, then closes the dialog; on error the dialog stays open and
     * the pressed button is enabled again.
     */
    private void httpCancel(final AlertDialog alertDialog, String lostId, final int position, final View view) {
        JSONObject object = new JSONObject();
        object.put("lostId", lostId);
        mFindModel.cancel(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void onError(String error, int errorCode) {
                super.onError(error, errorCode);
                view.setEnabled(true);
            }

            @Override
            public void callback(ResponseT responseT, int errorCode) {
                super.callback(responseT, errorCode);
                //刷新item
                mCurrentList.remove(position);
                // notifyItemRemoved animates only that row instead of rebinding the whole list; it
                // must follow the list removal so the adapter's count matches.
                mAdapter.notifyItemRemoved(position);
                alertDialog.dismiss();

            }
        });
    }


    @Override
    protected void initView() {
        // Restores the filter saved by the type constructor; this must happen before any httpDate
        // call.
        type = getTypeArgument();
        mFindModel = new FindModel(getContext());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        httpStype = 2;
        // The page index advances before the request; an empty page does not step it back.
        mPageIndex++;
        httpDate(httpStype);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        httpStype = 1;
        // Refresh always restarts from page 0 and replaces the list.
        mPageIndex = 0;
        httpDate(httpStype);
    }

    public void httpDate(final int httpStype) {
        // After the screen is recreated, its page listener still holds the fragments it built,
        // which were never added; the restored ones load in onResume.
        if (mFindModel == null)
            return;
        JSONObject object = new JSONObject();
        // For example, page 0 with type 7 sends {"pageIndex":0,"pageSize":20,"lostType":7}.
        object.put("pageIndex", mPageIndex);
        object.put("pageSize", 20);
        // 6丢失物件；7丢失人口；2 时不限类型
        if (type != 2) {
            object.put("lostType", type);
        } else {
            // For type 2 ("我的"), lostType is sent as an empty string, meaning no type filter, with the own user id.
            object.put("lostType", "");
            object.put("userId", SharedPreferencesUtils.getInstant().getUserId());
        }
        mFindModel.findList(object.toJSONString(), new OnCallbackBean<Findbean>() {
            @Override
            public void callback(ResponseT<Findbean> responseT, int errorCode) {
                // The callback can arrive after unbind has nulled mRefresh, hence the null check
                // before closing the header or footer.
                if (mRefresh != null)
                    mRefresh.closeHeaderOrFooter();
                if (responseT.getData() != null) {
                    Findbean data = responseT.getData();
                    // Load-more appends a non-empty page. A null or empty page is passed to
                    // initPush with mode 2, and upDateRecy still runs with the unchanged list.
                    if (httpStype == 2) {
                        if (data.getLost() != null && data.getLost().size() > 0)
                            mCurrentList.addAll(data.getLost());
                        else
                            initPush(httpStype);
                    } else {
                        // Refresh replaces the whole list, even with an empty result, and resets
                        // the page index to 0.
                        mCurrentList.clear();
                        if (data.getLost() != null)
                            mCurrentList.addAll(data.getLost());
                        mPageIndex = 0;
                    }
                    // upDateRecy gets the mode, so it can tell a replaced list from an appended
                    // one.
                    upDateRecy(httpStype, mRecy);
                } else
                    initPush(httpStype);
            }

            @Override
            public void onError(String error, int errorCode) {
                // On failure the list is left unchanged, and the mode is passed to initPush.
                if (mRefresh != null)
                    mRefresh.closeHeaderOrFooter();
                initPush(httpStype);
            }
        });
    }

    /**
     * Empty because loading is triggered from onResume instead.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clue, modify and the state-3 button all launch with 1001; resultCode is not checked, and
        // only a returned intent triggers the first-page reload.
        if (data != null && requestCode == 1001) {
            mPageIndex = 0;
            httpDate(1);
        }

    }
}
