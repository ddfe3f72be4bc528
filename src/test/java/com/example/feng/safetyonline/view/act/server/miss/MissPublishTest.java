/*
 * Walks a citizen through publishing a found item, editing it and withdrawing it, checking the
 * FindApi.found records after each step. Publishing fills the form, picks a time from the wheels
 * and uploads one album image. Editing must keep the stored found time. Withdrawing deletes the
 * record unless the item is already marked returned, in which case a toast refuses the withdrawal.
 * The list screen is kept and set back as driver.current between steps, because the publish and
 * modify screens finish on success.
 */
package com.example.feng.safetyonline.view.act.server.miss;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.FindApi;
import com.example.feng.safetyonline.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.example.feng.safetyonline.view.act.server.FindTestSupport.CITIZEN;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.dialogView;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class MissPublishTest {

    /**
     * Scans every found record and keeps the last one whose title matches, or returns null when
     * none does.
     */
    private static JSONObject byTitle(String title) {
        JSONObject found = null;
        for (JSONObject item : FindApi.found.values()) {
            found = title.equals(item.getString("title")) ? item : found;
        }
        return found;
    }

    @Test
    public void publishAFoundItemThenEditItAndWithdrawIt() {
        String tag = "" + System.nanoTime() % 100000;
        AppDriver driver = openService(CITIZEN, "失物招领");
        Activity list = driver.current;
        driver.click(R.id.iv_extra);
        driver.expect(MissPublishActivity.class, 3000);
        // An empty form must be refused with a toast before anything is sent.
        driver.click(R.id.act_miss_publish_submit_btn);
        assertEquals("请填写标题", driver.toast());
        driver.type(R.id.act_miss_publish_title_ed, "钥匙串" + tag);
        driver.type(R.id.act_miss_publish_adress_ed, "图书馆二楼");
        driver.type(R.id.act_miss_publish_remind_ed, "三把钥匙和一个门禁卡");
        driver.type(R.id.act_miss_publish_phone_ed, "13811112222");
        driver.type(R.id.act_miss_publish_link_ed, "张群众");
        driver.click(R.id.act_miss_publish_time_con);
        pickWheels(driver);
        // Creates the media file that pickInAlbum then selects. uploaded must report the image
        // through the screen's mImagesCompact field before the form is submitted.
        mediaFile("found-" + tag + ".jpg");
        driver.click(R.id.act_miss_publish_camera_img);
        pickInAlbum("found-" + tag + ".jpg");
        assertTrue(uploaded(driver, "mImagesCompact"));
        driver.click(R.id.act_miss_publish_submit_btn);
        // The publish screen finishing is the sign that the submit succeeded.
        assertTrue(driver.idleUntil(() -> driver.current.isFinishing(), 5000));
        JSONObject item = byTitle("钥匙串" + tag);
        assertNotNull(item);
        assertEquals("13811112222", item.getString("contactPhone"));
        assertTrue(item.getJSONArray("img").getJSONObject(0).getString("filePath").endsWith("found-" + tag + ".jpg"));
        // Kept to check two things: that the modify screen shows this time formatted by TimeUtils,
        // and that editing leaves it unchanged.
        long foundTime = item.getLongValue("foundTime");

        driver.current = list;
        ((TabLayout) driver.view(R.id.act_find_tab)).getTabAt(1).select();
        assertTrue(driver.idleUntil(() -> findText(page(driver, 1), "钥匙串" + tag) != null, 5000));
        // The row's modify button opens the edit screen, prefilled with the stored values.
        row(page(driver, 1), "钥匙串" + tag).findViewById(R.id.recy_miss_modify_btn).performClick();
        driver.expect(MissModifyActivity.class, 3000);
        assertEquals(TimeUtils.getyyyyMMddHHmmTime(foundTime), ((TextView) driver.view(R.id.act_miss_publish_time_txt)).getText().toString());
        driver.type(R.id.act_miss_publish_title_ed, "一串钥匙" + tag);
        driver.click(R.id.act_miss_publish_submit_btn);
        assertTrue(driver.idleUntil(() -> driver.current.isFinishing(), 5000));
        // item is the JSONObject held in FindApi.found, so the edit must update that same record
        // in place.
        assertEquals("一串钥匙" + tag, item.getString("title"));
        assertEquals(foundTime, item.getLongValue("foundTime"));

        driver.current = list;
        // Posted through the backend while the list is already open, so the tabs are switched away
        // and back before the new row is expected.
        String other = postFound(driver.backend, CITIZEN, "身份证" + tag);
        ((TabLayout) driver.view(R.id.act_find_tab)).getTabAt(0).select();
        ((TabLayout) driver.view(R.id.act_find_tab)).getTabAt(1).select();
        assertTrue(driver.idleUntil(() -> findText(page(driver, 1), "身份证" + tag) != null, 5000));
        row(page(driver, 1), "一串钥匙" + tag).findViewById(R.id.recy_miss_cancel_btn).performClick();
        dialogView(R.id.dailog_sure_btn).performClick();
        assertTrue(driver.idleUntil(() -> findText(page(driver, 1), "一串钥匙" + tag) == null, 5000));
        // Withdrawing removes the record from the map entirely.
        assertTrue(!FindApi.found.containsValue(item));

        // Marking the other item as returned in the backend must make the same withdrawal fail
        // with a toast, and its record must stay.
        FindApi.found.get(other).put("state", 1);
        row(page(driver, 1), "身份证" + tag).findViewById(R.id.recy_miss_cancel_btn).performClick();
        dialogView(R.id.dailog_sure_btn).performClick();
        assertTrue(driver.toastShown("该物品已归还", 5000));
        assertNotNull(FindApi.found.get(other));
        settle(driver);
    }
}
