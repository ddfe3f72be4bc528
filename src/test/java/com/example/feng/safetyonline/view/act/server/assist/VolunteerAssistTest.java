/*
 * Exercises the volunteer side of activity scheduling. A volunteer browses the tabbed list, is
 * refused on an activity that has already started, and joins and then quits another. On the map
 * screen the volunteer sees the organiser and another volunteer, places a call, asks a navigation
 * app for a walking route, and marks arrival. Missions come from PoliceAssistTest.publish and are
 * moved along with direct backend calls before any screen opens. Checks read the mission and user
 * JSONObjects directly, so they rely on the backend updating them in place.
 */
package com.example.feng.safetyonline.view.act.server.assist;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.service.hellodaemon.TraceSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import static com.example.feng.safetyonline.view.act.server.ServerScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public class VolunteerAssistTest {
    private final AppDriver driver = new AppDriver();

    /**
     * Selects the tab at position and returns its list. It assumes the fragment at the same index
     * in the fragment manager belongs to that tab and already has a view.
     */
    private RecyclerView tab(PeopleAssistActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.act_find_tab)).getTabAt(position).select();
        return activity.getSupportFragmentManager().getFragments().get(position).getView().findViewById(R.id.fra_recy_recy);
    }

    @Test
    public void browseJoinAndQuitAnActivity() throws Exception {
        JSONObject police = police(driver, 2, "许警官");
        JSONObject mission = PoliceAssistTest.publish(driver, police, "清晨巡逻");
        JSONObject started = PoliceAssistTest.publish(driver, police, "已开始的巡逻");
        // Gathering and then starting moves this mission out of sign-up, so its detail screen must
        // show "进行中" and refuse the join with a toast.
        call(driver, police, "/mission/gather", new JSONObject().fluentPut("eventId", started.getString("eventId")));
        call(driver, police, "/mission/start", new JSONObject().fluentPut("eventId", started.getString("eventId")));
        JSONObject volunteer = user(driver, "13800000002", "韩志愿");
        openService(driver, volunteer);
        tapCell(driver, "活动排班");
        PeopleAssistActivity lists = driver.expect(PeopleAssistActivity.class, 5000);

        // Both published missions are looked up in tab 0.
        row(driver, tab(lists, 0), "已开始的巡逻").performClick();
        driver.expect(PeopleAssistDetailActity.class, 5000);
        assertTrue(driver.idleUntil(() -> "进行中".equals(text(driver, R.id.act_assist_detail_type_tx)), 5000));
        driver.click(R.id.act_assist_detail_submit_btn);
        assertTrue(driver.toastShown("活动已开始，不能报名", 5000));

        driver.current = lists;
        row(driver, tab(lists, 0), "清晨巡逻").performClick();
        driver.expect(PeopleAssistDetailActity.class, 5000);
        assertTrue(driver.idleUntil(() -> "许警官".equals(text(driver, R.id.act_assist_detail_name_tx)), 5000));
        assertEquals("滨河公园东门", text(driver, R.id.act_assist_detail_address_tx));
        driver.click(R.id.act_assist_detail_submit_btn);
        // Joining opens the map screen. The volunteer becomes the first entry in joined, and the
        // mission is recorded as the one in hand.
        driver.expect(AssistingActivity.class, 5000);
        assertEquals(volunteer.getString("id"), mission.getJSONArray("joined").getJSONObject(0).getString("userId"));
        assertEquals(mission.getString("eventId"), volunteer.getJSONObject("inhand").getJSONObject("mission").getString("eventId"));

        driver.current = lists;
        // After joining, the test expects the mission in tab 1, with the detail screen's modify
        // button relabelled "退出".
        row(driver, tab(lists, 1), "清晨巡逻").performClick();
        AssistDetailActivtity detail = driver.expect(AssistDetailActivtity.class, 5000);
        assertTrue(driver.idleUntil(() -> "退出".equals(text(driver, R.id.act_assist_detail_modify_btn)), 5000));
        driver.click(R.id.act_assist_detail_modify_btn);
        dialog(driver).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(driver.idleUntil(detail::isFinishing, 5000));
        // Confirming the quit must leave the mission's joined list empty.
        assertTrue(mission.getJSONArray("joined").isEmpty());
    }

    @Test
    public void takePartOnTheMapCallNavigateAndArrive() throws Exception {
        JSONObject police = police(driver, 2, "许警官");
        JSONObject mission = PoliceAssistTest.publish(driver, police, "午后巡逻");
        JSONObject other = user(driver, "13800000002", "秦志愿");
        // Another volunteer joins first and reports a GPS position, which the map must show as a
        // marker at latitude 22.3801.
        call(driver, other, "/mission/join", new JSONObject().fluentPut("eventId", mission.getString("eventId")));
        call(driver, other, "/user/gpsReport", new JSONObject().fluentPut("latitude", 22.3801).fluentPut("longitude", 113.5802));
        JSONObject volunteer = user(driver, "13800000002", "魏志愿");
        call(driver, volunteer, "/mission/join", new JSONObject().fluentPut("eventId", mission.getString("eventId")));
        driver.loginAs(volunteer.getString("loginName"), "abc12345");
        // This device location becomes the route origin, later checked as 22.37,113.56.
        TraceSteps.locate(driver, 22.370, 113.560);
        AssistingActivity map = (AssistingActivity) driver.start(new Intent(driver.app, AssistingActivity.class)
                .putExtra("eventId", mission.getString("eventId")));

        assertTrue(driver.idleUntil(() -> "许警官".equals(text(driver, R.id.map_detail_name_tv)), 5000));
        assertEquals(police.getString("mobile"), text(driver, R.id.map_detail_phone_tv));
        // Polls the map's markers until one sits exactly at the other volunteer's reported
        // latitude.
        assertTrue(driver.idleUntil(() -> markers(map).stream().anyMatch(m -> m.getPosition().latitude == 22.3801), 5000));
        assertTrue(driver.idleUntil(() -> "到达".equals(text(driver, R.id.map_detail_arrived)), 5000));

        driver.click(R.id.map_detail_call_btn);
        // getNextStartedActivity consumes the call intent, so the next read sees the navigation
        // intent instead.
        Intent call = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + police.getString("mobile"), call.getDataString());

        // Registers an activity that handles VIEW intents with the baidumap scheme, so the walk
        // button finds something to launch. The route must run from the device location to
        // publish's gather point, 22.375,113.571, on foot.
        ComponentName naviApp = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.Navi");
        shadowOf(driver.app.getPackageManager()).addActivityIfNotPresent(naviApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("baidumap");
        shadowOf(driver.app.getPackageManager()).addIntentFilterForActivity(naviApp, filter);
        driver.click(R.id.map_detail_walk_btn);
        String route = shadowOf(driver.app).getNextStartedActivity().getDataString();
        // The failure message is the route itself, so a mismatch shows the full URI.
        assertTrue(route, route.contains("origin=latlng:22.37,113.56") && route.contains("destination=latlng:22.375,113.571") && route.contains("mode=walking"));

        driver.click(R.id.map_detail_arrived);
        dialog(driver).findViewById(R.id.dailog_sure_btn).performClick();
        assertTrue(driver.idleUntil(() -> "已到达".equals(text(driver, R.id.map_detail_arrived)), 5000));
        assertFalse(driver.view(R.id.map_detail_arrived).isEnabled());
        // Index 1 is this volunteer, because the other volunteer joined first.
        assertEquals(1, mission.getJSONArray("joined").getJSONObject(1).getIntValue("isArrived"));
    }

    /** The markers on the map of a screen. */
    @SuppressWarnings("unchecked")
    private static List<Marker> markers(AssistingActivity activity) {
        try {
            BaiduMap map = ((MapView) activity.findViewById(R.id.act_assist_mapview)).getMap();
            // Reads BaiduMap's private overlays list by reflection and keeps only the Marker
            // entries. If the field is missing or cannot be read, an AssertionError fails the
            // test.
            Field overlays = BaiduMap.class.getDeclaredField("overlays");
            overlays.setAccessible(true);
            List<Marker> markers = new java.util.ArrayList<>();
            for (Object overlay : (List<Object>) overlays.get(map)) {
                if (overlay instanceof Marker) {
                    markers.add((Marker) overlay);
                }
            }
            return markers;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
