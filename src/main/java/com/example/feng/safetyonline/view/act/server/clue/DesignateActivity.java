/*
 * Loads the people of the signed-in user's organization for one clue, shows them in a two-column
 * selectable grid, and sends the chosen user ids to assign a task. initView reads the "orgTaskId"
 * and "clueId" extras and builds the adapter over mList. initData then calls httpData, whose
 * response fills mList. Each tap flips a person's select flag and adds or removes that same bean
 * in mSelectList, which submit turns into the request body. The callback of the assign request
 * sets result code 1000 and closes the screen.
 */
package com.example.feng.safetyonline.view.act.server.clue;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.feng.safetyonline.bean.DasignatePeopleBean;
import com.example.feng.safetyonline.model.ClueModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DesignateActivity extends BaseActivity {


    //  顶部  返回按钮
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    //  顶部 标题
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;

    @BindView(R.id.act_recy)
    RecyclerView mRecy;

    @BindView(R.id.act_submit_btn)
    Button mBtnSubmit;
    /**
     * Backing list for the adapter. It is filled only by the people request, so the grid stays
     * empty until that response arrives.
     */
    private List<DasignatePeopleBean.PolicemansBean> mList = new ArrayList<>();
    private BaseAdapter<DasignatePeopleBean.PolicemansBean> mAdapter;
    private ClueModel mClueModel;
    private String mClueId;
    /**
     * Beans chosen by the user, in tap order. It holds the same instances as mList, so removing by
     * reference matches the bean that was added.
     */
    private List<DasignatePeopleBean.PolicemansBean> mSelectList = new ArrayList<>();
    /**
     * Task id from the "orgTaskId" extra, sent as "orgTaskId" on submit.
     */
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.act_recy;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("指派任务");
        mClueModel = new ClueModel(this);


        id = getIntent().getStringExtra("orgTaskId");
        mClueId = getIntent().getStringExtra("clueId");

        mBtnSubmit.setVisibility(View.VISIBLE);

        mRecy.setLayoutManager(new GridLayoutManager(this, 2));

        mAdapter = new BaseAdapter<DasignatePeopleBean.PolicemansBean>(this, R.layout.recy_select_people, mList) {
            @Override
            protected void convert(ViewHolder holder, final DasignatePeopleBean.PolicemansBean o, int position) {
                // 头像
                ImageView imageView = holder.getView(R.id.recy_select_people_head_img);

                Glide.with(mContext).load(o.getHeadImg()).placeholder(R.drawable.ic_head_man).into(imageView);

                // 姓名
                holder.setText(R.id.recy_select_people_name_tx, "" + o.getName());
                // The selected state comes from the bean's own flag, so a recycled row shows the
                // right check mark when it is rebound.
                holder.getView(R.id.recy_select_people_select_img).setSelected(o.isSelect());

                //选中
                holder.setOnClickListener(R.id.recy_select_people_con, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag, the selection list and the check image are changed together
                        // here without notifying the adapter, so they stay consistent only because
                        // each tap updates all three.
                        if (o.isSelect()) {
                            o.setSelect(false);
                            mSelectList.remove(o);
                            holder.getView(R.id.recy_select_people_select_img).setSelected(false);
                        } else {
                            o.setSelect(true);
                            mSelectList.add(o);
                            holder.getView(R.id.recy_select_people_select_img).setSelected(true);
                        }
                    }
                });
            }
        };

        mRecy.setAdapter(mAdapter);

    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        httpData();

    }


    public void httpData() {
        JSONObject object = new JSONObject();
        object.put("orgId", "" + SharedPreferencesUtils.getInstant().getUserOrgId());
        object.put("clueId", mClueId);

        // The request body is like {"orgId":"…","clueId":"…"}. The org id is concatenated onto an
        // empty string so that it is sent as text.
        mClueModel.getDesignatePeople(object.toJSONString(), new OnCallbackBean<DasignatePeopleBean>() {
            @Override
            public void callback(ResponseT<DasignatePeopleBean> t, int errorState) {

                // With no data the grid is left as it is and no message is shown.
                if (t.getData() == null) {

                    return;
                }

                mList.addAll(t.getData().getPolicemans());

                mAdapter.notifyDataSetChanged();
            }
        });
    }


    public void submit() {

        JSONObject object = new JSONObject();

        object.put("orgTaskId", id);

        JSONArray array = new JSONArray();

        // An empty selection stops here with a toast, before any request is sent.
        if (mSelectList.size() < 1) {
            ToastUtils.showShortToast(getApplicationContext(), "请选择人员");
            return;
        }

        // For example, picking two people sends "userIds" as a two-element JSON array of their
        // user ids, in the order they were tapped.
        for (DasignatePeopleBean.PolicemansBean o : mSelectList) {
            array.add(o.getUserId());
        }

        object.put("userIds", array);

        mClueModel.designatePeople(object.toJSONString(), new OnCallbackBean() {
            @Override
            public void callback(ResponseT t, int errorState) {

                // The calling screen receives result code 1000 before this one closes.
                setResult(1000);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ll_back:

                finish();
                break;


            case R.id.act_submit_btn:
                submit();
                break;

        }
    }

}
