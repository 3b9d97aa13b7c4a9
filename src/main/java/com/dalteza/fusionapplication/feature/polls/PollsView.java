/*
 * Runs the polls UI by linking a poll banner and a poll bottom sheet to a presenter, which reads
 * data through an interactor backed by a poll repository. This view is both the presenter's screen
 * and the sheet's callback listener. Banner and sheet clicks go to the presenter, which calls back
 * into the screen methods to show or hide the banner, fill the sheet with answers, results or a
 * thank-you note, or open a CSAT fragment. The current poll's id, title, answer list and a
 * submitted flag are kept here for analytics and submit calls. onViewCreated must run before the
 * screen methods, because most of them use the banner or sheet without a null check.
 */
package com.dalteza.fusionapplication.feature.polls;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.multichoicelist.MultiChoiceItem;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.UserModel;
import com.dalteza.fusionapplication.data.model.response.poll.CsatQuestionResponse;
import com.dalteza.fusionapplication.data.model.response.poll.PollQuestionResponse;
import com.dalteza.fusionapplication.data.repository.PollRepository;
import com.dalteza.fusionapplication.feature.csat.CsatFragment;
import com.dalteza.fusionapplication.feature.polls.model.PollResultsViewModel;
import com.dalteza.fusionapplication.feature.polls.view.PollBanner;
import com.dalteza.fusionapplication.feature.polls.view.PollBottomSheetDialog;
import com.dalteza.fusionapplication.utility.Utility;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

/**
 * View for the Polls feature, bring together the Banner view and Bottom Sheet Dialog view.
 */
public class PollsView implements PollsPresenter.Screen, PollBottomSheetDialog.OnCallbackListener {

    private final PollsPresenter pollsPresenter;
    private PollBottomSheetDialog mBottomSheetDialog;
    private PollBanner pollBanner;
    private int pollId;
    private String pollName;
    private List<MultiChoiceItem> answers;
    private boolean answerSubmitted;

    /**
     * The interactor and presenter refer to each other. The presenter receives the interactor, and
     * the interactor reports back with the presenter as its callback listener, so that listener is
     * set once both exist.
     */
    public PollsView() {
        PollsInteractor pollsInteractor = new PollsInteractor(new PollRepository());
        pollsPresenter = new PollsPresenter(this, pollsInteractor);
        pollsInteractor.setOnCallbackListener(pollsPresenter);
    }

    /**
     * Both views are stored before the presenter is told the view exists, because any screen
     * method it triggers reads these fields. The 'maybe later' click reaches the presenter only
     * through Utility.ifNetworkConnected, while 'answer now' goes straight to it.
     */
    public void onViewCreated(PollBanner pollBanner, PollBottomSheetDialog bottomSheetDialog, BuildingDataModel buildingDataModel, UserModel userModel) {
        this.mBottomSheetDialog = bottomSheetDialog;
        this.pollBanner = pollBanner;
        pollBanner.setOnMaybeLaterClickListener(() -> Utility.ifNetworkConnected(pollBanner.getContext(), pollsPresenter::onMaybeLaterClicked));
        pollBanner.setOnAnswerNowClickListener(pollsPresenter::onAnswerNowClicked);
        bottomSheetDialog.setCallbackListener(this);
        bottomSheetDialog.setOnShowListener(dialog -> {
            // R.id.design_bottom_sheet is the Material library's container for the sheet content.
            // Its behavior is fetched inside the show listener, once the dialog has been shown.
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            // Skip the collapsed state
            behavior.setSkipCollapsed(true);
            // Open fully expanded
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        // The closed event reports whether a submit has happened since the last poll was put on
        // the banner, because answerSubmitted is reset only in showPollBanner.
        bottomSheetDialog.setOnDismissListener(dialog -> PollsAnalytics.trackPollClosedEvent(bottomSheetDialog.getContext(), pollId, pollName, answerSubmitted));
        pollsPresenter.onViewCreated(buildingDataModel, userModel);
    }

    @Override
    public void showPollBanner(PollQuestionResponse pollQuestion) {
        // A null question leaves the banner and the stored poll fields as they were.
        if (pollQuestion != null) {
            // The id and title are kept for analytics events fired later from the banner and the
            // sheet. answerSubmitted is reset so the new poll starts as unsubmitted.
            pollId = pollQuestion.id;
            pollName = pollQuestion.title;
            answerSubmitted = false;
            pollBanner.setVisibility(View.VISIBLE);
            pollBanner.displayPoll(pollQuestion);
        }
    }

    @Override
    public void hidePollBanner() {
        pollBanner.setVisibility(View.GONE);
    }

    @Override
    public void displayAnswers(PollQuestionResponse pollQuestion, List<MultiChoiceItem> answers, int minAnswerSelection, int maxAnswerSelection) {
        // The same list object is kept so it reaches the presenter on each answer click and on
        // submit.
        this.answers = answers;
        mBottomSheetDialog.displayAnswers(pollQuestion, answers, minAnswerSelection, maxAnswerSelection);
    }

    @Override
    public void showPostPollAnswersError() {
        // The error snackbar is anchored on the banner view, not on the sheet.
        Utility.showSnackbar(pollBanner, pollBanner.getResources().getString(R.string.poll_answers_post_error));
    }

    @Override
    public void showPollBottomSheetDialog() {
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.show();
            // The answer-now event is tracked only when a sheet exists and has just been shown.
            PollsAnalytics.trackPollAnswerNowEvent(mBottomSheetDialog.getContext(),
                    pollId, pollName);
        }

    }

    @Override
    public void dismissPollBottomSheetDialog() {
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
        }
    }

    @Override
    public void enableAnswerSubmitButton(boolean enable) {
        mBottomSheetDialog.enableAnswerSubmitButton(enable);
    }

    @Override
    public void displayPollResults(PollResultsViewModel pollResultsViewModel) {
        mBottomSheetDialog.displayPollResults(pollResultsViewModel);
    }

    @Override
    public void showThankYouNote(PollQuestionResponse currentQuestion) {
        mBottomSheetDialog.showThankYouNote(currentQuestion);
    }

    @Override
    public void handleMaybeLaterClicked() {
        // The banner is hidden before the dismissed event is tracked; neither step touches the
        // sheet.
        hidePollBanner();
        PollsAnalytics.trackPollDismissedEvent(pollBanner.getContext(),
                pollId, pollName);
    }

    @Override
    public void handleCsatQuestions(CsatQuestionResponse response) {
        // The banner's context is cast to FragmentActivity, so the banner must live in one. The
        // survey is shown only when fragment state is not yet saved, because showing a dialog
        // fragment after state is saved throws. The back stack must also be empty and a response
        // must be present.
        FragmentManager fragmentManager = ((FragmentActivity) pollBanner.getContext()).getSupportFragmentManager();
        if (!fragmentManager.isStateSaved() && fragmentManager.getBackStackEntryCount() == 0 && response != null) {
            CsatFragment csatFragment = CsatFragment.newInstance(response);
            csatFragment.show(fragmentManager, CsatFragment.class.getSimpleName());
        }
    }

    @Override
    public void onSubmitBtnClickListener() {
        // Inside the network guard, the flag is set before the presenter call.
        // showPostPollAnswersError does not clear it, so the closed event still reports a submit
        // after a failed post.
        Utility.ifNetworkConnected(pollBanner.getContext(), () -> {
            answerSubmitted = true;
            pollsPresenter.onSubmitBtnClicked(answers);
            PollsAnalytics.trackPollAnswerSubmittedEvent(pollBanner.getContext(), pollId, pollName);
        });
    }

    @Override
    public void onDismissBtnClickListener() {
        pollsPresenter.onDismissClicked();
    }

    @Override
    public void onAnswerItemClickListener() {
        // The stored answer list is handed to the presenter on every item click, not the selected
        // index.
        pollsPresenter.onAnswerSelected(answers);
    }

    @Override
    public void onCloseBtnClickListener() {
        pollsPresenter.onCloseButtonClicked();
    }
}
