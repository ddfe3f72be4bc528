/*
 * Sets up the app process: onCreate initializes shared helpers, the HTTP client, the keep-alive
 * service environment, the Album picker and the Baidu map SDK, all before any activity starts. The
 * class also holds a process-wide latitude/longitude pair and installs login credentials as
 * headers on OkGo requests.
 */
package com.example.feng.safetyonline.base;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.example.feng.safetyonline.service.hellodaemon.DaemonEnv;
import com.example.feng.safetyonline.service.hellodaemon.TraceServiceImpl;
import com.example.feng.safetyonline.utils.MediaLoader;
import com.example.feng.safetyonline.utils.PermissionUtil;
import com.example.feng.safetyonline.utils.SharedPreferencesUtils;
import com.example.feng.safetyonline.view.act.account.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;

public class AppApplication extends Application {

    /**
     * Last known position, kept in static fields for the whole process; both read 0.0 until a
     * setter is called.
     */
    private static double sLat;
    private static double sLon;

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.setContent(this);
        SharedPreferencesUtils.getInstant().init(this);
        PermissionUtil.getInstant().init(this);
        OkGo.getInstance().init(this);
        DaemonEnv.initialize(this, TraceServiceImpl.class, DaemonEnv.DEFAULT_WAKE_UP_INTERVAL);
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new MediaLoader()).build());
        SDKInitializer.initialize(this);
    }

    /**
     * 登录凭证作为公共请求头带在每个请求上
     */
    public static void setHead(String accessToken, String tokenData) {
        // Goes into OkGo's common headers, so requests built after this call carry accessToken and
        // tokenData; call it once the credentials are known.
        HttpHeaders headers = new HttpHeaders();
        headers.put("accessToken", accessToken);
        headers.put("tokenData", tokenData);
        OkGo.getInstance().addCommonHeaders(headers);
    }

    public static double getLat() {
        return sLat;
    }

    public static void setLat(double lat) {
        sLat = lat;
    }

    public static double getLon() {
        return sLon;
    }

    public static void setLon(double lon) {
        sLon = lon;
    }
}
