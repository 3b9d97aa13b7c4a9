package com.dalteza.fusionapplication.feature.payment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.commercetest.ShellActivity
import com.dalteza.fusionapplication.commercetest.SignedIn
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.request.adhocorder.CaptureFieldOption
import com.dalteza.fusionapplication.data.model.request.adhocorder.CaptureFieldsModel
import com.dalteza.fusionapplication.data.model.request.concierge.PutServicesRequest
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

/**
 * CON-03: a paid concierge service is paid with the saved card shown on the payment screen, and
 * the request reaches the server paid now, at its price.
 */
@RunWith(RobolectricTestRunner::class)
class CommonPaymentFragmentTest {

    @Test
    fun aServiceIsPaidNowWithTheSavedCard() {
        SignedIn.start()
        SharedPrefWrapper(SignedIn.app).setCardId("101")
        // Two items of dry cleaning, handed over as the request screen hands them over.
        val request = PutServicesRequest().apply {
            serviceId = "s2"; name = "Dana Demo"; email = "dana@northwind.test"
            captureFields = arrayListOf(CaptureFieldsModel("cf2", null, listOf(CaptureFieldOption("Item", 2))))
        }
        val args = Bundle().apply {
            putString("pay_now", "1"); putString("pay_later", "1"); putString("subscribe", "0")
            putDouble("total_cost", 14.0)
            putString("adhocConciergePayment", Gson().toJson(request))
        }
        val screen = CommonPaymentFragment.newInstance(args, "concierge", false, "£")
        ShellActivity.show(screen)

        SignedIn.await("saved card") {
            screen.view?.findViewById<TextView>(R.id.tv_summary_card_number_fb)?.text?.toString()?.takeIf { it.endsWith("4242") }
        }
        screen.requireView().findViewById<View>(R.id.btn_common_pay_now).performClick()

        // The confirmation that follows needs the app's MainActivity shell, so the main thread is
        // not run on from here; the request is looked up on the server as it arrives.
        val deadline = System.currentTimeMillis() + 5000
        var sent: JsonObject? = null
        while (sent == null && System.currentTimeMillis() < deadline) {
            val reply = URL(SignedIn.server().baseUrl() + "api/getMyConciergeRequests").openConnection()
                .apply { setRequestProperty("Authorization", "demo-user-token") }.getInputStream().readBytes().decodeToString()
            sent = JsonParser.parseString(reply).asJsonObject.getAsJsonObject("data").getAsJsonArray("page_data").firstOrNull()?.asJsonObject
            if (sent == null) Thread.sleep(50)
        }
        assertEquals("Dry cleaning", sent!!.getAsJsonObject("service").get("name").asString)
        assertEquals("pay_now", sent.get("payment_timing").asString)
        assertEquals("14.00", sent.get("cost").asString)
    }
}
