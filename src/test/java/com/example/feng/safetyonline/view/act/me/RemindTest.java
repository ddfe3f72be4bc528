/*
 * Tests the feedback screen under the Me tab. A feedback with a title, content and a picked
 * picture must be sent and appended to MainApi.feedbacks. A missing title must be refused before
 * anything is sent.
 */
package com.example.feng.safetyonline.view.act.me;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.MainApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RemindTest {
    @Test
    public void feedbackWithAPictureIsUploadedAndStored() throws Exception {
        AppDriver driver = new AppDriver();
        // The picture is written to the camera folder before the screen opens, so the album dialog
        // can list it by name.
        MeFlow.picture("feedback.png");
        MeFlow.meTab(driver, "13800000001");
        driver.click(R.id.fra_me_opin_con);
        RemindActivity remind = driver.expect(RemindActivity.class, 3000);

        driver.click(R.id.act_remind_camera_img);
        MeFlow.pick(driver, "feedback.png");
        driver.type(R.id.act_remind_name_ed, "路灯坏了");
        driver.type(R.id.act_remind_content_ed, "小区门口路灯不亮");
        // The count is taken before submitting, so the new feedback is expected at index `before`.
        int before = MainApi.feedbacks.size();
        assertTrue(driver.idleUntil(() -> driver.view(R.id.iv_album_content_image) != null, 3000));
        driver.idle(1500);
        driver.click(R.id.act_remind_comfirm_btn);

        // Sending finishes the activity. The stored image path ends with the picked file's name.
        assertTrue(driver.idleUntil(remind::isFinishing, 5000));
        JSONObject feedback = MainApi.feedbacks.get(before);
        assertEquals("小区门口路灯不亮", feedback.getString("content"));
        assertTrue(feedback.getJSONArray("img").getJSONObject(0).getString("path").endsWith("feedback.png"));
    }

    @Test
    public void emptyTitleIsRefusedBeforeSending() {
        AppDriver driver = new AppDriver();
        MeFlow.meTab(driver, "13800000001");
        driver.click(R.id.fra_me_opin_con);
        RemindActivity remind = driver.expect(RemindActivity.class, 3000);
        int before = MainApi.feedbacks.size();
        driver.type(R.id.act_remind_content_ed, "内容");
        // With no title, the toast appears at once. The extra 300 ms idle gives a wrongly sent
        // request time to show up before checking that nothing was finished or stored.
        driver.click(R.id.act_remind_comfirm_btn);
        assertEquals("标题不能为空", driver.toast());
        driver.idle(300);
        assertFalse(remind.isFinishing());
        assertEquals(before, MainApi.feedbacks.size());
    }
}
