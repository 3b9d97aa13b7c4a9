/*
 * Gson model of the customer details attached to a service request; ScanServiceResponse reads
 * customerName and customerCompany from it.
 */
package com.dalteza.fusionapplication.data.model.response.qrscan;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceData implements Serializable{

    @SerializedName("customer_company")
    public String customerCompany;

    @SerializedName("email_address")
    public String emailAddress;

    @SerializedName("customer_mobile")
    public String customerMobile;

    @SerializedName("customer_name")
    public String customerName;
}
