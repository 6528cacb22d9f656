package backend;

// Stand-in for the app maker's REST backend: answers the app's API from stubs/backend/seed.json and
// in-memory state, over HTTPS and plain HTTP on the same port (the first byte tells them apart).

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {

    /** Returns a JsonElement (sent as the envelope's result), a String (HTML) or a File. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static class Refused extends RuntimeException {
        final int status;

        Refused(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    static class Req {
        Store s;
        String method, path, query, base, msg = "Success";
        String[] g;
        Map<String, String> q = new HashMap<>(), p = new HashMap<>();
        Store.Account acct;
        boolean api; // an API route refuses with HTTP 200: the app reads the status in the body

        String need(String key) {
            String v = p.get(key);
            if (v == null || v.trim().isEmpty()) throw new Refused(400, "Missing " + key);
            return v;
        }

        Store.Account account() {
            if (acct == null) throw new Refused(401, "Please sign in");
            return acct;
        }
    }

    private static class Route {
        String method;
        Pattern pattern;
        Handler h;
    }

    final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    });
    private ServerSocket front;
    private HttpServer http;
    private HttpsServer https;

    private BackendServer(File dir) throws IOException {
        store = new Store(new File(dir, "seed.json"));
        Pages.routes(this);
        Accounts.routes(this);
        Courses.routes(this);
        ScanFuture.routes(this);
        Catalog.routes(this);
        Practices.routes(this);
        Activities.routes(this);
        Profiles.routes(this);
        Payments.routes(this);
        Programs.routes(this);
        Lives.routes(this);
        route("GET", "media/([^/]+)", r -> {
            File f = new File(dir, "media/" + r.g[0]);
            r.api = false;
            if (!f.isFile()) throw new Refused(404, "No media " + r.g[0]);
            return f;
        });
    }

    void route(String method, String pattern, Handler h) {
        Route r = new Route();
        r.method = method;
        r.pattern = Pattern.compile(pattern);
        r.h = h;
        routes.add(r);
    }

    public static BackendServer start(int port) throws Exception {
        BackendServer s = new BackendServer(new File(System.getProperty("stubs.dir", "stubs/backend")));
        InetAddress lo = InetAddress.getLoopbackAddress();
        s.front = new ServerSocket(port, 50, lo);
        s.https = HttpsServer.create(new InetSocketAddress(lo, 0), 50);
        s.https.setHttpsConfigurator(new HttpsConfigurator(ssl()));
        s.http = HttpServer.create(new InetSocketAddress(lo, 0), 50);
        for (HttpServer h : new HttpServer[] {s.http, s.https}) {
            h.createContext("/", s::handle);
            h.setExecutor(s.pool);
            h.start();
        }
        s.pool.execute(s::accept);
        return s;
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        close(front);
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubs.port", 8443));
        System.out.println("Backend stand-in: https and http on localhost:" + s.port());
    }

    private static SSLContext ssl() throws Exception {
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore", "target/stubs/server.p12"))) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(kmf.getKeyManagers(), null, null);
        return c;
    }

    // The public port peeks at each connection's first byte: 0x16 starts a TLS handshake and goes
    // to the HTTPS server, anything else to the HTTP one.
    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket c = front.accept();
                pool.execute(() -> splice(c));
            } catch (IOException ignored) {
            }
        }
    }

    private void splice(Socket c) {
        try {
            InputStream in = c.getInputStream();
            int b = in.read();
            if (b < 0) {
                c.close();
                return;
            }
            Socket t = new Socket(InetAddress.getLoopbackAddress(), (b == 0x16 ? https : http).getAddress().getPort());
            c.setTcpNoDelay(true);
            t.setTcpNoDelay(true);
            t.getOutputStream().write(b);
            pool.execute(() -> pipe(in, t, null));
            pipe(t.getInputStream(), c, t);
        } catch (IOException e) {
            close(c);
        }
    }

    private static void pipe(InputStream in, Socket to, Socket other) {
        byte[] buf = new byte[8192];
        try {
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
        if (other != null) {
            close(to);
            close(other);
        }
    }

    private static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.s = store;
        r.method = ex.getRequestMethod();
        URI u = ex.getRequestURI();
        // A request path starting with "//" parses as an authority: put it back.
        r.path = ((u.getRawAuthority() != null ? "//" + u.getRawAuthority() : "") + u.getRawPath()).replaceFirst("^/+", "");
        r.query = String.valueOf(u.getRawQuery());
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = (ex instanceof HttpsExchange ? "https://" : "http://") + (host != null ? host : "localhost:" + port()) + "/";
        int code = 200, status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            parse(u.getRawQuery(), r.q);
            r.p.putAll(r.q);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct == null || !ct.startsWith("multipart")) parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), r.p);
            Object out;
            synchronized (store) {
                r.acct = store.tokens.get(r.q.get("token"));
                out = dispatch(r);
            }
            if (out instanceof File) {
                body = Files.readAllBytes(((File) out).toPath());
                type = type(((File) out).getName());
            } else if (out instanceof String) {
                body = ((String) out).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                body = envelope(200, r.msg, out == null ? new JsonObject() : abs((JsonElement) out, r.base));
            }
        } catch (Refused e) {
            status = e.status;
            code = r.api ? 200 : e.status;
            body = envelope(e.status, e.getMessage(), new JsonObject());
        } catch (Exception e) {
            e.printStackTrace();
            status = code = 500;
            body = envelope(500, String.valueOf(e), new JsonObject());
        }
        System.out.println(r.method + " /" + r.path + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Object dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route rt : routes) {
            Matcher m = rt.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!rt.method.equals(r.method)) continue;
            r.g = new String[m.groupCount()];
            for (int i = 0; i < r.g.length; i++) r.g[i] = m.group(i + 1);
            r.api = true;
            return rt.h.handle(r);
        }
        if (pathKnown) throw new Refused(405, r.method + " is not allowed on /" + r.path);
        throw new Refused(404, "No endpoint /" + r.path);
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            into.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static byte[] envelope(int status, String msg, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("status_msg", msg);
        o.add("result", result);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A copy of e in which every string starting with "media/" is made absolute on this server. */
    private static JsonElement abs(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) o.add(m.getKey(), abs(m.getValue(), base));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(abs(x, base));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("media/"))
            return new JsonPrimitive(base + e.getAsString());
        return e;
    }

    private static String type(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "png": return "image/png";
            case "pdf": return "application/pdf";
            case "wav": return "audio/wav";
            case "html": return "text/html; charset=utf-8";
            default: return "application/octet-stream";
        }
    }
}
