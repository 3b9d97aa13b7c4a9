/*
 * Tests the Building info screen end to end against a seeded backend, reached through the real
 * start path and the menu tile. The helpers build on one another: openBuildingInfo starts the
 * backend, optionally edits its seed first, opens the main screen and then the tile. page switches
 * tabs by touching the tab's title and waits on the child fragment that tab attaches. The
 * refused-call tests spoil the user's token after the main screen has opened, so only the calls
 * that follow are refused.
 */
package com.dalteza.fusionapplication.feature.buildinginfo

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.buildinginfo.amenities.FragmentGallery
import com.dalteza.fusionapplication.feature.buildinginfo.contacts.FragmentLeasing
import com.dalteza.fusionapplication.feature.buildinginfo.directory.FragmentAbout
import com.dalteza.fusionapplication.data.repository.FloorPlansRepository
import com.dalteza.fusionapplication.feature.buildinginfo.floorplans.FloorPlansFragment
import com.dalteza.fusionapplication.feature.buildinginfo.floorplans.FloorPlansViewModel
import com.dalteza.fusionapplication.feature.buildinginfo.floorplans.FloorPlansViewModelFactory
import com.dalteza.fusionapplication.feature.buildinginfo.map.FragmentMap
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.viewWithText
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.google.android.gms.maps.SupportMapFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * From the Building info tile: the server's tabs, the directory, the amenities gallery,
 * the key contacts (or the leasing contact when there are none), the map and the tenant's floor
 * plan, its picture from the server; a refused call shows the server's message, and a refused floor
 * plan call fails with it.
 */
// A tall screen, so every row of a list is laid out.
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class BuildingInfoTest {

    /**
     * Each test starts its own backend and screens, so whatever a test opened is closed before the
     * next one runs.
     */
    @After fun closeScreens() = StartPath.closeAll()

    /**
     * The seed edit runs on the backend's seed JSON before it starts, so the tile loads the edited
     * building from its first call.
     */
    private fun openBuildingInfo(seedEdit: ((com.google.gson.JsonObject) -> Unit)? = null): FragmentBuildingInfo {
        StartPath.startBackend(seedEdit)
        val main = StartPath().openMain()
        return StartPath.openTile(main, "building_info", FragmentBuildingInfo::class.java)
    }

    /**
     * single() throws unless exactly one fragment of the given type is attached, which also
     * catches a page opened twice. With no texts the wait passes at once, because containsAll of
     * an empty list is true.
     */
    private fun <T : Fragment> page(info: FragmentBuildingInfo, title: String, type: Class<T>, vararg texts: String): T {
        StartPath.touch(viewWithText(info.requireView(), title))
        val page = info.childFragmentManager.fragments.filterIsInstance(type).single()
        waitFor("$title showing ${texts.toList()}", info.requireActivity()) { visibleTexts(page.requireView()).containsAll(texts.toList()) }
        return page
    }

    @Test
    fun everyTabShowsTheBuildingFromTheTile() {
        val info = openBuildingInfo()
        // The tabs come from the server, so "Floor plans" showing marks the answer as arrived; the
        // remaining titles are then checked in one assertion.
        waitFor("the tabs", info.requireActivity()) { "Floor plans" in visibleTexts(info.requireView()) }
        assertTrue(visibleTexts(info.requireView()).containsAll(listOf("One Canal Square", "Directory", "Amenities", "Map", "Contacts")))

        val directory = page(info, "Directory", FragmentAbout::class.java, "Northwind Ltd", "Floor 3", "Contoso Partners", "Floor 5")
        // a card reads its tenant, floor and blurb, then its contacts; a finger on the e-mail row writes to it
        val card = directory.requireView().findViewById<RecyclerView>(R.id.rvAbout).getChildAt(0)
        // The card's whole reading order is compared, so a reordered, added or missing row fails
        // here.
        assertEquals(listOf("Northwind Ltd", "Floor 3", "Logistics software", "Contact person", "Ann Lee", "Email", "ann@northwind.test",
            "Phone", "+44 20 7946 0100", "Visit website", "https://northwind.test"), visibleTexts(card))
        val mailIcon = card.findViewById<View>(R.id.vEmailAddress).findViewById<View>(R.id.iconImage)
        // The icon's height in pixels is converted to dp and rounded; for example, 72 px at
        // density 3.0 gives 24.
        assertEquals(24, Math.round(mailIcon.height / mailIcon.resources.displayMetrics.density))
        // the contact links read on the screen's grey, as on the cards' white
        assertTrue(ColorUtils.calculateContrast(viewWithText(card, "ann@northwind.test").currentTextColor, StartPath.app().cbreConfig.theme.app_background_color!!) >= 4.5)
        StartPath.touch(card.findViewById(R.id.vEmailAddress))
        // Robolectric records the started intents instead of launching them, and this takes the
        // next recorded one. If the touch started nothing, the result is null and the following
        // line fails.
        val mail = shadowOf(info.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO to "mailto:ann@northwind.test", mail.action to mail.dataString)
        page(info, "Amenities", FragmentGallery::class.java, "Gym", "Cafe")
        val contacts = page(info, "Contacts", FragmentLeasing::class.java, "Sam Green", "Building manager", "Lena Ortiz", "Security lead")
        // With key contacts in the seed, the leasing contact's scroll view stays hidden, whether
        // it is GONE or INVISIBLE.
        assertTrue(contacts.requireView().findViewById<View>(R.id.svLeasing).visibility != View.VISIBLE)
        val map = page(info, "Map", FragmentMap::class.java)
        assertTrue(map.childFragmentManager.findFragmentById(R.id.map_fragment) is SupportMapFragment)
        val plans = page(info, "Floor plans", FloorPlansFragment::class.java, "Level 3").requireView()
        // The picture arrives after the "Level 3" text, so the test waits for the container's
        // first child to be an ImageView that holds a drawable.
        waitFor("the plan's picture", info.requireActivity()) {
            (plans.findViewById<ViewGroup>(R.id.imageViewContainer).getChildAt(0) as? ImageView)?.drawable != null
        }
        // the tip until the user closes it
        val tip = plans.findViewById<View>(R.id.tipBarView)
        assertTrue(visibleTexts(tip).contains("Pinch to zoom or turn the floor plan, and drag to move it"))
        StartPath.touch(tip.findViewById(R.id.btnClose))
        // isShown is false when the tip or any of its parents is not visible.
        assertFalse(tip.isShown)
    }

    /** The plans load with the tabs, so the screen cannot ask again once the user's key is refused. */
    @Test
    fun aRefusedFloorPlanCallFailsWithTheServersMessage() {
        StartPath.startBackend()
        StartPath().openMain()
        // The token is replaced only after openMain, so the app's start succeeds and only the view
        // model's call is refused.
        StartPath.app().cbreConfig.userDetails.authToken = "expired-token"
        // Made as FloorPlansFragment makes it.
        val viewModel = FloorPlansViewModelFactory(FloorPlansRepository()).create(FloorPlansViewModel::class.java)
        viewModel.getFloorPlans()
        waitFor("the refusal") { viewModel.state.value is Resource.Failure }
        // A Failure with no throwable gives a null message here, which also fails the assertion.
        assertEquals("Invalid auth key", (viewModel.state.value as Resource.Failure).throwable?.message)
    }

    @Test
    fun withoutKeyContactsTheLeasingContactIsShownAndMailed() {
        // Removing "keycontacts" leaves the Contacts tab with only the leasing contact to show.
        val info = openBuildingInfo { seed ->
            seed.getAsJsonObject("building_info").getAsJsonObject("page").getAsJsonObject("Contacts").remove("keycontacts")
        }
        waitFor("the tabs", info.requireActivity()) { "Contacts" in visibleTexts(info.requireView()) }
        val leasing = page(info, "Contacts", FragmentLeasing::class.java, "Priya Shah")

        tap(leasing.requireView(), "Email")
        val chooser = shadowOf(info.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the mail intent under EXTRA_INTENT, and the recipients sit in that
        // inner intent.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("leasing@canalsquare.test"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }

    @Test
    fun aRefusedCallShowsTheServersMessage() {
        StartPath.startBackend()
        val main = StartPath().openMain()
        StartPath.app().cbreConfig.userDetails.authToken = "expired-token"
        val info = StartPath.openTile(main, "building_info", FragmentBuildingInfo::class.java)
        // Either a toast or on-screen text counts, so the check holds whichever way the screen
        // reports the refusal.
        waitFor("the error", main) { ShadowToast.getTextOfLatestToast() == "Invalid auth key" || "Invalid auth key" in visibleTexts(main) }
        // No Directory tab means the tabs were never built from a refused answer.
        assertTrue("Directory" !in visibleTexts(info.requireView()))
    }
}
