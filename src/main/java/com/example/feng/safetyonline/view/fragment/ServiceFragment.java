/*
 * Shows the service page: a header image from a stored address above a vertical list of menu
 * groups read from the stored login reply. initView must run before initData, since initData fills
 * the list that initView gave the adapter and then notifies it. On each onResume the message model
 * reports which services have new content, and the matching child items get their new flag before
 * the list is redrawn. Status bar setup also sizes the list's top margin from the screen width.
 */
package com.example.feng.safetyonline.view.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.adapter.RcyApplyTopAdapter;
import com.example.feng.safetyonline.base.BarBaseFragment;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.bean.HasMesBean;
import com.example.feng.safetyonline.bean.LoginBean;
import com.example.feng.safetyonline.model.MesModel;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.micUtils.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends BarBaseFragment {


    @BindView(R.id.fra_service_recy_item)
    RecyclerView mRecy;
    @BindView(R.id.fra_service_top_img)
    ImageView mImgTop;

    private RcyApplyTopAdapter mAdapter;
    /**
     * The adapter holds this list object, so the code fills it in place and never reassigns it.
     */
    private List<LoginBean.MenuBean> menuBeans = new ArrayList<>();

    private MesModel mesModel;


    @Override
    protected int getLayoutId() {
        return R.layout.fra_service;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initData() {
        // Parses the stored login JSON into a LoginBean and appends its menu groups.
        LoginBean bean = JSON.parseObject(SharedPreferencesUtils.getInstant().getLoginInfo(), LoginBean.class);
        menuBeans.addAll(bean.getMenu());
        mAdapter.notifyDataSetChanged();
    }

    private void httpData() {
    }

    @Override
    protected void initView() {
        // Loads the stored background address, showing the bundled drawable while loading and if
        // the load fails.
        Glide.with(getActivity()).load(SharedPreferencesUtils.getInstant().getServiceBack()).placeholder(R.drawable.ic_sever_top).error(R.drawable.ic_sever_top).into(mImgTop);
        mAdapter = new RcyApplyTopAdapter(getActivity(), R.layout.recy_apply_top, menuBeans);
        mRecy.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecy.setAdapter(mAdapter);


        mesModel = new MesModel(getActivity());
        // Both flags are off, so the check made on every resume shows no progress dialog or toast.
        mesModel.setShowDailog(false);
        mesModel.setShowToast(false);
    }

    @Override
    protected void initListener() {
    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
        setViewMargin();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks again on every resume, so the flags update when the user comes back from a
        // service screen.
        httpHasMes();
    }

    private void setViewMargin() {
        int screenW = ScreenUtils.getScrWidth(getActivity());
        // The top margin scales with screen width: on a 1080 px screen marginW is 36, so the top
        // margin is 13 * 36 - 10 = 458 px. The side margins are a fixed 10 dp, and the integer
        // division drops any remainder.
        int marginW = screenW / 30;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mRecy.getLayoutParams();
        lp.setMargins(ScreenUtils.dpToPx(getActivity(), 10), 13 * marginW - 10, ScreenUtils.dpToPx(getActivity(), 10), 0);
        mRecy.setLayoutParams(lp);
    }

    public void httpHasMes() {
        // mesModel exists only after initView, so a call before that sends nothing.
        if (mesModel != null) {
            // The request body is an empty JSON object.
            JSONObject object = new JSONObject();
            mesModel.IsHasNewMes(object.toJSONString(), new OnCallbackBean<HasMesBean>() {
                @Override
                public void callback(ResponseT<HasMesBean> t, int code) {
                    super.callback(t, code);
                    if (t != null && t.getData() != null) {
                        HasMesBean bean = t.getData();
                        for (LoginBean.MenuBean menuBean : menuBeans) {
                            for (LoginBean.MenuBean.ChildrenBean item : menuBean.getChildren()) {
                                //判断每一个的code,每个对应的红条
                                switch (item.getCode()) {
                                    case "find":
                                        item.setNew(bean.getHasNewInfo().getServiceItems().isFind());
                                        break;
                                    case "found":
                                        item.setNew(bean.getHasNewInfo().getServiceItems().isFound());
                                        break;
                                    case "ask":
                                        item.setNew(bean.getHasNewInfo().getServiceItems().isAsk());
                                        break;
                                    case "clue":
                                        item.setNew(bean.getHasNewInfo().getServiceItems().isClue());
                                        break;
                                    case "task":
                                        item.setNew(bean.getHasNewInfo().getServiceItems().isMyTask());
                                        break;
                                    case "mission":
                                        item.setNew(bean.getHasNewInfo().getServiceItems().isMission());
                                        break;
                                    case "area_m":
                                        item.setNew(bean.getHasNewInfo().getServiceItems().isArea());
                                        break;
                                    case "help":
                                        if (bean.getHasNewInfo().getServiceItems().isHelp()||bean.getHasNewInfo().getServiceItems().isAsk()) {
                                            item.setNew(true);
                                        }else{
                                            item.setNew(false);
                                        }
                                        break;
                                    case "exponent":
                                        break;
                                    case "signin":
                                        break;
                                    case "cms":
                                        break;
                                }
                            }
                        }
                        // The whole list is redrawn once, after every child's flag has been set.
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
