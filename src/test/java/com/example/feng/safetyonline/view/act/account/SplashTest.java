/*
 * Tests how the splash screen handles a stored access token. A new AppDriver and the
 * SharedPreferencesUtils singleton are set up before each test, and launchAndSkip starts the app,
 * skips the splash and asserts that default_img is hidden. A token the backend knows logs in again
 * and stores the server's user and global parameters; an unknown token is cleared and the login
 * screen opens with an expiry toast.
 */
package com.example.feng.safetyonline.view.act.account;

import android.view.View;

import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.view.act.help.StayWith2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private AppDriver driver;
    private SharedPreferencesUtils sp;

    @Before
    public void start() {
        driver = new AppDriver();
        sp = SharedPreferencesUtils.getInstant();
    }

    private void launchAndSkip() {
        Accounts.launchAndSkip(driver);
        assertEquals(View.GONE, driver.view(R.id.default_img).getVisibility());
    }

    @Test
    public void storedTokenLogsInAgainWithTheServersUserAndStoresTheGlobalParams() {
        String mobile = Accounts.register(driver.backend, "abc12345");
        assertEquals(StayWith2Activity.class.getName(), Accounts.login(driver, mobile, "abc12345").getComponent().getClassName());
        // Changing the name on the server after login shows that the relaunch fetches the user
        // again instead of reusing the stored name.
        driver.backend.users.get(mobile).put("name", "王新名");

        launchAndSkip();
        Accounts.expectStarted(driver, StayWith2Activity.class, 1500);
        assertEquals("王新名", sp.getUserName());
        assertEquals(3000, sp.getDefaultHelpScope());
        assertEquals("about:blank", sp.getSafeOnlineUrl());
    }

    @Test
    public void unknownStoredTokenIsClearedAndLoginOpens() {
        // The backend has no session for this token.
        sp.setAccessToken("expired-token");
        launchAndSkip();
        driver.expect(LoginActivity.class, 5000);
        // The cleared token is read back as an empty string, not null.
        assertEquals("", sp.getAccessToken());
        assertEquals("登录已过期，请重新登录", driver.toast());
    }
}
