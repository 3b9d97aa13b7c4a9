/*
 * Sends a Firebase token to the server as a POST for the setNotificationsKey action and reports
 * the parsed reply to the listener.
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

public class FirebaseRepository extends BaseRepository {

    public void sendFirebaseToken(String firebaseToken, @NonNull RequestListener<String> listener) {

        Map<String, Object> payload = new HashMap<>();
        // The token is sent as given under firebase_token, with no validity check here. The reply
        // is read as a string inside the ServerResponseModel wrapper, the same way setTenant in
        // ChangeBuildingRepository reads its reply.
        payload.put("firebase_token", firebaseToken);

        String payloadAction = "setNotificationsKey";
        String url = urlWithPayloadAction(null, payloadAction, listener);
        JsonElement inputBody = createActionBody(payload, payloadAction, listener);
        Type type = new TypeToken<ServerResponseModel<String>>() {
        }.getType();

        new RequestClient()
                .initVitalParams(Request.Method.POST, url)
                .makePostRequest(payloadAction, type, inputBody, listener);
    }

}
