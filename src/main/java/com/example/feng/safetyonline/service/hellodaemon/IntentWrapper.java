package com.example.feng.safetyonline.service.hellodaemon;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * HelloDaemon 的白名单引导。本机没有需要加入白名单的厂商页面。
 */
public class IntentWrapper {

    public static List<IntentWrapper> whiteListMatters(Activity a, String reason) {
        return new ArrayList<>();
    }

    /**
     * 返回桌面而不是退出，保持服务运行
     */
    public static void onBackPressed(Activity a) {
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_HOME);
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        a.startActivity(launcherIntent);
    }
}
