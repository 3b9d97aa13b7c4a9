/*
 * This Robolectric test drives the ID scanner page of the QR reader hub, using one shared flow and
 * two helpers. answerAlert waits for an alert with a given text and dismisses it. scanPerson
 * submits the scanner, feeds it a code and returns the check-in screen. The seed turns off
 * concierge status and concierge QR scanning, which leaves the hub with two pages. The steps must
 * run in order: pick a location, pass its PIN, see a blank code refused, then scan the same person
 * twice. For the second check-in the stored auth token is swapped out to force a refusal, then put
 * back.
 */
package com.dalteza.fusionapplication.feature.scanservice.idscanner

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.FormInput
import com.dalteza.fusionapplication.feature.scanservice.conciergescan.assertPicture
import com.dalteza.fusionapplication.feature.scanservice.conciergescan.touchOnScreen
import com.dalteza.fusionapplication.feature.scanservice.idscanconfirmation.IDScanSuccessConfirmationFragment
import com.dalteza.fusionapplication.feature.scanservice.main.ScanServiceFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.settle
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * From the "QR reader" tile of a user who is not concierge staff, in a building
 * without concierge scanning: the hub offers the event and ID scanners; the ID scanner lists its
 * locations, refuses a wrong PIN and a blank code, shows the scanned person and lets them in with
 * their party (the next scan shows that visit); a refused check-in shows the server's message and
 * can be sent again.
 */
@Config(qualifiers = "w360dp-h740dp")
@RunWith(RobolectricTestRunner::class)
class IDScanTest {

    @After fun closeScreens() = StartPath.closeAll()

    /** The alert showing [text], answered. */
    private fun answerAlert(main: MainActivity, text: String) {
        // The == true turns "no dialog yet" (null) into false. Requiring isShowing keeps an alert
        // that was already dismissed from matching a later wait.
        waitFor(text, main) { ShadowDialog.getLatestDialog()?.let { it.isShowing && text in visibleTexts(it.window!!.decorView) } == true }
        // Dismissing leaves the dialog no longer showing, so the next answerAlert waits for a
        // fresh alert.
        ShadowDialog.getLatestDialog().dismiss()
    }

    /** The hub's unlocked location's scanner, as shown now, reads [code]: the person's check-in screen. */
    private fun scanPerson(main: MainActivity, hub: Fragment, code: String): View {
        // single() fails if the hub holds no IDScannerFragment or more than one. touchOnScreen
        // also asserts that Submit lies inside the phone's screen.
        touchOnScreen(hub.childFragmentManager.fragments.filterIsInstance<IDScannerFragment>().single().requireView().findViewById(R.id.btn_submit))
        FormInput.scan(main, code)
        val person = awaitScreen(main, IDScanSuccessConfirmationFragment::class.java).requireView()
        waitFor("the person", main) { "Dana Demo" in visibleTexts(person) }
        assertPicture(person, R.id.ivPropertyImage)
        return person
    }

    @Test
    fun aLocationUnlockedByItsPinLetsAScannedPartyIn() {
        StartPath.startBackend { seed ->
            seed.getAsJsonArray("users")[0].asJsonObject.addProperty("is_concierge", "0")
            seed.getAsJsonObject("client_configuration").addProperty("enable_concierge_qr_scanning", "0")
        }
        val main = StartPath().openMain()
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        val hub = StartPath.openTile(main, "qr_reader", ScanServiceFragment::class.java)
        val pages = hub.requireView().findViewById<ViewPager>(R.id.pager)!!.adapter!!
        // With concierge scanning off, only the event and ID pages are offered, with no service
        // scanner between them.
        assertEquals(listOf(main.getString(R.string.event_scanner), main.getString(R.string.id_scanner_id_title)),
            (0 until pages.count).map { pages.getPageTitle(it).toString() })
        StartPath.touch(StartPath.viewWithText(hub.requireView(), main.getString(R.string.id_scanner_id_title)))
        assertEquals(1, hub.requireView().findViewById<ViewPager>(R.id.pager)!!.currentItem)
        val scanner = hub.childFragmentManager.fragments.filterIsInstance<IDScannerFragment>().single().requireView()
        assertPicture(scanner, R.id.ivPropertyImage)
        val locations = scanner.findViewById<Spinner>(R.id.location_spinner)!!
        // The locations arrive asynchronously, and the adapter is null until they do, hence the ?.
        // operator.
        waitFor("the locations", main) { locations.adapter?.count == 2 }
        assertEquals(listOf("Main reception", "Loading dock desk"), (0 until 2).map { locations.adapter.getItem(it) })
        // Index 1 is "Loading dock desk"; at 441 and 444, 5555 is refused and 6666 is accepted for
        // it.
        locations.setSelection(1)
        settle(100)

        val pin = scanner.findViewById<EditText>(R.id.password_edit_text)!!
        pin.setText("5555")
        click(scanner, R.id.btn_submit)
        answerAlert(main, "Incorrect PIN")
        pin.setText("6666")
        click(scanner, R.id.btn_submit)
        // An empty code must raise the invalid-QR alert.
        FormInput.scan(main, "")
        answerAlert(main, main.getString(R.string.id_scanner_invalid_qr_code))

        val person = scanPerson(main, hub, "QR-u1-0")
        assertTrue(main.getString(R.string.id_scanner_no_recent_visits) in visibleTexts(person))
        assertTrue(main.getString(R.string.id_scanner_number_of_people) in visibleTexts(person))
        // Index 1 on the party spinner is recorded as a party of 2, as the second scan shows at
        // 457.
        person.findViewById<Spinner>(R.id.spinner_num_people)!!.setSelection(1)
        touchOnScreen(person.findViewById(R.id.btn_submit))
        // The confirmation fragment being removed means the check-in went through and the scanner
        // is shown again.
        waitFor("the scanner again", main) { main.supportFragmentManager.fragments.none { it is IDScanSuccessConfirmationFragment } }

        val again = scanPerson(main, hub, "QR-u1-0")
        // The visible texts are the failure message. The regex needs a digit followed by ",
        // visiting with a party of 2" at the end of some text.
        assertTrue(visibleTexts(again).toString(), visibleTexts(again).any { Regex("\\d, visiting with a party of 2$").containsMatchIn(it) })
        val token = StartPath.app().cbreConfig.userDetails.authToken
        // An unknown token makes the server refuse the check-in, so the refusal path can be seen
        // without changing the seed.
        StartPath.app().cbreConfig.userDetails.authToken = "expired-token"
        click(again, R.id.btn_submit)
        answerAlert(main, "Invalid auth key")
        // the check-in can be sent again from the same screen
        StartPath.app().cbreConfig.userDetails.authToken = token
        // With the original token restored, the same screen's Submit now succeeds.
        touchOnScreen(again.findViewById(R.id.btn_submit))
        waitFor("the scanner again", main) { main.supportFragmentManager.fragments.none { it is IDScanSuccessConfirmationFragment } }
    }
}
