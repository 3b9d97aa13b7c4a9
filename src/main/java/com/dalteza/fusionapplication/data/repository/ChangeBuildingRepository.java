/*
 * Lists the tenancies on offer with a GET for getTenancyChange and sets the chosen one with a POST
 * for setTenancyChange. The two calls share no state here: each builds its own RequestClient and
 * reports to its own listener.
 */
package com.dalteza.fusionapplication.data.repository;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.dalteza.fusionapplication.data.BaseRepository;
import com.dalteza.fusionapplication.data.RequestClient;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.ServerResponseModel;
import com.dalteza.fusionapplication.data.model.response.changeBuilding.ClientInfoData;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChangeBuildingRepository extends BaseRepository {

    /**
     * The reply is parsed as a ServerResponseModel wrapping an ArrayList of ClientInfoData, so the
     * listener receives the whole tenant list at once.
     */
    public void getTenants(@NonNull RequestListener<ArrayList<ClientInfoData>> listener) {
        String payloadAction = "getTenancyChange";
        String url = urlWithPayloadAction(null, payloadAction, listener);
        Type type = new TypeToken<ServerResponseModel<ArrayList<ClientInfoData>>>() {}.getType();

        new RequestClient()
                .initVitalParams(Request.Method.GET, url)
                .makeRequest(payloadAction, type, listener);
    }


    public void setTenant(@NonNull String tenantId, @NonNull RequestListener<String> listener) {
        Map<String, Object> payload = new HashMap<>();
        // Only the tenant id is sent, under the tenantid key. The reply is read as a plain string
        // inside the response wrapper.
        payload.put("tenantid", tenantId);

        String payloadAction = "setTenancyChange";
        String url = urlWithPayloadAction(null, payloadAction, listener);
        JsonElement inputBody = createActionBody(payload, payloadAction, listener);
        Type type = new TypeToken<ServerResponseModel<String>>() {}.getType();

        new RequestClient()
                .initVitalParams(Request.Method.POST, url)
                .makePostRequest(payloadAction, type, inputBody, listener);
    }

}
