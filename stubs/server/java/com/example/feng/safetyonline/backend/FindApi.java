/* Part of the backend stand-in (see Backend): the lost and found, found item and consultation endpoints. */
package com.example.feng.safetyonline.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class FindApi {
    /** Lost person/item posts by lostId; each keeps its clues under "clues". */
    public static final Map<String, JSONObject> lost = new LinkedHashMap<>();
    /** Found item notices by foundId; a returned one keeps its return record under "processInfo". */
    public static final Map<String, JSONObject> found = new LinkedHashMap<>();
    /** Consultations by askId; each keeps "messages" (replies), "evaluate" and the "img"/"video"/"voice" files [{filePath}]. */
    public static final Map<Integer, JSONObject> asks = new LinkedHashMap<>();
    private static final Set<String> checkedClaimants = new HashSet<>();
    private static final String[] ASK_STATES = {"待回复", "已回复", "已结束"};

    static void register(Backend backend) {
        lost.clear();
        found.clear();
        asks.clear();
        checkedClaimants.clear();
        registerFind(backend);
        registerFound(backend);
        registerAsk(backend);
    }

    private static void registerFind(Backend backend) {
        for (int type : new int[]{6, 7}) {
            MainApi.favoriteSources.put(type, id -> {
                JSONObject post = lost.get(id);
                return post == null ? null : new JSONObject().fluentPut("collectTitle", post.getString("lostName"))
                        .fluentPut("collectDesc", post.getString("lostDescription"))
                        .fluentPut("imageUrl", post.getJSONArray("img").getJSONObject(0).getString("filePath"));
            });
        }
        backend.route("/find/list", false, call -> {
            String type = call.body.getString("lostType");
            String userId = call.body.getString("userId");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject post : lost.values()) {
                if ((isEmpty(type) || type.equals(post.getString("lostType"))) && (isEmpty(userId) || userId.equals(post.getString("userId")))
                        && visible(call.user, post)) {
                    rows.add(0, without(post, "clues"));
                }
            }
            return new JSONObject().fluentPut("lost", page(rows, call.body));
        });
        backend.route("/find/view", false, call -> {
            JSONObject post = lostOf(call);
            JSONObject info = without(post, "clues");
            boolean favorite = false;
            for (JSONObject f : MainApi.favorites.getOrDefault(call.user.getIntValue("id"), new ArrayList<>())) {
                favorite |= f.getIntValue("eventType") == post.getIntValue("lostType") && post.getString("lostId").equals(f.getString("eventId"));
            }
            info.put("favoriteState", own(call, post) ? -1 : favorite ? 1 : 0);
            return new JSONObject().fluentPut("lostInfo", info).fluentPut("clues", post.getJSONArray("clues"));
        });
        backend.route("/find/create", false, call -> {
            int type = call.body.getIntValue("lostType");
            if (type != 6 && type != 7) {
                throw new Backend.Refusal(500, "请选择寻人或寻物");
            }
            JSONObject post = new JSONObject();
            post.put("lostId", String.valueOf(backend.nextId()));
            post.put("userId", call.user.getString("id"));
            post.put("lostType", type);
            post.put("issueTime", System.currentTimeMillis());
            post.put("state", 0);
            post.put("processState", 0);
            post.put("clues", new JSONArray());
            fillLost(backend, post, call.body);
            lost.put(post.getString("lostId"), post);
            return null;
        });
        backend.route("/find/edit", false, call -> {
            JSONObject post = ownLost(call);
            if (post.getIntValue("state") == 1) {
                throw new Backend.Refusal(500, "已找到的信息不能修改");
            }
            fillLost(backend, post, call.body);
            post.put("state", 0);
            return null;
        });
        backend.route("/find/del", false, call -> {
            JSONObject post = ownLost(call);
            if (post.getIntValue("state") != 0) {
                throw new Backend.Refusal(500, "该信息当前不能删除");
            }
            lost.remove(post.getString("lostId"));
            return null;
        });
        backend.route("/find/clue", false, call -> {
            JSONObject post = lostOf(call);
            if (own(call, post)) {
                throw new Backend.Refusal(500, "不能为自己发布的信息提供线索");
            }
            if (post.getIntValue("state") == 1) {
                throw new Backend.Refusal(500, "该信息已找到");
            }
            required(call.body, "processDesc", "请填写线索信息");
            JSONObject clue = new JSONObject();
            clue.put("processId", String.valueOf(backend.nextId()));
            clue.put("userId", call.user.getString("id"));
            clue.put("processDesc", call.body.getString("processDesc"));
            clue.put("mobile", call.user.getString("mobile"));
            clue.put("helperName", call.user.getString("name"));
            clue.put("processTime", System.currentTimeMillis());
            clue.put("state", 0);
            clue.put("img", files(backend, call.body.getString("img"), 1));
            clue.put("video", files(backend, call.body.getString("video"), 2));
            clue.put("voice", files(backend, call.body.getString("voice"), 0));
            post.getJSONArray("clues").add(clue);
            return null;
        });
        backend.route("/find/clueAccept", false, call -> {
            JSONObject post = ownLost(call);
            if (post.getIntValue("state") == 1) {
                throw new Backend.Refusal(500, "已采纳过线索");
            }
            JSONObject clue = find(post.getJSONArray("clues"), c -> c.getString("processId").equals(call.body.getString("processId")));
            if (clue == null) {
                throw new Backend.Refusal(500, "线索不存在");
            }
            clue.put("state", 1);
            post.put("state", 1);
            post.put("processState", 1);
            backend.push(clue.getString("userId"), "find", "find_clue_accept", "您提供的线索已被采纳", post.getString("lostId"));
            return null;
        });
    }

    private static void registerFound(Backend backend) {
        backend.route("/found/list", false, call -> {
            String userId = call.body.getString("userId");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject item : found.values()) {
                if (isEmpty(userId) || userId.equals(item.getString("userId"))) {
                    rows.add(0, without(item, "processInfo"));
                }
            }
            return new JSONObject().fluentPut("found", page(rows, call.body));
        });
        backend.route("/found/view", false, call -> {
            JSONObject item = foundOf(call);
            return new JSONObject().fluentPut("foundInfo", without(item, "processInfo")).fluentPut("processInfo", item.get("processInfo"));
        });
        backend.route("/found/create", false, call -> {
            JSONObject item = new JSONObject();
            item.put("foundId", String.valueOf(backend.nextId()));
            item.put("userId", call.user.getString("id"));
            item.put("createDate", System.currentTimeMillis());
            item.put("state", 0);
            required(call.body, "contactPhone", "请填写11位手机号码");
            required(call.body, "linkman", "请填写联系人");
            item.put("contactPhone", call.body.getString("contactPhone"));
            item.put("linkman", call.body.getString("linkman"));
            fillFound(backend, item, call.body);
            found.put(item.getString("foundId"), item);
            return null;
        });
        backend.route("/found/edit", false, call -> {
            fillFound(backend, openFound(call), call.body);
            return null;
        });
        backend.route("/found/cancel", false, call -> {
            found.remove(openFound(call).getString("foundId"));
            return null;
        });
        backend.route("/found/returnCheck", false, call -> {
            String mobile = call.body.getString("mobile");
            String code = call.body.getString("smsCode");
            if (isEmpty(code) || !code.equals(backend.smsCodes.get(mobile + "#2"))) {
                throw new Backend.Refusal(500, "验证码错误");
            }
            backend.smsCodes.remove(mobile + "#2");
            checkedClaimants.add(call.user.getString("id") + "#" + mobile);
            return null;
        });
        backend.route("/found/return", false, call -> {
            JSONObject item = openFound(call);
            String phone = call.body.getString("phone");
            if (!checkedClaimants.remove(call.user.getString("id") + "#" + phone)) {
                throw new Backend.Refusal(500, "请先进行身份验证");
            }
            required(call.body, "cardId", "请输入正确的身份证");
            JSONObject process = new JSONObject();
            process.put("name", call.body.getString("name"));
            process.put("returnTime", call.body.getLongValue("returnTime"));
            process.put("description", call.body.getString("processDesc"));
            process.put("phone", phone);
            process.put("returnAddress", call.body.getString("returnAddress"));
            process.put("cardId", call.body.getString("cardId"));
            process.put("img", files(backend, call.body.getString("img"), 0));
            item.put("processInfo", process);
            item.put("state", 1);
            return null;
        });
    }

    private static void registerAsk(Backend backend) {
        backend.route("/ask/type/list", false, call -> new JSONObject().fluentPut("askType", backend.data.getJSONArray("askTypes")));
        backend.route("/ask/libList", false, call -> {
            String keyword = call.body.getString("keyword");
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : backend.data.getJSONArray("askLib")) {
                JSONObject lib = (JSONObject) o;
                if (lib.getIntValue("askTypeId") == call.body.getIntValue("askTypeId")
                        && (isEmpty(keyword) || lib.getString("title").contains(keyword) || lib.getString("content").contains(keyword))) {
                    rows.add(lib);
                }
            }
            return new JSONObject().fluentPut("askLibList", page(rows, call.body));
        });
        backend.route("/ask/create", false, call -> {
            JSONObject type = find(backend.data.getJSONArray("askTypes"), t -> t.getIntValue("typeId") == call.body.getIntValue("askTypeId"));
            if (type == null) {
                throw new Backend.Refusal(500, "请选择咨询类型");
            }
            required(call.body, "content", "请填写问题描述");
            JSONObject ask = new JSONObject();
            int askId = backend.nextId();
            ask.put("askId", askId);
            ask.put("askCode", "ZX" + askId);
            ask.put("userId", call.user.getString("id"));
            ask.put("askTypeId", type.getIntValue("typeId"));
            ask.put("askTypeName", type.getString("typeName"));
            ask.put("askTypeImg", type.getString("imgUrl"));
            ask.put("title", call.body.getString("title"));
            ask.put("content", call.body.getString("content"));
            ask.put("longitude", call.body.getDoubleValue("longitude"));
            ask.put("latitude", call.body.getDoubleValue("latitude"));
            ask.put("askTime", System.currentTimeMillis());
            ask.put("state", 0);
            for (String key : new String[]{"messages", "evaluate", "img", "video", "voice"}) {
                ask.put(key, new JSONArray());
            }
            asks.put(askId, ask);
            return new JSONObject().fluentPut("askId", askId);
        });
        backend.route("/ask/list", false, call -> {
            boolean police = police(call.user);
            return new JSONObject().fluentPut("ask", askPage(backend, call.body, a -> police || isAsker(call, a)));
        });
        backend.route("/ask/myReplyList", false, call -> new JSONObject().fluentPut("ask",
                askPage(backend, call.body, a -> repliers(a).contains(call.user.getString("id")))));
        backend.route("/ask/canReplyList", false, call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject ask : asks.values()) {
                if (ask.getIntValue("state") != 2 && !isAsker(call, ask)) {
                    rows.add(0, taskRow(backend, ask));
                }
            }
            return new JSONObject().fluentPut("canReplyList", page(rows, call.body));
        });
        MainApi.taskSources.put(4, user -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject ask : asks.values()) {
                if (repliers(ask).contains(user.getString("id"))) {
                    rows.add(0, taskRow(backend, ask));
                }
            }
            return rows;
        });
        backend.route("/ask/check", false, call -> {
            JSONObject ask = askOf(call, "askId");
            return new JSONObject().fluentPut("isAsker", isAsker(call, ask)).fluentPut("state", ask.getIntValue("state"));
        });
        backend.route("/ask/view", false, call -> {
            JSONObject ask = askOf(call, "eventId");
            JSONObject asker = user(backend, ask.getString("userId"));
            JSONObject detail = new JSONObject();
            detail.put("askerName", asker.getString("name"));
            detail.put("askTypeName", ask.getString("askTypeName"));
            detail.put("contactPhone", asker.getString("mobile"));
            detail.put("content", ask.getString("content"));
            detail.put("askTime", ask.getLongValue("askTime"));
            for (String key : new String[]{"img", "video", "voice"}) {
                detail.put(key, ask.getJSONArray(key));
            }
            return new JSONObject().fluentPut("askDetail", detail);
        });
        backend.route("/ask/replyList", false, call -> {
            JSONObject ask = askOf(call, "askId");
            JSONArray messages = new JSONArray();
            String question = isEmpty(ask.getString("title")) ? ask.getString("content") : ask.getString("title") + "\n" + ask.getString("content");
            messages.add(message(backend, ask.getString("userId"), question, ask.getLongValue("askTime"), 1));
            for (Object o : ask.getJSONArray("messages")) {
                JSONObject m = (JSONObject) o;
                messages.add(message(backend, m.getString("userId"), m.getString("content"), m.getLongValue("replyTime"), m.getIntValue("isAsker")));
            }
            for (Object o : ask.getJSONArray("evaluate")) {
                JSONObject e = (JSONObject) o;
                JSONObject card = message(backend, e.getString("policeId"), "", e.getLongValue("evaluateTime"), 2);
                card.put("star", e.getIntValue("score"));
                card.put("evalConetent", e.getString("content"));
                messages.add(card);
            }
            String day = "";
            for (Object o : messages) {
                JSONObject m = (JSONObject) o;
                String d = new SimpleDateFormat("yyyyMMdd").format(new Date(m.getLongValue("replyTime")));
                m.put("showTime", !d.equals(day));
                day = d;
            }
            return new JSONObject().fluentPut("messages", messages);
        });
        backend.route("/ask/reply", false, call -> {
            JSONObject ask = openAsk(call);
            required(call.body, "content", "请输入内容");
            boolean asker = isAsker(call, ask);
            if (!asker && !police(call.user) && call.user.getIntValue("userType") != 1) {
                throw new Backend.Refusal(500, "无权回复该咨询");
            }
            JSONObject m = new JSONObject();
            m.put("userId", call.user.getString("id"));
            m.put("content", call.body.getString("content"));
            m.put("replyTime", System.currentTimeMillis());
            m.put("isAsker", asker ? 1 : 0);
            ask.getJSONArray("messages").add(m);
            if (!asker) {
                ask.put("state", 1);
            }
            for (String to : asker ? repliers(ask) : Collections.singleton(ask.getString("userId"))) {
                backend.push(to, "ask", "ask_reply", "您的咨询有新的回复", ask.getString("askId"));
            }
            return null;
        });
        backend.route("/ask/finish", false, call -> {
            JSONObject ask = openAsk(call);
            if (!isAsker(call, ask) && !repliers(ask).contains(call.user.getString("id"))) {
                throw new Backend.Refusal(500, "无权结束该咨询");
            }
            ask.put("state", 2);
            return null;
        });
        backend.route("/ask/requestHelp", false, call -> {
            JSONObject ask = openAsk(call);
            if (isAsker(call, ask)) {
                throw new Backend.Refusal(500, "无权请求协助");
            }
            for (JSONObject u : backend.users.values()) {
                if (police(u) && !u.getString("id").equals(call.user.getString("id"))) {
                    backend.push(u.getString("id"), "ask", "ask_help", "有咨询请求协助", ask.getString("askId"));
                }
            }
            return null;
        });
        backend.route("/ask/replyPoliceList", false, call -> {
            JSONArray list = new JSONArray();
            for (String id : repliers(askOf(call, "askId"))) {
                JSONObject u = user(backend, id);
                list.add(new JSONObject().fluentPut("policeId", id).fluentPut("headImg", u.getString("headImg"))
                        .fluentPut("policeNickName", u.getString("nickName")).fluentPut("policeName", u.getString("name"))
                        .fluentPut("star", 0).fluentPut("content", ""));
            }
            return new JSONObject().fluentPut("messages", list);
        });
        backend.route("/ask/evaluateList", false, call -> new JSONObject().fluentPut("evaluate", askOf(call, "askId").getJSONArray("evaluate")));
        backend.route("/ask/evaluate", false, call -> {
            JSONObject ask = askOf(call, "askId");
            if (!isAsker(call, ask)) {
                throw new Backend.Refusal(500, "只有提问人可以评价");
            }
            if (ask.getIntValue("state") != 2) {
                throw new Backend.Refusal(500, "咨询结束后才能评价");
            }
            if (!ask.getJSONArray("evaluate").isEmpty()) {
                throw new Backend.Refusal(500, "已评价");
            }
            JSONArray scores = JSON.parseArray(String.valueOf(call.body.getString("scoreJson")));
            if (scores == null || scores.isEmpty()) {
                throw new Backend.Refusal(500, "没有可评价的回复人");
            }
            for (Object o : scores) {
                JSONObject s = (JSONObject) o;
                if (s.getIntValue("score") < 1 || s.getIntValue("score") > 5 || !repliers(ask).contains(s.getString("policeId"))) {
                    throw new Backend.Refusal(500, "请为每位回复人评分");
                }
            }
            for (Object o : scores) {
                JSONObject s = (JSONObject) o;
                ask.getJSONArray("evaluate").add(s.fluentPut("evaluateTime", System.currentTimeMillis()));
                backend.push(s.getString("policeId"), "ask", "ask_evaluate", "您的回复收到了评价", ask.getString("askId"));
            }
            return null;
        });
    }

    private static void fillLost(Backend backend, JSONObject post, JSONObject body) {
        required(body, "lostName", post.getIntValue("lostType") == 7 ? "请填写寻找人的名字" : "请填写寻失物名字");
        required(body, "lostAddress", "请填写地址");
        int visible = body.getIntValue("isVisible");
        if (visible < 1 || visible > 3) {
            throw new Backend.Refusal(500, "请选择联系人可见类型");
        }
        if (body.getLongValue("lostTime") <= 0) {
            throw new Backend.Refusal(500, "请填写丢失时间");
        }
        JSONArray img = files(backend, body.getString("img"), -1);
        if (img.isEmpty()) {
            throw new Backend.Refusal(500, "请上传图片");
        }
        for (String key : new String[]{"lostName", "lostAddress", "lostDescription", "contactPhone", "linkman"}) {
            post.put(key, body.getString(key));
        }
        if (post.getIntValue("lostType") == 7) {
            post.put("age", body.getIntValue("age"));
            post.put("sex", body.getIntValue("sex"));
            post.put("height", body.getIntValue("height"));
        }
        post.put("lostTime", body.getLongValue("lostTime"));
        post.put("isVisible", visible);
        post.put("img", img);
    }

    private static void fillFound(Backend backend, JSONObject item, JSONObject body) {
        required(body, "title", "请填写标题");
        required(body, "foundAddress", "请填写地点");
        required(body, "thingsInfo", "请填写物品信息");
        if (body.getLongValue("foundTime") <= 0) {
            throw new Backend.Refusal(500, "请选择时间");
        }
        JSONArray img = files(backend, body.getString("img"), -1);
        if (img.isEmpty()) {
            throw new Backend.Refusal(500, "请上传图片");
        }
        for (String key : new String[]{"title", "foundAddress", "thingsInfo"}) {
            item.put(key, body.getString(key));
        }
        item.put("foundTime", body.getLongValue("foundTime"));
        item.put("img", img);
    }

    /** The files of a "[{id?, path}]" JSON string as [{filePath}], with a fileId when state is -1 and with "state" when it is above 0. */
    private static JSONArray files(Backend backend, String json, int state) {
        JSONArray out = new JSONArray();
        JSONArray in = isEmpty(json) ? new JSONArray() : JSON.parseArray(json);
        for (Object o : in) {
            JSONObject f = (JSONObject) o;
            if (isEmpty(f.getString("path"))) {
                continue;
            }
            JSONObject file = new JSONObject().fluentPut("filePath", f.getString("path"));
            if (state == -1) {
                file.put("fileId", isEmpty(f.getString("id")) ? String.valueOf(backend.nextId()) : f.getString("id"));
            } else if (state > 0) {
                file.put("state", state);
            }
            out.add(file);
        }
        return out;
    }

    private static JSONObject lostOf(Backend.Call call) {
        JSONObject post = lost.get(call.body.getString("lostId"));
        if (post == null || !visible(call.user, post)) {
            throw new Backend.Refusal(500, "信息不存在或已删除");
        }
        return post;
    }

    private static JSONObject ownLost(Backend.Call call) {
        JSONObject post = lostOf(call);
        if (!own(call, post)) {
            throw new Backend.Refusal(500, "只能操作自己发布的信息");
        }
        return post;
    }

    private static JSONObject foundOf(Backend.Call call) {
        JSONObject item = found.get(call.body.getString("foundId"));
        if (item == null) {
            throw new Backend.Refusal(500, "信息不存在或已撤回");
        }
        return item;
    }

    /** The caller's own notice that is not yet returned. */
    private static JSONObject openFound(Backend.Call call) {
        JSONObject item = foundOf(call);
        if (!own(call, item)) {
            throw new Backend.Refusal(500, "只能操作自己发布的信息");
        }
        if (item.getIntValue("state") != 0) {
            throw new Backend.Refusal(500, "该物品已归还");
        }
        return item;
    }

    private static JSONObject askOf(Backend.Call call, String key) {
        JSONObject ask = asks.get(call.body.getIntValue(key));
        if (ask == null) {
            throw new Backend.Refusal(500, "咨询不存在");
        }
        return ask;
    }

    private static JSONObject openAsk(Backend.Call call) {
        JSONObject ask = askOf(call, "askId");
        if (ask.getIntValue("state") == 2) {
            throw new Backend.Refusal(500, "咨询已结束");
        }
        return ask;
    }

    /** Consultation rows, newest first, after minId (refresh) or before maxId (load more). */
    private static List<JSONObject> askPage(Backend backend, JSONObject body, Predicate<JSONObject> filter) {
        int minId = body.getIntValue("minId");
        int maxId = body.getIntValue("maxId");
        int askTypeId = body.getIntValue("askTypeId");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject ask : asks.values()) {
            int id = ask.getIntValue("askId");
            if (filter.test(ask) && (minId <= 0 || id > minId) && (maxId <= 0 || id < maxId)
                    && (askTypeId <= 0 || ask.getIntValue("askTypeId") == askTypeId)) {
                JSONObject asker = user(backend, ask.getString("userId"));
                JSONObject row = without(ask, "messages", "evaluate", "img", "video", "voice");
                row.put("stateDesc", ASK_STATES[ask.getIntValue("state")]);
                row.put("nickName", asker.getString("nickName"));
                row.put("userName", asker.getString("name"));
                row.put("headImageOrig", asker.getString("headImg"));
                rows.add(0, row);
            }
        }
        int size = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : 10;
        return rows.subList(0, Math.min(size, rows.size()));
    }

    /** A consultation as a task row (TaskBean.TaskListBean): its asker, type, state and time. */
    private static JSONObject taskRow(Backend backend, JSONObject ask) {
        JSONObject asker = user(backend, ask.getString("userId"));
        JSONObject row = new JSONObject();
        row.put("headImgOrig", asker.getString("headImg"));
        row.put("nickName", asker.getString("nickName"));
        row.put("userName", asker.getString("name"));
        row.put("askType", ask.getString("askTypeName"));
        row.put("stateDesc", ASK_STATES[ask.getIntValue("state")]);
        row.put("eventId", ask.getString("askId"));
        row.put("createDate", ask.getLongValue("askTime"));
        return row;
    }

    private static JSONObject message(Backend backend, String userId, String content, long time, int isAsker) {
        JSONObject u = user(backend, userId);
        return new JSONObject().fluentPut("isAsker", isAsker).fluentPut("userId", userId).fluentPut("content", content)
                .fluentPut("replyTime", time).fluentPut("headImg", u.getString("headImg"))
                .fluentPut("nickName", u.getString("nickName")).fluentPut("userName", u.getString("name"));
    }

    /** The ids of those who replied to a consultation, other than its asker, in reply order. */
    private static Collection<String> repliers(JSONObject ask) {
        Set<String> ids = new LinkedHashSet<>();
        for (Object o : ask.getJSONArray("messages")) {
            if (((JSONObject) o).getIntValue("isAsker") == 0) {
                ids.add(((JSONObject) o).getString("userId"));
            }
        }
        return ids;
    }

    private static JSONObject user(Backend backend, String id) {
        for (JSONObject u : backend.users.values()) {
            if (u.getString("id").equals(id)) {
                return u;
            }
        }
        return new JSONObject();
    }

    private static boolean police(JSONObject user) {
        return user.getIntValue("type") == 2 || user.getIntValue("type") == 3;
    }

    /** isVisible 1 public, 2 police only, 3 police and volunteers; the poster always sees the post. */
    private static boolean visible(JSONObject user, JSONObject post) {
        int v = post.getIntValue("isVisible");
        return v == 1 || police(user) || (v == 3 && user.getIntValue("userType") == 1) || user.getString("id").equals(post.getString("userId"));
    }

    private static boolean own(Backend.Call call, JSONObject item) {
        return call.user.getString("id").equals(item.getString("userId"));
    }

    private static boolean isAsker(Backend.Call call, JSONObject ask) {
        return call.user.getString("id").equals(ask.getString("userId"));
    }

    private static <T> List<T> page(List<T> rows, JSONObject body) {
        int size = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : 20;
        int from = Math.max(0, body.getIntValue("pageIndex")) * size;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static JSONObject find(JSONArray array, Predicate<JSONObject> test) {
        for (Object o : array) {
            if (test.test((JSONObject) o)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject without(JSONObject item, String... keys) {
        JSONObject copy = new JSONObject(new LinkedHashMap<>(item));
        for (String key : keys) {
            copy.remove(key);
        }
        return copy;
    }

    private static void required(JSONObject body, String key, String refusal) {
        if (isEmpty(body.getString(key)) || body.getString(key).trim().isEmpty()) {
            throw new Backend.Refusal(500, refusal);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
