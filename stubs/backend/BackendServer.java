// Stands in for the app's backend (absent): an in-process HTTP server on 127.0.0.1 speaking the client's wire format.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request body: a JSON string holding Base64(IV || AES-256-CBC(SHA-256(key), JSON)); the reply is
 * Base64(IV || AES-CBC(JSON)). The token travels inside the body. A body that does not decrypt
 * answers 406, an unknown token 401, a client older than the state's minimum version 426.
 * Each area registers its paths in its own file (register(BackendServer)), one line in registerAll.
 */
public class BackendServer {
    private final HttpServer http;
    private final String key;
    private final Map<String, Route> routes = new HashMap<>();
    public volatile BackendState state;

    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    /** Thrown by a route to answer with a bare status code. */
    public static class Status extends RuntimeException {
        public final int code;

        public Status(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }

    public static class Request {
        public String method;
        public String path;
        public Map<String, String> query = new HashMap<>();
        public String userAgent;
        public String contentType;
        public byte[] raw;
        /** The decrypted JSON body, or null for a request without one. */
        public JsonElement body;

        public JsonObject json() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        public String text(String name) {
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        public int versionCode() {
            if (userAgent == null) return Integer.MAX_VALUE;
            try {
                return Integer.parseInt(userAgent.replaceAll("^[^/]*/(\\d+).*$", "$1"));
            } catch (NumberFormatException e) {
                return Integer.MAX_VALUE;
            }
        }
    }

    public static class Reply {
        final int status;
        final String text;

        Reply(int status, String text) {
            this.status = status;
            this.text = text;
        }

        /** 200 with the value as JSON, encrypted. */
        public static Reply json(Object value) {
            return new Reply(200, value instanceof String ? (String) value : new Gson().toJson(value)) {
                @Override
                String encode(BackendServer server) throws Exception {
                    return server.encrypt(text);
                }
            };
        }

        byte[] data;

        /** 200 with a file's bytes as they are (images, audio). */
        public static Reply file(byte[] data) {
            Reply reply = new Reply(200, "");
            reply.data = data;
            return reply;
        }

        /** A status with an unencrypted text, for plain GETs. */
        public static Reply plain(int status, String text) {
            return new Reply(status, text);
        }

        String encode(BackendServer server) throws Exception {
            return text;
        }
    }

    private static final Map<String, BackendServer> running = new HashMap<>();

    /** One server per key in this process; a second call resets its state to the seed data. */
    public static synchronized BackendServer start(String key) throws IOException {
        BackendServer server = running.get(key);
        if (server == null) {
            server = new BackendServer(key);
            running.put(key, server);
        }
        server.reset();
        return server;
    }

    private BackendServer(String key) throws IOException {
        this.key = key;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::dispatch);
        http.start();
    }

    public synchronized void reset() {
        state = new BackendState();
        routes.clear();
        registerAll();
    }

    private void registerAll() {
        AccountRoutes.register(this);
        PremiumRoutes.register(this);
        PlaylistRoutes.register(this);
        AdRoutes.register(this);
        AiRoutes.register(this);
        VodRoutes.register(this);
        ConfigRoutes.register(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The account that the body's token names; 401 when there is none. */
    public BackendState.Account account(Request request) {
        BackendState.Account account = state.accountForToken(request.text("token"));
        if (account == null) throw new Status(401);
        return account;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        int status;
        String text = "";
        byte[] data = null;
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    request.query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            request.userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
            request.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            request.raw = exchange.getRequestBody().readAllBytes();
            synchronized (this) {
                Route route = routes.get(request.path);
                if (route == null) throw new Status(404);
                if (request.versionCode() < state.minVersionCode) throw new Status(426);
                if (request.raw.length > 0 && (request.contentType == null || !request.contentType.startsWith("multipart/"))) {
                    request.body = decryptBody(new String(request.raw, StandardCharsets.UTF_8));
                }
                Reply reply = route.handle(request);
                status = reply.status;
                text = reply.encode(this);
                data = reply.data;
            }
        } catch (Status e) {
            status = e.code;
        } catch (Exception e) {
            status = 500;
            text = String.valueOf(e);
        }
        byte[] bytes = data != null ? data : text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A JSON string literal or bare Base64 text, decrypted to JSON; 406 when the key does not fit. */
    public JsonElement decryptBody(String body) {
        try {
            String base64 = body.trim().startsWith("\"") ? JsonParser.parseString(body).getAsString() : body;
            byte[] data = Base64.getMimeDecoder().decode(base64);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey(), new IvParameterSpec(Arrays.copyOfRange(data, 0, 16)));
            return JsonParser.parseString(new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new Status(406);
        }
    }

    public String encrypt(String plain) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(), new IvParameterSpec(iv));
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, 16 + sealed.length);
        System.arraycopy(sealed, 0, out, 16, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }

    private SecretKeySpec secretKey() throws Exception {
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
    }
}
