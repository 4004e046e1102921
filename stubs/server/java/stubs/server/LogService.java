// Stand-in for the log service the app's BSLog uploads to (its STS server and log receiver); not the real one.
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GET/POST /sts/nearby/regist issues hour-long credentials; POST /logstores/{store}/shards/lb
 * takes log groups signed with a static key or an issued one and keeps their logs per store.
 */
final class LogService {
    private static final long HOUR = 3600_000L;

    private final Crypto crypto;
    /** Static access key id to secret. */
    private final Map<String, String> keys = new ConcurrentHashMap<>();
    /** Issued access key id to {secret, security token, expiry millis}. */
    private final Map<String, String[]> issued = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> received = new ConcurrentHashMap<>();

    LogService(Crypto crypto) {
        this.crypto = crypto;
    }

    void addKey(String id, String secret) {
        keys.put(id, secret);
    }

    List<Map<String, Object>> received(String store) {
        List<Map<String, Object>> logs = received.get(store);
        if (logs == null) {
            return new ArrayList<>();
        }
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }

    void handle(HttpExchange ex, String path, byte[] body) throws IOException {
        if (path.equals("/sts/nearby/regist")) {
            sts(ex, body);
            return;
        }
        String[] parts = path.split("/");
        if (parts.length != 5 || !parts[3].equals("shards") || !parts[4].equals("lb")
                || !"POST".equals(ex.getRequestMethod())) {
            reply(ex, 404);
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("LOG ") || auth.indexOf(':') < 0) {
            reply(ex, 401);
            return;
        }
        // Only the access key id before the colon is used here, and the signature after it is
        // never compared with the key's secret, unlike the real log service, which rejects a
        // request whose signature does not match.
        String id = auth.substring(4, auth.indexOf(':')).trim();
        String[] sts = issued.get(id);
        boolean stsOk = sts != null && sts[1].equals(ex.getRequestHeaders().getFirst("x-acs-security-token"))
                && Long.parseLong(sts[2]) > System.currentTimeMillis();
        if (!keys.containsKey(id) && !stsOk) {
            reply(ex, 403);
            return;
        }
        String project = ex.getRequestHeaders().getFirst("x-log-project");
        JsonNode group;
        try {
            group = BackendServer.JSON.readTree(body);
        } catch (IOException e) {
            group = null;
        }
        if (project == null || project.isEmpty() || group == null || !group.path("__logs__").isArray()) {
            reply(ex, 400);
            return;
        }
        List<Map<String, Object>> logs = received.computeIfAbsent(parts[2], k -> Collections.synchronizedList(new ArrayList<>()));
        for (JsonNode log : group.get("__logs__")) {
            Map<String, Object> entry = new LinkedHashMap<>();
            for (Iterator<Map.Entry<String, JsonNode>> it = log.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> field = it.next();
                entry.put(field.getKey(), field.getValue().asText());
            }
            entry.put("__topic__", group.path("__topic__").asText());
            entry.put("__source__", group.path("__source__").asText());
            entry.put("__project__", project);
            logs.add(entry);
        }
        ex.getResponseHeaders().set("x-log-requestid", crypto.token(8));
        reply(ex, 200);
    }

    /**
     * Issues credentials for a caller that sends a token (query or form field).
     */
    private void sts(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> params = BackendServer.params(ex, body);
        if (params.getOrDefault("token", "").isEmpty()) {
            BackendServer.send(ex, 400, Store.map("message", "token required"));
            return;
        }
        String id = "STS." + crypto.token(8), secret = crypto.token(16), token = crypto.token(24);
        long expires = System.currentTimeMillis() + HOUR;
        issued.put(id, new String[]{secret, token, String.valueOf(expires)});
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        BackendServer.send(ex, 200, Store.map("AccessKeyId", id, "AccessKeySecret", secret,
                "SecurityToken", token, "Expiration", format.format(new Date(expires))));
    }

    private static void reply(HttpExchange ex, int code) throws IOException {
        ex.sendResponseHeaders(code, -1);
    }
}
