/*
 * Walks one user from the Me tab into the remind screen, picks a picture and a video, and checks
 * that each thumbnail opens its own viewer. The picture opens the zoom screen with the picture's
 * path as IMG_ZZ_PATH. The video starts the VideoView on an .mp4 URI. The snapshot pager is then
 * started directly with both files at position 1. The test pages back to the image and checks that
 * tapping it finishes the pager. Both files are written to storage before the Me tab is opened.
 */
package com.example.feng.safetyonline.view.act.view;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.view.act.me.MeFlow;
import com.example.feng.safetyonline.view.act.me.RemindActivity;
import com.yanzhenjie.album.AlbumFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MediaViewersTest {
    @Test
    public void pickedPictureAndVideoOpenTheirViewersAndAListPagesThroughBoth() throws Exception {
        AppDriver driver = new AppDriver();
        File picture = MeFlow.picture("view.png");
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // Files.write does not create missing parent directories, so without mkdirs it would fail
        // with NoSuchFileException.
        movies.mkdirs();
        File video = new File(movies, "clip.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        MeFlow.meTab(driver, "13800000001");
        driver.click(R.id.fra_me_opin_con);
        RemindActivity remind = MeFlow.expect(driver, RemindActivity.class, 3000);
        driver.click(R.id.act_remind_camera_img);
        MeFlow.pick(driver, "view.png", "[视频] clip.mp4");
        RecyclerView thumbs = remind.findViewById(R.id.act_remind_recy);
        // The boolean from idleUntil is asserted, so if the two thumbnails do not appear within 3
        // s the test fails here.
        assertTrue(driver.idleUntil(() -> thumbs.getChildCount() == 2, 3000));

        // The assertions rely on child 0 being the picture and child 1 the video, in the order
        // they were passed to pick.
        thumbs.getChildAt(0).findViewById(R.id.iv_album_content_image).performClick();
        ZZoomImageViewActivity zoom = MeFlow.expect(driver, ZZoomImageViewActivity.class, 3000);
        assertTrue(zoom.getIntent().getStringExtra(ZZoomImageViewActivity.IMG_ZZ_PATH).endsWith("/view.png"));

        thumbs.getChildAt(1).findViewById(R.id.iv_album_content_image).performClick();
        MeFlow.expect(driver, VideoActivity.class, 3000);
        // The shadow exposes the playback state and URI that the VideoView was given.
        ShadowVideoView player = shadowOf((VideoView) driver.view(R.id.act_video_view));
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertTrue(player.getVideoURIString().endsWith(".mp4"));

        ArrayList<AlbumFile> files = new ArrayList<>();
        files.add(file(picture.getPath(), AlbumFile.TYPE_IMAGE));
        files.add(file(video.getPath(), AlbumFile.TYPE_VIDEO));
        // The pager receives the list under "picpath_list" and the start index under
        // "picpath_pos", so it must open on the video, as the next two asserts check.
        ZoomSnapShotActivity pager = (ZoomSnapShotActivity) driver.start(new Intent(driver.app, ZoomSnapShotActivity.class)
                .putParcelableArrayListExtra("picpath_list", files).putExtra("picpath_pos", 1));
        ViewPager pages = pager.findViewById(R.id.viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        pages.setCurrentItem(0);
        // The 50 ms idle lets the page change settle before the image view is looked up.
        driver.idle(50);
        pages.findViewById(R.id.imageView).performClick();
        assertTrue(pager.isFinishing());
    }

    /**
     * Only path and media type are set on each AlbumFile, and those are all this pager is given.
     */
    private static AlbumFile file(String path, int type) {
        AlbumFile file = new AlbumFile();
        file.setPath(path);
        file.setMediaType(type);
        return file;
    }
}
