/*
 * Fetches touring credentials from the server with a POST and turns the reply into a
 * KSAllegionTourCredentialResponse for a callback supplied by the caller. The constructor reads
 * the security token and builds the whole request up front: URL, headers, a body from the model
 * and the response class. execute only checks the token and the network before sending it. Server
 * replies and local failures all pass through prepareAndSendResponse. On success, each tour expiry
 * is moved to the end of its day and the grace period is stored in preferences before the data is
 * converted.
 */
package com.dallanex.kastlesdk.services.api;

import android.text.TextUtils;

import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSRequestProvider;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSAllegionLockTourRequest;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSAllegionCredentialNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSAllegionTourCredentialNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSAllegionTourCredentialsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSAllegionTourNetworkData;
import com.dallanex.kastlesdk.services.api.model.request.KSAllegionLockTourModel;
import com.dallanex.kastlesdk.services.api.model.response.KSAllegionTourCredentialResponse;
import com.dallanex.kastlesdk.services.network.KSGsonRequest;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class KSAllegionTourCredentialAPI extends KSVolleyBaseNetworkAPI {
    private final String mSecurityToken;
    private static final String TAG = KSAllegionTourCredentialAPI.class.getCanonicalName();
    private KSGsonRequest<KSAllegionTourCredentialNetworkResponse, KSAllegionLockTourRequest> mGsonRequest;
    private KSServiceCallback mCallback;
    /**
     * The token is captured here rather than in execute, so a token saved after construction is
     * not seen by execute's check.
     */
    public KSAllegionTourCredentialAPI(KSAllegionLockTourModel model, KSServiceCallback callback) {
        this.mCallback = callback;
        this.mSecurityToken = Utils.getSecurityTokenFromPreference();
        KSRequestProvider<KSAllegionTourCredentialNetworkResponse, KSAllegionLockTourRequest> provider = new KSRequestProvider<>();
        provider.setUrl("https://sdk.vendor.example/Sdk/api/AllegionLockTour");
        provider.setHeaders(getHeaders());
        provider.setBody(createRequest(model));
        provider.setMethodType(KSServiceConstants.MethodType.POST);
        provider.setResponseClass(KSAllegionTourCredentialNetworkResponse.class);
        // This instance is passed as both listener arguments of the request.
        mGsonRequest = new KSGsonRequest<>(provider, this, this);
    }

    /**
     * Checks run in order: an empty token gives error 9003, then no network gives 9000, and the
     * request is sent only if both pass. If mGsonRequest is null, nothing is sent and no callback
     * fires.
     */
    public void execute() {
        if(mSecurityToken.equals("")){
            KSError error =Utils.prepareError(9003);
            prepareAndSendResponse(error,null);
        }else {
            if (!Utils.isNetworkAvailable()) {
                KSError error =Utils.prepareError(9000);
                prepareAndSendResponse(error,null);
            }else{
                if (mGsonRequest != null) {
                    mGsonRequest.execute();
                }
            }
        }
    }

    @Override
    protected void onError(KSError error) {
        prepareAndSendResponse(error, null);
    }

    @Override
    public void onResponse(Object response) {
        // super.onResponse runs first, so the base class handling happens before the reply is cast
        // and inspected.
        super.onResponse(response);
        KSAllegionTourCredentialNetworkResponse ksAllegionLockTourResponse = (KSAllegionTourCredentialNetworkResponse) response;
        // A reply flagged unsuccessful becomes error 9002. The server's message is the description
        // when it is non-empty; otherwise the default text for 9002 is used.
        if (ksAllegionLockTourResponse.isSuccess()) {
            prepareAndSendResponse(null, ksAllegionLockTourResponse.getData());
        } else {
            KSError error = null;
            if (!TextUtils.isEmpty(ksAllegionLockTourResponse.getMessage())) {
                error = Utils.prepareError(9002, ksAllegionLockTourResponse.getMessage());
                KSLogger.i(KSAllegionTourCredentialAPI.class, TAG, ksAllegionLockTourResponse.getMessage());
            } else {
                error = Utils.prepareError(9002);
            }
            prepareAndSendResponse(error, null);
        }
    }

    /**
     * Only the reader id, lock serial number and device unique id are copied from the model into
     * the network body.
     */
    private KSAllegionLockTourRequest createRequest(KSAllegionLockTourModel lockTourModel) {
        KSAllegionLockTourRequest ksAllegionLockTourRequest = new KSAllegionLockTourRequest();
        ksAllegionLockTourRequest.setReaderId(lockTourModel.getReaderId());
        ksAllegionLockTourRequest.setLockSerialNumber(lockTourModel.getLockSerialNumber());
        ksAllegionLockTourRequest.setDeviceUniqueId(lockTourModel.getDeviceUniqueId());
        return ksAllegionLockTourRequest;
    }

    /**
     * With no error, expiries are normalised and the grace period is saved before conversion, and
     * a null payload gives a response with null data and no error. With an error, data is always
     * null.
     */
    private void prepareAndSendResponse(KSError error, KSAllegionTourCredentialsNetworkData networkData) {
        KSAllegionTourCredentialResponse ksAllegionLockTourResponse = new KSAllegionTourCredentialResponse();
        if (error == null) {
            updateEndTimeDetails(networkData);
            if (networkData != null) {
                KSAppPreference.saveAllegionTourGraceTimePeriod(networkData.getGracePeriod());
                ksAllegionLockTourResponse.setData(KSBLEServiceHelper.getAllegionTourDetailsData(networkData));
            } else {
                ksAllegionLockTourResponse.setData(null);
            }
        } else {
            ksAllegionLockTourResponse.setData(null);
            ksAllegionLockTourResponse.setError(error);
        }

        mCallback.onResponse(ksAllegionLockTourResponse);
    }

    // Moves every tour expiry to 23:59:00 of its day.
    private void updateEndTimeDetails(KSAllegionTourCredentialsNetworkData networkData) {
        if(networkData != null) {
            List<KSAllegionCredentialNetworkData> networkDataList = networkData.getCredentialNetworkData();

            if (networkDataList != null && networkDataList.size() > 0) {
                for (KSAllegionCredentialNetworkData data : networkDataList) {
                    List<KSAllegionTourNetworkData> tourNetworkDataList = data.getLockTourNetworkDataList();
                    if (tourNetworkDataList != null && tourNetworkDataList.size() > 0) {
                        for (KSAllegionTourNetworkData tourData : tourNetworkDataList) {
                            try {
                                // The yyyyMMddHHmmss pattern matches the 14-digit long form of
                                // getExpDtTm, so the value is parsed from its decimal string and
                                // written back as a long. For example, a value ending in 103000
                                // comes back as the same day ending in 235900.
                                DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                                Date date = df.parse(tourData.getExpDtTm() + "");
                                date.setHours(23);
                                date.setMinutes(59);
                                date.setSeconds(00);
                                long newEndTime = Long.parseLong(df.format(date));
                                tourData.setExpDtTm(newEndTime);
                            } catch (ParseException e) {
                                KSLogger.exception(null, TAG, e);
                            }
                        }
                    }
                }

            }

        }
    }
}
