/*
 * Installs an RxJava TestScheduler as the computation scheduler and sets the location-report
 * interval to 20, so the service's timed work moves only when the test advances the clock. The
 * first test checks that the last known fix is reported, that a new fix waits for the full 20
 * seconds, and that a help push yields a notification. In the second test the user's token is
 * removed. The next tick must then flag the service to stop, post a login-loss event, dispose the
 * subscription and stop push delivery, and MainActivity's dialog must lead to login.
 */
package com.example.feng.safetyonline.service.hellodaemon;

import android.app.AlertDialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.service.bean.MqttLoginBean;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.view.act.MainActivity;
import com.example.feng.safetyonline.view.act.account.LoginActivity;
import com.example.feng.safetyonline.view.act.help.StayWith2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TraceServiceTest {
    private final AppDriver driver = new AppDriver();
    private final TestScheduler clock = new TestScheduler();
    private final TraceSteps.Events events = new TraceSteps.Events().register();
    private ServiceController<TraceServiceImpl> service;

    @After
    public void stop() {
        events.unregister();
        TraceSteps.stop(service);
        // RxJavaPlugins is static, so without reset the TestScheduler handler would carry over
        // into later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void serviceStartedAfterLoginReportsTheLocationAndListensForPushes() {
        JSONObject user = TraceSteps.newUser(driver, "13800000002");
        TraceSteps.locate(driver, 22.3601, 113.5502);
        driver.loginAs(user.getString("loginName"), "abc12345");
        // With a last known fix set, logging in lands on StayWith2Activity.
        assertTrue(driver.current instanceof StayWith2Activity);
        // Installed before the service runs, so computation-scheduler timers the service creates
        // afterwards run on the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        SharedPreferencesUtils.getInstant().setNavIntervalTime(20);
        service = TraceSteps.runStartedService(driver);

        // newUser put this same JSON object into the backend's users map, so location reports show
        // up directly in its fields.
        assertTrue(driver.idleUntil(() -> user.getDoubleValue("latitude") == 22.3601, 5000));
        assertEquals(113.5502, user.getDoubleValue("longitude"), 1e-9);

        TraceSteps.move(driver, 22.3655, 113.5588);
        driver.idle(100);
        // 19 of the 20 seconds pass without a report, so the latitude stays at the first fix. One
        // more second reaches 20 and the moved fix is reported.
        clock.advanceTimeBy(19, TimeUnit.SECONDS);
        driver.idle(300);
        assertEquals(22.3601, user.getDoubleValue("latitude"), 1e-9);
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertTrue(driver.idleUntil(() -> user.getDoubleValue("latitude") == 22.3655, 5000));

        TraceSteps.top(driver, StayWith2Activity.class);
        TraceSteps.push(driver, user.getString("id"), "help", "help_create", "您附近有人求助", "1");
        assertTrue(TraceSteps.text(TraceSteps.notification(driver)).endsWith("您附近有人求助"));
    }

    @Test
    public void anExpiredLoginStopsTheServiceAndTheMainScreenSendsTheUserToLogin() {
        JSONObject user = TraceSteps.newUser(driver, "13800000002");
        TraceSteps.locate(driver, 22.3602, 113.5503);
        TraceSteps.openMain(driver, user);
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        SharedPreferencesUtils.getInstant().setNavIntervalTime(20);
        service = TraceSteps.runStartedService(driver);
        TraceSteps.top(driver, MainActivity.class);
        // A logout for another device changes nothing. TraceSteps.push first waits for the MQTT
        // subscription, so the service is fully connected before the token is removed.
        TraceSteps.push(driver, user.getString("id"), "logout", "logout", "账号在其他设备登录", "another-device");

        // Removes every token entry mapped to this exact user object (== compares identity), so
        // the service's next authenticated call fails.
        driver.backend.tokens.values().removeIf(u -> u == user);
        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        assertTrue(driver.idleUntil(() -> TraceServiceImpl.sShouldStopService, 5000));
        assertEquals("登录过期", ((MqttLoginBean) events.got.get(0)).getContent());
        assertTrue(TraceServiceImpl.sDisposable.isDisposed());
        // push returns false once the user's topic has no subscriber, which shows the service
        // dropped its MQTT subscription.
        assertFalse(driver.backend.push(user.getString("id"), "msg", "sys_msg_push", "系统通知", "2"));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("登录过期", ((TextView) dialog.findViewById(R.id.dailog_middle_titile_tv)).getText().toString());
        dialog.findViewById(R.id.dailog_sure_btn).performClick();
        driver.expect(LoginActivity.class, 2000);
    }
}
