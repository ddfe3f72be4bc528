package com.example.feng.safetyonline.view.act.server;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.backend.Backend;
import com.example.feng.safetyonline.backend.ClueApi;
import com.example.feng.safetyonline.service.hellodaemon.TraceSteps;
import com.example.feng.safetyonline.view.act.MainScreens;
import com.ilike.voicerecorder.widget.VoiceRecorderView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers for the clue and activity screens: accounts, the services menu, lists, pickers and media. */
public class ServerScreens {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** A fresh account like a seeded one, with its own name. */
    public static JSONObject user(AppDriver driver, String like, String name) {
        JSONObject user = TraceSteps.newUser(driver, like);
        user.put("name", name);
        return user;
    }

    /** A fresh police account of a user type (2 police, 6 leader, 7 officer) in the seeded police's org. */
    public static JSONObject police(AppDriver driver, int userType, String name) {
        JSONObject user = user(driver, userType == 6 ? "13800000004" : "13800000003", name);
        user.put("userType", userType);
        return user;
    }

    /** Logs in and opens the main screen's services tab. */
    public static void openService(AppDriver driver, JSONObject user) {
        MainScreens.openMain(driver, user);
        MainScreens.tab(driver, 2);
    }

    /** Taps a cell of the services menu by its name. */
    public static void tapCell(AppDriver driver, String cell) {
        View root = driver.current.getWindow().getDecorView();
        assertTrue(driver.idleUntil(() -> find(root, cell) != null, 5000));
        View view = find(root, cell);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The first shown view under root with the text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a view on the current screen. */
    public static String text(AppDriver driver, int id) {
        return text(driver.current.getWindow().getDecorView(), id);
    }

    /** Waits until a list shows a row with the text, scrolling it there, and returns that row. */
    public static View row(AppDriver driver, int list, String text) {
        return row(driver, (RecyclerView) driver.view(list), text);
    }

    public static View row(AppDriver driver, RecyclerView list, String text) {
        View[] row = new View[1];
        assertTrue("row " + text, driver.idleUntil(() -> {
            for (int position = 0; position < list.getAdapter().getItemCount() && row[0] == null; position++) {
                list.scrollToPosition(position);
                shadowOf(Looper.getMainLooper()).idle();
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (find(list.getChildAt(i), text) != null) {
                        row[0] = list.getChildAt(i);
                    }
                }
            }
            return row[0] != null;
        }, 5000));
        return row[0];
    }

    public static int rows(AppDriver driver, int list) {
        RecyclerView.Adapter adapter = ((RecyclerView) driver.view(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The newest dialog on screen. */
    public static AlertDialog dialog(AppDriver driver) {
        assertTrue(driver.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5000));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** In the picker dialog on screen, turns the wheels to these values and confirms. */
    public static void pick(AppDriver driver, int... values) {
        AlertDialog dialog = dialog(driver);
        ViewGroup row = wheels(dialog.getWindow().getDecorView());
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) row.getChildAt(i)).setValue(values[i]);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.idle(100);
    }

    private static ViewGroup wheels(View root) {
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            if (group.getChildCount() > 0 && group.getChildAt(0) instanceof NumberPicker) {
                return group;
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                ViewGroup found = wheels(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets MediaPlayer open any clip as a device would (Robolectric knows no media unless told). */
    public static void playableMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /** Puts a photo (.png) or a video (.mp4) in the public Pictures folder, where the album lists it. */
    public static void picture(String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(name.endsWith(".png") ? PNG : new byte[2048]);
        }
    }

    /** In the album dialog on screen, ticks the files of these names and confirms. */
    public static void album(AppDriver driver, String... names) {
        AlertDialog dialog = dialog(driver);
        for (String name : names) {
            for (int i = 0; i < dialog.getListView().getCount(); i++) {
                if (dialog.getListView().getItemAtPosition(i).toString().endsWith(name)) {
                    dialog.getListView().performItemClick(dialog.getListView(), i, i);
                }
            }
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        driver.idle(100);
    }

    /**
     * Holds the mic for a second and lets go. MediaRecorder writes nothing under Robolectric, so the clip the
     * recorder would have written is put in its file before the release hands it to the callback.
     */
    public static void record(AppDriver driver, int mic, int recorder) throws Exception {
        View button = driver.view(mic);
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Field file = VoiceRecorderView.class.getDeclaredField("mFile");
        file.setAccessible(true);
        try (FileOutputStream out = new FileOutputStream((File) file.get(driver.view(recorder)))) {
            out.write(new byte[1024]);
        }
        Thread.sleep(1100);
        button.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** Taps submit until the screen stops saying that files are still uploading, then waits for it to close. */
    public static void submitWhenUploaded(AppDriver driver, int submit) {
        do {
            ShadowToast.reset();
            driver.idle(300);
            driver.click(submit);
        } while ("正在上传文件，请稍后提交..".equals(driver.toast()));
        assertTrue(driver.idleUntil(() -> driver.current.isFinishing(), 5000));
    }

    /** Scrolls a list to its end and drags its refresh layout up past the threshold, as a user loads the next page. */
    public static void pullUp(AppDriver driver, int refresh) {
        ViewGroup layout = (ViewGroup) driver.view(refresh);
        RecyclerView list = (RecyclerView) layout.getChildAt(0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        driver.idle(100);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 0, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 0, 0));
    }

    /** The stand-in's handler of a path (as "/find/list"), so that a test that replaces it can put it back. */
    @SuppressWarnings("unchecked")
    public static Backend.Handler handler(AppDriver driver, String path) throws ReflectiveOperationException {
        Field routes = Backend.class.getDeclaredField("routes");
        routes.setAccessible(true);
        return ((Map<String, Backend.Handler>) routes.get(driver.backend)).get(Backend.ROOT + "/api" + path);
    }

    /** The user's newest clue as the stand-in keeps it, or null. */
    public static JSONObject latestClue(JSONObject user) {
        JSONObject latest = null;
        for (JSONObject clue : ClueApi.clues.values()) {
            if (clue.getString("userId").equals(user.getString("id"))) {
                latest = clue;
            }
        }
        return latest;
    }

    /** What another device of this user does: a request straight to the stand-in; returns the reply's data. */
    public static JSONObject call(AppDriver driver, JSONObject user, String path, JSONObject body) throws IOException {
        String token = UUID.randomUUID().toString();
        driver.backend.tokens.put(token, user);
        HttpURLConnection connection = (HttpURLConnection) new URL(driver.backend.url() + "/api" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty(Backend.TOKEN_HEADER, token);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            JSONObject reply = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(reply.getString("resultDesc"), 200, reply.getIntValue("resultCode"));
            return reply.getJSONObject("data");
        }
    }

    /** The user reports a clue of type 1 from another device. */
    public static void report(AppDriver driver, JSONObject user, String content) throws IOException {
        call(driver, user, "/clue/create", new JSONObject().fluentPut("address", "人民路1号").fluentPut("clueType", 1)
                .fluentPut("content", content).fluentPut("mobile", user.getString("mobile")));
    }

}
