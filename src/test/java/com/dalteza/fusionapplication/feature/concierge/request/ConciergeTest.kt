package com.dalteza.fusionapplication.feature.concierge.request

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.customview.customfields.qrscanner.CustomFieldResponseView
import com.dalteza.fusionapplication.customview.formfields.ImageFormFieldView
import com.dalteza.fusionapplication.feature.FormInput
import com.dalteza.fusionapplication.feature.categoryfilter.FragmentFilterCategory
import com.dalteza.fusionapplication.feature.concierge.ConciergeMainFragment
import com.dalteza.fusionapplication.feature.concierge.requestdetails.ConciergeRequestDetailsFragment
import com.dalteza.fusionapplication.feature.payment.CommonPaymentConfirmationFragment
import com.dalteza.fusionapplication.feature.payment.CommonPaymentFragment
import com.dalteza.fusionapplication.feature.settings.FragmentSetting
import com.dalteza.fusionapplication.feature.subscription.details.SubscriptionDetailsFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.dialogRoot
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.fromOtherPhone
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.top
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.touch
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import java.time.LocalDate
import javax.imageio.ImageIO

/**
 * From the "Concierge" tile: the services are listed and a category narrows them (one
 * without services shows the empty state); a free service's form, filled in with the user's e-mail
 * and asking for no plan, flags its empty required field, then is sent with a photo that its details show
 * without a file id; a service with plans asks for a plan first, then the
 * chosen plan is subscribed to with the saved card at the plan's price and shows with its details in My subscriptions, a monthly plan renewing a month on; a paid service without
 * plans is paid now with the saved card, at its price for the items asked for. Both payments are
 * declined until the payment service takes the card.
 */
@RunWith(RobolectricTestRunner::class)
class ConciergeTest {

    @After fun closeScreens() = StartPath.closeAll()

    /** The service titled [title] in the list, its request form opened. */
    private fun openForm(main: MainActivity, concierge: View, title: String): View {
        val list = concierge.findViewById<RecyclerView>(R.id.recyclerview)!!
        waitFor("the services", main) { (list.adapter?.itemCount ?: 0) > 1 }
        FormInput.scrollTo(main, concierge, list, title)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { title in visibleTexts(it) }
        // the service's title lies on its picture, which the card shows at the picture's height
        assertTrue(StartPath.titleOnPicture(row.findViewById(R.id.imageSlider)))
        click(row, R.id.btnSendRequest)
        return awaitScreen(main, ConciergeRequestFragment::class.java).requireView()
    }

    /** Pays with [pay]: declined while the payment service takes no card, then made once it does. */
    private fun payOnceTheCardIsTaken(main: MainActivity, server: BackendServer, pay: () -> Unit) {
        pay()
        waitFor("the decline", main) { runCatching { "Your card was declined." in visibleTexts(dialogRoot(main)) }.getOrDefault(false) }
        tap(dialogRoot(main), main.getString(R.string.common_close))
        server.billing().setPaid(true)
        pay()
        awaitScreen(main, CommonPaymentConfirmationFragment::class.java)
    }

    /** Taps [category] in the list's category filter. */
    private fun filterBy(main: MainActivity, concierge: View, category: String) {
        touch(concierge.findViewById(R.id.menu_icon))
        tap(awaitScreen(main, FragmentFilterCategory::class.java).dialog!!.window!!.decorView, category)
    }

    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun aCategoryNarrowsTheServicesAndAFreeOneIsRequested() {
        StartPath.startBackend { seed ->
            seed.getAsJsonObject("client_configuration").getAsJsonArray("concierge_categories")
                .add(JsonObject().apply { addProperty("id", 7); addProperty("label", "Events") })
            seed.getAsJsonObject("concierge").getAsJsonArray("services")[0].asJsonObject.getAsJsonArray("capture_fields").add(JsonParser.parseString(
                """{"id":"cf1p","label":"Photo of the desk","type":"upload","attributes":{"options":[],"settings":{"is_required":false,"is_bold":false,"limit":1,"has_text_field":true}}}"""))
        }
        val main = StartPath().openMain()
        val concierge = StartPath.openTile(main, "concierge", ConciergeMainFragment::class.java).requireView()
        val list = concierge.findViewById<RecyclerView>(R.id.recyclerview)!!
        filterBy(main, concierge, "Deliveries")
        waitFor("the deliveries", main) { list.adapter?.itemCount == 2 && "Parcel collection" in visibleTexts(list) }
        filterBy(main, concierge, "Events")
        waitFor("the empty state", main) { main.getString(R.string.empty_services) in visibleTexts(concierge) }
        filterBy(main, concierge, "Services")

        val form = openForm(main, concierge, "Desk cleaning")
        assertTrue(visibleTexts(form).contains("dana@northwind.test"))
        assertTrue(visibleTexts(form).none { it.startsWith(main.getString(R.string.subscription_plan)) })
        click(form, R.id.btnSave)
        assertTrue(visibleTexts(form).contains("Desk number is required"))
        FormInput.type(form.findViewById(R.id.llSelect), "D-12")
        // a photo of the desk from the gallery, nothing written beside it
        touch(FormInput.find(form, ImageFormFieldView::class.java).findViewById(R.id.btnAddPhoto))
        touch(ShadowDialog.getLatestDialog().window!!.decorView.findViewById(R.id.btnGallery))
        val photo = File.createTempFile("desk", ".png").apply { deleteOnExit(); ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", this) }
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        click(form, R.id.btnSave)
        waitFor("the answer", main) { ShadowDialog.getLatestDialog()?.let { it.isShowing && "Request received" in visibleTexts(it.window!!.decorView) } == true }
        touch(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE))

        // the photo is sent as a file, and its details show no file id under its label
        val sent = fromOtherPhone("getMyConciergeRequests", "{}").getAsJsonObject("data").getAsJsonArray("page_data").single().asJsonObject
        assertEquals(1, sent.getAsJsonArray("capture_fields")[1].asJsonObject.getAsJsonArray("files").size())
        val requests = StartPath.openTile(main, "concierge", ConciergeMainFragment::class.java).requireView()
        FormInput.tapTab(requests, "My requests")
        waitFor("the request", main) { "View details" in visibleTexts(requests) }
        touch(StartPath.viewWithText(requests, "View details"))
        val details = awaitScreen(main, ConciergeRequestDetailsFragment::class.java).requireView()
        waitFor("the answers", main) { "Photo of the desk" in visibleTexts(details) }
        val answer = generateSequence<View>(StartPath.viewWithText(details, "Photo of the desk")) { it.parent as? View }.first { it is CustomFieldResponseView }
        assertEquals(listOf("Photo of the desk"), visibleTexts(answer))
        assertTrue(answer.findViewById<View>(R.id.imagesContainer).isShown)
    }

    @Test
    fun aPlanIsAskedForThenSubscribedToWithTheSavedCard() {
        val server = StartPath.startBackend { seed ->
            seed.getAsJsonObject("concierge").getAsJsonArray("services")[1].asJsonObject.getAsJsonArray("subscriptions")[0].asJsonObject.addProperty("frequency", "monthly")
        }
        val main = StartPath().openMain()
        val form = openForm(main, StartPath.openTile(main, "concierge", ConciergeMainFragment::class.java).requireView(), "Dry cleaning")
        click(form, R.id.btnSave)
        waitFor("the plan alert", main) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(main.getString(R.string.sub_select_plan), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        tap(form, "Weekly shirts")
        click(form, R.id.btnSave)
        val payment = awaitScreen(main, CommonPaymentFragment::class.java).requireView()
        waitFor("the saved card", main) { visibleTexts(payment).any { "4242" in it } }
        // the plan's service needs approval: the charge waits for it
        assertTrue(payment.findViewById<View>(R.id.disclaimer_text).isShown)
        payOnceTheCardIsTaken(main, server) { tap(payment, "PAY £20.00/monthly") }
        // The seed's subscription and the new one.
        val subscriptions = fromOtherPhone("subscriptionList", "{}").getAsJsonArray("data")
        assertEquals(listOf("Weekly shirts", "Weekly shirts"), subscriptions.map { it.asJsonObject["subscription_name"].asString })
        // the monthly plan renews a month on
        assertEquals(LocalDate.now().plusMonths(1).toString(), subscriptions[1].asJsonObject["renewal_date"].asString)
        val profile = StartPath.openTile(main, "my_profile", FragmentSetting::class.java).requireView()
        click(profile, R.id.ll_parent_my_subscriptions)
        val rows = profile.findViewById<ViewGroup>(R.id.ll_subscriptions_details)!!
        waitFor("both subscriptions", main) { rows.childCount == 2 }
        rows.getChildAt(1).performClick()
        val details = awaitScreen(main, SubscriptionDetailsFragment::class.java).requireView()
        waitFor("its details", main) { visibleTexts(details).containsAll(listOf("Weekly shirts", "...4242")) }
    }

    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun aPaidServiceIsPaidNowWithTheSavedCard() {
        val server = StartPath.startBackend { seed -> seed.getAsJsonObject("concierge").getAsJsonArray("services")[1].asJsonObject.add("subscriptions", JsonArray()) }
        val main = StartPath().openMain()
        val form = openForm(main, StartPath.openTile(main, "concierge", ConciergeMainFragment::class.java).requireView(), "Dry cleaning")
        // Two items: a finger on the item's +.
        touch(form.findViewById<View>(R.id.llSelect)!!.findViewById(R.id.addBtn))
        click(form, R.id.btnSave)
        val payment = awaitScreen(main, CommonPaymentFragment::class.java).requireView()
        waitFor("the saved card", main) { visibleTexts(payment).any { "4242" in it } }
        // the service's name heads the screen; a service without plans has no subscribe button
        assertTrue(top(payment.findViewById(R.id.tvTitle)) < top(payment.findViewById(R.id.btn_common_pay_now)))
        // the button that charges the card comes after the card and its Change link
        assertTrue(top(payment.findViewById(R.id.tv_summary_change_card_fb)) < top(payment.findViewById(R.id.btn_common_pay_now)))
        assertFalse(payment.findViewById<View>(R.id.btn_common_subscribe).isShown)
        // it is charged at once: no word of a charge waiting for approval
        assertFalse(payment.findViewById<View>(R.id.disclaimer_text).isShown)
        // the service offers paying later too
        assertTrue(payment.findViewById<View>(R.id.btn_common_pay_later).isShown)
        payOnceTheCardIsTaken(main, server) { touch(payment.findViewById(R.id.btn_common_pay_now)) }
        val sent = fromOtherPhone("getMyConciergeRequests", "{}").getAsJsonObject("data").getAsJsonArray("page_data").single().asJsonObject
        assertEquals(listOf("Dry cleaning", "pay_now", "14.00"),
            listOf(sent.getAsJsonObject("service")["name"].asString, sent["payment_timing"].asString, sent["cost"].asString))
    }

    /** A refused service list shows the empty state instead of loading for ever. */
    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun aRefusedListShowsTheEmptyState() {
        StartPath.startBackend()
        val main = StartPath().openMain()
        StartPath.app().cbreConfig.userDetails.authToken = "expired-token"
        val concierge = StartPath.openTile(main, "concierge", ConciergeMainFragment::class.java).requireView()
        waitFor("the empty state", main) { main.getString(R.string.empty_services) in visibleTexts(concierge) }
    }

    /** A form without a summary still shows the list's header, not the service's description, when the user comes back from payment. */
    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun theFormKeepsTheListsHeaderOnComingBackFromPayment() {
        StartPath.startBackend { seed ->
            seed.getAsJsonObject("concierge").getAsJsonArray("services")[1].asJsonObject.apply { add("subscriptions", JsonArray()); remove("summary") }
        }
        val main = StartPath().openMain()
        val form = openForm(main, StartPath.openTile(main, "concierge", ConciergeMainFragment::class.java).requireView(), "Dry cleaning")
        assertTrue("What can we do for you?" in visibleTexts(form))
        touch(form.findViewById<View>(R.id.llSelect)!!.findViewById(R.id.addBtn))
        click(form, R.id.btnSave)
        awaitScreen(main, CommonPaymentFragment::class.java)
        main.onBackPressedDispatcher.onBackPressed()
        val again = visibleTexts(awaitScreen(main, ConciergeRequestFragment::class.java).requireView())
        assertTrue("What can we do for you?" in again)
        assertFalse("Collected and returned to reception." in again)
    }

    /** A profile without a mobile number: the form asks for it, and the request is sent with what the user enters. */
    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun aMissingMobileIsEnteredOnTheForm() {
        StartPath.startBackend { seed ->
            seed.getAsJsonArray("users")[0].asJsonObject.apply { addProperty("mobile_prefix", ""); addProperty("mobile_number", "") }
        }
        val main = StartPath().openMain()
        val form = openForm(main, StartPath.openTile(main, "concierge", ConciergeMainFragment::class.java).requireView(), "Desk cleaning")
        val mobile = form.findViewById<View>(R.id.etMobile)!!
        assertTrue(main.getString(R.string.mobile) in visibleTexts(mobile))
        assertTrue(FormInput.input(mobile).isEnabled)
        FormInput.type(mobile, "+447700900002")
        FormInput.type(form.findViewById(R.id.llSelect), "D-12")
        click(form, R.id.btnSave)
        waitFor("the answer", main) { ShadowDialog.getLatestDialog()?.let { it.isShowing && "Request received" in visibleTexts(it.window!!.decorView) } == true }
        val sent = fromOtherPhone("getMyConciergeRequests", "{}").getAsJsonObject("data").getAsJsonArray("page_data").single().asJsonObject
        assertEquals("+447700900002", sent.getAsJsonObject("service_data")["customer_mobile"].asString)
    }

    /** A required field that needs a newer app than this one asks the user to update the app. */
    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun aRequiredFieldForANewerAppAsksForAnUpdate() {
        StartPath.startBackend { seed ->
            seed.getAsJsonObject("concierge").getAsJsonArray("services")[0].asJsonObject.getAsJsonArray("capture_fields").add(JsonParser.parseString(
                """{"id":"cf1v","label":"Desk size","type":"input","attributes":{"options":[],"settings":{"is_required":true,"is_bold":false,"min_version":"1.72.0"}}}"""))
        }
        val main = StartPath().openMain()
        openForm(main, StartPath.openTile(main, "concierge", ConciergeMainFragment::class.java).requireView(), "Desk cleaning")
        waitFor("the update prompt", main) { runCatching { main.getString(R.string.modal_update_required_title) in visibleTexts(dialogRoot(main)) }.getOrDefault(false) }
    }
}
