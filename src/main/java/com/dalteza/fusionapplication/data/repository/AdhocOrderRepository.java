/*
 * Builds the body for the ad hoc order cost action from an AdHocOrderCostRequest and sends it as a
 * POST, with the reply parsed into an AdHocOrderCostResponse for the listener. The order type and
 * capture fields are always sent, and at most one group of service, space or event fields is added
 * next to them.
 */
package com.dalteza.fusionapplication.data.repository;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.dalteza.fusionapplication.data.BaseRepository;
import com.dalteza.fusionapplication.data.RequestClient;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.ServerResponseModel;
import com.dalteza.fusionapplication.data.model.request.adhocorder.AdHocOrderCostRequest;
import com.dalteza.fusionapplication.data.model.response.adhocorder.AdHocOrderCostResponse;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdhocOrderRepository extends BaseRepository {

    /**
     * Only one kind of target is sent, and it is chosen in the order service, space, event. A
     * request that carries both a serviceId and a spaceId sends only serviceid and drops every
     * space field. If none of the three ids passes JavaUtil.isValidStr, the body holds only
     * order_type and capture_fields.
     */
    public void adHocOrderCost(AdHocOrderCostRequest adHocOrderCostRequest, @NonNull RequestListener<AdHocOrderCostResponse> listener) {

        Map<String, Object> payload = new HashMap<>();
        payload.put("order_type", adHocOrderCostRequest.orderType);

        if (JavaUtil.isValidStr(adHocOrderCostRequest.serviceId)) {
            payload.put("serviceid", adHocOrderCostRequest.serviceId);
        }
        else if (JavaUtil.isValidStr(adHocOrderCostRequest.spaceId)) {
            payload.put("space_id", adHocOrderCostRequest.spaceId);

            if (JavaUtil.isValidStr(adHocOrderCostRequest.spacesDate)) {
                payload.put("date", adHocOrderCostRequest.spacesDate);
            }

            if (JavaUtil.isValidStr(adHocOrderCostRequest.spacesStartTime)) {
                payload.put("time_start", adHocOrderCostRequest.spacesStartTime);
            }

            // Duration is the one optional field checked for null instead of through isValidStr.
            // It is sent as its String.valueOf text, so a value of 90 goes out as "90".
            if (adHocOrderCostRequest.spacesDuration != null) {
                payload.put("duration", String.valueOf(adHocOrderCostRequest.spacesDuration));
            }
        }
        else if (JavaUtil.isValidStr(adHocOrderCostRequest.eventId)) {
            payload.put("eventid", adHocOrderCostRequest.eventId);
            if (JavaUtil.isValidStr(adHocOrderCostRequest.sessionId)) {
                payload.put("sessionid", adHocOrderCostRequest.sessionId);
            }
            if (JavaUtil.isValidStr(adHocOrderCostRequest.sessionTime)) {
                payload.put("session_time", adHocOrderCostRequest.sessionTime);
            }
        }

        // The capture_fields key is never left out: when the request's list fails
        // JavaUtil.isValidList, an empty list is sent in its place.
        if (JavaUtil.isValidList(adHocOrderCostRequest.captureFields)) {
            payload.put("capture_fields", adHocOrderCostRequest.captureFields);
        } else {
            payload.put("capture_fields", new ArrayList<>());
        }

        String payloadAction = "adHocOrderCost";
        String url = urlWithPayloadAction(null, payloadAction, listener);
        JsonElement inputBody = createActionBody(payload, payloadAction, listener);
        // The anonymous TypeToken subclass keeps the full generic response type, which erasure
        // would otherwise drop, so Gson can parse the reply into it.
        Type type = new TypeToken<ServerResponseModel<AdHocOrderCostResponse>>() {}.getType();

        new RequestClient()
                .initVitalParams(Request.Method.POST, url)
                .makePostRequest(payloadAction, type, inputBody, listener);
    }

}
