package com.example.feng.safetyonline.view.act.account;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.backend.Backend;
import com.example.feng.safetyonline.utils.tokenUtils.TokenUtils;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** Steps the account tests share: fresh accounts made through the stand-in's own endpoints, a login without the splash. */
class Accounts {
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 50000000));

    static String freshMobile() {
        return "139" + String.format("%08d", NEXT.incrementAndGet());
    }

    /** Registers an account as the registration screen does (SMS code, then register) and returns its mobile. */
    static String register(Backend backend, String password) {
        String mobile = freshMobile();
        post(backend, "/api/base/smsCode/get", new JSONObject().fluentPut("mobile", mobile).fluentPut("scene", "1"));
        post(backend, "/api/user/register", new JSONObject().fluentPut("mobile", mobile)
                .fluentPut("smsCode", backend.smsCode(mobile, "1")).fluentPut("password", TokenUtils.md5(password)));
        return mobile;
    }

    private static void post(Backend backend, String path, JSONObject body) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(backend.url() + path).openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            String reply = new String(read(conn.getInputStream()), StandardCharsets.UTF_8);
            if (JSON.parseObject(reply).getIntValue("resultCode") != 200) {
                throw new AssertionError(path + ": " + reply);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] download(String url) throws IOException {
        return read(new URL(url).openStream());
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Logs in on the login screen with the password; returns the screen the app then starts, not yet built. */
    static Intent login(AppDriver driver, String loginName, String password) {
        driver.start(new Intent(driver.app, LoginActivity.class));
        driver.type(R.id.et_loginname, loginName);
        driver.type(R.id.et_loginpass, password);
        driver.click(R.id.bt_login);
        Intent[] started = new Intent[1];
        driver.idleUntil(() -> (started[0] = Shadows.shadowOf(driver.app).getNextStartedActivity()) != null, 10000);
        return started[0];
    }

    /**
     * Waits for the app to start a screen of this class without building it: the post-login map screen keeps polling
     * the server from a background timer once built, which would outlive the test.
     */
    static void expectStarted(AppDriver driver, Class<?> type, long millis) {
        Intent[] started = new Intent[1];
        driver.idleUntil(() -> (started[0] = Shadows.shadowOf(driver.app).getNextStartedActivity()) != null
                && started[0].getComponent() != null, millis);
        if (started[0] == null || !type.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " but got " + started[0]);
        }
    }

    /** Starts the app, waits for the banner's countdown and taps the counter as the user does to skip the rest. */
    static void launchAndSkip(AppDriver driver) {
        driver.launch();
        TextView counter = (TextView) driver.view(R.id.act_web_second_tv);
        if (!driver.idleUntil(() -> counter.getText().toString().endsWith("秒后跳转"), 5000)) {
            throw new AssertionError("no countdown on the splash");
        }
        driver.click(R.id.act_web_second_tv);
    }

    /** The WebView that the screen's WebViewPanel put into ll_web. */
    static WebView webView(AppDriver driver) {
        return (WebView) ((ViewGroup) driver.view(R.id.ll_web)).getChildAt(0);
    }

    /** Waits until the screen's requests have answered: BaseModel shows its loading dialog while one runs. */
    static void settle(AppDriver driver) {
        idleMain();
        driver.idleUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing(), 5000);
    }

    static void idleMain() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** A global param as the stand-in keeps it; tests may change its value and put it back. */
    static JSONObject param(AppDriver driver, String key) {
        for (Object o : driver.backend.data.getJSONArray("params")) {
            if (key.equals(((JSONObject) o).getString("paramKey"))) {
                return (JSONObject) o;
            }
        }
        throw new IllegalArgumentException(key);
    }
}
