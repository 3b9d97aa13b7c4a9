/*
 * Sends video playback analytics events through AnalyticsUtil, using the key enums for the event
 * name, category and parameters. sendVideoAnalyticsEvent checks its inputs, adds any extra
 * parameter the chosen event needs to the caller's bundle, and forwards the event under the Video
 * category. newsVideoPlayedEvent is a preset that reports a play from the "news" location.
 */
package com.dalteza.fusionapplication.utility.analytics

import android.content.Context
import android.os.Bundle
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter

object VideoAnalyticHelper {

    @JvmStatic
    fun sendVideoAnalyticsEvent(
        context: Context,
        eventName: EventName?,
        videoId: String?,
        bundle: Bundle?,
        location: String? = null,
        percentage: Int? = null
    ) {
        // Nothing is tracked when JavaUtil.isValidStr rejects videoId or when bundle is null; a
        // null or unlisted eventName also reaches the empty else branch.
        if (JavaUtil.isValidStr(videoId) && bundle != null) {
            // trackBundle is the same object as bundle, so values added below stay in the caller's
            // bundle after the call.
            val trackBundle = bundle
            when (eventName) {
                EventName.VIDEO_PLAYED -> {
                    // A null location still stores a null value under the "Location" key instead
                    // of leaving the key out.
                    trackBundle.putString(EventParameter.VIDEO_PLAYBACK_LOCATION.key, location)
                    AnalyticsUtil.trackEvents(
                        context, EventName.VIDEO_PLAYED.key, EventCategory.VIDEO.key, videoId,
                        trackBundle
                    )
                }
                EventName.VIDEO_PAUSED -> {
                    AnalyticsUtil.trackEvents(
                        context, EventName.VIDEO_PAUSED.key, EventCategory.VIDEO.key, videoId,
                        trackBundle
                    )
                }
                EventName.VIDEO_FULL_SCREEN -> {
                    AnalyticsUtil.trackEvents(
                        context, EventName.VIDEO_FULL_SCREEN.key, EventCategory.VIDEO.key,
                        videoId, trackBundle
                    )
                }
                EventName.VIDEO_TITLE_PRESSED -> {
                    AnalyticsUtil.trackEvents(
                        context, EventName.VIDEO_TITLE_PRESSED.key, EventCategory.VIDEO.key,
                        videoId, trackBundle
                    )
                }
                EventName.VIDEO_WATCH_TO_END -> {
                    AnalyticsUtil.trackEvents(
                        context, EventName.VIDEO_WATCH_TO_END.key, EventCategory.VIDEO.key,
                        videoId, trackBundle
                    )
                }
                EventName.VIDEO_PERCENTAGE_TRACKING -> {
                    // A null percentage is sent as 0. For example, percentage 75 puts
                    // Percentage=75 and tracks "Video_PercentageTracking" in category "Video".
                    trackBundle.putInt(EventParameter.VIDEO_PERCENTAGE_WATCHED.key, percentage ?: 0)
                    AnalyticsUtil.trackEvents(
                        context, EventName.VIDEO_PERCENTAGE_TRACKING.key, EventCategory.VIDEO.key,
                        videoId, trackBundle
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * News video played event
     */
    fun newsVideoPlayedEvent(context: Context, videoId: String, analyticBundle: Bundle) {
        // Always reports the play from location "news", with no percentage.
        sendVideoAnalyticsEvent(context,EventName.VIDEO_PLAYED,videoId,analyticBundle,"news",null)
    }



}
