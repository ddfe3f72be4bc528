/*
 * Robolectric tests that drive the volunteer's screens through AppDriver and then check the
 * outcome in driver.backend.users and HelpApi.helps, which the tests read directly. Each test
 * creates fresh users with HelpSteps.newUser and opens the map with HelpSteps.onMap at a chosen
 * position. Requests from other people are made through HelpSteps.Other, not through the app's
 * screens. Clicks are followed by idleUntil polls with a timeout rather than immediate asserts, so
 * results that arrive on later looper passes are still seen.
 */
package com.example.feng.safetyonline.view.act.help;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.HelpApi;
import com.example.feng.safetyonline.service.hellodaemon.TraceServiceImpl;
import com.example.feng.safetyonline.service.hellodaemon.TraceSteps;
import com.example.feng.safetyonline.view.act.control.ChoicePeoleActivity;
import com.example.feng.safetyonline.view.act.control.ControlActivty;
import com.example.feng.safetyonline.view.act.help.fragment.WaitHelpFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import static com.example.feng.safetyonline.view.act.help.HelpSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The volunteer's side: the raised hand, the open requests, the detail and accepting, the rescue itself. */
@RunWith(RobolectricTestRunner.class)
public class RescueTest {
    /**
     * Runs after every test, passed or failed, so HelpSteps.settle still runs when an assertion
     * throws mid-test.
     */
    @After
    public void settle() {
        HelpSteps.settle();
    }


    @Test
    public void volunteerRaisesTheHandWithTheStoredRangeAndLowersIt() {
        AppDriver driver = new AppDriver();
        String me = HelpSteps.newUser(driver.backend, true);
        HelpSteps.onMap(driver, me, "举手", 22.60, 113.80);
        // The first click raises the hand, and idleUntil waits up to 5000 ms for the label to
        // become 取消. A plain assert straight after the click could run before the change arrives.
        driver.click(R.id.act_stay_with_help_img);
        assertTrue(driver.idleUntil(() -> text(driver, R.id.act_stay_with_help_img).equals("取消"), 5000));
        JSONObject user = driver.backend.users.get(me);
        // 3000 is the range this click stores for a freshly made user, and the latitude below is
        // the 22.60 given to onMap.
        assertEquals(3000, user.getIntValue("helpRange"));
        assertEquals(22.60, user.getDoubleValue("latitude"), 1e-9);
        driver.click(R.id.act_stay_with_help_img);
        assertTrue(driver.idleUntil(() -> text(driver, R.id.act_stay_with_help_img).equals("举手"), 5000));
        // This reads the `user` object taken before the second click, so it only passes if the
        // backend updates that same JSONObject in place.
        assertEquals(0, user.getJSONObject("inhand").getJSONObject("stateInfo").getIntValue("state"));
    }

    @Test
    public void nearbyRequestIsPushedAndShowsInTheBanner() {
        AppDriver driver = new AppDriver();
        String me = HelpSteps.newUser(driver.backend, true);
        HelpSteps.onMap(driver, me, "举手", 22.70, 113.80);
        // The started TraceServiceImpl is stopped in finally, so it does not outlive the test even
        // when an assertion fails.
        ServiceController<TraceServiceImpl> service = TraceSteps.runStartedService(driver);
        try {
            driver.click(R.id.act_stay_with_help_img);
            assertTrue(driver.idleUntil(() -> text(driver, R.id.act_stay_with_help_img).equals("取消"), 5000));
            // The 2500 ms idle lets the banner settle before the baseline is taken. Requests from
            // other tests can also be counted, so the check below looks for before + 1 rather than
            // a fixed number.
            driver.idle(2500);
            int before = openCount(driver);
            // The new request is 0.005° of latitude from the volunteer's 22.70, which is expected
            // to fall inside the volunteer's range.
            new HelpSteps.Other(driver.backend, HelpSteps.newUser(driver.backend, false)).ask(22.705, 113.80, "有人晕倒");
            assertTrue(driver.idleUntil(() -> openCount(driver) == before + 1, 5000));
        } finally {
            TraceSteps.stop(service);
        }
    }

    @Test
    public void openRequestLeadsThroughTheListAndDetailToTheRescue() {
        AppDriver driver = new AppDriver();
        String asker = HelpSteps.newUser(driver.backend, false);
        // The request exists before the volunteer opens the map at 22.801, so the banner should
        // show it as soon as the map opens.
        String eventId = new HelpSteps.Other(driver.backend, asker).ask(22.80, 113.80, "腿受伤走不动");
        String me = HelpSteps.newUser(driver.backend, true);
        HelpSteps.onMap(driver, me, "举手", 22.801, 113.80);
        assertTrue(driver.idleUntil(() -> driver.view(R.id.act_stay_with_mes_con).isShown(), 5000));
        driver.click(R.id.act_stay_with_mes_con);
        driver.expect(WaitHelpingActivity.class, 5000);
        View row = HelpSteps.row(driver, 1, WaitHelpFragment.class, R.id.act_help_list_recy, 0);
        assertEquals("描述：腿受伤走不动", HelpSteps.text(row, R.id.recy_help_describe_txt));
        assertEquals("等待救援", HelpSteps.text(row, R.id.recy_help_state_tx));
        row.performClick();
        driver.expect(HelpDetailActivity.class, 5000);
        // The detail loads after the activity starts, so its text is polled. The timeline then
        // holds one entry for a request that has only just been made.
        assertTrue(driver.idleUntil(() -> text(driver, R.id.act_help_detail_remind_tx).equals("腿受伤走不动"), 5000));
        assertEquals("即时求助", text(driver, R.id.act_help_detail_phone_tx));
        assertEquals("图文求助", text(driver, R.id.act_help_detail_type_tx));
        RecyclerView timeline = (RecyclerView) driver.view(R.id.act_help_detail_recy);
        assertEquals(1, timeline.getAdapter().getItemCount());
        // On the detail screen, the title-bar action accepts the request and opens
        // StayWith2Activity. Its bottom panel shows the asker's name and the 到达 button.
        driver.click(R.id.tv_right_title);
        driver.expect(StayWith2Activity.class, 5000);
        assertTrue(driver.idleUntil(() -> driver.view(R.id.map_detail_bottom_con).isShown(), 5000));
        assertEquals(driver.backend.users.get(asker).getString("name"), text(driver, R.id.map_detail_name_tv));
        assertEquals("到达", text(driver, R.id.map_detail_arrived));

        String second = new HelpSteps.Other(driver.backend, HelpSteps.newUser(driver.backend, false)).ask(22.80, 113.80, "第二个求助");
        // A second request is opened while the first rescue is still running. Its accept action is
        // shown, but clicking it must be refused with the toast.
        driver.start(new Intent(driver.app, HelpDetailActivity.class).putExtra("eventId", second));
        assertTrue(driver.idleUntil(() -> text(driver, R.id.tv_right_title).equals("接受"), 5000));
        driver.click(R.id.tv_right_title);
        assertTrue(driver.toastShown("您有正在进行的求助或救援", 5000));

        // When opened from ControlActivty, the accept action is hidden. The assign button instead
        // starts ChoicePeoleActivity with the same eventId.
        driver.start(new Intent(driver.app, HelpDetailActivity.class).putExtra("eventId", second).putExtra("from", ControlActivty.class.getName()));
        assertFalse(driver.view(R.id.tv_right_title).isShown());
        driver.click(R.id.act_help_detail_assign_btn);
        Intent assign = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(ChoicePeoleActivity.class.getName(), assign.getComponent().getClassName());
        assertEquals(second, assign.getStringExtra("eventId"));
        // The first event still has exactly one rescuer, so neither the refused accept nor the
        // assign step added one.
        assertEquals(1, HelpApi.helps.get(eventId).getJSONArray("rescuers").size());
    }

    @Test
    public void rescuerNavigatesArrivesUploadsAPhotoAndFinishes() {
        AppDriver driver = new AppDriver();
        String asker = HelpSteps.newUser(driver.backend, false);
        String eventId = new HelpSteps.Other(driver.backend, asker).ask(22.90, 113.80, "被困电梯");
        String me = HelpSteps.newUser(driver.backend, true);
        // The volunteer is put on the event before the map opens, so the map starts in the rescue
        // state with 到达 on the button.
        new HelpSteps.Other(driver.backend, me).rescue(eventId);
        HelpSteps.onMap(driver, me, "到达", 22.901, 113.80);
        assertTrue(driver.view(R.id.map_detail_bottom_con).isShown());
        // installMapApp gives the driving button an app to hand the route to. The started intent's
        // data string is then checked.
        HelpSteps.installMapApp(driver);
        driver.click(R.id.map_detail_car_btn);
        String route = shadowOf(driver.app).getNextStartedActivity().getDataString();
        // The destination is the asker's 22.90, 113.80, which prints as 22.9,113.8. The route
        // string is passed as the failure message so a mismatch shows the whole URI.
        assertTrue(route, route.contains("destination=latlng:22.9,113.8") && route.contains("mode=driving"));

        // Pressing 到达 marks the rescuer as arrived (isArrived 1) and relabels the same button 完成.
        driver.click(R.id.map_detail_arrived);
        assertTrue(driver.idleUntil(() -> text(driver, R.id.map_detail_arrived).equals("完成"), 5000));
        JSONObject help = HelpApi.helps.get(eventId);
        assertEquals(1, help.getJSONArray("rescuers").getJSONObject(0).getIntValue("isArrived"));

        // The camera button uploads one photo, which lands as one img entry on the event's first
        // process.
        driver.click(R.id.act_stay_camera_img);
        assertTrue(driver.toastShown("成功", 5000));
        assertEquals(1, help.getJSONArray("eventProcesses").getJSONObject(0).getJSONArray("img").size());

        // Pressing the same button again, now 完成, ends the rescue. The hand button is back to 举手,
        // the rescuer is marked finished and the asker's state becomes 6.
        driver.click(R.id.map_detail_arrived);
        assertTrue(driver.idleUntil(() -> text(driver, R.id.act_stay_with_help_img).equals("举手"), 5000));
        assertTrue(help.getJSONArray("rescuers").getJSONObject(0).getBooleanValue("finished"));
        assertEquals(6, driver.backend.users.get(asker).getJSONObject("inhand").getJSONObject("stateInfo").getIntValue("state"));
    }

    /** The count of open requests in the banner (online asks of other tests count too), 0 when it is hidden. */
    private static int openCount(AppDriver driver) {
        // Reads the banner text before the visibility check. When the banner is hidden, the method
        // returns 0 without parsing.
        String banner = text(driver, R.id.act_stay_with_num_tv);
        // The regex keeps only the digits after the fixed prefix, for example "目前符合您条件的求助请求有3条…"
        // gives 3. Text that does not match is left whole and makes parseInt throw
        // NumberFormatException.
        return !driver.view(R.id.act_stay_with_mes_con).isShown() ? 0
                : Integer.parseInt(banner.replaceAll("^目前符合您条件的求助请求有(\\d+)条.*$", "$1"));
    }
}
