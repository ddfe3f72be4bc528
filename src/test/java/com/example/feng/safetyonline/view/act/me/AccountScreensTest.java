/*
 * Tests for the account screens under the Me tab: setting a login name, changing the password and
 * saving the profile. Each test makes its own citizen with MeFlow.newCitizen, logs in, and checks
 * both the toasts and the user record in driver.backend.users. Checks that fail before any request
 * read the toast at once with driver.toast(). Checks that need a server answer wait with
 * toastShown or idleUntil.
 */
package com.example.feng.safetyonline.view.act.me;

import android.app.AlertDialog;
import android.content.Intent;

import com.baidu.platform.comapi.util.MD5;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AccountScreensTest {
    @Test
    public void loginNameIsSetFromTheSecurityMenuOnceAndMustBeFree() {
        AppDriver driver = new AppDriver();
        // Passing loginName null overrides the mobile that newCitizen sets by default, so the
        // account starts with no login name.
        String mobile = MeFlow.newCitizen(driver, "loginName", null);
        MeFlow.meTab(driver, mobile);
        driver.click(R.id.fra_me_security_con);
        MeFlow.expect(driver, SercurityActvity.class, 3000);
        driver.click(R.id.act_ser_account_con);
        MeFlow.expect(driver, AccountActivity.class, 3000);

        // 13800000002 already belongs to another account, so the submit is refused and the login
        // name stays null.
        driver.type(R.id.act_account_ed, "13800000002");
        driver.click(R.id.act_account_submit_btn);
        assertTrue(driver.toastShown("该账号已被使用", 3000));
        assertNull(driver.backend.users.get(mobile).getString("loginName"));

        // Takes the mobile's last six digits, so every created account gets its own name. For
        // example 13912345678 gives zhang345678.
        String name = "zhang" + mobile.substring(5);
        driver.type(R.id.act_account_ed, name);
        driver.click(R.id.act_account_submit_btn);
        assertTrue(driver.idleUntil(() -> driver.backend.users.containsKey(name), 3000));
        // After the change, the same user object is stored under both the mobile and the new name,
        // which assertSame checks.
        assertSame(driver.backend.users.get(mobile), driver.backend.users.get(name));
        assertEquals(name, driver.backend.users.get(mobile).getString("loginName"));
    }

    @Test
    public void passwordChangeNeedsMatchingEntriesAndTheRightOldPassword() {
        AppDriver driver = new AppDriver();
        String mobile = MeFlow.newCitizen(driver);
        MeFlow.main(driver, mobile);
        ModifityActivity modify = (ModifityActivity) driver.start(new Intent(driver.app, ModifityActivity.class));

        driver.type(R.id.act_forget_ed_oldcode, "abc12345");
        driver.type(R.id.act_forget_ed_newcode, "xyz98765");
        // Confirm differs from the new password by one digit, so the entry is refused locally and
        // the toast is read straight away.
        driver.type(R.id.act_forget_ed_comfirmcode, "xyz98766");
        driver.click(R.id.act_forget_btn);
        assertEquals("两次输入的密码不相同", driver.toast());

        // The new-password field still holds xyz98765, so only the old password and the confirm
        // field are retyped. A wrong old password is refused by the server and the activity stays
        // open.
        driver.type(R.id.act_forget_ed_oldcode, "wrong1234");
        driver.type(R.id.act_forget_ed_comfirmcode, "xyz98765");
        driver.click(R.id.act_forget_btn);
        assertTrue(driver.toastShown("原密码错误", 3000));
        assertFalse(modify.isFinishing());

        driver.type(R.id.act_forget_ed_oldcode, "abc12345");
        driver.click(R.id.act_forget_btn);
        assertTrue(driver.idleUntil(modify::isFinishing, 3000));
        // The backend stores the new password as its MD5 string, not as plain text.
        assertEquals(MD5.getMD5String("xyz98765"), driver.backend.users.get(mobile).getString("password"));
    }

    @Test
    public void profileIsSavedAfterConfirmingTheIdCardAndABadIdIsRefused() {
        AppDriver driver = new AppDriver();
        // cardId is null so the ID is not yet set, and the address is prefilled so the form can be
        // checked for showing it.
        String mobile = MeFlow.newCitizen(driver, "cardId", null, "address", "人民路1号");
        MeFlow.main(driver, mobile);
        PersonActivity person = (PersonActivity) driver.start(new Intent(driver.app, PersonActivity.class));
        assertEquals("人民路1号", ((android.widget.TextView) driver.view(R.id.act_person_detail_address_ed)).getText().toString());

        driver.type(R.id.act_person_detail_name_ed, "小张");
        // A six-digit ID fails the local check at once, before any request.
        driver.type(R.id.act_person_detail_id_ed, "123456");
        driver.click(R.id.act_person_detail_submit_bt);
        assertEquals("身份证不正确", driver.toast());

        driver.type(R.id.act_person_detail_id_ed, "110101199003074514");
        driver.type(R.id.act_person_detail_work_ed, "教师");
        driver.click(R.id.act_person_detail_submit_bt);
        // A valid 18-digit ID brings up a confirm dialog warning that the name and ID cannot be
        // changed later. Only its positive button saves.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("真实姓名和身份证号码设置之后不能修改", shadowOf(confirm).getTitle().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(driver.idleUntil(person::isFinishing, 3000));
        // On success the activity finishes with result code 1001, and the name entered is stored
        // as nickName.
        assertEquals(1001, shadowOf(person).getResultCode());
        assertEquals("110101199003074514", driver.backend.users.get(mobile).getString("cardId"));
        assertEquals("小张", driver.backend.users.get(mobile).getString("nickName"));
        assertEquals("教师", driver.backend.users.get(mobile).getString("occupation"));
    }
}
