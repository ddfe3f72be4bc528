/*
 * Checks the monthly alert screen after a citizen logs in. It must show the current year-month,
 * and the "高新区" row must hold this month's clue count for area "1". Stepping back one month must
 * show "0", and stepping forward past the current month must be refused with a toast. The expected
 * count is taken from ClueApi.clues after the report, so it includes every clue the backend holds
 * and not only the one reported here.
 */
package com.example.feng.safetyonline.view.act.server.alert;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.ClueApi;
import com.example.feng.safetyonline.utils.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static com.example.feng.safetyonline.view.act.server.ServerScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AlertActivityTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void theSafetyIndexCountsEachMonthsCluesByArea() throws Exception {
        JSONObject citizen = user(driver, "13800000001", "曹群众");
        report(driver, citizen, "路口有人聚众赌博");
        // Counts every stored clue whose areaId is "1" and whose clueTime formats to the same
        // yyyyMM as now. A clue from any day of this month matches; one from last month does not.
        // The row is compared with this number rather than with a fixed 1.
        long thisMonth = ClueApi.clues.values().stream().filter(clue -> "1".equals(clue.getString("areaId"))
                && TimeUtils.getyyyyMMTime(clue.getLongValue("clueTime")).equals(TimeUtils.getyyyyMMTime(new Date()))).count();
        driver.loginAs(citizen.getString("loginName"), "abc12345");
        driver.start(new Intent(driver.app, AlertActivity.class));
        assertEquals(TimeUtils.getyyyy_MMTime(new Date()), text(driver, R.id.act_alert_time_tv));
        assertEquals(String.valueOf(thisMonth), text(row(driver, R.id.act_alert_recy, "高新区"), R.id.recy_alert_item_alert_tv));

        driver.click(R.id.act_alert_back_month_tv);
        assertEquals(TimeUtils.getyyyy_MMTime(TimeUtils.countMonth(new Date(), -1)), text(driver, R.id.act_alert_time_tv));
        // The previous month's figures arrive asynchronously, so the test polls for up to 5000 ms
        // until the row reads "0".
        assertTrue(driver.idleUntil(() -> "0".equals(text(row(driver, R.id.act_alert_recy, "高新区"), R.id.recy_alert_item_alert_tv)), 5000));

        // The first forward tap returns to the current month, and the second tries to go past it
        // and must raise the "已经是最新数据" toast. The 300 ms idle lets the first reload settle before
        // the second tap.
        driver.click(R.id.act_alert_next_month_tv);
        driver.idle(300);
        driver.click(R.id.act_alert_next_month_tv);
        assertEquals("已经是最新数据", driver.toast());
    }
}
