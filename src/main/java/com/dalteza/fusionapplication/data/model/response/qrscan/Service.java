/*
 * Gson model of a service's catalogue data: name, description, mode string and image URL, read by
 * the scan and set-service mappers.
 */
package com.dalteza.fusionapplication.data.model.response.qrscan;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Service implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("mode")
    public String mode;

    @SerializedName("image_url")
    public String imageUrl;

}
