package com.dalteza.fusionapplication.feature.noticeboard

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.splash.StartPath
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * In the app's shell: the noticeboard tile lists the building's notices, and a notice opened
 * by its id (as a push does) shows that notice alone.
 */
// A tall screen, so every row of a list is laid out.
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class FragmentNoticeBoardTest {

    @Before fun startBackend() { StartPath.startBackend() }

    @After fun closeScreens() = StartPath.closeAll()

    @Test
    fun theTileListsTheNotices() {
        val main = StartPath().openMain()
        val board = StartPath.openTile(main, "noticeboard", FragmentNoticeBoard::class.java)

        StartPath.waitFor("the reply", main) { "Fire alarm test" in StartPath.visibleTexts(board.requireView()) }
        assertTrue("Lift maintenance" in StartPath.visibleTexts(board.requireView()))

        // a card reads its label, date, title and text, then whom to contact
        val card = generateSequence<View>(StartPath.viewWithText(board.requireView(), "Fire alarm test")) { it.parent as? View }
            .first { it.id == R.id.regularLayout }
        val tops = listOf(R.id.tvBuildingName, R.id.tvDate, R.id.tvNotificationTitle, R.id.tvNotification,
            R.id.contactHeading, R.id.contactName, R.id.contactEmail, R.id.contactPhone)
            .map { id -> StartPath.top(card.findViewById<View>(id)) }
        assertTrue("$tops", tops.zipWithNext().all { (above, below) -> above < below })
    }

    @Test
    fun aNoticeOpenedByItsIdIsShownAlone() {
        val main = StartPath().openMain()
        val tile = StartPath.app().cbreConfig.appMenuData.first { it.action == "noticeboard" }

        main.startFragmentOnAction("noticeboard", tile, "2")
        StartPath.waitFor("the reply", main) {
            main.supportFragmentManager.findFragmentByTag(FragmentNoticeBoard::class.java.simpleName)?.view
                ?.let { "Lift maintenance" in StartPath.visibleTexts(it) } == true
        }

        val shown = StartPath.visibleTexts(main.supportFragmentManager.findFragmentByTag(FragmentNoticeBoard::class.java.simpleName)!!.requireView())
        assertFalse("Fire alarm test" in shown)
    }
}
