// Stand-in for the app's `whpus_people` back end, which can't be had here.
// A small in-memory HTTP server: data comes from stubs/server/whpus/seed.json and every reply is computed from it and the request.
package whpus;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {
    private static final String SEED = "stubs/server/whpus/seed.json";
    private static final String JSON_TYPE = "application/json;charset=utf-8";
    private static final List<String> APPLY_PATHS = Arrays.asList(
            "/people/eaecommon/addCommonApply", "/people/eaehk/addHkmacaoApply", "/people/eaetaiwan/addTaiwanApply",
            "/people/eaeforeigndeclare/addForeignDeclare", "/people/certification/addCertification",
            "/people/mydeclareing/addMyDeclareing", "/people/residencepermit/addResidentPermitApply");
    private static final String[][] REQUIRED = {{"name", "姓名"}, {"idCard", "身份证号"}, {"phone", "联系电话"}};
    private static final long ZIP_TIME = 1704067200000L; // fixed entry time so the same input gives the same bytes

    public final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    private final HttpServer server;
    private final ExecutorService pool;
    private final Random random = new SecureRandom();
    private volatile JSONObject data;

    private static final class Reply {
        final int status; final String type; final byte[] body;
        Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    private StubServer(HttpServer server, ExecutorService pool) { this.server = server; this.pool = pool; }

    public static StubServer start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        HttpServer hs = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "whpus-stub");
            t.setDaemon(true);
            return t;
        });
        StubServer s = new StubServer(hs, pool);
        s.data = s.load();
        hs.createContext("/", s::handle);
        hs.setExecutor(pool);
        hs.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    public String base() { return "http://127.0.0.1:" + port(); }

    public void reset() {
        try {
            JSONObject fresh = load();
            synchronized (this) {
                data = fresh;
                codes.clear();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public JSONObject data() { return data; }

    public byte[] apk(String name) {
        JSONObject v = data().getJSONObject("version");
        String text = "name=" + name + "\nversionCode=" + (v == null ? "" : v.getString("versionCode")) + "\n";
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bos)) {
            ZipEntry e = new ZipEntry("version.txt");
            e.setTime(ZIP_TIME);
            zip.putNextEntry(e);
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bos.toByteArray();
    }

    private JSONObject load() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
        return JSON.parseObject(text.replace("{base}", base()), Feature.OrderedField);
    }

    // ---- HTTP plumbing: read outside the lock, compute under it, write outside it ----

    private void handle(HttpExchange ex) throws IOException {
        Reply r;
        try {
            byte[] body = readAll(ex.getRequestBody());
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            boolean jsonBody = ctype != null && ctype.toLowerCase().contains("json");
            Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
            if (!jsonBody && "POST".equals(ex.getRequestMethod())) {
                q.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            }
            synchronized (this) {
                r = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), q, body);
            }
        } catch (Exception e) {
            r = json(500, fail("server error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", r.type);
        ex.sendResponseHeaders(r.status, r.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(r.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static Map<String, String> parseForm(String s) throws IOException {
        Map<String, String> m = new HashMap<String, String>();
        if (s == null || s.isEmpty()) return m;
        for (String part : s.split("&")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i);
            String v = i < 0 ? "" : part.substring(i + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    private static Reply json(int status, Object o) {
        String s = JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
        return new Reply(status, JSON_TYPE, s.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply ok(String message, Object payload) {
        JSONObject o = new JSONObject(true);
        o.put("success", true);
        if (message != null) o.put("message", message);
        if (payload != null) o.put("data", payload);
        return json(200, o);
    }

    private static JSONObject fail(String message) {
        JSONObject o = new JSONObject(true);
        o.put("success", false);
        o.put("message", message);
        return o;
    }

    private static Reply no(String message) { return json(200, fail(message)); }

    private static Reply notFound() { return json(404, fail("not found")); }

    // ---- data helpers ----

    private static JSONArray list(JSONObject d, String key) {
        JSONArray a = d.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    private static boolean eq(JSONObject o, String key, String value) {
        return value != null && o.get(key) != null && String.valueOf(o.get(key)).equals(value);
    }

    private static JSONObject find(JSONArray a, String key, String value) {
        for (int i = 0; i < a.size(); i++) {
            if (eq(a.getJSONObject(i), key, value)) return a.getJSONObject(i);
        }
        return null;
    }

    private static JSONArray filter(JSONArray a, String key, String value) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < a.size(); i++) {
            if (eq(a.getJSONObject(i), key, value)) out.add(a.getJSONObject(i));
        }
        return out;
    }

    private static List<JSONObject> newestPublishes(JSONObject d) {
        JSONArray a = list(d, "publishes");
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (int i = 0; i < a.size(); i++) l.add(a.getJSONObject(i));
        l.sort((x, y) -> String.valueOf(y.getString("publishDate")).compareTo(String.valueOf(x.getString("publishDate"))));
        return l;
    }

    private static int toInt(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return dflt; }
    }

    private static JSONArray page(List<?> all, Map<String, String> q) {
        int start = Math.max(0, toInt(q.get("start"), 0));
        int limit = Math.max(0, toInt(q.get("limit"), 10));
        JSONArray page = new JSONArray();
        for (int i = start; i < all.size() && i < start + limit; i++) page.add(all.get(i));
        return page;
    }

    // ---- routes ----

    private Reply route(String method, String path, Map<String, String> q, byte[] body) throws IOException {
        String prefix = "/whpus_people";
        if (!path.startsWith(prefix + "/")) return notFound();
        String p = path.substring(prefix.length());
        boolean get = "GET".equals(method), post = "POST".equals(method);
        JSONObject d = data;

        if (get && p.equals("/system/address/checkAddress")) {
            JSONObject o = new JSONObject(true);
            o.put("addressValue", d.getString("addressVersion"));
            return ok(null, o);
        }
        if (get && p.equals("/system/dictionary/getDictionary")) return json(200, list(d, "dictionary"));
        if (get && p.equals("/system/pusaddr/getAddrDictionary")) return json(200, list(d, "addressDictionary"));
        if (get && p.equals("/common/api/versionUpdate")) return ok(null, d.getJSONObject("version"));
        if (get && p.startsWith("/download/")) {
            String name = p.substring("/download/".length());
            JSONObject v = d.getJSONObject("version");
            String url = v == null ? null : v.getString("downloadUrl");
            if (name.isEmpty() || name.contains("/") || url == null || !url.endsWith("/" + name)) return notFound();
            return new Reply(200, "application/vnd.android.package-archive", apk(name));
        }
        if (get && p.startsWith("/upload/") && p.endsWith(".png")) {
            String name = p.substring("/upload/".length(), p.length() - ".png".length());
            if (name.isEmpty() || name.contains("/")) return notFound();
            return new Reply(200, "image/png", png(name));
        }
        if (post && p.equals("/people/login")) {
            JSONObject u = find(list(d, "users"), "username", q.get("username"));
            if (u == null || !eq(u, "password", q.get("password"))) return no("用户名或密码错误");
            JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(u));
            copy.remove("password");
            return ok("登录成功", copy);
        }
        if (post && p.equals("/common/api/sendCode")) {
            String mobile = q.get("mobile");
            if (find(list(d, "users"), "username", mobile) == null) return no("该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile, code);
            System.out.println("SMS code for " + mobile + ": " + code);
            return ok("验证码已发送", null);
        }
        if (post && p.equals("/people/register/forgetPassword")) {
            String username = q.get("username");
            JSONObject u = find(list(d, "users"), "username", username);
            if (u == null) return no("用户不存在");
            String code = codes.get(username);
            if (code == null || !code.equals(q.get("code"))) return no("验证码错误");
            u.put("password", q.get("password"));
            codes.remove(username);
            return ok("密码重置成功，请重新登录", null);
        }
        if (get && p.equals("/common/pushnews/getAllPushNewsbyUserid")) {
            return ok(null, filter(list(d, "pushNews"), "userId", q.get("userId")));
        }
        if (get && p.equals("/common/pushnews/deletePushNewsById")) {
            JSONArray news = list(d, "pushNews");
            JSONObject n = find(news, "newsId", q.get("pushNewsId"));
            if (n == null) return no("消息不存在");
            news.remove(n);
            return ok("删除成功", null);
        }
        if (get && p.equals("/people/policenotice/getPoliceNotice")) {
            JSONObject n = find(list(d, "notices"), "noticeId", q.get("id"));
            return n == null ? no("通告不存在") : ok(null, n);
        }
        if (get && p.equals("/hxb/people/getByCertificationId")) {
            JSONObject m = find(list(d, "hxbPeople"), "certificationId", q.get("certificationId"));
            if (m == null) return no("未找到该红袖标成员");
            JSONArray pics = new JSONArray();
            for (JSONObject pub : newestPublishes(d)) {
                JSONArray ps = pub.getJSONArray("pictures");
                if (ps == null || ps.isEmpty()) continue;
                pics.add(ps.get(0));
                if (pics.size() == 5) break;
            }
            JSONObject o = new JSONObject(true);
            o.put("people", m);
            o.put("cooperativeUnits", list(d, "units"));
            o.put("pictures", pics);
            return ok(null, o);
        }
        if (get && p.equals("/hxb/publish/searchByPage")) return ok(null, page(newestPublishes(d), q));
        if (get && p.equals("/hxb/publish/getById")) {
            JSONObject pub = find(list(d, "publishes"), "publishId", q.get("id"));
            return pub == null ? no("公告不存在") : ok(null, pub);
        }
        if (get && p.equals("/hxb/cooperativeunit/getAll")) return ok(null, page(list(d, "units"), q));
        if (get && p.startsWith("/people/attentionappoint/getSelfAppointList/")) {
            String userId = p.substring("/people/attentionappoint/getSelfAppointList/".length());
            JSONArray mine = filter(list(d, "appointments"), "userId", userId);
            String state = q.get("state");
            return ok(null, state == null || state.isEmpty() ? mine : filter(mine, "appointState", state));
        }
        if (post && p.equals("/people/attentionappoint/updateState")) {
            JSONObject a = find(list(d, "appointments"), "appointId", q.get("appointid"));
            if (a == null) return no("预约不存在");
            if (!eq(a, "appointState", "7010403")) return no("当前状态不能修改");
            a.put("appointState", "7010404");
            return ok("已确认到场，预约完成", null);
        }
        if (post && APPLY_PATHS.contains(p)) return addApplication(d, p.substring(p.lastIndexOf('/') + 1), body);
        return notFound();
    }

    private static Reply addApplication(JSONObject d, String kind, byte[] body) {
        JSONObject b = null; // a body that is not a JSON object counts as an empty one
        try { b = JSON.parseObject(new String(body, StandardCharsets.UTF_8), Feature.OrderedField); } catch (Exception ignored) { }
        if (b == null) b = new JSONObject(true);
        for (String[] f : REQUIRED) {
            Object v = b.get(f[0]);
            if (v == null || String.valueOf(v).isEmpty()) return no(f[1] + "不能为空");
        }
        if (String.valueOf(b.get("idCard")).length() != 18) return no("身份证号格式不正确");
        JSONObject apps = d.getJSONObject("applications");
        if (apps == null) {
            apps = new JSONObject(true);
            d.put("applications", apps);
        }
        JSONArray a = apps.getJSONArray(kind);
        if (a == null) {
            a = new JSONArray();
            apps.put(kind, a);
        }
        a.add(b);
        return ok("提交成功", null);
    }

    private static byte[] png(String name) throws IOException {
        int rgb = name.hashCode() & 0xFFFFFF;
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }
}
