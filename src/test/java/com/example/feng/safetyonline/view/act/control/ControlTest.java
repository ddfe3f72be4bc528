/*
 * Robolectric tests of the area command screens: the area map's counts and person card, its timed
 * refresh, the bell's help list with paging and search, and choosing rescuers for a help request.
 * JUnit builds a new instance for each test, so the field initialisers give every test its own
 * AppDriver, a new asker and a help request at the area centre before any screen opens.
 * openControl swaps RxJava's computation scheduler for the TestScheduler before the screen starts,
 * so timed work only runs when a test advances it. stop undoes that, cancels the request and moves
 * the asker away.
 */
package com.example.feng.safetyonline.view.act.control;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.HelpApi;
import com.example.feng.safetyonline.service.hellodaemon.TraceServiceImpl;
import com.example.feng.safetyonline.service.hellodaemon.TraceSteps;
import com.example.feng.safetyonline.view.act.help.HelpDetailActivity;
import com.example.feng.safetyonline.view.act.server.ServerScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ControlTest {
    private final AppDriver driver = new AppDriver();
    /**
     * Virtual clock for RxJava computation-scheduler work once openControl installs it; such
     * timers fire only when a test calls advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();
    private final JSONObject asker = TraceSteps.newUser(driver, "13800000001");
    private final TraceSteps.Other askerPhone = new TraceSteps.Other(driver.backend, asker.getString("loginName"));
    /**
     * The request exists before any screen opens, so the map's first load already contains it; its
     * id is what the detail intents must carry.
     */
    private final String eventId = askerPhone.askForHelp(ControlSteps.CENTER_LAT, ControlSteps.CENTER_LON, "科技路1号" + asker.getString("id"), "老人摔倒");
    /**
     * Set only by the rescuer test, so stop turns it off only when it is present.
     */
    private ControlSteps.Phone phone;

    /** The asker cancels and walks away, so the next test finds the centre of the area free. */
    @After
    public void stop() {
        askerPhone.post("/api/help/cancel", new JSONObject().fluentPut("eventId", eventId));
        askerPhone.post("/api/user/gpsReport", new JSONObject().fluentPut("latitude", 22.5).fluentPut("longitude", 113.9));
        if (phone != null) {
            phone.off();
        }
        TraceServiceImpl.stopService();
        // Removes the scheduler handler installed in openControl so the TestScheduler does not
        // carry over into later tests.
        RxJavaPlugins.reset();
    }

    private ControlActivty openControl() {
        // A second user logs in as the commander. The handler is set in beforeOpening, so it is
        // already active while ControlActivty is created.
        ControlActivty control = ControlSteps.openControl(driver, TraceSteps.newUser(driver, "13800000004"),
                () -> RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock));
        // An empty volunteer count means the first load has not finished; the tests read counts
        // only after this wait.
        assertTrue(driver.idleUntil(() -> !ControlSteps.text(control.getWindow().getDecorView(), R.id.contral_top_vol_tx).isEmpty(), 5000));
        return control;
    }

    /** Taps the person at the centre of the area, where the map opens. */
    private void tapAsker() {
        View map = driver.view(R.id.act_control_mapView);
        driver.idle(100);
        // Taps four pixels above the centre of the map view, in view coordinates. The idles before
        // and after let the map lay out and let the tap's handling run.
        ControlSteps.tap(map, map.getWidth() / 2f, map.getHeight() / 2f - 4);
        driver.idle(50);
    }

    /**
     * Counts backend users in area "1" whose userType is in the list. For example, users of types
     * 2, 6 and 3 in area 1 plus a type 2 in another area give count(driver, 2, 5, 6, 7, 8) = 2.
     */
    private static int count(AppDriver driver, Integer... userTypes) {
        int n = 0;
        for (JSONObject user : driver.backend.users.values()) {
            n += "1".equals(user.getString("areaId")) && Arrays.asList(userTypes).contains(user.getIntValue("userType")) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void areaMapCountsAndShowsPeopleRefreshesOnItsTimerAndAPersonsCardOpensTheHelp() {
        ControlActivty control = openControl();
        // The police figure is shown as a value over a total; only the total after the slash is
        // checked against the backend.
        assertTrue(ControlSteps.text(control.getWindow().getDecorView(), R.id.contral_top_polic_tx).endsWith("/" + count(driver, 2, 5, 6, 7, 8)));
        // The baseline, read before a volunteer is added, that the refreshed count is compared
        // against.
        int volunteers = Integer.parseInt(ControlSteps.text(driver.current.getWindow().getDecorView(), R.id.contral_top_vol_tx));

        tapAsker();
        assertEquals(View.VISIBLE, driver.view(R.id.act_people_top_detail_con).getVisibility());
        assertEquals(asker.getString("name"), ControlSteps.text(control.getWindow().getDecorView(), R.id.recy_helpr_list_name_tx));
        assertEquals("求助中", ControlSteps.text(control.getWindow().getDecorView(), R.id.recy_helpr_list_state_tx));
        assertEquals("需要人数：2", ControlSteps.text(control.getWindow().getDecorView(), R.id.recy_helpr_list_need_tx));
        assertEquals("科技路1号" + asker.getString("id"), ControlSteps.text(control.getWindow().getDecorView(), R.id.recy_helpr_list_address_tx));
        driver.click(R.id.act_people_top_detail_btn);
        // The detail screen's start is read from the shadow application instead of being waited
        // for, then its target and extras are checked.
        Intent detail = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(HelpDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(eventId, detail.getStringExtra("eventId"));
        assertEquals(ControlActivty.class.getName(), detail.getStringExtra("from"));

        JSONObject volunteer = TraceSteps.newUser(driver, "13800000002");
        // 22.3801 is 0.0054° of latitude north of the centre, about 600 m (0.0054 × 111 km), where
        // the new volunteer reports from.
        new TraceSteps.Other(driver.backend, volunteer.getString("loginName")).post("/api/user/gpsReport",
                new JSONObject().fluentPut("latitude", 22.3801).fluentPut("longitude", 113.5702));
        // After 300 ms without advancing the clock the count must be unchanged: the report alone
        // does not update the map.
        driver.idle(300);
        assertEquals(String.valueOf(volunteers), ControlSteps.text(control.getWindow().getDecorView(), R.id.contral_top_vol_tx));
        // Advancing the virtual clock by 30 s runs the timed refresh, which must then show one
        // more volunteer.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        assertTrue(driver.idleUntil(() -> String.valueOf(volunteers + 1).equals(ControlSteps.text(control.getWindow().getDecorView(), R.id.contral_top_vol_tx)), 5000));
    }

    @Test
    public void theBellListsTheAreasHelpRequestsAndARowOpensItsDetail() {
        openControl();
        ImageView bell = (ImageView) driver.view(R.id.act_contrlmap_bell);
        // Waits until the bell shows the ic_bell resource before tapping it.
        assertTrue(driver.idleUntil(() -> shadowOf(bell.getDrawable()).getCreatedFromResId() == R.drawable.ic_bell, 5000));
        driver.click(R.id.act_contrlmap_bell);
        driver.expect(ControlHelpListActivity.class, 2000);

        RecyclerView list = (RecyclerView) driver.view(R.id.act_help_list_recy);
        View[] row = new View[1];
        // row scrolls through every position, so the asker's row is found wherever it sits. The
        // address is unique to this asker because it includes the user id.
        assertTrue(driver.idleUntil(() -> (row[0] = ControlSteps.row(list, "科技路1号" + asker.getString("id"))) != null, 5000));
        assertEquals(asker.getString("name"), ControlSteps.text(row[0], R.id.recy_help_name_txt));
        assertEquals("老人摔倒", ControlSteps.text(row[0], R.id.recy_help_type_txt));
        row[0].findViewById(R.id.recy_help_check_btn).performClick();
        Intent detail = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(HelpDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(eventId, detail.getStringExtra("eventId"));
    }

    @Test
    public void theHelpListLoadsNoRowTwiceAndSearchesByTheTypedWord() {
        openControl();
        driver.click(R.id.act_contrlmap_bell);
        driver.expect(ControlHelpListActivity.class, 2000);
        RecyclerView list = (RecyclerView) driver.view(R.id.act_help_list_recy);
        assertTrue(driver.idleUntil(() -> ControlSteps.row(list, "科技路1号" + asker.getString("id")) != null, 5000));
        // A further user raises a second request 0.01° (about 1.1 km) north of the centre after
        // the list has already loaded.
        TraceSteps.Other other = new TraceSteps.Other(driver.backend, TraceSteps.newUser(driver, "13800000001").getString("loginName"));
        String otherId = other.askForHelp(ControlSteps.CENTER_LAT + 0.01, ControlSteps.CENTER_LON, "科技路2号", "老人摔倒");
        try {
            // The row count before pulling up; loading more must leave it unchanged, so no row is
            // appended twice.
            int rows = list.getAdapter().getItemCount();
            ServerScreens.pullUp(driver, R.id.act_help_list_refresh);
            driver.idle(500);
            assertEquals(rows, list.getAdapter().getItemCount());

            driver.type(R.id.act_help_list_ed, "科技路1号" + asker.getString("id"));
            driver.click(R.id.act_help_search_img);
            // Searching for the asker's unique address narrows the adapter to exactly one item.
            assertTrue(driver.idleUntil(() -> list.getAdapter().getItemCount() == 1, 5000));
            assertNotNull(ControlSteps.row(list, "科技路1号" + asker.getString("id")));
        } finally {
            // In finally, so the second request is cancelled and its user moved away even when an
            // assertion fails, keeping the centre free for later tests.
            other.post("/api/help/cancel", new JSONObject().fluentPut("eventId", otherId));
            other.post("/api/user/gpsReport", new JSONObject().fluentPut("latitude", 22.5).fluentPut("longitude", 113.9));
        }
    }

    @Test
    public void rescuersAreFilteredByTypeAndDistanceAndTheChosenOnesAreAssignedAndNotified() {
        JSONObject near = TraceSteps.newUser(driver, "13800000002");
        JSONObject far = TraceSteps.newUser(driver, "13800000002");
        // near is 0.009° north of the centre, about 1.0 km, and far is 0.036° north, about 4.0 km
        // (1° of latitude ≈ 111.2 km). Only far lies beyond the 3 km filter used below.
        new TraceSteps.Other(driver.backend, near.getString("loginName")).post("/api/user/gpsReport",
                new JSONObject().fluentPut("latitude", 22.3837).fluentPut("longitude", 113.5702));
        new TraceSteps.Other(driver.backend, far.getString("loginName")).post("/api/user/gpsReport",
                new JSONObject().fluentPut("latitude", 22.4107).fluentPut("longitude", 113.5702));
        openControl();
        tapAsker();
        driver.click(R.id.recy_helpr_list_sel_people_img);
        ChoicePeoleActivity choice = driver.expect(ChoicePeoleActivity.class, 2000);
        RecyclerView list = (RecyclerView) driver.view(R.id.act_select_recy);
        // The unfiltered list shows 王警官 as well as far. The volunteer-type filter then removes 王警官
        // but keeps far.
        assertTrue(driver.idleUntil(() -> ControlSteps.row(list, "王警官") != null, 5000));
        assertNotNull(ControlSteps.row(list, far.getString("name")));

        driver.click(R.id.act_select_type_vol);
        assertTrue(driver.idleUntil(() -> ControlSteps.row(list, "王警官") == null, 5000));
        assertNotNull(ControlSteps.row(list, far.getString("name")));
        // The 0–3 km filter drops far at about 4.0 km, while near at about 1.0 km stays.
        driver.click(R.id.act_select_dic_zore_3km);
        assertTrue(driver.idleUntil(() -> ControlSteps.row(list, far.getString("name")) == null, 5000));

        // Submitting with nobody picked must only show a toast and leave the screen open.
        driver.click(R.id.act_select_people_sub_btn);
        assertEquals("请选择人员", driver.toast());
        // The phone goes online before the pick is submitted, so its subscription exists when the
        // assignment push is sent.
        phone = new ControlSteps.Phone(driver, near);
        ControlSteps.row(list, near.getString("name")).findViewById(R.id.recy_select_people_con).performClick();
        driver.click(R.id.act_select_people_sub_btn);
        assertTrue(driver.idleUntil(choice::isFinishing, 5000));
        // The backend must record exactly near as assigned, and near's phone must receive one push
        // tagged help_assign for this event.
        assertEquals(Arrays.asList(near.getString("id")), HelpApi.helps.get(eventId).getJSONArray("assigned"));
        assertTrue(driver.idleUntil(() -> phone.pushes.size() == 1, 2000));
        assertEquals("help_assign", phone.pushes.get(0).getString("msgTag"));
        assertEquals(eventId, phone.pushes.get(0).getJSONObject("body").getString("eventId"));
    }

    @Test
    public void aRescuerPickedBeforeTheListReloadsIsUnpickedByTappingAgain() {
        openControl();
        tapAsker();
        driver.click(R.id.recy_helpr_list_sel_people_img);
        driver.expect(ChoicePeoleActivity.class, 2000);
        RecyclerView list = (RecyclerView) driver.view(R.id.act_select_recy);
        assertTrue(driver.idleUntil(() -> ControlSteps.row(list, "王警官") != null, 5000));
        // Picks 王警官, then switches to the police filter, which reloads the list into a new
        // adapter.
        ControlSteps.row(list, "王警官").findViewById(R.id.recy_select_people_con).performClick();
        RecyclerView.Adapter before = list.getAdapter();
        driver.click(R.id.act_select_type_polic);
        // Waiting for a different adapter object makes sure the second tap lands on the reloaded
        // row. That tap unpicks, so submitting finds nobody picked and shows the toast.
        assertTrue(driver.idleUntil(() -> list.getAdapter() != before && ControlSteps.row(list, "王警官") != null, 5000));
        ControlSteps.row(list, "王警官").findViewById(R.id.recy_select_people_con).performClick();
        driver.click(R.id.act_select_people_sub_btn);
        assertEquals("请选择人员", driver.toast());
    }
}
