// Stand-in for the app's own HTTP backend (user.service.example, pay.service.example, user.app.example ...),
// which can't be had: a small server on the JDK's com.sun.net.httpserver for the tests and the start.
// It answers the endpoints of the start, the account and the four home tabs in the rtn/msg/data envelope
// that Resp/RespCallback parse, keeps users, sessions, SMS codes and content in memory (seeded from
// stubs/server/seed.json) and computes each answer from the request and that state.
// Requests are matched by path (/caibo-v3, /api-v3, /app-v3, /pay-v3 ...), whatever the host.
package com.fenlatec.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    /** rtn of a refused request (wrong password, wrong code, taken phone ...); msg says why. */
    public static final int REFUSED = 1;
    /** rtn of Resp.SESSION_INVALIDATE and Resp.SESSION_EXPIRE: the app then drops its user. */
    public static final int SESSION_INVALIDATE = 6;
    public static final int SESSION_EXPIRE = 18;

    private static final int ACTIVE = 0;
    private static final int KICKED = 1;
    private static final int ENDED = 2;

    private static final Pattern RELATIVE_TIME = Pattern.compile("^(date:)?now([+-]\\d+)([mhd])$");
    private static final Pattern IMAGE_NAME = Pattern.compile("^/img/(.+?)(?:-(\\d+)x(\\d+))?\\.png$");

    interface Route {
        JsonElement answer(Request request) throws Refusal;
    }

    static class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        byte[] body = new byte[0]; // a multipart body (uploads), as it came

        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    static class Refusal extends Exception {
        final int rtn;

        Refusal(int rtn, String msg) {
            super(msg);
            this.rtn = rtn;
        }
    }

    static class User {
        long userid;
        String phone;
        String pwd;
        JsonObject info;
    }

    private static class Session {
        String sessionid;
        long userid;
        int state;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    final Map<String, Route> routes = new HashMap<>();
    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<String> loginBehaviors = new ArrayList<>();
    private final Map<String, List<JsonObject>> held = new HashMap<>();
    final JsonObject seed;
    private long nextUserId;
    private int visitors;
    private HttpServer server;
    private ExecutorService executor;
    private String base = "";

    /** Loads the seed: the users, their sessions and the content the screens list. */
    public StubServer(File seedFile) throws IOException {
        seed = new JsonParser().parse(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject info = element.getAsJsonObject().deepCopy();
            User user = new User();
            user.userid = info.get("userid").getAsLong();
            user.phone = info.remove("phone").getAsString();
            user.pwd = md5(info.remove("password").getAsString());
            user.info = info;
            usersByPhone.put(user.phone, user);
            nextUserId = Math.max(nextUserId, user.userid + 1);
        }
        for (JsonElement element : seed.getAsJsonArray("sessions")) {
            Session session = new Session();
            session.sessionid = element.getAsJsonObject().get("sessionid").getAsString();
            session.userid = element.getAsJsonObject().get("userid").getAsLong();
            sessions.put(session.sessionid, session);
        }
        addRoutes();
    }

    /** The seed file: the system property fenlatec.seed, else stubs/server/seed.json in the working directory. */
    public static File defaultSeed() {
        return new File(System.getProperty("fenlatec.seed", "stubs/server/seed.json"));
    }

    /** Listens on 127.0.0.1 at a free port. */
    public StubServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return this;
    }

    /** The address to give the app, e.g. http://127.0.0.1:41234. */
    public String url() {
        return base;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdown();
        }
    }

    /** The last SMS code sent to a phone (for tests; the app can't ask for it), or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    private void addRoutes() {
        // the start
        routes.put("/api-v3/startPage/getStart_pageList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement page : content("startPages")) {
                if (page.getAsJsonObject().get("expireDate").getAsLong() >= System.currentTimeMillis()) {
                    list.add(page);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        routes.put("/caibo-v3/user/visitorTlsSign", r -> {
            JsonObject data = new JsonObject();
            String identifier;
            synchronized (this) {
                identifier = String.format(Locale.ROOT, "visitor_%04d", ++visitors);
            }
            data.addProperty("identifier", identifier);
            data.addProperty("tlsSign", tlsSign(identifier));
            return data;
        });
        routes.put("/caibo-v3/message/VersionsUpdate", r -> {
            JsonObject latest = resolve(seed.getAsJsonObject("version")).getAsJsonObject();
            boolean newer = compareVersions(latest.get("versionsName").getAsString(), r.param("versionsName")) > 0;
            latest.addProperty("status", newer ? 1 : 0);
            latest.addProperty("versionsType", r.intParam("versionsType", 0));
            return latest;
        });
        routes.put("/app-v3/live/forceIntroLive", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("liveId", 0);
            data.addProperty("title", "");
            for (JsonElement live : content("lives")) {
                if (live.getAsJsonObject().get("status").getAsInt() == 2) {
                    data.add("liveId", live.getAsJsonObject().get("liveId"));
                    data.add("title", live.getAsJsonObject().get("title"));
                    break;
                }
            }
            return data;
        });

        // the account
        routes.put("/caibo-v3/sms/send", r -> {
            String phone = phone(r.param("username"));
            String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
            synchronized (this) {
                smsCodes.put(phone, code);
            }
            return JsonNull.INSTANCE;
        });
        routes.put("/caibo-v3/user/checkUserReg", r -> {
            String phone = phone(r.param("name"));
            JsonObject data = new JsonObject();
            synchronized (this) {
                data.addProperty("count", usersByPhone.containsKey(phone) ? 1 : 0);
            }
            return data;
        });
        routes.put("/caibo-v3/user/reg", r -> {
            String phone = phone(r.param("username"));
            synchronized (this) {
                if (usersByPhone.containsKey(phone)) {
                    throw new Refusal(REFUSED, "该手机号已注册");
                }
                if (r.param("pwd").isEmpty()) {
                    throw new Refusal(REFUSED, "密码不能为空");
                }
                useSmsCode(phone, r.param("smscode"));
                User user = new User();
                user.userid = nextUserId++;
                user.phone = phone;
                user.pwd = r.param("pwd");
                user.info = newUserInfo(user.userid, phone);
                usersByPhone.put(phone, user);
                return profile(user, newSession(user));
            }
        });
        routes.put("/caibo-v3/user/login", r -> {
            String phone = phone(r.param("username"));
            synchronized (this) {
                User user = usersByPhone.get(phone);
                if (user == null) {
                    throw new Refusal(REFUSED, "该手机号尚未注册");
                }
                if ("2".equals(r.param("optype"))) {
                    useSmsCode(phone, r.param("pwd"));
                } else if (!user.pwd.equalsIgnoreCase(r.param("pwd"))) {
                    throw new Refusal(REFUSED, "密码错误");
                }
                return profile(user, newSession(user));
            }
        });
        routes.put("/caibo-v3/user/sidLogin", r -> {
            synchronized (this) {
                Session session = sessions.get(r.param("sessionid"));
                if (session == null || session.state == ENDED || !String.valueOf(session.userid).equals(r.param("userid"))) {
                    throw new Refusal(SESSION_EXPIRE, "登录已过期，请重新登录");
                }
                if (session.state == KICKED) {
                    throw new Refusal(SESSION_INVALIDATE, "账号已在另一台设备登录");
                }
                return profile(userById(session.userid), session);
            }
        });
        routes.put("/caibo-v3/user/keepAlive", r -> {
            JsonObject data = new JsonObject();
            synchronized (this) {
                Session session = sessions.get(r.param("sessionid"));
                int kick = session == null || session.state == ENDED
                        || !String.valueOf(session.userid).equals(r.param("userid")) ? 2 : session.state == KICKED ? 1 : 0;
                data.addProperty("shouldkick", kick);
            }
            return data;
        });
        routes.put("/caibo-v3/user/logout", r -> {
            synchronized (this) {
                Session session = sessions.get(r.param("sessionid"));
                if (session != null) {
                    session.state = ENDED;
                }
            }
            return JsonNull.INSTANCE;
        });
        routes.put("/caibo-v3/user/modPwd", r -> {
            String phone = phone(r.param("username"));
            synchronized (this) {
                User user = usersByPhone.get(phone);
                if (user == null) {
                    throw new Refusal(REFUSED, "该手机号尚未注册");
                }
                if (r.param("pwd").isEmpty()) {
                    throw new Refusal(REFUSED, "密码不能为空");
                }
                if (r.params.containsKey("smscode")) {
                    useSmsCode(phone, r.param("smscode"));
                } else if (!user.pwd.equalsIgnoreCase(r.param("oldpwd"))) {
                    throw new Refusal(REFUSED, "原密码错误");
                }
                user.pwd = r.param("pwd");
            }
            return JsonNull.INSTANCE;
        });
        routes.put("/caibo-v3/user/loginBehavior", r -> {
            synchronized (this) {
                loginBehaviors.add(r.params.toString());
            }
            return JsonNull.INSTANCE;
        });
        routes.put("/caibo-v3/myCenter/getUserInfo", r -> {
            synchronized (this) {
                User user = r.param("userid").isEmpty() || "0".equals(r.param("userid"))
                        ? currentUser(r) : userById(parseLong(r.param("userid")));
                if (user == null) {
                    throw new Refusal(REFUSED, "用户不存在");
                }
                return userInfo(user);
            }
        });
        routes.put("/caibo-v3/myCenter/getCenterCount", r -> {
            synchronized (this) {
                return MineRoutes.centerCount(this, currentUser(r));
            }
        });
        routes.put("/api-v3/myCenter/getUserHeadInfo", r -> {
            synchronized (this) {
                User user = userById(parseLong(r.param("userid")));
                if (user == null) {
                    throw new Refusal(REFUSED, "用户不存在");
                }
                JsonObject data = new JsonObject();
                for (String key : new String[]{"userid", "nickname", "avatar", "company", "position"}) {
                    data.add(key, resolve(user.info.get(key)));
                }
                data.addProperty("isauth", user.info.get("isauth").getAsInt() == 2);
                data.addProperty("isfocus", MineRoutes.follows(this, LiveRoutes.userid(this, r), user.userid));
                data.addProperty("switchhome", true);
                return data;
            }
        });
        routes.put("/pay-v3/assetManage/asset", r -> {
            synchronized (this) {
                JsonObject asset = assetVo(currentUser(r));
                asset.add("icon", asset.remove("coin"));
                return asset;
            }
        });

        // the four tabs of the home screen
        routes.put("/app-v3/newsbanner/getNewsBannerList", r -> {
            List<JsonElement> banners = new ArrayList<>();
            for (JsonElement banner : content("assetBanners")) {
                if (!r.params.containsKey("terminal") || banner.getAsJsonObject().get("terminal").getAsString().equals(r.param("terminal"))) {
                    banners.add(banner);
                }
            }
            return page(banners, 1, banners.size());
        });
        routes.put("/app-v3/company/getGoodReport", r -> page(r, "goodReports", "pageIndex"));
        routes.put("/app-v3/company/getPreDebenturePage", r -> page(r, "preDebts", "pageIndex"));
        routes.put("/api-v3/organ/getOrgan", r -> {
            int organType = r.intParam("organType", 0);
            List<JsonElement> organs = new ArrayList<>();
            for (JsonElement organ : content("organs")) {
                if (organType == 0 || organ.getAsJsonObject().get("organType").getAsInt() == organType) {
                    organs.add(organ);
                }
            }
            return page(organs, r.intParam("pageIdx", 1), r.intParam("pageSize", 20));
        });
        routes.put("/app-v3/live/ops", r -> page(content("ops"), 1, Integer.MAX_VALUE));
        routes.put("/api-v3/news/getRecommendNewsList/v3", r -> page(r, "news", "pageIdx"));
        routes.put("/app-v3/live/ls", r -> page(r, "lives", "pageNum"));

        // the other areas, a file each
        FollowRoutes.add(this);
        ActionRoutes.add(this);
        AssetTabRoutes.add(this);
        DebtRoutes.add(this);
        CompanyRoutes.add(this);
        PreIssueRoutes.add(this);
        OrganRoutes.add(this);
        TraderRoutes.add(this);
        NewsRoutes.add(this);
        WebRoutes.add(this);
        ReadingRoutes.add(this);
        SearchRoutes.add(this);
        LiveRoutes.add(this);
        EnterRoutes.add(this);
        PlayerRoutes.add(this);
        CommentRoutes.add(this);
        LiveEndRoutes.add(this);
        CreateRoutes.add(this);
        RoomRoutes.add(this);
        HostRoutes.add(this);
        SquareRoutes.add(this);
        MineRoutes.add(this);
        MineListRoutes.add(this);
        WalletRoutes.add(this);
    }

    /** What the users' writes left (follows, applications, bids ...), by kind, in the order they came. */
    synchronized List<JsonObject> held(String kind) {
        return held.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** For tests: a copy of what the server holds of one kind. */
    public synchronized List<JsonObject> holds(String kind) {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject item : held(kind)) {
            copy.add(item.deepCopy());
        }
        return copy;
    }

    // ---- the state --------------------------------------------------------------------------

    private Session newSession(User user) {
        // one device at a time: a new login kicks the user's other sessions
        for (Session other : sessions.values()) {
            if (other.userid == user.userid && other.state == ACTIVE) {
                other.state = KICKED;
            }
        }
        Session session = new Session();
        session.sessionid = UUID.randomUUID().toString().replace("-", "");
        session.userid = user.userid;
        sessions.put(session.sessionid, session);
        return session;
    }

    private void useSmsCode(String phone, String code) throws Refusal {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new Refusal(REFUSED, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    User currentUser(Request r) throws Refusal {
        Session session = sessions.get(r.cookies.get("sessionid"));
        if (session == null || session.state == ENDED) {
            throw new Refusal(SESSION_EXPIRE, "请先登录");
        }
        if (session.state == KICKED) {
            throw new Refusal(SESSION_INVALIDATE, "账号已在另一台设备登录");
        }
        return userById(session.userid);
    }

    /** The users in the order they came (seed first, then registrations). */
    List<User> users() {
        return new ArrayList<>(usersByPhone.values());
    }

    User userById(long userid) {
        for (User user : usersByPhone.values()) {
            if (user.userid == userid) {
                return user;
            }
        }
        return null;
    }

    private JsonObject newUserInfo(long userid, String phone) {
        JsonObject info = new JsonObject();
        info.addProperty("userid", userid);
        info.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
        info.addProperty("avatar", "/img/avatar-" + userid + "-96x96.png");
        info.addProperty("company", "");
        info.addProperty("position", "");
        info.addProperty("isauth", 0);
        info.addProperty("autoType", 0);
        info.addProperty("belongs", 0);
        info.addProperty("coin", 0);
        info.addProperty("diamond", 0);
        info.addProperty("money", "0.00");
        JsonObject center = new JsonObject();
        for (String key : new String[]{"myfocus", "focusme", "mygroup", "mycard"}) {
            center.addProperty(key, 0);
        }
        info.add("center", center);
        return info;
    }

    private JsonObject profile(User user, Session session) {
        JsonObject data = new JsonObject();
        data.addProperty("userid", user.userid);
        data.addProperty("sessionid", session.sessionid);
        data.addProperty("tlsSign", tlsSign(String.valueOf(user.userid)));
        data.add("avatar", resolve(user.info.get("avatar")));
        data.add("isauth", user.info.get("isauth"));
        return data;
    }

    private JsonObject userInfo(User user) {
        JsonObject data = new JsonObject();
        for (Map.Entry<String, JsonElement> field : user.info.entrySet()) {
            if (!field.getKey().equals("center") && !field.getKey().equals("coin")
                    && !field.getKey().equals("diamond") && !field.getKey().equals("money")) {
                data.add(field.getKey(), resolve(field.getValue()));
            }
        }
        data.addProperty("mobile", user.phone);
        data.add("assetVo", assetVo(user));
        return data;
    }

    private JsonObject assetVo(User user) {
        JsonObject asset = new JsonObject();
        asset.add("coin", user.info.get("coin"));
        asset.add("diamond", user.info.get("diamond"));
        asset.add("money", user.info.get("money"));
        asset.addProperty("status", user.info.has("assetStatus") ? user.info.get("assetStatus").getAsInt() : 1);
        return asset;
    }

    private String tlsSign(String identifier) {
        return md5("tls:" + identifier);
    }

    // ---- content ----------------------------------------------------------------------------

    List<JsonElement> content(String name) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement item : seed.getAsJsonArray(name)) {
            items.add(resolve(item));
        }
        return items;
    }

    JsonObject page(Request r, String name, String pageParam) {
        return page(content(name), r.intParam(pageParam, 1), r.intParam("pageSize", 10));
    }

    /** One page of items, 1-based; a page past the end is empty. */
    static JsonObject page(List<JsonElement> items, int pageIdx, int pageSize) {
        JsonArray list = new JsonArray();
        long from = (long) Math.max(pageIdx - 1, 0) * Math.max(pageSize, 1);
        for (long i = from; i < items.size() && i < from + pageSize; i++) {
            list.add(items.get((int) i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageIdx", pageIdx);
        data.addProperty("listSize", list.size());
        data.add("list", list);
        return data;
    }

    /** A copy of seed data with /img/ and /h5/ paths on this server and "now+2h" style times resolved. */
    JsonElement resolve(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                copy.add(field.getKey(), resolve(field.getValue()));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(resolve(item));
            }
            return copy;
        }
        if (element.getAsJsonPrimitive().isString()) {
            String value = element.getAsString();
            if (value.startsWith("/img/") || value.startsWith("/h5/") || value.startsWith("/files/")) {
                return new JsonPrimitive(base + value);
            }
            Matcher time = RELATIVE_TIME.matcher(value);
            if (time.matches()) {
                long unit = time.group(3).equals("m") ? 60000L : time.group(3).equals("h") ? 3600000L : 86400000L;
                long millis = System.currentTimeMillis() + Long.parseLong(time.group(2)) * unit;
                return time.group(1) == null ? new JsonPrimitive(millis)
                        : new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(millis));
            }
        }
        return element;
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Matcher image = IMAGE_NAME.matcher(path);
            byte[] upload = WebRoutes.uploaded(this, path);
            if (upload != null) {
                send(exchange, 200, "image/" + (upload[0] == (byte) 0x89 ? "png" : "jpeg"), upload);
                return;
            }
            if (image.matches()) {
                int width = image.group(2) == null ? 120 : Integer.parseInt(image.group(2));
                int height = image.group(3) == null ? 80 : Integer.parseInt(image.group(3));
                send(exchange, 200, "image/png", Png.solid(width, height, Png.colourOf(image.group(1))));
                return;
            }
            if (path.startsWith("/files/")) {
                byte[] file = CommentRoutes.file(this, path.substring(7));
                String range = exchange.getRequestHeaders().getFirst("Range");
                int from = range == null ? 0 : (int) Math.max(parseLong(range.replaceAll("^bytes=(\\d+)-.*$", "$1")), 0);
                if (from > 0 && from < file.length) {
                    // a resumed download gets the rest of the file
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
                    send(exchange, 206, "application/octet-stream", java.util.Arrays.copyOfRange(file, from, file.length));
                } else {
                    sendSlowly(exchange, file);
                }
                return;
            }
            if (path.startsWith("/h5/")) {
                send(exchange, 200, "text/html; charset=utf-8",
                        ("<html><body><h3>" + path.substring(4) + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                System.err.println("StubServer: no endpoint " + exchange.getRequestMethod() + " " + path);
                send(exchange, 404, "application/json; charset=utf-8",
                        "{\"rtn\":404,\"msg\":\"no such endpoint\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject envelope = new JsonObject();
            try {
                JsonElement data = route.answer(request(exchange));
                envelope.addProperty("rtn", 0);
                envelope.addProperty("msg", "success");
                envelope.add("data", data);
            } catch (Refusal refusal) {
                envelope.addProperty("rtn", refusal.rtn);
                envelope.addProperty("msg", refusal.getMessage());
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static Request request(HttpExchange exchange) throws IOException {
        Request request = new Request();
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), request.params);
        } else if (type != null && type.startsWith("multipart/")) {
            request.body = readAll(exchange.getRequestBody());
        }
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String pair : cookie.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    request.cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        return request;
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A file comes as over a slow line, 4 KiB every 100 ms, so that a download's progress can be seen. */
    private static void sendSlowly(HttpExchange exchange, byte[] file) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, file.length);
        OutputStream out = exchange.getResponseBody();
        try {
            for (int from = 0; from < file.length; from += 4096) {
                out.write(file, from, Math.min(4096, file.length - from));
                out.flush();
                Thread.sleep(100);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- small helpers ----------------------------------------------------------------------

    private static String phone(String phone) throws Refusal {
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal(REFUSED, "手机号格式不正确");
        }
        return phone;
    }

    static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Compares dotted versions such as 3.1.0 and 3.2; missing or odd parts count as 0. */
    private static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int diff = Long.compare(i < left.length ? Math.max(parseLong(left[i]), 0) : 0,
                    i < right.length ? Math.max(parseLong(right[i]), 0) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
