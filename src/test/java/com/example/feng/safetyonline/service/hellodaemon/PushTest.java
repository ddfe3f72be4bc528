/*
 * Checks how the running trace service turns pushes into EventBus events, notifications, toasts
 * and, for logout, a sign-out dialog. Each test logs a fresh user into the main screen, runs the
 * service and reports MainActivity as the top task. An Events recorder, registered when the test
 * instance is built, collects every MqttBaseBean and MqttLoginBean posted. The @After method
 * unregisters it before stopping the service.
 */
package com.example.feng.safetyonline.service.hellodaemon;

import android.app.AlertDialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.bean.mqtt.MqttBaseBean;
import com.example.feng.safetyonline.service.bean.MqttLoginBean;
import com.example.feng.safetyonline.view.act.MainActivity;
import com.example.feng.safetyonline.view.act.account.LoginActivity;
import com.example.feng.safetyonline.view.act.account.WelActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final AppDriver driver = new AppDriver();
    private final TraceSteps.Events events = new TraceSteps.Events().register();
    private ServiceController<TraceServiceImpl> service;

    @After
    public void stop() {
        events.unregister();
        TraceSteps.stop(service);
    }

    private JSONObject runOnMainScreen() {
        JSONObject user = TraceSteps.newUser(driver, "13800000002");
        TraceSteps.openMain(driver, user);
        service = TraceSteps.runStartedService(driver);
        TraceSteps.top(driver, MainActivity.class);
        return user;
    }

    @Test
    public void pushesOnEveryTopicBecomeEventsAndNotifications() {
        String id = runOnMainScreen().getString("id");
        String[][] pushes = {
                {"help", "help_rescue", "王警官已接受您的求助"},
                {"clue", "clue_finish", "您举报的线索已核实"},
                {"ask", "ask_reply", "您的咨询有新的回复"},
                {"find", "find_clue_accept", "您提供的线索已被采纳"},
                {"mission", "mission_create", "新的志愿者活动：夜间巡逻"},
                {"volunteerAudit", "volunteer_audit_reject", "您的志愿者申请未通过"},
                {"msg", "sys_msg_push", "系统维护通知"},
                {"newsPush", "cms_push", "防诈骗新闻"}};
        for (String[] push : pushes) {
            if (push[0].equals("newsPush")) {
                assertTrue(driver.backend.broadcast(push[1], push[2], "9"));
                driver.idle(50);
            } else {
                TraceSteps.push(driver, id, push[0], push[1], push[2], "9");
            }
            // The event just recorded must be this push's, so its tag and body event id are
            // checked against the row.
            MqttBaseBean event = (MqttBaseBean) events.got.get(events.got.size() - 1);
            assertEquals(push[1], event.getMsgTag());
            assertEquals("9", event.getBody().getEventId());
            // The notification text must end with a space and the title. The tag is the assertion
            // message, so a failure names the push.
            assertTrue(push[1], TraceSteps.text(TraceSteps.notification(driver)).endsWith(" " + push[2]));
            // The toast uses a custom view whose dailog_notify_title_tv shows the title.
            assertEquals(push[2], ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.dailog_notify_title_tv)).getText().toString());
        }
        // One event per push, eight in all, so no push was dropped or posted twice.
        assertEquals(pushes.length, events.got.size());
    }

    @Test
    public void aPushWithNoScreenOpenStillBecomesAnEventAndANotification() {
        String id = runOnMainScreen().getString("id");
        // With no task reported, the push must still yield both an event and a notification.
        TraceSteps.top(driver, null);
        TraceSteps.push(driver, id, "ask", "ask_reply", "您的咨询有新的回复", "9");
        assertEquals("ask_reply", ((MqttBaseBean) events.got.get(0)).getMsgTag());
        assertTrue(TraceSteps.text(TraceSteps.notification(driver)).endsWith(" 您的咨询有新的回复"));
    }

    @Test
    public void aLogoutPushSignsOutOnlyTheDeviceItNames() throws Exception {
        JSONObject user = runOnMainScreen();
        // A logout naming a different device in the event-id slot produces no event and leaves the
        // stop flag unset.
        TraceSteps.push(driver, user.getString("id"), "logout", "logout", "账号在其他设备登录", "another-device");
        assertTrue(events.got.isEmpty());
        assertFalse(TraceServiceImpl.sShouldStopService);

        // The same push naming the deviceId now on the user record sets the static stop flag and
        // posts an MqttLoginBean with the title as content.
        TraceSteps.push(driver, user.getString("id"), "logout", "logout", "账号在其他设备登录", user.getString("deviceId"));
        assertTrue(TraceServiceImpl.sShouldStopService);
        assertEquals("账号在其他设备登录", ((MqttLoginBean) events.got.get(0)).getContent());
        assertTrue(TraceSteps.text(TraceSteps.notification(driver)).endsWith(" 账号在其他设备登录"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("账号在其他设备登录", ((TextView) dialog.findViewById(R.id.dailog_middle_titile_tv)).getText().toString());
        // Confirming the dialog must bring up LoginActivity within 2000 ms.
        dialog.findViewById(R.id.dailog_sure_btn).performClick();
        driver.expect(LoginActivity.class, 2000);

        // With no task reported, tapping the logout notification opens WelActivity.
        TraceSteps.top(driver, null);
        TraceSteps.notification(driver).contentIntent.send();
        driver.expect(WelActivity.class, 2000);
    }
}
