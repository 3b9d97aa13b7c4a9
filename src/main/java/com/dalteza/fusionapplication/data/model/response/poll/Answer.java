package com.dalteza.fusionapplication.data.model.response.poll;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One answer a poll offers; the chosen ones are sent back as they came.
 */
public class Answer implements Serializable {

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("answer")
    @Expose
    public String title;

}
