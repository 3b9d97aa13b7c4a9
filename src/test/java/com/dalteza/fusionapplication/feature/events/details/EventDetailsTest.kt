package com.dalteza.fusionapplication.feature.events.details

import android.graphics.drawable.BitmapDrawable
import androidx.core.graphics.ColorUtils
import com.google.android.material.button.MaterialButton
import android.provider.CalendarContract
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.ContextWrapper
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.data.model.response.events.EventSession
import com.dalteza.fusionapplication.data.repository.AdhocOrderRepository
import com.dalteza.fusionapplication.data.repository.EventsRepository
import com.dalteza.fusionapplication.feature.FormInput
import com.dalteza.fusionapplication.feature.events.bookings.EventBookingSuccessFragment
import com.dalteza.fusionapplication.feature.events.bookings.MyEventsFragment
import com.dalteza.fusionapplication.feature.events.checkout.EventcheckoutFragment
import com.dalteza.fusionapplication.feature.events.main.EventMainFragment
import com.dalteza.fusionapplication.feature.events.registration.EventRegistrationFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.fromOtherPhone
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.settle
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.touch
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.viewWithText
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * From the events list: an event's details show its sessions, the chosen session's date and
 * the footer offers booking at its cost; a free session is reserved at once, a paid one
 * is registered with its answers, priced (the summary lists the ticket and its priced extras) and
 * paid with the saved card (a refused price shows the generic error), and the success screen adds the
 * session to the calendar; the booking is
 * listed under My booking at its price or as free, with the day it was booked, and cancelled there
 * (a paid one shows its cancellation, a free one is marked cancelled in the list; a refused
 * cancellation shows the server's message), and with every session booked (one again after a cancel)
 * the footer cancels the chosen session's booking, its last seat, which can then be reserved again; the session status follows the booking, cancellation and payment states in a fixed order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class EventDetailsTest {

    @After fun closeScreens() = StartPath.closeAll()

    private fun day(plusDays: Long) = LocalDate.now().plusDays(plusDays).format(DateTimeFormatter.ofPattern("EEE d MMM yyyy", Locale.UK))

    /** Taps the event titled [title] in the tile's list, scrolling to it as a user would. */
    private fun openEvent(main: MainActivity, list: RecyclerView, title: String): EventDetailsFragment {
        waitFor("the events", main) { (list.adapter?.itemCount ?: 0) > 0 }
        var position = 0
        while ((0 until list.childCount).none { title in visibleTexts(list.getChildAt(it)) }) {
            check(position < list.adapter!!.itemCount) { "no \"$title\" in the list" }
            list.scrollToPosition(position++)
            settle(50)
        }
        tap(list, title)
        return awaitScreen(main, EventDetailsFragment::class.java)
    }

    private fun eventList(main: MainActivity): RecyclerView =
        StartPath.openTile(main, "event_and_classes", EventMainFragment::class.java).requireView().findViewById(R.id.recyclerview)!!

    @Test
    fun theDetailsShowTheChosenSessionAndOfferBookingAtItsCost() {
        StartPath.startBackend()
        val main = StartPath().openMain()
        val list = eventList(main)
        val yoga = openEvent(main, list, "Morning yoga")
        waitFor("the sessions", main) { visibleTexts(yoga.requireView()).any { day(1) in it } && "Reserve" in visibleTexts(yoga.requireView()) }
        tap(yoga.requireView(), LocalDate.now().plusDays(8).format(DateTimeFormatter.ofPattern("E, dd MMM", Locale.getDefault())))
        waitFor("the second session", main) { visibleTexts(yoga.requireView()).any { day(8) in it } }
        // the chosen session's date reads on its chip, and the footer's button on its fill
        val chip = viewWithText(yoga.requireView(), LocalDate.now().plusDays(8).format(DateTimeFormatter.ofPattern("E, dd MMM", Locale.getDefault())))
        assertTrue(StartPath.contrast(chip) >= 4.5)
        val reserve = viewWithText(yoga.requireView(), "Reserve") as MaterialButton
        assertTrue(ColorUtils.calculateContrast(reserve.currentTextColor, reserve.backgroundTintList!!.defaultColor) >= 4.5)

        main.onBackPressed()
        var events: EventMainFragment? = null
        waitFor("the list again", main) {
            events = main.supportFragmentManager.fragments.filterIsInstance<EventMainFragment>().firstOrNull { it.isResumed }
            !yoga.isAdded && events != null
        }
        val breakfast = openEvent(main, events!!.requireView().findViewById(R.id.recyclerview)!!, "Tenant breakfast").requireView()
        waitFor("the footer", main) { "Buy ticket" in visibleTexts(breakfast) }
        val body = breakfast.findViewById<RecyclerView>(R.id.eventDetailsRecyclerView)!!
        var position = 0
        while (visibleTexts(breakfast).none { it.startsWith("£12.00") }) {
            check(position < body.adapter!!.itemCount) { "no cost among ${visibleTexts(breakfast)}" }
            body.scrollToPosition(position++)
            settle(50)
        }
    }

    @Test
    fun withEverySessionBookedTheFooterCancelsTheBooking() {
        StartPath.startBackend()
        fromOtherPhone("bookEvents", """{"eventid":"e1","sessionid":"e1s1","customer_name":"Dana Demo","customer_email":"dana@northwind.test","capture_fields":[]}""")
        fromOtherPhone("cancelEvents", """{"eventid":"e1","sessionid":"e1s1"}""")
        for (session in listOf("e1s1", "e1s2"))
            fromOtherPhone("bookEvents", """{"eventid":"e1","sessionid":"$session","customer_name":"Dana Demo","customer_email":"dana@northwind.test","capture_fields":[]}""")
        val main = StartPath().openMain()
        val yoga = openEvent(main, eventList(main), "Morning yoga").requireView()
        waitFor("the cancel button", main) { "Cancel booking" in visibleTexts(yoga) }
        // the second session, whose one seat is this booking
        tap(yoga, LocalDate.now().plusDays(8).format(DateTimeFormatter.ofPattern("E, dd MMM", Locale.getDefault())))
        waitFor("the second session", main) { visibleTexts(yoga).any { day(8) in it } }

        touch(viewWithText(yoga, "Cancel booking"))
        // The prompt reads top to bottom: its title, its message, then its buttons.
        val prompt = awaitScreen(main, CbreModalDialog::class.java).requireView()
        val parts = listOf(R.id.modalDismissImage, R.id.modalTitle, R.id.modalSubtitle, R.id.modalCtaBtn, R.id.modalDismissBtn).map { prompt.findViewById<View>(it) }
        val tops = parts.map { StartPath.top(it) }
        assertTrue("tops $tops", tops.zipWithNext().all { (above, below) -> above < below })
        touch(parts[3])
        fun kept() = fromOtherPhone("getMyBooking", "{}").getAsJsonObject("data").getAsJsonArray("bookings").map { it.asJsonObject }.filter { !it["isCancelled"].asBoolean }
        waitFor("the cancellation", main) { kept().size == 1 }
        assertEquals("e1s1", kept()[0]["sessionid"].asString)
        // its seat free again, the session can be reserved while registration is open
        waitFor("the session open again", main) { "Reserve" in visibleTexts(yoga) }
        assertTrue(main.getString(R.string.event_closed) !in visibleTexts(yoga))
    }

    @Test
    fun theSessionStatusFollowsPaymentCancellationBookingAndStock() {
        val building = BuildingDataModel()
        val presenter = EventDetailsPresenter(EventDetailsInteractor(EventsRepository(), AdhocOrderRepository(), building),
            ResourceWrapper.getInstance(), ContextWrapper.getInstance(), ThemeModel(), building)
        fun status(json: String) = presenter.findOutEventSessionStatus(Gson().fromJson(json, EventSession::class.java))
        assertEquals(EventSessionStatus.CANCELLING, status("""{"paymentStatus":"PENDING_REFUND","userBooked":"1","bookingId":"b1","hasCancelled":false}"""))
        assertEquals(EventSessionStatus.CANCELLED, status("""{"paymentStatus":"refunded","hasCancelled":true}"""))
        assertEquals(EventSessionStatus.BOOKED, status("""{"userBooked":"1","bookingId":"b1","hasCancelled":false,"soldOut":true}"""))
        assertEquals(EventSessionStatus.SOLD_OUT, status("""{"userBooked":"0","soldOut":true}"""))
        assertEquals(EventSessionStatus.CLOSED, status("""{"soldOut":false,"allowBooking":false}"""))
        assertEquals(EventSessionStatus.NORMAL, status("""{"soldOut":false}"""))
    }

    /** The order button of the checkout that [main] shows, once priced, tapped; its label. */
    private fun placeOrder(main: MainActivity): String {
        val checkout = awaitScreen(main, EventcheckoutFragment::class.java).requireView()
        waitFor("the price", main) { visibleTexts(checkout).any { it.startsWith("Place order") } }
        // the seed's events have no policies: no consent is asked for
        assertTrue(listOf(R.id.vTerms, R.id.vPolicies).none { checkout.findViewById<View>(it)!!.isShown })
        settle(600)
        val label = visibleTexts(checkout).last { it.startsWith("Place order") }
        tap(checkout, label)
        return label
    }

    @Test
    fun aFreeSessionIsReservedAtOnce() {
        StartPath.startBackend()
        val main = StartPath().openMain()
        val yoga = openEvent(main, eventList(main), "Morning yoga").requireView()
        waitFor("the footer", main) { "Reserve" in visibleTexts(yoga) }
        val header = yoga.findViewById<ImageView>(R.id.headerImage)
        waitFor("the event's picture", main) { header.drawable is BitmapDrawable && header.width > 0 && header.height > 0 }
        touch(viewWithText(yoga, "Reserve"))
        assertEquals("Place order", placeOrder(main))
        val done = awaitScreen(main, EventBookingSuccessFragment::class.java).requireView()
        waitFor("the booking", main) { main.getString(R.string.event_successfully_booked) in visibleTexts(done) }

        touch(viewWithText(done, "Add to calendar"))
        val calendar = shadowOf(main).nextStartedActivity
        val start = LocalDate.now().plusDays(1).atTime(8, 0).atZone(ZoneId.of("Europe/London"))
        assertEquals(listOf(start, start.plusHours(1)).map { it.toInstant().toEpochMilli() },
            listOf(CalendarContract.EXTRA_EVENT_BEGIN_TIME, CalendarContract.EXTRA_EVENT_END_TIME).map { calendar.getLongExtra(it, 0) })
    }

    /** The My booking tab of the Events tile, once it lists [title]. */
    private fun myBooking(main: MainActivity, title: String): Pair<EventMainFragment, View> {
        val events = StartPath.openTile(main, "event_and_classes", EventMainFragment::class.java)
        FormInput.tapTab(events.requireView(), main.getString(R.string.my_booking))
        val mine = events.childFragmentManager.fragments.filterIsInstance<MyEventsFragment>().single().requireView()
        waitFor("my booking", main) { title in visibleTexts(mine) }
        return events to mine
    }

    /** The cancel prompt of the booking that [mine] lists, once shown. */
    private fun cancelPrompt(main: MainActivity, events: EventMainFragment, mine: View): View {
        touch(mine.findViewById(R.id.eventCancelButton))
        var dialog: CbreModalDialog? = null
        waitFor("the cancellation dialog", main) {
            dialog = events.childFragmentManager.fragments.filterIsInstance<CbreModalDialog>().firstOrNull { it.isResumed }
            dialog != null
        }
        return dialog!!.requireView()
    }

    @Test
    fun aFreeBookingIsListedAsFreeAndMarkedCancelled() {
        StartPath.startBackend()
        fromOtherPhone("bookEvents", """{"eventid":"e1","sessionid":"e1s1","customer_name":"Dana Demo","customer_email":"dana@northwind.test","capture_fields":[]}""")
        val main = StartPath().openMain()
        val (events, mine) = myBooking(main, "Morning yoga")
        val booked = visibleTexts(mine).single { it.startsWith("Booked on ") }
        assertTrue(booked, LocalDate.now().year.toString() in booked && !Regex("\\d-\\d\\d-\\d").containsMatchIn(booked))
        assertTrue("Free" in visibleTexts(mine))

        val prompt = cancelPrompt(main, events, mine)
        assertTrue(visibleTexts(prompt).any { it.startsWith("Are you sure you want to cancel this booking? Morning yoga, ") })
        click(prompt, R.id.modalCtaBtn)
        waitFor("the cancelled booking", main) { main.getString(R.string.cancelled) in visibleTexts(mine) }
        assertTrue(main.supportFragmentManager.fragments.none { it is ConfirmationFragment })
    }

    @Test
    fun aTicketIsPaidForThenCancelledFromMyBooking() {
        // Breakfast with a priced extra, taken once unless changed: a finger on its + takes two.
        val server = StartPath.startBackend { seed ->
            seed.getAsJsonArray("events")[1].asJsonObject.getAsJsonArray("capture_fields").add(JsonParser.parseString(
                """{"id":"ecf2","label":"Extras","type":"select","attributes":{"options":[{"name":"Pastry box","settings":{"cost":3.0,"max_quantity":5,"is_default":true}}],"settings":{"is_required":false,"is_bold":false}}}"""))
        }
        val main = StartPath().openMain()
        val breakfast = openEvent(main, eventList(main), "Tenant breakfast").requireView()
        waitFor("the footer", main) { "Buy ticket" in visibleTexts(breakfast) }
        touch(viewWithText(breakfast, "Buy ticket"))
        val form = awaitScreen(main, EventRegistrationFragment::class.java).requireView()
        FormInput.type(form.findViewById(R.id.customFieldsContainer), "No nuts")
        touch(form.findViewById<View>(R.id.customFieldsContainer).findViewById(R.id.addBtn))
        StartPath.app().cbreConfig.userDetails.authToken = "expired-token"
        tap(form, "Buy ticket")
        waitFor("the refusal", main) { main.getString(R.string.generic_error_message) in visibleTexts(main) }
        StartPath.app().cbreConfig.userDetails.authToken = "demo-user-token"
        tap(form, "Buy ticket")

        val checkout = awaitScreen(main, EventcheckoutFragment::class.java).requireView()
        waitFor("the price and card", main) { visibleTexts(checkout).containsAll(listOf("Place order £18.00", "Card ending 4242")) }
        // The summary under its heading and action: the ticket, then the priced extra alone.
        assertEquals(listOf("Your order", "Edit cart", "£12.00", "x1", "Tenant breakfast", "+ £6.00", "Pastry box"), visibleTexts(checkout).dropWhile { it != "Your order" }.take(7))
        server.billing().setPaid(true)
        placeOrder(main)
        awaitScreen(main, EventBookingSuccessFragment::class.java)

        val (events, mine) = myBooking(main, "Tenant breakfast")
        assertTrue("£12.00" in visibleTexts(mine))
        StartPath.app().cbreConfig.userDetails.authToken = "expired-token"
        click(cancelPrompt(main, events, mine), R.id.modalCtaBtn)
        waitFor("the refusal", main) { "Invalid auth key" in visibleTexts(main) }
        StartPath.app().cbreConfig.userDetails.authToken = "demo-user-token"
        // The tab keeps its loading state after a refusal: opened again, it lists the booking.
        val (again, list) = myBooking(main, "Tenant breakfast")
        click(cancelPrompt(main, again, list), R.id.modalCtaBtn)
        val cancelled = awaitScreen(main, ConfirmationFragment::class.java).requireView()
        waitFor("the cancellation", main) { visibleTexts(cancelled).any { it.startsWith("Your booking for Tenant breakfast at") } }
    }
}
