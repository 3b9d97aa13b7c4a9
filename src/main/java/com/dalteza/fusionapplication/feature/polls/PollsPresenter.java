package com.dalteza.fusionapplication.feature.polls;

import com.dalteza.fusionapplication.common.base.BasePresenter;
import com.dalteza.fusionapplication.customview.multichoicelist.MultiChoiceItem;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.data.model.request.polls.PutPollAnswersRequest;
import com.dalteza.fusionapplication.data.model.response.poll.Answer;
import com.dalteza.fusionapplication.data.model.response.poll.CsatQuestionResponse;
import com.dalteza.fusionapplication.data.model.response.poll.GetPollsResponse;
import com.dalteza.fusionapplication.data.model.response.poll.PollQuestionResponse;
import com.dalteza.fusionapplication.data.model.response.poll.Rules;
import com.dalteza.fusionapplication.data.model.response.poll.pollResults.PollResults;
import com.dalteza.fusionapplication.feature.polls.model.PollQuestionViewModel;
import com.dalteza.fusionapplication.feature.polls.model.PollResultsViewModel;
import com.dalteza.fusionapplication.utility.AppUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;

import java.util.ArrayList;
import java.util.List;

public class PollsPresenter extends BasePresenter implements PollsInteractor.OnCallbackListener {
    private final Screen screen;
    /**
     * Null until a fetch returns a non-empty poll list. Every click handler and
     * onPostQuestionAnswersSuccess dereference it, so they may only run after a poll has been
     * shown.
     */
    private PollQuestionResponse currentQuestion;
    private PollQuestionViewModel pollQuestionViewModel;
    private final PollsInteractor interactor;
    private final List<Integer> selectedAnswerIds = new ArrayList<>(); // to store selected answer ids and show poll result screen highlighting user selected options

    public PollsPresenter(Screen screen, PollsInteractor interactor) {
        this.screen = screen;
        this.interactor = interactor;
    }

    public void onViewCreated(BuildingDataModel buildingDataModel, UserModel userModel) {
        // Both conditions are required. Otherwise nothing is fetched and no question is ever set.
        if (buildingDataModel.pollsEnabled && AppUtil.isUserEmailValidated(userModel)) {
            getPollQuestions();
        }
    }

    public interface Screen {
        void handleMaybeLaterClicked();
        void hidePollBanner();
        void showPollBanner(PollQuestionResponse question);
        void displayAnswers(PollQuestionResponse question, List<MultiChoiceItem> answers, int minAnswers, int maxAnswers);
        void enableAnswerSubmitButton(boolean enable);
        void displayPollResults(PollResultsViewModel poll);
        void dismissPollBottomSheetDialog();
        void handleCsatQuestions(CsatQuestionResponse csat);
        void showPostPollAnswersError();
        void showThankYouNote(PollQuestionResponse currentQuestion);
        void showPollBottomSheetDialog();
    }

    private void getPollQuestions() {
        interactor.getPollQuestions();
    }

    public void onAnswerSelected(List<MultiChoiceItem> dataList) {
        // if max is 1, it is single-select, else multi-select
        Rules rules = currentQuestion.rules;
        int minAnswers = rules.minAnswers;
        int maxAnswers = rules.maxAnswers;
        int selectedCount = 0;
        // minAnswers is not checked in the single-select case.
        if (maxAnswers == 1) {
            // Poll form single select, hence the button is always enabled
            screen.enableAnswerSubmitButton(true);
        } else {
            // Poll form multi select, hence counting the selected items and check with min max rules
            if (JavaUtil.isValidList(dataList)) {
                for (MultiChoiceItem item : dataList) {
                    if (item.selected) {
                        selectedCount++;
                    }
                }
            }
            // Example with min 2 and max 3: one selection disables the button, two or three enable
            // it, four disables it. A null or empty list counts as zero selections.
            boolean withinLimit = selectedCount >= minAnswers && selectedCount <= maxAnswers;
            screen.enableAnswerSubmitButton(withinLimit);
        }
    }

    @Override
    public void onGetPollQuestionsSuccess(GetPollsResponse pollQuestions) {
        if (JavaUtil.isValidList(pollQuestions.polls)) {
            // Only the first poll is used, and any others are ignored.
            this.currentQuestion = pollQuestions.polls.get(0);
            screen.showPollBanner(currentQuestion);
            // getAnswerList reads the first question of this view model, which is expected to
            // match currentQuestion.
            pollQuestionViewModel = PollQuestionResponse.mapToPollQuestionViewModel(pollQuestions);
        }

        if (JavaUtil.isValidList(pollQuestions.csat)) {
            // CSAT is handled independently of polls, so both can be acted on from one response.
            screen.handleCsatQuestions(pollQuestions.csat.get(0));
        }
    }

    @Override
    public void onGetPollQuestionError(ErrorResponse errorResponse) {
        // do nothing
    }

    @Override
    public void onPostQuestionAnswersSuccess(PollResults response, boolean isFromMayBeLater) {
        // A "maybe later" submission shows nothing further when it succeeds.
        if (!isFromMayBeLater) {
            if (currentQuestion.rules.showResult) {
                PollResultsViewModel poll = PollResults.mapToPollResultsViewModel(response);
                // Copied so that clearing the list on the next submit does not alter results
                // already passed to the screen.
                poll.selectedAnswerIds = new ArrayList<>(selectedAnswerIds);
                screen.displayPollResults(poll);
            } else {
                screen.showThankYouNote(currentQuestion);
            }
        }
    }

    @Override
    public void onPostQuestionAnswersError(ErrorResponse errorResponse) {
        // The sheet is closed before the error is shown.
        screen.dismissPollBottomSheetDialog();
        screen.showPostPollAnswersError();
    }

    public void onSubmitBtnClicked(List<MultiChoiceItem> dataList) {
        // Create PutPollAnswersRequest with required parameters
        // Extract poll question ID and selected answers from the poll data
        int pollQuestionId = currentQuestion.id;
        List<Answer> answers = new ArrayList<>();
        // Cleared on each submit, so the results highlight only the latest selection.
        selectedAnswerIds.clear();
        // Convert selected MultiChoiceItems to Answer objects for API request
        for (MultiChoiceItem item : dataList) {
            if (item.selected) {
                // Each selected item must carry a non-null choice, because its id is read on the
                // next line.
                answers.add(item.choice);
                selectedAnswerIds.add(item.choice.id);
            }
        }
        PutPollAnswersRequest requestData = new PutPollAnswersRequest(pollQuestionId, answers);

        // Submit the API request to record the selected answers
        interactor.postPollAnswers(requestData, false);
    }

    public void onCloseButtonClicked() {
        screen.dismissPollBottomSheetDialog();
    }

    public void onDismissClicked() {
        screen.dismissPollBottomSheetDialog();
    }

    /**
     * Sends an empty answer list with isFromMaybeLater set to true, so the success callback leaves
     * the UI unchanged.
     */
    public void onMaybeLaterClicked() {

        // Handle "Maybe Later" action and submit empty answers
        screen.handleMaybeLaterClicked();

        // Create request with empty answers list (user chose to skip the question)
        PutPollAnswersRequest requestData = new PutPollAnswersRequest(currentQuestion.id, new ArrayList(), true, "");

        // Submit the empty response as a dismissal
        interactor.postPollAnswers(requestData, true);
    }

    public void onAnswerNowClicked() {
        // Hide the banner before showing the bottom sheet
        screen.hidePollBanner();
        // Show full question in bottom sheet dialog for detailed interaction
        screen.showPollBottomSheetDialog();
        // Convert poll answers to MultiChoiceItem format for UI display
        List<MultiChoiceItem> answerList = getAnswerList();
        // Display the poll question with selection constraints (min/max answers)
        screen.displayAnswers(currentQuestion, answerList, currentQuestion.rules.minAnswers, currentQuestion.rules.maxAnswers);
    }

    public List<MultiChoiceItem> getAnswerList() {
        // Throws if no poll has been loaded yet or the question list is empty.
        return PollQuestionResponse.mapAnswers(pollQuestionViewModel.questionList.get(0));
    }
}
