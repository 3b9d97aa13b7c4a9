/*
 * Mutable serializable set of service, payment, customer and card fields; cardId is a primitive
 * int, so a request built without setting it carries 0, while captureFields may be left null.
 */
package com.dalteza.fusionapplication.data.model.request.concierge;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.data.model.request.adhocorder.CaptureFieldsModel;

import java.io.Serializable;
import java.util.ArrayList;

public class SetServiceRequest implements Serializable {
    public String serviceId;
    public String paymentTiming;
    public String customName;
    public String bannerBoardText;
    public String companyName;
    public int cardId;
    public String customerMobile;
    public String emailAddress;
    @Nullable
    public ArrayList<CaptureFieldsModel> captureFields;
}
