/*
 * Static settings shared by the daemon classes in this package: the application context, the
 * service class the wake-up alarm starts, the alarm interval in milliseconds, and whether
 * initialize has run.
 */
package com.example.feng.safetyonline.service.hellodaemon;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

/**
 * HelloDaemon 的环境：保存应用 Context、常驻服务类与唤醒间隔
 */
public final class DaemonEnv {

    /**
     * Six minutes in milliseconds: 6 × 60 × 1000 = 360000.
     */
    public static final int DEFAULT_WAKE_UP_INTERVAL = 6 * 60 * 1000;

    static Context sApp;
    static Class<? extends AbsWorkService> sServiceClass;
    static int sWakeUpInterval = DEFAULT_WAKE_UP_INTERVAL;
    static boolean sInitialized;

    private DaemonEnv() {
    }

    public static void initialize(Context app, Class<? extends AbsWorkService> serviceClass, Integer wakeUpInterval) {
        // Keeps the application context rather than the one passed in, so a short-lived Activity
        // is not held in a static field.
        sApp = app.getApplicationContext();
        sServiceClass = serviceClass;
        // A null interval keeps the previous value, which is the default on the first call.
        if (wakeUpInterval != null) {
            sWakeUpInterval = wakeUpInterval;
        }
        sInitialized = true;
    }

    public static void startServiceMayBind(Class<? extends Service> serviceClass) {
        // Does nothing until initialize has set sApp.
        if (!sInitialized) {
            return;
        }
        sApp.startService(new Intent(sApp, serviceClass));
    }
}
