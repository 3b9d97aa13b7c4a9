/*
 * Builds concierge request payloads from the contact details held on the shared ModelConcierge and
 * the form's custom fields, then sends them through the concierge and ad-hoc order repositories.
 * The presenter calls adHocOrderCost first. Depending on that result, it then calls putServices or
 * setServiceRequest. All three calls are asynchronous and report only to the OnCallbackListener
 * set through setCallbackListener. The model, list position and building data are fixed at
 * construction and handed to the presenter through the two getters.
 */
package com.dalteza.fusionapplication.feature.concierge.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BaseInteractor;
import com.dalteza.fusionapplication.common.base.ContextWrapper;
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.request.adhocorder.AdHocOrderCostRequest;
import com.dalteza.fusionapplication.data.model.request.adhocorder.CaptureFields;
import com.dalteza.fusionapplication.data.model.request.concierge.PutServicesRequest;
import com.dalteza.fusionapplication.data.model.request.concierge.SetServiceRequest;
import com.dalteza.fusionapplication.data.model.response.adhocorder.AdHocOrderCostResponse;
import com.dalteza.fusionapplication.data.model.response.qrscan.PutServiceResponse;
import com.dalteza.fusionapplication.data.model.response.qrscan.SetServiceResponse;
import com.dalteza.fusionapplication.data.repository.AdhocOrderRepository;
import com.dalteza.fusionapplication.data.repository.ConciergeRepository;
import com.dalteza.fusionapplication.feature.concierge.ModelConcierge;
import com.dalteza.fusionapplication.feature.concierge.complete.ConciergeCompleteViewModel;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;

import java.util.HashMap;

/**
 * Keeps no request state between calls. Each method builds a fresh request from modelConcierge
 * when it runs, so contact details written to the model after construction are still sent.
 */
class ConciergeRequestInteractor extends BaseInteractor {

    private final ConciergeRepository conciergeRepository;
    private final AdhocOrderRepository adhocOrderRepository;
    private final ModelConcierge modelConcierge;
    /**
     * Index into modelConcierge.listConcierge of the service being requested. The presenter reads
     * it through getConciergePosition to look up that service's subscriptions, mode and
     * description.
     */
    private final int position;
    /**
     * Only its displayTax value is used, and only when mapping a successful cost response.
     */
    private final BuildingDataModel buildingDataModel;
    /**
     * Null until setCallbackListener is called. Every response handler checks it, so a response
     * that arrives with no listener attached is discarded without error.
     */
    private OnCallbackListener callbackListener;

    ConciergeRequestInteractor(ConciergeRepository conciergeRepository, AdhocOrderRepository adhocOrderRepository,
                               ModelConcierge modelConcierge, int position, BuildingDataModel buildingDataModel) {
        this.conciergeRepository = conciergeRepository;
        this.adhocOrderRepository = adhocOrderRepository;
        this.modelConcierge = modelConcierge;
        this.position = position;
        this.buildingDataModel = buildingDataModel;
    }

    /**
     * Needs to be set before any request method runs, because a result that arrives while this is
     * unset is lost.
     */
    void setCallbackListener(OnCallbackListener callbackListener){
        this.callbackListener = callbackListener;
    }

    ModelConcierge getConciergeModel(){
        return modelConcierge;
    }

    int getConciergePosition(){
        return position;
    }

    /**
     * Asks the server what this request will cost, sending the contact details, form values and
     * service id. The result goes to onAdHocOrderCostSuccess or onAdHocOrderCostFailure, where the
     * presenter chooses between payment and a direct submit.
     */
    void adHocOrderCost(HashMap<String, FormFieldValue> customFields, String serviceId) {
        AdHocOrderCostRequest request = new AdHocOrderCostRequest();
        request.customerName = modelConcierge.name;
        request.customerCompany = modelConcierge.company;
        request.customerMobile = modelConcierge.mobile;
        request.emailAddress = modelConcierge.email;
        // Every cost query from this interactor uses this fixed order type. The other two requests
        // send no order type.
        request.orderType = "conciergeV2";
        request.captureFields = CaptureFields.mapToCaptureFields(customFields);
        request.serviceId = serviceId;
        adhocOrderRepository.adHocOrderCost(request, new RequestListener<AdHocOrderCostResponse>() {
            @Override
            public void onSuccess(AdHocOrderCostResponse response) {
                if(callbackListener != null) {
                    // The building's displayTax setting is passed into the mapping that produces
                    // the AdHocOrderCostItem handed to the presenter.
                    callbackListener.onAdHocOrderCostSuccess(response.mapDataToAdHocOrderCost(buildingDataModel.displayTax));
                }
            }

            @Override
            public void onError(@NonNull ErrorResponse response) {
                if(callbackListener != null) {
                    // The error body is not forwarded, so the presenter can only show a generic
                    // message.
                    callbackListener.onAdHocOrderCostFailure();
                }
            }
        });
    }

    /**
     * Submits the service request. Contact details always come from modelConcierge, which the
     * form fills only where the profile had none; the custom field values go into captureFields.
     */
    void putServices(HashMap<String, FormFieldValue> customFields, int subscriptionPlanId, String serviceId) {
        PutServicesRequest request = new PutServicesRequest();
        request.name = modelConcierge.name;
        request.company = modelConcierge.company;
        request.mobileNumber = modelConcierge.mobile;
        request.email = modelConcierge.email;
        // A value of -1 means no plan was chosen, which is also the presenter's initial value. In
        // that case the request's subscriptionPlanId is left at its default.
        if(subscriptionPlanId != -1){
            request.subscriptionPlanId = subscriptionPlanId;
        }
        request.serviceId = serviceId;
        request.captureFields = CaptureFields.mapToCaptureFields(customFields);

        conciergeRepository.putServices(request, new RequestListener<PutServiceResponse>() {
            @Override
            public void onSuccess(PutServiceResponse response) {
                if(callbackListener != null) {
                    // The analytics event is sent only after a success while a listener is
                    // attached.
                    callbackListener.onPutServicesSuccess(response.message);

                    //Tracking for facebook
                    AnalyticsUtil.trackEventsForFb(ContextWrapper.getInstance().getAppContext(),
                            EventName.SEND_CONCIERGE_REQUEST.getKey(), null);
                }
            }

            @Override
            public void onError(@NonNull ErrorResponse response) {
                if(callbackListener != null) {
                    callbackListener.onPutServicesFailure(response.errorMessage);
                }
            }
        });
    }

    /**
     * Used for loan-mode services in place of putServices. bannerBoardText is not sent to the
     * server; it goes into the mapping of the success response for the completion screen.
     */
    void setServiceRequest(String serviceID, String bannerBoardText, HashMap<String, FormFieldValue> customFields) {
        SetServiceRequest request = new SetServiceRequest();
        request.serviceId = serviceID;
        request.customName = modelConcierge.name;
        request.companyName = modelConcierge.company;
        request.emailAddress = modelConcierge.email;
        request.customerMobile = modelConcierge.mobile;
        request.captureFields = CaptureFields.mapToCaptureFields(customFields);

        conciergeRepository.setServiceRequest(request, new RequestListener<SetServiceResponse>() {
            @Override
            public void onSuccess(@Nullable SetServiceResponse response) {
                // A null response triggers no callback at all, neither success nor error.
                if(callbackListener != null && response != null) {
                    callbackListener.onSetServiceSuccess(response.mapToConciergeCompleteViewModel(bannerBoardText));
                }

            }

            @Override
            public void onError(@NonNull ErrorResponse response) {
                if(callbackListener != null) {
                    callbackListener.onSetServiceError(response.errorMessage);
                }
            }
        });
    }


    /**
     * Implemented by ConciergeRequestPresenter. Each of the three request methods reports through
     * its own success and failure pair.
     */
    interface OnCallbackListener {
        void onAdHocOrderCostSuccess(AdHocOrderCostItem costItem);

        void onAdHocOrderCostFailure();

        void onPutServicesSuccess(String message);

        void onPutServicesFailure(String message);

        void onSetServiceSuccess(ConciergeCompleteViewModel response);

        void onSetServiceError(String msg);
    }
}
