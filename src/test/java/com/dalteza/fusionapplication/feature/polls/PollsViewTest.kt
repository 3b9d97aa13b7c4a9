package com.dalteza.fusionapplication.feature.polls

import android.graphics.Color
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.dalteza.backend.BackendProbe
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.data.model.response.poll.pollResults.PollResults
import com.dalteza.fusionapplication.feature.home.HomeFragment
import com.dalteza.fusionapplication.feature.news.list.NewsListFragment
import com.dalteza.fusionapplication.feature.polls.view.PollBottomSheetDialog
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.tap
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.touch
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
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
 * On Home: the poll banner appears once the server has a poll, its buttons readable on its card, "Answer now" opens the
 * sheet with its answers, and the chosen answer is sent and
 * the results shown; with no poll the banner stays hidden. "Maybe later" leaves the poll, and the
 * next one takes one or two answers; an answer the server refuses closes the sheet with an error.
 * The results drop the zero-id entry and count only the "by count" dataset.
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
        for (button in listOf(R.id.tv_maybe_later, R.id.tv_answer_now))
            assertTrue(ColorUtils.calculateContrast(banner.findViewById<TextView>(button).currentTextColor, Color.WHITE) >= 4.5)

        tap(banner, main.getString(R.string.label_answer_now))
        val sheet = ShadowDialog.getLatestDialog() as PollBottomSheetDialog
        val root = sheet.window!!.decorView
        assertFalse(banner.isShown)
        assertTrue(visibleTexts(root).containsAll(listOf("Ramen", "Tacos", "Salad bowl")))
        tap(root, "Tacos")
        assertTrue(root.findViewById<View>(R.id.btnSubmit)!!.isEnabled)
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

    /** The banner of the poll on Home, once shown, and its sheet opened with "Answer now". */
    private fun answerNow(main: MainActivity, banner: View): View {
        waitFor("the poll banner", main) { banner.isShown }
        tap(banner, main.getString(R.string.label_answer_now))
        return (ShadowDialog.getLatestDialog() as PollBottomSheetDialog).window!!.decorView
    }

    @Test
    fun maybeLaterLeavesThePollAndTheNextTakesOneOrTwoAnswers() {
        val server = StartPath.startBackend()
        val main = StartPath().openMain()
        val banner = home(main).findViewById<View>(R.id.poll_banner_id)!!
        waitFor("the poll banner", main) { banner.isShown }
        click(banner, R.id.tv_maybe_later)
        waitFor("the dismissal", main) { BackendProbe.user(server, "u1").getAsJsonObject("poll_answers")?.get("1")?.asString == "dismissed" }
        assertFalse(banner.isShown)

        // Home opened again asks the server afresh: the next poll.
        StartPath.openTile(main, "latest_news", NewsListFragment::class.java)
        main.findViewById<BottomNavigationView>(R.id.navigation)!!.selectedItemId = R.id.navigation_home
        val next = home(main).findViewById<View>(R.id.poll_banner_id)!!
        val root = answerNow(main, next)
        assertTrue(visibleTexts(root).contains("Which events would you join?"))
        val submit = root.findViewById<View>(R.id.btnSubmit)!!
        assertFalse(submit.isEnabled)
        tap(root, "Yoga")
        assertTrue(submit.isEnabled)
        tap(root, "Book club")
        assertTrue(submit.isEnabled)
        server.stop()
    }

    @Test
    fun anAnswerTheServerRefusesClosesTheSheetWithAnError() {
        val server = StartPath.startBackend()
        val main = StartPath().openMain()
        val root = answerNow(main, home(main).findViewById(R.id.poll_banner_id)!!)
        val sheet = ShadowDialog.getLatestDialog()
        // The user answers on another phone first: the server takes one answer per user and poll.
        StartPath.fromOtherPhone("putPollAnswers", """{"poll_id":1,"answers":[{"id":1}]}""")
        tap(root, "Tacos")
        click(root, R.id.btnSubmit)
        waitFor("the error", main) { main.getString(R.string.poll_answers_post_error) in visibleTexts(main) }
        assertFalse(sheet.isShowing)
        server.stop()
    }

    @Test
    fun resultsDropTheZeroIdEntryAndCountOnlyTheByCountDataset() {
        val reply = Gson().fromJson("""{"labels":["None","Soup","Salad"],"id":[0,1,2],""" +
            """"datasets":[{"label":"By Percentage","data":[10,60,30]},{"label":"by count","data":[7,3,1]}]}""", PollResults::class.java)

        val results = PollResults.mapToPollResultsViewModel(reply)

        assertEquals(listOf(1, 2), results.ids)
        assertEquals(listOf("75% Soup", "25% Salad"), results.labels)
        assertEquals(0.75f, results.percentages[0], 0.0001f)
    }

    /** Two ticks reach the poll's limit: the third box can no longer be ticked. */
    @Test
    fun theLimitOfAnswersLocksTheBoxesLeft() {
        val server = StartPath.startBackend { it.getAsJsonArray("polls").remove(0) }
        val main = StartPath().openMain()
        val root = answerNow(main, home(main).findViewById(R.id.poll_banner_id)!!)
        assertTrue(visibleTexts(root).contains("Which events would you join?"))
        tap(root, "Yoga")
        tap(root, "Book club")
        val quizNight = StartPath.viewWithText(root, "Quiz night") as CheckBox
        touch(quizNight)
        assertFalse(quizNight.isChecked)
        server.stop()
    }
}
