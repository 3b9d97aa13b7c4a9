/*
 * Turns scanned QR text into a GetScanServiceRequest, sends it through ConciergeRepository and
 * reports the outcome to a single OnCallbackListener. The JSON is parsed into ConciergeQRModel,
 * whose id and hash fill the request together with the password. On success the hash is handed
 * back with the response.
 */
package com.dalteza.fusionapplication.feature.scanservice.conciergescan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BaseInteractor;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.request.qrscan.GetScanServiceRequest;
import com.dalteza.fusionapplication.data.model.response.qrscan.ScanServiceResponse;
import com.dalteza.fusionapplication.data.repository.ConciergeRepository;
import com.google.gson.Gson;

/*
 * Concierge scan Interactor for network call required
 */
public class ConciergeScanInteractor extends BaseInteractor {

    private final ConciergeRepository conciergeRepository;
    /**
     * Set after construction; while it is null, every result is silently dropped.
     */
    private OnCallbackListener listener;

    ConciergeScanInteractor(ConciergeRepository conciergeRepository) {
        this.conciergeRepository = conciergeRepository;
    }

    public void setListener(OnCallbackListener listener) {
        this.listener = listener;
    }

    void getServiceRequest(String qrInformation, String inputPassword) {
        try {
            Gson gson = new Gson();
            // Text that is not valid JSON, or anything else that throws inside this try, surfaces
            // as onRequestError(null).
            ConciergeQRModel conciergeQRModel = gson.fromJson(qrInformation, ConciergeQRModel.class);
            final GetScanServiceRequest scanServiceRequest = new GetScanServiceRequest();

            scanServiceRequest.serviceRequestId = conciergeQRModel.id;
            scanServiceRequest.hash = conciergeQRModel.hash;
            scanServiceRequest.password = inputPassword;

            // The request is final so the anonymous callbacks can read its hash when reporting
            // success.
            conciergeRepository.getServiceRequest(scanServiceRequest, new RequestListener<ScanServiceResponse>() {

                @Override
                public void onSuccess(@Nullable ScanServiceResponse data) {
                    // A successful call with no body reports nothing, so the presenter gets no
                    // callback for it.
                    if (data != null && listener != null) {
                        listener.onRequestSuccess(data, scanServiceRequest.hash);
                    }
                }

                @Override
                public void onError(@NonNull ErrorResponse errorResponse) {

                    if (listener != null) {
                        listener.onRequestError(errorResponse.errorMessage);
                    }
                }

            });

        } catch (Exception ex) {
            if (listener != null) {
                listener.onRequestError(null);
            }
        }

    }

    interface OnCallbackListener {
        void onRequestSuccess(@NonNull ScanServiceResponse data, @NonNull String hash);

        void onRequestError(String errorMessage);
    }

}
