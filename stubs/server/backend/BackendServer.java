// Stands in for the app's backend server: the HTTP side of the v1_*/v2_* JSON API that
// network/ApiMethods (Retrofit) and RequestHelper call. Backend holds the data and the work.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {

    /** The seed file, relative to the project directory (where Maven and the tests run). */
    public static final Path SEED = Paths.get("stubs", "server", "backend", "seed.json");

    /** vN_name.json, then an optional /id; any leading path (an api prefix) is skipped. */
    private static final Pattern ROUTE = Pattern.compile("(v\\d+_[a-z_]+)\\.json(?:/([^/?]*))?/?$");

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    public final Backend backend;

    private BackendServer(HttpServer http, Backend backend) {
        this.http = http;
        this.backend = backend;
    }

    /** Starts on a free port of this machine with the seed data. */
    public static BackendServer start() throws IOException {
        return start(0, SEED);
    }

    public static BackendServer start(int port, Path seed) throws IOException {
        String json = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer server = new BackendServer(http, new Backend(JsonParser.parseString(json).getAsJsonObject()));
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return server;
    }

    /** The base URL the app's api_uri setting takes, ending with a slash. */
    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Standalone: `BackendServer [port] [seed.json]`; port 0 or none takes a free one. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer server = start(port, args.length > 1 ? Paths.get(args[1]) : SEED);
        System.out.println("Backend stand-in at " + server.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        int code = 200;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getRawPath();
            Matcher m = ROUTE.matcher(path);
            Backend.Req r = new Backend.Req();
            r.method = ex.getRequestMethod();
            r.query = parseForm(ex.getRequestURI().getRawQuery());
            r.token = ex.getRequestHeaders().getFirst("token");
            r.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            readBody(ex, r);
            if (path.startsWith("/files/")) {
                Backend.Stored file = backend.file(path.substring("/files/".length()));
                code = file == null ? 404 : 200;
                out = file == null ? new byte[0] : file.bytes;
                type = file == null ? "text/plain" : file.type;
            } else if (!m.find()) {
                code = 404;
                out = GSON.toJson(Backend.error("404", "Unknown method " + path)).getBytes(StandardCharsets.UTF_8);
            } else {
                r.resource = m.group(1);
                r.id = m.group(2) == null || m.group(2).isEmpty() ? null : URLDecoder.decode(m.group(2), "UTF-8");
                JsonObject answer = backend.answer(r);
                out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            out = GSON.toJson(Backend.error("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void readBody(HttpExchange ex, Backend.Req r) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        r.form = new HashMap<>();
        r.parts = new HashMap<>();
        if (body.length == 0) return;
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            r.form = parseForm(new String(body, StandardCharsets.UTF_8));
        } else {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{") || text.startsWith("[")) r.json = JsonParser.parseString(text);
        }
    }

    private static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    /** Each part becomes a Stored under its name; plain parts are also kept as form fields. */
    private static void parseMultipart(byte[] body, String boundary, Backend.Req r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            Matcher ctype = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            Backend.Stored stored = new Backend.Stored(file.find() ? file.group(1) : name.group(1),
                    ctype.find() ? ctype.group(1) : "application/octet-stream",
                    content.getBytes(StandardCharsets.ISO_8859_1));
            r.parts.put(name.group(1), stored);
            r.form.put(name.group(1), new String(stored.bytes, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
