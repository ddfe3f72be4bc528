package com.example.feng.safetyonline.view.act.me;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.view.act.MainActivity;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The way into the screens of the Me tab and the services menu, as a user goes, and what a user sees there. */
public class MeFlow {
    private static int made;

    /** A citizen account of its own for a test: a fresh mobile with password abc12345 and the given fields. */
    public static String newCitizen(AppDriver driver, Object... fields) {
        made++;
        String mobile = "139" + String.format("%08d", (System.currentTimeMillis() * 10 + made) % 100000000);
        JSONObject user = (JSONObject) driver.backend.users.get("13800000001").clone();
        user.put("id", 60000 + made + (int) (System.nanoTime() % 10000) * 10);
        user.put("loginName", mobile);
        user.put("mobile", mobile);
        user.put("volunteerApply", new JSONObject().fluentPut("state", 0).fluentPut("stateDesc", ""));
        for (int i = 0; i < fields.length; i += 2) {
            user.put((String) fields[i], fields[i + 1]);
        }
        driver.backend.users.put(mobile, user);
        return mobile;
    }

    public static MainActivity main(AppDriver driver, String loginName) {
        driver.loginAs(loginName, "abc12345");
        driver.click(R.id.act_stay_with_home_con);
        return driver.expect(MainActivity.class, 5000);
    }

    /** Logs in, opens the main screen and its Me tab. */
    public static MainActivity meTab(AppDriver driver, String loginName) {
        MainActivity main = main(driver, loginName);
        tab(driver, 3);
        return main;
    }

    public static void tab(AppDriver driver, int position) {
        ((BottomNavigationBar) driver.view(R.id.navigation_bar)).selectTab(position);
        driver.idle(100);
    }

    /** Like AppDriver.expect, passing over the system's permission prompts that the main screen asks for. */
    public static <T extends android.app.Activity> T expect(AppDriver driver, Class<T> type, long millis) {
        android.content.Intent[] next = new android.content.Intent[1];
        driver.idleUntil(() -> {
            next[0] = shadowOf(driver.app).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null;
        }, millis);
        if (next[0] == null || !next[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getName() + " but got " + next[0]);
        }
        return type.cast(driver.start(next[0]));
    }

    /** Every text shown under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Waits until some view under the root shows the text. */
    public static boolean shows(AppDriver driver, View root, String text, long millis) {
        return driver.idleUntil(() -> texts(root).contains(text), millis);
    }

    /** A picture in the phone's camera folder, as the album lists it. */
    public static File picture(String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File file = new File(dir, name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Picks the album entries with these labels in the album dialog that is open, as a user ticks them. */
    public static void pick(AppDriver driver, String... labels) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> items = new ArrayList<>();
        for (int i = 0; i < dialog.getListView().getAdapter().getCount(); i++) {
            items.add(dialog.getListView().getAdapter().getItem(i).toString());
        }
        for (String label : labels) {
            shadowOf(dialog).clickOnItem(items.indexOf(label));
        }
        if (dialog.isShowing()) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        driver.idle(50);
    }
}
