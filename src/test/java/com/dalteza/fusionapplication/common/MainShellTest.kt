package com.dalteza.fusionapplication.common

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.dalteza.backend.BackendProbe
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.feature.home.HomeFragment
import com.dalteza.fusionapplication.feature.news.list.NewsListFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.touch
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * In the shell a registered user lands in: Home shows the server's
 * banner, the Menu tab opens the tile grid of the server's menu, and a tile opens its screen and is
 * counted; the Home tab brings Home back. A user the server reports as blocked is held on a dialog
 * that says so. Once the server asks for a newer version, the next call's screen shows the update dialog,
 * whose button opens the app's Play Store page.
 */
@RunWith(RobolectricTestRunner::class)
class MainShellTest {

    private lateinit var server: BackendServer

    @Before fun startBackend() { server = StartPath.startBackend() }

    @After fun closeScreens() = StartPath.closeAll()

    @Test
    fun homeThenMenuTileThenHomeAgain() {
        val main = StartPath().openMain()
        assertTrue(visibleTexts(main).contains("Welcome to One Canal Square"))

        // the bottom bar's tabs, touched where the screen lays them out
        val bar = main.findViewById<BottomNavigationView>(R.id.navigation)!!
        touch(bar.findViewById(R.id.navigation_menu)!!)
        val grid = StartPath.menuGrid(main)
        assertTrue(visibleTexts(grid).containsAll(listOf("News", "Events & classes", "My profile")))
        val tile = grid.getChildAt(0)
        (tile.findViewById<View>(R.id.cv_main).background as GradientDrawable).colors!!.forEach {
            assertTrue(ColorUtils.calculateContrast(tile.findViewById<TextView>(R.id.menuTileText).currentTextColor, it) >= 4.5)
        }
        StartPath.tapTile(main, grid, "News")
        waitFor("the news list", main) {
            main.supportFragmentManager.fragments.any { it is NewsListFragment && it.isVisible }
        }
        assertEquals(1, SharedPrefWrapper(main).appMenuTapCounts["100"])

        touch(bar.findViewById(R.id.navigation_home)!!)
        waitFor("Home again", main) {
            main.supportFragmentManager.findFragmentByTag(HomeFragment::class.java.simpleName)?.isVisible == true
        }
    }

    @Test
    fun anAppBelowTheServersMinimumVersionIsSentToTheStore() {
        val main = StartPath().openMain()
        val grid = StartPath.openMenu(main)
        // From now on the server asks for a newer version than this app's 1.71.0.
        BackendProbe.client(server).addProperty("min_api_version", "1.72.0")
        StartPath.tapTile(main, grid, "Building info")
        var dialog: Dialog? = null
        waitFor("the update dialog", main) {
            dialog = ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it.findViewById<View>(R.id.btn_update) != null }
            dialog != null
        }
        touch(dialog!!.findViewById(R.id.btn_update))
        assertEquals("https://play.google.com/store/apps/details?id=com.dalteza.hostcore", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun aBlockedUserIsToldSoAndHeld() {
        BackendProbe.user(server, "u1").addProperty("is_blocked", true)
        try {
            val main = StartPath().openMain()
            var dialog: Dialog? = null
            waitFor("the blocked dialog", main) {
                dialog = ShadowDialog.getShownDialogs().firstOrNull { it.isShowing && it !is BottomSheetDialog }
                dialog != null
            }
            val texts = visibleTexts(dialog!!.window!!.decorView)
            assertTrue(texts.toString(), texts.contains(main.getString(R.string.user_blocked_message)))
            dialog!!.onBackPressed()
            assertTrue(dialog!!.isShowing)
        } finally {
            BackendProbe.user(server, "u1").remove("is_blocked")
        }
    }
}
