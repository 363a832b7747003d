/*
 * Part of the backend stand-in (see Backend): one request, with its parameters from the query and
 * the body (form, multipart with files, or a JSON object).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** A request: parameters from the query and the body (form, multipart or JSON object). */
public final class Req {
    /** An uploaded file of a multipart body. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String type;
        public final byte[] data;

        Part(String name, String filename, String type, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    public final String method;
    public final String path;
    public final Map<String, List<String>> params = new LinkedHashMap<>();
    public final Map<String, Part> files = new LinkedHashMap<>();
    public final Map<String, List<String>> headers;
    /** The raw body text (for JSON bodies). */
    public String body = "";
    /** Set by an action to give data.msg on success. */
    public String replyMsg;
    /** Set by an action to add fields to data beside code/msg/info. */
    public JsonObject dataFields;

    Req(String method, String path, Map<String, List<String>> headers) {
        this.method = method;
        this.path = path;
        this.headers = headers;
    }

    static Req parse(String method, String target, Map<String, List<String>> headers, byte[] body) {
        int q = target.indexOf('?');
        String rawPath = q < 0 ? target : target.substring(0, q);
        if (rawPath.startsWith("http://") || rawPath.startsWith("https://")) {
            int slash = rawPath.indexOf('/', rawPath.indexOf("//") + 2);
            rawPath = slash < 0 ? "/" : rawPath.substring(slash);
        }
        Req r = new Req(method, decode(rawPath, false), headers);
        if (q >= 0) r.addQuery(target.substring(q + 1));
        if (body.length > 0) {
            List<String> types = headers.get("Content-Type");
            String type = types == null || types.isEmpty() ? "" : types.get(0);
            String t = type.toLowerCase(Locale.ROOT);
            if (t.startsWith("multipart/")) {
                r.addMultipart(body, type);
            } else {
                r.body = new String(body, StandardCharsets.UTF_8);
                String trimmed = r.body.trim();
                if (t.contains("json") || trimmed.startsWith("{")) {
                    r.addJson(trimmed);
                } else {
                    r.addQuery(r.body);
                }
            }
        }
        return r;
    }

    void put(String k, String v) {
        params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    void addQuery(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            if (eq < 0) put(decode(pair, true), "");
            else put(decode(pair.substring(0, eq), true), decode(pair.substring(eq + 1), true));
        }
    }

    void addJson(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonObject()) return;
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                put(en.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } catch (RuntimeException ignored) {
            // not JSON after all: only the raw body is kept
        }
    }

    void addMultipart(byte[] body, String type) {
        String boundary = null;
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headerEnd < 0 || next < 0) break;
            String head = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the boundary
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
            String name = null;
            String filename = null;
            String ctype = null;
            for (String line : head.split("\r\n")) {
                String l = line.toLowerCase(Locale.ROOT);
                if (l.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                } else if (l.startsWith("content-type:")) {
                    ctype = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (filename != null) files.put(name, new Part(name, filename, ctype, content));
                else put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String line, String key) {
        for (String p : line.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Percent-decoding that keeps a malformed escape as written ("+" is a space in queries). */
    static String decode(String s, boolean plus) {
        if (s == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && plus) {
                out.write(' ');
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                if (Character.isHighSurrogate(c) && i + 1 < s.length()) {
                    b = s.substring(i, i + 2).getBytes(StandardCharsets.UTF_8);
                    i++;
                }
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The first value, or null. */
    public String str(String k) {
        List<String> l = params.get(k);
        return l == null || l.isEmpty() ? null : l.get(0);
    }

    /** A parameter the action can't do without: missing or empty, the reply is ret 400. */
    public String required(String k) throws Fail {
        String v = str(k, null);
        if (v == null) throw new Fail(Fail.BAD_REQUEST, "Missing parameter " + k);
        return v;
    }

    public String str(String k, String def) {
        String v = str(k);
        return v == null || v.isEmpty() ? def : v;
    }

    public List<String> all(String k) {
        List<String> l = params.get(k);
        return l == null ? Collections.<String>emptyList() : l;
    }

    public int integer(String k, int def) {
        try {
            return Integer.parseInt(str(k, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double num(String k, double def) {
        try {
            return Double.parseDouble(str(k, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public int page() {
        int p = integer("p", integer("page", 1));
        return p < 1 ? 1 : p;
    }

    public int pageSize() {
        int n = integer("pageSize", integer("page_size", integer("limit", 20)));
        return n < 1 ? 20 : n;
    }

    /** The token parameter, else the Authorization header. */
    public String token() {
        String t = str("token");
        if (t == null || t.isEmpty()) {
            List<String> h = headers.get("Authorization");
            t = h == null || h.isEmpty() ? null : h.get(0);
        }
        return t == null || t.isEmpty() ? null : t;
    }

    /** The logged-in user, or null. */
    public JsonObject userOrNull() {
        JsonObject u = Backend.userByToken(token());
        String uid = str("uid");
        if (u != null && uid != null && !uid.isEmpty() && !uid.equals(Backend.str(u, "id"))) return null;
        return u;
    }

    /** The logged-in user; data.code 700 when the token is not one the server issued. */
    public JsonObject user() throws Fail {
        JsonObject u = userOrNull();
        if (u == null) throw new Fail(700, "Your login has expired, please log in again");
        return u;
    }
}
