/*
 * The tests drive the whole app through StartPath against a local backend, which each test starts
 * itself so the first can seed an extra category. The main screen is opened, then the latest_news
 * tile, and each step waits for text to appear rather than asserting at once. Filtering goes
 * through filterBy, which opens the category sheet, waits for its dialog, checks the offered
 * labels and taps one. For the video, the intent the article starts is only recorded, so the test
 * builds FullScreenVideoPlayerActivity from that intent by hand and drives its buttons.
 */
package com.dalteza.fusionapplication.feature.news.list

import android.app.Activity
import android.view.View
import android.widget.ImageButton
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.news.article.NewsArticleFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.video.FullScreenVideoPlayerActivity
import org.robolectric.Shadows.shadowOf
import com.dalteza.fusionapplication.feature.categoryfilter.FragmentFilterCategory
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From the News tile: the tile lists every article; its filter offers "All"
 * and the building's news categories, and picking one lists that category's articles alone, an
 * empty category or a refused call shows its message; an article opens from the list and its video
 * plays full screen, muted as the article's player was, its volume switched on and off, and
 * minimising hands the position back.
 */
// A tall screen, so every row of a list is laid out.
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class NewsListFragmentTest {

    private lateinit var server: BackendServer

    @After fun closeScreens() = StartPath.closeAll()

    /** Opens the filter sheet of [news] and taps [category] in it. */
    private fun filterBy(main: MainActivity, news: NewsListFragment, category: String): FragmentFilterCategory {
        // The menu icon on the news screen opens the category filter sheet.
        news.requireView().findViewById<View>(R.id.menu_icon).performClick()
        var sheet: FragmentFilterCategory? = null
        // The lambda keeps re-reading the fragment list until the sheet's dialog is showing,
        // leaving the found sheet in the captured variable.
        StartPath.waitFor("the filter", main) {
            sheet = main.supportFragmentManager.fragments.filterIsInstance<FragmentFilterCategory>().firstOrNull()
            sheet?.dialog?.isShowing == true
        }
        val rows = sheet!!.requireDialog().findViewById<RecyclerView>(R.id.rv_categories)
        // "All" comes first, then the building's categories; "Retail" is present only because the
        // first test seeds it.
        assertEquals(listOf("All", "Building", "Community", "Retail"), StartPath.visibleTexts(rows))
        StartPath.viewWithText(rows, category).performClick()
        return sheet!!
    }

    @Test
    fun theFilterNarrowsTheNewsToThePickedCategory() {
        // A category without news.
        server = StartPath.startBackend { seed ->
            seed.getAsJsonObject("client_configuration").getAsJsonArray("news_categories")
                .add(JsonObject().apply { addProperty("id", 9); addProperty("label", "Retail") })
        }
        val main = StartPath().openMain()
        val news = StartPath.openTile(main, "latest_news", NewsListFragment::class.java)
        val shown = { StartPath.visibleTexts(news.requireView()) }
        StartPath.waitFor("the reply", main) { "Summer rooftop social" in shown() }
        assertTrue("Lobby refurbishment complete" in shown())

        val sheet = filterBy(main, news, "Building")
        // Waiting for "Cycle store opening hours" as well as the absence of the social event shows
        // the filtered reply has replaced the earlier list.
        StartPath.waitFor("the reply", main) { "Summer rooftop social" !in shown() && "Cycle store opening hours" in shown() }
        assertTrue("Lobby refurbishment complete" in shown())
        // After a pick, the sheet is no longer attached.
        assertFalse(sheet.isAdded)

        filterBy(main, news, "Retail")
        // The seeded Retail category, id 9, has no articles, so the empty message is searched for
        // anywhere on the activity.
        StartPath.waitFor("the empty category", main) { "There is no news yet" in StartPath.visibleTexts(main) }

        // With the token replaced, the backend refuses the next category call and its "Invalid
        // auth key" message is shown.
        StartPath.app().cbreConfig.userDetails.authToken = "expired-token"
        filterBy(main, news, "Community")
        StartPath.waitFor("the refusal", main) { "Invalid auth key" in StartPath.visibleTexts(main) }
    }

    @Test
    fun anArticleOpensFromTheListAndPlaysItsVideoFullScreen() {
        server = StartPath.startBackend()
        val main = StartPath().openMain()
        val news = StartPath.openTile(main, "latest_news", NewsListFragment::class.java)
        StartPath.waitFor("the news", main) { "Cycle store opening hours" in StartPath.visibleTexts(news.requireView()) }

        // The card's "Read more" button, below the article's title.
        (StartPath.viewWithText(news.requireView(), "Cycle store opening hours").parent as View)
            .findViewById<View>(R.id.btnReadArticle).performClick()
        // The article screen replaces the list, and the test waits for the title to appear on it.
        val article = StartPath.awaitScreen(main, NewsArticleFragment::class.java)
        StartPath.waitFor("the article", main) { "Cycle store opening hours" in StartPath.visibleTexts(article.requireView()) }

        StartPath.touch(article.requireView().findViewById(R.id.playBtn))
        // This is the intent recorded when the play button was touched.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(FullScreenVideoPlayerActivity::class.java.name, started.component?.className)
        // setup() takes the hand-built activity through create, start and resume with the recorded
        // intent.
        val controller = Robolectric.buildActivity(FullScreenVideoPlayerActivity::class.java, started).setup()
        val screen = controller.get()
        val player = screen.findViewById<PlayerView>(R.id.playerView).player!!
        // The article's video path resolves against the local backend's base URL.
        assertEquals(server.baseUrl() + "files/cycle_store.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        val given = screen.intent.getFloatExtra("VIDEO_VOLUME", -1f)
        val muted = screen.intent.getBooleanExtra("VIDEO_MUTED", false)
        // A missing volume extra reads as -1. For example, if the extras are muted and 0.5, the
        // player starts at 0, the first click sets 0.5, and the second sets 0 again.
        assertEquals(if (muted) 0f else given, player.volume)
        val volume = screen.findViewById<ImageButton>(R.id.exo_volume)
        volume.performClick()
        assertEquals(if (muted) given else 0f, player.volume)
        volume.performClick()
        assertEquals(if (muted) 0f else given, player.volume)

        // The minimise button finishes the player with RESULT_OK and the playback position in the
        // result.
        screen.findViewById<ImageButton>(R.id.exo_full_screen).performClick()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(shadowOf(screen).resultIntent.hasExtra("KEY_VIDEO_POSITION"))
        // This ends the lifecycle of the activity the test built itself.
        controller.pause().stop().destroy()
    }
}
