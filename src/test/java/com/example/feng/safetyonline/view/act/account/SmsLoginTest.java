/*
 * Tests the SMS-code login from LoginActivity: switching the login type, sending a code, rejecting
 * a wrong code, resending after the countdown and reaching the set-password screen. The countdown
 * runs on RxJava's computation scheduler, which the test swaps for a TestScheduler so sixty
 * seconds pass instantly. realClock resets RxJavaPlugins after each test so later tests get real
 * schedulers again.
 */
package com.example.feng.safetyonline.view.act.account;

import android.content.Intent;
import android.widget.TextView;

import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {
    @After
    public void realClock() {
        // Without this reset the TestScheduler handler would stay installed for every later test
        // in the same JVM.
        RxJavaPlugins.reset();
    }

    @Test
    public void smsCodeIsSentCheckedAndResentAfterTheCountdown() {
        AppDriver driver = new AppDriver();
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        String mobile = Accounts.freshMobile();
        driver.start(new Intent(driver.app, LoginActivity.class));
        driver.click(R.id.act_login_type_tv);
        // The mobile is typed in 3-4-4 groups with spaces, and the next screen shows it without
        // them, so the spaces must be stripped before sending.
        driver.type(R.id.et_loginname, mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7));
        driver.click(R.id.bt_login);
        driver.expect(VercodeActivity.class, 2000);
        assertEquals("验证码已发送至+86 " + mobile, text(driver, R.id.act_phone_tv));

        TextView resend = (TextView) driver.view(R.id.act_vercode_tv);
        // Each poll runs tasks due at the current virtual time, which sets the first countdown
        // text, while idleUntil also drains the main looper.
        assertTrue(driver.idleUntil(() -> {
            clock.triggerActions();
            return "60秒后可重新获取".equals(resend.getText().toString());
        }, 5000));
        String first = driver.backend.smsCode(mobile, "4");
        assertNotNull(first);

        // The wrong code is whichever of two fixed values the real code is not, so the test can
        // never send the right one by chance.
        driver.type(R.id.verificationCodeEditText, first.equals("000000") ? "111111" : "000000");
        assertTrue(driver.toastShown("验证码错误", 5000));
        // After the error the entry field is emptied.
        assertEquals("", text(driver, R.id.verificationCodeEditText));

        // Advancing the virtual clock by the full 60 seconds ends the countdown; idleMain then
        // delivers the change to the UI.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        Accounts.idleMain();
        assertTrue(resend.isEnabled());
        assertEquals("获取验证码", resend.getText().toString());
        driver.click(R.id.act_vercode_tv);
        assertTrue(driver.idleUntil(() -> !resend.isEnabled(), 5000));
        String second = driver.backend.smsCode(mobile, "4");
        // A resend must issue a new code, so the first one no longer matches.
        assertNotEquals(first, second);

        driver.type(R.id.verificationCodeEditText, second);
        driver.expect(SetPwActivity.class, 5000);
        // The SMS login stores the mobile as the login name and creates the user on the backend.
        assertEquals(mobile, SharedPreferencesUtils.getInstant().getLoginName());
        assertTrue(driver.backend.users.containsKey(mobile));
    }

    private static String text(AppDriver driver, int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }
}
