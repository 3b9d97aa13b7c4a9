package com.dalteza.fusionapplication.feature.polls

import android.view.View
import com.dalteza.backend.BackendProbe
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.home.HomeFragment
import com.dalteza.fusionapplication.feature.polls.view.PollBottomSheetDialog
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.google.gson.JsonArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * POLL-01 on Home: the poll banner appears once the server has a poll, "Answer now" opens the
 * sheet with its answers, and the chosen answer is sent and the results shown; with no poll the
 * banner stays hidden.
 */
// A tall screen, so Home's banner, quick links, poll and what's new all fit.
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class PollsViewTest {

    @After fun closeScreens() = StartPath.closeAll()

    private fun home(main: MainActivity) =
        main.supportFragmentManager.findFragmentByTag(HomeFragment::class.java.simpleName)!!.requireView()

    @Test
    fun answerThePollFromHome() {
        val server = StartPath.startBackend()
        val main = StartPath().openMain()
        val banner = home(main).findViewById<View>(R.id.poll_banner_id)!!
        waitFor("the poll banner", main) { banner.isShown }
        assertTrue(visibleTexts(banner).containsAll(listOf("Cafe menu", "Which new dish should the cafe add?")))

        tap(banner, main.getString(R.string.label_answer_now))
        val sheet = ShadowDialog.getLatestDialog() as PollBottomSheetDialog
        val root = sheet.window!!.decorView
        assertFalse(banner.isShown)
        assertTrue(visibleTexts(root).containsAll(listOf("Ramen", "Tacos", "Salad bowl")))
        tap(root, "Tacos")
        click(root, R.id.btnSubmit)

        waitFor("the results", main) { root.findViewById<View>(R.id.rv_poll_results)!!.isShown }
        assertFalse(root.findViewById<View>(R.id.ll_poll_answers_container)!!.isShown)
        val answered = BackendProbe.user(server, "u1").getAsJsonObject("poll_answers").getAsJsonArray("1")
        assertEquals(2, answered.single().asJsonObject.get("id").asInt)
        server.stop()
    }

    @Test
    fun noPollNoBanner() {
        val server = StartPath.startBackend { it.add("polls", JsonArray()) }
        val main = StartPath().openMain()
        StartPath.settle(1000)
        assertFalse(home(main).findViewById<View>(R.id.poll_banner_id)!!.isShown)
        server.stop()
    }
}
