/*
 * Wraps three calls for floor plans and location. Floor plans come from a GET for getFloorplan,
 * filtered by a tenant id query parameter. Both location calls POST to the shared integration
 * action. Their bodies carry the same fixed integration name, the target id, the coordinates and
 * the floor name. They differ in the handler value, and the user location call adds a command
 * field.
 */
package com.dalteza.fusionapplication.data.repository;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.dalteza.fusionapplication.data.BaseRepository;
import com.dalteza.fusionapplication.data.RequestClient;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.ServerResponseModel;
import com.dalteza.fusionapplication.data.model.CBREList;
import com.dalteza.fusionapplication.data.model.request.comfy.FloorPlanRequest;
import com.dalteza.fusionapplication.data.model.request.comfy.SetLocationRequest;
import com.dalteza.fusionapplication.data.model.request.comfy.SetUserLocationRequest;
import com.dalteza.fusionapplication.data.model.response.comfy.FloorPlanResponse;
import com.dalteza.fusionapplication.data.model.response.comfy.SetLocationResponse;
import com.dalteza.fusionapplication.data.model.response.comfy.SetUserLocationResponse;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ComfyRepository extends BaseRepository {

    /**
     * The tenant id travels in the URL because makeRequest sends no body. The reply is parsed as a
     * list wrapper of FloorPlanResponse items.
     */
    public void getFloorPlans(@NonNull FloorPlanRequest floorPlanRequest, @NonNull RequestListener<CBREList<FloorPlanResponse>> listener) {

        // include the tenant id as query param
        Map<String, Object> urlParams = new HashMap<>();
        urlParams.put("tenantid", floorPlanRequest.tenantId);

        String payloadAction = "getFloorplan";
        String url = urlWithPayloadAction(urlParams, payloadAction, listener);
        Type type = new TypeToken<ServerResponseModel<CBREList<FloorPlanResponse>>>() {}.getType();

        new RequestClient()
                .initVitalParams(Request.Method.GET, url)
                .makeRequest(payloadAction, type, listener);
    }

    public void setLocation(@NonNull SetLocationRequest setLocationRequest, @NonNull RequestListener<SetLocationResponse> listener) {
        Map<String, Object> payload = new HashMap<>();
        // The integration and handler values are fixed strings, not taken from the request. The
        // same integration action also serves setUserLocation, so the body keys are what separate
        // the two calls.
        payload.put("integration", "comfy");
        payload.put("targetid", setLocationRequest.targetId);
        payload.put("handler", "setLocation");
        payload.put("x", setLocationRequest.x);
        payload.put("y", setLocationRequest.y);
        payload.put("floorName", setLocationRequest.floorName);


        String payloadAction = "integration";
        String url = urlWithPayloadAction(null, payloadAction, listener);
        JsonElement inputBody = createActionBody(payload, payloadAction, listener);
        Type type = new TypeToken<ServerResponseModel<SetLocationResponse>>() {}.getType();

        new RequestClient()
                .initVitalParams(Request.Method.POST, url)
                .makePostRequest(payloadAction, type, inputBody, listener);
    }

    public void setUserLocation(@NonNull SetUserLocationRequest setUserLocationRequest, @NonNull RequestListener<SetUserLocationResponse> listener) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("integration", "comfy");
        payload.put("targetid", setUserLocationRequest.targetId);
        // The handler here is setUserLocationRequest, not the setLocation used above, and a
        // command value is added to an otherwise matching body.
        payload.put("handler", "setUserLocationRequest");
        payload.put("x", setUserLocationRequest.x);
        payload.put("y", setUserLocationRequest.y);
        payload.put("floorName", setUserLocationRequest.floorName);
        payload.put("command", setUserLocationRequest.command);

        // Both location calls keep the action name integration. Only the payload tells them apart,
        // so both the handler string and the action must stay as they are for each call.
        String payloadAction = "integration";
        String url = urlWithPayloadAction(null, payloadAction, listener);
        JsonElement inputBody = createActionBody(payload, payloadAction, listener);
        Type type = new TypeToken<ServerResponseModel<SetUserLocationResponse>>() {}.getType();

        new RequestClient()
                .initVitalParams(Request.Method.POST, url)
                .makePostRequest(payloadAction, type, inputBody, listener);

    }


}
