/*
 * Exercises the Me tab of MainActivity against driver.backend. It covers daily sign-in, the
 * battery optimisation exemption entry, binding a referral code, reloading the profile after
 * editing and logging out. Each test creates a user, opens main and switches to tab 3 before
 * clicking. Dialogs are found through ShadowDialog's latest-dialog record. The helpers therefore
 * compare with the dialog that was latest before a click to tell whether a new one appeared.
 */
package com.example.feng.safetyonline.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.service.hellodaemon.TraceServiceImpl;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.view.act.MainActivity;
import com.example.feng.safetyonline.view.act.MainScreens;
import com.example.feng.safetyonline.view.act.account.LoginActivity;
import com.example.feng.safetyonline.view.act.account.PersonWebInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    private final AppDriver driver = new AppDriver();

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Remembers the latest dialog, clicks the sign-in entry, then waits up to 5 s for a different
     * dialog that contains the sign-in title view. Requiring that view keeps any other dialog
     * shown in between from being returned.
     */
    private Dialog signIn() {
        Dialog before = ShadowDialog.getLatestDialog();
        driver.click(R.id.fra_me_sign_ll);
        assertTrue(driver.idleUntil(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.dailog_sign_tips_title_tv) != null, 5000));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void signInOncePerDay() {
        JSONObject user = MainScreens.newUser(driver, "13800000002");
        MainScreens.openMain(driver, user);
        MainScreens.tab(driver, 3);
        Dialog first = signIn();
        // The first sign-in succeeds and reports a running total of one day.
        assertEquals("签到成功", text(first, R.id.dailog_sign_tips_title_tv));
        assertEquals("已累计签到1天", text(first, R.id.dailog_sign_tips_content_tv));
        first.findViewById(R.id.dailog_sign_tips_sure_tv).performClick();
        assertFalse(first.isShowing());

        // A second sign-in on the same day is refused. The user record must still count one day,
        // so the refusal does not add to signinDays.
        Dialog second = signIn();
        assertEquals("签到不成功", text(second, R.id.dailog_sign_tips_title_tv));
        assertEquals("今天已经签到过了", text(second, R.id.dailog_sign_tips_content_tv));
        assertEquals(1, user.getIntValue("signinDays"));
        second.findViewById(R.id.dailog_sign_tips_sure_tv).performClick();

        // Removing the current access token from the backend's token map makes the next sign-in
        // request fail as an expired session, which must show the re-login toast.
        driver.backend.tokens.remove(SharedPreferencesUtils.getInstant().getAccessToken());
        driver.click(R.id.fra_me_sign_ll);
        assertTrue("a lost session is refused", driver.toastShown("登录已过期，请重新登录", 5000));
    }

    @Test
    public void keepAliveEntryAsksForTheBatteryExemptionUntilTheAppHasIt() {
        MainScreens.openMain(driver, MainScreens.newUser(driver, "13800000001"));
        MainScreens.tab(driver, 3);
        String pkg = driver.app.getPackageName();
        // Registering an activity for this exact intent, action plus package URI, makes it
        // resolvable under the shadow package manager.
        Intent exemption = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + pkg));
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.RequestIgnoreBatteryOptimizations";
        shadowOf(driver.app.getPackageManager()).addResolveInfoForIntent(exemption, settings);

        driver.click(R.id.fra_me_white_con);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("后台持续运行"));
        // The explanation dialog comes first, and no settings screen may be started until the user
        // accepts it.
        assertNull("nothing opens before OK", shadowOf(driver.app).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any work posted by the button click run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, started.getAction());
        assertEquals("package:" + pkg, started.getDataString());

        // Once PowerManager reports the app as exempt, clicking the entry must neither show a new
        // dialog nor start anything.
        shadowOf(driver.app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(pkg, true);
        driver.click(R.id.fra_me_white_con);
        assertSame("no new dialog once exempt", dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(driver.app).getNextStartedActivity());
    }

    @Test
    public void bindReferralCodeRefusesEmptyAndUnknownCodes() {
        JSONObject user = MainScreens.newUser(driver, "13800000001");
        MainScreens.openMain(driver, user);
        MainScreens.tab(driver, 3);
        driver.click(R.id.fra_me_share_con);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.editText);
        // Confirming with the field empty is refused at once with a toast read right away, with no
        // wait for the backend.
        dialog.findViewById(R.id.dailog_sure_btn).performClick();
        assertEquals("请填写推荐码", driver.toast());
        code.setText("999999");
        // A code the backend does not know is refused with a toast, and the dialog stays open for
        // another try.
        dialog.findViewById(R.id.dailog_sure_btn).performClick();
        assertTrue(driver.toastShown("推荐码不存在", 5000));
        assertTrue(dialog.isShowing());

        // A known code closes the dialog, is stored as the user's bindCode on the backend, and is
        // shown in the code text view.
        code.setText("100001");
        dialog.findViewById(R.id.dailog_sure_btn).performClick();
        assertTrue(driver.idleUntil(() -> !dialog.isShowing(), 5000));
        assertEquals("100001", user.getString("bindCode"));
        assertEquals("100001", ((TextView) driver.view(R.id.fra_me_code_tv)).getText().toString());
        Dialog latest = ShadowDialog.getLatestDialog();
        driver.click(R.id.fra_me_share_con);
        // Once a code is bound, tapping the entry again must not open another dialog.
        assertTrue("no second bind", ShadowDialog.getLatestDialog() == latest);
    }

    @Test
    public void profileIsReloadedAfterEditingAndLogoutClearsTheTokens() {
        JSONObject user = MainScreens.newUser(driver, "13800000001");
        MainActivity main = MainScreens.openMain(driver, user).get();
        MainScreens.tab(driver, 3);
        driver.click(R.id.fra_me_person_detail_con);
        Intent edit = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(PersonWebInfoActivity.class.getName(), edit.getComponent().getClassName());
        // The name is changed on the backend record before the edit screen's RESULT_OK is
        // delivered. The fragment must fetch the profile again, show the new name and store it in
        // preferences.
        user.put("name", "张新名");
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, null);
        assertTrue(driver.idleUntil(() -> "张新名".equals(((TextView) driver.view(R.id.fra_me_name_tx)).getText().toString()), 5000));
        assertEquals("张新名", SharedPreferencesUtils.getInstant().getUserName());

        String token = SharedPreferencesUtils.getInstant().getAccessToken();
        assertTrue(driver.backend.tokens.containsKey(token));
        // Logging out must set the service stop flag, clear the stored token to "", open login,
        // finish main and drop the token from the backend.
        driver.click(R.id.fra_me_quit_bt);
        assertTrue(TraceServiceImpl.sShouldStopService);
        assertEquals("", SharedPreferencesUtils.getInstant().getToken());
        driver.expect(LoginActivity.class, 5000);
        assertTrue(main.isFinishing());
        assertFalse(driver.backend.tokens.containsKey(token));
    }
}
