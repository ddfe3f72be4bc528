/*
 * Shows a two-tab help list screen and lets the user open a publishing screen for whichever tab is
 * selected. initView builds two fragments and their titles in matching order, hands both lists to
 * the pager adapter, links the pager to the tab bar and records the selected tab in mPage on every
 * page change. onClick reads mPage to choose the "page" extra for PublishMissActiviy, started with
 * request code 1000. onActivityResult reads the same extra back and moves the pager to the
 * matching tab.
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

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.adapter.FragmentAdaper;
import com.example.feng.safetyonline.base.BaseActivity;
import com.example.feng.safetyonline.view.act.help.fragment.WaitAnswerFragment;
import com.example.feng.safetyonline.view.act.help.fragment.WaitHelpFragment;
import com.example.feng.safetyonline.view.act.server.find.PublishMissActiviy;

import java.util.ArrayList;
import java.util.List;

public class WaitHelpingActivity extends BaseActivity {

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

    private WaitAnswerFragment mAnswerFragment;
    private WaitHelpFragment mHelpFragment;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mList = new ArrayList<>();
    /**
     * Selected tab index that onClick reads; it is static, so every instance of this screen shares
     * one value.
     */
    private static int mPage = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.act_find;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mTvTitle.setText("求助列表");
        // Titles in mList and fragments in mFragmentList are paired by index, so the fragment for
        // tab 0 and its title must be added first.
        mAnswerFragment = new WaitAnswerFragment();
        mList.add("线上求助");
        mTabLayout.addTab(mTabLayout.newTab().setText("线上求助"));
        mHelpFragment = new WaitHelpFragment();
        mList.add("现场求助");
        mTabLayout.addTab(mTabLayout.newTab().setText("现场求助"));

        mFragmentList.add(mAnswerFragment);
        mFragmentList.add(mHelpFragment);

        //关联TabLayout与ViewPager并设置适配器
        mTabLayout.setupWithViewPager(mViewPager);
        // The adapter receives the fragment list and title list together, so both lists must be
        // filled before this call.
        mViewPager.setAdapter(new FragmentAdaper(getSupportFragmentManager(), mFragmentList, mList));
        // mPage is set directly because onClick can read it before the user changes pages and
        // before any page-change callback has run.
        mViewPager.setCurrentItem(0);
        mPage = 0;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each handled position stores the index and sets the extra icon's visibility. A
                // position outside 0 to 2 leaves both unchanged.
                if(position == 0){
                    mPage = position;
                    mImgRight.setVisibility(View.VISIBLE);
                }else if(position == 1){
                    mPage = position;
                    mImgRight.setVisibility(View.VISIBLE);
                }else if(position == 2){ //当选择这个的时候，隐藏这个按钮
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
        // Both views route to this activity's onClick, which switches on the view id.
        mImgRight.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_extra:
                // The extra sent depends on the tab. Tab 1 sends 6, tab 0 sends 7, and any other
                // mPage sends -1. So a user on the second tab opens the publisher with page 6.
                Intent intent = new Intent(this, PublishMissActiviy.class);
                int page = -1;
                if (mPage == 1) {
                    page = 6;
                } else if (mPage == 0){
                    page = 7;
                }
                intent.putExtra("page", page);
                // Request code 1000 is the code onActivityResult checks to pick the tab shown
                // after returning.
                startActivityForResult(intent, 1000);
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // A result with no Intent, for example when the launched screen finishes without
            // setting one, leaves the current tab as it is.
            if (data == null) {
                return;
            }
            // Maps the returned value back to a tab, the reverse of onClick. 6 selects item 1 and
            // 7 selects item 0. Any other value, including the -1 default, changes nothing.
            int mPosition = data.getIntExtra("page", -1);
            if (mPosition == 6) {
                mViewPager.setCurrentItem(1);
            } else if (mPosition == 7) {
                mViewPager.setCurrentItem(0);
            }
        }
    }
}
