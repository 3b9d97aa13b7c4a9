/*
 * Opens the events tile from the main screen against a started backend and checks three things in
 * order: each event's cost and its label's contrast over the card, the filter icon's size and the
 * category it narrows to, and the detail screen a tapped row opens. The row helper finds a row by
 * its visible title and scrolls the list when it has to.
 */
package com.dalteza.fusionapplication.feature.events.events

import android.graphics.Color
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.categoryfilter.FragmentFilterCategory
import com.dalteza.fusionapplication.feature.events.details.EventDetailsFragment
import com.dalteza.fusionapplication.feature.events.main.EventMainFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.settle
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/**
 * From the "Events & classes" tile: events are listed with their cost, a category narrows
 * the list and a tap opens the event.
 */
@RunWith(RobolectricTestRunner::class)
class EventsListTest {

    /**
     * Closes every screen StartPath opened, so none carries into the next test.
     */
    @After fun closeScreens() = StartPath.closeAll()

    /** The row of [list] that shows [title], scrolled to as a user would. */
    private fun row(list: RecyclerView, title: String): View {
        // This is the next adapter position to scroll to. It rises by one after each miss, so the
        // search gives up after at most itemCount plus one looks.
        var position = 0
        while (true) {
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { title in visibleTexts(it) }?.let { return it }
            // With no adapter the count counts as 0, so the first miss already fails with a
            // message that names the title.
            check(position < (list.adapter?.itemCount ?: 0)) { "no \"$title\" in the list" }
            list.scrollToPosition(position++)
            // Gives the scrolled list a moment through StartPath.settle before its children are
            // searched again.
            settle(50)
        }
    }

    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun eventsAreListedNarrowedByCategoryAndOpened() {
        StartPath.startBackend()
        val main = StartPath().openMain()
        val screen = StartPath.openTile(main, "event_and_classes", EventMainFragment::class.java).requireView()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerview)!!
        // The rows come from the backend, so this waits until the first title shows before
        // checking costs.
        waitFor("the events", main) { "Morning yoga" in visibleTexts(list) }
        assertTrue("Free" in visibleTexts(row(list, "Morning yoga")))
        assertTrue("£12.00" in visibleTexts(row(list, "Tenant breakfast")))
        // each cost reads on its label: the colour it is tinted with, at the label's alpha, over the card
        for (title in listOf("Morning yoga", "Tenant breakfast")) row(list, title).let { card ->
            val it = card.findViewById<TextView>(R.id.costLabel)
            val tint = ReflectionHelpers.callInstanceMethod<Int>(it.background.colorFilter as PorterDuffColorFilter, "getColor")
            // The label's background alpha goes onto the tint, and the result is blended over the
            // card's colour. For example, an alpha of 51 (a fifth) over a white card turns a tint
            // channel of 0 into 204.
            val fill = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(tint, Color.alpha((it.background as GradientDrawable).color!!.defaultColor)),
                (card as CardView).cardBackgroundColor.defaultColor)
            // The label's text colour must reach a contrast ratio of at least 4.5 to 1 against
            // that blend.
            assertTrue(ColorUtils.calculateContrast(it.currentTextColor, fill) >= 4.5)
        }

        // the toolbar's filter icon, of a finger's size, opens the categories
        val filter = screen.findViewById<View>(R.id.menu_icon)!!
        // This converts 24 dp to pixels: at a density of 2.0 the icon's smaller side must be at
        // least 48 px.
        assertTrue("filter ${filter.width}x${filter.height}", minOf(filter.width, filter.height) >= 24 * main.resources.displayMetrics.density)
        StartPath.touch(filter)
        tap(awaitScreen(main, FragmentFilterCategory::class.java).dialog!!.window!!.decorView, "Networking")
        // Only one row may remain after choosing Networking, and it must be Tenant breakfast.
        waitFor("the category", main) { list.adapter?.itemCount == 1 && "Tenant breakfast" in visibleTexts(list) }

        tap(list, "Tenant breakfast")
        val details = awaitScreen(main, EventDetailsFragment::class.java)
        waitFor("the event", main) { visibleTexts(details.requireView()).contains("Tenant breakfast") }
    }
}
