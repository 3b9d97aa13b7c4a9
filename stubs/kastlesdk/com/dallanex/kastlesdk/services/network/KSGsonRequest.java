// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.services.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.model.KSRequestProvider;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/** A Volley request whose body and answer are JSON mapped with Gson; the cloud address follows its setting. */
public class KSGsonRequest<R, B> extends Request<R> {
    private static RequestQueue queue;
    private static Context queueContext;

    private final Gson gson = new Gson();
    private final KSRequestProvider<R, B> provider;
    private final Response.Listener<Object> listener;

    public KSGsonRequest(KSRequestProvider<R, B> provider, Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(method(provider.getMethodType()), KSServiceConstants.resolveUrl(provider.getUrl()), errorListener);
        this.provider = provider;
        this.listener = listener;
        // cloud answers are not cached, and a request is sent once
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1f));
    }

    private static int method(KSServiceConstants.MethodType type) {
        if (type == null) {
            return Method.GET;
        }
        switch (type) {
            case POST:
                return Method.POST;
            case PUT:
                return Method.PUT;
            case DELETE:
                return Method.DELETE;
            default:
                return Method.GET;
        }
    }

    public void execute() {
        Context context = DallanexManager.getInstance().getAppContext();
        synchronized (KSGsonRequest.class) {
            // one queue for the application the SDK was initialised with
            if (queue == null || queueContext != context) {
                if (queue != null) {
                    queue.stop();
                }
                queue = Volley.newRequestQueue(context);
                queueContext = context;
            }
            queue.add(this);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = provider.getHeaders();
        return headers == null ? Collections.emptyMap() : headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        B body = provider.getBody();
        return body == null ? null : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<R> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, StandardCharsets.UTF_8);
            return Response.success(gson.fromJson(json, provider.getResponseClass()), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(R response) {
        listener.onResponse(response);
    }
}
