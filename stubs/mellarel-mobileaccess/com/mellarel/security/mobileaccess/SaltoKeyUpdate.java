// Stands in for the Mellarel mobile access SDK (not served by any registry): one change to
// a Salto lock key in a page of credential sync. The cloud's JSON is kept as sent; two
// updates are equal when their JSON text is.
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

class SaltoKeyUpdate {
    @NonNull private final JSONObject mJson;

    SaltoKeyUpdate(@NonNull JSONObject json) {
        mJson = json;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof SaltoKeyUpdate && mJson.toString().equals(((SaltoKeyUpdate) obj).mJson.toString());
    }

    @Override
    public int hashCode() {
        return mJson.toString().hashCode();
    }
}
