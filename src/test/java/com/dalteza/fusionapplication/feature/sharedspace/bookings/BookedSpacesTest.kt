package com.dalteza.fusionapplication.feature.sharedspace.bookings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.backend.BackendProbe
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.FormInput
import com.dalteza.fusionapplication.feature.sharedspace.bookedspace.BookedSpaceFragment
import com.dalteza.fusionapplication.feature.sharedspace.sharedspace.SharedSpaceFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.fromOtherPhone
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.touch
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.temporal.ChronoUnit

/**
 * From the "Spaces" tile's booking tab: a booking of a space with a door, starting within
 * minutes, can no longer be cancelled and offers Unlock, which opens the door (a refused unlock
 * offers to try again), and the booking is listed again after either; a booking for tomorrow, with the day it was booked on, is cancelled once confirmed (the prompt names it),
 * leaving the tab empty; a booking's details show its answers when View details is touched.
 */
@RunWith(RobolectricTestRunner::class)
class BookedSpacesTest {

    @After fun closeScreens() = StartPath.closeAll()

    /** The booking tab of the Spaces tile, once it lists the booking. */
    private fun openBookings(main: MainActivity): Pair<SharedSpaceFragment, RecyclerView> {
        val spaces = StartPath.openTile(main, "spaces", SharedSpaceFragment::class.java)
        FormInput.tapTab(spaces.requireView(), main.getString(R.string.my_booking))
        val list = spaces.childFragmentManager.fragments.filterIsInstance<BookedSpacesFragment>().single().requireView()
            .findViewById<RecyclerView>(R.id.recyclerview)!!
        bookingShown(main, list)
        return spaces to list
    }

    /** Waits until [list] shows the booking's card on the screen. */
    private fun bookingShown(main: MainActivity, list: RecyclerView) =
        waitFor("the booking", main) { "Focus pod" in visibleTexts(list) }

    /** The modal of [spaces] showing [title], once shown. */
    private fun modal(main: MainActivity, spaces: SharedSpaceFragment, title: Int): View {
        var shown: View? = null
        waitFor(main.getString(title), main) {
            shown = spaces.childFragmentManager.fragments.filterIsInstance<CbreModalDialog>()
                .firstOrNull { it.dialog?.isShowing == true && main.getString(title) in visibleTexts(it.dialog!!.window!!.decorView) }?.requireView()
            shown != null
        }
        return shown!!
    }

    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun aBookingAboutToBeginUnlocksItsDoor() {
        // The pod bookable at any hour in one-minute blocks and without notice, so the booking can begin in two minutes.
        val server = StartPath.startBackend { seed ->
            val pod = seed.getAsJsonObject("spaces").getAsJsonArray("spaces")[1].asJsonObject
            pod.addProperty("block_size_minutes", 1)
            pod.addProperty("minimum_booking_minutes", 1)
            pod.addProperty("booking_cutoff_minutes", 0)
            val hours = JsonObject()
            for (day in listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"))
                hours.add(day, JsonObject().apply { addProperty("open", "00:00"); addProperty("close", "23:59") })
            pod.add("opening_hours", hours)
        }
        var start = LocalDateTime.now().plusMinutes(2).truncatedTo(ChronoUnit.MINUTES)
        if (start.toLocalTime() == LocalTime.of(23, 59)) start = start.plusMinutes(1)
        fromOtherPhone("bookSpace", """{"space_id":"2","date":"${start.toLocalDate()}","time_start":"${start.toLocalTime()}","duration":1,"attendees":1,"capture_fields":[]}""")
        // as a booking made earlier, it can no longer be cancelled within 15 minutes of its start
        BackendProbe.spaceBookings(server)[0].asJsonObject.addProperty("cancellation_cutoff_minutes", 15)

        val main = StartPath().openMain()
        val (spaces, list) = openBookings(main)
        // the card ends with its buttons: Details, Unlock, then Cancel
        assertEquals(listOf("Details", "Unlock", "Cancel"), visibleTexts(list.getChildAt(0)).takeLast(3))
        StartPath.touch(list.getChildAt(0).findViewById(R.id.cancel_btn))
        waitFor("the cut-off", main) { ShadowDialog.getLatestDialog()?.let { d -> d.isShowing && visibleTexts(d.window!!.decorView).any { it.startsWith("Bookings can only be cancelled up to") } } == true }
        ShadowDialog.getLatestDialog().dismiss()

        StartPath.app().cbreConfig.userDetails.authToken = "expired-token"
        StartPath.touch(list.getChildAt(0).findViewById(R.id.unlockBtn))
        val denied = modal(main, spaces, R.string.modal_access_denied_title)
        StartPath.app().cbreConfig.userDetails.authToken = "demo-user-token"
        click(denied, R.id.modalCtaBtn)
        // Done, and the booking is listed again; so it is after a refusal of the door (the booking no longer approved) is closed
        touch(modal(main, spaces, R.string.modal_access_granted_title).findViewById(R.id.modalCtaBtn))
        bookingShown(main, list)
        BackendProbe.spaceBookings(server)[0].asJsonObject.addProperty("status", "pending")
        StartPath.touch(list.getChildAt(0).findViewById(R.id.unlockBtn))
        touch(modal(main, spaces, R.string.modal_access_denied_title).findViewById(R.id.modalDismissBtn))
        bookingShown(main, list)
    }

    @Test
    fun aBookingForTomorrowIsCancelledOnceConfirmed() {
        StartPath.startBackend()
        fromOtherPhone("bookSpace", """{"space_id":"2","date":"${LocalDate.now().plusDays(1)}","time_start":"10:00","duration":30,"attendees":1,"capture_fields":[]}""")
        val main = StartPath().openMain()
        val (spaces, list) = openBookings(main)
        val booked = visibleTexts(list).single { it.startsWith("Booked on ") }
        assertTrue(booked, LocalDate.now().year.toString() in booked && !Regex("\\d-\\d\\d-\\d").containsMatchIn(booked))
        click(list.getChildAt(0), R.id.cancel_btn)
        val prompt = modal(main, spaces, R.string.space_cancel_alert_title)
        assertTrue(visibleTexts(prompt).any { it.startsWith("Are you sure you want to cancel this booking? Focus pod on ") })
        click(prompt, R.id.modalCtaBtn)
        waitFor("the empty tab", main) { main.getString(R.string.no_booking) in visibleTexts(spaces.requireView()) }
    }

    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun aBookingsAnswersShowOnATouchOfViewDetails() {
        StartPath.startBackend { seed ->
            seed.getAsJsonObject("spaces").getAsJsonArray("spaces")[1].asJsonObject.add("capture_fields", JsonParser.parseString(
                """[{"id":"scf1","label":"Purpose","type":"input","attributes":{"options":[],"settings":{"is_required":false,"is_bold":false}}}]"""))
        }
        fromOtherPhone("bookSpace", """{"space_id":"2","date":"${LocalDate.now().plusDays(1)}","time_start":"10:00","duration":30,"attendees":1,"capture_fields":[{"id":"scf1","value":"Team sync"}]}""")
        val main = StartPath().openMain()
        val (_, list) = openBookings(main)
        assertTrue(StartPath.titleOnPicture(list.getChildAt(0).findViewById(R.id.image_slider)))
        touch(list.getChildAt(0).findViewById(R.id.detailsBtn))
        val details = awaitScreen(main, BookedSpaceFragment::class.java).requireView()
        waitFor("the details", main) { "View details" in visibleTexts(details) }
        assertTrue(StartPath.titleOnPicture(details.findViewById(R.id.imageSlider)))
        assertTrue(visibleTexts(details).none { it == "Close" || it == "Team sync" })
        touch(details.findViewById(R.id.rowAdditionalDetails))
        assertTrue(visibleTexts(details).containsAll(listOf("Close", "Team sync")))
    }
}
