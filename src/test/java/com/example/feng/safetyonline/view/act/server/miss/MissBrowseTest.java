/*
 * Checks the found-item list and detail screens as seen by a citizen. Setup uses a separate
 * AppDriver's backend to post two items as a volunteer and to record a return for the first one.
 * That return first needs an SMS code for scene 2 and a return check. The citizen's list must then
 * show both items, and the returned item's detail must show the claimant, the return place and the
 * returned badge.
 */
package com.example.feng.safetyonline.view.act.server.miss;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.example.feng.safetyonline.view.act.server.FindTestSupport.CITIZEN;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.VOLUNTEER;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.api;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.findText;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.openService;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.settle;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.postFound;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class MissBrowseTest {

    /**
     * Returns the root view of the fragment at position in the act_find_viewpager pager; the
     * publish and return tests import this copy.
     */
    static View page(AppDriver driver, int position) {
        ViewPager pager = (ViewPager) driver.view(R.id.act_find_viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void foundNoticesAreListedAndAReturnedOneShowsItsReturnRecord() {
        String tag = "" + System.nanoTime() % 100000;
        AppDriver setup = new AppDriver();
        String foundId = postFound(setup.backend, VOLUNTEER, "黑色雨伞" + tag);
        // The return check only passes with a code issued for this mobile and scene. A code is
        // therefore requested first and then read back from the backend by mobile and scene "2".
        api(setup.backend, VOLUNTEER, "/base/smsCode/get", new JSONObject().fluentPut("scene", 2).fluentPut("mobile", "13655556666"));
        api(setup.backend, VOLUNTEER, "/found/returnCheck", new JSONObject().fluentPut("mobile", "13655556666")
                .fluentPut("smsCode", setup.backend.smsCode("13655556666", "2")));
        // returnTime is the current epoch milliseconds, and img is a JSON string of an empty
        // array, so no photos are attached.
        api(setup.backend, VOLUNTEER, "/found/return", new JSONObject().fluentPut("foundId", foundId).fluentPut("name", "王失主")
                .fluentPut("returnAddress", "地铁站服务台").fluentPut("processDesc", "核对身份后归还").fluentPut("returnTime", System.currentTimeMillis())
                .fluentPut("phone", "13655556666").fluentPut("cardId", "110101199003074514").fluentPut("img", "[]"));
        // Posted after the return, so this item stays unreturned.
        postFound(setup.backend, VOLUNTEER, "学生证" + tag);

        AppDriver driver = openService(CITIZEN, "失物招领");
        assertTrue(driver.current instanceof MissActivity);
        assertTrue(driver.idleUntil(() -> findText(page(driver, 0), "学生证" + tag) != null, 5000));
        // The unreturned item's row must keep its return button hidden for the citizen.
        assertEquals(View.GONE, row(page(driver, 0), "学生证" + tag).findViewById(R.id.recy_miss_return_btn).getVisibility());

        row(page(driver, 0), "黑色雨伞" + tag).performClick();
        driver.expect(MissDetailActivity.class, 3000);
        assertTrue(driver.idleUntil(() -> ("黑色雨伞" + tag).equals(((TextView) driver.view(R.id.recy_miss_name_txt)).getText().toString()), 5000));
        assertEquals("王失主", ((TextView) driver.view(R.id.recy_miss_return_name_txt)).getText().toString());
        assertEquals("地铁站服务台", ((TextView) driver.view(R.id.recy_miss_miss_return_address_txt)).getText().toString());
        assertEquals(View.VISIBLE, driver.view(R.id.recy_miss_item_return_img).getVisibility());
        settle(driver);
    }
}
