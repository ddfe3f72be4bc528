/*
 * Shows the police officers tied to one ask as a list in which the user gives each a star rating
 * and a written comment, then posts all ratings in one request. initView builds the adapter over
 * mCurrentList, initData fills that list from the server through InteractModel, and each row
 * writes its edits straight back into its own MessagesBean. httpSubmit later reads those same
 * beans, so the list rows are the state shared between loading, editing and submitting. Leaving by
 * the back button and the submit callback both finish with result code 1000.
 */
package com.example.feng.safetyonline.view.act.server.interaction;

import android.os.Build;
import android.support.annotation.RequiresApi;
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
import com.example.feng.safetyonline.model.InteractModel;
import com.example.feng.safetyonline.view.act.server.interaction.bean.EvaluateBean;
import com.example.feng.safetyonline.view.act.server.interaction.bean.PolicBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Describe: 评价页面
 */
public class SessionEvaluateActivity extends BaseActivity {

    /**
     * Ask id from the "eventId" intent extra, or -1 when the extra is missing; it is sent as askId
     * both when loading and when submitting.
     */
    private int mId;

    @BindView(R.id.ll_back)
    LinearLayout mBack;

    @BindView(R.id.act_tv_title)
    TextView mTvTitle;

    @BindView(R.id.act_evalute_recy)
    RecyclerView mRecy;

    @BindView(R.id.act_evalute_submitbtn)
    Button mSubmit;

    /**
     * Backing list of the adapter; its beans carry the edited star and content, so this list is
     * what httpSubmit serialises.
     */
    private List<PolicBean.MessagesBean> mCurrentList = new ArrayList<>();
    private BaseAdapter<PolicBean.MessagesBean> mAdapter;
    private InteractModel mInteractModel;

    @Override
    protected int getLayoutId() {
        return R.layout.act_evaluate;
    }

    @Override
    protected void initView() {

        mInteractModel = new InteractModel(this);
        mTvTitle.setText("评价详情");

        mId = getIntent().getIntExtra("eventId", -1);

        mRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each bound row reads and writes the bean at its position; rows are recycled, so every
        // listener is set again on each bind.
        mAdapter = new BaseAdapter<PolicBean.MessagesBean>(this, R.layout.recy_eva_item, mCurrentList) {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            protected void convert(ViewHolder holder, PolicBean.MessagesBean helperInfoBean, int position) {
                Glide.with(getBaseContext())
                        .load(helperInfoBean.getHeadImg())
                        .placeholder(R.drawable.ic_talk_head)
                        .into((ImageView) holder.getView(R.id.recy_eva_head_img));

                // Shows the nickname when it is non-empty, otherwise the police name.
                holder.setText(
                        R.id.recy_eva_name_txt,
                        !TextUtils.isEmpty(helperInfoBean.getPoliceNickName()) ?
                                helperInfoBean.getPoliceNickName() :
                                "" + helperInfoBean.getPoliceName());

                final MaterialRatingBar mRatingBar = (MaterialRatingBar) holder.getView(R.id.library_tinted_normal_ratingbar);

                // The listener captures this bind's bean, so a rating change is stored on the row
                // the user is looking at.
                mRatingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                        // 最低一星
                        if (rating == 0) {
                            rating = 1;
                            mRatingBar.setRating(rating);
                            mAdapter.notifyDataSetChanged();
                        }
                        // The int cast drops any fraction, so a rating of 3.5 would be stored as
                        // 3; a cleared bar reaches here as 1, so setStar gets 1, not 0.
                        helperInfoBean.setStar((int) rating);
                    }
                });

                // Restores this bean's star on each bind, since a recycled bar may still show
                // another row's rating.
                mRatingBar.setRating(helperInfoBean.getStar());

                ((RadioGroup) holder.getView(R.id.radioGroup)).setVisibility(View.INVISIBLE);
                holder.setVisible(R.id.textView12, false);

                // 复用的输入框先移除旧的监听，避免写入其他条目
                final EditText contentEdit = (EditText) holder.getView(R.id.recy_eva_report_ed);
                if (contentEdit.getTag() instanceof TextWatcher) {
                    contentEdit.removeTextChangedListener((TextWatcher) contentEdit.getTag());
                }
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // Every edit stores the whole current text on the bean bound to this row.
                        helperInfoBean.setContent(s.toString());

                    }
                };

                // The text is filled before the new watcher is attached, so loading the saved
                // content does not pass through afterTextChanged.
                contentEdit.setText("" + helperInfoBean.getContent());
                contentEdit.addTextChangedListener(textWatcher);

                // The tag keeps this watcher so the next bind of this recycled view can remove it
                // first.
                contentEdit.setTag(textWatcher);
            }
        };

        mRecy.setAdapter(mAdapter);

    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        httpDate();
    }

    /**
     * Requests the officer list for mId; a null data object or null message list returns without
     * touching the list.
     */
    private void httpDate() {

        JSONObject object = new JSONObject();
        object.put("askId", mId);

        mInteractModel.getPoliceList(object.toJSONString(), new OnCallbackBean<PolicBean>() {
            @Override
            public void callback(ResponseT<PolicBean> response, int code) {
                if (response.getData() == null
                        || response.getData().getMessages() == null) {
                    return;
                }
                // Rows are appended to whatever the list already holds rather than replacing it.
                mCurrentList.addAll(response.getData().getMessages());
                mAdapter.notifyDataSetChanged();
            }

            // On error the list keeps its previous rows and submitting is turned off.
            @Override
            public void onError(String message, int code) {
                mSubmit.setEnabled(false);
            }
        });

    }

    /**
     * Back finishes with result 1000; the submit button posts the ratings.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_back:
                setResult(1000);
                finish();
                break;
            case R.id.act_evalute_submitbtn:
                httpSubmit();
                break;
            default:
                break;
        }

    }

    /**
     * Builds one ScoreJsonBean per row from the star, police id and content on its bean, sending
     * "" when the content is null or empty. The list is serialised to a string first and the
     * EvaluateBean is then serialised again, so the body carries scoreJson as a JSON string nested
     * inside JSON rather than as an array.
     */
    private void httpSubmit() {

        EvaluateBean evaluateBean = new EvaluateBean();

        List<EvaluateBean.ScoreJsonBean> beanList = new ArrayList<>();
        for (PolicBean.MessagesBean model : mCurrentList) {
            EvaluateBean.ScoreJsonBean bean = new EvaluateBean.ScoreJsonBean();
            bean.setScore(model.getStar());
            bean.setPoliceId(model.getPoliceId());
            bean.setContent(TextUtils.isEmpty(model.getContent()) ? "" : model.getContent());
            beanList.add(bean);
        }

        evaluateBean.setAskId(mId);
        evaluateBean.setScoreJson(JSONObject.toJSONString(beanList));

        mInteractModel.evaluate(JSON.toJSONString(evaluateBean), new OnCallbackBean() {
            @Override
            public void callback(ResponseT response, int code) {
                // This callback closes the screen with result 1000 whatever code it receives.
                setResult(1000);
                finish();
            }
        });

    }

}
