/*
 * Shows the details of one volunteer mission, identified by the "eventId" intent extra, and lets
 * the user act on it. After setup, one detail request fills the text fields, the participant
 * avatar grid and the process timeline, and sets the three action buttons from the mission state
 * and the stored user type. The loaded bean is kept in a field so that later clicks can read the
 * mission type. Clicks lead to a confirm dialog that calls cancel or exit on AssistModel, to the
 * modify screen, or to the in-progress screen; the cancel, exit and in-progress paths finish this
 * screen.
 */
package com.example.feng.safetyonline.view.act.server.assist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.Defind;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.AssistDetailBean;
import com.example.feng.safetyonline.model.AssistModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AssistDetailActivtity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    @BindView(R.id.act_assist_detail_name_tx)
    TextView mTvName;
    @BindView(R.id.act_assist_detail_type_tx)
    TextView mTvType;
    @BindView(R.id.act_assist_detail_putime_tx)
    TextView mTvTime;
    @BindView(R.id.act_assist_detail_time_tx)
    TextView mTvPlanTime;
    @BindView(R.id.act_assist_detail_address_tx)
    TextView mTvAdr;
    @BindView(R.id.act_assist_detail_remind_tx)
    TextView mTvRemind;
    @BindView(R.id.act_assist_detail_num_tx)
    TextView mTvNub;
    @BindView(R.id.act_assist_detail_assist_name_tx)
    TextView mTvAssistName;
    @BindView(R.id.act_assist_detail_people_recy)
    RecyclerView mRecy;
    @BindView(R.id.act_assist_detail_timeline_recy)
    RecyclerView mRecyTimeLine;
    @BindView(R.id.tv_right_title)
    TextView mTvRightTitle;
    @BindView(R.id.act_assist_detail_cancel_btn)
    Button mBtnCancel;
    @BindView(R.id.act_assist_detail_modify_btn)
    Button mBtnModify;
    @BindView(R.id.act_assist_detail_inter_btn)
    Button mBtnInter;


    /**
     * Created in initView and used for every network call here, so no request may run before
     * initView.
     */
    private AssistModel mAssistModel;
    /**
     * Read once from the intent and sent unchanged in every request body and forwarded intent.
     */
    private String mEventId;
    /**
     * Stays null until the detail response arrives with data; the modify click checks it so a tap
     * before loading does nothing.
     */
    private AssistDetailBean assistDetailBean;
    private int from;

    @Override
    protected int getLayoutId() {
        return R.layout.act_assist_detail;
    }

    @Override
    protected void initView() {
        mAssistModel = new AssistModel(this);
        // Null if the launching intent has no "eventId" extra; the null is then sent as-is in the
        // request JSON.
        mEventId = getIntent().getStringExtra("eventId");
        mTvTitle.setText("志愿者活动详情");

        mRecyTimeLine.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Avatars fill rows of five, so seven participants make one row of five and one row of
        // two.
        mRecy.setLayoutManager(new GridLayoutManager(this, 5));
    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mBtnInter.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnModify.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        httpData();
    }

    /**
     * Builds the body {"eventId": ...} with fastjson and asks AssistModel for the detail; all view
     * updates happen in the callback.
     */
    public void httpData() {
        JSONObject object = new JSONObject();
        object.put("eventId", mEventId);
        mAssistModel.AssistDetail(object.toJSONString(), new OnCallbackBean<AssistDetailBean>() {
            @Override
            public void callback(ResponseT<AssistDetailBean> response, int code) {
                // With no data the fields keep their layout text and the buttons keep their layout
                // state.
                if (response.getData() == null) return;
                assistDetailBean = response.getData();
                // The "" + prefix turns a null field into the text "null" instead of throwing
                // inside setText.
                mTvName.setText("" + assistDetailBean.getMission().getUserName());
                mTvAssistName.setText("" + assistDetailBean.getMission().getMissionName());
                mTvType.setText("" + assistDetailBean.getMission().getMissionTypeDesc());
                mTvTime.setText("" + TimeUtils.getyyyyMMddHHmmTime(assistDetailBean.getMission().getCreateDate()));
                // Plan time is shown as a number followed by the minutes unit, e.g. 30 becomes
                // "30分钟".
                mTvPlanTime.setText("" + assistDetailBean.getMission().getPlanTime() + "分钟");
                mTvAdr.setText("" + assistDetailBean.getMission().getGatherAddress());
                mTvRemind.setText("" + assistDetailBean.getMission().getMissionDesc());
                mTvNub.setText("" + assistDetailBean.getMission().getNeedPepoleNum());
                // The two lists and the buttons are built only after the text fields, all from the
                // same response.
                initPeople(assistDetailBean.getUserList());
                initTimeLine(assistDetailBean.getProcessList());
                initButton(assistDetailBean);
            }
        });
    }

    /**
     * Chooses visibility, enabled state, background and text color of the cancel, modify and enter
     * buttons.
     */
    private void initButton(AssistDetailBean assistDetailBean) {
            // For the normal user type, cancel is hidden and modify is relabelled as exit; the
            // switch below never makes cancel visible again.
            if (SharedPreferencesUtils.getInstant().getBigType()==Defind.Default.BIG_TYPE_NORMAL){
                mBtnCancel.setVisibility(View.GONE);
                mBtnModify.setText("退出");
            }
            // State 0 enables modify and enter; states 1 and 2 disable modify and cancel but keep
            // enter; states 3 and 4 disable all three; any other state leaves the buttons as they
            // are.
            switch (assistDetailBean.getMission().getState()) {
                case 0:
                    // In state 0, cancel is disabled as soon as at least one user is in the list,
                    // and enabled only for a null or empty list.
                    if (assistDetailBean.getUserList() != null && assistDetailBean.getUserList().size()>0) {
                            mBtnCancel.setEnabled(false);
                            mBtnCancel.setTextColor(getResources().getColor(R.color.green3));
                    } else {
                            mBtnCancel.setEnabled(true);
                            mBtnCancel.setTextColor(getResources().getColor(R.color.text_grey));
                    }
                        // Modify stays enabled for both user types and only its look changes;
                        // onClick sends the normal type to the exit dialog.
                        if (SharedPreferencesUtils.getInstant().getBigType()==Defind.Default.BIG_TYPE_NORMAL){
                            mBtnModify.setBackgroundResource(R.drawable.shape_grey_submit);
                            mBtnModify.setEnabled(true);
                            mBtnModify.setTextColor(getResources().getColor(R.color.text_grey));
                        }else {
                            mBtnModify.setBackgroundResource(R.drawable.shape_blue_submit);
                            mBtnModify.setEnabled(true);
                            mBtnModify.setTextColor(getResources().getColor(R.color.blue1));
                        }
                    mBtnInter.setBackgroundResource(R.drawable.shape_org_submit);
                    mBtnInter.setEnabled(true);
                    mBtnInter.setTextColor(getResources().getColor(R.color.org));
                    break;
                case 1:
                case 2:
                    mBtnModify.setBackgroundResource(R.drawable.shape_grey_submit);
                    mBtnModify.setEnabled(false);
                    mBtnModify.setTextColor(getResources().getColor(R.color.grey3));
                    mBtnCancel.setEnabled(false);
                    mBtnCancel.setTextColor(getResources().getColor(R.color.grey3));
                    mBtnInter.setBackgroundResource(R.drawable.shape_org_submit);
                    mBtnInter.setEnabled(true);
                    mBtnInter.setTextColor(getResources().getColor(R.color.org));
                    break;
                case 3:
                case 4:
                    mBtnModify.setBackgroundResource(R.drawable.shape_grey_submit);
                    mBtnModify.setEnabled(false);
                    mBtnModify.setTextColor(getResources().getColor(R.color.grey3));
                    mBtnCancel.setEnabled(false);
                    mBtnCancel.setTextColor(getResources().getColor(R.color.grey3));
                    mBtnInter.setBackgroundResource(R.drawable.shape_grey_submit);
                    mBtnInter.setEnabled(false);
                    mBtnInter.setTextColor(getResources().getColor(R.color.grey3));
                    break;
            }

    }

    /**
     * Returns early on a null or empty list, leaving whatever adapter the timeline already had.
     */
    private void initTimeLine(List<AssistDetailBean.ProcessListBean> listBeans) {
        if (listBeans == null || listBeans.size() < 1) return;
        // Captured once so that each bind can compute the step number and spot the last row.
        int num = listBeans.size();
        BaseAdapter<AssistDetailBean.ProcessListBean> adapter = new BaseAdapter<AssistDetailBean.ProcessListBean>(this, R.layout.recy_timeline, listBeans) {
            @Override
            protected void convert(ViewHolder holder, AssistDetailBean.ProcessListBean item, int position) {
                holder.setText(R.id.recy_timeline_time_tx, item.getCreateDate());
                TextView view = holder.getView(R.id.recy_timeline_nub_tx);
                // On the first bind of a view, its layout background and text colors are stored in
                // a tag; without this a recycled view that showed the blue first step would keep
                // that style at other positions.
                if (view.getTag(R.id.recy_timeline_nub_tx) == null) {
                    view.setTag(R.id.recy_timeline_nub_tx, new Object[]{view.getBackground(), view.getTextColors()});
                }
                if (position == 0) {
                    view.setBackgroundResource(R.drawable.shape_blue_yuan);
                    view.setTextColor(getResources().getColor(R.color.white));
                } else {
                    // Rows after the first get back the stored original look.
                    Object[] original = (Object[]) view.getTag(R.id.recy_timeline_nub_tx);
                    view.setBackgroundDrawable((Drawable) original[0]);
                    view.setTextColor((ColorStateList) original[1]);
                }
                // With num = 3, positions 0, 1 and 2 show 3, 2 and 1, and only position 2 hides
                // the connecting line.
                holder.setVisible(R.id.recy_line, position != num - 1);
                // steps are numbered in reverse order
                holder.setText(R.id.recy_timeline_nub_tx, "" + (num - position));
                holder.setVisible(R.id.recy_timeline_top_content_tx, true);
                holder.setText(R.id.recy_timeline_top_content_tx, "" + item.getDescription());
            }
        };
        mRecyTimeLine.setAdapter(adapter);

    }

    /**
     * Each item binds only its avatar; a null list is passed to the adapter unchanged.
     */
    private void initPeople(List<AssistDetailBean.UserListBean> list) {
        BaseAdapter<AssistDetailBean.UserListBean> adapter = new BaseAdapter<AssistDetailBean.UserListBean>(getBaseContext(), R.layout.recy_people_item, list) {
            @Override
            protected void convert(ViewHolder holder, AssistDetailBean.UserListBean item, int position) {
                // Loads the original head image cropped to a circle, showing the default head
                // while it loads and if it fails.
                Glide.with(mContext)
                        .load(item.getHeadImgOrig())
                        .placeholder(R.drawable.ic_head_man)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .error(R.drawable.ic_head_man)
                        .into((ImageView) holder.getView(R.id.recy_people_head_img));
            }
        };
        mRecy.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id, since the activity is the listener for all four
        // views.
        switch (v.getId()) {
            case R.id.act_assist_detail_cancel_btn:
                showCancel(mEventId);
                break;
            case R.id.act_assist_detail_inter_btn:
                // Opens the in-progress screen for the same event and closes this one, so back
                // does not return here.
                Intent intent = new Intent(this, AssistingActivity.class);
                intent.putExtra("eventId", mEventId);
                startActivity(intent);
                finish();
                break;
            case R.id.act_assist_detail_modify_btn:
                // Ignores the tap until the detail has loaded, since the mission type comes from
                // it.
                if (assistDetailBean==null) return;
                // Normal-type users get the exit confirmation instead of the modify screen.
                if (SharedPreferencesUtils.getInstant().getBigType()==Defind.Default.BIG_TYPE_NORMAL){
                    quit(mEventId);
                    return;
                }
                Intent intent1 = new Intent(this, ModifyAssistActivity.class);
                intent1.putExtra("eventId", mEventId + "");
                intent1.putExtra("type",assistDetailBean.getMission().getMissionType());
                // Passes the event id and mission type and uses request code 1000.
                startActivityForResult(intent1, 1000);
                break;
            case R.id.ll_back:
                finish();
                break;
        }

    }

    /**
     * Asks for confirmation; only the positive button sends the exit request, through the
     * two-argument overload.
     */
    private void quit(String eventId){
        Log.i("showHandUp", "showHandUp");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认退出本次活动吗？");
        builder.setIcon(R.mipmap.ic_logo);
        builder.setCancelable(true);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                quit(dialog, eventId);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * On success, closes the dialog and this screen; on error, only closes the dialog so the user
     * stays on the page.
     */
    private void quit(DialogInterface dialog, String eventId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("eventId", eventId);
        mAssistModel.exitAssist(jsonObject.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT response, int code) {
                super.callback(response, code);
                dialog.dismiss();
                finish();
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg, code);
                dialog.dismiss();
            }
        });
    }

    /**
     * Has no negative button; as it is cancelable, back or a tap outside closes it without a
     * request.
     */
    private void showCancel(String mission){
        Log.i("showHandUp", "showHandUp");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认撤销本次活动吗？");
        builder.setIcon(R.mipmap.ic_logo);
        builder.setCancelable(true);
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                httpCancel(dialog,mission);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * On success, sets result code 1000 before finishing so the calling screen receives it; on
     * error, only closes the dialog.
     */
    private void httpCancel(DialogInterface dialog,String eventId){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("eventId", eventId);
        mAssistModel.cancel(jsonObject.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT response, int code) {
                super.callback(response, code);
                setResult(1000);
                finish();
                dialog.dismiss();
            }

            @Override
            public void onError(String msg, int code) {
                super.onError(msg, code);
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends a join request for the current event and, on success, opens the in-progress screen and
     * closes this one.
     */
    private void httpAddMission() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("eventId", mEventId);
        mAssistModel.JoinAssist(jsonObject.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT response, int code) {
                super.callback(response, code);
                Intent intent = new Intent(AssistDetailActivtity.this, AssistingActivity.class);
                intent.putExtra("eventId", mEventId);
                startActivity(intent);
                finish();
            }
        });
    }

}
