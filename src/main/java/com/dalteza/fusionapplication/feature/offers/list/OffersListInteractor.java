/*
 * Fetches offers from the repository and converts each response item into the screen's OffersModel
 * before passing results to one registered callback. getOffers delivers the full mapped list,
 * while getOffer requests one id and delivers only the first mapped item. Errors from either
 * request go to the same error callback with the response's message. The callback must be set
 * before a response arrives, since each result is dropped while it is null.
 */
package com.dalteza.fusionapplication.feature.offers.list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BaseInteractor;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.request.offers.OffersRequest;
import com.dalteza.fusionapplication.data.model.response.offers.OfferModel;
import com.dalteza.fusionapplication.data.model.response.offers.OffersResponse;
import com.dalteza.fusionapplication.data.repository.OffersRepository;
import com.dalteza.fusionapplication.feature.offers.OffersModel;

import java.util.ArrayList;
import java.util.Iterator;

class OffersListInteractor extends BaseInteractor {
    private final OffersRepository repository;
    /**
     * Holds one callback: setting a new one replaces the previous one, and the presenter registers
     * itself here in its constructor.
     */
    private OnOffersCallback onOffersCallback;

    interface OnOffersCallback {
        void onGetOffersSuccessCallback(ArrayList<OffersModel> offersModels);

        void onGetOffersErrorCallback(String errorMsg);

        void onGetOfferSuccessCallback(OffersModel offersModel);
    }

    OffersListInteractor(OffersRepository repository) {
        this.repository = repository;
    }

    void setOnOffersCallback(OnOffersCallback onOffersCallback) {
        this.onOffersCallback = onOffersCallback;
    }

    void getOffers() {
        repository.getOffers(new RequestListener<OffersResponse>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                if (onOffersCallback != null) {
                    onOffersCallback.onGetOffersErrorCallback(errorResponse.errorMessage);
                }
            }

            @Override
            public void onSuccess(@Nullable OffersResponse data) {
                // A null body produces no callback at all, neither success nor error.
                if (data != null) {
                    if (onOffersCallback != null) {
                        ArrayList<OffersModel> offersModels = new ArrayList<>();
                        // The iterator's order is kept, so the rows appear in the order the
                        // repository returns them.
                        Iterator<OfferModel> iterator = data.iterator();
                        while (iterator.hasNext()) {
                            offersModels.add(iterator.next().mapToOffersModel());
                        }
                        onOffersCallback.onGetOffersSuccessCallback(offersModels);
                    }
                }

            }
        });
    }

    void getOffer(int offerId) {
        // Only the id varies here; the other two request arguments are fixed.
        OffersRequest offersRequest = new OffersRequest(offerId, "", null);
        repository.getOffer(offersRequest, new RequestListener<OffersResponse>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                if (onOffersCallback != null) {
                    onOffersCallback.onGetOffersErrorCallback(errorResponse.errorMessage);
                }
            }

            @Override
            public void onSuccess(@Nullable OffersResponse data) {
                if (data != null) {
                    if (onOffersCallback != null) {
                        ArrayList<OffersModel> offersModels = new ArrayList<>();
                        Iterator<OfferModel> iterator = data.iterator();
                        while (iterator.hasNext()) {
                            offersModels.add(iterator.next().mapToOffersModel());
                        }
                        // An empty result ends with no callback. Otherwise only index 0 is
                        // delivered, so if three items come back, the second and third are
                        // discarded.
                        if (!offersModels.isEmpty()) {
                            onOffersCallback.onGetOfferSuccessCallback(offersModels.get(0));
                        }
                    }
                }
            }
        });
    }
}
