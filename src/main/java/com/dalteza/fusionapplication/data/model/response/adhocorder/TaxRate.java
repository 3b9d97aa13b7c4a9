/*
 * Tax details nested in an ad hoc order cost response, read by Gson from keys that match the field
 * names.
 */
package com.dalteza.fusionapplication.data.model.response.adhocorder;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaxRate implements Serializable {

    @SerializedName("taxName")
    public String taxName;

    @SerializedName("taxRate")
    public double taxRate;

    @SerializedName("taxComponent")
    public double taxComponent;

    @SerializedName("taxInclusive")
    public boolean taxInclusive;
}
