/*
 * Shows a two-page screen for reporting clues: a ViewPager moves between a ClueFragment for filing
 * a report and a MyClueFragment listing the user's reports, and a TabLayout is linked to the
 * pager. initView creates both fragments and the tab titles in matching order, hands them to the
 * pager adapter, and registers a page listener that calls httpData(1) on MyClueFragment whenever
 * its page is selected. Tapping the back bar finishes the activity.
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
import com.example.feng.safetyonline.view.act.server.clue.fragment.ClueFragment;
import com.example.feng.safetyonline.view.act.server.clue.fragment.MyClueFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 线索举报Act
 */
public class CiueActivity extends BaseActivity {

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
     * Both fragments are kept as fields so that the page listener can call the same MyClueFragment
     * instance that was handed to the adapter.
     */
    private ClueFragment mClueGOingFragment;
    private MyClueFragment mClueDownFragment;
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Tab titles; index i names the fragment at index i of mFragmentList.
     */
    private List<String> mList = new ArrayList<>();

    public static int GOING = 1;
    public static int DOWN = 2;

    @Override
    protected void initView() {
        mTvTitle.setText("线索举报");
        mClueGOingFragment = new ClueFragment();
        mClueDownFragment = new MyClueFragment();

        mList.add("我要举报");
        // setupWithViewPager rebuilds the tabs from the adapter's page titles once an adapter is
        // set below, so these manually added tabs are replaced at that point.
        mTabLayout.addTab(mTabLayout.newTab().setText("我要举报"));
        mList.add("我的举报");
        mTabLayout.addTab(mTabLayout.newTab().setText("我的举报"));

        // The order matters: index 0 is the reporting page and index 1 is the list page, and the
        // page listener relies on index 1 being mClueDownFragment.
        mFragmentList.add(mClueGOingFragment);
        mFragmentList.add(mClueDownFragment);
        mTabLayout.setupWithViewPager(mViewPager);

        mViewPager.setAdapter(new FragmentAdaper(getSupportFragmentManager(), mFragmentList, mList));
        // The pager starts on the reporting page, and the listener is added only after this call,
        // so the list page refreshes only when the user switches to it.
        mViewPager.setCurrentItem(0);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Refresh the "my reports" list whenever its tab is shown
                if (position == 1) {
                    // This runs on every selection of page 1, including each return to it, so the
                    // list reloads on every visit; selecting page 0 does nothing.
                    mClueDownFragment.httpData(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initListener() {
        // Only the back bar is registered, and its clicks are routed to onClick below.
        mBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Clicks from any other view ID are ignored.
        if (i == R.id.ll_back) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        // The act_find layout must contain every ID that CiueActivity_ViewBinding looks up, or
        // binding throws.
        return R.layout.act_find;
    }
}
