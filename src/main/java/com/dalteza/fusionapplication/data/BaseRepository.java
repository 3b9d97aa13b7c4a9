package com.dalteza.fusionapplication.data;

import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.Map;

/**
 * Base for repositories that build GET URLs carrying their JSON body as a payload query parameter.
 */
public class BaseRepository {

    private final static Gson gson = new Gson();

    /**
     * Method to make action url with payload, encoding spaces on API 23 and below
     *
     * @param actionUrlMap action url body
     * @param action       name
     * @return action url
     */
    protected <T> String urlWithPayloadAction(@Nullable Map<?, ?> actionUrlMap, String action, RequestListener<T> requestListener) {
        String url = apiURLWithPayLoad(action, createActionBody(actionUrlMap, action, requestListener));
        // The JSON payload is percent-encoded on all API levels, spaces included.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ? url.replaceAll(" ", "%20") : url;
    }

    /**
     * Method to convert action url body into Json format
     *
     * @param actionUrlMap action url body
     * @param action       name
     * @return json tree, or null when the body is empty
     */
    protected <T> JsonElement createActionBody(@Nullable Map<?, ?> actionUrlMap, String action, RequestListener<T> requestListener) {
        JsonElement resultObj = null;
        try {
            // A null or empty map gives no payload, so the URL is the base plus the action alone.
            if (actionUrlMap != null && actionUrlMap.size() > 0) {
                resultObj = gson.toJsonTree(actionUrlMap);
            }
        } catch (Exception e) {
            // The listener is told about the failure, yet null is still returned, so the caller
            // builds a URL without a payload.
            requestListener.onError(new ErrorResponse(ErrorType.ERROR_PARSE.getNumVal(), "Action: " + action + " Json parse exception"));
        }
        return resultObj;
    }

    private String apiURLWithPayLoad(String action, JsonElement requestBody) {
        return requestBody == null ? AppConsts.BASE_URL_API + action : AppConsts.BASE_URL_API + action + "?payload=" + Uri.encode(requestBody.toString());
    }
}
