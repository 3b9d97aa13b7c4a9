package com.dalteza.fusionapplication.data.repository;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.dalteza.fusionapplication.data.BaseRepository;
import com.dalteza.fusionapplication.data.RequestClient;
import com.dalteza.fusionapplication.data.RequestListener;
import com.dalteza.fusionapplication.data.ServerResponseModel;
import com.dalteza.fusionapplication.data.model.request.polls.PutPollAnswersRequest;
import com.dalteza.fusionapplication.data.model.response.poll.GetPollsResponse;
import com.dalteza.fusionapplication.data.model.response.poll.pollResults.PollResults;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PollRepository extends BaseRepository {

    /**
     * Fetches all available polls questions pushed to the app
     *
     * @param listener the listener to hook onto to receive the data
     */
    public void getPollQuestions(@NonNull final RequestListener<GetPollsResponse> listener) {
        // Passes an empty map rather than null, and getPolls takes no filters.
        String url = urlWithPayloadAction(new HashMap<>(), "getPolls", listener);
        Type resultType = new TypeToken<ServerResponseModel<GetPollsResponse>>() {}.getType();
        new RequestClient().initVitalParams(Request.Method.GET, url)
                .makeRequest("getPolls", resultType, listener);
    }

    /**
     * Submits poll response for an active poll base on poll id.
     *
     * @param pollRequest the request object that will be bound to the POST request body
     * @param listener the listener to hook onto to receive the data
     */
    public void putPollAnswers(@NonNull PutPollAnswersRequest pollRequest, @NonNull final RequestListener<PollResults> listener) {
        // All four keys are put unconditionally, null values included, since HashMap accepts
        // nulls. Do not assume an absent key means anything here.
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("poll_id", pollRequest.pollId);
        bodyParams.put("answers", pollRequest.answers);
        bodyParams.put("dismiss", pollRequest.dismiss);
        bodyParams.put("comment", pollRequest.comment);
        String url = urlWithPayloadAction(null, "putPollAnswers", listener);
        JsonElement rawBody = createActionBody(bodyParams, "putPollAnswers", listener);
        Type resultType = new TypeToken<ServerResponseModel<PollResults>>() {}.getType();
        new RequestClient().initVitalParams(Request.Method.POST, url)
                .makePostRequest("putPollAnswers", resultType, rawBody, listener);
    }
}
