/*
 * Hosts the app's four main pages as fragments under a bottom navigation bar. On start, all four
 * fragments are created once and the content area shows the home page. After that, each tab
 * selection hides the other three fragments and shows the chosen one, adding it only on first use,
 * so each page keeps its state between switches. Selecting tabs 1 to 3 also tells that page to
 * refresh, and the back key must be pressed twice within two seconds to finish the activity.
 */
package com.example.feng.safetyonline.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.utils.ToastUtils;
import com.example.feng.safetyonline.view.act.view.BottomNavigationBar;
import com.example.feng.safetyonline.view.fragment.HomeWebFragment;
import com.example.feng.safetyonline.view.fragment.MeFragment;
import com.example.feng.safetyonline.view.fragment.MesFragment;
import com.example.feng.safetyonline.view.fragment.ServiceFragment;

public class MainActivity extends FragmentActivity implements BottomNavigationBar.OnItemSelectedListener {

    private BottomNavigationBar mNavigationBar;
    private LinearLayout mLlContent;
    /**
     * Time of the last back press that showed the exit hint; 0 means there has been none, so the
     * first press always shows the hint.
     */
    private long mBackButtonPressedTime = 0;
    private HomeWebFragment mHomeFragment;
    private ServiceFragment mServiceFrament;
    private MeFragment mMeFragment;
    private MesFragment mMesFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main2);

        initView();
    }

    private void initView() {
        mNavigationBar = findViewById(R.id.navigation_bar);
        mNavigationBar.setItemIconSize(5, 5);
        mLlContent = findViewById(R.id.ll_content);
        mNavigationBar.bringToFront();
        // Each page fragment is created once here and reused for every later tab switch.
        if (mHomeFragment == null) {
            mHomeFragment = new HomeWebFragment();
        }
        if (mServiceFrament == null) {
            mServiceFrament = new ServiceFragment();
        }

        if (mMeFragment == null) {
            mMeFragment = new MeFragment();
        }
        if (mMesFragment == null) {
            mMesFragment = new MesFragment();
        }
        setDefaultFragment();
        mNavigationBar.setOnItemSelectedListener(this);
        mNavigationBar.setTextTopMargin(8);


    }

    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // replace attaches the home fragment directly, so later switches find it already added and
        // only show it.
        transaction.replace(R.id.ll_content, mHomeFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.navigation_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * The first three fragments are hidden and to is shown; they should be four distinct pages. to
     * is added to ll_content only on its first display, so each page view is kept rather than
     * rebuilt.
     */
    public void switchContent(FragmentTransaction transaction, Fragment from1,
                              Fragment from2, Fragment from3, Fragment to) {

        if (!to.isAdded()) {    // 先判断是否被add过
            transaction
                    .hide(from1)
                    .hide(from2)
                    .hide(from3)
                    .add(R.id.ll_content, to)
                    .show(to)
                    .commit(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            transaction
                    .hide(from1)
                    .hide(from2)
                    .hide(from3)
                    .show(to).commit(); // 隐藏当前的fragment，显示下一个
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onItemSelected(BottomNavigationBar.Item item, int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();


        // The floating mode of the bar is turned on only while the home tab, position 0, is
        // selected.
        if (position == 0) {
            mNavigationBar.setFloatingEnable(true);
        } else {
            mNavigationBar.setFloatingEnable(false);
        }

        // Position to page: 0 home, 1 MesFragment, 2 ServiceFragment, 3 MeFragment. The hidden set
        // is always the other three pages.
        switch (position) {
            case 0:

                switchContent(transaction,  mServiceFrament,mMeFragment,  mMesFragment,mHomeFragment);
                break;
            case 1:

                switchContent(transaction, mHomeFragment,mServiceFrament, mMeFragment,mMesFragment);
                // Runs on every selection of this tab, after the transaction is committed, so the
                // page reloads its data on each visit.
                mMesFragment.httpUpData();
                break;
            case 2:
                switchContent(transaction,mMeFragment, mMesFragment,mHomeFragment,mServiceFrament);
                mServiceFrament.httpHasMes();
                break;
            case 3:
                switchContent(transaction,mHomeFragment, mServiceFrament,mMesFragment,mMeFragment );
                mMeFragment.checkVol();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the default finish does not happen; exitAlert decides whether
        // to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitAlert();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void exitAlert() {
        // E.g. presses at 10000 ms and 11500 ms: the gap is 1500, within 2000, so the activity
        // finishes; if the gap were 2500, the timer would reset and the hint would show again.
        if (System.currentTimeMillis() - mBackButtonPressedTime > 2000) {
            mBackButtonPressedTime = System.currentTimeMillis();
            ToastUtils.showShortToast(this, "再按一次退出程序");
        } else {
            finish();
        }
    }
}
