/*
 * Drives the app's payment flows end to end under Robolectric against a local backend that
 * startBackend starts before each test, with the order cart cleared, and that closeScreens follows
 * by closing every screen. The server's billing declines until a test calls setPaid(true), so each
 * flow first sees the decline and then flips billing before the retry that should succeed. Screens
 * are reached through StartPath's tile opening and awaitScreen, and every asynchronous step is
 * polled with waitFor rather than assumed done. When a tap starts the payment provider's screen
 * for a result, returnFromProviderScreen must run next to run that screen and feed its result
 * back. openCards, cardOptions and touch hold the navigation and taps that the tests repeat.
 */
package com.dalteza.fusionapplication.feature.payment

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.feature.FormInput
import com.dalteza.fusionapplication.feature.events.bookings.EventBookingSuccessFragment
import com.dalteza.fusionapplication.feature.events.checkout.EventcheckoutFragment
import com.dalteza.fusionapplication.feature.events.details.EventDetailsFragment
import com.dalteza.fusionapplication.feature.events.main.EventMainFragment
import com.dalteza.fusionapplication.feature.events.registration.EventRegistrationFragment
import com.dalteza.fusionapplication.feature.ordering.main.OrderingMainFragment
import com.dalteza.fusionapplication.feature.ordering.orderconfirmation.OrderConfirmationFragment
import com.dalteza.fusionapplication.feature.ordering.ordersummary.OrderSummaryFragment
import com.dalteza.fusionapplication.feature.ordering.productoptions.ProductOptionsFragment
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.ordering.vendormenu.VendorMenuFragment
import com.dalteza.fusionapplication.feature.payment.checkout.CheckoutFragment
import com.dalteza.fusionapplication.feature.payment.managecards.ManageCardsFragment
import com.dalteza.fusionapplication.feature.settings.FragmentSetting
import com.dalteza.fusionapplication.feature.sharedspace.book.BookSpaceFragment
import com.dalteza.fusionapplication.feature.sharedspace.calendar.SpaceCalendarFragment
import com.dalteza.fusionapplication.feature.sharedspace.sharedspace.SharedSpaceFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.contrast
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.dialogRoot
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.settle
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.viewWithText
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.stripe.android.view.CardInputWidget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/**
 * From My profile and the "Food & drink", "Spaces" and "Events & classes" tiles: the
 * saved cards, made default and deleted; a card typed in, declined (in the provider's words) until
 * the payment service takes it, then saved as typed; the card picked in an order's summary is the
 * one the order is charged to; a paid space checked out (its subtotal, tax included, is its total),
 * declined with one card, then confirmed in the app with the other and finalised; an event ticket
 * paid with that card is confirmed in the app, declined (the seat given back) and bought again, then
 * finalised the same way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class PaymentTest {

    /**
     * Assigned again before each test; tests stop it, switch its billing to paid, or read from it.
     */
    private lateinit var server: BackendServer

    // A new process starts with an empty cart.
    @Before fun startBackend() { server = StartPath.startBackend(); Order.clearAll() }

    /**
     * JUnit runs this after every test, pass or fail, so screens left open by one test do not
     * carry into the next.
     */
    @After fun closeScreens() = StartPath.closeAll()

    /**
     * Goes from My profile's payment option to the saved-cards screen and returns that screen once
     * shown; the card rows load separately, so callers wait for them.
     */
    private fun openCards(main: MainActivity): ManageCardsFragment {
        val profile = StartPath.openTile(main, "my_profile", FragmentSetting::class.java).requireView()
        StartPath.click(profile, R.id.rl_payment_option)
        return StartPath.awaitScreen(main, ManageCardsFragment::class.java)
    }

    /**
     * Android's part when the payment provider's screen, started for a result, closes: it runs and
     * its result goes back to the screen that started it.
     */
    private fun returnFromProviderScreen(main: MainActivity) {
        // The last entry popped from the queue of activities started for a result; null until a
        // launch from the provider shows up.
        var started: ShadowActivity.IntentForResult? = null
        // Polls, because the provider's launch may happen only after the tap's asynchronous work;
        // entries popped and skipped here are gone from the queue.
        waitFor("the payment provider's screen", main) {
            // Screens started without waiting for a result (requestCode -1) are not the provider's.
            do started = shadowOf(main).nextStartedActivityForResult while (started != null && started!!.requestCode == -1)
            started != null
        }
        // The intent's component names the activity class to run, and the same intent is handed to
        // it so it sees the launch's extras.
        val intent = started!!.intent
        // Loads that class by name and builds it through create, start and resume with the launch
        // intent, so it sets its result during setup.
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
        // Delivers the result code and data that the screen set to the main activity, matched to
        // the original intent so the waiting request code receives them.
        shadowOf(main).receiveResult(intent, shadowOf(screen.get()).resultCode, shadowOf(screen.get()).resultIntent)
        // Tears the screen down so it does not stay alive through the later steps.
        screen.pause().stop().destroy()
    }

    /** The options button of the card row that shows [digits]. */
    private fun cardOptions(cards: View, digits: String) {
        // Climbs from the view showing digits through its parents to the first one holding a
        // moreBtn, which is the card's row; first throws NoSuchElementException if no ancestor has
        // one.
        val row = generateSequence<View>(viewWithText(cards, digits)) { it.parent as? View }.first { it.findViewById<View>(R.id.moreBtn) != null }
        StartPath.click(row, R.id.moreBtn)
    }

    /**
     * This test uses a smaller screen than the class-level qualifiers give.
     */
    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun savedCardsAreMadeDefaultAndDeleted() {
        val main = StartPath().openMain()
        val cards = openCards(main).requireView()
        // Both seeded cards must be listed before either row's menu can be opened.
        waitFor("the cards", main) { visibleTexts(cards).containsAll(listOf("•••• 4242", "•••• 3220")) }

        cardOptions(cards, "•••• 3220")
        tap(dialogRoot(main), "Make default")
        waitFor("the new default", main) { visibleTexts(cards).contains("•••• 3220 (default)") }
        // its "(default)" reads on the card's row
        assertTrue(contrast(viewWithText(cards, "•••• 3220 (default)")) >= 4.5)
        // The new default is also stored in shared preferences by id: 102 for the card ending
        // 3220.
        assertEquals("102", SharedPrefWrapper(main).cardId)

        cardOptions(cards, "•••• 3220 (default)")
        // A card that is already the default no longer offers Make default.
        assertFalse(visibleTexts(dialogRoot(main)).contains("Make default"))
        tap(dialogRoot(main), "Delete card 3220")
        // Deleting the default passes the default to the remaining card, which shows as 4242
        // (default) and is stored as id 101.
        waitFor("the card left", main) { visibleTexts(cards).contains("•••• 4242 (default)") }
        // No row may still mention 3220, not even without the default suffix.
        assertFalse(visibleTexts(cards).any { it.contains("3220") })
        assertEquals("101", SharedPrefWrapper(main).cardId)
    }

    @Test
    fun withoutTheServerTheCardsOfferToAddOne() {
        val main = StartPath().openMain()
        val profile = StartPath.openTile(main, "my_profile", FragmentSetting::class.java).requireView()
        // Stopped after the profile has loaded but before the cards screen asks for cards, so only
        // that request fails.
        server.stop()
        StartPath.click(profile, R.id.rl_payment_option)
        val cards = StartPath.awaitScreen(main, ManageCardsFragment::class.java).requireView()
        waitFor("the empty state", main) { visibleTexts(cards).contains("No saved cards") }
        // The empty state still offers to add a card.
        assertTrue(visibleTexts(cards).contains("Add card"))
    }

    @Test
    fun aTypedCardIsSavedOnceThePaymentServiceTakesIt() {
        val main = StartPath().openMain()
        val cards = openCards(main).requireView()
        waitFor("the cards", main) { visibleTexts(cards).contains("Add card") }
        tap(cards, "Add card")
        // The add-card form is shown in a dialog that stays open after the decline, so the second
        // Save taps the same sheet.
        val sheet = dialogRoot(main)
        sheet.findViewById<CardInputWidget>(R.id.cardInputWidget).apply {
            setCardNumber("5555555555554444")
            setExpiryDate(11, 2031)
            setCvcCode("123")
        }
        // Save launches the provider's screen for a result, which has to be fed back before the
        // app can react.
        tap(sheet, "Save")
        returnFromProviderScreen(main)
        // Billing is not paid yet, so the app shows the provider's decline as a toast and adds no
        // row.
        waitFor("the decline", main) { ShadowToast.getTextOfLatestToast() == "Your card was declined." }
        assertFalse(visibleTexts(cards).contains("•••• 4444"))

        // From here the payment service accepts, so the same typed card is saved on the next Save.
        server.billing().setPaid(true)
        tap(sheet, "Save")
        returnFromProviderScreen(main)
        waitFor("the saved card", main) { visibleTexts(cards).contains("•••• 4444") }
        // The expiry on the row is the one typed: 11 and 2031.
        assertTrue(visibleTexts(cards).contains("Expires 11/2031"))
    }

    @Test
    fun theCardPickedForAnOrderIsTheOneCharged() {
        val main = StartPath().openMain()
        StartPath.openTile(main, "food_and_beverage", OrderingMainFragment::class.java)
        waitFor("the vendors", main) { visibleTexts(main).contains("Lobby Cafe") }
        tap(main.window.decorView, "Lobby Cafe")
        StartPath.awaitScreen(main, VendorMenuFragment::class.java)
        waitFor("the menu", main) { visibleTexts(main).contains("Pastry of the day") }
        tap(main.window.decorView, "Pastry of the day")
        StartPath.awaitScreen(main, ProductOptionsFragment::class.java)
        tap(main.window.decorView, "Butter")
        // Choosing Butter leaves the price at £2.80, as both the add button and the cart bar show.
        tap(main.window.decorView, "Add 1 to cart · £2.80")
        StartPath.awaitScreen(main, VendorMenuFragment::class.java)
        tap(main.window.decorView, "1 item · £2.80")
        val summary = StartPath.awaitScreen(main, OrderSummaryFragment::class.java).requireView()
        // The summary starts on the default card, ending 4242.
        waitFor("the default card", main) { visibleTexts(summary).contains("Card ending 4242") }

        tap(summary, main.getString(R.string.payment_action))
        val picker = dialogRoot(main)
        waitFor("the saved cards", main) { visibleTexts(picker).contains("•••• 3220") }
        // Cards first, the default one chosen, then paying on collection.
        assertEquals(listOf("•••• 4242 (default)", "Expires 12/2030", "•••• 3220", "Expires 6/2031", "Pay"), visibleTexts(picker).take(5))
        tap(picker, "•••• 3220")
        tap(picker, "OK")
        // The summary now names the picked card.
        waitFor("the picked card", main) { visibleTexts(summary).contains("Card ending 3220") }

        // Billing accepts from here, so placing the order succeeds.
        server.billing().setPaid(true)
        settle(600)
        tap(summary, "Place order £2.80")
        // The follow-up dialog's None option is chosen before the send button shows the price.
        tap(dialogRoot(main), "None")
        waitFor("the price", main) { visibleTexts(dialogRoot(main)).contains("Send order · £2.80") }
        tap(dialogRoot(main), "Send order · £2.80")
        val confirmation = StartPath.awaitScreen(main, OrderConfirmationFragment::class.java)
        tap(confirmation.requireView(), "View order details")
        // View order details leads to the order history, whose row offers the receipt.
        val history = StartPath.awaitScreen(main, OrderingMainFragment::class.java).requireView()
        waitFor("the order", main) { visibleTexts(history).contains("View receipt") }
        tap(history, "View receipt")
        // runCatching covers the moment when no dialog is up yet and dialogRoot throws; such polls
        // count as not ready.
        waitFor("the receipt", main) { runCatching { visibleTexts(dialogRoot(main)).contains("Pastry of the day") }.getOrDefault(false) }
        // The receipt names the card picked in the summary, not the default.
        assertTrue(visibleTexts(dialogRoot(main)).contains("Card ending 3220"))
    }

    /** A touch on a form field's input, which opens its picker. */
    private fun touch(field: View) {
        // FormInput.input finds the field's inner input view; an ACTION_DOWN followed by an
        // ACTION_UP at (1, 1) make a tap on it.
        val input = FormInput.input(field)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { input.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }
    }

    @Test
    fun aPaidSpaceIsChallengedAndFinalised() {
        val main = StartPath().openMain()
        val spaces = StartPath.openTile(main, "spaces", SharedSpaceFragment::class.java).requireView()
        waitFor("the spaces", main) { visibleTexts(spaces).contains("Board room") }
        tap(spaces, "Book now")
        val form = StartPath.awaitScreen(main, BookSpaceFragment::class.java).requireView()
        // The date field opens the calendar screen rather than taking typed text.
        touch(form.findViewById(R.id.select_date_view))
        val calendar = StartPath.awaitScreen(main, SpaceCalendarFragment::class.java).requireView()
        // today's times come in first, as the user sees them, before another day is picked
        waitFor("today's times", main) { calendar.findViewById<RecyclerView>(R.id.space_availability_list)!!.adapter != null || calendar.findViewById<View>(R.id.no_availability_text)!!.isShown }
        // The next weekday, when the board room opens.
        var day = LocalDate.now().plusDays(1)
        // Steps past Saturday (6) and Sunday (7): from a Friday, tomorrow is Saturday, so the loop
        // moves on to Monday.
        while (day.dayOfWeek.value > 5) day = day.plusDays(1)
        // When that weekday falls in the next month, the calendar is moved on a month first so
        // that its day number is on screen.
        if (day.month != LocalDate.now().month) tap(calendar, "\u203A")
        // Days are tapped by their number's text, so the month shown must hold that day.
        tap(calendar, day.dayOfMonth.toString())
        waitFor("the free times", main) { visibleTexts(calendar).contains("08:00 - 18:00") }
        tap(calendar, "08:00 - 18:00")
        // Picking a time goes back to the booking form.
        val booking = StartPath.awaitScreen(main, BookSpaceFragment::class.java).requireView()
        touch(booking.findViewById(R.id.select_duration_view))
        waitFor("the durations", main) { visibleTexts(dialogRoot(main)).contains("30 min") }
        tap(dialogRoot(main), "30 min")
        // Thirty minutes for four attendees.
        FormInput.input(booking.findViewById(R.id.select_attendees_view)).setText("4")
        tap(booking, "Book now")
        val checkout = StartPath.awaitScreen(main, CheckoutFragment::class.java).requireView()
        // Waits for both the price and the default card before checking the amounts.
        waitFor("the price and card", main) { visibleTexts(checkout).containsAll(listOf("£25.00", "Card ending 4242")) }
        // The subtotal equals the total, £25.00, and the Total row holds only its label and that
        // amount.
        assertEquals("£25.00", checkout.findViewById<TextView>(R.id.subTotalAmount).text.toString())
        assertEquals(listOf("Total", "£25.00"), visibleTexts(StartPath.viewWithText(checkout, "Total").parent as View))

        // The default card is charged at once: declined.
        tap(checkout, "Book now")
        // runCatching covers the moment when no dialog is up yet; with the default card, the
        // decline shows without any provider screen.
        waitFor("the decline", main) { runCatching { visibleTexts(dialogRoot(main)).contains("Your card was declined.") }.getOrDefault(false) }
        // Closes the decline dialog so the checkout can be used again.
        tap(dialogRoot(main), main.getString(R.string.common_close))

        // The other card asks the user to confirm the payment in the app.
        tap(checkout, main.getString(R.string.payment_action))
        waitFor("the saved cards", main) { runCatching { visibleTexts(dialogRoot(main)).contains("•••• 3220") }.getOrDefault(false) }
        tap(dialogRoot(main), "•••• 3220")
        tap(dialogRoot(main), "OK")
        waitFor("the picked card", main) { visibleTexts(checkout).contains("Card ending 3220") }
        // Billing accepts from here, so the second attempt succeeds once the provider's screen
        // returns.
        server.billing().setPaid(true)
        tap(checkout, "Book now")
        returnFromProviderScreen(main)
        val confirmation = StartPath.awaitScreen(main, ConfirmationFragment::class.java).requireView()
        // Only checks that the confirmation shows some text.
        assertTrue(visibleTexts(confirmation).isNotEmpty())
    }

    @Test
    fun aPaidEventTicketIsConfirmedInTheAppAndFinalised() {
        val main = StartPath().openMain()
        val events = StartPath.openTile(main, "event_and_classes", EventMainFragment::class.java).requireView()
        // Scrolls the events list to Tenant breakfast before it is tapped by its text.
        FormInput.scrollTo(main, events, events.findViewById(R.id.recyclerview), "Tenant breakfast")
        tap(events, "Tenant breakfast")
        val details = StartPath.awaitScreen(main, EventDetailsFragment::class.java).requireView()
        waitFor("the footer", main) { visibleTexts(details).contains("Buy ticket") }
        tap(details, "Buy ticket")
        // Buy ticket appears twice: in the details footer, then on the registration screen.
        tap(StartPath.awaitScreen(main, EventRegistrationFragment::class.java).requireView(), "Buy ticket")
        val checkout = StartPath.awaitScreen(main, EventcheckoutFragment::class.java).requireView()
        // The ticket costs £12.00, and the checkout starts on the default card.
        waitFor("the price and card", main) { visibleTexts(checkout).containsAll(listOf("Place order £12.00", "Card ending 4242")) }

        tap(checkout, main.getString(R.string.payment_action))
        waitFor("the saved cards", main) { runCatching { visibleTexts(dialogRoot(main)).contains("•••• 3220") }.getOrDefault(false) }
        tap(dialogRoot(main), "•••• 3220")
        tap(dialogRoot(main), "OK")
        waitFor("the picked card", main) { visibleTexts(checkout).contains("Card ending 3220") }
        settle(600)
        tap(checkout, "Place order £12.00")
        // With card 3220, even the declined attempt passes through the provider's screen before
        // the decline appears.
        returnFromProviderScreen(main)
        waitFor("the decline", main) { runCatching { visibleTexts(dialogRoot(main)).contains("Your card was declined.") }.getOrDefault(false) }
        tap(dialogRoot(main), main.getString(R.string.common_close))
        // Billing accepts from here, and the same order is placed again on the same card.
        server.billing().setPaid(true)
        settle(600)
        tap(checkout, "Place order £12.00")
        returnFromProviderScreen(main)
        // Reaching the success screen is the only check of the finished booking.
        StartPath.awaitScreen(main, EventBookingSuccessFragment::class.java)
    }
}
