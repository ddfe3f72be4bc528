/*
 * Shows a paged list of lost-and-found posts, with rows and actions set by the type given at
 * construction. THING rows are read-only, the other types let the poster return, modify or
 * withdraw open posts, and ME limits each request to the stored user. Refresh and load-more set a
 * mode and a page index, then httpDate sends one request; its callback replaces or extends
 * mCurrentList and rebuilds the row adapter through initBaseAdapter. Withdrawing goes from a
 * confirm dialog to httpCancel, which removes the row on success. Return and modify screens use
 * request code 1000, and onActivityResult reloads the first page when one closes.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.adapter.MissAdapter;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.RefreshFragment;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.MissBean;
import com.example.feng.safetyonline.model.MissModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.view.act.server.miss.MissDetailActivity;
import com.example.feng.safetyonline.view.act.server.miss.MissModifyActivity;
import com.example.feng.safetyonline.view.act.server.miss.MissReturnActivity;
import com.example.feng.safetyonline.view.act.view.ZoomSnapShotActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.album.AlbumFile;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * description:寻物列表
 */
@SuppressLint("ValidFragment")
public class MissFragment extends RefreshFragment<MissBean.FoundBean> {
    /**
     * Values for the constructor's type: THING hides the action buttons on every row, ME sends the
     * stored user id with each list request, and any other value sends an empty user id.
     */
    public static final int THING = 1;
    public static final int PEOPLE = 0;
    public static final int ME = 2;
    @BindView(R.id.fra_recy_refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.fra_recy_recy)
    RecyclerView mRecy;

    private MissAdapter missAdapter;
    private MissModel mMissModel;
    /**
     * Set by the constructor, read back from the arguments in initView, and read on every row bind
     * and every list request.
     */
    private int type;

    public MissFragment() {
    }

    /**
     * The type also goes into the arguments because a fragment rebuilt by the system comes through
     * the no-argument constructor, which leaves the field at 0 (PEOPLE) until initView restores
     * it.
     */
    public MissFragment(int type) {
        this.type = type;
        setTypeArgument(type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fra_recy;
    }

    @Override
    protected void lazyLoad() {


    }

    @Override
    protected void initData() {
        // The first load uses mode 1, which replaces the list instead of appending to it.
        httpDate(1);


    }

    @Override
    protected void initListener() {
        // The fragment itself handles both pull-to-refresh and load-more, through onRefresh and
        // onLoadMore.
        mRefresh.setOnRefreshLoadMoreListener(this);

    }

    @Override
    protected void initView() {
        // httpDate does nothing while mMissModel is null, so a load requested before this line
        // sends no request.
        mMissModel = new MissModel(getActivity());
        type = getTypeArgument();

    }

    private void initMissAdapter() {
        if (missAdapter == null) {
            missAdapter = new MissAdapter(getActivity(), R.layout.recy_miss_item, mCurrentList, type);
        }


        missAdapter.setEmptyView(R.layout.act_empty, (ViewGroup) mRecy.getParent());
        mRecy.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecy.setAdapter(missAdapter);
    }

    private void initBaseAdapter() {
        // Builds a new adapter over the current mCurrentList on each call; a refresh assigns a new
        // list object, which an adapter built earlier would still not see, so httpDate calls this
        // after each load that brings rows.
        mAdapter = new BaseQuickAdapter<MissBean.FoundBean, BaseViewHolder>(R.layout.recy_miss_item, mCurrentList) {
            @Override
            protected void convert(BaseViewHolder holder, MissBean.FoundBean foundInfoBean) {
                // Concatenating "" turns each value into a String, so a null field is shown as the
                // word null.
                holder.setText(R.id.recy_miss_name_txt, foundInfoBean.getTitle() + "");
                holder.setText(R.id.recy_miss_miss_data_txt, TimeUtils.getyyyyMMddHHmmTime(foundInfoBean.getFoundTime()) + "");
                holder.setText(R.id.recy_miss_miss_adress_txt, foundInfoBean.getFoundAddress() + "");
                holder.setText(R.id.recy_miss_miss_mes_txt, foundInfoBean.getThingsInfo() + "");
                holder.setText(R.id.recy_miss_miss_name_txt, foundInfoBean.getLinkman() + "");
                holder.setText(R.id.recy_miss_pehone_txt, foundInfoBean.getContactPhone() + "");
                // Month and day come from createDate, while the date line above uses foundTime.
                holder.setText(R.id.recy_miss_month_txt, TimeUtils.getMonth(foundInfoBean.getCreateDate()) + "月");
                holder.setText(R.id.recy_miss_day_txt, TimeUtils.getDay(foundInfoBean.getCreateDate()));

                RecyclerView img_recy = holder.getView(R.id.recy_miss_img_recy);

                // Thumbnails sit in a five-column grid inside the row.
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 5);
                // The returned badge is hidden first because row views are reused; only a state-1
                // row below shows it again.
                holder.setVisible(R.id.recy_miss_item_return_img, false);

                img_recy.setLayoutManager(manager);
                if (foundInfoBean.getImg() != null && foundInfoBean.getImg().size() > 0) {
                    BaseAdapter<MissBean.FoundBean.ImgBean> imgAdapter = new BaseAdapter<MissBean.FoundBean.ImgBean>(mContext, R.layout.recy_img, foundInfoBean.getImg()) {
                        @Override
                        protected void convert(ViewHolder holder, MissBean.FoundBean.ImgBean o, final int position) {
                            Glide.with(mContext).load(o.getFilePath())
                                    .placeholder(R.drawable.ic_head_man)
                                    .into((ImageView) holder.getView(R.id.iv_album_content_image));
                            holder.setOnClickListener(R.id.iv_album_content_image, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ArrayList<AlbumFile> list = new ArrayList<AlbumFile>();

                                    // A tap on any thumbnail sends the whole image list of this
                                    // post plus the tapped position, so the zoom screen opens on
                                    // that image and can page through the rest.
                                    for (MissBean.FoundBean.ImgBean img : foundInfoBean.getImg()) {
                                        AlbumFile albumFile = new AlbumFile();
                                        albumFile.setPath(img.getFilePath());
                                        albumFile.setMediaType(AlbumFile.TYPE_IMAGE);
                                        list.add(albumFile);
                                    }
                                    Intent intent = new Intent(getActivity(), ZoomSnapShotActivity.class);
                                    intent.putExtra("picpath_list", list);
                                    intent.putExtra("picpath_pos", position);
                                    startActivity(intent);
                                }
                            });
                        }
                    };
                    img_recy.setAdapter(imgAdapter);
                } else {
                    // Clearing the adapter keeps a reused row from showing the previous post's
                    // images when this post has none.
                    img_recy.setAdapter(null);
                }

                // For types other than THING, state 1 gives a read-only returned row and state 0
                // gives an open row with return, modify and withdraw buttons.
                if (type != THING) {
                    // A returned post hides all three buttons, shows the badge, and opens the
                    // detail screen when the row body is tapped.
                    if (foundInfoBean.getState() == 1) {
                        Button button = holder.getView(R.id.recy_miss_return_btn);
                        holder.setVisible(R.id.recy_miss_item_return_img, true);
                        button.setText("已归还");
                        button.setEnabled(false);
                        button.setVisibility(View.GONE);
                        Button modify = holder.getView(R.id.recy_miss_modify_btn);
                        modify.setVisibility(View.GONE);
                        Button cacel = holder.getView(R.id.recy_miss_cancel_btn);
                        cacel.setVisibility(View.GONE);

                        holder.setOnClickListener(R.id.recy_miss_item_con, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MissDetailActivity.class);
                                intent.putExtra("id", foundInfoBean.getFoundId());
                                startActivity(intent);
                            }
                        });
                    } else if (foundInfoBean.getState() == 0) {
                        // An open post removes any detail listener that a reused returned row left
                        // on the row body.
                        holder.getView(R.id.recy_miss_item_con).setOnClickListener(null);
                        Button button = holder.getView(R.id.recy_miss_return_btn);
                        button.setText("归还");
                        button.setEnabled(true);
                        button.setVisibility(View.VISIBLE);
                        final Button modify = holder.getView(R.id.recy_miss_modify_btn);
                        modify.setVisibility(View.VISIBLE);
                        final Button cacel = holder.getView(R.id.recy_miss_cancel_btn);
                        cacel.setVisibility(View.VISIBLE);

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The state is read again when the button is tapped, not only when
                                // the row was bound.
                                if (foundInfoBean.getState() == 1)
                                    return;

                                // The return screen gets the id as a String and the modify screen
                                // gets the whole post under "item". Both use request code 1000, so
                                // onActivityResult reloads the list afterwards.
                                Intent intent = new Intent(getActivity(), MissReturnActivity.class);
                                intent.putExtra("id", foundInfoBean.getFoundId() + "");
                                startActivityForResult(intent, 1000);

                            }
                        });

                        modify.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), MissModifyActivity.class);
                                intent.putExtra("item", foundInfoBean);
                                startActivityForResult(intent, 1000);
                            }
                        });

                        cacel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The index is found with indexOf at tap time, not captured at
                                // bind time, so it still matches after earlier rows were withdrawn
                                // and the rest shifted.
                                showCancelDailog(foundInfoBean.getFoundId(), mCurrentList.indexOf(foundInfoBean), v);
                            }
                        });
                    }
                } else {
                    // THING rows never show the return, modify or withdraw buttons.
                    holder.getView(R.id.recy_miss_modify_btn).setVisibility(View.GONE);
                    holder.getView(R.id.recy_miss_cancel_btn).setVisibility(View.GONE);
                    holder.getView(R.id.recy_miss_return_btn).setVisibility(View.GONE);
                }
            }
        };
        mRecy.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter.bindToRecyclerView(mRecy);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A row tap opens the detail screen only for returned posts; open posts act
                // through their buttons.
                if (mCurrentList.get(position).getState() != 1)
                    return;
                Intent intent = new Intent(getActivity(), MissDetailActivity.class);
                intent.putExtra("id", mCurrentList.get(position).getFoundId());
                startActivity(intent);
            }
        });
        // The empty layout is shown when mCurrentList has no rows.
        mAdapter.setEmptyView(R.layout.act_empty);
        mRecy.setAdapter(mAdapter);
    }

    /**
     * Sends the post id under foundId. On success it removes index post from mCurrentList and the
     * adapter and closes the dialog. On error it re-enables the confirm button v and leaves the
     * dialog open for another try.
     */
    private void httpCancel(final AlertDialog alertDialog, String s, final int post, final View v) {
        //取消失物或者询问
        JSONObject object = new JSONObject();
        object.put("foundId", s);


        mMissModel.cancel(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT t, int code) {
                super.callback(t, code);
                mCurrentList.remove(post);
                mAdapter.notifyItemRemoved(post);
                alertDialog.dismiss();
            }

            @Override
            public void onError(String e, int code) {
                super.onError(e, code);
                v.setEnabled(true);
            }
        });

    }

    private void showCancelDailog(final String s, final int post, final View view) {
        //展示dailog
        final int post1 = post;
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.dailog_cancel_help, null);
        final Button sure = view1.findViewById(R.id.dailog_sure_btn);
        final Button cancel = view1.findViewById(R.id.dailog_cancel_btn);
        TextView textView = view1.findViewById(R.id.dailog_middle_titile_tv);
        textView.setText("是否撤回？");
        builder.setView(view1);

        // Not cancelable, so the back key and outside taps leave it open; only the two buttons
        // close it.
        builder.setCancelable(false);
        builder.create();
        // show() creates and displays the dialog and returns it; both listeners need this instance
        // to dismiss it.
        final AlertDialog customAlert = builder.show();
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button disables itself before the request, so a second tap cannot
                // send another cancel while the first is pending.
                v.setEnabled(false);
                httpCancel(customAlert, s, post1, v);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(true);
                customAlert.dismiss();
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more asks for the next page in mode 2, so the callback appends.
        httpStype = 2;
        mPageIndex++;
        httpDate(httpStype);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh restarts at page 0 in mode 1, so the callback replaces the list.
        httpStype = 1;
        mPageIndex = 0;
        httpDate(httpStype);
    }

    /**
     * Sends pageIndex, a pageSize of 20 and userId, then handles the reply by mode. After a
     * refresh, page 0 holds up to 20 posts; load-more then sends pageIndex 1, and if 20 more
     * arrive the list grows to 40 and scrolls to position 39. An empty page, missing data or an
     * error goes to initPush with the mode. The parameter hides the field of the same name, so the
     * callback keeps this request's mode.
     */
    public void httpDate(final int httpStype) {
        // After the screen is recreated, its tab listener still holds the fragments it built,
        // which were never added; the restored ones load on their own.
        if (mMissModel == null)
            return;
        JSONObject object = new JSONObject();
        object.put("pageIndex", mPageIndex);
        object.put("pageSize", 20);
        if (type == ME) {
            object.put("userId", SharedPreferencesUtils.getInstant().getUserId());
        } else {
            object.put("userId", "");
        }
        mMissModel.MissList(object.toJSONString(), new OnCallbackBean<MissBean>() {
            @Override
            public void callback(ResponseT<MissBean> t, int code) {
                // mRefresh becomes null when the views are unbound, and the reply may arrive after
                // that.
                if (mRefresh != null)
                    mRefresh.closeHeaderOrFooter();
                if (t.getData() != null) {
                    MissBean missBean = t.getData();

                    if (httpStype == 2) {
                        if (missBean.getFound() != null &&missBean.getFound().size() > 0) {
                            mCurrentList.addAll(missBean.getFound());
                            initBaseAdapter();
                            mRecy.scrollToPosition(mCurrentList.size() - 1);
                        } else {
                            initPush(httpStype);
                        }
                    } else {
                        // A missing list becomes an empty one, so later addAll and get calls still
                        // have a list to act on.
                        mCurrentList = missBean.getFound() != null ? missBean.getFound() : new ArrayList<MissBean.FoundBean>();
                        initBaseAdapter();
                        // Every replacing load resets the page to 0, including those from initData
                        // and onActivityResult.
                        mPageIndex = 0;
                    }

                } else {
                    initPush(httpStype);
                }


            }

            @Override
            public void onError(String e, int code) {
                if (mRefresh != null)
                    mRefresh.closeHeaderOrFooter();
                initPush(httpStype);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the first page when any screen started with 1000 closes, whatever its
        // resultCode, so backing out of an edit also reloads.
        if (requestCode == 1000) {
            mPageIndex = 0;
            httpDate(1);
        }
    }
}
