/*
 * Fetches the redirect target for a location with an HTTP GET and passes the parsed server
 * response to the caller's listener.
 */
package com.dalteza.fusionapplication.data.repository;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.dalteza.fusionapplication.data.BaseRepository;
import com.dalteza.fusionapplication.data.RequestClient;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.ServerResponseModel;
import com.dalteza.fusionapplication.data.model.response.urlredirect.UrlRedirectResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class UrlRedirectRepository extends BaseRepository {
    public void getUrlRedirect(String urlRedirectLocation, @NonNull RequestListener<UrlRedirectResponse> requestListener) {

        Map<String, String> params = new HashMap<>();
        params.put("location", urlRedirectLocation);


        String url = urlWithPayloadAction(params, "urlRedirect", requestListener);

        // The anonymous TypeToken subclass keeps the generic arguments at runtime, so the body can
        // be parsed as ServerResponseModel<UrlRedirectResponse> rather than a raw type.
        Type type = new TypeToken<ServerResponseModel<UrlRedirectResponse>>() {}.getType();
        // A new RequestClient is made per call. Method and URL are set before makeRequest, which
        // reuses the same "urlRedirect" tag that built the URL.
        new RequestClient()
                .initVitalParams(Request.Method.GET, url)
                .makeRequest("urlRedirect", type, requestListener);
    }
}
