// Stands in for the sign-in provider of vendors that order through their own web page (the Ritual
// integration): OpenID Connect providers that can't be had here. Each is named in the seed (a vendor's
// integrations.ritual.authentication_server, its issuer) and knows the clients the seed gives it; it is a plain
// stand-in: whoever opens its sign-in page is signed in at once (there is no form), and the codes and tokens it
// hands out are checked only against what it handed out. Served at {root}/signin/{issuer's host}/, reached
// through OutsideHosts.
package com.dalteza.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static com.dalteza.backend.Store.*;

public class SignIn {
    private final Store st;
    private final Map<String, JsonObject> codes = new HashMap<>(), tokens = new HashMap<>();

    SignIn(Store st) { this.st = st; }

    /** The providers the seed names (their issuer URLs), one per vendor sign-in. */
    static JsonArray clients(Store st) {
        JsonArray out = new JsonArray();
        for (JsonElement v : arr(st.seed, "vendors")) {
            JsonObject ritual = obj(obj(v, "integrations"), "ritual");
            if (ritual.size() > 0) out.add(ritual);
        }
        return out;
    }

    /** The issuer's host, as a vendor's authentication_server names it. */
    static String host(JsonElement client) {
        return URI.create(str(client, "authentication_server")).getHost();
    }

    /** A client of the issuer at the given host. */
    private JsonObject client(String host, String id) {
        for (JsonElement c : clients(st))
            if (host(c).equals(host) && str(c, "client_id").equals(id)) return c.getAsJsonObject();
        throw new ApiError(401, "Unknown client " + id);
    }

    synchronized void handle(BackendServer.Request r) throws IOException {
        Map<String, String> q = form(r.ex.getRequestURI().getRawQuery());
        // The path starts with the host the app asked for: each issuer answers for itself.
        String host = r.path.contains("/") ? r.path.substring(0, r.path.indexOf('/')) : r.path;
        try {
            switch (r.path.substring(host.length()).replaceFirst("^/", "")) {
                case ".well-known/openid-configuration": r.json(200, discovery(host)); break;
                case "authorize": authorize(r, host, q); break;
                case "token": r.json(200, token(r, host, form(new String(r.body, StandardCharsets.UTF_8)))); break;
                case "logout": redirect(r, q.getOrDefault("post_logout_redirect_uri", ""), q.containsKey("state") ? "state=" + enc(q.get("state")) : ""); break;
                default: r.json(404, of("error", "not_found"));
            }
        } catch (ApiError e) {
            r.json(400, of("error", e.code == 401 ? "invalid_client" : "invalid_grant", "error_description", e.getMessage()));
        }
    }

    private JsonObject discovery(String host) {
        JsonElement client = null;
        for (JsonElement c : clients(st)) if (client == null && host(c).equals(host)) client = c;
        if (client == null) throw new ApiError(404, "No issuer at " + host);
        String issuer = str(client, "authentication_server").replaceAll("/+$", "");
        JsonObject d = of("issuer", issuer, "authorization_endpoint", issuer + "/authorize", "token_endpoint", issuer + "/token",
                "end_session_endpoint", issuer + "/logout", "jwks_uri", issuer + "/jwks");
        for (String[] kv : new String[][]{{"response_types_supported", "code"}, {"subject_types_supported", "public"}, {"id_token_signing_alg_values_supported", "RS256"}}) {
            JsonArray a = new JsonArray();
            a.add(kv[1]);
            d.add(kv[0], a);
        }
        return d;
    }

    /** The sign-in page: the user is signed in at once and sent back to the app with a code. */
    private void authorize(BackendServer.Request r, String host, Map<String, String> q) throws IOException {
        client(host, q.getOrDefault("client_id", ""));
        if (!"code".equals(q.get("response_type"))) throw new ApiError(400, "Only the code flow is offered");
        String code = "code-" + UUID.randomUUID();
        codes.put(code, of("client_id", q.get("client_id"), "redirect_uri", q.get("redirect_uri")));
        redirect(r, q.getOrDefault("redirect_uri", ""), "code=" + enc(code) + (q.containsKey("state") ? "&state=" + enc(q.get("state")) : ""));
    }

    private JsonObject token(BackendServer.Request r, String host, Map<String, String> f) {
        // The client authenticates with HTTP Basic (client_secret_basic), id and secret form-encoded.
        String basic = r.ex.getRequestHeaders().getFirst("Authorization");
        String[] idSecret = basic == null || !basic.startsWith("Basic ") ? new String[]{"", ""}
                : new String(Base64.getDecoder().decode(basic.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        JsonObject c = client(host, URLDecoder.decode(idSecret[0], StandardCharsets.UTF_8));
        if (idSecret.length < 2 || !str(c, "client_secret").equals(URLDecoder.decode(idSecret[1], StandardCharsets.UTF_8))) throw new ApiError(401, "Wrong client secret");
        JsonObject grant;
        if ("authorization_code".equals(f.get("grant_type"))) {
            grant = codes.remove(f.getOrDefault("code", ""));
            if (grant == null || !str(grant, "client_id").equals(str(c, "client_id")) || !str(grant, "redirect_uri").equals(f.get("redirect_uri")))
                throw new ApiError(400, "Unknown code");
        } else if ("refresh_token".equals(f.get("grant_type"))) {
            grant = tokens.remove(f.getOrDefault("refresh_token", ""));
            if (grant == null) throw new ApiError(400, "Unknown refresh token");
        } else throw new ApiError(400, "Unsupported grant type");
        String refresh = "rt-" + UUID.randomUUID();
        tokens.put(refresh, grant);
        // Tokens last an hour, or the client's token_lifetime (seconds) where the seed gives one.
        int lifetime = c.has("token_lifetime") ? (int) num(c, "token_lifetime") : 3600;
        return of("access_token", "at-" + UUID.randomUUID(), "token_type", "Bearer", "expires_in", lifetime, "refresh_token", refresh);
    }

    private static void redirect(BackendServer.Request r, String to, String query) throws IOException {
        if (to.isEmpty() || URI.create(to).getScheme() == null) throw new ApiError(400, "No redirect address");
        r.ex.getResponseHeaders().set("Location", to + (query.isEmpty() ? "" : (to.contains("?") ? "&" : "?") + query));
        r.send(302, "text/plain", new byte[0]);
    }

    private static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8); }

    private static Map<String, String> form(String s) {
        Map<String, String> out = new HashMap<>();
        if (s == null) return out;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) out.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return out;
    }
}
