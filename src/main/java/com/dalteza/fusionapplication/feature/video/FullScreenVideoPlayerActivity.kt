/*
 * Full-screen ExoPlayer screen that a fragment opens for a result through the companion starter.
 * It plays the URL from the extras, starts from the passed position, and applies the passed mute
 * state and volume. When closed with its fullscreen button or back, it returns the current
 * position. The position field is restored in onCreate, refreshed in onPause and sought to in
 * onStart. onDestroy unbinds the listener and releases the player.
 */
package com.dalteza.fusionapplication.feature.video

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import com.afollestad.inlineactivityresult.startActivityForResult
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ActivityVideoPlayerBinding
import com.dalteza.fusionapplication.utility.extensions.dispose
import com.dalteza.fusionapplication.utility.extensions.prepareMediaSource
import com.dalteza.fusionapplication.utility.extensions.toggleVolume

class FullScreenVideoPlayerActivity: AppCompatActivity() {

    /**
     * If the extra is missing, this is an empty string, which is passed to prepareMediaSource
     * unchanged.
     */
    private val url: String by lazy { intent?.extras?.getString("VIDEO_URL") ?: "" }
    private val volume: Float by lazy { intent?.extras?.getFloat("VIDEO_VOLUME") ?: 0.0f }
    private val isMuted: Boolean by lazy { intent?.extras?.getBoolean("VIDEO_MUTED") ?: false }
    /**
     * Position in milliseconds. It is set in onCreate, updated in onPause, and used to seek in
     * onStart.
     */
    private var position: Long = 0
    private lateinit var binding: ActivityVideoPlayerBinding
    private lateinit var audioAttributes: AudioAttributes
    private lateinit var player: ExoPlayer
    private lateinit var stateChangedListener: VideoPlayerStateChangedListener


    private fun restoreInstanceState(state: Bundle?) {
        // Saved state and launch extras both use this key, so either bundle can be read here. A
        // null bundle gives 0.
        position = state?.getLong("KEY_VIDEO_POSITION", 0) ?: 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This saves the player's live position, not the field, which is only refreshed in
        // onPause.
        outState.putLong("KEY_VIDEO_POSITION", player.currentPosition)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        // Must run after the binding is inflated, because it sets binding.playerView.
        setPlayerViewResizeMode(resources.configuration)

        // Saved state takes priority over the launch extras. For example, if the screen is
        // launched at 5000 ms and recreated after reaching 20000 ms, it resumes at 20000.
        val bundle = savedInstanceState ?: intent?.extras
        restoreInstanceState(bundle)

        player = ExoPlayer.Builder(this).build()
        stateChangedListener = VideoPlayerStateChangedListener(player, this).also {
            it.setVideoAnalyticsData(
                intent?.extras?.getString("VIDEO_ID") ?: "",
                intent?.extras?.getBundle("VIDEO_ANALYTICS") ?: bundleOf())
        }
        binding.playerView.player = player

        val exoFullscreenButton = binding.playerView.findViewById<ImageButton>(R.id.exo_full_screen)
        // Shows the exit icon, since this screen is already full-screen.
        exoFullscreenButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_exit))

        // Custom fullscreen button action
        exoFullscreenButton.setOnClickListener {
            // The result is set before finish, so the caller receives the current position.
            minimise()
            finish()
        }

        val exoVolumeButton = binding.playerView.findViewById<ImageButton>(R.id.exo_volume)

        // The second argument is true when the video was not muted on launch, and the launch
        // volume is applied with it.
        player.toggleVolume(exoVolumeButton, !isMuted, volume)

        exoVolumeButton.setOnClickListener {
            if (it is ImageButton) {
                // Passes true when the player is currently silent at volume 0, so each click flips
                // between silent and the launch volume.
                player.toggleVolume(exoVolumeButton, player.volume == 0.0f, volume)
            }
        }

        audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build()

        // The true argument lets the player handle audio focus itself.
        player.setAudioAttributes(audioAttributes, true)

        player.prepareMediaSource(this, url)
        player.addListener(stateChangedListener)
    }

    override fun onStart() {
        super.onStart()
        // A position of 0 skips the seek, so playback starts at the beginning.
        if (position > 0) {
            // The seek is posted to the player view with a 125 ms delay rather than called
            // directly.
            binding.playerView.postDelayed({
                player.seekTo(position)
            }, 125)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setPlayerViewResizeMode(newConfig)
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun setPlayerViewResizeMode(config: Configuration) {
        // Portrait fits the whole frame inside the view, while landscape fills the view and may
        // stretch the picture.
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        } else {
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
        }
    }

    override fun onPause() {
        super.onPause()
        player.pause()
        // Captured here so onStart can seek back to it when the screen returns.
        position = player.currentPosition
    }

    override fun onBackPressed() {
        minimise()
        super.onBackPressed()
    }

    private fun minimise(){
        // Uses the same key that the companion's result callback reads.
        val intent = Intent().putExtra("KEY_VIDEO_POSITION", player.currentPosition)
        setResult(RESULT_OK, intent)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onDestroy() {
        super.onDestroy()
        // Restores portrait orientation before the player is released.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The listener is removed and unbound before dispose releases the player it holds.
        player.removeListener(stateChangedListener)
        stateChangedListener.unbind()
        player.dispose()
    }

    companion object {
        fun startFullScreenVideoPlayerActivity(
            fragment: Fragment,
            position: Long,
            volume: Float,
            isMuted: Boolean,
            videoId: String,
            url: String,
            analyticsBundle: Bundle,
            handleReturned: (Long) -> Unit) {

            val bundle = Bundle().apply {
                // These keys must match those read by the lazy fields, restoreInstanceState and
                // the VIDEO_ID and VIDEO_ANALYTICS lookups in onCreate.
                putString("VIDEO_URL", url)
                putLong("KEY_VIDEO_POSITION", position)
                putFloat("VIDEO_VOLUME", volume)
                putBoolean("VIDEO_MUTED", isMuted)
                putBundle("VIDEO_ANALYTICS", analyticsBundle)
                putString("VIDEO_ID", videoId)
            }

            val intent = Intent(fragment.context, FullScreenVideoPlayerActivity::class.java).putExtras(bundle)
            // Request code 8000. The callback ignores its first argument and reads the returned
            // position, falling back to 0 when it is absent.
            fragment.startActivityForResult(intent, 8000) { _, data ->
                handleReturned(data.getLongExtra("KEY_VIDEO_POSITION", 0))
            }
        }
    }
}
