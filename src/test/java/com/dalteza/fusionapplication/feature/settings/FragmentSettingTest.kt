package com.dalteza.fusionapplication.feature.settings

import android.view.View
import android.widget.CheckBox
import com.dalteza.backend.BackendProbe
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.common.consts.Config
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView
import com.dalteza.fusionapplication.feature.legal.TermsModalActivity
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * SET-01 from the "My profile" tile: the profile shows the stored details; saving a change with no
 * contact channel ticked is refused, with one ticked it goes to the server and is kept. LEG-02 and
 * SET-05: a policy accepted from the profile reaches the server, and switching marketing on after
 * it keeps the mandatory policies accepted. SET-09: for the client that keeps a ledger, the
 * ledger card opens on the account's balance.
 */
@RunWith(RobolectricTestRunner::class)
class FragmentSettingTest {

    private lateinit var server: BackendServer

    @Before fun startBackend() { server = StartPath.startBackend() }

    @After fun closeScreens() = StartPath.closeAll()

    @Test
    fun editNameNeedsAChannelThenSaves() {
        val main = StartPath().openMain()
        val profile = StartPath.openTile(main, "my_profile", FragmentSetting::class.java).requireView()
        val firstName = profile.findViewById<SingleLineTextFormFieldView>(R.id.firstNameField)!!
        assertEquals("Dana", firstName.text)

        firstName.text = "Danielle"
        listOf(R.id.cb_mail, R.id.cb_sms, R.id.cb_notification).forEach { profile.findViewById<CheckBox>(it)!!.isChecked = false }
        click(profile, R.id.btnSave)
        assertTrue(visibleTexts(main).contains(main.getString(R.string.toast_visitor_text)))
        // the user dismisses the notice before saving again: a snackbar queued behind a shown one is held weakly
        tap(main.window.decorView, main.getString(R.string.dismiss_button_text))
        waitFor("the notice gone", main) { !visibleTexts(main).contains(main.getString(R.string.toast_visitor_text)) }

        profile.findViewById<CheckBox>(R.id.cb_mail)!!.isChecked = true
        click(profile, R.id.btnSave)
        waitFor("the saved notice", main) { visibleTexts(main).contains(main.getString(R.string.toast_details)) }
        val user = (main.application as CbreApplication).cbreConfig.userDetails
        assertEquals("Danielle", user.firstName)
        assertEquals("true", user.isEmailChecked)
    }

    @Test
    fun acceptThePolicyThenSwitchMarketingOn() {
        val main = StartPath().openMain()
        val profile = StartPath.openTile(main, "my_profile", FragmentSetting::class.java).requireView()
        val policies = BackendProbe.user(server, "u1").getAsJsonObject("policies")
        click(profile, R.id.ll_parent_terms_policies)
        click(profile, R.id.ll_general_vendor)
        val terms = Robolectric.buildActivity(TermsModalActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        click(terms, R.id.acceptBtn)
        waitFor("the accepted policy", terms) { terms.isFinishing }
        assertEquals("accepted", policies.get("3").asString)

        click(profile, R.id.ll_parent_communication)
        click(profile, R.id.marketing_switch)
        waitFor("the marketing consent", main) { policies.get("4")?.asString == "accepted" }
        // the terms of use and the privacy policy the user accepted on registering stay accepted
        assertEquals(listOf("accepted", "accepted"), listOf("1", "2").map { policies.get(it).asString })
    }

    @Test
    fun theLedgerCardShowsTheBalance() {
        Config.client = AppConsts.CLIENT.THE_CAMELLIAS
        try {
            val main = StartPath().openMain()
            val profile = StartPath.openTile(main, "my_profile", FragmentSetting::class.java).requireView()
            val ledger = profile.findViewById<View>(R.id.cv_my_ledger)!!
            waitFor("the ledger", main) { visibleTexts(ledger).contains("My ledger (WH-1001)") }
            assertFalse(ledger.findViewById<View>(R.id.expanded_layout)!!.isShown)

            click(ledger, R.id.header)
            val texts = visibleTexts(ledger)
            assertTrue(texts.toString(), texts.any { it.startsWith("£") && it.contains("42.50") })
            assertFalse(ledger.findViewById<View>(R.id.loading_holder)!!.isShown || ledger.findViewById<View>(R.id.retry_holder)!!.isShown)
        } finally {
            Config.client = AppConsts.CLIENT.HOST_CORE
        }
    }
}
