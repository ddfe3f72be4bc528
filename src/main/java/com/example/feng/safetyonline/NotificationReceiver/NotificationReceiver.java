/*
 * Handles a tapped-notification broadcast. If DeviceUtils.isRun reports true, it reads the
 * MqttBaseBean sent under "mqtt" and starts a back stack with MainActivity at the bottom. For the
 * "cms_push" and "sys_msg_push" tags a detail screen is opened on top of it. Any other listed or
 * unknown tag opens MainActivity alone. If isRun is false, the message is never read and only
 * WelActivity is started in a new task.
 */
package com.example.feng.safetyonline.NotificationReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.feng.safetyonline.bean.mqtt.MqttBaseBean;
import com.example.feng.safetyonline.utils.DeviceUtils;
import com.example.feng.safetyonline.view.act.MainActivity;
import com.example.feng.safetyonline.view.act.account.WelActivity;
import com.example.feng.safetyonline.view.act.dynamic.DynamicDetailActivity;
import com.example.feng.safetyonline.view.act.dynamic.MsgDetailActivity;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (DeviceUtils.isRun(context)) {
            intent.getAction();
            MqttBaseBean mqtt = (MqttBaseBean) intent.getSerializableExtra("mqtt");
            // A missing extra starts no activity at all, not even MainActivity.
            if(mqtt==null){
                return;
            }
            Intent mBackIntent = new Intent (context, MsgDetailActivity.class);
            //首页放在任务栈底部
            mBackIntent = new Intent (context, MainActivity.class);
            // A receiver's Context is not an Activity, so the first intent passed to
            // startActivities needs NEW_TASK. The later intents in the array are stacked above it
            // in that task.
            mBackIntent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent[] mBackIntents = {mBackIntent};
            // getMsgTag must be non-null here, because a switch on a null String throws
            // NullPointerException.
            switch (mqtt.getMsgTag()){
                case "cms_push":
                    //首页之上打开动态详情页
                    Intent mIntent = new Intent(context, DynamicDetailActivity.class);
                    // The detail screen gets the body's event id under "id", so getBody must be
                    // non-null for this tag.
                    mIntent.putExtra("id",mqtt.getBody().getEventId());
                    mBackIntents=new Intent[]{mBackIntent,mIntent};
                    break;
                // These tags, like default, keep mBackIntents as the single MainActivity intent.
                case "ask_evaluate":
                    break;
                case "ask_reply":
                    break;
                case "help_create":
                    break;
                case "help_user_evaluate":
                    break;
                case "help_start_remind":
                    break;
                case "help_timeout":
                    break;
                case "help_finish":
                    break;
                case "help_rescue_finish":
                    break;
                case "help_arrived":
                    break;
                case "help_cancel":
                    break;
                case "help_rescue":
                    break;
                case "mission_create":
                    break;
                case "mission_gather":
                    break;
                case "mission_cancel":
                    break;
                case "mission_finish":
                    break;
                case "sys_msg_push":
                    //首页之上打开消息详情页面
                    Intent intent1=new Intent(context, MsgDetailActivity.class);
                    intent1.putExtra("id",mqtt.getBody().getEventId());
                    // The message's content is passed as the screen title, next to the same "id"
                    // extra that DynamicDetailActivity receives.
                    intent1.putExtra("title",mqtt.getContent());
                    mBackIntents=new Intent[]{mBackIntent,intent1};
                    break;
                default:
                    break;
            }
            // In every branch the array starts with the NEW_TASK MainActivity intent, so back from
            // a detail screen returns to the home page.
            context.startActivities(mBackIntents);
        }else{
            // Reached when the app is not running; the mqtt payload is ignored and no detail
            // screen is opened.
            Intent mBackIntent = new Intent (context, WelActivity.class);
            mBackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mBackIntent);

        }
    }
}
