package com.dalteza.fusionapplication.feature.legal

import android.app.Activity
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.backend.BackendProbe
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.provider.PolicyProvider
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.repository.BuildingRepository
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.settings.FragmentSetting
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.settle
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.touch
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
import org.robolectric.shadows.ShadowDialog

/**
 * On the policies a registered user's building has: reading the terms from the profile
 * shows the policy page with no answer buttons; under forced acceptance a mandatory policy can be
 * neither declined nor left; accepting an optional one is sent to the server and returned to the
 * caller. Scrolling a long list of vendors' own policies to its end and agreeing sends each policy as the user
 * left it.
 */
@RunWith(RobolectricTestRunner::class)
class TermsModalActivityTest {

    private lateinit var server: BackendServer

    @Before fun startBackend() { server = StartPath.startBackend() }

    @After fun closeScreens() = StartPath.closeAll()

    @Test
    fun readForceAndAccept() {
        val path = StartPath()
        val main = path.openMain()
        val policies = PolicyProvider.getInstance().policies
        val app = org.robolectric.RuntimeEnvironment.getApplication()

        // the mandatory terms of use, read from the profile: no answer to give
        val profile = StartPath.openTile(main, "my_profile", FragmentSetting::class.java).requireView()
        touch(profile.findViewById(R.id.ll_parent_terms_policies))
        touch(profile.findViewById(R.id.ll_terms))
        val read = path.follow(main, TermsModalActivity::class.java)
        assertEquals(policies.termsPolicy.link, shadowOf(read.findViewById<WebView>(R.id.term_webview)).lastLoadedUrl)
        assertFalse(read.findViewById<View>(R.id.acceptBtn)!!.isShown || read.findViewById<View>(R.id.declineBtn)!!.isShown)

        val forced = Robolectric.buildActivity(TermsModalActivity::class.java,
            TermsModalActivity.createIntent(app, policies.privacyPolicy, TermsModalActivity.Mode.FORCE_WRITE)).setup().get()
        touch(forced, R.id.declineBtn)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        forced.onBackPressed()
        assertFalse(forced.isFinishing)

        val write = Robolectric.buildActivity(TermsModalActivity::class.java,
            TermsModalActivity.createIntent(app, policies.marketingPolicy, TermsModalActivity.Mode.WRITE)).setup().get()
        touch(write, R.id.acceptBtn)
        waitFor("the server to take the answer", write) { write.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(write).resultCode)
        assertTrue(shadowOf(write).resultIntent.getBooleanExtra(TermsModalActivity.ACCEPT_POLICY_KEY, false))

        // the server now reports the marketing policy as accepted
        var building: BuildingDataModel? = null
        BuildingRepository().getBuildingData(object : RequestListener<BuildingDataModel> {
            override fun onSuccess(data: BuildingDataModel?) { building = data }
            override fun onError(errorResponse: ErrorResponse) = throw AssertionError(errorResponse.errorMessage)
        })
        waitFor("the building data", write) { building != null }
        assertEquals("accepted", building!!.policy!!.marketing!!.status)
    }

    @Test
    fun scrollingTheVendorsPoliciesLeavesEachAsItWas() {
        // Twenty-four more vendors, the first twelve of whose policies the user has accepted.
        server = StartPath.startBackend { seed ->
            val vendors = seed.getAsJsonArray("vendors")
            val answers = seed.getAsJsonArray("users")[0].asJsonObject.getAsJsonObject("policies")
            (1..24).forEach { i ->
                vendors.add(vendors[0].asJsonObject.deepCopy().apply {
                    getAsJsonObject("details").apply {
                        addProperty("id", "${100 + i}")
                        addProperty("vendor_name", "Vendor $i")
                        getAsJsonObject("policy").apply { addProperty("id", "p$i"); addProperty("title", "Vendor $i terms") }
                    }
                })
                if (i <= 12) answers.addProperty("p$i", "accepted")
            }
        }
        val path = StartPath()
        val main = path.openMain()
        val profile = StartPath.openTile(main, "my_profile", FragmentSetting::class.java).requireView()
        touch(profile.findViewById(R.id.ll_parent_terms_policies))
        touch(profile.findViewById(R.id.ll_vendors))
        val vendors = path.follow(main, MultiTermsActivity::class.java)

        // the list lays out only the rows on screen: scrolled one row at a time to its end
        val list = vendors.findViewById<RecyclerView>(R.id.vendors_list)!!
        (0 until list.adapter!!.itemCount).forEach { list.scrollToPosition(it); settle(20) }
        touch(vendors, R.id.tvAccept)
        waitFor("the vendors' policies", vendors) { vendors.isFinishing }
        val answers = BackendProbe.user(server, "u1").getAsJsonObject("policies")
        assertEquals((1..24).map { it <= 12 }, (1..24).map { answers.get("p$it").asString == "accepted" })
    }
}
