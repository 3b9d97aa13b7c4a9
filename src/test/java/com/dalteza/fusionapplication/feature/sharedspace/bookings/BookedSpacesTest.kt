package com.dalteza.fusionapplication.feature.sharedspace.bookings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.feature.sharedspace.sharedspace.SharedSpaceFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.fromOtherPhone
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.settle
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.viewWithText
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.temporal.ChronoUnit

/**
 * SPC-06 from the "Spaces" tile's booking tab: a booking of a space with a door, starting within
 * minutes, offers Unlock, and Unlock opens the door.
 */
@RunWith(RobolectricTestRunner::class)
class BookedSpacesTest {

    @After fun closeScreens() = StartPath.closeAll()

    /** Taps the tab titled [title], as a user does. */
    private fun tapTab(root: View, title: String) {
        generateSequence<View>(viewWithText(root, title)) { it.parent as? View }.first { it.isClickable }.performClick()
        settle(100)
    }

    @Test
    fun aBookingAboutToBeginUnlocksItsDoor() {
        // The pod bookable at any hour in one-minute blocks, so the booking can begin in two minutes.
        StartPath.startBackend { seed ->
            val pod = seed.getAsJsonObject("spaces").getAsJsonArray("spaces")[1].asJsonObject
            pod.addProperty("block_size_minutes", 1)
            pod.addProperty("minimum_booking_minutes", 1)
            val hours = JsonObject()
            for (day in listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"))
                hours.add(day, JsonObject().apply { addProperty("open", "00:00"); addProperty("close", "23:59") })
            pod.add("opening_hours", hours)
        }
        var start = LocalDateTime.now().plusMinutes(2).truncatedTo(ChronoUnit.MINUTES)
        if (start.toLocalTime() == LocalTime.of(23, 59)) start = start.plusMinutes(1)
        fromOtherPhone("bookSpace", """{"space_id":"2","date":"${start.toLocalDate()}","time_start":"${start.toLocalTime()}","duration":1,"attendees":1,"capture_fields":[]}""")

        val main = StartPath().openMain()
        val spaces = StartPath.openTile(main, "spaces", SharedSpaceFragment::class.java)
        tapTab(spaces.requireView(), main.getString(R.string.my_booking))
        val list = spaces.childFragmentManager.fragments.filterIsInstance<BookedSpacesFragment>().single().requireView()
            .findViewById<RecyclerView>(R.id.recyclerview)!!
        waitFor("the booking", main) { "Focus pod" in visibleTexts(list) }
        click(list.getChildAt(0), R.id.unlockBtn)
        waitFor("the door", main) {
            spaces.childFragmentManager.fragments.filterIsInstance<CbreModalDialog>().any {
                it.dialog?.isShowing == true && main.getString(R.string.modal_access_granted_title) in visibleTexts(it.dialog!!.window!!.decorView)
            }
        }
    }
}
