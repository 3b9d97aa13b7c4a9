// Stands in for the app's own server (which can't be had here): every "{BASE_URL}api/{action}" call
// of the app, dispatched by action name to handler methods grouped by feature, each doing its work on
// the in-memory state of Store.
package com.dalteza.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Period;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static com.dalteza.backend.Store.*;

/**
 * Answers each app call by action name: the constructor fills a map from action names to handler
 * functions, and handle() looks one up, rejects bad JSON, a too-old Api-Version header (513) and a
 * missing or unknown auth key (604), then builds a Call from the session that Store finds for the
 * key. The OPEN actions only need some key. TOKEN actions also run before the session has a
 * registered user, so getClientBuildings must first issue a session token and the PIN checks must
 * pass before setAppUser can register. Handlers read and change the shared Store in place (seed
 * JSON, users, sessions, bookings, orders, files). They return bare JSON, which handle() wraps in
 * a success envelope, or a Reply that adds a message, status code or extras or skips the envelope;
 * an ApiError they throw becomes an error reply with its code.
 */
public class HostActions {
    /** One call: its action, parameters, caller and the building it concerns. */
    static final class Call {
        String action;
        BackendServer.Request r;
        JsonObject p;
        Session s;
        JsonObject user;
        JsonObject building;
    }

    /** A reply with more than `data`: top-level extras, a message, a status code, or no envelope. */
    static final class Reply {
        JsonElement data;
        String msg = "";
        Object statusCode = 0;
        JsonObject extra = new JsonObject();
        boolean raw;
        Reply(JsonElement data) { this.data = data; }
        Reply msg(String m) { msg = m; return this; }
    }

    private static final Set<String> OPEN = Set.of("getClientBuildings", "getClientTheme", "getWalkthrough");
    private static final Set<String> TOKEN = Set.of("getBuildingData", "validateBuildingPin", "validateTenantPin", "setAppUser",
            "setPolicyAcceptance", "getAppMenu", "getHomeV3", "getUserRoles", "putAnalyticsEvents", "setNotificationsKey",
            "getEmailValidationStatus", "resendEmailValidation");
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    /** The loading bay requests' start time, as the app reads it back (BayRequest.startTime). */
    private static final DateTimeFormatter HMS = DateTimeFormatter.ofPattern("HH:mm:ss");
    /** A moment as the app reads one back (order, request, booking and TSR times). */
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store st;
    private final Map<String, Function<Call, Object>> actions = new HashMap<>();

    HostActions(Store st) {
        this.st = st;
        // onboarding and registration
        on("getClientBuildings", this::getClientBuildings);
        on("getClientTheme", c -> { client(c.p); return st.seed.get("theme"); });
        on("getWalkthrough", c -> { client(c.p); return obj(obj(st.seed, "client"), "walkthrough"); });
        on("getBuildingData", this::getBuildingData);
        on("validateBuildingPin", c -> checkPin(c, "b:", need(c.p, "buildingid"), null));
        on("validateTenantPin", c -> checkPin(c, "t:", need(c.p, "buildingid"), need(c.p, "tenantid")));
        on("setAppUser", this::setAppUser);
        on("getEmailValidationStatus", c -> of("isEmailValidated", c.user == null ? "0" : str(c.user, "email_validated"),
                "userEmail", str(c.user, "email_address"), "buildingReceptionEmail", str(c.building.get("info"), "reception_email")));
        on("resendEmailValidation", this::resendEmailValidation);
        on("setPolicyAcceptance", this::setPolicyAcceptance);
        // shell, home and telemetry
        on("getUserRoles", this::getUserRoles);
        on("getAppMenu", this::getAppMenu);
        on("getHomeV3", this::getHome);
        on("setNotificationsKey", c -> { holder(c).addProperty("firebase_token", need(c.p, "firebase_token")); return new JsonPrimitive("Token saved"); });
        on("putAnalyticsEvents", this::putAnalytics);
        // profile and settings
        on("get_avatar", c -> of("image", str(c.user, "avatar")));
        on("update_avatar", this::updateAvatar);
        on("getQrCode", this::getQrCode);
        on("deleteMyAccount", this::deleteMyAccount);
        on("getTenancyChange", this::getTenancyChange);
        on("setTenancyChange", this::setTenancyChange);
        on("getInterestGroups", this::getInterestGroups);
        on("subscribeToInterestGroup", this::subscribeToInterestGroup);
        on("getAppUserFloors", c -> of("floors", arr(c.building, "floors"), "defaultFloorId", c.user.get("default_floor")));
        on("updateUserSetting", this::updateUserSetting);
        // content
        on("news", this::news);
        on("noticeboard", this::noticeboard);
        on("read_news", this::readNews);
        on("buildinginfo", this::buildingInfo);
        on("feedbackCategory", c -> st.seed.get("feedback_categories"));
        on("feedback_request", this::feedback);
        on("getLibrary", this::library);
        on("getEmailDocument", this::emailDocument);
        on("getTenantFloorPlans", this::floorPlans);
        on("urlRedirect", this::urlRedirect);
        // polls and csat
        on("getPolls", this::getPolls);
        on("putPollAnswers", this::putPollAnswers);
        on("putCsatPollAnswer", c -> csat(c, false));
        on("dismissCsat", c -> csat(c, true));
        // offers
        on("getOffer", this::getOffer);
        on("putOffer", this::putOffer);
        // concierge
        on("getServices", this::getServices);
        on("getMyConciergeRequests", this::myConciergeRequests);
        on("putServices", this::putServices);
        on("setServiceRequest", this::setServiceRequest);
        on("getServiceRequest", this::getServiceRequest);
        on("subscriptionNotifyMe", this::notifyMe);
        // events
        on("getEvents", this::getEvents);
        on("getMyBooking", this::myEventBookings);
        on("bookEvents", this::bookEvent);
        on("cancelEvents", this::cancelEvent);
        on("attempt", this::eventAttempt);
        on("send_user_key", this::sendUserKey);
        // spaces
        on("getSpaces", this::getSpaces);
        on("bookSpace", this::bookSpace);
        on("getSpacesMyBookings", this::mySpaceBookings);
        on("getSpaceAvailability", this::spaceAvailability);
        on("cancelSpaceBooking", this::cancelSpaceBooking);
        on("gallagherSpacesOpenDoor", this::openDoor);
        // food and beverage ordering
        on("getBuildingsVendorList", this::vendorList);
        on("getVendor", this::getVendor);
        on("getVendorDeliveryLocations", c -> arr(vendor(need(c.p, "vendorid")), "delivery_locations"));
        on("orderHistory", this::orderHistory);
        on("getOrderPricing", this::orderPricing);
        on("placeOrder", this::placeOrder);
        on("cancelOrder", this::cancelOrder);
        // payments and subscriptions
        on("get_stripe_cards", c -> cards(c.user));
        on("delete_stripe_card", this::deleteCard);
        on("createPaymentMethod", this::createPaymentMethod);
        on("confirmPaymentMethod", this::confirmPaymentMethod);
        on("finalisePayment", this::finalisePayment);
        on("subscriptionList", this::subscriptionList);
        on("subscriptionUpdate", this::subscriptionUpdate);
        on("subscriptionHistory", this::subscriptionHistory);
        on("subscriptionRetrieve", c -> subscriptionOut(subscription(c, need(c.p, "subscription_id"))));
        on("adHocOrderCost", this::adHocOrderCost);
        // visitor management
        on("acxGetVisitorSettings", this::visitorSettings);
        on("acxCreateVisitor", this::createVisitor);
        on("acxGetInvites", this::getInvites);
        on("acxCancelInvite", this::cancelInvite);
        // building access
        on("getMobileAccess", this::mobileAccess);
        on("requestBuildingAccessHelp", this::accessHelp);
        on("getPin", this::getPin);
        on("validatePin", this::validatePin);
        // comfy, id scanning, loading bays, upload
        on("getFloorplan", this::comfyFloorplans);
        on("getScanLocations", c -> strip(arr(st.seed, "scan_locations"), "pincode"));
        on("validateScanLocation", c -> { JsonObject l = scanLocation(c); return of("allowAccess", true, "locationName", str(l, "locationName")); });
        on("attemptScanLocation", this::attemptScan);
        on("saveScanLocation", this::saveScan);
        on("getLoadingBays", c -> arr(st.seed, "loading_bays"));
        on("bookLoadingBay", this::bookLoadingBay);
        on("getMyLoadingBayRequests", c -> of("requests", mine(st.bayRequests, c)));
        on("cancelLoadingBayRequest", this::cancelBayRequest);
        on("uploadFile", this::upload);
        // integration handlers ("integration" + handler)
        on("integration", this::integration);
    }

    private void on(String action, Function<Call, Object> h) { actions.put(action, h); }

    // ---- dispatch

    JsonElement handle(String action, BackendServer.Request r) {
        Function<Call, Object> h = actions.get(action);
        if (h == null) return BackendServer.error(action, 404, "Unknown action: " + action);
        if (r.badJson) return BackendServer.error(action, 400, "The request parameters are not valid JSON");
        // An app older than the client's minimum version is told to update (AppUtil reads responseCode 513).
        if (older(r.ex.getRequestHeaders().getFirst("Api-Version"), str(obj(st.seed, "client"), "min_api_version"))) {
            JsonObject e = BackendServer.error(action, 513, "Please update the app to carry on");
            e.addProperty("responseCode", 513);
            return e;
        }
        Call c = new Call();
        c.action = action;
        c.r = r;
        c.p = r.params;
        c.s = st.sessionFor(r.auth);
        c.user = c.s == null ? null : c.s.user;
        if (!OPEN.contains(action)) {
            if (c.s == null) return BackendServer.error(action, 604, "Invalid auth key");
            if (c.user == null && !TOKEN.contains(action)) return BackendServer.error(action, 604, "Unknown user: please register");
        } else if (r.auth.isEmpty()) {
            return BackendServer.error(action, 604, "Invalid auth key");
        }
        String bid = c.user != null ? str(c.user, "buildingid") : c.s != null && c.s.buildingId != null ? c.s.buildingId : str(c.p, "buildingid");
        c.building = st.building(bid);
        if (c.building == null) c.building = arr(st.seed, "buildings").get(0).getAsJsonObject();
        try {
            Object out = h.apply(c);
            Reply reply = out instanceof Reply ? (Reply) out : new Reply(out == null ? new JsonObject() : (JsonElement) out);
            if (reply.raw) return reply.data;
            JsonObject env = BackendServer.success(action, reply.data, reply.msg);
            env.add("status_code", json(reply.statusCode));
            reply.extra.entrySet().forEach(e -> env.add(e.getKey(), e.getValue()));
            return env;
        } catch (ApiError e) {
            return BackendServer.error(action, e.code, e.getMessage());
        }
    }

    /** Whether dotted version v is below min ("1.9.0" < "1.10.0"); a call naming no version is not. */
    private static boolean older(String v, String min) {
        if (v == null || v.isBlank() || min.isBlank()) return false;
        String[] a = v.split("\\."), b = min.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D", "0")) : 0, y = i < b.length ? Integer.parseInt(b[i].replaceAll("\\D", "0")) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    /** Serves /app/files/{name}: uploads and the seed's pictures, pages and documents. */
    void file(BackendServer.Request r) throws IOException {
        String name = r.path.substring(6);
        byte[] b;
        synchronized (st) { b = st.files.get(name); }
        String type = name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".pdf") ? "application/pdf" : "image/png";
        if (b == null && name.startsWith("verify/")) {
            String code = name.substring(7);
            synchronized (st) {
                for (JsonElement u : st.users) if (str(u, "email_code").equals(code)) { u.getAsJsonObject().addProperty("email_validated", "1"); b = "<p>Email confirmed</p>".getBytes(StandardCharsets.UTF_8); }
            }
            if (b == null) { r.send(404, "text/plain", "unknown code".getBytes(StandardCharsets.UTF_8)); return; }
            type = "text/html; charset=utf-8";
        }
        if (b == null) {
            if (type.startsWith("text/html")) b = ("<html><body><h1>" + name + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            else if (type.equals("application/pdf")) b = ("%PDF-1.1\n% " + name + "\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1);
            else b = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        } else if (name.endsWith(".jpg")) type = "image/jpeg";
        r.send(200, type, b);
    }

    // ---- onboarding and registration

    private void client(JsonObject p) {
        String id = str(p, "clientid");
        if (!id.isEmpty() && !id.equals(str(obj(st.seed, "client"), "id"))) throw new ApiError(404, "Unknown client " + id);
    }

    private Object getClientBuildings(Call c) {
        String device = need(c.p, "userkey");
        if (str(c.p, "clientid").isEmpty()) throw new ApiError(400, "Missing field: clientid");
        client(c.p);
        Session s = null;
        for (Session x : st.sessions.values()) if (device.equals(x.device) && x.user == null) s = x;
        if (s == null) {
            s = new Session(st.newToken(), device);
            st.sessions.put(s.token, s);
        }
        JsonObject byState = new JsonObject();
        for (JsonElement b : arr(st.seed, "buildings")) {
            String state = str(b, "state");
            if (!byState.has(state)) byState.add(state, new JsonArray());
            byState.getAsJsonArray(state).add(of("id", str(b, "id"), "building_name", str(b.getAsJsonObject().get("info"), "building_name"),
                    "pin_enabled", bool(b, "pin_enabled")));
        }
        Reply r = new Reply(byState);
        r.extra.addProperty("app_auth_key", s.token);
        return r;
    }

    private Object getBuildingData(Call c) {
        JsonObject b = c.building;
        if (c.user == null && !str(c.p, "buildingid").isEmpty()) {
            b = st.building(str(c.p, "buildingid"));
            if (b == null) throw new ApiError(404, "Unknown building " + str(c.p, "buildingid"));
            c.s.buildingId = str(b, "id");
        }
        JsonObject info = b.getAsJsonObject("info").deepCopy();
        JsonObject policy = info.getAsJsonObject("policy");
        for (Map.Entry<String, JsonElement> e : policy.entrySet()) answer(c, e.getValue().getAsJsonObject());
        info.addProperty("policy", policy.toString());
        JsonObject data = new JsonObject();
        data.add("building", info);
        data.add("tenants", strip(arr(b, "tenants"), "pin"));
        JsonArray vendors = new JsonArray();
        for (JsonElement v : arr(st.seed, "vendors"))
            if (str(obj(v, "details"), "buildingid").equals(str(b, "id"))) vendors.add(of("details", vendorDetails(c, v), "integrations", obj(v, "integrations")));
        data.add("vendors", vendors);
        if (c.user != null) {
            JsonObject t = st.tenant(b, str(c.user, "tenantid"));
            data.add("user_profile", of("tenantid", str(c.user, "tenantid"), "company", str(t, "name"), "first_name", str(c.user, "first_name"),
                    "last_name", str(c.user, "last_name"), "name", str(c.user, "first_name") + " " + str(c.user, "last_name"),
                    "email", str(c.user, "email_address"), "mobile_number", str(c.user, "mobile_number"), "disable_visitor_access", "0",
                    "dallanex_building_access", str(c.user, "dallanex_building_access").isEmpty() ? "1" : str(c.user, "dallanex_building_access"),
                    "gallagher_access", "1", "can_building_toggle", "1"));
        } else data.add("user_profile", of("tenantid", "", "company", "", "first_name", "", "last_name", "", "name", "",
                "email", "", "mobile_number", "", "disable_visitor_access", "0"));
        data.add("building_access", obj(b, "building_access"));
        data.add("client_configuration", obj(st.seed, "client_configuration"));
        if (b.has("visitor_tenant")) data.add("visitor_tenant", b.get("visitor_tenant"));
        return data;
    }

    private Object checkPin(Call c, String kind, String buildingId, String tenantId) {
        JsonObject b = st.building(buildingId);
        if (b == null) throw new ApiError(404, "Unknown building " + buildingId);
        JsonObject target = b;
        if (tenantId != null) {
            target = st.tenant(b, tenantId);
            if (target == null) throw new ApiError(404, "Unknown tenant " + tenantId);
        }
        String key = kind + str(target, "id");
        int failures = c.s.pinFailures.getOrDefault(key, 0);
        if (failures >= 5) throw new ApiError(515, "Too many attempts. Please contact your building manager.");
        String pin = need(c.p, "pin");
        if (!pin.equals(str(target, "pin"))) {
            c.s.pinFailures.put(key, failures + 1);
            if (failures + 1 >= 5) throw new ApiError(515, "Too many attempts. Please contact your building manager.");
            throw new ApiError(401, "Incorrect PIN");
        }
        c.s.pinFailures.remove(key);
        c.s.pinsPassed.add(key);
        c.s.buildingId = buildingId;
        return new Reply(of("valid", true)).msg("PIN accepted");
    }

    private Object setAppUser(Call c) {
        JsonObject p = c.p;
        if (c.user != null) { // a registered caller updates its profile
            String email = str(p, "email_address").trim();
            boolean emailChanged = !email.isEmpty() && !email.equalsIgnoreCase(str(c.user, "email_address"));
            for (String k : List.of("first_name", "last_name", "email_address", "mobile_prefix", "mobile_number", "user_notification"))
                if (p.has(k) && !str(p, k).isBlank()) c.user.addProperty(k, str(p, k));
            // a changed address is confirmed again, as on registering
            if (emailChanged) {
                c.user.addProperty("email_validated", "0");
                c.user.addProperty("email_code", st.newToken().substring(3, 15));
                st.emails.add(of("to", email, "subject", "Confirm your email", "link", st.root + "/app/files/verify/" + str(c.user, "email_code")));
            }
            String tid = str(p, "tenantid");
            if (!tid.isEmpty() && st.tenant(c.building, tid) == null) throw new ApiError(404, "Unknown tenant " + tid);
            if (!tid.isEmpty()) c.user.addProperty("tenantid", tid);
            return legacy(c, of("user_profile", profile(c.user)), "Profile updated", "0");
        }
        for (String k : List.of("first_name", "last_name", "email_address", "mobile_number", "buildingid")) need(p, k);
        String email = str(p, "email_address").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "Please enter a valid email address");
        JsonObject b = st.building(str(p, "buildingid"));
        if (b == null) throw new ApiError(404, "Unknown building " + str(p, "buildingid"));
        String tid = str(p, "tenantid");
        if (tid.isEmpty()) {
            String domain = email.substring(email.indexOf('@') + 1).toLowerCase(Locale.ROOT);
            for (JsonElement t : arr(b, "tenants")) for (JsonElement d : arr(t, "domains")) if (d.getAsString().replaceFirst("^@", "").equalsIgnoreCase(domain)) tid = str(t, "id");
        }
        JsonObject t = tid.isEmpty() ? null : st.tenant(b, tid);
        if (!tid.isEmpty() && t == null) throw new ApiError(404, "Unknown tenant " + tid);
        boolean passed = c.s.pinsPassed.contains("b:" + str(b, "id")) || (t != null && c.s.pinsPassed.contains("t:" + tid));
        if (bool(b, "pin_enabled") && !passed) throw new ApiError(403, "Please enter the building PIN first");
        if (t != null && bool(t, "pin_enabled") && !c.s.pinsPassed.contains("t:" + tid) && !c.s.pinsPassed.contains("b:" + str(b, "id")))
            throw new ApiError(403, "Please enter the tenancy PIN first");
        String device = str(p, "device_token").isEmpty() ? c.s.device : str(p, "device_token");
        JsonObject existing = null;
        for (JsonElement u : st.users)
            if (str(u, "email_address").equalsIgnoreCase(email) || str(u, "device_token").equals(device)) existing = u.getAsJsonObject();
        JsonObject u = existing != null ? existing : new JsonObject();
        if (existing == null) {
            u.addProperty("id", "u" + st.newId());
            u.addProperty("email_validated", "0");
            u.addProperty("qr", "QR-" + str(u, "id") + "-0");
            st.users.add(u);
        } else {
            st.sessions.remove(str(u, "token"));
        }
        for (String k : List.of("first_name", "last_name", "email_address", "mobile_prefix", "mobile_number", "buildingid")) u.addProperty(k, str(p, k));
        u.addProperty("tenantid", tid);
        u.addProperty("device_token", device);
        u.addProperty("device_type", str(p, "device_type"));
        u.addProperty("user_notification", "1");
        u.addProperty("email_code", st.newToken().substring(3, 15));
        JsonObject pol = u.has("policies") ? u.getAsJsonObject("policies") : addObj(u, "policies");
        c.s.policies.entrySet().forEach(e -> pol.add(e.getKey(), e.getValue()));
        Session s = existing != null ? new Session(st.newToken(), device) : c.s;
        if (existing != null) st.sessions.put(s.token, s);
        s.user = u;
        s.buildingId = str(b, "id");
        u.addProperty("token", s.token);
        st.emails.add(of("to", email, "subject", "Confirm your email", "link", st.root + "/app/files/verify/" + str(u, "email_code")));
        JsonObject prof = profile(u);
        prof.addProperty("app_auth_key", s.token);
        return legacy(c, of("user_profile", prof), existing != null ? "Welcome back" : "Registration complete", existing != null ? "1002" : "0");
    }

    private JsonObject profile(JsonObject u) {
        return of("id", str(u, "id"), "first_name", str(u, "first_name"), "last_name", str(u, "last_name"), "email", str(u, "email_address"),
                "mobile_prefix", str(u, "mobile_prefix"), "mobile_number", str(u, "mobile_number"), "tenantid", str(u, "tenantid"),
                "buildingid", str(u, "buildingid"), "user_notification", str(u, "user_notification"));
    }

    /** The legacy screens read status_code as a string and need apiname and data. */
    private Reply legacy(Call c, JsonElement data, String msg, String code) {
        Reply r = new Reply(data).msg(msg);
        r.statusCode = code;
        return r;
    }

    private Object resendEmailValidation(Call c) {
        String email = need(c.p, "email_address");
        if (c.user == null) throw new ApiError(604, "Unknown user: please register");
        if (!email.equalsIgnoreCase(str(c.user, "email_address"))) throw new ApiError(400, "This is not the email address of your account");
        st.emails.add(of("to", email, "subject", "Confirm your email", "link", st.root + "/app/files/verify/" + str(c.user, "email_code")));
        return legacy(c, new JsonPrimitive("sent"), "A new confirmation email is on its way", "0");
    }

    private Object setPolicyAcceptance(Call c) {
        JsonArray list = arr(c.p, "policy");
        if (list.size() == 0) throw new ApiError(400, "Missing field: policy");
        JsonObject target = c.user != null ? c.user : null;
        JsonObject store = target != null ? (target.has("policies") ? target.getAsJsonObject("policies") : addObj(target, "policies")) : c.s.policies;
        for (JsonElement e : list) {
            String status = str(e, "status");
            if (!status.equals("accepted") && !status.equals("refused")) throw new ApiError(400, "Policy status must be accepted or refused");
            store.addProperty(need(e.getAsJsonObject(), "id"), status);
        }
        return new JsonPrimitive("Policies saved");
    }

    /** Sets a served policy's status to the answer stored for the user, or for the session before registration. */
    private static void answer(Call c, JsonObject policy) {
        JsonObject accepted = c.user != null ? obj(c.user, "policies") : c.s.policies;
        String id = str(policy, "id");
        if (accepted.has(id)) policy.addProperty("status", str(accepted, id));
    }

    private static JsonObject addObj(JsonObject o, String key) { JsonObject n = new JsonObject(); o.add(key, n); return n; }

    // ---- shell, home and telemetry

    private Object getUserRoles(Call c) {
        JsonObject u = c.user == null ? new JsonObject() : c.user;
        JsonArray a = new JsonArray();
        a.add(of("is_concierge", flag(u, "is_concierge")));
        a.add(of("is_blocked", flag(u, "is_blocked")));
        a.add(of("is_tenant_rep", flag(u, "is_tenant_rep")));
        a.add(of("role", str(u, "role").isEmpty() ? "tenant" : str(u, "role")));
        a.add(of("membershipid", str(u, "id")));
        a.add(of("is_delivery_officer", flag(u, "is_delivery_officer")));
        a.add(of("is_test_user", flag(u, "is_test_user")));
        a.add(of("acx_building_access", "1"));
        return a;
    }

    private static String flag(JsonObject u, String k) { return bool(u, k) ? "1" : "0"; }

    private Object getAppMenu(Call c) {
        String tenant = c.user == null ? "" : str(c.user, "tenantid");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement m : arr(st.seed, "menu")) {
            String avail = str(m, "available_tenant");
            if (bool(m, "is_hidden")) continue;
            if (!avail.equals("all") && !avail.isEmpty() && !List.of(avail.split(",")).contains(tenant)) continue;
            items.add(m.getAsJsonObject());
        }
        items.sort((a, b) -> Double.compare(num(a, "order"), num(b, "order")));
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return of("appmenu", out);
    }

    private Object getHome(Call c) {
        JsonArray whatson = new JsonArray(), news = new JsonArray(), events = new JsonArray(), offers = new JsonArray();
        for (JsonElement n : arr(st.seed, "news"))
            news.add(of("id", str(n, "id"), "image", str(n, "image"), "title", str(n, "title"), "date", str(n, "date"), "type", "news",
                    "item_category", "latest_news", "EventType", "", "link_to", "latest_news", "category_heading", "Latest news"));
        for (JsonElement e : arr(st.seed, "events")) {
            JsonArray ss = arr(e, "session");
            events.add(of("id", str(e, "eventid"), "image", str(e, "image"), "title", str(e, "title"), "date", ss.size() > 0 ? str(ss.get(0), "date") : "",
                    "type", "event", "item_category", "event_and_classes", "EventType", str(e, "EventType"), "link_to", "event_and_classes", "category_heading", "What's on"));
        }
        for (JsonElement o : arr(st.seed, "offers"))
            offers.add(of("id", str(o, "offer_id"), "image", arr(o, "images").size() > 0 ? arr(o, "images").get(0).getAsString() : "", "title", str(o, "offer_title"),
                    "date", str(o, "expiration"), "type", "offer", "item_category", "offers", "EventType", "", "link_to", "offers", "category_heading", "Offers"));
        whatson.add(events);
        whatson.add(news);
        whatson.add(offers);
        JsonArray banners = new JsonArray();
        for (JsonElement b : arr(st.seed, "banners"))
            if (str(b, "buildingid").equals(str(c.building, "id"))) banners.add(b);
        return of("banners", strip(banners, "buildingid"), "whatson", whatson);
    }

    private Object putAnalytics(Call c) {
        JsonArray events = arr(c.p, "events");
        if (!c.p.has("events")) throw new ApiError(400, "Missing field: events");
        for (JsonElement e : events) {
            JsonObject ev = e.getAsJsonObject().deepCopy();
            ev.addProperty("user", c.user == null ? c.s.device : str(c.user, "id"));
            st.analytics.add(ev);
        }
        return of("received", events.size());
    }

    private JsonObject holder(Call c) { return c.user != null ? c.user : c.s.extra; }

    // ---- profile and settings

    private Object updateAvatar(Call c) {
        if (bool(c.p, "delete")) {
            c.user.addProperty("avatar", "");
            return of("image", "");
        }
        String photo = need(c.p, "photo").replaceAll("\\s", "");
        byte[] bytes;
        try { bytes = Base64.getDecoder().decode(photo); } catch (IllegalArgumentException e) { throw new ApiError(400, "The photo is not valid base64"); }
        String name = "avatar_" + str(c.user, "id") + "_" + st.newId() + ".jpg";
        st.files.put(name, bytes);
        c.user.addProperty("avatar", st.root + "/app/files/" + name);
        return of("image", str(c.user, "avatar"));
    }

    private Object getQrCode(Call c) {
        if (str(c.p, "refresh").equals("1")) c.user.addProperty("qr", "QR-" + str(c.user, "id") + "-" + st.newId());
        return legacy(c, new JsonPrimitive(str(c.user, "qr")), "", "0");
    }

    private Object deleteMyAccount(Call c) {
        String device = need(c.p, "device_token");
        if (!device.equals(str(c.user, "device_token"))) throw new ApiError(400, "This device is not registered to your account");
        st.users.remove(c.user);
        st.sessions.remove(c.s.token);
        return legacy(c, new JsonPrimitive(""), "Your data has been erased", "0");
    }

    private Object getTenancyChange(Call c) {
        JsonArray bs = new JsonArray();
        for (JsonElement b : arr(st.seed, "buildings")) {
            JsonArray ts = new JsonArray();
            for (JsonElement t : arr(b, "tenants")) ts.add(of("id", str(t, "id"), "tenant_name", str(t, "name"), "display_name", str(t, "display_name")));
            bs.add(of("id", str(b, "id"), "building_name", str(b.getAsJsonObject().get("info"), "building_name"), "tenants", ts));
        }
        JsonArray out = new JsonArray();
        out.add(of("name", str(obj(st.seed, "client"), "name"), "buildings", bs));
        return out;
    }

    private Object setTenancyChange(Call c) {
        String tid = need(c.p, "tenantid");
        for (JsonElement b : arr(st.seed, "buildings"))
            if (st.tenant(b.getAsJsonObject(), tid) != null) {
                c.user.addProperty("tenantid", tid);
                c.user.addProperty("buildingid", str(b, "id"));
                c.s.buildingId = str(b, "id");
                return new JsonPrimitive("Tenancy changed");
            }
        throw new ApiError(404, "Unknown tenant " + tid);
    }

    private Object getInterestGroups(Call c) {
        JsonArray out = new JsonArray(), mine = arr(c.user, "interest_groups");
        for (JsonElement g : arr(st.seed, "interest_groups")) {
            JsonObject o = g.getAsJsonObject().deepCopy();
            for (JsonElement child : arr(o, "children")) child.getAsJsonObject().addProperty("isUserSubscribed", mine.contains(new JsonPrimitive(str(child, "id"))));
            out.add(o);
        }
        return of("groups", out);
    }

    private Object subscribeToInterestGroup(Call c) {
        if (!c.p.has("interest_group_ids")) throw new ApiError(400, "Missing field: interest_group_ids");
        JsonArray ids = new JsonArray();
        for (JsonElement id : arr(c.p, "interest_group_ids")) {
            boolean known = false;
            for (JsonElement g : arr(st.seed, "interest_groups")) known |= find(arr(g, "children"), "id", id.getAsString()) != null;
            if (!known) throw new ApiError(404, "Unknown interest group " + id.getAsString());
            ids.add(id.getAsString());
        }
        c.user.add("interest_groups", ids);
        return getInterestGroups(c);
    }

    private Object updateUserSetting(Call c) {
        String setting = need(c.p, "setting"), value = need(c.p, "value");
        if (setting.equals("default_floor")) {
            if (find(arr(c.building, "floors"), "id", value) == null) throw new ApiError(404, "Unknown floor " + value);
            c.user.addProperty("default_floor", Integer.parseInt(value));
        } else if (setting.equals("dallanex")) {
            c.user.addProperty("dallanex_building_access", value.equals("true") || value.equals("1") ? "1" : "0");
        } else throw new ApiError(400, "Unknown setting " + setting);
        return of("setting", setting, "value", value);
    }

    // ---- content

    private Object news(Call c) {
        String item = str(c.p, "itemid"), cat = str(c.p, "category");
        JsonArray out = new JsonArray();
        for (JsonElement n : arr(st.seed, "news"))
            if ((item.isEmpty() || str(n, "id").equals(item)) && (cat.isEmpty() || str(n, "category").equals(cat))) out.add(n);
        if (!item.isEmpty() && out.size() == 0) throw new ApiError(404, "Article not found");
        return of("articles", out);
    }

    private Object noticeboard(Call c) {
        JsonObject nb = obj(st.seed, "noticeboard").deepCopy();
        String id = str(c.p, "notice_id");
        if (!id.isEmpty()) {
            JsonObject n = find(arr(nb, "notices"), "id", id);
            if (n == null) throw new ApiError(404, "Notice not found");
            JsonArray one = new JsonArray();
            one.add(n);
            nb.add("notices", one);
        }
        return nb;
    }

    private Object readNews(Call c) {
        JsonObject n = find(arr(st.seed, "news"), "id", str(c.p, "itemid").isEmpty() ? str(c.p, "id") : str(c.p, "itemid"));
        if (n == null) throw new ApiError(404, "Article not found");
        n.addProperty("read_count", (int) num(n, "read_count") + 1);
        return of("read_count", n.get("read_count"));
    }

    private Object buildingInfo(Call c) {
        JsonObject info = obj(st.seed, "building_info").deepCopy();
        JsonObject b = c.building.getAsJsonObject("info");
        info.addProperty("building_name", str(b, "building_name"));
        info.addProperty("banner_image", str(b, "hero_image_url"));
        JsonArray dir = new JsonArray();
        for (JsonElement d : arr(obj(obj(info, "page"), "Directory"), "display_directory"))
            if (st.tenant(c.building, str(d, "id")) != null) dir.add(d);
        obj(obj(info, "page"), "Directory").add("display_directory", dir);
        return info;
    }

    private Object feedback(Call c) {
        String text = need(c.p, "feedback"), cat = need(c.p, "categoryid");
        if (find(arr(st.seed, "feedback_categories"), "id", cat) == null) throw new ApiError(404, "Unknown feedback category " + cat);
        st.feedback.add(of("id", st.newId(), "userid", str(c.user, "id"), "categoryid", cat, "feedback", text));
        return legacy(c, new JsonPrimitive("received"), "Thank you for your feedback", "0");
    }

    private Object library(Call c) {
        JsonObject lib = obj(st.seed, "library");
        JsonObject tenant = obj(obj(lib, "tenants"), str(c.user, "tenantid"));
        return of("building", obj(lib, "building"), "tenant", tenant.size() == 0 ? of("title", "Tenant documents", "documents", new JsonObject()) : tenant);
    }

    private JsonObject document(Call c, String id) {
        JsonObject lib = obj(st.seed, "library");
        for (JsonObject l : List.of(obj(lib, "building"), obj(obj(lib, "tenants"), str(c.user, "tenantid"))))
            for (Map.Entry<String, JsonElement> cat : obj(l, "documents").entrySet()) {
                JsonObject d = find(cat.getValue().getAsJsonArray(), "documentId", id);
                if (d != null) return d;
            }
        return null;
    }

    private Object emailDocument(Call c) {
        JsonObject d = document(c, need(c.p, "documentid"));
        if (d == null) throw new ApiError(404, "Document not found");
        st.emails.add(of("to", str(c.user, "email_address"), "subject", str(d, "documentName"), "link", str(d, "documentDownloadUrl")));
        return new Reply(of("sent_to", str(c.user, "email_address"))).msg("The document has been emailed to " + str(c.user, "email_address"));
    }

    private Object floorPlans(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement f : arr(st.seed, "floor_plans")) if (str(f, "tenantid").equals(str(c.user, "tenantid"))) out.add(f);
        return out;
    }

    private Object urlRedirect(Call c) {
        String loc = need(c.p, "location");
        String url = str(obj(st.seed, "url_redirects"), loc);
        if (url.isEmpty()) throw new ApiError(404, "Unknown location " + loc);
        return of("webview_url", url + (url.contains("?") ? "&" : "?") + "user=" + str(c.user, "id"));
    }

    // ---- polls and csat

    private Object getPolls(Call c) {
        JsonArray polls = new JsonArray(), csat = new JsonArray();
        LocalDate today = LocalDate.now();
        JsonObject answered = obj(c.user, "poll_answers");
        for (JsonElement e : arr(st.seed, "polls")) {
            if (today.isBefore(LocalDate.parse(str(e, "startDate"))) || today.isAfter(LocalDate.parse(str(e, "endDate")))) continue;
            if (answered.has(str(e, "id")) && str(answered, str(e, "id")).equals("dismissed")) continue;
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.remove("votes");
            p.addProperty("hasAnswered", answered.has(str(e, "id")));
            polls.add(p);
        }
        for (JsonElement q : arr(st.seed, "csat"))
            if (str(q, "userid").equals(str(c.user, "id")) && str(q, "state").isEmpty()) {
                JsonObject o = q.getAsJsonObject().deepCopy();
                o.remove("userid");
                csat.add(o);
            }
        return of("polls", polls, "csat", csat);
    }

    private Object putPollAnswers(Call c) {
        JsonObject poll = find(arr(st.seed, "polls"), "id", need(c.p, "poll_id"));
        if (poll == null) throw new ApiError(404, "Poll not found");
        JsonObject rules = obj(poll, "rules");
        JsonObject answered = c.user.has("poll_answers") ? c.user.getAsJsonObject("poll_answers") : addObj(c.user, "poll_answers");
        if (answered.has(str(poll, "id"))) throw new ApiError(400, "You have already answered this poll");
        if (bool(c.p, "dismiss")) {
            if (!bool(rules, "allow_dismiss")) throw new ApiError(400, "This poll cannot be dismissed");
            answered.addProperty(str(poll, "id"), "dismissed");
            return pollResults(poll);
        }
        JsonArray answers = arr(c.p, "answers");
        if (answers.size() < Math.max(1, num(rules, "min_answers")) || answers.size() > num(rules, "max_answers"))
            throw new ApiError(400, "Please choose between " + str(rules, "min_answers") + " and " + str(rules, "max_answers") + " answers");
        JsonObject votes = obj(poll, "votes");
        if (!poll.has("votes")) poll.add("votes", votes);
        for (JsonElement a : answers) {
            String id = a.isJsonObject() ? str(a, "id") : a.getAsString();
            if (find(arr(poll, "answers"), "id", id) == null) throw new ApiError(400, "Unknown answer " + id);
        }
        for (JsonElement a : answers) {
            String id = a.isJsonObject() ? str(a, "id") : a.getAsString();
            votes.addProperty(id, (int) num(votes, id) + 1);
        }
        answered.add(str(poll, "id"), answers);
        if (!str(c.p, "comment").isBlank()) arr(poll, "comments").add(str(c.p, "comment"));
        return pollResults(poll);
    }

    private JsonObject pollResults(JsonObject poll) {
        JsonArray labels = new JsonArray(), ids = new JsonArray(), data = new JsonArray();
        for (JsonElement a : arr(poll, "answers")) {
            labels.add(str(a, "answer"));
            ids.add((int) num(a, "id"));
            data.add((int) num(obj(poll, "votes"), str(a, "id")));
        }
        JsonArray sets = new JsonArray();
        sets.add(of("label", "By Count", "data", data)); // the app reads the "By Count" dataset
        return of("labels", labels, "id", ids, "datasets", sets);
    }

    private Object csat(Call c, boolean dismiss) {
        JsonObject q = find(arr(st.seed, "csat"), "id", need(c.p, "id"));
        if (q == null || !str(q, "userid").equals(str(c.user, "id"))) throw new ApiError(404, "Survey not found");
        if (!str(q, "state").isEmpty()) throw new ApiError(400, "This survey is already closed");
        if (dismiss) {
            q.addProperty("state", "dismissed");
            return of("id", str(q, "id"), "dismissed", true);
        }
        int rating = (int) num(c.p, "rating");
        if (find(arr(q, "options"), "rating", String.valueOf(rating)) == null) throw new ApiError(400, "Please choose one of the ratings offered");
        q.addProperty("state", "answered");
        q.addProperty("rating", rating);
        q.addProperty("comment", str(c.p, "comment"));
        return of("thankYouMessage", str(q, "thankYouMessage"));
    }

    // ---- offers

    private JsonObject offerOut(Call c, JsonObject o) {
        JsonObject out = o.deepCopy();
        int used = (int) num(obj(c.user, "redemptions"), str(o, "offer_id"));
        int userLeft = (int) num(o, "user_redemption_limit") - used, totalLeft = (int) (num(o, "total_redemption_limit") - num(o, "total_redeemed"));
        out.addProperty("user_redemption_remaining", userLeft);
        out.addProperty("total_redemption_remaining", totalLeft);
        out.addProperty("redeemable", bool(o, "redeemable") && userLeft > 0 && totalLeft > 0 && !LocalDate.now().isAfter(LocalDate.parse(str(o, "expiration"))));
        out.remove("pin");
        out.remove("total_redeemed");
        return out;
    }

    private Object getOffer(Call c) {
        String id = str(c.p, "offer_id");
        JsonArray out = new JsonArray();
        for (JsonElement o : arr(st.seed, "offers")) if (id.isEmpty() || str(o, "offer_id").equals(id)) out.add(offerOut(c, o.getAsJsonObject()));
        if (!id.isEmpty() && out.size() == 0) throw new ApiError(404, "Offer not found");
        return out;
    }

    private Object putOffer(Call c) {
        JsonObject o = find(arr(st.seed, "offers"), "offer_id", need(c.p, "offer_id"));
        if (o == null) throw new ApiError(404, "Offer not found");
        if (!bool(offerOut(c, o), "redeemable")) throw new ApiError(400, "This offer can no longer be redeemed");
        if (bool(o, "has_pin") && !str(c.p, "offer_pin").equals(str(o, "pin"))) throw new ApiError(401, "Incorrect PIN");
        checkCaptureFields(arr(o, "capture_fields"), arr(c.p, "capture_fields"));
        JsonObject red = c.user.has("redemptions") ? c.user.getAsJsonObject("redemptions") : addObj(c.user, "redemptions");
        red.addProperty(str(o, "offer_id"), (int) num(red, str(o, "offer_id")) + 1);
        o.addProperty("total_redeemed", (int) num(o, "total_redeemed") + 1);
        JsonArray out = new JsonArray();
        out.add(offerOut(c, o));
        return new Reply(out).msg("You have redeemed " + str(o, "offer_title"));
    }

    /**
     * Required capture fields (attributes.settings.is_required) must come back answered:
     * [{id, value, options?:[{name, quantity}], files?:[ids]}].
     */
    private static void checkCaptureFields(JsonArray defs, JsonArray given) {
        for (JsonElement d : defs) {
            if (!bool(obj(obj(d, "attributes"), "settings"), "is_required")) continue;
            JsonObject g = find(given, "id", str(d, "id"));
            if (g == null || (str(g, "value").isBlank() && arr(g, "options").size() == 0 && arr(g, "files").size() == 0))
                throw new ApiError(400, "Missing field: " + str(d, "label"));
        }
    }

    /** What the chosen options of the capture fields add: each option's settings.cost times its quantity (at least 1). */
    private static double fieldsCost(JsonArray defs, JsonArray given) {
        double cost = 0;
        for (JsonElement d : defs) {
            JsonObject g = find(given, "id", str(d, "id"));
            if (g == null) continue;
            for (JsonElement chosen : arr(g, "options")) {
                JsonObject o = find(arr(obj(d, "attributes"), "options"), "name", str(chosen, "name"));
                if (o != null) cost += num(obj(o, "settings"), "cost") * Math.max(1, num(chosen, "quantity"));
            }
        }
        return cost;
    }

    /**
     * Capture-field answers as the app reads them back (CompletedCustomField): each with its field's
     * definition, the chosen options priced (cost for the quantity) and the uploaded files with their URLs.
     */
    private JsonArray completedFields(JsonArray defs, JsonArray given) {
        JsonArray answers = new JsonArray();
        for (JsonElement g : given) {
            JsonObject def = find(defs, "id", str(g, "id"));
            if (def == null) continue;
            JsonArray options = new JsonArray(), files = new JsonArray();
            for (JsonElement o : arr(g, "options")) {
                JsonObject od = find(arr(obj(def, "attributes"), "options"), "name", str(o, "name"));
                int quantity = (int) Math.max(1, num(o, "quantity"));
                options.add(of("name", str(o, "name"), "quantity", quantity, "cost", od == null ? 0 : num(obj(od, "settings"), "cost") * quantity));
            }
            for (JsonElement f : arr(g, "files"))
                for (String name : st.files.keySet()) if (name.startsWith("upload_" + f.getAsString() + ".")) files.add(of("id", f.getAsLong(), "url", st.root + "/app/files/" + name));
            answers.add(of("definition", def, "value", str(g, "value"), "options", options, "files", files));
        }
        return answers;
    }

    // ---- concierge

    private JsonObject service(String id) {
        JsonObject s = find(arr(obj(st.seed, "concierge"), "services"), "serviceid", id);
        if (s == null) throw new ApiError(404, "Service not found");
        return s;
    }

    private Object getServices(Call c) {
        JsonObject con = obj(st.seed, "concierge");
        String item = str(c.p, "itemid"), cat = str(c.p, "category");
        JsonArray out = new JsonArray();
        for (JsonElement s : arr(con, "services"))
            if ((item.isEmpty() || str(s, "serviceid").equals(item)) && (cat.isEmpty() || str(s, "category").equals(cat))) out.add(s);
        JsonObject t = st.tenant(c.building, str(c.user, "tenantid"));
        return of("title", str(con, "title"), "header_text", str(con, "header_text"), "userdetails", of("name", str(c.user, "first_name") + " " + str(c.user, "last_name"),
                "company", str(t, "name"), "email", str(c.user, "email_address"), "mobile", str(c.user, "mobile_prefix") + str(c.user, "mobile_number")), "services", out);
    }

    private JsonObject newServiceRequest(Call c) {
        JsonObject svc = service(need(c.p, "serviceid"));
        need(c.p, "customer_name");
        need(c.p, "email_address");
        checkCaptureFields(arr(svc, "capture_fields"), arr(c.p, "capture_fields"));
        double cost = serviceCost(svc, arr(c.p, "capture_fields"));
        String timing = str(c.p, "payment_timing");
        // A subscription (CommonPaymentFragment's "subscribe") is charged to the card for the chosen plan.
        if (timing.equals("subscribe")) {
            JsonObject plan = find(arr(svc, "subscriptions"), "plan_id", need(c.p, "plan_id"));
            if (plan == null) throw new ApiError(404, "Unknown plan " + str(c.p, "plan_id"));
            st.billing.charge(card(c, str(c.p, "card_id")), num(plan, "cost"));
        } else if (cost > 0) {
            if (!timing.equals("pay_now") && !timing.equals("pay_later")) throw new ApiError(400, "Missing field: payment_timing");
            if (timing.equals("pay_now")) st.billing.charge(card(c, str(c.p, "card_id")), cost);
        }
        String id = st.newId();
        JsonObject req = of("id", id, "userid", str(c.user, "id"), "hash", Integer.toHexString(("h" + id + str(c.user, "id")).hashCode()),
                "service_type", str(svc, "service_type"), "serviceid", str(svc, "serviceid"), "requestedon", LocalDateTime.now().format(STAMP),
                "pending_approval", bool(svc, "require_approval"), "current_state", "New", "current_state_label", bool(svc, "require_approval") ? "Awaiting approval" : "New",
                "processed_by", "", "picked_at", "", "completed_at", "", "cost", money(cost), "payment_timing", timing,
                "service", of("name", str(svc, "title"), "description", str(svc, "description"), "mode", str(svc, "mode"), "image_url", str(svc, "image")),
                "service_data", of("customer_company", str(c.p, "customer_company"), "email_address", str(c.p, "email_address"),
                        "customer_mobile", str(c.p, "customer_mobile"), "customer_name", str(c.p, "customer_name")),
                "capture_fields", arr(c.p, "capture_fields"));
        // The request's QR as an image (QrCodeDialog loads it); it holds what the app's concierge scanner
        // reads (ConciergeQRModel): the request id, its type and hash as JSON.
        String qr = "qr_" + id + ".png";
        st.files.put(qr, QrImage.png(of("id", id, "QRtype", "concierge", "hash", str(req, "hash")).toString()));
        req.addProperty("qrcode", st.root + "/app/files/" + qr);
        if (!str(c.p, "plan_id").isEmpty()) {
            JsonObject plan = find(arr(svc, "subscriptions"), "plan_id", str(c.p, "plan_id"));
            if (plan == null) throw new ApiError(404, "Unknown plan " + str(c.p, "plan_id"));
            JsonObject sub = of("subscription_id", Integer.parseInt(id), "userid", str(c.user, "id"), "subscription_name", str(plan, "plan_description"),
                    "status", bool(svc, "require_approval") ? "pending" : "active", "cost", str(plan, "cost"), "renewal_date", LocalDate.now().plus(every(plan)).toString(),
                    "start_date", LocalDate.now().toString(), "card_id", str(c.p, "card_id"), "plan_id", str(plan, "plan_id"));
            arr(st.seed, "subscriptions").add(sub);
            req.add("subscription", of("id", str(sub, "subscription_id"), "subscription_start_date", str(sub, "start_date"), "subscription_interval", str(plan, "frequency"),
                    "subscription_cost", str(plan, "cost"), "product_name", str(svc, "title"), "plan_label", str(plan, "plan_description"), "created", str(sub, "start_date")));
        }
        st.conciergeRequests.add(req);
        return req;
    }

    private Object setServiceRequest(Call c) {
        JsonObject req = newServiceRequest(c);
        return of("id", str(req, "id"), "hash", str(req, "hash"), "processed_by", "", "requestedon", str(req, "requestedon"), "service_data", req.get("service_data"),
                "service_type", str(req, "service_type"), "service", req.get("service"), "qrcode", str(req, "qrcode"), "current_state", str(req, "current_state"));
    }

    private Object putServices(Call c) {
        if (c.p.has("servicerequestid")) {
            JsonObject req = scannedRequest(c);
            if (str(req, "current_state").equals("Complete")) throw new ApiError(400, "This request is already complete");
            String now = LocalDateTime.now().format(STAMP);
            // A new loan is checked out (In Progress) and completed when it comes back; other requests complete at once.
            boolean checkOut = str(obj(req, "service"), "mode").equals("loan") && str(req, "current_state").equals("New");
            String state = checkOut ? "In Progress" : "Complete";
            req.addProperty("current_state", state);
            req.addProperty("current_state_label", checkOut ? "Checked out" : "Complete");
            if (str(req, "picked_at").isEmpty()) req.addProperty("picked_at", now);
            if (!checkOut) req.addProperty("completed_at", now);
            req.addProperty("processed_by", str(c.user, "first_name") + " " + str(c.user, "last_name"));
            return of("servicerequestid", str(req, "id"), "msg", checkOut ? "Request checked out" : "Request completed", "pending_approval", false, "current_state", state);
        }
        JsonObject req = newServiceRequest(c);
        return of("servicerequestid", str(req, "id"), "msg", "Request received", "pending_approval", req.get("pending_approval"), "current_state", str(req, "current_state"));
    }

    /**
     * A request's QR scanned at the desk: the request id and hash from the code plus the concierge password (the
     * app offers the service scanner to any user; the password is what admits staff).
     */
    private JsonObject scannedRequest(Call c) {
        JsonObject req = find(st.conciergeRequests, "id", need(c.p, "servicerequestid"));
        if (req == null || !str(req, "hash").equals(need(c.p, "hash"))) throw new ApiError(404, "Service request not found");
        if (!need(c.p, "password").equals(str(obj(st.seed, "concierge"), "staff_password"))) throw new ApiError(401, "Incorrect password");
        return req;
    }

    /** A service request as the app reads it: the answers to its capture fields with their definitions. */
    private JsonObject serviceRequestOut(JsonObject req) {
        JsonObject out = req.deepCopy();
        out.add("capture_fields", completedFields(arr(service(str(req, "serviceid")), "capture_fields"), arr(req, "capture_fields")));
        out.remove("userid");
        return out;
    }

    private Object getServiceRequest(Call c) {
        JsonObject req = scannedRequest(c);
        JsonObject owner = find(st.users, "id", str(req, "userid"));
        JsonObject out = serviceRequestOut(req);
        out.addProperty("avatar", str(owner, "avatar"));
        // The customer's other loans still out (ScanServiceResponse's outstanding history).
        JsonArray outstanding = new JsonArray();
        for (JsonElement r : st.conciergeRequests)
            if (r != req && str(r, "userid").equals(str(req, "userid")) && str(r, "current_state").equals("In Progress"))
                outstanding.add(of("id", r.getAsJsonObject().get("id"), "service_name", str(obj(r, "service"), "name"), "mode", str(obj(r, "service"), "mode"),
                        "created", str(r, "requestedon"), "processed_by", str(r, "processed_by"), "current_state", str(r, "current_state"), "picked_at", str(r, "picked_at")));
        out.add("history", outstanding);
        return out;
    }

    private Object myConciergeRequests(Call c) {
        JsonArray mine = new JsonArray();
        for (JsonElement r : st.conciergeRequests) if (str(r, "userid").equals(str(c.user, "id"))) mine.add(serviceRequestOut(r.getAsJsonObject()));
        return of("page_count", 1, "row_count", mine.size(), "page_data", mine);
    }

    private Object notifyMe(Call c) {
        String plan = need(c.p, "plan_id");
        boolean known = false;
        for (JsonElement s : arr(obj(st.seed, "concierge"), "services")) known |= find(arr(s, "subscriptions"), "plan_id", plan) != null;
        if (!known) throw new ApiError(404, "Unknown plan " + plan);
        arr(c.user, "notify_plans").add(plan);
        return of("response", "We will let you know when this plan is available");
    }

    private static double serviceCost(JsonObject svc, JsonArray fields) {
        return num(svc, "cost") + fieldsCost(arr(svc, "capture_fields"), fields);
    }

    // ---- events

    private JsonObject event(String id) {
        JsonObject e = find(arr(st.seed, "events"), "eventid", id);
        if (e == null) throw new ApiError(404, "Event not found");
        return e;
    }

    private long booked(String sessionId) {
        long n = 0;
        for (JsonElement b : st.eventBookings) if (str(b, "sessionid").equals(sessionId) && !str(b, "status").equals("cancelled")) n++;
        return n;
    }

    private JsonObject myEventBooking(Call c, String sessionId) {
        for (JsonElement b : st.eventBookings)
            if (str(b, "sessionid").equals(sessionId) && str(b, "userid").equals(str(c.user, "id")) && !str(b, "status").equals("cancelled")) return b.getAsJsonObject();
        return null;
    }

    private JsonObject eventOut(Call c, JsonObject e) {
        JsonObject out = e.deepCopy();
        // The user's latest booking of the event (EventDetails.lastTransactionDateTime, shown as "Booked on"); the
        // seed's bookings_close stays with the server.
        out.remove("bookings_close");
        String last = "";
        for (JsonElement b : st.eventBookings)
            if (str(b, "eventid").equals(str(e, "eventid")) && str(b, "userid").equals(str(c.user, "id")) && !str(b, "status").equals("cancelled"))
                last = str(b, "userBookedIsoDateTime");
        out.addProperty("last_booking_date_time", last);
        JsonArray sessions = new JsonArray();
        boolean next = true;
        for (JsonElement s : arr(e, "session")) {
            JsonObject mine = myEventBooking(c, str(s, "sessionId"));
            boolean soldOut = booked(str(s, "sessionId")) >= num(s, "capacity");
            boolean cancelled = false;
            for (JsonElement b : st.eventBookings)
                cancelled |= str(b, "sessionid").equals(str(s, "sessionId")) && str(b, "userid").equals(str(c.user, "id")) && str(b, "status").equals("cancelled");
            JsonObject so = of("sessionId", str(s, "sessionId"), "sessionTime", sessionDateTime(s, "sessionTime"), "endTime", sessionDateTime(s, "endTime"),
                    "soldOut", soldOut, "userBooked", mine != null ? "1" : "0",
                    "bookingId", mine == null ? "" : str(mine, "bookingId"), "allowBooking", !LocalDateTime.now().isAfter(LocalDateTime.parse(str(e, "bookings_close").replace(' ', 'T'))), "allowCancel", mine != null, "hasCancelled", cancelled && mine == null,
                    "nextSession", next ? "Next session" : "", "registrationOpens", "", "paymentStatus", mine == null ? "" : str(mine, "paymentStatus"),
                    "paymentStatusText", mine == null ? "" : paymentText(str(mine, "paymentStatus")),
                    "spacesLeft", (int) Math.max(0, num(s, "capacity") - booked(str(s, "sessionId"))));
            sessionTimes(so, s);
            sessions.add(so);
            next = false;
        }
        out.add("session", sessions);
        return out;
    }

    /** The session's date with its [field] time, as the app's toDate() reads it: "yyyy-MM-dd HH:mm:ss". */
    private static String sessionDateTime(JsonElement s, String field) {
        return str(s, "date") + " " + LocalTime.parse(str(s, field)).format(HMS);
    }

    /** The display fields a session and a booking of it share, from the seed session's date, times and zone. */
    private static void sessionTimes(JsonObject out, JsonElement s) {
        LocalDate d = LocalDate.parse(str(s, "date"));
        String tz = str(s, "timeZone").isEmpty() ? java.time.ZoneId.systemDefault().getId() : str(s, "timeZone");
        java.time.ZonedDateTime start = LocalDateTime.of(d, LocalTime.parse(str(s, "sessionTime"))).atZone(java.time.ZoneId.of(tz));
        out.addProperty("startEndTime", str(s, "sessionTime") + " - " + str(s, "endTime"));
        out.addProperty("nextSessionDate", d.format(DateTimeFormatter.ofPattern("EEE d MMM yyyy", Locale.UK)));
        out.addProperty("timeZone", tz);
        out.addProperty("shortTimeZone", start.format(DateTimeFormatter.ofPattern("z", Locale.UK)));
        out.addProperty("duration", (int) num(s, "duration") + " mins");
        out.addProperty("meetingLink", str(s, "meetingLink"));
    }

    private static String paymentText(String status) {
        switch (status) {
            case "paid": return "Paid";
            case "pending": return "Payment pending";
            case "refunded": return "Refunded";
            default: return "";
        }
    }

    private Object getEvents(Call c) {
        String item = str(c.p, "itemid"), cat = str(c.p, "category");
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(st.seed, "events"))
            if ((item.isEmpty() || str(e, "eventid").equals(item)) && (cat.isEmpty() || str(e, "category").equals(cat))) out.add(eventOut(c, e.getAsJsonObject()));
        if (!item.isEmpty() && out.size() == 0) throw new ApiError(404, "Event not found");
        return of("eventList", out);
    }

    /** The user's bookings, cancelled ones too (isCancelled), as My booking marks them. */
    private Object myEventBookings(Call c) {
        return of("bookings", mine(st.eventBookings, c));
    }

    private double eventCost(JsonObject e, JsonArray fields) {
        return num(e, "cost_float") + fieldsCost(arr(e, "capture_fields"), fields);
    }

    private Object bookEvent(Call c) {
        JsonObject e = event(need(c.p, "eventid"));
        JsonObject s = find(arr(e, "session"), "sessionId", need(c.p, "sessionid"));
        if (s == null) throw new ApiError(404, "Session not found");
        need(c.p, "customer_name");
        need(c.p, "customer_email");
        if (LocalDateTime.now().isAfter(LocalDateTime.parse(str(e, "bookings_close").replace(' ', 'T'))))
            throw new ApiError(400, "Bookings for this event have closed");
        if (myEventBooking(c, str(s, "sessionId")) != null) throw new ApiError(400, "You have already booked this session");
        if (booked(str(s, "sessionId")) >= num(s, "capacity")) throw new ApiError(400, "This session is fully booked");
        checkCaptureFields(arr(e, "capture_fields"), arr(c.p, "capture_fields"));
        double cost = eventCost(e, arr(c.p, "capture_fields"));
        String payment = "free", timing = str(c.p, "payment_timing");
        JsonObject charged = null;
        if (cost > 0) {
            if (c.p.has("cost") && Math.abs(num(c.p, "cost") - cost) > 0.005) throw new ApiError(1140, "The price has changed to " + money(cost) + ". Please check and try again.");
            if (timing.equals("pay_now")) {
                charged = card(c, str(c.p, "card_id"));
                // A card that asks for the user's confirmation waits for it in the app; any other is charged now.
                if (bool(charged, "requires_confirmation")) payment = "pending";
                else { st.billing.charge(charged, cost); payment = "paid"; }
            }
            else if (timing.equals("pay_later")) payment = "pending";
            else throw new ApiError(400, "Missing field: payment_timing");
        }
        String id = st.newId();
        if (charged != null && payment.equals("pending")) st.billing.openPayment("pi_" + id, cost);
        JsonObject b = of("bookingId", id, "userid", str(c.user, "id"), "eventid", str(e, "eventid"), "sessionid", str(s, "sessionId"),
                "session_time", sessionDateTime(s, "sessionTime"), "end_time", sessionDateTime(s, "endTime"), "title", str(e, "title"),
                "Label", str(e, "Label"), "description", str(e, "description"), "description_long", str(e, "description_long"), "display_image_tag", bool(e, "display_image_tag"),
                "isFreeEvent", cost <= 0, "allowCancellation", true, "isCancelled", false,
                "userBookedIsoDateTime", java.time.OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")),
                "paymentStatusText", paymentText(payment), "external_links", obj(e, "external_links"),
                "image", str(e, "image"), "location", str(e, "location"), "EventType", str(e, "EventType"), "status", "booked", "paymentStatus", payment,
                "cost", str(e, "cost"), "currency_symbol", str(e, "currency_symbol"), "qrcode", "EVT-" + id, "checked_in", false,
                "customer_name", str(c.p, "customer_name"), "customer_email", str(c.p, "customer_email"), "capture_fields", arr(c.p, "capture_fields"));
        sessionTimes(b, s);
        st.eventBookings.add(b);
        return new Reply(of("bookingId", id, "paymentState", paymentState(charged, id), "status", "booked", "paymentStatus", payment,
                "message", "You're booked in for " + str(e, "title"), "qrcode", str(b, "qrcode")))
                .msg("Booking confirmed");
    }

    private Object cancelEvent(Call c) {
        JsonObject e = event(need(c.p, "eventid"));
        JsonObject b = null;
        if (!str(c.p, "sessionid").isEmpty()) b = myEventBooking(c, str(c.p, "sessionid"));
        else {
            // The details screen sends no session when the user has booked every session: the user's
            // booking of the event, the one on session_time's day ("EEEE, dd MMMM") if it names one.
            for (JsonElement s : arr(e, "session")) {
                JsonObject mine = myEventBooking(c, str(s, "sessionId"));
                String day = LocalDate.parse(str(s, "date")).format(DateTimeFormatter.ofPattern("EEEE, dd MMMM", Locale.getDefault()));
                if (mine != null && (b == null || day.equals(str(c.p, "session_time")))) b = mine;
            }
        }
        if (b == null) throw new ApiError(404, "You have no booking for this session");
        b.addProperty("status", "cancelled");
        b.addProperty("isCancelled", true);
        b.addProperty("allowCancellation", false);
        if (str(b, "paymentStatus").equals("paid")) b.addProperty("paymentStatus", "refunded");
        b.addProperty("paymentStatusText", paymentText(str(b, "paymentStatus")));
        return new Reply(of("eventid", str(b, "eventid"), "sessionid", str(b, "sessionid"), "cancelled", true, "bookingId", str(b, "bookingId"), "message", "Your booking has been cancelled")).msg("Booking cancelled");
    }

    private Object eventAttempt(Call c) {
        String hash = need(c.p, "hash");
        JsonObject b = find(st.eventBookings, "qrcode", hash);
        if (b == null) {
            // an event code: the session's id, which the attendant then registers guests at (send_user_key)
            for (JsonElement e : arr(st.seed, "events")) {
                JsonObject s = find(arr(e, "session"), "sessionId", hash);
                if (s != null) return of("eventID", str(e, "eventid"), "sessionId", str(s, "sessionId"), "tenantid", str(c.user, "tenantid"),
                        "date", str(s, "date"), "eventName", str(e, "title"));
            }
        }
        if (b == null || str(b, "status").equals("cancelled")) throw new ApiError(404, "No event matches this code");
        String date = str(c.p, "date").isEmpty() ? LocalDate.now().toString() : str(c.p, "date").substring(0, Math.min(10, str(c.p, "date").length()));
        boolean sameDay = str(b, "session_time").startsWith(date);
        if (sameDay) b.addProperty("checked_in", true);
        JsonObject owner = find(st.users, "id", str(b, "userid"));
        return of("scanSuccessful", sameDay, "status", sameDay ? "success" : "error", "msg", sameDay ? "Checked in" : "This booking is for " + str(b, "session_time"),
                "eventName", str(b, "title"), "eventID", str(b, "eventid"), "sessionId", str(b, "sessionid"),
                "tenantid", str(owner, "tenantid"), "date", str(b, "session_time").substring(0, 10),
                "userKeyData", of("userkey", str(owner, "qr"), "name", str(b, "customer_name"), "email", str(b, "customer_email")), "paymentState", str(b, "paymentStatus"));
    }

    private Object sendUserKey(Call c) {
        Reply r = new Reply(null);
        r.raw = true;
        String key = str(c.p, "userkey");
        JsonObject owner = key.isEmpty() ? null : find(st.users, "qr", key);
        if (owner == null) { r.data = of("status", "error", "msg", key.isEmpty() ? "Missing field: userkey" : "Unknown user code", "scanSuccessful", "0", "checked_in", false); return r; }
        String sessionId = str(c.p, "eventtimeid");
        JsonObject booking = null;
        for (JsonElement b : st.eventBookings)
            if (str(b, "userid").equals(str(owner, "id")) && !str(b, "status").equals("cancelled")
                    && (sessionId.isEmpty() || str(b, "sessionid").equals(sessionId)) && (str(c.p, "eventid").isEmpty() || str(b, "eventid").equals(str(c.p, "eventid"))))
                booking = b.getAsJsonObject();
        if (booking == null) { r.data = of("status", "error", "msg", str(owner, "first_name") + " has no booking for this event", "scanSuccessful", "0", "checked_in", false); return r; }
        booking.addProperty("checked_in", true);
        // the guest's answers as the app shows them
        JsonObject event = find(arr(st.seed, "events"), "eventid", str(booking, "eventid"));
        JsonArray answers = completedFields(arr(event, "capture_fields"), arr(booking, "capture_fields"));
        JsonObject company = st.tenant(st.building(str(owner, "buildingid")), str(owner, "tenantid"));
        r.data = of("status", "success", "msg", str(owner, "first_name") + " " + str(owner, "last_name") + " checked in", "scanSuccessful", "1",
                "userKeyData", of("name", str(owner, "first_name") + " " + str(owner, "last_name"), "company", str(company, "name"), "imageUrl", str(owner, "avatar"),
                        "captureFields", answers), "checked_in", true,
                "name", str(owner, "first_name") + " " + str(owner, "last_name"), "eventid", str(booking, "eventid"), "sessionid", str(booking, "sessionid"),
                "paymentStatus", str(booking, "paymentStatus"));
        return r;
    }

    // ---- spaces

    private JsonObject space(String id) {
        JsonObject s = find(arr(obj(st.seed, "spaces"), "spaces"), "id", id);
        if (s == null) throw new ApiError(404, "Space not found");
        return s;
    }

    private static JsonObject hours(JsonObject space, LocalDate d) {
        return obj(obj(space, "opening_hours"), d.getDayOfWeek().name().toLowerCase(Locale.ROOT));
    }

    private boolean free(JsonObject space, LocalDate d, LocalTime from, LocalTime to) {
        for (JsonElement b : st.spaceBookings) {
            if (!str(b, "space_id").equals(str(space, "id")) || str(b, "status").equals("cancelled") || !str(b, "date").equals(d.toString())) continue;
            if (from.isBefore(LocalTime.parse(str(b, "time_end"))) && LocalTime.parse(str(b, "time_start")).isBefore(to)) return false;
        }
        return true;
    }

    /** Whether a booking starting then falls within the space's notice from now (booking_cutoff_minutes). */
    private static boolean inNotice(JsonObject space, LocalDate d, LocalTime from) {
        return LocalDateTime.of(d, from).isBefore(LocalDateTime.now().plusMinutes((long) num(space, "booking_cutoff_minutes")));
    }

    /** A space as the app reads it: its feature ids replaced by the feature objects. */
    private JsonObject spaceOut(JsonObject all, JsonObject s) {
        JsonObject o = s.deepCopy();
        JsonArray features = new JsonArray();
        for (JsonElement f : arr(s, "features")) {
            JsonObject full = find(arr(all, "features"), "id", f.getAsString());
            if (full != null) features.add(full);
        }
        o.add("features", features);
        return o;
    }

    private Object getSpaces(Call c) {
        JsonObject all = obj(st.seed, "spaces");
        JsonArray out = new JsonArray();
        String id = str(c.p, "id");
        for (JsonElement e : arr(all, "spaces")) {
            JsonObject s = e.getAsJsonObject();
            if (!id.isEmpty()) { if (str(s, "id").equals(id)) out.add(spaceOut(all, s)); continue; }
            if (c.p.has("capacity") && num(s, "seat_capacity") < num(c.p, "capacity")) continue;
            if (!str(c.p, "category").isEmpty() && !str(s, "category").equals(str(c.p, "category"))) continue;
            boolean hasAll = true;
            for (JsonElement f : arr(c.p, "features")) hasAll &= arr(s, "features").contains(new JsonPrimitive(f.getAsInt()));
            if (!hasAll) continue;
            if (!str(c.p, "startDate").isEmpty() && !str(c.p, "startTime").isEmpty()) {
                LocalDate d = LocalDate.parse(str(c.p, "startDate"));
                LocalTime from = LocalTime.parse(str(c.p, "startTime"));
                LocalTime to = from.plusMinutes(c.p.has("duration") ? (long) num(c.p, "duration") : (long) num(s, "minimum_booking_minutes"));
                JsonObject h = hours(s, d);
                if (h.size() == 0 || from.isBefore(LocalTime.parse(str(h, "open"))) || to.isAfter(LocalTime.parse(str(h, "close"))) || !free(s, d, from, to) || inNotice(s, d, from)) continue;
            }
            out.add(spaceOut(all, s));
        }
        if (!id.isEmpty() && out.size() == 0) throw new ApiError(404, "Space not found");
        return of("features", arr(all, "features"), "spaces", out);
    }

    private Object bookSpace(Call c) {
        JsonObject s = space(need(c.p, "space_id"));
        LocalDate d;
        LocalTime from;
        try {
            d = LocalDate.parse(need(c.p, "date"));
            from = LocalTime.parse(need(c.p, "time_start"));
        } catch (java.time.format.DateTimeParseException e) {
            throw new ApiError(400, "Date must be yyyy-MM-dd and time HH:mm");
        }
        int minutes = (int) num(c.p, "duration");
        if (minutes <= 0) throw new ApiError(400, "Missing field: duration");
        if (minutes % (int) num(s, "block_size_minutes") != 0) throw new ApiError(400, "Bookings are made in blocks of " + str(s, "block_size_minutes") + " minutes");
        if (minutes < num(s, "minimum_booking_minutes") || minutes > num(s, "maximum_booking_minutes"))
            throw new ApiError(400, "Bookings must be between " + str(s, "minimum_booking_minutes") + " and " + str(s, "maximum_booking_minutes") + " minutes");
        if (num(c.p, "attendees") > num(s, "seat_capacity")) throw new ApiError(400, "This space seats " + str(s, "seat_capacity"));
        LocalTime to = from.plusMinutes(minutes);
        if (inNotice(s, d, from))
            throw new ApiError(400, "Spaces must be booked at least " + str(s, "booking_cutoff_minutes") + " minutes in advance");
        if (d.isAfter(LocalDate.now().plusDays((long) num(s, "booking_days_advanced")))) throw new ApiError(400, "This date is too far ahead");
        JsonObject h = hours(s, d);
        if (h.size() == 0 || from.isBefore(LocalTime.parse(str(h, "open"))) || to.isAfter(LocalTime.parse(str(h, "close"))) || to.isBefore(from))
            throw new ApiError(400, "The space is closed at this time");
        if (!free(s, d, from, to)) throw new ApiError(400, "This time is no longer available");
        checkCaptureFields(arr(s, "capture_fields"), arr(c.p, "capture_fields"));
        double cost = minutes / num(s, "block_size_minutes") * blockRate(s, minutes) / 100; // block costs are in minor units
        String payment = "free";
        JsonObject charged = null;
        if (cost > 0) {
            if (c.p.has("cost") && Math.abs(num(c.p, "cost") - cost) > 0.005) throw new ApiError(1140, "The price has changed to " + money(cost));
            // The app sends its BookSpaceRequest.PaymentMethod names, NOW and LATER.
            String method = str(c.p, "pay_method").toLowerCase(Locale.ROOT);
            if (method.equals("now")) method = "pay_now";
            if (method.equals("later")) method = "pay_later";
            if (method.equals("pay_now")) {
                charged = card(c, str(c.p, "card_id"));
                // A card that asks for the user's confirmation waits for it in the app; any other is charged now.
                if (bool(charged, "requires_confirmation")) payment = "pending";
                else { st.billing.charge(charged, cost); payment = "paid"; }
            }
            else if (method.equals("pay_later")) payment = "pay_later";
            else throw new ApiError(400, "Missing field: pay_method");
        }
        String id = st.newId();
        if (payment.equals("pending")) st.billing.openPayment("pi_" + id, cost);
        LocalDateTime now = LocalDateTime.now();
        JsonObject b = of("id", id, "userid", str(c.user, "id"), "space_id", str(s, "id"), "title", str(s, "title"), "images", arr(s, "image"),
                "seat_capacity", s.get("seat_capacity"), "location", str(s, "location"), "date", d.toString(), "time_start", from.format(HM), "time_end", to.format(HM),
                "display_string_date", d.format(DateTimeFormatter.ofPattern("EEE d MMM yyyy", Locale.UK)), "display_string_time", from.format(HM) + " - " + to.format(HM),
                "display_string_create_date", now.format(DateTimeFormatter.ofPattern("EEE d MMM yyyy", Locale.UK)), "display_string_create_time", now.toLocalTime().format(HM),
                "status", bool(s, "require_approval") ? "pending" : "approved", "cancellation_cutoff_minutes", s.get("booking_cutoff_minutes"),
                "capture_fields", arr(c.p, "capture_fields"), "external_links", obj(s, "external_links"),
                "attendees", (int) num(c.p, "attendees"), "cost", money(cost), "payment_status", payment);
        st.spaceBookings.add(b);
        Reply r = new Reply(of("booking_id", id, "payment_state", paymentState(charged, id), "id", id, "status", str(b, "status"), "cost", money(cost), "payment_status", payment,
                "requires_payment", payment.equals("pending"))).msg(str(s, "title") + (bool(s, "require_approval") ? " is requested for " : " is booked for ")
                + str(b, "display_string_date") + ", " + str(b, "display_string_time"));
        return r;
    }

    /** A block's cost in minor units for a booking of these minutes: the rate of the first payment tier its length falls in
     *  (a maximum of 0 has no upper limit; a tier's cost_per_block is formatted text, e.g. "£20.00"), else block_cost_float. */
    private static double blockRate(JsonObject s, int minutes) {
        for (JsonElement t : arr(s, "payment_tiers"))
            if (minutes >= num(t, "minimum_minutes") && (num(t, "maximum_minutes") == 0 || minutes <= num(t, "maximum_minutes")))
                return Math.round(num(t, "cost_per_block") * 100);
        return num(s, "block_cost_float");
    }

    private JsonObject spaceBookingOut(JsonObject b) {
        JsonObject o = b.deepCopy();
        LocalDateTime start = LocalDateTime.of(LocalDate.parse(str(b, "date")), LocalTime.parse(str(b, "time_start")));
        o.addProperty("is_past_cancellation_cutoff", LocalDateTime.now().plusMinutes((long) num(b, "cancellation_cutoff_minutes")).isAfter(start));
        JsonObject s = space(str(b, "space_id"));
        o.add("capture_fields", completedFields(arr(s, "capture_fields"), arr(b, "capture_fields")));
        // A space with a Gallagher door: whether the booking opens it now (as gallagherSpacesOpenDoor decides).
        JsonObject integrations = new JsonObject();
        if (!str(s, "door_id").isEmpty()) integrations.add("gallagher_spaces", of("can_open_door", doorOpens(b)));
        o.add("integrations", integrations);
        o.remove("userid");
        return o;
    }

    /** The door opens for an approved booking from 15 minutes before it starts until it ends. */
    private static boolean doorOpens(JsonObject b) {
        LocalDateTime start = LocalDateTime.of(LocalDate.parse(str(b, "date")), LocalTime.parse(str(b, "time_start")));
        LocalDateTime end = LocalDateTime.of(LocalDate.parse(str(b, "date")), LocalTime.parse(str(b, "time_end")));
        LocalDateTime now = LocalDateTime.now();
        return str(b, "status").equals("approved") && !now.isBefore(start.minusMinutes(15)) && !now.isAfter(end);
    }

    private Object mySpaceBookings(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement b : st.spaceBookings)
            if (str(b, "userid").equals(str(c.user, "id")) && !str(b, "status").equals("cancelled")) out.add(spaceBookingOut(b.getAsJsonObject()));
        return of("bookings", out);
    }

    private Object spaceAvailability(Call c) {
        JsonObject s = space(need(c.p, "space_id"));
        int month = (int) num(c.p, "month"), year = (int) num(c.p, "year");
        if (month < 1 || month > 12 || year < 2000) throw new ApiError(400, "Missing field: month/year");
        YearMonth ym = YearMonth.of(year, month);
        JsonObject days = new JsonObject();
        int block = (int) num(s, "block_size_minutes");
        LocalDateTime notice = LocalDateTime.now().plusMinutes((long) num(s, "booking_cutoff_minutes"));
        for (int day = 1; day <= ym.lengthOfMonth(); day++) {
            LocalDate d = ym.atDay(day);
            JsonArray blocks = new JsonArray();
            JsonObject h = hours(s, d);
            boolean bookable = !d.isBefore(LocalDate.now()) && !d.isAfter(LocalDate.now().plusDays((long) num(s, "booking_days_advanced")));
            // Each free range of the day (consecutive free blocks joined), in which the app offers start times and lengths.
            JsonObject range = null;
            if (h.size() > 0 && bookable)
                for (LocalTime t = LocalTime.parse(str(h, "open")); !t.plusMinutes(block).isAfter(LocalTime.parse(str(h, "close"))) && t.plusMinutes(block).isAfter(t); t = t.plusMinutes(block)) {
                    if (!free(s, d, t, t.plusMinutes(block)) || !LocalDateTime.of(d, t).isAfter(notice)) { range = null; continue; }
                    if (range == null) { range = of("time_start", t.format(HM)); blocks.add(range); }
                    range.addProperty("time_end", t.plusMinutes(block).format(HM));
                }
            days.add(String.valueOf(day), of("capacity_day", s.get("seat_capacity"), "available_blocks", blocks));
        }
        return of("space_id", str(s, "id"), "year", year, "month", month, "days", days);
    }

    private JsonObject mySpaceBooking(Call c, String id) {
        JsonObject b = find(st.spaceBookings, "id", id);
        if (b == null || !str(b, "userid").equals(str(c.user, "id")) || str(b, "status").equals("cancelled")) throw new ApiError(404, "Booking not found");
        return b;
    }

    private Object cancelSpaceBooking(Call c) {
        JsonObject b = mySpaceBooking(c, need(c.p, "booking_id"));
        if (bool(spaceBookingOut(b), "is_past_cancellation_cutoff")) throw new ApiError(400, "It is too late to cancel this booking");
        b.addProperty("status", "cancelled");
        return of("space_id", str(b, "space_id"), "booking_id", str(b, "id"), "status", "cancelled");
    }

    private Object openDoor(Call c) {
        if (c.p.has("jwt")) {
            String door = str(obj(st.seed, "door_codes"), need(c.p, "jwt"));
            if (door.isEmpty()) throw new ApiError(404, "This code does not open a door");
            return new Reply(of("opened", true, "door", door)).msg(door + " unlocked");
        }
        JsonObject b = mySpaceBooking(c, need(c.p, "bookingId"));
        if (!doorOpens(b)) throw new ApiError(400, "The door opens from 15 minutes before your booking until it ends");
        return new Reply(of("opened", true, "door", str(b, "title"))).msg(str(b, "title") + " unlocked");
    }

    // ---- food and beverage ordering

    private JsonObject vendor(String id) {
        for (JsonElement v : arr(st.seed, "vendors")) if (str(obj(v, "details"), "id").equals(id)) return v.getAsJsonObject();
        throw new ApiError(404, "Vendor not found");
    }

    /** A copy of the vendor's details whose policy carries the stored answer to it. */
    private static JsonObject vendorDetails(Call c, JsonElement vendor) {
        JsonObject d = obj(vendor, "details").deepCopy();
        answer(c, obj(d, "policy"));
        return d;
    }

    private JsonObject product(JsonObject vendor, String pid) {
        for (JsonElement m : arr(vendor, "menu")) {
            JsonObject p = find(arr(m, "Products"), "product_id", pid);
            if (p != null) return p;
        }
        throw new ApiError(404, "Product not found: " + pid);
    }

    private Object vendorList(Call c) {
        String b = str(c.p, "buildingid").isEmpty() ? str(c.building, "id") : str(c.p, "buildingid"), cat = str(c.p, "category");
        JsonArray out = new JsonArray();
        for (JsonElement v : arr(st.seed, "vendors")) {
            JsonObject d = obj(v, "details");
            if (str(d, "buildingid").equals(b) && (cat.isEmpty() || str(d, "category").equals(cat))) out.add(of("details", vendorDetails(c, v), "integrations", obj(v, "integrations")));
        }
        return of("vendors", out);
    }

    private Object getVendor(Call c) {
        JsonObject v = vendor(need(c.p, "vendorid"));
        JsonArray menu = new JsonArray();
        for (JsonElement m : arr(v, "menu")) {
            JsonObject mo = m.getAsJsonObject().deepCopy();
            for (JsonElement p : arr(mo, "Products")) {
                p.getAsJsonObject().addProperty("sold_out", num(p, "stock") <= 0 ? "1" : "0");
                p.getAsJsonObject().remove("stock");
            }
            menu.add(mo);
        }
        return of("menu", menu, "details", vendorDetails(c, v), "external_links", obj(v, "external_links"));
    }

    /** Prices an order from the vendor's menu: sizes, add-ons, stock, promo code, tip, delivery and tax. */
    private JsonObject price(Call c, JsonObject order) {
        JsonObject v = vendor(need(order, "vendor"));
        JsonArray lines = arr(order, "order_details");
        if (lines.size() == 0) throw new ApiError(400, "Your basket is empty");
        double subtotal = 0;
        JsonArray soldOut = new JsonArray(), partial = new JsonArray(), items = new JsonArray();
        Map<String, Integer> qty = new HashMap<>();
        for (JsonElement l : lines) qty.merge(str(l, "pid"), Math.max(1, (int) num(l, "product_count")), Integer::sum);
        for (JsonElement l : lines) {
            JsonObject p = product(v, need(l.getAsJsonObject(), "pid"));
            int count = Math.max(1, (int) num(l, "product_count"));
            JsonArray sizes = arr(p, "cost");
            JsonObject size = str(l, "size").isEmpty() ? sizes.get(0).getAsJsonObject() : find(sizes, "size", str(l, "size"));
            if (size == null) throw new ApiError(400, "Unknown size " + str(l, "size") + " for " + str(p, "product_name"));
            double unit = num(size, "price");
            // The app sends each chosen item's id as product_option_id and its group's id as option_id.
            JsonArray addons = new JsonArray();
            for (JsonElement a : arr(l, "addon")) {
                JsonObject group = find(arr(p, "options"), "option_id", str(a, "option_id"));
                JsonObject opt = group == null ? null : find(arr(group, "items"), "product_option_id", str(a, "product_option_id"));
                if (opt == null) throw new ApiError(400, "Unknown option for " + str(p, "product_name"));
                unit += num(opt, "price_adjusted");
                addons.add(of("option_id", str(group, "option_id"), "product_option_id", str(opt, "product_option_id"), "option_name", str(opt, "option_name"),
                        "price_adjustment", money(num(opt, "price_adjusted")), "product_option_name", str(group, "category_name")));
            }
            subtotal += unit * count;
            int stock = (int) num(p, "stock"), want = qty.get(str(p, "product_id"));
            if (stock <= 0) soldOut.add(of("id", str(p, "product_id"), "type", "product", "title", str(p, "product_name")));
            else if (stock < want) partial.add(of("id", str(p, "product_id"), "type", "product", "title", str(p, "product_name"), "remaining", stock, "qty", want));
            // Each line's cost is its size's price (the app adds the add-ons' own prices to it); cost_total holds them all.
            items.add(of("item_name", str(p, "product_name"), "cost", money(num(size, "price")), "pid", str(p, "product_id"), "product_count", count, "size", str(size, "size"),
                    "size_label", str(size, "label"), "cost_total", money(unit * count), "addon", addons));
        }
        String code = str(order, "promo_code");
        JsonObject promo = of("name", code, "value", "0.00", "valid", false, "message", "");
        double discount = 0;
        if (!code.isBlank()) {
            JsonObject pr = obj(obj(v, "promos"), code.toUpperCase(Locale.ROOT));
            if (pr.size() == 0) promo.addProperty("message", "This promo code is not valid");
            else {
                discount = subtotal * num(pr, "value") / 100.0;
                promo = of("name", code, "value", money(discount), "valid", true, "message", str(pr, "value") + "% off");
            }
        }
        double tipPerc = 0;
        // The app sends 0 for no tip.
        if (num(order, "gratuity_id") != 0) {
            JsonObject tip = find(arr(obj(v, "details"), "gratuity"), "id", str(order, "gratuity_id"));
            if (tip == null) throw new ApiError(400, "Unknown tip option");
            tipPerc = num(tip, "amount");
        }
        subtotal = round2(subtotal);
        discount = round2(discount);
        double gratuity = round2((subtotal - discount) * tipPerc / 100.0), delivery = 0;
        if (order.has("delivery_location") && !str(order, "delivery_location").isEmpty()) {
            JsonObject loc = find(arr(v, "delivery_locations"), "id", str(order, "delivery_location"));
            if (loc == null) throw new ApiError(400, "Unknown delivery location");
            delivery = num(loc, "additional_cost");
        }
        double total = round2(subtotal - discount + gratuity + delivery);
        JsonObject info = c.building.getAsJsonObject("info");
        // Tax is part of the goods and delivery, not of the tip the app adds at the end.
        double rate = num(info, "taxrate"), taxed = total - gratuity, tax = round2(taxed - taxed / (1 + rate / 100.0));
        String cur = str(info, "currency_symbol");
        boolean canPlace = soldOut.size() == 0 && partial.size() == 0;
        JsonObject costs = of("subtotal", subtotal, "discount", discount, "gratuity", gratuity, "delivery", delivery, "tax", tax, "total", total);
        JsonObject formatted = new JsonObject();
        costs.entrySet().forEach(e -> formatted.addProperty(e.getKey(), cur + money(e.getValue().getAsDouble())));
        return of("canPlace", canPlace, "message", canPlace ? "" : "Some items are sold out", "cost", formatted, "costUnformatted", costs, "sold_out", soldOut,
                "partially_sold_out", partial, "promo", promo, "tax", of("taxName", str(info, "taxname"), "taxRatePerc", rate, "taxInclusive", true), "items", items,
                "vendor", v);
    }

    private Object orderPricing(Call c) {
        JsonObject priced = price(c, orderOf(c));
        priced.remove("items");
        priced.remove("vendor");
        return priced;
    }

    private JsonObject orderOf(Call c) {
        if (!c.p.has("order") || !c.p.get("order").isJsonObject()) throw new ApiError(400, "Missing field: order");
        return c.p.getAsJsonObject("order");
    }

    private Object placeOrder(Call c) {
        JsonObject order = orderOf(c);
        JsonObject priced = price(c, order);
        if (!bool(priced, "canPlace")) throw new ApiError(1100, "Sorry, some items have sold out");
        JsonObject costs = obj(priced, "costUnformatted");
        double total = num(costs, "total");
        JsonObject sent = order.has("cost") ? order : c.p;
        if (sent.has("cost") && Math.abs(num(sent, "cost") - total) > 0.005) throw new ApiError(1140, "The order total is now " + money(total) + ". Please check your order.");
        String payment = need(order, "payment_type");
        if (!arr(obj(obj(priced, "vendor"), "details"), "payment_types").contains(new JsonPrimitive(payment))) throw new ApiError(400, "Unknown payment type " + payment);
        JsonObject card = payment.equals("pay_now") ? card(c, str(order, "card")) : null;
        JsonObject v = priced.getAsJsonObject("vendor"), d = obj(v, "details");
        JsonObject loc = find(arr(v, "delivery_locations"), "id", str(order, "delivery_location"));
        // The location's own fields (id, title, required "true"), answered as {id, value}.
        if (loc != null) for (JsonElement field : arr(loc, "custom_fields")) {
            JsonObject given = find(arr(order, "custom_fields"), "id", str(field, "id"));
            if (bool(field, "required") && (given == null || str(given, "value").isBlank())) throw new ApiError(400, "Missing field: " + str(field, "title"));
        }
        if (card != null) st.billing.charge(card, total);
        // The tip option chosen: its amount is the percentage of the order (the receipt shows it with the tip's cost).
        JsonObject tip = find(arr(d, "gratuity"), "id", str(order, "gratuity_id"));
        String time = loc == null ? "" : str(find(arr(loc, "delivery_times"), "id", str(order, "delivery_time")), "label");
        for (JsonElement l : arr(order, "order_details")) {
            JsonObject p = product(v, str(l, "pid"));
            p.addProperty("stock", (int) num(p, "stock") - Math.max(1, (int) num(l, "product_count")));
        }
        String id = st.newId();
        JsonObject o = of("order_id", id, "userid", str(c.user, "id"), "vendor_id", str(d, "id"), "order_date", LocalDateTime.now().format(STAMP),
                "invoice_number", "INV-" + id, "delivery_time", time, "delivery_location", loc == null ? "Collection" : str(loc, "name"),
                "delivery_location_serving_type", loc == null ? "collection" : "delivery", "delivery_date", str(order, "delivery_date").isEmpty() ? LocalDate.now().toString() : str(order, "delivery_date"),
                "status_text", "Received", "status_text_long", "The vendor has received your order", "status", "received", "payment_status", card != null ? "paid" : "unpaid",
                "vendor_name", str(d, "vendor_name"), "vendor_banner", str(d, "vendor_banner"), "vendor_location", str(d, "location"), "promotion_code", str(order, "promo_code"),
                "vendor_business_number", "GB123456789", "vendor_business_number_name", "VAT no.", "is_favourite", false, "custom_fields", arr(order, "custom_fields"),
                "order_details", priced.get("items"), "gratuity", of("id", (int) num(order, "gratuity_id"), "amount", num(tip, "amount"), "is_default", false), "cost_tax", money(num(costs, "tax")), "tax_name", str(obj(priced, "tax"), "taxName"),
                "tax_inclusive", true, "cost_gratuity", money(num(costs, "gratuity")), "cost_discounted", money(num(costs, "discount")),
                "cost_total_discounted", money(total), "cost_subtotal", money(num(costs, "subtotal")), "cost_delivery", money(num(costs, "delivery")), "cost_total", money(total + num(costs, "discount")),
                "payment_type", payment, "card_id", card == null ? "" : str(card, "card_id"), "sms_pin", String.valueOf(1000 + Integer.parseInt(id) % 9000), "cost_delta", "0.00", "valid_for_reorder", true,
                "reorder_validation", of("valid", true, "message", ""), "isCancellable", true, "card_brand", card == null ? "" : str(card, "brand"),
                "card_last4", card == null ? "" : str(card, "last4"), "category", str(d, "category"), "raw_order", order);
        st.orders.add(o);
        return new Reply(of("orderId", id)).msg("Order placed");
    }

    private Object orderHistory(Call c) {
        int limit = str(c.p, "limit").isEmpty() ? 10 : (int) num(c.p, "limit");
        String cat = str(c.p, "category");
        JsonArray out = new JsonArray();
        for (int i = st.orders.size() - 1; i >= 0 && out.size() < limit; i--) {
            JsonObject o = st.orders.get(i).getAsJsonObject();
            if (!str(o, "userid").equals(str(c.user, "id")) || (!cat.isEmpty() && !str(o, "category").equals(cat))) continue;
            JsonObject x = o.deepCopy();
            x.remove("userid");
            x.remove("raw_order");
            out.add(x);
        }
        return out;
    }

    private Object cancelOrder(Call c) {
        JsonObject o = find(st.orders, "order_id", need(c.p, "orderid"));
        if (o == null || !str(o, "userid").equals(str(c.user, "id"))) throw new ApiError(404, "Order not found");
        if (!bool(o, "isCancellable")) throw new ApiError(400, "This order can no longer be cancelled");
        JsonObject v = vendor(str(o, "vendor_id"));
        for (JsonElement l : arr(obj(o, "raw_order"), "order_details")) {
            JsonObject p = product(v, str(l, "pid"));
            p.addProperty("stock", (int) num(p, "stock") + Math.max(1, (int) num(l, "product_count")));
        }
        o.addProperty("status", "cancelled");
        o.addProperty("status_text", "Cancelled");
        o.addProperty("status_text_long", "Your order was cancelled");
        o.addProperty("isCancellable", false);
        if (str(o, "payment_status").equals("paid")) o.addProperty("payment_status", "refunded");
        return new Reply(of("orderid", str(o, "order_id"), "status", "cancelled")).msg("Order cancelled");
    }

    // ---- payments and subscriptions

    private JsonArray cards(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement k : arr(st.seed, "cards"))
            if (str(k, "userid").equals(str(user, "id"))) { JsonObject x = k.getAsJsonObject().deepCopy(); x.remove("userid"); out.add(x); }
        return out;
    }

    private JsonObject card(Call c, String id) {
        if (id.isBlank() || id.equals("0")) throw new ApiError(400, "Please choose a card");
        JsonObject k = find(arr(st.seed, "cards"), "card_id", id);
        if (k == null || !str(k, "userid").equals(str(c.user, "id"))) throw new ApiError(404, "Card not found");
        return k;
    }

    /**
     * A booking's payment state: nothing to confirm unless the charged card asks for confirmation
     * (requires_confirmation), then the secret, key and account for the app's challenge; finalisePayment ends it.
     */
    private JsonObject paymentState(JsonObject charged, String bookingId) {
        JsonObject stripe = obj(st.seed, "stripe");
        boolean pending = charged != null && bool(charged, "requires_confirmation");
        return of("provider", "stripe", "isPendingConfirmation", pending, "clientSecret", pending ? "pi_" + bookingId + "_secret_local" : "",
                "publicKey", pending ? str(stripe, "api_key") : "", "account", pending ? str(stripe, "account") : "");
    }

    private Object deleteCard(Call c) {
        arr(st.seed, "cards").remove(card(c, need(c.p, "card_id")));
        return cards(c.user);
    }

    private Object createPaymentMethod(Call c) {
        int id = Integer.parseInt(st.newId());
        st.pendingCards.add(of("id", id, "userid", str(c.user, "id"), "client_secret", "seti_" + id + "_secret_local"));
        st.billing.openSetup("seti_" + id);
        return of("provider", "stripe", "id", id, "provider_details", of("client_secret", "seti_" + id + "_secret_local", "api_key", str(obj(st.seed, "stripe"), "api_key")));
    }

    private Object confirmPaymentMethod(Call c) {
        JsonObject pending = find(st.pendingCards, "id", need(c.p, "id"));
        if (pending == null || !str(pending, "userid").equals(str(c.user, "id"))) throw new ApiError(404, "Payment method not found");
        // The card the user typed, as the payment provider saved it when the app confirmed the setup.
        JsonObject saved = st.billing.savedCard("seti_" + str(pending, "id"));
        if (saved == null) throw new ApiError(400, "The card has not been saved by the payment provider");
        st.pendingCards.remove(pending);
        String cardId = "card_" + str(pending, "id");
        arr(st.seed, "cards").add(of("userid", str(c.user, "id"), "card_id", cardId, "brand", str(saved, "brand"), "last4", str(saved, "last4"),
                "exp_month", saved.get("exp_month"), "exp_year", saved.get("exp_year")));
        return of("card", of("id", cardId, "requires_setup", false, "deleted", false));
    }

    private Object finalisePayment(Call c) {
        String type = need(c.p, "type"), id = need(c.p, "id");
        if (type.equals("event")) {
            JsonObject b = find(st.eventBookings, "bookingId", id);
            if (b == null || !str(b, "userid").equals(str(c.user, "id"))) throw new ApiError(404, "Booking not found");
            if (str(b, "paymentStatus").equals("pending")) {
                try {
                    st.billing.checkPaid("pi_" + id);
                } catch (ApiError declined) {
                    // A booking whose payment was declined gives its seat back.
                    b.addProperty("status", "cancelled");
                    b.addProperty("isCancelled", true);
                    b.addProperty("allowCancellation", false);
                    b.addProperty("paymentStatus", "failed");
                    b.addProperty("paymentStatusText", paymentText("failed"));
                    throw declined;
                }
            }
            b.addProperty("paymentStatus", "paid");
            b.addProperty("paymentStatusText", paymentText("paid"));
        } else if (type.equals("space")) {
            JsonObject b = mySpaceBooking(c, id);
            if (str(b, "payment_status").equals("pending")) {
                try {
                    st.billing.checkPaid("pi_" + id);
                } catch (ApiError declined) {
                    // A booking whose payment was declined gives its time back.
                    b.addProperty("status", "cancelled");
                    b.addProperty("payment_status", "failed");
                    throw declined;
                }
            }
            b.addProperty("payment_status", "paid");
        } else throw new ApiError(400, "Unknown payment type " + type);
        st.payments.add(of("type", type, "id", id, "userid", str(c.user, "id")));
        return of("type", type, "id", id, "payment_status", "paid");
    }

    private JsonObject subscription(Call c, String id) {
        JsonObject s = find(arr(st.seed, "subscriptions"), "subscription_id", id);
        if (s == null || !str(s, "userid").equals(str(c.user, "id"))) throw new ApiError(404, "Subscription not found");
        return s;
    }

    /** A concierge plan by its id (null for none). */
    private JsonObject plan(String id) {
        for (JsonElement svc : arr(obj(st.seed, "concierge"), "services")) {
            JsonObject p = find(arr(svc, "subscriptions"), "plan_id", id);
            if (p != null) return p;
        }
        return null;
    }

    /** How often a plan is paid for, from its frequency ("daily", "weekly", "fortnightly", "monthly", "quarterly", "yearly"); weekly when it names none of them. */
    private static Period every(JsonObject plan) {
        String f = str(plan, "frequency").toLowerCase(Locale.ROOT);
        return Period.parse(f.startsWith("da") ? "P1D" : f.startsWith("fo") ? "P2W" : f.startsWith("mo") ? "P1M" : f.startsWith("qu") ? "P3M"
                : f.startsWith("ye") || f.startsWith("an") ? "P1Y" : "P1W");
    }

    private JsonObject subscriptionOut(JsonObject s) {
        JsonObject o = s.deepCopy();
        JsonObject k = find(arr(st.seed, "cards"), "card_id", str(s, "card_id"));
        o.addProperty("card_type", str(k, "brand"));
        o.addProperty("last4", str(k, "last4"));
        o.remove("userid");
        o.remove("past_cards");
        return o;
    }

    private Object subscriptionList(Call c) {
        String status = str(c.p, "subscription_status").isEmpty() ? "all" : str(c.p, "subscription_status");
        JsonArray out = new JsonArray();
        for (JsonElement s : arr(st.seed, "subscriptions"))
            if (str(s, "userid").equals(str(c.user, "id")) && (status.equals("all") || str(s, "status").equals(status))) out.add(subscriptionOut(s.getAsJsonObject()));
        return out;
    }

    private Object subscriptionUpdate(Call c) {
        JsonObject s = subscription(c, need(c.p, "subscription_id"));
        String status = str(c.p, "status");
        if (!status.isEmpty()) {
            if (!List.of("active", "cancelled", "paused").contains(status)) throw new ApiError(400, "Unknown status " + status);
            if (status.equals("cancelled")) s.addProperty("cancelled_date", LocalDate.now().toString());
            s.addProperty("status", status);
        }
        if (!str(c.p, "card_id").isEmpty()) {
            String card = str(card(c, str(c.p, "card_id")), "card_id");
            // The payments taken until today stay on the card they were taken on.
            if (!card.equals(str(s, "card_id"))) arr(s, "past_cards").add(of("card_id", str(s, "card_id"), "until", LocalDate.now().toString()));
            s.addProperty("card_id", card);
        }
        return new Reply(subscriptionOut(s)).msg("Subscription updated");
    }

    private Object subscriptionHistory(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement s : arr(st.seed, "subscriptions")) {
            if (!str(s, "userid").equals(str(c.user, "id")) || str(s, "status").equals("pending")) continue;
            LocalDate end = str(s, "cancelled_date").isEmpty() ? LocalDate.now() : LocalDate.parse(str(s, "cancelled_date"));
            LocalDate start = LocalDate.parse(str(s, "start_date"));
            Period step = every(plan(str(s, "plan_id")));
            for (int n = 0; !start.plus(step.multipliedBy(n)).isAfter(end); n++) {
                LocalDate d = start.plus(step.multipliedBy(n));
                // Each payment on the card the subscription used that day: the first earlier card used until then, else its card now.
                String cardId = str(s, "card_id");
                for (JsonElement past : arr(s, "past_cards"))
                    if (!d.isAfter(LocalDate.parse(str(past, "until")))) { cardId = str(past, "card_id"); break; }
                JsonObject k = find(arr(st.seed, "cards"), "card_id", cardId);
                out.add(of("subscription_id", str(s, "subscription_id"), "subscription_name", str(s, "subscription_name"), "date", d.toString(), "cost", str(s, "cost"),
                        "card_id", cardId, "card_type", str(k, "brand"), "last4", str(k, "last4")));
            }
        }
        return out;
    }

    private Object adHocOrderCost(Call c) {
        JsonArray fields = arr(c.p, "capture_fields"), defs = new JsonArray();
        double cost, ticket, perBlock = 0;
        boolean payNow = true, payLater = true;
        String type, duration = "", interval = "";
        if (c.p.has("serviceid")) {
            JsonObject svc = service(str(c.p, "serviceid"));
            payNow = bool(svc, "pay_now");
            payLater = bool(svc, "pay_later");
            cost = serviceCost(svc, fields);
            ticket = num(svc, "cost");
            defs = arr(svc, "capture_fields");
            type = "service";
        } else if (c.p.has("space_id")) {
            JsonObject s = space(str(c.p, "space_id"));
            int minutes = str(c.p, "duration").isEmpty() ? (int) num(s, "minimum_booking_minutes") : (int) num(c.p, "duration");
            perBlock = blockRate(s, minutes);
            cost = Math.ceil(minutes / num(s, "block_size_minutes")) * perBlock / 100; // block costs are in minor units
            ticket = cost;
            type = "space";
            duration = String.valueOf(minutes);
            interval = str(s, "block_size_minutes");
        } else if (c.p.has("eventid")) {
            JsonObject e = event(str(c.p, "eventid"));
            cost = eventCost(e, fields);
            ticket = num(e, "cost_float");
            defs = arr(e, "capture_fields");
            type = "event";
        } else throw new ApiError(400, "Missing field: serviceid, space_id or eventid");
        JsonObject info = c.building.getAsJsonObject("info");
        double rate = num(info, "taxrate"), tax = cost - cost / (1 + rate / 100.0);
        // The chosen options that carry a price (CustomFieldCost): the ticket is priced without them.
        JsonArray items = new JsonArray();
        for (JsonElement answer : completedFields(defs, fields))
            for (JsonElement o : arr(answer, "options"))
                if (num(o, "cost") > 0)
                    items.add(of("name", str(o, "name"), "qty", (int) num(o, "quantity"), "cost", round2(num(o, "cost") / num(o, "quantity")), "total", round2(num(o, "cost"))));
        // Amounts as plain numbers and flags as 1/0, as the app's AdHocOrderCostResponse reads them.
        JsonObject out = of("subtotal", round2(cost), "total_cost", round2(cost), "ticket_cost", round2(ticket),
                "tax", of("taxName", str(info, "taxname"), "taxRate", rate, "taxComponent", round2(tax), "taxInclusive", true),
                "discount", 0, "discount_description", "", "items", items, "pay_now", cost > 0 && payNow ? 1 : 0, "pay_later", cost > 0 && payLater ? 1 : 0,
                "message", "", "duration", duration.isEmpty() ? 0 : Integer.parseInt(duration), "booking_interval", interval.isEmpty() ? 0 : Integer.parseInt(interval),
                "order_type", type.isEmpty() ? str(c.p, "order_type") : type);
        // The block's rate in minor units, of the tier the booking's length falls in: the app divides it by 100 for display (AdHocOrderCostItem.getTierRate).
        if (type.equals("space")) out.addProperty("payment_tier_rate", Math.round(perBlock));
        return out;
    }

    // ---- visitor management

    private Object visitorSettings(Call c) {
        JsonObject s = obj(st.seed, "visitor_settings").deepCopy();
        s.addProperty("tenantName", str(st.tenant(c.building, str(c.user, "tenantid")), "name"));
        s.addProperty("buildingName", str(c.building.get("info"), "building_name"));
        return s;
    }

    private Object createVisitor(Call c) {
        JsonObject set = obj(st.seed, "visitor_settings");
        String type = need(c.p, "visit_type");
        boolean knownType = type.equals("single") || type.equals("multiple");
        for (JsonElement t : arr(set, "visitTypes")) knownType |= str(t, "id").equals(type) || str(t, "label").equals(type);
        if (!knownType) throw new ApiError(400, "Unknown visit type " + type);
        LocalDate arrival;
        try { arrival = LocalDate.parse(need(c.p, "arrival_date")); } catch (java.time.format.DateTimeParseException e) { throw new ApiError(400, "arrival_date must be yyyy-MM-dd"); }
        if (arrival.isBefore(LocalDate.now()) || arrival.isAfter(LocalDate.now().plusDays((long) num(set, "acceptBookingsInDays"))))
            throw new ApiError(400, "Visits can be booked up to " + str(set, "acceptBookingsInDays") + " days ahead");
        need(c.p, "arrival_time");
        JsonArray visitors = arr(c.p, "visitors");
        if (visitors.size() == 0) throw new ApiError(400, "Please add at least one visitor");
        if (visitors.size() > num(set, "maxVisitors")) throw new ApiError(400, "At most " + str(set, "maxVisitors") + " visitors per invitation");
        JsonArray vs = new JsonArray();
        for (JsonElement v : visitors) {
            vs.add(of("name", need(v.getAsJsonObject(), "name"), "email", need(v.getAsJsonObject(), "email"), "phone", str(v, "phone"), "companyName", str(v, "company_name")));
        }
        String floorName = "";
        JsonArray floors = new JsonArray();
        for (JsonElement f : arr(c.p, "floors")) {
            JsonObject fl = find(arr(set, "floors"), "id", f.isJsonObject() ? str(f, "id") : f.getAsString());
            if (fl == null) throw new ApiError(400, "Unknown floor " + f);
            floorName += (floorName.isEmpty() ? "" : ", ") + str(fl, "name");
            floors.add(of("id", (int) num(fl, "id"), "name", str(fl, "name")));
        }
        int id = Integer.parseInt(st.newId());
        st.invites.add(of("id", id, "userid", str(c.user, "id"), "visitType", type, "arrivalDate", arrival.toString(), "arrivalTime", str(c.p, "arrival_time"),
                "entryValidUntilDate", str(c.p, "entry_valid_until_date").isEmpty() ? arrival.toString() : str(c.p, "entry_valid_until_date"),
                "entryValidUntilTime", str(c.p, "entry_valid_until_time"), "floorName", floorName, "floors", floors, "status", "active", "isCancellable", true, "visitors", vs));
        return new Reply(of("success", true, "id", id, "message", "Invitation sent to " + vs.size() + " visitor(s)")).msg("Invitation sent");
    }

    /** The caller's invitations; an active one whose entry window has passed reads "expired". */
    private Object getInvites(Call c) {
        JsonArray out = mine(st.invites, c);
        for (JsonElement i : out) {
            String until = str(i, "entryValidUntilDate");
            if (str(i, "status").equals("active") && !until.isEmpty() && LocalDate.parse(until).isBefore(LocalDate.now())) {
                i.getAsJsonObject().addProperty("status", "expired");
                i.getAsJsonObject().addProperty("isCancellable", false);
            }
        }
        return of("invitations", out);
    }

    private Object cancelInvite(Call c) {
        JsonObject inv = find(st.invites, "id", need(c.p, "id"));
        if (inv == null || !str(inv, "userid").equals(str(c.user, "id"))) throw new ApiError(404, "Invitation not found");
        if (str(inv, "status").equals("cancelled")) throw new ApiError(400, "This invitation is already cancelled");
        inv.addProperty("status", "cancelled");
        inv.addProperty("isCancellable", false);
        return new Reply(of("success", true, "id", inv.get("id"), "message", "Invitation cancelled")).msg("Invitation cancelled");
    }

    // ---- building access

    private Object mobileAccess(Call c) {
        if (str(c.p, "refresh").equals("1") || str(c.user, "access_code").isEmpty())
            c.user.addProperty("access_code", "ACC-" + str(c.user, "id") + "-" + Long.toHexString(System.nanoTime()));
        JsonArray codes = new JsonArray();
        boolean allowed = !bool(c.user, "is_blocked");
        codes.add(of("code", allowed ? str(c.user, "access_code") : "", "accessRequestType", "qr"));
        return of("codes", codes);
    }

    private Object accessHelp(Call c) {
        if (str(c.p, "comment").isBlank() && str(c.p, "error_code").isBlank()) throw new ApiError(400, "Missing field: comment");
        String id = st.newId();
        JsonObject h = c.p.deepCopy();
        h.addProperty("id", id);
        h.addProperty("userid", str(c.user, "id"));
        st.helpRequests.add(h);
        return new Reply(of("ticket_id", id)).msg("Your request has been sent to the building team");
    }

    private Object getPin(Call c) {
        String purpose = need(c.p, "purpose");
        String pin = String.valueOf(100000 + (int) (Math.abs(System.nanoTime()) % 900000));
        JsonObject pins = c.user.has("pins") ? c.user.getAsJsonObject("pins") : addObj(c.user, "pins");
        pins.addProperty(purpose, pin);
        st.emails.add(of("to", str(c.user, "email_address"), "subject", "Your " + purpose + " PIN", "pin", pin));
        return of("success", true);
    }

    private Object validatePin(Call c) {
        String purpose = need(c.p, "purpose"), pin = need(c.p, "pin");
        String expected = str(obj(c.user, "pins"), purpose);
        // A wrong code is refused: the app takes any answer that is not an error as the code's acceptance.
        if (expected.isEmpty() || !expected.equals(pin)) throw new ApiError(400, "The code is not valid");
        obj(c.user, "pins").remove(purpose);
        return of("valid", true);
    }

    // ---- comfy, id scanning, loading bays, upload

    private Object comfyFloorplans(Call c) {
        String tid = str(c.p, "tenantid").isEmpty() ? str(c.user, "tenantid") : str(c.p, "tenantid");
        JsonArray out = new JsonArray();
        for (JsonElement f : arr(st.seed, "comfy_floorplans")) if (str(f, "tenantid").equals(tid)) out.add(f);
        return out;
    }

    private JsonObject scanLocation(Call c) {
        JsonObject l = find(arr(st.seed, "scan_locations"), "locationId", need(c.p, "locationid"));
        if (l == null) throw new ApiError(404, "Unknown location");
        if (!need(c.p, "pincode").equals(str(l, "pincode"))) throw new ApiError(401, "Incorrect PIN");
        return l;
    }

    private Object attemptScan(Call c) {
        JsonObject l = scanLocation(c);
        JsonObject person = find(st.users, "qr", need(c.p, "appUserQR"));
        if (person == null) return of("allowAccess", false, "locationName", str(l, "locationName"), "personName", "", "personCompany", "", "personBuilding", "",
                "avatar", "", "recentVisits", new JsonArray());
        JsonArray visits = new JsonArray();
        for (JsonElement v : st.scanVisits) if (str(v, "userid").equals(str(person, "id"))) visits.add(of("date_time_pretty", str(v, "date_time_pretty"), "numberPeople", v.getAsJsonObject().get("numberPeople")));
        JsonObject b = st.building(str(person, "buildingid"));
        return of("allowAccess", !bool(person, "is_blocked"), "locationName", str(l, "locationName"), "personName", str(person, "first_name") + " " + str(person, "last_name"),
                "personCompany", str(st.tenant(b, str(person, "tenantid")), "name"), "personBuilding", b == null ? "" : str(b.get("info"), "building_name"),
                "avatar", str(person, "avatar"), "recentVisits", visits);
    }

    private Object saveScan(Call c) {
        JsonObject l = scanLocation(c);
        JsonObject person = find(st.users, "qr", need(c.p, "appUserQR"));
        if (person == null) throw new ApiError(404, "Unknown user code");
        int n = (int) num(c.p, "numPeople");
        if (n < 1) throw new ApiError(400, "Missing field: numPeople");
        st.scanVisits.add(of("userid", str(person, "id"), "locationId", str(l, "locationId"), "numberPeople", n,
                "date_time_pretty", LocalDateTime.now().format(DateTimeFormatter.ofPattern("d MMM yyyy HH:mm", Locale.UK))));
        JsonArray out = new JsonArray();
        for (JsonElement v : st.scanVisits) if (str(v, "locationId").equals(str(l, "locationId"))) out.add(v);
        return strip(out, "userid");
    }

    private Object bookLoadingBay(Call c) {
        JsonObject bay = find(arr(st.seed, "loading_bays"), "id", need(c.p, "loading_bay_id"));
        if (bay == null) throw new ApiError(404, "Loading bay not found");
        JsonObject bld = find(arr(bay, "buildings"), "id", need(c.p, "building_id"));
        if (bld == null) throw new ApiError(400, "This bay does not serve that building");
        for (String k : List.of("floor", "suite", "delivery_company_name", "vehicle_type", "registration_number")) need(c.p, k);
        LocalDate d;
        LocalTime t;
        try {
            d = LocalDate.parse(need(c.p, "access_date"));
            t = LocalTime.parse(need(c.p, "start_time"));
        } catch (java.time.format.DateTimeParseException e) {
            throw new ApiError(400, "access_date must be yyyy-MM-dd and start_time HH:mm");
        }
        // bookingNotice is in hours (LoadingBayResponse.bookingNotice)
        if (LocalDateTime.of(d, t).isBefore(LocalDateTime.now().plusHours((long) num(bay, "bookingNotice")))) throw new ApiError(400, "Please book at least " + str(bay, "bookingNotice") + " hours ahead");
        if (d.isAfter(LocalDate.now().plusDays((long) num(bay, "advancedBookingDays")))) throw new ApiError(400, "This date is too far ahead");
        JsonObject day = find(arr(bay, "openingTimes"), "dayNumber", String.valueOf(d.getDayOfWeek().getValue() % 7 + 1)); // 1 = Sunday, as Calendar.DAY_OF_WEEK
        if (day == null || bool(day, "isClosed") || t.isBefore(LocalTime.parse(str(day, "startHour"))) || !t.isBefore(LocalTime.parse(str(day, "endHour"))))
            throw new ApiError(400, "The loading bay is closed at this time");
        int open = 0;
        for (JsonElement r : st.bayRequests)
            if (str(r, "userid").equals(str(c.user, "id")) && List.of("pending", "review", "accepted").contains(str(r, "status"))) open++;
        if (open >= num(bay, "maxVisits")) throw new ApiError(1400, "You have reached the maximum of " + str(bay, "maxVisits") + " open loading bay requests");
        int id = Integer.parseInt(st.newId());
        st.bayRequests.add(of("id", id, "userid", str(c.user, "id"), "loadingBay", bay.deepCopy(), "building", bld,
                "floor", str(c.p, "floor"), "suite", str(c.p, "suite"), "accessDate", d.toString(), "startTime", t.format(HMS),
                "deliveryCompanyName", str(c.p, "delivery_company_name"), "vehicleType", str(c.p, "vehicle_type"), "registrationNumber", str(c.p, "registration_number"),
                "status", "pending", "comments", str(c.p, "comments"), "adminComments", "", "bookedAt", LocalDateTime.now().format(STAMP),
                "isCancellable", true, "timeRemainingToCancel", Duration.between(LocalDateTime.now(), LocalDateTime.of(d, t)).toMinutes()));
        return new Reply(of("id", id)).msg("Your loading bay request has been sent");
    }

    private Object cancelBayRequest(Call c) {
        JsonObject r = find(st.bayRequests, "id", need(c.p, "request_id"));
        if (r == null || !str(r, "userid").equals(str(c.user, "id"))) throw new ApiError(404, "Request not found");
        if (!bool(r, "isCancellable") || str(r, "status").equals("cancelled")) throw new ApiError(400, "This request can no longer be cancelled");
        r.addProperty("status", "cancelled");
        r.addProperty("isCancellable", false);
        return of("id", r.get("id"));
    }

    private Object upload(Call c) {
        if (c.r.parts.isEmpty()) throw new ApiError(400, "Missing field: files[]");
        JsonArray files = new JsonArray();
        for (BackendServer.Part part : c.r.parts) {
            if (part.data().length == 0) throw new ApiError(400, "Empty file " + part.filename());
            String id = st.newId();
            String name = "upload_" + id + (part.filename().contains(".") ? part.filename().substring(part.filename().lastIndexOf('.')) : ".jpg");
            st.files.put(name, part.data());
            files.add(of("id", id, "url", st.root + "/app/files/" + name));
        }
        return of("files", files);
    }

    // ---- integration: {integration, handler, targetid, ...}

    private Object integration(Call c) {
        String handler = need(c.p, "handler"), integ = str(c.p, "integration");
        String target = need(c.p, "targetid");
        if (handler.equals("fetchMotherAppv2")) {
            if (!target.equals(str(obj(st.seed, "client"), "id"))) throw new ApiError(404, "Unknown client " + target);
            // the seed's local "yyyy-MM-dd HH:mm" readings go out as epoch milliseconds
            JsonArray stands = new JsonArray();
            for (JsonElement t : arr(st.seed, "taxi_stands")) {
                JsonObject x = t.getAsJsonObject().deepCopy();
                x.addProperty("timestamp", LocalDateTime.parse(str(t, "timestamp").replace(' ', 'T')).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
                stands.add(x);
            }
            return stands;
        }
        // Comfy's calls target the user's tenant (ComfyInteractor sends tenantID), the others the building.
        if (integ.equals("comfy") ? st.tenant(c.building, target) == null : st.building(target) == null)
            throw new ApiError(404, (integ.equals("comfy") ? "Unknown tenant " : "Unknown building ") + target);
        switch (handler) {
            case "getFormVariables": case "get_form_variables": return tsrForm(c);
            case "sendTsr": case "send_tsr": return sendTsr(c, integ);
            case "fetchTsrs": return fetchTsrs(c, true);
            case "fetch_tsrs": return fetchTsrs(c, false);
            case "get_nps_reasons": return obj(obj(st.seed, "tsr"), "nps_reasons");
            case "submit_nps": return submitNps(c);
            case "getLedger": return obj(st.seed, "winhms_ledger");
            case "setLocation": case "setUserLocationRequest": return comfyLocation(c, handler);
            case "getMobileToken": return openpathToken(c);
            case "requestUserVerification": return braxosVerification(c);
            case "validateCode": return braxosValidate(c);
            default: throw new ApiError(404, "Unknown handler " + integ + "/" + handler);
        }
    }

    private Object tsrForm(Call c) {
        JsonObject t = obj(st.seed, "tsr");
        JsonArray tenants = new JsonArray();
        for (JsonElement x : arr(t, "tenant_list")) if (str(x, "tenantid").equals(str(c.user, "tenantid")) || bool(c.user, "is_tenant_rep")) tenants.add(x);
        return of("tenant_list", tenants, "category_list", obj(t, "category_list"), "ignore_service_charges", str(t, "ignore_service_charges"),
                "ignore_service_charges_request", str(t, "ignore_service_charges_request"), "tsr_email_only_url", str(t, "tsr_email_only_url"),
                "tsr_email_only_label", str(t, "tsr_email_only_label"));
    }

    private Object sendTsr(Call c, String integ) {
        JsonObject t = obj(st.seed, "tsr");
        JsonObject tenant = find(arr(t, "tenant_list"), "tenant_hash", need(c.p, "tenant_hash"));
        if (tenant == null) throw new ApiError(404, "Unknown tenant");
        // the wizard's "no description" sends an empty one
        String cat = need(c.p, "categoryid"), sub = need(c.p, "subcategoryid"), text = str(c.p, "description");
        JsonObject category = null, subcategory = null;
        for (Map.Entry<String, JsonElement> group : obj(t, "category_list").entrySet()) {
            JsonObject k = find(group.getValue().getAsJsonArray(), "categoryID", cat);
            if (k != null) { category = k; subcategory = find(arr(k, "listOfSubCategory"), "subCategoryID", sub); }
        }
        if (category == null || subcategory == null) throw new ApiError(400, "Unknown category");
        String photo = "";
        if (!str(c.p, "photo").isBlank()) {
            try {
                String name = "tsr_" + st.newId() + ".jpg";
                st.files.put(name, Base64.getMimeDecoder().decode(str(c.p, "photo")));
                photo = st.root + "/app/files/" + name;
            } catch (IllegalArgumentException e) { throw new ApiError(400, "The photo is not valid base64"); }
        }
        String id = "TSR-" + st.newId();
        st.tsrs.add(of("tsr_id", id, "userid", str(c.user, "id"), "integration", integ, "tsr_status", "Open", "tsr_status_last_updated", LocalDateTime.now().format(STAMP),
                "tenant", str(tenant, "tenant_name"), "suite", str(tenant, "response_tenantid"), "requested_by", str(c.user, "first_name") + " " + str(c.user, "last_name"),
                "phone", str(c.user, "mobile_prefix") + str(c.user, "mobile_number"), "email", str(c.user, "email_address"), "fault", str(subcategory, "subCategoryName"),
                "more_info", text, "description", text, "type", str(c.p, "job_type"), "job_type", str(c.p, "job_type"), "job_detail", text, "customer_reference", id,
                "category", str(category, "categoryName"), "subcategory", str(subcategory, "subCategoryName"), "tenantcharge", str(c.p, "istenantrecharge"),
                "photo", photo, "requires_nps", "0"));
        if (str(c.p, "handler").equals("send_tsr")) return legacy(c, of("tsr_id", id), "Request sent", "0");
        return new Reply(of("tsr_id", id)).msg("Request sent");
    }

    private Object fetchTsrs(Call c, boolean grouped) {
        Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
        groups.put("Open", new JsonArray());
        groups.put("Closed", new JsonArray());
        for (JsonElement t : tsrJobs()) {
            if (!str(t, "userid").equals(str(c.user, "id"))) continue;
            JsonObject x = t.getAsJsonObject().deepCopy();
            x.remove("userid");
            String group = str(t, "tsr_status").equals("Closed") ? "Closed" : "Open";
            x.addProperty("tsr_group", group);
            groups.get(group).add(of("tsr", x)); // a Job wraps its tsr in both forms
        }
        if (!grouped) {
            JsonObject out = new JsonObject();
            groups.forEach(out::add);
            return out;
        }
        JsonArray out = new JsonArray();
        groups.forEach((k, v) -> out.add(of("group", k, "tsrs", v)));
        return of("tsr_groups", out);
    }

    /** The jobs sent through the app, then the seed's earlier jobs (tsr.jobs); requires_nps is "1" or "0", as the app reads it. */
    private JsonArray tsrJobs() {
        JsonArray all = new JsonArray();
        all.addAll(st.tsrs);
        all.addAll(arr(obj(st.seed, "tsr"), "jobs"));
        return all;
    }

    private Object submitNps(Call c) {
        JsonObject t = find(tsrJobs(), "tsr_id", need(c.p, "tsr_id"));
        if (t == null || !str(t, "userid").equals(str(c.user, "id"))) throw new ApiError(404, "Request not found");
        int score = (int) num(c.p, "nps_score");
        if (!c.p.has("nps_score") || score < 0 || score > 10) throw new ApiError(400, "Score must be 0 to 10");
        t.addProperty("nps_score", score);
        t.addProperty("nps_comments", str(c.p, "comments"));
        t.addProperty("requires_nps", "0");
        return legacy(c, of("tsr_id", str(t, "tsr_id")), "Thanks for your feedback", "0");
    }

    private Object comfyLocation(Call c, String handler) {
        String floor = need(c.p, "floorName");
        JsonObject plan = null;
        for (JsonElement f : arr(st.seed, "comfy_floorplans")) if (str(f, "name").equals(floor) || str(f, "comfyName").equals(floor)) plan = f.getAsJsonObject();
        if (plan == null) throw new ApiError(404, "Unknown floor " + floor);
        double x = num(c.p, "x"), y = num(c.p, "y");
        if (x < 0 || y < 0 || x > num(plan, "width") || y > num(plan, "height")) throw new ApiError(400, "This point is outside the floor plan");
        String zone = str(plan, "comfyName") + "-" + (int) (x / 200) + "-" + (int) (y / 200);
        c.user.add("comfy_location", of("floor", floor, "x", x, "y", y, "zone", zone));
        JsonObject info = c.building.getAsJsonObject("info");
        JsonObject out = of("locationId", zone, "locationVisname", "Zone " + zone, "buildingFullname", str(info, "building_name"), "buildingShortname", str(info, "city"),
                "floorName", floor, "lockoutEnd", LocalDateTime.now().plusMinutes(5).withNano(0).toString());
        if (handler.equals("setUserLocationRequest")) {
            // SetUserLocationResponse shows only the envelope's success message.
            String command = need(c.p, "command");
            out.addProperty("command", command);
            out.addProperty("status", "sent");
            return new Reply(out).msg("Asked for " + command + " in " + "Zone " + zone);
        }
        return out;
    }

    private Object openpathToken(Call c) {
        if (str(c.user, "openpath_token").isEmpty()) c.user.addProperty("openpath_token", "op-" + str(c.user, "id") + "-" + st.newToken().substring(3, 19));
        return of("token", str(c.user, "openpath_token"));
    }

    private Object braxosVerification(Call c) {
        String code = str(obj(st.seed, "braxos"), "verification_code");
        c.user.addProperty("braxos_code", code);
        String mobile = str(c.user, "mobile_prefix") + str(c.user, "mobile_number");
        st.texts.add(of("to", mobile, "text", "Your elevator PIN is " + code, "pin", code));
        return new Reply(of("sent", true)).msg("A PIN has been sent to " + mobile);
    }

    private Object braxosValidate(Call c) {
        String code = str(c.p, "code").isEmpty() ? str(c.p, "pin") : str(c.p, "code");
        if (code.isEmpty()) throw new ApiError(400, "Missing field: code");
        if (str(c.user, "braxos_code").isEmpty() || !code.equals(str(c.user, "braxos_code"))) throw new ApiError(400, "Invalid PIN");
        c.user.remove("braxos_code");
        return of("user", CloudApis.issueBraxosTokens(st, c.user));
    }

    // ---- small helpers

    private static double round2(double v) { return Math.round(v * 100.0) / 100.0; }

    /** The caller's own records, without the owner field. */
    private JsonArray mine(JsonArray all, Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all)
            if (str(e, "userid").equals(str(c.user, "id"))) { JsonObject x = e.getAsJsonObject().deepCopy(); x.remove("userid"); out.add(x); }
        return out;
    }

    private static JsonArray strip(JsonArray a, String key) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) { JsonObject x = e.getAsJsonObject().deepCopy(); x.remove(key); out.add(x); }
        return out;
    }
}
