/*
 * Drives the app from its start screen against a local backend whose seed data gets one extra link
 * on article 2. It then walks from the news tile to that article and opens its links sheet through
 * the fragment manager of the main activity. Finally it checks the sheet's rows and the intent
 * that tapping one starts, using the waiting and tapping helpers of StartPath.
 */
package com.dalteza.fusionapplication.customview

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.news.article.NewsArticleFragment
import com.dalteza.fusionapplication.feature.news.list.NewsListFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.viewWithText
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * On an article with two links: its links button opens the sheet that lists both, and the
 * tapped link is followed (here an e-mail address, handed to the mail app) and the sheet closed.
 */
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class ExternalLinksSheetTest {

    /**
     * Closes every screen opened by the test after it, so the next test starts without them.
     */
    @After fun closeScreens() = StartPath.closeAll()

    @Test
    fun theSheetListsTheArticlesLinksAndFollowsTheTappedOne() {
        // The lambda edits the seed JSON before the backend serves it; the article whose id is "2"
        // already holds the "Sign up" link, and a second, e-mail link is appended to its list.
        val server = StartPath.startBackend { seed ->
            val article = seed.getAsJsonArray("news").map { it.asJsonObject }.first { it.get("id").asString == "2" }
            article.getAsJsonObject("external_links").getAsJsonArray("links").add(JsonParser.parseString(
                """{"id": 2, "link_type": "email", "link_address": "social@canalsquare.test", "button_text": "Ask the organisers",
                   "use_internal_browser": false, "link_to_type": "", "link_to_id": 0}"""))
        }
        // Opens the main activity, then the news list screen through its "latest_news" tile.
        val main = StartPath().openMain()
        val list = StartPath.openTile(main, "latest_news", NewsListFragment::class.java).requireView()
        waitFor("the articles", main) { visibleTexts(list).contains("Summer rooftop social") }
        // Climbs from the title's text view through its parents until one holds a read button, so
        // the button clicked is the one on the card of that article.
        generateSequence<View>(viewWithText(list, "Summer rooftop social")) { it.parent as? View }
            .mapNotNull { it.findViewById<View>(R.id.btnReadArticle) }.first().performClick()
        val article = StartPath.awaitScreen(main, NewsArticleFragment::class.java).requireView()
        waitFor("the links button", main) { visibleTexts(article).contains("Links") }

        tap(article, "Links")
        // Filled inside the wait below, because the sheet only joins the fragment manager some
        // time after the tap.
        var sheet: ExternalLinksSheet? = null
        waitFor("the links sheet", main) {
            sheet = main.supportFragmentManager.fragments.filterIsInstance<ExternalLinksSheet>().firstOrNull()
            // A sheet that is added but not yet laid out keeps the wait going.
            sheet?.view?.isShown == true
        }
        val rows = sheet!!.requireView().findViewById<RecyclerView>(R.id.recyclerview)!!
        // Waits for the adapter to lay out both rows before their texts are read.
        waitFor("the rows", main) { rows.childCount == 2 }
        // The seeded link comes first and the appended one second, so the sheet keeps the order of
        // the links array.
        assertEquals(listOf("Sign up", "Ask the organisers"), visibleTexts(rows))

        tap(rows, "Ask the organisers")
        // Reads the intent that the tap handed to the system.
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:social@canalsquare.test", mail.dataString)
        // Gives the sheet's dismissal time to finish before checking it is gone.
        StartPath.settle(500)
        assertFalse(sheet!!.isAdded)
        server.stop()
    }
}
