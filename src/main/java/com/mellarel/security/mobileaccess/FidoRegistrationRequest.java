/*
 * Wraps one FIDO registration request JSON object. The user name and policy are read eagerly in
 * the constructor, so malformed input fails while parsing instead of on later access. The raw
 * object is kept unchanged for toJson. The only way to build instances is parseJsonArray.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FidoRegistrationRequest {
  @NonNull
  private final JSONObject mRawFidoJson;
  @NonNull
  private final String mUserName;
  @NonNull
  private final FidoAuthenticatorPolicy mPolicy;

  /**
   * Throws JSONException if "username" is missing or "policy" is not an object.
   */
  private FidoRegistrationRequest(@NonNull JSONObject json) throws JSONException {
    mRawFidoJson = json;
    mUserName = json.getString("username");
    mPolicy = new FidoAuthenticatorPolicy(json.getJSONObject("policy"));
  }

  @NonNull
  public String getUserName() {
    return mUserName;
  }

  @NonNull
  public FidoAuthenticatorPolicy getPolicy() {
    return mPolicy;
  }

  /**
   * The underlying JSON
   */
  @NonNull
  public JSONObject toJson() {
    return mRawFidoJson;
  }


  /**
   * Takes a JSON array of arrays of registration requests; the first request of each inner array is used.
   */
  static List<FidoRegistrationRequest> parseJsonArray(@NonNull JSONArray jsonArray) throws JSONException {
    List<FidoRegistrationRequest> fidoRegistrationRequests = new ArrayList<>(jsonArray.length());

    for (int i = 0; i < jsonArray.length(); i++) {
      JSONArray innerArray = jsonArray.getJSONArray(i);
      // Only element 0 of each inner array is read and any others are ignored; an empty inner
      // array throws JSONException, which aborts the whole list.
      fidoRegistrationRequests.add(new FidoRegistrationRequest(innerArray.getJSONObject(0)));
    }

    return fidoRegistrationRequests;
  }
}
