/*
 * Stand-in for the app's HTTP account server (the hosts ApiClient, HttpRequest, Constants.serverUrl
 * and the avatar prefix point at; see http/util/ServerConfig, system property "swellpro.server").
 * It answers every SwellProApi path (http/util/SwellProApi.java) on 127.0.0.1 with the JDK's
 * com.sun.net.httpserver, holding its users, sessions, field blocks, work reports, uploads and
 * no-fly applications in memory. It starts with one certified user, "pilot" / "secret1".
 *
 * Start: java -cp <classes>:<gson jar> com.calmevel.stub.http.ApiServer 8080
 * In tests: ApiServer s = new ApiServer(); s.start(0); System.setProperty("swellpro.server", s.baseUrl()); ... s.stop();
 *
 * Calls that need a login and come without a valid session cookie get the HTML login page
 * (the client logs out when it sees "<html lang="). Stand-in only: /admin/nofly and /admin/certify
 * play the reviewer who approves no-fly applications and certifications.
 */
package com.calmevel.stub.http;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer implements HttpHandler {

    public static final String SESSION_COOKIE = "SESSIONID";

    static final String LOGIN_PAGE = "<!DOCTYPE html>\n<html lang=\"en\"><head><meta charset=\"utf-8\"><title>Login</title></head>"
            + "<body><form method=\"post\" action=\"/apilogin\"><input name=\"username\">"
            + "<input name=\"password\" type=\"password\"><button type=\"submit\">Login</button></form></body></html>\n";

    static class User {
        long id;
        String username;
        String password;
        int code; // 认证: 1 certified, 2 not certified, 3 rejected, 4 pending
        String sysName = "";
        String userGroupid = "1";
        String avatar = "";
        Map<String, String> profile = new LinkedHashMap<>();
    }

    static class Block {
        long id;
        long owner;
        Map<String, String> fields = new LinkedHashMap<>();
    }

    static class NoFly {
        String status = "0"; // "0" none / approved until time, "1" pending, "2" rejected
        String time = "0";
        String requestedTime = "0";
        long applicant;
        List<String> files = new ArrayList<>();
    }

    static class Part {
        String name;
        String filename;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<Long, Block> blocks = new LinkedHashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final Map<String, NoFly> noFly = new HashMap<>();
    private final Map<String, String> qrTokens = new HashMap<>(); // token -> "userId:start" / "userId:end"
    private final Map<String, File> files = new HashMap<>(); // served path -> file
    private long nextUserId = 1001;
    private long nextBlockId = 1;
    private int uploadCount;
    private String updateVersion = "0"; // no update until setUpdate
    private String updateChangelog = "";
    private byte[] updateApk;
    private HttpServer server;
    private File uploadDir;

    public ApiServer() {
        addUser("pilot", "secret1", 1);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer apiServer = new ApiServer();
        apiServer.start(port);
        System.out.println("ApiServer on " + apiServer.baseUrl() + ", user pilot / secret1");
    }

    public synchronized void start(int port) throws IOException {
        uploadDir = Files.createTempDirectory("apiserver").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public synchronized long addUser(String username, String password, int code) {
        User user = new User();
        user.id = nextUserId++;
        user.username = username;
        user.password = password;
        user.code = code;
        users.put(username, user);
        return user.id;
    }

    public synchronized String getPassword(String username) {
        User user = users.get(username);
        return user == null ? null : user.password;
    }

    public synchronized int getCode(String username) {
        User user = users.get(username);
        return user == null ? 0 : user.code;
    }

    /** The user's blocks, each as the fields it was sent with plus blockid. */
    public synchronized List<Map<String, String>> getBlocks(String username) {
        List<Map<String, String>> list = new ArrayList<>();
        User user = users.get(username);
        for (Block block : blocks.values()) {
            if (user != null && block.owner == user.id) {
                list.add(blockJson(block));
            }
        }
        return list;
    }

    public synchronized List<Map<String, String>> getReports(String username) {
        List<Map<String, String>> list = new ArrayList<>();
        User user = users.get(username);
        for (Map<String, String> report : reports) {
            if (user != null && String.valueOf(user.id).equals(report.get("owner"))) {
                list.add(new LinkedHashMap<>(report));
            }
        }
        return list;
    }

    public synchronized void setUpdate(String version, String changelog, byte[] apk) {
        updateVersion = version;
        updateChangelog = changelog;
        updateApk = apk;
    }

    public synchronized String getNoFlyStatus(String sn) {
        NoFly entry = noFly.get(sn);
        return entry == null ? "0" : entry.status;
    }

    /** The reviewer's decision on a pending no-fly application. */
    public synchronized boolean reviewNoFly(String sn, boolean approve) {
        NoFly entry = noFly.get(sn);
        if (entry == null || !entry.status.equals("1")) {
            return false;
        }
        if (approve) {
            entry.status = "0";
            entry.time = entry.requestedTime;
        } else {
            entry.status = "2";
        }
        return true;
    }

    public synchronized boolean certify(String username, int code) {
        User user = users.get(username);
        if (user == null) {
            return false;
        }
        user.code = code;
        return true;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            synchronized (this) {
                route(exchange, body);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, byte[] body) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        boolean post = method.equals("POST");
        boolean get = method.equals("GET");

        if (get && files.containsKey(path)) {
            serveFile(exchange, files.get(path));
            return;
        }
        if (get && path.equals("/download/app.apk")) {
            if (updateApk == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/vnd.android.package-archive", updateApk);
            }
            return;
        }
        if (post && path.equals("/apilogin")) {
            login(exchange, parseForm(exchange, body));
            return;
        }
        if (get && path.equals("/app/update")) {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("version", updateVersion);
            reply.put("changelog", updateChangelog);
            reply.put("installUrl", updateApk == null ? "" : hostOf(exchange) + "/download/app.apk");
            json(exchange, reply);
            return;
        }
        if (post && path.equals("/admin/nofly")) {
            Map<String, String> form = parseForm(exchange, body);
            json(exchange, reviewNoFly(form.get("sn"), "1".equals(form.get("approve"))) ? ok() : error("No pending application"));
            return;
        }
        if (post && path.equals("/admin/certify")) {
            Map<String, String> form = parseForm(exchange, body);
            json(exchange, certify(form.get("username"), toInt(form.get("code"))) ? ok() : error("No such user"));
            return;
        }

        User user = sessionUser(exchange);
        boolean known = isApiPath(path);
        if (user == null) {
            send(exchange, known ? 200 : 404, "text/html; charset=utf-8", LOGIN_PAGE.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (post && path.equals("/user/password")) {
            changePassword(exchange, user, parseForm(exchange, body));
        } else if (post && path.equals("/user/avatar")) {
            uploadAvatar(exchange, user, parseMultipart(exchange, body));
        } else if (post && path.equals("/user/userauth")) {
            uploadAuth(exchange, user, parseMultipart(exchange, body));
        } else if (post && path.equals("/user/info")) {
            Map<String, String> form = parseForm(exchange, body);
            for (String key : new String[]{"username", "phone", "address", "idcard"}) {
                if (form.containsKey(key)) {
                    user.profile.put(key.equals("username") ? "realname" : key, form.get(key));
                }
            }
            json(exchange, ok());
        } else if (post && path.equals("/user/profile")) {
            Map<String, String> form = parseForm(exchange, body);
            for (String key : new String[]{"realname", "sex", "birth", "email", "webchat", "qq", "phone", "tel",
                    "address", "emercontact", "emerphone"}) {
                if (form.containsKey(key)) {
                    user.profile.put(key, form.get(key));
                }
            }
            json(exchange, ok());
        } else if (get && path.equals("/api/userprofile")) {
            json(exchange, user.profile);
        } else if (post && path.equals("/user/status")) {
            Map<String, String> form = parseForm(exchange, body);
            // the session's user only; the token is not checked
            if (!String.valueOf(user.id).equals(form.get("uid"))) {
                send(exchange, 200, "text/html; charset=utf-8", LOGIN_PAGE.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", user.code);
            json(exchange, reply);
        } else if (get && path.equals("/user/approval")) {
            send(exchange, 200, "text/plain; charset=utf-8", (user.code + "," + codeLabel(user.code)).getBytes(StandardCharsets.UTF_8));
        } else if (post && path.equals("/loginqrcodestart")) {
            String token = parseForm(exchange, body).get("token");
            if (isBlank(token)) {
                json(exchange, error("Invalid QR code"));
            } else {
                qrTokens.put(token, user.id + ":start");
                json(exchange, ok());
            }
        } else if (post && path.equals("/loginqrcodeend")) {
            String token = parseForm(exchange, body).get("token");
            if (token != null && (user.id + ":start").equals(qrTokens.get(token))) {
                qrTokens.put(token, user.id + ":end");
                json(exchange, ok());
            } else {
                json(exchange, error("QR code not scanned"));
            }
        } else if (get && path.equals("/nofly/status")) {
            String sn = query.get("id");
            if (isBlank(sn)) {
                json(exchange, error("No drone serial"));
                return;
            }
            NoFly entry = noFly.get(sn);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", 1);
            reply.put("noflystatus", entry == null ? "0" : entry.status);
            reply.put("noflytime", entry == null ? "0" : entry.time);
            json(exchange, reply);
        } else if (post && path.equals("/nofly/apply")) {
            applyNoFly(exchange, user, parseMultipart(exchange, body));
        } else if (get && path.equals("/api/getblocklist")) {
            String userId = query.get("userId");
            List<Map<String, String>> list = new ArrayList<>();
            if (userId == null || userId.equals(String.valueOf(user.id)) || userId.equals(user.username)) {
                list = getBlocks(user.username);
            }
            json(exchange, list);
        } else if (get && path.startsWith("/apiblock/edit/")) {
            Block block = ownBlock(user, path.substring("/apiblock/edit/".length()));
            if (block == null) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("id", block.id);
            for (String key : new String[]{"name", "country", "province", "city", "distric", "street", "phone"}) {
                reply.put(key, block.fields.get(key));
            }
            json(exchange, reply);
        } else if (post && path.equals("/block/add")) {
            Map<String, String> form = parseForm(exchange, body);
            if (isBlank(form.get("workarea"))) {
                json(exchange, error("No work area"));
                return;
            }
            Block block = new Block();
            block.id = nextBlockId++;
            block.owner = user.id;
            block.fields.putAll(form);
            blocks.put(block.id, block);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("block_id", block.id);
            json(exchange, reply);
        } else if (post && path.startsWith("/block/edit/")) {
            Map<String, String> form = parseForm(exchange, body);
            String id = path.substring("/block/edit/".length());
            Block block = ownBlock(user, id);
            if (block == null || (form.containsKey("id") && !id.equals(form.get("id")))) {
                json(exchange, error("Block not found"));
                return;
            }
            form.remove("id");
            block.fields.putAll(form);
            json(exchange, ok());
        } else if (post && path.equals("/block/ajax/delete")) {
            Block block = ownBlock(user, parseForm(exchange, body).get("id"));
            if (block == null) {
                json(exchange, error("Block not found"));
                return;
            }
            blocks.remove(block.id);
            json(exchange, ok());
        } else if (post && path.equals("/workreport/upload")) {
            Map<String, String> form = parseForm(exchange, body);
            String userId = form.get("userId");
            if (userId != null && !userId.equals(String.valueOf(user.id)) && !userId.equals(user.username)) {
                json(exchange, error("User mismatch"));
                return;
            }
            if (isBlank(form.get("droneid")) || isBlank(form.get("starttime")) || isBlank(form.get("endtime"))) {
                json(exchange, error("Incomplete report"));
                return;
            }
            if (findReport(user, form) == null) {
                Map<String, String> report = new LinkedHashMap<>(form);
                report.put("owner", String.valueOf(user.id));
                report.put("received", String.valueOf(System.currentTimeMillis()));
                reports.add(report);
            }
            json(exchange, ok());
        } else if (get && path.equals("/workreport/list")) {
            json(exchange, getReports(user.username));
        } else {
            send(exchange, known ? 405 : 404, "text/plain", new byte[0]);
        }
    }

    private static boolean isApiPath(String path) {
        return Arrays.asList("/user/password", "/user/avatar", "/user/userauth", "/user/info", "/user/profile",
                "/api/userprofile", "/user/status", "/user/approval", "/loginqrcodestart", "/loginqrcodeend",
                "/nofly/status", "/nofly/apply", "/api/getblocklist", "/block/add", "/block/ajax/delete",
                "/workreport/upload", "/workreport/list").contains(path)
                || path.startsWith("/apiblock/edit/") || path.startsWith("/block/edit/");
    }

    private void login(HttpExchange exchange, Map<String, String> form) throws IOException {
        User user = users.get(form.get("username"));
        if (user == null || !user.password.equals(form.get("password"))) {
            json(exchange, error("Wrong username or password"));
            return;
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder session = new StringBuilder();
        for (byte b : bytes) {
            session.append(String.format("%02x", b));
        }
        sessions.put(session.toString(), user);
        exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/; HttpOnly");
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Idstatus", user.code);
        reply.put("code", user.code);
        reply.put("sysName", user.sysName);
        reply.put("userGroupid", user.userGroupid);
        reply.put("userId", user.id);
        reply.put("userName", user.username);
        reply.put("usersAvatar", user.avatar);
        reply.put("time", System.currentTimeMillis());
        reply.put("logined", true);
        json(exchange, reply);
    }

    private void changePassword(HttpExchange exchange, User user, Map<String, String> form) throws IOException {
        String newpwd = form.get("newpwd");
        if (!String.valueOf(user.id).equals(form.get("userId"))) {
            json(exchange, error("User mismatch"));
        } else if (!user.password.equals(form.get("oldpwd"))) {
            json(exchange, error("Old password is wrong"));
        } else if (newpwd == null || !newpwd.matches("[A-Za-z0-9]{6,30}")) {
            json(exchange, error("Password must be 6 to 30 letters or digits"));
        } else if (!newpwd.equals(form.get("confpwd"))) {
            json(exchange, error("The passwords differ"));
        } else {
            user.password = newpwd;
            // every session of the user ends; the app logs in again
            sessions.values().removeIf(u -> u == user);
            json(exchange, ok());
        }
    }

    private void uploadAvatar(HttpExchange exchange, User user, List<Part> parts) throws IOException {
        Part file = null;
        for (Part part : parts) {
            if ("file".equals(part.name) && part.filename != null && part.data.length > 0) {
                file = part;
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        if (file == null) {
            reply.put("avatar", user.avatar);
            reply.put("message", "No image received");
        } else {
            user.avatar = store("avatar", user.id + "-" + (++uploadCount) + extension(file.filename), file.data);
            reply.put("avatar", user.avatar);
            reply.put("message", "Avatar saved");
        }
        json(exchange, reply);
    }

    private void uploadAuth(HttpExchange exchange, User user, List<Part> parts) throws IOException {
        int count = 0;
        for (Part part : parts) {
            if (part.filename != null && part.data.length > 0) {
                store("auth", user.id + "-" + (++uploadCount) + extension(part.filename), part.data);
                count++;
            }
        }
        if (count == 0) {
            json(exchange, error("No image received"));
            return;
        }
        if (user.code != 1) {
            user.code = 4;
        }
        json(exchange, ok());
    }

    private void applyNoFly(HttpExchange exchange, User user, List<Part> parts) throws IOException {
        String sn = null;
        String time = null;
        List<Part> images = new ArrayList<>();
        for (Part part : parts) {
            if (part.filename != null) {
                if (part.data.length > 0) {
                    images.add(part);
                }
            } else if ("sn".equals(part.name)) {
                sn = part.text().trim();
            } else if ("time".equals(part.name)) {
                time = part.text().trim();
            }
        }
        if (isBlank(sn) || time == null || !time.matches("[0-9]+")) {
            json(exchange, error("Drone serial and time are needed"));
            return;
        }
        if (images.isEmpty()) {
            json(exchange, error("No image received"));
            return;
        }
        NoFly entry = noFly.get(sn);
        if (entry == null) {
            entry = new NoFly();
            noFly.put(sn, entry);
        }
        if (entry.status.equals("1")) {
            json(exchange, error("Application already pending"));
            return;
        }
        entry.status = "1";
        entry.requestedTime = time;
        entry.applicant = user.id;
        entry.files.clear();
        for (Part image : images) {
            entry.files.add(store("nofly", sn.replaceAll("[^A-Za-z0-9_-]", "_") + "-" + image.name + "-" + (++uploadCount)
                    + extension(image.filename), image.data));
        }
        json(exchange, ok());
    }

    private Map<String, String> findReport(User user, Map<String, String> form) {
        for (Map<String, String> report : reports) {
            if (String.valueOf(user.id).equals(report.get("owner")) && form.get("droneid").equals(report.get("droneid"))
                    && form.get("starttime").equals(report.get("starttime")) && form.get("endtime").equals(report.get("endtime"))) {
                return report;
            }
        }
        return null;
    }

    private Block ownBlock(User user, String id) {
        if (id == null || !id.matches("[0-9]{1,18}")) {
            return null;
        }
        Block block = blocks.get(Long.parseLong(id));
        return block != null && block.owner == user.id ? block : null;
    }

    private static Map<String, String> blockJson(Block block) {
        Map<String, String> json = new LinkedHashMap<>(block.fields);
        json.put("blockid", String.valueOf(block.id));
        if (!json.containsKey("status")) {
            json.put("status", "0");
        }
        return json;
    }

    private User sessionUser(HttpExchange exchange) {
        List<String> cookies = exchange.getRequestHeaders().get("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String header : cookies) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(SESSION_COOKIE) && sessions.containsKey(pair[1])) {
                    return sessions.get(pair[1]);
                }
            }
        }
        return null;
    }

    private String store(String dir, String name, byte[] data) throws IOException {
        File folder = new File(uploadDir, dir);
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), data);
        String path = "/upload/" + dir + "/" + name;
        files.put(path, file);
        return path;
    }

    private static String extension(String filename) {
        int dot = filename.lastIndexOf('.');
        String ext = dot < 0 ? "" : filename.substring(dot).toLowerCase(Locale.ROOT);
        return ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg";
    }

    private static String codeLabel(int code) {
        switch (code) {
            case 1:
                return "certified";
            case 3:
                return "rejected";
            case 4:
                return "pending";
            default:
                return "not certified";
        }
    }

    private static Map<String, Object> ok() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 1);
        return reply;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("message", message);
        return reply;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int toInt(String s) {
        return s != null && s.matches("[0-9]{1,9}") ? Integer.parseInt(s) : 0;
    }

    private static String hostOf(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
    }

    private void json(HttpExchange exchange, Object reply) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange exchange, File file) throws IOException {
        String name = file.getName();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(data);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
            return new LinkedHashMap<>();
        }
        return parseForm(new String(body, StandardCharsets.ISO_8859_1));
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> form = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return form;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            form.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        return form;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    static List<Part> parseMultipart(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        List<Part> parts = new ArrayList<>();
        Matcher m = type == null ? null : BOUNDARY.matcher(type);
        if (m == null || !type.toLowerCase(Locale.ROOT).startsWith("multipart/") || !m.find()) {
            return parts;
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headerEnd = indexOf(body, blank, start);
            if (headerEnd < 0) {
                break;
            }
            int end = indexOf(body, next, headerEnd + 4);
            if (end < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                    Matcher name = NAME.matcher(line);
                    Matcher filename = FILENAME.matcher(line);
                    part.name = name.find() ? name.group(1) : null;
                    part.filename = filename.find() ? filename.group(1) : null;
                }
            }
            part.data = Arrays.copyOfRange(body, headerEnd + 4, end);
            parts.add(part);
            pos = end + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
