/*
 * Shows one volunteer assist event and lets the user join it. The event id comes from the
 * launching intent in initData, which then requests the event detail; the reply fills the text
 * views and a five-column grid of participants' round avatars. Pressing the submit button sends
 * the event id with the stored current address, and once the reply arrives the screen opens
 * AssistingActivity for the same event and closes itself. mEventId is the shared key for both
 * requests and the hand-off.
 */
package com.example.feng.safetyonline.view.act.server.assist;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.AssistDetailBean;
import com.example.feng.safetyonline.model.AssistModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PeopleAssistDetailActity extends BaseActivity {


    @BindView(R.id.ll_back)
    LinearLayout mBack;

    @BindView(R.id.act_tv_title)
    TextView mTvTitle;

    @BindView(R.id.act_assist_detail_name_tx)   // 发起人
            TextView mTvName;
    @BindView(R.id.act_assist_detail_type_tx)
    TextView mTvType;
    @BindView(R.id.act_assist_detail_putime_tx)  // 发起时间
            TextView mTvTime;
    @BindView(R.id.act_assist_detail_time_tx)   // 预计时长
            TextView mTvPlanTime;
    @BindView(R.id.act_assist_detail_address_tx)
    TextView mTvAdr;
    @BindView(R.id.act_assist_detail_num_tx)
    TextView mTvNub;
    @BindView(R.id.act_assist_detail_remind_tx) //事项描述
            TextView mTvRemind;
    @BindView(R.id.act_assist_detail_people_recy)
    RecyclerView mRecy;

    @BindView(R.id.act_assist_detail_submit_btn)
    Button mBtnJoin;

    /**
     * Created in initView; httpDate and httpJoin both use it, so initView must run before initData
     * triggers the first request.
     */
    private AssistModel mAssistModel;
    /**
     * Read from the "eventId" extra; it is null if the launching intent did not supply one.
     */
    private String mEventId;

    @Override
    protected void initView() {
        mAssistModel = new AssistModel(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_assist_people_detail;
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mBtnJoin.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        mEventId = getIntent().getStringExtra("eventId");
        mTvTitle.setText("志愿者活动详情");

        httpDate();

    }

    /**
     * Sends {"eventId": mEventId} as a JSON string; the callback ignores a reply whose data is
     * null, leaving the views blank.
     */
    public void httpDate() {
        JSONObject object = new JSONObject();
        object.put("eventId", mEventId);

        mAssistModel.AssistDetail(object.toJSONString(), new OnCallbackBean<AssistDetailBean>() {
            @Override
            public void callback(ResponseT<AssistDetailBean> response, int index) {
                if (response.getData() == null) {
                    return;
                }
                AssistDetailBean data = response.getData();
                // Appending "" turns each value into a String for setText, so a null value shows
                // as the text "null".
                mTvName.setText(data.getMission().getUserName() + "");
                mTvType.setText(data.getMission().getStateDesc() + "");
                mTvTime.setText(TimeUtils.getyyyyMMddHHmmTime(data.getMission().getCreateDate()) + "");
                // The planned time is shown with the unit suffix appended, e.g. 30 shows as
                // "30分钟".
                mTvPlanTime.setText(data.getMission().getPlanTime() + "分钟");
                mTvAdr.setText(data.getMission().getGatherAddress() + "");
                mTvRemind.setText(data.getMission().getMissionDesc() + "");
                mTvNub.setText(data.getMission().getNeedPepoleNum() + "");

                // Rebuilds the participant grid from the user list of this reply, replacing any
                // adapter set by an earlier reply.
                initPeople(data.getUserList());

            }
        });
    }


    private void initPeople(List<AssistDetailBean.UserListBean> list) {
        // Each row inflates recy_people_item and only loads the avatar image; no other fields of
        // the user are shown.
        BaseAdapter<AssistDetailBean.UserListBean> peopleAdapter = new BaseAdapter<AssistDetailBean.UserListBean>(getBaseContext(), R.layout.recy_people_item, list) {
            @Override
            protected void convert(ViewHolder holder, AssistDetailBean.UserListBean bean, int position) {

                Glide.with(mContext).
                        load(bean.getHeadImgOrig())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())) //圆形
                        .placeholder(R.drawable.ic_head_man)//加载成功之前占位图
                        .error(R.drawable.ic_head_man)//加载错误之后的错误图
                        .into((ImageView) holder.getView(R.id.recy_people_head_img));

            }

        };
        // Five columns per row, e.g. seven participants fill one row of five and a second row of
        // two.
        mRecy.setLayoutManager(new GridLayoutManager(getBaseContext(), 5));
        mRecy.setAdapter(peopleAdapter);

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the back row and the submit button are handled; other ids do nothing.
        if (id == R.id.ll_back) {
            finish();

        } else if (id == R.id.act_assist_detail_submit_btn) {       // 提交申请

            httpJoin();
        }
    }

    private void httpJoin() {

        // Sends the event id and the address cached in SharedPreferencesUtils, so the join carries
        // whatever address was last stored there.
        JSONObject object = new JSONObject();
        object.put("eventId", mEventId);
        object.put("address", SharedPreferencesUtils.getInstant().getCurrentAddress());
        mAssistModel.JoinAssist(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT response, int index) {
                // Runs on any reply without inspecting it, then finishes this screen so that going
                // back skips the detail page.
                Intent intent = new Intent(PeopleAssistDetailActity.this, AssistingActivity.class);
                intent.putExtra("eventId", mEventId);
                startActivity(intent);
                finish();
            }
        });
    }


}
