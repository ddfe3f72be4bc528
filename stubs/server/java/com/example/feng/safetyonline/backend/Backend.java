/*
 * Stand-in for the app's server, which cannot be had here. Runs in-process on a free loopback port over the
 * JDK's com.sun.net.httpserver and keeps its state in memory. Every endpoint answers the envelope
 * {resultCode, resultDesc, data}: 200 for success, 401 when the login token is missing or unknown, 500 for a
 * refused request. Reference data that a real server is configured with lives in backend-data.json.
 */
package com.example.feng.safetyonline.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linkkit.api.LinkKit;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class Backend {
    public static final String ROOT = "/safeonline_api";
    /** Request headers that AppApplication.setHead puts on every request. */
    public static final String TOKEN_HEADER = "accessToken";
    /** The product key that TraceServiceImpl builds its push topics from. */
    static final String PRODUCT_KEY = "YOUR_PRODUCT_KEY";

    public interface Handler {
        Object handle(Call call);
    }

    /** One request: its JSON or form fields, its uploaded files and the logged-in user (null on open endpoints). */
    public static class Call {
        public final JSONObject body = new JSONObject();
        public final Map<String, File> files = new HashMap<>();
        public JSONObject user;
        public String token;
    }

    /** Thrown by a handler to refuse the request with a result code and description. */
    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    private static Backend running;

    public final JSONObject data;
    public final Map<String, JSONObject> users = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> tokens = new ConcurrentHashMap<>();
    final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final File fileDir;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final HttpServer server;
    private int nextId = 1000;

    private Backend() throws IOException {
        try (InputStream in = Backend.class.getResourceAsStream("/backend-data.json")) {
            data = JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        fileDir = Files.createTempDirectory("backend-files").toFile();
        for (Object o : data.getJSONArray("accounts")) {
            JSONObject user = (JSONObject) o;
            users.put(user.getString("loginName"), user);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext(ROOT, this::serve);
        AccountApi.register(this);
        MainApi.register(this);
        HelpApi.register(this);
        ClueApi.register(this);
        FindApi.register(this);
        ControlApi.register(this);
    }

    /** Starts a new stand-in with fresh state (each test and each start gets its own), stopping the previous one. */
    public static synchronized Backend start() {
        if (running != null) {
            running.server.stop(0);
        }
        try {
            running = new Backend();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        running.server.start();
        return running;
    }

    /** The URL the app is pointed at, in place of the scheme, host and port before /safeonline_api. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    /** The SMS code last sent to a mobile for a scene: the stand-in is the SMS gateway too. */
    public String smsCode(String mobile, String scene) {
        return smsCodes.get(mobile + "#" + scene);
    }

    /** Registers an endpoint under /safeonline_api/api; an open one needs no login token. */
    public void route(String path, boolean isOpen, Handler handler) {
        routes.put(ROOT + "/api" + path, handler);
        open.put(ROOT + "/api" + path, isOpen);
    }

    /** Publishes a push to one user's topic of a kind (help, clue, ask, find, mission, logout, volunteerAudit, msg) through the IoT stand-in. */
    public boolean push(String userId, String kind, String msgTag, String title, String eventId) {
        return LinkKit.getInstance().publish("/" + PRODUCT_KEY + "/" + userId + "/user/" + kind, message(msgTag, title, eventId));
    }

    /** Publishes a news push to every user. */
    public boolean broadcast(String msgTag, String title, String eventId) {
        return LinkKit.getInstance().publish("/broadcast/" + PRODUCT_KEY + "/newsPush", message(msgTag, title, eventId));
    }

    private static String message(String msgTag, String title, String eventId) {
        JSONObject message = new JSONObject();
        message.put("msgTag", msgTag);
        message.put("title", title);
        message.put("content", title);
        message.put("timestamp", System.currentTimeMillis());
        message.put("body", new JSONObject().fluentPut("eventId", eventId));
        return message.toJSONString();
    }

    synchronized int nextId() {
        return ++nextId;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject reply = new JSONObject();
        try {
            if (path.startsWith(ROOT + "/files/")) {
                sendFile(exchange, new File(fileDir, path.substring(path.lastIndexOf('/') + 1)));
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            Call call = read(exchange);
            call.token = exchange.getRequestHeaders().getFirst(TOKEN_HEADER);
            call.user = call.token == null ? null : tokens.get(call.token);
            if (call.user == null && !open.get(path)) {
                throw new Refusal(401, "登录已过期，请重新登录");
            }
            Object result;
            synchronized (this) {
                result = handler.handle(call);
            }
            reply.put("resultCode", 200);
            reply.put("resultDesc", "成功");
            reply.put("data", result);
        } catch (Refusal refusal) {
            reply.put("resultCode", refusal.code);
            reply.put("resultDesc", refusal.getMessage());
        }
        byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Call read(HttpExchange exchange) throws IOException {
        Call call = new Call();
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            putForm(call.body, query);
        }
        if (type.startsWith("multipart/form-data")) {
            readMultipart(call, body, type.substring(type.indexOf("boundary=") + 9));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            putForm(call.body, new String(body, StandardCharsets.UTF_8));
        } else if (body.length > 0) {
            call.body.putAll(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
        }
        return call;
    }

    private static void putForm(JSONObject into, String form) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Keeps each uploaded file under a new name; text parts become fields. */
    private void readMultipart(Call call, byte[] body, String boundary) throws IOException {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            String name = between(head, "name=\"", "\"");
            String fileName = between(head, "filename=\"", "\"");
            if (fileName == null) {
                call.body.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                File file = new File(fileDir, nextId() + "_" + new File(fileName).getName());
                Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
                String key = name;
                for (int i = 1; call.files.containsKey(key); i++) {
                    key = name + "#" + i;
                }
                call.files.put(key, file);
            }
        }
    }

    /** The URL at which an uploaded file is served back. */
    public String fileUrl(File file) {
        return url() + "/files/" + file.getName();
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        return from < 0 ? null : text.substring(from + start.length(), text.indexOf(end, from + start.length()));
    }

    private static void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Headers headers = exchange.getResponseHeaders();
        headers.set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file.toPath(), out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static JSONArray array(Object... items) {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            array.add(item);
        }
        return array;
    }
}
