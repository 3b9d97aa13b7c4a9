// Stands in for the Mellarel mobile access SDK (not served by any registry): one change to
// a digital ID in a page of credential sync. The cloud's JSON is kept as sent; two
// updates are equal when their JSON text is.
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

class DigitalIdUpdate {
    @NonNull private final JSONObject mJson;

    DigitalIdUpdate(@NonNull JSONObject json) {
        mJson = json;
    }

    /** The change as the cloud sent it. */
    @NonNull
    JSONObject json() {
        return mJson;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof DigitalIdUpdate && mJson.toString().equals(((DigitalIdUpdate) obj).mJson.toString());
    }

    @Override
    public int hashCode() {
        return mJson.toString().hashCode();
    }
}
