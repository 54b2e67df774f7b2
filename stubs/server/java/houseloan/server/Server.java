// Local stand-in for the app's backend (stubs/server), not part of the app. Plain JDK HTTP server + Gson.
// State lives in memory, seeded from <dir>/data.json; files under <dir>/static are served as they are.
// Every API reply is {"aesResponse": Base64(AES/CBC/PKCS5(inner JSON))} with the app's key and IV,
// inner = {"retCode","errorDesc","responseBody"}, "200" for success (as the app's JsonResultCallback reads it).
//
// Adding an endpoint: in an *Endpoints class, server.on("/loanApp/<group>/<name>/v1", req -> body);
// the path is the ApiUrls one without "/fintech-hlms/api". Return the responseBody object (or
// Server.reply(message, body) to fill errorDesc too); throw new ApiException(code, text) for errors.
package houseloan.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Server {

    /** Every API path starts with this (ApiUrls.apiBase without the host). */
    public static final String API_PREFIX = "/fintech-hlms/api";
    /** The key JsonResultCallback decrypts replies with, and AesUtils.IV. */
    public static final String RESPONSE_KEY = "REPLACE_WITH_KEY";
    public static final String IV = "2015030120123456";
    /** Written in data.json where a URL of this server belongs; replaced by baseUrl() in replies. */
    public static final String BASE = "${base}";

    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** A success reply that also carries a message (errorDesc), e.g. "发送成功". */
    public static class Reply {
        final String message;
        final Object body;

        Reply(String message, Object body) {
            this.message = message;
            this.body = body;
        }
    }

    public static Reply reply(String message, Object body) {
        return new Reply(message, body);
    }

    public final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final File dir;
    private final JsonObject data;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private ExecutorService executor;
    private static Server shared;

    /** Uses the folder named by -Dhouseloan.server.dir, default "stubs/server" (relative to the working dir). */
    public Server() throws IOException {
        this(new File(System.getProperty("houseloan.server.dir", "stubs/server")));
    }

    public Server(File dir) throws IOException {
        this.dir = dir;
        this.data = new JsonParser().parse(new String(Files.readAllBytes(new File(dir, "data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        StartEndpoints.register(this);
        InquiryEndpoints.register(this);
        FundsEndpoints.register(this);
        LoanEndpoints.register(this);
        AccountEndpoints.register(this);
        InfoEndpoints.register(this);
        ProfileEndpoints.register(this);
    }

    /** One server per JVM (class loader), started on first use; the app's hosts are read only once. */
    public static synchronized Server shared() throws IOException {
        if (shared == null) {
            shared = new Server().start();
            Runtime.getRuntime().addShutdownHook(new Thread(shared::stop));
        }
        return shared;
    }

    public Server start() throws IOException {
        return start(0);
    }

    /** Starts on the loopback address; port 0 picks a free port. */
    public Server start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** e.g. http://127.0.0.1:40123 — the value for -Dhouseloan.api.host and -Dhouseloan.static.host. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Registers a handler for an ApiUrls path without API_PREFIX (a trailing "/" is ignored). */
    public void on(String path, Handler handler) {
        handlers.put(trimSlash(path), handler);
    }

    /** The live state seeded from data.json. Handlers run one at a time, so they may change it freely. */
    public JsonObject data() {
        return data;
    }

    /** data().get(name) as an array, created empty when missing. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first object in list(name) whose field equals value, or null. */
    public JsonObject find(String name, String field, String value) {
        for (JsonElement e : list(name)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The user that req's userId names; an unknown one ends the session: 205. The app sends no token (it never stores one). */
    JsonObject user(Request req) {
        JsonObject user = find("users", "userId", req.param("userId"));
        if (user == null) {
            throw new ApiException("205", "登录已失效，请重新登录");
        }
        return user;
    }

    /** The field as text; "" when absent or null. */
    static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A new object with those of the fields that from has. */
    static JsonObject pick(JsonObject from, String... fields) {
        JsonObject to = new JsonObject();
        for (String f : fields) {
            if (from.has(f)) {
                to.add(f, from.get(f));
            }
        }
        return to;
    }

    /** Page curPage (from 1, default 1) of pageSize (default 10) items of all. */
    static JsonArray page(Iterable<? extends JsonElement> all, Request req) {
        int cur = req.param("curPage").matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(req.param("curPage"))) : 1;
        int size = req.param("pageSize").matches("\\d{1,6}") ? Integer.parseInt(req.param("pageSize")) : 10;
        JsonArray page = new JsonArray();
        int i = 0;
        for (JsonElement e : all) {
            if (i >= (cur - 1) * size && i < cur * size) {
                page.add(e);
            }
            i++;
        }
        return page;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** "Sends" a 6-digit SMS code: printed on the console and kept for lastSmsCode. */
    public synchronized String sendSmsCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "|" + type, code);
        System.out.println("[server] SMS code for " + phone + " (type " + type + "): " + code);
        return code;
    }

    /** The last code sent to phone for type, or null. */
    public synchronized String lastSmsCode(String phone, String type) {
        return smsCodes.get(phone + "|" + type);
    }

    /** The folder holding data.json and static/. */
    public File dir() {
        return dir;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API_PREFIX + "/")) {
                send(ex, 200, "application/json;charset=UTF-8",
                        api(ex, trimSlash(path.substring(API_PREFIX.length()))).getBytes(StandardCharsets.UTF_8));
            } else {
                serveFile(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private String api(HttpExchange ex, String path) throws IOException {
        Request req = new Request(ex, path);
        Handler handler = handlers.get(path);
        String code = "200", message = "";
        Object body;
        synchronized (this) {
            try {
                if (handler == null) {
                    throw new ApiException("404", "接口不存在: " + path);
                }
                body = handler.handle(req);
                if (body instanceof Reply) {
                    message = ((Reply) body).message;
                    body = ((Reply) body).body;
                }
            } catch (ApiException e) {
                code = e.code;
                message = e.getMessage();
                body = null;
            } catch (Exception e) {
                e.printStackTrace();
                code = "500";
                message = String.valueOf(e);
                body = null;
            }
        }
        System.out.println("[server] " + path + " " + req.params() + " -> " + code + " " + message);
        JsonObject inner = new JsonObject();
        inner.addProperty("retCode", code);
        inner.addProperty("errorDesc", message);
        if (body != null) {
            inner.add("responseBody", gson.toJsonTree(body));
        }
        JsonObject outer = new JsonObject();
        outer.addProperty("aesResponse", encrypt(gson.toJson(inner).replace(BASE, baseUrl()), RESPONSE_KEY));
        return gson.toJson(outer);
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        File root = new File(dir, "static");
        File file = new File(root, path.endsWith("/") ? path + "index.html" : path);
        if (!file.getCanonicalPath().startsWith(root.getCanonicalPath()) || !file.isFile()) {
            send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String trimSlash(String path) {
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    /** AES/CBC/PKCS5 with the app's IV, Base64 — as AesUtils.encryptToBase64. */
    public static String encrypt(String text, String key) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reverse of encrypt (fields the app encrypts, e.g. passwords); whitespace in the Base64 is ignored. */
    public static String decrypt(String base64, String key) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiException("0112", "解密失败");
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /** Standalone: java houseloan.server.Server [port] [dir] */
    public static void main(String[] args) throws IOException {
        Server server = (args.length > 1 ? new Server(new File(args[1])) : new Server())
                .start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[server] listening on " + server.baseUrl() + " (data " + new File(server.dir, "data.json") + ")");
        System.out.println("[server] app setting: -Dhouseloan.api.host=" + server.baseUrl() + " -Dhouseloan.static.host=" + server.baseUrl());
    }
}
