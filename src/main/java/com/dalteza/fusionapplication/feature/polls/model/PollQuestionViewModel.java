package com.dalteza.fusionapplication.feature.polls.model;

import com.dalteza.fusionapplication.data.model.response.poll.PollQuestionResponse;

import java.util.List;

/**
 * The poll questions of one polls response, in the server's order.
 */
public class PollQuestionViewModel {

    public final List<PollQuestionResponse> questionList;

    public PollQuestionViewModel(List<PollQuestionResponse> questionList) {
        this.questionList = questionList;
    }
}
