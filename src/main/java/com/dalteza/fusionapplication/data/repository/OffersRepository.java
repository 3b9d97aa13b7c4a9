package com.dalteza.fusionapplication.data.repository;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.dalteza.fusionapplication.data.BaseRepository;
import com.dalteza.fusionapplication.data.RequestClient;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.ServerResponseModel;
import com.dalteza.fusionapplication.data.model.request.offers.OffersRequest;
import com.dalteza.fusionapplication.data.model.response.offers.OffersResponse;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OffersRepository extends BaseRepository {

    /**
     * Public method that serves to fetch offers that belong to the current user
     *
     * @param listener the listener to hook onto to receive the data
     */
    public void getOffers(@NonNull final RequestListener<OffersResponse> listener) {
        // Uses the same "getOffer" action as getOffer and differs from it only by leaving out the
        // offer_id parameter.
        String url = urlWithPayloadAction(null, "getOffer", listener);
        Type resultType = new TypeToken<ServerResponseModel<OffersResponse>>() {}.getType();
        new RequestClient().initVitalParams(Request.Method.GET, url)
                .makeRequest("getOffer", resultType, listener);
    }

    /**
     * Public method that serves to fetch a single offers that belong to the current user
     *
     * @param offersRequest the request object that contains the offerId param
     * @param listener the listener to hook onto to receive the data
     */
    public void getOffer(OffersRequest offersRequest,@NonNull  final RequestListener<OffersResponse> listener) {
        // offer_id goes to the URL builder rather than into a body, as in every makeRequest call
        // in these files.
        Map<String, Object> payload = new HashMap<>();
        payload.put("offer_id", offersRequest.offerId);
        String url = urlWithPayloadAction(payload, "getOffer", listener);
        Type resultType = new TypeToken<ServerResponseModel<OffersResponse>>() {}.getType();
        new RequestClient().initVitalParams(Request.Method.GET, url)
                .makeRequest("getOffer", resultType, listener);
    }

    /**
     * Confirms or denies an offer redemption based on the selected offer and its capture fields.
     *
     * @param offersRequest the request object that contains the OfferId, PinEntry, and CaptureFields
     * @param listener the listener to hook onto to receive the data
     */
    public void putOffer(OffersRequest offersRequest,@NonNull  final RequestListener<OffersResponse> listener) {
        // offersRequest must not be null. offerId and pinEntry are put as they are, null included.
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("offer_id", offersRequest.offerId);
        bodyParams.put("offer_pin", offersRequest.pinEntry);
        // capture_fields is always present. An empty list replaces whatever JavaUtil.isValidList
        // rejects, so the key is never left out.
        if (JavaUtil.isValidList(offersRequest.captureFields)) {
            bodyParams.put("capture_fields", offersRequest.captureFields);
        } else bodyParams.put("capture_fields", new ArrayList<>());

        String url = urlWithPayloadAction(null, "putOffer", listener);
        JsonElement rawBody = createActionBody(bodyParams, "putOffer", listener);
        Type resultType = new TypeToken<ServerResponseModel<OffersResponse>>() {}.getType();
        new RequestClient().initVitalParams(Request.Method.POST, url)
                .makePostRequest("putOffer", resultType, rawBody, listener);
    }
}
