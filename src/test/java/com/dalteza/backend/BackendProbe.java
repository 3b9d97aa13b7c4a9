package com.dalteza.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Lets tests read what the backend stand-in recorded (sent e-mails and texts, help requests, analytics, survey answers). */
public final class BackendProbe {
    private BackendProbe() {
    }

    public static JsonArray emails(BackendServer server) {
        return server.store().emails;
    }

    /** The text messages sent to users' mobile numbers (to, text, pin). */
    public static JsonArray texts(BackendServer server) {
        return server.store().texts;
    }

    /** The analytics events the app uploaded, each with the user who sent it. */
    public static JsonArray analytics(BackendServer server) {
        return server.store().analytics;
    }

    /** The seed's satisfaction surveys, with the state, rating and comment the app sent. */
    public static JsonArray csat(BackendServer server) {
        return server.store().seed.getAsJsonArray("csat");
    }

    /** The stored record of a seed user (e.g. "u1"), changed in place by the test. */
    public static JsonObject user(BackendServer server, String id) {
        return Store.find(server.store().users, "id", id);
    }

    /** The seed's client (its minimum app version), changed in place by the test. */
    public static JsonObject client(BackendServer server) {
        return server.store().seed.getAsJsonObject("client");
    }

    /** A vendor's product in the seed (its prices), changed in place by the test. */
    public static JsonObject product(BackendServer server, String pid) {
        for (var vendor : server.store().seed.getAsJsonArray("vendors"))
            for (var menu : vendor.getAsJsonObject().getAsJsonArray("menu")) {
                JsonObject p = Store.find(menu.getAsJsonObject().getAsJsonArray("Products"), "product_id", pid);
                if (p != null) return p;
            }
        throw new IllegalArgumentException("no product " + pid);
    }

    /** The food and drink orders as the stand-in stored them (their status), changed in place by the test. */
    public static JsonArray orders(BackendServer server) {
        return server.store().orders;
    }

    /** The service requests the app sent, as the stand-in stored them (tenantcharge: "1" accepts charges). */
    public static JsonArray tsrs(BackendServer server) {
        return server.store().tsrs;
    }

    /** The space bookings as the stand-in stored them (their cancellation cut-off), changed in place by the test. */
    public static JsonArray spaceBookings(BackendServer server) {
        return server.store().spaceBookings;
    }

    public static JsonArray helpRequests(BackendServer server) {
        return server.store().helpRequests;
    }

    /** What the Dallanex SDK sent to the Dallanex cloud stand-in: path and body of each request. */
    public static JsonArray kastleRequests(BackendServer server) {
        return server.kastle().requests;
    }
}
