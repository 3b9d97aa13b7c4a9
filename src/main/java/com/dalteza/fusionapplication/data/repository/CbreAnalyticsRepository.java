/*
 * Uploads a batch of analytics events as a POST for the putAnalyticsEvents action, and parses the
 * reply as a ServerResponseModel of untyped Object.
 */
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

public class CbreAnalyticsRepository extends BaseRepository {

    public void sendAnalytics(JsonElement jsonElement, @NonNull RequestListener<Object> listener) {

        Map<String, Object> payload = new HashMap<>();
        // The caller's JSON element goes unchanged under the single events key, so it must already
        // have the event-list shape the server expects; nothing here checks or reshapes it.
        payload.put("events", jsonElement);

        String payloadAction = "putAnalyticsEvents";
        String url = urlWithPayloadAction(null, payloadAction, listener);
        JsonElement inputBody = createActionBody(payload, payloadAction, listener);
        Type type = new TypeToken<ServerResponseModel<Object>>() {
        }.getType();

        new RequestClient()
                .initVitalParams(Request.Method.POST, url)
                .makePostRequest(payloadAction, type, inputBody, listener);
    }

}
