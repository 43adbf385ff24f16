/*
 * Stand-in for the platform server (the sign-in and billing HTTP server the SDK talks to), used by
 * the example and the tests. The real server can't be had here and is not rebuilt: this is a small,
 * plain, in-memory server that answers the SDK's fixed http:// URLs. start() binds a JDK HttpServer
 * on 127.0.0.1 (a free port) and sets http.proxyHost/http.proxyPort, so HttpURLConnection sends every
 * http:// request here with the full URL in the request line. State starts fresh from settings.json.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class PlatformServer {
    private static final String SETTINGS = "stubs/java/stubs/server/settings.json";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** HTML-safe (escapes < > & = '), for JSON put inside a page's script. */
    private static final Gson JS = new Gson();
    private static final Pattern PHONE = Pattern.compile("\\+?\\d{6,15}");
    private static final Pattern MAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern IDCARD = Pattern.compile("\\d{15}|\\d{17}[\\dXx]");
    private static final Pattern PART_NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    /** Types whose answer the SDK parses into a typed object: their error message goes in "msg", not "data". */
    private static final Set<String> TYPED = Set.of("", "login", "initgame", "game.aspx");
    private static final Map<String, String> SWITCH_NAMES = Map.of("acc", "账号注册", "phone", "手机注册",
            "mail", "邮箱注册", "realname", "真实姓名", "idcard", "身份证号", "code", "图片验证码");
    /** The SDK's own error numbers (HttpService) and their messages. */
    private static final Map<String, String> ERRORS = Map.ofEntries(Map.entry("4", "游戏id异常"),
            Map.entry("5", "游戏服id异常或未到开服时间"), Map.entry("6", "用户id异常"), Map.entry("8", "订单号已存在"),
            Map.entry("9", "充值金额异常"), Map.entry("10", "请求类型异常"), Map.entry("11", "sign错误"),
            Map.entry("14", "注册账号不合法"), Map.entry("15", "账号已存在"), Map.entry("16", "密码不符合要求"),
            Map.entry("17", "手机号不正确"), Map.entry("18", "邮箱不正确"), Map.entry("19", "真实姓名错误"),
            Map.entry("20", "身份证号错误"), Map.entry("21", "手机号已被绑定"), Map.entry("22", "邮箱已被绑定"),
            Map.entry("23", "账号不存在"), Map.entry("24", "绑定手机号不存在"), Map.entry("25", "绑定邮箱不存在"),
            Map.entry("26", "登陆密码错误"), Map.entry("28", "密保问题不存在"), Map.entry("29", "密保答案不存在"),
            Map.entry("31", "验证码错误"), Map.entry("36", "礼包编号异常或者礼包不存在"),
            Map.entry("39", "vip等级不满足要求"), Map.entry("40", "支付密码未设置或错误"),
            Map.entry("44", "没有此操作的权限"));

    private final HttpServer server;
    private final ExecutorService pool;
    private final int port;
    private final JsonObject settings;
    private final String notifyRoute;
    private final Random random = new Random();
    private final List<Map<String, String>> received = new ArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private final Map<String, String> cards = new HashMap<>();
    private final Set<String> activated = new HashSet<>();
    /** The pages at the addresses the settings hand out (agreement_url, the tool links), by route. */
    private final Map<String, String> pages = new HashMap<>();
    private int nextUid;
    private int nextOrder = 1;

    private static final class User {
        String uid, uname, password, nickname, vip = "0", currency = "0", head = "", phone = "", mail = "";
        String question = "", answer = "", realname = "", idcard = "", paypassword = "", usersource = "", gid = "";
        final Map<String, JsonObject> played = new LinkedHashMap<>();
    }

    /** An answer with one of the SDK's error numbers. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    private record Reply(int status, String type, String body) {}

    private PlatformServer(JsonObject settings) throws IOException {
        this.settings = settings;
        nextUid = settings.get("uid_start").getAsInt();
        for (JsonElement e : settings.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            User u = newUser(str(a, "uname"), str(a, "password"));
            u.nickname = str(a, "nickname");
            u.vip = str(a, "vip");
            u.currency = str(a, "currency");
            u.head = str(a, "head");
            u.phone = str(a, "phone");
            u.mail = str(a, "mail");
        }
        URI notify = URI.create(str(settings.getAsJsonObject("pay"), "notify_url"));
        notifyRoute = notify.getHost() + trim(notify.getPath());
        JsonObject texts = settings.getAsJsonObject("pages");
        for (String key : texts.keySet()) {
            JsonObject owner = settings.has(key) ? settings : settings.getAsJsonObject("tools");
            URI address = URI.create(str(owner, key));
            JsonArray text = texts.getAsJsonArray(key);
            pages.put(address.getHost() + trim(address.getPath()),
                    page(esc(text.get(0).getAsString()), esc(text.get(1).getAsString()), ""));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "platform-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        port = server.getAddress().getPort();
    }

    /** Starts a new server with fresh state from settings.json and points the http proxy properties at it. */
    public static PlatformServer start() {
        try {
            JsonObject settings = JsonParser.parseString(Files.readString(Path.of(SETTINGS), UTF_8)).getAsJsonObject();
            PlatformServer s = new PlatformServer(settings);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(s.port));
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        if (String.valueOf(port).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    public int port() {
        return port;
    }

    /** Every request so far, in order: its decoded parameters plus "_host", "_path" and "_method". */
    public synchronized List<Map<String, String>> received() {
        return List.copyOf(received);
    }

    /** The verification code last "sent" (type sendmsc/sendmail) to a phone or mail, or null. */
    public synchronized String lastCode(String account) {
        return codes.get(account);
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost()
                    : Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Host"), "").replaceFirst(":\\d+$", "");
            String path = Objects.requireNonNullElse(uri.getPath(), "/");
            Reply r;
            try {
                r = serve(host, path, ex.getRequestMethod(), params(ex, uri));
            } catch (RuntimeException e) {
                r = new Reply(500, "text/plain", e.toString());
            }
            byte[] body = r.body().getBytes(UTF_8);
            ex.getResponseHeaders().set("Content-Type", r.type() + "; charset=utf-8");
            ex.sendResponseHeaders(r.status(), body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> params(HttpExchange ex, URI uri) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        form(uri.getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Content-Type"), "");
        if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(split < 0 ? "" : part.substring(0, split));
                if (name.find()) {
                    String value = part.substring(split + 4).replaceFirst("\r\n$", "");
                    p.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
                }
            }
        } else if (body.length > 0 && (type.isEmpty() || type.startsWith("application/x-www-form-urlencoded"))) {
            form(new String(body, UTF_8), p);
        }
        return p;
    }

    private static void form(String encoded, Map<String, String> p) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (!key.isEmpty()) {
                p.put(URLDecoder.decode(key, UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
    }

    private synchronized Reply serve(String host, String path, String method, Map<String, String> p) {
        Map<String, String> seen = new LinkedHashMap<>(p);
        seen.put("_host", host);
        seen.put("_path", path);
        seen.put("_method", method);
        received.add(Collections.unmodifiableMap(seen));
        String route = host + trim(path);
        if (route.equals(notifyRoute)) {
            return json(answer("goolpay", () -> goolpay(p)));
        }
        if (pages.containsKey(route)) {
            return html(pages.get(route));
        }
        switch (route) {
            case "api.gamehub.example/api/m", "gm.demoplatform.example/api/m":
                return json(p.containsKey("xykj") ? gameList(p) : api(p));
            case "api.gamehub.example/api/m/paypage":
                return html(payPage(p));
            case "sdk.example/api/m":
                return json(answer("query", () -> {
                    if (!"query".equals(p.get("type"))) {
                        throw fail("10");
                    }
                    return obj("uname", byName(p.get("uname")).uname);
                }));
            case "sdk.example/api/m/login":
                return html(loginPage(p));
            case "gm.gamesdk.example/api/m/login":
                return html(page("退出登录", "已退出登录", "android.jsloginout(" + JS.toJson("{\"code\":\"1\"}") + ")"));
            case "service.pceggs.com/TryAD/TryAD_Register.ashx":
                return json(p.isEmpty() ? obj("status", "1", "message", "缺少参数") : obj("status", "0", "message", "注册成功"));
            case "api.weixin.qq.com/sns/oauth2/access_token":
                return json(wechat(p));
            default:
                return new Reply(404, "application/json", GSON.toJson(obj("code", "10", "data", "no such address: " + route)));
        }
    }

    private static Reply json(JsonObject o) {
        return new Reply(200, "application/json", GSON.toJson(o));
    }

    private static Reply html(String body) {
        return new Reply(200, "text/html", body);
    }

    /** {"code":"1","data":...} from the action, or its error number with the message. */
    private static JsonObject answer(String type, Supplier<Object> action) {
        JsonObject r = new JsonObject();
        try {
            Object data = action.get();
            r.addProperty("code", "1");
            if (data instanceof JsonElement e) {
                r.add("data", e);
            } else {
                r.addProperty("data", String.valueOf(data));
            }
        } catch (Fail f) {
            r.addProperty("code", f.code);
            r.addProperty(TYPED.contains(type) ? "msg" : "data", f.getMessage());
        }
        return r;
    }

    // ---- api.gamehub.example/api/m/ ----

    private JsonObject api(Map<String, String> p) {
        String type = p.getOrDefault("type", "");
        return answer(type, () -> switch (type) {
            case "", "initgame", "game.aspx" -> game(p);
            case "reg" -> reg(p);
            case "login" -> login(p);
            case "cgpass" -> cgpass(p);
            case "resetpass" -> {
                User u = byUid(p);
                u.password = password(p.get("newpass"));
                yield "密码重置成功";
            }
            case "xy.vip.query.user" -> {
                User u = byUid(p);
                yield obj("uid", u.uid, "uname", u.uname, "nickname", u.nickname, "vip", u.vip,
                        "currency", u.currency, "head", u.head);
            }
            case "send", "sendmsc", "sendmail" -> send(type, p);
            case "msccode" -> code(p.get("phone"), p.get("smccode"));
            case "mailcode" -> code(p.get("mail"), p.get("mailcode"));
            case "verifymail" -> same(byUid(p).mail, p.get("mail"), "25");
            case "verifyphone" -> same(byUid(p).phone, p.get("phone"), "24");
            case "verifysecret" -> secret(byUid(p), p);
            case "bind" -> {
                User u = byUid(p);
                yield obj("issecret", flag(u.question), "ismail", flag(u.mail), "isphone", flag(u.phone),
                        "isfcm", flag(u.idcard));
            }
            case "bindsecret" -> bindSecret(p);
            case "resetsecret" -> {
                User u = byUid(p);
                secret(u, p);
                u.question = u.answer = "";
                yield "密保问题已清除";
            }
            case "bindmail" -> bindMail(p);
            case "resetmail" -> {
                User u = byUid(p);
                same(u.mail, p.get("mail"), "25");
                u.mail = "";
                yield "邮箱已解绑";
            }
            case "bindphone" -> bindPhone(p);
            case "resetphone" -> {
                User u = byUid(p);
                same(u.phone, p.get("phone"), "24");
                u.phone = "";
                yield "手机已解绑";
            }
            case "fcm" -> fcm(p);
            case "getfcm" -> {
                User u = byUid(p);
                if (u.idcard.isEmpty()) {
                    throw new Fail("0", "未实名认证");
                }
                yield obj("realname", u.realname, "idcard", u.idcard);
            }
            case "xy.vip.query.paypassword" -> {
                if (byUid(p).paypassword.isEmpty()) {
                    throw fail("40");
                }
                yield "支付密码已设置";
            }
            case "xy.vip.set.paypassword" -> {
                User u = byUid(p);
                u.paypassword = password(p.get("paypassword"));
                yield "支付密码设置成功";
            }
            case "updaterole" -> role(p);
            case "played" -> {
                JsonArray a = new JsonArray();
                byUid(p).played.values().forEach(a::add);
                yield a;
            }
            case "giftlist" -> {
                JsonArray a = new JsonArray();
                findGame(p.get("gid")).getAsJsonArray("gifts").forEach(a::add);
                yield a;
            }
            case "card" -> card(p);
            case "pay" -> pay(p);
            case "get.pay.order.h5" -> GSON.toJsonTree(findOrder(p));
            case "lock" -> lock();
            case "thirdlogin" -> settings.get("thirdlogin").deepCopy();
            case "get.game.tool.wap" -> settings.get("tools").deepCopy();
            case "get.spread.code" -> {
                JsonElement source = settings.getAsJsonObject("invite_codes").get(p.getOrDefault("code", ""));
                if (source == null) {
                    throw new Fail("0", "邀请码错误");
                }
                yield source.getAsString();
            }
            case "xy.get.config" -> obj("regagreement", str(settings, "agreement_url"));
            case "xy.report.user.active" -> {
                String uid = p.getOrDefault("uid", "");
                if (!uid.isEmpty() && !users.containsKey(uid)) {
                    throw fail("6");
                }
                yield activated.add(uid + "|" + p.getOrDefault("gid", "")) ? "激活成功" : "已激活";
            }
            default -> throw fail("10");
        });
    }

    // ---- accounts ----

    private User newUser(String uname, String password) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.uname = uname;
        u.password = password;
        u.nickname = uname;
        users.put(u.uid, u);
        return u;
    }

    private User named(String uname) {
        for (User u : users.values()) {
            if (u.uname.equals(uname)) {
                return u;
            }
        }
        return null;
    }

    private User byName(String uname) {
        User u = named(uname);
        if (u == null) {
            throw fail("23");
        }
        return u;
    }

    /** The user named by "uid", or by "uname" when uid is empty. */
    private User byUid(Map<String, String> p) {
        String uid = p.getOrDefault("uid", "");
        if (uid.isEmpty()) {
            return byName(p.get("uname"));
        }
        User u = users.get(uid);
        if (u == null) {
            throw fail("6");
        }
        return u;
    }

    private JsonObject reg(Map<String, String> p) {
        String uname = p.getOrDefault("uname", "").trim();
        String regtype = p.getOrDefault("regtype", "acc");
        if (uname.isEmpty() || !Set.of("acc", "phone", "mail", "bind").contains(regtype)) {
            throw fail("14");
        }
        if (named(uname) != null) {
            throw fail("15");
        }
        String password = password(p.get("password"));
        String realname = p.getOrDefault("realname", ""), idcard = p.getOrDefault("idcard", "");
        if (!regtype.equals("bind")) {
            if (!switchOn(regtype)) {
                throw fail("44");
            }
            if (switchOn("realname") && realname.isBlank()) {
                throw fail("19");
            }
            if (switchOn("idcard") && !IDCARD.matcher(idcard).matches()) {
                throw fail("20");
            }
        }
        if (regtype.equals("phone")) {
            check(PHONE, uname, "17");
            code(uname, p.get("smccode"));
            unbound(uname, true);
        } else if (regtype.equals("mail")) {
            check(MAIL, uname, "18");
            code(uname, p.get("mailcode"));
            unbound(uname, false);
        }
        User u = newUser(uname, password);
        u.phone = regtype.equals("phone") ? uname : "";
        u.mail = regtype.equals("mail") ? uname : "";
        if (!realname.isBlank() && IDCARD.matcher(idcard).matches()) {
            u.realname = realname;
            u.idcard = idcard;
        }
        u.usersource = p.getOrDefault("usersource", "");
        u.gid = p.getOrDefault("gid", "");
        return obj("uid", u.uid, "uname", u.uname);
    }

    private JsonObject login(Map<String, String> p) {
        User u = byName(p.get("uname"));
        if (!u.password.equals(p.get("password"))) {
            throw fail("26");
        }
        return obj("uid", u.uid, "uname", u.uname);
    }

    private String cgpass(Map<String, String> p) {
        User u = byUid(p);
        if (!u.password.equals(p.get("oldpass"))) {
            throw fail("26");
        }
        u.password = password(p.get("newpass"));
        return "密码修改成功";
    }

    private static String password(String value) {
        if (value == null || value.isEmpty()) {
            throw fail("16");
        }
        return value;
    }

    private boolean switchOn(String key) {
        return "on".equals(str(settings.getAsJsonObject("switches"), key));
    }

    private JsonArray lock() {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonElement> e : settings.getAsJsonObject("switches").entrySet()) {
            String name = SWITCH_NAMES.getOrDefault(e.getKey(), e.getKey()), value = e.getValue().getAsString();
            a.add(obj("ArgsName", name, "ArgsKey", e.getKey(), "ArgsValue", value,
                    "ArgaExplain", name + ("on".equals(value) ? "已开启" : "已关闭")));
        }
        return a;
    }

    // ---- codes, bindings, verification ----

    private String send(String type, Map<String, String> p) {
        String account = p.getOrDefault("account", "");
        boolean mail = type.equals("sendmail") || type.equals("send") && account.contains("@");
        check(mail ? MAIL : PHONE, account, mail ? "18" : "17");
        codes.put(account, String.format("%06d", random.nextInt(1_000_000)));
        return "验证码已发送";
    }

    /** The code matches the one last sent to the account (it stays valid until another is sent), else 31. */
    private String code(String account, String code) {
        if (code == null || code.isEmpty() || !code.equals(codes.get(account))) {
            throw fail("31");
        }
        return "验证码正确";
    }

    /** The bound value equals the given one, else the error number. */
    private static String same(String bound, String given, String error) {
        if (bound.isEmpty() || !bound.equals(given)) {
            throw fail(error);
        }
        return "验证通过";
    }

    private static void check(Pattern pattern, String value, String error) {
        if (value == null || !pattern.matcher(value).matches()) {
            throw fail(error);
        }
    }

    /** "0" means bound or set, "1" means not: as the SDK reads issecret/ismail/isphone/isfcm. */
    private static String flag(String value) {
        return value.isEmpty() ? "1" : "0";
    }

    /** Question and answer are compared as received (the SDK URL-encodes them once before sending). */
    private static String secret(User u, Map<String, String> p) {
        if (u.question.isEmpty() || !u.question.equals(p.get("question"))) {
            throw fail("28");
        }
        if (!u.answer.equals(p.get("answer"))) {
            throw fail("29");
        }
        return "密保验证通过";
    }

    private String bindSecret(Map<String, String> p) {
        User u = byUid(p);
        String question = p.getOrDefault("question", ""), answer = p.getOrDefault("answer", "");
        if (question.isEmpty()) {
            throw fail("28");
        }
        if (answer.isEmpty()) {
            throw fail("29");
        }
        u.question = question;
        u.answer = answer;
        return "密保问题已绑定";
    }

    private void unbound(String value, boolean phone) {
        for (User u : users.values()) {
            if (value.equals(phone ? u.phone : u.mail)) {
                throw fail(phone ? "21" : "22");
            }
        }
    }

    private String bindMail(Map<String, String> p) {
        User u = byUid(p);
        String mail = p.get("mail");
        check(MAIL, mail, "18");
        unbound(mail, false);
        u.mail = mail;
        return "邮箱已绑定";
    }

    private String bindPhone(Map<String, String> p) {
        User u = byUid(p);
        String phone = p.get("phone");
        check(PHONE, phone, "17");
        unbound(phone, true);
        u.phone = phone;
        return "手机已绑定";
    }

    private String fcm(Map<String, String> p) {
        User u = byUid(p);
        String realname = p.getOrDefault("realname", "").trim();
        if (realname.isEmpty()) {
            throw fail("19");
        }
        check(IDCARD, p.get("idcard"), "20");
        u.realname = realname;
        u.idcard = p.get("idcard");
        return "认证成功";
    }

    // ---- games, roles, gifts ----

    private JsonObject findGame(String gid) {
        for (JsonElement e : settings.getAsJsonArray("games")) {
            if (str(e.getAsJsonObject(), "gid").equals(gid)) {
                return e.getAsJsonObject();
            }
        }
        throw fail("4");
    }

    /** The game's server with that sid; an empty sid means the game's first server. */
    private static JsonObject findServer(JsonObject game, String sid) {
        JsonArray servers = game.getAsJsonArray("servers");
        for (JsonElement e : servers) {
            if (sid == null || sid.isEmpty() || str(e.getAsJsonObject(), "sid").equals(sid)) {
                return e.getAsJsonObject();
            }
        }
        throw fail("5");
    }

    private JsonObject entry(Map<String, String> p) {
        JsonObject game = findGame(p.get("gid")), server = findServer(game, p.get("sid"));
        return obj("gid", str(game, "gid"), "gname", str(game, "gname"), "sid", str(server, "sid"),
                "sname", str(server, "sname"));
    }

    /** initgame / game.aspx: the game-server lookup; a known uid also records the game as played. */
    private JsonObject game(Map<String, String> p) {
        JsonObject data = entry(p);
        User u = users.get(p.getOrDefault("uid", ""));
        if (u != null) {
            u.played.putIfAbsent(str(data, "gid") + "|" + str(data, "sid"), data.deepCopy());
        }
        return data;
    }

    private String role(Map<String, String> p) {
        User u = byUid(p);
        JsonObject played = entry(p);
        played.addProperty("role", p.getOrDefault("username", p.getOrDefault("rolename", "")));
        played.addProperty("level", p.getOrDefault("level", ""));
        u.played.put(str(played, "gid") + "|" + str(played, "sid"), played);
        return "角色信息已更新";
    }

    /** The multipart h5.aspx form: {"IsSuccess": whether that game and server exist}. */
    private JsonObject gameList(Map<String, String> p) {
        boolean ok = "get.game.list".equals(p.get("xykj"));
        try {
            findServer(findGame(p.get("game")), p.get("server"));
        } catch (Fail f) {
            ok = false;
        }
        JsonObject r = new JsonObject();
        r.addProperty("IsSuccess", ok);
        return r;
    }

    private String card(Map<String, String> p) {
        User u = byUid(p);
        String packId = p.getOrDefault("cardnumber", "");
        JsonObject pack = findPack(p.getOrDefault("gid", ""), packId);
        if (number(str(pack, "pack_vip")).compareTo(number(u.vip)) > 0) {
            throw fail("39");
        }
        String integral = str(pack, "pack_integral");
        if (!integral.isEmpty() && !integral.equals("0")
                && (u.paypassword.isEmpty() || !u.paypassword.equals(p.get("paypassword")))) {
            throw fail("40");
        }
        return cards.computeIfAbsent(u.uid + "|" + packId,
                k -> packId + "-" + u.uid + "-" + String.format("%08X", random.nextInt()));
    }

    /** The gift pack_id of that game (of any game when gid is empty), else 36. */
    private JsonObject findPack(String gid, String packId) {
        for (JsonElement g : settings.getAsJsonArray("games")) {
            if (gid.isEmpty() || gid.equals(str(g.getAsJsonObject(), "gid"))) {
                for (JsonElement e : g.getAsJsonObject().getAsJsonArray("gifts")) {
                    if (str(e.getAsJsonObject(), "pack_id").equals(packId)) {
                        return e.getAsJsonObject();
                    }
                }
            }
        }
        throw fail("36");
    }

    // ---- pay ----

    private String pay(Map<String, String> p) {
        User u = byUid(p);
        JsonObject game = entry(p);
        String money = p.getOrDefault("money", "");
        if (number(money).signum() <= 0) {
            throw fail("9");
        }
        String other = p.getOrDefault("other", "");
        for (Map<String, String> o : orders.values()) {
            if (!other.isEmpty() && other.equals(o.get("other")) && str(game, "gid").equals(o.get("gid"))) {
                throw fail("8");
            }
        }
        Map<String, String> order = new LinkedHashMap<>();
        order.put("out_trade_no", String.format("XY%08d", nextOrder++));
        order.put("uid", u.uid);
        order.put("uname", u.uname);
        for (String key : List.of("gid", "gname", "sid", "sname")) {
            order.put(key, str(game, key));
        }
        order.put("money", money);
        order.put("other", other);
        order.put("productid", p.getOrDefault("productid", ""));
        order.put("curcode", p.getOrDefault("curcode", ""));
        order.put("status", "unpaid");
        orders.put(order.get("out_trade_no"), order);
        StringBuilder url = new StringBuilder("http://api.gamehub.example/api/m/paypage?");
        for (String key : List.of("out_trade_no", "uid", "gid", "sid", "money")) {
            url.append(key).append('=').append(URLEncoder.encode(order.get(key), UTF_8)).append('&');
        }
        return url.substring(0, url.length() - 1);
    }

    /** get.pay.order.h5: the order with that out_trade_no, or with that game order number ("other"). */
    private Map<String, String> findOrder(Map<String, String> p) {
        String no = p.getOrDefault("out_trade_no", ""), other = p.getOrDefault("other", "");
        String uid = p.getOrDefault("uid", "");
        for (Map<String, String> o : orders.values()) {
            if ((!no.isEmpty() || !other.isEmpty()) && (no.isEmpty() || no.equals(o.get("out_trade_no")))
                    && (other.isEmpty() || other.equals(o.get("other"))) && (uid.isEmpty() || uid.equals(o.get("uid")))) {
                return o;
            }
        }
        throw new Fail("0", "订单不存在");
    }

    /** The goolpay notify address: sign = md5(out_trade_no#total_amount#partner#nonce_str#time). */
    private JsonObject goolpay(Map<String, String> p) {
        Map<String, String> order = orders.get(p.getOrDefault("out_trade_no", ""));
        if (order == null) {
            throw new Fail("0", "订单不存在");
        }
        String amount = p.getOrDefault("total_amount", "");
        if (number(amount).compareTo(number(order.get("money"))) != 0) {
            throw fail("9");
        }
        String sign = md5(String.join("#", order.get("out_trade_no"), amount,
                str(settings.getAsJsonObject("pay"), "partner"), p.getOrDefault("nonce_str", ""), p.getOrDefault("time", "")));
        if (!sign.equalsIgnoreCase(p.getOrDefault("sign", ""))) {
            throw fail("11");
        }
        order.put("status", "paid");
        return obj("out_trade_no", order.get("out_trade_no"), "total_amount", amount, "status", "paid");
    }

    private String payPage(Map<String, String> p) {
        Map<String, String> order = orders.get(p.getOrDefault("out_trade_no", ""));
        if (order == null) {
            return page("收银台", "订单不存在", "");
        }
        JsonObject pay = settings.getAsJsonObject("pay");
        JsonObject ipa = obj("notifyurl", str(pay, "notify_url"), "out_trade_no", order.get("out_trade_no"),
                "token", str(pay, "token"), "goodsid", order.get("productid"), "partner1", str(pay, "partner"));
        String text = "订单 " + order.get("out_trade_no") + " 金额 " + order.get("money") + " 状态 " + order.get("status");
        return page("收银台", esc(text) + "</p><p><button onclick=\"pay()\">支付</button>",
                "window.pay=function(){android.GoogleIpa(" + JS.toJson(GSON.toJson(ipa)) + ")}");
    }

    // ---- web pages and third parties ----

    /** sdk.example/api/m/login/: the web login page; on good credentials it calls android.jslogin. */
    private String loginPage(Map<String, String> p) {
        User u = named(p.get("uname"));
        if (u == null || !u.password.equals(p.get("password"))) {
            return page("登录", u == null ? ERRORS.get("23") : ERRORS.get("26"), "");
        }
        String result = GSON.toJson(obj("code", "1", "uid", u.uid, "uname", u.uname));
        return page("登录", "登录成功", "android.jslogin(" + JS.toJson(result) + ")");
    }

    /** A small page: html is inserted as is, so callers escape any text with esc(). */
    private static String page(String title, String html, String script) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><p>"
                + html + "</p><script>if(window.android){" + script + "}</script></body></html>";
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** WeChat's code exchange: a token and openid derived from appid and code. */
    private JsonObject wechat(Map<String, String> p) {
        JsonObject wx = settings.getAsJsonObject("thirdlogin").getAsJsonObject("wechat");
        String appid = p.getOrDefault("appid", ""), code = p.getOrDefault("code", "");
        JsonObject r = new JsonObject();
        // Any non-empty code with the matching appid and secret is accepted in this stub, as often
        // as it is sent, whereas a WeChat authorization code works only once and expires after a
        // few minutes. The grant_type parameter is also never read here, while WeChat requires it
        // to be authorization_code.
        if (code.isEmpty() || !appid.equals(str(wx, "appid"))) {
            r.addProperty("errcode", 40029);
            r.addProperty("errmsg", "invalid code");
        } else if (!str(wx, "appsecret").equals(p.get("secret"))) {
            r.addProperty("errcode", 40125);
            r.addProperty("errmsg", "invalid appsecret");
        } else {
            // The access_token, openid and refresh_token are all derived from appid and code, so
            // in this stub the same code always gives the same tokens. WeChat instead issues a new
            // token from its own server on each exchange.
            String hash = md5(appid + "#" + code);
            r = obj("access_token", "AT" + md5(hash), "openid", "o" + hash.substring(0, 27),
                    "refresh_token", "RT" + hash, "scope", "snsapi_userinfo");
            r.addProperty("expires_in", 7200);
        }
        return r;
    }

    // ---- small helpers ----

    private static Fail fail(String code) {
        return new Fail(code, ERRORS.getOrDefault(code, "error " + code));
    }

    private static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String trim(String path) {
        return path.replaceAll("/+$", "");
    }

    /** A decimal number, or 0 when the text is not one. */
    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String md5(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
