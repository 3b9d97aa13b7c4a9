/*
 * Sends poll lifecycle analytics events through AnalyticsUtil.trackEvents: displayed, answer now,
 * dismissed, closed and answer submitted. Each method builds a Bundle holding the poll id and
 * name. Every event uses the POLLS category and passes the poll id as a text label. The methods
 * differ only in event name, except that the closed event also records whether an answer was
 * submitted. A null context turns any of them into a silent no-op.
 */
package com.dalteza.fusionapplication.feature.polls;

import android.content.Context;
import android.os.Bundle;

import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter;

public class PollsAnalytics {

    public static void trackPollDisplayedEvent(Context context, int pollId, String pollName) {
        // A null context skips tracking instead of throwing, and the event is dropped, not kept
        // for later.
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(EventParameter.POLL_ID.getKey(), pollId);
            bundle.putString(EventParameter.POLL_NAME.getKey(), pollName);

            // The id goes into the bundle as an int and into the label as text; for example, poll
            // 42 gives the label "42".
            AnalyticsUtil.trackEvents(context, EventName.POLLS_DISPLAYED.getKey(),
                    EventCategory.POLLS.getKey(), String.valueOf(pollId), bundle);
        }
    }

    public static void trackPollAnswerNowEvent(Context context, int pollId, String pollName) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(EventParameter.POLL_ID.getKey(), pollId);
            bundle.putString(EventParameter.POLL_NAME.getKey(), pollName);

            AnalyticsUtil.trackEvents(context, EventName.POLLS_ANSWER_NOW.getKey(),
                    EventCategory.POLLS.getKey(), String.valueOf(pollId), bundle);
        }
    }

    public static void trackPollDismissedEvent(Context context, int pollId, String pollName) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(EventParameter.POLL_ID.getKey(), pollId);
            bundle.putString(EventParameter.POLL_NAME.getKey(), pollName);

            AnalyticsUtil.trackEvents(context, EventName.POLLS_DISMISSED.getKey(),
                    EventCategory.POLLS.getKey(), String.valueOf(pollId), bundle);
        }
    }

    public static void trackPollClosedEvent(Context context, int pollId, String pollName, boolean isAnswerSubmitted) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(EventParameter.POLL_ID.getKey(), pollId);
            bundle.putString(EventParameter.POLL_NAME.getKey(), pollName);
            // Only this event carries the submitted flag, which separates a close after answering
            // from a close without an answer.
            bundle.putBoolean(EventParameter.ANSWER_SUBMITTED.getKey(), isAnswerSubmitted);

            AnalyticsUtil.trackEvents(context, EventName.POLLS_CLOSED.getKey(),
                    EventCategory.POLLS.getKey(), String.valueOf(pollId), bundle);
        }
    }

    public static void trackPollAnswerSubmittedEvent(Context context, int pollId, String pollName) {
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(EventParameter.POLL_ID.getKey(), pollId);
            bundle.putString(EventParameter.POLL_NAME.getKey(), pollName);

            // Uses EventName.ANSWER_SUBMITTED rather than a POLLS_ name, and the same key name is
            // the flag parameter in the closed event.
            AnalyticsUtil.trackEvents(context, EventName.ANSWER_SUBMITTED.getKey(),
                    EventCategory.POLLS.getKey(), String.valueOf(pollId), bundle);
        }
    }
}
