/*
 * Plain Gson-mapped item, one entry in a HomeModel whatson group; being Serializable, it can be
 * put in an Intent or Bundle.
 */
package com.dalteza.fusionapplication.feature.home.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WhatsNewModel implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("image")
    public String backgroundImageURL;

    @SerializedName("title")
    public String title;

    @SerializedName("date")
    public String date;

    @SerializedName("type")
    public String type;

    @SerializedName("item_category")
    public String itemCategory;

    /**
     * This JSON key is capitalized, unlike the others, and SerializedName must match it exactly.
     */
    @SerializedName("EventType")
    public String eventType;

    @SerializedName("link_to")
    public String linkTo;

    @SerializedName("category_heading")
    public String categoryHeading;
}
