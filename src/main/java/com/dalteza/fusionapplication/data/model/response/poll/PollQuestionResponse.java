/*
 * Holds one poll question parsed by Gson, with its title, mode, timing strings, Rules, Answer list
 * and an answered flag. Two static helpers turn response data into view models. One wraps the
 * polls list of a GetPollsResponse in a PollQuestionViewModel. The other converts each Answer into
 * a MultiChoiceItem for the check or radio list.
 */
package com.dalteza.fusionapplication.data.model.response.poll;

import com.dalteza.fusionapplication.customview.multichoicelist.MultiChoiceItem;
import com.dalteza.fusionapplication.data.model.BaseResponse;
import com.dalteza.fusionapplication.feature.polls.model.PollQuestionViewModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PollQuestionResponse extends BaseResponse {

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("title")
    @Expose
    public String title;

    @SerializedName("mode")
    @Expose
    public String mode;

    @SerializedName("question")
    @Expose
    public String question;

    @SerializedName("image")
    @Expose
    public String image;

    @SerializedName("category")
    @Expose
    public String category;

    @SerializedName("startDate")
    @Expose
    public String startDate;

    @SerializedName("endDate")
    @Expose
    public String endDate;

    @SerializedName("rules")
    @Expose
    public Rules rules;

    @SerializedName("answers")
    @Expose
    public List<Answer> answers;

    @SerializedName("hasAnswered")
    @Expose
    public boolean hasAnswered;


    /**
     * Reads only the polls field of the given GetPollsResponse and no field of this class, so data
     * must be non-null.
     */
    public static PollQuestionViewModel mapToPollQuestionViewModel(GetPollsResponse data) {
        return new PollQuestionViewModel(data.polls);
    }

    /*
Map the response answer to show as option check/radio
 */
    public static List<MultiChoiceItem> mapAnswers(PollQuestionResponse response) {
        List<MultiChoiceItem> multiChoiceItems = new ArrayList<>();

        // Iterates answers in server order, so list positions match the response; a null answers
        // list throws NullPointerException here.
        for (Answer answer : response.answers) {
            MultiChoiceItem multiChoiceItem = new MultiChoiceItem(answer);
            multiChoiceItems.add(multiChoiceItem);
        }
        return multiChoiceItems;
    }

}
