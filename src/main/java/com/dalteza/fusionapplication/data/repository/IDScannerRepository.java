/*
 * Wraps four ID-scanner server actions. Each method builds a parameter map, turns it into a
 * request URL and, for POSTs, a JSON action body, then hands both to a new RequestClient along
 * with a Gson result type. Results arrive only through the supplied listener. The class declares
 * no fields, so its methods can be called in any order.
 */
package com.dalteza.fusionapplication.data.repository;

import com.android.volley.Request;
import com.dalteza.fusionapplication.data.BaseRepository;
import com.dalteza.fusionapplication.data.RequestClient;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.ServerResponseModel;
import com.dalteza.fusionapplication.data.model.CBREList;
import com.dalteza.fusionapplication.data.model.request.idscanner.ScanLocationRequest;
import com.dalteza.fusionapplication.data.model.response.idscanner.AttemptScanLocationResponse;
import com.dalteza.fusionapplication.data.model.response.idscanner.GetScanLocationsResponse;
import com.dalteza.fusionapplication.data.model.response.idscanner.ValidateScanLocationResponse;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class IDScannerRepository extends BaseRepository {

    /**
     * Fetch the list of APP QR code locations configured
     *
     * @param listener the listener to hook onto to receive the data
     */
    public void getScanLocations(final RequestListener<CBREList<GetScanLocationsResponse>> listener) {
        // An empty map is passed as the URL payload because this GET carries no parameters. The
        // action name given here is repeated as the request name to makeRequest below, so changing
        // one means changing both.
        String url = urlWithPayloadAction(new HashMap<>(), "getScanLocations", listener);
        // The anonymous TypeToken subclass keeps the full nested generic type, which erasure would
        // otherwise drop. This lets the response be parsed into a list of scan locations wrapped
        // in ServerResponseModel.
        Type resultType = new TypeToken<ServerResponseModel<CBREList<GetScanLocationsResponse>>>() {}.getType();
        new RequestClient().initVitalParams(Request.Method.GET, url)
                .makeRequest("getScanLocations", resultType, listener);
    }

    /**
     * Verifies if the location is available for scanning
     *
     * @param listener the listener to hook onto to receive the data
     */
    public void validateScanLocation(ScanLocationRequest scanLocationRequest, final RequestListener<ValidateScanLocationResponse> listener) {
        // Keys are the server's lower-case field names, not the Java field names: pinCode and
        // locationId go out as pincode and locationid.
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("pincode", scanLocationRequest.pinCode);
        bodyParams.put("locationid", scanLocationRequest.locationId);

        // A null payload keeps the parameters out of the URL. For this POST they travel only in
        // the JSON body built from bodyParams on the next line.
        String url = urlWithPayloadAction(null, "validateScanLocation", listener);
        JsonElement rawBody = createActionBody(bodyParams, "validateScanLocation", listener);
        Type resultType = new TypeToken<ServerResponseModel<ValidateScanLocationResponse>>() {}.getType();
        new RequestClient().initVitalParams(Request.Method.POST, url)
                .makePostRequest("validateScanLocation", resultType, rawBody, listener);
    }

    /**
     * Attempts to scan a QR code from the given user
     *
     * @param listener the listener to hook onto to receive the data
     */
    public void attemptScanLocation(ScanLocationRequest scanLocationRequest, final RequestListener<AttemptScanLocationResponse> listener) {

        // These are the same two keys as in validateScanLocation plus appUserQR, so the server
        // receives the scanned user's QR value alongside the pin and location.
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("pincode", scanLocationRequest.pinCode);
        bodyParams.put("locationid", scanLocationRequest.locationId);
        bodyParams.put("appUserQR", scanLocationRequest.appUserQrCode);

        String url = urlWithPayloadAction(null, "attemptScanLocation", listener);
        JsonElement rawBody = createActionBody(bodyParams, "attemptScanLocation", listener);
        Type resultType = new TypeToken<ServerResponseModel<AttemptScanLocationResponse>>() {}.getType();
        // initVitalParams sets the method and URL before makePostRequest sends the body, which is
        // why the two calls are chained in this order on a client built per call.
        new RequestClient().initVitalParams(Request.Method.POST, url)
                .makePostRequest("attemptScanLocation", resultType, rawBody, listener);
    }

    /**
     * Saves the QR code scan request
     *
     * @param listener the listener to hook onto to receive the data
     */
    public void saveScanLocation(ScanLocationRequest scanLocationRequest, final RequestListener<CBREList> listener) {

        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("pincode", scanLocationRequest.pinCode);
        bodyParams.put("locationid", scanLocationRequest.locationId);
        bodyParams.put("appUserQR", scanLocationRequest.appUserQrCode);
        // numPeople is the only field added over attemptScanLocation. The other three keys are
        // spelled exactly as in the earlier calls.
        bodyParams.put("numPeople", scanLocationRequest.numPeople);

        String url = urlWithPayloadAction(null, "saveScanLocation", listener);
        JsonElement rawBody = createActionBody(bodyParams, "saveScanLocation", listener);
        Type resultType = new TypeToken<ServerResponseModel<CBREList>>() {}.getType();
        new RequestClient().initVitalParams(Request.Method.POST, url)
                .makePostRequest("saveScanLocation", resultType, rawBody, listener);
    }

}
