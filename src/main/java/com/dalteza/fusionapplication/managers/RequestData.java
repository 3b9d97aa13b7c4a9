/*
 * Holds the parts of one Volley request in public fields and sends it. The caller sets the URL,
 * method, payload, target object and callback method names, then calls one of the two make
 * methods. The response or error comes back by reflection to the named methods on targetObject.
 * The headers are built from the auth token when the object is created.
 */
package com.dalteza.fusionapplication.managers;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.dalteza.fusionapplication.data.VolleyManager;
import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;

import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

@Deprecated
public class RequestData {

    public int requestType = Request.Method.GET;
    public String requestUrl;
    public Object targetObject;
    public JSONObject postPayload;
    public Map<String, String> data;
    /**
     * These are method names on targetObject. getDeclaredMethod finds only methods declared on
     * that object's own class. The success method must take one Object parameter, and the error
     * method one VolleyError.
     */
    public String onSuccessCallback, onErrorCallback;
    public final Map<String, String> header;

    public RequestData(String authToken) {
        header = AndroidExtensions.createApiHeaders(authToken);
    }

    @Deprecated
    public void makeRequestForJsonObjResponse(String jsonObjReq_tag) {

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(requestType, requestUrl, postPayload,
                this::sendSuccessCallback, error -> {
            sendErrorCallback(error);
            Timber.d("Error: %s", error.getMessage());
        }) {
            @Override
            protected Map<String, String> getParams() {
                // JsonObjectRequest sends postPayload as the body, so this map does not become the
                // body here.
                return data;
            }

            @Override
            public Map<String, String> getHeaders() {
                return header;
            }
        };

        jsonObjReq.setShouldCache(true);
        // A 50000 ms timeout with one retry. Volley adds timeout times the multiplier before each
        // retry, so the retry waits 100000 ms.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));

        VolleyManager.getSharedInstance().addToRequestQueue(jsonObjReq, jsonObjReq_tag);

    }

    protected void sendSuccessCallback(Object response) {
        try {
            // A missing method, a null target, a private method or an exception thrown inside the
            // callback is logged and not rethrown, so the caller gets no callback.
            Method m = targetObject.getClass().getDeclaredMethod(onSuccessCallback, Object.class);
            m.invoke(targetObject, response);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    protected void sendErrorCallback(VolleyError response) {
        try {
            Method m = targetObject.getClass().getDeclaredMethod(onErrorCallback, VolleyError.class);
            m.invoke(targetObject, response);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Deprecated
    public void makeRequestForStringResponse(String strReq_tag) {

        // The response arrives as a String and is passed to the success method through its Object
        // parameter.
        StringRequest strReq = new StringRequest(requestType, requestUrl, this::sendSuccessCallback, error -> {
            sendErrorCallback(error);
            Timber.d("Error: %s", error.getMessage());
        }) {
            @Override
            protected Map<String, String> getParams() {
                // For POST or PUT, Volley url-encodes this map into the request body.
                return data;
            }

            @Override
            public Map<String, String> getHeaders() {
                return header;
            }
        };

        strReq.setShouldCache(true);
        strReq.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));

        VolleyManager.getSharedInstance().addToRequestQueue(strReq, strReq_tag);
    }
}
