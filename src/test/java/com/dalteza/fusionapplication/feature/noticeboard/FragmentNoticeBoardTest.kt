package com.dalteza.fusionapplication.feature.noticeboard

import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.ContentShell
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * NB-01 in the app's shell: the noticeboard tile lists the building's notices, and a notice opened
 * by its id (as a push does) shows that notice alone.
 */
// A tall screen, so every row of a list is laid out.
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class FragmentNoticeBoardTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = ContentBackend.start()
    }

    @After
    fun tearDown() {
        ContentShell.closeAll()
        server.stop()
    }

    @Test
    fun theTileListsTheNotices() {
        val main = ContentShell.openMain()
        val board = ContentShell.openTile(main, "noticeboard", FragmentNoticeBoard::class.java)

        ContentBackend.waitUntil { "Fire alarm test" in ContentShell.texts(board.requireView()) }
        assertTrue("Lift maintenance" in ContentShell.texts(board.requireView()))
    }

    @Test
    fun aNoticeOpenedByItsIdIsShownAlone() {
        val main = ContentShell.openMain()
        val tile = ContentShell.appMenu().first { it.action == "noticeboard" }

        main.startFragmentOnAction("noticeboard", tile, "2")
        ContentBackend.waitUntil {
            main.supportFragmentManager.findFragmentByTag(FragmentNoticeBoard::class.java.simpleName)?.view
                ?.let { "Lift maintenance" in ContentShell.texts(it) } == true
        }

        val shown = ContentShell.texts(main.supportFragmentManager.findFragmentByTag(FragmentNoticeBoard::class.java.simpleName)!!.requireView())
        assertFalse("Fire alarm test" in shown)
    }
}
