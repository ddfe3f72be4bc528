/*
 * Logs in, then checks three screens as drawn in the test window. These are the call screen's back
 * and emergency-call buttons, every tappable view with an id in the content of main tab 3, and the
 * title and extra icon of PeopleClueActivity. The tab 3 views must include fra_me_white_con. Each
 * control is scrolled into view and must then have a size and lie fully inside the window. It must
 * also show non-blank text in a colour that is not fully transparent, or an image, itself or
 * through a shown descendant.
 */
package com.example.feng.safetyonline.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.view.act.MainScreens;
import com.example.feng.safetyonline.view.act.account.CallActivity;
import com.example.feng.safetyonline.view.act.server.clue.PeopleClueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drawn in a normal phone window, the screens show the title and controls that their code offers. */
@RunWith(RobolectricTestRunner.class)
public class ScreensShowTheirControlsTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void callScreenMeTabAndClueListShowTheirControlsInsideTheWindow() {
        // The decor view of the screen shown after login is kept, because driver.current moves to
        // the call screen next while the home entry is later tapped on this earlier screen.
        View stayWith = driver.loginAs("13800000002", "abc12345").getWindow().getDecorView();
        driver.click(R.id.act_stay_with_dis_con);
        driver.expect(CallActivity.class, 5000);
        for (int id : new int[]{R.id.act_back, R.id.act_call_110_img, R.id.act_call_119_img, R.id.act_call_120_img, R.id.act_call_122_img}) {
            onScreen(driver.view(id));
        }

        stayWith.findViewById(R.id.act_stay_with_home_con).performClick();
        // The home tap only queues an intent; startMain builds MainActivity from it and makes it
        // the driver's current screen.
        MainScreens.startMain(driver, shadowOf(driver.app).getNextStartedActivity());
        MainScreens.tab(driver, 3);
        List<View> entries = new ArrayList<>();
        // Only the content area is walked, so the navigation bar's own tabs are not among the
        // collected entries.
        tappable(driver.view(R.id.ll_content), entries);
        assertTrue(entries.contains(driver.view(R.id.fra_me_white_con)));
        for (View entry : entries) {
            onScreen(entry);
        }

        driver.start(new Intent(driver.app, PeopleClueActivity.class));
        onScreen(driver.view(R.id.act_tv_title));
        assertFalse(((TextView) driver.view(R.id.act_tv_title)).getText().toString().isEmpty());
        onScreen(driver.view(R.id.iv_extra));
    }

    /** Scrolls the view into the window where it scrolls; it must then lie wholly inside, with a word or an image. */
    private static void onScreen(View view) {
        String name = view.getResources().getResourceEntryName(view.getId());
        // With immediate set to true, scrolling parents jump instead of animating; the looper idle
        // after it lets posted scroll and layout work finish before sizes are read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect seen = new Rect();
        assertTrue(name + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
        // getGlobalVisibleRect gives the part left after clipping by parents and the window;
        // matching the view's own width and height means nothing is cut off.
        assertTrue(name + " lies inside the window", view.getGlobalVisibleRect(seen)
                && seen.width() == view.getWidth() && seen.height() == view.getHeight());
        assertTrue(name + " shows a word or an image", shows(view));
    }

    private static boolean shows(View view) {
        if (!view.isShown()) {
            return false;
        }
        // Text drawn in a colour with alpha 0 counts as not shown; a TextView with blank text
        // falls through to the later checks and, not being a ViewGroup, ends at false.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            return Color.alpha(((TextView) view).getCurrentTextColor()) > 0;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown views with an id that a tap reaches. */
    private static void tappable(View view, List<View> found) {
        // A view that is not shown ends the walk for its whole subtree, since its children cannot
        // be shown either.
        if (!view.isShown()) {
            return;
        }
        // Views without an id are left out because onScreen names each view by its resource entry
        // name, which needs a real id.
        if (view.hasOnClickListeners() && view.getId() != View.NO_ID) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tappable(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
