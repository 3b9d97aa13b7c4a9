// Stands in for the card payment provider (Stripe), a billing service that can't be had here. It is not a
// copy of the provider: a plain stand-in that answers unpaid (every card is declined) until a test's own call,
// setPaid(true), makes it take payments. It answers the calls the served Stripe SDK makes in the app's flows
// (confirm and retrieve a card setup, retrieve a payment), and the backend stand-in asks it to charge a saved
// card, whether a payment went through and which card a confirmed setup saved.
package com.dalteza.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

import static com.dalteza.backend.Store.*;

public class Billing {
    /** The provider's API host, as the Stripe SDK names it; OutsideHosts points it at this stand-in. */
    static final String PROVIDER_HOST = "api.stripe.com";
    private static final String DECLINED = "Your card was declined.";

    private volatile boolean paid;
    /** Card setups the backend opened, by id ("seti_N"): the card the user typed once confirmed, else empty. */
    private final Map<String, JsonObject> setups = new HashMap<>();
    /** Payments that wait for the user's confirmation, by id ("pi_N"): amount and status. */
    private final Map<String, JsonObject> intents = new HashMap<>();

    /** A test's own call: from now on cards are charged (true) or declined (false, the start). */
    public void setPaid(boolean paid) { this.paid = paid; }

    // ---- the backend's side

    synchronized void openSetup(String setupId) { setups.put(setupId, new JsonObject()); }

    /** The card a confirmed setup saved ({brand, last4, exp_month, exp_year}), or null while it is not confirmed. */
    synchronized JsonObject savedCard(String setupId) {
        JsonObject card = setups.get(setupId);
        return card == null || card.size() == 0 ? null : card;
    }

    /** Charges a saved card at once; declined unless a test set the service paid. */
    void charge(JsonObject card, double amount) {
        if (!paid) throw new ApiError(402, DECLINED);
    }

    /** A payment the user must confirm in the app (the card asks for it); settled when the app retrieves it. */
    synchronized void openPayment(String intentId, double amount) {
        intents.put(intentId, of("amount", Math.round(amount * 100), "status", "requires_action"));
    }

    /** Whether the payment went through; a declined one throws the decline the app shows. */
    synchronized void checkPaid(String intentId) {
        JsonObject pi = intents.get(intentId);
        if (pi == null || !str(pi, "status").equals("succeeded")) throw new ApiError(402, DECLINED);
    }

    // ---- the Stripe SDK's side: {root}/stripe/v1/...

    void handle(BackendServer.Request r) throws IOException {
        String[] p = r.path.split("/");
        synchronized (this) {
            if (p.length == 4 && p[1].equals("setup_intents") && p[3].equals("confirm") && r.method.equals("POST")) {
                confirmSetup(r, p[2]);
            } else if (p.length == 3 && p[1].equals("setup_intents") && setups.containsKey(p[2])) {
                r.json(200, setupIntent(p[2], r.query("client_secret")));
            } else if (p.length == 3 && p[1].equals("payment_intents") && intents.containsKey(p[2])) {
                JsonObject pi = intents.get(p[2]);
                // The user's confirmation: it goes through only while the service takes payments.
                if (str(pi, "status").equals("requires_action")) pi.addProperty("status", paid ? "succeeded" : "requires_payment_method");
                r.json(200, paymentIntent(p[2], r.query("client_secret")));
            } else {
                r.json(404, of("error", of("type", "invalid_request_error", "code", "resource_missing", "message", "No such object: " + r.path)));
            }
        }
    }

    private void confirmSetup(BackendServer.Request r, String id) throws IOException {
        Map<String, String> form = form(new String(r.body, StandardCharsets.UTF_8));
        if (!setups.containsKey(id)) {
            r.json(404, of("error", of("type", "invalid_request_error", "code", "resource_missing", "message", "No such setupintent: " + id)));
            return;
        }
        if (!paid) {
            r.json(402, of("error", of("type", "card_error", "code", "card_declined", "decline_code", "generic_decline", "message", DECLINED,
                    "setup_intent", setupIntent(id, form.get("client_secret")))));
            return;
        }
        String number = form.getOrDefault("payment_method_data[card][number]", "").replaceAll("\\D", "");
        if (number.length() < 12) {
            r.json(402, of("error", of("type", "card_error", "code", "incorrect_number", "message", "Your card number is incorrect.")));
            return;
        }
        setups.put(id, of("brand", brand(number), "last4", number.substring(number.length() - 4),
                "exp_month", number(form.get("payment_method_data[card][exp_month]")), "exp_year", number(form.get("payment_method_data[card][exp_year]"))));
        r.json(200, setupIntent(id, form.get("client_secret")));
    }

    private JsonObject setupIntent(String id, String secret) {
        JsonObject card = setups.get(id);
        JsonObject si = of("id", id, "object", "setup_intent", "client_secret", secret, "created", Instant.now().getEpochSecond(), "livemode", false,
                "payment_method_types", cardOnly(), "usage", "off_session", "status", card.size() == 0 ? "requires_payment_method" : "succeeded");
        if (card.size() > 0)
            si.add("payment_method", of("id", "pm_" + id, "object", "payment_method", "type", "card", "created", Instant.now().getEpochSecond(), "livemode", false,
                    "card", of("brand", str(card, "brand"), "last4", str(card, "last4"), "exp_month", card.get("exp_month"), "exp_year", card.get("exp_year"))));
        return si;
    }

    private JsonObject paymentIntent(String id, String secret) {
        JsonObject pi = intents.get(id);
        JsonObject out = of("id", id, "object", "payment_intent", "client_secret", secret, "amount", pi.get("amount"), "currency", "gbp",
                "capture_method", "automatic", "confirmation_method", "automatic", "created", Instant.now().getEpochSecond(), "livemode", false,
                "payment_method_types", cardOnly(), "status", str(pi, "status"));
        if (str(pi, "status").equals("requires_payment_method"))
            out.add("last_payment_error", of("type", "card_error", "code", "card_declined", "message", DECLINED));
        return out;
    }

    private static JsonArray cardOnly() {
        JsonArray a = new JsonArray();
        a.add("card");
        return a;
    }

    private static int number(String s) {
        try { return Integer.parseInt(s == null ? "" : s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static String brand(String number) {
        if (number.startsWith("4")) return "visa";
        if (number.matches("^(5[1-5]|2[2-7]).*")) return "mastercard";
        if (number.matches("^3[47].*")) return "amex";
        return "unknown";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> out = new HashMap<>();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) out.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
        }
        return out;
    }

    private static String decode(String s) {
        return java.net.URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
