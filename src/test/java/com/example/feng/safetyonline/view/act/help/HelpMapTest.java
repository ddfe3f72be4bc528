/*
 * Drives the map screen as a citizen with a volunteer's raised hand nearby. It waits for the
 * markers of a police station and the volunteer, and checks the nearest-distance text. It then
 * opens the station's detail panel and reads the route and call intents that its buttons start.
 */
package com.example.feng.safetyonline.view.act.help;

import com.baidu.mapapi.model.LatLng;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.example.feng.safetyonline.view.act.help.HelpSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpMapTest {
    @After
    public void settle() {
        HelpSteps.settle();
    }

    /**
     * The station's exact place: its marker must equal it and the route link must carry it as
     * destination.
     */
    private static final LatLng STATION = new LatLng(22.3752, 113.5708);

    @Test
    public void mapShowsStationsAndVolunteersAndNavigatesToAStation() {
        AppDriver driver = new AppDriver();
        // The volunteer raises a hand 0.0012 north and 0.0005 west of the device's location, so
        // its marker sits apart from the user's own.
        new HelpSteps.Other(driver.backend, HelpSteps.newUser(driver.backend, true)).handUp(HelpSteps.LAT + 0.0012, HelpSteps.LON - 0.0005);
        HelpSteps.onMap(driver, HelpSteps.newUser(driver.backend, false), "求助");
        HelpSteps.drag(driver);
        LatLng volunteer = new LatLng(HelpSteps.LAT + 0.0012, HelpSteps.LON - 0.0005);
        // LatLng.equals compares both coordinates, so each marker must sit exactly at the place
        // given.
        assertTrue(driver.idleUntil(() -> HelpSteps.markers(driver).stream().anyMatch(m -> m.getPosition().equals(STATION))
                && HelpSteps.markers(driver).stream().anyMatch(m -> m.getPosition().equals(volunteer)), 5000));
        String distances = text(driver, R.id.act_stay_with_dis_mes_tv);
        assertTrue(distances, distances.contains("距离您最近的警务室") && distances.contains("距离您最近的志愿者"));

        // Two taps, 5 and then 40 pixels above the station's screen point; the detail panel must
        // be shown after both.
        HelpSteps.tap(driver, STATION, 5);
        HelpSteps.tap(driver, STATION, 40);
        assertTrue(driver.view(R.id.map_detail_bottom_con).isShown());
        assertEquals("唐家警务室", text(driver, R.id.map_detail_name_tv));

        // Registers a handler for baidumap: links so the route buttons' intents resolve and are
        // recorded as started.
        HelpSteps.installMapApp(driver);
        driver.click(R.id.map_detail_car_btn);
        // getNextStartedActivity removes the recorded intent it returns, so each following click's
        // intent is read in turn.
        String route = shadowOf(driver.app).getNextStartedActivity().getDataString();
        assertTrue(route, route.contains("destination=latlng:22.3752,113.5708") && route.contains("mode=driving"));
        driver.click(R.id.map_detail_walk_btn);
        assertTrue(shadowOf(driver.app).getNextStartedActivity().getDataString().contains("mode=walking"));
        driver.click(R.id.map_detail_call_btn);
        // The call button only asks first; the dial intent follows the confirm.
        HelpSteps.confirm(driver);
        assertEquals("tel:0756-3312110", shadowOf(driver.app).getNextStartedActivity().getDataString());
    }
}
