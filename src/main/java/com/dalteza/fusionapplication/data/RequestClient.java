/*
 * Builds, sends and parses Volley requests for the app's API. initVitalParams must be called first
 * to set the method, URL and headers, because every request method reads those fields. Each
 * request method sets its caching and timeout, then queues the request on VolleyManager under a
 * tag that can be used to cancel it. The plain variants deserialize the whole body straight into
 * the given type. The others go through parseResponse, which detects error envelopes and hands the
 * rest to handleResponse to unwrap the data. Every outcome, success or failure, reaches the caller
 * only through RequestListener.
 */
package com.dalteza.fusionapplication.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.model.BaseResponse;
import com.dalteza.fusionapplication.data.model.CBREList;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.request.FileDataPart;
import com.dalteza.fusionapplication.data.model.request.VolleyFileUploadRequest;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

@SuppressWarnings("SameParameterValue")
public class RequestClient {

    /**
     * Left at 0 until initVitalParams sets it.
     */
    private int requestType;
    private String requestUrl;
    private Map<String, String> header;
    private final String ON_SUCCESS_TAG = "RequestClientOnSuccess";
    private final String ON_ERROR_TAG = "RequestClientOnError";

    public RequestClient() {

    }

    public RequestClient initVitalParams(int requestType, String requestUrl) {
        return initVitalParams(requestType, requestUrl, null);
    }

    public RequestClient initVitalParams(int requestType, String requestUrl, @Nullable Map<String, String> header) {
        this.requestType = requestType;
        this.requestUrl = requestUrl;
        // A null or empty map falls back to the default API headers. A non-empty map replaces the
        // defaults entirely, with nothing merged in.
        this.header = header != null && header.size() > 0 ? header : AndroidExtensions.createApiHeaders();
        return this;
    }

    public <T> void makeRequest(@NonNull String stringReqTag, @Nullable final Type dataType, final @NonNull RequestListener<T> dataListener) {
        // The public overload always requests zero retries.
        makeRequest(stringReqTag, dataType, 0, dataListener);
    }

    public <T> void makePlainRequest(@NonNull String stringReqTag, final @NonNull Type dataType, final @NonNull RequestListener<T> dataListener) {

        // No envelope check happens here: the whole body goes to Gson as dataType. No retry policy
        // or cache flag is set, so Volley's defaults apply.
        CbreRequest stringRequest = new CbreRequest(requestType, requestUrl,
                response -> {
                    Timber.d(ON_SUCCESS_TAG + " : " + response);
                    try {
                        dataListener.onSuccess(new Gson().fromJson(response, dataType));
                    } catch (JsonSyntaxException exception) {
                        dataListener.onError(new ErrorResponse(ErrorType.ERROR_PARSE.getNumVal(), AppConsts.COMMON_API_RESPONSE.INVALID_SERVER_RESPONSE.getValue()));
                    }
                },
                error -> dataListener.onError(new ErrorResponse(ErrorType.ERROR_CONNECTION.getNumVal(), error.getMessage())));

        VolleyManager.getSharedInstance().addToRequestQueue(stringRequest, stringReqTag);
    }

    public <T> void makePlainPostRequest(@NonNull String stringReqTag, final @NonNull Type dataType, @NonNull JsonElement payload, final @NonNull RequestListener<T> dataListener) {
        try {
            // The payload is re-parsed from its JSON text. Anything but a JSON object throws
            // JSONException, which is reported as a parse error before anything is sent.
            Request postRequest = new CustomPostRequest(requestUrl, new JSONObject(payload.toString()),
                    response -> {
                        Timber.d(ON_SUCCESS_TAG + " : " + response.toString());
                        try {
                            dataListener.onSuccess(new Gson().fromJson(response.toString(), dataType));
                        } catch (JsonSyntaxException exception) {
                            dataListener.onError(new ErrorResponse(ErrorType.ERROR_PARSE.getNumVal(), AppConsts.COMMON_API_RESPONSE.INVALID_SERVER_RESPONSE.getValue()));
                        }
                    },
                    error -> dataListener.onError(new ErrorResponse(ErrorType.ERROR_CONNECTION.getNumVal(), error.getMessage())));
            postRequest.setShouldCache(true);
            // 50-second timeout, no retries, backoff multiplier 1.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1f));
            VolleyManager.getSharedInstance().addToRequestQueue(postRequest, stringReqTag);
        } catch (JSONException e) {
            Timber.e(e);
            dataListener.onError(new ErrorResponse(ErrorType.ERROR_PARSE.getNumVal(), AppConsts.COMMON_API_RESPONSE.INVALID_SERVER_RESPONSE.getValue()));
        }
    }

    private <T> void makeRequest(@NonNull String stringReqTag, @Nullable final Type dataType, int retryCnt, final @NonNull RequestListener<T> dataListener) {
        Request stringRequest = new CbreRequest(requestType, requestUrl, response -> parseResponse(dataType, dataListener, response),
                error -> {
                    Timber.tag(ON_ERROR_TAG).d(error);
                    dataListener.onError(new ErrorResponse(ErrorType.ERROR_CONNECTION.getNumVal(), error.getMessage()));
                });

        stringRequest.setShouldCache(true);
        // retryCnt comes from the public overload, which passes 0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, retryCnt, 1f));
        VolleyManager.getSharedInstance().addToRequestQueue(stringRequest, stringReqTag);
    }

    public <T> void makeFileUploadRequest(@NonNull String stringReqTag, @Nullable final Type dataType, final @NonNull RequestListener<T> apiListener,
                                          @NonNull List<FileDataPart> fileDataPartList) {
        // The upload passes the header map directly, is never cached, and gets a longer 75-second
        // timeout with no retries.
        Request<String> stringRequest = new VolleyFileUploadRequest(fileDataPartList, header, requestType, requestUrl,
                response -> parseResponse(dataType, apiListener, response),
                error -> apiListener.onError(new ErrorResponse(ErrorType.ERROR_CONNECTION.getNumVal(), error.getMessage())));
        stringRequest.setShouldCache(false);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(75000, 0, 1f));
        VolleyManager.getSharedInstance().addToRequestQueue(stringRequest, stringReqTag);
    }

    /**
     * Checks run in order. An error status with a positive status_code and an error message
     * reports that code and message. An error status with msg reports status_code, or -1 when it
     * is missing. Anything else is deserialized and passed to handleResponse.
     */
    private <T> void parseResponse(@Nullable final Type dataType, @NonNull final RequestListener<T> dataListener, @NonNull String responseStr) {
        Timber.d(ON_SUCCESS_TAG + " : " + responseStr);
        try {
            JSONObject responseJson = new JSONObject(responseStr);
            // getString throws when the status key is absent, which sends the body to
            // getInvalidResponseError. This match on the error status is case-sensitive, while
            // handleResponse matches success ignoring case.
            if (responseJson.getString(AppConsts.COMMON_API_KEYS.STATUS.getKey()).equals(AppConsts.COMMON_API_RESPONSE.STATUS_ERROR.getValue())
                    && responseJson.has(AppConsts.COMMON_API_KEYS.STATUS_CODE.getKey())
                    && responseJson.getInt(AppConsts.COMMON_API_KEYS.STATUS_CODE.getKey()) > 0
                    && responseJson.has(AppConsts.COMMON_API_KEYS.ERROR_MESSAGE.getKey())) {
                dataListener.onError(new ErrorResponse(responseJson.getInt(AppConsts.COMMON_API_KEYS.STATUS_CODE.getKey()),
                        responseJson.getString(AppConsts.COMMON_API_KEYS.ERROR_MESSAGE.getKey())));
            } else if (responseJson.getString(AppConsts.COMMON_API_KEYS.STATUS.getKey()).equals(AppConsts.COMMON_API_RESPONSE.STATUS_ERROR.getValue()) &&
                    responseJson.has(AppConsts.COMMON_API_KEYS.MESSAGE.getKey())) {
                int statusCode = responseJson.optInt(AppConsts.COMMON_API_KEYS.STATUS_CODE.getKey(), -1);
                String msg = responseJson.getString(AppConsts.COMMON_API_KEYS.MESSAGE.getKey());
                dataListener.onError(new ErrorResponse(statusCode, msg));
            } else {
                // A supplied dataType must describe a ServerResponseModel type, because the result
                // is handed to handleResponse as one. Without it, the token carries only the type
                // variable T, not a concrete data type.
                handleResponse(dataListener, new Gson().fromJson(responseStr, dataType == null ?
                        new TypeToken<ServerResponseModel<T>>() {
                        }.getType() : dataType));
            }
        } catch (JsonSyntaxException | JSONException exception) {
            Timber.e(exception);
            dataListener.onError(getInvalidResponseError(responseStr));
        }
    }

    /**
     * Always uses the ERROR_PARSE code. The message is taken from "msg", then "error_msg", then
     * the generic invalid-response text, which is also used when the body is not a JSON object.
     */
    private ErrorResponse getInvalidResponseError(String jsonData) {
        ErrorResponse errorResponse;
        try {
            JSONObject object = new JSONObject(jsonData);
            String error = object.optString("msg");
            if (TextUtils.isEmpty(error)) {
                error = object.optString("error_msg");
            }
            if (TextUtils.isEmpty(error)) {
                error = AppConsts.COMMON_API_RESPONSE.INVALID_SERVER_RESPONSE.getValue();
            }
            errorResponse = new ErrorResponse(ErrorType.ERROR_PARSE.getNumVal(), error);
        } catch (JsonSyntaxException | JSONException exception) {
            Timber.e(exception);
            errorResponse = new ErrorResponse(ErrorType.ERROR_PARSE.getNumVal(), AppConsts.COMMON_API_RESPONSE.INVALID_SERVER_RESPONSE.getValue());
        }
        return errorResponse;
    }

    /**
     * A success status, matched ignoring case, copies success_msg, or msg when it is null, onto
     * BaseResponse or CBREList data before onSuccess, which may receive null data. Any other
     * parsed status reports the server's status_code with error_msg or msg. A null result, as Gson
     * gives for empty input, reports ERROR_SERVER.
     */
    private <T> void handleResponse(final @NonNull RequestListener<T> dataListener, ServerResponseModel<T> result) {
        if (result != null && JavaUtil.isValidStr(result.status) && result.status.equalsIgnoreCase(AppConsts.COMMON_API_RESPONSE.STATUS_SUCCESS.getValue())) {
            if (result.data instanceof BaseResponse) {
                ((BaseResponse) result.data).successMessage = result.successMessage == null ? result.message : result.successMessage;
            } else if (result.data instanceof CBREList) {
                ((CBREList) result.data).successMessage = result.successMessage == null ? result.message : result.successMessage;
            }
            dataListener.onSuccess(result.data);
        } else if (result != null) {
            dataListener.onError(new ErrorResponse(result.statusCode, result.errorMessage == null ? result.message : result.errorMessage));
        } else {
            dataListener.onError(new ErrorResponse(ErrorType.ERROR_SERVER.getNumVal(), AppConsts.COMMON_API_RESPONSE.INVALID_SERVER_RESPONSE.getValue()));
        }
    }

    public <T> void makePostRequest(@NonNull String stringReqTag, @Nullable final Type dataType, @NonNull JsonElement payload, final @NonNull RequestListener<T> dataListener) {
        try {
            // Same setup as makePlainPostRequest, but the JSON reply is turned back into text and
            // run through the envelope checks in parseResponse.
            Request postRequest = new CustomPostRequest(requestUrl, new JSONObject(payload.toString()), response -> parseResponse(dataType, dataListener, response.toString()),
                    error -> dataListener.onError(new ErrorResponse(ErrorType.ERROR_CONNECTION.getNumVal(), error.getMessage())));
            postRequest.setShouldCache(true);
            postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1f));
            VolleyManager.getSharedInstance().addToRequestQueue(postRequest, stringReqTag);
        } catch (JSONException e) {
            Timber.e(e);
            dataListener.onError(new ErrorResponse(ErrorType.ERROR_PARSE.getNumVal(), AppConsts.COMMON_API_RESPONSE.INVALID_SERVER_RESPONSE.getValue()));
        }
    }

    /**
     * A POST whose body is the JSON object and whose headers come from the enclosing client.
     */
    private class CustomPostRequest extends JsonObjectRequest {

        private CustomPostRequest(@NonNull String url,
                                  @NonNull JSONObject jsonRequest,
                                  @NonNull Response.Listener<JSONObject> listener,
                                  @NonNull Response.ErrorListener errorListener) {
            super(Method.POST, url, jsonRequest, listener, errorListener);
        }

        /**
         * Passing some request headers
         */
        @Override
        public Map<String, String> getHeaders() {
            // Reads the outer field when Volley asks for headers, so a later initVitalParams call
            // on the same client changes headers for requests not yet sent.
            return header;
        }
    }

    /**
     * A string request using whichever method and URL were passed in, with headers from the
     * enclosing client.
     */
    private class CbreRequest extends StringRequest {

        private CbreRequest(int requestType, String requestUrl, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(requestType, requestUrl, listener, errorListener);
        }

        /**
         * Passing some request headers
         */
        @Override
        public Map<String, String> getHeaders() {
            return header;
        }
    }
}
