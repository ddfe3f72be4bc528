/*
 * Tests three account screens that read from driver.backend: the referral-code screen, the
 * SMS-notification settings screen and the manual download screen. Each test logs in through
 * Accounts where needed, starts the screen and lets pending work finish with Accounts.settle. It
 * then compares the UI or the stored server data with the backend. Asynchronous results are
 * awaited with driver.idleUntil and a timeout instead of a fixed sleep. pickTime drives the
 * time-picker dialog, and text reads a TextView.
 */
package com.example.feng.safetyonline.view.act.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {
    @Test
    public void referralCodeAndItsImageComeFromTheServer() {
        AppDriver driver = new AppDriver();
        String mobile = Accounts.register(driver.backend, "abc12345");
        Accounts.login(driver, mobile, "abc12345");
        driver.start(new Intent(driver.app, CodeActivity.class));
        Accounts.settle(driver);
        // The shown code must equal the "code" field the backend holds for this user.
        assertEquals(driver.backend.users.get(mobile).getString("code"), text(driver, R.id.act_code_tv));
        ImageView image = (ImageView) driver.view(R.id.act_code_img);
        // The image arrives after layout, so the check waits up to 5000 ms for a BitmapDrawable
        // whose bitmap width equals the view's laid-out width; a placeholder or unscaled bitmap
        // keeps it waiting.
        assertTrue(driver.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable && image.getWidth() > 0
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == image.getWidth(), 5000));
    }

    @Test
    public void smsSettingsAreSavedWithTheTimeWindowAndShownAgain() {
        AppDriver driver = new AppDriver();
        String mobile = Accounts.register(driver.backend, "abc12345");
        Accounts.login(driver, mobile, "abc12345");
        Activity settings = driver.start(new Intent(driver.app, MesSettingActivity.class));
        Accounts.settle(driver);
        // On first load the settings container is visible but the time-window block is GONE.
        assertEquals(View.VISIBLE, driver.view(R.id.act_mes_setting_con).getVisibility());
        assertEquals(View.GONE, driver.view(R.id.act_mes_setting_con_time).getVisibility());

        // Turning the receive-all switch on reveals the time-window block where start and end
        // times are picked.
        driver.click(R.id.act_mes_settting_mes_switch_all);
        assertEquals(View.VISIBLE, driver.view(R.id.act_mes_setting_con_time).getVisibility());
        pickTime(driver, R.id.act_mes_setting_start_tv, 8, 30);
        // With only a start time set, submit is refused with a toast asking for the end time.
        driver.click(R.id.act_mes_setting_submit_btn);
        assertEquals("请选择结束时间", driver.toast());
        pickTime(driver, R.id.act_mes_setting_end_tv, 18, 0);
        driver.click(R.id.act_mes_setting_submit_btn);
        // With both times set, the save reaches the backend, shows the success toast and finishes
        // the screen.
        assertTrue(driver.toastShown("设置成功", 5000));
        assertTrue(settings.isFinishing());
        JSONObject saved = driver.backend.users.get(mobile).getJSONObject("smsConfig");
        // The backend records receiving as on (1) and time type 0 for this switch state.
        assertEquals(1, saved.getIntValue("isReceive"));
        assertEquals(0, saved.getIntValue("receiveTimeType"));

        // A second start must read the saved window back, formatted with two-digit padding: 8 and
        // 30 become "08:30", 18 and 0 become "18:00".
        driver.start(new Intent(driver.app, MesSettingActivity.class));
        Accounts.settle(driver);
        assertEquals(View.VISIBLE, driver.view(R.id.act_mes_setting_con_time).getVisibility());
        assertEquals("08:30", text(driver, R.id.act_mes_setting_start_tv));
        assertEquals("18:00", text(driver, R.id.act_mes_setting_end_tv));
    }

    @Test
    public void manualIsDownloadedFromTheServer() throws IOException {
        AppDriver driver = new AppDriver();
        Activity screen = driver.start(new Intent(driver.app, PDFActivity.class));
        assertEquals("操作手册", text(driver, R.id.act_tv_title));
        byte[] manual;
        // The expected bytes come from a test resource; available() is taken as its full length,
        // and the read count asserts that one read filled the array.
        try (InputStream in = getClass().getResourceAsStream("/manual.pdf")) {
            manual = new byte[in.available()];
            assertEquals(manual.length, in.read(manual));
        }
        // The screen writes the download to manual.pdf in its cache directory; waiting for the
        // file length to match avoids comparing a partly written file.
        File file = new File(screen.getCacheDir(), "manual.pdf");
        assertTrue(driver.idleUntil(() -> file.length() == manual.length, 5000));
        assertArrayEquals(manual, Files.readAllBytes(file.toPath()));
    }

    /**
     * Clicks the time field to open the picker, sets the first NumberPicker child as hour and the
     * second as minute, confirms with the positive button and drains the main looper so the field
     * shows the choice. It depends on those two pickers being the first children of the dialog's
     * view.
     */
    private static void pickTime(AppDriver driver, int id, int hour, int minute) {
        driver.click(id);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout wheels = (LinearLayout) shadowOf(picker).getView();
        ((NumberPicker) wheels.getChildAt(0)).setValue(hour);
        ((NumberPicker) wheels.getChildAt(1)).setValue(minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Accounts.idleMain();
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(AppDriver driver, int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }
}
