/*
 * Returns a found item to a claimant through the return screen. The form is filled, a photo
 * uploaded and an ID number checked. Submitting then opens an SMS check dialog: a wrong code is
 * rejected, while the right code, read from the backend, closes the dialog and turns the submit
 * button into the return action. A second submit stores the return on the item.
 */
package com.example.feng.safetyonline.view.act.server.miss;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.FindApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.example.feng.safetyonline.view.act.server.FindTestSupport.CITIZEN;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.findText;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.mediaFile;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.openService;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.settle;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.pickInAlbum;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.pickWheels;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.postFound;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.row;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.uploaded;
import static com.example.feng.safetyonline.view.act.server.miss.MissBrowseTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class MissReturnTest {

    @Test
    public void handAnItemToItsClaimantAfterTheSmsCheck() {
        String tag = "" + System.nanoTime() % 100000;
        // Builds a fresh 11-digit mobile on each run. For example, a nanoTime remainder of 1234567
        // is padded to 01234567, giving 13601234567, so SMS codes from other runs do not mix with
        // this one.
        String claimant = "136" + String.format("%08d", System.nanoTime() % 100000000);
        AppDriver setup = new AppDriver();
        // Posted by the same citizen who opens the list, so the second tab shows the item with its
        // return button.
        String foundId = postFound(setup.backend, CITIZEN, "银色手表" + tag);
        AppDriver driver = openService(CITIZEN, "失物招领");
        ((TabLayout) driver.view(R.id.act_find_tab)).getTabAt(1).select();
        assertTrue(driver.idleUntil(() -> findText(page(driver, 1), "银色手表" + tag) != null, 5000));
        row(page(driver, 1), "银色手表" + tag).findViewById(R.id.recy_miss_return_btn).performClick();
        driver.expect(MissReturnActivity.class, 3000);

        driver.type(R.id.act_miss_publish_title_ed, "李失主");
        driver.type(R.id.act_miss_publish_adress_ed, "派出所接待室");
        driver.type(R.id.act_miss_publish_remind_ed, "核对照片后归还");
        driver.click(R.id.act_miss_publish_time_con);
        pickWheels(driver);
        driver.type(R.id.act_miss_publish_id_ed, "110101199003074515");
        driver.type(R.id.act_miss_publish_phone_ed, claimant);
        mediaFile("return-" + tag + ".jpg");
        driver.click(R.id.act_miss_publish_camera_img);
        pickInAlbum("return-" + tag + ".jpg");
        assertTrue(uploaded(driver, "mImagesCompact"));
        // The first ID number must be refused with a toast. The one typed next differs only in its
        // last digit and must be accepted.
        driver.click(R.id.act_miss_publish_submit_btn);
        assertEquals("请输入正确的身份证", driver.toast());
        driver.type(R.id.act_miss_publish_id_ed, "110101199003074514");

        driver.click(R.id.act_miss_publish_submit_btn);
        Dialog check = ShadowDialog.getLatestDialog();
        // Tapping the timer requests a code; the wait ends once the backend holds a code for this
        // mobile and scene "2".
        check.findViewById(R.id.dailog_val_time).performClick();
        assertTrue(driver.idleUntil(() -> setup.backend.smsCode(claimant, "2") != null, 5000));
        ((TextView) check.findViewById(R.id.dailog_val_ed)).setText("000000".equals(setup.backend.smsCode(claimant, "2")) ? "111111" : "000000");
        // The code entered just above is whichever of two six-digit strings differs from the
        // issued code, so it must be rejected.
        check.findViewById(R.id.dailog_val_sure).performClick();
        assertTrue(driver.toastShown("验证码错误", 5000));
        ((TextView) check.findViewById(R.id.dailog_val_ed)).setText(setup.backend.smsCode(claimant, "2"));
        check.findViewById(R.id.dailog_val_sure).performClick();
        assertTrue(driver.idleUntil(() -> !check.isShowing(), 5000));
        // Passing the check only relabels the button; no processInfo is written until the next
        // submit.
        assertEquals("归还", ((TextView) driver.view(R.id.act_miss_publish_submit_btn)).getText().toString());
        assertFalse(FindApi.found.get(foundId).containsKey("processInfo"));

        driver.click(R.id.act_miss_publish_submit_btn);
        assertTrue(driver.idleUntil(() -> driver.current.isFinishing(), 5000));
        JSONObject item = FindApi.found.get(foundId);
        // The second submit marks the item as state 1 and stores the claimant's name, phone, ID
        // number and photo path under processInfo.
        assertEquals(1, item.getIntValue("state"));
        JSONObject process = item.getJSONObject("processInfo");
        assertNotNull(process);
        assertEquals("李失主", process.getString("name"));
        assertEquals(claimant, process.getString("phone"));
        assertEquals("110101199003074514", process.getString("cardId"));
        assertTrue(process.getJSONArray("img").getJSONObject(0).getString("filePath").endsWith("return-" + tag + ".jpg"));
        settle(driver);
    }
}
