/*
 * Connects the poll repository to one listener. getPollQuestions and postPollAnswers start
 * repository requests and forward each success or error to the OnCallbackListener stored by
 * setOnCallbackListener. The listener must be set before either call, because the callbacks use it
 * without a null check. The maybe-later flag passed to postPollAnswers is captured and returned
 * unchanged with the success, so the receiver can tell a skipped poll from a real submission.
 */
package com.dalteza.fusionapplication.feature.polls;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.common.base.BaseInteractor;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.request.polls.PutPollAnswersRequest;
import com.dalteza.fusionapplication.data.model.response.poll.GetPollsResponse;
import com.dalteza.fusionapplication.data.model.response.poll.pollResults.PollResults;
import com.dalteza.fusionapplication.data.repository.PollRepository;

public class PollsInteractor extends BaseInteractor {

    private final PollRepository pollRepository;
    /**
     * Holds a single listener: setting it again replaces the old one. The field is read when a
     * response arrives, not when the request starts.
     */
    private OnCallbackListener onCallbackListener;

    public PollsInteractor(PollRepository pollRepository) {
        this.pollRepository = pollRepository;
    }

    public interface OnCallbackListener {
        void onGetPollQuestionsSuccess(GetPollsResponse response);
        void onGetPollQuestionError(ErrorResponse errorResponse);
        void onPostQuestionAnswersSuccess(PollResults response, boolean isFromMayBeLater);
        void onPostQuestionAnswersError(ErrorResponse errorResponse);
    }

    public void setOnCallbackListener(OnCallbackListener onCallbackListener) {
        this.onCallbackListener = onCallbackListener;
    }

    public void getPollQuestions() {
        pollRepository.getPollQuestions(new RequestListener<GetPollsResponse>() {
            @Override
            public void onSuccess(@Nullable GetPollsResponse data) {
                // A successful response with a null body is dropped, so neither callback fires and
                // the receiver hears nothing.
                if (data != null) {
                    onCallbackListener.onGetPollQuestionsSuccess(data);
                }
            }

            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                onCallbackListener.onGetPollQuestionError(errorResponse);
            }
        });
    }

    public void postPollAnswers(PutPollAnswersRequest request, boolean isFromMaybeLater) {
        pollRepository.putPollAnswers(request, new RequestListener<PollResults>() {
            @Override
            public void onSuccess(@Nullable PollResults data) {
                // Unlike the questions request, null data is passed through here, so the listener
                // can receive a null PollResults.
                onCallbackListener.onPostQuestionAnswersSuccess(data, isFromMaybeLater);
            }

            @Override
            public void onError(@NonNull ErrorResponse errorResponse) {
                onCallbackListener.onPostQuestionAnswersError(errorResponse);
            }
        });
    }

}
