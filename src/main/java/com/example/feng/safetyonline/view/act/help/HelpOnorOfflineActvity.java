/*
 * Hosts a two-tab help screen: a ViewPager pages between an OnlineTypeFragment and an offline
 * HelpFragment, and the TabLayout is attached to it. The page listener keeps the selected index in
 * mPage. When the top-right image is tapped, onClick turns that index into a "page" code (7 for
 * the first tab, 6 for the second) and sends it to PublishMissActiviy. The result comes back under
 * request code 1000 with the same code, which switches the pager to the matching tab.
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
import com.example.feng.safetyonline.view.act.help.fragment.HelpFragment;
import com.example.feng.safetyonline.view.act.help.fragment.OnlineTypeFragment;
import com.example.feng.safetyonline.view.act.server.find.PublishMissActiviy;

import java.util.ArrayList;
import java.util.List;

public class HelpOnorOfflineActvity extends BaseActivity {
    @BindView(R.id.act_find_tab)
    TabLayout mTabLayout;
    @BindView(R.id.act_find_viewpager)
    ViewPager mViewPager;

    @BindView(R.id.iv_extra)
    ImageView mImgRight;
    @BindView(R.id.ll_back)
    LinearLayout mBack;
    @BindView(R.id.act_tv_title)
    TextView mTvTitle;
    private OnlineTypeFragment mOnlineFragment;

    private HelpFragment mOfflineFragment;
    /**
     * Tab titles are kept in the same order as mFragmentList, so index 0 is the online page and
     * index 1 is the on-site page; both lists are passed to the adapter together.
     */
    private List<String> mList = new ArrayList<String>();
    /**
     * Because this is static, every instance of this activity shares it; initView resets it to 0
     * so each new screen starts out matching the first tab.
     */
    private static int mPage=0;

    private List<Fragment> mFragmentList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.act_find;
    }

    @Override
    protected void initView() {
        mTvTitle.setText("我要求助");
        mOnlineFragment = new OnlineTypeFragment();
        mList.add("线上求助");
        mTabLayout.addTab(mTabLayout.newTab().setText("线上求助"));

        mOfflineFragment = new HelpFragment(HelpFragment.OFFLINE);
        mList.add("现场求助");
        mTabLayout.addTab(mTabLayout.newTab().setText("现场求助"));

        mFragmentList.add(mOnlineFragment);
        mFragmentList.add(mOfflineFragment);

        // Links the tab strip to the pager so that selecting a tab or swiping a page keeps the two
        // in step.
        mTabLayout.setupWithViewPager(mViewPager);
        FragmentAdaper mAdapter = new FragmentAdaper(getSupportFragmentManager(), mFragmentList, mList);
        mViewPager.setAdapter(mAdapter);
        // Page 0 is selected before the listener below is registered, so mPage is set to 0 by hand
        // to match.
        mViewPager.setCurrentItem(0);
        mPage=0;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Records the new index for onClick to read; positions 0 and 1 keep the right-hand
            // image visible, while position 2 would hide it.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mPage=position;
                    mImgRight.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    mPage=position;
                    mImgRight.setVisibility(View.VISIBLE);
                } else if (position==2){
                    mPage=position;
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
        switch (v.getId()) {
            case R.id.iv_extra:
                Intent intent = new Intent(this, PublishMissActiviy.class);
                // page stays -1 only if mPage is neither 0 nor 1. Example: on the second tab mPage
                // is 1, so page becomes 6 and the publish screen receives 6.
                int page=-1;
                if (mPage==1){
                    page= 6;
                }else if (mPage==0){
                    page= 7;
                }

                intent.putExtra("page",page);
                startActivityForResult(intent,1000);

                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when the publish screen closes without setting a result, is ignored
        // and the current tab is kept; codes other than 6 or 7 also leave the pager where it is.
        if (requestCode==1000){
            if (data==null){
                return;
            }
            int type = data.getIntExtra("page", -1);
            if (type==6){
                mViewPager.setCurrentItem(1);
            }else if (type==7){
                mViewPager.setCurrentItem(0);
            }
        }

    }
}
