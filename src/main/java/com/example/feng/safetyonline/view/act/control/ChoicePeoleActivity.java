/*
 * Lets a user pick rescuers for one event and submit them as an assignment. The event id comes
 * from the launching intent; two radio groups set a people-type code and a distance band, and
 * every change refetches the rescuer list with both current filters. Each response rebuilds a
 * four-column grid whose cells toggle selection, while mSelectList keeps the chosen people across
 * refetches. The submit button sends the selected user ids and closes the screen once the
 * request's callback runs.
 */
package com.example.feng.safetyonline.view.act.control;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.BaseAdapter;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.model.ControlModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.view.act.control.bean.HelperBean;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChoicePeoleActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mContent;
    @BindView(R.id.iv_extra)
    ImageView mImgRight;
    @BindView(R.id.act_select_recy)
    RecyclerView mRecy;
    @BindView(R.id.act_select_type_group)
    RadioGroup mRaGroupType;
    @BindView(R.id.act_select_dic_group)
    RadioGroup mRaGroupDic;
    @BindView(R.id.act_select_people_sub_btn)
    Button mBtnSubmit;

    /**
     * Rows currently shown; the adapter is built over this same list object, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<HelperBean.RescuerListBean> mList = new ArrayList<>();
    /**
     * People chosen so far; it survives refetches, so someone picked under one filter is still
     * submitted after switching to a filter that hides them.
     */
    private List<HelperBean.RescuerListBean> mSelectList = new ArrayList<>();
    private BaseAdapter<HelperBean.RescuerListBean> mAdapter;
    private ControlModel mControlModel;
    private String mEventId;
    /**
     * Filter values sent as-is in every request; -1 is what the "all" options set and also the
     * start value before any radio is checked.
     */
    private int mPeopleType = -1;
    private int mMinDis = -1;
    private int mMaxDis = -1;

    @Override
    protected void initView() {
        mContent.setText("救援指派");
        mControlModel = new ControlModel(this);
        // If the extra is absent this is null, and null is then put into both request bodies.
        mEventId = getIntent().getStringExtra("eventId");
    }

    @Override
    protected void initListener() {
        // Back and submit both route to this activity's onClick, which tells them apart by view
        // id.
        mBack.setOnClickListener(this);
        mRaGroupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked radio id to the userType code sent to the server; an id not
                // listed leaves the previous code in place.
                switch (checkedId) {
                    case R.id.act_select_type_pub_sercurit: //公安
                        mPeopleType = 3;
                        break;
                    case R.id.act_select_type_vol://志愿者
                        mPeopleType = 1;
                        break;
                    case R.id.act_select_type_sercurit://安保
                        mPeopleType = 4;
                        break;
                    case R.id.act_select_type_polic:
                        mPeopleType = 2;
                        break;
                    case R.id.act_select_type_all:
                        mPeopleType = -1;
                        break;
                }
                // Refetches at once, pairing the new type with whatever distance band is currently
                // set.
                httpData();
            }
        });
        mRaGroupDic.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Sets both bounds together, e.g. the 3km–5km option gives minDistance 3000 and
                // maxDistance 5000; "all" sets both back to -1.
                switch (checkedId) {
                    case R.id.act_select_dic_zore_3km:
                        mMinDis = 0;
                        mMaxDis = 3000;
                        break;
                    case R.id.act_select_dic_3km_5km:
                        mMinDis = 3000;
                        mMaxDis = 5000;
                        break;
                    case R.id.act_select_dic_5km_10km:
                        mMinDis = 5000;
                        mMaxDis = 10000;
                        break;
                    case R.id.act_select_dic_all:
                        mMinDis = -1;
                        mMaxDis = -1;
                        break;
                }
                httpData();
            }
        });
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        httpData();
    }

    /**
     * Builds the filter body from the current fields and the stored area id; userState is always
     * -1.
     */
    private void httpData() {
        JSONObject object = new JSONObject();
        object.put("eventId", mEventId);
        object.put("areaId", SharedPreferencesUtils.getInstant().getAreaId());
        object.put("userType", mPeopleType);
        object.put("minDistance", mMinDis);
        object.put("maxDistance", mMaxDis);
        object.put("userState", -1);
        mControlModel.getHelprList(object.toJSONString(),
                new OnCallbackBean<HelperBean>() {
                    @Override
                    public void callback(ResponseT<HelperBean> t, int id) {
                        super.callback(t, id);
                        // On an empty or missing result only the visible rows are cleared;
                        // mSelectList is left untouched, so earlier choices are kept.
                        if (t.getData() == null ||
                                t.getData().getRescuerList() == null ||
                                t.getData().getRescuerList().size() == 0) {
                            mList.clear();
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        mList.clear();
                        mList.addAll( t.getData().getRescuerList());
                        // Re-marks selections on the fresh objects: for each new row whose userId
                        // matches a chosen entry, the entry is replaced by the new object, so the
                        // flag, the checkmark and the later remove in the click handler all act on
                        // the row actually shown. Ids are compared as strings, so equal ids match
                        // whatever type getUserId returns.
                        for (HelperBean.RescuerListBean b : mList) {
                            for (int i = 0; i < mSelectList.size(); i++) {
                                if (String.valueOf(mSelectList.get(i).getUserId()).equals(String.valueOf(b.getUserId()))) {
                                    mSelectList.set(i, b);
                                    b.setSelect(true);
                                }
                            }
                        }
                        // A new layout manager and adapter are created on every non-empty
                        // response, so any old adapter is discarded rather than refreshed.
                        mRecy.setLayoutManager(
                                new GridLayoutManager(getBaseContext(), 4));
                        mAdapter = new BaseAdapter<HelperBean.RescuerListBean>(getBaseContext(),
                                R.layout.recy_select_people, mList) {
                            @Override
                            protected void convert(ViewHolder holder, HelperBean.RescuerListBean rescuerListBean, int position) {
                                Glide.with(mContext).load(rescuerListBean.getHeadImg())
                                        .placeholder(R.drawable.ic_head_man)
                                        .into((CircleImageView) holder.getView(R.id.recy_select_people_head_img));
                                // The empty-string prefix turns the name into text; a null name
                                // shows as "null".
                                holder.setText(R.id.recy_select_people_name_tx, "" + rescuerListBean.getUserName());
                                holder.setVisible(R.id.recy_select_people_select_img, rescuerListBean.isSelect());
                                holder.setOnClickListener(R.id.recy_select_people_con, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Toggles the flag, list membership and checkmark together
                                        // without notifying the adapter; this object is the one
                                        // held in mSelectList, so remove finds it.
                                        if (rescuerListBean.isSelect()) {
                                            rescuerListBean.setSelect(false);
                                            mSelectList.remove(rescuerListBean);
                                            holder.setVisible(R.id.recy_select_people_select_img, false);
                                        } else {
                                            rescuerListBean.setSelect(true);
                                            mSelectList.add(rescuerListBean);
                                            holder.setVisible(R.id.recy_select_people_select_img, true);
                                        }
                                    }
                                });
                            }
                        };

                        mRecy.setAdapter(mAdapter);
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_select_people_sub_btn://提交
                httpUpData();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    private void httpUpData() {

        // Nothing is sent when no one is selected; a toast asks the user to choose people.
        if (mSelectList.size() == 0) {
            ToastUtils.showShortToast(getBaseContext(), "请选择人员");
            return;
        }

        JSONObject object = new JSONObject();
        object.put("eventId", mEventId);
        object.put("areaId", SharedPreferencesUtils.getInstant().getAreaId());
        JSONArray array = new JSONArray();
        // Ids are sent in selection order, including people hidden by the current filters.
        for (HelperBean.RescuerListBean l : mSelectList) {
            array.add(l.getUserId());
        }
        object.put("userId", array);

        mControlModel.assign(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT t, int id) {
                super.callback(t, id);
                // Closes the screen once the callback runs, without inspecting the response.
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_select_people;
    }
}
