/*
 * Drives the subscription screens reached from the profile tile against a local backend and checks
 * what the user sees on them. Each test opens the main activity through StartPath, then
 * openSubscription walks from the profile to the details of the "Weekly shirts" subscription and
 * waits until its card is shown. From there the tests change the card and cancel, open the payment
 * history and a receipt, or stop the server to see the error. Some tests call startBackend again
 * with a change to its seed, so the plan's frequency or start date differs. Expected payment dates
 * are computed from today's date.
 */
package com.dalteza.fusionapplication.feature.subscription

import android.view.View
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.payment.managecards.ManageCardsFragment
import com.dalteza.fusionapplication.feature.settings.FragmentSetting
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.dalteza.fusionapplication.feature.subscription.details.SubscriptionDetailsFragment
import com.dalteza.fusionapplication.feature.subscription.history.SubscriptionHistoryFragment
import com.dalteza.fusionapplication.feature.subscription.receipt.SubscriptionReceiptFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

/**
 * From My profile: the subscription with its renewal and card; its card changed to the
 * other saved card and the subscription cancelled, each after the user confirms; its weekly
 * payments and one payment's receipt, on the card it was taken with; a monthly plan's payments a month apart,
 * a fortnightly plan's two weeks apart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class SubscriptionTest {

    /**
     * Set from the backend started before each test, so the network-error test can stop it. Tests
     * that start the backend again with a changed seed do not reassign it.
     */
    private lateinit var server: BackendServer

    @Before fun startBackend() { server = StartPath.startBackend() }

    @After fun closeScreens() = StartPath.closeAll()

    /**
     * The card defaults to "...4242", the one the seeded subscription shows.
     * itsPaymentsAndAReceipt passes "...3220" after the card was changed from another phone.
     */
    private fun openSubscription(main: MainActivity, card: String = "...4242"): View {
        val profile = StartPath.openTile(main, "my_profile", FragmentSetting::class.java).requireView()
        StartPath.click(profile, R.id.ll_parent_my_subscriptions)
        // The list is filled after the profile's subscriptions row is clicked, so the name is
        // waited for before it is tapped.
        waitFor("the subscriptions", main) { visibleTexts(profile).contains("Weekly shirts") }
        tap(profile, "Weekly shirts")
        val details = StartPath.awaitScreen(main, SubscriptionDetailsFragment::class.java).requireView()
        // Waiting for the card text means the details have loaded, not just that the fragment is
        // on screen.
        waitFor("the subscription's card", main) { visibleTexts(details).contains(card) }
        return details
    }

    /**
     * Taps the localized yes text in the most recent dialog's window. Both confirmations in
     * itsCardIsChangedAndItIsCancelled go through here.
     */
    private fun confirm(main: MainActivity) {
        tap(ShadowDialog.getLatestDialog().window!!.decorView, main.getString(R.string.yes))
    }

    @Test
    fun theSubscriptionWithItsRenewalAndCard() {
        val main = StartPath().openMain()
        val details = openSubscription(main)
        assertTrue(visibleTexts(details).contains("Weekly shirts"))
        // The renewal line is matched by its start and its price, so the date between them does
        // not matter.
        assertTrue(visibleTexts(details).any { it.startsWith(main.getString(R.string.sub_auto_renew_1)) && it.endsWith("£20.00") })
        assertTrue(visibleTexts(details).contains(main.getString(R.string.label_cancel)))
    }

    @Test
    fun itsCardIsChangedAndItIsCancelled() {
        val main = StartPath().openMain()
        val details = openSubscription(main)

        StartPath.click(details, R.id.tv_summary_change_card_fb)
        val cards = StartPath.awaitScreen(main, ManageCardsFragment::class.java).requireView()
        // Tapping the other saved card returns to a new details fragment, so `details` is not used
        // after this point.
        waitFor("the saved cards", main) { visibleTexts(cards).contains("•••• 3220") }
        tap(cards, "•••• 3220")
        // Back on the subscription, a new view of it.
        val changed = StartPath.awaitScreen(main, SubscriptionDetailsFragment::class.java).requireView()
        // The change is only asked about in a dialog; it is waited for before confirming.
        waitFor("the question", main) { ShadowDialog.getLatestDialog()?.isShowing == true }
        confirm(main)
        waitFor("the new card", main) { visibleTexts(changed).contains("...3220") }

        tap(changed, main.getString(R.string.label_cancel))
        confirm(main)
        waitFor("the cancelled subscription", main) { visibleTexts(changed).any { it.startsWith(main.getString(R.string.sub_cancelled)) } }
        // the date shown is the one until which it stays active, not the day it was cancelled
        assertTrue(visibleTexts(changed).contains("Cancelled, active until ${LocalDate.now().plusDays(7)}"))
        // Once the subscription is cancelled, the change-card button is no longer shown.
        assertFalse(changed.findViewById<View>(R.id.tv_summary_change_card_fb).isShown)
    }

    @Test
    fun itsPaymentsAndAReceipt() {
        // Its card was changed today, on another phone, after the payments so far.
        StartPath.fromOtherPhone("subscriptionUpdate", """{"subscription_id":"1","card_id":"102"}""")
        // Opened after the change, so the details show ...3220 while the past payments keep the
        // card 4242.
        val main = StartPath().openMain()
        val details = openSubscription(main, "...3220")
        tap(details, main.getString(R.string.label_subscription_history))
        val history = StartPath.awaitScreen(main, SubscriptionHistoryFragment::class.java).requireView()
        // Started three weeks ago: four weekly payments so far, the first on the start date.
        val start = LocalDate.now().minusDays(21)
        // With start at today minus 21 days, weeks 0 to 3 give today-21, -14, -7 and today: four
        // dates.
        val dates = (0L..3L).map { start.plusWeeks(it).toString() }
        waitFor("the payments", main) { visibleTexts(history).containsAll(dates) }
        // The first payment's row holds exactly its date, the label and the id 1, in that order.
        assertEquals(listOf(dates[0], "Subscription ID", "1"), visibleTexts(StartPath.viewWithText(history, dates[0]).parent as View))
        tap(history, dates[0])
        val receipt = StartPath.awaitScreen(main, SubscriptionReceiptFragment::class.java).requireView()
        waitFor("the receipt", main) { visibleTexts(receipt).contains(dates[0]) }
        assertTrue(visibleTexts(receipt).containsAll(listOf("Weekly shirts", "visa **** **** **** 4242", "£ 20.00")))
        // each label reads before its value
        assertEquals(listOf("Date", dates[0], "Subscription ID", "1", "Payment method", "visa **** **** **** 4242", "Subscription", "Weekly shirts", "Total", "£ 20.00"),
            visibleTexts(receipt).dropWhile { it != "Date" })
    }

    @Test
    fun aMonthlyPlansPaymentsAreAMonthApart() {
        // Makes the seed's plan monthly and dates the subscription's start 62 days back through
        // the "{DATE-62}" value, which the start below matches.
        StartPath.startBackend { seed ->
            seed.getAsJsonObject("concierge").getAsJsonArray("services")[1].asJsonObject.getAsJsonArray("subscriptions")[0].asJsonObject.addProperty("frequency", "monthly")
            seed.getAsJsonArray("subscriptions")[0].asJsonObject.addProperty("start_date", "{DATE-62}")
        }
        val main = StartPath().openMain()
        tap(openSubscription(main), main.getString(R.string.label_subscription_history))
        val history = StartPath.awaitScreen(main, SubscriptionHistoryFragment::class.java).requireView()
        val start = LocalDate.now().minusDays(62)
        // Months 0 to 2 from the start give three dates, all on or before today, since two months
        // span at most 62 days.
        val dates = (0L..2L).map { start.plusMonths(it).toString() }
        waitFor("the payments", main) { visibleTexts(history).containsAll(dates) }
        // A date one week after the start would be a weekly payment. Its absence shows the plan's
        // frequency was used.
        assertFalse(visibleTexts(history).contains(start.plusWeeks(1).toString()))
    }

    @Test
    fun aFortnightlyPlansPaymentsAreTwoWeeksApart() {
        // Only the frequency changes; the seeded start date stays, which the test takes as 21 days
        // ago.
        StartPath.startBackend { seed ->
            seed.getAsJsonObject("concierge").getAsJsonArray("services")[1].asJsonObject.getAsJsonArray("subscriptions")[0].asJsonObject.addProperty("frequency", "fortnightly")
        }
        val main = StartPath().openMain()
        tap(openSubscription(main), main.getString(R.string.label_subscription_history))
        val history = StartPath.awaitScreen(main, SubscriptionHistoryFragment::class.java).requireView()
        // Started three weeks ago: paid then and two weeks on, not a week on.
        val start = LocalDate.now().minusDays(21)
        waitFor("the payments", main) { visibleTexts(history).containsAll(listOf(start.toString(), start.plusWeeks(2).toString())) }
        assertFalse(visibleTexts(history).contains(start.plusWeeks(1).toString()))
    }

    @Test
    fun withoutTheServerThePaymentsShowTheNetworkError() {
        val main = StartPath().openMain()
        val details = openSubscription(main)
        // Stopped after the details have loaded, so only the history's request fails.
        server.stop()
        tap(details, main.getString(R.string.label_subscription_history))
        val history = StartPath.awaitScreen(main, SubscriptionHistoryFragment::class.java).requireView()
        waitFor("the error", main) { visibleTexts(history).contains(main.getString(R.string.subscription_history_error_title)) }
    }
}
