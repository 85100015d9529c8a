// Stand-in for the Act! CRM web API, for tests and the README's example: an in-memory store, not the real service.
// Run: java stubs/ActCrmApiStub.java <port> <user> <password> [seedFile]   (port 0 = any free port)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves an in-memory data store over HTTP on the loopback address under /api/, filled at startup
 * from a JSON seed file whose top-level keys become collection paths holding lists of objects.
 * Each request must carry the Basic Authorization header built from the user and password
 * arguments; route then runs while holding the lock on store and resolves the path either as a
 * whole collection or as collection/id. A GET on a collection can be narrowed by the $filter,
 * $orderby, $skip, $top and $select options and by starttime/endtime bounds on a date field, and a
 * POST to attachments/x/y reads a multipart file part. Failures come back as JSON objects with
 * exceptionType and exceptionMessage, and the nested Json class both parses request bodies and
 * writes every response.
 */
@SuppressWarnings("unchecked")
public class ActCrmApiStub {
    static final Map<String, List<Map<String, Object>>> store = new LinkedHashMap<>();
    static final Pattern DATE_TIME = Pattern.compile("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d.*");
    static String expectedAuth;

    record Resp(int status, String body) {}

    static class ApiError extends RuntimeException {
        final int status;
        final String type;
        ApiError(int status, String type, String message) { super(message); this.status = status; this.type = type; }
    }

    static ApiError bad(String message) { return new ApiError(400, "BadRequest", message); }

    public static void main(String[] args) throws Exception {
        if (args.length < 3) {
            System.err.println("usage: java stubs/ActCrmApiStub.java <port> <user> <password> [seedFile]");
            System.exit(2);
        }
        expectedAuth = "Basic " + Base64.getEncoder().encodeToString((args[1] + ":" + args[2]).getBytes(UTF_8));
        Object seed = new Json(Files.readString(Path.of(args.length > 3 ? args[3] : "stubs/seed.json"))).parseAll();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) seed).entrySet()) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object o : (List<Object>) e.getValue()) rows.add((Map<String, Object>) o);
            store.put(e.getKey(), rows);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/api/", ActCrmApiStub::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("Listening on " + server.getAddress().getPort());
        System.out.flush();
    }

    static void handle(HttpExchange ex) throws IOException {
        Resp r;
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            if (!expectedAuth.equals(ex.getRequestHeaders().getFirst("Authorization")))
                throw new ApiError(401, "UnauthorizedAccessException", "Invalid username or password.");
            String path = ex.getRequestURI().getPath().substring("/api/".length()).replaceAll("/+$", "");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            synchronized (store) {
                r = route(ex.getRequestMethod(), path, q, in, ex.getRequestHeaders().getFirst("Content-Type"));
            }
        } catch (ApiError e) {
            r = new Resp(e.status, error(e.type, e.getMessage()));
        } catch (IllegalArgumentException e) {
            r = new Resp(400, error("BadRequest", String.valueOf(e.getMessage())));
        } catch (RuntimeException e) {
            r = new Resp(500, error("InternalServerError", String.valueOf(e)));
        }
        try (OutputStream out = ex.getResponseBody()) {
            if (r.body == null) {
                ex.sendResponseHeaders(r.status, -1);
            } else {
                byte[] bytes = r.body.getBytes(UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json");
                ex.sendResponseHeaders(r.status, bytes.length);
                out.write(bytes);
            }
        }
    }

    static String error(String type, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("exceptionType", type);
        m.put("exceptionMessage", message);
        return Json.write(m);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            q.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), UTF_8).toLowerCase(Locale.ROOT),
                    e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), UTF_8));
        }
        return q;
    }

    static Resp route(String method, String path, Map<String, String> q, byte[] in, String contentType) {
        List<Map<String, Object>> coll = store.get(path);
        int slash = path.lastIndexOf('/');
        String id = path.substring(slash + 1);
        List<Map<String, Object>> parent = coll == null && slash > 0 ? store.get(path.substring(0, slash)) : null;
        switch (method) {
            case "GET":
                if (coll != null) return new Resp(200, Json.write(list(coll, q)));
                if (parent != null) return new Resp(200, Json.write(find(parent, id)));
                break;
            case "POST":
                if (path.matches("attachments/[^/]+/[^/]+")) return attach(path, in, contentType);
                if (path.isEmpty()) break;
                Map<String, Object> obj = new LinkedHashMap<>();
                obj.put("id", UUID.randomUUID().toString());
                body(in).forEach((k, v) -> { if (!k.equals("id")) obj.put(k, v); });
                store.computeIfAbsent(path, k -> new ArrayList<>()).add(obj);
                return new Resp(201, Json.write(obj));
            case "PATCH":
            case "PUT":
                if (parent != null) {
                    Map<String, Object> row = find(parent, id);
                    body(in).forEach((k, v) -> { if (!k.equals("id")) row.put(k, v); });
                    return new Resp(200, Json.write(row));
                }
                break;
            case "DELETE":
                if (parent != null) {
                    parent.remove(find(parent, id));
                    return new Resp(200, null);
                }
                break;
        }
        throw new ApiError(404, "NotFound", "Resource '" + path + "' was not found.");
    }

    static Map<String, Object> body(byte[] in) {
        Object o = new Json(new String(in, UTF_8)).parseAll();
        if (!(o instanceof Map)) throw bad("The request body must be a JSON object.");
        return (Map<String, Object>) o;
    }

    static Map<String, Object> find(List<Map<String, Object>> rows, String id) {
        for (Map<String, Object> row : rows) if (id.equals(String.valueOf(row.get("id")))) return row;
        throw new ApiError(404, "NotFound", "Record " + id + " was not found.");
    }

    static Object get(Map<String, Object> row, String field) {
        if (row.containsKey(field)) return row.get(field);
        for (Map.Entry<String, Object> e : row.entrySet()) if (e.getKey().equalsIgnoreCase(field)) return e.getValue();
        return null;
    }

    static List<Object> list(List<Map<String, Object>> coll, Map<String, String> q) {
        String filter = q.getOrDefault("$filter", ""), st = q.get("starttime"), et = q.get("endtime");
        Predicate<Map<String, Object>> f = filter.isBlank() ? r -> true : new Filter(filter).parse();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : coll) {
            if (!f.test(row)) continue;
            if (st != null || et != null) {
                Object d = get(row, "date");
                if (d == null) continue;
                String day = d.toString().substring(0, Math.min(10, d.toString().length()));
                if (st != null && day.compareTo(st) < 0 || et != null && day.compareTo(et) > 0) continue;
            }
            rows.add(row);
        }
        String orderBy = q.getOrDefault("$orderby", "");
        if (!orderBy.isBlank()) {
            Comparator<Map<String, Object>> c = null;
            for (String part : orderBy.trim().split("\\s*,\\s*")) {
                String[] p = part.trim().split("\\s+");
                if (p.length > 2 || p.length == 2 && !p[1].matches("(?i)asc|desc")) throw bad("Invalid $orderby: " + orderBy);
                Comparator<Map<String, Object>> k = (a, b) -> compareValues(get(a, p[0]), get(b, p[0]));
                if (p.length == 2 && p[1].equalsIgnoreCase("desc")) k = k.reversed();
                c = c == null ? k : c.thenComparing(k);
            }
            rows.sort(c);
        }
        int skip = Integer.parseInt(q.getOrDefault("$skip", "0").trim());
        int top = Integer.parseInt(q.getOrDefault("$top", String.valueOf(Integer.MAX_VALUE)).trim());
        if (skip < 0 || top < 0) throw bad("$skip and $top must not be negative.");
        rows = rows.subList(Math.min(skip, rows.size()), (int) Math.min((long) skip + top, rows.size()));
        Set<String> select = new HashSet<>();
        for (String s : q.getOrDefault("$select", "").split(",")) if (!s.isBlank()) select.add(s.trim().toLowerCase(Locale.ROOT));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            if (select.isEmpty()) { out.add(row); continue; }
            Map<String, Object> m = new LinkedHashMap<>();
            row.forEach((k, v) -> { if (k.equals("id") || select.contains(k.toLowerCase(Locale.ROOT))) m.put(k, v); });
            out.add(m);
        }
        return out;
    }

    static int compareValues(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number)
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        String x = a.toString(), y = b.toString();
        if (DATE_TIME.matcher(x).matches() && DATE_TIME.matcher(y).matches()) return x.substring(0, 19).compareTo(y.substring(0, 19));
        return x.compareTo(y);
    }

    static class Filter {
        static final Pattern TOKEN = Pattern.compile("\\s*(?:('(?:[^']|'')*')|([(),])|([^\\s(),']+))\\s*");
        final List<String> toks = new ArrayList<>();
        int i;

        Filter(String s) {
            Matcher m = TOKEN.matcher(s);
            for (int pos = 0; pos < s.length(); pos = m.end()) {
                m.region(pos, s.length());
                if (!m.lookingAt()) throw bad("Invalid $filter: " + s);
                toks.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
            }
        }

        Predicate<Map<String, Object>> parse() {
            Predicate<Map<String, Object>> p = or();
            if (i < toks.size()) throw bad("Unexpected '" + toks.get(i) + "' in $filter.");
            return p;
        }

        Predicate<Map<String, Object>> or() {
            Predicate<Map<String, Object>> p = and();
            while (accept("or")) { Predicate<Map<String, Object>> l = p, r = and(); p = x -> l.test(x) || r.test(x); }
            return p;
        }

        Predicate<Map<String, Object>> and() {
            Predicate<Map<String, Object>> p = unary();
            while (accept("and")) { Predicate<Map<String, Object>> l = p, r = unary(); p = x -> l.test(x) && r.test(x); }
            return p;
        }

        Predicate<Map<String, Object>> unary() {
            if (accept("not")) { Predicate<Map<String, Object>> p = unary(); return x -> !p.test(x); }
            if (accept("(")) { Predicate<Map<String, Object>> p = or(); expect(")"); return p; }
            String name = field();
            if (name.equalsIgnoreCase("contains") && accept("(")) {
                String field = field();
                expect(",");
                String needle = String.valueOf(value()).toLowerCase(Locale.ROOT);
                expect(")");
                return x -> { Object v = get(x, field); return v != null && v.toString().toLowerCase(Locale.ROOT).contains(needle); };
            }
            String op = next().toLowerCase(Locale.ROOT);
            if (!op.matches("eq|ne|gt|ge|lt|le")) throw bad("Unknown operator '" + op + "' in $filter.");
            Object lit = value();
            return x -> compare(get(x, name), op, lit);
        }

        static boolean compare(Object v, String op, Object lit) {
            if (v == null || lit == null) return op.equals("eq") ? v == lit : op.equals("ne") && v != lit;
            int c = compareValues(v, lit);
            switch (op) {
                case "eq": return c == 0;
                case "ne": return c != 0;
                case "gt": return c > 0;
                case "ge": return c >= 0;
                case "lt": return c < 0;
                default: return c <= 0;
            }
        }

        String next() {
            if (i >= toks.size()) throw bad("Unexpected end of $filter.");
            return toks.get(i++);
        }

        String field() {
            String t = next();
            if (!t.matches("[A-Za-z_][\\w.]*")) throw bad("Expected a field name in $filter, found '" + t + "'.");
            return t;
        }

        Object value() {
            String t = next();
            if (t.startsWith("'")) return t.substring(1, t.length() - 1).replace("''", "'");
            if (t.matches("[(),]")) throw bad("Expected a value in $filter, found '" + t + "'.");
            if (t.equalsIgnoreCase("null")) return null;
            if (t.equalsIgnoreCase("true") || t.equalsIgnoreCase("false")) return Boolean.valueOf(t);
            if (t.matches("-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?")) return new BigDecimal(t);
            return t;
        }

        boolean accept(String t) {
            if (i < toks.size() && toks.get(i).equalsIgnoreCase(t)) { i++; return true; }
            return false;
        }

        void expect(String t) {
            if (!accept(t)) throw bad("Expected '" + t + "' in $filter.");
        }
    }

    static Resp attach(String path, byte[] in, String contentType) {
        Matcher b = Pattern.compile("(?i)^multipart/form-data.*;\\s*boundary=(\"?)([^\";]+)\\1").matcher(contentType == null ? "" : contentType);
        if (!b.find()) throw bad("Expected a multipart/form-data body.");
        String body = new String(in, ISO_8859_1), delim = "--" + b.group(2);
        String fileName = null;
        long size = 0;
        for (int p = body.indexOf(delim); p >= 0 && !body.startsWith("--", p + delim.length()); ) {
            int start = p + delim.length(), headerEnd = body.indexOf("\r\n\r\n", start);
            int next = headerEnd < 0 ? -1 : body.indexOf("\r\n" + delim, headerEnd + 4);
            if (next < 0) break;
            Matcher d = Pattern.compile("(?im)^content-disposition:(.*)$").matcher(body.substring(start, headerEnd));
            if (d.find()) {
                Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(d.group(1));
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(d.group(1));
                if (name.find() && name.group(1).equals("file") && file.find()) {
                    fileName = new String(file.group(1).getBytes(ISO_8859_1), UTF_8).replaceAll(".*[/\\\\]", "");
                    size = next - (headerEnd + 4);
                    break;
                }
            }
            p = next + 2;
        }
        if (fileName == null) throw bad("The multipart body has no 'file' part.");
        int dot = fileName.lastIndexOf('.');
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", UUID.randomUUID().toString());
        a.put("displayName", dot > 0 ? fileName.substring(0, dot) : fileName);
        a.put("fileExtension", dot > 0 ? fileName.substring(dot) : "");
        a.put("fileName", fileName);
        a.put("fileSize", size);
        a.put("fileSizeDisplay", size + " bytes");
        a.put("fileType", dot > 0 ? fileName.substring(dot + 1) : "");
        a.put("lastModified", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        a.put("personal", false);
        store.computeIfAbsent(path, k -> new ArrayList<>()).add(a);
        return new Resp(200, Json.write(Map.of("attachment", a)));
    }

    static class Json {
        final String s;
        int i;

        Json(String s) { this.s = s; }

        Object parseAll() {
            Object v = value();
            ws();
            if (i < s.length()) throw fail();
            return v;
        }

        ApiError fail() { return bad("Invalid JSON at position " + i + "."); }

        void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

        boolean eat(char c) {
            ws();
            if (i < s.length() && s.charAt(i) == c) { i++; return true; }
            return false;
        }

        Object value() {
            ws();
            if (i >= s.length()) throw fail();
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (eat('}')) return m;
                do {
                    ws();
                    if (i >= s.length() || s.charAt(i) != '"') throw fail();
                    String k = string();
                    if (!eat(':')) throw fail();
                    m.put(k, value());
                } while (eat(','));
                if (!eat('}')) throw fail();
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (eat(']')) return l;
                do l.add(value()); while (eat(','));
                if (!eat(']')) throw fail();
                return l;
            }
            if (c == '"') return string();
            for (String w : new String[] {"true", "false", "null"})
                if (s.startsWith(w, i)) { i += w.length(); return w.equals("null") ? null : Boolean.valueOf(w); }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(start, i);
            if (!n.matches("-?\\d+(\\.\\d+)?([eE][+-]?\\d+)?")) { i = start; throw fail(); }
            if (n.matches("-?\\d{1,18}")) return Long.parseLong(n);
            return n.matches("-?\\d+") ? new BigDecimal(n) : Double.parseDouble(n);
        }

        String string() {
            StringBuilder sb = new StringBuilder();
            i++;
            while (true) {
                if (i >= s.length()) throw fail();
                char c = s.charAt(i++);
                if (c == '"') return sb.toString();
                if (c != '\\') { sb.append(c); continue; }
                if (i >= s.length()) throw fail();
                char e = s.charAt(i++);
                switch (e) {
                    case 'b': sb.append('\b'); break;
                    case 'f': sb.append('\f'); break;
                    case 'n': sb.append('\n'); break;
                    case 'r': sb.append('\r'); break;
                    case 't': sb.append('\t'); break;
                    case 'u':
                        if (i + 4 > s.length()) throw fail();
                        sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                        break;
                    case '"': case '\\': case '/': sb.append(e); break;
                    default: throw fail();
                }
            }
        }

        static String write(Object v) {
            StringBuilder sb = new StringBuilder();
            write(v, sb);
            return sb.toString();
        }

        static void write(Object v, StringBuilder sb) {
            if (v instanceof String) {
                sb.append('"');
                for (char c : ((String) v).toCharArray()) {
                    switch (c) {
                        case '"': sb.append("\\\""); break;
                        case '\\': sb.append("\\\\"); break;
                        case '\n': sb.append("\\n"); break;
                        case '\r': sb.append("\\r"); break;
                        case '\t': sb.append("\\t"); break;
                        default: if (c < 0x20) sb.append(String.format("\\u%04x", (int) c)); else sb.append(c);
                    }
                }
                sb.append('"');
            } else if (v instanceof Map) {
                sb.append('{');
                String sep = "";
                for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                    sb.append(sep);
                    write(e.getKey(), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                    sep = ",";
                }
                sb.append('}');
            } else if (v instanceof List) {
                sb.append('[');
                String sep = "";
                for (Object o : (List<Object>) v) { sb.append(sep); write(o, sb); sep = ","; }
                sb.append(']');
            } else if (v == null || v instanceof Double && !Double.isFinite((Double) v)) {
                sb.append("null");
            } else {
                sb.append(v);
            }
        }
    }
}
