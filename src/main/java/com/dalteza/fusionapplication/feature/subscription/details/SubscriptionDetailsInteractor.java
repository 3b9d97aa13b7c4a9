/*
 * Runs the network work for the subscription details screen through the payment and subscription
 * repositories. It fetches saved cards, reloads a subscription, cancels it, or moves it to another
 * card, and reports each outcome to a single OnCallbackListener. It also holds the current
 * SubscriptionDetails, which the presenter reads when matching cards and replaces after a reload
 * or a cancel. The listener should be set before a request starts, because results that arrive
 * while it is null are dropped. Only the card error passes a message on; the other failures report
 * no detail.
 */
package com.dalteza.fusionapplication.feature.subscription.details;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BaseInteractor;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.request.SubscriptionRequest;
import com.dalteza.fusionapplication.data.model.response.subscription.SubscriptionDetailsResponse;
import com.dalteza.fusionapplication.data.model.response.subscription.SubscriptionRetrieveResponse;
import com.dalteza.fusionapplication.data.repository.PaymentRepository;
import com.dalteza.fusionapplication.data.repository.SubscriptionRepository;
import com.dalteza.fusionapplication.feature.payment.CardModel;

import java.util.List;

/**
 * Interactor for {@link SubscriptionDetailsPresenter}
 */

public class SubscriptionDetailsInteractor extends BaseInteractor {

    private final BuildingDataModel buildingDataModel;
    /**
     * Current subscription snapshot. It is not final because setSubscriptionData swaps it after a
     * successful reload or cancel, and the presenter reads it back through getSubscriptionData.
     */
    private SubscriptionDetails subscriptionDetails;
    private final PaymentRepository paymentRepository;
    private final SubscriptionRepository subscriptionRepository;
    /**
     * Single receiver of all results, possibly null; every repository callback below checks it
     * first, so responses arriving while it is unset are ignored.
     */
    private OnCallbackListener callbackListener;

    SubscriptionDetailsInteractor(SubscriptionDetails subscriptionDetails, BuildingDataModel buildingDataModel,
                                  SubscriptionRepository subscriptionRepository, PaymentRepository paymentRepository) {
        this.subscriptionDetails = subscriptionDetails;
        this.buildingDataModel = buildingDataModel;
        this.subscriptionRepository = subscriptionRepository;
        this.paymentRepository = paymentRepository;
    }

    public void setOnCallbackListener(OnCallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    /**
     * Returns the building's Stripe subscription source flag; the presenter reads it once in its
     * constructor, so later changes to the model are not seen there.
     */
    boolean isChangeCardEnabled() {
        return buildingDataModel.enable_stripe_subscription_source;
    }

    void setSubscriptionData(SubscriptionDetails subscriptionDetails) {
        this.subscriptionDetails = subscriptionDetails;
    }

    SubscriptionDetails getSubscriptionData() {
        return this.subscriptionDetails;
    }

    /**
     * Requests every saved card; on failure only the errorMessage string of the ErrorResponse is
     * forwarded, and on success the list is passed through unchanged.
     */
    void getCreditCardDetails() {
        paymentRepository.getCreditCards(new RequestListener<List<CardModel>>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                if (callbackListener != null) {
                    callbackListener.onCreditCardError(errorResponse.errorMessage);
                }
            }

            @Override
            public void onSuccess(List<CardModel> cardModels) {
                if (callbackListener != null) {
                    callbackListener.onCreditCardSuccess(cardModels);
                }
            }
        });
    }

    void retrieveSubscription(final SubscriptionDetails subscriptionDetails) {
        // A retrieve request carries only the subscription id, with status and card id left null.
        SubscriptionRequest subscriptionRequest = new SubscriptionRequest(subscriptionDetails.subscriptionId, null, null);
        subscriptionRepository.retrieveSubscriptionDetails(subscriptionRequest, new RequestListener<SubscriptionRetrieveResponse>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                if (callbackListener != null) {
                    callbackListener.onSubscriptionRetrieveError();
                }
            }

            @Override
            public void onSuccess(@Nullable SubscriptionRetrieveResponse data) {
                // A null response body produces no callback at all, so neither the success nor the
                // error path reaches the listener.
                if (callbackListener != null && data != null) {
                    callbackListener.onSubscriptionRetrieveSuccess(data.mapToSubscriptionDetails());
                }
            }
        });
    }

    void cancelSubscription(SubscriptionDetails subscriptionDetails) {
        // Cancelling sends status CANCELLED together with the subscription's existing card id,
        // through the same update call used for card changes.
        SubscriptionRequest subscriptionRequest = new SubscriptionRequest(subscriptionDetails.subscriptionId,
                SubscriptionRepository.SubscriptionStatus.CANCELLED, subscriptionDetails.cardId);
        subscriptionRepository.updateSubscription(subscriptionRequest, new RequestListener<SubscriptionDetailsResponse>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                if (callbackListener != null) {
                    callbackListener.onCancelSubscriptionError();
                }
            }

            @Override
            public void onSuccess(SubscriptionDetailsResponse data) {
                if (callbackListener != null) {
                    callbackListener.onCancelSubscriptionSuccess(data.mapToSubscriptionDetails());
                }
            }
        });
    }

    void updateCardDetails(SubscriptionDetails subscriptionDetails, String cardId) {
        // A card change reuses the update call but forces status ACTIVE with the new card id; for
        // example, moving subscription S to card c2 sends (S, ACTIVE, c2).
        SubscriptionRequest subscriptionRequest = new SubscriptionRequest(subscriptionDetails.subscriptionId,
                SubscriptionRepository.SubscriptionStatus.ACTIVE, cardId);
        subscriptionRepository.updateSubscription(subscriptionRequest, new RequestListener<SubscriptionDetailsResponse>() {
            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                if (callbackListener != null) {
                    callbackListener.onUpdateSubscriptionError();
                }
            }

            @Override
            public void onSuccess(@Nullable SubscriptionDetailsResponse data) {
                // As with retrieve, a null body is dropped without any callback.
                if (callbackListener != null && data != null) {
                    callbackListener.onUpdateSubscriptionSuccess(data.mapToSubscriptionDetails());
                }
            }
        });
    }

    /**
     * One success and error pair for each request kind; the presenter implements this to turn
     * repository results into view updates.
     */
    interface OnCallbackListener {

        void onCreditCardError(String errorResponse);

        void onCreditCardSuccess(List<CardModel> cardModels);

        void onSubscriptionRetrieveSuccess(SubscriptionDetails subscriptionDetails);

        void onSubscriptionRetrieveError();

        void onCancelSubscriptionSuccess(SubscriptionDetails subscriptionDetails);

        void onCancelSubscriptionError();

        void onUpdateSubscriptionSuccess(SubscriptionDetails subscriptionDetails);

        void onUpdateSubscriptionError();
    }
}
