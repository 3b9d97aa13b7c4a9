/*
 * Turns a service ID or category into a GetServicesRequest, sends it through the repository and
 * passes the result, mapped to ModelConcierge, to a single callback listener. The presenter sets
 * that listener. While it is null, results are dropped.
 */
package com.dalteza.fusionapplication.feature.concierge.list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BaseInteractor;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.request.concierge.GetServicesRequest;
import com.dalteza.fusionapplication.data.model.response.concierge.ConciergeResponse;
import com.dalteza.fusionapplication.data.repository.ConciergeRepository;
import com.dalteza.fusionapplication.feature.concierge.ModelConcierge;
import com.dalteza.fusionapplication.utility.JavaUtil;

class ConciergeListInteractor extends BaseInteractor {
    private final ConciergeRepository repository;

    private OnCallbackListener callbackListener;

    ConciergeListInteractor(ConciergeRepository repository) {
        this.repository = repository;
    }

    void setCallbackListener(OnCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    void getServices(String serviceID, String category) {
        GetServicesRequest getServicesRequest = new GetServicesRequest();
        // Both fields start as empty strings, and the branch below fills at most one of them.
        getServicesRequest.itemId = "";
        getServicesRequest.category = "";
        // The service ID wins. For example, serviceID "12" with category "spa" sends itemId "12"
        // and category "". When neither is valid, both stay empty.
        if (JavaUtil.isValidStr(serviceID)) {
            getServicesRequest.itemId = serviceID;
        } else if (JavaUtil.isValidStr(category)) {
            getServicesRequest.category = category;
        }
        repository.getServices(getServicesRequest, new RequestListener<ConciergeResponse>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                if (callbackListener != null) {
                    callbackListener.onGetServicesFailure();
                }
            }

            @Override
            public void onSuccess(@Nullable ConciergeResponse response) {
                // A null response on success reaches neither onGetServicesSuccess nor
                // onGetServicesFailure.
                if (callbackListener != null && response != null){
                    callbackListener.onGetServicesSuccess(response.mapDataToModelConcierge());
                }
            }
        });
    }

    interface OnCallbackListener{
        void onGetServicesSuccess(ModelConcierge modelConcierge);
        void onGetServicesFailure();
    }
}
