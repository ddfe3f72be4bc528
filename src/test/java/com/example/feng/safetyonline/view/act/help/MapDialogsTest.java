/*
 * Tests of the dialogs the map screen shows after login: the offer to apply as a volunteer, the
 * update offer, the notice and the referral-code binding. Two tests publish version 2 through
 * release and put the previous appVersion back in finally, so later tests see the earlier version.
 * The referral test switches on the referral_code_bind parameter and sets it back to "false" when
 * done.
 */
package com.example.feng.safetyonline.view.act.help;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.MainTabsApi;
import com.example.feng.safetyonline.utils.PermissionUtil;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.view.act.me.VolContentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map screen's own dialogs: the volunteer application check, the update offer and the notice. */
@RunWith(RobolectricTestRunner.class)
public class MapDialogsTest {
    @After
    public void settle() {
        HelpSteps.settle();
    }


    @Test
    public void citizenWithoutAnApplicationIsOfferedToApply() {
        AppDriver driver = new AppDriver();
        String mobile = HelpSteps.newUser(driver.backend, false);
        // Gives the citizen a card id; with it and no application, the volunteer entry offers to
        // apply.
        driver.backend.users.get(mobile).put("cardId", "110101199003074514");
        HelpSteps.onMap(driver, mobile, "求助");
        driver.click(R.id.act_stay_with_vol_con);
        // Both conditions are awaited because the latest alert dialog may still be an earlier one
        // without the sure button.
        assertTrue(driver.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dailog_sure_btn) != null, 5000));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dailog_sure_btn).performClick();
        driver.expect(VolContentActivity.class, 5000);
    }

    @Test
    public void firstOpenOfferTakenDownloadsAndInstallsTheNewVersion() throws IOException {
        AppDriver driver = new AppDriver();
        JSONObject published = release(driver);
        try {
            // The permissions are granted before login, so the map screen starts with them already
            // held.
            shadowOf(driver.app).grantPermissions(PermissionUtil.LOCATION_AND_CONTACTS);
            HelpSteps.onMap(driver, HelpSteps.newUser(driver.backend, false), "求助");
            // Right after login the latest alert dialog is the update offer, showing the
            // description passed to release.
            Dialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("修复已知问题", ((TextView) offer.findViewById(R.id.dailog_version_tv)).getText().toString());
            offer.findViewById(R.id.dailog_version_tip_updata_tv).performClick();
            Intent[] install = new Intent[1];
            // The intent is kept in an array because a lambda may only capture effectively final
            // locals.
            assertTrue(driver.idleUntil(() -> (install[0] = shadowOf(driver.app).getNextStartedActivity()) != null, 5000));
            // The APK MIME type marks the started activity as the installer.
            assertEquals("application/vnd.android.package-archive", install[0].getType());
        } finally {
            // Restores the version published before this test.
            driver.backend.data.put("appVersion", published);
        }
    }

    @Test
    public void firstOpenOfferIgnoredIsRememberedAndTheNoticeFollows() throws IOException {
        AppDriver driver = new AppDriver();
        JSONObject published = release(driver);
        try {
            shadowOf(driver.app).grantPermissions(PermissionUtil.LOCATION_AND_CONTACTS);
            HelpSteps.onMap(driver, HelpSteps.newUser(driver.backend, false), "求助");
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dailog_version_tip_ingore_tv).performClick();
            // Ignoring the offer stores the offered versionCode 2, so that version is not offered
            // again.
            assertEquals(2, SharedPreferencesUtils.getInstant().getVersionCode());
            // The notice comes after the offer; getLatestDialog is used since the notice need not
            // be an AlertDialog.
            assertTrue(driver.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dailog_protect_tip_title_tv) != null, 5000));
            Dialog notice = ShadowDialog.getLatestDialog();
            assertEquals("平安在线公告", ((TextView) notice.findViewById(R.id.dailog_protect_tip_title_tv)).getText().toString());
            notice.findViewById(R.id.act_notic_sure_btn).performClick();
            driver.idle(200);
            assertTrue(!notice.isShowing());
            // Confirming the notice stores its id "1", marking it as seen.
            assertEquals("1", SharedPreferencesUtils.getInstant().getNoticeId());
        } finally {
            driver.backend.data.put("appVersion", published);
        }
    }

    @Test
    public void referralCodeIsBoundFromTheMapDialog() {
        AppDriver driver = new AppDriver();
        JSONObject setting = null;
        // Looks up the referral_code_bind parameter; if no entry has that key, setting stays null
        // and the put below throws.
        for (Object o : driver.backend.data.getJSONArray("params")) {
            if ("referral_code_bind".equals(((JSONObject) o).getString("paramKey"))) {
                setting = (JSONObject) o;
            }
        }
        setting.put("paramValue", "true");
        try {
            String me = HelpSteps.newUser(driver.backend, false);
            // A second user's code, the one that may be bound.
            String code = driver.backend.users.get(HelpSteps.newUser(driver.backend, false)).getString("code");
            // The help button is expected empty while the referral dialog is up; it reads 求助 once
            // the dialog is closed.
            HelpSteps.onMap(driver, me, "");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            EditText field = dialog.findViewById(R.id.editText);
            dialog.findViewById(R.id.dailog_sure_btn).performClick();
            // An empty field is refused with a toast before any request is sent.
            assertEquals("请填写推荐码", driver.toast());
            field.setText(driver.backend.users.get(me).getString("code"));
            dialog.findViewById(R.id.dailog_sure_btn).performClick();
            // The user's own code is refused by a toast shown after a reply, so it is awaited for
            // up to 5 s.
            assertTrue(driver.toastShown("不能绑定自己的推荐码", 5000));
            field.setText(code);
            dialog.findViewById(R.id.dailog_sure_btn).performClick();
            assertTrue(driver.idleUntil(() -> !dialog.isShowing(), 5000));
            assertEquals("求助", HelpSteps.text(driver, R.id.act_stay_with_help_img));
            // The other user's code is bound: the dialog closes and the backend records it as
            // bindCode.
            assertEquals(code, driver.backend.users.get(me).getString("bindCode"));
            assertFalse(SharedPreferencesUtils.getInstant().getIsBindCode());
        } finally {
            // Switches the binding dialog off again for later tests.
            setting.put("paramValue", "false");
        }
    }

    /** Publishes version 2 with its APK, as the server's operator does; returns the version it replaces. */
    private static JSONObject release(AppDriver driver) throws IOException {
        // The appVersion in place before publishing, returned so callers can restore it.
        JSONObject published = driver.backend.data.getJSONObject("appVersion");
        File apk = File.createTempFile("safetyonline-2", ".apk");
        Files.write(apk.toPath(), "PK-apk".getBytes());
        // Publishes version 2 with isCoerce 0 and the small temp file as its APK.
        MainTabsApi.release(driver.backend, new JSONObject().fluentPut("versionCode", 2).fluentPut("version", "2.0")
                .fluentPut("isCoerce", 0).fluentPut("description", "修复已知问题"), apk);
        return published;
    }
}
