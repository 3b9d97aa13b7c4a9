// Stands in for the Mellarel mobile access SDK (not served by any registry): the FIDO UAF policy of
// a registration request, i.e. its "accepted" authenticator criteria and optional "disallowed" ones.
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FidoAuthenticatorPolicy {
    @NonNull private final JSONArray mAccepted;
    @Nullable private final JSONArray mDisallowed;

    /** "accepted" is required by UAF and throws JSONException when missing. */
    FidoAuthenticatorPolicy(@NonNull JSONObject json) throws JSONException {
        mAccepted = json.getJSONArray("accepted");
        mDisallowed = json.optJSONArray("disallowed");
    }
}
