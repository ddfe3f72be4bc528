/*
 * Builds the request credential as a lowercase hex MD5 over the stored token, the stored AES key
 * and a device id. When ANDROID_ID is empty, the device id is a random dashless UUID, stored in
 * the "device" preferences on first use and reused afterwards.
 */
package com.example.feng.safetyonline.utils.tokenUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.view.act.account.util.Utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class TokenUtils {

    /**
     * 设备标识：ANDROID_ID，取不到时用首次生成并保存的 UUID
     */
    public static String getDeviceId() {
        // The context comes from Utils, not from a parameter, so that context must be set up
        // before this runs.
        Context context = Utils.getContext();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        id = sp.getString("deviceId", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            // apply writes in the background; the same id is returned now and read back from
            // preferences on later calls.
            sp.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    /**
     * 32 位小写 MD5
     */
    public static String md5(String str) {
        try {
            // UTF-8 makes the digest independent of the platform's default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0–255, so %02x always gives two digits; byte
                // -1 becomes ff, and 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this branch is not expected
            // to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 登录后的请求凭证：md5(token + aesKey + 设备标识)
     */
    public static String getTokenStr(Context context) {
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstant();
        // Concatenated without a separator in the order token, AES key, device id; changing the
        // order changes the hash.
        return md5(sp.getToken() + sp.getAesKey() + getDeviceId());
    }
}
