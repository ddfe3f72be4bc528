/* Part of the backend stand-in (see Backend): main screen, messages, Me tab and version endpoints. */
package com.example.feng.safetyonline.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;

public class MainTabsApi {
    /** The Services menu item that a message of each event type marks as new. */
    private static final String[] SERVICE_ITEM = {null, "help", "clue", "ask", null, null, "find", "find", null, "mission"};

    static void register(Backend backend) {
        backend.route("/base/checkHasNew", false, call -> {
            JSONObject items = hasNew(call.user);
            JSONObject serviceItems = new JSONObject();
            boolean service = false;
            for (String item : new String[]{"help", "area", "mission", "found", "find", "clue", "ask", "myTask"}) {
                serviceItems.put(item, items.getBooleanValue(item));
                service |= items.getBooleanValue(item);
            }
            return new JSONObject().fluentPut("hasNewInfo", new JSONObject().fluentPut("hasNewMsg", items.getBooleanValue("msg"))
                    .fluentPut("hasNewService", service).fluentPut("serviceItems", serviceItems));
        });
        backend.route("/base/notice", false, call -> new JSONObject().fluentPut("notice", backend.data.getJSONObject("notice")));
        backend.route("/base/version/get", false, call -> new JSONObject().fluentPut("appVersion", newerVersion(backend, call.body.getIntValue("versionCode"))));
        // What runs for the user; empty when nothing does, also before any other part has kept something for the user.
        backend.route("/user/inhand", false, call -> HelpApi.inhand(call.user));
        backend.route("/user/signin", false, call -> {
            JSONObject info = new JSONObject();
            long last = call.user.getLongValue("lastSigninTime");
            long now = System.currentTimeMillis();
            if (sameDay(last, now)) {
                return new JSONObject().fluentPut("signinInfo", info.fluentPut("isSignined", false).fluentPut("message", "今天已经签到过了")
                        .fluentPut("signinDays", call.user.getIntValue("signinDays")).fluentPut("lastSigninTime", last));
            }
            int days = call.user.getIntValue("signinDays") + 1;
            call.user.put("signinDays", days);
            call.user.put("lastSigninTime", now);
            return new JSONObject().fluentPut("signinInfo", info.fluentPut("isSignined", true).fluentPut("message", "已累计签到" + days + "天")
                    .fluentPut("signinDays", days).fluentPut("lastSigninTime", now));
        });
        backend.route("/user/bindCode", false, call -> {
            String code = call.body.getString("bindCode");
            if (code == null || code.trim().isEmpty()) {
                throw new Backend.Refusal(500, "请填写推荐码");
            }
            if (call.user.getString("bindCode") != null) {
                throw new Backend.Refusal(500, "已绑定推荐码");
            }
            if (code.equals(call.user.getString("code"))) {
                throw new Backend.Refusal(500, "不能绑定自己的推荐码");
            }
            for (JSONObject user : backend.users.values()) {
                if (code.equals(user.getString("code"))) {
                    call.user.put("bindCode", code);
                    return null;
                }
            }
            throw new Backend.Refusal(500, "推荐码不存在");
        });
        backend.route("/user/logout", false, call -> {
            backend.tokens.remove(call.token);
            return null;
        });
        backend.route("/user/msg/list", false, call -> {
            JSONArray all = messages(call.user);
            int size = call.body.getIntValue("pageSize") > 0 ? call.body.getIntValue("pageSize") : 20;
            int from = Math.min(all.size(), call.body.getIntValue("pageIndex") * size);
            if (from == 0) {
                hasNew(call.user).remove("msg");
            }
            return new JSONObject().fluentPut("messages", new JSONArray(all.subList(from, Math.min(all.size(), from + size))));
        });
    }

    /**
     * Adds a message to a user's list (newest first) and marks the Messages tab, and the Services item of its event
     * type, as new. Fields: eventType, eventId, msgTitle, msgContent and optionally msgParams.
     */
    public static void message(Backend backend, String userId, JSONObject msg) {
        for (JSONObject user : backend.users.values()) {
            if (userId.equals(user.getString("id"))) {
                JSONObject stored = (JSONObject) msg.clone();
                stored.putIfAbsent("createDate", System.currentTimeMillis());
                messages(user).add(0, stored);
                hasNew(user).put("msg", true);
                int type = stored.getIntValue("eventType");
                if (type < SERVICE_ITEM.length && SERVICE_ITEM[type] != null) {
                    hasNew(user).put(SERVICE_ITEM[type], true);
                }
            }
        }
    }

    /** Publishes a new app version: its APK is served back and its download path points there. */
    public static void release(Backend backend, JSONObject appVersion, File apk) throws IOException {
        File served = new File(backend.fileDir, backend.nextId() + "_" + apk.getName());
        Files.copy(apk.toPath(), served.toPath(), StandardCopyOption.REPLACE_EXISTING);
        backend.data.put("appVersion", ((JSONObject) appVersion.clone()).fluentPut("downloadPath", backend.fileUrl(served)));
    }

    /** The published version when it is newer than the app's version code, else null. */
    static JSONObject newerVersion(Backend backend, int versionCode) {
        JSONObject version = backend.data.getJSONObject("appVersion");
        return version != null && version.getIntValue("versionCode") > versionCode ? version : null;
    }

    private static JSONArray messages(JSONObject user) {
        if (!user.containsKey("messages")) {
            user.put("messages", new JSONArray());
        }
        return user.getJSONArray("messages");
    }

    private static JSONObject hasNew(JSONObject user) {
        if (!user.containsKey("hasNew")) {
            user.put("hasNew", new JSONObject());
        }
        return user.getJSONObject("hasNew");
    }

    private static boolean sameDay(long a, long b) {
        Calendar x = Calendar.getInstance();
        x.setTimeInMillis(a);
        Calendar y = Calendar.getInstance();
        y.setTimeInMillis(b);
        return x.get(Calendar.YEAR) == y.get(Calendar.YEAR) && x.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR);
    }
}
