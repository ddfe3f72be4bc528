/*
 * Posts a high-priority system notification whose tap sends a broadcast to a given class. Each
 * public overload builds an Intent whose action is the message tag, wraps it in a broadcast
 * PendingIntent, and passes the title and content to the private method. The private method puts
 * the current hour-minute time before the content. On API 26 and above it registers the
 * notification channel just before posting.
 */
package com.example.feng.safetyonline.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.bean.mqtt.MqttBaseBean;
import com.example.feng.safetyonline.service.bean.MqttLoginBean;

public class NotificationUtils {
    public static final String CHANEL_NAME = "notify";
    /**
     * Both the builder and the channel use this ID, so the notification lands in the channel
     * created below on API 26+.
     */
    private static final String CHANNEL_ID = "5";

    /**
     * 推送消息
     *
     * @param context
     * @param mPendingIntent
     */
    private static void sendNotification(Context context, PendingIntent mPendingIntent, String title, String content) {
        NotificationManager mService = (NotificationManager) context.getApplicationContext().getSystemService(Context
                .NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = null;
        // The channel object is only built on API 26 and above; on older devices it stays null and
        // is never touched.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationChannel = new NotificationChannel(CHANNEL_ID, CHANEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            //开启指示灯
            notificationChannel.enableLights(true);
            //设置指示灯颜色
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setShowBadge(false);
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
        mBuilder.setTicker("通知")//
                .setContentTitle(title)//
                .setContentText(TimeUtils.getHHMMTime(System.currentTimeMillis()) + " " + content)//
                .setChannelId(CHANNEL_ID)//
                .setContentIntent(mPendingIntent)//
                .setWhen(System.currentTimeMillis())//
                .setPriority(Notification.PRIORITY_HIGH)//
                .setAutoCancel(true)//
                .setDefaults(Notification.DEFAULT_ALL)//
                .setSmallIcon(R.mipmap.ic_logo);
        // On Android 8+ a notification posted to a channel that has not been created is not shown,
        // so this must run before notify.
        if (Build.VERSION.SDK_INT >= 26) {
            mService.createNotificationChannel(notificationChannel);
        }
        // Every call uses id 1, so a new notification replaces the one already shown instead of
        // stacking.
        mService.notify(1, mBuilder.build());
    }

    /**
     * 推送消息
     *
     * @param context
     */
    public static void sendNotification(Context context, Class c, MqttBaseBean msg) {
        Intent intent = new Intent(context, c);
        intent.setAction(msg.getMsgTag());
        intent.putExtra("mqtt", msg);
        // PendingIntent identity ignores extras, so messages with the same tag share one
        // PendingIntent; FLAG_UPDATE_CURRENT swaps in the newest "mqtt" extra.
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent
                .FLAG_UPDATE_CURRENT);
        sendNotification(context, mPendingIntent, msg.getTitle(), msg.getContent());
    }

    /**
     * 推送消息
     *
     * @param context
     */
    public static void sendNotification(Context context, Class c, MqttLoginBean msg) {
        // Unlike the MqttBaseBean overload, no extra is attached, so the receiver gets only the
        // action string.
        Intent intent = new Intent(context, c);
        intent.setAction(msg.getMsgTag());
        PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent
                .FLAG_UPDATE_CURRENT);
        sendNotification(context, mPendingIntent, msg.getTitle(), msg.getContent());
    }
}
