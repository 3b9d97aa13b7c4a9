/*
 * One chart series of poll results: a label, a list of integer values read from the JSON key data,
 * and a list of background colour strings.
 */
package com.dalteza.fusionapplication.data.model.response.poll.pollResults;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Dataset implements Serializable {

    @SerializedName("label")
    @Expose
    public String label;

    @SerializedName("data")
    @Expose
    public final List<Integer> data = null;

    @SerializedName("backgroundColor")
    @Expose
    public List<String> backgroundColor = null;
}
