/*
 * Drives the Sine visitor screens under Robolectric, from the menu's "sine" tile, as a user would.
 * Each test starts a backend from the seed, which it may edit first, opens Home as the seed's
 * registered user and reaches the invitations list. The helpers build on each other: form() opens
 * the new-invitation form, row() and visitorRow() scroll its recycler to a row, and invite() fills
 * and sends the form. Each wait runs the main looper through waitFor or awaitScreen, and `list` is
 * read again from the resumed fragment whenever the list comes back.
 */
package com.dalteza.fusionapplication.feature.sine

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.customview.ContentView
import com.dalteza.fusionapplication.customview.FooterButton
import com.dalteza.fusionapplication.customview.formfields.EmailFormFieldView
import com.dalteza.fusionapplication.feature.FormInput.dialog
import com.dalteza.fusionapplication.feature.FormInput.find
import com.dalteza.fusionapplication.feature.FormInput.pick
import com.dalteza.fusionapplication.feature.FormInput.pickDate
import com.dalteza.fusionapplication.feature.FormInput.pickTime
import com.dalteza.fusionapplication.feature.FormInput.scrollTo
import com.dalteza.fusionapplication.feature.FormInput.touch
import com.dalteza.fusionapplication.feature.FormInput.type
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.dalteza.fusionapplication.utility.Utility
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Calendar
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

/**
 * From the "Sine visitors" tile, against the stand-in's Sine API on its own port: the
 * site and my invitations, an invitation for two visitors (an empty one first) and one that is
 * partly refused, and a visitor's invitation cancelled. Sine refuses a visitor who is already
 * invited for an overlapping visit.
 */
@RunWith(RobolectricTestRunner::class)
class SineJobsTest {
    /**
     * Set by open() or the offline test, and replaced after a turn; strings and every wait use
     * this activity.
     */
    private lateinit var main: MainActivity
    /**
     * Root view of the resumed invitations fragment; it must be reassigned after each return to
     * the list, or later waits look at a view no longer shown.
     */
    private lateinit var list: View

    /**
     * The backend must start before openMain, because the splash loads the menu from it, and
     * openTile finds the "sine" tile in that menu. A non-null seedEdit changes the seed first,
     * e.g. emptying sine.sites.
     */
    private fun open(seedEdit: ((JsonObject) -> Unit)? = null) {
        StartPath.startBackend(seedEdit)
        main = StartPath().openMain()
        list = StartPath.openTile(main, "sine", SineInvitationsFragment::class.java).requireView()
    }

    /**
     * Runs after every test, so screens left open here do not answer the next test's replies.
     */
    @After fun close() = StartPath.closeAll()

    private fun string(id: Int) = main.getString(id)

    /**
     * 4.5 is the required ratio between the status text colour and its background tint's default
     * colour; a status without a tint list fails on the `!!`.
     */
    private fun assertReadable(status: TextView) =
        assertTrue(ColorUtils.calculateContrast(status.currentTextColor, status.backgroundTintList!!.defaultColor) >= 4.5)

    /**
     * Clicks the footer's inner button directly, without routing a touch through the window as
     * StartPath.touch does.
     */
    private fun press(screen: View, footer: Int) = screen.findViewById<FooterButton>(footer).buttonView.performClick()

    /** The form's row at [position], scrolled to as a user would. */
    private fun row(form: View, position: Int): View {
        // Position 0 holds the invitation's own fields (subject, visitor type, starts, ends); the
        // visitor rows follow it.
        val rows = form.findViewById<ContentView>(R.id.sine_content_view).recyclerView
        // The scroll is only requested; its view holder exists once the looper has run a layout,
        // hence the wait below.
        rows.scrollToPosition(position)
        var row: View? = null
        // Fails after waitFor's default 10 s if no shown holder appears at that position.
        waitFor("row $position of the form", main) {
            row = rows.findViewHolderForAdapterPosition(position)?.itemView
            row?.isShown == true
        }
        return row!!
    }

    /** The form's row for visitor [index] (from 0), scrolled to. */
    private fun visitorRow(form: View, index: Int): View {
        // Visitor index i lies at adapter position i + 1, so visitor 0 is at position 1.
        val rows = form.findViewById<ContentView>(R.id.sine_content_view).recyclerView
        var row: View? = null
        waitFor("visitor ${index + 1} of the form", main) {
            // the list may still be taking the new row in
            rows.scrollToPosition(index + 1)
            // The first-name field must be present, so a holder at that position that is not yet a
            // visitor row is skipped and the wait goes on.
            row = rows.findViewHolderForAdapterPosition(index + 1)?.itemView
                ?.takeIf { it.isShown && it.findViewById<View>(R.id.sine_request_visitor_first_name) != null }
            row != null
        }
        return row!!
    }

    /** Tomorrow at [hour]:00 through the field's date and time dialogs. */
    private fun pickTomorrow(field: View, hour: Int) {
        // The touch opens the field's date dialog; the date is answered first, then the time
        // dialog that follows it.
        touch(field)
        pickDate(main, Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) })
        pickTime(main, hour, 0)
    }

    /** The new-invitation form, from the list. */
    private fun form(): View {
        // The create button is shown only once the site has loaded; the no-site test asserts that
        // it stays hidden.
        waitFor("the site", main) { list.findViewById<View>(R.id.createNewBtn).isShown }
        press(list, R.id.createNewBtn)
        return awaitScreen(main, SineRequestFragment::class.java).requireView()
    }

    /** Fills the form for a guest visit tomorrow 10:00-11:00 with these visitors and sends it. */
    private fun invite(vararg visitors: String): View {
        val form = form()
        val about = row(form, 0)
        type(about.findViewById(R.id.sine_create_invitation_subject), "Quarterly review")
        pick(main, about.findViewById(R.id.sine_create_invitation_visitor_type), "Guest")
        pickTomorrow(about.findViewById(R.id.sine_create_invitation_starts), 10)
        pickTomorrow(about.findViewById(R.id.sine_create_invitation_ends), 11)
        visitors.forEachIndexed { i, name ->
            if (i > 0) click(row(form, i + 1), R.id.sine_create_invitation_add_visitor)
            val visitor = visitorRow(form, i)
            type(visitor.findViewById(R.id.sine_request_visitor_first_name), name.substringBefore(' '))
            type(visitor.findViewById(R.id.sine_request_visitor_last_name), name.substringAfter(' '))
            type(find(visitor, EmailFormFieldView::class.java), name.substringBefore(' ').lowercase() + "@example.test")
        }
        // The caller awaits whatever follows the send: the confirmation, the partial outcome or an
        // error dialog.
        press(form, R.id.sine_send_invitation)
        return form
    }

    /**
     * The screen is 360x740dp, so the second visitor may lie below the fold and is reached by
     * scrolling.
     */
    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun anEmptyFormIsFlaggedThenTwoVisitorsAreInvitedAndListed() {
        open()
        waitFor("no invitations", main) { visibleTexts(list).contains(string(R.string.sine_no_visitor_invitations_title)) }
        // the footer shared with the visitors' list keeps Sine's own word; a touch where it lies opens the form
        val create = list.findViewById<FooterButton>(R.id.createNewBtn).buttonView
        assertEquals(string(R.string.sine_create_invitation), create.text.toString())
        // A real touch at the button's centre, which checks that nothing on top of the button
        // takes it.
        StartPath.touch(create)
        val empty = awaitScreen(main, SineRequestFragment::class.java).requireView()
        // Waits until the form is laid out before sending it empty.
        row(empty, 0)
        press(empty, R.id.sine_send_invitation)
        // Visitor type and starts are the fields that must be flagged, each as the
        // custom_field_error text filled with the field's label.
        val required = listOf(R.string.sine_label_visitor_type, R.string.sine_label_starts).map { main.getString(R.string.custom_field_error, string(it)) }
        waitFor("the empty fields flagged", main) { visibleTexts(empty).containsAll(required) }
        main.onBackPressedDispatcher.onBackPressed()
        // Back from the form brings up the list again, so it is read anew before invite() uses it.
        list = awaitScreen(main, SineInvitationsFragment::class.java).requireView()

        invite("Ada Lovelace", "Charles Babbage")
        val sent = awaitScreen(main, SineRequestConfirmation::class.java).requireView()
        assertTrue(visibleTexts(sent).contains(string(R.string.sine_invitation_submitted_title)))
        click(sent, R.id.ctaBtn)

        list = awaitScreen(main, SineInvitationsFragment::class.java).requireView()
        waitFor("my visitors", main) { visibleTexts(list).contains("Ada Lovelace") }
        assertTrue(visibleTexts(list).contains(string(R.string.sine_invitation_status_sent)))
        // findViewById returns the first status view in the list, so only that row's contrast is
        // checked.
        assertReadable(list.findViewById(R.id.sine_invitation_visitor_status))
        // Charles Babbage is searched for with scrolling, because his row may lie below the first
        // one.
        scrollTo(main, list, list.findViewById<ContentView>(R.id.vmsContentView).recyclerView, "Charles Babbage")
    }

    @Test
    fun aVisitorsInvitationIsCancelled() {
        open()
        invite("Ada Lovelace", "Charles Babbage")
        click(awaitScreen(main, SineRequestConfirmation::class.java).requireView(), R.id.ctaBtn)
        list = awaitScreen(main, SineInvitationsFragment::class.java).requireView()
        waitFor("my visitors", main) { visibleTexts(list).contains("Ada Lovelace") }

        // tap() clicks the nearest view with a click listener, from the visitor's name upward.
        tap(list, "Ada Lovelace")
        val details = awaitScreen(main, SineInvitationDetailsFragment::class.java).requireView()
        // The cancel button may be absent or hidden until the details have loaded, hence the
        // null-safe wait.
        waitFor("the details", main) { details.findViewById<View>(R.id.sine_visitor_detail_cancel_invitation)?.isShown == true }
        assertReadable(details.findViewById(R.id.sine_visitor_detail_status))
        click(details, R.id.sine_visitor_detail_cancel_invitation)
        // The cancellation only happens once the modal's call-to-action confirms it.
        click(dialog(main, CbreModalDialog::class.java).requireView(), R.id.modalCtaBtn)

        list = awaitScreen(main, SineInvitationsFragment::class.java).requireView()
        waitFor("the remaining visitor", main) { visibleTexts(list).contains("Charles Babbage") }
        // Only Ada's invitation is cancelled; Charles's visit of the same invitation stays listed.
        assertFalse(visibleTexts(list).contains("Ada Lovelace"))
    }

    @Test
    fun aVisitorAlreadyInvitedIsReportedAloneAndAnAllRefusedInvitationFails() {
        open()
        // Ada's first invitation books tomorrow 10:00-11:00, so any later invitation for her
        // overlaps it.
        invite("Ada Lovelace")
        click(awaitScreen(main, SineRequestConfirmation::class.java).requireView(), R.id.ctaBtn)
        list = awaitScreen(main, SineInvitationsFragment::class.java).requireView()

        // Ada overlaps her earlier visit and is refused, while Grace is accepted, so the outcome
        // is partial: one failed and one succeeded.
        invite("Ada Lovelace", "Grace Hopper")
        val partial = awaitScreen(main, SineRequestPartialFragment::class.java).requireView()
        waitFor("the outcome", main) { visibleTexts(partial).contains(main.getString(R.string.sine_partial_failed_format, 1)) }
        assertTrue(visibleTexts(partial).contains("Ada Lovelace"))
        val outcome = partial.findViewById<ContentView>(R.id.contentView).recyclerView
        scrollTo(main, partial, outcome, main.getString(R.string.sine_partial_success_format, 1))
        scrollTo(main, partial, outcome, "Grace Hopper")

        // Opening the tile again brings up a fresh list for the next form().
        list = StartPath.openTile(main, "sine", SineInvitationsFragment::class.java).requireView()
        // Ada alone, again overlapping: with every visitor refused, the app shows the error dialog
        // instead of an outcome screen.
        invite("Ada Lovelace")
        val refused = dialog(main, CbreModalDialog::class.java).requireView()
        assertTrue(visibleTexts(refused).contains(string(R.string.common_something_went_wrong)))
    }

    /** Offline, the list's network notice comes back on Try again and back does not wave it away. */
    @Test
    fun offlineTheNetworkNoticeStaysUpAfterTryAgain() {
        // The notice is process-wide (Utility's static), as a new process starts without one:
        // Robolectric keeps one process for many tests, and an earlier test's screen may have left one up.
        Utility::class.java.getDeclaredField("noNetWorkDialog").apply { isAccessible = true }.set(null, null)
        StartPath.startBackend()
        main = StartPath().openMain()
        val phone = StartPath.app().getSystemService(ConnectivityManager::class.java)
        val network = phone.activeNetworkInfo
        // With no active network the app treats the phone as offline.
        shadowOf(phone).setActiveNetworkInfo(null)
        list = StartPath.openTile(main, "sine", SineInvitationsFragment::class.java).requireView()
        // Matches dialogs by their Try again text; distinct() counts a dialog that was shown more
        // than once only once.
        fun notices() = ShadowDialog.getShownDialogs().distinct()
            .filter { it.isShowing && visibleTexts(it.window!!.decorView).contains(string(R.string.try_again)) }
        waitFor("the network notice", main) { notices().isNotEmpty() }
        // Try again while still offline must bring the same notice back, which single() below
        // enforces.
        tap(notices().single().window!!.decorView, string(R.string.try_again))

        val notice = notices().single()
        // Back must not dismiss the notice while the network is still gone.
        notice.onBackPressed()
        assertTrue(notice.isShowing)
        shadowOf(phone).setActiveNetworkInfo(network)
        // Once the network is back, Try again lets the list load; the seed has no invitations for
        // this user.
        tap(notice.window!!.decorView, string(R.string.try_again))
        waitFor("no invitations", main) { visibleTexts(list).contains(string(R.string.sine_no_visitor_invitations_title)) }
    }

    @Test
    fun aBuildingWithoutASineSiteShowsTheErrorAndNoCreateButton() {
        // An empty sites array means the user's building has no Sine site.
        open { seed -> seed.getAsJsonObject("sine").add("sites", JsonArray()) }

        waitFor("the error", main) { visibleTexts(list).contains(string(R.string.common_something_went_wrong)) }
        assertFalse(list.findViewById<View>(R.id.createNewBtn).isShown)
    }

    @Test
    fun anInvitationSeenEarlierDoesNotOpenAgainWhenThePhoneTurns() {
        open()
        invite("Ada Lovelace")
        click(awaitScreen(main, SineRequestConfirmation::class.java).requireView(), R.id.ctaBtn)
        list = awaitScreen(main, SineInvitationsFragment::class.java).requireView()
        waitFor("my visitors", main) { visibleTexts(list).contains("Ada Lovelace") }
        tap(list, "Ada Lovelace")
        awaitScreen(main, SineInvitationDetailsFragment::class.java)
        // The details fragment is left by back before the turn.
        main.onBackPressedDispatcher.onBackPressed()
        awaitScreen(main, SineInvitationsFragment::class.java)

        main = StartPath.turn(main)
        // Gives the recreated screen time to run anything it posted, such as reopening a
        // remembered invitation.
        StartPath.settle(300)
        // Checks every fragment of the recreated activity, not only the resumed one.
        assertTrue(main.supportFragmentManager.fragments.none { it is SineInvitationDetailsFragment })
    }
}
