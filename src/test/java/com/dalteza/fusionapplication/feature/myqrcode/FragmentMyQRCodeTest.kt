package com.dalteza.fusionapplication.feature.myqrcode

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.dalteza.backend.BackendProbe
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * MYQR-01: the My QR code tile asks the server for a fresh personal code when the screen shows and
 * draws it as a QR image.
 */
@RunWith(RobolectricTestRunner::class)
class FragmentMyQRCodeTest {

    private lateinit var server: BackendServer

    @Before fun startBackend() { server = StartPath.startBackend() }

    @After fun closeScreens() = StartPath.closeAll()

    @Test
    fun personalCodeIsFetchedAfreshAndDrawn() {
        val main = StartPath().openMain()
        val user = BackendProbe.user(server, "u1")
        val seeded = user.get("qr").asString
        val screen = StartPath.openTile(main, "my_qrcode", FragmentMyQRCode::class.java)

        val image = screen.requireView().findViewById<ImageView>(R.id.ivQR)
        waitFor("the QR image", main) { image.drawable is BitmapDrawable }
        assertNotEquals(seeded, user.get("qr").asString)
    }
}
