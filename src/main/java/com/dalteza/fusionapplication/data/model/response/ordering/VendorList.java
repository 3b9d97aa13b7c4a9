/*
 * Pairs one vendor's details with its integration settings, read by Gson from the details and
 * integrations keys.
 */
package com.dalteza.fusionapplication.data.model.response.ordering;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VendorList implements Serializable {

    @SerializedName("details")
    public VendorDetail vendorDetails;

    @SerializedName("integrations")
    public VendorIntegrations integrations;
}
