// Backend stand-in for the app's server, written for this project's tests and start: the frame.
// A loopback HTTP server (com.sun.net.httpserver) that routes each path to its handler, keeps the
// store behind one lock, wraps answers in the {Status, Message, Data} envelope and serves the
// placeholder images and the update APK.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class StubServer {
    public static final int PORT = 18765;
    static final String STALE = "您的账号已在其他设备上登录，如果不是本人操作，请及时修改密码";
    private static StubServer running;

    private final Store store = new Store();
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<String> emptyOnce = new ArrayList<>();
    private final List<String> failOnce = new ArrayList<>();
    private final Map<String, String> refuseOnce = new HashMap<>();
    private final Map<String, String> omitOnce = new HashMap<>();
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final HttpServer http;

    /** Starts the server once on 127.0.0.1:PORT; later calls return the running one. */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    private StubServer() throws IOException {
        store.load();
        AccountApi.add(routes);
        CatalogueApi.add(routes);
        CourseApi.add(routes);
        OrderApi.add(routes);
        MessageApi.add(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Reloads the seed, so a test starts from a known store. */
    public void reset() {
        synchronized (store) {
            store.load();
        }
    }

    public Store store() {
        return store;
    }

    /** The last SMS code sent to this phone, whatever its type. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.lastSms.get(phone);
        }
    }

    /** For the tests of the app's transport: the next answer to this path is an empty 200 body. */
    public synchronized void answerEmptyOnce(String path) {
        emptyOnce.add(path);
    }

    /** For the tests of a failed request: the next answer to this path is an HTTP 500. */
    public synchronized void failOnce(String path) {
        failOnce.add(path);
    }

    /** For the tests of a refused request: the next answer to this path is Status 1 with this Message. */
    public synchronized void refuseOnce(String path, String message) {
        refuseOnce.put(path, message);
    }

    /** For the tests of an answer that lacks a field: the next answer to this path has no such key in its Data object. */
    public synchronized void omitOnce(String path, String key) {
        omitOnce.put(path, key);
    }

    public void stop() {
        synchronized (StubServer.class) {
            http.stop(0);
            pool.shutdown();
            if (running == this) running = null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", image(path));
                return;
            }
            if (path.equals("/download/dianfuxueyuan.apk")) {
                byte[] apk = new byte[4096];
                apk[0] = 'P';
                apk[1] = 'K';
                send(ex, 200, "application/vnd.android.package-archive", apk);
                return;
            }
            String omit;
            synchronized (this) {
                omit = omitOnce.remove(path);
                if (emptyOnce.remove(path)) {
                    send(ex, 200, "application/json", new byte[0]);
                    return;
                }
                if (failOnce.remove(path)) {
                    send(ex, 500, "text/plain", "Internal Server Error".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String refusal = refuseOnce.remove(path);
                if (refusal != null) {
                    send(ex, 200, "application/json;charset=utf-8",
                            JSON.toJSONString(Store.obj("Status", 1, "Message", refusal)).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            Api api = routes.get(path);
            if (api == null) {
                send(ex, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            // Query parameters (GET) and the JSON body (POST) land in one object.
            JSONObject p = new JSONObject();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) p.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
                }
            }
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) p.putAll(JSON.parseObject(body));
            String token = ex.getRequestHeaders().getFirst("token");
            JSONObject env = new JSONObject(true);
            synchronized (store) {
                try {
                    JSONObject user = null;
                    if (token != null && !token.isEmpty() && !token.equals("null")) {
                        user = Store.find(store.users, "accessToken", token);
                        if (user == null) throw new Refuse(STALE);
                    }
                    Object out = api.call(new Req(store, p, user));
                    Reply r = out instanceof Reply ? (Reply) out : new Reply(0, "成功", out);
                    if (omit != null) ((JSONObject) r.data).remove(omit);
                    env.put("Status", r.status);
                    env.put("Message", r.msg);
                    env.put("Data", r.data);
                } catch (Refuse e) {
                    env.put("Status", 1);
                    env.put("Message", e.getMessage());
                }
            }
            send(ex, 200, "application/json;charset=utf-8", JSON.toJSONString(env,
                    SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** A solid square whose colour comes from the image name. */
    private synchronized byte[] image(String name) throws IOException {
        byte[] png = images.get(name);
        if (png == null) {
            System.setProperty("java.awt.headless", "true");
            BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 255) / 255f, 0.45f, 0.85f)));
            g.fillRect(0, 0, 120, 120);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            images.put(name, png = out.toByteArray());
        }
        return png;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s, "UTF-8");
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    /** One endpoint: returns Data (or a Reply), or throws Refuse for a refused request. */
    interface Api {
        Object call(Req r);
    }

    /** A refused request: Status 1 with the reason as Message. */
    static final class Refuse extends RuntimeException {
        Refuse(String reason) {
            super(reason);
        }
    }

    /** An answer with its own Status or Message. */
    static final class Reply {
        final int status;
        final String msg;
        final Object data;

        Reply(int status, String msg, Object data) {
            this.status = status;
            this.msg = msg;
            this.data = data;
        }
    }

    /** The request as a handler sees it: merged parameters, the token's user (or null), the store. */
    static final class Req {
        final Store st;
        final JSONObject p;
        final JSONObject u;

        Req(Store st, JSONObject p, JSONObject u) {
            this.st = st;
            this.p = p;
            this.u = u;
        }

        String s(String key) {
            return p.getString(key);
        }

        int i(String key) {
            return p.getIntValue(key);
        }

        /** The token's user, for endpoints that need one. */
        JSONObject user() {
            if (u == null) throw new Refuse("请先登录");
            return u;
        }

        int pageIndex() {
            return Math.max(1, i("pageIndex"));
        }

        int pageSize() {
            int n = i("pageSize");
            return n < 1 ? 10 : n;
        }

        /** One page of all, under the given key names for total pages, page index and items. */
        JSONObject page(List<?> all, String total, String index, String items) {
            int size = pageSize(), from = Math.min(all.size(), (pageIndex() - 1) * size);
            return Store.obj(total, (all.size() + size - 1) / size, index, pageIndex(),
                    items, new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size))));
        }

        /** A page under TotalPageCount, CurrentPageIndex and Items. */
        JSONObject pascalPage(List<?> all) {
            return page(all, "TotalPageCount", "CurrentPageIndex", "Items");
        }

        /** A page under totalPage, pageIndex and items (the comment and message lists nest it under "page"). */
        JSONObject camelPage(List<?> all) {
            return page(all, "totalPage", "pageIndex", "items");
        }
    }

    /** A lesson as the store holds it, which is also its row in the catalogue: a test may change it. */
    public JSONObject lesson(int id) {
        synchronized (store) {
            return store.lessonById.get(id);
        }
    }
}
