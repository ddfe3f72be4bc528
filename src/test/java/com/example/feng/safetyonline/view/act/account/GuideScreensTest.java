/*
 * Robolectric tests drive two title-only screens and the three-page guide through a shared
 * AppDriver, which starts activities, clicks views and reads the intents the app queued. The
 * guide's exit is checked for two logins: a seeded account, whose last guide tap opens
 * MainActivity, and a freshly registered one, whose last tap opens the profile web page with
 * LoginActivity named as its origin.
 */
package com.example.feng.safetyonline.view.act.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.view.act.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideScreensTest {
    @Test
    public void titleScreensAndTheGuidePagesThatRouteByCompleteInfo() {
        AppDriver driver = new AppDriver();
        Activity nothing = driver.start(new Intent(driver.app, NothingActivity.class));
        assertEquals("功能暂未开放", ((TextView) driver.view(R.id.act_tv_title)).getText().toString());
        // The back row must finish this screen; the test checks only that it is finishing, not
        // what opens next.
        driver.click(R.id.ll_back);
        assertTrue(nothing.isFinishing());
        driver.start(new Intent(driver.app, ShareActivity.class));
        assertEquals("绑定推荐人", ((TextView) driver.view(R.id.act_tv_title)).getText().toString());

        // The seeded account's session is left in place, so the guide started next routes on it.
        Accounts.login(driver, "13800000001", "abc12345");
        assertEquals(MainActivity.class.getName(), lastGuidePage(driver).getComponent().getClassName());

        // A just-registered account takes the other branch: the guide's last tap opens
        // PersonWebInfoActivity, and its "from" extra names the login screen.
        Accounts.login(driver, Accounts.register(driver.backend, "abc12345"), "abc12345");
        Intent profile = lastGuidePage(driver);
        assertEquals(PersonWebInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), profile.getStringExtra("from"));
    }

    /** Opens the guide and taps through its three pages; returns the screen the last tap opens. */
    private static Intent lastGuidePage(AppDriver driver) {
        // Starting a new guide activity on each call makes the three taps count from its first
        // page.
        Activity guide = driver.start(new Intent(driver.app, ControlWelActivity.class));
        driver.click(R.id.act_control_wel_img);
        driver.click(R.id.act_control_wel_img);
        // Two taps start nothing, so the first pages advance within the guide and only the third
        // tap leaves it.
        assertNull(shadowOf(driver.app).getNextStartedActivity());
        driver.click(R.id.act_control_wel_img);
        assertTrue(guide.isFinishing());
        // The shadow application's started-intent queue was empty after the second tap, so this
        // pops the intent the third tap produced.
        return shadowOf(driver.app).getNextStartedActivity();
    }
}
