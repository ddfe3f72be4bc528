package com.example.feng.safetyonline.view.act;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.utils.PermissionUtil;
import com.example.feng.safetyonline.view.act.help.StayWith2Activity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the main screen: a fresh account, the way from login to the main screen, its tabs. */
public class MainScreens {
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 1000000));

    /** Adds an account like the seeded one of this mobile (same password), with its own id, code and no history. */
    public static JSONObject newUser(AppDriver driver, String like) {
        int n = NEXT.incrementAndGet() % 100000000;
        JSONObject user = (JSONObject) driver.backend.users.get(like).clone();
        String mobile = String.format("139%08d", n);
        user.put("id", 50000000 + n);
        user.put("loginName", mobile);
        user.put("mobile", mobile);
        user.put("code", String.valueOf(50000000 + n));
        driver.backend.users.put(mobile, user);
        return user;
    }

    /**
     * Logs in and taps the home entry of the post-login screen; returns the main screen's controller, so that a test
     * can send it to the background and back.
     */
    public static ActivityController<MainActivity> openMain(AppDriver driver, JSONObject user) {
        driver.loginAs(user.getString("loginName"), "abc12345");
        driver.click(R.id.act_stay_with_home_con);
        Intent intent = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return startMain(driver, intent);
    }

    /** Starts the app again while logged in (auto-login) and goes on to the main screen. */
    public static ActivityController<MainActivity> reopenMain(AppDriver driver) {
        driver.launch();
        driver.expect(StayWith2Activity.class, 15000);
        driver.click(R.id.act_stay_with_home_con);
        return startMain(driver, shadowOf(driver.app).getNextStartedActivity());
    }

    /** Builds the main screen from an intent; the screens it asks for at start (the permission request) are dropped. */
    public static ActivityController<MainActivity> startMain(AppDriver driver, Intent intent) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        driver.current = main.get();
        while (shadowOf(driver.app).getNextStartedActivity() != null) {
            continue;
        }
        return main;
    }

    /** The user allows the permissions the main screen asks for. */
    public static void allow(AppDriver driver, MainActivity main) {
        shadowOf(driver.app).grantPermissions(PermissionUtil.CONTACTS);
        main.onRequestPermissionsResult(1, PermissionUtil.CONTACTS, new int[PermissionUtil.CONTACTS.length]);
    }

    /** Lets the fake clock run, so that running animations end. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The tab views of a bottom navigation bar, in order. */
    public static List<View> tabs(View bar) {
        List<View> tabs = new ArrayList<>();
        collect(bar, tabs);
        return tabs;
    }

    private static void collect(View view, List<View> tabs) {
        if (view.getId() == R.id.fixed_bottom_navigation_container) {
            tabs.add((View) view.getParent());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), tabs);
            }
        }
    }

    /** Taps a tab of the main screen. */
    public static void tab(AppDriver driver, int position) {
        tabs(driver.view(R.id.navigation_bar)).get(position).performClick();
        driver.idle(300);
    }
}
