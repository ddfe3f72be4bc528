/* Part of the backend stand-in (see Backend): the clue, activity (assist mission) and safety index endpoints. */
package com.example.feng.safetyonline.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ClueApi {
    /** Clues by clueId, in the order they were reported. */
    public static final Map<String, JSONObject> clues = new LinkedHashMap<>();
    /** Activities by eventId, in the order they were published. */
    public static final Map<String, JSONObject> missions = new LinkedHashMap<>();
    private static final String[] CLUE_STATES = {"待受理", "处理中", "已核实", "已撤回"};
    private static final String[] MISSION_STATES = {"报名中", "集合中", "进行中", "已结束", "已撤销"};

    static void register(Backend backend) {
        clues.clear();
        missions.clear();
        backend.route("/clue/user/list", false, call -> {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject clue : newestFirst(clues)) {
                if (clue.getString("userId").equals(call.user.getString("id"))) {
                    mine.add(clue);
                }
            }
            return new JSONObject().fluentPut("clues", page(mine, call.body));
        });
        backend.route("/clue/create", false, call -> {
            JSONObject clue = new JSONObject();
            String clueId = String.valueOf(backend.nextId());
            clue.put("clueId", clueId);
            clue.put("orgTaskId", String.valueOf(backend.nextId()));
            clue.put("userId", call.user.getString("id"));
            clue.put("userName", call.user.getString("name"));
            clue.put("headImgOrig", call.user.getString("headImg"));
            clue.put("orgId", call.user.getString("orgId"));
            clue.put("areaId", call.user.getString("areaId"));
            clue.put("clueTime", System.currentTimeMillis());
            clue.put("tasks", new JSONArray());
            clue.put("process", new JSONArray());
            fillClue(backend, clue, call.body);
            setState(clue, 0);
            step(clue, "线索已提交，等待受理", null);
            clues.put(clueId, clue);
            return null;
        });
        backend.route("/clue/edit", false, call -> {
            JSONObject clue = ownPendingClue(call, "修改");
            fillClue(backend, clue, call.body);
            step(clue, "举报人修改了线索", null);
            return null;
        });
        backend.route("/clue/withdraw", false, call -> {
            JSONObject clue = ownPendingClue(call, "撤回");
            setState(clue, 3);
            step(clue, "举报人撤回了线索", null);
            return null;
        });
        backend.route("/clue/view", false, call -> {
            JSONObject clue = clues.get(call.body.getString("clueId"));
            if (clue == null || !clue.getString("userId").equals(call.user.getString("id")) && !isPolice(call.user)) {
                throw new Backend.Refusal(500, "线索不存在");
            }
            JSONObject shown = (JSONObject) clue.clone();
            JSONObject task = task(clue, call.body.getString("policeTaskId"));
            if (task != null) {
                shown.put("assignorName", task.getString("assignorName"));
                shown.put("assignTime", task.getLongValue("assignTime"));
            }
            return new JSONObject().fluentPut("clue", shown).fluentPut("process", clue.getJSONArray("process"));
        });
        backend.route("/clue/leader/list", false, call -> {
            police(call.user);
            Integer state = call.body.getInteger("state");
            boolean leader = call.user.getIntValue("userType") == 6;
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject clue : newestFirst(clues)) {
                if (leader && clue.getIntValue("state") != 3 && clue.getString("orgId").equals(call.user.getString("orgId"))
                        && (state == null || (state == 2) == (clue.getIntValue("state") == 2))) {
                    rows.add(checkRow(clue, null));
                }
                for (Object o : leader ? new JSONArray() : clue.getJSONArray("tasks")) {
                    JSONObject task = (JSONObject) o;
                    if (task.getString("userId").equals(call.user.getString("id")) && (state == null || state == task.getIntValue("state"))) {
                        rows.add(checkRow(clue, task));
                    }
                }
            }
            return new JSONObject().fluentPut("clues", page(rows, call.body));
        });
        backend.route("/clue/policeList", false, call -> {
            police(call.user);
            JSONArray policemen = new JSONArray();
            for (JSONObject user : backend.users.values()) {
                if (user.getIntValue("type") == 2 && user.getString("orgId").equals(call.body.getString("orgId"))) {
                    policemen.add(new JSONObject().fluentPut("userId", user.getString("id")).fluentPut("name", user.getString("name"))
                            .fluentPut("headImg", user.getString("headImg")));
                }
            }
            return new JSONObject().fluentPut("policemans", policemen);
        });
        backend.route("/clue/assignToPolice", false, call -> {
            if (call.user.getIntValue("userType") != 6) {
                throw new Backend.Refusal(500, "无权指派线索");
            }
            JSONObject clue = null;
            for (JSONObject c : clues.values()) {
                if (c.getString("orgTaskId").equals(call.body.getString("orgTaskId"))) {
                    clue = c;
                }
            }
            JSONArray userIds = call.body.getJSONArray("userIds");
            if (clue == null || clue.getIntValue("state") > 1) {
                throw new Backend.Refusal(500, "该线索不能指派");
            }
            if (userIds == null || userIds.isEmpty()) {
                throw new Backend.Refusal(500, "请选择人员");
            }
            List<String> names = new ArrayList<>();
            for (Object id : userIds) {
                JSONObject officer = userById(backend, String.valueOf(id));
                clue.getJSONArray("tasks").add(new JSONObject().fluentPut("policeTaskId", String.valueOf(backend.nextId()))
                        .fluentPut("userId", String.valueOf(id)).fluentPut("state", 1).fluentPut("assignorName", call.user.getString("name"))
                        .fluentPut("assignTime", System.currentTimeMillis()));
                names.add(officer == null ? String.valueOf(id) : officer.getString("name"));
                backend.push(String.valueOf(id), "clue", "clue_assign", "您有新的线索核查任务", clue.getString("clueId"));
            }
            setState(clue, 1);
            step(clue, "线索已受理，指派给 " + String.join("、", names) + " 核查", null);
            backend.push(clue.getString("userId"), "clue", "clue_assign", "您举报的线索已受理", clue.getString("clueId"));
            return null;
        });
        backend.route("/clue/inspect", false, call -> {
            JSONObject clue = null;
            JSONObject task = null;
            for (JSONObject c : clues.values()) {
                if (task(c, call.body.getString("policeTaskId")) != null) {
                    clue = c;
                    task = task(c, call.body.getString("policeTaskId"));
                }
            }
            if (task == null || !task.getString("userId").equals(call.user.getString("id")) || task.getIntValue("state") != 1) {
                throw new Backend.Refusal(500, "该任务不能核查");
            }
            String content = call.body.getString("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Backend.Refusal(500, "请填写核实内容");
            }
            task.put("state", 2);
            task.put("completeTime", System.currentTimeMillis());
            step(clue, call.user.getString("name") + "：" + content, call.body);
            boolean done = true;
            for (Object o : clue.getJSONArray("tasks")) {
                done &= ((JSONObject) o).getIntValue("state") == 2;
            }
            if (done) {
                setState(clue, 2);
                backend.push(clue.getString("userId"), "clue", "clue_finish", "您举报的线索已核实", clue.getString("clueId"));
            }
            return null;
        });

        backend.route("/mission/create", false, call -> {
            police(call.user);
            JSONObject mission = new JSONObject();
            String eventId = String.valueOf(backend.nextId());
            mission.put("eventId", eventId);
            mission.put("userId", call.user.getString("id"));
            mission.put("userName", call.user.getString("name"));
            mission.put("mobile", call.user.getString("mobile"));
            mission.put("createDate", System.currentTimeMillis());
            mission.put("joined", new JSONArray());
            mission.put("processList", new JSONArray());
            fillMission(backend, mission, call.body);
            setMissionState(mission, 0, "活动已发布");
            missions.put(eventId, mission);
            inhand(call.user, eventId, true);
            for (JSONObject user : backend.users.values()) {
                if (user.getIntValue("userType") == 1 && user.getString("areaId").equals(mission.getString("area"))) {
                    backend.push(user.getString("id"), "mission", "mission_create", "新的志愿者活动：" + mission.getString("missionName"), eventId);
                }
            }
            return null;
        });
        backend.route("/mission/edit", false, call -> {
            fillMission(backend, ownMission(call, 0, "活动已开始，不能修改"), call.body);
            return null;
        });
        backend.route("/mission/all/list", false, call -> missionList(call, mission -> mission.getIntValue("state") != 4));
        backend.route("/mission/volunteer/list", false, call -> missionList(call, mission -> joined(mission, call.user) != null));
        backend.route("/mission/police/list", false, call -> missionList(call, mission -> mission.getString("userId").equals(call.user.getString("id"))));
        backend.route("/mission/view", false, call -> {
            JSONObject mission = mission(call);
            JSONArray userList = new JSONArray();
            for (Object o : mission.getJSONArray("joined")) {
                JSONObject user = userById(backend, ((JSONObject) o).getString("userId"));
                userList.add(located(user).fluentPut("userName", user.getString("name")).fluentPut("mobile", user.getString("mobile"))
                        .fluentPut("headImgOrig", user.getString("headImg")));
            }
            return new JSONObject().fluentPut("mission", mission).fluentPut("userList", userList).fluentPut("processList", mission.getJSONArray("processList"));
        });
        backend.route("/mission/joinUserLocation", false, call -> {
            JSONArray userList = new JSONArray();
            for (Object o : mission(call).getJSONArray("joined")) {
                userList.add(located(userById(backend, ((JSONObject) o).getString("userId"))));
            }
            return new JSONObject().fluentPut("userList", userList);
        });
        backend.route("/mission/join", false, call -> {
            JSONObject mission = mission(call);
            if (mission.getIntValue("state") > 1) {
                throw new Backend.Refusal(500, "活动已开始，不能报名");
            }
            if (joined(mission, call.user) != null || mission.getString("userId").equals(call.user.getString("id"))) {
                throw new Backend.Refusal(500, "您已参加该活动");
            }
            if (mission.getIntValue("fullState") == 1) {
                throw new Backend.Refusal(500, "报名人数已满");
            }
            mission.getJSONArray("joined").add(new JSONObject().fluentPut("userId", call.user.getString("id"))
                    .fluentPut("address", call.body.getString("address")));
            step(mission, call.user.getString("name") + " 报名参加");
            inhand(call.user, mission.getString("eventId"), false);
            return null;
        });
        backend.route("/mission/exit", false, call -> {
            JSONObject mission = mission(call);
            JSONObject member = joined(mission, call.user);
            if (member == null) {
                throw new Backend.Refusal(500, "您未参加该活动");
            }
            if (mission.getIntValue("state") > 1) {
                throw new Backend.Refusal(500, "活动已开始，不能退出");
            }
            mission.getJSONArray("joined").remove(member);
            step(mission, call.user.getString("name") + " 退出活动");
            inhand(call.user, null, false);
            return null;
        });
        backend.route("/mission/arrive", false, call -> {
            JSONObject mission = mission(call);
            JSONObject member = joined(mission, call.user);
            if (member == null || mission.getIntValue("state") > 2) {
                throw new Backend.Refusal(500, "您未参加该活动");
            }
            if (member.getIntValue("isArrived") == 1) {
                throw new Backend.Refusal(500, "您已经到达");
            }
            member.put("isArrived", 1);
            stateInfo(call.user).put("isArrived", 1);
            step(mission, call.user.getString("name") + " 已到达集合点");
            return null;
        });
        backend.route("/mission/gather", false, call -> advance(backend, ownMission(call, 0, "活动不在报名中"), 1, "mission_gather", "请到集合点集合"));
        backend.route("/mission/start", false, call -> advance(backend, ownMission(call, 1, "请先集合"), 2, "mission_start", "活动已开始"));
        backend.route("/mission/finish", false, call -> advance(backend, ownMission(call, 2, "活动未开始"), 3, "mission_finish", "活动已完成"));
        backend.route("/mission/cancel", false, call -> {
            JSONObject mission = ownMission(call, 0, "活动已开始，不能撤销");
            if (!mission.getJSONArray("joined").isEmpty()) {
                throw new Backend.Refusal(500, "已有志愿者报名，不能撤销");
            }
            return advance(backend, mission, 4, "mission_cancel", "活动已撤销");
        });

        backend.route("/area/exponential", false, call -> {
            String yearMonth = call.body.getString("yearMonth");
            JSONArray rows = new JSONArray();
            for (Map.Entry<String, Object> area : backend.data.getJSONObject("areas").entrySet()) {
                int count = 0;
                for (JSONObject clue : clues.values()) {
                    if (area.getKey().equals(clue.getString("areaId"))
                            && new SimpleDateFormat("yyyyMM").format(new Date(clue.getLongValue("clueTime"))).equals(yearMonth)) {
                        count++;
                    }
                }
                rows.add(new JSONObject().fluentPut("areaName", ((JSONObject) area.getValue()).getString("areaName"))
                        .fluentPut("illegalNum", String.valueOf(count)));
            }
            return new JSONObject().fluentPut("exponential", rows);
        });
    }

    private static void fillClue(Backend backend, JSONObject clue, JSONObject body) {
        String content = body.getString("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Backend.Refusal(500, "请填写详细内容");
        }
        clue.put("clueTypeDesc", label(backend, "dict_clue_type", body.getString("clueType")));
        clue.put("clueType", body.getIntValue("clueType"));
        clue.put("content", content);
        clue.put("address", body.getString("address"));
        clue.put("mobile", body.getString("mobile"));
        for (String kind : new String[]{"img", "video", "voice"}) {
            clue.put(kind, files(backend, body.getString(kind)));
        }
    }

    private static JSONObject ownPendingClue(Backend.Call call, String action) {
        JSONObject clue = clues.get(call.body.getString("clueId"));
        if (clue == null || !clue.getString("userId").equals(call.user.getString("id"))) {
            throw new Backend.Refusal(500, "线索不存在");
        }
        if (clue.getIntValue("state") != 0) {
            throw new Backend.Refusal(500, "线索" + clue.getString("stateDesc") + "，不能" + action);
        }
        return clue;
    }

    private static void setState(JSONObject clue, int state) {
        clue.put("state", state);
        clue.put("stateDesc", CLUE_STATES[state]);
    }

    /** Adds a step on top of the clue's timeline, with the media of the request that made it. */
    private static void step(JSONObject clue, String desc, JSONObject media) {
        JSONObject step = new JSONObject().fluentPut("processDesc", desc).fluentPut("processTime", System.currentTimeMillis());
        for (String kind : new String[]{"img", "video", "voice"}) {
            step.put(kind, files(null, media == null ? null : media.getString(kind)));
        }
        clue.getJSONArray("process").add(0, step);
    }

    /** The {fileId, filePath} records of a JSON string of [{id?, path}] as the app sends them; new ones get an id. */
    private static JSONArray files(Backend backend, String json) {
        JSONArray files = new JSONArray();
        if (json != null && !json.isEmpty()) {
            for (Object o : JSON.parseArray(json)) {
                JSONObject item = (JSONObject) o;
                String id = item.getString("id");
                files.add(new JSONObject().fluentPut("filePath", item.getString("path"))
                        .fluentPut("fileId", id != null || backend == null ? id : String.valueOf(backend.nextId())));
            }
        }
        return files;
    }

    private static JSONObject task(JSONObject clue, String policeTaskId) {
        for (Object o : clue.getJSONArray("tasks")) {
            if (((JSONObject) o).getString("policeTaskId").equals(policeTaskId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject checkRow(JSONObject clue, JSONObject task) {
        JSONObject row = new JSONObject();
        for (String key : new String[]{"clueId", "orgTaskId", "clueType", "clueTypeDesc", "clueTime", "state", "headImgOrig"}) {
            row.put(key, clue.get(key));
        }
        row.put("taskId", clue.getString("orgTaskId"));
        row.put("description", clue.getString("content"));
        if (task != null) {
            row.put("policeTaskId", task.getString("policeTaskId"));
            row.put("state", task.getIntValue("state"));
            row.put("assignTime", task.getLongValue("assignTime"));
            row.put("completeTime", task.getLongValue("completeTime"));
        }
        return row;
    }

    private static void fillMission(Backend backend, JSONObject mission, JSONObject body) {
        String name = body.getString("missionName");
        if (name == null || name.trim().isEmpty()) {
            throw new Backend.Refusal(500, "请填写活动名称");
        }
        if (body.getIntValue("needPepoleNum") < 1 || body.getIntValue("planTime") < 1) {
            throw new Backend.Refusal(500, "请填写人数和时长");
        }
        mission.put("missionTypeDesc", label(backend, "dict_mission_type", body.getString("missionType")));
        for (String key : new String[]{"missionName", "missionType", "missionDesc", "needPepoleNum", "planTime", "startTime",
                "gatherAddress", "longitude", "latitude", "area"}) {
            mission.put(key, body.get(key));
        }
    }

    private static JSONObject mission(Backend.Call call) {
        JSONObject mission = missions.get(call.body.getString("eventId"));
        if (mission == null) {
            throw new Backend.Refusal(500, "活动不存在");
        }
        return mission;
    }

    private static JSONObject ownMission(Backend.Call call, int state, String refusal) {
        JSONObject mission = mission(call);
        if (!mission.getString("userId").equals(call.user.getString("id"))) {
            throw new Backend.Refusal(500, "无权操作该活动");
        }
        if (mission.getIntValue("state") != state) {
            throw new Backend.Refusal(500, refusal);
        }
        return mission;
    }

    private static JSONObject joined(JSONObject mission, JSONObject user) {
        for (Object o : mission.getJSONArray("joined")) {
            if (((JSONObject) o).getString("userId").equals(user.getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A volunteer where the last location report put them. */
    private static JSONObject located(JSONObject user) {
        return new JSONObject().fluentPut("userId", user.getString("id")).fluentPut("headImg", user.getString("headImg"))
                .fluentPut("latitude", user.getDoubleValue("latitude")).fluentPut("longitude", user.getDoubleValue("longitude"));
    }

    private static JSONObject missionList(Backend.Call call, Predicate<JSONObject> shown) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject mission : newestFirst(missions)) {
            if (shown.test(mission)) {
                JSONObject row = new JSONObject();
                for (String key : new String[]{"eventId", "missionName", "missionDesc", "missionType", "state", "stateDesc", "createDate", "fullState"}) {
                    row.put(key, mission.get(key));
                }
                row.put("joinState", joined(mission, call.user) == null ? 0 : 1);
                rows.add(row);
            }
        }
        return new JSONObject().fluentPut("missionList", page(rows, call.body));
    }

    /** Moves an activity to its next state and tells everyone who joined it; an ended one leaves their hands. */
    private static Object advance(Backend backend, JSONObject mission, int state, String msgTag, String title) {
        setMissionState(mission, state, title);
        for (Object o : mission.getJSONArray("joined")) {
            String userId = ((JSONObject) o).getString("userId");
            if (state > 2) {
                inhand(userById(backend, userId), null, false);
            }
            backend.push(userId, "mission", msgTag, mission.getString("missionName") + "：" + title, mission.getString("eventId"));
        }
        if (state > 2) {
            inhand(userById(backend, mission.getString("userId")), null, true);
        }
        return null;
    }

    private static void setMissionState(JSONObject mission, int state, String desc) {
        mission.put("state", state);
        mission.put("stateDesc", MISSION_STATES[state]);
        step(mission, desc);
    }

    private static void step(JSONObject mission, String desc) {
        mission.put("fullState", mission.getJSONArray("joined").size() >= mission.getIntValue("needPepoleNum") ? 1 : 0);
        mission.getJSONArray("processList").add(0, new JSONObject().fluentPut("description", desc)
                .fluentPut("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
    }

    /** Keeps the activity part of what user/inhand answers: the running activity and whether the user has arrived. */
    private static void inhand(JSONObject user, String eventId, boolean isPolice) {
        JSONObject inhand = user.getJSONObject("inhand");
        if (inhand == null) {
            user.put("inhand", inhand = new JSONObject());
        }
        if (eventId != null) {
            inhand.put("mission", new JSONObject().fluentPut("eventId", eventId).fluentPut("isPolice", isPolice));
        } else {
            inhand.remove("mission");
        }
        stateInfo(user).put("isArrived", 0);
    }

    private static JSONObject stateInfo(JSONObject user) {
        JSONObject inhand = user.getJSONObject("inhand");
        JSONObject stateInfo = inhand.getJSONObject("stateInfo");
        if (stateInfo == null) {
            inhand.put("stateInfo", stateInfo = new JSONObject());
        }
        return stateInfo;
    }

    private static String label(Backend backend, String dict, String value) {
        for (Object o : backend.data.getJSONObject("dicts").getJSONArray(dict)) {
            if (((JSONObject) o).getString("value").equals(value)) {
                return ((JSONObject) o).getString("label");
            }
        }
        throw new Backend.Refusal(500, "请选择类型");
    }

    private static boolean isPolice(JSONObject user) {
        return user.getIntValue("type") == 2 || user.getIntValue("type") == 3;
    }

    private static void police(JSONObject user) {
        if (!isPolice(user)) {
            throw new Backend.Refusal(500, "仅限警务人员");
        }
    }

    static JSONObject userById(Backend backend, String id) {
        for (JSONObject user : backend.users.values()) {
            if (user.getString("id").equals(id)) {
                return user;
            }
        }
        return null;
    }

    private static List<JSONObject> newestFirst(Map<String, JSONObject> items) {
        List<JSONObject> list = new ArrayList<>(items.values());
        Collections.reverse(list);
        return list;
    }

    private static List<JSONObject> page(List<JSONObject> rows, JSONObject body) {
        int size = body.getIntValue("pageSize") > 0 ? body.getIntValue("pageSize") : 10;
        int from = Math.min(rows.size(), body.getIntValue("pageIndex") * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }
}
