// Stand-in for the maker's API server: one in-process HTTP server that the app reaches through the JVM proxy setting.
package com.calbedor.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Routes each request by the last two segments of its path (lower case; the hosts in the code
 * vary), then by its last segment, then by the data file's "static" section. Handlers run one at
 * a time, so the state needs no locks.
 */
public class StubServer {
    public static final String DATA_FILE = "stubs/server/com/calbedor/stubserver/data.json";
    static final Gson GSON = new Gson();
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";
    private static StubServer current;

    interface Handler { Object handle(Req r) throws Exception; }

    /** A handler throws this to answer {"returncode":code,"message":msg,"result":result}. */
    static class Fail extends RuntimeException {
        final int code; final JsonObject result;
        Fail(int code, String msg, JsonObject result) { super(msg); this.code = code; this.result = result; }
    }

    public static class Acct {
        public int id; public String name, phone = "", pwd = "", token;
        public String sex = "", area = "", minpic = "", birthday = "", regtime;
        public int province, city, initname, smsFails, replies;
        /** A business account: its letters are business letters (messagetype 2) that can be praised. */
        public boolean business;
        public final Set<Integer> follows = new LinkedHashSet<>(), black = new LinkedHashSet<>();
        final Map<String, LinkedHashMap<String, String>> favs = new HashMap<>();
        final Map<String, String[]> opens = new HashMap<>();
        JsonArray modules;
    }

    static class Letter { int id, from, to, interest; String content; long time; boolean read; Set<Integer> gone = new LinkedHashSet<>(); }

    static class Req {
        String method, host, path, key, url; final Map<String, String> p = new TreeMap<>(); Acct me;
        String s(String... names) {
            for (String n : names) { String v = p.get(n.toLowerCase()); if (v != null && !v.isEmpty()) return v; }
            return "";
        }
        int i(String... names) { try { return Integer.parseInt(s(names).trim()); } catch (Exception e) { return 0; } }
    }

    final Map<String, Handler> routes = new HashMap<>();
    final JsonObject data;
    final Map<Integer, Acct> users = new TreeMap<>();
    final Map<String, String> sms = new HashMap<>(), img = new HashMap<>();
    final List<Letter> letters = new ArrayList<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    /** Network check reports (analyze/rolling), oldest first. */
    public final List<JsonObject> netReports = new CopyOnWriteArrayList<>();
    /** Comments and replies sent through api/createapp.json, oldest first. */
    public final List<JsonObject> comments = new CopyOnWriteArrayList<>();
    final Random random = new Random();
    int nextId = 100001, nextLetter = 1000, nextUpload = 1;
    String lastSms = "", lastImg = "";
    /** One line per request, "METHOD url params", oldest first. */
    public final List<String> log = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> calls = new CopyOnWriteArrayList<>();
    private HttpServer http;
    /** While set, answers wait: a test lets a screen be laid out before its first answers come, as on a phone. */
    public volatile boolean hold;

    StubServer() throws Exception {
        File f = new File(DATA_FILE);
        data = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            Acct a = addUser(u.get("name").getAsString(), u.get("phone").getAsString(), u.get("pwd").getAsString());
            a.sex = u.get("sex").getAsString(); a.area = u.get("area").getAsString();
        }
        Endpoints.register(this);
    }

    /** Stops the running one, if any, starts a fresh server on 127.0.0.1 and points the proxy properties at it. */
    public static synchronized StubServer start() {
        try {
            if (current != null) current.stop();
            StubServer s = new StubServer();
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            s.http.createContext("/", s::serve);
            s.http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
            s.http.start();
            String port = String.valueOf(s.port());
            for (String k : new String[]{"http", "https"}) {
                System.setProperty(k + ".proxyHost", "127.0.0.1");
                System.setProperty(k + ".proxyPort", port);
            }
            System.out.println("[stub-server] listening on 127.0.0.1:" + port);
            return current = s;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void stop() {
        if (http != null) http.stop(0);
        http = null;
        if (current == this) {
            current = null;
            for (String k : new String[]{"http", "https"}) { System.clearProperty(k + ".proxyHost"); System.clearProperty(k + ".proxyPort"); }
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public synchronized String lastSmsCode() { return lastSms; }
    public synchronized String smsCode(String phone) { return sms.get(phone); }
    public synchronized String lastImageCode() { return lastImg; }

    /** Registers an account as the register endpoint does; pwd is the plain password. */
    public synchronized Acct addUser(String name, String phone, String pwd) {
        Acct a = new Acct();
        a.id = nextId++; a.name = name; a.phone = phone; a.pwd = md5(pwd);
        a.token = "tk" + a.id + Long.toHexString(random.nextLong() & 0xffffffL);
        a.regtime = "2024-01-0" + (1 + a.id % 9);
        users.put(a.id, a);
        return a;
    }

    public synchronized Acct user(int id) { return users.get(id); }
    public synchronized Acct userByName(String name) { for (Acct a : users.values()) if (a.name.equals(name)) return a; return null; }

    /** The parameters of the last request whose path contains part (case-insensitive), or null. */
    public Map<String, String> lastParams(String part) {
        for (int i = calls.size() - 1; i >= 0; i--) if (calls.get(i).get("#path").contains(part.toLowerCase())) return calls.get(i);
        return null;
    }

    void on(String keys, Handler h) { for (String k : keys.split(",")) routes.put(k.trim().toLowerCase(), h); }

    private void serve(HttpExchange ex) {
        while (hold) try { Thread.sleep(5); } catch (InterruptedException e) { break; }
        Req r = new Req();
        Object out;
        int status = 200;
        try {
            URI u = ex.getRequestURI();
            r.method = ex.getRequestMethod();
            r.host = u.getHost() != null ? u.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            r.path = u.getPath() == null ? "/" : u.getPath().trim();
            r.url = r.host + r.path;
            form(u.getRawQuery(), r.p);
            byte[] body = read(ex.getRequestBody());
            if ("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) body = read(new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(body)));
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("multipart/")) multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r.p);
            else if (!type.contains("json") && body.length > 0) form(new String(body, StandardCharsets.UTF_8), r.p);
            String[] seg = r.path.toLowerCase().replaceAll("/+$", "").split("/");
            String last = seg[seg.length - 1];
            r.key = seg.length > 1 ? seg[seg.length - 2] + "/" + last : last;
            Map<String, String> call = new TreeMap<>(r.p);
            call.put("#path", r.url.toLowerCase());
            calls.add(call);
            log.add(r.method + " " + r.url + " " + r.p);
            System.out.println("[stub-server] " + r.method + " " + r.url + " " + r.p);
            Handler h = routes.get(r.key);
            if (h == null) h = routes.get(last);
            if (h == null && data.getAsJsonObject("static").has(r.key)) h = this::fromData;
            if (h == null && (last.contains("upload") || last.contains("upimg"))) h = routes.get("#upload");
            if (h == null && (r.host.startsWith("down") || last.matches(".*\\.(apk|zip|bin)"))) h = q -> new byte[4096];
            if (h == null) { status = 404; out = err(404, "stand-in has no endpoint " + r.path); }
            else synchronized (this) { r.me = tokenUser(r); out = h.handle(r); }
        } catch (Fail f) {
            out = o("returncode", f.code, "message", f.getMessage(), "result", f.result == null ? new JsonObject() : f.result);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = err(500, String.valueOf(e));
        }
        try {
            byte[] bytes = out instanceof byte[] ? (byte[]) out : String.valueOf(out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    Acct tokenUser(Req r) {
        for (String k : new String[]{"au", "auth", "authorization", "uc_ticket", "pcpopclub", "ut", "dubiouslogin", "_token"}) {
            String v = r.s(k);
            for (Acct a : users.values()) if (!v.isEmpty() && v.equals(a.token)) return a;
        }
        return null;
    }

    /** Content that only the maker's server holds: the "static" entry of the route key, paged as asked. */
    Object fromData(Req r) {
        JsonElement e = data.getAsJsonObject("static").get(r.key).deepCopy();
        int p = Math.max(1, r.i("p", "pageindex", "page")), s = r.i("s", "pagesize", "count", "size");
        if (e.isJsonObject() && s > 0) {
            JsonObject res = e.getAsJsonObject();
            for (String k : new ArrayList<>(res.keySet())) {
                if (!k.endsWith("list") || !res.get(k).isJsonArray()) continue;
                List<JsonElement> all = new ArrayList<>();
                res.getAsJsonArray(k).forEach(all::add);
                JsonObject pg = page(k, all, p, s);
                for (String pk : pg.keySet()) res.add(pk, pg.get(pk));
            }
        }
        return ok(e);
    }

    // ---- helpers shared with Endpoints ----

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], tree(kv[i + 1]));
        return j;
    }

    static JsonElement tree(Object v) { return v instanceof JsonElement ? (JsonElement) v : v == null ? JsonNull.INSTANCE : GSON.toJsonTree(v); }

    static JsonObject ok(Object result) { return o("returncode", 0, "message", "", "result", result == null ? new JsonObject() : result); }

    static JsonObject err(int code, String msg) { return o("returncode", code, "message", msg, "result", new JsonObject()); }

    static Fail fail(int code, String msg) { return new Fail(code, msg, null); }

    static JsonObject page(String key, List<?> all, int p, int s) {
        p = Math.max(1, p); s = s < 1 ? 20 : s;
        int from = Math.min((p - 1) * s, all.size()), to = Math.min(from + s, all.size());
        return o("pageindex", p, "pagesize", s, "rowcount", all.size(), "pagecount", (all.size() + s - 1) / s, key, new ArrayList<>(all.subList(from, to)));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String dec(String s, String charset) {
        try { return URLDecoder.decode(s, charset); } catch (Exception e) { return s; }
    }

    static void form(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) into.put(dec(kv.substring(0, eq), "UTF-8").toLowerCase(), dec(kv.substring(eq + 1), "UTF-8"));
        }
    }

    /** Text fields become params; a file field becomes its size in bytes. */
    static void multipart(byte[] body, String boundary, Map<String, String> into) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int h = part.indexOf("\r\n\r\n"), n = part.indexOf("name=\"");
            if (h < 0 || n < 0) continue;
            String name = part.substring(n + 6, part.indexOf('"', n + 6)).toLowerCase();
            String value = part.substring(h + 4).replaceAll("\r\n$", "");
            boolean file = part.substring(0, h).contains("filename=");
            into.put(name, file ? String.valueOf(value.length()) : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }
}
