package com.dalteza.fusionapplication.data.model.response.sharedspace;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A feature a space can have (projector, whiteboard...), used to describe and filter spaces. The id
 * is numeric text.
 */
public class SharedSpaceFeature implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;
}
