/*
 * Opens the older help screens directly by intent and checks that the list screens load rows.
 * Users and requests are made on the backend first, and rows waits for each list. open starts a
 * screen with at most one extra. The search test narrows the help list by a word only its own
 * request contains.
 */
package com.example.feng.safetyonline.view.act.help;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.example.feng.safetyonline.view.act.help.HelpSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older help screens that nothing starts any more still open and load what they show. */
@RunWith(RobolectricTestRunner.class)
public class OlderHelpScreensTest {
    @After
    public void settle() {
        HelpSteps.settle();
    }


    /**
     * Waits up to 5 s for a list with at least one item whose first item is not the 0x555 view
     * type. It returns the item count, or 0 when there is no adapter or the first item is 0x555.
     * For example, 3 normal items give 3, and a list showing only a 0x555 item gives 0.
     */
    private static int rows(AppDriver driver, int list) {
        RecyclerView recycler = (RecyclerView) driver.view(list);
        driver.idleUntil(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() > 0
                && recycler.getAdapter().getItemViewType(0) != 0x555, 5000);
        return recycler.getAdapter() == null || recycler.getAdapter().getItemViewType(0) == 0x555 ? 0 : recycler.getAdapter().getItemCount();
    }

    /**
     * Puts value under key as an int extra for an Integer or a String extra otherwise; a null
     * value adds no extra, and any other type fails the String cast.
     */
    private static Activity open(AppDriver driver, Class<? extends Activity> type, String key, Object value) {
        Intent intent = new Intent(driver.app, type);
        if (value instanceof Integer) {
            intent.putExtra(key, (int) (Integer) value);
        } else if (value != null) {
            intent.putExtra(key, (String) value);
        }
        return driver.start(intent);
    }

    @Test
    public void theHelpListSearchesByTheTypedWord() {
        AppDriver driver = new AppDriver();
        String me = HelpSteps.newUser(driver.backend, true);
        // The last four digits of the volunteer's mobile make the word unique to this test, so
        // only its own request can match.
        String word = "钥匙" + me.substring(7);
        new HelpSteps.Other(driver.backend, HelpSteps.newUser(driver.backend, false)).ask(23.30, 113.80, word + "丢了");
        new HelpSteps.Other(driver.backend, HelpSteps.newUser(driver.backend, false)).ask(23.30, 113.80, "手机丢了");
        driver.loginAs(me, "abc12345");
        open(driver, HelpListActivity.class, null, null);
        // At least this test's two requests; requests left open by earlier tests may add more
        // rows.
        assertTrue(rows(driver, R.id.act_help_list_recy) >= 2);
        driver.type(R.id.act_help_list_ed, word);
        driver.click(R.id.act_help_search_img);
        // The search keeps only the request containing the word.
        assertTrue(driver.idleUntil(() -> rows(driver, R.id.act_help_list_recy) == 1, 5000));
    }

    @Test
    public void olderScreensOpenAndLoad() {
        AppDriver driver = new AppDriver();
        String me = HelpSteps.newUser(driver.backend, false);
        HelpSteps.Other mine = new HelpSteps.Other(driver.backend, me);
        String eventId = mine.ask(23.20, 113.80, "旧界面的求助");
        int askId = mine.ok("/api/ask/create", new JSONObject().fluentPut("askTypeId", 1).fluentPut("title", "")
                .fluentPut("content", "户口迁移").fluentPut("latitude", 23.2).fluentPut("longitude", 113.8)).getIntValue("askId");
        // The on-site request is still open, so the map's help button reads 取消.
        HelpSteps.onMap(driver, me, "取消", 23.20, 113.80);

        open(driver, MyHelpActivity.class, null, null);
        assertTrue(rows(driver, R.id.act_my_help_recy) >= 1);
        open(driver, MyOnlineHelpActivity.class, null, null);
        assertTrue(rows(driver, R.id.act_recy) >= 1);
        open(driver, HelpOnlineDetailActivity.class, "askId", askId);
        assertTrue(driver.idleUntil(() -> text(driver, R.id.act_help_detail_remind_tx).equals("户口迁移"), 5000));
        // These screens must only open without throwing; HelpingActivity's type list must also
        // show 5 entries.
        open(driver, HelpListActivity.class, null, null);
        open(driver, HelpingActivity.class, null, null);
        assertEquals(5, rows(driver, R.id.act_helping_type_recy));
        open(driver, HelpOnorOfflineActvity.class, null, null);
        open(driver, OffLineTypeActivity.class, null, null);
        open(driver, MyOnlineTaskActvitity.class, null, null);
        open(driver, TakePhotoActivity.class, "eventId", eventId);
        open(driver, StayWithActivity.class, null, null);
    }
}
