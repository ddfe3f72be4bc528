/*
 * Subclasses override initImmersionBar to style the status bar. It runs when the activity is
 * created if the fragment is not hidden, and again each time hide/show makes it visible.
 */
package com.example.feng.safetyonline.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 带沉浸式状态栏的 Fragment：显示时调用 initImmersionBar
 */
public abstract class BarBaseFragment extends BaseFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isHidden()) {
            initImmersionBar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initImmersionBar();
        }
    }

    public void initImmersionBar() {
    }
}
