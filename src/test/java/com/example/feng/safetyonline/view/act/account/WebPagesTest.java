/*
 * Tests the web-view screens: the about page, the safety-index page whose URL comes from a
 * parameter stored at start-up, and the profile page with its JavaScript bridge. bridge fetches
 * the object registered with the web view under the name "android". js builds the JSON message
 * with type "androidNative" and a tag, so the tests call jsToAndroid as page script would.
 */
package com.example.feng.safetyonline.view.act.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.view.AndroidInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    @Test
    public void aboutPageAndTheSafetyIndexPageFromTheStoredParam() {
        AppDriver driver = new AppDriver();
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstant();
        driver.launch();
        // WebActivity loads whatever URL is stored, so the test waits until start-up has stored a
        // non-empty one.
        assertTrue(driver.idleUntil(() -> !sp.getSafeOnlineUrl().isEmpty(), 5000));

        driver.start(new Intent(driver.app, AboutActivity.class));
        assertEquals("关于我们", ((TextView) driver.view(R.id.act_tv_title)).getText().toString());
        assertEquals("https://api.service.example:20443/safeonline_api/api/base/protocol/about",
                shadowOf(Accounts.webView(driver)).getLastLoadedUrl());

        driver.start(new Intent(driver.app, WebActivity.class));
        assertEquals("平安指数", ((TextView) driver.view(R.id.act_tv_title)).getText().toString());
        // The loaded URL must match the backend's safeonline_url parameter.
        assertEquals(Accounts.param(driver, "safeonline_url").getString("paramValue"),
                shadowOf(Accounts.webView(driver)).getLastLoadedUrl());
    }

    @Test
    public void profilePageGetsTheTokenAndRefreshesTheUserWhenItGoesBack() {
        AppDriver driver = new AppDriver();
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstant();
        String mobile = Accounts.register(driver.backend, "abc12345");
        Accounts.login(driver, mobile, "abc12345");
        // With the "upload" extra set, getToken appends "uploadHead" as its third part.
        Activity page = driver.start(new Intent(driver.app, PersonWebInfoActivity.class).putExtra("upload", true));
        assertEquals("https://api.safetyonline.example:20443/safeonline_api/api/h5/userInfo",
                shadowOf(Accounts.webView(driver)).getLastLoadedUrl());
        AndroidInterface bridge = bridge(driver);
        // getToken joins the access token, the token data and "uploadHead" with "##".
        assertEquals(sp.getAccessToken() + "##" + sp.getTokenData() + "##uploadHead", bridge.jsToAndroid(js("getToken")));

        // The server's user changes before goBack, so the stored name and address afterwards show
        // that goBack fetches the user again.
        driver.backend.users.get(mobile).fluentPut("name", "赵页面").fluentPut("address", "和平路1号");
        bridge.jsToAndroid(js("goBack"));
        assertTrue(driver.idleUntil(page::isFinishing, 5000));
        // The page closes with result code 1001.
        assertEquals(1001, shadowOf(page).getResultCode());
        assertEquals("赵页面", sp.getUserName());
        assertEquals("和平路1号", sp.getUserAddress());
    }

    @Test
    public void volunteersMayNotChangeTheirAvatarFromTheProfilePage() {
        AppDriver driver = new AppDriver();
        // For this seeded account the avatar message gets a refusal toast, and no picker screen is
        // started.
        Accounts.login(driver, "13800000002", "abc12345");
        Activity page = driver.start(new Intent(driver.app, PersonWebInfoActivity.class));
        bridge(driver).jsToAndroid(js("uploadHeadimg"));
        assertEquals("志愿者不允许修改头像", driver.toast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    static AndroidInterface bridge(AppDriver driver) {
        // The cast assumes the page registered an AndroidInterface under "android".
        return (AndroidInterface) shadowOf(Accounts.webView(driver)).getJavascriptInterface("android");
    }

    static String js(String tag) {
        // The tag is inserted without escaping, so it must not contain quotes or backslashes.
        return "{\"type\":\"androidNative\",\"tag\":\"" + tag + "\"}";
    }
}
