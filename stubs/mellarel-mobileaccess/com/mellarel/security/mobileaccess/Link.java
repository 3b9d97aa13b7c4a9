// Stands in for the Mellarel mobile access SDK (not served by any registry): a link of the cloud's
// REST API, read from its "href".
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

class Link {
    @NonNull final String href;

    /** "href" is required and throws JSONException when missing. */
    Link(@NonNull JSONObject json) throws JSONException {
        href = json.getString("href");
    }
}
