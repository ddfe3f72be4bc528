/*
 * A lazily created singleton that reports whether the app holds particular runtime permissions.
 * Each check passes the Context stored by init to EasyPermissions.hasPermissions, so init must be
 * called before any check. Two public arrays group permissions for callers that request several at
 * once.
 */
package com.example.feng.safetyonline.utils;

import android.Manifest;
import android.content.Context;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionUtil {
    private static PermissionUtil mPermissionUtil = null;
    /**
     * Seven permissions: storage read and write, audio recording, fine location, phone state,
     * camera and phone calls.
     */
    public static final String[] LOCATION_AND_CONTACTS =
            {Manifest.permission.READ_EXTERNAL_STORAGE, //读取
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, //写
                    Manifest.permission.RECORD_AUDIO, //使用录音权限
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.CALL_PHONE};

    /**
     * A five-permission subset of the array above, leaving out fine location and phone state.
     */
    public static final String[] CONTACTS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CALL_PHONE
    };

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static PermissionUtil getInstant() {
        if (mPermissionUtil == null) {
            synchronized (PermissionUtil.class) {
                if (mPermissionUtil == null) {
                    mPermissionUtil = new PermissionUtil();
                }
            }
        }
        return mPermissionUtil;
    }

    private Context context;

    public void init(Context context) {
        this.context = context;
    }


    //判断是否有位置权限
    public boolean hasLocationAndContactsPermissions() {
        // Checks only ACCESS_FINE_LOCATION; no contacts permission is examined.
        return EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }


    public boolean hasPhonePermissions() {
        return EasyPermissions.hasPermissions(context, Manifest.permission.READ_PHONE_STATE);
    }

    public boolean hasCameraPermissions() {
        return EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA);
    }

    public boolean hasStoragePermissions() {
        // True only when both read and write storage are granted; one of them alone gives false.
        return EasyPermissions.hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean hasMICPermissions() {
        return EasyPermissions.hasPermissions(context, Manifest.permission.RECORD_AUDIO);
    }

    public boolean hasCallPermissions() {
        return EasyPermissions.hasPermissions(context, Manifest.permission.CALL_PHONE);
    }
}
