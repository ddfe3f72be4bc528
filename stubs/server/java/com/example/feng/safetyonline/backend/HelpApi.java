/* Part of the backend stand-in (see Backend): the asking for help and rescuing endpoints. */
package com.example.feng.safetyonline.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Help events are kept by id. A user's own state (what user/inhand answers, see MainTabsApi) is kept on the user
 * under "inhand": stateInfo {state, helpEventId, isArrived} and help {eventId, latitude, longitude, userInfo}.
 * States: 0 idle, 1 volunteer with raised hand, 3 rescuing, 4 asking and waiting, 5 being helped, 6 helpers done.
 * Event states: 0 waiting, 1 being helped, 2 finished, 3 cancelled. Positions are kept on the user as
 * latitude/longitude from the requests that carry them.
 */
public class HelpApi {
    public static final Map<String, JSONObject> helps = new LinkedHashMap<>();

    static void register(Backend backend) {
        helps.clear();
        MainApi.taskSources.put(1, user -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject e : helps.values()) {
                if (rescuer(e, user) != null) {
                    rows.add(0, e);
                }
            }
            return rows;
        });
        backend.route("/base/asyncFileUpload", false, call -> {
            String eventId = call.body.getString("eventId");
            int type = call.body.getIntValue("eventType");
            JSONObject e = type == 1 ? helps.get(eventId) : type == 3 && eventId != null && eventId.matches("\\d+")
                    ? FindApi.asks.get(Integer.valueOf(eventId)) : null;
            if (e == null) {
                throw new Backend.Refusal(500, "事件不存在");
            }
            for (File file : call.files.values()) {
                e.getJSONArray(mediaType(file.getName())).add(new JSONObject().fluentPut("filePath", backend.fileUrl(file)));
            }
            return null;
        });
        backend.route("/help/handUp", false, call -> {
            if (call.user.getIntValue("userType") == 0) {
                throw new Backend.Refusal(500, "您还不是志愿者");
            }
            if (state(call.user) != 0 && state(call.user) != 1) {
                throw new Backend.Refusal(500, "您有正在进行的求助或救援");
            }
            int range = call.body.getIntValue("helpRange");
            call.user.put("helpRange", range > 0 ? range : defaultRange(backend));
            position(call.user, call.body);
            setState(call.user, 1, null, 0, null);
            return new JSONObject().fluentPut("helpNum", open(backend, call.user).size());
        });
        backend.route("/help/handDown", false, call -> {
            if (state(call.user) != 1) {
                throw new Backend.Refusal(500, "您当前未举手");
            }
            setState(call.user, 0, null, 0, null);
            return null;
        });
        backend.route("/help/getHelpNum", false, call -> new JSONObject()
                .fluentPut("helpNum", open(backend, call.user).size()).fluentPut("askNum", openAsks(call.user)));
        backend.route("/help/getHelpList", false, call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject e : open(backend, call.user)) {
                if (matches(e, call.body.getString("keyword"))) {
                    rows.add(e);
                }
            }
            return new JSONObject().fluentPut("helpList", page(rows, call.body));
        });
        backend.route("/help/list", false, call -> {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject e : helps.values()) {
                if (e.getIntValue("userId") == call.user.getIntValue("id")) {
                    mine.add(0, e);
                }
            }
            return new JSONObject().fluentPut("helpList", page(mine, call.body));
        });
        backend.route("/help/create", false, call -> {
            JSONObject b = call.body;
            if (state(call.user) != 0 && state(call.user) != 1) {
                throw new Backend.Refusal(500, "您有正在进行的求助或救援");
            }
            if (b.getDoubleValue("latitude") == 0 && b.getDoubleValue("longitude") == 0) {
                throw new Backend.Refusal(500, "请确认您的定位服务已经打开");
            }
            if (b.getIntValue("eventType") == 2 && b.getLongValue("appointmentTime") <= System.currentTimeMillis()) {
                throw new Backend.Refusal(500, "请选择预约时间");
            }
            JSONObject e = new JSONObject();
            String id = String.valueOf(backend.nextId());
            e.put("id", id);
            e.put("eventId", id);
            e.put("userId", call.user.getIntValue("id"));
            e.put("userName", call.user.getString("name"));
            e.put("nickName", call.user.getString("nickName"));
            e.put("headImgOrig", call.user.getString("headImgOrig"));
            e.put("mobile", call.user.getString("mobile"));
            e.put("address", b.getString("address") != null ? b.getString("address") : "");
            e.put("latitude", b.getDoubleValue("latitude"));
            e.put("longitude", b.getDoubleValue("longitude"));
            e.put("eventType", b.getIntValue("eventType") == 2 ? 2 : 1);
            e.put("appointmentTime", b.getLongValue("appointmentTime"));
            e.put("helpType", b.getString("helpType"));
            e.put("helpTypeDesc", helpTypeDesc(backend, b.getString("helpType")));
            e.put("helpDesc", b.getString("helpDesc"));
            e.put("needPepoleNum", Math.max(1, Math.min(10, b.getIntValue("needPepoleNum"))));
            e.put("createDate", System.currentTimeMillis());
            e.put("state", 0);
            e.put("isEvaluate", 0);
            for (String key : new String[]{"rescuers", "img", "video", "voice", "eventProcesses", "evaluate"}) {
                e.put(key, new JSONArray());
            }
            helps.put(id, e);
            position(call.user, b);
            process(e, call.user.getString("name") + "发起求助", null);
            setState(call.user, 4, id, 0, null);
            int notified = 0;
            for (JSONObject v : backend.users.values()) {
                if (v != call.user && state(v) == 1 && v.containsKey("latitude") && distance(v, e) <= v.getIntValue("helpRange")) {
                    MainTabsApi.message(backend, v.getString("id"), new JSONObject().fluentPut("eventType", 1).fluentPut("eventId", id)
                            .fluentPut("msgTitle", "求助通知").fluentPut("msgContent", "您附近有人求助：" + e.getString("address")));
                    backend.push(v.getString("id"), "help", "help_create", "您附近有人求助", id);
                    notified++;
                }
            }
            return new JSONObject().fluentPut("eventId", id).fluentPut("notifyNum", notified);
        });
        backend.route("/help/view", false, call -> new JSONObject().fluentPut("helpEvent", event(call.body)));
        backend.route("/help/rescue", false, call -> {
            JSONObject e = event(call.body);
            if (e.getIntValue("userId") == call.user.getIntValue("id")) {
                throw new Backend.Refusal(500, "不能救援自己的求助");
            }
            if (rescuer(e, call.user) != null) {
                throw new Backend.Refusal(500, "您已接受该求助");
            }
            if (state(call.user) != 0 && state(call.user) != 1) {
                throw new Backend.Refusal(500, "您有正在进行的求助或救援");
            }
            if (e.getIntValue("state") > 1) {
                throw new Backend.Refusal(500, "该求助已结束");
            }
            if (e.getJSONArray("rescuers").size() >= e.getIntValue("needPepoleNum")) {
                throw new Backend.Refusal(500, "救援人数已满");
            }
            JSONObject r = new JSONObject().fluentPut("userId", call.user.getString("id")).fluentPut("isArrived", 0).fluentPut("finished", false);
            r.put("address", call.body.getString("address"));
            e.getJSONArray("rescuers").add(r);
            e.put("state", 1);
            process(e, call.user.getString("name") + "接受救援", null);
            JSONObject asker = userById(backend, e.getIntValue("userId"));
            JSONObject help = new JSONObject().fluentPut("eventId", e.getString("id")).fluentPut("latitude", e.getDoubleValue("latitude"))
                    .fluentPut("longitude", e.getDoubleValue("longitude"))
                    .fluentPut("userInfo", Backend.array(info(asker, e.getString("address"), e.getDoubleValue("latitude"), e.getDoubleValue("longitude"))));
            setState(call.user, 3, e.getString("id"), 0, help);
            syncAsker(backend, e);
            backend.push(asker.getString("id"), "help", "help_rescue", call.user.getString("name") + "已接受您的求助", e.getString("id"));
            return new JSONObject().fluentPut("helperInfo", info(call.user, r.getString("address"), 0, 0));
        });
        backend.route("/help/arrived", false, call -> {
            JSONObject e = event(call.body);
            activeRescuer(e, call.user).put("isArrived", 1);
            position(call.user, call.body);
            inhand(call.user).getJSONObject("stateInfo").put("isArrived", 1);
            process(e, call.user.getString("name") + "已到达现场", null);
            syncAsker(backend, e);
            backend.push(e.getString("userId"), "help", "help_arrived", call.user.getString("name") + "已到达现场", e.getString("id"));
            return new JSONObject();
        });
        backend.route("/help/rescueFinish", false, call -> {
            JSONObject e = event(call.body);
            activeRescuer(e, call.user).put("finished", true);
            setState(call.user, 0, null, 0, null);
            process(e, call.user.getString("name") + "完成救援", null);
            syncAsker(backend, e);
            backend.push(e.getString("userId"), "help", "help_rescue_finish", call.user.getString("name") + "已完成救援", e.getString("id"));
            return null;
        });
        backend.route("/help/cancel", false, call -> close(backend, call, 3, "求助已取消", "help_cancel"));
        backend.route("/help/finish", false, call -> close(backend, call, 2, "求助完成", "help_finish"));
        backend.route("/help/getRescuer", false, call -> {
            JSONArray rows = new JSONArray();
            for (Object o : event(call.body).getJSONArray("rescuers")) {
                JSONObject u = userById(backend, ((JSONObject) o).getIntValue("userId"));
                rows.add(new JSONObject().fluentPut("userId", u.getString("id")).fluentPut("userName", u.getString("name"))
                        .fluentPut("headImgUrl", u.getString("headImg")));
            }
            return new JSONObject().fluentPut("rescuerInfo", rows);
        });
        backend.route("/help/evaluate", false, call -> {
            JSONObject e = owned(call);
            if (e.getIntValue("state") != 2) {
                throw new Backend.Refusal(500, "求助尚未完成");
            }
            if (e.getIntValue("isEvaluate") == 1) {
                throw new Backend.Refusal(500, "您已评价过了");
            }
            JSONArray data = call.body.getJSONArray("evaluateData");
            if (data == null || data.isEmpty()) {
                throw new Backend.Refusal(500, "暂无可评价的志愿者");
            }
            for (Object o : data) {
                JSONObject d = (JSONObject) o;
                if (d.getIntValue("score") < 1 || d.getIntValue("score") > 5) {
                    throw new Backend.Refusal(500, "请为每位志愿者评分");
                }
                if (rescuer(e, userById(backend, d.getIntValue("userId"))) == null) {
                    throw new Backend.Refusal(500, "该志愿者未参与救援");
                }
            }
            for (Object o : data) {
                JSONObject d = (JSONObject) o;
                JSONObject u = userById(backend, d.getIntValue("userId"));
                e.getJSONArray("evaluate").add(new JSONObject().fluentPut("userId", u.getString("id")).fluentPut("userName", u.getString("name"))
                        .fluentPut("headImgOrig", u.getString("headImgOrig")).fluentPut("content", d.getString("content"))
                        .fluentPut("score", d.getIntValue("score")).fluentPut("isArrived", d.getIntValue("isArrived")));
            }
            e.put("isEvaluate", 1);
            return null;
        });
        backend.route("/help/evaluate/view", false, call -> new JSONObject().fluentPut("evaluate", event(call.body).getJSONArray("evaluate")));
        backend.route("/help/uploadProcessPic", false, call -> {
            JSONObject e = event(call.body);
            if (call.files.isEmpty()) {
                throw new Backend.Refusal(500, "请选择图片");
            }
            JSONArray img = new JSONArray();
            for (File file : call.files.values()) {
                img.add(new JSONObject().fluentPut("filePath", backend.fileUrl(file)));
            }
            process(e, call.user.getString("name") + "上传了现场照片", img);
            return null;
        });
        backend.route("/help/getGisData", false, call -> {
            JSONObject b = call.body;
            position(call.user, b);
            JSONArray topLeft = b.getJSONArray("topLeft");
            JSONArray bottomRight = b.getJSONArray("bottomRight");
            double north = topLeft.getDoubleValue(0), west = topLeft.getDoubleValue(1);
            double south = bottomRight.getDoubleValue(0), east = bottomRight.getDoubleValue(1);
            JSONArray stations = new JSONArray();
            for (Object o : backend.data.getJSONArray("stations")) {
                if (inside((JSONObject) o, north, west, south, east)) {
                    stations.add(o);
                }
            }
            JSONArray people = new JSONArray();
            long timeout = 60000L * param(backend, "help_delay_minute", 30);
            for (JSONObject u : backend.users.values()) {
                int s = state(u);
                boolean onDuty = u.getIntValue("userType") != 0 && (s == 1 || s == 3);
                if (u != call.user && (onDuty || s == 4 || s == 5) && u.containsKey("latitude") && inside(u, north, west, south, east)) {
                    JSONObject e = s == 4 ? helps.get(inhand(u).getJSONObject("stateInfo").getString("helpEventId")) : null;
                    people.add(new JSONObject().fluentPut("userId", u.getString("id")).fluentPut("headImg", u.getString("headImg"))
                            .fluentPut("latitude", u.getDoubleValue("latitude")).fluentPut("longitude", u.getDoubleValue("longitude"))
                            .fluentPut("state", s).fluentPut("isTimeOut", e != null && System.currentTimeMillis() - e.getLongValue("createDate") > timeout ? 1 : 0));
                }
            }
            return new JSONObject().fluentPut("stations", stations).fluentPut("userPositions", people);
        });
    }

    /** Cancelling (by the asker while waiting) or finishing (once helped) ends the event and frees its helpers. */
    private static Object close(Backend backend, Backend.Call call, int state, String desc, String tag) {
        JSONObject e = owned(call);
        if (state == 3 && e.getIntValue("state") != 0) {
            throw new Backend.Refusal(500, e.getIntValue("state") == 1 ? "志愿者已接受求助，无法取消" : "该求助已结束");
        }
        if (state == 2 && e.getIntValue("state") != 1) {
            throw new Backend.Refusal(500, e.getIntValue("state") == 0 ? "暂无志愿者救援，无法完成" : "该求助已结束");
        }
        e.put("state", state);
        process(e, desc, null);
        setState(call.user, 0, null, 0, null);
        for (Object o : e.getJSONArray("rescuers")) {
            JSONObject r = (JSONObject) o;
            JSONObject u = userById(backend, r.getIntValue("userId"));
            if (!r.getBooleanValue("finished") && state(u) == 3) {
                setState(u, 0, null, 0, null);
            }
            backend.push(u.getString("id"), "help", tag, desc, e.getString("id"));
        }
        return null;
    }

    /** The asker's state follows the event: being helped (5) until every helper is done (6). */
    private static void syncAsker(Backend backend, JSONObject e) {
        JSONObject asker = userById(backend, e.getIntValue("userId"));
        JSONArray helpers = new JSONArray();
        boolean allDone = true;
        for (Object o : e.getJSONArray("rescuers")) {
            JSONObject r = (JSONObject) o;
            JSONObject u = userById(backend, r.getIntValue("userId"));
            helpers.add(info(u, r.getString("address"), u.getDoubleValue("latitude"), u.getDoubleValue("longitude")));
            allDone &= r.getBooleanValue("finished");
        }
        JSONObject help = new JSONObject().fluentPut("eventId", e.getString("id")).fluentPut("latitude", e.getDoubleValue("latitude"))
                .fluentPut("longitude", e.getDoubleValue("longitude")).fluentPut("userInfo", helpers);
        setState(asker, allDone ? 6 : 5, e.getString("id"), 0, help);
    }

    private static JSONObject info(JSONObject u, String address, double lat, double lon) {
        return new JSONObject().fluentPut("userId", u.getString("id")).fluentPut("headImg", u.getString("headImg"))
                .fluentPut("userName", u.getString("name")).fluentPut("userTypeDesc", u.getString("userTypeDesc"))
                .fluentPut("mobile", u.getString("mobile")).fluentPut("address", address).fluentPut("latitude", lat).fluentPut("longitude", lon);
    }

    /** Open requests a volunteer can answer: waiting or short of helpers, not the own ones, within the help range. */
    private static List<JSONObject> open(Backend backend, JSONObject user) {
        List<JSONObject> rows = new ArrayList<>();
        int range = user.getIntValue("helpRange") > 0 ? user.getIntValue("helpRange") : defaultRange(backend);
        for (JSONObject e : helps.values()) {
            if (e.getIntValue("state") <= 1 && e.getIntValue("userId") != user.getIntValue("id") && rescuer(e, user) == null
                    && e.getJSONArray("rescuers").size() < e.getIntValue("needPepoleNum")
                    && (!user.containsKey("latitude") || distance(user, e) <= range)) {
                rows.add(0, e);
            }
        }
        return rows;
    }

    /** Online asks a volunteer can answer, as ask/canReplyList lists them. */
    private static int openAsks(JSONObject user) {
        int n = 0;
        for (JSONObject ask : FindApi.asks.values()) {
            if (ask.getIntValue("state") != 2 && !user.getString("id").equals(ask.getString("userId"))) {
                n++;
            }
        }
        return n;
    }

    private static JSONObject event(JSONObject body) {
        JSONObject e = helps.get(body.getString("eventId"));
        if (e == null) {
            throw new Backend.Refusal(500, "求助不存在");
        }
        return e;
    }

    private static JSONObject owned(Backend.Call call) {
        JSONObject e = event(call.body);
        if (e.getIntValue("userId") != call.user.getIntValue("id")) {
            throw new Backend.Refusal(500, "这不是您的求助");
        }
        return e;
    }

    private static JSONObject rescuer(JSONObject e, JSONObject user) {
        for (Object o : e.getJSONArray("rescuers")) {
            if (((JSONObject) o).getIntValue("userId") == user.getIntValue("id")) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject activeRescuer(JSONObject e, JSONObject user) {
        JSONObject r = rescuer(e, user);
        if (r == null || r.getBooleanValue("finished") || e.getIntValue("state") != 1) {
            throw new Backend.Refusal(500, "您不在该求助的救援中");
        }
        return r;
    }

    /** A process step, newest first, as the detail's timeline shows it. */
    private static void process(JSONObject e, String desc, JSONArray img) {
        e.getJSONArray("eventProcesses").add(0, new JSONObject().fluentPut("processTime", System.currentTimeMillis())
                .fluentPut("processDesc", desc).fluentPut("img", img != null ? img : new JSONArray()));
    }

    static JSONObject inhand(JSONObject user) {
        if (user.getJSONObject("inhand") == null) {
            user.put("inhand", new JSONObject());
        }
        return user.getJSONObject("inhand");
    }

    static int state(JSONObject user) {
        JSONObject info = inhand(user).getJSONObject("stateInfo");
        return info == null ? 0 : info.getIntValue("state");
    }

    private static void setState(JSONObject user, int state, String eventId, int isArrived, JSONObject help) {
        JSONObject in = inhand(user);
        in.put("stateInfo", new JSONObject().fluentPut("state", state).fluentPut("helpEventId", eventId).fluentPut("isArrived", isArrived));
        if (help == null) {
            in.remove("help");
        } else {
            in.put("help", help);
        }
    }

    private static void position(JSONObject user, JSONObject body) {
        if (body.getDoubleValue("latitude") != 0 || body.getDoubleValue("longitude") != 0) {
            user.put("latitude", body.getDoubleValue("latitude"));
            user.put("longitude", body.getDoubleValue("longitude"));
        }
    }

    private static boolean inside(JSONObject p, double north, double west, double south, double east) {
        double lat = p.getDoubleValue("latitude"), lon = p.getDoubleValue("longitude");
        return lat <= north && lat >= south && lon >= west && lon <= east;
    }

    /** Great-circle distance in metres between a user's position and an event. */
    private static double distance(JSONObject user, JSONObject e) {
        double lat1 = Math.toRadians(user.getDoubleValue("latitude")), lat2 = Math.toRadians(e.getDoubleValue("latitude"));
        double dLon = Math.toRadians(e.getDoubleValue("longitude") - user.getDoubleValue("longitude"));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static JSONObject userById(Backend backend, int id) {
        for (JSONObject u : backend.users.values()) {
            if (u.getIntValue("id") == id) {
                return u;
            }
        }
        throw new Backend.Refusal(500, "用户不存在");
    }

    private static String helpTypeDesc(Backend backend, String type) {
        for (Object o : backend.data.getJSONObject("dicts").getJSONArray("dict_help_type")) {
            if (((JSONObject) o).getString("value").equals(type)) {
                return ((JSONObject) o).getString("label");
            }
        }
        return "其他";
    }

    private static int defaultRange(Backend backend) {
        return param(backend, "default_help_range", 3000);
    }

    private static int param(Backend backend, String key, int fallback) {
        String value = AccountApi.param(backend, key);
        return value == null ? fallback : Integer.parseInt(value);
    }

    private static String mediaType(String name) {
        String n = name.toLowerCase();
        return n.matches(".*\\.(mp4|3gp|mov|avi)") ? "video" : n.matches(".*\\.(amr|mp3|aac|m4a|wav)") ? "voice" : "img";
    }

    /** Whether a request's address, description, type or asker holds the search keyword; any request does without one. */
    static boolean matches(JSONObject e, String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        for (String key : new String[]{"address", "helpDesc", "helpTypeDesc", "userName"}) {
            if (e.getString(key) != null && e.getString(key).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    static JSONArray page(List<JSONObject> rows, JSONObject body) {
        int size = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : 20;
        int from = Math.min(rows.size(), body.getIntValue("pageIndex") * size);
        return new JSONArray(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
    }
}
