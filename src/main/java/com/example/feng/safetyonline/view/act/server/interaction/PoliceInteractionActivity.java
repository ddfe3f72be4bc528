/*
 * Shows two MyInteractionFragment pages in the same layout as InteractionActivity under the title
 * 平安互动. The first page, labelled 用户咨询, is built with 2, and the second, labelled 我的回复, is built
 * with 1. Labels, fragments and page titles are added in the same order and handed to
 * FragmentAdaper, with the TabLayout tied to the pager. Selecting the second page makes its
 * fragment load again through httpData(1). The back bar finishes the activity.
 */
package com.example.feng.safetyonline.view.act.server.interaction;

import android.content.Intent;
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
import com.example.feng.safetyonline.view.act.help.fragment.MyInteractionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：平安互动
 */
public class PoliceInteractionActivity extends BaseActivity {
    @BindView(R.id.act_find_viewpager)
    ViewPager mViewPager;

    @BindView(R.id.act_find_tab)
    TabLayout mTabLayout;

    @BindView(R.id.ll_back)
    LinearLayout mBack;

    @BindView(R.id.iv_extra)
    ImageView mImgRight;

    @BindView(R.id.act_tv_title)
    TextView mTvTitle;

    /**
     * Despite the name, this holds the MyInteractionFragment built with 2 for the first page; the
     * field below holds the one built with 1 for the second page.
     */
    private MyInteractionFragment mInteractionFragment;
    private MyInteractionFragment myInteractionFragment;

    /**
     * Parallel to mList by index, so both lists must stay the same length and in the same order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        // The view bindings here use the same ids as InteractionActivity's, so an id change in
        // this layout must work for both screens.
        return R.layout.act_interaction;//复用界面
    }

    @Override
    protected void initView() {
        mTvTitle.setText("平安互动");
        mInteractionFragment = new MyInteractionFragment(2);
        mList.add("用户咨询");
        mTabLayout.addTab(mTabLayout.newTab().setText("用户咨询"));

        myInteractionFragment = new MyInteractionFragment(1);
        mList.add("我的回复");
        mTabLayout.addTab(mTabLayout.newTab().setText("我的回复"));

        mFragmentList.add(mInteractionFragment);
        mFragmentList.add(myInteractionFragment);

        // setupWithViewPager rebuilds the tabs from the adapter, so the labels shown come from
        // FragmentAdaper's titles rather than only these addTab calls.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(new FragmentAdaper(getSupportFragmentManager(), mFragmentList, mList));
        mViewPager.setCurrentItem(0);
        // Registered after setCurrentItem(0), so the opening page triggers no load from here.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case 0:
                        break;
                    case 1:
                        // Only the second page reloads on selection, and it does so on every
                        // switch back to it; the first page keeps whatever it has.
                        myInteractionFragment.httpData(1);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode, data);
    }
}
