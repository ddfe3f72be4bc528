/* Part of the backend stand-in (see Backend): start-up, login, registration, password, profile, SMS-setting, tip and attachment endpoints. */
package com.example.feng.safetyonline.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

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
            // The code is only stored in memory under mobile#scene, where checkSms and
            // Backend.smsCode read it, and no text message goes out; in the real setup a separate
            // SMS gateway delivers the code to the phone.
            backend.smsCodes.put(mobile + "#" + call.body.getString("scene"), code);
            return null;
        });
        backend.route("/user/register", true, call -> {
            String mobile = call.body.getString("mobile");
            String bindCode = call.body.getString("bindCode");
            if (bindCode != null && backend.users.values().stream().noneMatch(u -> bindCode.equals(u.getString("code")))) {
                throw new Backend.Refusal(500, "推荐码不存在");
            }
            checkSms(backend, mobile, "1", call.body.getString("smsCode"));
            if (backend.users.containsKey(mobile)) {
                throw new Backend.Refusal(500, "该手机号已注册");
            }
            JSONObject user = newUser(backend, mobile);
            user.put("password", call.body.getString("password"));
            user.put("bindCode", bindCode);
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
            user.put("versionCode", call.body.getIntValue("versionCode"));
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
        backend.route("/user/getUserInfo", false, call -> {
            JSONObject info = new JSONObject();
            for (String key : new String[]{"name", "mobile", "userType", "headImgOrig", "headImg", "sex", "cardId",
                    "address", "speciality", "occupation", "occupationDesc"}) {
                info.put(key, call.user.get(key));
            }
            return new JSONObject().fluentPut("userInfo", info);
        });
        backend.route("/user/uploadHeadImg", false, call -> {
            File file = call.files.get("file");
            if (file == null) {
                throw new Backend.Refusal(500, "请选择头像图片");
            }
            call.user.put("headImgOrig", backend.fileUrl(file));
            call.user.put("headImg", backend.fileUrl(file));
            return new JSONObject().fluentPut("newHeadImg", backend.fileUrl(file));
        });
        backend.route("/user/myCode", false, call -> {
            String code = call.user.getString("code");
            File image = new File(backend.fileDir, "code_" + code + ".png");
            if (!image.isFile()) {
                writeCodeImage(code, image);
            }
            return new JSONObject().fluentPut("codeInfo",
                    new JSONObject().fluentPut("code", code).fluentPut("codeImg", backend.fileUrl(image)));
        });
        backend.route("/user/getSmsConfig", false, call ->
                new JSONObject().fluentPut("smsConfig", call.user.getJSONObject("smsConfig")));
        backend.route("/user/smsConfig", false, call -> {
            JSONObject config = new JSONObject();
            config.put("isReceive", call.body.getIntValue("isReceive"));
            if (config.getIntValue("isReceive") == 1) {
                config.put("receiveTimeType", call.body.getIntValue("receiveTimeType"));
                if (config.getIntValue("receiveTimeType") == 0) {
                    config.put("startTime", call.body.getString("startTime"));
                    config.put("endTime", call.body.getString("endTime"));
                }
            }
            call.user.put("smsConfig", config);
            return null;
        });
        backend.route("/base/attaches/get", true, call -> {
            String name = backend.data.getJSONObject("attaches").getString(call.body.getString("type"));
            if (name == null) {
                throw new Backend.Refusal(500, "附件不存在");
            }
            File file = new File(backend.fileDir, name);
            if (!file.isFile()) {
                try (InputStream in = Backend.class.getResourceAsStream("/" + name)) {
                    Files.copy(in, file.toPath());
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return new JSONObject().fluentPut("filePath", backend.fileUrl(file));
        });
        backend.route("/base/tips", false, call -> {
            String type = call.body.getString("type");
            String content = backend.data.getJSONObject("tips").getString(type);
            if (content == null) {
                return new JSONObject();
            }
            JSONArray off = call.user.getJSONArray("tipsOff");
            boolean show = off == null || !off.contains(type);
            return new JSONObject().fluentPut("tips", new JSONObject().fluentPut("show", show).fluentPut("content", content));
        });
        backend.route("/base/tipsOff", false, call -> {
            JSONArray off = call.user.getJSONArray("tipsOff");
            if (off == null) {
                off = new JSONArray();
                call.user.put("tipsOff", off);
            }
            if (!off.contains(call.body.getString("type"))) {
                off.add(call.body.getString("type"));
            }
            return null;
        });
    }

    /** The referral code as a PNG for the app to show: a grid of black and white cells from the code's bits. */
    private static void writeCodeImage(String code, File file) {
        int cells = 21;
        int scale = 8;
        byte[] bits = code.getBytes(StandardCharsets.UTF_8);
        BufferedImage image = new BufferedImage(cells * scale, cells * scale, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < cells * scale; y++) {
            for (int x = 0; x < cells * scale; x++) {
                int bit = y / scale * cells + x / scale;
                image.setRGB(x, y, ((bits[bit / 8 % bits.length] >> (bit % 8)) & 1) == 1 ? 0x000000 : 0xFFFFFF);
            }
        }
        try {
            ImageIO.write(image, "png", file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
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
        user.put("code", String.valueOf(100000 + user.getIntValue("id")));
        backend.users.put(mobile, user);
        return user;
    }

    /** A global parameter's value, or null. */
    static String param(Backend backend, String key) {
        for (Object o : backend.data.getJSONArray("params")) {
            if (key.equals(((JSONObject) o).getString("paramKey"))) {
                return ((JSONObject) o).getString("paramValue");
            }
        }
        return null;
    }

    /** What login and autoLogin answer: the user without its password, the menus of its user type and the settings. */
    static JSONObject loginInfo(Backend backend, JSONObject user) {
        JSONObject shown = (JSONObject) user.clone();
        shown.remove("password");
        JSONObject info = new JSONObject();
        info.put("user", shown);
        info.put("setPwd", user.getString("password") == null);
        // true asks the post-login screen to prompt for a referral code: when binding one is required and none is bound
        info.put("bindCode", "true".equals(param(backend, "referral_code_bind")) && user.getString("bindCode") == null);
        info.put("completeInfo", user.getString("cardId") == null);
        info.put("serviceNumber", backend.data.getString("serviceNumber"));
        info.put("appBg", backend.data.getJSONArray("appBg"));
        info.put("appVersion", MainTabsApi.newerVersion(backend, user.getIntValue("versionCode")));
        info.put("menu", backend.data.getJSONObject("menus").getJSONArray(String.valueOf(user.getIntValue("type"))));
        info.put("volunteerApply", user.containsKey("volunteerApply") ? user.getJSONObject("volunteerApply")
                : new JSONObject().fluentPut("state", 0).fluentPut("stateDesc", "未申请"));
        return info;
    }
}
