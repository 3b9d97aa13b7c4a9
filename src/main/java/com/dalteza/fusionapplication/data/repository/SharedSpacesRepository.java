package com.dalteza.fusionapplication.data.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.BaseRepository;
import com.dalteza.fusionapplication.data.RequestClient;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.ServerResponseModel;
import com.dalteza.fusionapplication.data.model.request.sharedspace.BookSpaceRequest;
import com.dalteza.fusionapplication.data.model.request.sharedspace.CancelSpaceRequest;
import com.dalteza.fusionapplication.data.model.request.sharedspace.SingleSpaceRequest;
import com.dalteza.fusionapplication.data.model.request.sharedspace.SpaceAvailabilityRequest;
import com.dalteza.fusionapplication.data.model.response.sharedspace.BookSpaceResponse;
import com.dalteza.fusionapplication.data.model.response.sharedspace.BookedSpacesResponse;
import com.dalteza.fusionapplication.data.model.response.sharedspace.SharedSpaceResponse;
import com.dalteza.fusionapplication.data.model.response.sharedspace.SpaceAvailabilityResponse;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharedSpacesRepository extends BaseRepository {

    /**
     * Public method that serves to fetch layouts of all available spaces to the current user,
     * without any filter other than the category.
     *
     * @param category the category for which we want to filter the spaces
     * @param listener the listener to hook onto to receive the data
     */
    public void getSharedSpaces(@Nullable String category, @NonNull final RequestListener<SharedSpaceResponse> listener) {
        // Delegates with an empty features list and null for every other filter, so only the
        // category, when valid, reaches the request.
        getSharedSpaces(new ArrayList<>(), null, null, null, null, category, listener);
    }

    /**
     * Public method that serves to fetch layouts of all available spaces to the current user,
     * filtered by the given params.
     *
     * @param listener the listener to hook onto to receive the data
     */
    public void getSharedSpaces(@NonNull List<Integer> features,
                                @Nullable String startDate,
                                @Nullable String startTime,
                                @Nullable Integer duration,
                                @Nullable Integer capacity,
                                @Nullable String category,
                                @NonNull final RequestListener<SharedSpaceResponse> listener) {

        // Each filter is added only when set, and an unset one is left out of the request
        // entirely. A duration or capacity of 0 is non-null and is therefore still sent.
        Map<String, Object> bodyParams = new HashMap<>();
        if (JavaUtil.isValidList(features)) {
            bodyParams.put("features", features);
        }

        if (JavaUtil.isValidStr(startDate)) {
            bodyParams.put("startDate", startDate);
        }

        if (JavaUtil.isValidStr(startTime)) {
            bodyParams.put("startTime", startTime);
        }

        if (duration != null) {
            bodyParams.put("duration", duration);
        }

        if (capacity != null) {
            bodyParams.put("capacity", capacity);
        }

        if (JavaUtil.isValidStr(category)) {
            // The category key comes from AppConsts rather than a literal. Changing that constant
            // changes this request too.
            bodyParams.put(AppConsts.BUNDLE_ARGUMENT_KEYS.CATEGORY_KEY.getKey(), category);
        }

        // Despite their name, bodyParams become URL arguments here, as in every makeRequest call
        // in these files.
        String url = urlWithPayloadAction(bodyParams, "getSpaces", listener);
        Type resultType = new TypeToken<ServerResponseModel<SharedSpaceResponse>>() {}.getType();
        new RequestClient().initVitalParams(Request.Method.GET, url)
                .makeRequest("getSpaces", resultType, listener);
    }

    /**
     * Public method that serves to fetch layouts for a single space.
     *
     * @param spaceRequest the request object for the GET
     * @param listener the listener to hook onto to receive the data
     */
    public void getSingleSpace(@NonNull SingleSpaceRequest spaceRequest, @NonNull final RequestListener<SharedSpaceResponse> listener) {
        Map<String, Object> bodyParams = new HashMap<>();
        // Reuses the getSpaces action with only an id, so the result has the same
        // SharedSpaceResponse shape as the list call.
        bodyParams.put("id", spaceRequest.spaceId);

        String url = urlWithPayloadAction(bodyParams, "getSpaces", listener);
        Type resultType = new TypeToken<ServerResponseModel<SharedSpaceResponse>>() {}.getType();
        new RequestClient().initVitalParams(Request.Method.GET, url)
                .makeRequest("getSpaces", resultType, listener);
    }

    /**
     * Public method that serves to book a shared space into the system.
     *
     * @param spaceRequest the request object that carries all params required by the POST call
     * @param listener the listener to hook onto to receive the data
     */
    public void bookSpace(@NonNull BookSpaceRequest spaceRequest, @NonNull final RequestListener<ServerResponseModel<BookSpaceResponse>> listener) {
        // spaceRequest must not be null. Its fields are put unchecked, so totalCost and
        // durationInMinutes go in exactly as the caller computed them.
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("space_id", spaceRequest.spaceId);
        bodyParams.put("date", spaceRequest.selectedDate);
        bodyParams.put("time_start", spaceRequest.startTime);
        bodyParams.put("duration", spaceRequest.durationInMinutes);
        bodyParams.put("attendees", spaceRequest.numberOfAttendees);
        bodyParams.put("cost", spaceRequest.totalCost);
        // pay_method and card_id are left out entirely when null. capture_fields, by contrast, is
        // always present and becomes an empty list when JavaUtil.isValidList rejects it.
        if (spaceRequest.payMethod != null) bodyParams.put("pay_method", spaceRequest.payMethod);
        if (spaceRequest.cardId != null) bodyParams.put("card_id", spaceRequest.cardId);
        if (JavaUtil.isValidList(spaceRequest.captureFields)) {
            bodyParams.put("capture_fields", spaceRequest.captureFields);
        } else bodyParams.put("capture_fields", new ArrayList<>());

        String url = urlWithPayloadAction(null, "bookSpace", listener);
        Type resultType = new TypeToken<ServerResponseModel<BookSpaceResponse>>() {}.getType();
        JsonElement rawBody = createActionBody(bodyParams, "bookSpace", listener);

        // Unlike the other calls, this one uses makePlainPostRequest, and its listener is typed on
        // the whole ServerResponseModel rather than on its payload. Keep both in step if either
        // changes.
        new RequestClient().initVitalParams(Request.Method.POST, url)
                .makePlainPostRequest("bookSpace", resultType, rawBody, listener);
    }

    /**
     * Public method that serves to fetch information on all spaces booked by the current user.
     *
     * @param listener the listener to hook onto to receive the data
     */
    public void getBookedSpaces(@NonNull final RequestListener<BookedSpacesResponse> listener) {
        String url = urlWithPayloadAction(null, "getSpacesMyBookings", listener);
        Type resultType = new TypeToken<ServerResponseModel<BookedSpacesResponse>>() {}.getType();
        new RequestClient().initVitalParams(Request.Method.GET, url)
                .makeRequest("getSpacesMyBookings", resultType, listener);
    }

    /**
     * Public method that serves to fetch availability of a specific space for the given month and
     * year.
     *
     * @param availabilityRequest the request object that will be encoded into the GET url
     * @param listener the listener to hook onto to receive the data
     */
    public void getMonthlyAvailability(@NonNull SpaceAvailabilityRequest availabilityRequest, @NonNull final RequestListener<SpaceAvailabilityResponse> listener) {
        // Month and year go to the URL builder as given, with no range check here.
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("space_id", availabilityRequest.spaceId);
        bodyParams.put("month", availabilityRequest.month);
        bodyParams.put("year", availabilityRequest.year);

        Type resultType = new TypeToken<ServerResponseModel<SpaceAvailabilityResponse>>() {}.getType();
        String url = urlWithPayloadAction(bodyParams, "getSpaceAvailability", listener);
        new RequestClient().initVitalParams(Request.Method.GET, url)
                .makeRequest("getSpaceAvailability", resultType, listener);
    }

    /**
     * Public method that serves to cancel a previously booked reservation by the system.
     *
     * @param cancelSpaceRequest the request object containing the bookingId
     * @param listener the listener to hook onto to receive the data
     */
    public void cancelSpace(@NonNull CancelSpaceRequest cancelSpaceRequest, @NonNull final RequestListener<Object> listener) {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("booking_id", cancelSpaceRequest.bookingId);

         Type resultType = new TypeToken<ServerResponseModel<SpaceAvailabilityResponse>>() {}.getType();
        String url = urlWithPayloadAction(null, "cancelSpaceBooking", listener);
        JsonElement rawBody = createActionBody(bodyParams, "cancelSpaceBooking", listener);
        new RequestClient().initVitalParams(Request.Method.POST, url)
                .makePostRequest("cancelSpaceBooking", resultType, rawBody, listener);
    }

    /**
     * Public method to open the Gallagher door related to a booked shared space
     * @param bookId the booking id for which the door needs to be opened
     * @param listener the listener to hook onto to receive the data
     */
    public void unlockSpace(@NonNull String bookId, @NonNull final RequestListener<Object> listener) {
        Map<String, Object> payload = new HashMap<>();
        // The key here is camel-case bookingId, unlike booking_id in cancelSpace. Keep each as
        // written.
        payload.put("bookingId", bookId);
        Type resultType = new TypeToken<ServerResponseModel<Object>>() {}.getType();
        String url = urlWithPayloadAction(null, "gallagherSpacesOpenDoor", listener);
        JsonElement rawBody = createActionBody(payload, "gallagherSpacesOpenDoor", listener);
        new RequestClient().initVitalParams(Request.Method.POST, url)
                .makePostRequest("gallagherSpacesOpenDoor", resultType, rawBody, listener);
    }
}
