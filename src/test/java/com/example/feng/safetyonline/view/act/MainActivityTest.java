/*
 * Drives MainActivity against the driver's backend in Robolectric. It covers tab switching with
 * the messages badge, and a notice dialog shown once per id, followed by an offer to return to a
 * running mission. It also covers the start-up version offer, including install, ignore and failed
 * download. Each test makes its own account through MainScreens and waits with idleUntil where an
 * answer arrives asynchronously. Tests that replace the backend's appVersion entry put the saved
 * original back in a finally block, even when an assertion fails.
 */
package com.example.feng.safetyonline.view.act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.MainTabsApi;
import com.example.feng.safetyonline.utils.PermissionUtil;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.view.act.me.VersionActivityTest;
import com.example.feng.safetyonline.view.act.server.assist.AssistingActivity;
import com.example.feng.safetyonline.view.fragment.HomeWebFragment;
import com.example.feng.safetyonline.view.fragment.MeFragment;
import com.example.feng.safetyonline.view.fragment.MesFragment;
import com.example.feng.safetyonline.view.fragment.ServiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final AppDriver driver = new AppDriver();
    /**
     * Read when the test instance is built, before any test changes the entry, so the version
     * tests can restore it.
     */
    private final JSONObject published = driver.backend.data.getJSONObject("appVersion");

    /**
     * Only fragments in ll_content that are not hidden count; a second one fails the assertion and
     * none gives null.
     */
    private Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.ll_content && !f.isHidden()) {
                assertNull("one tab shown", visible);
                visible = f;
            }
        }
        return visible;
    }

    /**
     * The tab index follows the order of MainScreens.tabs, and the badge is looked up inside that
     * tab's view.
     */
    private View badge(int tab) {
        return MainScreens.tabs(driver.view(R.id.navigation_bar)).get(tab).findViewById(R.id.fixed_bottom_navigation_badge);
    }

    /** The notice dialog (a dialog fragment) while it is shown, else null. */
    private Dialog notice(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // getDialog is null until the fragment has created its dialog, so that check must come
            // before isShowing.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog();
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchAndTheMessagesDotFollowsNewMessages() {
        JSONObject user = MainScreens.newUser(driver, "13800000002");
        ActivityController<MainActivity> controller = MainScreens.openMain(driver, user);
        MainActivity main = controller.get();
        assertTrue(shown(main) instanceof HomeWebFragment);
        driver.idle(500);
        // settle runs the clock on one second so that a badge animation has ended before its
        // visibility is read.
        MainScreens.settle();
        assertEquals(View.GONE, badge(1).getVisibility());

        // A new message with eventType 9 is added for this user; the pause and resume below make
        // the screen fetch again, and the badges of tabs 1 and 2 must then appear.
        MainTabsApi.message(driver.backend, user.getString("id"), new JSONObject().fluentPut("eventType", 9)
                .fluentPut("eventId", "77").fluentPut("msgTitle", "活动提醒").fluentPut("msgContent", "明天巡逻"));
        controller.pause().resume();
        assertTrue(driver.idleUntil(() -> badge(1).getVisibility() == View.VISIBLE && badge(2).getVisibility() == View.VISIBLE, 5000));

        MainScreens.tab(driver, 1);
        assertTrue(shown(main) instanceof MesFragment);
        RecyclerView list = (RecyclerView) driver.view(R.id.fra_mes_recy_item);
        // Opening the messages tab must list exactly this one message, after which the tab 1 badge
        // is gone once animations settle.
        assertTrue(driver.idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000));
        MainScreens.settle();
        assertEquals(View.GONE, badge(1).getVisibility());
        MainScreens.tab(driver, 2);
        assertTrue(shown(main) instanceof ServiceFragment);
        MainScreens.tab(driver, 3);
        assertTrue(shown(main) instanceof MeFragment);
        MainScreens.tab(driver, 0);
        assertTrue(shown(main) instanceof HomeWebFragment);

        // A further resume fetches again; the tab 1 badge must stay hidden, so messages already
        // read are not counted as new.
        controller.pause().resume();
        driver.idle(1000);
        MainScreens.settle();
        assertEquals("read messages are no longer new", View.GONE, badge(1).getVisibility());
    }

    @Test
    public void noticeIsShownOncePerIdThenTheRunningActivityIsOffered() {
        JSONObject user = MainScreens.newUser(driver, "13800000002");
        // The in-hand mission with event id 4321 and isPolice false is what the positive button of
        // the later prompt opens in AssistingActivity.
        user.put("inhand", new JSONObject().fluentPut("mission", new JSONObject().fluentPut("eventId", "4321").fluentPut("isPolice", false)));
        MainActivity main = MainScreens.openMain(driver, user).get();
        // allow grants the contacts permissions and replays the permission result; only after that
        // is the notice awaited.
        MainScreens.allow(driver, main);
        assertTrue(driver.idleUntil(() -> notice(main) != null, 5000));
        Dialog dialog = notice(main);
        assertEquals("平安在线公告", ((TextView) dialog.findViewById(R.id.dailog_protect_tip_title_tv)).getText().toString());
        // Agreeing closes the notice; the next expected dialog is the mission prompt as an
        // AlertDialog.
        dialog.findViewById(R.id.dailog_protect_tip_agree).performClick();

        assertTrue(driver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 5000));
        AlertDialog mission = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您有参与的志愿者活动，是否立即前往？", shadowOf(mission).getTitle().toString());
        mission.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.idle(100);
        Intent started = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(AssistingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("4321", started.getStringExtra("eventId"));

        MainActivity again = MainScreens.startMain(driver, new Intent(driver.app, MainActivity.class)).get();
        MainScreens.allow(driver, again);
        // Waiting for a new AlertDialog, the mission prompt again, shows that the start-up
        // sequence has passed the notice step, so the null notice below is not read too early.
        assertTrue(driver.idleUntil(() -> ShadowDialog.getLatestDialog() != mission && ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
        assertNull("the same notice is not shown twice", notice(again));
        // The notice id stored when the user agreed is what keeps the same notice from showing
        // again.
        assertEquals("1", SharedPreferencesUtils.getInstant().getNoticeId());
    }

    @Test
    public void permissionsGrantedBeforeTheStartStillLeadToTheNotice() {
        JSONObject user = MainScreens.newUser(driver, "13800000002");
        // With the permissions granted up front, no permission result is replayed, and the notice
        // must still appear without calling allow.
        shadowOf(driver.app).grantPermissions(PermissionUtil.CONTACTS);
        MainActivity main = MainScreens.openMain(driver, user).get();
        assertTrue(driver.idleUntil(() -> notice(main) != null, 5000));
    }

    /**
     * The latest dialog counts as the version offer only if it is a showing AlertDialog that
     * contains the update button; otherwise the result is null.
     */
    private AlertDialog versionOffer() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest instanceof AlertDialog && latest.isShowing() && latest.findViewById(R.id.dailog_version_tip_updata_tv) != null
                ? (AlertDialog) latest : null;
    }

    @Test
    public void newerVersionIsOfferedAtStartAndInstalledAfterDownload() throws Exception {
        try {
            // A newer version is published whose package content is this text, and the test
            // expects that same text back from installed after the update tap.
            VersionActivityTest.release(driver, "APK main");
            MainActivity main = MainScreens.openMain(driver, MainScreens.newUser(driver, "13800000001")).get();
            MainScreens.allow(driver, main);
            AlertDialog offer = versionOffer();
            assertEquals("修复已知问题", ((TextView) offer.findViewById(R.id.dailog_version_tv)).getText().toString());
            offer.findViewById(R.id.dailog_version_tip_updata_tv).performClick();
            assertEquals("APK main", VersionActivityTest.installed(driver));
        } finally {
            driver.backend.data.put("appVersion", published);
        }
    }

    @Test
    public void ignoredVersionIsNotOfferedAgainAndAFailedDownloadClosesTheOffer() throws Exception {
        try {
            VersionActivityTest.release(driver, "APK");
            MainActivity main = MainScreens.openMain(driver, MainScreens.newUser(driver, "13800000001")).get();
            MainScreens.allow(driver, main);
            // Ignoring must store the offered version code, 2, so that the same version is not
            // offered on the next start.
            versionOffer().findViewById(R.id.dailog_version_tip_ingore_tv).performClick();
            assertNull(versionOffer());
            assertEquals(2, SharedPreferencesUtils.getInstant().getVersionCode());
            assertTrue("the start goes on with the notice", driver.idleUntil(() -> notice(main) != null, 5000));

            MainActivity again = MainScreens.startMain(driver, new Intent(driver.app, MainActivity.class)).get();
            MainScreens.allow(driver, again);
            driver.idle(500);
            assertNull(versionOffer());

            // Resetting the stored code to -1 lets the same version be offered again; the cloned
            // entry gets a download path to missing.apk, while the published original stays
            // unchanged for restoring.
            SharedPreferencesUtils.getInstant().setVersionCode(-1);
            JSONObject broken = (JSONObject) driver.backend.data.getJSONObject("appVersion").clone();
            driver.backend.data.put("appVersion", broken.fluentPut("downloadPath", driver.backend.url() + "/files/missing.apk"));
            // reopenMain goes through auto-login on a fresh launch instead of the login screen.
            MainActivity third = MainScreens.reopenMain(driver).get();
            MainScreens.allow(driver, third);
            AlertDialog offer = versionOffer();
            offer.findViewById(R.id.dailog_version_tip_updata_tv).performClick();
            // The failed download must show the failure toast within ten seconds and leave the
            // offer closed.
            assertTrue(driver.toastShown("下载失败", 10000));
            assertTrue(!offer.isShowing());
        } finally {
            driver.backend.data.put("appVersion", published);
        }
    }
}
