/*
 * Drives the consultation screens end to end under Robolectric: a citizen picks a type and asks,
 * chats with replies that arrive as pushes, then finishes and rates the replier, while an officer
 * answers, triggers a second push and inserts question-bank answers. Each test creates or reads
 * asks through the backend held by AppDriver. It checks both the screens and the records in the
 * static FindApi.asks map, which every test shares. Titles carry a tag made from the last five
 * digits of System.nanoTime(), so a test can find its own rows among those left by other tests.
 * Each test ends with settle(driver).
 */
package com.example.feng.safetyonline.view.act.server.interaction;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linkkit.api.LinkKit;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.FindApi;
import com.example.feng.safetyonline.service.hellodaemon.TraceServiceImpl;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import static com.example.feng.safetyonline.view.act.server.FindTestSupport.CITIZEN;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.OFFICER;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.api;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.findText;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.listenPushes;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.openService;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.row;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class InteractionTest {

    /**
     * Resolves the fragment at position through the adapter of the act_find_viewpager pager and
     * returns its root view, which findText and row then search.
     */
    static View page(AppDriver driver, int position) {
        ViewPager pager = (ViewPager) driver.view(R.id.act_find_viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /**
     * Creates an ask through the backend API as the given mobile, with type id 1 and a fixed
     * content line, and returns the askId from the response. Tests that check the opening chat
     * line expect the title, a newline, then that content.
     */
    static int ask(AppDriver driver, String mobile, String title) {
        return ((JSONObject) api(driver.backend, mobile, "/ask/create", new JSONObject().fluentPut("askTypeId", 1)
                .fluentPut("title", title).fluentPut("content", "户口怎么迁到新区"))).getIntValue("askId");
    }

    /** Opens the newest consultation on a tab of the consultation screen (a MyInteractionFragment list). */
    static void openNewest(AppDriver driver, int tab) {
        ((TabLayout) driver.view(R.id.act_find_tab)).getTabAt(tab).select();
        // Waits up to 5 s until the first row exists and is bound (its type text view is present),
        // so the click lands on a filled row rather than an empty one.
        RecyclerView list = page(driver, tab).findViewById(R.id.fra_my_intreact_recy);
        assertTrue(driver.idleUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.recy_online_item_type_tv) != null, 5000));
        list.getChildAt(0).performClick();
        driver.expect(Session2Activity.class, 3000);
    }

    /**
     * Returns whether the text appears in the chat list within 5 s instead of asserting, so each
     * caller wraps it in assertTrue.
     */
    static boolean chatShows(AppDriver driver, String text) {
        return driver.idleUntil(() -> findText(driver.view(R.id.act_session_recy), text) != null, 5000);
    }

    @Test
    public void pickATypeAndAskThePoliceWhichOpensTheChat() {
        // For example, a nanoTime ending in 9876543210 gives 43210, which is appended to the title
        // so this test's ask can be picked out later.
        String tag = "" + System.nanoTime() % 100000;
        AppDriver driver = openService(CITIZEN, "互动咨询");
        assertTrue(driver.current instanceof InteractionActivity);
        assertTrue(driver.idleUntil(() -> findText(page(driver, 0), "交通咨询") != null, 5000));
        row(page(driver, 0), "交通咨询").findViewById(R.id.fra_interaction_recy_check_btn).performClick();
        driver.expect(InitConsultActivity.class, 3000);
        assertEquals("交通咨询", ((TextView) driver.view(R.id.act_tv_title)).getText().toString());
        // Submitting with an empty title must be refused with a toast before any ask is created.
        driver.click(R.id.act_init_consult_submit_btn);
        assertEquals("请填写标题", driver.toast());
        driver.type(R.id.act_init_consult_title_ed, "驾照换证" + tag);
        driver.type(R.id.act_init_consult_content_ed, "驾照下个月到期");
        driver.click(R.id.act_init_consult_submit_btn);
        driver.expect(Session2Activity.class, 5000);
        JSONObject ask = null;
        // Keeps the last ask whose title matches the tagged title; it stays null if the submit
        // created none.
        for (JSONObject a : FindApi.asks.values()) {
            ask = ("驾照换证" + tag).equals(a.getString("title")) ? a : ask;
        }
        assertNotNull(ask);
        // The type row tapped on the first page must map to type id 2 in the backend.
        assertEquals(2, ask.getIntValue("askTypeId"));
        assertEquals("交通咨询", ((TextView) driver.view(R.id.act_tv_title)).getText().toString());
        // The first chat line shows the title and the content joined by a newline.
        assertTrue(chatShows(driver, "驾照换证" + tag + "\n驾照下个月到期"));
        settle(driver);
    }

    @Test
    public void chatWithRepliesPushedThroughTheIoTStandInThenFinish() throws Exception {
        String tag = "" + System.nanoTime() % 100000;
        AppDriver driver = openService(CITIZEN, "互动咨询");
        int askId = ask(driver, CITIZEN, "迁户口" + tag);
        // This first reply is stored before the chat opens, so it must come from the initial load;
        // the second reply further down must arrive as a push.
        api(driver.backend, OFFICER, "/ask/reply", new JSONObject().fluentPut("askId", askId).fluentPut("content", "请带户口簿" + tag));
        Intent started;
        // Drains the recorded started-service intents until reaching the one for TraceServiceImpl,
        // skipping any intent with no component.
        do {
            started = shadowOf(driver.app).getNextStartedService();
        } while (started.getComponent() == null || !started.getComponent().getClassName().equals(TraceServiceImpl.class.getName()));
        // Robolectric only records startService calls, so the service is built from the captured
        // intent and run through onCreate and onStartCommand by hand; it is destroyed at the end
        // of the test.
        ServiceController<TraceServiceImpl> service = Robolectric.buildService(TraceServiceImpl.class, started).create().startCommand(0, 1);

        openNewest(driver, 1);
        assertTrue(chatShows(driver, "请带户口簿" + tag));
        assertTrue(driver.idleUntil(() -> "张群众".equals(((TextView) driver.view(R.id.act_session_name_tv)).getText().toString()), 3000));
        // Makes ActivityManager report Session2Activity as the top task, so code that checks the
        // running tasks sees the chat screen in front.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(driver.app, Session2Activity.class);
        shadowOf((ActivityManager) driver.app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        // LinkKit keeps its subscriptions in a private topics set. Reading that set by reflection
        // lets the test wait until a topic ending in /1/user/ask is subscribed before it sends the
        // reply that must arrive through it.
        Field topics = LinkKit.class.getDeclaredField("topics");
        topics.setAccessible(true);
        assertTrue(driver.idleUntil(() -> {
            try {
                return ((Set<?>) topics.get(LinkKit.getInstance())).stream().anyMatch(t -> t.toString().endsWith("/1/user/ask"));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }, 10000));
        api(driver.backend, OFFICER, "/ask/reply", new JSONObject().fluentPut("askId", askId).fluentPut("content", "还要身份证" + tag));
        assertTrue(chatShows(driver, "还要身份证" + tag));

        // Sending with an empty input must be refused with a toast.
        driver.click(R.id.act_session_send_btn);
        assertEquals("请输入内容", driver.toast());
        driver.type(R.id.act_session_input_ed, "好的谢谢" + tag);
        driver.click(R.id.act_session_send_btn);
        assertTrue(chatShows(driver, "好的谢谢" + tag));
        // After the two officer replies, index 2 is the message just sent, and it must be flagged
        // as coming from the asker.
        JSONObject mine = FindApi.asks.get(askId).getJSONArray("messages").getJSONObject(2);
        assertEquals(1, mine.getIntValue("isAsker"));

        // Ending the session asks for confirmation; the positive button of the latest dialog
        // confirms it.
        driver.click(R.id.act_session_over_img);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent evaluate = null;
        for (long end = System.currentTimeMillis() + 5000; (evaluate == null || evaluate.getComponent() == null) && System.currentTimeMillis() < end; driver.idle(20)) {
            evaluate = shadowOf(driver.current).getNextStartedActivity();
        }
        assertNotNull(evaluate);
        assertEquals(SessionEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        // The evaluation screen receives the ask id as eventId. After finishing, the ask must be
        // in state 2 and the input box disabled.
        assertEquals(askId, evaluate.getIntExtra("eventId", -1));
        assertEquals(2, FindApi.asks.get(askId).getIntValue("state"));
        assertTrue(!driver.view(R.id.act_session_input_ed).isEnabled());
        settle(driver);
        service.destroy();
    }

    /** The next activity the screen started (skipping the permission request); null when none is started in time. */
    static Intent startedBy(AppDriver driver) {
        // The loop stops on an intent with a component or at the 5 s deadline. When time runs out,
        // it can therefore also return an intent that has no component.
        Intent intent = null;
        for (long end = System.currentTimeMillis() + 5000; (intent == null || intent.getComponent() == null) && System.currentTimeMillis() < end; driver.idle(20)) {
            intent = shadowOf(driver.current).getNextStartedActivity();
        }
        return intent;
    }

    @Test
    public void theAskerEvaluatesTheOfficerWhoReplied() {
        String tag = "" + System.nanoTime() % 100000;
        AppDriver driver = openService(CITIZEN, "互动咨询");
        int askId = ask(driver, CITIZEN, "咨询评价" + tag);
        // The reply and the finish go through the API before the chat opens, so the session loads
        // already finished and shows the like image.
        api(driver.backend, OFFICER, "/ask/reply", new JSONObject().fluentPut("askId", askId).fluentPut("content", "已办理"));
        api(driver.backend, CITIZEN, "/ask/finish", new JSONObject().fluentPut("askId", askId));
        openNewest(driver, 1);
        // Kept so the evaluation result can be handed back to this screen after the evaluation
        // activity finishes.
        Activity session = driver.current;
        assertTrue(driver.idleUntil(() -> driver.view(R.id.act_session_like_img).getVisibility() == View.VISIBLE, 5000));
        driver.click(R.id.act_session_like_img);
        Intent evaluate = startedBy(driver);
        // startedBy only reads the recorded intent; driver.start is what actually launches the
        // evaluation screen.
        driver.start(evaluate);
        View rows = driver.view(R.id.act_evalute_recy);
        assertTrue(driver.idleUntil(() -> findText(rows, "王警官") != null, 5000));
        // Submitting before any score is given must show a toast asking for a score for every
        // replier.
        driver.click(R.id.act_evalute_submitbtn);
        assertTrue(driver.toastShown("请为每位回复人评分", 5000));
        ((MaterialRatingBar) row(rows, "王警官").findViewById(R.id.library_tinted_normal_ratingbar)).setRating(4);
        ((TextView) row(rows, "王警官").findViewById(R.id.recy_eva_report_ed)).setText("解答很清楚");
        driver.click(R.id.act_evalute_submitbtn);
        assertTrue(driver.idleUntil(() -> driver.current.isFinishing(), 5000));
        JSONObject given = FindApi.asks.get(askId).getJSONArray("evaluate").getJSONObject(0);
        // The evaluation must be stored under the replier's backend id "3", with the score 4 and
        // the comment typed above.
        assertEquals("3", given.getString("policeId"));
        assertEquals(4, given.getIntValue("score"));
        assertEquals("解答很清楚", given.getString("content"));

        // Robolectric does not deliver results between activities started this way, so the
        // evaluation's result code is passed to the chat screen by hand. The chat must then show
        // the comment and hide the like image.
        shadowOf(session).receiveResult(evaluate, shadowOf(driver.current).getResultCode(), null);
        driver.current = session;
        assertTrue(chatShows(driver, "解答很清楚"));
        assertTrue(driver.idleUntil(() -> driver.view(R.id.act_session_like_img).getVisibility() == View.GONE, 5000));
        settle(driver);
    }

    @Test
    public void anOfficerAnswersAUserConsultationAndAsksColleaguesForHelp() throws Exception {
        String tag = "" + System.nanoTime() % 100000;
        // A fresh AppDriver only supplies a backend for the citizen's ask, which is created before
        // the officer's app starts.
        int askId = ask(new AppDriver(), CITIZEN, "民警回复" + tag);
        AppDriver driver = openService(OFFICER, "互动咨询");
        assertTrue(driver.current instanceof PoliceInteractionActivity);
        Activity list = driver.current;
        // Collects pushes sent on the ask topic to user ids 1 and 4. The reply must produce one
        // push for the first id, and the like-image tap one push for the second.
        List<JSONObject> askerPushes = listenPushes(driver, "1", "ask");
        List<JSONObject> leaderPushes = listenPushes(driver, "4", "ask");
        openNewest(driver, 0);
        assertTrue(chatShows(driver, "民警回复" + tag + "\n户口怎么迁到新区"));
        driver.type(R.id.act_session_input_ed, "请到户籍窗口办理" + tag);
        driver.click(R.id.act_session_send_btn);
        assertTrue(chatShows(driver, "请到户籍窗口办理" + tag));
        // One officer reply moves the ask to state 1, and the push body carries the ask id as the
        // string eventId.
        assertEquals(1, FindApi.asks.get(askId).getIntValue("state"));
        assertTrue(driver.idleUntil(() -> askerPushes.size() == 1, 3000));
        assertEquals(String.valueOf(askId), askerPushes.get(0).getJSONObject("body").getString("eventId"));

        driver.click(R.id.act_session_like_img);
        assertTrue(driver.idleUntil(() -> leaderPushes.size() == 1, 3000));

        // Back on the list, switching to tab 0 and then to tab 1 shows the second page again; its
        // first row must carry the replied label.
        driver.current = list;
        ((TabLayout) driver.view(R.id.act_find_tab)).getTabAt(0).select();
        ((TabLayout) driver.view(R.id.act_find_tab)).getTabAt(1).select();
        RecyclerView replied = page(driver, 1).findViewById(R.id.fra_my_intreact_recy);
        assertTrue(driver.idleUntil(() -> replied.getChildCount() > 0 && findText(replied.getChildAt(0), "已回复") != null, 5000));
        settle(driver);
    }

    @Test
    public void aReplierSendsOrEditsAnAnswerFromTheQuestionBank() {
        int askId = ask(new AppDriver(), CITIZEN, "题库" + System.nanoTime() % 100000);
        AppDriver driver = openService(OFFICER, "互动咨询");
        openNewest(driver, 0);
        Activity session = driver.current;
        // The question-bank icon must be visible to an officer before it is tapped.
        assertTrue(driver.idleUntil(() -> driver.view(R.id.act_sessioon_go_img).getVisibility() == View.VISIBLE, 5000));

        driver.click(R.id.act_sessioon_go_img);
        Intent bank = startedBy(driver);
        driver.start(bank);
        View items = driver.view(R.id.act_question_bank_item_recy);
        assertTrue(driver.idleUntil(() -> findText(items, "身份证丢失怎么补办") != null, 5000));
        // Searching for the keyword must drop the entry that does not contain it.
        driver.type(R.id.act_question_bank_search_ed, "迁移");
        driver.click(R.id.act_question_bank_search_img);
        assertTrue(driver.idleUntil(() -> findText(items, "身份证丢失怎么补办") == null, 5000));
        row(items, "户口迁移需要什么材料").performClick();
        // A short idle lets the answer dialog open before its button is looked up.
        driver.idle(50);
        ShadowDialog.getLatestDialog().findViewById(R.id.dailog_lib_send_btn).performClick();
        // Sending from the dialog finishes the bank screen with result code 10. The test forwards
        // that code and the result intent to the chat screen by hand.
        assertTrue(driver.current.isFinishing());
        assertEquals(10, shadowOf(driver.current).getResultCode());
        shadowOf(session).receiveResult(bank, 10, shadowOf(driver.current).getResultIntent());
        driver.current = session;
        String answer = "需要户口簿、身份证、迁入地准迁证明或房产证明，到迁入地派出所办理。";
        assertTrue(chatShows(driver, answer));
        // The inserted answer must be sent and stored as the ask's first message.
        assertEquals(answer, FindApi.asks.get(askId).getJSONArray("messages").getJSONObject(0).getString("content"));

        driver.click(R.id.act_sessioon_go_img);
        bank = startedBy(driver);
        driver.start(bank);
        View again = driver.view(R.id.act_question_bank_item_recy);
        assertTrue(driver.idleUntil(() -> findText(again, "身份证丢失怎么补办") != null, 5000));
        row(again, "身份证丢失怎么补办").performClick();
        driver.idle(50);
        // The edit button hands the answer back for editing instead of sending it, so the answer
        // must land in the input box.
        ShadowDialog.getLatestDialog().findViewById(R.id.dailog_lib_ed_btn).performClick();
        shadowOf(session).receiveResult(bank, shadowOf(driver.current).getResultCode(), shadowOf(driver.current).getResultIntent());
        driver.current = session;
        assertTrue(((TextView) driver.view(R.id.act_session_input_ed)).getText().toString().startsWith("携带户口簿"));
        settle(driver);
    }
}
