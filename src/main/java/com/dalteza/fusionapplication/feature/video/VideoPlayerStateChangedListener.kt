/*
 * Reports video playback analytics by listening to a media3 Player's state changes while a player
 * and context are bound. Callers store the video id and analytics bundle with
 * setVideoAnalyticsData before playback, then unbind to detach. On each state change, reaching the
 * end rewinds the player and reports a watch-to-end event. Being ready but not set to play counts
 * as a pause and reports pause and progress events. Subclasses can override these reactions or add
 * their own through the extra hook.
 */
package com.dalteza.fusionapplication.feature.video

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.media3.common.Player
import com.dalteza.fusionapplication.utility.analytics.VideoAnalyticHelper
import com.dalteza.fusionapplication.utility.analytics.model.EventName

open class VideoPlayerStateChangedListener(
    protected var player: Player?,
    protected var context: Context?
) :
    Player.Listener {

    /**
     * Both values are lateinit and must be set through setVideoAnalyticsData before any event is
     * sent, or reading them throws.
     */
    private lateinit var videoId: String
    private lateinit var analyticsBundle: Bundle

    fun setVideoAnalyticsData(videoId: String, analyticsBundle: Bundle) {
        this.videoId = videoId
        this.analyticsBundle = analyticsBundle
    }

    /**
     * After this, onPlayerStateChanged sees null references and ignores every later callback.
     */
    fun unbind() {
        context = null
        player = null
    }

    protected open fun onPlaybackEnded(context: Context, player: Player) {
        // Rewinds to the start before the end-of-video event is sent.
        player.seekTo(0)
        VideoAnalyticHelper.sendVideoAnalyticsEvent(
            context,
            eventName = EventName.VIDEO_WATCH_TO_END,
            videoId = videoId,
            bundle = analyticsBundle,
            location = null,
            percentage = null
        )
    }

    /**
     * Sends a pause event, then a progress event whose percentage is position times 100 over
     * duration, truncated: 30000 ms of 120000 ms gives 25.
     */
    protected fun sendProgressAnalytics(context: Context) {
        if (player != null) {
            VideoAnalyticHelper.sendVideoAnalyticsEvent(
                context,
                eventName = EventName.VIDEO_PAUSED,
                videoId = videoId,
                bundle = analyticsBundle,
                location = null,
                percentage = null
            )
            VideoAnalyticHelper.sendVideoAnalyticsEvent(
                context,
                eventName = EventName.VIDEO_PERCENTAGE_TRACKING,
                videoId = videoId,
                bundle = analyticsBundle,
                location = null,
                percentage = (player?.currentPosition!! * 100 / player?.duration!!).toInt()
            )
        }

    }

    protected open fun onPlayerPaused(context: Context) {
        sendProgressAnalytics(context)
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (player != null && context != null) {

            if (playbackState == Player.STATE_ENDED) {
                onPlaybackEnded(context!!, player!!)
            }

            // Ready but not set to play is treated as a pause.
            if (!playWhenReady && playbackState == Player.STATE_READY) {
                onPlayerPaused(context!!)
            }
            // Runs after the built-in handling, only while both references are bound.
            additionalPlayerStateChangedAction(playWhenReady, playbackState)
        }
    }

    protected open fun additionalPlayerStateChangedAction(
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        // Override this to implement custom behaviour
    }
}
