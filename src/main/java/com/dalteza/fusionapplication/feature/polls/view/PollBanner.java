/*
 * Card that shows a pending poll's title and question with 'maybe later' and 'answer now' actions.
 * It inflates its own layout, tints the icon and both action texts from the configured theme, and
 * forwards each action click to a listener set from outside. Clicks made before a listener is set
 * do nothing. Each call to displayPoll with a poll also fires a displayed analytics event.
 */
package com.dalteza.fusionapplication.feature.polls.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomCardView;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.data.model.response.poll.PollQuestionResponse;
import com.dalteza.fusionapplication.feature.polls.PollsAnalytics;
import com.dalteza.fusionapplication.utility.Utility;

public class PollBanner extends CustomCardView {

    private TextView tvPollTitle;
    private TextView tvMaybeLater;
    private TextView tvPollQuestion;
    private OnMaybeLaterClickListener onMaybeLaterClickListener;
    private OnAnswerNowClickListener onAnswerNowClickListener;

    public PollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The id is fixed in code, so every banner instance carries the same id whatever the
        // layout declares.
        setId(R.id.poll_banner_id);
        // The layout is inflated into this card itself, so the lookups below find its own
        // children.
        View.inflate(context, R.layout.poll_banner, this);
        // Theme colours apply as follows: mobileDark tints the icon background, and mobileLight
        // colours the two action texts.
        ThemeModel theme = Utility.getCbreConfig(context).getTheme();

        tvPollTitle = findViewById(R.id.tv_poll_title);
        tvPollQuestion = findViewById(R.id.tv_poll_question);
        tvMaybeLater = findViewById(R.id.tv_maybe_later);
        // The answer-now text is needed only for colour and click wiring here, so it is not kept
        // as a field.
        TextView tvAnswerNow = findViewById(R.id.tv_answer_now);

        findViewById(R.id.fab_poll_icon).setBackgroundTintList(ColorStateList.valueOf(theme.mobileDark));
        tvMaybeLater.setTextColor(theme.mobileLight);
        tvAnswerNow.setTextColor(theme.mobileLight);

        tvMaybeLater.setOnClickListener(view -> {
            if (onMaybeLaterClickListener != null) {
                onMaybeLaterClickListener.onMaybeLaterClicked();
            }
        });

        tvAnswerNow.setOnClickListener(view -> {
            if (onAnswerNowClickListener != null) {
                onAnswerNowClickListener.onAnswerNowClicked();
            }
        });
    }

    public void displayPoll(PollQuestionResponse pollQuestionResponse) {
        // A null response changes nothing and fires no event.
        if (pollQuestionResponse != null) {
            tvPollTitle.setText(pollQuestionResponse.title);
            tvPollQuestion.setText(pollQuestionResponse.question);
            // Shown or hidden for each poll, following that poll's dismissal rule.
            tvMaybeLater.setVisibility(pollQuestionResponse.rules.allowDismiss ? VISIBLE : GONE);
            // The event fires on every call, so displaying the same poll again counts again.
            PollsAnalytics.trackPollDisplayedEvent(getContext(), pollQuestionResponse.id, pollQuestionResponse.title);
        }
    }

    /**
     * Setting a listener replaces the previous one; passing null makes the action a no-op.
     */
    public void setOnMaybeLaterClickListener(OnMaybeLaterClickListener maybeLaterClickListener) {
        this.onMaybeLaterClickListener = maybeLaterClickListener;
    }

    public void setOnAnswerNowClickListener(OnAnswerNowClickListener answerNowClickListener) {
        this.onAnswerNowClickListener = answerNowClickListener;
    }

    public interface OnMaybeLaterClickListener {
        void onMaybeLaterClicked();
    }

    public interface OnAnswerNowClickListener {
        void onAnswerNowClicked();
    }
}
