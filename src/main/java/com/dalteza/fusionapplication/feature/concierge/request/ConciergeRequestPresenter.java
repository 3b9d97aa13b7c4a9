/*
 * Drives the concierge request screen. It shows the service's subscription plans and records the
 * chosen plan. On submit, a subscription goes straight to payment; otherwise the presenter asks
 * the interactor for an ad-hoc cost. The cost result then picks the next step: payment, a
 * set-service call for loan-mode services, or putServices for every other mode.
 * validateAdHocOrderCost has to run first, because it stores the customFields and serviceId that
 * the later callbacks reuse.
 */
package com.dalteza.fusionapplication.feature.concierge.request;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.BasePresenter;
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue;
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption;
import com.dalteza.fusionapplication.data.model.response.adhocorder.TaxRate;
import com.dalteza.fusionapplication.data.model.response.concierge.ConciergeSubscription;
import com.dalteza.fusionapplication.feature.concierge.ModelConcierge;
import com.dalteza.fusionapplication.feature.concierge.complete.ConciergeCompleteViewModel;
import com.dalteza.fusionapplication.utility.JavaUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ConciergeRequestPresenter extends BasePresenter implements ConciergeRequestInteractor.OnCallbackListener {

    private final ConciergeRequestInteractor interactor;
    private final ModelConcierge modelConcierge;
    /**
     * Nullable so the screen can be detached. Each method that uses it checks for null first, so
     * responses arriving after detachment change nothing on screen.
     */
    @Nullable Display display;
    private final int position;
    /**
     * Copied from the subscription whose planId matches the selection. It stays null when no plan
     * was picked and is passed to payment either way.
     */
    private String subscriptionFrequency;
    /**
     * A value of -1 means no plan is chosen, and the interactor leaves subscriptionPlanId off the
     * putServices request for this value.
     */
    private int subscriptionPlanId = -1;
    private boolean subscriptionPlanSelected = false;
    /**
     * Saved by validateAdHocOrderCost and reused once the asynchronous cost response arrives, when
     * the actual submit is made.
     */
    private HashMap<String, FormFieldValue> customFields;
    private String serviceId;

    ConciergeRequestPresenter(@Nullable Display display, ConciergeRequestInteractor interactor) {
        this.display = display;
        this.interactor = interactor;
        modelConcierge = interactor.getConciergeModel();
        position = interactor.getConciergePosition();
    }

    /**
     * Each plan becomes a QuantityPriceOption, with its cost string parsed by Float.valueOf, so a
     * non-numeric cost throws NumberFormatException. Two plans that are both unavailable disable
     * submit. An empty list leaves the plan section hidden and submit enabled.
     */
    void setupSubscriptionOptions(ArrayList<ConciergeSubscription> subscriptionPlans, String currencyCode) {
        if (subscriptionPlans == null || display == null) {
            return;
        }
        if (subscriptionPlans.size() > 0) {
            display.showSubscriptionPlans();
        }
        ArrayList<QuantityPriceOption> priceOptions = new ArrayList<>();
        boolean isSubscriptionAvailable = false;
        for (ConciergeSubscription subscriptionPlan : subscriptionPlans) {
            QuantityPriceOption priceOption = new QuantityPriceOption(subscriptionPlan.planId,subscriptionPlan.frequency,
                    subscriptionPlan.planDescription, Float.valueOf(subscriptionPlan.cost), subscriptionPlan.isAvailable);
            priceOptions.add(priceOption);
            if (subscriptionPlan.isAvailable) {
                isSubscriptionAvailable = true;
            }
        }
        display.addSubscriptionOptions(priceOptions, currencyCode);
        if (subscriptionPlans.size() > 0 && !isSubscriptionAvailable) {
            display.disableSubmitButton();
        }
    }

    /**
     * Marks a plan as chosen even when planId matches none of this service's subscriptions. In
     * that case subscriptionFrequency keeps whatever value it had before.
     */
    void onSubscriptionOptionSelected(int planId) {
        this.subscriptionPlanId = planId;
        subscriptionPlanSelected = true;
        ArrayList<ConciergeSubscription> subscriptions = modelConcierge.listConcierge.get(position).subscriptions;
        // There is no break, so if two plans share a planId the later one's frequency wins.
        for(ConciergeSubscription subscription:subscriptions) {
            if(subscription.planId == subscriptionPlanId) {
                this.subscriptionFrequency = subscription.frequency;
            }
        }
    }

    void validateAdHocOrderCost(HashMap<String, FormFieldValue> customFields, String serviceId) {
        if (display == null) {
            return;
        }
        this.customFields = customFields;
        this.serviceId = serviceId;
        // A service with any subscriptions requires a chosen plan before submitting. Services
        // without subscriptions go straight to the cost query.
        if (modelConcierge.listConcierge.get(position).subscriptions.size() > 0 &&
                !subscriptionPlanSelected) {
            display.showAlert(R.string.sub_select_plan);
            return;
        }
        display.showLoading();
        if(subscriptionPlanSelected) {
            ArrayList<ConciergeSubscription> subscriptions = modelConcierge.listConcierge.get(position).subscriptions;
            // Subscriptions skip the server cost query. The cost item is built locally from the
            // plan's cost string: for example, "25.00" is parsed to 25.0 and passed as both
            // amounts, and the screen moves straight to payment.
            for(ConciergeSubscription subscription:subscriptions){
                if(subscription.planId == subscriptionPlanId) {
                    double  amount = Double.parseDouble(subscription.cost);
                    AdHocOrderCostItem costItem = new AdHocOrderCostItem(amount, amount, new TaxRate(), true);
                    display.hideLoading();
                    display.navigateToCommonPayment(costItem, subscriptionFrequency, subscriptionPlanId);
                }
            }
        }else {
            interactor.adHocOrderCost(customFields, serviceId);
        }
    }

    /**
     * Only reached for loan-mode services, after a cost response that needs no payment.
     */
    private void setServiceRequest(String serviceID, String bannerBoardText, HashMap<String, FormFieldValue> customFields){
        if(display == null){
            return;
        }
        display.showLoading();
        interactor.setServiceRequest(serviceID, bannerBoardText, customFields);
    }

    @Override
    public void onPutServicesSuccess(String message) {
        if (display == null) {
            return;
        }
        display.hideLoading();
        display.onConciergeSubmitSuccess(serviceId, message);
    }

    @Override
    public void onPutServicesFailure(String message) {
        if (display == null) {
            return;
        }
        display.hideLoading();
        display.showError(message);
    }

    @Override
    public void onAdHocOrderCostSuccess(AdHocOrderCostItem costItem) {
        // A positive cost that must be paid now or later goes to payment; otherwise the request is sent directly
        if (!(costItem.totalCost <= 0) && (!(costItem.totalCost > 0) || costItem.payNow || costItem.payLater)) {
            if (display == null) {
                return;
            }
            display.hideLoading();
            display.navigateToCommonPayment(costItem, subscriptionFrequency, subscriptionPlanId);
        } else {
            // Loan-mode services go through the set-service call, using the service's description,
            // or else headerText, as the banner text. All other modes go through putServices.
            if(modelConcierge.listConcierge.get(position).mode.equals("loan")){
                String description = modelConcierge.listConcierge.get(position).description;
                setServiceRequest(serviceId, JavaUtil.isValidStr(description) ? description : modelConcierge.headerText, customFields);
            }else{
                interactor.putServices(customFields, subscriptionPlanId, serviceId);
            }
        }
    }

    @Override
    public void onAdHocOrderCostFailure() {
        if (display == null) {
            return;
        }
        display.hideLoading();
        // Shows a fixed message, because the interactor does not forward the error details.
        display.showError(R.string.generic_error_message);
    }

    /**
     * Not part of OnCallbackListener. It does not hide loading, and it shows the success message
     * through showError.
     */
    public void onSubscriptionNotifyMeSuccess(String message) {
        if (display == null) {
            return;
        }
        display.showError(message);
    }

    public void onSubscriptionNotifyMeFailure() {
        if (display == null) {
            return;
        }
        display.showError(R.string.unexpected_error_msg);
    }

    @Override
    public void onSetServiceSuccess(ConciergeCompleteViewModel response) {
        if(display == null){
            return;
        }
        display.hideLoading();
        // Receives the view model the interactor built from the set-service response and the
        // banner text.
        display.navigateToRequestCompleteScreen(response);
    }

    @Override
    public void onSetServiceError(String msg) {
        if(display == null){
            return;
        }
        display.hideLoading();
        display.showError(msg);
    }

    //region - Display
    interface Display extends BasePresenter.RefreshDisplay {

        /**
         * The second argument receives the putServices response message.
         */
        void onConciergeSubmitSuccess(String serviceId, String confirmationId);

        void showSubscriptionPlans();

        void addSubscriptionOptions(ArrayList<QuantityPriceOption> options, String currencyCode);

        void disableSubmitButton();

        void showAlert(int message);

        /**
         * Called from the plan path in validateAdHocOrderCost and from onAdHocOrderCostSuccess.
         * Each caller passes the presenter's current plan frequency and id.
         */
        void navigateToCommonPayment(AdHocOrderCostItem costItem, String subscriptionFrequency, int subscriptionPlanId);

        void navigateToRequestCompleteScreen(ConciergeCompleteViewModel response);
    }
    //endregion
}
