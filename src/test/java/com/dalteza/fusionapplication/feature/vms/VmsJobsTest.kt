/*
 * Drives the visitor-management screens in Robolectric through the real main activity, against a
 * backend started fresh for each test and torn down with every screen by close. The helpers build
 * on each other: open starts the backend and waits on the invitation list, form opens the
 * new-invitation screen from it, fill completes floors, dates, times, visitors and the policy, and
 * invite sends the form and returns the confirmation view. They share the main, backend and list
 * fields, so open has to run first, and list and main are assigned again whenever the list
 * reappears or the activity is made again.
 */
package com.dalteza.fusionapplication.feature.vms

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.customview.FooterButton
import com.dalteza.fusionapplication.customview.multiselect.MultiSelectBottomSheet
import com.dalteza.fusionapplication.customview.formfields.EmailFormFieldView
import com.dalteza.fusionapplication.feature.FormInput.dialog
import com.dalteza.fusionapplication.feature.FormInput.find
import com.dalteza.fusionapplication.feature.FormInput.pickDate
import com.dalteza.fusionapplication.feature.FormInput.pickTime
import com.dalteza.fusionapplication.feature.FormInput.touch
import com.dalteza.fusionapplication.feature.FormInput.type
import com.dalteza.fusionapplication.feature.home.HomeFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.dalteza.fusionapplication.feature.vms.invitationdetails.VmsInvitationDetailsFragment
import com.dalteza.fusionapplication.feature.vms.invitations.VmsInvitationListFragment
import com.dalteza.fusionapplication.feature.vms.request.VmsRequestFragment
import com.dalteza.fusionapplication.feature.vms.request.VmsTermsSheet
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
import org.robolectric.annotation.Config

/**
 * From the "Visitors" tile: an invitation for two visitors (an empty form first), my
 * invitations with their details, and cancelling one; the stand-in lets visitors in Monday to
 * Friday 08:00-18:00 on Level 3.
 */
@RunWith(RobolectricTestRunner::class)
class VmsJobsTest {
    private lateinit var main: MainActivity
    /**
     * Kept so a test can stop the server after the form has loaded, making only the send fail.
     */
    private lateinit var backend: BackendServer
    /**
     * Root view of the list screen, assigned again each time the list is awaited anew so lookups
     * and assertions read the screen now shown.
     */
    private lateinit var list: View

    /** The seed's user on the tile's invitation list ([seedEdit] changes the seed first). */
    private fun open(seedEdit: ((JsonObject) -> Unit)? = null) {
        // The seed edit is applied when the backend starts, before the main screen is opened.
        backend = StartPath.startBackend(seedEdit)
        main = StartPath().openMain()
        list = StartPath.openTile(main, "visitor_management", VmsInvitationListFragment::class.java).requireView()
        // An enabled invite footer is taken as the sign that the list has loaded; pressing it
        // earlier could act on a screen still loading.
        waitFor("the invitations", main) { list.findViewById<FooterButton>(R.id.createNewBtn).buttonView.isEnabled }
    }

    @After fun close() = StartPath.closeAll()

    /** My invitation to Ada Lovelace, sent from the form, listed as active; that status's text. */
    private fun listMyInvitation(): String {
        open()
        // The confirmation's call-to-action leads back to the list, which is then awaited as a new
        // view.
        click(invite("Ada Lovelace"), R.id.ctaBtn)
        list = awaitScreen(main, VmsInvitationListFragment::class.java).requireView()
        // The status text is read from resources rather than written out, so the check follows
        // whatever the app shows for an active invitation.
        val active = main.getString(R.string.vms_status_active)
        waitFor("my invitation", main) { visibleTexts(list).contains(active) }
        return active
    }

    /**
     * Clicks the inner button of a FooterButton directly, which skips hit testing; the first test
     * uses StartPath.touch instead to check that a finger where the footer lies reaches it.
     */
    private fun press(screen: View, footer: Int) = screen.findViewById<FooterButton>(footer).buttonView.performClick()

    /** The next weekday after [day] (today by default). */
    private fun nextWeekday(day: Calendar = Calendar.getInstance()): Calendar = (day.clone() as Calendar).apply {
        // The do-while always moves at least one day, then skips Saturday and Sunday: from a
        // Friday it steps to Saturday, Sunday, then returns Monday; from a Wednesday it returns
        // Thursday. Working on a clone leaves the caller's calendar unchanged, which fill relies
        // on when it passes arrival back in.
        do add(Calendar.DAY_OF_YEAR, 1) while (get(Calendar.DAY_OF_WEEK) in listOf(Calendar.SATURDAY, Calendar.SUNDAY))
    }

    /** Ticks [floors] in the floor sheet the field opens. */
    private fun pickFloors(form: View, vararg floors: String) {
        touch(form.findViewById(R.id.floorNumberField))
        // The sheet's rows live in its dialog's window, not among the activity's views, so taps
        // are looked up under that window's decor view.
        val sheet = dialog(main, MultiSelectBottomSheet::class.java).dialog!!.window!!.decorView
        floors.forEach { tap(sheet, it) }
        // The ticked floors reach the form only once the sheet's select button is pressed.
        click(sheet, R.id.selectBtn)
    }

    /** The new-invitation form, opened from the list. */
    private fun form(): View {
        press(list, R.id.createNewBtn)
        return awaitScreen(main, VmsRequestFragment::class.java).requireView()
    }

    /**
     * Fills the form for a visit from the next weekday 09:00 to 17:00, that day or ([multiple]) the
     * weekday after it, with a visitor for each name.
     */
    private fun fill(form: View, vararg visitors: String, multiple: Boolean = false) {
        // A floor is required: submitting without one shows "Floor number is required".
        pickFloors(form, "Level 3")

        val arrival = nextWeekday()
        touch(form.findViewById(R.id.arrivalField))
        pickDate(main, arrival)
        // Arrival at 09:00 on the next weekday, inside the allowed 08:00-18:00 window.
        pickTime(main, 9, 0)
        if (multiple) {
            // A multiple visit has its own departure field that takes a date as well as a time,
            // here the weekday after arrival: an arrival on Friday departs on Monday.
            touch(form.findViewById(R.id.multiDepartureField))
            pickDate(main, nextWeekday(arrival))
        } else {
            // A single visit departs the same day, so its field is given only the time below.
            touch(form.findViewById(R.id.singleDepartureField))
        }
        pickTime(main, 17, 0)

        // The form starts with one visitor row; each name after the first presses the add button
        // inside the submit footer first, so row i exists when getChildAt(i) reads it.
        visitors.forEachIndexed { i, name ->
            if (i > 0) StartPath.touch(form.findViewById<View>(R.id.submitBtn).findViewById(R.id.addBtn))
            val visitor = form.findViewById<ViewGroup>(R.id.container).getChildAt(i)
            type(visitor.findViewById(R.id.nameField), name)
            type(find(visitor, EmailFormFieldView::class.java), name.substringBefore(' ').lowercase() + "@example.test")
            type(visitor.findViewById(R.id.companyField), "Analytical Ltd")
        }
        // the policy, opened from its label and accepted in its sheet, ticks the box
        StartPath.touch(form.findViewById(R.id.termsLabel))
        // Closing the terms sheet through its footer accepts the policy; without it, submitting
        // shows the terms error.
        StartPath.touch(dialog(main, VmsTermsSheet::class.java).requireView().findViewById<FooterButton>(R.id.closeBtn).buttonView)
    }

    /** Sends a filled form; the confirmation screen. */
    private fun invite(vararg visitors: String): View {
        val form = form()
        fill(form, *visitors)
        press(form, R.id.submitBtn)
        // Only a valid form reaches the confirmation screen, whose view is returned for the caller
        // to act on.
        return awaitScreen(main, ConfirmationFragment::class.java).requireView()
    }

    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun anEmptyFormIsFlaggedThenTwoVisitorsAreInvited() {
        open()
        // the footer says what it does, and a touch where it lies opens the form
        val invite = list.findViewById<FooterButton>(R.id.createNewBtn).buttonView
        assertEquals(main.getString(R.string.vms_invite_visitors), invite.text.toString())
        StartPath.touch(invite)
        val form = awaitScreen(main, VmsRequestFragment::class.java).requireView()
        // Submitting the untouched form must flag both the missing policy and the missing floor,
        // and must not reach the confirmation.
        press(form, R.id.submitBtn)
        assertTrue(visibleTexts(form).containsAll(listOf(main.getString(R.string.vms_terms_error), "Floor number is required")))
        assertTrue(main.supportFragmentManager.fragments.none { it is ConfirmationFragment })

        fill(form, "Ada Lovelace", "Charles Babbage")
        // Two rows show that the second name was given its own row.
        assertEquals(2, form.findViewById<ViewGroup>(R.id.container).childCount)
        press(form, R.id.submitBtn)
        val done = awaitScreen(main, ConfirmationFragment::class.java).requireView()
        // the reference reads on the screen
        val ref = done.findViewById<TextView>(R.id.confirmationSubtitle)
        // matches needs the whole text to be "Ref: " and digits, as in "Ref: 42"; a contrast of at
        // least 4.5 against its background keeps it readable.
        assertTrue(ref.text.matches(Regex("Ref: \\d+")) && ref.isShown)
        assertTrue(StartPath.contrast(ref) >= 4.5)
    }

    @Test
    fun aVisitorsEmailClearedBeforeSendingIsAskedForAgain() {
        open()
        val form = form()
        fill(form, "Ada Lovelace")
        val email = find(form.findViewById<ViewGroup>(R.id.container).getChildAt(0), EmailFormFieldView::class.java)
        // Typing an empty string clears the address the fill had entered.
        type(email, "")
        press(form, R.id.submitBtn)
        // The expected error is the custom field message formatted with that field's own label.
        assertTrue(visibleTexts(form).contains(main.getString(R.string.custom_field_error, email.label)))
        assertTrue(main.supportFragmentManager.fragments.none { it is ConfirmationFragment })
    }

    @Test
    fun myInvitationIsListedWithItsVisitorsAndIsCancelled() {
        val active = listMyInvitation()
        assertTrue(visibleTexts(list).contains(main.getString(R.string.vms_single_visit)))

        tap(list, active)
        val details = awaitScreen(main, VmsInvitationDetailsFragment::class.java).requireView()
        // The header is built from the visitor's position, 1, and name; tapping it brings up the
        // email and company checked next.
        tap(details, main.getString(R.string.vms_submitted_visitor_header, 1, "Ada Lovelace"))
        assertTrue(visibleTexts(details).containsAll(listOf("ada@example.test", "Analytical Ltd")))

        press(details, R.id.cancelButton)
        // Cancelling asks for confirmation in a modal, and its call-to-action confirms.
        click(dialog(main, CbreModalDialog::class.java).requireView(), R.id.modalCtaBtn)
        list = awaitScreen(main, VmsInvitationListFragment::class.java).requireView()
        waitFor("the cancelled invitation", main) { visibleTexts(list).contains(main.getString(R.string.vms_status_cancelled)) }
    }

    @Test
    fun anInvitationThatCannotReachTheServerShowsTheErrorDialog() {
        open()
        val form = form()
        fill(form, "Ada Lovelace")
        // The server stops only after the form has loaded, so just the send fails.
        backend.stop()
        press(form, R.id.submitBtn)

        val error = dialog(main, CbreModalDialog::class.java).requireView()
        assertTrue(visibleTexts(error).contains(main.getString(R.string.common_something_went_wrong)))
    }

    @Test
    fun aMultipleVisitAsksForADepartureDayAndIsSentAsSuch() {
        open()
        val form = form()
        // Choosing a multiple visit swaps the single departure field for the one that takes a
        // date.
        tap(form, main.getString(R.string.vms_multiple_visit))
        assertTrue(form.findViewById<View>(R.id.multiDepartureField).isShown)
        assertFalse(form.findViewById<View>(R.id.singleDepartureField).isShown)

        fill(form, "Ada Lovelace", multiple = true)
        press(form, R.id.submitBtn)
        click(awaitScreen(main, ConfirmationFragment::class.java).requireView(), R.id.ctaBtn)
        list = awaitScreen(main, VmsInvitationListFragment::class.java).requireView()
        // The new entry is told apart in the list by its multiple-visit label.
        waitFor("my invitation", main) { visibleTexts(list).contains(main.getString(R.string.vms_multiple_visit)) }
    }

    @Test
    fun moreThanThreeFloorsAreCountedInTheFieldAndListedBelowIt() {
        // Four floors, ids 1 to 4 named L1 to L4, replace the seed's floors so a fourth can be
        // picked.
        open { seed ->
            seed.getAsJsonObject("visitor_settings").add("floors", JsonArray().apply {
                (1..4).forEach { n -> add(JsonObject().apply { addProperty("id", n); addProperty("name", "L$n") }) }
            })
        }
        val form = form()
        pickFloors(form, "L1", "L2", "L3")
        // Up to three picks are shown in the field, joined by commas.
        assertTrue(visibleTexts(form).contains("L1, L2, L3"))

        // Picking L4 in a second pass adds to the earlier picks, making four: the field then shows
        // the count, and all four names are listed below it.
        pickFloors(form, "L4")
        assertTrue(visibleTexts(form).containsAll(listOf(main.getString(R.string.vms_multiple_selected, 4), "L1, L2, L3, L4")))
    }

    @Test
    fun turningThePhoneOnTheListAfterAnInvitationWasOpenedGoesHome() {
        val active = listMyInvitation()
        tap(list, active)
        awaitScreen(main, VmsInvitationDetailsFragment::class.java)
        // Back from the details returns to the list before the phone is turned.
        main.onBackPressedDispatcher.onBackPressed()
        awaitScreen(main, VmsInvitationListFragment::class.java)

        // the main screen, made again, goes back to Home
        main = StartPath.turn(main)
        // main now points at the new activity, so later lookups use it.
        awaitScreen(main, HomeFragment::class.java)
    }

    @Test
    fun aFloorPickedBeforeVisitingTheMenuIsListedOnceAndStaysPicked() {
        open()
        var form = form()
        pickFloors(form, "Level 3")
        // The form is left for the menu grid and returned to with Back, then awaited again as a
        // new view.
        StartPath.touch(main, R.id.rl_menu)
        StartPath.menuGrid(main)
        main.onBackPressedDispatcher.onBackPressed()

        form = awaitScreen(main, VmsRequestFragment::class.java).requireView()
        touch(form.findViewById(R.id.floorNumberField))
        val sheet = dialog(main, MultiSelectBottomSheet::class.java).dialog!!.window!!.decorView
        // Filtering keeps every "Level 3" row, so a floor listed twice would give two entries.
        assertEquals(listOf("Level 3"), visibleTexts(sheet).filter { it == "Level 3" })
        click(sheet, R.id.selectBtn)
        // Confirming the sheet keeps the earlier pick on the form.
        assertTrue(visibleTexts(form).contains("Level 3"))
    }

    @Test
    fun anInvitationFilledInAfterVisitingTheMenuIsSent() {
        open()
        var form = form()
        StartPath.touch(main, R.id.rl_menu)
        StartPath.menuGrid(main)
        main.onBackPressedDispatcher.onBackPressed()

        form = awaitScreen(main, VmsRequestFragment::class.java).requireView()
        // The form is filled only after the round trip through the menu, and must still send.
        fill(form, "Ada Lovelace")
        press(form, R.id.submitBtn)
        awaitScreen(main, ConfirmationFragment::class.java)
    }
}
