/* Part of the backend stand-in (see Backend): the command and control and location report endpoints (the background upload is HelpApi's). */
package com.example.feng.safetyonline.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class ControlApi {
    /** A user counts as online while the last location report is this recent. */
    static final long ONLINE_MS = 5 * 60 * 1000;
    private static final List<Integer> POLICE = Arrays.asList(2, 5, 6, 7, 8);

    static void register(Backend backend) {
        backend.route("/user/gpsReport", false, call -> {
            call.user.put("latitude", call.body.getDoubleValue("latitude"));
            call.user.put("longitude", call.body.getDoubleValue("longitude"));
            call.user.put("gpsTime", System.currentTimeMillis());
            return null;
        });
        backend.route("/area/profile", false, call -> {
            String areaId = call.body.getString("areaId");
            JSONObject area = backend.data.getJSONObject("areas").getJSONObject(areaId);
            if (area == null) {
                throw new Backend.Refusal(500, "辖区不存在");
            }
            int[] num = new int[4];
            int[] online = new int[5];
            JSONArray userList = new JSONArray();
            for (JSONObject user : backend.users.values()) {
                if (!areaId.equals(user.getString("areaId"))) {
                    continue;
                }
                int kind = kind(user.getIntValue("userType"));
                if (kind < 4) {
                    num[kind]++;
                }
                if (System.currentTimeMillis() - user.getLongValue("gpsTime") < ONLINE_MS) {
                    online[kind]++;
                    userList.add(person(user));
                }
            }
            JSONObject stats = new JSONObject();
            stats.put("areaId", areaId);
            stats.put("areaName", area.getString("areaName"));
            stats.put("centerLocation", area.getString("centerLocation"));
            stats.put("policeNum", num[0]);
            stats.put("policeOnline", online[0]);
            stats.put("pubSecurityNum", num[1]);
            stats.put("pubSecurityOnline", online[1]);
            stats.put("securityNum", num[2]);
            stats.put("securityOnline", online[2]);
            stats.put("volunteerOnline", online[3]);
            return new JSONObject().fluentPut("stats", stats).fluentPut("userList", userList);
        });
        backend.route("/area/help/list", false, call -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject help : HelpApi.helps.values()) {
                JSONObject asker = userById(backend, help.getString("userId"));
                if (isOpen(help) && asker != null && asker.getString("areaId").equals(call.body.getString("areaId"))
                        && HelpApi.matches(help, call.body.getString("keyword"))) {
                    list.add(new JSONObject().fluentPut("eventId", help.getString("eventId"))
                            .fluentPut("headImg", asker.getString("headImg"))
                            .fluentPut("userName", asker.getString("name"))
                            .fluentPut("address", help.getString("address"))
                            .fluentPut("helpDesc", help.getString("helpDesc"))
                            .fluentPut("appointmentTime", help.getLongValue("appointmentTime")));
                }
            }
            return new JSONObject().fluentPut("helpEventList", HelpApi.page(list, call.body));
        });
        backend.route("/area/rescuer/list", false, call -> {
            JSONObject help = helpOf(call);
            int type = call.body.getIntValue("userType");
            double min = call.body.getDoubleValue("minDistance");
            double max = call.body.getDoubleValue("maxDistance");
            JSONArray list = new JSONArray();
            for (JSONObject user : backend.users.values()) {
                int userType = user.getIntValue("userType");
                if (userType == 0 || user.getString("id").equals(help.getString("userId"))
                        || !user.getString("areaId").equals(call.body.getString("areaId"))
                        || (type != -1 && (type == 2 ? !POLICE.contains(userType) : userType != type))) {
                    continue;
                }
                if (min >= 0 || max >= 0) {
                    if (!user.containsKey("latitude")) {
                        continue;
                    }
                    double d = distance(help.getDoubleValue("latitude"), help.getDoubleValue("longitude"),
                            user.getDoubleValue("latitude"), user.getDoubleValue("longitude"));
                    if ((min >= 0 && d < min) || (max >= 0 && d > max)) {
                        continue;
                    }
                }
                list.add(new JSONObject().fluentPut("userId", user.getString("id"))
                        .fluentPut("userName", user.getString("name")).fluentPut("headImg", user.getString("headImg")));
            }
            return new JSONObject().fluentPut("rescuerList", list);
        });
        backend.route("/area/help/assign", false, call -> {
            JSONObject help = helpOf(call);
            JSONArray ids = call.body.getJSONArray("userId");
            if (ids == null || ids.isEmpty()) {
                throw new Backend.Refusal(500, "请选择人员");
            }
            JSONArray assigned = help.containsKey("assigned") ? help.getJSONArray("assigned") : new JSONArray();
            for (Object id : ids) {
                JSONObject user = userById(backend, String.valueOf(id));
                if (user == null) {
                    throw new Backend.Refusal(500, "人员不存在");
                }
                if (!assigned.contains(user.getString("id"))) {
                    assigned.add(user.getString("id"));
                }
                MainTabsApi.message(backend, user.getString("id"), new JSONObject().fluentPut("eventType", 1).fluentPut("eventId", help.getString("eventId"))
                        .fluentPut("msgTitle", "指派救援").fluentPut("msgContent", "您被指派救援：" + help.getString("address")));
                backend.push(user.getString("id"), "help", "help_assign", "您有新的指派求助", help.getString("eventId"));
            }
            help.put("assigned", assigned);
            return null;
        });
    }

    private static JSONObject helpOf(Backend.Call call) {
        JSONObject help = HelpApi.helps.get(call.body.getString("eventId"));
        if (help == null) {
            throw new Backend.Refusal(500, "求助不存在");
        }
        return help;
    }

    /** Open: neither finished (2) nor cancelled (3). */
    private static boolean isOpen(JSONObject help) {
        int state = help.getIntValue("state");
        return state != 2 && state != 3;
    }

    private static JSONObject userById(Backend backend, String id) {
        for (JSONObject user : backend.users.values()) {
            if (user.getString("id").equals(id)) {
                return user;
            }
        }
        return null;
    }

    /** 0 police, 1 public security, 2 security guard, 3 volunteer, 4 public. */
    private static int kind(int userType) {
        return POLICE.contains(userType) ? 0 : userType == 3 ? 1 : userType == 4 ? 2 : userType == 1 ? 3 : 4;
    }

    /** A person on the area map, in the state of HelpApi, with the help request being asked or answered. */
    private static JSONObject person(JSONObject user) {
        JSONObject p = new JSONObject();
        p.put("userId", user.getString("id"));
        p.put("userName", user.getString("name"));
        p.put("mobile", user.getString("mobile"));
        p.put("headImg", user.getString("headImg"));
        p.put("headImgOrig", user.getString("headImg"));
        p.put("userType", user.getIntValue("userType"));
        p.put("latitude", user.getDoubleValue("latitude"));
        p.put("longitude", user.getDoubleValue("longitude"));
        p.put("state", HelpApi.state(user));
        JSONObject info = HelpApi.inhand(user).getJSONObject("stateInfo");
        JSONObject help = info == null ? null : HelpApi.helps.get(info.getString("helpEventId"));
        if (help != null) {
            p.put("eventId", help.getString("eventId"));
            p.put("eventState", help.getIntValue("state"));
            p.put("address", help.getString("address"));
            p.put("needPepoleNum", help.getIntValue("needPepoleNum"));
            p.put("createDate", help.getLongValue("createDate"));
        }
        return p;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
