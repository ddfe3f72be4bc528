package com.example.feng.safetyonline;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.aliyun.alink.linkkit.api.LinkKit;
import com.example.feng.safetyonline.backend.Backend;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.view.act.account.LoginActivity;
import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the start and the tests: starts the backend stand-in, points the app at it, launches
 * the manifest's launcher activity and builds each activity that the app starts from its intent.
 */
public class AppDriver {
    /** The application of the running test; each test has its own, and its drivers share one stand-in. */
    private static Application testApp;
    private static Backend testBackend;

    public final Application app = RuntimeEnvironment.getApplication();
    public final Backend backend;
    public Activity current;

    public AppDriver() {
        if (app != testApp) {
            // A new test: a fresh stand-in, and what the previous test's screens and services left behind in this
            // process goes: RxJava timers, requests, EventBus subscribers, push listeners, and the file provider's
            // roots, cached for the previous test's folders.
            testApp = app;
            testBackend = Backend.start();
            Schedulers.shutdown();
            Schedulers.start();
            OkGo.getInstance().cancelAll();
            try {
                field(EventBus.class, "defaultInstance").set(null, null);
                ((Collection<?>) field(LinkKit.class, "pushListeners").get(LinkKit.getInstance())).clear();
                ((Collection<?>) field(LinkKit.class, "topics").get(LinkKit.getInstance())).clear();
                ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        backend = testBackend;
        SharedPreferencesUtils.getInstant().setServerUrl(backend.url());
    }

    public Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Builds the activity an intent names, makes it the current screen and prints it. */
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("screen: " + current.getClass().getName());
        return current;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper until the condition holds or the time is up; true when it holds. */
    public boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void idle(long millis) {
        idleUntil(() -> false, millis);
    }

    /**
     * Waits for the app to start an activity and builds it; null when none is started in time. The system's
     * permission dialog, which a screen may start at any moment, is passed over.
     */
    public Activity next(long millis) {
        Intent[] started = new Intent[1];
        if (!idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started[0].getAction()), millis)) {
            return null;
        }
        return start(started[0]);
    }

    /** Like next, but fails unless the started activity is of the given class. */
    public <T extends Activity> T expect(Class<T> type, long millis) {
        Activity activity = next(millis);
        if (!type.isInstance(activity)) {
            throw new AssertionError("expected " + type.getName() + " but got " + activity);
        }
        return type.cast(activity);
    }

    public View view(int id) {
        return current.findViewById(id);
    }

    public void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** The text of the newest toast, or null. */
    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until a toast with this text is shown; true when it is. */
    public boolean toastShown(String text, long millis) {
        return idleUntil(() -> text.equals(toast()), millis);
    }

    /**
     * Starts the app, waits for the login screen and logs in with the password as a user does; returns the screen
     * that the app opens after login.
     */
    public Activity loginAs(String loginName, String password) {
        launch();
        expect(LoginActivity.class, 15000);
        type(R.id.et_loginname, loginName);
        type(R.id.et_loginpass, password);
        click(R.id.bt_login);
        return next(10000);
    }

    public void click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the current screen into a PNG file. */
    public void saveScreen(File file) throws IOException {
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
