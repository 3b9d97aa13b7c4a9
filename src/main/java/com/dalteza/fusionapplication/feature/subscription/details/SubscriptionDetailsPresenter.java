/*
 * Drives the subscription details screen by turning subscription status and card data into calls
 * on a Display. It also sends user actions to the SubscriptionDetailsInteractor, whose results
 * return through the OnCallbackListener methods. A request method typically shows a loading or
 * progress indicator, and the matching callback hides it and refreshes the view. The interactor
 * keeps the current SubscriptionDetails, which this class replaces after a successful retrieve or
 * cancel. Display may be null, and each view call is guarded by a null check.
 */
package com.dalteza.fusionapplication.feature.subscription.details;

import android.content.DialogInterface;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.BasePresenter;
import com.dalteza.fusionapplication.data.repository.SubscriptionRepository;
import com.dalteza.fusionapplication.feature.payment.CardModel;
import com.dalteza.fusionapplication.utility.listener.DialogListener;

import java.util.List;

/**
 * Presenter that handles all the logic of the Subscription Details Screen
 */

public class SubscriptionDetailsPresenter extends BasePresenter implements SubscriptionDetailsInteractor.OnCallbackListener {

    private final SubscriptionDetailsInteractor subscriptionDetailsInteractor;
    /**
     * Captured once from the building flag. When it is false, a matched card is still shown, but
     * changing it is disabled.
     */
    private final boolean showChangeCard;
    @Nullable
    Display display;

    SubscriptionDetailsPresenter(@Nullable Display display, SubscriptionDetailsInteractor interactor) {
        subscriptionDetailsInteractor = interactor;
        this.display = display;
        showChangeCard = subscriptionDetailsInteractor.isChangeCardEnabled();
    }

    void retrieveSubscriptionDetails(SubscriptionDetails subscriptionDetails) {
        if (display != null) display.showLoading();
        subscriptionDetailsInteractor.retrieveSubscription(subscriptionDetails);
    }

    void setupSubscriptionDetails(SubscriptionDetails subscriptionDetails) {
        if (display == null) return;
        // Statuses without a case leave the view unchanged, and a null status would throw
        // NullPointerException from this switch; CANCELLED also disables card change.
        switch (subscriptionDetails.subscriptionStatus) {
            case ACTIVE:
                display.showActiveSubscriptionDetails();
                break;
            case PENDING:
                display.showPendingSubscriptionDetails();
                break;
            case CANCELLED:
                display.showCanceledSubscriptionDetails();
                display.disableCreditCardChange();
                break;
            case APPROVED:
                display.showApprovedSubscriptionDetails();
                break;
        }
    }

    void setupCancelButton(SubscriptionDetails subscriptionDetails) {
        if (display == null) return;
        // ACTIVE enables cancelling and CANCELLED shows the button disabled with the cancelled
        // label; any other status changes neither.
        if (subscriptionDetails.subscriptionStatus == SubscriptionRepository.SubscriptionStatus.ACTIVE) {
            display.setCancelButtonEnabled();
        } else if (subscriptionDetails.subscriptionStatus == SubscriptionRepository.SubscriptionStatus.CANCELLED) {
            display.setCancelButtonDisabled(R.string.cancelled);
        }
        // Runs for every status after the enable or disable step; the button reappears only when a
        // credit card callback calls showCancelButton once card loading ends.
        display.hideCancelButton();
    }

    void onCancelButtonClicked(final SubscriptionDetails subscriptionDetails) {
        if (display == null) return;
        // Loading is shown before the confirm dialog. A negative answer hides it, while a positive
        // answer leaves it up until a cancel callback hides it.
        display.showLoading();
        display.showCancelConfirmDialog(new DialogListener() {
            @Override
            public void PositiveMethod(DialogInterface dialog, int id) {
                subscriptionDetailsInteractor.cancelSubscription(subscriptionDetails);
            }

            @Override
            public void NegativeMethod(DialogInterface dialog, int id) {
                if (display != null) display.hideLoading();
            }
        });
    }

    void onCreditCardSelected(final String cardId, String last4DigitsMasked) {
        final SubscriptionDetails subscriptionDetails = subscriptionDetailsInteractor.getSubscriptionData();
        // Choosing the card already on the subscription does nothing, and the comparison ignores
        // case; a null cardId argument would throw here.
        if (cardId.equalsIgnoreCase(subscriptionDetails.cardId)) return;
        if (display != null) {
            display.showUpdateCreditCardDialog(last4DigitsMasked, new DialogListener() {
                @Override
                public void PositiveMethod(DialogInterface dialog, int id) {
                    subscriptionDetailsInteractor.updateCardDetails(subscriptionDetails, cardId);
                }

                @Override
                public void NegativeMethod(DialogInterface dialog, int id) {
                    if (display != null) display.hideLoading();
                }
            });
        }
    }

    void getCreditCardDetails() {
        // Whichever credit card callback fires hides this progress bar again.
        if (display != null) display.showCreditCardProgressBar();
        subscriptionDetailsInteractor.getCreditCardDetails();
    }

    @Override
    public void onCreditCardSuccess(List<CardModel> cardModels) {
        if (display == null) return;
        final SubscriptionDetails subscriptionDetails = subscriptionDetailsInteractor.getSubscriptionData();
        display.hideCreditCardProgressBar();
        display.showCancelButton();
        // Looks for the card whose id matches the subscription's, ignoring case; String.valueOf
        // keeps a null subscription card id from throwing. Example: cards [c1, c2] with card id C2
        // show c2 and return.
        for (CardModel cardModel : cardModels) {
            if (cardModel.cardId.equalsIgnoreCase(String.valueOf(subscriptionDetails.cardId))) {
                if (display != null) {
                    display.showCreditCardDetails(cardModel);
                    if (!showChangeCard) {
                        display.disableCreditCardChange();
                    }
                }
                return;
            }
        }
        // Reached when nothing matches, including an empty list, which leaves the same view state
        // as a failed card fetch.
        display.hideCreditCardSelector();
        display.showCreditCardNotFoundError();

    }

    @Override
    public void onCreditCardError(String errorResponse) {
        if (display != null) {
            display.hideCreditCardProgressBar();
            display.hideCreditCardSelector();
            display.showCreditCardNotFoundError();
            display.showCancelButton();
        }
    }

    @Override
    public void onSubscriptionRetrieveSuccess(SubscriptionDetails subscriptionDetails) {
            if (display != null) {
                display.hideLoading();
                // Storing the reloaded data makes later card selections compare against its card
                // id.
                subscriptionDetailsInteractor.setSubscriptionData(subscriptionDetails);
                display.updateSubscriptionDetails(subscriptionDetails);
            }
    }

    @Override
    public void onSubscriptionRetrieveError() {
        if (display != null) display.hideLoading();
    }

    @Override
    public void onCancelSubscriptionSuccess(SubscriptionDetails subscriptionDetails) {
        if (display != null) {
            display.hideLoading();
            subscriptionDetailsInteractor.setSubscriptionData(subscriptionDetails);
            display.updateSubscriptionDetails(subscriptionDetails);
            // Mirrors the CANCELLED case of setupSubscriptionDetails, so a cancelled subscription
            // cannot switch cards.
            display.disableCreditCardChange();
        }
    }

    @Override
    public void onCancelSubscriptionError() {
        if (display != null) display.hideLoading();
    }

    @Override
    public void onUpdateSubscriptionSuccess(SubscriptionDetails subscriptionDetails) {
        if (display != null) {
            display.hideLoading();
            display.updateSubscriptionDetails(subscriptionDetails);
        }
    }

    @Override
    public void onUpdateSubscriptionError() {
        if (display != null) display.hideLoading();
    }

    /**
     * showLoading and hideLoading are not declared here and come through RefreshDisplay.
     */
    interface Display extends BasePresenter.RefreshDisplay {
        void showUpdateCreditCardDialog(String last4DigitsMasked, DialogListener dialogListener);

        void showCreditCardDetails(CardModel cardModel);

        void hideCreditCardSelector();

        void showCreditCardNotFoundError();

        void showCreditCardProgressBar();

        void hideCreditCardProgressBar();

        void showPendingSubscriptionDetails();

        void showApprovedSubscriptionDetails();

        void showActiveSubscriptionDetails();

        void showCanceledSubscriptionDetails();

        void setCancelButtonEnabled();

        /**
         * Takes a string resource id for the label; setupCancelButton passes R.string.cancelled.
         */
        void setCancelButtonDisabled(int completed);

        void hideCancelButton();

        void showCancelButton();

        void showCancelConfirmDialog(DialogListener dialogListener);

        void updateSubscriptionDetails(SubscriptionDetails subscriptionDetails);

        void disableCreditCardChange();
    }
}
