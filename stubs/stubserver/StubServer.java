// Local stand-in for the maker's servers (app config, news feed, shopping, pure-info feed,
// weather), which are not part of this project. One JDK HTTP server on 127.0.0.1; each part
// registers its endpoints from a class stubserver.<Part>Endpoints (static register()), and
// answers every request from the data files under stubs/data and the request's parameters.
package stubserver;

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
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * start() loads each part's Endpoints class by reflection, and its register() fills the shared
 * ROUTES map once per class load. It then binds one HttpServer whose single context sends every
 * exchange to dispatch. dispatch builds a Request, which reads the whole body and merges
 * form-encoded body fields into the query map. It then answers with the failing status if one is
 * set, else the exact route, else the longest matching '*' prefix, else 404. Handler exceptions
 * become a 500, and the exchange is always closed. Endpoints answer through Request's reply, json
 * or file.
 */
public final class StubServer {

    /** The port the hosts in the resources point at. */
    public static final int DEFAULT_PORT = 8866;

    private static final String[] PARTS = {"App", "InfoStream", "Cps", "PureInfo", "Weather", "Baidu"};

    public interface Endpoint {
        void handle(Request request) throws IOException;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final String rawQuery;
        public final Map<String, String> query;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;
        private final HttpExchange exchange;

        Request(HttpExchange ex) throws IOException {
            exchange = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            rawQuery = ex.getRequestURI().getRawQuery();
            query = parseQuery(rawQuery);
            for (Map.Entry<String, java.util.List<String>> e : ex.getRequestHeaders().entrySet()) {
                headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
            }
            body = readAll(ex.getRequestBody());
            String type = headers.get("content-type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                query.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
            }
        }

        public String param(String name, String def) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public void reply(int code, String contentType, byte[] data) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }

        /** This server's base URL as the client addressed it. */
        public String base() {
            String host = headers.get("host");
            return "http://" + (host != null ? host : "127.0.0.1:" + DEFAULT_PORT) + "/";
        }

        /** Replies with a data file (its type from its name), or 404 when there is none. */
        public void file(String relativePath) throws IOException {
            File f = dataFile(relativePath);
            if (relativePath.contains("..") || !f.isFile()) {
                reply(404, "text/plain", ("no file " + relativePath).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String type = relativePath.endsWith(".png") ? "image/png"
                    : relativePath.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
            reply(200, type, Files.readAllBytes(f.toPath()));
        }

        public void json(String json) throws IOException {
            reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final Map<String, Endpoint> ROUTES = new ConcurrentHashMap<>();
    private static final String RUNNING = "stubserver.running";
    private static HttpServer server;
    private static boolean registered;
    private static volatile int failCode;

    private StubServer() {
    }

    /** Routes a path (exact, or a prefix ending in '*') to an endpoint. */
    public static void route(String path, Endpoint endpoint) {
        ROUTES.put(path, endpoint);
    }

    /**
     * Starts the server; returns its base URL. Robolectric loads this class once per sandbox, so the
     * running server is kept in the system properties: a start from another sandbox stops it and
     * takes the port over with its own routes and state.
     */
    public static synchronized String start() throws IOException {
        Object running = System.getProperties().get(RUNNING);
        if (server == null || running != server) {
            if (!registered) {
                for (String part : PARTS) {
                    try {
                        Class.forName("stubserver." + part + "Endpoints").getMethod("register").invoke(null);
                    } catch (ClassNotFoundException e) {
                        // that part serves nothing
                    } catch (ReflectiveOperationException e) {
                        throw new IOException(e);
                    }
                }
                registered = true;
            }
            if (running instanceof HttpServer) {
                ((HttpServer) running).stop(0);
            }
            int port = Integer.getInteger("stub.port", DEFAULT_PORT);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", StubServer::dispatch);
            server.start();
            System.getProperties().put(RUNNING, server);
        }
        return baseUrl();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            System.getProperties().remove(RUNNING, server);
            server = null;
        }
    }

    public static String baseUrl() {
        return "http://127.0.0.1:" + (server == null ? DEFAULT_PORT : server.getAddress().getPort()) + "/";
    }

    /** While non-zero, every request is answered with this HTTP status (for error-path runs). */
    public static void setFailing(int httpCode) {
        failCode = httpCode;
    }

    /** Reads a data file under stubs/data (or -Dstub.data). */
    public static String data(String relativePath) throws IOException {
        File dir = new File(System.getProperty("stub.data", "stubs/data"));
        return new String(Files.readAllBytes(new File(dir, relativePath).toPath()), StandardCharsets.UTF_8);
    }

    public static File dataFile(String relativePath) {
        return new File(System.getProperty("stub.data", "stubs/data"), relativePath);
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        Request request = new Request(ex);
        try {
            if (failCode != 0) {
                request.reply(failCode, "text/plain", "failing".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Endpoint endpoint = ROUTES.get(request.path);
            if (endpoint == null) {
                String best = null;
                for (String key : ROUTES.keySet()) {
                    if (key.endsWith("*") && request.path.startsWith(key.substring(0, key.length() - 1))
                            && (best == null || key.length() > best.length())) {
                        best = key;
                    }
                }
                endpoint = best == null ? null : ROUTES.get(best);
            }
            if (endpoint == null) {
                request.reply(404, "text/plain", ("no route " + request.path).getBytes(StandardCharsets.UTF_8));
            } else {
                endpoint.handle(request);
            }
        } catch (RuntimeException | IOException e) {
            request.reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server in the foreground: `java stubserver.StubServer`. */
    public static void main(String[] args) throws IOException {
        System.out.println("stand-in server at " + start());
    }
}
