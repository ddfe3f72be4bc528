/* Stand-in for ImmersionBar (com.gyf.immersionbar), served only as an AndroidX build that does not fit support-library
   callers: only the members this app calls, applied through the window's flags and bar colours. */
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity mActivity;
    private boolean mDarkFont;
    private float mDarkAlpha;
    private int mNavigationBarColor;
    private boolean mKeyboardEnable;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
        mDarkFont = darkFont;
        mDarkAlpha = alpha;
        return this;
    }

    public ImmersionBar navigationBarColor(int colorRes) {
        mNavigationBarColor = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public void init() {
        if (mActivity == null) return;
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int statusColor = Color.TRANSPARENT;
        if (mDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if (mDarkFont) {
            statusColor = ColorUtils.blendARGB(Color.TRANSPARENT, Color.BLACK, mDarkAlpha);
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(statusColor);
        if (mNavigationBarColor != 0) window.setNavigationBarColor(mNavigationBarColor);
        if (mKeyboardEnable) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
