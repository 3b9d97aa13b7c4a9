/*
 * Sends one offer redemption request through OffersRepository and turns the reply into at most one
 * success or failure call on the registered OnOffersCallback. The request carries the offer id,
 * the PIN (null for offers without one) and the custom field values mapped to capture fields. The
 * callback must be set through setOnOffersCallback before a reply arrives; while it is null,
 * replies are dropped without notice.
 */
package com.dalteza.fusionapplication.feature.offers.details;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BaseInteractor;
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.request.adhocorder.CaptureFields;
import com.dalteza.fusionapplication.data.model.request.offers.OffersRequest;
import com.dalteza.fusionapplication.data.model.response.offers.OffersResponse;
import com.dalteza.fusionapplication.data.repository.OffersRepository;
import com.dalteza.fusionapplication.feature.offers.OffersModel;

import java.util.HashMap;

class OfferDetailsInteractor extends BaseInteractor {

    /**
     * Implemented by the details presenter, which registers itself in its own constructor.
     */
    interface OnOffersCallback {
        void onPutOfferSuccess(String successMsg, OffersModel offersModel);
        void onPutOfferFailure(String error);
    }

    /**
     * Replaced by each setOnOffersCallback call; only the latest listener receives results.
     */
    private OnOffersCallback onOffersCallback;

    private final OffersRepository offersRepository;

    OfferDetailsInteractor(OffersRepository offersRepository) {
        this.offersRepository = offersRepository;
    }

    void setOnOffersCallback(OnOffersCallback onOffersCallback) {
        this.onOffersCallback = onOffersCallback;
    }

    void redeemOffer(int offerId, String pinEntry, HashMap<String, FormFieldValue> customFieldsData) {
        // customFieldsData comes from the custom fields container's getData on the details screen
        // and is converted to capture fields for the request body.
        OffersRequest offersRequest = new OffersRequest(offerId, pinEntry, CaptureFields.mapToCaptureFields(customFieldsData));
        offersRepository.putOffer(offersRequest, new RequestListener<OffersResponse>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                // The error message from the repository is passed on unchanged.
                if (onOffersCallback != null) {
                    onOffersCallback.onPutOfferFailure(errorResponse.errorMessage);
                }
            }

            @Override
            public void onSuccess(@Nullable OffersResponse offersResponse) {
                if (onOffersCallback == null) {
                    return;
                }
                // A null response is reported as a failure, so the screen leaves its progress state.
                if (offersResponse == null) {
                    onOffersCallback.onPutOfferFailure("No offer returned");
                    return;
                }
                // Only the first offer in the response is mapped; an empty response is reported
                // as a failure.
                OffersModel offersModel;
                try {
                    offersModel = offersResponse.get(0).mapToOffersModel();
                } catch (IndexOutOfBoundsException e) {
                    onOffersCallback.onPutOfferFailure("No offer returned");
                    return;
                }
                // The success text comes from the response object itself, not from the mapped
                // offer.
                onOffersCallback.onPutOfferSuccess(offersResponse.successMessage, offersModel);
            }
        });
    }
}
