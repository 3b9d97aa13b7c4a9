package com.dalteza.fusionapplication.feature.myqrcode

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.dalteza.backend.BackendProbe
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.scanservice.main.ScanServiceFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The My QR code tile asks the server for a fresh personal code when the screen shows and
 * draws it as a QR image.
 */
@RunWith(RobolectricTestRunner::class)
class FragmentMyQRCodeTest {

    private lateinit var server: BackendServer

    @Before fun startBackend() { server = StartPath.startBackend() }

    @After fun closeScreens() = StartPath.closeAll()

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun personalCodeIsFetchedAfreshAndDrawn() {
        val main = StartPath().openMain()
        val user = BackendProbe.user(server, "u1")
        val seeded = user.get("qr").asString
        val screen = StartPath.openTile(main, "my_qrcode", FragmentMyQRCode::class.java)

        val image = screen.requireView().findViewById<ImageView>(R.id.ivQR)
        waitFor("the QR image", main) { image.drawable is BitmapDrawable }
        assertNotEquals(seeded, user.get("qr").asString)
        // heading, blurb, the code and its timer, then the button to the event scanner; the toolbar's back button shows its arrow
        val view = screen.requireView()
        StartPath.settle(100)
        val tops = listOf(R.id.qrHeader, R.id.qrBlurb, R.id.ivQR, R.id.progress, R.id.launch_event_scanner).map { StartPath.top(view.findViewById(it)) }
        assertEquals(tops.sorted(), tops)
        // the code's 30 s timer is a bar across the screen that fills as time runs
        val bar = view.findViewById<ProgressBar>(R.id.progressView)
        assertTrue(!bar.isIndeterminate && bar.max == 30_000 && bar.width == view.findViewById<View>(R.id.progress).width)
        val before = bar.progress
        StartPath.settle(300)
        assertTrue(bar.progress > before)
        assertNotNull(view.findViewById<ImageView>(R.id.btnBack).drawable)
        StartPath.touch(view.findViewById(R.id.launch_event_scanner))
        StartPath.awaitScreen(main, ScanServiceFragment::class.java)
    }
}
