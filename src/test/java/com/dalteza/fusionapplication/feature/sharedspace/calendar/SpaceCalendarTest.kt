package com.dalteza.fusionapplication.feature.sharedspace.calendar

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.FormInput
import com.dalteza.fusionapplication.feature.FormInput.touch
import com.dalteza.fusionapplication.feature.home.HomeFragment
import com.dalteza.fusionapplication.feature.payment.checkout.CheckoutFragment
import com.dalteza.fusionapplication.feature.sharedspace.book.BookSpaceFragment
import com.dalteza.fusionapplication.feature.sharedspace.filter.SpacesFilterSheet
import com.dalteza.fusionapplication.feature.sharedspace.sharedspace.SharedSpaceFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.contrast
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.dialogRoot
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.fromOtherPhone
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.Calendar

/**
 * From the "Spaces" tile: the spaces are listed at their block price (minor units), a
 * space's rates are shown and a booking is charged at the rate of its length's tier, no time inside
 * the space's notice being offered, and the filter narrows them by head count or feature once given a date
 * and length, leaving out a space whose notice the searched time falls within; a space Home links to by an unknown id shows the server's message. Booking a space:
 * the empty form is flagged, its calendar lists a day's free times around the ones already booked,
 * more people than seats are flagged, and then the space is booked for two blocks.
 */
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class SpaceCalendarTest {

    @After fun closeScreens() = StartPath.closeAll()

    private fun openSpaces(main: MainActivity): View {
        val spaces = StartPath.openTile(main, "spaces", SharedSpaceFragment::class.java).requireView()
        waitFor("the spaces", main) { visibleTexts(spaces).containsAll(listOf("Board room", "Focus pod")) }
        return spaces
    }

    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun aPodIsBookedForAFreeBlockOfTheDayPickedInItsCalendar() {
        StartPath.startBackend()
        val tomorrow = LocalDate.now().plusDays(1)
        fromOtherPhone("bookSpace", """{"space_id":"2","date":"$tomorrow","time_start":"10:00","duration":30,"attendees":1,"capture_fields":[]}""")
        val main = StartPath().openMain()
        val spaces = openSpaces(main)
        assertTrue(visibleTexts(spaces).any { it.startsWith("£25.00 per") })

        val pod = (0 until 2).map { spaces.findViewById<RecyclerView>(R.id.recyclerview)!!.getChildAt(it) }.first { "Focus pod" in visibleTexts(it) }
        // the space's title lies on its picture, which the card shows at the picture's height
        assertTrue(StartPath.titleOnPicture(pod.findViewById(R.id.image_slider)))
        click(pod, R.id.spaces_card_button)
        val form = awaitScreen(main, BookSpaceFragment::class.java).requireView()
        waitFor("the space shown", main) { form.findViewById<View>(R.id.book_now_btn)!!.hasOnClickListeners() }
        // a space without policies asks for no consent
        assertTrue(listOf(R.id.privacyPolicyView, R.id.termsPolicyView).none { form.findViewById<View>(it)!!.isShown })
        tap(form, "Book now")
        assertTrue(visibleTexts(form).toString(), visibleTexts(form).any { it.endsWith("is required") })
        assertTrue(main.supportFragmentManager.fragments.none { it is ConfirmationFragment })

        touch(form.findViewById(R.id.select_date_view))
        val calendar = awaitScreen(main, SpaceCalendarFragment::class.java).requireView()
        // today's times come in first, as the user sees them, before another day is picked
        waitFor("today's times", main) { calendar.findViewById<RecyclerView>(R.id.space_availability_list)!!.adapter != null || calendar.findViewById<View>(R.id.no_availability_text)!!.isShown }
        if (tomorrow.monthValue != LocalDate.now().monthValue) tap(calendar, "\u203A")
        tap(calendar, tomorrow.dayOfMonth.toString())
        val blocks = calendar.findViewById<RecyclerView>(R.id.space_availability_list)!!
        // Open 07:00 to 20:00: free before and after the 10:00 booking.
        waitFor("the free times", main) { blocks.adapter?.itemCount == 2 && blocks.isShown }
        StartPath.settle(200)
        assertEquals(listOf("07:00 - 10:00", "10:30 - 20:00"), visibleTexts(blocks))
        tap(calendar, "10:30 - 20:00")

        val booking = awaitScreen(main, BookSpaceFragment::class.java).requireView()
        FormInput.pick(main, booking.findViewById(R.id.select_duration_view), "30 min")
        FormInput.type(booking.findViewById(R.id.select_attendees_view), "3")
        tap(booking, "Book now")
        StartPath.settle(600)
        assertTrue(main.supportFragmentManager.fragments.none { it is ConfirmationFragment })
        FormInput.type(booking.findViewById(R.id.select_attendees_view), "2")
        StartPath.settle(600)
        tap(booking, "Book now")
        val done = awaitScreen(main, ConfirmationFragment::class.java).requireView()
        // the message under the screen's title says which space is booked, and when
        val day = tomorrow.format(java.time.format.DateTimeFormatter.ofPattern("EEE d MMM yyyy", java.util.Locale.UK))
        waitFor("the message", main) { "Focus pod is booked for $day, 10:30 - 11:00" in visibleTexts(done) }
        // the booking's status reads in its colour on the screen
        val status = done.findViewById<TextView>(R.id.confirmationSubtitle)
        assertEquals(main.getString(R.string.common_booking_confirmed), status.text.toString())
        assertTrue(contrast(status) >= 4.5)
        val booked = fromOtherPhone("getSpacesMyBookings", "{}").getAsJsonObject("data").getAsJsonArray("bookings").last().asJsonObject
        assertEquals("10:30 - 11:00", booked["time_start"].asString + " - " + booked["time_end"].asString)
    }

    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun theFilterNarrowsTheSpacesByHeadCountOrFeature() {
        StartPath.startBackend { seed ->
            // open all day, every day, so that a search an hour or two from now finds both open at any time of day
            seed.getAsJsonObject("spaces").getAsJsonArray("spaces").forEach { space ->
                space.asJsonObject.add("opening_hours", JsonParser.parseString(listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")
                    .joinToString(",", "{", "}") { """"$it":{"open":"00:00","close":"23:59"}""" }))
            }
        }
        val main = StartPath().openMain()
        val spaces = openSpaces(main)
        val day = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, 1)
            while (get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) add(Calendar.DAY_OF_MONTH, 1)
        }
        fun filter(at: LocalDateTime? = null, fill: (View) -> Unit = {}) {
            StartPath.touch(spaces.findViewById(R.id.menu_icon))
            val sheet = FormInput.dialog(main, SpacesFilterSheet::class.java).requireView()
            touch(sheet.findViewById(R.id.dateTimeField))
            FormInput.pickDate(main, if (at == null) day else Calendar.getInstance().apply { set(at.year, at.monthValue - 1, at.dayOfMonth) })
            FormInput.pickTime(main, at?.hour ?: 10, at?.minute ?: 0)
            FormInput.pick(main, sheet.findViewById(R.id.durationField), "30 min")
            fill(sheet)
            StartPath.touch(sheet.findViewById<View>(R.id.footerButton)!!.findViewById(R.id.button))
        }

        // A head count alone: the sheet asks for the date and length it filters on.
        StartPath.touch(spaces.findViewById(R.id.menu_icon))
        val alone = FormInput.dialog(main, SpacesFilterSheet::class.java).requireView()
        FormInput.type(alone.findViewById(R.id.capacityField), "4")
        StartPath.touch(alone.findViewById<View>(R.id.footerButton)!!.findViewById(R.id.button))
        assertEquals(listOf("Date and time", "Duration"), visibleTexts(alone).filter { it.endsWith(" is required") }.map { it.removeSuffix(" is required") })
        assertTrue("£0.00" !in visibleTexts(alone))
        click(alone, R.id.closeBtn)

        filter { sheet -> FormInput.type(sheet.findViewById(R.id.capacityField), "4") }
        waitFor("the spaces for four", main) { "Focus pod" !in visibleTexts(spaces) && "Board room" in visibleTexts(spaces) }
        click(spaces, R.id.menu_icon)
        click(FormInput.dialog(main, SpacesFilterSheet::class.java).requireView().findViewById<View>(R.id.footerButton)!!, R.id.secondaryButton)
        waitFor("every space", main) { visibleTexts(spaces).containsAll(listOf("Board room", "Focus pod")) }

        filter { sheet ->
            touch(sheet.findViewById(R.id.featuresField))
            val features = dialogRoot(main)
            assertEquals(listOf("Screen", "Whiteboard", "Video conferencing"), visibleTexts(features).filter { it in listOf("Screen", "Whiteboard", "Video conferencing") })
            tap(features, "Whiteboard")
            click(features, R.id.selectBtn)
        }
        waitFor("the spaces with a whiteboard", main) { "Board room" !in visibleTexts(spaces) && "Focus pod" in visibleTexts(spaces) }

        // The board room takes bookings 60 minutes ahead, the pod 15: half an hour from now lists the pod alone,
        // two hours from now both.
        StartPath.touch(spaces.findViewById(R.id.menu_icon))
        StartPath.touch(FormInput.dialog(main, SpacesFilterSheet::class.java).requireView().findViewById<View>(R.id.footerButton)!!.findViewById(R.id.secondaryButton))
        waitFor("every space", main) { visibleTexts(spaces).containsAll(listOf("Board room", "Focus pod")) }
        val now = LocalDateTime.now()
        filter(now.plusMinutes(30))
        waitFor("the spaces half an hour ahead", main) { "Board room" !in visibleTexts(spaces) && "Focus pod" in visibleTexts(spaces) }
        filter(now.plusHours(2))
        waitFor("the spaces two hours ahead", main) { visibleTexts(spaces).containsAll(listOf("Board room", "Focus pod")) }
    }

    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun theRatesOfASpaceWithTiersReadAsSentencesAndItsLengthsTierIsCharged() {
        StartPath.startBackend { seed ->
            seed.getAsJsonObject("spaces").getAsJsonArray("spaces")[0].asJsonObject.apply {
                add("payment_tiers", JsonParser.parseString(
                    """[{"name":"Short","cost_per_block":"£25.00","minimum_minutes":30,"maximum_minutes":120},{"name":"Long","cost_per_block":"£20.00","minimum_minutes":120,"maximum_minutes":0}]"""))
                // open all day, every day, so that today offers times
                add("opening_hours", JsonParser.parseString(listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")
                    .joinToString(",", "{", "}") { """"$it":{"open":"00:00","close":"23:59"}""" }))
            }
        }
        val main = StartPath().openMain()
        tap(openSpaces(main), main.getString(R.string.payment_tiers_view_rates))
        val rates = dialogRoot(main)
        waitFor("the rates", main) { "Short" in visibleTexts(rates) }
        assertTrue(visibleTexts(rates).toString(), visibleTexts(rates).containsAll(listOf("30 minutes to 2 hours", "From 2 hours", "Blocks of 30 minutes")))

        // the board room is booked an hour ahead: today offers no time before that
        val earliest = LocalTime.now().plusMinutes(60)
        StartPath.touch(rates.findViewById(R.id.paymentTiersContinueBtn))
        val form = awaitScreen(main, BookSpaceFragment::class.java).requireView()
        waitFor("the space shown", main) { form.findViewById<View>(R.id.book_now_btn)!!.hasOnClickListeners() }
        touch(form.findViewById(R.id.select_date_view))
        val calendar = awaitScreen(main, SpaceCalendarFragment::class.java).requireView()
        val blocks = calendar.findViewById<RecyclerView>(R.id.space_availability_list)!!
        waitFor("today's times", main) { blocks.adapter != null || calendar.findViewById<View>(R.id.no_availability_text)!!.isShown }
        StartPath.settle(200)
        assertTrue(visibleTexts(blocks).toString(), visibleTexts(blocks).all { !LocalTime.parse(it.take(5)).isBefore(earliest) })

        // three hours fall in the Long tier: 6 blocks at £20.00, quoted and charged (a day whose times the notice leaves whole)
        val day = LocalDate.now().plusDays(2)
        if (day.monthValue != LocalDate.now().monthValue) tap(calendar, "\u203A")
        tap(calendar, day.dayOfMonth.toString())
        waitFor("the free times", main) { visibleTexts(blocks) == listOf("00:00 - 23:30") }
        tap(calendar, "00:00 - 23:30")
        val booking = awaitScreen(main, BookSpaceFragment::class.java).requireView()
        FormInput.pick(main, booking.findViewById(R.id.select_duration_view), "3 hrs")
        FormInput.type(booking.findViewById(R.id.select_attendees_view), "4")
        tap(booking, "Book now")
        val checkout = awaitScreen(main, CheckoutFragment::class.java).requireView()
        waitFor("the price", main) { visibleTexts(checkout).containsAll(listOf("3 hrs at £20.00 per 30 min", "£120.00")) }
        val lines = checkout.findViewById<RecyclerView>(R.id.listView)!!
        FormInput.scrollTo(main, checkout, lines, main.getString(R.string.payment_action))
        tap(checkout, main.getString(R.string.payment_action))
        waitFor("the payment options", main) { runCatching { "Pay later" in visibleTexts(dialogRoot(main)) }.getOrDefault(false) }
        StartPath.touch(StartPath.viewWithText(dialogRoot(main), "Pay later"))
        tap(dialogRoot(main), "OK")
        FormInput.scrollTo(main, checkout, lines, "Book now")
        tap(checkout, "Book now")
        awaitScreen(main, ConfirmationFragment::class.java)
        val booked = fromOtherPhone("getSpacesMyBookings", "{}").getAsJsonObject("data").getAsJsonArray("bookings").single().asJsonObject
        assertEquals(listOf("120.00", "pay_later"), listOf(booked["cost"].asString, booked["payment_status"].asString))
    }

    @Test
    fun anUnknownSpaceLinkedFromHomeShowsTheServersMessage() {
        StartPath.startBackend { seed ->
            seed.getAsJsonArray("banners")[0].asJsonObject.getAsJsonObject("link").apply {
                addProperty("action", "spaces")
                addProperty("actionId", 99)
            }
        }
        val main = StartPath().openMain()
        val home = main.supportFragmentManager.findFragmentByTag(HomeFragment::class.java.simpleName)!!.requireView()
        waitFor("the banner", main) { "Welcome to One Canal Square" in visibleTexts(home) }
        tap(home, "Welcome to One Canal Square")
        waitFor("the message", main) { "Space not found" in visibleTexts(main) }
    }
}
