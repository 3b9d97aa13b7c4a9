/*
 * Immutable request that sends a poll's answers together with a dismiss flag and a comment.
 */
package com.dalteza.fusionapplication.data.model.request.polls;

import com.dalteza.fusionapplication.data.model.response.poll.Answer;

import java.io.Serializable;
import java.util.List;

public class PutPollAnswersRequest implements Serializable {

    public final int pollId;
    public final List<Answer> answers;

    public final boolean dismiss;
    public final String comment;

    public PutPollAnswersRequest(int pollId, List<Answer> answers, boolean dismiss, String comment) {
        this.pollId = pollId;
        this.answers = answers;
        this.dismiss = dismiss;
        this.comment = comment;
    }

    /**
     * Shortcut for a plain submission: delegates with dismiss false and an empty, non-null
     * comment.
     */
    public PutPollAnswersRequest(int pollId, List<Answer> answers) {
        this(pollId, answers, false, "");
    }
}
