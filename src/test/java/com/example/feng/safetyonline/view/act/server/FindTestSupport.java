/*
 * Helpers for the find, found and consultation tests. They drive the app through AppDriver, act as
 * other users straight against the test backend, and reach app state through views, dialogs and
 * reflection. openService logs in and opens a 服务 menu entry, and the view finders locate rows and
 * cells by their exact text. api sends an authenticated JSON POST on a user's behalf, and postLost
 * and postFound build on it and read ids back from FindApi's stored maps. mediaFile, pickInAlbum
 * and uploaded cover picking files. listenPushes subscribes through LinkKit, and settle waits for
 * OkGo's calls to drain.
 */
package com.example.feng.safetyonline.view.act.server;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.aliyun.alink.dm.api.DeviceInfo;
import com.aliyun.alink.linkkit.api.ILinkKitConnectListener;
import com.aliyun.alink.linkkit.api.LinkKit;
import com.aliyun.alink.linkkit.api.LinkKitInitParams;
import com.aliyun.alink.linksdk.cmp.connect.channel.MqttSubscribeRequest;
import com.aliyun.alink.linksdk.cmp.core.base.AMessage;
import com.aliyun.alink.linksdk.cmp.core.base.ConnectState;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectNotifyListener;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectSubscribeListener;
import com.aliyun.alink.linksdk.tools.AError;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.Backend;
import com.example.feng.safetyonline.backend.FindApi;
import com.example.feng.safetyonline.view.act.MainActivity;

import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the find, found and consultation tests: the user's way to a service, other users' requests, picked files. */
public final class FindTestSupport {
    /**
     * Mobile numbers are the keys both loginAs and backend.users use, so the same constant serves
     * for logging in and for acting as that user through api.
     */
    public static final String CITIZEN = "13800000001";
    public static final String VOLUNTEER = "13800000002";
    public static final String OFFICER = "13800000003";

    private FindTestSupport() {
    }

    /** Logs in, goes from the post-login screen to the main screen's 服务 tab and taps the menu item of that name. */
    public static AppDriver openService(String mobile, String menuName) {
        AppDriver driver = new AppDriver();
        assertNotNull(driver.loginAs(mobile, "abc12345"));
        // The post-login screen's container is tapped to reach the main screen.
        driver.click(R.id.act_stay_with_home_con);
        MainActivity main = driver.expect(MainActivity.class, 5000);
        // Position 2 selects the services tab, the third tab counted from 0.
        main.setPosition(2);
        // A one-element array lets the polling lambda keep the cell it found.
        View[] cell = new View[1];
        // The assignment inside the condition keeps polling until the menu has loaded a cell with
        // that name, for up to 5000 ms.
        driver.idleUntil(() -> (cell[0] = menuCell(main.getWindow().getDecorView(), menuName)) != null, 5000);
        assertNotNull("menu " + menuName, cell[0]);
        cell[0].performClick();
        // next waits up to 5000 ms for the screen the menu item opens.
        driver.next(5000);
        return driver;
    }

    /**
     * Climbs from the view showing the name to the nearest ancestor, itself included, whose id is
     * recy_apply_con. It returns null when the name is not shown or no such ancestor exists.
     */
    private static View menuCell(View root, String name) {
        for (View v = findText(root, name); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getId() == R.id.recy_apply_con) {
                return v;
            }
        }
        return null;
    }

    /** The first shown TextView under root whose text is exactly text. */
    public static TextView findText(View root, String text) {
        // The search is depth-first in child order. A view matches only if its whole text equals
        // text and isShown is true, so hidden copies and longer texts containing it are skipped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (the RecyclerView's child) that holds the text. */
    public static View row(View root, String text) {
        View v = findText(root, text);
        // Climbs until the parent is the RecyclerView, so the result is the item view attached
        // directly to the list.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Another user's request straight to the stand-in, as that user's own phone would send it; returns data. */
    public static Object api(Backend backend, String mobile, String path, JSONObject body) {
        // A fresh random token is mapped to the user's record for this call alone. The backend
        // then treats the request as that user, and the finally block removes the token even when
        // the call fails.
        String token = UUID.randomUUID().toString();
        backend.tokens.put(token, backend.users.get(mobile));
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/api" + path).openConnection();
            // With output enabled, HttpURLConnection sends a POST when the body is written.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty(Backend.TOKEN_HEADER, token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            // The \A delimiter makes Scanner return the whole reply as one token.
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                JSONObject reply = JSON.parseObject(s.next());
                // Any resultCode other than 200 fails the test, with resultDesc as the message.
                assertEquals(reply.getString("resultDesc"), 200, reply.getIntValue("resultCode"));
                return reply.get("data");
            }
        } catch (IOException e) {
            // IO failures become unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        } finally {
            backend.tokens.remove(token);
        }
    }

    /** A lost post (a boy of 8, 120 cm, for a person) by a user through the stand-in; returns its lostId. */
    public static String postLost(Backend backend, String mobile, int type, String name) {
        // The body sets lostType from type, age 8, sex 1, height 120, a lost time one hour back
        // and visible set to 1. img is a JSON array serialized to a string, holding one path under
        // the backend's /files/.
        JSONObject body = new JSONObject().fluentPut("lostType", type).fluentPut("lostName", name).fluentPut("lostAddress", "高新区科技路")
                .fluentPut("lostDescription", name + "的描述").fluentPut("contactPhone", "13911112222").fluentPut("linkman", "联系人")
                .fluentPut("lostTime", System.currentTimeMillis() - 3600_000).fluentPut("isVisible", 1).fluentPut("age", 8)
                .fluentPut("sex", 1).fluentPut("height", 120)
                .fluentPut("img", new JSONArray().fluentAdd(new JSONObject().fluentPut("path", backend.url() + "/files/none.jpg")).toJSONString());
        api(backend, mobile, "/find/create", body);
        String id = null;
        // The create reply is not used for the id. The stored lost posts are scanned by name
        // instead: with duplicates the last one in iteration order wins, and with none the result
        // is null.
        for (JSONObject post : FindApi.lost.values()) {
            if (name.equals(post.getString("lostName"))) {
                id = post.getString("lostId");
            }
        }
        return id;
    }

    /** A found item notice by a user through the stand-in; returns its foundId. */
    public static String postFound(Backend backend, String mobile, String title) {
        api(backend, mobile, "/found/create", new JSONObject().fluentPut("title", title).fluentPut("foundAddress", "地铁二号线")
                .fluentPut("thingsInfo", title + "，在座位上捡到").fluentPut("foundTime", System.currentTimeMillis() - 7200_000)
                .fluentPut("contactPhone", "13922223333").fluentPut("linkman", "拾到人")
                .fluentPut("img", new JSONArray().fluentAdd(new JSONObject().fluentPut("id", "").fluentPut("path", backend.url() + "/files/none.jpg")).toJSONString()));
        String id = null;
        for (JSONObject item : FindApi.found.values()) {
            // Same lookup by title as postLost uses by name: the last match in iteration order, or
            // null.
            id = title.equals(item.getString("title")) ? item.getString("foundId") : id;
        }
        return id;
    }

    /** A file the user can pick in the album: in the shared DCIM folder, or in Movies for a video. */
    public static File mediaFile(String name) {
        // A name ending in .mp4 goes to the public Movies folder and anything else to DCIM. The
        // file holds only the text "media " plus the name, not real image or video data.
        File dir = Environment.getExternalStoragePublicDirectory(name.endsWith(".mp4") ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("media " + name).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** Ticks the named files in the album dialog that is showing and confirms; the main looper runs only until the pick is delivered. */
    public static void pickInAlbum(String... names) {
        // Acts on the newest alert dialog. Every list item whose text ends with a given name is
        // ticked, so one name can tick several items.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        for (String name : names) {
            for (int i = 0; i < list.getCount(); i++) {
                if (String.valueOf(list.getItemAtPosition(i)).endsWith(name)) {
                    shadowOf(dialog).clickOnItem(i);
                }
            }
        }
        // After confirming, the main looper runs one task at a time and stops once the dialog has
        // closed. Tasks queued later stay pending for the test.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        while (dialog.isShowing()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** Waits until every picked file or voice clip in the screen's list field is uploaded, as the screen's submit needs. */
    public static boolean uploaded(AppDriver driver, String field) {
        // Polls for up to 10000 ms. Each element of the screen's private list field is checked
        // through reflection, and a null getmUploadPath means that file is still uploading. An
        // empty list counts as done at once.
        return driver.idleUntil(() -> {
            try {
                Field f = driver.current.getClass().getDeclaredField(field);
                f.setAccessible(true);
                for (Object file : (List<?>) f.get(driver.current)) {
                    if (file.getClass().getMethod("getmUploadPath").invoke(file) == null) {
                        return false;
                    }
                }
                return true;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }, 10000);
    }

    /** Pushes to a user's topic of a kind, as that user's phone receives them through the IoT stand-in: their payloads, as they come. */
    public static List<JSONObject> listenPushes(AppDriver driver, String userId, String kind) throws ReflectiveOperationException {
        // PRODUCT_KEY is a private static field, so it is read through reflection with a null
        // target. For user u1 and kind k the topic becomes "/" + key + "/u1/user/k".
        Field key = Backend.class.getDeclaredField("PRODUCT_KEY");
        key.setAccessible(true);
        String topic = "/" + key.get(null) + "/" + userId + "/user/" + kind;
        List<JSONObject> received = new ArrayList<>();
        LinkKit kit = LinkKit.getInstance();
        LinkKitInitParams params = new LinkKitInitParams();
        params.deviceInfo = new DeviceInfo();
        params.deviceInfo.productKey = String.valueOf(key.get(null));
        // The user id is the device name, and the secret is "secret" followed by that id.
        params.deviceInfo.deviceName = userId;
        params.deviceInfo.deviceSecret = "secret" + userId;
        kit.init(driver.app, params, new ILinkKitConnectListener() {
            @Override
            public void onError(AError error) {
            }

            @Override
            public void onInitDone(Object data) {
                // The subscribe is sent only once init reports done. Init and subscribe errors are
                // ignored, so a failed connection shows only as an empty list.
                MqttSubscribeRequest request = new MqttSubscribeRequest();
                request.topic = topic;
                request.isSubscribe = true;
                kit.subscribe(request, new IConnectSubscribeListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(AError error) {
                    }
                });
            }
        });
        kit.registerOnPushListener(new IConnectNotifyListener() {
            @Override
            public void onNotify(String connectId, String t, AMessage message) {
                // Pushes on other topics are dropped. Each matching payload is decoded as UTF-8
                // JSON and appended to the returned list, which keeps filling after this method
                // returns.
                if (topic.equals(t)) {
                    received.add(JSON.parseObject(new String((byte[]) message.getData(), StandardCharsets.UTF_8)));
                }
            }

            @Override
            public boolean shouldHandle(String connectId, String t) {
                return true;
            }

            @Override
            public void onConnectStateChange(String connectId, ConnectState state) {
            }
        });
        // A short idle lets init and the subscribe run before the caller triggers pushes.
        driver.idle(50);
        return received;
    }

    /** Lets every request in flight come back and be handled, so none is answered after the test. */
    public static void settle(AppDriver driver) {
        // OkGo's OkHttp dispatcher counts the calls running and queued. The wait ends when both
        // are zero, or after 5000 ms.
        okhttp3.Dispatcher requests = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        driver.idleUntil(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0, 5000);
        // The extra idle lets callbacks that finished calls posted to the main thread run.
        driver.idle(100);
    }

    /** The newest dialog's view with this id. */
    public static View dialogView(int id) {
        // The newest dialog of any kind, not only alert dialogs.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Confirms the wheel picker that is showing, after turning its wheels to the given values (none: as shown). */
    public static void pickWheels(AppDriver driver, int... values) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are gathered depth-first in child order. values[i] turns the i-th wheel, and
        // wheels beyond the given values keep what they show.
        collect(dialog.getWindow().getDecorView(), wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idle(50);
    }

    /**
     * Stops at a NumberPicker without searching inside it, so its own inner views are never
     * visited.
     */
    private static void collect(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
