package com.dalteza.fusionapplication.data.repository;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.dalteza.fusionapplication.data.BaseRepository;
import com.dalteza.fusionapplication.data.RequestClient;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.ServerResponseModel;
import com.dalteza.fusionapplication.data.model.request.PolicyRequestUnit;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PolicyRepository extends BaseRepository {

    /**
     * Updates user account once a policy has been accepted or rejected in the app.
     *
     * @param policyRequestUnits the request object that will be bound to the POST request body
     * @param listener                the listener to hook onto to receive the data
     */
    public void updatePolicies(@NonNull List<PolicyRequestUnit> policyRequestUnits, @NonNull final RequestListener<String> listener) {
        // Builds one {id, status} map per unit, in input order, with selection sent under the key
        // "status". An empty input still makes the call, with an empty policy list.
        List<Object> policyList = new ArrayList<>();
        for (PolicyRequestUnit policyRequestUnit : policyRequestUnits) {
            Map<String, Object> policyParams = new HashMap<>();
            policyParams.put("id", policyRequestUnit.id);
            policyParams.put("status", policyRequestUnit.selection);
            policyList.add(policyParams);
        }

        Map<String, Object> bodyParams = new HashMap<>();
        // The whole list is wrapped under a single "policy" key.
        bodyParams.put("policy", policyList);

        String url = urlWithPayloadAction(null, "setPolicyAcceptance", listener);
        JsonElement rawBody = createActionBody(bodyParams, "setPolicyAcceptance", listener);
        Type resultType = new TypeToken<ServerResponseModel<String>>() {}.getType();
        new RequestClient().initVitalParams(Request.Method.POST, url)
                .makePostRequest("setPolicyAcceptance", resultType, rawBody, listener);
    }
}
