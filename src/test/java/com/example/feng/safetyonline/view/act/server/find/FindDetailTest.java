/*
 * Robolectric test of the find post detail screen, seen by a citizen who does not own the post. It
 * seeds a post and an officer's clue, opens the detail from the list and checks the fields shown.
 * It then toggles the favourite icon twice against MainApi.favorites and confirms that the call
 * dialog leads to a dial intent. favourite() scans the stored favourites for the post and returns
 * null when it is absent.
 */
package com.example.feng.safetyonline.view.act.server.find;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.MainApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.example.feng.safetyonline.view.act.server.FindTestSupport.CITIZEN;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.OFFICER;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.VOLUNTEER;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.api;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.row;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.findText;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.openService;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.settle;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.postLost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class FindDetailTest {

    @Test
    public void aPostShowsItsCluesCanBeFavouritedAndItsContactCalled() {
        String name = "走失少年" + System.nanoTime() % 100000;
        AppDriver setup = new AppDriver();
        String lostId = postLost(setup.backend, VOLUNTEER, 7, name);
        api(setup.backend, OFFICER, "/find/clue", new JSONObject().fluentPut("lostId", lostId).fluentPut("processDesc", "在公园见过"));

        AppDriver driver = openService(CITIZEN, "寻人寻物");
        ViewPager pager = (ViewPager) driver.view(R.id.act_find_viewpager);
        assertTrue(driver.idleUntil(() -> findText(pager, name) != null, 5000));
        row(pager, name).performClick();
        driver.expect(FindDetailActivity.class, 3000);
        assertTrue(driver.idleUntil(() -> name.equals(((TextView) driver.view(R.id.recy_find_name_txt)).getText().toString()), 5000));
        // The expected sex and height text match the values postLost stored for the seeded post.
        assertEquals("男", ((TextView) driver.view(R.id.recy_find_sex_txt)).getText().toString());
        assertEquals("120", ((TextView) driver.view(R.id.recy_find_height_txt)).getText().toString());
        assertTrue(driver.idleUntil(() -> findText(driver.view(R.id.act_find_detail_recy), "线索：在公园见过") != null, 3000));
        // findViewById returns the first matching button in the list. With one clue and a viewer
        // who does not own the post, that accept button is hidden.
        assertEquals(View.GONE, driver.view(R.id.act_find_detail_recy).findViewById(R.id.recy_find_detail_item_btn).getVisibility());

        // The first click must add a favourite with event type 7 and the post name as its title.
        // The second click must remove it, and both changes are checked by polling the store.
        driver.click(R.id.act_find_favourity_img);
        assertTrue(driver.idleUntil(() -> favourite(lostId) != null, 5000));
        assertEquals(7, favourite(lostId).getIntValue("eventType"));
        assertEquals(name, favourite(lostId).getString("collectTitle"));
        driver.click(R.id.act_find_favourity_img);
        assertTrue(driver.idleUntil(() -> favourite(lostId) == null, 5000));

        driver.click(R.id.recy_find_phone_txt);
        // Tapping the phone text opens an AlertDialog whose message contains the contact number.
        // Confirming it must start an activity with a tel: URI for that number, read after a short
        // idle.
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) call.findViewById(android.R.id.message)).getText().toString().contains("13911112222"));
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idle(100);
        Intent dial = shadowOf(driver.current).getNextStartedActivity();
        assertEquals("tel:13911112222", dial.getDataString());
        settle(driver);
    }

    /**
     * Looks in the favourites list under key 1, treating a missing key as an empty list. It
     * returns the first entry whose eventId equals lostId, or null if none does.
     */
    private static JSONObject favourite(String lostId) {
        for (JSONObject f : MainApi.favorites.getOrDefault(1, new java.util.ArrayList<>())) {
            if (lostId.equals(f.getString("eventId"))) {
                return f;
            }
        }
        return null;
    }
}
