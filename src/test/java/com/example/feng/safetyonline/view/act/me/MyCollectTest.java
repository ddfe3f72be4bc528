/*
 * Tests the favourites screen reached from the Me tab. Lists are placed straight into
 * MainApi.favorites under the user's id, and the test keeps its own reference to each list. That
 * lets it check that the screen's type filter, paging and cancel button change the very list the
 * backend holds.
 */
package com.example.feng.safetyonline.view.act.me;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.MainApi;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MyCollectTest {
    @Test
    public void favouritesFilterByTypeAndOneIsRemoved() {
        AppDriver driver = new AppDriver();
        String mobile = MeFlow.newCitizen(driver);
        int userId = driver.backend.users.get(mobile).getIntValue("id");
        List<JSONObject> stored = new ArrayList<>();
        // Type 4 and type 7 entries give the filter one row to drop and one to keep.
        stored.add(favourite(4, "101", "警民联手破获电信诈骗案"));
        stored.add(favourite(7, "9001", "寻找走失老人"));
        MainApi.favorites.put(userId, stored);

        MeFlow.meTab(driver, mobile);
        driver.click(R.id.fra_me_collect_ll);
        driver.expect(MyCollectActivity.class, 3000);
        assertTrue(MeFlow.shows(driver, driver.view(R.id.act_my_collect_recy), "寻找走失老人", 3000));
        assertTrue(MeFlow.texts(driver.view(R.id.act_my_collect_recy)).contains("警民联手破获电信诈骗案"));

        // The people filter drops the type 4 entry and keeps the type 7 one, which shows the
        // filter works by eventType.
        driver.click(R.id.act_my_collect_people_btn);
        assertTrue(driver.idleUntil(() -> !MeFlow.texts(driver.view(R.id.act_my_collect_recy)).contains("警民联手破获电信诈骗案"), 3000));
        assertTrue(MeFlow.shows(driver, driver.view(R.id.act_my_collect_recy), "寻找走失老人", 3000));

        // Cancelling the only visible row removes it from the stored list in place. That leaves
        // one entry, eventId 101.
        driver.view(R.id.recy_collect_cancel_bt).performClick();
        assertTrue(driver.idleUntil(() -> !MeFlow.texts(driver.view(R.id.act_my_collect_recy)).contains("寻找走失老人"), 3000));
        assertEquals(1, stored.size());
        assertEquals("101", stored.get(0).getString("eventId"));
    }

    @Test
    public void cancellingAfterLoadingMoreRemovesTheRow() {
        AppDriver driver = new AppDriver();
        String mobile = MeFlow.newCitizen(driver);
        List<JSONObject> stored = new ArrayList<>();
        // 21 entries, one more than the first page of 20, so exactly one row arrives through
        // load-more.
        for (int i = 0; i < 21; i++) {
            stored.add(favourite(4, String.valueOf(200 + i), "新闻" + i));
        }
        MainApi.favorites.put(driver.backend.users.get(mobile).getIntValue("id"), stored);

        MeFlow.meTab(driver, mobile);
        driver.click(R.id.fra_me_collect_ll);
        MyCollectActivity collect = driver.expect(MyCollectActivity.class, 3000);
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) driver.view(R.id.act_my_collect_recy)).getAdapter();
        assertTrue(driver.idleUntil(() -> rows.getData().size() == 20, 3000));
        // onLoadMore is called directly with the refresh layout instead of through a pull gesture.
        collect.onLoadMore((RefreshLayout) driver.view(R.id.act_refresh));
        assertTrue(driver.idleUntil(() -> rows.getData().size() == 21, 3000));
        // The cancel button found is the first one in the list. Both the stored list and the
        // adapter must then drop from 21 to 20.
        driver.view(R.id.recy_collect_cancel_bt).performClick();
        assertTrue(driver.idleUntil(() -> stored.size() == 20 && rows.getData().size() == 20, 3000));
    }

    /**
     * Builds one favourite with an empty description, created now. The id is a string, matching
     * how eventId is read back.
     */
    private static JSONObject favourite(int type, String id, String title) {
        return new JSONObject().fluentPut("eventType", type).fluentPut("eventId", id).fluentPut("collectTitle", title)
                .fluentPut("collectDesc", "").fluentPut("createDate", System.currentTimeMillis());
    }
}
