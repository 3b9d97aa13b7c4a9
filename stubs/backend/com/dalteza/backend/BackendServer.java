// Stands in for the app's own server (its "{BASE_URL}api/{action}" backend), the Braxos elevator cloud,
// the Sine visitor API, the card payment provider (Billing), a vendor sign-in provider (SignIn) and the
// Dallanex SDK's cloud, none of which can be had here. This file is the HTTP plumbing: one JDK HttpServer on
// 127.0.0.1, the app's envelope, the payload reading rules and the start command.
package com.dalteza.backend;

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
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Path seedPath;
    private HttpServer server;
    private ServerSocket front;
    private final ExecutorService frontPool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-front"); t.setDaemon(true); return t; });
    private Store store;
    private HostActions host;
    private CloudApis cloud;
    private SignIn signIn;
    private KastleCloud kastle;

    public BackendServer() { this("stubs/backend/seed.json"); }
    public BackendServer(String seedPath) { this(Paths.get(seedPath)); }
    public BackendServer(Path seedPath) { this.seedPath = seedPath; }

    public BackendServer start() { return start(0); }

    /**
     * Binds 127.0.0.1:port (0 = any free port) and loads a fresh state from the seed file. The app puts
     * raw JSON into the query ('{', '}', '[', '|' unencoded), which the JDK server refuses as a bad URI,
     * so a small front on the public port percent-encodes the request line and hands the connection on
     * to the HttpServer on an internal port.
     */
    public BackendServer start(int port) {
        try {
            front = new ServerSocket();
            front.bind(new InetSocketAddress("127.0.0.1", port));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            store = new Store(seedPath, "http://127.0.0.1:" + front.getLocalPort());
            host = new HostActions(store);
            cloud = new CloudApis(store);
            signIn = new SignIn(store);
            server.createContext("/app/", this::app);
            server.createContext("/braxos/", ex -> cloud.braxos(new Request(ex, "/braxos/v1/")));
            server.createContext("/sine/api/", ex -> cloud.sine(new Request(ex, "/sine/api/")));
            server.createContext("/api/", ex -> cloud.sine(new Request(ex, "/api/"))); // the app's Sine URL: {scheme}://{host:port}/api/
            server.createContext("/stripe/", ex -> store.billing.handle(new Request(ex, "/stripe/")));
            server.createContext("/signin/", ex -> signIn.handle(new Request(ex, "/signin/")));
            kastle = new KastleCloud(store);
            server.createContext("/kastle/", ex -> kastle.handle(new Request(ex, "/kastle/")));
            OpenpathHelium helium = new OpenpathHelium(store);
            server.createContext("/openpath/helium/", ex -> helium.handle(new Request(ex, "/openpath/helium/")));
            server.setExecutor(frontPool);
            server.start();
            frontPool.execute(this::acceptLoop);
            // The hosts the Stripe SDK and the seed name for outside services go to their stand-ins here.
            OutsideHosts.route(Billing.PROVIDER_HOST, store.root + "/stripe");
            OutsideHosts.routeAsHttps(OpenpathHelium.HOST, store.root + "/openpath/helium");
            for (JsonElement c : SignIn.clients(store))
                OutsideHosts.route(SignIn.host(c), store.root + "/signin/" + SignIn.host(c));
            return this;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    public void stop() {
        try { if (front != null) front.close(); } catch (IOException ignored) { }
        if (server != null) server.stop(0);
        frontPool.shutdownNow();
    }

    public int port() { return front.getLocalPort(); }

    // ---- the front: one request per connection, request line made a valid URI, then piped through

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                frontPool.execute(() -> relay(client));
            } catch (IOException e) {
                if (!front.isClosed()) e.printStackTrace();
            }
        }
    }

    private void relay(Socket client) {
        try (client; Socket inner = new Socket("127.0.0.1", server.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b, state = 0;
            while (state < 4 && (b = in.read()) >= 0) {
                head.write(b);
                state = (b == '\r' && (state == 0 || state == 2)) || (b == '\n' && (state == 1 || state == 3)) ? state + 1 : b == '\r' ? 1 : 0;
                if (head.size() > 65536) return;
            }
            if (state < 4) return;
            String[] lines = head.toString(StandardCharsets.UTF_8).split("\r\n");
            String[] req = lines[0].split(" ");
            if (req.length < 3) return;
            StringBuilder out = new StringBuilder(req[0]).append(' ').append(escapeTarget(req[1])).append(' ').append(req[2]).append("\r\n");
            for (int i = 1; i < lines.length; i++)
                if (!lines[i].isEmpty() && !lines[i].toLowerCase().startsWith("connection:")) out.append(lines[i]).append("\r\n");
            out.append("Connection: close\r\n\r\n");
            OutputStream io = inner.getOutputStream();
            io.write(out.toString().getBytes(StandardCharsets.UTF_8));
            io.flush();
            frontPool.execute(() -> {
                try { in.transferTo(io); } catch (IOException ignored) { }
            });
            inner.getInputStream().transferTo(client.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    /** Percent-encodes every byte that java.net.URI refuses; '%' escapes and '+' stay as they are. */
    static String escapeTarget(String target) {
        StringBuilder sb = new StringBuilder();
        for (byte x : target.getBytes(StandardCharsets.UTF_8)) {
            int c = x & 0xff;
            if (c > 32 && c < 127 && "\"<>\\^`{|}[] ".indexOf(c) < 0) sb.append((char) c);
            else sb.append('%').append(String.format("%02X", c));
        }
        return sb.toString();
    }
    /** Config.BASE_URL for the app. */
    public String baseUrl() { return store.root + "/app/"; }
    /** Base URL of the Braxos elevator cloud stand-in. */
    public String braxosUrl() { return store.root + "/braxos/v1/"; }
    /** Base URL of the Sine API stand-in (also served at /api/ on the same port). */
    public String sineUrl() { return store.root + "/sine/api/"; }
    /** Base URL of the Dallanex cloud stand-in (the SDK's setting kastlesdk.base.url). */
    public String kastleUrl() { return store.root + "/kastle/"; }
    KastleCloud kastle() { return kastle; }
    public Store store() { return store; }
    /** The card payment provider's stand-in: it declines every card until a test calls setPaid(true). */
    public Billing billing() { return store.billing; }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seed = args.length > 1 ? args[1] : "stubs/backend/seed.json";
        BackendServer s = new BackendServer(seed).start(port);
        System.out.println("backend stand-in: app " + s.baseUrl() + "  braxos " + s.braxosUrl() + "  sine " + s.sineUrl() + "  dallanex " + s.kastleUrl());
        Thread.currentThread().join();
    }

    // ---- the app's own backend: /app/api/{action} and /app/files/{name}

    private void app(HttpExchange ex) throws IOException {
        Request r = new Request(ex, "/app/");
        try {
            if (r.path.startsWith("files/")) { host.file(r); return; }
            if (!r.path.startsWith("api/")) { r.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8)); return; }
            String action = r.path.substring(4);
            JsonElement reply;
            synchronized (store) {
                reply = host.handle(action, r);
            }
            r.json(200, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            r.json(200, error(r.path, 1503, "Server error: " + e));
        }
    }

    /** The app's error envelope; msg is always present because the legacy parsers require it. */
    static JsonObject error(String apiname, int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        o.addProperty("status_code", code);
        o.addProperty("msg", message);
        o.addProperty("error_msg", message);
        o.addProperty("success_msg", "");
        o.add("data", new JsonObject());
        o.addProperty("apiname", apiname);
        return o;
    }

    static JsonObject success(String apiname, JsonElement data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        o.addProperty("status_code", 0);
        o.addProperty("msg", message);
        o.addProperty("error_msg", "");
        o.addProperty("success_msg", message);
        o.add("data", data);
        o.addProperty("apiname", apiname);
        o.addProperty("api_version", "1.71.0");
        o.addProperty("language", "en");
        o.addProperty("version", "1.71.0");
        return o;
    }

    /** One HTTP exchange: method, path below the prefix, payload/body as JSON, uploaded parts. */
    static final class Request {
        final HttpExchange ex;
        final String method;
        final String path;
        final String auth;
        final byte[] body;
        final JsonObject params;
        final List<Part> parts = new ArrayList<>();
        boolean badJson;

        Request(HttpExchange ex, String prefix) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod().toUpperCase();
            String p = ex.getRequestURI().getRawPath();
            path = p.length() > prefix.length() ? percentDecode(p.substring(prefix.length())) : "";
            String a = ex.getRequestHeaders().getFirst("Authorization");
            auth = a == null ? "" : a.trim();
            body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/form-data")) {
                params = new JsonObject();
                readMultipart(ct);
            } else {
                params = parseParams(ex.getRequestURI().getRawQuery(), body);
            }
        }

        /** GET: the JSON in the one `payload` query parameter (the app leaves '+' as it is); POST: the JSON body. */
        private JsonObject parseParams(String rawQuery, byte[] body) {
            JsonObject out = new JsonObject();
            if (rawQuery != null) {
                int i = rawQuery.startsWith("payload=") ? 0 : rawQuery.indexOf("&payload=") + 1;
                if (i >= 0 && rawQuery.startsWith("payload=", i)) {
                    String json = percentDecode(rawQuery.substring(i + 8));
                    try {
                        if (!json.isBlank()) merge(out, JsonParser.parseString(json));
                    } catch (RuntimeException e) {
                        badJson = true;
                    }
                }
            }
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                try {
                    merge(out, JsonParser.parseString(text));
                } catch (RuntimeException e) {
                    badJson = true;
                }
            }
            return out;
        }

        private static void merge(JsonObject out, JsonElement e) {
            if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(en -> out.add(en.getKey(), en.getValue()));
        }

        /** %XX decoding over UTF-8 bytes; '+' stays '+'. */
        static String percentDecode(String s) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] in = s.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < in.length; i++) {
                if (in[i] == '%' && i + 2 < in.length && Character.digit(in[i + 1], 16) >= 0 && Character.digit(in[i + 2], 16) >= 0) {
                    b.write(Character.digit(in[i + 1], 16) * 16 + Character.digit(in[i + 2], 16));
                    i += 2;
                } else b.write(in[i]);
            }
            return b.toString(StandardCharsets.UTF_8);
        }

        private void readMultipart(String ct) {
            int bi = ct.indexOf("boundary=");
            if (bi < 0) { badJson = true; return; }
            String boundary = ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataEnd = next - 2; // CRLF before the delimiter
                byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
                parts.add(new Part(attr(head, "name"), attr(head, "filename"), header(head, "Content-Type"), data));
                pos = next;
            }
        }

        private static String attr(String head, String name) {
            int i = head.indexOf(name + "=\"");
            if (i < 0) return "";
            int s = i + name.length() + 2;
            return head.substring(s, head.indexOf('"', s));
        }

        private static String header(String head, String name) {
            for (String line : head.split("\r\n"))
                if (line.toLowerCase().startsWith(name.toLowerCase() + ":")) return line.substring(name.length() + 1).trim();
            return "";
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = from; i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
                return i;
            }
            return -1;
        }

        String query(String name) {
            String q = ex.getRequestURI().getRawQuery();
            if (q == null) return null;
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0 && kv.substring(0, i).equals(name)) return percentDecode(kv.substring(i + 1));
            }
            return null;
        }

        void json(int status, JsonElement reply) throws IOException {
            send(status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }

        void send(int status, String type, byte[] bytes) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            ex.getResponseHeaders().set("Connection", "close");
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) try (OutputStream o = ex.getResponseBody()) { o.write(bytes); }
            ex.close();
        }
    }

    record Part(String name, String filename, String contentType, byte[] data) { }
}
