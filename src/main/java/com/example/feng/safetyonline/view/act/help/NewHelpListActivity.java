/*
 * Shows the user's own help requests as two swipeable pages, an online list first and an on-site
 * list second, each a fragment held by a ViewPager whose tab strip follows the pager. The add icon
 * in the title bar asks UseModel for tips of type 1 and, from the reply, opens either a tip screen
 * or the help-type chooser. When a screen started with request code 1000 returns, its "page" extra
 * decides which tab is shown.
 */
package com.example.feng.safetyonline.view.act.help;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.adapter.FragmentAdaper;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.base.OnCallbackBean;
import com.example.feng.safetyonline.base.ResponseT;
import com.example.feng.safetyonline.model.UseModel;
import com.example.feng.safetyonline.view.act.account.HelpTipActivity;
import com.example.feng.safetyonline.view.act.help.bean.TipBean;
import com.example.feng.safetyonline.view.act.help.fragment.HelpListFragment;
import com.example.feng.safetyonline.view.act.help.fragment.MyInteractionFragment;

import java.util.ArrayList;
import java.util.List;

public class NewHelpListActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;

    @BindView(R.id.iv_extra)
    ImageView mImgRight;

    @BindView(R.id.act_find_tab)
    TabLayout mTabLayout;
    @BindView(R.id.act_find_viewpager)
    ViewPager mViewPager;

    private MyInteractionFragment mOnlineFragment;
    private HelpListFragment mOfflineFragment;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mList = new ArrayList<>();
    private UseModel mUseModel;
    /**
     * Static, so shared by every instance of this activity; holds the last selected page index and
     * is reset to 0 each time initView runs.
     */
    private static int mPage;

    @Override
    protected void initView() {
        mUseModel = new UseModel(this);
        mTvTitle.setText("我的求助");
        // Titles go into mList and fragments into mFragmentList in the same order, online then
        // on-site, because the adapter pairs them by index; this order also makes index 0 the
        // online tab and index 1 the on-site tab for onActivityResult.
        mOnlineFragment = new MyInteractionFragment(2);
        mList.add("线上求助");
        mTabLayout.addTab(mTabLayout.newTab().setText("线上求助"));
        mOfflineFragment = new HelpListFragment();
        mList.add("现场求助");
        mTabLayout.addTab(mTabLayout.newTab().setText("现场求助"));
        mFragmentList.add(mOnlineFragment);
        mFragmentList.add(mOfflineFragment);
        // Linking the tab strip to the pager clears the tabs added above and rebuilds them from
        // the pager's adapter once it is set.
        mTabLayout.setupWithViewPager(mViewPager);
        mImgRight.setImageResource(R.drawable.ic_add);
        mViewPager.setAdapter(new FragmentAdaper(getSupportFragmentManager(), mFragmentList, mList));
        // The listener is added only after this, so the starting page is recorded in mPage by
        // hand.
        mViewPager.setCurrentItem(0);
        mPage = 0;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selected index is stored in mPage; the add icon stays visible on pages 0
                // and 1 and is hidden on page 2.
                if (position == 0) {
                    mPage = position;
                    mImgRight.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    mPage = position;
                    mImgRight.setVisibility(View.VISIBLE);
                } else if (position == 2) {
                    mPage = position;
                    mImgRight.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initListener() {
        mImgRight.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_extra:
                //发布求助
                httpTip();
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_find;
    }

    /**
     * Sends {"type":1} to UseModel.getTips and picks the next screen in the callback: no data
     * opens nothing, no tips object goes straight to HelpTypeActivity, and a tips object opens
     * HelpTipActivity with it in the "tip" extra when isShow is true, otherwise HelpTypeActivity.
     */
    private void httpTip() {
        JSONObject json = new JSONObject();
        json.put("type", 1);
        mUseModel.getTips(json.toJSONString(), new OnCallbackBean<TipBean>() {
            @Override
            public void callback(ResponseT<TipBean> t, int code) {
                // The base callback runs first, before any of the response checks below.
                super.callback(t, code);
                if (t.getData() == null)
                    return;
                if (t.getData().getTips() == null) {
                    Intent intent = new Intent(NewHelpListActivity.this, HelpTypeActivity.class);
                    startIntent(intent);
                    return;
                }
                if (t.getData().getTips().isShow()) {
                    Intent intent = new Intent(NewHelpListActivity.this, HelpTipActivity.class);
                    intent.putExtra("tip", t.getData().getTips());
                    startIntent(intent);
                } else {
                    Intent intent = new Intent(NewHelpListActivity.this, HelpTypeActivity.class);
                    startIntent(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1000 are handled; a missing result intent leaves the
        // current tab.
        if (requestCode == 1000) {
            if (data == null)
                return;
            // Defaults to -1 when absent: 6 selects index 1, the on-site list, 7 selects index 0,
            // the online list, and any other value keeps the current tab.
            int page = data.getIntExtra("page", -1);
            if (page == 6)
                mViewPager.setCurrentItem(1);
            else if (page == 7)
                mViewPager.setCurrentItem(0);
        }
    }
}
