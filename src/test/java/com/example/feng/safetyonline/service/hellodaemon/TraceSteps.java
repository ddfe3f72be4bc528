package com.example.feng.safetyonline.service.hellodaemon;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.Backend;
import com.example.feng.safetyonline.bean.mqtt.MqttBaseBean;
import com.example.feng.safetyonline.service.bean.MqttLoginBean;
import com.example.feng.safetyonline.view.act.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/** What the host does around the trace service in the tests: location, the service's start, the task list, another user. */
public class TraceSteps {
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 100000));

    /** An account like a seeded one (same password and area) with its own id and mobile and no history. */
    public static JSONObject newUser(AppDriver driver, String like) {
        int n = NEXT.incrementAndGet();
        JSONObject user = JSON.parseObject(driver.backend.users.get(like).toJSONString());
        for (String key : new String[]{"inhand", "latitude", "longitude", "gpsTime", "messages", "hasNew", "deviceId"}) {
            user.remove(key);
        }
        String mobile = String.format("137%08d", n);
        user.put("id", 700000 + n);
        user.put("loginName", mobile);
        user.put("mobile", mobile);
        user.put("name", user.getString("name") + n);
        driver.backend.users.put(mobile, user);
        return user;
    }

    /** Logs in and taps the home entry of the post-login screen; returns the main screen. */
    public static MainActivity openMain(AppDriver driver, JSONObject user) {
        driver.loginAs(user.getString("loginName"), "abc12345");
        driver.click(R.id.act_stay_with_home_con);
        return driver.expect(MainActivity.class, 5000);
    }

    /** The device's last known fix. */
    public static void locate(AppDriver driver, double lat, double lon) {
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) driver.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(lat, lon));
    }

    /** A new fix from the GPS. */
    public static void move(AppDriver driver, double lat, double lon) {
        LocationManager manager = (LocationManager) driver.app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix(lat, lon));
    }

    private static Location fix(double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    /** Runs the trace service the app asked to start, as the system does. */
    public static ServiceController<TraceServiceImpl> runStartedService(AppDriver driver) {
        Intent intent;
        do {
            intent = shadowOf(driver.app).getNextStartedService();
        } while (intent != null && !TraceServiceImpl.class.getName().equals(intent.getComponent().getClassName()));
        if (intent == null) {
            throw new AssertionError("the trace service was not started");
        }
        return Robolectric.buildService(TraceServiceImpl.class, intent).create().startCommand(0, 1);
    }

    /** Publishes a push once the user's device has subscribed to its topic (the MQTT connection opens 2 s after the start). */
    public static void push(AppDriver driver, String userId, String kind, String msgTag, String title, String eventId) {
        if (!driver.idleUntil(() -> driver.backend.push(userId, kind, msgTag, title, eventId), 5000)) {
            throw new AssertionError("topic " + kind + " of user " + userId + " not subscribed");
        }
        driver.idle(50);
    }

    /** Stops what a test left running. */
    public static void stop(ServiceController<TraceServiceImpl> service) {
        TraceServiceImpl.stopService();
        if (service != null) {
            service.destroy();
        }
    }

    /** The task list the system reports: the app's task with this activity on top, or none. */
    public static void top(AppDriver driver, Class<? extends Activity> activity) {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (activity != null) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = new ComponentName(driver.app, activity);
            task.baseActivity = task.topActivity;
            task.numActivities = 1;
            tasks.add(task);
        }
        shadowOf((ActivityManager) driver.app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    /** The notification shown last (every push notification replaces the previous one). */
    public static Notification notification(AppDriver driver) {
        return shadowOf((NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    public static String text(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Records the pushes and login losses posted on EventBus. */
    public static class Events {
        public final List<Object> got = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(MqttBaseBean bean) {
            got.add(bean);
        }

        @Subscribe
        public void on(MqttLoginBean bean) {
            got.add(bean);
        }

        public Events register() {
            EventBus.getDefault().register(this);
            return this;
        }

        public void unregister() {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Another user of the app, talking to the stand-in over HTTP; with no login name, one not logged in. */
    public static class Other {
        private final OkHttpClient http = new OkHttpClient();
        private final Backend backend;
        private final String token;

        public Other(Backend backend, String loginName) {
            this.backend = backend;
            token = loginName == null ? null : post("/api/user/login", new JSONObject().fluentPut("loginName", loginName)
                    .fluentPut("password", "d6b0ab7f1c8ab8f514db9a6d85de160a").fluentPut("loginType", 1).fluentPut("deviceId", "other-" + loginName))
                    .getJSONObject("data").getJSONObject("token").getString("accessToken");
        }

        public JSONObject post(String path, JSONObject body) {
            return post(path, RequestBody.create(MediaType.parse("application/json"), body.toJSONString()));
        }

        /** Uploads a file as the app's file upload does; returns the URL the stand-in serves it at. */
        public String upload(File file) {
            return post("/api/base/fileUpload", new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file)).build())
                    .getJSONObject("data").getJSONArray("files").getJSONObject(0).getString("path");
        }

        private JSONObject post(String path, RequestBody body) {
            Request.Builder request = new Request.Builder().url(backend.url() + path).post(body);
            if (token != null) {
                request.header(Backend.TOKEN_HEADER, token);
            }
            try (okhttp3.Response response = http.newCall(request.build()).execute()) {
                return JSON.parseObject(response.body().string());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Reports a position and asks for help there; returns the event id. */
        public String askForHelp(double lat, double lon, String address, String desc) {
            post("/api/user/gpsReport", new JSONObject().fluentPut("latitude", lat).fluentPut("longitude", lon));
            return post("/api/help/create", new JSONObject().fluentPut("latitude", lat).fluentPut("longitude", lon)
                    .fluentPut("address", address).fluentPut("helpDesc", desc).fluentPut("needPepoleNum", 2)
                    .fluentPut("eventType", 1).fluentPut("helpType", "9"))
                    .getJSONObject("data").getString("eventId");
        }
    }
}
