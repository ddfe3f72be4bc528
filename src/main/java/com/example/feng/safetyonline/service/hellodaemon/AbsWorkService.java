/*
 * Template for a long-running Android service. Each start command first asks the subclass whether
 * to stop. If so, it stops the work and cancels the wake-up alarm. Otherwise it starts the work
 * when it is not already running, and for the class registered in DaemonEnv it schedules a
 * repeating alarm that restarts this service. The alarm parts read shared static settings from
 * DaemonEnv, so DaemonEnv.initialize must run first for them to act. Binding and destruction are
 * forwarded to abstract hooks.
 */
package com.example.feng.safetyonline.service.hellodaemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;

/**
 * HelloDaemon 常驻服务基类：按 shouldStopService / isWorkRunning 决定启动或停止工作，
 * 工作期间用闹钟按 DaemonEnv 的间隔重新拉起服务。
 */
public abstract class AbsWorkService extends Service {

    /**
     * Request code for the alarm PendingIntent; scheduling and cancelling use the same code and an
     * equal intent, so cancel matches the alarm that setRepeating registered.
     */
    private static final int HASH_CODE = 1;

    /**
     * Builds the intent that starts the registered service class; FLAG_UPDATE_CURRENT reuses one
     * PendingIntent across calls, so rescheduling replaces the alarm rather than adding another.
     */
    private static PendingIntent wakeUpIntent() {
        Intent intent = new Intent(DaemonEnv.sApp, DaemonEnv.sServiceClass);
        return PendingIntent.getService(DaemonEnv.sApp, HASH_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * 取消定时唤醒
     */
    public static void cancelJobAlarmSub() {
        // Before initialize, sApp is null and the getSystemService call below could not run.
        if (!DaemonEnv.sInitialized) {
            return;
        }
        AlarmManager am = (AlarmManager) DaemonEnv.sApp.getSystemService(Context.ALARM_SERVICE);
        am.cancel(wakeUpIntent());
    }

    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    @Nullable
    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    public abstract void onServiceKilled(Intent rootIntent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Boolean.TRUE.equals treats a null answer as false, so a subclass returning null keeps
        // the service working.
        if (Boolean.TRUE.equals(shouldStopService(intent, flags, startId))) {
            stopWork(intent, flags, startId);
            cancelJobAlarmSub();
        } else {
            if (!Boolean.TRUE.equals(isWorkRunning(intent, flags, startId))) {
                startWork(intent, flags, startId);
            }
            // The class check limits alarm scheduling to the registered service class, so other
            // subclasses schedule nothing. Example: with the default interval the first wake-up
            // fires 360000 ms after this call, then every 360000 ms.
            if (DaemonEnv.sInitialized && getClass() == DaemonEnv.sServiceClass) {
                AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + DaemonEnv.sWakeUpInterval,
                        DaemonEnv.sWakeUpInterval, wakeUpIntent());
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs this
        // method again, possibly with a null intent.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Forwards to the two-argument hook, always passing null as the second argument.
        return onBind(intent, null);
    }

    @Override
    public void onDestroy() {
        // onServiceKilled gets null here because onDestroy has no root intent to pass.
        onServiceKilled(null);
        super.onDestroy();
    }
}
