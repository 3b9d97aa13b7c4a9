/*
 * Drives the My requests tab from the concierge tile under Robolectric, against a backend that
 * each test starts before it opens the main activity. A request is created through the backend's
 * API as if from another device. Then the app's list row, its QR dialog and the details screen are
 * checked by their visible texts and view ids. Every screen is closed after each test, so the next
 * one starts from a fresh activity.
 */
package com.dalteza.fusionapplication.feature.concierge.myrequests

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.FormInput
import com.dalteza.fusionapplication.feature.concierge.ConciergeMainFragment
import com.dalteza.fusionapplication.feature.concierge.requestdetails.ConciergeRequestDetailsFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.fromOtherPhone
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.URL

/**
 * From the "Concierge" tile's My requests tab: a loan request is listed, its QR code opens as
 * a picture and its details show the answers given; with no requests the tab shows its empty state.
 */
@RunWith(RobolectricTestRunner::class)
class ConciergeRequestsTest {

    /**
     * Runs after every test, including failed ones, so no activity or dialog leaks into the next
     * test.
     */
    @After fun closeScreens() = StartPath.closeAll()

    /**
     * Fixes a 360×740dp phone screen so that the dp size check on the QR picture below has a known
     * layout to measure in.
     */
    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun aLoanRequestShowsItsQrCodeAndItsAnswers() {
        StartPath.startBackend()
        // Creates the request through the API rather than the form: service s4 with one capture
        // field answer, cf4 = "Large", which the details screen must later show under its label.
        fromOtherPhone("setServiceRequest", """{"serviceid":"s4","customer_name":"Dana Demo","customer_company":"Northwind","email_address":"dana@northwind.test",""" +
            """"customer_mobile":"7700900001","capture_fields":[{"id":"cf4","value":"Large"}]}""")
        val main = StartPath().openMain()
        val concierge = StartPath.openTile(main, "concierge", ConciergeMainFragment::class.java)
        FormInput.tapTab(concierge.requireView(), "My requests")
        // The request list lives in a child fragment of the concierge screen; single() fails the
        // test if that fragment is missing or appears twice.
        val list = concierge.childFragmentManager.fragments.filterIsInstance<ConciergeRequestsFragment>().single().requireView()
            .findViewById<RecyclerView>(R.id.recyclerview)!!
        waitFor("the request", main) { "Umbrella loan" in visibleTexts(list) }
        // Rows are picked by text, not position, because the list may hold other rows; first()
        // throws if no bound child shows the service name.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Umbrella loan" in visibleTexts(it) }

        // the row reads the service, its status, date and number, then its buttons
        val texts = visibleTexts(row)
        // Only the first text and the last two texts are pinned; the three between them, status,
        // date and number, vary per run, so only their count is checked on the next line.
        assertEquals(listOf("Umbrella loan", "View details", "View QR"), listOf(texts.first()) + texts.takeLast(2))
        assertEquals(6, texts.size)
        StartPath.touch(row.findViewById(R.id.viewQrBtn))
        var qr: QrCodeDialog? = null
        waitFor("the QR code", main) {
            // Waits for a resumed QrCodeDialog, because one that is only added has no view yet and
            // requireView would throw.
            qr = concierge.childFragmentManager.fragments.filterIsInstance<QrCodeDialog>().firstOrNull { it.isResumed }
            qr != null
        }
        // The dialog receives the picture's URL as its "qrcode" argument, and this fetches that
        // URL's bytes directly.
        val picture = URL(qr!!.requireArguments().getString("qrcode")).readBytes()
        // The content must begin with the PNG signature, so the URL serves an image and not an
        // error body.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), picture.copyOf(4))
        // shown at its size, 240dp square
        val image = qr!!.requireView().findViewById<ImageView>(R.id.qrCodeView)!!
        waitFor("the QR picture", main) { image.drawable is BitmapDrawable }
        // Pixel sizes are turned back into dp before rounding: a 480px side at density 2.0 gives
        // 240.
        assertEquals(listOf(240, 240), listOf(image.width, image.height).map { Math.round(it / main.resources.displayMetrics.density) })
        StartPath.touch(qr!!.requireView().findViewById(R.id.closeBtn))

        StartPath.touch(row.findViewById(R.id.viewDetailsBtn))
        val details = awaitScreen(main, ConciergeRequestDetailsFragment::class.java).requireView()
        waitFor("the answers", main) { visibleTexts(details).containsAll(listOf("Umbrella size", "Large", "View QR")) }
        // the photo viewer's dark box stays hidden until a photo is tapped
        assertFalse(details.findViewById<View>(R.id.imageViewer)!!.isShown)
    }

    /**
     * No size qualifier here, because this test only looks for the empty-state title, not at any
     * layout measurement.
     */
    @Test
    fun withNoRequestsTheTabShowsItsEmptyState() {
        StartPath.startBackend()
        val main = StartPath().openMain()
        val concierge = StartPath.openTile(main, "concierge", ConciergeMainFragment::class.java).requireView()
        FormInput.tapTab(concierge, "My requests")
        waitFor("the empty state", main) { main.getString(R.string.concierge_requests_empty_state_title) in visibleTexts(concierge) }
    }
}
