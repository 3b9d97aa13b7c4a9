package com.dalteza.fusionapplication.feature.home

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.events.main.EventMainFragment
import com.dalteza.fusionapplication.feature.news.article.NewsArticleFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * For the seed's registered user: Home shows the building's header logo, banner, the four
 * quick links and the what's-new rows, and the page answers a pull with the refresh spinner;
 * The play button on a banner with a video plays it in the banner, and the carousel
 * stays on it.
 */
// A tall screen, so every part of Home is laid out.
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    @After fun closeScreens() = StartPath.closeAll()

    @Config(qualifiers = "w360dp-h740dp")
    @Test
    fun homeShowsTheBuildingsContentAndAnswersAPull() {
        val server = StartPath.startBackend()
        val main = StartPath().openMain()
        val home = main.supportFragmentManager.findFragmentByTag(HomeFragment::class.java.simpleName)!!.requireView()
        val whatsNew = home.findViewById<RecyclerView>(R.id.rv_whats_new)!!
        waitFor("the what's new rows", main) { whatsNew.childCount > 0 && whatsNew.height > 0 }

        val texts = visibleTexts(home)
        assertTrue(texts.toString(), texts.containsAll(listOf("Welcome to One Canal Square", "Morning yoga", "Lobby refurbishment complete")))
        assertTrue(visibleTexts(home.findViewById(R.id.quick_link_icons)!!)
            .containsAll(listOf("News", "Noticeboard", "Events & classes", "Concierge")))
        assertFalse(home.findViewById<View>(R.id.homeEmptyState)!!.isShown)
        val overlay = (home.findViewById<View>(R.id.homeCarouselContainer)!!.background as GradientDrawable).color!!.defaultColor
        assertTrue(ColorUtils.calculateContrast(home.findViewById<TextView>(R.id.banner_title)!!.currentTextColor, ColorUtils.compositeColors(overlay, Color.WHITE)) >= 4.5)
        val logo = home.findViewById<ImageView>(R.id.ivToolbar)!!
        waitFor("the header logo", main) { logo.drawable is BitmapDrawable }
        assertEquals(40, Math.round(logo.height / main.resources.displayMetrics.density))

        // a Latest news card, touched at its picture (160dp high, as the what's new cards'), opens its article
        val picture = generateSequence<View>(StartPath.viewWithText(whatsNew, "Lobby refurbishment complete")) { it.parent as? View }
            .firstNotNullOf { it.findViewById<View>(R.id.home_news_image) }
        assertEquals(160, Math.round(picture.height / main.resources.displayMetrics.density))
        StartPath.touch(picture)
        StartPath.awaitScreen(main, NewsArticleFragment::class.java)
        main.onBackPressed()

        // The spinner then settles in a drawn animation, whose end starts the reload; Robolectric
        // draws no frames, so the test stops at the spinner.
        val page = home.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!
        pullDown(page)
        assertTrue(page.isRefreshing)
        server.stop()
    }

    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun thePlayButtonOnABannerPlaysItsVideo() {
        StartPath.startBackend { seed ->
            val banners = seed.getAsJsonArray("banners")
            // a second banner of the building, so the carousel turns
            banners.add(banners[0].asJsonObject.deepCopy().apply { addProperty("id", "b3"); addProperty("title", "Meet your neighbours") })
            banners[0].asJsonObject.apply { addProperty("video_url", "{BASE}files/cycle_store.mp4"); addProperty("title", "A tour of the new cycle store and its lockers") }
        }
        val main = StartPath().openMain()
        val pages = main.findViewById<ViewPager2>(R.id.viewpager2)!!.getChildAt(0) as RecyclerView
        // the page on screen, not its copies either side
        fun page() = (0 until pages.childCount).map { pages.getChildAt(it) }.firstOrNull { it.left == 0 && it.findViewById<View>(R.id.playButtonOnBanner)?.isShown == true }
        waitFor("the play button", main) { page() != null }
        val banner = page()!!
        // the play button stands clear of the two-line title
        val (title, play) = banner.findViewById<TextView>(R.id.banner_title) to banner.findViewById<View>(R.id.playButtonOnBanner)
        assertTrue(title.lineCount == 2 && StartPath.top(play) + play.height <= StartPath.top(title))
        // its white symbol reads on its fill, even over a white picture
        assertTrue(ColorUtils.calculateContrast(Color.WHITE, ColorUtils.compositeColors(play.backgroundTintList!!.defaultColor, Color.WHITE)) >= 4.5)
        StartPath.touch(play)
        assertTrue(banner.findViewById<View>(R.id.playerView).isShown)
        // the playing video holds the carousel past its 5 s turn
        val carousel = main.findViewById<ViewPager2>(R.id.viewpager2)!!
        val shownPage = carousel.currentItem
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(shownPage, carousel.currentItem)
        assertTrue(main.supportFragmentManager.fragments.none { it is EventMainFragment })
    }

    /** A finger dragged down the page from its top, as a user pulls to refresh. */
    private fun pullDown(page: View) {
        val start = SystemClock.uptimeMillis()
        val x = page.width / 2f
        fun send(action: Int, at: Long, y: Float) =
            page.dispatchTouchEvent(MotionEvent.obtain(start, start + at, action, x, y, 0))
        send(MotionEvent.ACTION_DOWN, 0, 10f)
        for (step in 1..20) send(MotionEvent.ACTION_MOVE, step * 16L, 10f + step * 40f)
        send(MotionEvent.ACTION_UP, 400, 810f)
    }
}
