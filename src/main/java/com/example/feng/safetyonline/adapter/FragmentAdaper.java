/*
 * Pager adapter that serves a fixed list of fragments with optional tab titles. A null or empty
 * fragment list gives zero pages, and a missing title list falls back to the default title.
 */
package com.example.feng.safetyonline.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdaper extends FragmentPagerAdapter {
    private List<Fragment> list;
    private List<String> titleList;
    public FragmentAdaper(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list=list;
    }
    public FragmentAdaper(FragmentManager fm, List<Fragment> list, List<String> titles) {
        super(fm);
        this.list=list;
        this.titleList=titles;
    }
    @Override
    public int getCount() {
        // A null list and an empty list both count as zero pages.
        return list!=null&&list.size()>0?list.size():0;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are indexed by page, so a title list that is given must be at least as long as
        // the fragment list.
        return titleList!=null&&titleList.size()>0?titleList.get(position):super.getPageTitle(position);
    }
}
