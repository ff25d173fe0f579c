// Stand-in for the app's REST backend, which is not in the repo.
// An HTTP server (JDK com.sun.net.httpserver, JSON through Moshi) serving every endpoint of the app's
// AuthApi, ObneVelApi (under /api/v1/) and UserDeletionApi (/api/Users/DeleteUser), plus the files it
// hands out: the country list, drive videos (HEAD, Range), images, uploaded photos, and the pages its
// letters link to. Start: `bash stubs/server/run.sh [port]`, or StubServer.start(port) / stop() in-process.
package backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET and HEAD first try serveFile for the country list, videos, images and photos; otherwise the
 * raw path is matched to defineRoutes' templates, the first with the same method runs, a path
 * known only under other methods gives 405, an unknown one 404. Route calls and file lookups hold
 * the Backend's monitor, so one thread touches its state at a time. A null result gives an empty
 * 200, a Page its text, other values JSON, and a Backend.ApiError a JSON error with its status.
 * Static start, stop, offline and online swap the running instance; online keeps the Backend and
 * port.
 */
public final class StubServer {

    /** One request: path parameters, query, body, and the base URL the client reached us under. */
    static final class Call {
        final HttpExchange exchange;
        final Map<String, String> path = new HashMap<>();
        final Map<String, String> query;
        final byte[] body;
        final String base;
        final Backend backend;

        Call(HttpExchange exchange, byte[] body, Backend backend) {
            this.exchange = exchange;
            this.body = body;
            this.backend = backend;
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null) host = "localhost:" + exchange.getLocalAddress().getPort();
            this.base = "http://" + host;
        }

        String p(String name) {
            return path.get(name);
        }

        /** The caller of an authed route, from the raw access token in Authorization. */
        Backend.User user() {
            return backend.authenticate(exchange.getRequestHeaders().getFirst("Authorization"));
        }

        @SuppressWarnings("unchecked")
        Map<String, Object> json() {
            try {
                Object value = backend.json.fromJson(new String(body, StandardCharsets.UTF_8));
                if (value instanceof Map) return (Map<String, Object>) value;
            } catch (IOException | RuntimeException ignored) {
                // answered as 400 below
            }
            throw new Backend.ApiError(400, "The body must be a JSON object");
        }

        int intQuery(String name, int fallback) {
            String value = query.get(name);
            if (value == null) return fallback;
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new Backend.ApiError(400, "Parameter '" + name + "' must be a number");
            }
        }
    }

    interface Route {
        Object handle(Call call) throws IOException;
    }

    private record Entry(String method, Pattern pattern, List<String> names, Route route) {
    }

    /** A response that is not JSON: status, content type, text. */
    private record Page(int status, String contentType, String text) {
    }

    private static final String API = "/api/v1/";
    private static StubServer running;

    private final List<Entry> routes = new ArrayList<>();
    private final Backend backend;
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });

    private StubServer(HttpServer server, Path dir, Path dataDir) throws IOException {
        this(server, new Backend(dir, dataDir));
    }

    private StubServer(HttpServer server, Backend backend) {
        this.server = server;
        this.backend = backend;
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        defineRoutes();
        server.start();
    }

    // ---------------------------------------------------------------- start and stop

    /**
     * Starts the server with fresh state (seed content only) on the port, 0 = any free port, and
     * returns the bound port. The API base is http://localhost:PORT/api/v1/.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        Path dir = serverDir();
        // Letters and photos go to <dataDir>/<port>/, emptied at each start (the state starts fresh too).
        Path dataRoot = Paths.get(System.getProperty("backend.dataDir",
                dir.resolve("../../target/stub-server").normalize().toString()));
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        int bound = server.getAddress().getPort();
        Path dataDir = dataRoot.resolve(String.valueOf(bound));
        for (String sub : new String[]{"mail", "photos"}) {
            Path folder = dataDir.resolve(sub);
            if (Files.isDirectory(folder)) {
                try (var files = Files.list(folder)) {
                    for (Path f : files.toList()) Files.deleteIfExists(f);
                }
            }
        }
        try {
            running = new StubServer(server, dir, dataDir);
        } catch (IOException | RuntimeException e) {
            server.stop(0);
            throw e;
        }
        System.out.println("[stub-server] listening on http://localhost:" + bound + "/ (API base http://localhost:"
                + bound + API + ", letters in " + running.backend.mailDir().toAbsolutePath() + ")");
        return bound;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /** Closes the port, keeping the state: the app finds no server (connection refused) until online(). */
    public static synchronized void offline() {
        offlinePort = running.server.getAddress().getPort();
        running.server.stop(0);
    }

    private static int offlinePort;

    /** Opens the port closed by offline() again, with the state it had. */
    public static synchronized void online() throws IOException {
        running.executor.shutdownNow();
        running = new StubServer(HttpServer.create(new InetSocketAddress(offlinePort), 0), running.backend);
    }

    /** While set, a video body stops after its first 1000 bytes (a download in progress), until cleared. */
    public static volatile boolean holdFiles;

    /** Where the letters (activation, reset, invitation) of the running server are written. */
    public static synchronized Path mailDir() {
        return running == null ? null : running.backend.mailDir();
    }

    /** Makes every issued access token expired, so the next authed call gets 403 and must refresh. */
    public static synchronized void expireAccessTokens() {
        if (running != null) {
            synchronized (running.backend) {
                running.backend.expireAccessTokens();
            }
        }
    }

    /** The folder holding seed.json and the served files: -Dbackend.dir, else stubs/server under the working dir. */
    private static Path serverDir() {
        String configured = System.getProperty("backend.dir");
        if (configured != null) return Paths.get(configured);
        Path fromWorkDir = Paths.get("stubs", "server");
        if (Files.exists(fromWorkDir.resolve("seed.json"))) return fromWorkDir.toAbsolutePath();
        try {
            // target/classes/backend/StubServer.class -> project root
            Path classes = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return classes.resolve("../../stubs/server").normalize();
        } catch (Exception e) {
            return fromWorkDir.toAbsolutePath();
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    // ---------------------------------------------------------------- routes

    private void route(String method, String template, Route route) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(template.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(template.substring(last)));
        routes.add(new Entry(method, Pattern.compile(regex.toString()), names, route));
    }

    private void defineRoutes() {
        Backend b = backend;
        // AuthApi
        route("POST", API + "auth/login", c -> b.login(c.json()));
        route("POST", API + "auth/signup", c -> b.signUp(c.json(), c.base));
        route("POST", API + "auth/activate", c -> { b.activate(c.query.get("key")); return null; });
        route("POST", API + "auth/refresh-token", c -> b.refreshToken(c.json()));
        route("GET", API + "users/{email}/generate-new-activation-code", c -> { b.newActivationCode(c.p("email"), c.base); return null; });
        route("GET", API + "codes/latest", c -> b.countryCodes(c.base));
        route("GET", API + "users/{email}/send-reset-key", c -> { b.sendResetKey(c.p("email"), c.base); return null; });
        route("PUT", API + "users/reset-password", c -> { b.resetPassword(c.json()); return null; });
        // ObneVelApi
        route("DELETE", API + "users/{userId}/image", c -> { b.deleteImage(c.user(), c.p("userId")); return null; });
        route("POST", API + "users/{userId}/image", c -> {
            Backend.User user = c.user();
            Multipart.Part file = Multipart.find(c.exchange.getRequestHeaders().getFirst("Content-Type"), c.body, "file");
            return b.uploadImage(user, c.p("userId"), file.fileName(), file.data(), c.base);
        });
        route("POST", API + "teams", c -> b.createTeam(c.user(), c.json()));
        route("GET", API + "teams", c -> { c.user(); return b.searchTeams(c.query.getOrDefault("name", ""), c.intQuery("page", 1), c.intQuery("size", 30)); });
        route("GET", API + "teams/assign-to-team", c -> {
            String name = b.acceptInvite(c.query.get("teamId"), c.query.get("code"));
            return new Page(200, "text/html", html("Team invitation", "<p>You joined the team <b>" + escape(name) + "</b>.</p>"));
        });
        route("PUT", API + "teams/{teamId}", c -> b.updateTeam(c.user(), c.p("teamId"), c.json()));
        route("DELETE", API + "teams/{teamId}", c -> { b.deleteTeam(c.user(), c.p("teamId")); return null; });
        route("GET", API + "teams/{teamId}", c -> { c.user(); return b.getTeam(c.p("teamId")); });
        route("DELETE", API + "teams/{teamId}/delete", c -> { b.removeFromTeam(c.user(), c.p("teamId"), c.query.get("userId")); return null; });
        route("GET", API + "teams/{teamId}/users", c -> { c.user(); return b.teamMembers(c.p("teamId"), c.intQuery("page", 1), c.intQuery("size", 30), c.base); });
        route("GET", API + "teams/{userId}/find", c -> { c.user(); return b.teamsOfUser(c.p("userId"), c.intQuery("page", 1), c.intQuery("size", 30)); });
        route("GET", API + "teams/{teamId}/users/{userId}", c -> { b.invite(c.user(), c.p("teamId"), c.p("userId"), c.query.get("email"), c.base); return null; });
        // The app's path is team/ (singular); teams/ is served alike.
        route("PUT", API + "team/{teamId}/users/{userId}", c -> { b.join(c.user(), c.p("teamId"), c.p("userId"), c.query.get("code")); return null; });
        route("PUT", API + "teams/{teamId}/users/{userId}", c -> { b.join(c.user(), c.p("teamId"), c.p("userId"), c.query.get("code")); return null; });
        route("GET", API + "tours", c -> { c.user(); return b.tours(c.intQuery("page", 1), c.intQuery("size", 30), c.base); });
        route("PUT", API + "users/{userId}", c -> b.updateProfile(c.user(), c.p("userId"), c.json(), c.base));
        route("GET", API + "users/{userId}", c -> b.getProfile(c.user(), c.p("userId"), c.base));
        route("POST", API + "users/{userId}/results/{driveId}", c -> { b.postResult(c.user(), c.p("userId"), c.p("driveId"), c.json()); return null; });
        route("GET", API + "users/{userId}/results/{driveId}", c -> b.getResult(c.user(), c.p("userId"), c.p("driveId")));
        route("GET", API + "drives/{driveId}/videos", c -> { c.user(); return b.driveVideo(c.p("driveId"), c.base); });
        route("GET", API + "users/{userId}/tours/{tourId}/levels", c -> b.userLevels(c.user(), c.p("userId"), c.p("tourId"), c.base));
        route("POST", API + "users/{userId}/permit", c -> b.grantPermit(c.user(), c.p("userId"), c.query.get("email")));
        route("DELETE", API + "users/{userId}/permit", c -> { b.revokePermit(c.user(), c.p("userId"), c.query.get("email")); return null; });
        route("GET", API + "users/{userId}/permitted-users", c -> b.permittedUsers(c.user(), c.p("userId")));
        route("POST", API + "auth/logout", c -> { b.logout(c.user(), c.exchange.getRequestHeaders().getFirst("Authorization")); return null; });
        // UserDeletionApi
        route("POST", "/api/Users/DeleteUser", c -> { b.deleteUser(c.json()); return null; });
        // Pages the letters link to (the app opens the same links as deep links)
        route("GET", "/static/activatePage.html", c -> new Page(200, "text/html", activatePage()));
        route("GET", "/static/reset-password.html", c -> new Page(200, "text/html", resetPage()));
        route("GET", "/", c -> new Page(200, "text/plain", "ObneVel stand-in backend. API base: " + c.base + API + "\n"));
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String rawPath = exchange.getRequestURI().getRawPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if ((method.equals("GET") || method.equals("HEAD")) && serveFile(exchange, rawPath)) return;
            boolean pathKnown = false;
            for (Entry entry : routes) {
                Matcher m = entry.pattern.matcher(rawPath);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!entry.method.equals(method)) continue;
                Call call = new Call(exchange, body, backend);
                for (int i = 0; i < entry.names.size(); i++) call.path.put(entry.names.get(i), decode(m.group(i + 1)));
                Object result;
                try {
                    synchronized (backend) {
                        result = entry.route.handle(call);
                    }
                } catch (Backend.ApiError e) {
                    sendError(exchange, e.status, e.getMessage(), rawPath);
                    return;
                }
                if (result instanceof Page page) {
                    send(exchange, page.status, page.contentType + "; charset=utf-8", page.text.getBytes(StandardCharsets.UTF_8));
                } else if (result == null) {
                    exchange.sendResponseHeaders(200, -1);
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", backend.json.toJson(result).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (pathKnown) sendError(exchange, 405, "Method " + method + " is not supported here", rawPath);
            else sendError(exchange, 404, "No endpoint " + method + " " + rawPath, rawPath);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                sendError(exchange, 500, String.valueOf(e), exchange.getRequestURI().getRawPath());
            } catch (IOException | RuntimeException ignored) {
                // headers were already sent
            }
        } finally {
            exchange.close();
        }
    }

    private static final Map<Integer, String> REASONS = Map.of(400, "Bad Request", 401, "Unauthorized", 403, "Forbidden",
            404, "Not Found", 405, "Method Not Allowed", 409, "Conflict", 416, "Range Not Satisfiable", 500, "Internal Server Error");

    private void sendError(HttpExchange exchange, int status, String message, String path) throws IOException {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("timestamp", Instant.now().toString());
        error.put("status", status);
        error.put("error", REASONS.getOrDefault(status, "Error"));
        error.put("message", message);
        error.put("path", path);
        System.out.println("[stub-server] " + exchange.getRequestMethod() + " " + path + " -> " + status + " " + message);
        send(exchange, status, "application/json; charset=utf-8", backend.json.toJson(error).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if (exchange.getRequestMethod().equals("HEAD")) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) exchange.getResponseBody().write(bytes);
    }

    /** Percent-decodes one path segment or query value; '+' stays '+' (OkHttp sends a space as %20). */
    static String decode(String raw) {
        return URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) query.put(decode(pair), "");
            else query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return query;
    }

    // ---------------------------------------------------------------- files

    private static final Map<String, String> TYPES = Map.of(".mp4", "video/mp4", ".png", "image/png", ".jpg", "image/jpeg",
            ".jpeg", "image/jpeg", ".json", "application/json", ".webp", "image/webp", ".gif", "image/gif");

    /** Serves the country list, videos, images and photos; false when the path is none of them. */
    private boolean serveFile(HttpExchange exchange, String rawPath) throws IOException {
        String[] parts = rawPath.split("/");
        if (parts.length == 4 && rawPath.startsWith("/static/codes/")) {
            String countries;
            synchronized (backend) {
                countries = backend.countryFile(decode(parts[3]));
            }
            if (countries == null) return false;
            send(exchange, 200, "application/json; charset=utf-8", countries.getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (parts.length != 3) return false;
        String name = decode(parts[2]);
        if (name.contains("/") || name.contains("\\") || name.startsWith(".")) return false;
        Path file;
        synchronized (backend) {
            file = switch (parts[1]) {
                case "videos" -> backend.videoFile(name);
                case "images" -> backend.imageFile(name);
                case "photos" -> backend.photoDir.resolve(name);
                default -> null;
            };
        }
        if (file == null) return false;
        if (!Files.isRegularFile(file)) {
            sendError(exchange, 404, "No file " + name, rawPath);
            return true;
        }
        sendFile(exchange, file);
        return true;
    }

    /** A file with Content-Length, Accept-Ranges and single byte ranges (206), for HEAD and GET. */
    private void sendFile(HttpExchange exchange, Path file) throws IOException {
        long length = Files.size(file);
        String fileName = file.getFileName().toString();
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase() : "";
        Headers headers = exchange.getResponseHeaders();
        headers.set("Content-Type", TYPES.getOrDefault(ext, "application/octet-stream"));
        headers.set("Accept-Ranges", "bytes");
        long start = 0;
        long end = length - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
            String spec = range.substring(6).trim();
            int dash = spec.indexOf('-');
            try {
                if (dash == 0) {
                    start = Math.max(0, length - Long.parseLong(spec.substring(1)));
                } else {
                    start = Long.parseLong(spec.substring(0, dash));
                    if (dash < spec.length() - 1) end = Math.min(end, Long.parseLong(spec.substring(dash + 1)));
                }
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                start = length;
            }
            if (start >= length || start > end) {
                headers.set("Content-Range", "bytes */" + length);
                exchange.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            headers.set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        long count = end - start + 1;
        if (exchange.getRequestMethod().equals("HEAD")) {
            headers.set("Content-Length", String.valueOf(count));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, count == 0 ? -1 : count);
        try (RandomAccessFile in = new RandomAccessFile(file.toFile(), "r")) {
            OutputStream out = exchange.getResponseBody();
            in.seek(start);
            byte[] buffer = new byte[64 * 1024];
            long left = count;
            while (left > 0) {
                int read = in.read(buffer, 0, (int) Math.min(holdFiles ? 1000 : buffer.length, left));
                if (read < 0) break;
                out.write(buffer, 0, read);
                left -= read;
                while (holdFiles && ext.equals(".mp4") && count - left >= 1000) {
                    out.flush();
                    try { Thread.sleep(20); } catch (InterruptedException e) { return; }
                }
            }
        }
    }

    // ---------------------------------------------------------------- pages

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String html(String title, String body) {
        return "<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body style=\"font-family:sans-serif;max-width:30em;margin:2em auto\">"
                + "<h1>" + title + "</h1>" + body + "</body></html>";
    }

    /** Opened from the activation letter: activates through the same call the app makes (POST auth/activate). */
    private static String activatePage() {
        return html("Activate your account", "<p id=\"msg\">Activating...</p><script>"
                + "var key=new URLSearchParams(location.search).get('key')||'';"
                + "fetch('/api/v1/auth/activate?key='+encodeURIComponent(key),{method:'POST'}).then(function(r){"
                + "document.getElementById('msg').textContent=r.ok?'Your account is activated. You can sign in in the app.':"
                + "r.status==409?'This account is already activated.':'This activation link is not valid.';});"
                + "</script>");
    }

    /** Opened from the reset letter: sets the new password the way the app sends it (Base64 of UTF-8). */
    private static String resetPage() {
        return html("Set a new password", "<form id=\"f\"><input id=\"pw\" type=\"password\" placeholder=\"New password\" required>"
                + " <button>Save</button></form><p id=\"msg\"></p><script>"
                + "document.getElementById('f').onsubmit=function(e){e.preventDefault();"
                + "var key=new URLSearchParams(location.search).get('key')||'';"
                + "var pw=btoa(unescape(encodeURIComponent(document.getElementById('pw').value)));"
                + "fetch('/api/v1/users/reset-password',{method:'PUT',headers:{'Content-Type':'application/json'},"
                + "body:JSON.stringify({key:key,password:pw})}).then(function(r){"
                + "document.getElementById('msg').textContent=r.ok?'Your password is changed.':'This reset link is not valid.';});};"
                + "</script>");
    }

    // ---------------------------------------------------------------- multipart

    /** Reads one part of a multipart/form-data body. */
    static final class Multipart {
        record Part(String fileName, byte[] data) {
        }

        static Part find(String contentType, byte[] body, String field) {
            Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
            if (contentType == null || !contentType.startsWith("multipart/") || !bm.find()) {
                throw new Backend.ApiError(400, "A multipart/form-data body is expected");
            }
            byte[] delimiter = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int headersStart = pos + delimiter.length + 2;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                if (headersEnd < 0) break;
                int next = indexOf(body, delimiter, headersEnd + 4);
                if (next < 0) break;
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                if (name.find() && name.group(1).equals(field)) {
                    Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                    return new Part(fileName.find() ? fileName.group(1) : null,
                            Arrays.copyOfRange(body, headersEnd + 4, next - 2));
                }
                pos = next;
            }
            throw new Backend.ApiError(400, "The part '" + field + "' is missing");
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }
}
