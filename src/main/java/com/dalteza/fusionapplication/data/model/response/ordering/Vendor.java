/*
 * Groups a vendor's menu sections, details and external links. menu and details carry no
 * @SerializedName, so Gson matches them to JSON keys of the same names.
 */
package com.dalteza.fusionapplication.data.model.response.ordering;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.data.model.ExternalLinks;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Vendor implements Serializable {
    @Nullable
    public ArrayList<MenuItems> menu;
    @Nullable
    public VendorDetail details;
    @SerializedName("external_links")
    @Nullable
    public ExternalLinks externalLinks;
}
