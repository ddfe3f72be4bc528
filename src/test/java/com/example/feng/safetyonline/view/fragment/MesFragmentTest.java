/*
 * Checks the messages tab. The first page shows 20 messages, pulling up past the end loads the
 * rest, each event type opens its own detail screen, and a push reloads the list. Messages are
 * seeded through MainTabsApi.message before main opens. The list shows them newest first, so the
 * last message seeded sits at position 0, and the position checks depend on that order.
 */
package com.example.feng.safetyonline.view.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.MainTabsApi;
import com.example.feng.safetyonline.bean.mqtt.MqttBaseBean;
import com.example.feng.safetyonline.view.act.MainScreens;
import com.example.feng.safetyonline.view.act.dynamic.MsgDetailActivity;
import com.example.feng.safetyonline.view.act.help.HelpDetailActivity;
import com.example.feng.safetyonline.view.act.me.VolStateActity;
import com.example.feng.safetyonline.view.act.server.assist.AssistDetailActivtity;
import com.example.feng.safetyonline.view.act.server.clue.ClueDetailActivity;
import com.example.feng.safetyonline.view.act.server.find.FindDetailActivity;
import com.example.feng.safetyonline.view.act.server.interaction.Session2Activity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MesFragmentTest {
    private final AppDriver driver = new AppDriver();

    private void message(JSONObject user, int type, String id, String title) {
        // Seeds one message for the user with the given event type, event id and title. Its
        // content is the title with a fixed suffix.
        MainTabsApi.message(driver.backend, user.getString("id"), new JSONObject().fluentPut("eventType", type)
                .fluentPut("eventId", id).fluentPut("msgTitle", title).fluentPut("msgContent", title + "的内容"));
    }

    /** The user drags the list up past its end. */
    private void pullUp(View layout) {
        // Drags up 500 px at the horizontal centre within 30 ms. Callers first scroll to the last
        // item so that the gesture lands past the end of the list.
        long t = SystemClock.uptimeMillis();
        int x = layout.getWidth() / 2;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, 100, 0));
    }

    private Intent open(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is scrolled and idled before the lookup.
        list.scrollToPosition(position);
        driver.idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(driver.app).getNextStartedActivity();
    }

    @Test
    public void messagesListLoadsMoreAndEachTypeOpensItsDetail() {
        JSONObject user = MainScreens.newUser(driver, "13800000003");
        // 18 notices plus the 7 messages below make 25. The first page holds 20, and one load-more
        // adds the remaining 5.
        for (int i = 0; i < 18; i++) {
            message(user, 15, String.valueOf(100 + i), "系统通知" + i);
        }
        message(user, 3, "41", "咨询回复");
        message(user, 2, "31", "线索进展");
        message(user, 9, "21", "活动邀请");
        message(user, 6, "11", "寻物进展");
        // The volunteer review message has an empty event id, and its check below only asserts
        // which screen opens.
        message(user, 5, "", "志愿者审核");
        message(user, 1, "1", "求助通知");
        message(user, 15, "200", "平台公告");
        MainScreens.openMain(driver, user);
        MainScreens.tab(driver, 1);
        RecyclerView list = (RecyclerView) driver.view(R.id.fra_mes_recy_item);
        assertTrue(driver.idleUntil(() -> list.getAdapter().getItemCount() == 20, 5000));

        list.scrollToPosition(19);
        driver.idle(100);
        pullUp(driver.view(R.id.fra_mes_refresh));
        assertTrue(driver.idleUntil(() -> list.getAdapter().getItemCount() == 25, 5000));

        // Newest first gives position 0 the notice with id 200. Positions 1 to 6 are the messages
        // seeded just before it, from type 1 back to type 3.
        Intent detail = open(list, 0);
        assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("200", detail.getStringExtra("id"));
        Intent help = open(list, 1);
        assertEquals(HelpDetailActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("1", help.getStringExtra("eventId"));
        assertEquals(VolStateActity.class.getName(), open(list, 2).getComponent().getClassName());
        Intent lost = open(list, 3);
        assertEquals(FindDetailActivity.class.getName(), lost.getComponent().getClassName());
        // For the lost-item message the event type 6 is passed as the int extra "from".
        assertEquals(6, lost.getIntExtra("from", -1));
        assertEquals(AssistDetailActivtity.class.getName(), open(list, 4).getComponent().getClassName());
        Intent clue = open(list, 5);
        assertEquals(ClueDetailActivity.class.getName(), clue.getComponent().getClassName());
        assertEquals("31", clue.getStringExtra("id"));
        Intent session = open(list, 6);
        assertEquals(Session2Activity.class.getName(), session.getComponent().getClassName());
        // The session screen gets the event id as an int extra, 41, while the other screens
        // receive string ids.
        assertEquals(41, session.getIntExtra("id", -1));

        list.scrollToPosition(0);
        driver.idle(100);
        // The check button on row 0 starts the message detail. driver.start launches that intent
        // so that its title can be compared with the seeded title.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recy_fra_mes_check_btn).performClick();
        driver.start(shadowOf(driver.app).getNextStartedActivity());
        assertEquals("平台公告", ((TextView) driver.view(R.id.act_tv_title)).getText().toString());
    }

    @Test
    public void aPushAfterLoadMoreListsNoMessageTwice() {
        JSONObject user = MainScreens.newUser(driver, "13800000003");
        // With 21 messages the first page shows 20, and load-more adds exactly one.
        for (int i = 0; i < 21; i++) {
            message(user, 15, String.valueOf(100 + i), "系统通知" + i);
        }
        MainScreens.openMain(driver, user);
        MainScreens.tab(driver, 1);
        RecyclerView list = (RecyclerView) driver.view(R.id.fra_mes_recy_item);
        assertTrue(driver.idleUntil(() -> list.getAdapter().getItemCount() == 20, 5000));
        list.scrollToPosition(19);
        driver.idle(100);
        pullUp(driver.view(R.id.fra_mes_refresh));
        assertTrue(driver.idleUntil(() -> list.getAdapter().getItemCount() == 21, 5000));

        MqttBaseBean push = new MqttBaseBean();
        push.setMsgTag("sys_msg_push");
        EventBus.getDefault().post(push);
        // After the sys_msg_push event on the default EventBus the count falls back from 21 to 20.
        // The list is replaced by a fresh first page rather than having the page appended to what
        // was loaded.
        assertTrue(driver.idleUntil(() -> list.getAdapter().getItemCount() == 20, 5000));
    }
}
