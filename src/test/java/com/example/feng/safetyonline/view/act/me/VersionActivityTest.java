/*
 * Tests the version check on the Me tab and the APK download it offers. release() publishes a new
 * version on the backend. installed() waits for the install intent and reads the downloaded file
 * back, so the test compares the bytes that were published with the bytes that arrived. The
 * appVersion entry is saved when the test object is built and put back after each test.
 */
package com.example.feng.safetyonline.view.act.me;

import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.MainTabsApi;
import com.example.feng.safetyonline.bean.LoginBean;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.view.act.MainScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own driver and its own
     * saved appVersion.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Saved before any test changes it, so restore() can undo both release() and the broken
     * download path.
     */
    private final JSONObject published = driver.backend.data.getJSONObject("appVersion");

    /**
     * Publishes version 1.1 (code 2) on the stand-in, as the server's operator does.
     */
    public static void release(AppDriver driver, String content) throws Exception {
        File apk = File.createTempFile("safeonline-1.1", ".apk");
        Files.write(apk.toPath(), content.getBytes(StandardCharsets.UTF_8));
        // Version code 2 with isCoerce 0, published together with the temp file, whose text the
        // test compares later.
        MainTabsApi.release(driver.backend, new JSONObject().fluentPut("versionCode", 2).fluentPut("version", "1.1")
                .fluentPut("isCoerce", 0).fluentPut("description", "修复已知问题").fluentPut("changeLogUrl", "/api/h5/changeLog/2"), apk);
    }

    /** Checks that the app asks to install the downloaded APK through its file provider; returns the APK's content. */
    public static String installed(AppDriver driver) throws Exception {
        Intent[] install = new Intent[1];
        // The intent is assigned inside the lambda through a one-element array, because a lambda
        // cannot assign a local. The poll waits up to 10 s for the download.
        assertTrue(driver.idleUntil(() -> (install[0] = shadowOf(driver.app).getNextStartedActivity()) != null, 10000));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.example.feng.safetyonline.updateFileProvider", install[0].getData().getAuthority());
        // The file is looked up in the app's external Downloads directory by the URI's last
        // segment, so the download must be saved there under that name.
        File apk = new File(driver.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), install[0].getData().getLastPathSegment());
        return new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8);
    }

    @After
    public void restore() {
        driver.backend.data.put("appVersion", published);
    }

    @Test
    public void versionCheckOpensTheChangeLogAndDownloadsTheUpdate() throws Exception {
        MainScreens.openMain(driver, MainScreens.newUser(driver, "13800000001"));
        MainScreens.tab(driver, 3);
        TextView label = (TextView) driver.view(R.id.fra_me_version_tx);
        assertEquals("1.0", label.getText().toString());
        driver.click(R.id.fra_me_version_con);
        // Before any release the app has the newest version, so the check ends with a toast and
        // opens no screen.
        assertTrue(driver.toastShown("已经是最新版本", 5000));

        release(driver, "APK 1.1");
        driver.click(R.id.fra_me_version_con);
        driver.expect(VersionActivity.class, 5000);
        // After the release, the label gains the new-version mark and the stored login info
        // carries version code 2.
        assertEquals("1.0(有新版本)", label.getText().toString());
        assertEquals(2, JSON.parseObject(SharedPreferencesUtils.getInstant().getLoginInfo(), LoginBean.class).getAppVersion().getVersionCode());
        WebView changeLog = (WebView) ((LinearLayout) driver.view(R.id.ll_web)).getChildAt(0);
        // The change-log path from the release is loaded under the /safeonline_api prefix.
        assertTrue(shadowOf(changeLog).getLastLoadedUrl().endsWith("/safeonline_api/api/h5/changeLog/2"));

        driver.click(R.id.act_version_updata_tv);
        assertEquals("APK 1.1", installed(driver));
    }

    @Test
    public void failedDownloadSaysSo() throws Exception {
        release(driver, "APK");
        // The published entry is cloned so the broken download path does not change the released
        // object itself.
        JSONObject broken = (JSONObject) driver.backend.data.getJSONObject("appVersion").clone();
        driver.backend.data.put("appVersion", broken.fluentPut("downloadPath", driver.backend.url() + "/files/missing.apk"));
        MainScreens.openMain(driver, MainScreens.newUser(driver, "13800000001"));
        MainScreens.tab(driver, 3);
        driver.click(R.id.fra_me_version_con);
        driver.expect(VersionActivity.class, 5000);
        driver.click(R.id.act_version_updata_tv);
        assertTrue(driver.toastShown("下载失败", 10000));
        // A failed download must not lead to an install intent.
        assertNull(shadowOf(driver.app).getNextStartedActivity());
    }
}
