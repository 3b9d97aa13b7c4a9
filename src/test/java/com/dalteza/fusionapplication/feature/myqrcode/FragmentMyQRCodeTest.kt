package com.dalteza.fusionapplication.feature.myqrcode

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.dalteza.backend.BackendProbe
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.mobileaccess.AccessShell
import com.dalteza.fusionapplication.feature.mobileaccess.AccessTestSupport
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * MYQR-01: the My QR code tile asks the server for a fresh personal code when the screen shows and
 * draws it as a QR image.
 */
@RunWith(RobolectricTestRunner::class)
class FragmentMyQRCodeTest {

    @After
    fun tearDown() = AccessShell.closeAll()

    @Test
    fun personalCodeIsFetchedAfreshAndDrawn() {
        val main = AccessShell.openMain()
        val user = BackendProbe.user(AccessTestSupport.server, "u1")
        val seeded = user.get("qr").asString
        val screen = AccessShell.openTile(main, "my_qrcode", FragmentMyQRCode::class.java)

        val image = screen.requireView().findViewById<ImageView>(R.id.ivQR)
        assertTrue(AccessTestSupport.waitUntil { image.drawable is BitmapDrawable })
        assertNotEquals(seeded, user.get("qr").asString)
    }
}
