package com.dalteza.fusionapplication.feature.video

import android.app.Activity
import android.content.Intent
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.media3.ui.PlayerView
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.ContentBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * VID-01: the full-screen player plays the video it is given, starts muted when the inline player
 * was, lets the volume button switch between silent and the inline volume, and its minimise button
 * closes it handing the position back.
 */
@RunWith(RobolectricTestRunner::class)
class FullScreenVideoPlayerActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = ContentBackend.start()
        ContentBackend.signIn()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theVideoPlaysMutedAsGivenTheVolumeTogglesAndMinimiseReturnsThePosition() {
        // The extras startFullScreenVideoPlayerActivity puts in its intent.
        val intent = Intent(RuntimeEnvironment.getApplication(), FullScreenVideoPlayerActivity::class.java).putExtras(bundleOf(
            "VIDEO_URL" to server.baseUrl() + "files/clip.mp4",
            "KEY_VIDEO_POSITION" to 0L,
            "VIDEO_VOLUME" to 0.5f,
            "VIDEO_MUTED" to true,
            "VIDEO_ANALYTICS" to bundleOf(),
            "VIDEO_ID" to "1",
        ))
        val screen = Robolectric.buildActivity(FullScreenVideoPlayerActivity::class.java, intent).setup().get()
        val player = screen.findViewById<PlayerView>(R.id.playerView).player!!

        assertEquals(server.baseUrl() + "files/clip.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(0f, player.volume)
        val volume = screen.findViewById<ImageButton>(R.id.exo_volume)
        volume.performClick()
        assertEquals(0.5f, player.volume)
        volume.performClick()
        assertEquals(0f, player.volume)

        screen.findViewById<ImageButton>(R.id.exo_full_screen).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(shadowOf(screen).resultIntent.hasExtra("KEY_VIDEO_POSITION"))
    }
}
