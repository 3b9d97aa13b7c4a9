/*
 * Bottom sheet that takes one poll through its stages in a single dialog: answer choices with a
 * selection rule and a submit button, then either a results list or a thank-you note. Views are
 * looked up in onCreate, so displayAnswers, displayPollResults, showThankYouNote and
 * enableAnswerSubmitButton depend on onCreate having run first. Each button and answer click goes
 * to one OnCallbackListener, whose owner decides what follows. The dialog itself only switches
 * containers, texts and the submit button's enabled state.
 */
package com.dalteza.fusionapplication.feature.polls.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;
import com.dalteza.fusionapplication.customview.multichoicelist.MultiChoiceItem;
import com.dalteza.fusionapplication.customview.multichoicelist.MultiChoiceList;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.response.poll.PollQuestionResponse;
import com.dalteza.fusionapplication.feature.polls.PollResultsAdapter;
import com.dalteza.fusionapplication.feature.polls.model.PollResultsViewModel;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

public class PollBottomSheetDialog extends BottomSheetDialog {

    private AdjustableImageHeaderView pollHeaderView;
    private TextView tvPollQuestionHeader;
    private TextView tvPollRule;
    private TextView tvThankyouNote;
    private LinearLayout llPollAnswersContainer;
    private LinearLayout llPollResultsContainer;
    private MultiChoiceList listAnswers;
    private TextView btnSubmit;
    private RecyclerView rvPollResults;
    private OnCallbackListener onCallbackListener;

    public PollBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public PollBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected PollBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        ThemeModel theme = Utility.getCbreConfig(context).getTheme();

        pollHeaderView = findViewById(R.id.pollHeaderView);
        tvPollQuestionHeader = findViewById(R.id.tv_poll_question_header);
        llPollAnswersContainer = findViewById(R.id.ll_poll_answers_container);
        llPollResultsContainer = findViewById(R.id.ll_poll_results_container);
        tvPollRule = findViewById(R.id.tv_poll_rule);
        listAnswers = findViewById(R.id.multi_choice_list);
        btnSubmit = findViewById(R.id.btnSubmit);
        AppCompatButton btnDismiss = findViewById(R.id.btnDismiss);
        tvThankyouNote = findViewById(R.id.tv_thank_you_note);
        ImageView btnClose = findViewById(R.id.btn_close);
        rvPollResults = findViewById(R.id.rv_poll_results);
        // The top padding is the theme's side-margin value, truncated to an int.
        rvPollResults.setPadding(0, (int) theme.stylesheet_app_container_margin_side, 0, 0);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        rvPollResults.setLayoutManager(layoutManager);

        // Every control's click is ignored while no callback listener is set.
        btnSubmit.setOnClickListener(v -> {
            if (onCallbackListener != null) {
                onCallbackListener.onSubmitBtnClickListener();
            }
        });

        btnDismiss.setOnClickListener(v -> {
            if (onCallbackListener != null) {
                onCallbackListener.onDismissBtnClickListener();
            }
        });

        // The selected index is discarded; the listener is only told that an item was clicked.
        listAnswers.setListener(selectedIndex -> {
            if (onCallbackListener != null) {
                onCallbackListener.onAnswerItemClickListener();
            }
        });

        btnClose.setOnClickListener(v -> {
            if (onCallbackListener != null) {
                onCallbackListener.onCloseBtnClickListener();
            }
        });
    }

    public void setCallbackListener(OnCallbackListener listener) {
        onCallbackListener = listener;
    }

    public void displayAnswers(PollQuestionResponse pollQuestion, List<MultiChoiceItem> answers, int minAnswerSelection, int maxAnswerSelection) {
        // URLUtil.isValidUrl picks the header source. An http or https image string is passed on
        // as a URL, while anything else, including null, falls back to the bundled drawable.
        if (URLUtil.isValidUrl(pollQuestion.image)) {
            pollHeaderView.setHeaderContent(pollQuestion.title, pollQuestion.category, pollQuestion.image, null);
        }
        else {
            Drawable defaultPollBackground = ContextCompat.getDrawable(getContext(), R.drawable.locate_building);
            pollHeaderView.setHeaderContent(pollQuestion.title, pollQuestion.category, defaultPollBackground, null);
        }
        tvPollQuestionHeader.setText(pollQuestion.question);

        // The count comes from the question's own answer list, not the passed items. It caps the
        // rule text below.
        int totalAnswers = pollQuestion.answers.size();
        String rule;
        Resources resources = getContext().getResources();
        // Rule text appears only for multi-select polls; with a max of 1 or less, the rule view
        // keeps its earlier text and visibility. With 5 answers: min 2 and max 2 gives the
        // fixed-count string with 2; min 1 and max 5 or more hides the rule; min 1 and max 3 gives
        // the up-to string with 3; min 2 and max 7 gives the range string from 2 to 5.
        if (maxAnswerSelection > 1) {
            tvPollRule.setVisibility(View.VISIBLE);
            // Equality is tested first, so a min and max of 1 never reaches here, and a min of 1
            // with a max of 3 still gives the fixed-count string when both are 3.
            if (minAnswerSelection == maxAnswerSelection) {
                rule = String.format(resources.getString(R.string.poll_choose_number_of_answers), minAnswerSelection);
            }
            else if (minAnswerSelection == 1 && maxAnswerSelection >= totalAnswers) {
                rule = "";
                tvPollRule.setVisibility(View.GONE);
            }
            else if (minAnswerSelection == 1 && maxAnswerSelection < totalAnswers) {
                rule = resources.getString(R.string.poll_choose_up_to_answers, maxAnswerSelection);
            }
            else {
                rule = resources.getString(R.string.poll_choose_range_answers, minAnswerSelection, Math.min(maxAnswerSelection, totalAnswers));
            }
            tvPollRule.setText(rule);
        }

        // A required minimum disables submit until enableAnswerSubmitButton turns it back on. With
        // a minimum of 0, the button keeps whatever state it already had.
        if (minAnswerSelection != 0) {
            btnSubmit.setEnabled(false);
        }

        // The list is null-checked, unlike the other views, before the new items and the selection
        // cap are handed over.
        if (listAnswers != null) {
            listAnswers.updateData(answers, maxAnswerSelection);
        }
    }

    /**
     * Answers are swapped for results, and a new adapter is built on every call. The list's own
     * visibility is not set here, so after showThankYouNote it stays hidden.
     */
    public void displayPollResults(PollResultsViewModel pollResultsViewModel) {
        llPollAnswersContainer.setVisibility(View.GONE);
        llPollResultsContainer.setVisibility(View.VISIBLE);
        PollResultsAdapter resultsAdapter = new PollResultsAdapter(getContext(), pollResultsViewModel);
        rvPollResults.setAdapter(resultsAdapter);
    }

    /**
     * The thank-you note reuses the results container but hides the list, and the question header
     * is replaced by the thank-you title.
     */
    public void showThankYouNote(PollQuestionResponse currentQuestion) {
        Resources resources = getContext().getResources();
        llPollAnswersContainer.setVisibility(View.GONE);
        llPollResultsContainer.setVisibility(View.VISIBLE);
        rvPollResults.setVisibility(View.GONE);
        tvPollQuestionHeader.setText(resources.getString(R.string.thank_you_title));
        tvThankyouNote.setVisibility(View.VISIBLE);
        // The poll's own note is used when JavaUtil.isValidStr accepts it. Otherwise the default
        // string resource is parsed as HTML.
        if (JavaUtil.isValidStr(currentQuestion.rules.thankYouNote)) {
            tvThankyouNote.setText(currentQuestion.rules.thankYouNote);
        }
        else {
            tvThankyouNote.setText(Html.fromHtml(resources.getString(R.string.thank_you_note)));
        }
    }

    public void enableAnswerSubmitButton(boolean enable) {
        btnSubmit.setEnabled(enable);
    }

    /**
     * Implemented by the sheet's owner; each method corresponds to one control in the sheet.
     */
    public interface OnCallbackListener {
        void onSubmitBtnClickListener();

        void onDismissBtnClickListener();

        void onAnswerItemClickListener();

        void onCloseBtnClickListener();
    }
}
