/*
 * Shows, read-only, the evaluations already stored for one event. It reuses the evaluation screen
 * layout with the submit button hidden, reads the event id from the intent, and httpDate appends
 * the result of HelpModel.checkEva to mCurrentList. Each row shows one evaluation's avatar, name,
 * score, arrival flag and text. Back is the only click that is handled, and it closes the screen
 * without setting a result.
 */
package com.example.feng.safetyonline.view.act.help;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.Defind;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.model.HelpModel;
import com.example.feng.safetyonline.view.act.help.bean.HasEvaluateBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class HasEvaluateUserActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_evalute_recy)
    RecyclerView mRecy;
    @BindView(R.id.act_evalute_submitbtn)
    Button mSubmit;
    private HelpModel mHelpModel;

    private String mId;
    private BaseAdapter<HasEvaluateBean.EvaluateBean> mAdapter;
    private List<HasEvaluateBean.EvaluateBean> mCurrentList = new ArrayList<>();


    @Override
    protected void initView() {
        mHelpModel = new HelpModel(this);
        mTvTitle.setText("评价详情");
        // The click listener is still attached below, but the hidden button cannot be pressed and
        // onClick has no case for it.
        mSubmit.setVisibility(View.GONE);
        mId = getIntent().getStringExtra("eventId");
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Rows use the act_has_evaluate layout, while the screen itself uses act_evaluate.
        mAdapter = new BaseAdapter<HasEvaluateBean.EvaluateBean>(this, R.layout.act_has_evaluate, mCurrentList) {
            @Override
            protected void convert(ViewHolder holder, HasEvaluateBean.EvaluateBean helperInfoBean, int position) {
                Glide.with(getBaseContext()).load(helperInfoBean.getHeadImgOrig()).placeholder(R.drawable.ic_head_man).into((ImageView) holder.getView(R.id.recy_eva_head_img));
                holder.setText(R.id.recy_eva_name_txt, "名字：" + helperInfoBean.getUserName());
                MaterialRatingBar starBar = (MaterialRatingBar) holder.getView(R.id.library_tinted_normal_ratingbar);
                // The score sets how many stars the bar draws.
                starBar.setNumStars(helperInfoBean.getScore());
                TextView isArrived = (TextView) holder.getView(R.id.recy_has_eva_item_tx);
                // Only a value equal to Defind.Arrived.YES shows the first label; any other value
                // shows the second.
                isArrived.setText(helperInfoBean.getIsArrived() == Defind.Arrived.YES ? "是" : "否");
                TextView evaContent = (TextView) holder.getView(R.id.recy_eva_report_ed);

                // Null or empty content shows a fixed placeholder instead of the prefixed
                // evaluation text.
                if (TextUtils.isEmpty(helperInfoBean.getContent())) {
                    evaContent.setText("评价暂无内容");
                } else {
                    evaContent.setText("评价内容：" + helperInfoBean.getContent());
                }
            }
        };

        mRecy.setAdapter(mAdapter);
        httpDate();
    }

    /**
     * Sends {"eventId": mId}; on error the list stays empty.
     */
    private void httpDate() {
        JSONObject object = new JSONObject();
        object.put("eventId", mId);
        mHelpModel.checkEva(object.toJSONString(), new OnCallbackBean<HasEvaluateBean>() {
            @Override
            public void callback(ResponseT<HasEvaluateBean> response, int code) {
                // Appends, so a repeated load would show each evaluation twice.
                mCurrentList.addAll(response.getData().getEvaluate());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error, int errorCode) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Unlike EvaluateActivity, closes without a result code.
                finish();
                break;
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_evaluate;
    }
}
