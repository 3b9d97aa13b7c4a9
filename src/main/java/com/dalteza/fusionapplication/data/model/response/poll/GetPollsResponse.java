package com.dalteza.fusionapplication.data.model.response.poll;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The getPolls reply: the open polls and the satisfaction questions waiting for the user.
 */
public class GetPollsResponse implements Serializable {

    @SerializedName("polls")
    @Expose
    public List<PollQuestionResponse> polls;

    @SerializedName("csat")
    @Expose
    public List<CsatQuestionResponse> csat;

}
