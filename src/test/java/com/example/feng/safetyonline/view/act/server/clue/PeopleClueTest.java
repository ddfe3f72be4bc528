/*
 * Exercises the citizen's clue screens: the list paged ten at a time, publishing with photo, video
 * and voice attachments, retrying a failed upload, not resending a photo still uploading, deleting
 * voice clips, editing and withdrawing a pending clue, form checks, and an expired login. Uploads
 * are controlled by swapping the /base/fileUpload route on driver.backend and restoring the saved
 * handler afterwards. Results are read back through latestClue, and screens that launch others are
 * resumed with receiveResult and by resetting driver.current.
 */
package com.example.feng.safetyonline.view.act.server.clue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.Backend;
import com.ilike.voicerecorder.widget.VoiceRecorderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static com.example.feng.safetyonline.view.act.server.FindTestSupport.uploaded;
import static com.example.feng.safetyonline.view.act.server.ServerScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PeopleClueTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void myCluesComeTenAPageFromTheServicesMenu() throws Exception {
        JSONObject user = user(driver, "13800000001", "赵群众");
        // Eleven clues are one more than a page. The list first shows 10 rows, including the
        // newest, number 11, as pending, and pulling up loads the eleventh row.
        for (int i = 1; i <= 11; i++) {
            report(driver, user, "第" + i + "条线索");
        }
        openService(driver, user);
        tapCell(driver, "线索上报");
        driver.expect(PeopleClueActivity.class, 5000);
        assertEquals("待受理", text(row(driver, R.id.act_people_clue_recy, "第11条线索"), R.id.recy_clue_people_type_tx));
        assertEquals(10, rows(driver, R.id.act_people_clue_recy));

        pullUp(driver, R.id.act_people_clue_refresh);
        assertTrue(driver.idleUntil(() -> rows(driver, R.id.act_people_clue_recy) == 11, 5000));
    }

    @Test
    public void publishAClueWithPhotoVideoAndVoice() throws Exception {
        JSONObject user = user(driver, "13800000001", "钱群众");
        openService(driver, user);
        tapCell(driver, "线索上报");
        PeopleClueActivity list = driver.expect(PeopleClueActivity.class, 5000);
        driver.click(R.id.iv_extra);
        Intent publish = shadowOf(list).peekNextStartedActivity();
        driver.expect(PublishClueActivity.class, 5000);
        // The phone field is pre-filled with the user's mobile, and the stored clue must carry the
        // same number.
        assertEquals(user.getString("mobile"), text(driver, R.id.act_publish_clue_phone_ed));

        // The pause gives the screen time to load before the type picker opens.
        driver.idle(500);
        driver.click(R.id.act_publish_clue_tv);
        pick(driver, 1);
        driver.type(R.id.act_publish_clue_address_ed, "建设路8号");
        driver.type(R.id.acr_publish_clue_remind_ed, "有人在楼下交易可疑物品");
        // Both files are prepared first and then chosen together in the album opened from the
        // camera button.
        picture("clue-photo.png");
        picture("clue-video.mp4");
        driver.click(R.id.act_publish_clue_camera_img);
        album(driver, "clue-photo.png", "clue-video.mp4");
        record(driver, R.id.act_publish_clue_mic_img, R.id.act_clue_voice_recorder);
        submitWhenUploaded(driver, R.id.act_publish_clue_submit_btn);

        JSONObject clue = latestClue(user);
        assertEquals("涉毒线索", clue.getString("clueTypeDesc"));
        assertEquals("建设路8号", clue.getString("address"));
        assertEquals(user.getString("mobile"), clue.getString("mobile"));
        // Each attachment kind must hold exactly one entry, and its filePath must start with the
        // backend's URL, showing the file went through upload.
        for (String kind : new String[]{"img", "video", "voice"}) {
            assertEquals(kind, 1, clue.getJSONArray(kind).size());
            assertTrue(clue.getJSONArray(kind).getJSONObject(0).getString("filePath").startsWith(driver.backend.url()));
        }
        // Result code 1000 is handed to the list for the saved publish intent, and the new clue is
        // then looked up by its content.
        shadowOf(list).receiveResult(publish, 1000, null);
        driver.current = list;
        row(driver, R.id.act_people_clue_recy, "有人在楼下交易可疑物品");
    }

    @Test
    public void aPhotoWhoseUploadFailedIsSentAgainWhenTapped() throws Exception {
        JSONObject user = user(driver, "13800000001", "吴群众");
        driver.loginAs(user.getString("loginName"), "abc12345");
        driver.start(new Intent(driver.app, PublishClueActivity.class));
        driver.idle(500);
        driver.click(R.id.act_publish_clue_tv);
        pick(driver, 1);
        driver.type(R.id.act_publish_clue_address_ed, "建设路9号");
        driver.type(R.id.acr_publish_clue_remind_ed, "上传失败后重试的照片");
        picture("retry-photo.png");
        // The real upload handler is saved so the finally block can restore it even if the failure
        // toast never appears.
        Backend.Handler upload = handler(driver, "/base/fileUpload");
        // Every upload now fails with status 500 and the "上传失败" message, which the screen must
        // show as a toast.
        driver.backend.route("/base/fileUpload", false, call -> {
            throw new Backend.Refusal(500, "上传失败");
        });
        try {
            driver.click(R.id.act_publish_clue_camera_img);
            album(driver, "retry-photo.png");
            assertTrue(driver.toastShown("上传失败", 5000));
        } finally {
            driver.backend.route("/base/fileUpload", false, upload);
        }
        RecyclerView photos = (RecyclerView) driver.view(R.id.act_publicsh_clue_img_recy);
        // With the real route back in place, tapping the photo at position 0 must send it again.
        // uploaded then checks the screen's mAlbumFiles.
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_album_content_image).performClick();
        assertTrue(uploaded(driver, "mAlbumFiles"));
        driver.click(R.id.act_publish_clue_submit_btn);
        assertTrue(driver.idleUntil(() -> driver.current.isFinishing(), 5000));
        // Exactly one image is stored, not one per attempt.
        assertEquals(1, latestClue(user).getJSONArray("img").size());
    }

    @Test
    public void aPhotoStillUploadingIsNotSentAgainWhenAnotherIsPicked() throws Exception {
        JSONObject user = user(driver, "13800000001", "冯群众");
        driver.loginAs(user.getString("loginName"), "abc12345");
        driver.start(new Intent(driver.app, PublishClueActivity.class));
        driver.idle(500);
        picture("slow-first.png");
        picture("slow-second.png");
        Backend.Handler upload = handler(driver, "/base/fileUpload");
        // The latch holds the first upload inside the route for up to 10 seconds while the second
        // photo is picked. sent counts how many uploads reached the route.
        CountDownLatch hold = new CountDownLatch(1);
        AtomicInteger sent = new AtomicInteger();
        driver.backend.route("/base/fileUpload", false, call -> {
            sent.incrementAndGet();
            try {
                hold.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return upload.handle(call);
        });
        try {
            driver.click(R.id.act_publish_clue_camera_img);
            album(driver, "slow-first.png");
            // Waits until the first upload has reached the route before picking the second photo.
            assertTrue(driver.idleUntil(() -> sent.get() == 1, 5000));
            driver.click(R.id.act_publish_clue_camera_img);
            // Picking the second photo while the first is blocked must start only its own upload.
            album(driver, "slow-second.png");
            driver.idle(1000);
        } finally {
            // The latch is released in finally, so a blocked handler does not wait out the full 10
            // seconds when an assertion fails.
            hold.countDown();
        }
        assertTrue(uploaded(driver, "mAlbumFiles"));
        driver.idle(500);
        driver.backend.route("/base/fileUpload", false, upload);
        // Two uploads in total, one per photo, show that the first photo was not sent again while
        // it was in flight.
        assertEquals(2, sent.get());
    }

    @Test
    public void deletingVoiceClipsRemovesTheTappedOnes() throws Exception {
        JSONObject user = user(driver, "13800000001", "郑群众");
        driver.loginAs(user.getString("loginName"), "abc12345");
        driver.start(new Intent(driver.app, PublishClueActivity.class));
        driver.idle(500);
        driver.click(R.id.act_publish_clue_tv);
        pick(driver, 1);
        driver.type(R.id.act_publish_clue_address_ed, "建设路10号");
        driver.type(R.id.acr_publish_clue_remind_ed, "三段录音删两段");
        // The recorder's private mFile is read by reflection to capture the first clip's file
        // name.
        Field recording = VoiceRecorderView.class.getDeclaredField("mFile");
        recording.setAccessible(true);
        record(driver, R.id.act_publish_clue_mic_img, R.id.act_clue_voice_recorder);
        String first = ((File) recording.get(driver.view(R.id.act_clue_voice_recorder))).getName();
        record(driver, R.id.act_publish_clue_mic_img, R.id.act_clue_voice_recorder);
        record(driver, R.id.act_publish_clue_mic_img, R.id.act_clue_voice_recorder);
        RecyclerView clips = (RecyclerView) driver.view(R.id.act_publicsh_clue_mic_recy);
        driver.idle(100);
        // Deleting at position 1 twice removes the second clip, then the third, which has moved up
        // into position 1, leaving only the first. The idles let the list rebind between taps.
        clips.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recy_voice_del).performClick();
        driver.idle(500);
        clips.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recy_voice_del).performClick();
        driver.idle(500);
        assertEquals(1, rows(driver, R.id.act_publicsh_clue_mic_recy));
        submitWhenUploaded(driver, R.id.act_publish_clue_submit_btn);
        assertEquals(1, latestClue(user).getJSONArray("voice").size());
        // The one stored voice file must be the first recording, matched by its file name.
        assertTrue(latestClue(user).getJSONArray("voice").getJSONObject(0).getString("filePath").endsWith(first));
    }

    @Test
    public void editAndWithdrawOnlyWhilePending() throws Exception {
        JSONObject user = user(driver, "13800000001", "孙群众");
        report(driver, user, "原始线索");
        driver.loginAs(user.getString("loginName"), "abc12345");
        PeopleClueActivity list = (PeopleClueActivity) driver.start(new Intent(driver.app, PeopleClueActivity.class));
        row(driver, R.id.act_people_clue_recy, "原始线索").findViewById(R.id.recy_clue_people_modify_btn).performClick();
        // The edit intent is kept without being consumed, so it can be replayed after the clue is
        // withdrawn.
        Intent edit = shadowOf(list).peekNextStartedActivity();
        driver.expect(ModifyActivity.class, 5000);
        // The form loads the stored clue asynchronously, and the test waits for its address
        // "人民路1号".
        assertTrue(driver.idleUntil(() -> "人民路1号".equals(text(driver, R.id.act_publish_clue_address_ed)), 5000));
        driver.type(R.id.acr_publish_clue_remind_ed, "补充后的线索");
        driver.click(R.id.act_publish_clue_submit_btn);
        assertTrue(driver.idleUntil(() -> driver.current.isFinishing(), 5000));
        JSONObject clue = latestClue(user);
        assertEquals("补充后的线索", clue.getString("content"));
        assertEquals("治安线索", clue.getString("clueTypeDesc"));

        shadowOf(list).receiveResult(edit, 1000, null);
        driver.current = list;
        row(driver, R.id.act_people_clue_recy, "补充后的线索").findViewById(R.id.recy_clue_people_cancel_btn).performClick();
        dialog(driver).findViewById(R.id.dailog_sure_btn).performClick();
        // The withdrawn row is found by its state text "已撤回", and its modify button must be
        // hidden.
        View withdrawn = row(driver, R.id.act_people_clue_recy, "已撤回");
        assertEquals(View.GONE, withdrawn.findViewById(R.id.recy_clue_people_modify_btn).getVisibility());
        // The stored clue must read state 3 after the withdrawal is confirmed.
        assertEquals(3, clue.getIntValue("state"));

        // Replaying the saved intent opens the form for the withdrawn clue. Submitting must be
        // refused with a toast, and the content must stay unchanged.
        driver.start(edit);
        assertTrue(driver.idleUntil(() -> "人民路1号".equals(text(driver, R.id.act_publish_clue_address_ed)), 5000));
        driver.click(R.id.act_publish_clue_submit_btn);
        assertTrue(driver.toastShown("线索已撤回，不能修改", 5000));
        assertEquals("补充后的线索", clue.getString("content"));
    }

    @Test
    public void withdrawingAfterLoadingMoreReloadsTheFirstPage() throws Exception {
        JSONObject user = user(driver, "13800000001", "冯群众");
        for (int i = 1; i <= 11; i++) {
            report(driver, user, "第" + i + "条线索");
        }
        driver.loginAs(user.getString("loginName"), "abc12345");
        driver.start(new Intent(driver.app, PeopleClueActivity.class));
        pullUp(driver, R.id.act_people_clue_refresh);
        assertTrue(driver.idleUntil(() -> rows(driver, R.id.act_people_clue_recy) == 11, 5000));
        // The eleventh clue is only on the second page, so it is reachable only after the pull-up.
        row(driver, R.id.act_people_clue_recy, "第11条线索").findViewById(R.id.recy_clue_people_cancel_btn).performClick();
        dialog(driver).findViewById(R.id.dailog_sure_btn).performClick();
        row(driver, R.id.act_people_clue_recy, "已撤回");
        // After the withdrawal the list reloads its first page, so it drops back from 11 rows to
        // 10.
        assertEquals(10, rows(driver, R.id.act_people_clue_recy));
    }

    @Test
    public void publishChecksAddressContentAndTypeBeforeSending() {
        JSONObject user = user(driver, "13800000001", "李群众");
        driver.loginAs(user.getString("loginName"), "abc12345");
        driver.start(new Intent(driver.app, PublishClueActivity.class));
        // The checks run in order: address, then content, then type. Filling each field moves the
        // refusal on to the next message.
        driver.click(R.id.act_publish_clue_submit_btn);
        assertEquals("请填写地址", driver.toast());
        driver.type(R.id.act_publish_clue_address_ed, "建设路8号");
        driver.click(R.id.act_publish_clue_submit_btn);
        assertEquals("请填写详细内容", driver.toast());
        driver.type(R.id.acr_publish_clue_remind_ed, "可疑车辆");
        driver.click(R.id.act_publish_clue_submit_btn);
        assertEquals("请选择举报类型", driver.toast());
        // After the last refusal, nothing may have reached the backend, so latestClue finds no
        // clue for this user.
        driver.idle(300);
        assertNull(latestClue(user));
    }

    @Test
    public void anExpiredLoginIsToldOnTheClueList() {
        JSONObject user = user(driver, "13800000001", "周群众");
        driver.loginAs(user.getString("loginName"), "abc12345");
        // Removing this user's entries from the backend's token map makes the stored login
        // unknown, so loading the list must show the expired-login toast.
        driver.backend.tokens.values().removeIf(user::equals);
        driver.start(new Intent(driver.app, PeopleClueActivity.class));
        assertTrue(driver.toastShown("登录已过期，请重新登录", 5000));
    }
}
