/*
 * Sits between the offers screen and the interactor: it routes a request to the single-offer or
 * list call by offer id, fills each model's display strings before the list reaches the screen,
 * and forwards errors as alerts. The fragment reassigns the nullable display reference across its
 * lifecycle, so every call into it is guarded.
 */
package com.dalteza.fusionapplication.feature.offers.list;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.BasePresenter;
import com.dalteza.fusionapplication.common.base.ResourceWrapper;
import com.dalteza.fusionapplication.feature.offers.OffersConst;
import com.dalteza.fusionapplication.feature.offers.OffersModel;

import java.util.ArrayList;

class OffersListPresenter extends BasePresenter implements OffersListInteractor.OnOffersCallback {
    private final OffersListInteractor interactor;
    @Nullable
    OffersListFragment display;
    private final ResourceWrapper resourceWrapper;

    OffersListPresenter(@Nullable OffersListFragment display, OffersListInteractor interactor) {
        this.display = display;
        this.interactor = interactor;
        // Registers this presenter as the interactor's only result receiver, replacing any earlier
        // one.
        this.interactor.setOnOffersCallback(this);
        resourceWrapper = ResourceWrapper.getInstance();
    }

    void getOffers(int offerId) {
        if (display != null) {
            display.showLoading();
        }
        // Any positive id selects the single-offer request, so 12 calls getOffer(12), while 0 or a
        // negative id loads the full list.
        if (offerId > 0) {
            interactor.getOffer(offerId);
        } else {
            interactor.getOffers();
        }
    }

    @Override
    public void onGetOffersSuccessCallback(ArrayList<OffersModel> offersModels) {
        if (display != null) {
            display.hideLoading();
        }
        // Display strings are filled even when no display is attached, because the models are
        // changed in place.
        if (offersModels != null) {
            for (OffersModel offersModel : offersModels) {
                mapOfferLimitDisplay(offersModel);
                mapOfferRedeemDisplay(offersModel);
            }
            if (display != null) {
                display.displayOffersList(offersModels);
            }
        }
    }

    @Override
    public void onGetOffersErrorCallback(String errorMsg) {
        if (display != null) {
            display.hideLoading();
            display.displayAlert(errorMsg);
        }
    }

    private void mapOfferLimitDisplay(OffersModel offersModel) {
        // offerType must not be null here, and the comparison ignores case. For a limited offer
        // with 3 redemptions remaining, 3 is formatted into the offers_left string; any other type
        // gets the unlimited text.
        if (offersModel.offerType.equalsIgnoreCase(OffersConst.LIMITED_OFFER)) {
            offersModel.offerLimitDisplay = String.format(resourceWrapper.getString(R.string.offers_left), offersModel.userRedemptionRemaining);
        } else {
            offersModel.offerLimitDisplay = resourceWrapper.getString(R.string.offers_unlimited);
        }
    }

    private void mapOfferRedeemDisplay(OffersModel offersModel) {
        offersModel.redeemButtonDisplay = offersModel.getRedemptionLabel(resourceWrapper);
    }

    @Override
    public void onGetOfferSuccessCallback(OffersModel offersModel) {
        if (display != null) {
            display.displayOneOffer(offersModel);
        }
    }
}
