/*
 * Tests the home web page inside MainActivity and the bridge it exposes to JavaScript. Opening
 * main must start the trace service and load the home URL built from the user's id. Each known tag
 * posted through the "android" interface starts its own screen, while an unknown tag or a type
 * other than androidNative starts nothing. The tag "menu_more" switches to the service tab
 * instead. The second test covers the WebViewClient: an outside link goes to the browser, and a
 * link under the home URL loads in place.
 */
package com.example.feng.safetyonline.view.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.service.hellodaemon.TraceServiceImpl;
import com.example.feng.safetyonline.view.AndroidInterface;
import com.example.feng.safetyonline.view.act.MainActivity;
import com.example.feng.safetyonline.view.act.MainScreens;
import com.example.feng.safetyonline.view.act.dynamic.DynamicActivity;
import com.example.feng.safetyonline.view.act.dynamic.DynamicDetailActivity;
import com.example.feng.safetyonline.view.act.help.StayWith2Activity;
import com.example.feng.safetyonline.view.act.server.clue.PeopleClueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeWebFragmentTest {
    private final AppDriver driver = new AppDriver();

    /**
     * Each call pops one recorded intent from the application shadow, so null means no activity
     * was started since the previous call.
     */
    private Intent started() {
        return shadowOf(driver.app).getNextStartedActivity();
    }

    @Test
    public void homePageIsTheUsersAndItsBridgeOpensTheScreenOfEachTag() {
        JSONObject user = MainScreens.newUser(driver, "13800000001");
        MainActivity main = MainScreens.openMain(driver, user).get();
        // The first service started after main opens must be the trace service.
        assertEquals(TraceServiceImpl.class.getName(), shadowOf(driver.app).getNextStartedService().getComponent().getClassName());
        WebView web = (WebView) ((LinearLayout) main.findViewById(R.id.ll_web)).getChildAt(0);
        // The home page is requested per user: the loaded URL ends with the h5 home path followed
        // by the user's id.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/safeonline_api/api/h5/home/" + user.getString("id")));

        // The bridge object is looked up under the name "android", the name the page's script
        // calls it by.
        AndroidInterface page = (AndroidInterface) shadowOf(web).getJavascriptInterface("android");
        page.jsToAndroid("{\"type\":\"androidNative\",\"tag\":\"paxb\"}");
        assertEquals(StayWith2Activity.class.getName(), started().getComponent().getClassName());
        page.jsToAndroid("{\"type\":\"androidNative\",\"tag\":\"xsjb\"}");
        assertEquals(PeopleClueActivity.class.getName(), started().getComponent().getClassName());
        // For the news tag the "id" field of the message is forwarded as the "id" extra, here
        // "35".
        page.jsToAndroid("{\"type\":\"androidNative\",\"tag\":\"gadt\",\"id\":\"35\"}");
        Intent news = started();
        assertEquals(DynamicDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("35", news.getStringExtra("id"));
        page.jsToAndroid("{\"type\":\"androidNative\",\"tag\":\"gadt_more\"}");
        assertEquals(DynamicActivity.class.getName(), started().getComponent().getClassName());
        page.jsToAndroid("{\"type\":\"androidNative\",\"tag\":\"fzqx\"}");
        page.jsToAndroid("{\"type\":\"other\",\"tag\":\"paxb\"}");
        // One null check covers both messages above, because every started intent is queued, and
        // neither call may queue one.
        assertEquals(null, started());

        page.jsToAndroid("{\"type\":\"androidNative\",\"tag\":\"menu_more\"}");
        // The 300 ms idle lets the fragment switch take effect before visibility is read.
        driver.idle(300);
        Fragment services = null;
        // The service fragment is found by type rather than by index, since the fragment list
        // order is not fixed here.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ServiceFragment) {
                services = f;
            }
        }
        assertTrue(services != null && services.isVisible());
        // Fragment 0, the first one in the manager, must be hidden once the service tab is shown.
        assertFalse(main.getSupportFragmentManager().getFragments().get(0).isVisible());
    }

    @Test
    public void linksToOtherSitesOpenInTheBrowserAndNotUnderTheBridge() {
        MainActivity main = MainScreens.openMain(driver, MainScreens.newUser(driver, "13800000001")).get();
        WebView web = (WebView) ((LinearLayout) main.findViewById(R.id.ll_web)).getChildAt(0);
        String home = shadowOf(web).getLastLoadedUrl();
        // A true result means the client handled the URL itself instead of letting the WebView
        // load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://other.example/page"));
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example/page", browser.getDataString());
        // The WebView must still be on the home page, so the outside link never loads under the
        // bridge.
        assertEquals(home, shadowOf(web).getLastLoadedUrl());

        // A URL that extends the home URL is loaded in the WebView, and no browser intent is
        // started.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, home + "?tab=news");
        assertEquals(home + "?tab=news", shadowOf(web).getLastLoadedUrl());
        assertEquals(null, started());
    }
}
