package com.vellenia.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the company's backend server, which cannot be had here: a plain
 * HTTP server on loopback with its state in memory (users, cookie sessions, e-mail codes,
 * readings, portraits, the web pages). Every API answer is HTTP 200 with {status, data}; repeated
 * slashes in a path are collapsed. No mail is sent: each code is printed and kept for codeFor().
 * A product is online unless its id is in offlineProducts.
 * The demo account for the visitor sign-in is DEMO_EMAIL with the password DEMO_PASSWORD
 * ("demo12345"), stored, as the app sends every password, as EncryptionUtil.sha256Up of it
 * (upper-case hex SHA-256).
 * In-process: BackendServer.start(0) takes a free port; baseUrl(), http://127.0.0.1:<port>/api/,
 * is what LocationData.setFront needs. Alone: main [port] (default 8080).
 */
public class BackendServer {
    public static final String DEMO_EMAIL = "demo@mail.example";
    public static final String DEMO_PASSWORD = "demo12345";
    private static final String COOKIE = "SESSION";

    public final Set<String> offlineProducts = new HashSet<>();
    public final List<String> usedLogs = new ArrayList<>();
    public final List<String> crashes = new ArrayList<>();

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Random random = new Random();
    private final Map<String, JsonObject> users = new HashMap<>(); // by e-mail
    private final Map<String, String> passwords = new HashMap<>(); // by e-mail
    private final Map<String, Session> sessions = new HashMap<>(); // by cookie value
    private final Map<String, String> lastCodes = new HashMap<>(); // by e-mail
    private final List<JsonObject> readings = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private long nextId = 1;
    private HttpServer server;

    private static class Session {
        String email;     // signed-in user, or null
        String codeEmail; // e-mail the last code went to
        String code;
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[server] listening at " + backend.baseUrl() + ", demo account " + DEMO_EMAIL + " / " + DEMO_PASSWORD);
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer();
        backend.addUser(DEMO_EMAIL, sha256Up(DEMO_PASSWORD));
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.server.createContext("/", backend::handle);
        backend.server.start();
        return backend;
    }

    /**
     * The app's base address. It carries the path /api/ because the JDK server refuses a request
     * target that starts with "//" (it reads a host there), and the app writes front + "/sjtyApi"
     * for several calls; under /api/ those arrive as "/api//sjtyApi/...", which is collapsed.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code sent to this e-mail, or null. */
    public synchronized String codeFor(String email) {
        return lastCodes.get(email);
    }

    private static String sha256Up(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject addUser(String email, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("id", nextId++);
        user.addProperty("email", email);
        user.add("portrait", JsonNull.INSTANCE);
        user.addProperty("sex", 0);
        JsonObject info = new JsonObject();
        for (String key : new String[]{"name", "firstName", "lastName", "birthday", "height", "weight"}) {
            info.add(key, JsonNull.INSTANCE);
        }
        user.add("clientUserInfo", info);
        users.put(email, user);
        passwords.put(email, password);
        return user;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().toString();
            int q = raw.indexOf('?');
            String path = (q < 0 ? raw : raw.substring(0, q)).replaceAll("/+", "/");
            if (path.startsWith("/api/")) path = path.substring(4);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> params = new HashMap<>();
            if (q >= 0) decodeForm(raw.substring(q + 1), params);
            JsonObject json = null;
            if (type.contains("json")) {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } else if (type.contains("multipart")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
            } else {
                decodeForm(new String(body, StandardCharsets.UTF_8), params);
            }
            if (path.startsWith("/sjtyApi/app/")) {
                api(ex, path.substring("/sjtyApi/app/".length()), params, json);
            } else {
                page(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, null);
        }
    }

    private void api(HttpExchange ex, String name, Map<String, String> p, JsonObject json) throws IOException {
        Session session = sessions.get(cookie(ex));
        JsonObject user = session == null || session.email == null ? null : users.get(session.email);
        switch (name) {
            case "product/checkState":
                reply(ex, 200, new JsonPrimitive(!offlineProducts.contains(p.get("id"))));
                return;
            case "sendCode_1": {
                String email = p.get("contactKey");
                if (email == null || email.trim().isEmpty()) {
                    reply(ex, 400, null);
                    return;
                }
                session = session(ex, session);
                session.codeEmail = email;
                session.code = String.format("%06d", random.nextInt(1000000));
                lastCodes.put(email, session.code);
                System.out.println("[server] code for " + email + ": " + session.code);
                reply(ex, 200, null);
                return;
            }
            case "registerWithAll": {
                String email = str(json, "contactKey");
                if (!codeMatches(session, email, str(json, "code")) || str(json, "password") == null) {
                    reply(ex, 400, null);
                } else if (users.containsKey(email)) {
                    reply(ex, 409, null);
                } else {
                    session.code = null;
                    addUser(email, str(json, "password"));
                    reply(ex, 200, null);
                }
                return;
            }
            case "updatePwdByCode": {
                String email = p.get("contactKey");
                if (!codeMatches(session, email, p.get("code")) || p.get("newPwd") == null || !users.containsKey(email)) {
                    reply(ex, 400, null);
                } else {
                    session.code = null;
                    passwords.put(email, p.get("newPwd"));
                    reply(ex, 200, null);
                }
                return;
            }
            case "login": {
                String email = p.get("contactKey");
                if (email == null || p.get("password") == null || !p.get("password").equals(passwords.get(email))) {
                    reply(ex, 400, null);
                    return;
                }
                session(ex, session).email = email;
                reply(ex, 200, null);
                return;
            }
            case "html/getPrivacyPolicy":
                reply(ex, 200, new JsonPrimitive(baseUrl() + "webHtml/html/privacy.html"));
                return;
            case "html/getProtocol":
                reply(ex, 200, new JsonPrimitive(baseUrl() + "webHtml/html/protocol.html"));
                return;
            case "appUsedLog/add":
                usedLogs.add(String.valueOf(json));
                reply(ex, 200, null);
                return;
            case "crash/add":
                crashes.add(String.valueOf(json));
                reply(ex, 200, null);
                return;
        }
        if (user == null) { // every other call needs a signed-in session
            reply(ex, 401, null);
            return;
        }
        String email = user.get("email").getAsString();
        long userId = user.get("id").getAsLong();
        switch (name) {
            case "checkSession":
                reply(ex, 200, null);
                break;
            case "clientUser/getSelfInfo":
                reply(ex, 200, user);
                break;
            case "clientUser/update":
                if (json.has("sex")) user.add("sex", json.get("sex"));
                JsonObject info = user.getAsJsonObject("clientUserInfo");
                if (json.has("clientUserInfo") && json.get("clientUserInfo").isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("clientUserInfo").entrySet()) {
                        if (info.has(e.getKey())) info.add(e.getKey(), e.getValue());
                    }
                }
                reply(ex, 200, null);
                break;
            case "clientUser/updatePortrait": {
                String file = userId + "_" + nextId++ + ".jpg";
                files.put(file, p.get("file").getBytes(StandardCharsets.ISO_8859_1));
                user.addProperty("portrait", baseUrl() + "webFile/file/" + file);
                reply(ex, 200, null);
                break;
            }
            case "clientUser/deleteSelf":
                users.remove(email);
                passwords.remove(email);
                readings.removeIf(r -> r.get("userId").getAsLong() == userId);
                sessions.values().removeIf(s -> email.equals(s.email));
                reply(ex, 200, null);
                break;
            case "bloodHeart/add": {
                JsonObject reading = new JsonObject();
                reading.addProperty("id", nextId++);
                reading.addProperty("userId", userId);
                for (String key : new String[]{"highValue", "lowValue", "rate"}) {
                    reading.add(key, json.has(key) ? json.get(key) : JsonNull.INSTANCE);
                }
                reading.addProperty("createTime", json.has("createTime") ? json.get("createTime").getAsString()
                        : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                readings.add(reading);
                reply(ex, 200, reading);
                break;
            }
            case "bloodHeart/first": {
                JsonObject newest = null;
                for (JsonObject r : readings) {
                    if (r.get("userId").getAsLong() == userId && (newest == null || time(r).compareTo(time(newest)) >= 0)) newest = r;
                }
                reply(ex, 200, newest);
                break;
            }
            case "bloodHeart/list": {
                // Times are "yyyy-MM-dd HH:mm:ss", so text order is time order.
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject r : readings) {
                    if (r.get("userId").getAsLong() == userId
                            && (p.get("startTime") == null || time(r).compareTo(p.get("startTime")) >= 0)
                            && (p.get("endTime") == null || time(r).compareTo(p.get("endTime")) <= 0)) found.add(r);
                }
                found.sort((a, b) -> time(a).compareTo(time(b)));
                JsonArray array = new JsonArray();
                found.forEach(array::add);
                reply(ex, 200, array);
                break;
            }
            default:
                reply(ex, 404, null);
        }
    }

    private static String time(JsonObject reading) {
        return reading.get("createTime").getAsString();
    }

    private static String str(JsonObject json, String key) {
        return json == null || !json.has(key) || json.get(key).isJsonNull() ? null : json.get(key).getAsString();
    }

    private static boolean codeMatches(Session session, String email, String code) {
        return session != null && session.code != null && session.code.equals(code) && session.codeEmail.equals(email);
    }

    /** The request's session, or a new one; either way it is sent back with Set-Cookie. */
    private Session session(HttpExchange ex, Session session) {
        String id = cookie(ex);
        if (session == null) {
            id = UUID.randomUUID().toString();
            session = new Session();
            sessions.put(id, session);
        }
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + id + "; Path=/; HttpOnly");
        return session;
    }

    private static String cookie(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header == null) return null;
        for (String part : header.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(COOKIE)) return pair[1];
        }
        return null;
    }

    private void reply(HttpExchange ex, int status, JsonElement data) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", status);
        envelope.add("data", data == null ? JsonNull.INSTANCE : data);
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private void page(HttpExchange ex, String path) throws IOException {
        if (path.startsWith("/webFile/file/") && files.containsKey(path.substring(14))) {
            send(ex, 200, "image/jpeg", files.get(path.substring(14)));
            return;
        }
        String title = path.equals("/webHtml/html/privacy.html") ? "Privacy Policy"
                : path.equals("/webHtml/html/protocol.html") ? "User Agreement"
                : path.equals("/webHtml/tips/tips.html") ? "Tips" : null;
        if (title == null) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + title + " of the blood-pressure app (stand-in page).</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void decodeForm(String form, Map<String, String> params) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Each part goes into params under its name; file bytes kept 1:1 as ISO-8859-1 text. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) continue;
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            params.put(part.substring(name + 6, part.indexOf('"', name + 6)), content);
        }
    }
}
