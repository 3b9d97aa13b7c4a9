/*
 * Fetches the app menu with a GET for the getAppMenu action, with no query parameters, and hands
 * the reply to the listener as a ServerResponseModel wrapping an AppMenuResponse.
 */
package com.dalteza.fusionapplication.data.repository;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.dalteza.fusionapplication.data.BaseRepository;
import com.dalteza.fusionapplication.data.RequestClient;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.ServerResponseModel;
import com.dalteza.fusionapplication.data.model.response.AppMenuResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class AppMenuRepository extends BaseRepository {

    /**
     * The same action name builds the URL and labels the request in RequestClient, so a rename has
     * to change both uses together.
     */
    public void getAppMenu(@NonNull RequestListener<AppMenuResponse> listener) {
        String payloadAction = "getAppMenu";
        String url = urlWithPayloadAction(null, payloadAction, listener);
        Type type = new TypeToken<ServerResponseModel<AppMenuResponse>>() {}.getType();

        new RequestClient()
                .initVitalParams(Request.Method.GET, url)
                .makeRequest(payloadAction, type, listener);

    }

}
