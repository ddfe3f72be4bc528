/*
 * Tests start-up and password login through AppDriver.launch and loginAs. A cold start shows
 * WelActivity and reaches login after the banner countdown, storing the nav interval. A logged-in
 * start whose banner has no files goes straight to StayWith2Activity. loginAs returns the screen
 * reached, or null when login is refused, so the refusal tests assert null and then read the
 * toast.
 */
package com.example.feng.safetyonline.view.act.account;

import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.view.act.help.StayWith2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {
    @Test
    public void startReachesLoginAfterTheBannerCountdown() {
        AppDriver driver = new AppDriver();
        driver.launch();
        assertTrue(driver.current instanceof WelActivity);
        // The 15-second limit leaves room for the banner countdown to run out.
        driver.expect(LoginActivity.class, 15000);
        // Start-up stores a nav interval of 30.
        assertEquals(30, SharedPreferencesUtils.getInstant().getNavIntervalTime());
    }

    @Test
    public void aLoggedInStartWithoutBannerSkipsTheLogin() {
        AppDriver driver = new AppDriver();
        driver.loginAs("13800000002", "abc12345");
        // With the files removed from the backend's nav banner there is nothing to show, so the
        // start skips the banner and, with the stored login, the login screen too.
        driver.backend.data.getJSONObject("banner").getJSONObject("nav").remove("files");
        driver.launch();
        driver.expect(StayWith2Activity.class, 15000);
    }

    @Test
    public void passwordLoginOpensThePostLoginScreen() {
        AppDriver driver = new AppDriver();
        assertTrue(driver.loginAs("13800000002", "abc12345") instanceof StayWith2Activity);
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstant();
        assertEquals("李志愿", sp.getUserName());
        // This seeded account is stored with use type 1.
        assertEquals(1, sp.getUseType());
        assertNotEquals("", sp.getAccessToken());
    }

    @Test
    public void wrongPasswordShowsTheRefusalAndStaysOnLogin() {
        AppDriver driver = new AppDriver();
        // The server refuses the password, and the app stays on LoginActivity with a refusal
        // toast.
        assertNull(driver.loginAs("13800000002", "wrong-pass1"));
        assertEquals("账号或密码错误", driver.toast());
        assertTrue(driver.current instanceof LoginActivity);
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        AppDriver driver = new AppDriver();
        // An empty password gets its own toast, and loginAs returns null.
        assertNull(driver.loginAs("13800000002", ""));
        assertEquals("密码不能为空", driver.toast());
    }
}
