/*
 * Tests the password flows: reset from the login screen's forgotten-password link, the first
 * password after an SMS login, leaving the set-password screen, and a change from account
 * security. SMS codes are read from driver.backend by mobile and a purpose string ("3" for reset
 * and change, "4" for SMS login), so each test waits for the code to exist before typing it.
 * Stored passwords are compared with TokenUtils.md5 of the typed value. When a finished screen
 * hands control back, the test points driver.current at the held earlier activity before typing
 * there.
 */
package com.example.feng.safetyonline.view.act.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.utils.tokenUtils.TokenUtils;
import com.example.feng.safetyonline.view.act.help.StayWith2Activity;
import com.example.feng.safetyonline.view.act.me.SercurityActvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    @Test
    public void forgottenPasswordIsResetWithAnSmsCodeAndTheNewOneLogsIn() {
        AppDriver driver = new AppDriver();
        String mobile = Accounts.register(driver.backend, "abc12345");
        LoginActivity login = (LoginActivity) driver.start(new Intent(driver.app, LoginActivity.class));
        driver.click(R.id.act_login_tv_forgetcode);
        Activity find = driver.expect(FindLoginCodeActivity.class, 2000);
        assertEquals("重置密码", text(driver, R.id.act_tv_title));
        driver.click(R.id.act_forget_tv_sms);
        // Asking for a code with an empty phone field is refused with a toast before anything is
        // sent.
        assertEquals("手机号码不能为空", driver.toast());

        driver.type(R.id.act_forget_ed_phone, mobile);
        driver.click(R.id.act_forget_tv_sms);
        // The code is issued asynchronously; waiting for it keeps a null from being typed.
        assertTrue(driver.idleUntil(() -> driver.backend.smsCode(mobile, "3") != null, 5000));
        driver.type(R.id.act_forget_ed_checkcode, driver.backend.smsCode(mobile, "3"));
        driver.type(R.id.act_forget_ed_newcode, "newpass99");
        driver.type(R.id.act_forget_ed_comfirmcode, "newpass99");
        driver.click(R.id.bt_login);
        // A successful reset finishes the reset screen.
        assertTrue(driver.idleUntil(find::isFinishing, 5000));

        // The driver still points at the finished reset screen, so it is pointed back at the held
        // login activity to type the new password there.
        driver.current = login;
        driver.type(R.id.et_loginname, mobile);
        driver.type(R.id.et_loginpass, "newpass99");
        driver.click(R.id.bt_login);
        // Reaching the post-login screen with the new password shows the backend stored it.
        Accounts.expectStarted(driver, StayWith2Activity.class, 5000);
    }

    @Test
    public void firstPasswordIsSetAfterAnSmsLogin() {
        AppDriver driver = new AppDriver();
        String mobile = smsLogin(driver);
        assertEquals("设置密码", text(driver, R.id.act_tv_title));
        driver.type(R.id.act_forget_ed_newcode, "first123");
        // The confirm field differs by one character from the new password, so submit is refused
        // with the mismatch toast.
        driver.type(R.id.act_forget_ed_comfirmcode, "first124");
        driver.click(R.id.bt_login);
        assertEquals("两次输入的密码不相同", driver.toast());
        driver.type(R.id.act_forget_ed_comfirmcode, "first123");
        driver.click(R.id.bt_login);
        Accounts.expectStarted(driver, StayWith2Activity.class, 5000);
        // The backend stores the MD5 of the password, not the plain text.
        assertEquals(TokenUtils.md5("first123"), driver.backend.users.get(mobile).getString("password"));
    }

    @Test
    public void leavingSetPasswordLogsOutAndTheSplashAsksForItUntilThen() {
        AppDriver driver = new AppDriver();
        smsLogin(driver);
        // After an SMS login with no password yet, a relaunch past the splash reopens the
        // set-password screen.
        Accounts.launchAndSkip(driver);
        driver.expect(SetPwActivity.class, 5000);

        // Backing out of set-password opens login, and a later relaunch stops at login rather than
        // at set-password, which shows the session was dropped.
        driver.click(R.id.ll_back);
        driver.expect(LoginActivity.class, 2000);
        Accounts.launchAndSkip(driver);
        driver.expect(LoginActivity.class, 5000);
    }

    @Test
    public void passwordIsChangedFromAccountSecurity() {
        AppDriver driver = new AppDriver();
        String mobile = Accounts.register(driver.backend, "abc12345");
        Accounts.login(driver, mobile, "abc12345");
        driver.start(new Intent(driver.app, SercurityActvity.class));
        driver.click(R.id.act_ser_code_con);
        Activity reset = driver.expect(ResetCodeActivity.class, 2000);
        driver.click(R.id.act_forget_tv_sms);
        assertTrue(driver.idleUntil(() -> driver.backend.smsCode(mobile, "3") != null, 5000));
        driver.type(R.id.act_forget_ed_checkcode, driver.backend.smsCode(mobile, "3"));
        // "short1" has six characters, below the eight-character minimum; the length toast appears
        // although the confirm field is still empty.
        driver.type(R.id.act_forget_ed_newcode, "short1");
        driver.click(R.id.bt_login);
        assertEquals("密码不能小于8位", driver.toast());
        driver.type(R.id.act_forget_ed_newcode, "changed88");
        driver.type(R.id.act_forget_ed_comfirmcode, "changed88");
        driver.click(R.id.bt_login);
        assertTrue(driver.toastShown("修改成功", 5000));
        assertTrue(reset.isFinishing());
        // The success toast, the finishing screen and the stored MD5 together show the change went
        // through.
        assertEquals(TokenUtils.md5("changed88"), driver.backend.users.get(mobile).getString("password"));
    }

    /** Logs a new mobile in with an SMS code, which opens the set-password screen; returns the mobile. */
    private static String smsLogin(AppDriver driver) {
        String mobile = Accounts.freshMobile();
        // Starting the code screen with the "phone" extra is enough to request the SMS; no click
        // is needed before waiting for the purpose "4" code.
        driver.start(new Intent(driver.app, VercodeActivity.class).putExtra("phone", mobile));
        assertTrue(driver.idleUntil(() -> driver.backend.smsCode(mobile, "4") != null, 5000));
        driver.type(R.id.verificationCodeEditText, driver.backend.smsCode(mobile, "4"));
        driver.expect(SetPwActivity.class, 5000);
        // The SMS login also stores the mobile as the SOS phone.
        assertEquals(mobile, SharedPreferencesUtils.getInstant().getSOSPhone());
        return mobile;
    }

    private static String text(AppDriver driver, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) driver.view(id)).getText().toString();
    }
}
