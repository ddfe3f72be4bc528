/*
 * Exercises the police side of activity scheduling through the UI. It publishes an activity with a
 * type, start time and map-picked place, edits and withdraws one that nobody has joined, and walks
 * a joined one through its gather, start and finish steps. Setup uses the static publish helper,
 * which posts /mission/create and returns the last entry of ClueApi.missions. Later assertions
 * read that same JSONObject, so they rely on the backend changing it in place. Screens that start
 * other screens are resumed by hand, with receiveResult and by pointing driver.current back at
 * them.
 */
package com.example.feng.safetyonline.view.act.server.assist;

import android.app.AlertDialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.ClueApi;
import com.example.feng.safetyonline.service.hellodaemon.TraceSteps;
import com.example.feng.safetyonline.utils.TimeUtils;
import com.example.feng.safetyonline.view.act.view.SelectPointActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import static com.example.feng.safetyonline.view.act.server.ServerScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The PlaceGeocoder shadow replaces Geocoder, so any point picked on the map resolves to
 * PlaceGeocoder.STREET.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public class PoliceAssistTest {
    private final AppDriver driver = new AppDriver();

    /** The police user publishes an activity from another device; returns it as the stand-in keeps it. */
    static JSONObject publish(AppDriver driver, JSONObject police, String name) throws IOException {
        // Creates a type-1 mission that needs five people, with a planTime of 60, a start of now,
        // and a fixed gather address and coordinates in the police user's own area. Other tests
        // check "滨河公园东门" and latitude 22.375 against these values.
        call(driver, police, "/mission/create", new JSONObject().fluentPut("missionName", name).fluentPut("missionType", 1)
                .fluentPut("missionDesc", "沿河巡逻").fluentPut("needPepoleNum", 5).fluentPut("planTime", 60)
                .fluentPut("startTime", System.currentTimeMillis()).fluentPut("gatherAddress", "滨河公园东门")
                .fluentPut("latitude", 22.375).fluentPut("longitude", 113.571).fluentPut("area", police.getString("areaId")));
        // Treats the last value of ClueApi.missions as the mission just created, which holds only
        // if that map iterates in insertion order. With no missions at all, the method returns
        // null.
        JSONObject last = null;
        for (JSONObject mission : ClueApi.missions.values()) {
            last = mission;
        }
        return last;
    }

    @Test
    public void publishAnActivityWithTypeStartTimeAndPlace() {
        JSONObject police = police(driver, 2, "许警官");
        openService(driver, police);
        tapCell(driver, "活动排班");
        PoliceAssistActivity list = driver.expect(PoliceAssistActivity.class, 5000);
        driver.click(R.id.iv_extra);
        // peekNextStartedActivity reads the publish intent without consuming it, so the list can
        // later be handed a result for that intent.
        Intent publishing = shadowOf(list).peekNextStartedActivity();
        PublishAssistActivity publish = driver.expect(PublishAssistActivity.class, 5000);
        driver.click(R.id.act_publish_assist_submit_btn);
        // Submitting the untouched form must stop at the duration prompt before anything is sent.
        assertEquals("请填写时长", driver.toast());

        // Waits until the type field shows its default "巡逻" before the type picker is opened.
        assertTrue(driver.idleUntil(() -> "巡逻".equals(text(driver, R.id.act_publish_assist_type_tv)), 5000));
        driver.click(R.id.act_publish_assist_type_tv);
        // The test expects option 2 to be the type that the stored mission later reports as "宣传".
        pick(driver, 2);
        driver.type(R.id.act_publish_assist_name_ed, "社区反诈宣传");
        driver.type(R.id.act_publish_assist_remind_ed, "发放宣传单");
        driver.type(R.id.act_publish_assist_people_num, "3");
        driver.type(R.id.act_publish_assist_time_tv, "90");
        // Next year's date keeps the picked start, March 15 at 09:30, in the future whenever the
        // test runs.
        int year = TimeUtils.getCurrentYear() + 1;
        driver.click(R.id.act_publish_assist_start_time_tv);
        pick(driver, year, 3, 15, 9, 30);
        // The field shows the pick as year.month.day with a 24-hour time, zero-padded: the picked
        // 3 and 9 appear as "03" and "09".
        assertEquals(year + ".03.15 09:30", text(driver, R.id.act_publish_assist_start_time_tv));

        // The device is placed at 22.374, 113.570 before the point picker opens, so the chosen
        // point, and with it the saved latitude, is 22.374.
        TraceSteps.locate(driver, 22.374, 113.570);
        driver.click(R.id.act_publish_assist_address_tv);
        Intent choosing = shadowOf(publish).peekNextStartedActivity();
        SelectPointActivity point = driver.expect(SelectPointActivity.class, 5000);
        // PlaceGeocoder returns STREET for any location, so seeing that text means reverse
        // geocoding has finished.
        assertTrue(driver.idleUntil(() -> PlaceGeocoder.STREET.equals(text(driver, R.id.act_address_tx)), 5000));
        driver.click(R.id.act_map_compele_tv);
        // The picker's result code and intent are passed back to the publish screen by hand.
        // driver.current is then set to that screen again so the next click lands on it.
        shadowOf(publish).receiveResult(choosing, shadowOf(point).getResultCode(), shadowOf(point).getResultIntent());
        driver.current = publish;
        driver.click(R.id.act_publish_assist_submit_btn);
        // The publish screen finishing is the sign that the submit succeeded.
        assertTrue(driver.idleUntil(() -> publish.isFinishing(), 5000));

        // reduce((a, b) -> b) keeps the last mission in the map, which is taken as the one just
        // published.
        JSONObject mission = ClueApi.missions.values().stream().reduce((a, b) -> b).get();
        assertEquals("社区反诈宣传", mission.getString("missionName"));
        assertEquals("宣传", mission.getString("missionTypeDesc"));
        assertEquals(3, mission.getIntValue("needPepoleNum"));
        assertEquals(90, mission.getIntValue("planTime"));
        // The start time is compared as epoch milliseconds parsed from the same text the field
        // displayed.
        assertEquals(TimeUtils.getTimeDate(year + ".03.15 09:30").getTime(), mission.getLongValue("startTime"));
        assertEquals(PlaceGeocoder.STREET, mission.getString("gatherAddress"));
        assertEquals(22.374, mission.getDoubleValue("latitude"), 1e-9);

        // The list is handed result code 1000 for the saved publish intent, and the test then
        // expects the new row to show the "报名中" state.
        shadowOf(list).receiveResult(publishing, 1000, null);
        driver.current = list;
        assertEquals("报名中", text(row(driver, R.id.act_recy, "社区反诈宣传"), R.id.recy_assist_type_tx));
    }

    @Test
    public void editAndWithdrawWhileNobodyHasJoined() throws Exception {
        JSONObject police = police(driver, 2, "严警官");
        JSONObject mission = publish(driver, police, "周末巡河");
        // A second mission gets a volunteer through /mission/join, so its detail screen must show
        // withdrawal disabled while the first mission's does not.
        JSONObject joinedOne = publish(driver, police, "夜间巡逻");
        call(driver, user(driver, "13800000002", "华志愿"), "/mission/join", new JSONObject().fluentPut("eventId", joinedOne.getString("eventId")));
        driver.loginAs(police.getString("loginName"), "abc12345");
        PoliceAssistActivity list = (PoliceAssistActivity) driver.start(new Intent(driver.app, PoliceAssistActivity.class));

        row(driver, R.id.act_recy, "夜间巡逻").performClick();
        driver.expect(AssistDetailActivtity.class, 5000);
        assertTrue(driver.idleUntil(() -> "夜间巡逻".equals(text(driver, R.id.act_assist_detail_assist_name_tx)), 5000));
        // The cancel button is disabled because someone has joined this mission.
        assertFalse(driver.view(R.id.act_assist_detail_cancel_btn).isEnabled());

        // Returns to the list by resetting driver.current, not by pressing back, so the first
        // detail screen stays open underneath.
        driver.current = list;
        row(driver, R.id.act_recy, "周末巡河").performClick();
        AssistDetailActivtity detail = driver.expect(AssistDetailActivtity.class, 5000);
        assertTrue(driver.idleUntil(() -> "周末巡河".equals(text(driver, R.id.act_assist_detail_assist_name_tx)), 5000));
        driver.click(R.id.act_assist_detail_modify_btn);
        driver.expect(ModifyAssistActivity.class, 5000);
        // The edit form fills in asynchronously, and the name appearing means the fields are
        // loaded.
        assertTrue(driver.idleUntil(() -> "周末巡河".equals(text(driver, R.id.act_publish_assist_name_ed)), 5000));
        assertEquals("巡逻", text(driver, R.id.act_publish_assist_type_tv));
        driver.type(R.id.act_publish_assist_name_ed, "周末巡河（改）");
        driver.type(R.id.act_publish_assist_people_num, "8");
        driver.click(R.id.act_publish_assist_submit_btn);
        assertTrue(driver.idleUntil(() -> driver.current.isFinishing(), 5000));
        // mission is the object that publish returned, so these checks show the edit was written
        // into it. The gather address, which was not touched in the form, keeps its original
        // value.
        assertEquals("周末巡河（改）", mission.getString("missionName"));
        assertEquals(8, mission.getIntValue("needPepoleNum"));
        assertEquals("滨河公园东门", mission.getString("gatherAddress"));

        // Withdrawal is done from the detail screen still referenced as detail, after the edit
        // screen has closed.
        driver.current = detail;
        driver.click(R.id.act_assist_detail_cancel_btn);
        dialog(driver).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(driver.idleUntil(detail::isFinishing, 5000));
        // After the positive button is pressed, the detail screen must finish and the mission's
        // state must read 4.
        assertEquals(4, mission.getIntValue("state"));
    }

    @Test
    public void theOrganiserGathersStartsAndFinishesWithTheVolunteersListed() throws Exception {
        JSONObject police = police(driver, 2, "柏警官");
        JSONObject mission = PoliceAssistTest.publish(driver, police, "傍晚巡逻");
        JSONObject volunteer = user(driver, "13800000002", "水志愿");
        // One volunteer joins before the organiser opens the list, so the map screen must report
        // exactly one volunteer.
        call(driver, volunteer, "/mission/join", new JSONObject().fluentPut("eventId", mission.getString("eventId")));
        driver.loginAs(police.getString("loginName"), "abc12345");
        driver.start(new Intent(driver.app, PoliceAssistActivity.class));
        row(driver, R.id.act_recy, "傍晚巡逻").performClick();
        driver.expect(AssistDetailActivtity.class, 5000);
        assertTrue(driver.idleUntil(() -> "傍晚巡逻".equals(text(driver, R.id.act_assist_detail_assist_name_tx)), 5000));
        driver.click(R.id.act_assist_detail_inter_btn);
        AssistingActivity map = driver.expect(AssistingActivity.class, 5000);
        row(driver, R.id.act_assist_map_recy, "水志愿");
        assertEquals("已有1个志愿者加入本次活动", text(driver, R.id.act_assist_map_down_dec_txt));

        // The start button's label walks through these three steps. Each confirmation must raise
        // the state by one: after step i the state is i + 1, giving 1 for gather, 2 for start and
        // 3 for finish.
        String[] steps = {"集合", "开始", "完成"};
        for (int i = 0; i < steps.length; i++) {
            // step and state are copied into locals because the lambdas cannot capture the
            // changing loop index i.
            String step = steps[i];
            assertTrue(step, driver.idleUntil(() -> step.equals(text(driver, R.id.act_assist_map_start_btn)), 5000));
            driver.click(R.id.act_assist_map_start_btn);
            dialog(driver).findViewById(R.id.dailog_sure_btn).performClick();
            int state = i + 1;
            assertTrue(driver.idleUntil(() -> mission.getIntValue("state") == state, 5000));
        }
        // After the finish step, the map screen closes, the mission reads as ended, and the
        // volunteer's inhand record no longer holds a mission.
        assertTrue(driver.idleUntil(map::isFinishing, 5000));
        assertEquals("已结束", mission.getString("stateDesc"));
        assertFalse(volunteer.getJSONObject("inhand").containsKey("mission"));
    }
}
