/*
 * Stand-in for the game's HTTP servers (user real-name auth, ad-tracking reports, event collection,
 * ad revenue reports, OAID certificates), run on this machine. The tests send the SDK's requests to
 * it through the system property stub.server.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {
    private static final DateTimeFormatter BIRTH =
            DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);
    private static final Pattern CERT = Pattern.compile("/Android/OAIDCERT/([^/]+)\\.cert\\.pem");
    private static final Set<String> POST_PATHS = Set.of("/default/user/getUserAuth", "/default/user/auth",
            "/collect/pushEvents", "/default/user/videoAd");

    /** Verified users: userId -> birth date, shared by all requests. */
    private static final Map<String, LocalDate> USERS = new ConcurrentHashMap<>();

    /** Whether unverified users are offered TapTap verification; off unless a caller turns it on. */
    public static volatile boolean canTapTap;

    public static void main(String[] args) throws InterruptedException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println(port);
        Thread.currentThread().join();
    }

    /** Starts the server on the given port (0 picks a free one) and returns the bound port. */
    public static int start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "game-server");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", GameServer::handle);
            // The dispatcher thread inherits the daemon flag of the thread that starts the server.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return server.getAddress().getPort();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("cannot start the server on port " + port, e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Matcher cert = CERT.matcher(path);
            if (method.equals("GET") && path.equals("/default/put/reportAndroid")) {
                send(ex, 200, "{\"code\":0,\"data\":0}", "application/json");
            } else if (method.equals("GET") && cert.matches()) {
                send(ex, 200, pem(cert.group(1)), "text/plain");
            } else if (method.equals("POST") && POST_PATHS.contains(path)) {
                JsonElement body = parse(ex.getRequestBody().readAllBytes());
                if (body == null || !body.isJsonObject()) {
                    send(ex, 400, null, null);
                } else {
                    send(ex, 200, answer(path, body.getAsJsonObject()), "application/json");
                }
            } else {
                send(ex, 404, null, null);
            }
        } catch (RuntimeException e) {
            send(ex, 500, null, null);
        } finally {
            ex.close();
        }
    }

    private static JsonElement parse(byte[] bytes) {
        try {
            return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static String answer(String path, JsonObject body) {
        switch (path) {
            case "/default/user/getUserAuth": {
                LocalDate birth = USERS.get(str(body, "userId"));
                return birth != null ? authorized(birth) : "{\"code\":1,\"data\":{\"canTapTap\":" + canTapTap + "}}";
            }
            case "/default/user/auth": {
                LocalDate birth = birthDate(str(body, "name"), str(body, "idcard"));
                if (birth == null) {
                    return "{\"code\":1}";
                }
                USERS.put(str(body, "userId"), birth);
                return authorized(birth);
            }
            case "/collect/pushEvents": {
                JsonElement list = body.get("list");
                int count = list != null && list.isJsonArray() ? list.getAsJsonArray().size() : 0;
                return "{\"code\":0,\"data\":" + count + "}";
            }
            default: // "/default/user/videoAd"
                return "{\"code\":0}";
        }
    }

    /** The birth date in a valid name/idcard pair, or null when the pair is not acceptable. */
    private static LocalDate birthDate(String name, String idcard) {
        if (name.isEmpty() || idcard.length() != 18) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(idcard.substring(6, 14), BIRTH);
            return birth.isAfter(LocalDate.now()) ? null : birth;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The code-0 answer for a verified user born on the given date. */
    private static String authorized(LocalDate birth) {
        int age = Period.between(birth, LocalDate.now()).getYears();
        JsonObject data = new JsonObject();
        data.addProperty("age", age);
        data.addProperty("timestamp", System.currentTimeMillis());
        data.addProperty("canPlay", age >= 18);
        JsonObject out = new JsonObject();
        out.addProperty("code", 0);
        out.add("data", data);
        return out.toString();
    }

    /** A string field, or "" when it is absent or not a plain value. */
    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    /** A PEM block whose body is the package name in Base64, wrapped at 64 characters. */
    private static String pem(String pkg) {
        byte[] bytes = pkg.getBytes(StandardCharsets.UTF_8);
        String b64 = Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(bytes);
        return "-----BEGIN CERTIFICATE-----\n" + b64 + "\n-----END CERTIFICATE-----\n";
    }

    private static void send(HttpExchange ex, int status, String body, String type) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
