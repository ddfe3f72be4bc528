/*
 * Checks that the report screen CiueActivity still files a clue of the picked type, and that the
 * map screen PeoAssisingtActivity still shows its map. It also checks that taps on the type field
 * made before the types have loaded still end with the last pick applied. Each test logs a fresh
 * citizen in before starting the screen.
 */
package com.example.feng.safetyonline.view.act.server.clue;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.ClueApi;
import com.example.feng.safetyonline.view.act.server.assist.PeoAssisingtActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.example.feng.safetyonline.view.act.server.ServerScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void theOlderReportScreenStillReportsAClue() {
        JSONObject citizen = user(driver, "13800000001", "邓群众");
        driver.loginAs(citizen.getString("loginName"), "abc12345");
        driver.start(new Intent(driver.app, CiueActivity.class));
        // Waits for a view with the text "我的举报" before any tap, since the screen fills in after it
        // starts.
        assertTrue(driver.idleUntil(() -> find(driver.current.getWindow().getDecorView(), "我的举报") != null, 5000));
        // The first tap may come before the types are ready. After a 500 ms pause, the second tap
        // opens the picker, and option 2 is chosen.
        driver.click(R.id.act_publish_clue_tv);
        driver.idle(500);
        driver.click(R.id.act_publish_clue_tv);
        pick(driver, 2);
        driver.type(R.id.act_publish_clue_address_ed, "东门菜场");
        driver.type(R.id.acr_publish_clue_remind_ed, "有人出售野生动物");
        driver.click(R.id.act_publish_clue_submit_btn);
        // Polls the stored clues until one from this citizen has the typed content and the type
        // "其他线索".
        assertTrue(driver.idleUntil(() -> ClueApi.clues.values().stream().anyMatch(clue -> "有人出售野生动物".equals(clue.getString("content"))
                && "其他线索".equals(clue.getString("clueTypeDesc")) && citizen.getString("id").equals(clue.getString("userId"))), 5000));
        ((TabLayout) driver.view(R.id.act_find_tab)).getTabAt(1).select();
        driver.idle(300);

        // Only checks that the map view on this screen is shown.
        driver.start(new Intent(driver.app, PeoAssisingtActivity.class));
        assertTrue(driver.view(R.id.act_assist_mapview).isShown());
    }

    @Test
    public void twoTapsBeforeTheTypesArriveStillPickTheLastType() {
        JSONObject citizen = user(driver, "13800000001", "江群众");
        driver.loginAs(citizen.getString("loginName"), "abc12345");
        driver.start(new Intent(driver.app, CiueActivity.class));
        assertTrue(driver.idleUntil(() -> find(driver.current.getWindow().getDecorView(), "我的举报") != null, 5000));
        // Two quick taps come before the pause and one after. Choosing option 5 on the final
        // picker must leave "其他线索" in the field.
        driver.click(R.id.act_publish_clue_tv);
        driver.click(R.id.act_publish_clue_tv);
        driver.idle(500);
        driver.click(R.id.act_publish_clue_tv);
        pick(driver, 5);
        assertEquals("其他线索", text(driver, R.id.act_publish_clue_tv));
    }
}
