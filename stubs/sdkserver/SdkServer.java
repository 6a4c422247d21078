// A plain stand-in for the SDK's game server: an in-memory HTTP server on 127.0.0.1 that
// answers the SDK's and the _65 addresses with real checks (accounts, passwords, tokens).
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer {
    public volatile boolean failing;
    public final List<JSONObject> mainMenu = Collections.synchronizedList(new ArrayList<>());
    public volatile String logswitch = "0";
    public volatile String suspensionswitch = "0";
    public volatile int newGiftNum, newMsgNum;
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;
    private final String base;
    private final Map<String, String[]> accounts = new ConcurrentHashMap<>(); // account -> {password, uid}
    private final Map<String, String> tokens = new ConcurrentHashMap<>();     // token -> uid
    private final AtomicInteger nextUid = new AtomicInteger(10001);

    private SdkServer(HttpServer server) {
        this.server = server;
        this.base = "http://127.0.0.1:" + server.getAddress().getPort();
        mainMenu.add(json("id", "1", "pid", "0", "name", "用户中心", "action", "user", "src", "",
                "type", "1", "url", base + "/page/user", "pos", "1", "toolbar", "0"));
        mainMenu.add(json("id", "2", "pid", "0", "name", "礼包", "action", "gift", "src", "",
                "type", "1", "url", base + "/page/gift", "pos", "2", "toolbar", "0"));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sdk-server");
            t.setDaemon(true);
            return t;
        }));
    }

    public static SdkServer start() throws IOException {
        SdkServer s = new SdkServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        s.server.start();
        return s;
    }

    public String apiUrl() { return base + "/sdk102/api.php"; }
    public String activeUrl() { return base + "/65/active"; }
    public String loginUrl() { return base + "/65/login"; }
    public String roleUrl() { return base + "/65/role"; }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> f = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), f);
            try (InputStream in = ex.getRequestBody()) {
                parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), f);
            }
            f.put("path", path);
            requests.add(f);
            if (failing) {
                ex.sendResponseHeaders(500, -1);
                return;
            }
            if (path.startsWith("/page/")) {
                String name = path.substring("/page/".length());
                send(ex, "text/html; charset=utf-8",
                        "<html><body><h1>" + name.replaceAll("[^A-Za-z0-9_-]", "") + "</h1></body></html>");
                return;
            }
            JSONObject reply;
            switch (path) {
                case "/sdk102/api.php": reply = api(f); break;
                case "/65/active": case "/65/role": reply = json("code", 0, "msg", "ok"); break;
                case "/65/login": reply = verify(f); break;
                default: reply = null;
            }
            if (reply == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                send(ex, "application/json; charset=utf-8", reply.toString());
            }
        } finally {
            ex.close();
        }
    }

    private JSONObject api(Map<String, String> f) {
        String action = f.getOrDefault("action", "");
        switch (action) {
            case "active":
                return json("code", "0", "msg", "激活成功");
            case "menuall": {
                JSONArray main = new JSONArray();
                synchronized (mainMenu) {
                    for (JSONObject item : mainMenu) main.put(item);
                }
                return json("code", 0, "msg", "", "data", json("main", main));
            }
            case "getver":
                return json("code", 0, "version", "1.0.0", "logswitch", logswitch,
                        "suspensionswitch", suspensionswitch);
            case "register": {
                String account = f.getOrDefault("login_account", "");
                String password = f.getOrDefault("password", "");
                if (account.isEmpty() || password.isEmpty()) return json("code", 1, "msg", "账号和密码不能为空");
                String[] entry = {password, null};
                synchronized (accounts) {
                    if (accounts.containsKey(account)) return json("code", 2, "msg", "账号已存在");
                    entry[1] = String.valueOf(nextUid.getAndIncrement());
                    accounts.put(account, entry);
                }
                return loggedIn(account, entry[1]);
            }
            case "login": {
                String account = f.getOrDefault("login_account", "");
                String[] entry = accounts.get(account);
                if (entry == null || !entry[0].equals(f.get("password"))) {
                    return json("code", 1, "msg", "账号或密码错误");
                }
                return loggedIn(account, entry[1]);
            }
            case "logout": {
                String token = f.get("token");
                if (token == null || tokens.remove(token) == null) return json("code", 1, "msg", "token无效");
                return json("code", 0, "msg", "注销成功");
            }
            case "msghint":
                return json("code", 0, "newGiftNum", newGiftNum, "newMsgNum", newMsgNum);
            case "serverdata":
                return json("code", 0, "msg", "ok");
            default:
                return json("code", 404, "msg", "unknown action");
        }
    }

    private JSONObject loggedIn(String account, String uid) {
        String token = newToken();
        tokens.put(token, uid);
        return json("code", 0, "msg", "登录成功", "data", json("uid", uid, "token", token,
                "login_account", account, "phone_bind", 0, "idcard_bind", 0));
    }

    private JSONObject verify(Map<String, String> f) {
        String uid = f.get("uid");
        String token = f.get("token");
        if (uid == null || token == null || !uid.equals(tokens.get(token))) {
            return json("code", 1, "msg", "token无效");
        }
        return json("code", 0, "msg", "ok", "s_uid", uid, "s_token", newToken());
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject json(Object... pairs) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }
}
