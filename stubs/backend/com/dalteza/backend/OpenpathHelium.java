// Stands in for the Openpath cloud (helium) that the Openpath core's service calls at https://helium.<env>.norvevik.com,
// which can't be had here: served under /openpath/helium/, the service's address pointed at it by the setting
// stand-in.host.helium.prod.norvevik.com (OutsideHosts; the service opens it as an https connection). Every call carries
// the user's API token (Authorization: a JWT naming the user's opal as subject and the credential id), which must name
// the user and credential of the path. Replies use the field names the service reads:
//   POST orgs/{org}/users/{user}/credentials/{credential}/syncMobile[?options=...]
//        {httpUserAgent, version, build, os, mobileId} -> {data {user {opal}, credential {id, credentialType,
//        idToken, accessToken, credentialId, subscriptionKey, integrationId}}}: the org's doors have Allegion locks, so
//        the credential carries the Allegion enrolment (the id token a JWT naming the user)
//   GET  orgs/{org}/users/{user}/credentials/{credential}/awsCredentials?options=withShadows,...
//        -> {data {expiration, atsEndpoint, accessKeyId, secretAccessKey, sessionToken, subscribeTopics, things
//        [{opal, shadow}]}}: session credentials for an hour, and the shadow of the org's one access control unit
// An error is {error, message} with the HTTP status.
package com.dalteza.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.dalteza.backend.Store.*;

public class OpenpathHelium {
    /** The host the service names for the cloud of the prod environment. */
    static final String HOST = "helium.prod.norvevik.com";
    /** The one access control unit behind each organisation's doors. */
    static final int ACU_ID = 1;
    private static final Pattern CALL = Pattern.compile("orgs/(\\d+)/users/(\\d+)/credentials/(\\d+)/(syncMobile|awsCredentials)");

    private final Store st;

    OpenpathHelium(Store st) { this.st = st; }

    void handle(BackendServer.Request r) throws IOException {
        Matcher m = CALL.matcher(r.path);
        if (!m.matches()) { r.json(404, error("NotFound", "No such route: " + r.path)); return; }
        JsonObject token = claims(r.auth);
        String opal = token == null ? "" : str(token, "sub");
        String[] part = opal.split(":");
        // opal:<env>:helium:org:<org>:user:<user>
        if (part.length != 7 || !part[4].equals(m.group(1)) || !part[6].equals(m.group(2))
                || !m.group(3).equals(str(token, "credentialId"))) {
            r.json(401, error("Unauthorized", "The API token does not name this credential."));
            return;
        }
        boolean sync = m.group(4).equals("syncMobile");
        if (!r.method.equals(sync ? "POST" : "GET")) { r.json(405, error("MethodNotAllowed", r.method)); return; }
        if (sync && r.badJson) { r.json(400, error("BadRequest", "The request is not JSON")); return; }
        r.json(200, of("data", sync ? syncMobile(opal, part, Integer.parseInt(m.group(3))) : awsCredentials(opal, part)));
    }

    private static JsonObject syncMobile(String opal, String[] part, int credentialId) {
        String org = part[4];
        JsonObject credential = of("id", credentialId,
                "credentialType", of("id", 2, "modelName", "allegion"),
                "idToken", jwt(of("sub", opal, "integrationId", integration(org))),
                "accessToken", "acc-" + hash(opal + ":" + credentialId).substring(0, 24),
                "credentialId", String.valueOf(credentialId),
                "subscriptionKey", hash("allegion:" + org).substring(0, 32),
                "integrationId", integration(org));
        return of("user", of("opal", opal), "credential", credential);
    }

    private JsonObject awsCredentials(String opal, String[] part) {
        String acu = "opal:" + part[1] + ":helium:org:" + part[4] + ":acu:" + ACU_ID;
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String session = hash(opal + ":" + System.currentTimeMillis());
        JsonObject reported = of("status", of("online", true, "network", of("eth0", of("ipv4", "", "ipv6", ""))));
        JsonArray topics = new JsonArray();
        topics.add("$aws/things/" + acu.replace(':', '_') + "/shadow/update/documents");
        JsonArray things = new JsonArray();
        things.add(of("opal", acu, "shadow", of("state", of("reported", reported), "version", 1)));
        return of("expiration", iso.format(new Date(System.currentTimeMillis() + 3600_000L)),
                "atsEndpoint", java.net.URI.create(st.root).getAuthority(),
                "accessKeyId", "ASIA" + session.substring(0, 16).toUpperCase(),
                "secretAccessKey", session.substring(16, 56),
                "sessionToken", hash("session:" + session),
                "subscribeTopics", topics, "things", things);
    }

    private static String integration(String org) { return "org-" + org + "-allegion"; }

    /** The claims of a JWT, or null for anything else. */
    private static JsonObject claims(String token) {
        String[] parts = token.replaceFirst("^Bearer ", "").split("\\.");
        if (parts.length < 2) return null;
        try {
            JsonElement e = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** An unsigned JWT with these claims. */
    private static String jwt(JsonObject claims) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(BackendServer.GSON.toJson(claims).getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private static String hash(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject error(String error, String message) { return of("error", error, "message", message); }
}
