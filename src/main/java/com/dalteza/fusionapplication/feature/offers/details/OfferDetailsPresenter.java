/*
 * Connects the details fragment to the interactor. When built, it registers as the interactor's
 * callback; on a redeem tap it sends PIN offers to the PIN dialog and others straight to a
 * PIN-less request; and it forwards results to the fragment. display is nullable and set and
 * cleared by the fragment's lifecycle, so taps and results that arrive while it is null do
 * nothing.
 */
package com.dalteza.fusionapplication.feature.offers.details;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BasePresenter;
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue;
import com.dalteza.fusionapplication.feature.offers.OffersModel;

import java.util.HashMap;

class OfferDetailsPresenter extends BasePresenter implements OfferDetailsInteractor.OnOffersCallback {

    @Nullable
    OfferDetailsFragment display;

    private final OfferDetailsInteractor interactor;

    OfferDetailsPresenter(@Nullable OfferDetailsFragment display, OfferDetailsInteractor interactor) {
        this.display = display;
        this.interactor = interactor;
        this.interactor.setOnOffersCallback(this);
    }

    void onRedeemButtonClicked(int offerId, boolean hasPin, HashMap<String, FormFieldValue> customFieldsData) {
        if (display == null) {
            return;
        }
        if (hasPin) {
            display.displayRedeemPINDialog();
        } else {
            // Offers without a PIN are sent at once with a null PIN; the loading shown next is
            // hidden by the fragment when either result arrives.
            redeemOffer(offerId, null, customFieldsData);
            display.showLoading();
        }
    }

    void redeemOffer(int offerId, String pinEntry, HashMap<String, FormFieldValue> customFieldsData) {
        interactor.redeemOffer(offerId, pinEntry, customFieldsData);
    }

    @Override
    public void onPutOfferSuccess(String successMsg, OffersModel offersModel) {
        if (display != null) {
            display.showSuccessMessage(successMsg);
        }
    }

    @Override
    public void onPutOfferFailure(String error) {
        if (display != null) {
            display.showErrorMessage(error);
        }
    }
}
