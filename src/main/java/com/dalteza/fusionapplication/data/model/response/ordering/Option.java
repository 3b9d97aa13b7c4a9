package com.dalteza.fusionapplication.data.model.response.ordering;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A group of choices on a product (a size, extras...): single choice or several, and its items.
 */
public class Option implements Serializable {

    @SerializedName("option_id")
    public String optionId;

    @SerializedName("category_name")
    public String categoryName;

    @SerializedName("select_type")
    public SelectType selectType;

    @SerializedName("items")
    public ArrayList<OptionItem> items = new ArrayList<>();
}
