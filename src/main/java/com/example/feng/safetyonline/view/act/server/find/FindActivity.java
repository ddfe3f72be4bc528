/*
 * Hosts a three-tab pager of list fragments (寻人, 寻物, 我的) under a title bar with a back button and
 * an add icon. initView builds one fragment per tab with its own integer (7, 6 and 2) and pairs
 * each fragment by index with its tab title. Both lists go to the pager adapter. A page change
 * reloads the selected fragment with httpDate(1) and records the page in mPage. The add icon reads
 * mPage to send 7 or 6 to the publish screen, and the page returned from that screen picks the tab
 * to show.
 */
package com.example.feng.safetyonline.view.act.server.find;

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
import com.example.feng.safetyonline.view.fragment.FindFrament;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 寻人寻物界面
 */

public class FindActivity extends BaseActivity {


    /**
     * Fragments in tab order; index i must match the title at index i of mList, because both lists
     * go to the adapter together.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mList = new ArrayList<>();
    private FindFrament findMeFragment;

    private FindFrament findThingsFragment;

    private FindFrament findPeopleFragment;

    /**
     * Index of the selected page, written in initView and onPageSelected and read when the add
     * icon is tapped; being static, it is shared by every instance of this activity.
     */
    private static int mPage ;
    // 返回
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

    @Override
    protected int getLayoutId() {
        return R.layout.act_find;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("寻人寻物");
        mImgRight.setImageResource(R.drawable.ic_add);

        findPeopleFragment = new FindFrament(7);
        mList.add("寻人");
        mTabLayout.addTab(mTabLayout.newTab().setText("寻人"));



        findThingsFragment = new FindFrament(6);
        mList.add("寻物");
        mTabLayout.addTab(mTabLayout.newTab().setText("寻物"));

        findMeFragment = new FindFrament(2);
        mList.add("我的");
        mTabLayout.addTab(mTabLayout.newTab().setText("我的"));

        mFragmentList.add(findPeopleFragment);
        mFragmentList.add(findThingsFragment);
        mFragmentList.add(findMeFragment);

        mTabLayout.setupWithViewPager(mViewPager);
        FragmentAdaper adapter = new FragmentAdaper(getSupportFragmentManager(), mFragmentList, mList);
        mViewPager.setAdapter(adapter);
        // The page-change listener is only added after this call, so the first selection is
        // recorded by setting mPage directly rather than through onPageSelected.
        mViewPager.setCurrentItem(0);
        mPage = 0;

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0){
                    mPage = position;
                    findPeopleFragment.httpDate(1);
                    mImgRight.setVisibility(View.VISIBLE);
                } else if (position == 1){
                    mPage = position;
                    findThingsFragment.httpDate(1);
                    mImgRight.setVisibility(View.VISIBLE);
                } else if (position == 2){
                    mPage = position;
                    findMeFragment.httpDate(1);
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
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //返回
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_extra:
                Intent intent = new Intent(this , PublishMissActiviy.class);
                // Maps the current page to the "page" extra: page 0 gives 7, page 1 gives 6, and
                // any other page leaves -1. The icon is hidden on page 2, so taps normally come
                // from page 0 or 1.
                int page = -1;
                if (mPage == 0){
                    page = 7;
                } else if (mPage == 1){
                    page = 6;
                }
                intent.putExtra("page",page);
                startActivityForResult(intent, 1000);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 matches the publish launch above. A returned page of 6 selects tab 1
        // and 7 selects tab 0, and the resulting page change fires onPageSelected, which reloads
        // that tab.
        if (requestCode == 1000){
            if (data == null) return;
            int page = data.getIntExtra("page" , -1);
            if (page == 6) {
                mViewPager.setCurrentItem(1);
            } else if (page == 7){
                mViewPager.setCurrentItem(0);
            }
        }
    }
}
