/*
 * Tests registration: the agreement screen with its web pages and consent check box, the
 * registration form with its password rule and optional referral code, and a login with the new
 * account. fillForm fills every field except the referral code, taking the purpose "1" SMS code
 * from driver.backend. The referral test sets the referral_code_bind server parameter only while
 * RegistActivity starts and settles, and restores it in a finally block so the shared parameter is
 * reset even if the start fails.
 */
package com.example.feng.safetyonline.view.act.account;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.utils.tokenUtils.TokenUtils;
import com.example.feng.safetyonline.view.act.help.StayWith2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    @Test
    public void agreementThenRegistrationThenLoginWithTheNewAccount() {
        AppDriver driver = new AppDriver();
        LoginActivity login = (LoginActivity) driver.start(new Intent(driver.app, LoginActivity.class));
        driver.click(R.id.act_login_tv_regist);
        // The agreement screen loads the registration protocol into its web view; its continue
        // button stays disabled until the check box is ticked.
        AgreementActivity agreement = driver.expect(AgreementActivity.class, 2000);
        assertEquals("https://api.service.example:20443/safeonline_api/api/base/protocol/register",
                shadowOf(Accounts.webView(driver)).getLastLoadedUrl());
        assertFalse(driver.view(R.id.act_agreement_btn).isEnabled());

        driver.click(R.id.act_agreement_protect_tv);
        driver.expect(ProtectActivity.class, 2000);
        assertEquals("隐私协议", text(driver, R.id.act_tv_title));
        assertEquals("https://api.safetyonline.example:20443/safeonline_api/api/base/protocol/privacy",
                shadowOf(Accounts.webView(driver)).getLastLoadedUrl());
        // The back row finishes the privacy screen, and the test points driver.current back at the
        // held agreement activity.
        driver.click(R.id.ll_back);
        driver.current = agreement;

        driver.click(R.id.check_box);
        assertTrue(driver.view(R.id.act_agreement_btn).isEnabled());
        driver.click(R.id.act_agreement_btn);
        driver.expect(RegistActivity.class, 2000);
        // Lets the form's pending start-up work finish before fields are typed.
        Accounts.settle(driver);

        // An all-letters password passes the form but is refused on submit with a hint to mix
        // digits and letters; retyping both fields with a mixed password lets it through.
        String mobile = fillForm(driver, "abcdefgh");
        driver.click(R.id.act_regist_ll_submit);
        assertEquals("密码最好为数字和英文组合", driver.toast());
        driver.type(R.id.act_regist_ed_code, "abc12345");
        driver.type(R.id.act_regist_ed_comfirecode, "abc12345");
        driver.click(R.id.act_regist_ll_submit);
        driver.expect(RegistSuccssActivity.class, 5000);
        // The success screen shows the account as a fixed prefix followed by the mobile.
        assertEquals("您的账号：" + mobile, text(driver, R.id.act_regist_succeed_account_tx));
        assertEquals(TokenUtils.md5("abc12345"), driver.backend.users.get(mobile).getString("password"));

        driver.click(R.id.act_regist_succeed_btn);
        // The success button queues LoginActivity; the test checks that intent and keeps typing
        // into the login activity it already holds.
        assertEquals(LoginActivity.class.getName(), shadowOf(driver.app).getNextStartedActivity().getComponent().getClassName());
        driver.current = login;
        driver.type(R.id.et_loginname, mobile);
        driver.type(R.id.et_loginpass, "abc12345");
        driver.click(R.id.bt_login);
        Accounts.expectStarted(driver, StayWith2Activity.class, 5000);
    }

    @Test
    public void referralCodeIsRequiredAndCheckedWhenTheParamSaysSo() {
        AppDriver driver = new AppDriver();
        // param returns the backend's stored parameter object, so setting its paramValue changes
        // what the server serves.
        JSONObject bind = Accounts.param(driver, "referral_code_bind");
        bind.put("paramValue", "true");
        try {
            driver.start(new Intent(driver.app, RegistActivity.class));
            // Settling inside the try makes the form read the parameter before the finally block
            // resets it.
            Accounts.settle(driver);
        } finally {
            bind.put("paramValue", "false");
        }
        String mobile = fillForm(driver, "abc12345");
        driver.click(R.id.act_regist_ll_submit);
        assertEquals("请绑定推荐码", driver.toast());
        // An unknown referral code is refused by the server, with the toast arriving
        // asynchronously and no user created.
        driver.type(R.id.act_regist_ed_referral, "000000");
        driver.click(R.id.act_regist_ll_submit);
        assertTrue(driver.toastShown("推荐码不存在", 5000));
        assertNull(driver.backend.users.get(mobile));

        // A known code completes registration, and the backend stores it as the user's bindCode.
        driver.type(R.id.act_regist_ed_referral, "100001");
        driver.click(R.id.act_regist_ll_submit);
        driver.expect(RegistSuccssActivity.class, 5000);
        assertEquals("100001", driver.backend.users.get(mobile).getString("bindCode"));
    }

    /** Types a fresh mobile, asks for its SMS code and types it, and types the password twice; returns the mobile. */
    private static String fillForm(AppDriver driver, String password) {
        String mobile = Accounts.freshMobile();
        driver.type(R.id.act_regist_ed_phone, mobile);
        driver.click(R.id.act_regist_btn_sms);
        // Purpose "1" is the code the registration form requests; waiting keeps a null from being
        // typed.
        assertTrue(driver.idleUntil(() -> driver.backend.smsCode(mobile, "1") != null, 5000));
        driver.type(R.id.act_regist_ed_sms, driver.backend.smsCode(mobile, "1"));
        driver.type(R.id.act_regist_ed_code, password);
        driver.type(R.id.act_regist_ed_comfirecode, password);
        return mobile;
    }

    private static String text(AppDriver driver, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) driver.view(id)).getText().toString();
    }
}
