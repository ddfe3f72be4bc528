package com.example.feng.safetyonline.view.act.server.interaction;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Set;

import static com.example.feng.safetyonline.view.act.server.FindTestSupport.CITIZEN;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.OFFICER;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.api;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.findText;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.openService;
import static com.example.feng.safetyonline.view.act.server.FindTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class InteractionTest {

    static View page(AppDriver driver, int position) {
        ViewPager pager = (ViewPager) driver.view(R.id.act_find_viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    static int ask(AppDriver driver, String mobile, String title) {
        return ((JSONObject) api(driver.backend, mobile, "/ask/create", new JSONObject().fluentPut("askTypeId", 1)
                .fluentPut("title", title).fluentPut("content", "户口怎么迁到新区"))).getIntValue("askId");
    }

    /** Opens the newest consultation on a tab of the consultation screen (a MyInteractionFragment list). */
    static void openNewest(AppDriver driver, int tab) {
        ((TabLayout) driver.view(R.id.act_find_tab)).getTabAt(tab).select();
        RecyclerView list = page(driver, tab).findViewById(R.id.fra_my_intreact_recy);
        assertTrue(driver.idleUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.recy_online_item_type_tv) != null, 5000));
        list.getChildAt(0).performClick();
        driver.expect(Session2Activity.class, 3000);
    }

    static boolean chatShows(AppDriver driver, String text) {
        boolean ok = driver.idleUntil(() -> findText(driver.view(R.id.act_session_recy), text) != null, 5000);
        RecyclerView r = (RecyclerView) driver.view(R.id.act_session_recy);
        for (View v = r; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) System.out.println("DBG up " + v + " h=" + v.getHeight() + " lp=" + v.getLayoutParams().height);
        android.view.ViewGroup rootL = (android.view.ViewGroup) r.getParent().getParent();
        for (int i = 0; i < rootL.getChildCount(); i++) System.out.println("DBG kid " + rootL.getChildAt(i) + " h=" + rootL.getChildAt(i).getHeight());
        System.out.println("DBG count=" + r.getAdapter().getItemCount() + " children=" + r.getChildCount() + " h=" + r.getHeight() + " shown=" + r.isShown());
        for (int i = 0; i < r.getChildCount(); i++) { View c = r.getChildAt(i); System.out.println("DBG child " + c + " " + (c.findViewById(R.id.recy_sesssion_left_green_content_txt) != null ? ((TextView) c.findViewById(R.id.recy_sesssion_left_green_content_txt)).getText() + "|" + c.findViewById(R.id.recy_sesssion_left_green_content_txt).isShown() : "")); }
        return ok;
    }

    @Test
    public void pickATypeAndAskThePoliceWhichOpensTheChat() {
        String tag = "" + System.nanoTime() % 100000;
        AppDriver driver = openService(CITIZEN, "互动咨询");
        assertTrue(driver.current instanceof InteractionActivity);
        assertTrue(driver.idleUntil(() -> findText(page(driver, 0), "交通咨询") != null, 5000));
        row(page(driver, 0), "交通咨询").findViewById(R.id.fra_interaction_recy_check_btn).performClick();
        driver.expect(InitConsultActivity.class, 3000);
        assertEquals("交通咨询", ((TextView) driver.view(R.id.act_tv_title)).getText().toString());
        driver.click(R.id.act_init_consult_submit_btn);
        assertEquals("请填写标题", driver.toast());
        driver.type(R.id.act_init_consult_title_ed, "驾照换证" + tag);
        driver.type(R.id.act_init_consult_content_ed, "驾照下个月到期");
        driver.click(R.id.act_init_consult_submit_btn);
        driver.expect(Session2Activity.class, 5000);
        JSONObject ask = null;
        for (JSONObject a : FindApi.asks.values()) {
            ask = ("驾照换证" + tag).equals(a.getString("title")) ? a : ask;
        }
        assertNotNull(ask);
        assertEquals(2, ask.getIntValue("askTypeId"));
        assertEquals("交通咨询", ((TextView) driver.view(R.id.act_tv_title)).getText().toString());
        assertTrue(chatShows(driver, "驾照换证" + tag + "\n驾照下个月到期"));
    }

    @Test
    public void chatWithRepliesPushedThroughTheIoTStandInThenFinish() throws Exception {
        String tag = "" + System.nanoTime() % 100000;
        AppDriver driver = openService(CITIZEN, "互动咨询");
        int askId = ask(driver, CITIZEN, "迁户口" + tag);
        api(driver.backend, OFFICER, "/ask/reply", new JSONObject().fluentPut("askId", askId).fluentPut("content", "请带户口簿" + tag));
        Intent started;
        do {
            started = shadowOf(driver.app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(TraceServiceImpl.class.getName()));
        Robolectric.buildService(TraceServiceImpl.class, started).create().startCommand(0, 1);

        openNewest(driver, 1);
        assertTrue(chatShows(driver, "请带户口簿" + tag));
        assertEquals("张群众", ((TextView) driver.view(R.id.act_session_name_tv)).getText().toString());
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(driver.app, Session2Activity.class);
        shadowOf((ActivityManager) driver.app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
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

        driver.click(R.id.act_session_send_btn);
        assertEquals("请输入内容", driver.toast());
        driver.type(R.id.act_session_input_ed, "好的谢谢" + tag);
        driver.click(R.id.act_session_send_btn);
        assertTrue(chatShows(driver, "好的谢谢" + tag));
        JSONObject mine = FindApi.asks.get(askId).getJSONArray("messages").getJSONObject(2);
        assertEquals(1, mine.getIntValue("isAsker"));

        driver.click(R.id.act_session_over_img);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent evaluate = null;
        for (long end = System.currentTimeMillis() + 5000; evaluate == null && System.currentTimeMillis() < end; driver.idle(20)) {
            evaluate = shadowOf(driver.current).getNextStartedActivity();
        }
        assertNotNull(evaluate);
        assertEquals(SessionEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals(askId, evaluate.getIntExtra("eventId", -1));
        assertEquals(2, FindApi.asks.get(askId).getIntValue("state"));
        assertTrue(!driver.view(R.id.act_session_input_ed).isEnabled());
    }
}
