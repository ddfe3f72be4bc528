/*
 * Lists the ask types returned by the server as a vertical list, each row with its name and image,
 * and opens HelpHttpActivity for the tapped type. initView creates the model and sends one request
 * with an empty JSON body. The response refills mCurrentDicBean, and initRecy then attaches a new
 * adapter over that list. The click handler reads the same list by position to pick the type it
 * passes on.
 */
package com.example.feng.safetyonline.view.act.help.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.BaseFragment;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.InteractionBean;
import com.example.feng.safetyonline.model.InteractModel;
import com.example.feng.safetyonline.view.act.help.HelpHttpActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OnlineTypeFragment extends BaseFragment {


    @BindView(R.id.fra_recy_recy)
    RecyclerView mRecy;
    /**
     * Holds the types of the latest response; both the adapter and the click handler read it.
     */
    List<InteractionBean.AskTypeBean> mCurrentDicBean = new ArrayList<>();
    private BaseAdapter<InteractionBean.AskTypeBean> mHelpAdaper;
    private InteractModel mInteractModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fra_type_recy;
    }

    @Override
    protected void initView() {
        mInteractModel = new InteractModel(getActivity());
        // Requested once from initView. Each successful response replaces the contents of
        // mCurrentDicBean.
        httpData();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    public void httpData() {
        if (mInteractModel == null)
            return;
        JSONObject object = new JSONObject();
        mInteractModel.getAskList(object.toJSONString(), new OnCallbackBean<InteractionBean>() {
            @Override
            public void callback(ResponseT<InteractionBean> t, int id) {
                // Only a missing data object stops the update; otherwise the old types are
                // replaced in full.
                if (t.getData() == null)
                    return;
                mCurrentDicBean.clear();
                mCurrentDicBean.addAll(t.getData().getAskType());
                initRecy();
            }
        });
    }

    /**
     * Builds a fresh adapter and layout manager on each call and attaches them to mRecy, replacing
     * whatever was there.
     */
    private void initRecy() {
        mHelpAdaper = new BaseAdapter<InteractionBean.AskTypeBean>(getActivity(), R.layout.recy_help_type_item, mCurrentDicBean) {
            @Override
            protected void convert(ViewHolder holder, InteractionBean.AskTypeBean bean, int position) {
                holder.setText(R.id.recy_help_type_name_tv, "" + (bean.getTypeName()));
                // One drawable serves both as the placeholder while loading and as the fallback
                // when the image fails.
                Glide.with(mContext).load(bean.getImgUrl())
                        .placeholder(R.drawable.ic_type_violation_safety)
                        .error(R.drawable.ic_type_violation_safety)
                        .into(((ImageView) holder.getView(R.id.recy_help_type_img)));
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mHelpAdaper.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(getActivity(), HelpHttpActivity.class);
                // Extra "type" carries the type id and "typeName" its display name.
                intent.putExtra("type", mCurrentDicBean.get(position).getTypeId());
                intent.putExtra("typeName", mCurrentDicBean.get(position).getTypeName());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mRecy.setLayoutManager(layoutManager);
        mRecy.setAdapter(mHelpAdaper);
    }

}
