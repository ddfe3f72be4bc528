/*
 * Hosts two tabs of found-item listings in a ViewPager, both backed by MissFragment, one built
 * with ALL and one with ME. pos records the selected page so that coming back from the publish
 * screen reloads the tab being shown. Page selection and that return are the two points where this
 * activity calls httpDate(1) on a fragment; initData starts nothing. The title list and the
 * fragment list are filled in the same order, so index 0 pairs the first title with the ALL
 * fragment and index 1 the second title with the ME fragment.
 */
package com.example.feng.safetyonline.view.act.server.miss;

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
import com.example.feng.safetyonline.view.fragment.MissFragment;

import java.util.ArrayList;
import java.util.List;

public class MissActivity extends BaseActivity {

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
     * Parallel to mList: index i of each describes the same page.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mList = new ArrayList<>();
    private MissFragment mAllMissFragment;
    private MissFragment mMeMissFragment;

    /**
     * Index of the selected page, kept current by onPageSelected and read in onActivityResult.
     */
    private int pos = 0;
    /**
     * Values passed to the MissFragment constructor for the first and second page.
     */
    public static final int ALL = 1;
    public static final int ME = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.act_find;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("拾物招领");
        mImgRight.setImageResource(R.drawable.ic_add);

        mAllMissFragment = new MissFragment(ALL);
        mList.add("拾物信息");
        mTabLayout.addTab(mTabLayout.newTab().setText("拾物信息"));

        mMeMissFragment = new MissFragment(ME);
        mList.add("我的");
        mTabLayout.addTab(mTabLayout.newTab().setText("我的"));

        mFragmentList.add(mAllMissFragment);
        mFragmentList.add(mMeMissFragment);
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.setAdapter(new FragmentAdaper(getSupportFragmentManager(), mFragmentList, mList));
        mViewPager.setCurrentItem(0);

        pos = 0;
        // Each page change calls httpDate(1) on the fragment of the newly selected page; positions
        // other than 0 and 1 do nothing.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pos = position;
                if (position == 0) {
                    mAllMissFragment.httpDate(1);
                } else if (position == 1) {
                    mMeMissFragment.httpDate(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
        mImgRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_extra:
                // Request code 1000 is the one onActivityResult checks before reloading.
                startActivityForResult(new Intent(this, MissPublishActivity.class), 1000);
                break;
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the publish screen triggers the reload; pos 0 reloads the ALL tab
        // and every other value reloads the ME tab.
        if (requestCode == 1000) {
            if (pos == 0) {
                mAllMissFragment.httpDate(1);
            } else {
                mMeMissFragment.httpDate(1);
            }
        }
    }

    @Override
    protected void initData() {

    }

}
