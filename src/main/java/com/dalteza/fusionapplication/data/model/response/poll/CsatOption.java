package com.dalteza.fusionapplication.data.model.response.poll;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A rating (1 to 5) and the label shown for it.
 */
public class CsatOption implements Serializable {

    @SerializedName("rating")
    @Expose
    public int rating;

    @SerializedName("label")
    @Expose
    public String label;

}
