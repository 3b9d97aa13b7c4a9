/*
 * Gson model of a poll's answering rules: the mode string, the minimum and maximum number of
 * answers, whether results are shown, a thank-you note, and whether the poll may be dismissed or
 * commented on.
 */
package com.dalteza.fusionapplication.data.model.response.poll;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Rules implements Serializable {

    @SerializedName("mode")
    @Expose
    public String mode;

    @SerializedName("min_answers")
    @Expose
    public int minAnswers;

    @SerializedName("max_answers")
    @Expose
    public int maxAnswers;

    @SerializedName("show_result")
    @Expose
    public boolean showResult;

    @SerializedName("thank_you_note")
    @Expose
    public String thankYouNote;

    @SerializedName("allow_dismiss")
    @Expose
    public boolean allowDismiss;

    @SerializedName("allow_comment")
    @Expose
    public boolean allowComment;

}
