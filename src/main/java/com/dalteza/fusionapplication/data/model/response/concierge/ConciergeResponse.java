/*
 * Holds the concierge data from the server: a title, header text, the user's details and a list of
 * services. mapDataToModelConcierge turns it into the ModelConcierge entity. It first copies the
 * header fields and the user details. It then builds one ModelConciergeList per ConciergeService,
 * in the same order, copying most fields across and turning the integer read-only flag into a
 * string.
 */
package com.dalteza.fusionapplication.data.model.response.concierge;

import com.dalteza.fusionapplication.feature.concierge.ModelConcierge;
import com.dalteza.fusionapplication.feature.concierge.ModelConciergeList;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ConciergeResponse implements Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName("header_text")
    public String headerText;

    @SerializedName("userdetails")
    public UserDetails userDetails;

    @SerializedName ("services")
    public ArrayList<ConciergeService> services;

    /**
     * @return ModelConcierge
     * Map data from serverResponse to ModelConcierge (entity)
     */
    public ModelConcierge mapDataToModelConcierge(){
        // userDetails and services must both be non-null, since they are dereferenced without
        // checks. A response missing userdetails or services throws a NullPointerException here.
        ModelConcierge modelConcierge = new ModelConcierge();
        modelConcierge.title = title;
        modelConcierge.headerText = headerText;
        modelConcierge.name = userDetails.name;
        modelConcierge.email = userDetails.email;
        modelConcierge.mobile = userDetails.mobile;
        modelConcierge.company = userDetails.company;

        modelConcierge.listConcierge = new ArrayList<>(services.size());
        for (int i=0; i< services.size(); i++){
            ModelConciergeList item = new ModelConciergeList();
            ConciergeService service = services.get(i);
            item.serviceID = service.serviceId;
            item.title = service.title;
            item.buttonText = service.buttonText;
            item.description = service.description;
            item.mode = service.mode;
            item.imageURL = service.image;
            // String.valueOf on the int gives its digits, so is_readonly 1 becomes "1" and 0
            // becomes "0".
            item.readOnly = String.valueOf(service.isReadOnly);
            // Lists are assigned by reference, so the entity and the response share the same
            // images, fields and subscriptions lists.
            item.listImages = service.images;
            item.requireApproval = service.requireApproval;
            item.summary = service.summary;
            item.listFields = service.customFields;
            item.subscriptions = service.subscriptions;
            item.payNow = service.payNow;
            item.payLater = service.payLater;
            item.currencySymbol = service.currencySymbol;
            item.externalLinks = service.externalLinks;
            modelConcierge.listConcierge.add(item);
        }
        return modelConcierge;
    }
}
