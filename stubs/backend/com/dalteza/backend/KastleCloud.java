// Stands in for the Dallanex cloud that the Dallanex access SDK (com.dallanex.kastlesdk) calls at
// https://sdk.vendor.example/, which can't be had here: served under /kastle/, the SDK pointed at it by its setting
// (the system property kastlesdk.base.url). AllegionLockTour is the path the SDK's own files name; the other paths
// are this stand-in's own. Bodies and replies use the field names of the SDK's request and reply classes:
//   POST Sdk/api/RegisterUser         KSRegisterUserWithOutPinRequest {EmailId, ...} -> {IsSuccess, Message}; e-mails a one-time PIN
//   POST Sdk/api/RegisterUserWithPin  KSRegisterUserWithPinRequest {EmailId, TemporaryPin, ...}
//                                     -> {IsSuccess, Message, Data {ValidateUser, CardholderDetails, VirtualCardId}}
//   POST Sdk/api/AuthorizedReaders    (Authorization: security token) -> {IsSuccess, Message, Data [KSReaderNetworkData]}
//   POST Sdk/api/AuthorizedUser       (Authorization) -> {IsSuccess, Message, Data {ValidateUser}}; refused for a token
//                                     the cloud no longer holds (the cardholder registered another phone)
//   POST Sdk/api/CallElevator         (Authorization) KSCallElevator {ReaderId, ReaderDesignator, FloorNumber, Source}
//                                     -> {IsSuccess, Message, ErrorCode}: 103 the building has no touchless lifts,
//                                     101 a floor the reader's building does not serve
//   POST Sdk/api/AllegionLockTour     (Authorization) KSAllegionLockTourRequest {LockSerialNumber, ReaderId, DeviceUniqueId}
//                                     -> {success, message, data {gracePeriod, credentialNetworkData [...]}}
// Cardholders, readers and tours are the seed's "dallanex" key.
package com.dalteza.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static com.dalteza.backend.Store.*;

public class KastleCloud {
    private final Store st;
    /** Every request the SDK sent: path and body. */
    final JsonArray requests = new JsonArray();

    KastleCloud(Store st) { this.st = st; }

    void handle(BackendServer.Request r) throws IOException {
        JsonObject out;
        boolean tour = r.path.equals("Sdk/api/AllegionLockTour");
        synchronized (st) {
            requests.add(of("path", r.path, "body", r.params));
            try {
                if (r.badJson) throw new ApiError(400, "The request is not JSON");
                if (!r.method.equals("POST")) throw new ApiError(404, "not found");
                switch (r.path) {
                    case "Sdk/api/RegisterUser": out = registerUser(r.params); break;
                    case "Sdk/api/RegisterUserWithPin": out = registerUserWithPin(r.params); break;
                    case "Sdk/api/AuthorizedReaders": out = readers(cardholder(r.auth)); break;
                    case "Sdk/api/AuthorizedUser": out = of("IsSuccess", true, "Message", "", "Data", of("ValidateUser", validateUser(cardholder(r.auth)))); break;
                    case "Sdk/api/CallElevator": out = callElevator(cardholder(r.auth), r.params); break;
                    case "Sdk/api/AllegionLockTour": out = lockTour(cardholder(r.auth), r.params); break;
                    default: throw new ApiError(404, "not found");
                }
            } catch (ApiError e) {
                if (e.code == 404) {
                    r.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                out = tour ? of("success", false, "message", e.getMessage()) : of("IsSuccess", false, "Message", e.getMessage());
            }
        }
        r.json(200, out);
    }

    private JsonObject dallanex() { return obj(st.seed, "dallanex"); }

    private JsonObject cardholderByEmail(String email) {
        for (JsonElement c : arr(dallanex(), "cardholders")) if (str(c, "email").equalsIgnoreCase(email.trim())) return c.getAsJsonObject();
        throw new ApiError(400, "This e-mail address is not enrolled for mobile access");
    }

    private JsonObject cardholder(String securityToken) {
        for (JsonElement c : arr(dallanex(), "cardholders"))
            if (!securityToken.isEmpty() && securityToken.equals(str(c, "security_token"))) return c.getAsJsonObject();
        throw new ApiError(401, "The security token is not valid");
    }

    private JsonObject registerUser(JsonObject p) {
        JsonObject c = cardholderByEmail(need(p, "EmailId"));
        String pin = String.valueOf(100000 + (int) (Math.abs(System.nanoTime()) % 900000));
        c.addProperty("temporary_pin", pin);
        st.emails.add(of("to", str(c, "email"), "subject", "Your mobile access PIN", "pin", pin));
        return of("IsSuccess", true, "Message", "A one-time PIN has been sent to " + str(c, "email"));
    }

    private JsonObject registerUserWithPin(JsonObject p) {
        JsonObject c = cardholderByEmail(need(p, "EmailId"));
        if (str(c, "temporary_pin").isEmpty() || !str(c, "temporary_pin").equals(str(p, "TemporaryPin")))
            throw new ApiError(400, "The PIN is not valid");
        c.remove("temporary_pin");
        String token = "kst-" + st.newToken();
        c.addProperty("security_token", token);
        c.add("device", of("DeviceModel", str(p, "DeviceModel"), "DeviceOS", str(p, "DeviceOS"), "SdkVersion", str(p, "SdkVersion")));
        int type = (int) num(c, "user_type");
        JsonObject data = of(
                "ValidateUser", validateUser(c),
                "CardholderDetails", of("FirstName", str(c, "first_name"), "LastName", str(c, "last_name"), "ProfileImageUrl", null,
                        "CardholderInstId", (int) num(c, "inst_id"), "EmailId", str(c, "email"), "UserType", type, "UserFlag", 1),
                "VirtualCardId", str(c, "virtual_card"));
        return of("IsSuccess", true, "Message", "Registration complete", "Data", data);
    }

    /** The cardholder's phone as KSValidateUserNetworkData has it. */
    private JsonObject validateUser(JsonObject c) {
        return of("SecurityToken", str(c, "security_token"), "UserFlag", 1, "UserStatus", "Active", "UserType", (int) num(c, "user_type"),
                "InstAlertEnabled", "0", "IsDualPinSubscribed", false);
    }

    /** The readers and locks the cardholder's type may open, in KSReaderNetworkData's fields. */
    private JsonObject readers(JsonObject c) {
        JsonArray out = new JsonArray();
        for (JsonElement reader : arr(dallanex(), "readers")) {
            if (!arr(reader, "user_types").contains(c.get("user_type"))) continue;
            JsonObject copy = reader.getAsJsonObject().deepCopy();
            copy.remove("user_types");
            out.add(copy);
        }
        return of("IsSuccess", true, "Message", "", "Data", out);
    }

    /** A lift called from a hallway reader the cardholder may open, to a floor of the reader's building. */
    private JsonObject callElevator(JsonObject c, JsonObject p) {
        JsonObject reader = find(arr(dallanex(), "readers"), "readerId", need(p, "ReaderId"));
        if (reader == null || !arr(reader, "user_types").contains(c.get("user_type")) || !bool(reader, "DDHallwayReader"))
            throw new ApiError(403, "This reader does not call lifts for you");
        if (!bool(reader, "touchlessElevatorSupportedForBuilding"))
            return of("IsSuccess", false, "Message", "Touchless lifts are not enabled for this building", "ErrorCode", 103);
        JsonObject floor = find(arr(obj(reader, "elevatorBuilding"), "elevatorFloorList"), "floorNumber", str(p, "FloorNumber"));
        if (floor == null) return of("IsSuccess", false, "Message", "No such floor in this building", "ErrorCode", 101);
        return of("IsSuccess", true, "Message", "Lift called to " + str(floor, "floorName"), "ErrorCode", 0);
    }

    /**
     * The cardholder's tour credentials, for the one reader or lock asked for or else all of them: a tour runs from
     * today for its number of days.
     */
    private JsonObject lockTour(JsonObject c, JsonObject p) {
        if (!str(p, "DeviceUniqueId").equals(str(c, "virtual_card"))) throw new ApiError(403, "This device is not registered for touring");
        JsonArray credentials = new JsonArray();
        for (JsonElement tour : arr(dallanex(), "tours")) {
            if (!str(tour, "cardholder").equalsIgnoreCase(str(c, "email"))) continue;
            JsonObject lock = find(arr(dallanex(), "readers"), "readerId", str(tour, "reader_id"));
            if (!str(p, "ReaderId").isEmpty() && !str(p, "ReaderId").equals(str(tour, "reader_id"))) continue;
            if (!str(p, "LockSerialNumber").isEmpty() && !str(p, "LockSerialNumber").equals(str(lock, "lockSerialNumber"))) continue;
            LocalDate today = LocalDate.now();
            JsonObject visit = of("activeDtTm", today.atStartOfDay().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS")),
                    "expDtTm", Long.parseLong(today.plusDays((long) num(tour, "days")).format(DateTimeFormatter.BASIC_ISO_DATE) + "120000"),
                    "command", "TOUR");
            JsonArray visits = new JsonArray();
            visits.add(visit);
            credentials.add(of("readerId", (int) num(tour, "reader_id"), "allegionSecurityToken", arr(tour, "security_tokens").get(0),
                    "tempKey", str(tour, "temp_key"), "securityTokenDataList", arr(tour, "security_tokens"), "lockTourNetworkDataList", visits));
        }
        return of("success", true, "message", "", "data", of("gracePeriod", (int) num(dallanex(), "grace_period"), "credentialNetworkData", credentials));
    }
}
