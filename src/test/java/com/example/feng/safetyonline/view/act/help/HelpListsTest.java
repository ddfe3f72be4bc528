/*
 * Robolectric tests of the help lists: the citizen's own requests on the list screen's two tabs,
 * and the online asks a volunteer sees waiting for an answer. Each test registers fresh users
 * through HelpSteps and creates their requests straight on the backend with HelpSteps.Other. It
 * then logs in through onMap at the place of those requests and drives the screens, checking row
 * texts and the activity each click starts. On NewHelpListActivity, tab 0 holds
 * MyInteractionFragment with online asks and tab 1 holds HelpListFragment with on-site requests.
 */
package com.example.feng.safetyonline.view.act.help;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.view.act.help.fragment.HelpListFragment;
import com.example.feng.safetyonline.view.act.help.fragment.MyInteractionFragment;
import com.example.feng.safetyonline.view.act.help.fragment.WaitAnswerFragment;
import com.example.feng.safetyonline.view.act.server.interaction.Session2Activity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The lists of requests: mine (on site and online) and the online asks waiting for a volunteer. */
@RunWith(RobolectricTestRunner.class)
public class HelpListsTest {
    @After
    public void settle() {
        HelpSteps.settle();
    }


    @Test
    public void myFinishedRequestIsEvaluatedFromTheListAndItsEvaluationShown() {
        AppDriver driver = new AppDriver();
        // The citizen whose lists are checked; false registers a plain user, not a volunteer.
        String me = HelpSteps.newUser(driver.backend, false);
        HelpSteps.Other mine = new HelpSteps.Other(driver.backend, me);
        String eventId = mine.ask(23.00, 113.80, "门锁坏了");
        // A second user, made a volunteer, takes on the event before its owner finishes it, so the
        // finished request has a helper to evaluate: the single row awaited on the evaluation
        // screen.
        new HelpSteps.Other(driver.backend, HelpSteps.newUser(driver.backend, true)).rescue(eventId);
        mine.ok("/api/help/finish", new JSONObject().fluentPut("eventId", eventId));
        // One online ask of type 2, which the list shows as 交通咨询; its id is what the session
        // screen must receive.
        int askId = mine.ok("/api/ask/create", new JSONObject().fluentPut("askTypeId", 2).fluentPut("title", "")
                .fluentPut("content", "驾驶证怎么换").fluentPut("latitude", 23.0).fluentPut("longitude", 113.8)).getIntValue("askId");
        // The help button must read 求助 here, since the on-site request was finished above.
        HelpSteps.onMap(driver, me, "求助", 23.00, 113.80);

        // The list screen is started afresh for each part, so it reloads after the backend changes
        // the previous part made.
        driver.start(new Intent(driver.app, NewHelpListActivity.class));
        View ask = HelpSteps.row(driver, 0, MyInteractionFragment.class, R.id.fra_my_intreact_recy, 0);
        assertEquals("交通咨询", HelpSteps.text(ask, R.id.recy_online_item_type_tv));
        ask.performClick();
        // Tapping an ask opens the session screen with the ask id as the int extra "id"; the
        // default -1 makes a missing extra fail the match.
        assertEquals(askId, driver.expect(Session2Activity.class, 5000).getIntent().getIntExtra("id", -1));

        driver.start(new Intent(driver.app, NewHelpListActivity.class));
        // Tab 1, row 0: the finished on-site request, the only one this user has.
        View row = HelpSteps.row(driver, 1, HelpListFragment.class, R.id.act_help_list_recy, 0);
        assertEquals("救助完成", HelpSteps.text(row, R.id.recy_help_state_tx));
        // Before any evaluation the row's button reads 评价 and leads to EvaluateActivity.
        assertEquals("评价", HelpSteps.text(row, R.id.recy_help_check_btn));
        row.findViewById(R.id.recy_help_check_btn).performClick();
        driver.expect(EvaluateActivity.class, 5000);
        RecyclerView rows = (RecyclerView) driver.view(R.id.act_evalute_recy);
        // Waits up to 5 s for the single helper's row to be laid out before filling in its rating
        // and text.
        assertTrue(driver.idleUntil(() -> rows.getChildCount() == 1, 5000));
        ((MaterialRatingBar) rows.getChildAt(0).findViewById(R.id.library_tinted_normal_ratingbar)).setRating(5);
        ((TextView) rows.getChildAt(0).findViewById(R.id.recy_eva_report_ed)).setText("很及时");
        driver.click(R.id.act_evalute_submitbtn);
        // A successful submit finishes the evaluation screen; a failed one leaves it open and the
        // wait times out.
        assertTrue(driver.idleUntil(driver.current::isFinishing, 5000));

        driver.start(new Intent(driver.app, NewHelpListActivity.class));
        row = HelpSteps.row(driver, 1, HelpListFragment.class, R.id.act_help_list_recy, 0);
        // Once evaluated, the same button reads 查看评价 and opens HasEvaluateUserActivity instead.
        assertEquals("查看评价", HelpSteps.text(row, R.id.recy_help_check_btn));
        row.findViewById(R.id.recy_help_check_btn).performClick();
        driver.expect(HasEvaluateUserActivity.class, 5000);
        RecyclerView given = (RecyclerView) driver.view(R.id.act_evalute_recy);
        assertTrue(driver.idleUntil(() -> given.getChildCount() == 1, 5000));
        // The given text comes back with the 评价内容： prefix, and the row's yes/no field reads 是.
        assertEquals("评价内容：很及时", HelpSteps.text(given.getChildAt(0), R.id.recy_eva_report_ed));
        assertEquals("是", HelpSteps.text(given.getChildAt(0), R.id.recy_has_eva_item_tx));
    }

    @Test
    public void myAsksAreListedByTheTappedTypeUntilItIsTappedAgain() {
        AppDriver driver = new AppDriver();
        String me = HelpSteps.newUser(driver.backend, false);
        // Two asks of types 1 and 2 for the same user, so a type filter can narrow two rows down
        // to one.
        for (int type = 1; type <= 2; type++) {
            new HelpSteps.Other(driver.backend, me).ok("/api/ask/create", new JSONObject().fluentPut("askTypeId", type).fluentPut("title", "")
                    .fluentPut("content", "问题" + type).fluentPut("latitude", 23.2).fluentPut("longitude", 113.8));
        }
        HelpSteps.onMap(driver, me, "求助", 23.20, 113.80);
        driver.start(new Intent(driver.app, NewHelpListActivity.class));
        // Waiting for position 1 makes sure both asks are listed before any filter is tapped.
        HelpSteps.row(driver, 0, MyInteractionFragment.class, R.id.fra_my_intreact_recy, 1);
        RecyclerView asks = (RecyclerView) driver.view(R.id.fra_my_intreact_recy);

        tapType(driver, "户政咨询");
        // Tapping a type narrows the list to that type's asks; here one of the two matches.
        assertTrue(driver.idleUntil(() -> asks.getAdapter().getItemCount() == 1, 5000));
        assertEquals("户政咨询", HelpSteps.text(HelpSteps.row(driver, 0, MyInteractionFragment.class, R.id.fra_my_intreact_recy, 0), R.id.recy_online_item_type_tv));
        tapType(driver, "治安咨询");
        // No ask of this user has the type 治安咨询, so the first item becomes the 0x555 view type,
        // which HelpSteps.row does not count as a row.
        assertTrue(driver.idleUntil(() -> asks.getAdapter().getItemViewType(0) == 0x555, 5000));
        // Tapping the selected type a second time drops the filter and both asks return.
        tapType(driver, "治安咨询");
        assertTrue(driver.idleUntil(() -> asks.getAdapter().getItemCount() == 2, 5000));
    }

    /**
     * Waits for the type strip to lay out its three entries, then clicks each whose label equals
     * name; if none matches, nothing is clicked and the caller's later wait fails.
     */
    private static void tapType(AppDriver driver, String name) {
        RecyclerView types = (RecyclerView) driver.view(R.id.fra_my_intreact_type_recy);
        assertTrue(driver.idleUntil(() -> types.getChildCount() == 3, 5000));
        for (int i = 0; i < types.getChildCount(); i++) {
            TextView type = types.getChildAt(i).findViewById(R.id.recy_help_type_txt);
            if (type.getText().toString().equals(name)) {
                type.performClick();
            }
        }
    }

    @Test
    public void volunteerSeesOnlineAsksWaitingForAnAnswer() {
        AppDriver driver = new AppDriver();
        // A citizen's ask of type 3 at latitude 23.1, a place no other test in this class uses.
        int askId = new HelpSteps.Other(driver.backend, HelpSteps.newUser(driver.backend, false)).ok("/api/ask/create", new JSONObject()
                .fluentPut("askTypeId", 3).fluentPut("title", "").fluentPut("content", "邻居太吵").fluentPut("latitude", 23.1)
                .fluentPut("longitude", 113.8)).getIntValue("askId");
        // A volunteer logged in at the same place; a volunteer's help button reads 举手.
        HelpSteps.onMap(driver, HelpSteps.newUser(driver.backend, true), "举手", 23.10, 113.80);
        // The message bar is clicked only once it is shown, since a click on a hidden view would
        // start nothing.
        assertTrue(driver.idleUntil(() -> driver.view(R.id.act_stay_with_mes_con).isShown(), 5000));
        driver.click(R.id.act_stay_with_mes_con);
        driver.expect(WaitHelpingActivity.class, 5000);
        // WaitHelpingActivity uses the same tab and list ids, with WaitAnswerFragment on tab 0.
        View row = HelpSteps.row(driver, 0, WaitAnswerFragment.class, R.id.act_help_list_recy, 0);
        assertEquals("治安咨询", HelpSteps.text(row, R.id.recy_online_item_type_tv));
        row.performClick();
        assertEquals(askId, driver.expect(Session2Activity.class, 5000).getIntent().getIntExtra("id", -1));
    }
}
