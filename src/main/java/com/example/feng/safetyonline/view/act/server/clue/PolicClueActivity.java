/*
 * Shows a two-tab screen for checking clues, with an in-progress page and a completed page; each
 * page is a ClueDownFragment given a status code. Tab titles in mList and fragments in
 * mFragmentList are added in the same order and passed together to FragmentAdaper, so index 0 and
 * index 1 must match across both lists. Selecting a page asks that page's fragment to load data
 * through httpData(1).
 */
package com.example.feng.safetyonline.view.act.server.clue;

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
import com.example.feng.safetyonline.view.fragment.ClueDownFragment;

import java.util.ArrayList;
import java.util.List;

public class PolicClueActivity extends BaseActivity {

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
     * Kept in step with mList, with the same size and the same order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mList = new ArrayList<>();

    private ClueDownFragment mClueGOingFragment;
    private ClueDownFragment mClueDownFragment;
    /**
     * Status codes passed to the fragments: GOING (1) for in progress, DOWN (2) for completed.
     */
    public static int GOING = 1;
    public static int DOWN = 2;


    @Override
    protected int getLayoutId() {
        return R.layout.act_find;
    }

    @Override
    protected void initView() {
        // Title text meaning "clue verification".
        mTvTitle.setText("线索核查");

        mClueGOingFragment = new ClueDownFragment(GOING);

        mClueDownFragment = new ClueDownFragment(DOWN);

        mList.add("进行中");
        // The tab titles mean "in progress" and "completed".
        mTabLayout.addTab(mTabLayout.newTab().setText("进行中"));
        mList.add("已完成");
        mTabLayout.addTab(mTabLayout.newTab().setText("已完成"));

        mFragmentList.add(mClueGOingFragment);
        mFragmentList.add(mClueDownFragment);

        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.setAdapter(new FragmentAdaper(getSupportFragmentManager(), mFragmentList, mList));
        mViewPager.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so opening the screen does not fire
        // onPageSelected. Only later page changes reload through the listener.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 0 and 1 match the order the fragments were added above. Each selection
                // reloads that page's fragment, even on a return visit.
                if (position == 0) {
                    mClueGOingFragment.httpData(1);
                } else if (position == 1) {
                    mClueDownFragment.httpData(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initListener() {
        // Only the back button gets a click handler.
        mBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
