/*
 * Gson model of a scanned service request, holding customer data, the Service record, processor,
 * timestamps, avatar, captured custom fields and a history list. mapToScanConfirmationViewModel
 * flattens it into a ScanConfirmationModel. It turns each History into a CheckedOutService and
 * converts state and mode strings into their typed forms through ServiceState.getState and
 * ServiceMode.getServiceMode.
 */
package com.dalteza.fusionapplication.data.model.response.qrscan;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.data.model.response.customfields.CompletedCustomField;
import com.dalteza.fusionapplication.feature.scanservice.ServiceState;
import com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation.model.CheckedOutService;
import com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation.model.ScanConfirmationModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScanServiceResponse implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("current_state")
    public String currentState;

    @SerializedName("processed_by")
    public String processorName;

    @SerializedName("requestedon")
    public String requestedOn;

    @SerializedName("service_data")
    public ServiceData serviceData;

    @SerializedName("history")
    public List<History> outstandingHistories;

    @SerializedName("service_type")
    public String serviceType;

    @SerializedName("qrcode")
    public String qrCodeURL;

    @SerializedName("service")
    public Service service;

    @SerializedName("picked_at")
    public String pickedAt;

    @SerializedName("completed_at")
    public String completedAt;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("capture_fields")
    public List<CompletedCustomField> customFields;


    /**
     * Requires outstandingHistories, serviceData and service to be non-null, otherwise it throws
     * NullPointerException; timestamps and customFields are handed on as they are.
     */
    @NonNull
    public ScanConfirmationModel mapToScanConfirmationViewModel() {
        //Map outstanding Histories
        List<CheckedOutService> outstandingServices = new ArrayList<>();

        // History order is kept with one CheckedOutService per entry, and an empty history gives
        // an empty list.
        for (History history : outstandingHistories) {
            outstandingServices.add(new CheckedOutService(history.id, history.serviceName,
                    history.processerName, history.pickedAt,
                    ServiceState.getState(history.currentState), ScanConfirmationModel.ServiceMode.getServiceMode(history.mode)));
        }

        // Arguments are positional, so id, customer name, company, processor, avatar, state,
        // picked time, completed time and service name must follow the ScanConfirmationModel
        // constructor's order.
        return new ScanConfirmationModel(
                id,
                serviceData.customerName,
                serviceData.customerCompany,
                processorName,
                avatar,
                ServiceState.getState(currentState),
                pickedAt,
                completedAt,
                service.name,
                outstandingServices,
                customFields);
    }
}
