/*
 * Logs a fresh user into the main screen, runs the trace service the app asked to start, then
 * sends pushes and taps the notification each one leaves, checking which activities its content
 * intent starts. The tap helper empties Robolectric's started-activity queue before sending, so
 * only the intents from that one send are counted. With MainActivity reported on top, a help push
 * reopens only MainActivity, while news and message pushes put a detail screen carrying the event
 * id above it. With no task reported, the tap opens WelActivity as a new task.
 */
package com.example.feng.safetyonline.NotificationReceiver;

import android.app.PendingIntent;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.service.hellodaemon.TraceServiceImpl;
import com.example.feng.safetyonline.service.hellodaemon.TraceSteps;
import com.example.feng.safetyonline.view.act.MainActivity;
import com.example.feng.safetyonline.view.act.account.WelActivity;
import com.example.feng.safetyonline.view.act.dynamic.DynamicDetailActivity;
import com.example.feng.safetyonline.view.act.dynamic.MsgDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
    private final AppDriver driver = new AppDriver();
    private ServiceController<TraceServiceImpl> service;

    @After
    public void stop() {
        TraceSteps.stop(service);
    }

    /** Taps the notification shown last; returns the screens started, bottom first. */
    private List<Intent> tap() throws PendingIntent.CanceledException {
        // The empty body is intended: each call removes one entry, so the loop drops activities
        // started earlier, such as by login, before the tap.
        while (shadowOf(driver.app).getNextStartedActivity() != null) {
        }
        TraceSteps.notification(driver).contentIntent.send();
        driver.idle(50);
        List<Intent> started = new ArrayList<>();
        // Each intent taken off the queue is put at index 0, so the list is the reverse of the
        // order the queue yields. A news tap gives MainActivity at 0 and the detail screen at 1.
        for (Intent intent; (intent = shadowOf(driver.app).getNextStartedActivity()) != null; ) {
            started.add(0, intent);
        }
        return started;
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void tappingAPushNotificationOpensTheScreenOfItsTag() throws Exception {
        JSONObject user = TraceSteps.newUser(driver, "13800000002");
        TraceSteps.openMain(driver, user);
        service = TraceSteps.runStartedService(driver);
        TraceSteps.top(driver, MainActivity.class);

        // The arguments are user id, topic kind, message tag, title and event id; TraceSteps.push
        // waits until the user's device has subscribed to the "help" topic.
        TraceSteps.push(driver, user.getString("id"), "help", "help_rescue", "王警官已接受您的求助", "7");
        List<Intent> started = tap();
        assertEquals(1, started.size());
        assertEquals(MainActivity.class.getName(), screen(started.get(0)));

        // News goes out through broadcast, not to a single user; the third argument becomes the
        // "id" extra asserted below.
        assertTrue(driver.backend.broadcast("cms_push", "防诈骗新闻", "42"));
        driver.idle(50);
        started = tap();
        assertEquals(2, started.size());
        assertEquals(MainActivity.class.getName(), screen(started.get(0)));
        assertEquals(DynamicDetailActivity.class.getName(), screen(started.get(1)));
        assertEquals("42", started.get(1).getStringExtra("id"));

        TraceSteps.push(driver, user.getString("id"), "msg", "sys_msg_push", "系统维护通知", "43");
        started = tap();
        assertEquals(MsgDetailActivity.class.getName(), screen(started.get(1)));
        assertEquals("43", started.get(1).getStringExtra("id"));
        assertEquals("系统维护通知", started.get(1).getStringExtra("title"));

        // ActivityManager now reports no tasks, as when the app is not running. The last
        // notification, from the message push, then opens only WelActivity, with
        // FLAG_ACTIVITY_NEW_TASK, which Android requires for a start from outside an activity.
        TraceSteps.top(driver, null);
        started = tap();
        assertEquals(1, started.size());
        assertEquals(WelActivity.class.getName(), screen(started.get(0)));
        assertTrue((started.get(0).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
