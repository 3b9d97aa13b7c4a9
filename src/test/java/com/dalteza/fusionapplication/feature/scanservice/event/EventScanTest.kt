package com.dalteza.fusionapplication.feature.scanservice.event

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.FormInput
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.fromOtherPhone
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.type
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * From the "QR reader" tile (the seed's user is concierge staff): the attendant unlocks an
 * event with its code, then scans a guest's code; a guest without a booking is refused with the
 * server's message, and once booked is checked in with their answers on the result screen; a blank
 * code is refused before any request.
 */
@RunWith(RobolectricTestRunner::class)
class EventScanTest {

    @After fun closeScreens() = StartPath.closeAll()

    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun aGuestWithoutABookingIsRefusedAndOnceBookedIsCheckedIn() {
        StartPath.startBackend()
        val main = StartPath().openMain()
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        val scanner = StartPath.openTile(main, "qr_reader", EventScanFragment::class.java).requireView()
        type(main, R.id.etQRCode, "e2s1")
        // Submit, touched where the screen lays it out under the code field
        StartPath.touch(scanner.findViewById(R.id.btn_submit))
        FormInput.scan(main, "QR-u1-0")
        var refusal: AlertDialog? = null
        waitFor("the refusal", main) {
            refusal = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing }
            refusal != null
        }
        assertEquals("Dana has no booking for this event", shadowOf(refusal).message.toString())

        fromOtherPhone("bookEvents", """{"eventid":"e2","sessionid":"e2s1","customer_name":"Dana Demo","customer_email":"dana@northwind.test",""" +
            """"payment_timing":"pay_later","capture_fields":[{"id":"ecf1","value":"No nuts"}]}""")
        refusal!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        FormInput.scan(main, "QR-u1-0")
        val result = awaitScreen(main, EventScanResultFragment::class.java).requireView()
        waitFor("the guest", main) { visibleTexts(result).containsAll(listOf("Tenant breakfast", "Dana Demo", "Dietary needs", "No nuts")) }
        // the photo viewer's dark box stays hidden until a photo is tapped
        assertFalse(result.findViewById<View>(R.id.imageViewer)!!.isShown)
    }

    @Test
    fun aBlankCodeIsRefusedBeforeAnyRequest() {
        StartPath.startBackend()
        val main = StartPath().openMain()
        val scanner = StartPath.openTile(main, "qr_reader", EventScanFragment::class.java).requireView()
        click(scanner, R.id.btn_submit)
        waitFor("the refusal", main) { visibleTexts(main).contains(main.getString(R.string.toast_event_code)) }
    }
}
