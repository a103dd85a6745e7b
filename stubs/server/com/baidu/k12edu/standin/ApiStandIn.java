package com.baidu.k12edu.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * API stand-in: the app's own servers (and the SDKs' services) cannot be had, so this HTTP server
 * answers them on loopback (see README). It answers by host and path: the host is the
 * X-Online-Host header (NetworkDao's proxy path), else the host of an absolute request URI (a
 * client using the JVM's proxy setting), else the Host header; loopback, debug.example and
 * api.example are all the API host {@link #API_HOST} (the app reaches loopback through its
 * PreferenceKeys.DEBUG_RD_URL setting). Each part registers its endpoints in {@link #PARTS};
 * endpoints answer from the seed data in stubs/server/seed and keep what the app writes in
 * {@link #store(String)} for the life of the server.
 */
public class ApiStandIn {
    /** Answers one request: a fastjson JSON value, a String or a byte[]; null means not found. */
    public interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /** The endpoints of one part of the app. */
    public interface Part {
        void register(ApiStandIn api);
    }

    /** The parts, one a line: add yours here. */
    static final Part[] PARTS = {
            new FormPart(),
            new SdkPart(),
            new NotePart(),
            new Page1Part(),
            new MainPart(),
            new AssetsPart(),
            new LibsPart(),
            new MonitorPart(),
            new TaskPart(),
            new ReportPart(),
            new KaotiPart(),
            new KaotiDetailPart(),
            new CorePart(),
            new Page2Part(),
            new ShuatiPart(),
            new TopicPart(),
            new DiscoveryPart(),
            new PaperGridPart(),
            new com.baidu.zuowen.standin.CircleStandIn(),
    };

    public static final String API_HOST = "api.example";
    private static final Set<String> API_ALIASES = new HashSet<String>(Arrays.asList(
            "127.0.0.1", "localhost", "debug.example", API_HOST));
    public static final File SEED_DIR = new File("stubs/server/seed");

    private final HttpServer server;
    private final Map<String, Object> routes = new HashMap<String, Object>();
    private final Map<String, JSONObject> stores = new HashMap<String, JSONObject>();
    private boolean proxy;

    private ApiStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                dispatch(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        for (Part part : PARTS) {
            part.register(this);
        }
    }

    /** Starts a stand-in with every part's endpoints on a free loopback port. */
    public static ApiStandIn start() throws IOException {
        ApiStandIn api = new ApiStandIn();
        api.server.start();
        return api;
    }

    /** Also makes this server the JVM's HTTP proxy, so requests to the hosts the code names reach it. */
    public ApiStandIn useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        proxy = true;
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL to store as the app's debug API host (PreferenceKeys.DEBUG_RD_URL). */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        if (proxy) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    /** Answers requests to host whose path is path (or lies under it); "path?action=NAME" answers just that action. */
    public void on(String host, String path, Endpoint endpoint) {
        routes.put(hostKey(host) + path, endpoint);
    }

    /** Hands requests to host whose path is path (or lies under it) to a handler of its own. */
    public void on(String host, String path, HttpHandler handler) {
        routes.put(hostKey(host) + path, handler);
    }

    /**
     * The named store: the JSON object of stubs/server/seed/NAME.json (empty when there is none),
     * loaded on first use and kept, with what endpoints write into it, until the server stops.
     * Lock it while reading or writing.
     */
    public synchronized JSONObject store(String name) {
        JSONObject store = stores.get(name);
        if (store == null) {
            File seed = new File(SEED_DIR, name + ".json");
            try {
                store = seed.exists() ? JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                        : new JSONObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            stores.put(name, store);
        }
        return store;
    }

    /** The usual answer of the app's API: {"status":{"code":0,"msg":"ok"},"data":data}. */
    public static JSONObject ok(Object data) {
        return status(0, "ok", data);
    }

    public static JSONObject status(int code, String msg, Object data) {
        JSONObject status = new JSONObject();
        status.put("code", code);
        status.put("msg", msg);
        JSONObject answer = new JSONObject();
        answer.put("status", status);
        answer.put("data", data);
        return answer;
    }

    static String hostKey(String host) {
        String name = host.toLowerCase();
        int colon = name.indexOf(':');
        if (colon >= 0) {
            name = name.substring(0, colon);
        }
        return API_ALIASES.contains(name) ? API_HOST : name;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            String key = hostKey(request.host) + request.path;
            // A route registered as "path?action=NAME" answers that action of path before path does.
            Object route = request.param("action") == null ? null : routes.get(key + "?action=" + request.param("action"));
            for (String prefix = key; route == null && prefix.length() > 0; prefix = parent(prefix)) {
                route = routes.get(prefix);
            }
            if (route instanceof HttpHandler) {
                ((HttpHandler) route).handle(exchange);
                return;
            }
            Object answer = route == null ? null : ((Endpoint) route).answer(request);
            if (answer == null) {
                System.err.println("API stand-in: nothing answers " + request.method + " " + key);
                send(exchange, 404, status(404, "no stand-in for " + key, null));
            } else {
                send(exchange, 200, answer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, status(500, String.valueOf(e), null));
        } finally {
            exchange.close();
        }
    }

    private static String parent(String key) {
        int slash = key.lastIndexOf('/');
        return slash <= 0 ? "" : key.substring(0, slash);
    }

    private static void send(HttpExchange exchange, int code, Object answer) throws IOException {
        byte[] body;
        if (answer instanceof byte[]) {
            body = (byte[]) answer;
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            body = (answer instanceof String ? (String) answer : JSON.toJSONString(answer)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    answer instanceof String ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
