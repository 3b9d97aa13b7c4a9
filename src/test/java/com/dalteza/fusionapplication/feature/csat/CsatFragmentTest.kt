package com.dalteza.fusionapplication.feature.csat

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.dalteza.backend.BackendProbe
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.news.list.NewsListFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * On Home: the seed user's waiting survey opens as a sheet that shows one step at a time
 * (landing, rating, thanks) and sends the rating with its comment; "Not now" closes it, and Home
 * opened again does not bring it back; a rating the server refuses still ends the survey, without
 * its thanks.
 */
@RunWith(RobolectricTestRunner::class)
class CsatFragmentTest {

    @After fun closeScreens() = StartPath.closeAll()

    private fun surveys(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<CsatFragment>()

    private fun shown(root: View, id: Int) = root.findViewById<View>(id)!!.isShown

    @Test
    fun rateTheServiceStepByStep() {
        val server = StartPath.startBackend()
        val main = StartPath().openMain()
        waitFor("the survey", main) { surveys(main).singleOrNull()?.view?.isShown == true }
        StartPath.settle(1000)
        assertEquals("one sheet for the one waiting survey", 1, surveys(main).size)
        val sheet = surveys(main).single().requireView()
        assertTrue(shown(sheet, R.id.landing))
        assertFalse(shown(sheet, R.id.rating) || shown(sheet, R.id.finish))
        assertTrue(visibleTexts(sheet).containsAll(listOf("Desk cleaning", "2 days ago", "How was your recent cleaning request?")))

        click(sheet, R.id.csatStartRatingBtn)
        assertTrue(shown(sheet, R.id.rating))
        assertFalse(shown(sheet, R.id.landing) || shown(sheet, R.id.finish))
        touch(sheet.findViewById(R.id.ratingBar)!!, 0.7f)
        assertTrue(visibleTexts(sheet).containsAll(listOf("Good", "What did you like?")))
        sheet.findViewById<TextView>(R.id.commentsEt)!!.text = "Spotless desk"
        StartPath.settle(100)
        click(sheet, R.id.submitBtn)

        waitFor("the thanks", main) { shown(sheet, R.id.finish) }
        assertFalse(shown(sheet, R.id.landing) || shown(sheet, R.id.rating) || shown(sheet, R.id.progressBar))
        assertTrue(visibleTexts(sheet).contains("Thanks for rating us"))
        val survey = BackendProbe.csat(server).single().asJsonObject
        assertEquals(listOf("answered", "4", "Spotless desk"),
            listOf("state", "rating", "comment").map { survey.get(it).asString })
        server.stop()
    }

    @Test
    fun notNowClosesTheSurveyForGood() {
        val server = StartPath.startBackend()
        val main = StartPath().openMain()
        waitFor("the survey", main) { surveys(main).singleOrNull()?.view?.isShown == true }
        click(surveys(main).single().requireView(), R.id.csatNotNowBtn)
        waitFor("the survey to close", main) { surveys(main).isEmpty() }
        waitFor("the dismissal", main) { BackendProbe.csat(server).single().asJsonObject.get("state")?.asString == "dismissed" }

        // Home opened again asks the server afresh, which has no survey left for the user
        StartPath.openTile(main, "latest_news", NewsListFragment::class.java)
        main.findViewById<BottomNavigationView>(R.id.navigation)!!.selectedItemId = R.id.navigation_home
        StartPath.settle(1500)
        assertTrue(surveys(main).isEmpty())
        server.stop()
    }

    @Test
    fun aRatingForASurveyClosedElsewhereStillEndsTheSurvey() {
        StartPath.startBackend()
        val main = StartPath().openMain()
        waitFor("the survey", main) { surveys(main).singleOrNull()?.view?.isShown == true }
        val sheet = surveys(main).single().requireView()
        click(sheet, R.id.csatStartRatingBtn)
        touch(sheet.findViewById(R.id.ratingBar)!!, 0.9f)
        // The user closes the survey on another phone before this rating is sent: the server refuses it.
        StartPath.fromOtherPhone("dismissCsat", """{"id":1}""")
        click(sheet, R.id.submitBtn)

        waitFor("the end of the survey", main) { shown(sheet, R.id.finish) }
        assertFalse(shown(sheet, R.id.progressBar))
        assertFalse(visibleTexts(sheet).contains("Thanks for rating us"))
    }

    /** A finger lifted at [fraction] of the bar's width, as a user picks a star. */
    private fun touch(bar: View, fraction: Float) {
        val now = SystemClock.uptimeMillis()
        val x = bar.width * fraction
        val y = bar.height / 2f
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        StartPath.settle(100)
    }
}
