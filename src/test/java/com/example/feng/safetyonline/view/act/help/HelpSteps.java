package com.example.feng.safetyonline.view.act.help;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.Backend;
import com.example.feng.safetyonline.bean.MessageBean;
import com.example.feng.safetyonline.service.hellodaemon.TraceSteps;

import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Steps the help tests share: fresh users, the device's location, the map, and a second user's requests. */
class HelpSteps {
    static final double LAT = 22.3748, LON = 113.5702;
    static final String PASSWORD = "d6b0ab7f1c8ab8f514db9a6d85de160a";

    /** Lets replies still on their way reach this test's screens rather than the next test's. */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
    }

    static String text(AppDriver driver, int id) {
        return ((TextView) driver.view(id)).getText().toString();
    }

    /** Presses the confirming button of the dialog shown last (BaseActivity's call dialog is a support one). */
    static void confirm(AppDriver driver) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The microphone writes nothing under Robolectric: puts an AMR header into the clip the screen holds in the field. */
    @SuppressWarnings("unchecked")
    static void recorded(AppDriver driver, String field) {
        try {
            Field voices = driver.current.getClass().getDeclaredField(field);
            voices.setAccessible(true);
            String path = ((List<MessageBean>) voices.get(driver.current)).get(0).getPath();
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write("#!AMR\n".getBytes());
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Selects a tab of a tab screen and waits for a row of its list (the fragment of that type); returns the row. */
    static View row(AppDriver driver, int tab, Class<? extends Fragment> type, int list, int position) {
        ((TabLayout) driver.view(R.id.act_find_tab)).getTabAt(tab).select();
        View[] row = new View[1];
        driver.idleUntil(() -> {
            for (Fragment f : ((FragmentActivity) driver.current).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    RecyclerView recycler = f.getView().findViewById(list);
                    recycler.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
                    recycler.layout(0, 0, 320, recycler.getMeasuredHeight());
                    RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
                    row[0] = holder == null || holder.getItemViewType() == 0x555 ? null : holder.itemView;
                }
            }
            return row[0] != null;
        }, 5000);
        if (row[0] == null) {
            throw new AssertionError("no row " + position + " in " + type.getSimpleName());
        }
        return row[0];
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Registers a fresh user (password abc12345); a volunteer is set up as one whose application has passed. */
    static String newUser(Backend backend, boolean volunteer) {
        String mobile = "139" + String.format("%08d", (long) (Math.random() * 1e8));
        Other open = new Other(backend, null);
        open.post("/api/base/smsCode/get", new JSONObject().fluentPut("mobile", mobile).fluentPut("scene", "1"));
        open.post("/api/user/register", new JSONObject().fluentPut("mobile", mobile).fluentPut("password", PASSWORD)
                .fluentPut("smsCode", backend.smsCode(mobile, "1")));
        JSONObject user = backend.users.get(mobile);
        if (volunteer) {
            user.fluentPut("userType", 1).put("userTypeDesc", "志愿者");
        }
        user.put("name", (volunteer ? "志愿者" : "群众") + mobile.substring(7));
        return mobile;
    }

    /** The device's location, as the location service reports it. */
    static void locate(AppDriver driver, double lat, double lon) {
        shadowOf(driver.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) driver.app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Logs in on a located device and waits until the map screen shows its own state. */
    static void onMap(AppDriver driver, String mobile, String oval) {
        onMap(driver, mobile, oval, LAT, LON);
    }

    /** Like onMap, at another place (requests stay open in the stand-in, so volunteer tests keep apart by 10 km). */
    static void onMap(AppDriver driver, String mobile, String oval, double lat, double lon) {
        locate(driver, lat, lon);
        if (!(driver.loginAs(mobile, "abc12345") instanceof StayWith2Activity)
                || !driver.idleUntil(() -> text(driver, R.id.act_stay_with_help_img).equals(oval), 8000)) {
            throw new AssertionError("map screen with " + oval + ": " + driver.current + " " + text(driver, R.id.act_stay_with_help_img));
        }
        while (shadowOf(driver.app).getNextStartedActivity() != null) {
            // the permission requests of the start-up
        }
    }

    private static BaiduMap map(AppDriver driver) {
        return ((MapView) driver.view(R.id.fra_home_bmapView)).getMap();
    }

    /** The markers the map holds now. */
    @SuppressWarnings("unchecked")
    static List<Marker> markers(AppDriver driver) {
        try {
            Field field = BaiduMap.class.getDeclaredField("overlays");
            field.setAccessible(true);
            List<Marker> markers = new ArrayList<>();
            for (Object o : (List<Object>) field.get(map(driver))) {
                if (o instanceof Marker) {
                    markers.add((Marker) o);
                }
            }
            return markers;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drags the map a little, as a finger does. */
    static void drag(AppDriver driver) {
        View map = driver.view(R.id.fra_home_bmapView);
        long t = SystemClock.uptimeMillis();
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + 15, y + 15, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + 30, y + 30, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + 30, y + 30, 0));
    }

    /** Taps the map dy pixels above a place's screen point. */
    static void tap(AppDriver driver, LatLng place, float dy) {
        View view = driver.view(R.id.fra_home_bmapView);
        try {
            Method toScreen = BaiduMap.class.getDeclaredMethod("toScreen", LatLng.class);
            toScreen.setAccessible(true);
            PointF p = (PointF) toScreen.invoke(map(driver), place);
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - dy, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - dy, 0));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the device open baidumap: links, as a phone with the map app does. */
    static void installMapApp(AppDriver driver) {
        ComponentName map = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("baidumap");
        shadowOf(driver.app.getPackageManager()).addActivityIfNotPresent(map);
        shadowOf(driver.app.getPackageManager()).addIntentFilterForActivity(map, filter);
    }

    /** Another user of the app, talking to the stand-in over HTTP. */
    static class Other extends TraceSteps.Other {
        Other(Backend backend, String loginName) {
            super(backend, loginName);
        }

        /** A request whose reply must be a success; returns its data. */
        JSONObject ok(String path, JSONObject body) {
            JSONObject reply = post(path, body);
            if (reply.getIntValue("resultCode") != 200) {
                throw new AssertionError(path + ": " + reply);
            }
            return reply.getJSONObject("data");
        }

        /** Raises the hand at a place, with the default help range. */
        void handUp(double lat, double lon) {
            ok("/api/help/handUp", new JSONObject().fluentPut("helpRange", 0).fluentPut("latitude", lat).fluentPut("longitude", lon));
        }

        /** Asks for help on site at a place; returns the event id. */
        String ask(double lat, double lon, String desc) {
            return ok("/api/help/create", new JSONObject().fluentPut("needPepoleNum", 1).fluentPut("helpDesc", desc)
                    .fluentPut("address", "山房路1号").fluentPut("latitude", lat).fluentPut("longitude", lon)
                    .fluentPut("eventType", 1).fluentPut("helpType", "11")).getString("eventId");
        }

        void rescue(String eventId) {
            ok("/api/help/rescue", new JSONObject().fluentPut("eventId", eventId).fluentPut("address", "山房路2号"));
        }
    }
}
