package com.dalteza.fusionapplication.feature.taxi

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.onboard.OnboardFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.button.MaterialButton
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * From the "Taxis" tile (the stands and a stand's live page) and from the "Taxi
 * map" tile (the markers on the map and the overview sorted by status), the stand-in seeded with
 * five stands: green, yellow, red, green but out of service, and "Green".
 */
@RunWith(RobolectricTestRunner::class)
class TaxiJobsTest {
    private lateinit var main: MainActivity

    @After fun close() = StartPath.closeAll()

    private lateinit var backend: BackendServer

    private fun open() {
        backend = StartPath.startBackend(::fiveStands)
        main = StartPath().openMain()
    }

    private fun fiveStands(seed: JsonObject) {
        val template = seed.getAsJsonArray("taxi_stands")[0].asJsonObject
        val stands = JsonArray()
        listOf("green" to "open", "yellow" to "open", "red" to "open", "green" to "out_of_service", "Green" to "open")
            .forEachIndexed { i, (color, status) ->
                stands.add(template.deepCopy().apply {
                    addProperty("markerId", "t$i"); addProperty("name", "Rank $i"); addProperty("color", color)
                    addProperty("status", status); addProperty("streamUrl", "https://live.example.test/t$i")
                })
            }
        seed.add("taxi_stands", stands)
    }

    @Test
    fun theStandsAreListedAndATappedStandOpensItsLivePage() {
        open()
        val stands = StartPath.openTile(main, "taxi_service", TaxisFragment::class.java).requireView()
        waitFor("the stands", main) { visibleTexts(stands).contains("Rank 0") }
        val list = stands.findViewById<RecyclerView>(R.id.recyclerview)
        assertEquals(5, list.adapter!!.itemCount)
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.statusLabel) }.forEach {
            assertTrue(ColorUtils.calculateContrast(it.currentTextColor, (it.background as GradientDrawable).color!!.defaultColor) >= 4.5)
        }

        list.scrollToPosition(1)
        waitFor("the second stand", main) { visibleTexts(stands).contains("Rank 1") }
        tap(stands, "Rank 1")
        val page = awaitScreen(main, TaxiWebViewFragment::class.java).requireView()
        assertEquals("https://live.example.test/t1", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun standsThatCannotBeFetchedShowTheEmptyState() {
        open()
        backend.stop()
        val stands = StartPath.openTile(main, "taxi_service", TaxisFragment::class.java).requireView()

        waitFor("the empty state", main) { visibleTexts(stands).contains(main.getString(R.string.taxi_empty_state_title)) }
    }

    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun theMapShowsTheStandsAndTheOverviewSortsThemByStatus() {
        open()
        val taxi = StartPath.openTile(main, "old_taxi_service", TaxiFragment::class.java)
        val mapFragment = taxi.childFragmentManager.findFragmentById(R.id.taxi_map)
        assertTrue(mapFragment is SupportMapFragment)

        // Play services has no map here: the ready map reaches the screen as a device hands it over
        val map = GoogleMapStandIn()
        taxi.onMapReady(map.map())
        waitFor("the markers", main) { map.markers.size == 5 }
        assertEquals(listOf("Rank 0", "Rank 1", "Rank 2", "Rank 3", "Rank 4"), map.markers.map { it.title })

        val overview = taxi.requireView().findViewById<View>(R.id.bottom_list)
        waitFor("the overview", main) { visibleTexts(overview).contains("Rank 4") }
        assertFalse(taxi.requireView().findViewById<View>(R.id.map_cover).isShown)
        assertTrue(overview.findViewById<View>(R.id.taxi_state_progress).height > 0)
        val texts = visibleTexts(overview)
        fun section(title: Int) = texts.indexOf(main.getString(title))
        val quiet = section(R.string.taxi_idle_text)
        val busy = section(R.string.taxi_busy_text)
        val veryBusy = section(R.string.taxi_very_busy_text)
        val offline = section(R.string.taxi_offline_text)
        assertTrue(listOf(quiet, busy, veryBusy, offline).zipWithNext().all { (a, b) -> a in 0 until b })
        fun standsIn(from: Int, to: Int) = texts.subList(from, to).filter { it.startsWith("Rank") }
        assertEquals(listOf("Rank 0"), standsIn(quiet, busy))
        assertEquals(listOf("Rank 1"), standsIn(busy, veryBusy))
        assertEquals(listOf("Rank 2"), standsIn(veryBusy, offline))
        // out of service, and a colour the app does not know, are both offline
        assertEquals(listOf("Rank 3", "Rank 4"), standsIn(offline, texts.size))

        // the banner's statuses side by side on a phone: a finger on Very busy shows its stand
        StartPath.touch(StartPath.viewWithText(taxi.requireView().findViewById(R.id.taxi_banner), main.getString(R.string.taxi_very_busy_text)))
        val detail = taxi.requireView().findViewById<View>(R.id.location_detail_layout)
        waitFor("the very busy stand", main) { "Rank 2" in visibleTexts(detail) }

        // the filter line lies over the map on an opaque fill of its own, its text inset and read on it
        fun readsOverTheMap(line: TextView) {
            val fill = (line.background as ColorDrawable).color
            assertEquals(255, Color.alpha(fill))
            assertTrue(line.paddingStart > 0 && line.paddingTop > 0 && line.paddingBottom > 0)
            assertTrue(StartPath.contrast(line) >= 4.5)
        }
        val filter = detail.findViewById<TextView>(R.id.filter_view)
        val veryBusyText = main.getString(R.string.taxi_very_busy_text)
        assertEquals(main.getString(R.string.taxi_filter_btn_text, veryBusyText), filter.text.toString())
        readsOverTheMap(filter)
        // the filter's name is what reads bold
        val shown = filter.text as Spanned
        val bold = shown.getSpans(0, shown.length, StyleSpan::class.java).single { it.style == Typeface.BOLD }
        assertEquals(veryBusyText, shown.substring(shown.getSpanStart(bold), shown.getSpanEnd(bold)))
        // a finger on it clears the filter
        StartPath.touch(filter)
        waitFor("the overview again", main) { !detail.isShown }

        // a finger on a marker lists all stands under the overview line, which reads over the map too
        map.tapMarker("Rank 1")
        val general = detail.findViewById<TextView>(R.id.general_view)
        waitFor("all locations", main) { general.isShown }
        readsOverTheMap(general)
    }

    @Test
    fun aUserWhoAllowsOnlyApproximateLocationIsShownOnTheMap() {
        open()
        // location was not allowed at the start: the map asks for it
        shadowOf(main.application).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val taxi = StartPath.openTile(main, "old_taxi_service", TaxiFragment::class.java)
        val map = GoogleMapStandIn()
        taxi.onMapReady(map.map())
        waitFor("the location question", main) { shadowOf(main).lastRequestedPermission != null }
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), asked.requestedPermissions.toList())
        // the user picks "Approximate": fine is denied, coarse granted
        shadowOf(main.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED))
        waitFor("the user's location on the map", main) { map.myLocation }
    }

    /** The taxi map's first visit: the tutorial's pages say what the map shows; an empty section says it has no stands. */
    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun theTutorialExplainsTheMapAndAnEmptySectionSaysSo() {
        StartPath.startBackend()
        main = StartPath().openMain()
        val taxi = StartPath.openTile(main, "old_taxi_service", TaxiFragment::class.java)
        taxi.onMapReady(GoogleMapStandIn().map())
        val overview = taxi.requireView().findViewById<View>(R.id.bottom_list)
        // the seed's one stand is quiet: busy and very busy have none
        waitFor("the empty sections", main) { visibleTexts(overview).count { it == "No taxi stands right now" } == 2 }

        var tutorial: OnboardFragment? = null
        waitFor("the tutorial", main) {
            tutorial = taxi.childFragmentManager.fragments.filterIsInstance<OnboardFragment>().firstOrNull { it.dialog?.isShowing == true }
            tutorial != null
        }
        val pages = tutorial!!.requireView()
        val pager = pages.findViewById<ViewPager>(R.id.walkthrough_pager)
        fun page() = visibleTexts(pager.getChildAt(pager.currentItem))
        assertEquals(listOf("Taxi stands on the map", "Each pin is a taxi stand, coloured by how busy it is."), page())
        // Next's white text reads on its fill
        val next = pages.findViewById<MaterialButton>(R.id.register_btn)
        assertTrue(ColorUtils.calculateContrast(next.currentTextColor, next.backgroundTintList!!.defaultColor) >= 4.5)
        StartPath.touch(next)
        assertEquals("Taxis and queues", page().first())
    }

    /** A marker tapped while the cleared filter's list is still fading out lists all stands, and the list stays. */
    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun aMarkerTappedWhileTheListFadesOutKeepsTheListShown() {
        open()
        val taxi = StartPath.openTile(main, "old_taxi_service", TaxiFragment::class.java)
        val map = GoogleMapStandIn()
        taxi.onMapReady(map.map())
        waitFor("the markers", main) { map.markers.size == 5 }
        waitFor("the overview", main) { "Rank 4" in visibleTexts(taxi.requireView().findViewById<View>(R.id.bottom_list)) }
        StartPath.touch(StartPath.viewWithText(taxi.requireView().findViewById(R.id.taxi_banner), main.getString(R.string.taxi_very_busy_text)))
        val detail = taxi.requireView().findViewById<View>(R.id.location_detail_layout)
        waitFor("the very busy stand", main) { "Rank 2" in visibleTexts(detail) }

        // the filter is cleared, and before its list has faded out (half a second on a phone; the
        // looper here runs the fade to its end as soon as it idles) a marker is tapped
        detail.findViewById<View>(R.id.filter_view).performClick()
        map.tapMarker("Rank 1")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(detail.findViewById<View>(R.id.general_view).isShown)
        assertEquals(1f, detail.alpha)
    }
}
