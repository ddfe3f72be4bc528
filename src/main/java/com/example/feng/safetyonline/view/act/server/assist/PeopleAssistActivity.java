/*
 * Shows a two-page tabbed screen of assist fragments: page 0 is built with argument 0 and page 1
 * with argument 1. Each time a page is selected, and each time the activity resumes, the fragment
 * on the remembered page is asked to reload its data through httpData. The static mPage carries
 * the current page between the page-change listener and onResume. The back row closes the screen.
 */
package com.example.feng.safetyonline.view.act.server.assist;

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
import com.example.feng.safetyonline.view.fragment.AssistFragment;

import java.util.ArrayList;
import java.util.List;

public class PeopleAssistActivity extends BaseActivity {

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

    /**
     * Both fragments are created once in initView and shared by the pager adapter, the page
     * listener and onResume.
     */
    private AssistFragment peopleFragment, policFragment;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mList = new ArrayList<>();
    /**
     * Static, so one value is shared by every instance of this activity; initView resets it to 0
     * each time a screen is built.
     */
    private static int mPage;

    @Override
    protected void initView() {
        mTvTitle.setText("志愿者活动");

        peopleFragment = new AssistFragment(0);
        mList.add("活动信息");
        mTabLayout.addTab(mTabLayout.newTab().setText("协助任务"));
        policFragment = new AssistFragment(1);
        mList.add("我的活动");
        mTabLayout.addTab(mTabLayout.newTab().setText("我的协助"));

        mFragmentList.add(peopleFragment);
        mFragmentList.add(policFragment);
        // The tab layout is wired to the pager before the adapter is set, and the adapter receives
        // the fragment list and the title list in the same index order.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(new FragmentAdaper(getSupportFragmentManager(), mFragmentList, mList));

        // Starts on page 0 and records it, so the first onResume reloads peopleFragment.
        mViewPager.setCurrentItem(0);
        mPage = 0;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Only positions 0 and 1 exist; any other position would leave mPage and both
                // fragments untouched.
                if (position == 0) {

                    mPage = position;
                    peopleFragment.httpData();

                } else if (position == 1) {

                    mPage = position;
                    policFragment.httpData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_find;
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on initView having created both fragments before the first resume. Any mPage
        // other than 0 falls to policFragment, e.g. mPage 1 reloads the second page.
        if (mPage == 0) {
            peopleFragment.httpData();
        } else {
            policFragment.httpData();
        }
    }

    @Override
    protected void initListener() {
        // The activity itself is the click listener, so taps on the back row reach onClick below.
        mBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the back row is handled; clicks from other views are ignored.
        if (id == R.id.ll_back) {
            finish();
        }
    }
}
