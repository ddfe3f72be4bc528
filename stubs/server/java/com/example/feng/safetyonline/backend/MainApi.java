/* Part of the backend stand-in (see Backend): the main screen, messages, services menu, Me tab, news, tasks, points and volunteer endpoints. */
package com.example.feng.safetyonline.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class MainApi {
    /** How an area describes a favourite of its event type: eventId -> {collectTitle, collectDesc, imageUrl}, or null when there is no such event. */
    public static final Map<Integer, Function<String, JSONObject>> favoriteSources = new HashMap<>();
    /** What an area lists as a user's tasks of its event type (1 help, 4 consultation): user -> rows shaped like TaskBean.TaskListBean. */
    public static final Map<Integer, Function<JSONObject, List<JSONObject>>> taskSources = new HashMap<>();
    /** Per user id: favourites {eventType, eventId, collectTitle, collectDesc, imageUrl, createDate}, newest last. */
    public static final Map<Integer, List<JSONObject>> favorites = new HashMap<>();
    /** Per user id: point records {eventType, title, remarks, amount, createDate, eventTime, type}. */
    public static final Map<Integer, List<JSONObject>> integrals = new HashMap<>();
    public static final List<JSONObject> feedbacks = new ArrayList<>();

    static void register(Backend backend) {
        favoriteSources.clear();
        taskSources.clear();
        favorites.clear();
        integrals.clear();
        feedbacks.clear();
        MainTabsApi.register(backend);
        more(backend);
    }

    private static void more(Backend backend) {
        favoriteSources.put(4, id -> {
            JSONObject cms = cms(backend, id);
            if (cms == null) {
                return null;
            }
            JSONArray img = cms.getJSONArray("img");
            return new JSONObject().fluentPut("collectTitle", cms.getString("title")).fluentPut("collectDesc", cms.getString("summary"))
                    .fluentPut("imageUrl", img.isEmpty() ? null : img.getJSONObject(0).getString("filePath"));
        });
        backend.route("/user/favorite/list", false, call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject favorite : favorites(call.user)) {
                if (!call.body.containsKey("eventType") || favorite.getIntValue("eventType") == call.body.getIntValue("eventType")) {
                    rows.add(0, favorite);
                }
            }
            return new JSONObject().fluentPut("favorite", page(rows, call.body));
        });
        backend.route("/user/favorite/add", false, call -> {
            int type = call.body.getIntValue("eventType");
            String id = call.body.getString("eventId");
            if (favorite(call.user, type, id) != null) {
                return null;
            }
            Function<String, JSONObject> source = favoriteSources.get(type);
            JSONObject favorite = source == null ? new JSONObject() : source.apply(id);
            if (favorite == null) {
                throw new Backend.Refusal(500, "收藏的内容不存在");
            }
            favorite.put("eventType", type);
            favorite.put("eventId", id);
            favorite.put("createDate", System.currentTimeMillis());
            favorites(call.user).add(favorite);
            return null;
        });
        backend.route("/user/favorite/cancel", false, call -> {
            favorites(call.user).remove(favorite(call.user, call.body.getIntValue("eventType"), call.body.getString("eventId")));
            return null;
        });
        backend.route("/cms/isFavorite", false, call -> new JSONObject().fluentPut("favoriteState",
                favorite(call.user, call.body.getIntValue("eventType"), call.body.getString("eventId")) == null ? 0 : 1));
        backend.route("/cms/list", false, call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : backend.data.getJSONArray("cms")) {
                JSONObject cms = (JSONObject) ((JSONObject) o).clone();
                cms.put("favoriteState", favorite(call.user, 4, cms.getString("id")) == null ? 0 : 1);
                rows.add(cms);
            }
            rows.sort((a, b) -> Long.compare(b.getLongValue("issueTime"), a.getLongValue("issueTime")));
            return new JSONObject().fluentPut("cms", page(rows, call.body));
        });
        backend.route("/user/feedback", false, call -> {
            if (call.body.getString("title") == null || call.body.getString("title").trim().isEmpty()
                    || call.body.getString("content") == null || call.body.getString("content").trim().isEmpty()) {
                throw new Backend.Refusal(500, "标题和内容不能为空");
            }
            JSONObject feedback = new JSONObject();
            feedback.put("userId", call.user.getIntValue("id"));
            feedback.put("title", call.body.getString("title"));
            feedback.put("content", call.body.getString("content"));
            String img = call.body.getString("img");
            feedback.put("img", img == null ? new JSONArray() : JSONArray.parseArray(img));
            feedback.put("createDate", System.currentTimeMillis());
            feedbacks.add(feedback);
            return null;
        });
        backend.route("/user/volunteer/auditState", false, call -> {
            JSONObject apply = call.user.getJSONObject("volunteerApply");
            return new JSONObject().fluentPut("completeInfo", call.user.getString("cardId") == null)
                    .fluentPut("auditInfo", apply != null ? apply : new JSONObject().fluentPut("state", 0).fluentPut("stateDesc", "未申请"));
        });
        backend.route("/user/volunteer/apply", false, call -> {
            JSONObject apply = call.user.getJSONObject("volunteerApply");
            if (call.user.getIntValue("userType") == 1 || apply != null && apply.getIntValue("state") == 3) {
                throw new Backend.Refusal(500, "您已是志愿者");
            }
            if (apply != null && apply.getIntValue("state") == 1) {
                throw new Backend.Refusal(500, "您的申请正在审核中");
            }
            String front = call.body.getString("cardImgFront");
            String back = call.body.getString("cardImgBack");
            if (front == null || front.isEmpty() || back == null || back.isEmpty()) {
                throw new Backend.Refusal(500, "请上传身份证正反面");
            }
            apply = new JSONObject();
            apply.put("state", 1);
            apply.put("stateDesc", "审核中");
            apply.put("opinion", "");
            apply.put("cardImgFront", front);
            apply.put("cardImgBack", back);
            apply.put("certificateImg", call.body.getString("certificateImg"));
            apply.put("applyTime", System.currentTimeMillis());
            call.user.put("volunteerApply", apply);
            return null;
        });
        backend.route("/user/setUserLoginName", false, call -> {
            String loginName = call.body.getString("loginName");
            if (loginName == null || loginName.trim().isEmpty()) {
                throw new Backend.Refusal(500, "账号不能为空");
            }
            if (call.user.getString("loginName") != null) {
                throw new Backend.Refusal(500, "账号已设置，不能修改");
            }
            if (backend.users.containsKey(loginName)) {
                throw new Backend.Refusal(500, "该账号已被使用");
            }
            call.user.put("loginName", loginName);
            backend.users.put(loginName, call.user);
            return null;
        });
        backend.route("/user/changePassword", false, call -> {
            if (!String.valueOf(call.body.getString("oldPwd")).equals(call.user.getString("password"))) {
                throw new Backend.Refusal(500, "原密码错误");
            }
            String password = call.body.getString("newPwd");
            if (password == null || password.isEmpty()) {
                throw new Backend.Refusal(500, "新密码不能为空");
            }
            call.user.put("password", password);
            return null;
        });
        backend.route("/user/updateUserInfo", false, call -> {
            String cardId = call.body.getString("cardId");
            if (call.user.getString("cardId") != null && !call.user.getString("cardId").equals(cardId)) {
                throw new Backend.Refusal(500, "身份证号设置后不能修改");
            }
            for (String key : new String[]{"name", "nickName", "cardId", "sex", "occupation", "speciality", "address"}) {
                if (call.body.containsKey(key)) {
                    call.user.put(key, call.body.get(key));
                }
            }
            call.user.put("occupationDesc", call.user.getString("occupation"));
            return null;
        });
        backend.route("/user/task/list", false, call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Map.Entry<Integer, Function<JSONObject, List<JSONObject>>> source : taskSources.entrySet()) {
                if (!call.body.containsKey("eventType") || source.getKey() == call.body.getIntValue("eventType")) {
                    rows.addAll(source.getValue().apply(call.user));
                }
            }
            return new JSONObject().fluentPut("taskList", page(rows, call.body));
        });
        backend.route("/integral/list", false, call -> {
            String month = call.body.getString("month");
            double available = 0, income = 0, expend = 0;
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject record : integrals.getOrDefault(call.user.getIntValue("id"), new ArrayList<>())) {
                double amount = record.getDoubleValue("amount");
                available += amount;
                if (new java.text.SimpleDateFormat("yyyyMM").format(record.getLongValue("createDate")).equals(month)) {
                    income += Math.max(amount, 0);
                    expend -= Math.min(amount, 0);
                    rows.add(0, record);
                }
            }
            JSONObject integral = new JSONObject();
            integral.put("available", available);
            integral.put("income", income);
            integral.put("expend", expend);
            integral.put("details", page(rows, call.body));
            return new JSONObject().fluentPut("userIntegral", integral);
        });
    }

    /** Records points for a user (negative amounts are spent), as the events that earn them happen. */
    public static synchronized void addIntegral(JSONObject user, int eventType, String title, String remarks, double amount, long time) {
        JSONObject record = new JSONObject();
        record.put("eventType", eventType);
        record.put("title", title);
        record.put("remarks", remarks);
        record.put("amount", amount);
        record.put("type", amount < 0 ? 2 : 1);
        record.put("createDate", time);
        record.put("eventTime", time);
        integrals.computeIfAbsent(user.getIntValue("id"), k -> new ArrayList<>()).add(record);
    }

    /** The auditor's decision on a user's volunteer application; it reaches the app as a volunteerAudit push. */
    public static void auditVolunteer(Backend backend, String loginName, boolean pass, String opinion) {
        JSONObject user = backend.users.get(loginName);
        synchronized (backend) {
            JSONObject apply = user.getJSONObject("volunteerApply");
            if (apply == null || apply.getIntValue("state") != 1) {
                throw new IllegalStateException("no application waiting for audit");
            }
            apply.put("state", pass ? 3 : 2);
            apply.put("stateDesc", pass ? "已通过" : "未通过");
            apply.put("opinion", opinion);
            if (pass) {
                user.put("userType", 1);
                user.put("userTypeDesc", "志愿者");
            }
        }
        backend.push(user.getString("id"), "volunteerAudit", pass ? "volunteer_audit_pass" : "volunteer_audit_reject",
                pass ? "您的志愿者申请已审核通过，请重新登录" : "您的志愿者申请未通过：" + opinion, user.getString("id"));
    }

    private static List<JSONObject> favorites(JSONObject user) {
        return favorites.computeIfAbsent(user.getIntValue("id"), k -> new ArrayList<>());
    }

    private static JSONObject favorite(JSONObject user, int eventType, String eventId) {
        for (JSONObject favorite : favorites(user)) {
            if (favorite.getIntValue("eventType") == eventType && favorite.getString("eventId").equals(eventId)) {
                return favorite;
            }
        }
        return null;
    }

    private static JSONObject cms(Backend backend, String id) {
        for (Object o : backend.data.getJSONArray("cms")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static List<JSONObject> page(List<JSONObject> rows, JSONObject body) {
        int size = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : 20;
        int from = Math.min(rows.size(), body.getIntValue("pageIndex") * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }
}
