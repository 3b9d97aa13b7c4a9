/*
 * Holds one analytics event for Gson; each field maps to the JSON key in its SerializedName
 * annotation, so renaming a field leaves the wire format unchanged.
 */
package com.dalteza.fusionapplication.utility.analytics.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class AnalyticsModel
{
    @SerializedName("name")
    public String name;

    @SerializedName("item_id")
    public String itemId;

    @SerializedName("sub_id")
    public String subItemId;

    @SerializedName("category")
    public String category;

    /**
     * Free-form event parameters, written as a nested JSON object under the data key.
     */
    @SerializedName("data")
    public Map<String, String> eventParams;

    @SerializedName("datetime")
    public String dateTime;
}
