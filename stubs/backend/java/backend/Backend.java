/*
 * Stands in for the app's backend server (https://vn.app-server.example/api/, actions named by
 * "s=App.Group.Action") and, through Outside, for the outside HTTP APIs the app calls (Google
 * geocode/place/autocomplete/translate, Mapbox geocoding/directions). Nothing here is sent out:
 * SMS codes and push texts are kept in memory and printed to System.out.
 *
 * A small HTTP/1.1 server over a JDK SSLServerSocket on 127.0.0.1:443 (not com.sun.net.httpserver:
 * that one answers 400 to request lines holding { } [ ] | ^ ` or \, which OkHttp leaves raw in the
 * unencoded query strings the app builds, e.g. UpUserInfo's fields={...}). The JVM reaches it under
 * the app's own host names with
 *   -Djdk.net.hosts.file=stubs/backend/hosts
 *   -Djavax.net.ssl.trustStore=stubs/backend/truststore.p12 -Djavax.net.ssl.trustStorePassword=backend
 * Files are read from stubs/backend under the working directory, or from -Dbackend.dir=DIR.
 *
 * The stores were made in stubs/backend with (store password "backend"; backdated so that a
 * machine clock behind today's date still accepts the certificate; valid until 2047):
 *   keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -startdate 2020/01/01 -validity 10000
 *     -dname "CN=vn.app-server.example"
 *     -ext "SAN=dns:vn.app-server.example,dns:api.example,dns:maps.googleapis.com,dns:api.mapbox.com,dns:www.googleapis.com,dns:shop.example,dns:images.example,dns:localhost,ip:127.0.0.1"
 *     -storetype PKCS12 -keystore keystore.p12 -storepass backend -keypass backend
 *   keytool -exportcert -rfc -alias backend -keystore keystore.p12 -storepass backend -file /tmp/backend.crt
 *   keytool -importcert -noprompt -alias backend -file /tmp/backend.crt -storetype PKCS12
 *     -keystore truststore.p12 -storepass backend
 *
 * State lives in memory, seeded from data/*.json: a file holding an array is a table (rows are
 * objects with a string "id"), a file holding an object is a document. Placeholder images in
 * data/img are served at /img/NAME (the seed names https://images.example/img/NAME), uploads at
 * /upload/NAME; any other path that is no API answers 404. Adding an action: write a
 * method in an XxxActions class and register it with Backend.on(name, handler) from that class's
 * register(), listed in registerActions() below. The handler returns the "info" value, or throws
 * Fail for data.code != 0 (Req.user() throws code 700 for a token the server did not issue).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    /** Public origin of the app server; uploads are served under it. */
    public static final String ORIGIN = "https://vn.app-server.example";
    static final String STORE_PASSWORD = "backend";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();
    private static final Object LOCK = new Object();

    /** An action: returns the reply's data.info. */
    public interface Action {
        Object run(Req r) throws Fail;
    }

    private static final Map<String, Action> ACTIONS = new HashMap<>();
    private static Map<String, JsonElement> data = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Map<String, String> lastSmsCodes = new HashMap<>();
    private static final Map<String, Req.Part> uploads = new HashMap<>();
    private static final List<String> outbox = new ArrayList<>();
    private static int uploadCount;
    private static boolean started;

    private Backend() {
    }

    private static void registerActions() {
        AccountActions.register();
        UserActions.register();
        HomeActions.register();
        StoreActions.register();
        ErrandActions.register();
        LeisureActions.register();
        OrderActions.register();
    }

    // ---------------------------------------------------------------- public API (tests, launcher)

    /** Starts the server once per JVM; later calls return at once. Threads are daemons. The tests'
     * runner loads this package outside Robolectric's sandboxes, so there is one copy of this state. */
    public static void start() {
        synchronized (LOCK) {
            if (started) return;
            try {
                startServer();
                started = true;
            } catch (Exception e) {
                throw new IllegalStateException("backend: cannot start on 127.0.0.1:443: " + e, e);
            }
        }
    }

    /** The last code sent to this mobile (as the app sends it in "mobile"; kept after use), or null. */
    public static String smsCode(String mobile) {
        synchronized (LOCK) {
            return lastSmsCodes.get(mobile);
        }
    }

    /** Every SMS and push text the server "sent", oldest first. */
    public static List<String> outbox() {
        synchronized (LOCK) {
            return new ArrayList<>(outbox);
        }
    }

    /** Logs the mobile in as LoginByCode would (making the user if new); returns the token. */
    public static String tokenFor(String mobile) {
        synchronized (LOCK) {
            return issueToken(AccountActions.userForMobile(mobile));
        }
    }

    /** The id of the user with this mobile, or null. */
    public static String userId(String mobile) {
        synchronized (LOCK) {
            List<JsonObject> l = where("users", "mobile", mobile);
            return l.isEmpty() ? null : str(l.get(0), "id");
        }
    }

    /** The current rows of a table (or a document) as JSON text. */
    public static String json(String table) {
        synchronized (LOCK) {
            JsonElement e = data.get(table);
            return e == null ? null : GSON.toJson(e);
        }
    }

    /** Adds a row given as JSON text to a table (as insert does) and returns its new id. */
    public static String insertJson(String table, String row) {
        synchronized (LOCK) {
            return str(insert(table, JsonParser.parseString(row).getAsJsonObject()), "id");
        }
    }

    /** Back to the seed data: drops users made since, tokens, codes, uploads and the outbox. */
    public static void reset() {
        synchronized (LOCK) {
            loadSeed();
            tokens.clear();
            smsCodes.clear();
            lastSmsCodes.clear();
            uploads.clear();
            outbox.clear();
        }
    }

    // ---------------------------------------------------------------- server

    static File dir() {
        return new File(System.getProperty("backend.dir", "stubs/backend"));
    }

    private static void startServer() throws Exception {
        registerActions();
        loadSeed();
        KeyStore ks = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(new File(dir(), "keystore.p12"))) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);

        // -Dbackend.address lets several test runs on one machine each have their own loopback address
        ServerSocket server = ssl.getServerSocketFactory().createServerSocket(443, 50,
                InetAddress.getByName(System.getProperty("backend.address", "127.0.0.1")));
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        Thread acceptor = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    pool.execute(() -> serve(socket));
                } catch (Exception e) {
                    System.out.println("[backend] accept: " + e);
                }
            }
        }, "backend-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        System.out.println("[backend] listening on https://127.0.0.1:443, data from " + dir().getAbsolutePath());
    }

    static void loadSeed() {
        Map<String, JsonElement> d = new HashMap<>();
        File[] files = new File(dir(), "data").listFiles((f, n) -> n.endsWith(".json"));
        if (files == null) throw new IllegalStateException("backend: no data dir under " + dir().getAbsolutePath());
        for (File f : files) {
            try {
                String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                d.put(f.getName().substring(0, f.getName().length() - 5), JsonParser.parseString(text));
            } catch (Exception e) {
                throw new IllegalStateException("backend: bad seed file " + f + ": " + e, e);
            }
        }
        data = d;
    }

    /** One connection: requests in turn (keep-alive) until the client closes it. */
    private static void serve(Socket socket) {
        try (Socket sock = socket) {
            sock.setSoTimeout(300000);
            InputStream in = new BufferedInputStream(sock.getInputStream());
            OutputStream out = new BufferedOutputStream(sock.getOutputStream());
            while (true) {
                String line = readLine(in);
                if (line == null) return;
                if (line.isEmpty()) continue;
                String[] first = line.split(" ");
                if (first.length < 2) return;
                Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int colon = h.indexOf(':');
                    if (colon > 0) {
                        headers.computeIfAbsent(h.substring(0, colon).trim(), k -> new ArrayList<>()).add(h.substring(colon + 1).trim());
                    }
                }
                if ("100-continue".equalsIgnoreCase(header(headers, "Expect"))) {
                    out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                }
                byte[] body = readBody(in, headers);
                Object[] reply = handle(Req.parse(first[0], first[1], headers, body));
                byte[] bytes = (byte[]) reply[2];
                String head = "HTTP/1.1 " + reply[0] + (((Integer) reply[0]) == 200 ? " OK" : " Error") + "\r\n"
                        + "Content-Type: " + reply[1] + "\r\nContent-Length: " + bytes.length + "\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                out.write(bytes);
                out.flush();
                if ("close".equalsIgnoreCase(header(headers, "Connection"))) return;
            }
        } catch (Exception e) {
            // the client went away, timed out, or did not trust the certificate
            if (!(e instanceof java.net.SocketException) && !(e instanceof java.net.SocketTimeoutException)) {
                System.out.println("[backend] connection: " + e);
            }
        }
    }

    private static String header(Map<String, List<String>> headers, String name) {
        List<String> l = headers.get(name);
        return l == null || l.isEmpty() ? null : l.get(0);
    }

    /** A CRLF-ended line as ISO-8859-1, or null at the end of the stream. */
    private static String readLine(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') break;
            if (c != '\r') b.write(c);
        }
        if (c < 0 && b.size() == 0) return null;
        return new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static byte[] readBody(InputStream in, Map<String, List<String>> headers) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        String te = header(headers, "Transfer-Encoding");
        if (te != null && te.toLowerCase(Locale.ROOT).contains("chunked")) {
            while (true) {
                String size = readLine(in);
                if (size == null) break;
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    for (String t = readLine(in); t != null && !t.isEmpty(); t = readLine(in)) {
                        // trailers are dropped
                    }
                    break;
                }
                copy(in, b, n);
                readLine(in);
            }
        } else {
            String len = header(headers, "Content-Length");
            if (len != null) copy(in, b, Integer.parseInt(len.trim()));
        }
        return b.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream b, int n) throws Exception {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, Math.min(buf.length, n));
            if (r < 0) throw new java.io.EOFException();
            b.write(buf, 0, r);
            n -= r;
        }
    }

    /** {status, content type, body} for one request. */
    private static Object[] handle(Req r) {
        try {
            String path = r.path;
            if (path.startsWith("/upload/") || path.startsWith("/img/")) return serveFile(path);
            if (path.endsWith("/api") || path.endsWith("/api/")) {
                String reply;
                synchronized (LOCK) {
                    reply = dispatch(r);
                }
                return new Object[]{200, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8)};
            }
            JsonElement out;
            synchronized (LOCK) {
                out = Outside.handle(r);
            }
            if (out == null) return notFound(path);
            return new Object[]{200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8)};
        } catch (Throwable t) {
            t.printStackTrace();
            return new Object[]{500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8)};
        }
    }

    private static Object[] notFound(String path) {
        return new Object[]{404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8)};
    }

    /** The app's envelope: ret 400 for an unknown action or a missing required parameter, else ret 200 with data.code/msg/info. */
    private static String dispatch(Req r) {
        String s = r.str("s");
        Action a = s == null ? null : ACTIONS.get(s);
        if (a == null) return badRequest(r, s == null ? "Missing parameter s" : "Unknown action: " + s);
        JsonObject reply = new JsonObject();
        JsonObject d = new JsonObject();
        try {
            Object info = a.run(r);
            d.addProperty("code", 0);
            d.addProperty("msg", "");
            d.add("info", info == null ? new JsonArray() : GSON.toJsonTree(info));
            // fields a few screens read from data itself, beside info (e.g. Recharge.Index)
            if (r.dataFields != null) {
                for (Map.Entry<String, JsonElement> e : r.dataFields.entrySet()) d.add(e.getKey(), e.getValue());
            }
        } catch (Fail f) {
            if (f.code == Fail.BAD_REQUEST) return badRequest(r, f.getMessage());
            d.addProperty("code", f.code);
            d.addProperty("msg", f.getMessage());
            // no info on a failure: beans read it as a list or an object, and null suits both
        }
        if (r.replyMsg != null) d.addProperty("msg", r.replyMsg);
        reply.addProperty("ret", 200);
        // a failure's text at the top as well: a few controllers (ChargeController) show that field
        reply.addProperty("msg", d.get("code").getAsInt() == 0 ? "" : str(d, "msg"));
        reply.add("data", d);
        System.out.println("[backend] " + r.method + " " + s + " -> code " + d.get("code").getAsInt());
        return GSON.toJson(reply);
    }

    private static String badRequest(Req r, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", 400);
        reply.addProperty("msg", msg);
        reply.add("data", new JsonObject());
        System.out.println("[backend] " + r.method + " " + r.str("s") + " -> ret 400: " + msg);
        return GSON.toJson(reply);
    }

    private static Object[] serveFile(String path) throws Exception {
        String name = path.substring(path.indexOf('/', 1) + 1);
        byte[] body = null;
        if (path.startsWith("/upload/")) {
            Req.Part p;
            synchronized (LOCK) {
                p = uploads.get(name);
            }
            if (p != null) body = p.data;
        } else if (!name.contains("/") && !name.contains("..")) {
            File f = new File(new File(dir(), "data/img"), name);
            if (f.isFile()) body = Files.readAllBytes(f.toPath());
        }
        if (body == null) return notFound(path);
        return new Object[]{200, contentType(name, "application/octet-stream"), body};
    }

    static String contentType(String name, String def) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        return def;
    }

    // ---------------------------------------------------------------- helpers for actions

    /** Registers an action under its "s" name. */
    public static void on(String action, Action handler) {
        ACTIONS.put(action, handler);
    }

    /** The handler registered for an action so far, or null (for actions that several areas call). */
    static Action action(String action) {
        return ACTIONS.get(action);
    }

    public static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    /** A seed table (live, changes are kept); an empty one is made on first use. */
    public static JsonArray table(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data.put(name, e);
        }
        return e.getAsJsonArray();
    }

    /** A seed document (live). */
    public static JsonObject doc(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            data.put(name, e);
        }
        return e.getAsJsonObject();
    }

    public static List<JsonObject> rows(String table) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : table(table)) l.add(e.getAsJsonObject());
        return l;
    }

    /** Rows whose field equals value, compared as text. */
    public static List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : rows(table)) {
            if (String.valueOf(value).equals(str(o, field))) l.add(o);
        }
        return l;
    }

    public static JsonObject byId(String table, Object id) {
        List<JsonObject> l = where(table, "id", id);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Adds a row with the next free numeric id (as text) and returns it. */
    public static JsonObject insert(String table, JsonObject row) {
        long max = 0;
        for (JsonObject o : rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(o, "id")));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers do not count
            }
        }
        row.addProperty("id", String.valueOf(max + 1));
        // every new order has its number, which the order screens show (store orders are made without one)
        if (table.equals("orders") && !row.has("order_no")) row.addProperty("order_no", String.format(Locale.ROOT, "M%tY%<tm%<td%04d", new java.util.Date(), max + 1));
        table(table).add(row);
        return row;
    }

    public static boolean delete(String table, Object id) {
        JsonArray t = table(table);
        for (int i = 0; i < t.size(); i++) {
            if (String.valueOf(id).equals(str(t.get(i).getAsJsonObject(), "id"))) {
                t.remove(i);
                return true;
            }
        }
        return false;
    }

    /** The page the request asks for (p or page, from 1; pageSize/limit, default 20). */
    public static JsonArray page(List<? extends JsonElement> rows, Req r) {
        int size = r.pageSize();
        int from = (r.page() - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < rows.size() && i < from + size; i++) out.add(rows.get(i));
        return out;
    }

    /** A field as text; null when absent or JSON null. */
    public static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static double num(JsonObject o, String field) {
        String s = str(o, field);
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A JSON copy, so replies do not share rows with the state. */
    public static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    public static JsonArray array(Object... items) {
        JsonArray a = new JsonArray();
        for (Object o : items) a.add(o == null ? JsonNull.INSTANCE : GSON.toJsonTree(o));
        return a;
    }

    /** obj("k1", v1, "k2", v2, …) */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] == null ? JsonNull.INSTANCE : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** Distance in km (haversine). */
    public static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** An SMS or push that cannot be sent here: kept in the outbox and printed. */
    public static void message(String text) {
        outbox.add(text);
        System.out.println("[backend] " + text);
    }

    public static void keepSmsCode(String mobile, String code) {
        smsCodes.put(mobile, code);
        lastSmsCodes.put(mobile, code);
    }

    public static String smsCodeOf(String mobile) {
        return smsCodes.get(mobile);
    }

    public static void dropSmsCode(String mobile) {
        smsCodes.remove(mobile);
    }

    public static String issueToken(JsonObject user) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        tokens.put(sb.toString(), str(user, "id"));
        return sb.toString();
    }

    /** The user a token was issued for, or null. */
    public static JsonObject userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : byId("users", id);
    }

    /** Keeps an uploaded file; returns the path it is served at. */
    public static String keepUpload(Req.Part p) {
        String ext = "";
        if (p.filename != null && p.filename.lastIndexOf('.') >= 0) {
            ext = p.filename.substring(p.filename.lastIndexOf('.')).toLowerCase(Locale.ROOT);
            if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = "";
        }
        if (ext.isEmpty()) ext = p.type != null && p.type.contains("jpeg") ? ".jpg" : ".png";
        String name = "f" + (++uploadCount) + ext;
        uploads.put(name, p);
        return "/upload/" + name;
    }
}
