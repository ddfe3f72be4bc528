/*
 * Template for activities: onCreate inflates the layout a subclass names, binds views with
 * ButterKnife, registers with EventBus, then calls initView, initData and initListener in that
 * order; onDestroy unregisters. MQTT pushes arrive as MqttBaseBean events on the main thread
 * through dealMess, which subclasses override. It also offers helpers to hide the soft keyboard
 * and to confirm and place a phone call.
 */
package com.example.feng.safetyonline.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.feng.safetyonline.bean.mqtt.MqttBaseBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Uses the runtime subclass's simple name, not BaseActivity.
     */
    protected String TAG = getClass().getSimpleName();
    protected Activity mActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Must come before ButterKnife.bind, which looks up the annotated views in the inflated
        // layout.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // EventBus.register throws for a class with no @Subscribe method, and dealMess gives every
        // subclass one; each register is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // initListener 用到 initData 中创建的对象（如 StayWith2Activity 的聚合管理器）
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    /**
     * mqtt 推送，子类重写处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealMess(MqttBaseBean bean) {
    }

    protected void startIntent(Intent intent) {
        startActivity(intent);
    }

    protected void hideKeyBoard() {
        // With no focused view, the decor view's window token is used so the keyboard can still be
        // hidden.
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void showCallDailog(final String phone) {
        new AlertDialog.Builder(this)
                .setTitle("拨打电话")
                .setMessage("是否拨打 " + phone + " ?")
                .setNegativeButton("取消", null)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If CALL_PHONE is granted, ACTION_CALL dials at once; otherwise
                        // ACTION_DIAL opens the dialer with the number filled in, which needs no
                        // permission.
                        boolean canCall = ContextCompat.checkSelfPermission(BaseActivity.this,
                                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                        startActivity(new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL,
                                Uri.parse("tel:" + phone)));
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
