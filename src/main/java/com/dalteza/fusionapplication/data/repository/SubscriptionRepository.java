package com.dalteza.fusionapplication.data.repository;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.dalteza.fusionapplication.data.BaseRepository;
import com.dalteza.fusionapplication.data.RequestClient;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.ServerResponseModel;
import com.dalteza.fusionapplication.data.model.request.SubscriptionRequest;
import com.dalteza.fusionapplication.data.model.response.subscription.SubscriptionDetailsResponse;
import com.dalteza.fusionapplication.data.model.response.subscription.SubscriptionHistoryResponse;
import com.dalteza.fusionapplication.data.model.response.subscription.SubscriptionRetrieveResponse;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SubscriptionRepository extends BaseRepository {

    /**
     * API to get the list of subscription details for the current user
     * Can be filtered by passing subscription status types
     *
     * @param listener   the listener to hook onto to receive the data
     */
    public void getSubscriptionList(SubscriptionRequest subscriptionRequest,
                                    @NonNull final RequestListener<ArrayList<SubscriptionDetailsResponse>> listener) {
        Map<String, Object> payload = new HashMap<>();
        // Both subscriptionRequest and its subscriptionStatus must be non-null, or this line
        // throws. ALL puts "all" as the status.
        payload.put("subscription_status", subscriptionRequest.subscriptionStatus.status);
        String url = urlWithPayloadAction(payload,
                "subscriptionList", listener);
        Type resultType =
                new TypeToken<ServerResponseModel<ArrayList<SubscriptionDetailsResponse>>>() {
                }.getType();
        new RequestClient().initVitalParams(Request.Method.GET, url)
                .makeRequest("subscriptionList", resultType, listener);
    }

    /**
     * API to update the status of a subscription for the current user
     *
     * @param listener   the listener to hook onto to receive the data
     */
    public void updateSubscription(SubscriptionRequest subscriptionRequest,
                                   @NonNull final RequestListener<SubscriptionDetailsResponse> listener) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("subscription_id", subscriptionRequest.subscriptionId);
        payload.put("status", subscriptionRequest.subscriptionStatus.status);
        // card_id is put even when null, as are subscription_id and status, and subscriptionStatus
        // must be non-null here too.
        payload.put("card_id", subscriptionRequest.cardId);
        String url = urlWithPayloadAction(null, "subscriptionUpdate", listener);
        JsonElement rawBody = createActionBody(payload, "subscriptionUpdate", listener);
        Type resultType =
                new TypeToken<ServerResponseModel<SubscriptionDetailsResponse>>() {
                }.getType();
        new RequestClient().initVitalParams(Request.Method.POST, url)
                .makePostRequest("subscriptionUpdate", resultType, rawBody, listener);
    }

    /**
     * API to get the subscription history for the current user
     *
     * @param listener   the listener to hook onto to receive the data
     */
    public void getSubscriptionHistory(@NonNull final RequestListener<ArrayList<SubscriptionHistoryResponse>> listener) {
        String url = urlWithPayloadAction(null, "subscriptionHistory", listener);
        Type resultType =
                new TypeToken<ServerResponseModel<ArrayList<SubscriptionHistoryResponse>>>() {
                }.getType();
        new RequestClient().initVitalParams(Request.Method.GET, url)
                .makeRequest("subscriptionHistory", resultType, listener);
    }

    /**
     * Public method that serves to fetch a single subscription details that belong to the current user
     *
     * @param subscriptionRequest the request object that contains the subscriptionId param
     * @param listener the listener to hook onto to receive the data
     */
    public void retrieveSubscriptionDetails(SubscriptionRequest subscriptionRequest,
                                            @NonNull final RequestListener<SubscriptionRetrieveResponse> listener) {
        Map<String, Object> payload = new HashMap<>();
        // subscription_id goes to the URL builder here, whereas updateSubscription puts it in the
        // body.
        payload.put("subscription_id", subscriptionRequest.subscriptionId);
        String url = urlWithPayloadAction(payload, "subscriptionRetrieve", listener);
        Type resultType = new TypeToken<ServerResponseModel<SubscriptionRetrieveResponse>>() {
        }.getType();
        new RequestClient().initVitalParams(Request.Method.GET, url)
                .makeRequest("subscriptionRetrieve", resultType, listener);
    }

    /**
     * Each constant carries the lowercase string that request payloads use as the status value.
     */
    public enum SubscriptionStatus {
        ALL("all"),
        ACTIVE("active"),
        CANCELLED("cancelled"),
        PENDING("pending"),
        APPROVED("approved");

        final String status;

        SubscriptionStatus(String status) {
            this.status = status;
        }

        /**
         * Matches on status ignoring case, so "Active" or "ACTIVE" both give ACTIVE. Null or
         * unknown text returns null rather than throwing, so callers must check the result.
         */
        public static SubscriptionStatus fromString(String text) {
            SubscriptionStatus[] statuses = values();
            for (SubscriptionStatus subscriptionStatus : statuses) {
                if (subscriptionStatus.status.equalsIgnoreCase(text)) {
                    return subscriptionStatus;
                }
            }

            return null;
        }
    }
}
