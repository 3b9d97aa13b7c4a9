/*
 * Gson model of one orderable product, with its names, descriptions, options, price list, image,
 * sold-out state and attributes.
 */
package com.dalteza.fusionapplication.data.model.response.ordering;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Product implements Serializable {
    @SerializedName("product_id")
    public String productID;

    @SerializedName("product_name")
    public String productName;

    @SerializedName("description")
    public String description;

    @SerializedName("description_long")
    public String descriptionLong;

    @SerializedName("options")
    public ArrayList<Option> options;

    /**
     * The JSON key cost maps to a list of Price entries, not a single number; soldOut likewise
     * arrives as a string.
     */
    @SerializedName("cost")
    public ArrayList<Price> priceList;

    @SerializedName("image_url")
    public String imgUrl;

    @SerializedName("sold_out")
    public String soldOut;

    @SerializedName("sold_out_text")
    public String soldOutText;

    @SerializedName("attributes")
    public ArrayList<ProductAttribute> attributes;
}
