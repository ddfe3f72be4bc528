/*
 * Registers and logs in a new account, then writes a 640x480 blue JPEG into the public DCIM
 * folder. It opens the profile web page and calls its bridge with uploadHeadimg. The page must
 * start HeadImgActivity for a result with request code 1000. Choosing the first item of that
 * screen's dialog must finish it with HEADUPDATE and store an avatar URL. That URL must equal the
 * account's headImgOrig and serve JPEG bytes. Handing the result back must make the page load
 * uploadComplete with that URL.
 */
package com.example.feng.safetyonline.view.act.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;

import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AvatarTest {
    @Test
    public void avatarPickedOnTheProfilePageIsUploadedStoredAndHandedToThePage() throws IOException {
        AppDriver driver = new AppDriver();
        String mobile = Accounts.register(driver.backend, "abc12345");
        Accounts.login(driver, mobile, "abc12345");
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "me.jpg");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        Activity page = driver.start(new Intent(driver.app, PersonWebInfoActivity.class));
        WebPagesTest.bridge(driver).jsToAndroid(WebPagesTest.js("uploadHeadimg"));
        ShadowActivity.IntentForResult forResult = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1000, forResult.requestCode);
        // The started-for-result intent is only recorded, so driver.start builds it to run the
        // avatar screen.
        Activity avatar = driver.start(forResult.intent);
        assertTrue(avatar instanceof HeadImgActivity);

        driver.click(R.id.act_head_select_btn);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(driver.idleUntil(avatar::isFinishing, 10000));
        assertEquals(HeadImgActivity.HEADUPDATE, shadowOf(avatar).getResultCode());
        String url = SharedPreferencesUtils.getInstant().getUserHeadImg();
        assertEquals(url, driver.backend.users.get(mobile).getString("headImgOrig"));
        byte[] served = Accounts.download(url);
        // The first two bytes must be the JPEG start-of-image marker, so the served file is an
        // image rather than an error reply.
        assertTrue(served.length > 2 && served[0] == (byte) 0xFF && served[1] == (byte) 0xD8);

        // driver.current is switched back so that webView looks up ll_web on the profile page, not
        // on the finished avatar screen.
        driver.current = page;
        // The result is delivered against the original request intent; the looper idle then lets
        // the page run its javascript load before the URL is read.
        shadowOf(page).receiveResult(forResult.intent, HeadImgActivity.HEADUPDATE, new Intent());
        Accounts.idleMain();
        assertEquals("javascript:uploadComplete('" + url + "')", shadowOf(Accounts.webView(driver)).getLastLoadedUrl());
    }
}
