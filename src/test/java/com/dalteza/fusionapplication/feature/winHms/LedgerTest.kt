/*
 * Runs the app under Robolectric as The Camellias client against a seeded backend, and checks the
 * ledger only through what the screens show. openLedger and openTransactions are the paths the
 * tests share: the profile tile, then the ledger card expanded, then its transaction list if
 * needed. Each test starts the backend first, some after editing the seed, and only then walks
 * these paths. The assertions read visible texts and layout ids, so they depend on the seed's
 * account reference, its £42.50 balance and its single Lunch entry of -£7.50.
 */
package com.dalteza.fusionapplication.feature.winHms

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.feature.concierge.ConciergeMainFragment
import com.dalteza.fusionapplication.feature.concierge.request.ConciergeRequestFragment
import com.dalteza.fusionapplication.feature.payment.CommonPaymentFragment
import com.dalteza.fusionapplication.feature.settings.FragmentSetting
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.touch
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RobolectricConfig
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * For the client the app shows the account ledger to (The Camellias): My profile's ledger
 * card, then its transactions by date with the balance. The card shows the account's
 * balance, and its Add funds opens the concierge's top-up service, which is paid now only.
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(qualifiers = "w400dp-h2400dp")
class LedgerTest {

    @Before
    fun start() {
        // Set before any screen opens, so every screen in the test is built for this client;
        // closeScreens sets it back afterwards.
        Config.client = AppConsts.CLIENT.THE_CAMELLIAS
    }

    @After
    fun closeScreens() {
        // Closes every screen the test opened before the client is switched back, so the next test
        // starts with no screens.
        StartPath.closeAll()
        Config.client = AppConsts.CLIENT.HOST_CORE
    }

    /** My profile's ledger card, opened on the account's balance and its buttons. */
    private fun openLedger(main: MainActivity): View {
        val profile = StartPath.openTile(main, "my_profile", FragmentSetting::class.java).requireView()
        val ledger = profile.findViewById<View>(R.id.cv_my_ledger)
        // The header shows the account reference only once the card has its account, so waiting
        // for it means the header is ready to be touched.
        waitFor("the ledger", main) { visibleTexts(ledger).contains("My ledger (WH-1001)") }
        // Touching the header expands the card, and the View transactions button is shown only
        // after that.
        touch(ledger.findViewById(R.id.header))
        waitFor("the balance", main) { ledger.findViewById<View>(R.id.b_view_transaction).isShown }
        return ledger
    }

    private fun openTransactions(): View {
        val main = StartPath().openMain()
        touch(openLedger(main).findViewById(R.id.b_view_transaction))
        // awaitScreen waits until LedgerTransactionsFragment is showing in main and returns its
        // view, so callers get the list screen rather than the card.
        return StartPath.awaitScreen(main, LedgerTransactionsFragment::class.java).requireView()
    }

    @Test
    fun theBalanceThenAddFundsOpensTheTopUpService() {
        StartPath.startBackend()
        val main = StartPath().openMain()
        val ledger = openLedger(main)
        val texts = visibleTexts(ledger)
        // If no single text has both the pound sign and 42.50, the failure message lists every
        // visible text.
        assertTrue(texts.toString(), texts.any { it.startsWith("£") && it.contains("42.50") })
        // Both holders must be hidden, which means the balance came from a finished load and not
        // from a spinner or an error state.
        assertFalse(ledger.findViewById<View>(R.id.loading_holder)!!.isShown || ledger.findViewById<View>(R.id.retry_holder)!!.isShown)

        touch(ledger.findViewById(R.id.b_add_funds))
        val concierge = StartPath.awaitScreen(main, ConciergeMainFragment::class.java).requireView()
        waitFor("the top-up service") { visibleTexts(concierge).contains("Ledger top-up") }
        // its option's price is what is paid: £10 of funds costs £10.00
        val row = generateSequence<View>(StartPath.viewWithText(concierge, "Ledger top-up")) { it.parent as? View }.first { it.findViewById<View>(R.id.btnSendRequest) != null }
        StartPath.click(row, R.id.btnSendRequest)
        // Saves the request form as it opens, with no field changed, which leads on to the payment
        // screen.
        StartPath.click(StartPath.awaitScreen(main, ConciergeRequestFragment::class.java).requireView(), R.id.btnSave)
        val payment = StartPath.awaitScreen(main, CommonPaymentFragment::class.java).requireView()
        waitFor("the price") { "Pay now £10.00" in visibleTexts(payment) }
        // the top-up service is paid now only
        assertFalse(payment.findViewById<View>(R.id.btn_common_pay_later).isShown)
    }

    @Test
    fun theLedgersTransactionsByDate() {
        StartPath.startBackend()
        val transactions = openTransactions()
        // The expected heading is computed from today's date in day/month/year form, so it matches
        // only if the seed's entry is dated three days earlier.
        val date = LocalDate.now().minusDays(3).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        waitFor("the transactions") { visibleTexts(transactions).contains(date) }
        // dropWhile skips every text above the account reference. The comparison then covers, in
        // screen order, the card's header, its balance and button, and one date group holding its
        // single row.
        assertEquals(listOf("WH-1001", "Balance available", "£42.50", "Add funds", date, "Lunch", "Cafe - R1", "-£7.50"),
            visibleTexts(transactions).dropWhile { it != "WH-1001" })
    }

    @Test
    fun theSeparatorBetweenADaysTransactionsIsColouredNotTheirCard() {
        StartPath.startBackend { seed ->
            val details = seed.getAsJsonObject("winhms_ledger").getAsJsonArray("details")
            // The copy keeps every field of the first entry except its description. Both rows
            // therefore fall under the same date, and a separator is drawn between them.
            details.add(details[0].asJsonObject.deepCopy().apply { addProperty("details", "Coffee") })
        }
        val transactions = openTransactions()
        waitFor("the transactions") { visibleTexts(transactions).containsAll(listOf("Lunch", "Coffee")) }
        val card = transactions.findViewById<ViewGroup>(R.id.ll_transactions_container)
        // the separator between them takes the theme's colour, not the card around them
        assertNull(card.background)
        // With two rows the container's children are row, separator, row, so index 1 is the
        // separator. Its ColorDrawable must hold the theme's app background colour, converted to
        // an int.
        assertEquals(StartPath.app().cbreConfig.theme.app_background_color!!.toInt(), (card.getChildAt(1).background as ColorDrawable).color)
    }

    @Test
    fun rowsWithoutAnAmountAreLeftOutAndTheLedgersPeriodIsSaid() {
        StartPath.startBackend { seed ->
            seed.getAsJsonObject("winhms_ledger").getAsJsonArray("details")[0].asJsonObject.apply {
                // An empty debit and a whitespace-only credit leave the only seeded entry with no
                // number in either amount, so it is dropped and the list ends up empty.
                addProperty("debit_amount", "")
                addProperty("credit_amount", " ")
            }
        }
        val transactions = openTransactions()
        waitFor("the empty ledger") { visibleTexts(transactions).contains("No transactions") }
        // The empty state names the 30-day period that the ledger covers.
        assertTrue(visibleTexts(transactions).contains("No transactions in the last 30 days."))
    }
}
