package com.dalteza.fusionapplication.feature.scanservice.conciergescan

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.FormInput
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.scanservice.complete.ScanCompleteFragment
import com.dalteza.fusionapplication.feature.scanservice.conciergeconfirmation.ScanConfirmationFragment
import com.dalteza.fusionapplication.feature.scanservice.main.ScanServiceFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.fromOtherPhone
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import javax.imageio.ImageIO

/**
 * From the "QR reader" tile: the hub offers the event, service and ID scanners; on
 * the service scanner the desk scans the QR code of a user's loan request with the staff password,
 * sees the request with its answers, not yet checked out, checks the loan out and, on the next scan,
 * back in; a wrong password is shown as a scanning error, and scanning the returned
 * loan again says it is done.
 */
@Config(qualifiers = "w360dp-h740dp")
@RunWith(RobolectricTestRunner::class)
class ConciergeScanTest {

    @After fun closeScreens() = StartPath.closeAll()

    /** What the camera reads off the request's QR picture. */
    private fun readQr(url: String): String {
        val image = ImageIO.read(URL(url))
        val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels)))).text
    }

    /** The confirmation screen of the scanned request, once it offers [action]. */
    private fun confirmation(main: MainActivity, action: String): View {
        var shown: ScanConfirmationFragment? = null
        waitFor(action, main) {
            shown = main.supportFragmentManager.fragments.filterIsInstance<ScanConfirmationFragment>().firstOrNull { it.isResumed && action in visibleTexts(it.requireView()) }
            shown != null
        }
        return shown!!.requireView()
    }

    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun aLoanIsCheckedOutThenInAndCannotBeScannedAgain() {
        // The user is not concierge staff: the QR reader tile opens the scanner hub.
        StartPath.startBackend { seed -> seed.getAsJsonArray("users")[0].asJsonObject.addProperty("is_concierge", "0") }
        fromOtherPhone("setServiceRequest", """{"serviceid":"s4","customer_name":"Dana Demo","customer_company":"Northwind","email_address":"dana@northwind.test",""" +
            """"customer_mobile":"7700900001","capture_fields":[{"id":"cf4","value":"Large"}]}""")
        val qr = fromOtherPhone("getMyConciergeRequests", "{}").getAsJsonObject("data").getAsJsonArray("page_data")[0].asJsonObject["qrcode"].asString
        val code = readQr(qr)
        val main = StartPath().openMain()
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        val hub = StartPath.openTile(main, "qr_reader", ScanServiceFragment::class.java)
        val pages = hub.requireView().findViewById<ViewPager>(R.id.pager)!!.adapter!!
        assertEquals(listOf(R.string.event_scanner, R.string.service_scanner, R.string.id_scanner_id_title).map(main::getString),
            (0 until pages.count).map { pages.getPageTitle(it).toString() })
        // the Service tab, touched where the hub lays it out, turns the pager to its scanner
        StartPath.touch(StartPath.viewWithText(hub.requireView(), main.getString(R.string.service_scanner)))
        assertEquals(1, hub.requireView().findViewById<ViewPager>(R.id.pager)!!.currentItem)
        val scanner = hub.childFragmentManager.fragments.filterIsInstance<ConciergeScanFragment>().single()
        StartPath.settle(100)
        assertPicture(scanner.requireView(), R.id.ivPropertyImage)

        val password = scanner.requireView().findViewById<EditText>(R.id.password_edit_text)!!
        password.setText("0000")
        click(scanner.requireView(), R.id.btn_submit)
        FormInput.scan(main, code)
        var refusal: AlertDialog? = null
        waitFor("the refusal", main) {
            refusal = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing }
            refusal != null
        }
        assertEquals("Incorrect password", shadowOf(refusal).message.toString())
        refusal!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        password.setText("4321")
        touchOnScreen(scanner.requireView().findViewById(R.id.btn_submit))
        FormInput.scan(main, code)
        val checkOut = confirmation(main, main.getString(R.string.checkout_btn))
        assertTrue(visibleTexts(checkOut).containsAll(listOf("Umbrella loan", "Dana Demo", "Umbrella size", "Large")))
        assertTrue(main.getString(R.string.loan_status_checked_out) !in visibleTexts(checkOut))
        assertFalse(checkOut.findViewById<View>(R.id.imageViewer)!!.isShown)
        assertEquals(visibleTexts(checkOut).indexOf(main.getString(R.string.scan_service_name)) + 1, visibleTexts(checkOut).indexOf("Umbrella loan"))
        assertPicture(checkOut, R.id.propertyImage)
        touchOnScreen(checkOut.findViewById(R.id.actionBtn))
        val out = awaitScreen(main, ScanCompleteFragment::class.java).requireView()
        waitFor("the check-out", main) { main.getString(R.string.loan_status_checked_out) in visibleTexts(out) }
        // the customer, the service under its label, then the two buttons at the screen's foot
        assertEquals(listOf("Dana Demo", "Northwind", main.getString(R.string.scan_service_name), "Umbrella loan", main.getString(R.string.service_scanner), main.getString(R.string.scan_back_to_services)), visibleTexts(out).takeLast(6))
        out.findViewById<View>(R.id.toLoansBtn)!!.let { assertEquals(StartPath.top(out) + out.height, StartPath.top(it) + it.height) }

        assertPicture(out, R.id.ivPropertyImage)
        touchOnScreen(out.findViewById(R.id.scannerBtn))
        FormInput.scan(main, code)
        click(confirmation(main, main.getString(R.string.return_btn)), R.id.actionBtn)
        var back: View? = null
        waitFor("the return", main) {
            back = main.supportFragmentManager.fragments.filterIsInstance<ScanCompleteFragment>().firstOrNull { it.isResumed }?.view
            back != null && main.getString(R.string.loan_status_returned) in visibleTexts(back!!)
        }

        click(back!!, R.id.scannerBtn)
        FormInput.scan(main, code)
        waitFor("the completed notice", main) { main.getString(R.string.scan_service_completed) in visibleTexts(main) }
    }
}

/** The screen's picture [id] in the theme's banner height across the phone, showing its placeholder. */
internal fun assertPicture(screen: View, id: Int) {
    val picture = screen.findViewById<ImageView>(id)!!
    assertTrue(picture.isShown && picture.drawable != null)
    assertEquals(screen.rootView.width, picture.width)
    assertEquals(StartPath.app().cbreConfig.theme.banner_image_height.toInt(), picture.height)
}

/** A finger on [button] where it lies, inside the phone's screen. */
internal fun touchOnScreen(button: View) {
    assertTrue(StartPath.top(button) + button.height <= button.rootView.height)
    StartPath.touch(button)
}
