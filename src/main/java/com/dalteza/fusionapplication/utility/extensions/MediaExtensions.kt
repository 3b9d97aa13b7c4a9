/*
 * Player and PlayerView helpers for pausing, releasing, muting and loading progressive media.
 * prepareMediaSource builds an HTTP-backed data source whose user agent carries the app name, then
 * sets the source, prepares and starts playback once ready. pause only clears playWhenReady, so
 * the same player can resume. dispose stops and then releases, after which the player is not
 * reused.
 */
@file:JvmName("MediaExtensions")

package com.dalteza.fusionapplication.utility.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView

import com.dalteza.fusionapplication.R

/**
 * The nullable receiver makes this and dispose no-ops on a null player.
 */
fun Player?.pause(){
    this?.playWhenReady = false
}

fun Player?.dispose() {
    this?.stop()
    this?.release()
}

/**
 * Muting sets the volume to 0 rather than pausing, and the icon is switched to match the new
 * state.
 */
fun Player.toggleVolume(button: ImageView, toTurnOn: Boolean, volume: Float) {
    if (toTurnOn) {
        setVolume(volume)
        button.setImageResource(R.drawable.ic_volume_up)
    } else {
        setVolume(0.0f)
        button.setImageResource(R.drawable.ic_volume_off)
    }
}

@SuppressLint("UnsafeOptInUsageError")
fun ExoPlayer.prepareMediaSource(context: Context, url: String) {
    val dataSourceFactory = DefaultDataSource.Factory(
        context,
        DefaultHttpDataSource.Factory().setUserAgent(
            Util.getUserAgent(context, context.getString(R.string.app_name))
        )
    )

    val mediaSource = ProgressiveMediaSource
        .Factory(dataSourceFactory)
        .createMediaSource(MediaItem.fromUri(url))
    setMediaSource(mediaSource)
    // enable playback
    prepare()
    playWhenReady = true
}

@SuppressLint("UnsafeOptInUsageError")
fun PlayerView.setControllerVisible() {
    // Posting queues the call on the view's UI thread instead of running it immediately.
    post {
        this.showController()
    }
}

@SuppressLint("UnsafeOptInUsageError")
fun PlayerView.setControllerGone() {
    post {
        this.hideController()
    }
}
