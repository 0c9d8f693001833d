package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the plant's backend, for tests and the start only (not part of the app). One loopback
 * port serves BASE+"api/", "safeApi/", "wfApi/" (the prefix is dropped: an endpoint is the AppConst
 * path), the image address BASE+"images/" and the web socket BASE+"socket". Answers use the app's
 * envelope {code, msg, data}; code 200 is success.
 * <p>
 * Data: every *.json in the data dir, one file a part, read at start in name order and merged (rows,
 * users and menus add up; a later file's answers, socket and home keys replace; the posts of one path
 * in several files are tried in file order, and the first whose rules all hold applies). Keys:
 * <ul>
 * <li>"users": [rows] sign-in users: userName, passWord and the user info LOGINHOME returns (id...).
 * They form the list "users", so posts can update them.</li>
 * <li>"menus": {userId: [trees]} menu trees (platform › tab › card › leaf: path, name, children,
 * buttons[].perms); nodes of the same path are merged across files; a node without id gets its
 * path chain as id.</li>
 * <li>"home": {...} further fields of the LOGINHOME answer (news...), templates allowed.</li>
 * <li>"lists": {path: [rows] | "otherPath"} rows a list endpoint pages; a string reads the rows
 * of another list. A row's text may hold "${today}", "${month}", "${year}", each with +n/-n
 * (days, months, years), written out at start as yyyy-MM-dd, yyyy-MM, yyyy from today's date.
 * Query fields that name a row field filter (a field "a,b" that no row holds names either of a, b);
 * blanks are no filter. A value is equal to the row's or, a list "a,b", to one of its items; "!v"
 * is any row the value v would not keep; for a number "<n" or ">n"; for a date in the
 * row: a period "start,end" (either may be blank; compared as text, so an end "2026-12-15" keeps
 * 12-15 00:00 out), a "yyyy", "yyyy-MM" or "yyyy-MM-dd" that begins the date, or a month "--MM" of
 * any year. The fields of "like": [names] match a part; a query value that "means" gives for the
 * list stands for any of its row values: "means": {listPath: {field: {value: [rowValues]}}}.
 * pageNum/pageSize page, sortKey/sortOrder sort.</li>
 * <li>"fields": {listPath: {field: template}} fields a list's rows work out whenever the list is
 * read (before its filters, so these filter, sum and show as stored ones do): each template is
 * evaluated on the row's fields as "${row.field}" (the fields before it too), e.g. a customer's
 * receipts summed from the receipts list. A template must not read its own list.</li>
 * <li>"answers": {path: template} the data of an endpoint: a plain value, or objects holding
 * {"$page"|"$rows"|"$row"|"$count": listPath, "where": {query}}, evaluated on the request's fields
 * and the where's (which filter even where no row holds the field, so a lookup of an unknown code
 * finds nothing; a where value [..] is several conditions, a period and a month...). A "$row" that
 * finds none gives its "else" (null without); one with "each" gives that template, evaluated on the
 * request and the row's fields as "${row.field}".
 * {"$sum"|"$avg": listPath, "field": f, "where"} the sum or mean of f over those rows (0 for none).
 * A listPath "a+b" of these (but "$page") takes the rows of both lists.
 * {"$group": listPath, "by": f, "where", "each": template} one "each" per value of f in those rows,
 * in their order, evaluated on the query with f set to that value ("of": n takes the value's first
 * n characters: a date's day, month or year; "by": "f,g" groups by both, setting each); in a list
 * [..] its items join the list's.
 * {"$each": [values], "as": name, "each": template} one "each" per value (a template), with field
 * name set to it ("merge": true merges the objects into one).
 * {"$pct": [now, before]} the change from before to now in percent, one decimal (0 where before is 0).
 * {"$add": [templates], "minus": [templates]} the sum of the first numbers less the others (blanks 0).
 * {"$digits": template, "of": n} the value's digits alone, led by 0s up to n ("${today}": 20240501).
 * {"$qr": text} a QR code of the text, as Base64 PNG. {"$file": path} the Base64 of the file
 * uploaded at that path (else of data/images/path; blank for none).
 * {"$case": "${name}", value: template..., "else": template} the template of the field's value.
 * {"$text": "…${a}…", "with": {a: template}} the text with each template's value for its name.
 * {"$msg": text, "code": n} answers the text as the envelope's msg with code n (default 200), no data.
 * Any text of a template (keys too) takes the request's fields for "${name}" ("${name}" alone: the
 * field's value as it is; "${a.b}": entry b of the object posted as a); "${time-1}" of a field
 * holding a date is a year, month or day earlier, as the value reads; "${name:n}" is the field's
 * text from its n-th character (0 first: "${year}-${birthday:5}" is this year's date of a
 * birthday); where the request lacks them, "${today}", "${month-1}"... are dates as in rows.</li>
 * <li>"posts": {path: rule | [rules]}, rule {"feeds": listPath, "op": "add" (default) | "update" |
 * "delete" | "check" (takes rows as an update does and applies "match", but changes nothing), "key":
 * request field with the id or a comma list of ids (default "id"), "by": the row field it names
 * (default "id"), "set": {fields}, "match": {requestField: rowField} (must be equal, else a
 * failure), "from": a request field holding the row (an object) to take instead of the request (a
 * rule whose "from" the request lacks does nothing), "if": a template ("${ht.id}") that must give a
 * value, else the rule does nothing, "of": listPath (an add copies each row of that
 * list that key/by select, then the request's fields that hold a value, then "set"), "where": {rowField:
 * value} (an update or delete takes only the rows that also meet these, as a list's query would),
 * "limit": n (an update or delete takes the first n of them; a template, e.g. "${num}")}; any method.
 * A path with both "posts" and "answers": the posts apply, then the answer's template gives the data.
 * The texts of "set" take "${name}" of the request, "${user.f}" of the signed-in user, "${now}" (yyyy-MM-dd HH:mm:ss) and, in an
 * add, "${newId}" (the id the new row gets). An update
 * sets the request's fields that hold a value, but for key, paging and the userId the app adds to
 * every call, then "set"; an add takes the request's fields (userId only where the list's rows hold
 * one), then "set", and a new id (unless "set" gives one). Other writes are stored and answered
 * 200.</li>
 * <li>"socket": {type: [replies]} what the web socket answers a message {type,data,id}; "${data}",
 * "${id}" in a reply are the message's.</li>
 * </ul>
 * Special endpoints: login/getSecretKey (RSA then AES key exchange; the key is kept per appId
 * header and per token), login/loginForCnApp, login/home, login/loginOut. Bodies {"encrydata"} are
 * decrypted with that key; multipart files are kept and served at images/ (data: their path).
 */
public class StandInServer {
    private static final String[] PREFIXES = {"api/", "safeApi/", "wfApi/"};
    private static final Set<String> NOT_FILTERS = new HashSet<>(Arrays.asList("pageNum", "pageSize", "sortKey", "sortOrder"));
    private static final Pattern NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\""), FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** The free port port 0 picked last: Const reads the address once a JVM, so later starts reuse it. */
    private static int lastPort;
    private final File dataDir;
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>(), log = new HashMap<>();
    private final Map<String, String> aliases = new HashMap<>(), keyByApp = new HashMap<>();
    private final Map<String, Object> answers = new HashMap<>(), posts = new HashMap<>(), socket = new HashMap<>(), means = new HashMap<>(), derived = new HashMap<>();
    private final JSONObject home = new JSONObject(true);
    private final Map<String, List<Object>> menus = new HashMap<>();
    private final Set<String> like = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private KeyPair rsa;
    private int nextId = 1000;
    private HttpServer http;
    private Sock ws;
    private ServerSocket front;

    private static class Session {
        String userId, appId, key;
    }

    private StandInServer(File dataDir) {
        this.dataDir = dataDir;
    }

    /**
     * Starts on 127.0.0.1 at port with the *.json files of dataDir. Port 0: a free port, the same
     * one for every start in this JVM while it stays free (stop the last server first).
     */
    public static StandInServer start(int port, File dataDir) throws Exception {
        StandInServer s = new StandInServer(dataDir);
        s.load();
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        s.rsa = g.generateKeyPair();
        InetAddress lo = InetAddress.getLoopbackAddress();
        s.http = HttpServer.create(new InetSocketAddress(lo, 0), 50);
        s.http.createContext("/", s::handle);
        s.http.setExecutor(s.pool);
        s.http.start();
        s.ws = s.new Sock(new InetSocketAddress(lo, 0));
        s.ws.start();
        s.ws.up.await();
        if (port == 0 && lastPort != 0) try {
            s.front = bind(lastPort);
        } catch (IOException taken) {
        }
        if (s.front == null) s.front = bind(port);
        if (port == 0) lastPort = s.front.getLocalPort();
        s.pool.execute(s::accept);
        return s;
    }

    private static ServerSocket bind(int port) throws IOException {
        ServerSocket s = new ServerSocket();
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + front.getLocalPort() + "/";
    }

    public void stop() throws Exception {
        front.close();
        http.stop(0);
        ws.stop();
        pool.shutdownNow();
    }

    /** What the app wrote to an endpoint (decoded request fields), oldest first; "socket": messages. */
    public synchronized List<Map<String, Object>> stored(String path) {
        return new ArrayList<>(log.getOrDefault(path, Collections.<Map<String, Object>>emptyList()));
    }

    /** The live rows of a list (add to it to seed). */
    public synchronized List<Map<String, Object>> rows(String listPath) {
        return table(listPath);
    }

    /** A session for a user without the login screen: put the token and aesKey into the app's prefs. */
    public synchronized String signIn(String userName, String aesKey) {
        return session(String.valueOf(user("userName", userName).get("id")), "", aesKey);
    }

    /** Sends a message to every open web socket. */
    public void push(String message) {
        ws.broadcast(message);
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : "stubs/server/data"));
        System.out.println("stand-in server at " + s.baseUrl());
    }

    // ---- data

    private void load() throws IOException {
        File[] list = dataDir.listFiles((d, n) -> n.endsWith(".json"));
        if (list == null) throw new IOException("no data dir " + dataDir.getAbsolutePath());
        Arrays.sort(list);
        for (File f : list) {
            JSONObject d = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
            for (Object u : array(d, "users")) table("users").add(obj(u));
            JSONObject m = d.getJSONObject("menus");
            if (m != null) for (String uid : m.keySet()) mergeMenus(menus.computeIfAbsent(uid, k -> new ArrayList<>()), m.getJSONArray(uid));
            JSONObject l = d.getJSONObject("lists");
            if (l != null) for (String p : l.keySet()) {
                if (l.get(p) instanceof String) aliases.put(p, l.getString(p));
                else for (Object r : l.getJSONArray(p)) table(p).add(obj(dated(r)));
            }
            putAll(answers, d.getJSONObject("answers"));
            JSONObject p = d.getJSONObject("posts");
            if (p != null) for (String k : p.keySet()) ((List<Object>) posts.computeIfAbsent(k, x -> new ArrayList<>())).add(p.get(k));
            putAll(socket, d.getJSONObject("socket"));
            putAll(means, d.getJSONObject("means"));
            putAll(derived, d.getJSONObject("fields"));
            putAll(home, d.getJSONObject("home"));
            for (Object f2 : array(d, "like")) like.add(String.valueOf(f2));
        }
        for (Object each : posts.values()) for (Object rule : (List<?>) each) for (Object r : rules(rule)) table(obj(r).getString("feeds"));
        for (List<Object> trees : menus.values()) ids(trees, "");
    }

    private static final Pattern TODAY = Pattern.compile("\\$\\{(today|month|year)([+-]\\d+)?}");

    /** A row with its "${today}", "${month-1}", "${year+1}"... (dates from today's) written out. */
    private static Object dated(Object o) {
        if (o instanceof String) {
            Matcher m = TODAY.matcher((String) o);
            StringBuffer b = new StringBuffer();
            while (m.find()) {
                int n = m.group(2) == null ? 0 : Integer.parseInt(m.group(2).replace("+", ""));
                LocalDate d = LocalDate.now();
                String unit = m.group(1);
                m.appendReplacement(b, unit.equals("today") ? d.plusDays(n).toString()
                        : unit.equals("month") ? d.plusMonths(n).toString().substring(0, 7) : d.plusYears(n).toString().substring(0, 4));
            }
            return m.appendTail(b).toString();
        }
        if (o instanceof Map) for (Map.Entry<String, Object> e : obj(o).entrySet()) e.setValue(dated(e.getValue()));
        if (o instanceof List) for (int i = 0; i < ((List<Object>) o).size(); i++) ((List<Object>) o).set(i, dated(((List<Object>) o).get(i)));
        return o;
    }

    private static JSONArray array(JSONObject d, String key) {
        return d.containsKey(key) ? d.getJSONArray(key) : new JSONArray();
    }

    private static void putAll(Map<String, Object> into, JSONObject from) {
        if (from != null) into.putAll(from);
    }

    @SuppressWarnings("unchecked")
    private static JSONObject obj(Object o) {
        return o instanceof JSONObject ? (JSONObject) o : new JSONObject((Map<String, Object>) o);
    }

    private static void mergeMenus(List<Object> into, List<Object> add) {
        for (Object a : add) {
            JSONObject node = obj(a), same = null;
            for (Object o : into) if (String.valueOf(obj(o).get("path")).equals(node.getString("path"))) same = obj(o);
            if (same == null) into.add(node);
            else if (node.containsKey("children")) {
                if (!same.containsKey("children")) same.put("children", new JSONArray());
                mergeMenus(same.getJSONArray("children"), node.getJSONArray("children"));
            }
        }
    }

    private static void ids(List<Object> nodes, String parent) {
        for (Object o : nodes) {
            JSONObject n = obj(o);
            if (!n.containsKey("id")) n.put("id", parent + n.getString("path"));
            if (n.containsKey("children")) ids(n.getJSONArray("children"), n.getString("id") + ".");
        }
    }

    private String resolve(String path) {
        while (aliases.containsKey(path)) path = aliases.get(path);
        return path;
    }

    private List<Map<String, Object>> table(String path) {
        return tables.computeIfAbsent(resolve(path), k -> Collections.synchronizedList(new ArrayList<>()));
    }

    private Map<String, Object> user(String field, String value) {
        for (Map<String, Object> u : table("users")) if (value.equals(str(u.get(field)))) return u;
        return null;
    }

    // ---- http

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if (path.startsWith("images/")) {
            byte[] b;
            synchronized (this) {
                b = files.get(path.substring(7));
            }
            File f = new File(new File(dataDir, "images"), path.substring(7));
            if (b == null && f.isFile()) b = Files.readAllBytes(f.toPath());
            if (b == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, URLConnection.guessContentTypeFromName(path), b);
            return;
        }
        for (String p : PREFIXES) if (path.startsWith(p)) path = path.substring(p.length());
        byte[] out;
        try {
            Map<String, Object> req = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), req);
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                out = JSON.toJSONString(answer(ex.getRequestMethod(), path, ex.getRequestHeaders(), body, req), SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/json;charset=UTF-8", out);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private Object answer(String method, String path, Headers h, byte[] body, Map<String, Object> req) throws Exception {
        String appId = String.valueOf(h.getFirst("appId")), token = h.getFirst("gyy_token");
        Session session = token == null ? null : sessions.get(token);
        String type = String.valueOf(h.getFirst("Content-Type")), file = null;
        if (type.startsWith("multipart/")) file = multipart(type, body, req);
        else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                JSONObject o = JSON.parseObject(text, Feature.OrderedField);
                if (o.containsKey("encrydata")) {
                    String plain = aes(Cipher.DECRYPT_MODE, session != null ? session.key : keyByApp.get(appId), o.getString("encrydata"));
                    if (plain.trim().startsWith("{")) req.putAll(JSON.parseObject(plain, Feature.OrderedField));
                } else req.putAll(o);
            } else form(text, req);
        }
        // A call without userId is the signed-in user's: the backend knows the caller by its token.
        if (session != null && !req.containsKey("userId")) req.put("userId", session.userId);
        boolean write = !"GET".equals(method);
        if (write || posts.containsKey(path)) log.computeIfAbsent(path, k -> new ArrayList<>()).add(req);
        switch (path) {
            case "login/getSecretKey":
                return keyExchange(req, appId);
            case "login/loginForCnApp":
                return login(req, appId);
            case "login/home":
                return session == null ? fail(401, "登录已失效，请重新登录") : ok(home(session, req));
            case "login/loginOut":
                sessions.remove(token);
                return ok(null);
        }
        if (posts.containsKey(path)) {
            Object failure = null;
            for (Object rule : (List<?>) posts.get(path)) {
                Object f = null;
                for (Object r : rules(rule)) if (f == null) f = post(obj(r), req, session == null ? null : user("id", session.userId));
                if (f == null) {
                    failure = null;
                    break;
                }
                if (failure == null) failure = f;
            }
            if (failure != null) return failure;
            if (!answers.containsKey(path)) return ok(file);
        }
        if (answers.containsKey(path)) {
            Object a = eval(answers.get(path), req);
            return a instanceof JSONObject && ((JSONObject) a).containsKey("$msg") ? fail(num(((JSONObject) a).get("code"), 200), str(((JSONObject) a).get("$msg"))) : ok(a);
        }
        if (tables.containsKey(resolve(path))) return ok(page(path, req));
        if (write) return ok(file);
        System.err.println("stand-in: no data for " + method + " " + path);
        return fail(404, "stand-in: no data for " + path);
    }

    private static JSONObject ok(Object data) {
        return fail(200, "操作成功").fluentPut("data", data);
    }

    private static JSONObject fail(int code, String msg) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("msg", msg).fluentPut("data", null);
    }

    // ---- sign-in

    private Object keyExchange(Map<String, Object> req, String appId) throws Exception {
        String key = str(req.get("key"));
        if (key.isEmpty()) return ok(Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded()));
        String clientKey = new String(rsa(Cipher.DECRYPT_MODE, rsa.getPrivate(), Base64.getMimeDecoder().decode(key)), StandardCharsets.UTF_8);
        StringBuilder aes = new StringBuilder();
        SecureRandom r = new SecureRandom();
        while (aes.length() < 16) aes.append("ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789".charAt(r.nextInt(56)));
        keyByApp.put(appId, aes.toString());
        java.security.PublicKey pub = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getMimeDecoder().decode(clientKey)));
        return ok(Base64.getEncoder().encodeToString(rsa(Cipher.ENCRYPT_MODE, pub, aes.toString().getBytes(StandardCharsets.UTF_8))));
    }

    private Object login(Map<String, Object> req, String appId) {
        Map<String, Object> user = user("userName", str(req.get("userName")));
        if (user == null || !str(req.get("passWord")).equals(str(user.get("passWord")))) return fail(500, "用户名或密码错误");
        String id = String.valueOf(user.get("id"));
        for (Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            Session s = it.next();
            if (!s.userId.equals(id)) continue;
            if (!s.appId.equals(appId) && !"1".equals(req.get("isLogin"))) return fail(201, "当前账号已在其他设备登录");
            it.remove();
        }
        return ok(new JSONObject(true).fluentPut("token", session(id, appId, keyByApp.get(appId))).fluentPut("user", userInfo(user)));
    }

    private String session(String userId, String appId, String key) {
        Session s = new Session();
        s.userId = userId;
        s.appId = appId;
        s.key = key;
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s);
        return token;
    }

    private static JSONObject userInfo(Map<String, Object> user) {
        JSONObject u = new JSONObject(true);
        u.putAll(user);
        u.remove("passWord");
        return u;
    }

    private Object home(Session s, Map<String, Object> req) {
        JSONObject data = obj(eval(home, req));
        data.put("user", userInfo(user("id", s.userId)));
        List<Object> m = menus.getOrDefault(s.userId, new ArrayList<>());
        data.put("menus", m);
        JSONArray select = new JSONArray();
        for (Map<String, Object> saved : log.getOrDefault("sysKjtd/saveData", Collections.<Map<String, Object>>emptyList()))
            if (s.userId.equals(str(saved.get("userId")))) {
                select.clear();
                for (String id : str(saved.get("menuId")).split(",")) if (!id.isEmpty()) select.add(Collections.singletonMap("menuId", id));
            }
        return data.fluentPut("kjtd", new JSONObject(true).fluentPut("menus", m).fluentPut("selectMenu", select));
    }

    // ---- lists, answers, posts

    private static final Pattern DATE = Pattern.compile("\\d{4}(-\\d\\d){0,2}( [\\d:]*)?"), MONTH = Pattern.compile("--\\d\\d?"),
            NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?"), SIGN = Pattern.compile("[<>]-?\\d+(\\.\\d+)?");

    /** The rows of a list that the query selects; the fields in named filter even where no row holds them. */
    private List<Map<String, Object>> select(String path, Map<String, Object> query, Set<String> named) {
        List<Map<String, Object>> all = derive(path, new ArrayList<>(table(path))), out = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        JSONObject meant = (JSONObject) means.get(resolve(path));
        for (String k : query.keySet()) {
            if (NOT_FILTERS.contains(k) || values(query.get(k)).isEmpty()) continue;
            if (named.contains(k)) keys.add(k);
            else for (Map<String, Object> r : all) if (fields(r, k).stream().anyMatch(r::containsKey)) { keys.add(k); break; }
        }
        for (Map<String, Object> r : all) {
            boolean in = true;
            for (String k : keys) for (String v : values(query.get(k))) in &= fields(r, k).stream().anyMatch(f -> {
                String have = str(r.get(f));
                JSONArray any = meant == null || meant.getJSONObject(f) == null ? null : meant.getJSONObject(f).getJSONArray(v);
                return any != null ? any.stream().anyMatch(x -> str(x).equals(have)) : like.contains(f) ? have.contains(v) : same(have, v);
            });
            if (in) out.add(r);
        }
        String sort = str(query.get("sortKey"));
        if (!sort.isEmpty()) {
            out.sort((a, b) -> str(a.get(sort)).compareTo(str(b.get(sort))));
            if ("desc".equals(query.get("sortOrder"))) Collections.reverse(out);
        }
        return out;
    }

    /** The rows with the fields that "fields" works out for the list, as copies. */
    private List<Map<String, Object>> derive(String path, List<Map<String, Object>> rows) {
        JSONObject worked = (JSONObject) derived.get(resolve(path));
        if (worked == null) return rows;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            JSONObject row = new JSONObject(true);
            row.putAll(r);
            Map<String, Object> ctx = new HashMap<>();
            for (Map.Entry<String, Object> e : r.entrySet()) ctx.put("row." + e.getKey(), e.getValue());
            for (String k : worked.keySet()) {
                row.put(k, eval(worked.get(k), ctx));
                ctx.put("row." + k, row.get(k));
            }
            out.add(row);
        }
        return out;
    }

    private List<Map<String, Object>> select(String path, Map<String, Object> query) {
        return select(path, query, Collections.<String>emptySet());
    }

    /** The row fields a query field names: itself where the row holds it, else each of "a,b". */
    private static List<String> fields(Map<String, Object> r, String k) {
        return r.containsKey(k) ? Collections.singletonList(k) : Arrays.asList(k.split(","));
    }

    /** A query value's conditions: a list's items or the value, without blanks and empty periods. */
    private static List<String> values(Object v) {
        List<String> out = new ArrayList<>();
        for (Object o : v instanceof List ? (List<?>) v : Collections.singletonList(v)) {
            String s = str(o).trim();
            if (!s.replace(",", "").trim().isEmpty() && !s.equals("null")) out.add(s);
        }
        return out;
    }

    /** Equal, or one of "a,b"; "!v" not; for a number "<n" or ">n"; for a date: within "start,end" (either may be left out), in "yyyy[-MM[-dd]]", in month "--MM". */
    private static boolean same(String have, String v) {
        if (v.startsWith("!")) return !same(have, v.substring(1));
        if (SIGN.matcher(v).matches() && NUMBER.matcher(have).matches())
            return new BigDecimal(have).compareTo(new BigDecimal(v.substring(1))) * (v.charAt(0) == '<' ? -1 : 1) > 0;
        if (have.equals(v) || !DATE.matcher(have).matches() || have.length() < 4) return Arrays.asList(v.split(",")).contains(have);
        int c = v.indexOf(',');
        if (c >= 0) {
            String from = v.substring(0, c).trim(), to = v.substring(c + 1).trim();
            return (from.isEmpty() || have.compareTo(from) >= 0) && (to.isEmpty() || have.compareTo(to) <= 0);
        }
        if (MONTH.matcher(v).matches()) return have.length() >= 7 && Integer.parseInt(have.substring(5, 7)) == Integer.parseInt(v.substring(2));
        return DATE.matcher(v).matches() && have.startsWith(v);
    }

    private JSONObject page(String path, Map<String, Object> query) {
        List<Map<String, Object>> rows = select(path, query);
        int size = num(query.get("pageSize"), Math.max(rows.size(), 1)), n = num(query.get("pageNum"), 1);
        JSONObject p = new JSONObject(true);
        p.put("pageNum", n);
        p.put("pageSize", size);
        p.put("total", rows.size());
        p.put("pages", (rows.size() + size - 1) / size);
        p.put("list", rows.subList(Math.min((n - 1) * size, rows.size()), Math.min(n * size, rows.size())));
        return p;
    }

    private Object eval(Object t, Map<String, Object> req) {
        if (t instanceof String) return fill((String) t, req);
        if (t instanceof List) {
            JSONArray a = new JSONArray();
            for (Object o : (List<?>) t) {
                Object one = eval(o, req);
                if (o instanceof Map && obj(o).containsKey("$group")) a.addAll((List<?>) one);
                else a.add(one);
            }
            return a;
        }
        if (!(t instanceof Map)) return t;
        JSONObject m = obj(t);
        if (m.containsKey("$text")) {
            Map<String, Object> sub = new HashMap<>(req);
            JSONObject with = m.getJSONObject("with");
            if (with != null) for (String k : with.keySet()) sub.put(k, eval(with.get(k), req));
            return fill(m.getString("$text"), sub);
        }
        if (m.containsKey("$case")) {
            String v = str(fill(m.getString("$case"), req));
            return eval(m.containsKey(v) ? m.get(v) : m.get("else"), req);
        }
        if (m.containsKey("$each")) {
            JSONArray a = new JSONArray();
            JSONObject merged = new JSONObject(true);
            for (Object v : m.getJSONArray("$each")) {
                Map<String, Object> sub = new HashMap<>(req);
                sub.put(m.getString("as"), eval(v, req));
                Object one = eval(m.get("each"), sub);
                if (m.getBooleanValue("merge")) merged.putAll(obj(one));
                else a.add(one);
            }
            return m.getBooleanValue("merge") ? merged : a;
        }
        if (m.containsKey("$pct")) {
            BigDecimal now = dec(eval(m.getJSONArray("$pct").get(0), req)), before = dec(eval(m.getJSONArray("$pct").get(1), req));
            return before.signum() == 0 ? BigDecimal.ZERO : now.subtract(before).multiply(BigDecimal.valueOf(100)).divide(before, 1, BigDecimal.ROUND_HALF_UP);
        }
        if (m.containsKey("$add")) {
            BigDecimal sum = BigDecimal.ZERO;
            for (Object o : m.getJSONArray("$add")) sum = sum.add(dec(eval(o, req)));
            if (m.containsKey("minus")) for (Object o : m.getJSONArray("minus")) sum = sum.subtract(dec(eval(o, req)));
            return sum;
        }
        if (m.containsKey("$digits")) {
            String d = str(eval(m.get("$digits"), req)).replaceAll("\\D", "");
            while (d.length() < m.getIntValue("of")) d = "0" + d;
            return d;
        }
        if (m.containsKey("$qr")) return qr(str(eval(m.get("$qr"), req)));
        if (m.containsKey("$file")) return file(str(eval(m.get("$file"), req)));
        for (String op : new String[]{"$page", "$rows", "$row", "$count", "$sum", "$avg", "$group"}) {
            if (!m.containsKey(op)) continue;
            Map<String, Object> q = new HashMap<>(req);
            Set<String> named = new HashSet<>();
            if (m.containsKey("where")) for (Map.Entry<String, Object> w : m.getJSONObject("where").entrySet()) {
                q.put(w.getKey(), eval(w.getValue(), req));
                named.add(w.getKey());
            }
            String list = m.getString(op);
            if (op.equals("$page")) return page(list, q);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String one : list.split("\\+")) rows.addAll(select(one, q, named));
            if (op.equals("$sum") || op.equals("$avg")) {
                BigDecimal sum = BigDecimal.ZERO;
                int n = 0;
                for (Map<String, Object> r : rows) {
                    String v = str(r.get(m.getString("field"))).trim();
                    if (NUMBER.matcher(v).matches()) {
                        sum = sum.add(dec(v));
                        n++;
                    }
                }
                return op.equals("$sum") || n == 0 ? sum : sum.divide(BigDecimal.valueOf(n), 2, BigDecimal.ROUND_HALF_UP);
            }
            if (op.equals("$group")) {
                JSONArray a = new JSONArray();
                Set<String> seen = new LinkedHashSet<>();
                String[] by = m.getString("by").split(",");
                for (Map<String, Object> r : rows) {
                    List<String> v = new ArrayList<>();
                    for (String b : by) v.add(str(r.get(b)));
                    if (m.containsKey("of")) v.set(0, v.get(0).substring(0, Math.min(v.get(0).length(), m.getIntValue("of"))));
                    if (!seen.add(String.join("\u0000", v))) continue;
                    Map<String, Object> sub = new HashMap<>(q);
                    for (int i = 0; i < by.length; i++) sub.put(by[i], v.get(i));
                    a.add(eval(m.get("each"), sub));
                }
                return a;
            }
            if (op.equals("$row") && !rows.isEmpty() && m.containsKey("each")) {
                Map<String, Object> sub = new HashMap<>(req);
                for (Map.Entry<String, Object> e : rows.get(0).entrySet()) sub.put("row." + e.getKey(), e.getValue());
                return eval(m.get("each"), sub);
            }
            return op.equals("$rows") ? rows : op.equals("$count") ? (Object) rows.size() : rows.isEmpty() ? eval(m.get("else"), req) : rows.get(0);
        }
        JSONObject o = new JSONObject(true);
        for (String k : m.keySet()) o.put(str(fill(k, req)), eval(m.get(k), req));
        return o;
    }

    private static final Pattern FIELD = Pattern.compile("\\$\\{([\\w.]+)([+-]\\d+)?(:\\d+)?}");

    /** A text with the request's fields for its "${name}"; "${name}" alone gives the field's value as it is. */
    private static Object fill(String t, Map<String, Object> req) {
        Matcher m = FIELD.matcher(t);
        if (m.matches()) return from(field(m.group(), m.group(1), req), m.group(3));
        StringBuffer b = new StringBuffer();
        while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(str(from(field(m.group(), m.group(1), req), m.group(3)))));
        return m.appendTail(b).toString();
    }

    /** The value, or for ":n" its text from the n-th character. */
    private static Object from(Object v, String at) {
        if (at == null) return v;
        String s = str(v);
        return s.substring(Math.min(Integer.parseInt(at.substring(1)), s.length()));
    }

    /** The request's field (a date of it shifted by "${time-1}": years, months or days as it reads), else a date "${today-1}"... names. */
    private static Object field(String token, String name, Map<String, Object> req) {
        String v = str(req.get(name)), off = token.substring(name.length() + 2, token.length() - 1).replaceAll(":\\d+$", "");
        if (!off.isEmpty() && DATE.matcher(v).matches() && v.length() >= 4) {
            int n = Integer.parseInt(off.replace("+", ""));
            return v.length() == 4 ? String.valueOf(Integer.parseInt(v) + n) : v.length() == 7 ? YearMonth.parse(v).plusMonths(n).toString()
                    : LocalDate.parse(v.substring(0, 10)).plusDays(n) + v.substring(10);
        }
        return TODAY.matcher("${" + name + off + "}").matches() && !(req.containsKey(name) && off.isEmpty()) ? dated("${" + name + off + "}") : dotted(req, name);
    }

    /** The field, or for "a.b" the entry b of the object that field a holds. */
    private static Object dotted(Map<String, Object> req, String name) {
        int dot = name.indexOf('.');
        Object v = req.get(name), o = v == null && dot > 0 ? req.get(name.substring(0, dot)) : null;
        return o instanceof Map ? ((Map<?, ?>) o).get(name.substring(dot + 1)) : v;
    }

    private static List<?> rules(Object rule) {
        return rule instanceof List ? (List<?>) rule : Collections.singletonList(rule);
    }

    /** Applies one post rule; returns a failure answer or null. */
    private Object post(JSONObject rule, Map<String, Object> posted, Map<String, Object> who) {
        List<Map<String, Object>> rows = table(rule.getString("feeds"));
        String op = rule.containsKey("op") ? rule.getString("op") : "add", key = rule.containsKey("key") ? rule.getString("key") : "id",
                by = rule.containsKey("by") ? rule.getString("by") : "id";
        Object from = rule.containsKey("from") ? posted.get(rule.getString("from")) : posted;
        if (from instanceof String && ((String) from).trim().startsWith("{")) from = JSON.parseObject((String) from, Feature.OrderedField);
        if (!(from instanceof Map) || rule.containsKey("if") && values(fill(rule.getString("if"), posted)).isEmpty()) return null;
        Map<String, Object> req = obj(from), ctx = new HashMap<>(posted);
        if (who != null) for (Map.Entry<String, Object> e : who.entrySet()) ctx.put("user." + e.getKey(), e.getValue());
        ctx.put("now", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        if (op.equals("add")) ctx.put("newId", String.valueOf(nextId++));
        JSONObject set = rule.containsKey("set") ? obj(eval(rule.getJSONObject("set"), ctx)) : new JSONObject(), match = rule.getJSONObject("match");
        List<String> ids = Arrays.asList(str(req.get(key)).split(","));
        if (op.equals("add")) {
            List<Map<String, Object>> base = new ArrayList<>();
            if (rule.containsKey("of")) {
                for (Map<String, Object> r : table(rule.getString("of"))) if (ids.contains(str(r.get(by)))) base.add(new JSONObject(new LinkedHashMap<>(r)));
                if (base.isEmpty()) return fail(500, "记录不存在");
                for (Map<String, Object> b : base) for (Map.Entry<String, Object> e : req.entrySet()) if (!values(e.getValue()).isEmpty()) b.put(e.getKey(), e.getValue());
            } else base.add(req);
            for (Map<String, Object> b : base) {
                JSONObject row = new JSONObject(true);
                row.putAll(b);
                if (rows.stream().noneMatch(r -> r.containsKey("userId"))) row.remove("userId");
                row.putAll(set);
                if (!set.containsKey("id")) row.put("id", b == base.get(0) ? ctx.get("newId") : String.valueOf(nextId++));
                if (!row.containsKey("cjsj")) row.put("cjsj", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                rows.add(0, row);
            }
            return null;
        }
        List<Map<String, Object>> hit = new ArrayList<>(), kept = rule.containsKey("where") ? select(rule.getString("feeds"), obj(eval(rule.getJSONObject("where"), ctx)), rule.getJSONObject("where").keySet()) : rows;
        for (Map<String, Object> r : rows) if (ids.contains(str(r.get(by))) && kept.stream().anyMatch(k -> k == r)) hit.add(r);
        if (rule.containsKey("limit")) hit = hit.subList(0, Math.min(hit.size(), num(eval(rule.get("limit"), ctx), hit.size())));
        if (hit.isEmpty()) return fail(500, "记录不存在");
        Map<String, Object> change = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : req.entrySet())
            if (!values(e.getValue()).isEmpty() && !NOT_FILTERS.contains(e.getKey()) && !e.getKey().equals("userId")) change.put(e.getKey(), e.getValue());
        if (match != null) for (String k : match.keySet()) {
            for (Map<String, Object> r : hit) if (!str(req.get(k)).equals(str(r.get(match.getString(k))))) return fail(500, k + "不正确");
            if (!k.equals(match.getString(k))) change.remove(k);
        }
        change.remove(key);
        if (op.equals("check")) return null;
        for (Map<String, Object> r : hit) {
            if (op.equals("delete")) rows.remove(r);
            else {
                r.putAll(change);
                r.putAll(set);
            }
        }
        return null;
    }

    /** A QR code of the text (zxing), as Base64 PNG. */
    private static String qr(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 300, 300);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Base64 of an uploaded file, else of data/images/path; blank for none. */
    private String file(String path) {
        File f = new File(new File(dataDir, "images"), path);
        try {
            byte[] b = files.containsKey(path) ? files.get(path) : !path.isEmpty() && f.isFile() ? Files.readAllBytes(f.toPath()) : null;
            return b == null ? "" : Base64.getEncoder().encodeToString(b);
        } catch (IOException e) {
            return "";
        }
    }

    // ---- request decoding

    private static void form(String text, Map<String, Object> into) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String kv : text.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Reads multipart fields into req, keeps the files; returns the path of the last file. */
    private String multipart(String type, byte[] body, Map<String, Object> req) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), s = new String(body, StandardCharsets.ISO_8859_1), file = null;
        for (int at = s.indexOf(boundary), next; at >= 0 && (next = s.indexOf(boundary, at + boundary.length())) > 0; at = next) {
            String part = s.substring(at + boundary.length() + 2, next - 2);
            int h = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(part.substring(0, h)), fileName = FILENAME.matcher(part.substring(0, h));
            byte[] content = part.substring(h + 4).getBytes(StandardCharsets.ISO_8859_1);
            if (!name.find()) continue;
            if (fileName.find()) {
                file = "upload/" + (nextId++) + "/" + fileName.group(1).replaceAll("[^A-Za-z0-9._-]", "_");
                files.put(file, content);
                req.put(name.group(1), file);
            } else req.put(name.group(1), new String(content, StandardCharsets.UTF_8));
        }
        return file;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
        return o.toByteArray();
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static BigDecimal dec(Object o) {
        try {
            return new BigDecimal(str(o).trim());
        } catch (NumberFormatException blank) {
            return BigDecimal.ZERO;
        }
    }

    private static int num(Object o, int def) {
        try {
            int n = Integer.parseInt(str(o));
            return n > 0 ? n : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---- crypto (the app's RSAUtil and Aes)

    private static byte[] rsa(int mode, java.security.Key key, byte[] in) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(mode, key);
        int bits = ((java.security.interfaces.RSAKey) key).getModulus().bitLength(), block = mode == Cipher.ENCRYPT_MODE ? bits / 8 - 11 : bits / 8;
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += block) o.write(c.doFinal(in, i, Math.min(block, in.length - i)));
        return o.toByteArray();
    }

    private static String aes(int mode, String key, String text) throws Exception {
        if (key == null) throw new IllegalStateException("no agreed key for this client");
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        return new String(c.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    // ---- one port for http and the web socket

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket c = front.accept();
                pool.execute(() -> route(c));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Hands a connection to the web socket server when it asks for an upgrade, else to the http server. */
    private void route(Socket c) {
        try (Socket client = c) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                head.write(b);
                if (head.toString("ISO-8859-1").endsWith("\r\n\r\n")) break;
            }
            boolean upgrade = head.toString("ISO-8859-1").toLowerCase().contains("upgrade: websocket");
            try (Socket target = new Socket(InetAddress.getLoopbackAddress(), upgrade ? ws.getPort() : http.getAddress().getPort())) {
                target.getOutputStream().write(head.toByteArray());
                pool.execute(() -> pipe(in, target));
                pipe(target.getInputStream(), client);
            }
        } catch (IOException ignored) {
        }
    }

    private static void pipe(InputStream in, Socket to) {
        try {
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) to.getOutputStream().write(b, 0, n);
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    private class Sock extends WebSocketServer {
        final CountDownLatch up = new CountDownLatch(1);

        Sock(InetSocketAddress at) {
            super(at);
        }

        @Override
        public void onStart() {
            up.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception e) {
            e.printStackTrace();
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            List<String> replies = new ArrayList<>();
            synchronized (StandInServer.this) {
                JSONObject m = JSON.parseObject(message, Feature.OrderedField);
                log.computeIfAbsent("socket", k -> new ArrayList<>()).add(m);
                Object r = socket.get(m.getString("type"));
                if (r != null) for (Object o : (List<?>) r)
                    replies.add((o instanceof String ? (String) o : JSON.toJSONString(o)).replace("${data}", str(m.get("data"))).replace("${id}", str(m.get("id"))));
            }
            for (String r : replies) conn.send(r);
        }
    }
}
