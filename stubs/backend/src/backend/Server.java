// Stand-in replacement of the app's backend (not part of the app): a local HTTPS test server for
// https://api.example and https://backend.example (both mapped to 127.0.0.1), built on the JDK HttpsServer.
// Loads the seed into a Store, parses query strings and multipart bodies, and hands each request to Api.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {

    /** Local test certificate only (CN=api.example, SAN api.example, backend.example). */
    static final char[] KEY_STORE_PASSWORD = "localtest".toCharArray();

    /** Paths whose passwords come in a form body. */
    static final Set<String> POST_ONLY = new HashSet<>(Arrays.asList("/feed/login", "/feed/changePassword"));

    public final Store store;
    public final Api api;
    private final HttpsServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });

    /** Directory holding data/ and server.p12: system property backend.dir, else stubs/backend of the working dir. */
    static File dir() {
        return new File(System.getProperty("backend.dir", "stubs/backend"));
    }

    private Server(int port) throws Exception {
        warmUpSunJsse();
        store = new Store(dir());
        api = new Api(store);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir(), "server.p12"))) {
            ks.load(in, KEY_STORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, KEY_STORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        http = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Loads the seed, binds 127.0.0.1:port and returns the running server. */
    public static Server start(int port) {
        try {
            return new Server(port);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * Initialises the JDK's SunJSSE classes with the Conscrypt provider taken out for a moment. Under Robolectric
     * Conscrypt is the first provider, and SunJSSE's static set-up would otherwise fail for the whole JVM.
     * start() calls it too; a test may call it early (e.g. in @BeforeClass) when the server shares Robolectric's JVM.
     */
    public static synchronized void warmUpSunJsse() {
        Provider conscrypt = Security.getProvider("Conscrypt");
        int position = 0;
        Provider[] all = Security.getProviders();
        for (int i = 0; i < all.length; i++) if (all[i] == conscrypt) position = i + 1;
        if (conscrypt != null) Security.removeProvider("Conscrypt");
        try {
            SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
            ctx.init(null, null, null);
            ctx.createSSLEngine().getSession();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, position);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        start(port);
        System.out.println("backend listening on https://127.0.0.1:" + port + " (api.example, backend.example)");
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] out;
            String type = "application/json; charset=UTF-8";
            if (path.startsWith("/media/")) {
                String name = path.substring(7);
                synchronized (store) {
                    out = store.media(name);
                }
                if (out == null) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                type = name.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
            } else if (POST_ONLY.contains(path) && !"POST".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(405, -1);   // passwords travel in the form body, never in the URL
                return;
            } else {
                Map<String, String> params = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                query(ex.getRequestURI().getRawQuery(), params);
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] body = readAll(ex.getRequestBody());
                if (ct != null && ct.startsWith("multipart/form-data")) multipart(body, ct, params, files);
                else if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) query(new String(body, StandardCharsets.UTF_8), params);
                String json;
                synchronized (store) {
                    json = api.handle(path, params, files);
                }
                if (json == null) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                out = json.getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) bo.write(b, 0, n);
        return bo.toByteArray();
    }

    static void query(String q, Map<String, String> params) throws Exception {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) params.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body: text parts into params (JSON-quoted strings unquoted), file parts into files. */
    static void multipart(byte[] body, String contentType, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;                                                   // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headerEnd);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headerEnd + 4, next - 2);   // minus CRLF before delimiter
            String name = headers.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            if (headers.toLowerCase().contains("filename=")) {
                files.put(name, data);
            } else {
                String v = new String(data, StandardCharsets.UTF_8);
                if (v.length() > 1 && v.startsWith("\"") && v.endsWith("\"") && headers.toLowerCase().contains("json")) v = new Gson().fromJson(v, String.class);
                params.put(name, v);
            }
            pos = next;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
