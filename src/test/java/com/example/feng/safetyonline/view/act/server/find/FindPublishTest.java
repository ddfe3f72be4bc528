/*
 * Robolectric test of publishing a missing-person post from the find screen's extra title icon.
 * Submitting with no fields filled and submitting while an upload is still running are each
 * refused with a toast. The test fills every field, including two wheel pickers and one album
 * image, and waits until uploaded reports the image list done. It then finds the stored post in
 * FindApi.lost by its tagged name and checks each stored field.
 */
package com.example.feng.safetyonline.view.act.server.find;

import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.FindApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.example.feng.safetyonline.view.act.server.FindTestSupport.CITIZEN;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.mediaFile;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.openService;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.settle;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.pickInAlbum;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.pickWheels;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.uploaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class FindPublishTest {

    @Test
    public void publishAMissingPersonWithAnUploadedPhoto() {
        String tag = "" + System.nanoTime() % 100000;
        AppDriver driver = openService(CITIZEN, "寻人寻物");
        driver.click(R.id.iv_extra);
        driver.expect(PublishMissActiviy.class, 3000);
        assertEquals("发布寻人", ((TextView) driver.view(R.id.act_tv_title)).getText().toString());

        // With nothing filled in, the age is the field the toast reports.
        driver.click(R.id.act_find_pulish_submit_btn);
        assertEquals("请填写年龄", driver.toast());

        driver.type(R.id.act_find_pulish_age_btn, "9");
        driver.type(R.id.act_find_pulish_height_btn, "130");
        ((Spinner) driver.view(R.id.act_find_public_sex_spn)).setSelection(1);
        driver.type(R.id.act_find_publish_ed, "人民公园东门");
        driver.type(R.id.act_find_pulish_phone_ed, "13700001111");
        driver.type(R.id.act_find_pulish_name_ed, "小红" + tag);
        driver.type(R.id.act_find_pulish_linkman_ed, "张群众");
        driver.type(R.id.act_find_pulish_remind_ed, "穿红色外套");
        driver.click(R.id.act_find_pulish_time_btn);
        // pickWheels(driver) confirms the time picker. pickWheels(driver, 1) chooses index 1 in
        // the visibility picker, whose text then shows on the button.
        pickWheels(driver);
        driver.click(R.id.act_find_pulish_open_btn);
        pickWheels(driver, 1);
        assertEquals("仅民警可见", ((TextView) driver.view(R.id.act_find_pulish_open_btn)).getText().toString());

        mediaFile("lost-" + tag + ".jpg");
        driver.click(R.id.act_find_publish_camera_img);
        pickInAlbum("lost-" + tag + ".jpg");
        // Submitting right after picking the image is refused while its upload has not finished.
        driver.click(R.id.act_find_pulish_submit_btn);
        assertEquals("正在上传文件，请稍后提交..", driver.toast());

        assertTrue(uploaded(driver, "mImagesCompact"));
        driver.click(R.id.act_find_pulish_submit_btn);
        assertTrue(driver.idleUntil(() -> driver.current.isFinishing(), 5000));
        // Scans every stored post and keeps the last one whose name equals the tagged name,
        // leaving null if none matches.
        JSONObject post = null;
        for (JSONObject p : FindApi.lost.values()) {
            post = ("小红" + tag).equals(p.getString("lostName")) ? p : post;
        }
        assertNotNull(post);
        // Spinner position 1 is stored as sex 2, and visibility position 1 as isVisible 2. The
        // lost time must be positive, and exactly one image whose path ends with the picked file
        // name must be stored.
        assertEquals(7, post.getIntValue("lostType"));
        assertEquals(9, post.getIntValue("age"));
        assertEquals(2, post.getIntValue("sex"));
        assertEquals(130, post.getIntValue("height"));
        assertEquals(2, post.getIntValue("isVisible"));
        assertEquals("13700001111", post.getString("contactPhone"));
        assertTrue(post.getLongValue("lostTime") > 0);
        assertEquals(1, post.getJSONArray("img").size());
        assertTrue(post.getJSONArray("img").getJSONObject(0).getString("filePath").endsWith("lost-" + tag + ".jpg"));
        settle(driver);
    }
}
