// Stands in for two outside services the app calls, which can't be had here: the Braxos elevator
// cloud (served under /braxos/v1/) and the Sine visitor API (served under /sine/api/ and /api/).
// Both work on the same in-memory Store as the app's own backend.
//
// Braxos paths (the app's BraxosApiService is not in the tree, so these are this stand-in's own):
//   POST auth/refresh        {refreshToken, accessToken}        -> BraxosToken {refreshToken, accessToken, error_api}
//   GET  profile                                                -> BraxosProfile {userId, firstName, lastName, email, error_api}
//   PUT|POST profile         BraxosProfile                      -> BraxosProfile
//   POST profile/verify      {code}                             -> BraxosProfile (linked to the app user: the names it lacks are theirs)
//   GET  locations?battery=&hmac=                               -> {data:[{buildingId, name, dailyMaxCalls, carGroups}], error_api}
//   POST calls               {battery, hmac, floorId, ...}      -> {car, error_api}
//   Authorization: "Bearer <accessToken>" (or the raw token). Token problems come back as HTTP 200 with
//   error_api {http_status_code: 401, http_body: "... expired ..."}, as the app reads them.
// Sine paths (SineApiService is not in the tree either):
//   GET sites -> {sites:[SineSite]}; GET invites -> {invites:[SineInvite]};
//   POST invites SineInvite -> {successfulInvites, invitees:[{id, status}]}; DELETE invites/{invitee id} -> 204.
//   Authorization: "Host <app auth token>"; errors are problem bodies {title, detail} with a 4xx status.
package com.dalteza.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.Base64;

import static com.dalteza.backend.Store.*;

public class CloudApis {
    private static final byte[] SECRET = "braxos-stand-in-signing-key".getBytes(StandardCharsets.UTF_8);
    private final Store st;

    CloudApis(Store st) { this.st = st; }

    // ---- Braxos tokens: signed JWTs (HS256) carrying the user and an expiry

    static JsonObject issueBraxosTokens(Store st, JsonObject user) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject bx = user.has("braxos") ? user.getAsJsonObject("braxos") : new JsonObject();
        if (!user.has("braxos")) {
            bx.addProperty("userId", "bx-" + str(user, "id"));
            bx.addProperty("email", str(user, "email_address"));
            bx.addProperty("firstName", "");
            bx.addProperty("lastName", "");
            user.add("braxos", bx);
        }
        String refresh = jwt(str(user, "id"), "refresh", now + 30L * 24 * 3600);
        bx.addProperty("refreshToken", refresh);
        return of("accessToken", jwt(str(user, "id"), "access", now + 3600), "refreshToken", refresh);
    }

    private static String jwt(String sub, String type, long exp) {
        Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
        String head = b.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b.encodeToString(of("sub", sub, "typ", type, "exp", exp, "iat", System.currentTimeMillis() / 1000, "jti", java.util.UUID.randomUUID().toString())
                .toString().getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + b.encodeToString(sign(head + "." + body));
    }

    private static byte[] sign(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
            return mac.doFinal(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user a token names, or an ApiError(401) whose text says why ("expired" when it is). */
    private JsonObject tokenUser(String token, String type) {
        String[] parts = token.split("\\.");
        if (parts.length != 3 || !java.util.Arrays.equals(Base64.getUrlDecoder().decode(parts[2]), sign(parts[0] + "." + parts[1])))
            throw new ApiError(401, "invalid token");
        JsonObject claims = com.google.gson.JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!str(claims, "typ").equals(type)) throw new ApiError(401, "wrong token type");
        if (num(claims, "exp") < System.currentTimeMillis() / 1000) throw new ApiError(401, type + " token expired");
        JsonObject user = find(st.users, "id", str(claims, "sub"));
        if (user == null || !user.has("braxos")) throw new ApiError(401, "unknown user");
        if (type.equals("refresh") && !token.equals(str(user.get("braxos"), "refreshToken"))) throw new ApiError(401, "refresh token expired");
        return user;
    }

    void braxos(BackendServer.Request r) throws IOException {
        JsonObject out;
        int http = 200;
        synchronized (st) {
            try {
                if (r.badJson) throw new ApiError(400, "body is not JSON");
                out = braxosCall(r);
            } catch (ApiError e) {
                out = of("error_api", of("http_body", e.getMessage(), "http_status_code", e.code));
                if (e.code == 404) http = 404;
            }
        }
        r.json(http, out);
    }

    private JsonObject braxosCall(BackendServer.Request r) {
        String path = r.path.replaceAll("/+$", "");
        if (path.equals("auth/refresh") && r.method.equals("POST")) {
            JsonObject user = tokenUser(need(r.params, "refreshToken"), "refresh");
            JsonObject t = issueBraxosTokens(st, user);
            t.add("error_api", null);
            return t;
        }
        String auth = r.auth.startsWith("Bearer ") ? r.auth.substring(7) : r.auth;
        if (auth.isEmpty()) throw new ApiError(401, "missing access token");
        JsonObject user = tokenUser(auth, "access");
        JsonObject bx = user.getAsJsonObject("braxos");
        switch (r.method + " " + path) {
            case "GET profile":
                return profile(bx);
            case "PUT profile": case "POST profile": {
                String first = str(r.params, "firstName").trim(), last = str(r.params, "lastName").trim(), email = str(r.params, "email").trim();
                if (first.isEmpty() || last.isEmpty()) throw new ApiError(400, "firstName and lastName are required");
                bx.addProperty("firstName", first);
                bx.addProperty("lastName", last);
                if (!email.isEmpty()) bx.addProperty("email", email);
                return profile(bx);
            }
            case "POST profile/verify": {
                if (!need(r.params, "code").equals(str(obj(st.seed, "braxos"), "email_code"))) throw new ApiError(400, "Invalid email verification code");
                bx.addProperty("email_verified", true);
                // The verified account is linked to the app's user, whose names it takes where it has none
                if (str(bx, "firstName").isEmpty()) bx.addProperty("firstName", str(user, "first_name"));
                if (str(bx, "lastName").isEmpty()) bx.addProperty("lastName", str(user, "last_name"));
                return profile(bx);
            }
            case "GET locations": {
                String battery = r.query("battery"), hmac = r.query("hmac");
                if (battery == null || battery.isEmpty() || hmac == null || hmac.isEmpty()) throw new ApiError(400, "battery and hmac are required");
                JsonArray data = new JsonArray();
                for (JsonElement l : arr(obj(st.seed, "braxos"), "locations")) if (str(l, "buildingId").equals(str(user, "buildingid"))) data.add(l);
                return of("data", data, "error_api", null);
            }
            case "POST calls": {
                need(r.params, "battery");
                need(r.params, "hmac");
                String floor = need(r.params, "floorId");
                for (JsonElement l : arr(obj(st.seed, "braxos"), "locations")) {
                    if (!str(l, "buildingId").equals(str(user, "buildingid"))) continue;
                    for (JsonElement g : arr(l, "carGroups")) {
                        if (find(arr(g, "destinationFloors"), "floorId", floor) == null) continue;
                        String today = LocalDate.now().toString();
                        if (!str(bx, "calls_date").equals(today)) { bx.addProperty("calls_date", today); bx.addProperty("calls", 0); }
                        if (num(bx, "calls") >= num(l, "dailyMaxCalls")) throw new ApiError(429, "daily call limit reached");
                        int n = (int) num(bx, "calls");
                        bx.addProperty("calls", n + 1);
                        JsonArray cars = arr(g, "cars");
                        return of("car", cars.size() == 0 ? "A" : cars.get(n % cars.size()).getAsString(), "error_api", null);
                    }
                }
                throw new ApiError(400, "unknown floor " + floor);
            }
            default:
                throw new ApiError(404, "no such path " + r.method + " " + path);
        }
    }

    private static JsonObject profile(JsonObject bx) {
        return of("userId", str(bx, "userId"), "firstName", str(bx, "firstName"), "lastName", str(bx, "lastName"), "email", str(bx, "email"), "error_api", null);
    }

    // ---- Sine visitor API

    void sine(BackendServer.Request r) throws IOException {
        JsonElement out;
        int http = 200;
        synchronized (st) {
            try {
                if (r.badJson) throw new ApiError(400, "The request body is not JSON");
                Session s = st.sessionFor(r.auth);
                if (!r.auth.startsWith("Host ") || s == null || s.user == null) throw new ApiError(401, "Unauthorized");
                out = sineCall(r, s.user);
                if (out == null) http = 204;
            } catch (ApiError e) {
                http = e.code;
                out = of("title", http == 401 ? "Unauthorized" : http == 404 ? "Not found" : "Bad request", "detail", e.getMessage(), "status", http);
            }
        }
        if (out == null) r.send(http, "application/json", new byte[0]);
        else r.json(http, out);
    }

    private JsonElement sineCall(BackendServer.Request r, JsonObject user) {
        String path = r.path.replaceAll("/+$", "");
        JsonObject sine = obj(st.seed, "sine");
        if (r.method.equals("GET") && path.equals("sites")) return of("sites", arr(sine, "sites"));
        if (r.method.equals("GET") && path.equals("invites")) {
            JsonArray out = new JsonArray();
            for (JsonElement i : st.sineInvites)
                if (str(i, "owner").equals(str(user, "id"))) { JsonObject x = i.getAsJsonObject().deepCopy(); x.remove("owner"); out.add(x); }
            return of("invites", out);
        }
        if (r.method.equals("POST") && path.equals("invites")) return createInvite(r.params, user);
        if (r.method.equals("DELETE") && path.startsWith("invites/")) {
            // the app sends the id of one invitee: that visitor is uninvited, and an invite left without visitors goes
            String id = path.substring(8);
            for (JsonElement i : st.sineInvites) {
                JsonObject invitee = find(arr(i, "invitees"), "id", id);
                if (invitee == null || !str(i, "owner").equals(str(user, "id"))) continue;
                arr(i, "invitees").remove(invitee);
                if (arr(i, "invitees").size() == 0) st.sineInvites.remove(i);
                return null;
            }
            throw new ApiError(404, "No invitee " + id);
        }
        throw new ApiError(404, "No such path " + r.method + " " + path);
    }

    /** yyyy-MM-dd'T'HH:mm:ss with an offset written -0500, -05:00 or Z (the app sends the first). */
    private static final java.time.format.DateTimeFormatter SINE_TIME = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][XX]");

    /** Whether the e-mail is a visitor of an invite to the site whose visit overlaps from-to: Sine refuses such a visitor. */
    private boolean alreadyInvited(String siteId, String email, OffsetDateTime from, OffsetDateTime to) {
        for (JsonElement i : st.sineInvites) {
            if (!str(i, "siteId").equals(siteId) || find(arr(i, "invitees"), "email", email) == null) continue;
            if (OffsetDateTime.parse(str(i, "startTime"), SINE_TIME).isBefore(to) && from.isBefore(OffsetDateTime.parse(str(i, "endTime"), SINE_TIME))) return true;
        }
        return false;
    }

    private JsonObject createInvite(JsonObject p, JsonObject user) {
        JsonObject site = find(arr(obj(st.seed, "sine"), "sites"), "id", need(p, "siteId"));
        if (site == null) throw new ApiError(400, "Unknown site " + str(p, "siteId"));
        String type = need(p, "visitorType");
        if (!arr(site, "visitorTypes").contains(new com.google.gson.JsonPrimitive(type))) throw new ApiError(400, "Unknown visitor type " + type);
        String start = str(p, "startTime").isEmpty() ? str(p, "startDate") : str(p, "startTime");
        String end = str(p, "endTime").isEmpty() ? str(p, "endDate") : str(p, "endTime");
        OffsetDateTime from, to;
        try {
            from = OffsetDateTime.parse(start, SINE_TIME);
            to = OffsetDateTime.parse(end, SINE_TIME);
        } catch (DateTimeParseException e) {
            throw new ApiError(400, "startTime and endTime must be ISO-8601 date-times with an offset");
        }
        if (!from.isBefore(to)) throw new ApiError(400, "The visit must end after it starts");
        JsonArray visitors = p.has("visitors") ? arr(p, "visitors") : arr(p, "invitees");
        if (visitors.size() == 0) throw new ApiError(400, "Add at least one visitor");
        JsonArray invitees = new JsonArray(), results = new JsonArray();
        int ok = 0;
        for (JsonElement v : visitors) {
            String id = str(v, "id").isBlank() ? "inv-" + st.newId() : str(v, "id"); // the app matches outcomes by its own id
            boolean valid = !str(v, "firstName").isBlank() && str(v, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
                    && !alreadyInvited(str(site, "id"), str(v, "email"), from, to);
            results.add(of("id", id, "status", valid ? "invited" : "failed"));
            if (!valid) continue;
            ok++;
            invitees.add(of("id", id, "firstName", str(v, "firstName"), "lastName", str(v, "lastName"), "phone", str(v, "phone"), "email", str(v, "email"),
                    "company", str(v, "company"), "status", "invite sent"));
        }
        if (ok > 0) {
            st.sineInvites.add(of("id", "sine-" + st.newId(), "owner", str(user, "id"), "siteId", str(site, "id"), "visitorType", type, "startTime", start, "endTime", end,
                    "subject", str(p, "subject"), "message", str(p, "message"), "notes", str(p, "notes").isEmpty() ? str(p, "otherNotes") : str(p, "notes"),
                    "status", "invite sent", "createDateTime", OffsetDateTime.now().withNano(0).toString(), "invitees", invitees));
        }
        return of("successfulInvites", ok, "invitees", results, "title", null, "detail", null);
    }
}
