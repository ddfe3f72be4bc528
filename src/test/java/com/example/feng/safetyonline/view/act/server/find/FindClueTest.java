/*
 * Robolectric tests of giving and accepting clues on find posts. The first drives the clue form on
 * another user's post from start to finish, attaching an image, a video and a recorded voice file,
 * then checks the clue stored in FindApi.lost. The second seeds two clues through api calls and
 * has the post owner accept one on the detail screen. It then checks the stored states and a push
 * captured by listenPushes. Post names carry a nanoTime suffix, and each test ends with settle.
 */
package com.example.feng.safetyonline.view.act.server.find;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.FindApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import static com.example.feng.safetyonline.view.act.server.FindTestSupport.CITIZEN;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.OFFICER;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.VOLUNTEER;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.api;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.findText;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.listenPushes;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.mediaFile;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.openService;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.settle;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.pickInAlbum;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.postLost;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.row;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.uploaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class FindClueTest {

    @Test
    public void giveAClueWithTextPhotoVideoAndVoiceOnSomeoneElsesPost() throws Exception {
        String tag = "" + System.nanoTime() % 100000;
        // The post belongs to the volunteer, so the citizen's row button recy_find_del_btn opens
        // MissClueActivity for it.
        String lostId = postLost(new AppDriver().backend, VOLUNTEER, 7, "走失女孩" + tag);
        AppDriver driver = openService(CITIZEN, "寻人寻物");
        ViewPager pager = (ViewPager) driver.view(R.id.act_find_viewpager);
        assertTrue(driver.idleUntil(() -> findText(pager, "走失女孩" + tag) != null, 5000));
        row(pager, "走失女孩" + tag).findViewById(R.id.recy_find_del_btn).performClick();
        driver.expect(MissClueActivity.class, 3000);
        assertEquals("走失女孩" + tag, ((TextView) driver.view(R.id.recy_find_name_txt)).getText().toString());

        // Submitting with an empty clue text must only raise this toast.
        driver.click(R.id.act_clue_submit_btn);
        assertEquals("请填写线索信息", driver.toast());
        driver.type(R.id.act_clue_remind_ed, "在地铁站见过她");

        // Both media files are created before the picker opens, then chosen together in one album
        // selection.
        mediaFile("clue-" + tag + ".jpg");
        mediaFile("clue-" + tag + ".mp4");
        driver.click(R.id.act_clue_camera_img);
        pickInAlbum("clue-" + tag + ".jpg", "clue-" + tag + ".mp4");

        View mic = driver.view(R.id.act_clue_mic_img);
        // Pressing the mic starts the recorder view. Its private mFile field is then read by
        // reflection so the test can write bytes into that recording file directly.
        mic.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        Field recording = driver.view(R.id.act_clue_voice_recorder).getClass().getDeclaredField("mFile");
        recording.setAccessible(true);
        try (FileOutputStream out = new FileOutputStream((File) recording.get(driver.view(R.id.act_clue_voice_recorder)))) {
            out.write("#!AMR\n voice".getBytes("UTF-8"));
        }
        // The press is held for over a second of real time before the up event is sent.
        Thread.sleep(1100);
        mic.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));

        // Submission is tried only once uploaded reports that both the album list and the voice
        // list, named by field, have finished.
        assertTrue(uploaded(driver, "mAlbumFiles"));
        assertTrue(uploaded(driver, "voices"));
        driver.click(R.id.act_clue_submit_btn);
        assertTrue(driver.idleUntil(() -> driver.current.isFinishing(), 5000));
        // The stored clue must carry the typed text, the citizen's mobile and one file of each
        // kind, each checked by the suffix of its file path.
        JSONObject clue = FindApi.lost.get(lostId).getJSONArray("clues").getJSONObject(0);
        assertEquals("在地铁站见过她", clue.getString("processDesc"));
        assertEquals("13800000001", clue.getString("mobile"));
        assertTrue(clue.getJSONArray("img").getJSONObject(0).getString("filePath").endsWith("clue-" + tag + ".jpg"));
        assertTrue(clue.getJSONArray("video").getJSONObject(0).getString("filePath").endsWith(".mp4"));
        assertTrue(clue.getJSONArray("voice").getJSONObject(0).getString("filePath").endsWith(".amr"));
        settle(driver);
    }

    @Test
    public void theOwnerAcceptsOneClueAndItsGiverIsTold() throws Exception {
        String tag = "" + System.nanoTime() % 100000;
        AppDriver setup = new AppDriver();
        String lostId = postLost(setup.backend, CITIZEN, 7, "走失男孩" + tag);
        // The volunteer's clue is added before the officer's, so it is index 0 in the clues array
        // and the officer's is index 1.
        api(setup.backend, VOLUNTEER, "/find/clue", new JSONObject().fluentPut("lostId", lostId).fluentPut("processDesc", "志愿者线索"));
        api(setup.backend, OFFICER, "/find/clue", new JSONObject().fluentPut("lostId", lostId).fluentPut("processDesc", "民警线索"));
        AppDriver driver = openService(CITIZEN, "寻人寻物");
        // The push listener is attached before the accept click, so a push caused by the click is
        // captured.
        List<JSONObject> volunteerPushes = listenPushes(driver, "2", "find");
        ViewPager pager = (ViewPager) driver.view(R.id.act_find_viewpager);
        assertTrue(driver.idleUntil(() -> findText(pager, "走失男孩" + tag) != null, 5000));
        row(pager, "走失男孩" + tag).performClick();
        driver.expect(FindDetailActivity.class, 3000);
        View clues = driver.view(R.id.act_find_detail_recy);
        // Waiting for the officer's clue to appear means the rows have been bound before the
        // volunteer row's accept button is checked.
        assertTrue(driver.idleUntil(() -> findText(clues, "线索：民警线索") != null, 5000));
        assertEquals(View.VISIBLE, row(clues, "线索：志愿者线索").findViewById(R.id.recy_find_detail_item_btn).getVisibility());

        row(clues, "线索：志愿者线索").findViewById(R.id.recy_find_detail_item_btn).performClick();
        // Accepting moves the post to state 1 and hides the accept button on the other clue. The
        // accepted clue shows its image, clue 0 gets state 1 and clue 1 stays at 0.
        assertTrue(driver.idleUntil(() -> FindApi.lost.get(lostId).getIntValue("state") == 1, 5000));
        assertTrue(driver.idleUntil(() -> row(clues, "线索：民警线索").findViewById(R.id.recy_find_detail_item_btn).getVisibility() == View.GONE, 3000));
        assertEquals(View.VISIBLE, row(clues, "线索：志愿者线索").findViewById(R.id.recy_find_detail_item_img).getVisibility());
        assertEquals(1, FindApi.lost.get(lostId).getJSONArray("clues").getJSONObject(0).getIntValue("state"));
        assertEquals(0, FindApi.lost.get(lostId).getJSONArray("clues").getJSONObject(1).getIntValue("state"));
        // Exactly one push must arrive, and its body's eventId must be the post id.
        assertTrue(driver.idleUntil(() -> volunteerPushes.size() == 1, 3000));
        assertEquals(lostId, volunteerPushes.get(0).getJSONObject("body").getString("eventId"));
        settle(driver);
    }
}
