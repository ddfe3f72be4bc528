/*
 * Checks that six fragment-holding screens get their pages back after recreation. Each screen is
 * set up for one logged-in user and then recreated. If its window holds a ViewPager, the first one
 * found is moved to page 1. After the looper idles, the fragment manager must still hold
 * fragments. The driver is pointed at each recreated instance so that its idling acts on that
 * screen.
 */
package com.example.feng.safetyonline.view;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.view.act.help.HelpOnorOfflineActvity;
import com.example.feng.safetyonline.view.act.help.NewHelpListActivity;
import com.example.feng.safetyonline.view.act.server.assist.PeopleAssistActivity;
import com.example.feng.safetyonline.view.act.server.clue.PolicClueActivity;
import com.example.feng.safetyonline.view.act.server.interaction.PoliceInteractionActivity;
import com.example.feng.safetyonline.view.act.server.miss.MissActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

/** A screen that the system recreates (after a rotation, or after its process was killed) gets its pages back and can switch them. */
@RunWith(RobolectricTestRunner.class)
public class RecreatedScreensTest {

    @Test
    public void screensOfFragmentsWithAnArgumentComeBackAndSwitchPages() {
        AppDriver driver = new AppDriver();
        driver.loginAs("13800000005", "abc12345");
        // All screens run in the same login session, and the assertion message is the screen's
        // simple name, so a failure names the screen that came back without fragments.
        for (Class<? extends FragmentActivity> screen : Arrays.asList(PolicClueActivity.class, MissActivity.class,
                PeopleAssistActivity.class, PoliceInteractionActivity.class, NewHelpListActivity.class, HelpOnorOfflineActvity.class)) {
            // recreate() destroys the set-up activity and builds a new instance from its saved
            // state; get() then returns that new instance, which is the one checked.
            FragmentActivity activity = Robolectric.buildActivity(screen, new Intent(driver.app, screen)).setup().recreate().get();
            driver.current = activity;
            ViewPager pages = pager(activity.getWindow().getDecorView());
            if (pages != null) {
                pages.setCurrentItem(1);
            }
            driver.idle(300);
            assertTrue(screen.getSimpleName(), !activity.getSupportFragmentManager().getFragments().isEmpty());
        }
    }

    /**
     * Depth-first search from the given view, returning the first ViewPager met in child order, or
     * null when the tree has none, in which case the caller skips the page switch.
     */
    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
