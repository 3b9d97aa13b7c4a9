package com.dalteza.fusionapplication.feature.news.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.ContentShell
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
 * NEWS-01 and FLT-02 in the app's shell: the news tile lists every article; its filter offers "All"
 * and the building's news categories, and picking one lists that category's articles alone.
 */
// A tall screen, so every row of a list is laid out.
@Config(qualifiers = "w400dp-h2000dp")
@RunWith(RobolectricTestRunner::class)
class NewsListFragmentTest {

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
    fun theFilterNarrowsTheNewsToThePickedCategory() {
        val main = ContentShell.openMain()
        val news = ContentShell.openTile(main, "latest_news", NewsListFragment::class.java)
        val shown = { ContentShell.texts(news.requireView()) }
        ContentBackend.waitUntil(seen = { shown().toString() }) { "Summer rooftop social" in shown() }
        assertTrue("Lobby refurbishment complete" in shown())

        news.requireView().findViewById<View>(R.id.menu_icon).performClick()
        var sheet: FragmentFilterCategory? = null
        ContentBackend.waitUntil {
            sheet = main.supportFragmentManager.fragments.filterIsInstance<FragmentFilterCategory>().firstOrNull()
            sheet?.dialog?.isShowing == true
        }
        val rows = sheet!!.requireDialog().findViewById<RecyclerView>(R.id.rv_categories)
        assertEquals(listOf("All", "Building", "Community"), ContentShell.texts(rows))

        ContentShell.viewWithText(rows, "Community").performClick()
        ContentBackend.waitUntil(seen = { shown().toString() }) { "Lobby refurbishment complete" !in shown() && "Summer rooftop social" in shown() }
        assertFalse(sheet!!.isAdded)
    }
}
