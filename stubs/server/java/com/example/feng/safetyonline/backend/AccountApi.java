/* Part of the backend stand-in (see Backend): start-up, login, registration and password endpoints. */
package com.example.feng.safetyonline.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;
import java.util.UUID;

class AccountApi {
    private static final Random RANDOM = new Random();

    static void register(Backend backend) {
        backend.route("/base/banner/get", true, call -> backend.data.getJSONObject("banner"));
        backend.route("/base/globalParams/get", true, call -> {
            String key = call.body.getString("paramKey");
            JSONArray params = new JSONArray();
            for (Object o : backend.data.getJSONArray("params")) {
                if (key == null || key.isEmpty() || key.equals(((JSONObject) o).getString("paramKey"))) {
                    params.add(o);
                }
            }
            return new JSONObject().fluentPut("params", params);
        });
        backend.route("/base/dict/get", false, call -> new JSONObject().fluentPut("dict",
                backend.data.getJSONObject("dicts").getJSONArray(call.body.getString("type"))));
        backend.route("/base/fileUpload", false, call -> {
            JSONArray files = new JSONArray();
            for (java.io.File file : call.files.values()) {
                files.add(new JSONObject().fluentPut("path", backend.fileUrl(file))
                        .fluentPut("originalFilename", file.getName().substring(file.getName().indexOf('_') + 1)));
            }
            return new JSONObject().fluentPut("files", files);
        });
        backend.route("/base/smsCode/get", true, call -> {
            String mobile = call.body.getString("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new Backend.Refusal(500, "手机号码格式不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            backend.smsCodes.put(mobile + "#" + call.body.getString("scene"), code);
            return null;
        });
        backend.route("/user/register", true, call -> {
            String mobile = call.body.getString("mobile");
            checkSms(backend, mobile, "1", call.body.getString("smsCode"));
            if (backend.users.containsKey(mobile)) {
                throw new Backend.Refusal(500, "该手机号已注册");
            }
            JSONObject user = newUser(backend, mobile);
            user.put("password", call.body.getString("password"));
            String bindCode = call.body.getString("bindCode");
            user.put("boundCode", bindCode == null || bindCode.isEmpty() ? null : bindCode);
            return null;
        });
        backend.route("/user/login", true, call -> {
            String loginName = call.body.getString("loginName");
            JSONObject user = backend.users.get(String.valueOf(loginName));
            if (call.body.getIntValue("loginType") == 2) {
                checkSms(backend, loginName, "4", call.body.getString("smsCode"));
                if (user == null) {
                    user = newUser(backend, loginName);
                }
            } else if (user == null || !call.body.getString("password").equals(user.getString("password"))) {
                throw new Backend.Refusal(500, "账号或密码错误");
            }
            user.put("deviceId", call.body.getString("deviceId"));
            JSONObject token = new JSONObject();
            token.put("accessToken", UUID.randomUUID().toString());
            token.put("aesKey", UUID.randomUUID().toString().substring(0, 16));
            token.put("token", UUID.randomUUID().toString());
            backend.tokens.put(token.getString("accessToken"), user);
            return loginInfo(backend, user).fluentPut("token", token);
        });
        backend.route("/user/autoLogin", false, call -> loginInfo(backend, call.user));
        backend.route("/user/setPassword", false, call -> {
            call.user.put("password", call.body.getString("password"));
            return null;
        });
        backend.route("/user/resetPassword", true, call -> {
            String mobile = call.body.getString("mobile");
            checkSms(backend, mobile, "3", call.body.getString("smsCode"));
            JSONObject user = backend.users.get(mobile);
            if (user == null) {
                throw new Backend.Refusal(500, "该手机号未注册");
            }
            user.put("password", call.body.getString("password"));
            return null;
        });
    }

    private static void checkSms(Backend backend, String mobile, String scene, String code) {
        if (code == null || !code.equals(backend.smsCodes.get(mobile + "#" + scene))) {
            throw new Backend.Refusal(500, "验证码错误");
        }
        backend.smsCodes.remove(mobile + "#" + scene);
    }

    /** A citizen account for a mobile, with no password until one is registered or set. */
    private static JSONObject newUser(Backend backend, String mobile) {
        JSONObject user = new JSONObject();
        user.put("id", backend.nextId());
        user.put("loginName", mobile);
        user.put("mobile", mobile);
        user.put("name", mobile);
        user.put("userType", 0);
        user.put("userTypeDesc", "群众");
        user.put("type", 1);
        user.put("sex", 1);
        user.put("areaId", 1);
        user.put("orgId", "1");
        user.put("deviceSecret", UUID.randomUUID().toString().replace("-", ""));
        user.put("bindCode", String.valueOf(100000 + user.getIntValue("id")));
        backend.users.put(mobile, user);
        return user;
    }

    /** What login and autoLogin answer: the user without its password, the menus of its user type and the settings. */
    static JSONObject loginInfo(Backend backend, JSONObject user) {
        JSONObject shown = (JSONObject) user.clone();
        shown.remove("password");
        JSONObject info = new JSONObject();
        info.put("user", shown);
        info.put("setPwd", user.getString("password") == null);
        info.put("bindCode", user.getString("boundCode") != null);
        info.put("completeInfo", user.getString("cardId") != null);
        info.put("serviceNumber", backend.data.getString("serviceNumber"));
        info.put("appBg", backend.data.getJSONArray("appBg"));
        info.put("appVersion", backend.data.getJSONObject("appVersion"));
        info.put("menu", backend.data.getJSONObject("menus").getJSONArray(String.valueOf(user.getIntValue("type"))));
        info.put("volunteerApply", user.getJSONObject("volunteerApply"));
        return info;
    }
}
