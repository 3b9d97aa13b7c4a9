package com.dalteza.fusionapplication.data.model.response.ordering;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One choice of a product option and what it adds to the price. selected and soldOut are string
 * flags ("1" when set), changed in place as the cart is edited.
 */
public class OptionItem implements Serializable {

    @SerializedName("product_option_id")
    public String productOptionId;

    @SerializedName("option_name")
    public String optionName;

    @SerializedName("price_adjusted")
    public float priceAdjusted;

    @SerializedName("selected")
    public String selected;

    @SerializedName("sold_out")
    public String soldOut;

    @SerializedName("sold_out_text")
    public String soldOutText;

    public String isSelected() {
        return selected;
    }
}
