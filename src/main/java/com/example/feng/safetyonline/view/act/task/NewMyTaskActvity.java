/*
 * Hosts two task lists as tabs over a ViewPager, with MyOnlineTaskFragment first and
 * MyHelpTaskFragment second, titled from mList. initView builds the tabs, fragments and adapter
 * and opens the first page. A page listener records the selected index in the static mPage and
 * sets the right-hand icon's visibility. onActivityResult can switch pages when a result for
 * request code 1000 carries a "page" extra.
 */
package com.example.feng.safetyonline.view.act.task;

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
import com.example.feng.safetyonline.view.act.task.fragment.MyHelpTaskFragment;
import com.example.feng.safetyonline.view.act.task.fragment.MyOnlineTaskFragment;

import java.util.ArrayList;
import java.util.List;

public class NewMyTaskActvity extends BaseActivity {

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

    private List<String> mList = new ArrayList<>();
    /**
     * This field is static, so the last selected index is shared by every instance of this
     * activity; each initView resets it to 0.
     */
    private static int mPage;

    private MyOnlineTaskFragment mOnlineFragment;
    private MyHelpTaskFragment mOfflineFragment;

    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void initView() {
        mTvTitle.setText("我的任务");
        mOnlineFragment = new MyOnlineTaskFragment();
        mList.add("线上求助");
        mTabLayout.addTab(mTabLayout.newTab().setText("线上求助"));
        mOfflineFragment = new MyHelpTaskFragment();
        mList.add("现场求助");
        mTabLayout.addTab(mTabLayout.newTab().setText("现场求助"));

        mFragmentList.add(mOnlineFragment);
        mFragmentList.add(mOfflineFragment);
        // Linking the TabLayout to the pager lets it follow page changes and take tabs from the
        // pager's adapter. That adapter receives mList, so its titles match the tabs added above.
        mTabLayout.setupWithViewPager(mViewPager);
        // mFragmentList and mList are filled in the same order, online first and on-site second,
        // so page index, fragment and title line up at 0 and 1.
        mViewPager.setAdapter(new FragmentAdaper(getSupportFragmentManager(), mFragmentList, mList));
        mViewPager.setCurrentItem(0);
        mPage = 0;
        // Positions 0 and 1 keep the icon visible and position 2 would hide it. Any other position
        // changes neither mPage nor the icon.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        mPage = position;
                        mImgRight.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        mPage = position;
                        mImgRight.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mPage = position;
                        mImgRight.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void initListener() {
        // Both views route to onClick, which acts only on the back view's id.
        mImgRight.setOnClickListener(this);
        mBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
        // Only request code 1000 is handled, and a null Intent is ignored. A "page" extra of 6
        // selects the second page and 7 the first. Any other value, or an absent extra (default
        // -1), leaves the pager where it is.
        if (requestCode == 1000) {
            if (data == null) return;
            int page = data.getIntExtra("page", -1);
            if (page == 6) {
                mViewPager.setCurrentItem(1);
            } else if (page == 7) {
                mViewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // The act_find layout supplies the ids that the binding class looks up.
        return R.layout.act_find;
    }
}
