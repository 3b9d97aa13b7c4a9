package com.dalteza.fusionapplication.data.repository;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.dalteza.fusionapplication.data.BaseRepository;
import com.dalteza.fusionapplication.data.RequestClient;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.ServerResponseModel;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class RegistrationRepository extends BaseRepository {

    //region VALIDATE PIN
    /**
     * Public method that verifies a given PIN entry while registering an account by accepting this
     * PIN as a param along with a building id.
     *
     * @param pin the PIN that was entered on the PIN registration screen
     * @param buildingId the buildingId of the PIN entered
     * @param listener the listener to hook onto to receive the data
     */
    public void registerBuildingPin(@NonNull String pin, @NonNull String buildingId, @NonNull final RequestListener<Object> listener) {
        // Both values go into the POST body, and nothing is passed to the URL builder.
        Map<String, Object> payload = new HashMap<>();
        payload.put("pin", pin);
        payload.put("buildingid", buildingId);

        String url = urlWithPayloadAction(null, "validateBuildingPin", listener);
        JsonElement rawBody = createActionBody(payload, "validateBuildingPin", listener);
        // Object leaves the payload untyped, so the listener gets whatever Gson builds for it
        // rather than a model class.
        Type resultType = new TypeToken<ServerResponseModel<Object>>() {
        }.getType();
        new RequestClient().initVitalParams(Request.Method.POST, url)
                .makePostRequest("validateBuildingPin", resultType, rawBody, listener);
    }
    //endregion

    //region ACTIVATE TENANCY
    /**
     * Public method that verifies a given PIN entry while registering an account by accepting this
     * PIN as a param along with a buildingId and a tenantId.
     *
     * @param pin the PIN that was entered on the PIN registration screen
     * @param buildingId the buildingId of the PIN entered
     * @param tenantId the tenantId of the PIN entered
     * @param listener the listener to hook onto to receive the data
     */
    public void registerTenancyPin(@NonNull String pin, @NonNull String buildingId, @NonNull String tenantId, @NonNull final RequestListener<Object> listener) {
        // Same payload as registerBuildingPin plus tenantid, sent to a separate action. The key
        // spellings are all lowercase and must stay so.
        Map<String, Object> payload = new HashMap<>();
        payload.put("pin", pin);
        payload.put("buildingid", buildingId);
        payload.put("tenantid", tenantId);

        String url = urlWithPayloadAction(null, "validateTenantPin", listener);
        JsonElement rawBody = createActionBody(payload, "validateTenantPin", listener);
        Type resultType = new TypeToken<ServerResponseModel<Object>>() {
        }.getType();
        new RequestClient().initVitalParams(Request.Method.POST, url)
                .makePostRequest("validateTenantPin", resultType, rawBody, listener);
    }
    //endregion
}
