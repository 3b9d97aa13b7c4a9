package com.dalteza.fusionapplication.feature.splash

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.viewpager.widget.ViewPager
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.feature.home.HomeFragment
import com.dalteza.fusionapplication.feature.news.list.NewsListFragment
import com.dalteza.fusionapplication.feature.registration.ActivityMobile
import com.dalteza.fusionapplication.feature.registration.ActivityPersonalDetails
import com.dalteza.fusionapplication.feature.registration.BuildingPinActivity
import com.dalteza.fusionapplication.feature.registration.ClientActivity
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.touch
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.type
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.dalteza.fusionapplication.feature.walkthrough.WalkthroughActivity
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Through the app as it starts: a new user is taken from the splash through the walkthrough
 * and registration (building, building PIN, personal details, mobile and policies) to Home, where
 * tiles wait for the e-mail to be confirmed; a user the app already holds credentials for goes from
 * the splash straight to Home. The walkthrough's texts are measured as drawn (StartTour takes the
 * same way at 360x740dp).
 */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    private lateinit var server: BackendServer

    @Before fun startBackend() { server = StartPath.startBackend() }

    companion object {
        /** A new user's way from the splash to Home; [path] sees each screen as it comes up. */
        fun registerNewUser(path: StartPath): MainActivity {
            val splash = path.launch()
            val walkthrough = path.follow(splash, WalkthroughActivity::class.java)
            // the server's three steps, one dot each, the first one shown
            assertEquals(3, walkthrough.findViewById<ViewGroup>(R.id.page_indicator)!!.childCount)
            assertTrue(StartPath.visibleTexts(walkthrough).contains("Welcome"))
            assertWalkthroughTextsRead(walkthrough)
            touch(walkthrough, R.id.register_btn)

            val client = path.follow(walkthrough, ClientActivity::class.java)
            // London, then its building One Canal Square, whose PIN is asked next
            client.findViewById<Spinner>(R.id.spinner_state)!!.setSelection(0)
            shadowOf(Looper.getMainLooper()).idle()
            client.findViewById<Spinner>(R.id.spinner_building)!!.setSelection(0)
            touch(client, R.id.btn_continue)

            val pin = path.follow(client, BuildingPinActivity::class.java)
            type(pin, R.id.pin_entry, "1234")
            touch(pin, R.id.btn_continue)

            val details = path.follow(pin, ActivityPersonalDetails::class.java)
            type(details, R.id.etFirstName, "Sam")
            type(details, R.id.etLastName, "Newman")
            type(details, R.id.etEmail, "sam@northwind.test")
            touch(details, R.id.btn_continue)

            val mobile = path.follow(details, ActivityMobile::class.java)
            type(mobile, R.id.etMobile, "7700900123")
            // the two mandatory policies: terms of use and privacy
            touch(mobile.findViewById<View>(R.id.term_policy)!!.findViewById(R.id.cb_terms)!!)
            touch(mobile.findViewById<View>(R.id.privacy_policy)!!.findViewById(R.id.cb_terms)!!)
            touch(mobile, R.id.btn_continue)

            return path.follow(mobile, MainActivity::class.java)
        }

        /**
         * The shown page's title and body and the Skip under it take the seed's walkthrough
         * colours, and each reads (4.5:1) on what is drawn behind it, the page picture.
         */
        private fun assertWalkthroughTextsRead(walkthrough: WalkthroughActivity) {
            val theme = JsonParser.parseString(File("stubs/backend/seed.json").readText()).asJsonObject.getAsJsonObject("theme")
            val pager = walkthrough.findViewById<ViewPager>(R.id.walkthrough_pager)!!
            val page = (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.scrollX }
            val picture = page.findViewById<ImageView>(R.id.walkthrough_background)!!
            waitFor("the page picture", walkthrough) { picture.drawable != null }
            StartPath.settle(100)
            val texts = mapOf(
                page.findViewById<TextView>(R.id.title_text)!! to "stylesheet_walkthrough_title_text_color",
                page.findViewById<TextView>(R.id.body_text)!! to "stylesheet_walkthrough_body_text_color",
                walkthrough.findViewById<TextView>(R.id.skip_btn)!! to "stylesheet_walkthrough_skip_color")
            assertTrue(texts.keys.all { it.isShown && it.text.isNotEmpty() })
            // the screen drawn without the three texts: what lies behind each of them
            val root = walkthrough.window.decorView
            texts.keys.forEach { it.visibility = View.INVISIBLE }
            val behind = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            texts.keys.forEach { it.visibility = View.VISIBLE }
            texts.forEach { (text, key) ->
                assertEquals(key, Color.parseColor(theme.get(key).asString), text.currentTextColor)
                val (x, y) = IntArray(2).also { text.getLocationInWindow(it) }
                val pixels = IntArray(text.width * text.height).also { behind.getPixels(it, 0, text.width, x, y, text.width, text.height) }
                val worst = pixels.distinct().minOf { ColorUtils.calculateContrast(text.currentTextColor, it) }
                assertTrue("$key on the page picture: $worst", worst >= 4.5)
            }
        }

        /** A finger on the icon of Home's first quick link. */
        fun touchQuickLink(main: MainActivity) {
            val home = main.supportFragmentManager.findFragmentByTag(HomeFragment::class.java.simpleName)!!.requireView()
            val icon = home.findViewById<View>(R.id.quick_link_icon_1)!!
            waitFor("the quick links", main) { icon.isShown }
            touch(icon)
        }

        fun assertHomeShown(main: MainActivity) {
            waitFor("Home", main) {
                main.supportFragmentManager.findFragmentByTag(HomeFragment::class.java.simpleName)?.isVisible == true
            }
        }
    }

    @After fun closeScreens() = StartPath.closeAll()

    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun newUserRegistersAndLandsOnHome() {
        val main = registerNewUser(StartPath())
        assertHomeShown(main)

        val user = (RuntimeEnvironment.getApplication() as CbreApplication).cbreConfig.userDetails
        assertEquals("sam@northwind.test", user.emailAddress)
        assertTrue(user.isRegistered)
        assertTrue("the server's token for the new user is kept", !user.authToken.isNullOrEmpty())

        // Until the new address is confirmed, a quick link asks for that instead of
        // opening; Resend sends the confirmation again and closes the dialog
        touchQuickLink(main)
        val validation = ShadowDialog.getLatestDialog()
        assertTrue(validation.isShowing)
        assertEquals("sam@northwind.test", validation.findViewById<TextView>(R.id.etEmail)!!.text.toString())
        assertFalse(main.supportFragmentManager.fragments.any { it is NewsListFragment })
        touch(validation.findViewById(R.id.btn_resend)!!)
        waitFor("the confirmation e-mail", main) { !validation.isShowing }
    }

    @Test
    fun registeredUserGoesFromSplashToHome() {
        StartPath().openMain()
        val config = (RuntimeEnvironment.getApplication() as CbreApplication).cbreConfig
        // what the splash loaded for the user's building
        assertEquals("One Canal Square", config.buildingData.buildingName)
        assertTrue(config.appMenuData.isNotEmpty())
    }
}
