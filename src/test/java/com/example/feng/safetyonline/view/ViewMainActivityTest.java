package com.example.feng.safetyonline.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.view.act.MainScreens;
import com.example.feng.safetyonline.view.fragment.HomeWebFragment;
import com.example.feng.safetyonline.view.fragment.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * Starts MainActivity directly from an intent after a new account went through the usual login
 * path. It checks that the activity opens on the home web tab. It also checks that tapping the
 * fourth navigation child leaves exactly one visible fragment, and that this fragment is the me
 * tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewMainActivityTest {
    @Test
    public void startedDirectlyItOpensOnHomeAndSwitchesTabs() {
        AppDriver driver = new AppDriver();
        // The returned controller is not used; the call only leaves a logged-in session so that
        // the direct start below has a user.
        MainScreens.openMain(driver, MainScreens.newUser(driver, "13800000001"));
        MainActivity main = (MainActivity) driver.start(new Intent(driver.app, MainActivity.class));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.ll_content) instanceof HomeWebFragment);
        ((ViewGroup) driver.view(R.id.navigation_bar)).getChildAt(3).performClick();
        driver.idle(300);
        Fragment me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // A second visible fragment fails here, so the loop proves that only one tab is
                // shown before checking its type.
                assertTrue(me == null);
                me = f;
            }
        }
        assertTrue(me instanceof MeFragment);
    }
}
