package com.dalteza.fusionapplication.feature.concierge.request

import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.concierge.ConciergeMainFragment
import com.dalteza.fusionapplication.feature.payment.CommonPaymentConfirmationFragment
import com.dalteza.fusionapplication.feature.payment.CommonPaymentFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.fromOtherPhone
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * CON-03 from the "Concierge" tile: a service with plans asks for a plan first, then the chosen
 * plan is subscribed to with the saved card at the plan's price.
 */
@RunWith(RobolectricTestRunner::class)
class ConciergeSubscriptionTest {

    @After fun closeScreens() = StartPath.closeAll()

    @Test
    fun aPlanIsAskedForThenSubscribedToWithTheSavedCard() {
        StartPath.startBackend()
        val main = StartPath().openMain()
        val concierge = StartPath.openTile(main, "concierge", ConciergeMainFragment::class.java).requireView()
        val list = concierge.findViewById<RecyclerView>(R.id.recyclerview)!!
        waitFor("the services", main) { (list.adapter?.itemCount ?: 0) > 1 }
        list.scrollToPosition(1)
        var row: View? = null
        waitFor("Dry cleaning", main) {
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Dry cleaning" in visibleTexts(it) }
            row != null
        }
        click(row!!, R.id.btnSendRequest)
        val form = awaitScreen(main, ConciergeRequestFragment::class.java).requireView()

        click(form, R.id.btnSave)
        waitFor("the plan alert", main) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(main.getString(R.string.sub_select_plan), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        tap(form, "Weekly shirts")
        click(form, R.id.btnSave)
        val payment = awaitScreen(main, CommonPaymentFragment::class.java).requireView()
        waitFor("the saved card", main) { visibleTexts(payment).any { "4242" in it } }
        tap(payment, "PAY £20.00/weekly")
        awaitScreen(main, CommonPaymentConfirmationFragment::class.java)
        val subscriptions = fromOtherPhone("subscriptionList", "{}").getAsJsonArray("data")
        assertEquals("Weekly shirts", subscriptions.last().asJsonObject["subscription_name"].asString)
    }
}
