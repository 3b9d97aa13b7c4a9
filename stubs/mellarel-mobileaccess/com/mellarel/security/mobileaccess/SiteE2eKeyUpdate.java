// Stands in for the Mellarel mobile access SDK (not served by any registry): one change to
// a site's end-to-end key in a page of credential sync. The cloud's JSON is kept as sent; two
// updates are equal when their JSON text is.
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

class SiteE2eKeyUpdate {
    @NonNull private final JSONObject mJson;

    SiteE2eKeyUpdate(@NonNull JSONObject json) {
        mJson = json;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof SiteE2eKeyUpdate && mJson.toString().equals(((SiteE2eKeyUpdate) obj).mJson.toString());
    }

    @Override
    public int hashCode() {
        return mJson.toString().hashCode();
    }
}
