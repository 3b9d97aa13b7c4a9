package com.dalteza.fusionapplication.feature.mobileaccess.requestaccess

import android.view.View
import com.dalteza.backend.BackendProbe
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.formfields.MultiLineTextFormFieldView
import com.dalteza.fusionapplication.feature.mobileaccess.AccessShell
import com.dalteza.fusionapplication.feature.mobileaccess.AccessTestSupport
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * MA-01: a user the building has not enabled for Dallanex gets the request-access screen from the
 * Dallanex tile; requesting access opens the help form, whose request reaches the building team
 * tagged with the integration.
 */
@RunWith(RobolectricTestRunner::class)
class MobileAccessRequestAccessFragmentTest {

    @After
    fun tearDown() = AccessShell.closeAll()

    @Test
    fun userNotEnabledRequestsAccessThroughTheHelpForm() {
        val user = BackendProbe.user(AccessTestSupport.server, "u1")
        user.addProperty("dallanex_building_access", "0")
        try {
            val main = AccessShell.openMain()
            val request = AccessShell.openTile(main, "dallanex_building_access", MobileAccessRequestAccessFragment::class.java)
            request.requireView().findViewById<View>(R.id.btnRequestAccess).performClick()

            val form = AccessShell.awaitScreen(main, MobileAccessTroubleRegisteringFragment::class.java)
            form.requireView().findViewById<MultiLineTextFormFieldView>(R.id.commentField).setText("Please enable my phone")
            val before = BackendProbe.helpRequests(AccessTestSupport.server).size()
            form.requireView().findViewById<View>(R.id.btnSubmitDetails).performClick()

            assertTrue(AccessTestSupport.waitUntil { BackendProbe.helpRequests(AccessTestSupport.server).size() > before })
            val sent = BackendProbe.helpRequests(AccessTestSupport.server).let { it.get(it.size() - 1).asJsonObject }
            assertEquals("Please enable my phone", sent.get("comment").asString)
            assertEquals("Dallanex", sent.get("integration_name").asString)
        } finally {
            user.remove("dallanex_building_access")
        }
    }
}
