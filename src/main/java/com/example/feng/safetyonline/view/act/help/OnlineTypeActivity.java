/*
 * Shows a list of help request types fetched from the server and opens HelpHttpActivity for the
 * one tapped. initView sets the title, creates the InteractModel and calls httpData, which sends
 * an empty JSON object to getAskList. When the response carries data, its type list is appended to
 * mCurrentDicBean and initRecy builds the adapter over that list. Taps read the same list by
 * position to pass on the type id and name, and the back row closes the screen.
 */
package com.example.feng.safetyonline.view.act.help;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.InteractionBean;
import com.example.feng.safetyonline.model.InteractModel;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OnlineTypeActivity extends BaseActivity {
    @BindView(R.id.fra_recy_recy)
    RecyclerView mRecy;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    private InteractModel mInteractModel;
    private BaseAdapter<InteractionBean.AskTypeBean> mHelpAdaper;
    /**
     * Backs both the adapter rows and the item click lookup. Each response with data appends to it
     * rather than replacing it.
     */
    List<InteractionBean.AskTypeBean> mCurrentDicBean = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_help_type_recy;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mTvTitle.setText("在线咨询");
        mInteractModel = new InteractModel(this);
        httpData();
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
    }

    public void httpData() {
        // Guards calls made before initView has created the model.
        if (mInteractModel == null) {
            return;
        }
        // No fields are set, so the request body is just the empty object {}.
        JSONObject object = new JSONObject();
        mInteractModel.getAskList(object.toJSONString(), new OnCallbackBean<InteractionBean>() {
            @Override
            public void callback(ResponseT<InteractionBean> t, int code) {
                // A response with no data leaves the list and screen unchanged. Otherwise the list
                // grows, and a fresh adapter and layout manager are set on mRecy.
                if (t.getData()!=null) {
                    mCurrentDicBean.addAll(t.getData().getAskType());
                    initRecy();
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    private void initRecy() {
        mHelpAdaper = new BaseAdapter<InteractionBean.AskTypeBean>(this, R.layout.recy_help_type_item, mCurrentDicBean) {
            @Override
            protected void convert(ViewHolder holder, InteractionBean.AskTypeBean bean, int position) {
                // Appending an empty string turns the name into text, so a null name shows as
                // null.
                holder.setText(R.id.recy_help_type_name_tv, bean.getTypeName()+"");
                // The same drawable serves as the placeholder while loading and as the fallback
                // when the image URL fails.
                Glide.with(mContext).load(bean.getImgUrl()).placeholder(R.drawable.ic_type_violation_safety).error(R.drawable.ic_type_violation_safety).into((ImageView) holder.getView(R.id.recy_help_type_img));
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mHelpAdaper.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(OnlineTypeActivity.this,HelpHttpActivity.class);
                // position indexes mCurrentDicBean directly, so it relies on the list holding the
                // same rows, in the same order, that the adapter shows.
                intent.putExtra("type",mCurrentDicBean.get(position).getTypeId());
                intent.putExtra("typeName",mCurrentDicBean.get(position).getTypeName());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        mRecy.setLayoutManager(manager);
        mRecy.setAdapter(mHelpAdaper);
    }
}
