/*
 * Wraps the vendors array of a JSON response; vendorList is null when that key is absent, so check
 * it before iterating.
 */
package com.dalteza.fusionapplication.data.model.response.ordering;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Vendors implements Serializable {
    @SerializedName("vendors")
    @Nullable
    public ArrayList<VendorList> vendorList;
}
