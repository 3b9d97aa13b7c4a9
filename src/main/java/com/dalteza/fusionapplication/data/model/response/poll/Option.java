/*
 * Gson-bound poll option holding an id, a display label and an integer weight, each read from the
 * JSON key of the same name.
 */
package com.dalteza.fusionapplication.data.model.response.poll;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Option implements Serializable {

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("label")
    @Expose
    public String label;

    @SerializedName("weight")
    @Expose
    public int weight;

}
