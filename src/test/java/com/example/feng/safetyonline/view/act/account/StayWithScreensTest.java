/*
 * Tests two screens reached from the post-login screen: the emergency-call screen and the hazard
 * tip. Each test logs a new account in, starts the returned post-login intent, taps a control and
 * then starts the queued intent itself, since the driver does not start it. The map screen also
 * queues permission intents and starts a polling timer. nextStarted and nextCall skip past those
 * intents, and stopTimers restarts RxJava's schedulers after each test.
 */
package com.example.feng.safetyonline.view.act.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.view.act.help.HelpTypeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StayWithScreensTest {
    /** Ends the map screen's polling timer, which would otherwise outlive the test. */
    @After
    public void stopTimers() {
        // Restarting right after the shutdown keeps the shared schedulers usable for later tests
        // in the same JVM.
        Schedulers.shutdown();
        Schedulers.start();
    }

    @Test
    public void emergencyNumbersDialAsTheScreenSays() {
        AppDriver driver = new AppDriver();
        String mobile = Accounts.register(driver.backend, "abc12345");
        driver.start(Accounts.login(driver, mobile, "abc12345"));
        driver.click(R.id.act_stay_with_dis_con);
        // The tap only queues CallActivity; the driver starts it from the queued intent.
        assertTrue(driver.start(nextStarted(driver)) instanceof CallActivity);

        driver.click(R.id.act_call_119_img);
        // A number tap first shows a confirmation dialog; a dial intent is queued only after the
        // positive button.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否拨打 119 ?", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Accounts.idleMain();
        Intent dial = nextCall(driver);
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:119", dial.getDataString());

        driver.click(R.id.act_call_110_img);
        // nextCall already drained the queue up to the 119 intent, so any tel intent found here
        // would have come from the 110 tap.
        assertNull("no call before the user confirms", nextCall(driver));
        assertEquals("是否拨打 110 ?", message((AlertDialog) ShadowDialog.getLatestDialog()));
    }

    @Test
    public void hazardTipShowsUntilTheUserTicksItOff() {
        AppDriver driver = new AppDriver();
        String mobile = Accounts.register(driver.backend, "abc12345");
        Activity stay = driver.start(Accounts.login(driver, mobile, "abc12345"));
        Accounts.settle(driver);
        driver.click(R.id.act_stay_with_help_img);
        assertTrue(driver.start(nextStarted(driver)) instanceof HelpTipActivity);
        // The tip text is the backend's "tips" entry under key "1".
        assertEquals(driver.backend.data.getJSONObject("tips").getString("1"),
                ((TextView) driver.view(R.id.act_help_tip_tv)).getText().toString());
        driver.click(R.id.check_box);
        driver.click(R.id.act_agree_btn);
        assertEquals(HelpTypeActivity.class.getName(), nextStarted(driver).getComponent().getClassName());
        // Ticking and agreeing adds tip "1" to the user's tipsOff list on the server and moves on
        // to HelpTypeActivity.
        assertTrue(driver.backend.users.get(mobile).getJSONArray("tipsOff").contains("1"));

        driver.current = stay;
        driver.click(R.id.act_stay_with_help_img);
        // With the tip turned off, the same tap goes straight to HelpTypeActivity.
        assertEquals(HelpTypeActivity.class.getName(), nextStarted(driver).getComponent().getClassName());
    }

    /** The next phone intent the app started, past the permission requests the map screen made. */
    private static Intent nextCall(AppDriver driver) {
        Intent intent;
        // Every popped intent that is not a tel: intent is discarded, so a later call sees only
        // intents queued after the one returned; null means the queue ran out.
        do {
            intent = shadowOf(driver.app).getNextStartedActivity();
        } while (intent != null && !"tel".equals(intent.getScheme()));
        return intent;
    }

    private static String message(AlertDialog dialog) {
        // Reads the dialog's built-in message view by android.R.id.message.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The next screen the app started, past the permission requests the map screen made. */
    private static Intent nextStarted(AppDriver driver) {
        // A one-element array lets the lambda keep the intent it popped; intents with no component
        // are discarded and polling continues until a component intent arrives or 5000 ms pass.
        Intent[] started = new Intent[1];
        assertTrue(driver.idleUntil(() -> (started[0] = shadowOf(driver.app).getNextStartedActivity()) != null
                && started[0].getComponent() != null, 5000));
        return started[0];
    }
}
