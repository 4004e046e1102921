// Stand-in for the app's backend server, its update server and its log service; not the real ones.
package stubs.server;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP server on 127.0.0.1 answering the app's Retrofit calls at the root (/gw/..., /rbms/...),
 * the update calls under /api/ and the log service under /sts/ and /logstores/.
 */
public final class BackendServer {
    static final ObjectMapper JSON = new ObjectMapper()
            .setDefaultPropertyInclusion(JsonInclude.Value.construct(JsonInclude.Include.NON_NULL, JsonInclude.Include.NON_NULL));

    private final Crypto crypto = new Crypto();
    private final Store store = new Store();
    private final LogService logs = new LogService(crypto);
    private final UpdateService update = new UpdateService();
    /** SESSION cookie value to user name. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final HttpServer http;
    /** While true, backend calls are answered 503, as by a gateway whose backend is down. */
    private volatile boolean down;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stub backend at " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * Reseeds all business data from /seed.json and brings the backend up; sessions and log data
     * stay.
     */
    public void reset() {
        store.reset();
        down = false;
    }

    /**
     * Takes the backend down (every /gw and /rbms call answers 503) or brings it up again.
     */
    public void setDown(boolean down) {
        this.down = down;
    }

    /**
     * Ends every session, so the next call answers 401.
     */
    public void expireSessions() {
        sessions.clear();
    }

    /**
     * Offers an update from the given APK; no update is offered until this is called.
     */
    public void setUpdate(int versionCode, String versionName, String desc, boolean force, File apk) throws IOException {
        update.set(versionCode, versionName, desc, force, apk);
    }

    /**
     * Announces this MD5 instead of the APK's real one; null goes back to the real one.
     */
    public void setUpdateMd5(String md5) {
        update.setMd5(md5);
    }

    /**
     * Adds a static key pair the log receiver accepts.
     */
    public void addLogKey(String accessKeyId, String accessKeySecret) {
        logs.addKey(accessKeyId, accessKeySecret);
    }

    public List<Map<String, Object>> receivedLogs(String store) {
        return logs.received(store);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = read(ex.getRequestBody());
            if (path.startsWith("/sts/") || path.startsWith("/logstores/")) {
                logs.handle(ex, path, body);
            } else if (path.startsWith("/api/")) {
                update.handle(ex, path, body, baseUrl());
            } else {
                backend(ex, path, body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, Store.fail("500", "服务器错误 " + e, null));
        } finally {
            ex.close();
        }
    }

    private void backend(HttpExchange ex, String path, byte[] body) throws IOException {
        if (down) {
            send(ex, 503, Store.fail("503", "服务不可用", null));
            return;
        }
        JsonNode b;
        try {
            b = body.length == 0 ? JSON.createObjectNode() : JSON.readTree(body);
        } catch (IOException e) {
            send(ex, 200, Store.fail("400", "请求参数错误", null));
            return;
        }
        if (path.equals("/gw/public_key")) {
            send(ex, 200, Store.ok("result", Store.map("publicKey", crypto.publicKey())));
            return;
        }
        if (path.equals("/gw/login")) {
            send(ex, 200, login(ex, b));
            return;
        }
        String session = session(ex);
        Store.User user = session == null ? null : store.user(sessions.get(session));
        if (user == null) {
            send(ex, 401, Store.fail("401", "用户信息失效,请重新登录", null));
            return;
        }
        if (path.equals("/gw/appLogout")) {
            sessions.remove(session);
            send(ex, 200, Store.ok("result", null));
            return;
        }
        Map<String, Object> answer = store.call(path, user, b);
        if (answer == null) {
            send(ex, 404, Store.fail("404", "请求地址无效", null));
        } else {
            send(ex, 200, answer);
        }
    }

    /**
     * Checks user, RSA-encrypted password and site name; on success opens a session cookie.
     */
    private Map<String, Object> login(HttpExchange ex, JsonNode b) {
        if (!"pwd".equals(Store.text(b, "loginType"))) {
            return Store.fail("1000", "不支持的登录方式", null);
        }
        String password = crypto.decrypt(Store.text(b, "password"));
        if (password == null) {
            return Store.fail("1002", "密码解密失败，请重试", null);
        }
        Store.User user = store.user(Store.text(b, "username"));
        if (user == null || !user.password.equals(password)) {
            return Store.fail("1001", "用户名或密码错误", null);
        }
        String siteName = store.siteName(user.siteCode);
        if (!siteName.equals(Store.text(b, "siteName"))) {
            return Store.fail("1003", "站点名称错误", null);
        }
        String token = crypto.token(16);
        sessions.put(token, user.userName);
        ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + token + "; Path=/; HttpOnly");
        return Store.ok("result", Store.map("id", String.valueOf(user.id), "userName", user.userName,
                "ownerSiteId", user.siteCode, "ownerSiteName", siteName));
    }

    private String session(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String part : header.split(";")) {
                    String[] kv = part.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("SESSION") && sessions.containsKey(kv[1])) {
                        return kv[1];
                    }
                }
            }
        }
        return null;
    }

    static void send(HttpExchange ex, int code, Object json) throws IOException {
        byte[] out = JSON.writeValueAsBytes(json);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Query parameters plus, for a form body, its fields.
     */
    static Map<String, String> params(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> params = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String form = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? new String(body, StandardCharsets.UTF_8) : "";
        for (String text : new String[]{ex.getRequestURI().getRawQuery(), form}) {
            for (String pair : text == null ? new String[0] : text.split("&")) {
                String[] kv = pair.split("=", 2);
                if (!kv[0].isEmpty()) {
                    params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
        }
        return params;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }
}
