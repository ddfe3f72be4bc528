/*
 * Shows a mission on a map. initView creates the model and takes the map from the MapView, and
 * initListener routes three clicks to onClick. The lifecycle overrides forward resume, pause and
 * destroy to the MapView. httpDate requests mission details and, on a non-null reply, sets the
 * title to the mission description, stores its state, and passes the state and the mission to
 * initBtn and initMap.
 */
package com.example.feng.safetyonline.view.act.server.assist;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.AssistDetailBean;
import com.example.feng.safetyonline.model.AssistModel;

public class PeoAssisingtActivity extends BaseActivity {


    @BindView(R.id.act_assist_map_navigation_btn)
    Button mBtnNavitgation;
    @BindView(R.id.act_assist_map_start_btn)
    Button mBtnStart;

    @BindView(R.id.act_assist_mapview)
    MapView mMapView;
    @BindView(R.id.ll_back)
    LinearLayout mback;

    @BindView(R.id.act_tv_title)
    TextView mTvTitle;

    private BaiduMap mMap;

    private AssistModel mAssistModel;
    /**
     * Holds -1 until a detail reply supplies the mission's state.
     */
    private int state=-1;
    @Override
    protected int getLayoutId() {
        return R.layout.act_peo_assist_map;
    }

    @Override
    protected void initView() {
        mAssistModel = new AssistModel(this);
        mMap = mMapView.getMap();

    }

    @Override
    protected void initListener() {
        mback.setOnClickListener(this);
        mBtnNavitgation.setOnClickListener(this);
        mBtnStart.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    public void httpDate() {
        JSONObject json = new JSONObject();

        // The request body is an empty JSON object and carries no eventId.
        mAssistModel.AssistDetail(json.toJSONString(), new OnCallbackBean<AssistDetailBean>() {
            @Override
            public void callback(ResponseT<AssistDetailBean> t, int code) {
                // A reply without data leaves the title and state unchanged.
                if (t.getData() == null) {
                    return;
                }
                AssistDetailBean data = t.getData();


                mTvTitle.setText("" + data.getMission().getMissionDesc());
                state = data.getMission().getState();
                initBtn(state);
                //初始化地图
                initMap(data.getMission());
            }
        });

    }

    @Override
    public void onClick(View v) {
    }


    private void initBtn(int state) {
    }

    private void initMap(AssistDetailBean.MissionBean mission) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // The MapView is paused and destroyed before calling super, the reverse of onResume, where
        // super runs first.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

 
}
