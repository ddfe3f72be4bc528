/*
 * Finds settings screens that let this app keep running in the background and walks the user to
 * them. wrappers builds the candidate list: at most one battery-optimization request, only on API
 * 23+, and only while the app is not yet exempt. whiteListMatters drops candidates no activity can
 * handle, shows a non-cancelable dialog for each one left, and opens its screen on confirm.
 * onBackPressed sends the user to the home screen instead of closing the activity.
 */
package com.example.feng.safetyonline.service.hellodaemon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * HelloDaemon 的白名单引导：本机有、且本应用还未加入的后台运行设置页（API 23 起的忽略电池优化），
 * 逐个弹窗说明原因，确定后打开该页。
 */
public class IntentWrapper {

    /**
     * The settings intent this wrapper opens; fixed once built.
     */
    private final Intent intent;

    private IntentWrapper(Intent intent) {
        this.intent = intent;
    }

    /**
     * 为本机有的每个白名单设置页弹出说明 reason 的对话框，返回弹出过的页面
     */
    public static List<IntentWrapper> whiteListMatters(final Activity a, String reason) {
        List<IntentWrapper> shown = new ArrayList<>();
        // wrappers is rebuilt on every call, so an app that is already exempt gets an empty list
        // and sees no dialog.
        for (final IntentWrapper wrapper : wrappers(a)) {
            // Skips intents that no installed activity resolves, so the click handler never starts
            // a screen the device lacks.
            if (a.getPackageManager().resolveActivity(wrapper.intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                continue;
            }
            // Not cancelable, so the dialog closes only through the confirm button; one dialog is
            // shown per remaining candidate.
            new AlertDialog.Builder(a)
                    .setCancelable(false)
                    .setTitle("需要忽略电池优化")
                    .setMessage(reason + "需要本应用加入电池优化的忽略名单。\n\n请点击『确定』，在弹出的对话框中选择『允许』。")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            a.startActivity(wrapper.intent);
                        }
                    })
                    .show();
            // The returned list holds only the wrappers whose dialogs were shown, so an empty
            // result means nothing was asked of the user.
            shown.add(wrapper);
        }
        return shown;
    }

    private static List<IntentWrapper> wrappers(Context context) {
        List<IntentWrapper> list = new ArrayList<>();
        // isIgnoringBatteryOptimizations and the request action exist only from API 23, so older
        // devices get an empty list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (!pm.isIgnoringBatteryOptimizations(context.getPackageName())) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                // The package: URI aims the request at this app rather than opening a general
                // list.
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                list.add(new IntentWrapper(intent));
            }
        }
        return list;
    }

    /**
     * 返回桌面而不是退出，保持服务运行
     */
    public static void onBackPressed(Activity a) {
        // Starting the home launcher puts this task in the background without finishing the
        // activity.
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_HOME);
        launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        a.startActivity(launcherIntent);
    }
}
