// Local backend stand-in (test support, not part of the app). A small HTTP server on a loopback port
// that answers the endpoints the app's Retrofit interfaces call, computed from each request and from
// stubs/backend/data.json:
//   /api4/...     Api, UserApi and StreamStatusApi        (Api4Endpoints)
//   /service4/... ServiceApi; /api3/... PremiumStatusApi; /token and /logout/android KeycloakApi
//                                                          (ServiceEndpoints)
//   /player/...   RadioApi; /relay/... TritonApi; /audio/* and /images/* the files the answers point
//                 at (tone.wav, a one-second tone played for forty seconds, and image.png, a placeholder)  (StreamEndpoints)
//   /v1/projects/... Firebase Installations and Remote Config       (FirebaseEndpoints)
//   /branch/...   Branch's link service: session opens answer the link that opened the app
//                                                          (BranchEndpoints)
// The app is sent here with the system property tokfm.backend.url=http://127.0.0.1:<port>/.
// That port also takes TLS (SharedPort): https://127.0.0.1:<port>/ reaches the same routes.
// The app's RedirectUrlConverterFactory turns every PLS entry into https (and drops ":80"), so the
// stream entries point at a second, TLS listener (any free loopback port, see tlsPort()) serving the
// same routes with the key in tls.p12, whose certificate is the app's asset tubafm.cer.
// Start: java stubs.backend.BackendServer <port> [data directory], or in-process with
// BackendServer.start(port) ... server.stop(). Port 0 picks a free port (see port()).
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.Clock;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class BackendServer {

    /** Where data.json, tone.wav and image.png are looked for when no directory is given. */
    public static final String DATA_DIR_PROPERTY = "tokfm.backend.data";
    private static final String DEFAULT_DATA_DIR = "stubs/backend";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler {
        Response handle(Request request) throws IOException;
    }

    private static final char[] TLS_PASSWORD = "backend".toCharArray();

    private final HttpServer server;
    private final HttpsServer tlsServer;
    private final SharedPort sharedPort;
    private final KeyStore tlsKeys;
    private final ExecutorService executor;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    final Catalog catalog;
    final Accounts accounts;
    final Path dataDir;
    final Clock clock;

    private BackendServer(int port, Path dataDir, Clock clock) throws IOException {
        this.dataDir = dataDir;
        this.clock = clock;
        this.catalog = Catalog.load(dataDir.resolve("data.json"));
        this.accounts = new Accounts(catalog);
        new Api4Endpoints(this).register();
        new ServiceEndpoints(this).register();
        new StreamEndpoints(this).register();
        new FirebaseEndpoints(this).register();
        new BranchEndpoints(this).register();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::dispatch);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
        tlsKeys = loadTlsKeys(dataDir.resolve("tls.p12"));
        tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        SSLContext tlsContext = serverSslContext(tlsKeys);
        // The JDK builds its TLS tables on first use; done here, before Robolectric puts Conscrypt
        // first among the security providers (Conscrypt cannot describe every curve they list).
        tlsContext.createSSLEngine();
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext));
        tlsServer.createContext("/", this::dispatch);
        tlsServer.setExecutor(executor);
        tlsServer.start();
        sharedPort = new SharedPort(port, server.getAddress(), tlsServer.getAddress(), executor);
    }

    private static KeyStore loadTlsKeys(Path file) throws IOException {
        try (InputStream in = Files.newInputStream(file)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, TLS_PASSWORD);
            return keys;
        } catch (GeneralSecurityException e) {
            throw new IOException("Cannot read " + file, e);
        }
    }

    private static SSLContext serverSslContext(KeyStore keys) throws IOException {
        try {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, TLS_PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * A TLS context that trusts the stand-in's certificate. The player fetches streams with
     * HttpURLConnection, so a test sets it as the default before playing the radio:
     * HttpsURLConnection.setDefaultSSLSocketFactory(backend.clientSslContext().getSocketFactory()).
     */
    public SSLContext clientSslContext() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("backend", tlsKeys.getCertificate("backend"));
            tmf.init(trusted);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, tmf.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the stand-in on the loopback port (0 for any free one) with the shipped data. */
    public static BackendServer start(int port) throws IOException {
        return start(port, defaultDataDir());
    }

    public static BackendServer start(int port, Path dataDir) throws IOException {
        return new BackendServer(port, dataDir, Clock.system(Catalog.ZONE));
    }

    /** With a fixed clock, "today" and "now on air" are computed from it. */
    public static BackendServer start(int port, Path dataDir, Clock clock) throws IOException {
        return new BackendServer(port, dataDir, clock);
    }

    public void stop() {
        try {
            sharedPort.close();
        } catch (IOException ignored) {
        }
        server.stop(0);
        tlsServer.stop(0);
        executor.shutdownNow();
    }

    /** The port of both listeners (see SharedPort): plain HTTP and TLS. */
    public int port() {
        return sharedPort.port();
    }

    /** The TLS listener's port: an ephemeral one, so it never begins with 80 (the app drops ":80"). */
    public int tlsPort() {
        return tlsServer.getAddress().getPort();
    }

    /** Base of the stream URLs the PLS playlists name; the app's https rewrite leaves them as they are. */
    String streamBase() {
        return "https://127.0.0.1:" + tlsPort();
    }

    /** The value for tokfm.backend.url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dir = args.length > 1 ? Paths.get(args[1]) : defaultDataDir();
        BackendServer backend = start(port, dir);
        System.out.println("Backend stand-in on " + backend.baseUrl() + ", streams on " + backend.streamBase() + " (data: " + dir.toAbsolutePath() + ")");
    }

    private static Path defaultDataDir() {
        String dir = System.getProperty(DATA_DIR_PROPERTY);
        if (dir != null && !dir.isEmpty()) return Paths.get(dir);
        Path local = Paths.get(DEFAULT_DATA_DIR);
        if (Files.exists(local.resolve("data.json"))) return local;
        // Started from a subdirectory: look in the parent directories.
        Path cwd = Paths.get("").toAbsolutePath();
        for (Path p = cwd; p != null; p = p.getParent()) {
            if (Files.exists(p.resolve(DEFAULT_DATA_DIR).resolve("data.json"))) return p.resolve(DEFAULT_DATA_DIR);
        }
        return local;
    }

    // ---- routing

    void route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    void routePrefix(String prefix, Handler handler) {
        prefixRoutes.put(prefix, handler);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange, port());
            Handler handler = routes.get(request.method + " " + request.path);
            if (handler == null) handler = prefixHandler(request.path);
            if (handler == null) {
                boolean otherMethod = routes.containsKey("GET " + request.path) || routes.containsKey("POST " + request.path);
                response = error(otherMethod ? 405 : 404, otherMethod ? "Method not allowed" : "Not found: " + request.path);
            } else {
                response = handler.handle(request);
            }
        } catch (RuntimeException e) {
            response = error(500, String.valueOf(e));
        }
        send(exchange, response);
    }

    private Handler prefixHandler(String path) {
        for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
            if (path.startsWith(e.getKey())) return e.getValue();
        }
        return null;
    }

    private static void send(HttpExchange exchange, Response response) throws IOException {
        Headers headers = exchange.getResponseHeaders();
        headers.set("Content-Type", response.contentType);
        for (Map.Entry<String, String> e : response.headers.entrySet()) headers.add(e.getKey(), e.getValue());
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(response.status, head || response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) out.write(response.body);
        }
    }

    // ---- who is asking

    /**
     * The session: the X-Session-Id header, the PHPSESSID cookie or the session_id parameter. The
     * header comes first: it names the session the app keeps, which the cookie of another, later
     * answered getConfig may not.
     */
    Accounts.Session session(Request request) {
        Accounts.Session session = accounts.session(request.header("X-Session-Id"));
        if (session == null) session = accounts.session(request.cookie("PHPSESSID"));
        if (session == null) session = accounts.session(request.param("session_id"));
        return session;
    }

    /** The signed-in account: named by X-User-Id (the "user" client), else the session's. */
    Accounts.UserState user(Request request) {
        Accounts.UserState user = accounts.user(request.header("X-User-Id"));
        if (user != null) return user;
        Accounts.Session session = session(request);
        return session == null ? null : accounts.user(session.userId);
    }

    // ---- request and response

    static final class Request {
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final Headers headers;
        final String base;
        final byte[] body;

        Request(HttpExchange exchange, int port) throws IOException {
            method = "HEAD".equals(exchange.getRequestMethod()) ? "GET" : exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath();
            headers = exchange.getRequestHeaders();
            parse(exchange.getRequestURI().getRawQuery());
            // Form bodies are read too: the password login sends its credentials in one.
            String type = headers.getFirst("Content-Type");
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    parse(new String(body, StandardCharsets.UTF_8));
                }
            }
            String host = headers.getFirst("Host");
            base = (exchange instanceof HttpsExchange ? "https://" : "http://") + (host == null || host.isEmpty() ? "127.0.0.1:" + port : host);
        }

        private void parse(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                query.put(key, value);
            }
        }

        String param(String name) {
            return query.get(name);
        }

        /** The parameter, or null when it is missing or blank. */
        String text(String name) {
            String value = query.get(name);
            return value == null || value.trim().isEmpty() ? null : value.trim();
        }

        Integer intParam(String name) {
            String value = text(name);
            if (value == null) return null;
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        boolean flag(String name, boolean fallback) {
            String value = text(name);
            if (value == null) return fallback;
            return value.equals("1") || value.equalsIgnoreCase("true");
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        String cookie(String name) {
            String cookies = headers.getFirst("Cookie");
            if (cookies == null) return null;
            for (String part : cookies.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
            return null;
        }
    }

    static final class Response {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        Response header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    static Response json(JsonElement body) {
        return json(200, body);
    }

    static Response json(int status, JsonElement body) {
        return new Response(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Response text(String contentType, String body) {
        return new Response(200, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    static Response error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", false);
        o.addProperty("error", message);
        o.addProperty("message", message);
        return json(status, o);
    }
}
