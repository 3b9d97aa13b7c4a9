// Stands in for the app's own server's data (which can't be had here): the in-memory state of the
// backend stand-in, seeded from stubs/backend/seed.json, plus the small JSON helpers every handler uses.
package com.dalteza.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the seed file once at construction. It replaces each {BASE} with root plus "/app/" and
 * each {DATE±n} with today's date moved n days, as yyyy-mm-dd; {DATE-2} gives two days before
 * today. Each seed user becomes a Session keyed by its token. sessionFor drops a leading "Host "
 * or "Bearer " and, failing a token match, takes a session with no user whose device token
 * matches. The helpers default instead of failing: str gives "" for a missing or null key, num
 * strips all but digits, dots and minus signs and gives 0 when unparsable, and arr adds an empty
 * array to the object it reads.
 */
public class Store {
    /** An error reply the app handles: status "error" with this status_code and message. */
    public static class ApiError extends RuntimeException {
        final int code;
        public ApiError(int code, String message) { super(message); this.code = code; }
    }

    /** A token handed out by getClientBuildings, upgraded to a user by setAppUser. */
    public static final class Session {
        final String token;
        final String device;
        String buildingId;
        JsonObject user;
        final Map<String, Integer> pinFailures = new HashMap<>();
        final java.util.Set<String> pinsPassed = new java.util.HashSet<>();
        final JsonObject policies = new JsonObject(), extra = new JsonObject();
        Session(String token, String device) { this.token = token; this.device = device; }
    }

    final String root;
    final JsonObject seed;
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    // state that calls change (the rest is read from the seed objects, which are changed in place)
    final JsonArray users, eventBookings = new JsonArray(), spaceBookings = new JsonArray(), orders = new JsonArray(),
            conciergeRequests = new JsonArray(), invites = new JsonArray(), bayRequests = new JsonArray(), tsrs = new JsonArray(),
            feedback = new JsonArray(), helpRequests = new JsonArray(), analytics = new JsonArray(), scanVisits = new JsonArray(),
            pendingCards = new JsonArray(), payments = new JsonArray(), sineInvites = new JsonArray(), emails = new JsonArray(),
            texts = new JsonArray();
    /** The card payment provider's stand-in. */
    final Billing billing = new Billing();

    Store(Path seedPath, String root) {
        this.root = root;
        String text;
        try {
            text = Files.readString(seedPath, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + seedPath.toAbsolutePath(), e);
        }
        text = text.replace("{BASE}", root + "/app/");
        Matcher m = Pattern.compile("\\{DATE([+-]\\d+)?}").matcher(text);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1));
            m.appendReplacement(sb, LocalDate.now().plusDays(days).toString());
        }
        m.appendTail(sb);
        seed = JsonParser.parseString(sb.toString()).getAsJsonObject();
        users = arr(seed, "users");
        for (JsonElement u : users) {
            Session s = new Session(str(u, "token"), str(u, "device_token"));
            s.user = u.getAsJsonObject();
            s.buildingId = str(u, "buildingid");
            sessions.put(s.token, s);
        }
    }

    String newId() { return String.valueOf(ids.incrementAndGet()); }
    String newToken() { return "ak-" + UUID.randomUUID().toString().replace("-", ""); }

    // ---- lookups

    JsonObject building(String id) {
        for (JsonElement b : arr(seed, "buildings")) if (str(b, "id").equals(id)) return b.getAsJsonObject();
        return null;
    }

    JsonObject tenant(JsonObject building, String id) {
        return building == null ? null : find(arr(building, "tenants"), "id", id);
    }

    Session sessionFor(String auth) {
        String a = auth.startsWith("Host ") ? auth.substring(5) : auth.startsWith("Bearer ") ? auth.substring(7) : auth;
        Session s = sessions.get(a);
        if (s != null) return s;
        for (Session x : sessions.values()) if (!a.isEmpty() && a.equals(x.device) && x.user == null) return x;
        return null;
    }

    // ---- JSON helpers

    static JsonArray arr(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            o.getAsJsonObject().add(key, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    static JsonObject obj(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static String str(JsonElement o, String key) {
        JsonElement e = o == null ? null : o.getAsJsonObject().get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonElement o, String key) {
        String s = str(o, key).replaceAll("[^0-9.\\-]", "");
        try { return s.isEmpty() ? 0 : Double.parseDouble(s); } catch (NumberFormatException e) { return 0; }
    }

    static boolean bool(JsonElement o, String key) {
        String s = str(o, key);
        return s.equals("true") || s.equals("1");
    }

    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) if (e.isJsonObject() && str(e, key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    static JsonObject of(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        return new JsonPrimitive(v.toString());
    }

    static String money(double v) { return String.format(java.util.Locale.ROOT, "%.2f", v); }

    /** A required field of the request; missing or blank gives the "missing field" error reply. */
    static String need(JsonObject p, String key) {
        String v = str(p, key);
        if (v.isBlank()) throw new ApiError(400, "Missing field: " + key);
        return v;
    }
}
