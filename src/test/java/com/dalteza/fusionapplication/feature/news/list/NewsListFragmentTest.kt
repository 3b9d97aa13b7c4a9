package com.dalteza.fusionapplication.feature.news.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.news.article.NewsArticleFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.video.FullScreenVideoPlayerActivity
import org.robolectric.Shadows.shadowOf
import com.dalteza.fusionapplication.feature.categoryfilter.FragmentFilterCategory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * NEWS-01/02, FLT-02 and VID-01 from the News tile: the tile lists every article; its filter offers "All"
 * and the building's news categories, and picking one lists that category's articles alone; an
 * article opens from the list and its video plays full screen.
 */
// A tall screen, so every row of a list is laid out.
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class NewsListFragmentTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = StartPath.startBackend()
    }

    @After
    fun tearDown() {
        StartPath.closeAll()
        server.stop()
    }

    @Test
    fun theFilterNarrowsTheNewsToThePickedCategory() {
        val main = StartPath().openMain()
        val news = StartPath.openTile(main, "latest_news", NewsListFragment::class.java)
        val shown = { StartPath.visibleTexts(news.requireView()) }
        StartPath.waitFor("the reply", main) { "Summer rooftop social" in shown() }
        assertTrue("Lobby refurbishment complete" in shown())

        news.requireView().findViewById<View>(R.id.menu_icon).performClick()
        var sheet: FragmentFilterCategory? = null
        StartPath.waitFor("the reply", main) {
            sheet = main.supportFragmentManager.fragments.filterIsInstance<FragmentFilterCategory>().firstOrNull()
            sheet?.dialog?.isShowing == true
        }
        val rows = sheet!!.requireDialog().findViewById<RecyclerView>(R.id.rv_categories)
        assertEquals(listOf("All", "Building", "Community"), StartPath.visibleTexts(rows))

        StartPath.viewWithText(rows, "Community").performClick()
        StartPath.waitFor("the reply", main) { "Lobby refurbishment complete" !in shown() && "Summer rooftop social" in shown() }
        assertFalse(sheet!!.isAdded)
    }

    @Test
    fun anArticleOpensFromTheListAndPlaysItsVideoFullScreen() {
        val main = StartPath().openMain()
        val news = StartPath.openTile(main, "latest_news", NewsListFragment::class.java)
        StartPath.waitFor("the news", main) { "Cycle store opening hours" in StartPath.visibleTexts(news.requireView()) }

        // The card's "Read more" button, below the article's title.
        (StartPath.viewWithText(news.requireView(), "Cycle store opening hours").parent as View)
            .findViewById<View>(R.id.btnReadArticle).performClick()
        val article = StartPath.awaitScreen(main, NewsArticleFragment::class.java)
        StartPath.waitFor("the article", main) { "Cycle store opening hours" in StartPath.visibleTexts(article.requireView()) }

        StartPath.click(article.requireView(), R.id.playBtn)
        val player = shadowOf(main).nextStartedActivity
        assertEquals(FullScreenVideoPlayerActivity::class.java.name, player.component?.className)
    }
}
