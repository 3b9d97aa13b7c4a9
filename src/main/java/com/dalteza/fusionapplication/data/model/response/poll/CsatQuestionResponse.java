/*
 * Gson fills one of these for each entry of the csat list in GetPollsResponse, so the fields below
 * take their values straight from the matching JSON keys.
 */
package com.dalteza.fusionapplication.data.model.response.poll;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A satisfaction question about a completed service request, with its rating options.
 */
public class CsatQuestionResponse implements Serializable {

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("question")
    @Expose
    public String question;

    @SerializedName("image")
    @Expose
    public String image;

    @SerializedName("serviceName")
    @Expose
    public String serviceName;

    @SerializedName("serviceRequestDateHuman")
    @Expose
    public String serviceRequestDateHuman;

    /**
     * Has no initializer, so it stays null when the reply leaves out the options key; check for
     * null before iterating.
     */
    @SerializedName("options")
    @Expose
    public List<CsatOption> options;

}
