// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.services.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;

import java.util.HashMap;
import java.util.Map;

/** Volley plumbing of the SDK's cloud calls: headers with the security token, errors as KSError. */
public abstract class KSVolleyBaseNetworkAPI implements Response.Listener<Object>, Response.ErrorListener {

    protected Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Authorization", Utils.getSecurityTokenFromPreference());
        return headers;
    }

    @Override
    public void onResponse(Object response) {
        KSLogger.i(this, getClass().getSimpleName(), "response received");
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if (response == null) {
            onError(Utils.prepareError(9000));
        } else {
            onError(Utils.prepareError(9002, "HTTP " + response.statusCode));
        }
    }

    protected abstract void onError(KSError error);
}
