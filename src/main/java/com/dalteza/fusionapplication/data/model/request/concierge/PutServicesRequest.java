package com.dalteza.fusionapplication.data.model.request.concierge;

import com.dalteza.fusionapplication.data.model.request.adhocorder.CaptureFieldsModel;

import java.util.ArrayList;

/**
 * A concierge service order. subscriptionPlanId stays -1 when no plan was chosen, and cardId
 * null until a card is picked for paying now.
 */
public class PutServicesRequest {

    public String serviceId;
    public String name;
    public String company;
    public String mobileNumber;
    public String email;
    public ArrayList<CaptureFieldsModel> captureFields;
    public int subscriptionPlanId = -1;
    public String paymentTiming;
    public Integer cardId;
}
