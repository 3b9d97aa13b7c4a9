/*
 * Downloads the app configuration list from the fixed Config.CONFIG_URL with a GET.
 */
package com.dalteza.fusionapplication.data.repository;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.dalteza.fusionapplication.common.consts.Config;
import com.dalteza.fusionapplication.data.BaseRepository;
import com.dalteza.fusionapplication.data.RequestClient;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.response.AppConfiguration;
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ConfigRepository extends BaseRepository {

    public void getAppConfigurations(@NonNull RequestListener<ArrayList<AppConfiguration>> listener) {
        String url = Config.CONFIG_URL;
        // The URL does not go through urlWithPayloadAction, and the headers come from
        // AndroidExtensions.createApiHeaders(null). makePlainRequest parses the reply straight
        // into an ArrayList of AppConfiguration, with no ServerResponseModel wrapper around it.
        Type type = new TypeToken<ArrayList<AppConfiguration>>(){}.getType();
        new RequestClient()
                .initVitalParams(Request.Method.GET, url, AndroidExtensions.createApiHeaders(null))
                .makePlainRequest("ConfigRequest", type, listener);
    }

}
