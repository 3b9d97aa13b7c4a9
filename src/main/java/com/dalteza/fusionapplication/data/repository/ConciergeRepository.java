/*
 * Drives the concierge service calls. GETs list services and the user's requests, and POSTs place
 * orders, QR-scanned service confirmations, subscription notify-me requests and service requests.
 * Each method turns an action name into a URL with urlWithPayloadAction and may add query
 * parameters or a body wrapped by createActionBody. It then picks the ServerResponseModel type to
 * parse into and sends the request with a fresh RequestClient that reports to the listener. The
 * order and service request bodies always include capture_fields, falling back to an empty list,
 * and setServiceRequest leaves out optional keys that are unset.
 */
package com.dalteza.fusionapplication.data.repository;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.dalteza.fusionapplication.data.BaseRepository;
import com.dalteza.fusionapplication.data.RequestClient;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.ServerResponseModel;
import com.dalteza.fusionapplication.data.SimpleServerResponseModel;
import com.dalteza.fusionapplication.data.model.request.concierge.GetServicesRequest;
import com.dalteza.fusionapplication.data.model.request.concierge.PutServicesRequest;
import com.dalteza.fusionapplication.data.model.request.concierge.SetServiceRequest;
import com.dalteza.fusionapplication.data.model.request.qrscan.GetScanServiceRequest;
import com.dalteza.fusionapplication.data.model.request.qrscan.PutServiceRequest;
import com.dalteza.fusionapplication.data.model.response.concierge.ConciergeRequestsResponse;
import com.dalteza.fusionapplication.data.model.response.concierge.ConciergeResponse;
import com.dalteza.fusionapplication.data.model.response.qrscan.PutServiceResponse;
import com.dalteza.fusionapplication.data.model.response.qrscan.ScanServiceResponse;
import com.dalteza.fusionapplication.data.model.response.qrscan.SetServiceResponse;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConciergeRepository extends BaseRepository {
    /**
     * Both filters are optional. itemid is added only when the id is non-null and non-empty, and
     * category only when JavaUtil.isValidStr accepts it. With neither set, the URL carries no
     * extra query parameters.
     */
    public void getServices(GetServicesRequest getServicesRequest, @NonNull RequestListener<ConciergeResponse> listener) {

        // include the item id as query param
        Map<String, Object> urlParams = new HashMap<>();
        if (getServicesRequest.itemId != null && !getServicesRequest.itemId.equals("")) {
            urlParams.put("itemid", getServicesRequest.itemId);
        }

        if (JavaUtil.isValidStr(getServicesRequest.category)) {
            urlParams.put("category", getServicesRequest.category);
        }

        String payloadAction = "getServices";
        String url = urlWithPayloadAction(urlParams, payloadAction, listener);

        Type type = new TypeToken<ServerResponseModel<ConciergeResponse>>() {
        }.getType();

        new RequestClient()
                .initVitalParams(Request.Method.GET, url)
                .makeRequest(payloadAction, type, listener);
    }


    /**
     * The action name is the only input; no query parameters or body are sent.
     */
    public void getRequests(@NonNull RequestListener<ConciergeRequestsResponse> listener) {
        String payloadAction = "getMyConciergeRequests";
        String url = urlWithPayloadAction(null, payloadAction, listener);
        Type type = new TypeToken<ServerResponseModel<ConciergeRequestsResponse>>() {}.getType();

        new RequestClient()
                .initVitalParams(Request.Method.GET, url)
                .makeRequest(payloadAction, type, listener);
    }

    /**
     * card_id, the customer fields, email and payment_timing are put as given, while
     * setServiceRequest adds card_id and payment_timing only when they are set.
     */
    public void putServices(PutServicesRequest putServicesRequest, @NonNull RequestListener<PutServiceResponse> listener) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("card_id", putServicesRequest.cardId);
        payload.put("customer_company", putServicesRequest.company);
        payload.put("customer_mobile", putServicesRequest.mobileNumber);
        payload.put("customer_name", putServicesRequest.name);

        // capture_fields is never left out: an empty list replaces a list that
        // JavaUtil.isValidList rejects.
        if (JavaUtil.isValidList(putServicesRequest.captureFields)) {
            payload.put("capture_fields", putServicesRequest.captureFields);
        } else {
            payload.put("capture_fields", new ArrayList<>());
        }

        payload.put("email_address", putServicesRequest.email);
        payload.put("payment_timing", putServicesRequest.paymentTiming);

        // A subscriptionPlanId of -1 marks no plan, and then plan_id is left out. Any other value,
        // 0 included, is sent, so -1 drops the key while 12 sends plan_id 12.
        if (putServicesRequest.subscriptionPlanId != -1) {
            payload.put("plan_id", putServicesRequest.subscriptionPlanId);
        }

        payload.put("serviceid", putServicesRequest.serviceId);

        String payloadAction = "putServices";
        String url = urlWithPayloadAction(null, payloadAction, listener);
        JsonElement inputBody = createActionBody(payload, payloadAction, listener);
        Type type = new TypeToken<ServerResponseModel<PutServiceResponse>>() {
        }.getType();

        new RequestClient()
                .initVitalParams(Request.Method.POST, url)
                .makePostRequest(payloadAction, type, inputBody, listener);
    }

    /**
     * Uses the same putServices action as putServices but sends only the scanned servicerequestid,
     * hash and password. The two calls therefore differ only in their body keys.
     */
    public void putQRService(@NonNull PutServiceRequest putServiceRequest, @NonNull RequestListener<PutServiceResponse> listener) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("servicerequestid", putServiceRequest.serviceRequestId);
        payload.put("hash", putServiceRequest.hash);
        payload.put("password", putServiceRequest.password);

        String payloadAction = "putServices";
        String url = urlWithPayloadAction(null, payloadAction, listener);
        JsonElement inputBody = createActionBody(payload, payloadAction, listener);
        Type type = new TypeToken<ServerResponseModel<PutServiceResponse>>() {
        }.getType();

        new RequestClient()
                .initVitalParams(Request.Method.POST, url)
                .makePostRequest(payloadAction, type, inputBody, listener);
    }

    /**
     * Only the plan id is read from the PutServicesRequest. The reply is parsed as a
     * ServerResponseModel wrapping a SimpleServerResponseModel.
     */
    public void notifyMe(PutServicesRequest putServicesRequest, @NonNull RequestListener<SimpleServerResponseModel> listener) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("plan_id", putServicesRequest.subscriptionPlanId);

        String payloadAction = "subscriptionNotifyMe";
        Type type = new TypeToken<ServerResponseModel<SimpleServerResponseModel>>() {
        }.getType();
        String url = urlWithPayloadAction(null, payloadAction,listener);
        JsonElement inputBody = createActionBody(payload, payloadAction, listener);

        new RequestClient()
                .initVitalParams(Request.Method.POST, url)
                .makePostRequest(payloadAction, type , inputBody, listener);
    }


    /**
     * The action name setServiceRequest is written out three times below, for the body, the URL
     * and the request label. Renaming it means changing all three literals.
     */
    public void setServiceRequest(SetServiceRequest setServiceRequest, @NonNull RequestListener<SetServiceResponse> listener) {

        Map<String, Object> payload = new HashMap<>();
        payload.put("serviceid", setServiceRequest.serviceId);
        payload.put("customer_name", setServiceRequest.customName);
        payload.put("customer_company", setServiceRequest.companyName);
        payload.put("email_address", setServiceRequest.emailAddress);
        payload.put("customer_mobile", setServiceRequest.customerMobile);


        if (JavaUtil.isValidList(setServiceRequest.captureFields)) {
            payload.put("capture_fields", setServiceRequest.captureFields);
        } else {
            payload.put("capture_fields", new ArrayList<>());
        }

        // payment_timing is sent only when it passes JavaUtil.isValidStr, and card_id only when it
        // is greater than zero. A cardId of 0 or -5 leaves the key out, while 7 sends card_id 7.
        if (JavaUtil.isValidStr(setServiceRequest.paymentTiming)) {
            payload.put("payment_timing", setServiceRequest.paymentTiming);
        }

        if (setServiceRequest.cardId > 0) {
            payload.put("card_id", setServiceRequest.cardId);
        }

        Type type = new TypeToken<ServerResponseModel<SetServiceResponse>>() {
        }.getType();

        JsonElement inputBody = createActionBody(payload, "setServiceRequest", listener);

        String url = urlWithPayloadAction(null, "setServiceRequest", listener);

        new RequestClient()
                .initVitalParams(Request.Method.POST, url)
                .makePostRequest("setServiceRequest", type , inputBody, listener);

    }

    /**
     * Looks up a scanned service request with a GET, passing servicerequestid, hash and password
     * as query parameters. All three are put without any check, unlike the optional filters in
     * getServices.
     */
    public void getServiceRequest(GetScanServiceRequest getScanServiceRequest, @NonNull RequestListener<ScanServiceResponse> listener) {

        // include the service request details as query params
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("servicerequestid", getScanServiceRequest.serviceRequestId);
        urlParams.put("hash", getScanServiceRequest.hash);
        urlParams.put("password", getScanServiceRequest.password);

        Type type = new TypeToken<ServerResponseModel<ScanServiceResponse>>() {
        }.getType();

        String url = urlWithPayloadAction(urlParams, "getServiceRequest", listener);

        new RequestClient()
                .initVitalParams(Request.Method.GET, url)
                .makeRequest("getServiceRequest", type, listener);
    }

}
