/*
 * Gson model of one menu section: its id, a title read from the capitalised Description key, the
 * products it lists and an image URL.
 */
package com.dalteza.fusionapplication.data.model.response.ordering;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MenuItems implements Serializable {

    @SerializedName("id")
    public int id;
    @SerializedName("Description")
    public String menuItemTitle;
    @SerializedName("Products")
    public ArrayList<Product> products;
    @SerializedName("image_url")
    public String imgUrl;
}
