/*
 * Robolectric scenarios for the clue-verification screens, all run through one AppDriver and its
 * backend. Each test seeds accounts and reports with the static ServerScreens helpers (user,
 * report, police), opens the service grid as a given account and taps into the clue list. It then
 * checks both the widgets on screen and the backend record that latestClue reads back. The private
 * assign helper performs a leader's designation call, so officer-side tests can begin from a clue
 * that already has a task. JUnit builds a fresh instance, and so a fresh driver, for every test
 * method, and the @Before hook runs before each one.
 */
package com.example.feng.safetyonline.view.act.server.clue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.bean.mqtt.MqttBaseBean;
import com.example.feng.safetyonline.service.hellodaemon.TraceServiceImpl;
import com.example.feng.safetyonline.service.hellodaemon.TraceSteps;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import static com.example.feng.safetyonline.view.act.server.ServerScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PoliceClueTest {
    /**
     * A new driver is built for each test because JUnit creates a new instance of this class per
     * test method.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void playable() {
        // Called before every test method, ahead of any screen being opened or any media file
        // being picked or recorded.
        playableMedia();
    }

    /**
     * Designates the officer on the clue by calling /clue/assignToPolice as a police account
     * created with the argument 6. The request sends the clue's orgTaskId and a userIds array
     * holding only the officer's id. The task it returns is read from the clue object passed in
     * rather than fetched again, so it reflects whatever that object holds after the call.
     */
    private JSONObject assign(JSONObject clue, JSONObject officer) throws Exception {
        JSONObject leader = police(driver, 6, "郑所长");
        call(driver, leader, "/clue/assignToPolice", new JSONObject().fluentPut("orgTaskId", clue.getString("orgTaskId"))
                .fluentPut("userIds", new JSONArray().fluentAdd(officer.getString("id"))));
        return clue.getJSONArray("tasks").getJSONObject(0);
    }

    @Test
    public void leaderDesignatesAnOfficerFromTheClueDetail() throws Exception {
        // The report comes from a citizen, a separate officer is created to be picked, and the
        // leader is the account that browses the list.
        JSONObject citizen = user(driver, "13800000001", "陈群众");
        report(driver, citizen, "小区门口有人兜售假证");
        JSONObject officer = police(driver, 2, "吴警官");
        JSONObject leader = police(driver, 6, "钱所长");
        openService(driver, leader);
        tapCell(driver, "线索核查");
        driver.expect(PolicClueActivity.class, 5000);
        row(driver, R.id.act_police_clue_recy, "小区门口有人兜售假证").findViewById(R.id.recy_clue_check_btn).performClick();
        ClueDetailActivity detail = driver.expect(ClueDetailActivity.class, 5000);
        // The reporter's name is filled in asynchronously, so the test idles up to 5 seconds until
        // the name view matches instead of asserting at once.
        assertTrue(driver.idleUntil(() -> "陈群众".equals(text(driver, R.id.act_clue_detail_name_tx)), 5000));
        // For this leader account, the right-hand title button on the detail screen must be shown.
        assertEquals(View.VISIBLE, driver.view(R.id.tv_right_title).getVisibility());

        driver.click(R.id.tv_right_title);
        // The launch intent is captured here so that it can be replayed to the detail screen at
        // the end as the result of this exact launch.
        Intent designate = shadowOf(detail).peekNextStartedActivity();
        driver.expect(DesignateActivity.class, 5000);
        driver.click(R.id.act_submit_btn);
        // Submitting with nobody selected must raise this toast and leave the designate screen
        // open.
        assertEquals("请选择人员", driver.toast());
        row(driver, R.id.act_recy, "吴警官").findViewById(R.id.recy_select_people_con).performClick();
        driver.click(R.id.act_submit_btn);
        // Success is recognised by the designate screen finishing. The backend clue must then be
        // in state 1, with its first task owned by the chosen officer.
        assertTrue(driver.idleUntil(() -> driver.current.isFinishing(), 5000));
        JSONObject clue = latestClue(citizen);
        assertEquals(1, clue.getIntValue("state"));
        assertEquals(officer.getString("id"), clue.getJSONArray("tasks").getJSONObject(0).getString("userId"));

        // The result is delivered by hand through the activity's shadow, using result code 1000.
        // The driver is then pointed back at the detail screen, whose timeline is searched for the
        // assignment row.
        shadowOf(detail).receiveResult(designate, 1000, null);
        driver.current = detail;
        row(driver, R.id.act_clue_detail_recy, "线索已受理，指派给 吴警官 核查");
    }

    @Test
    public void aPushAfterLoadMoreReloadsTheListFromTheFirstPage() throws Exception {
        JSONObject citizen = user(driver, "13800000001", "何群众");
        // Eleven reports against a first load of 10 rows: pulling up brings the list to 11. A
        // clue_create push must then reset the list to the first page, giving 10 rows again rather
        // than 11 or 21.
        for (int i = 0; i < 11; i++) {
            report(driver, citizen, "路口有可疑车辆" + i);
        }
        openService(driver, police(driver, 6, "冯所长"));
        tapCell(driver, "线索核查");
        driver.expect(PolicClueActivity.class, 5000);
        assertTrue(driver.idleUntil(() -> rows(driver, R.id.act_police_clue_recy) == 10, 5000));
        pullUp(driver, R.id.act_police_clue_refresh);
        assertTrue(driver.idleUntil(() -> rows(driver, R.id.act_police_clue_recy) == 11, 5000));

        MqttBaseBean push = new MqttBaseBean();
        push.setMsgTag("clue_create");
        EventBus.getDefault().post(push);
        assertTrue(driver.idleUntil(() -> rows(driver, R.id.act_police_clue_recy) == 10, 5000));
    }

    @Test
    public void officerVerifiesAnAssignedClueWithPhotoAndVoice() throws Exception {
        JSONObject citizen = user(driver, "13800000001", "林群众");
        report(driver, citizen, "夜里有人撬电动车");
        // This officer is taken from the backend's existing users by phone number rather than
        // created, and the process text expected later carries that account's display name.
        JSONObject officer = driver.backend.users.get("13800000005");
        assign(latestClue(citizen), officer);
        openService(driver, officer);
        tapCell(driver, "线索核查");
        // The list activity is kept so the test can return to it once the verify screen has
        // finished.
        PolicClueActivity lists = driver.expect(PolicClueActivity.class, 5000);
        row(driver, R.id.act_police_clue_recy, "夜里有人撬电动车").findViewById(R.id.recy_clue_check_btn).performClick();
        driver.expect(CheckClueActivity.class, 5000);
        // The designating name shown is that of the leader account made inside assign, and it
        // loads asynchronously.
        assertTrue(driver.idleUntil(() -> "郑所长".equals(text(driver, R.id.act_check_clue_design_people_tx)), 5000));
        assertEquals("夜里有人撬电动车", text(driver, R.id.act_check_clue_content_tx));

        // An empty verification text is refused with a toast before anything else is checked.
        driver.click(R.id.act_check_clue_submit_btn);
        assertEquals("请填写核实内容", driver.toast());
        driver.type(R.id.act_check_clue_remind_ed, "已到现场核实，嫌疑人已控制");
        // The image file is prepared before the camera button opens the picker, and album then
        // selects it by name.
        picture("scene.png");
        driver.click(R.id.act_check_clue_camera_btn);
        album(driver, "scene.png");
        record(driver, R.id.act_check_clue_mic_btn, R.id.act_clue_voice_recorder);
        // After submitting, the clue must reach state 2, and its first process step must hold the
        // officer-prefixed text with exactly one image and one voice entry.
        submitWhenUploaded(driver, R.id.act_check_clue_submit_btn);

        JSONObject clue = latestClue(citizen);
        assertEquals(2, clue.getIntValue("state"));
        JSONObject step = clue.getJSONArray("process").getJSONObject(0);
        assertEquals("孙警官：已到现场核实，嫌疑人已控制", step.getString("processDesc"));
        assertEquals(1, step.getJSONArray("img").size());
        assertEquals(1, step.getJSONArray("voice").size());

        // Back on the kept list, the second tab's fragment has its own RecyclerView with the same
        // id. It is therefore fetched from fragment index 1 rather than through driver.view, and
        // opening the verified clue must show the new step in the detail timeline.
        driver.current = lists;
        ((TabLayout) driver.view(R.id.act_find_tab)).getTabAt(1).select();
        RecyclerView done = (RecyclerView) lists.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.act_police_clue_recy);
        row(driver, done, "夜里有人撬电动车").findViewById(R.id.recy_clue_check_btn).performClick();
        driver.expect(ClueDetailActivity.class, 5000);
        row(driver, R.id.act_clue_detail_recy, "孙警官：已到现场核实，嫌疑人已控制");
    }

    @Test
    public void theReporterSeesTheTimelineAndItReloadsOnAPush() throws Exception {
        JSONObject citizen = user(driver, "13800000001", "何群众");
        report(driver, citizen, "河边有人电鱼");
        // The reporter logs in and the trace service is started. The finally block stops the
        // service even when an assertion fails.
        driver.loginAs(citizen.getString("loginName"), "abc12345");
        ServiceController<TraceServiceImpl> service = TraceSteps.runStartedService(driver);
        try {
            driver.start(new Intent(driver.app, PeopleClueActivity.class));
            row(driver, R.id.act_people_clue_recy, "河边有人电鱼").performClick();
            driver.expect(ClueDetailActivity.class, 5000);
            TraceSteps.top(driver, ClueDetailActivity.class);
            row(driver, R.id.act_clue_detail_recy, "线索已提交，等待受理");
            // For the reporter the right-hand title button is hidden, unlike for the leader in the
            // first test.
            assertEquals(View.GONE, driver.view(R.id.tv_right_title).getVisibility());
            driver.idle(2500);

            JSONObject officer = police(driver, 2, "蒋警官");
            JSONObject task = assign(latestClue(citizen), officer);
            // The officer's inspect call goes straight to the backend, with one image path under
            // the backend's own files URL and empty video and voice arrays.
            call(driver, officer, "/clue/inspect", new JSONObject().fluentPut("policeTaskId", task.getString("policeTaskId"))
                    .fluentPut("content", "已查处").fluentPut("img", "[{\"path\":\"" + driver.backend.url() + "/files/scene.png\"}]")
                    .fluentPut("video", "[]").fluentPut("voice", "[]"));
            // The new timeline row must appear on the screen that is already open. Its top content
            // text must be hidden, so a reused row view may not keep text from the entry it showed
            // before.
            View checked = row(driver, R.id.act_clue_detail_recy, "蒋警官：已查处");
            assertEquals("the row shows no text of the entry it showed before", View.GONE,
                    checked.findViewById(R.id.recy_timeline_top_content_tx).getVisibility());
            ImageView stamp = (ImageView) driver.view(R.id.act_clue_detail_state_img);
            assertEquals(View.VISIBLE, stamp.getVisibility());
            // The state stamp must be visible, and the drawable shadow must report that it was
            // created from ic_accept.
            assertEquals(R.drawable.ic_accept, shadowOf(stamp.getDrawable()).getCreatedFromResId());
        } finally {
            TraceSteps.stop(service);
        }
    }
}
