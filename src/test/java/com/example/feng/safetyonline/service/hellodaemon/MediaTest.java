/*
 * Tests two media flows with the trace service running after login. In the first, another user's
 * HTTP client creates a help event. The test writes a photo, a video and a voice file, posts an
 * AsnyUpdataBean on EventBus naming the event and files, and waits for the backend's record of
 * that event to list one file of each kind. In the second, a clip uploaded to the backend is
 * opened in ZoomSnapShotActivity by its URL. Tapping download must write the same bytes under
 * safeOnline/video and send a media-scan broadcast for that path.
 */
package com.example.feng.safetyonline.service.hellodaemon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.HelpApi;
import com.example.feng.safetyonline.bean.AsnyUpdataBean;
import com.example.feng.safetyonline.utils.FileUtils;
import com.example.feng.safetyonline.view.act.view.ZoomSnapShotActivity;
import com.yanzhenjie.album.AlbumFile;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    private final AppDriver driver = new AppDriver();
    private ServiceController<TraceServiceImpl> service;

    @After
    public void stop() {
        TraceSteps.stop(service);
    }

    /**
     * Unlike the push tests, this stops at the post-login screen. runStartedService throws
     * AssertionError if logging in did not start the trace service.
     */
    private JSONObject runAfterLogin() {
        JSONObject user = TraceSteps.newUser(driver, "13800000001");
        driver.loginAs(user.getString("loginName"), "abc12345");
        service = TraceSteps.runStartedService(driver);
        return user;
    }

    private static File file(String dir, String name, byte[] bytes) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(dir), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static AlbumFile albumFile(File file, int mediaType) {
        AlbumFile albumFile = new AlbumFile();
        albumFile.setPath(file.getPath());
        albumFile.setBucketName(file.getName());
        albumFile.setMediaType(mediaType);
        return albumFile;
    }

    @Test
    public void queuedPhotosVideosAndVoicesAreUploadedToTheirEvent() throws IOException {
        runAfterLogin();
        // A second account cloned from the same seed, so the help event belongs to a user other
        // than the one logged into the app.
        JSONObject asker = TraceSteps.newUser(driver, "13800000001");
        TraceSteps.Other askerPhone = new TraceSteps.Other(driver.backend, asker.getString("loginName"));
        String eventId = askerPhone.askForHelp(22.3001, 113.5001, "南屏路2号", "车祸");
        // Only the photo is a real encoded image: a 400×300 red bitmap saved as JPEG at quality
        // 100. The video is 4096 zero bytes and the voice file holds only the AMR header text.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "photo.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        File video = file(Environment.DIRECTORY_MOVIES, "clip.mp4", new byte[4096]);
        File voice = file(Environment.DIRECTORY_MUSIC, "voice.amr", "#!AMR\n".getBytes());

        AsnyUpdataBean bean = new AsnyUpdataBean();
        bean.setEventId(eventId);
        bean.setEventType(1);
        bean.setFiles(new ArrayList<>(Arrays.asList(albumFile(photo, 1), albumFile(video, 2), albumFile(voice, 3))));
        // Posting the bean is the only trigger. The uploads then run asynchronously, so the checks
        // below poll with idleUntil instead of asserting at once.
        EventBus.getDefault().post(bean);

        JSONObject help = HelpApi.helps.get(eventId);
        // The lambda rereads the three arrays of the same help object on every poll, for up to
        // 10000 ms. Because the total of 3 alone could hide two images, the per-type asserts
        // follow.
        assertTrue(driver.idleUntil(() -> help.getJSONArray("img").size() + help.getJSONArray("video").size() + help.getJSONArray("voice").size() == 3, 10000));
        assertEquals(1, help.getJSONArray("img").size());
        assertEquals(1, help.getJSONArray("video").size());
        assertEquals(1, help.getJSONArray("voice").size());
        // Also waits until the directory FileUtils.getFilePath resolves for that name lists no
        // files.
        assertTrue(driver.idleUntil(() -> new File(FileUtils.getFilePath(driver.app, "alarmmanagejpPic")).list().length == 0, 5000));
        // HelpApi.helps is static, so the asker cancels the event so it does not stay open for
        // later tests in the same JVM.
        askerPhone.post("/api/help/cancel", new JSONObject().fluentPut("eventId", eventId));
    }

    @Test
    public void aShownVideoIsDownloadedIntoTheGallery() throws IOException {
        JSONObject user = runAfterLogin();
        // 20000 bytes all set to 7, so the byte-for-byte check below cannot pass on an empty or
        // zero-filled file.
        byte[] clip = new byte[20000];
        Arrays.fill(clip, (byte) 7);
        String url = new TraceSteps.Other(driver.backend, user.getString("loginName"))
                .upload(file(Environment.DIRECTORY_MOVIES, "shown.mp4", clip));
        AlbumFile shown = new AlbumFile();
        shown.setPath(url);
        shown.setBucketName("shown.mp4");
        shown.setMediaType(AlbumFile.TYPE_VIDEO);
        // The list extra holds the one video and the position extra selects index 0.
        driver.start(new Intent(driver.app, ZoomSnapShotActivity.class)
                .putParcelableArrayListExtra("picpath_list", new ArrayList<>(Arrays.asList(shown))).putExtra("picpath_pos", 0));

        driver.click(R.id.act_download_img);
        assertTrue(driver.toastShown("成功保存到相册", 5000));
        File saved = new File(Environment.getExternalStorageDirectory(), "safeOnline/video/shown.mp4");
        assertArrayEquals(clip, Files.readAllBytes(saved.toPath()));
        // The last broadcast sent must be the media-scan request, and its data path must be the
        // saved file.
        Intent scan = shadowOf(driver.app).getBroadcastIntents().get(shadowOf(driver.app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(saved.getPath(), scan.getData().getPath());
    }
}
