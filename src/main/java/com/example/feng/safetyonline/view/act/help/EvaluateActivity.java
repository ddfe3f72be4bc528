/*
 * Lets the user rate every rescuer of one event and send the ratings back. initView reads the
 * event id from the launching intent, and initData builds the row adapter over mCurrentList and
 * then calls httpDate, which fills that list from HelpModel.getEventInfo. Each row writes the
 * user's stars, arrival choice and text straight into its own rescuer bean. On submit, httpSubmit
 * turns those beans into an EvaluateUserBean, posts it through HelpModel.evaluate and closes with
 * result code 1000, the same code the back control returns.
 */
package com.example.feng.safetyonline.view.act.help;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.RescuerBean;
import com.example.feng.safetyonline.model.HelpModel;
import com.example.feng.safetyonline.view.act.help.bean.EvaluateUserBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class EvaluateActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_evalute_recy)
    RecyclerView mRecy;
    @BindView(R.id.act_evalute_submitbtn)
    Button mSubmit;
    /**
     * Created in initView and used for both the load request and the submit request.
     */
    private HelpModel mHelpModel;

    /**
     * Comes from the "eventId" intent extra and is null when the extra is absent; it is sent
     * unchanged in both requests, so initView must run before initData starts the load.
     */
    private String mId;
    private BaseAdapter<RescuerBean.RescuerInfoBean> mAdapter;
    /**
     * Shared between the adapter, the row listeners that edit its beans in place, and httpSubmit,
     * which reads those same beans.
     */
    private List<RescuerBean.RescuerInfoBean> mCurrentList = new ArrayList<>();


    @Override
    protected void initView() {
        mHelpModel = new HelpModel(this);
        mTvTitle.setText("评价详情");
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
        // convert runs each time a row is bound, and a row view may be reused for another
        // position, so every listener below is rebound to the bean of the current binding.
        mAdapter = new BaseAdapter<RescuerBean.RescuerInfoBean>(this, R.layout.recy_eva_item, mCurrentList) {
            @Override
            protected void convert(ViewHolder holder, RescuerBean.RescuerInfoBean helperInfoBean, int position) {
                Glide.with(getBaseContext()).load(helperInfoBean.getHeadImgUrl()).placeholder(R.drawable.ic_head_man).into((ImageView) holder.getView(R.id.recy_eva_head_img));
                holder.setText(R.id.recy_eva_name_txt, helperInfoBean.getUserName() + "");
                MaterialRatingBar starBar = (MaterialRatingBar) holder.getView(R.id.library_tinted_normal_ratingbar);
                // Replaced on each bind, so a reused bar writes only into the bean it now shows.
                starBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                        helperInfoBean.setStar((int) rating);
                    }
                });
                // Restores the stored star count; the listener keeps only the integer part of a
                // rating, so 3.5 would be stored as 3.
                starBar.setRating(helperInfoBean.getStar());
                ((RadioGroup) holder.getView(R.id.radioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        // Any checked id other than the "no" button, including -1 when the group
                        // is cleared, marks the rescuer as arrived.
                        if (i == R.id.recy_eva_no_arrived_rbt) {
                            helperInfoBean.setArrived(false);
                        } else {
                            helperInfoBean.setArrived(true);
                        }
                    }
                });

                ((RadioGroup) holder.getView(R.id.radioGroup)).check(helperInfoBean.isArrived() ? R.id.recy_eva_yes_arrived_rbt : R.id.recy_eva_no_arrived_rbt);
                // The row shows the item's own arrival state; items start as arrived when loaded.
                EditText reportEd = (EditText) holder.getView(R.id.recy_eva_report_ed);
                // A reused EditText still holds the watcher of its previous bean under this tag;
                // removing it keeps the setText below and later typing from writing into that
                // other bean.
                Object oldWatcher = reportEd.getTag(R.id.recy_eva_report_ed);
                if (oldWatcher instanceof TextWatcher) {
                    reportEd.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                // Runs while no watcher is attached, so restoring the text causes no write-back.
                reportEd.setText(helperInfoBean.getEvaluation());
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        helperInfoBean.setEvaluation(editable.toString());
                    }
                };
                reportEd.addTextChangedListener(watcher);
                // Keyed by the view's own id so the next bind of this view can find and remove
                // this watcher.
                reportEd.setTag(R.id.recy_eva_report_ed, watcher);
            }
        };

        mRecy.setAdapter(mAdapter);
        // Started only after the adapter is set, so the success callback's notifyDataSetChanged
        // has an adapter to refresh.
        httpDate();
    }

    /**
     * Sends {"eventId": mId}; on success every rescuer is marked arrived before being shown, and
     * on error the list stays as it was.
     */
    private void httpDate() {
        JSONObject object = new JSONObject();
        object.put("eventId", mId);
        mHelpModel.getEventInfo(object.toJSONString(), new OnCallbackBean<RescuerBean>() {
            @Override
            public void callback(ResponseT<RescuerBean> response, int code) {
                List<RescuerBean.RescuerInfoBean> rescuers = response.getData().getRescuerInfo();
                // Each rescuer starts as arrived until the user picks otherwise.
                for (RescuerBean.RescuerInfoBean rescuer : rescuers) {
                    rescuer.setArrived(true);
                }
                // Appends rather than replaces, so a second successful load would list each
                // rescuer twice.
                mCurrentList.addAll(rescuers);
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
                // Result code 1000 is also returned after a successful submit, so the caller gets
                // one code from both exits.
                setResult(1000);
                finish();
                break;
            case R.id.act_evalute_submitbtn:
                httpSubmit();
                break;
        }

    }

    /**
     * Builds one EvaluateDataBean per rescuer in list order; an empty list still posts an empty
     * evaluation list. For a rescuer with 4 stars, marked arrived and with no text, the entry gets
     * isArrived 1, score 4 and no content.
     */
    private void httpSubmit() {
        EvaluateUserBean userBean = new EvaluateUserBean();
        List<EvaluateUserBean.EvaluateDataBean> userBeanList = new ArrayList<>();

        for (RescuerBean.RescuerInfoBean bean : mCurrentList) {
            EvaluateUserBean.EvaluateDataBean dataBean = new EvaluateUserBean.EvaluateDataBean();
            // Null or empty text leaves content unset on the entry instead of sending an empty
            // string.
            if (!TextUtils.isEmpty(bean.getEvaluation())) {
                dataBean.setContent(bean.getEvaluation());
            }
            dataBean.setIsArrived(bean.isArrived() ? 1 : 0);
            dataBean.setScore(bean.getStar());
            dataBean.setUserId(bean.getUserId());
            userBeanList.add(dataBean);
        }
        userBean.setEventId(mId);
        userBean.setEvaluateData(userBeanList);

        // The callback closes the screen with the same result code as the back control.
        mHelpModel.evaluate(JSON.toJSONString(userBean), new OnCallbackBean() {
            @Override
            public void callback(ResponseT response, int code) {
                setResult(1000);
                finish();
            }
        });


    }

    @Override
    protected int getLayoutId() {
        // The same layout is used by HasEvaluateUserActivity, which hides the submit button.
        return R.layout.act_evaluate;
    }
}
